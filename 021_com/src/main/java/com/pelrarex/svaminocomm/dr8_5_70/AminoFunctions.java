package com.pelrarex.svaminocomm.dr8_5_70;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class AminoFunctions {

  public static Socket curAminoTCPSocket = null;
  public static PrintWriter curAminoTCPOut = null;
  public static BufferedReader curAminoTCPIn = null;
  public static int c_nConnTimeout = 2000;
  public static int err = 2;
  
  /*********************************************************************
   * AminoFunctions - Contains functions that are specific to Amino STBs
   * The functions are exclusive to rebooting the STBs, and it's been
   * segregated into a separate class.
   *********************************************************************/

  public static void debug(String msg) {
    System.out.println(msg);
  }

	/* -----------------------------------------------------------------------------
	** Function  : openTCPConn
	** Purpose   : opens a blocking socket to a TCP end point
	** Parameters: address, port, timeout (0 for none)
	** Returns   : boolean - OK or NOT OK
	** --------------------------------------------------------------------------- */
	private static boolean openTCPConn(final String TCPAddress, final int TCPEndPointPort, final int iTimeout) {
		boolean bFound = true;
		try {
			if (iTimeout == 0) {
				curAminoTCPSocket = new Socket();
				curAminoTCPSocket.bind(null);
				curAminoTCPSocket.connect(new InetSocketAddress(TCPAddress, TCPEndPointPort));
			} else {
				// Has a timeout
				curAminoTCPSocket = new Socket();
				curAminoTCPSocket.bind(null);
				curAminoTCPSocket.setSoLinger(false, 0);
				curAminoTCPSocket.setSoTimeout(iTimeout);
				curAminoTCPSocket.connect(new InetSocketAddress(TCPAddress, TCPEndPointPort), iTimeout);
			}
			if (curAminoTCPSocket != null) {
				// Out to socket
				// true Flush is true
				curAminoTCPOut = new PrintWriter(curAminoTCPSocket.getOutputStream(), true);
				curAminoTCPIn = new BufferedReader(new InputStreamReader(curAminoTCPSocket.getInputStream()));
			}
		} catch (Exception e) {
			debug("AminoFunctions. Error on TCP Open. IP Address: " + TCPAddress);
			bFound = false;
		} finally {
			if (!bFound) {
				cleanupAminoConn();
			}
		}
		return bFound;
	}

	/* -----------------------------------------------------------------------------
	** Function  : getAminoConn
	** Purpose   : connects to the Amino at the specified address
	** Parameters: address
	** Returns   : boolean - OK or NOT OK
	** --------------------------------------------------------------------------- */
	public static boolean getAminoConn(final String ipstr) {
		boolean connOK = false;
                if (ipstr.equals("0.0.0.0") || ipstr.equals("")) {
                    // Skip if Amino Address empty or "0.0.0.0"
                } else {
		    connOK = openTCPConn(ipstr, 23, c_nConnTimeout);
                }
		return connOK;
	}


						/* -----------------------------------------------------------------------------
						** Function  : cleanupAminoConn
						** Purpose   : close all connections to STB, stops all communications with the STB
						** Parameters: none
						** Returns   : none
						** --------------------------------------------------------------------------- */
	public static void cleanupAminoConn() {
		System.out.println("Begin: cleanupAminoConn");
		if (curAminoTCPOut != null) {
			try {
				curAminoTCPOut.close();
				curAminoTCPOut = null;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if (curAminoTCPIn != null) {
			try {
				curAminoTCPIn.close();
				curAminoTCPIn = null;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if (curAminoTCPSocket != null) {
			try {
				curAminoTCPSocket.close();
				curAminoTCPSocket = null;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		System.out.println("End: cleanupAminoConn");
	}

	/* ---------------------------------------------------------------
						** Function  : sendAminoMsg
						** Purpose   : Sends a message to the Amino using the curAminoTCPOut PrintWriter
						** Parameters: String sendMsg - message to be sent
						** Returns   : String - reponse from the Amino when query is sent. Blank if nothing
			** --------------------------------------------------------------------------- */
	public static String sendAminoMsg(final String sendMsg) {
		StringBuffer fromServer = new StringBuffer("");
		fromServer.setLength(0);
		String resp = "";
		int c = 0;
		boolean bWaiting = true;
		long currentTime = System.currentTimeMillis();
		long maxTime = currentTime + 10 * 1000; // 10 seconds
		int ptr1 = 0, ptr2a = 0, ptr2b = 0, ptr2 = 0, ptr=0;
		String sOperaID = "", readLine = "";
		int operaID = 0;
		boolean bOperaFound = false, keepReading = true;

		try {
			debug(" Send: " + sendMsg);

			curAminoTCPOut.println(sendMsg);
			try {

				c = curAminoTCPIn.read();
				while (bWaiting && currentTime < maxTime && c != -1) {
					fromServer.append((char) c);
					resp = fromServer.toString();
					if (sendMsg.equals("root")) {
						if (resp.indexOf("Password:") >= 0)
							bWaiting = false;
					} else {
						if (sendMsg.indexOf("ps") >= 0) {
							if (resp.indexOf("]#") >= 0) { // wait for "]#
																								// " prompt
								try {
									ptr1 = 0;
									// Split the process listing into lines and look for the line with "/mnt/nv/opera" to get the opera process ID.
									ptr2a = resp.indexOf("\r", ptr2);
									ptr2b = resp.indexOf("\n", ptr2);
									if (ptr2a > 0 && ptr2b > 0) {
										if (ptr2a < ptr2b) ptr2 = ptr2a;
										else ptr2 = ptr2b;
									} else if (ptr2a > 0) ptr2 = ptr2a;
									else if (ptr2b > 0) ptr2 = ptr2b;
									else ptr2 = ptr1+1;
									while (!bOperaFound && currentTime < maxTime && ptr1 < resp.length()) {
										try {
											readLine = resp.substring(ptr1, ptr2);
										} catch (Exception ex) {}
										if (readLine.indexOf("daemoniser") >= 0 ) {
											//Don't check for any parameters
										} else if (readLine.indexOf("/mnt/nv/opera") >=0) {
											if (readLine.indexOf("http:") >= 0) {
												sOperaID = readLine;
												bOperaFound = true;
												ptr2 = resp.indexOf("http:", ptr1+2);
												sOperaID = resp.substring(ptr1+1, ptr2);
												if (sOperaID.charAt(0) == ' ') sOperaID = sOperaID.substring(1);
												System.out.println("Opera ID is: " + sOperaID);
												keepReading = false;
											} else if (readLine.indexOf("--nomouse") >=0) {
												sOperaID = readLine;
												bOperaFound = true;
												ptr2 = resp.indexOf("--nomouse", ptr1+2);
												sOperaID = resp.substring(ptr1+1, ptr2);
												if (sOperaID.charAt(0) == ' ') sOperaID = sOperaID.substring(1);
												System.out.println("Opera ID is: " + sOperaID);
												keepReading = false;
											}
										}

										if (keepReading) {
											ptr1 = ptr2 + 1;
											ptr2a = resp.indexOf("\r", ptr1);
											ptr2b = resp.indexOf("\n", ptr1);
											if (ptr2a > 0 && ptr2b > 0) {
												if (ptr2a < ptr2b) ptr2 = ptr2a;
												else ptr2 = ptr2b;
											} else if (ptr2a > 0) ptr2 = ptr2a;
											else if (ptr2b > 0) ptr2 = ptr2b;
											else ptr2 = ptr1+1;
										}
										currentTime = System.currentTimeMillis(); // Re-update time
									}

									if (sOperaID.length() > 0) {
										//Send to stream - kill opera command
										// sends "kill <Process ID>
										sOperaID = sOperaID.trim();
										ptr = sOperaID.indexOf(" ");
										operaID = Integer.parseInt(sOperaID.substring(0,ptr));
										if (curAminoTCPOut != null) {
											curAminoTCPOut.write("kill " + operaID + '\n');
											System.out.println("Kill (Opera) process " + operaID);
										} else System.out.println("Skip Kill Opera. TCPOut is null.");
									}
									fromServer.setLength(0);
									bWaiting = false;
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						} else {
							if (resp.contains("]#")) {
								fromServer.setLength(0);
								bWaiting = false;
							} else if (resp.contains("reboot")) {
								fromServer.setLength(0);
								bWaiting = false;
							}
						}
					}
					currentTime = System.currentTimeMillis();
					c = curAminoTCPIn.read();
				}
			} catch (SocketTimeoutException e) {
				debug("SocketTimeoutException.");
				bWaiting = false;
			} catch (IOException e) {
				debug("IOException Error on TCP Send. Error - " + e);
				bWaiting = false;
			}
			if (bWaiting) {
				debug("Ended loop due to timeout.");
			}
			if (sendMsg.indexOf("ps") == -1) { // do not print full process
												// listing
				debug("(SvAminoComm) AminoFunctions: Amino response is: " + resp);
			}
		} catch (Exception e) {
			debug("Error on TCP Send: " + e);
		}
		System.out.println("End: sendAmimoMsg");
		return resp;
	}

	/* -----------------------------------------------------------------------------
	** Function  : aminoLogin
	** Purpose   : attempts to log into the Amino with the ROOT account
	** Parameters: IPstring
	** Returns   : boolean - OK or NOT OK
	** --------------------------------------------------------------------------- */
	public static boolean aminoLogin(final String ipstr) {
		boolean loginOK = false;
		String resp = "";
		resp = sendAminoMsg("root");
		for (int cnt = 0; cnt <= 3 && !loginOK; cnt++) {
			if (resp.indexOf("]#") >= 0) // wait for "]# " prompt
				loginOK = true;
			else if (resp.indexOf("login:") >= 0 && resp.indexOf("Password:") >= 0) {
				resp = sendAminoMsg("<ROOT_PASSWORD>"); // answer password prompt
			} else if (resp.indexOf("incorrect") >= 0) {
				try {
					Thread.sleep(5); // sleep before retry
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				resp = sendAminoMsg("root");
			} else if (resp.indexOf("login:") >= 0) {
				resp = sendAminoMsg("root");
			} else if (resp.indexOf("Password:") >= 0) {
				resp = sendAminoMsg("<ROOT_PASSWORD>");
			} else
				resp = sendAminoMsg("root");
		}
		return loginOK;
	}

	/* ---------------------------------------------------------------
	** Function  : restartOpera
	** Purpose   : restarts the http client (opera) on the Amino
	** Parameters: IPstring
	** Returns   : none
	** --------------------------------------------------------------- */
	public static void restartOpera(final String addr) {
   	     if (true == SvAminoComm.bRebootEnable) {
		debug("Begin: restartOpera for addr: " + addr);
		if (getAminoConn(addr)) {
			if (aminoLogin(addr)) {
				debug("Restart Opera for the Amino STB at IP: " + addr);
				sendAminoMsg("ps"); // reset- the ps response checks for
									// Opera and resets
			} else {
				debug("aminoLogin failed");
			}

			cleanupAminoConn();
		} else {
			debug("getAminoConn failed.");
		}
                } else {
                    debug("Skip restartOpera because polling is disabled.");
                }
	}

} // End of Class
