/*
 * Holds one room's state: address and port numbers, current and previous URL, flags for an event,
 * last status and restart-busy, and an error count that decides whether the room is offline.
 */
package com.pelrarex.svaminocomm.structures.dr8_5_70;

public class SvAminoRoom {
	 public SvAminoRoom() { }
	 /**
	  * The fourth argument becomes the subnet and the fifth the room port, and getPort combines
	  * them in that order.
	  */
	 public SvAminoRoom(int rm, String ip, int nBtn, int port1, int port2) {
		nRm = rm;
		this.nBtn = nBtn;
		nRoomPort = port2;
		nSubnet = port1;
		strIP = ip;
		strCurURL = "";
		strPastURL = "";
		bInEvent = false;
	 }
	 public void setCurURL(String url) { strCurURL = url; }
	 public void setPastURL(String url) { strPastURL = url; }
	 public String getIPAddr() { return(strIP); }
	 public String getCurURL() { return(strCurURL); }
	 public String getPastURL() { return(strPastURL); }
	 public int getRm() { return(nRm); }
	 public int getBtn() { return(nBtn); }
	 public int getNibble() { return(nRoomPort); }
	 public int getSubnet() { return(nSubnet); }
	 /**
	  * For example, subnet 5 and room port 12 give 5 * 1000 + 12 = 5012; results stay distinct
	  * only while the room port is below 1000.
	  */
	 public int getPort() { return(nSubnet* 1000 + nRoomPort); }
	 public void startEvent() { bInEvent = true; }
	 public void stopEvent() { bInEvent = false; }
	 public boolean isInEvent() { return(bInEvent); }
	 /**
	  * The count stops at 3, so one clearError call always brings the room back online.
	  */
	 public void incrError() { if (nErr < 3) nErr++; }
	 public void clearError() { nErr = 0; }
	 public boolean isOffline() { if (nErr >= 3) return(true); else return(false); }
	 public boolean getLastStatus() { return(bStatus); }
	 public void setCurStatus(boolean bCurStatus) { bStatus = bCurStatus; }
	 public boolean getRestartOperaBusy() { return(bRestartOperaBusy); }
	 public void setRestartOperaBusy(boolean bOperaBusy) { bRestartOperaBusy = bOperaBusy; }
	 
	 private int nRm = 0;
	 private int nSubnet = 0;
	 private int nRoomPort = 0;
	 /**
	  * Stays at this value when the no-argument constructor is used.
	  */
	 private int nBtn = Integer.MIN_VALUE;
	 private int nErr = 0;
	 private String strIP = "";
	 private String strCurURL = "";
	 private String strPastURL = "";
	 private boolean bInEvent = false;
	 private boolean bStatus = false;
	 private boolean bRestartOperaBusy = false;
 }
