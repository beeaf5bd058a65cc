package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Receiver;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.utilities.PriorityQueue;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.CommManager;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ICommListener;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;

/**
 * Base for the receiver module. It owns the send queue, wraps each outgoing message for IP or
 * serial links, and splits buffered replies into responses for parseResponse. Subclasses supply
 * command handling, response parsing and data reset.
 */
public abstract class SuperReceiver extends Receiver implements IDataListener, ICommListener {

	//////////////////////////////////////////////////////////////////////////
	// VARS
	//////////////////////////////////////////////////////////////////////////
	
	private static final int DEFAULT_TELNET_PORT = 23;

	/**
	 * NetLinxDevice
	 */
	private NetLinxDevice			virtual						= null;

	/**
	 * CommManager (used to parse send/receive requests)
	 */
	private CommManager 			comm 						= null;

	// default comm string
	private String					COMM_PORT_STRING			= ",N,8,1 485 DISABLE";

	/**
	 * String Buffer to store rxmsg from Device
	 */
	protected ByteBuffer 			sbRxMsg 					= new ByteBuffer();

	/**
	 * Stores the last Command sent to device 
	 */
	protected ICommListener.Message LastCommand					= null;

	/**
	 * The send/receive QUEUE
	 */
	protected PriorityQueue			queue						= new PriorityQueue( 3 );

	/**
	 * Device priority defines
	 */
	public static final int			PRIORITY_LOW				= 1;
	public static final int			PRIORITY_MID				= 2;
	public static final int			PRIORITY_HIGH				= 3;

	/**
	 * Default device priority
	 */
	public static int				Priority					= PRIORITY_HIGH;

	/**
	 * Controls whether SuperReceiver can Queue Messages
	 */
	private boolean 				bAllowSend					= true;

	/**
	 * Controls when SuperReceiver DeQueue happens
	 * 		default: Send from DeQueued based on Timeline and Timeout
	 * 		true: Send from Queue when a Reponse is received from that device
	 */
	private boolean					bDeQueueOnReply				= false;

	/**
	 * The number of times a module has attempted to parse a response for a single
	 * 	queue item. 
	 */
	protected int					parseCounter				= 0;

	/**
	 * Stores the firmware version
	 */
	private String 					firmware					= "";
	
	/**
	 * Stores the Range
	 */
	protected Range					panelRange 					= new Range( 0, 255, 1 );
	/**
	 * min value for adjustments
	 */
	private double					_adjustMin					= Integer.MIN_VALUE;
	/**
	 * max value for adjustments
	 */
	private double					_adjustMax					= Integer.MIN_VALUE;
	/**
	 * min step for adjustments
	 */
	private double					_adjustStep					= Integer.MIN_VALUE;

	
	/**
	 * best to avoid recursion during reinit.
	 */
	private boolean bReinit = false;
	protected ArrayList points = new ArrayList();


	//////////////////////////////////////////////////////////////////////////
	// METHODS
	//////////////////////////////////////////////////////////////////////////

	public SuperReceiver() {
		super();
	}

	public SuperReceiver(BundleContext bctxt, NetLinxDevice nd, Properties props) {
		super( bctxt, nd, props );
		try {
			if (getDebugState() >= INFO) {
				log(INFO, "Module started" );
			}
			// If the device string is not a valid DPS, virtual stays null and the error is logged.
			virtual = createVirtualDevice( props.getProperty( "Duet-Device" ) );
			comm    = new CommManager( this, nd, props );
			
		} catch( Exception e ) {
			System.out.println( "Exception thrown in constructor: " + e.toString() );
			e.printStackTrace();
		}
	}

	protected NetLinxDevice getVirtualDevice() {
		return virtual;
	}

	private NetLinxDevice createVirtualDevice(String sDPS) {
		NetLinxDevice dev = null;
		try {
			DPS dps = new DPS(sDPS);
			dev = new NetLinxDevice(dps, true);
		} catch (RuntimeException e) {
			log(ERROR, "unhandled exception: createTheNetLinxDevice: DPS (" + sDPS + ") error: " + e.getMessage());
		}
		return dev;
	}

	//////////////////////////////////////////////////////////////////////////
	// COMM
	//////////////////////////////////////////////////////////////////////////

	/**
	 *  string array for validating user input baudrate
	 *  see COMM.setValidBaudRates()
	 */
	protected void setValidRates(String[] rates) {
		comm.setValidBaudRates( rates );
	}
	
	protected String[] getValidRates() {
		return comm.getValidBaudRates();
	}
	
	/**
	 * integer containing user input default baudrate
	 * see COMM.setDefaultBaudRate()
	 */
	protected void setDefaultRate(int rate) {
		comm.setDefaultBaudRate( rate );
	}
	
	/**
	 * Ex. COMM_PORT_STRING = ",N,8,1 485 DISABLE";
	 * string containing the Parity, # of Data Bits, and # of Stop Bits data
	 * appended to the Baud Rate for the Master Port Level Properties
	 * @param comm
	 */
	protected void setCommPortString(String comm) {
		COMM_PORT_STRING = comm;
	}
	
	protected String getCommPortString() {
		return COMM_PORT_STRING;
	}
	
	/**
	 * See COMM.setHardwareHandshake()
	 */
	protected void setHardwareHandshake(boolean on) {
		comm.setHardwareHandshake(comm.getNetLinxDevice(), on);
	}
	
	/**
	 * See COMM.setSoftwareHandshake()
	 */
	protected void setSoftwareHandshake(boolean on) {
		comm.setSoftwareHandshake(comm.getNetLinxDevice(), on);
	}
	
	
	/**
	 * This method is called for serial devices connections; 
	 * See COMM.setBaud()
	 */
	public void setCommPort() {
		log(INFO, "setCommPort()" );
		String sBaud = getProperty( "Baud_Rate" );
		// The baud property is joined directly to the port string. With "9600" this gives
		// "9600,N,8,1 485 DISABLE".
		comm.setBaud( comm.getNetLinxDevice(), sBaud + getCommPortString() );
	}
	
	public boolean isIPControlled() {
		return comm.isIPControlled();
	}
	
	/**
	 * IP string containg default IP address for IP devices
	 * int containing default port number for IP devices
	 */
	protected void setDefaultIPAddress(String address, int port) {
		// A zero or negative port falls back to 23.
		if ( port <= 0 ) {
			port = DEFAULT_TELNET_PORT;
		}
		comm.setDefaultIPAddress( address, port );
	}
	
	/**
	 * int containg default protocol for Telnet Connection
	 * See COMM.setIPConnectionType()
	 */
	protected void setIPConnectionType(int type) {
		comm.setIPConnectionType( type );
	}
	
	public String getFWVersion() {
		return firmware;
	}
	
	public void setFWVersion(String version) {
		firmware = version;
	}
	
	/**
	 * 
	 * @param evt
	 * @param cmd
	 */
	public void handleCommandEvent(Event evt, String cmd) {
		if( evt == null ) {
			return;
		}
		if ((cmd == null) || (cmd.length() == 0)) {
			return;
		}
		if (getDebugState() >= INFO) {
			log(INFO, "handleCommandEvent(" + cmd + "): " + evt.getDPS() );
		}
		try {
			// Only events on an advanced index above 0 are handled. Others are ignored without a
			// log entry.
			int index = getAdvancedIndex( evt.getDPS() );
			if (index > 0) {
				// parse command to get param, parse param for multi-param commands		= SLEEP-15,120
				String command = "";
				// "SLEEP-15,120" gives command "SLEEP" and the parameter string "15,120". The
				// parameter string is split as CSV with '"' as the quote, giving ["15","120"].
				// A later "-" stays part of the parameter string.
				String[] values = parse( cmd, "-" );
				if( values != null && values.length > 0 ) {
					command = values[0]; 
				} else {
					// parse returns an empty array for an empty or all-delimiter string. In that
					// case the raw command is used as it is.
					command = cmd;
				}
				
				boolean feedback = false;
				// A leading "?" marks a query: it is removed, and the subclass gets feedback=true.
				if ( command.startsWith( "?" ) ) {
					command = command.substring( 1 );
					feedback = true;
				}
				if ( command.equalsIgnoreCase( "STATUS" ) ) {
					// let SuperReceiver print it's own vars
					printStatus();
				}
				else {
					// let subclass handle the command
					String[] params = (String[])null;
					if( values != null && values.length > 1 ) {
						ArrayList list = CommManager.parseCSVValue( '"', cmd.substring( cmd.indexOf( "-" ) + 1 ) );
						if( list != null && list.size() > 0 ) {
							params = (String[])list.toArray( new String[list.size()] );
						}
					}
					// Commands the subclass does not claim fall back to Receiver's handling with
					// the original event and string.
					if( !handleCommandEvent( index, command, params, feedback ) ) {
						// pass command back to Receiver for handling
						super.handleCommandEvent( evt, cmd );
					}
				}
			}
		} catch (Exception e) {
			if (getDebugState() >= DEBUG) {
				e.printStackTrace();
			}
			log(ERROR, "Exception in handleCommandEvent: " + e.getLocalizedMessage() );
		}
	}
	
	/**
	 * Returns true if the command was handled. params is null when no parameters were given.
	 */
	protected abstract boolean handleCommandEvent(int id, String command, String[] params, boolean feedback);

	//////////////////////////////////////////////////////////////////////////
	// Override some Receiver methods
	//////////////////////////////////////////////////////////////////////////
	/**
	 *  Override this method if you don't want add DataListeners or 
	 *  	if you need to control when they are added
	 */
	protected void doAddNetLinxDeviceListeners() {
		if (getDebugState() >= INFO) {
			log(INFO, "doAddNetLinxDeviceListeners()" );
		}
		// Adds this while overriding this method
		getNetLinxDevice().addDataListener( this );
	}

	/**
	 * Override doNetLinxDeviceInitialization
	 * when non-event based setting/getting is needed
	 * @return true if doNetLinxDeviceInitialization() should NOT be call automatically 
	 */
	protected boolean doNetLinxDeviceInitialization() {
		if (getDebugState() >= INFO) {
			log(INFO, "doNetLinxDeviceInitialization()" );
		}
		// Returns true for non-IP (serial) control. Per the contract above, the automatic
		// initialization call is then skipped.
		return( !comm.isIPControlled() );
	}

	public boolean isDeviceOnLine() {
		return comm.isDeviceOnLine();
	}

	public boolean isDataInitialized() {
		return comm.isDataInitialized();
	}
	
	public void setDeviceOnLine(boolean state) {
		comm.setOnlineState( state );
	}

	public void setDataInitialized(boolean state) {
		comm.setDataInitializedState( state );
	}

	public void handleDataEvent(Event evt ) {
		if (getDebugState() >= INFO) {
			log(INFO, "handleDataEvent(" + evt + ")" );
		}
		comm.handleDataEvent( evt );
	}

	//////////////////////////////////////////////////////////////////////////
	// DeQueue and EnQueue methods
	//////////////////////////////////////////////////////////////////////////

	public void enQueue( ICommListener.Message msg, int priority ) {
		// When sending is turned off, messages are dropped, not held.
		if (bAllowSend) {
			// restart the queue for proper timing reasons
			if( !isDequeOnReply() ) {
				comm.restartQueueTimeline();
			}
			// In dequeue-on-reply mode with no reply pending, the message is sent at once. If the
			// queue is locked, the message waits until parsing a reply calls deQueue.
			if( isDequeOnReply() && !comm.isQueueLocked() ) {
				// queue first then send
				synchronized( queue ) {
					queue.doEnq( msg, priority );
				}
				deQueue();
			} else {
				// just queue and let the queue timeline do the sending
				synchronized( queue ) {
					queue.doEnq( msg, priority );
				}
			}
		}
	}

	public void enQueue( ICommListener.Message msg ) {
		enQueue( msg, Priority );
	}

	public void enQueue( byte[] msg ) {
		enQueue( new Message( msg ), Priority );
	}

	public void enQueue( byte[] msg, int priority ) {
		enQueue( new Message( msg ), priority );
	}

	public void deQueue() {
		try {
			synchronized( queue ) {
				// don't send if queue has been locked or queue size is 0
				if( comm.isQueueLocked() || queue.getQueSize() == 0 ) {
					return;
				}
				// The lock is set inside the same synchronized block as the locked/size test. This
				// keeps two callers from both passing the test and sending at the same time.
				if( isDequeOnReply() ) {
					//lock the queue until we get a response or the response timer times out
					comm.lockQueue( true );
				}
			}

			LastCommand = (ICommListener.Message)queue.doDeq();
			if ( LastCommand != null && LastCommand.length() > 0 ) {
				ByteBuffer sbLastMsg = new ByteBuffer();
				if( isIPControlled() ) {
					// IP framing: a 16-byte header goes before the payload. It holds "ISCP" (bytes
					// 0-3), the header size (bytes 4-7), the payload length (bytes 8-11), 0x01
					// (byte 12) and three zero bytes (13-15).
					sbLastMsg.append( "ISCP" );			// msg 0-3
					byte[] bs = new byte[ 4 ];
					// Bytes 4-7 become 0,0,0,16. This is the header size and matches the 16 bytes
					// appended before the payload.
					bs[3] = (byte)16;
					sbLastMsg.append( bs );				// msg 4-7
					// The length written here covers only the payload, not the 16 header bytes. A
					// 5-byte payload gives a 21-byte packet with 5 in bytes 8-11.
					int length = LastCommand.msg.length;
					sbLastMsg.append( ByteBuffer.toBytes( length ) );	// msg 8-11
					sbLastMsg.append( new byte[]{ 0x01 } );	// msg 12
					sbLastMsg.append( new byte[3] );		// msg 13-15
					sbLastMsg.append( LastCommand.msg );
				} else {
					// Serial links send the payload as queued, with no extra framing.
					sbLastMsg.append( LastCommand.msg );
				}

				if (bAllowSend) {
					byte[] message = sbLastMsg.toByteArray();
					if (getDebugState() >= WARNING) {
						log(WARNING, "sending to device  --> " + sbLastMsg.toHex());
					}
					comm.sendString( message );

					// NOTE: if in Diagnostic Mode responses will NOT be sent/received as normal.
					if (!isInDiagnosticMode()) {
						// only queries expect a response
						if (sbLastMsg.toString().indexOf("QSTN") >= 0) {
							comm.startResponseTimer();
						} else if (isDequeOnReply()) {
							// no response expected, release the queue
							resetResponse();
						}
					} else {
						// no responses
						resetResponse();
					}
				}
			}
			// In timeline mode, an empty queue pauses the timeline. enQueue restarts it when the
			// next message arrives.
			if( !isDequeOnReply() && queue.getQueSize() == 0 ) {
				// pause the queue to save cpu time
				comm.pauseQueueTimeline();
			}
		} catch( Exception e ) {
			if(getDebugState() == DEBUG) {
				e.printStackTrace();
			}
			log(ERROR, "Exception in deQueue: " + e.toString());
		}
	}

	protected void setSendState(boolean state) {
		bAllowSend = state;
	}

	protected void setDequeOnReply(boolean state ) {
		bDeQueueOnReply = state;
	}

	public boolean isDequeOnReply() {
		return bDeQueueOnReply;
	}

	protected boolean isInDiagnosticMode() {
		return comm.isInDiagnosticMode();
	}

	//////////////////////////////////////////////////////////////////////////
	// Parse methods
	//////////////////////////////////////////////////////////////////////////
	public void pollEvent() {
		// can override this instead of copying code to every subclass
	}
	
	
	public void heartbeatEvent() {
		// can override this instead of copying code to every subclass
	}

	public abstract void handleIncomingData(int port, byte[] utf8) ;

	// can override this instead of copying code to every subclass
	public void handleOnlineEvent() {
		if (getDebugState() >= INFO) {
			log(INFO, "handleOnlineEvent()" );
		}
		comm.handleOnlineEvent();
	}
	
	// can override this instead of copying code to every subclass
	public void handleOfflineEvent() {
		if (getDebugState() >= INFO) {
			log(INFO, "handleOfflineEvent()" );
		}
		comm.handleOfflineEvent();
	}
	
	// can override this instead of copying code to every subclass
	public void handleErrorEvent(int error) {
		if (getDebugState() >= INFO) {
			log(INFO, "handleErrorEvent(" + error + ")" );
		}
		comm.handleErrorEvent( error );
	}
	
	/**
	 * parse response and update ByteBuffer Response to indicate what response should be sent 
	 * update system data based on response when there is no response from the device 
	 * 
	 * @param response
	 */
	public abstract void parseResponse( ByteBuffer response );

	public void refresh() {
		comm.refresh();
	}

	public void reinitialize() {
		boolean bOwner = false;
		try {
			// This guard stops a reinitialize call made during reinitialization from running the
			// sequence again. The call that set the flag clears it in finally, even after an exception.
			if( !bReinit ) {
				bReinit = true;
				bOwner = true;
	
				comm.reinitialize();
	
				// Queued messages, partial replies and the last command are dropped, so nothing
				// from before the reset is sent or matched afterwards.
				queue.clearQue();
				sbRxMsg.clear();
				LastCommand = null;
				parseCounter = 0;
				resetData();
	
				// needs to be called before initialization
				super.reinitialize();
	
				// This runs after the base reinitialize, so the connection starts with the base
				// state already reset.
				comm.intitializeConnection( isDequeOnReply() );
			}
		} catch( Exception e ) {
			log(ERROR, "Exception in reinitialize: " + e.toString());
			if (getDebugState() == DEBUG) {
				e.printStackTrace();
			}
		} finally {
			if( bOwner ) {
				bReinit = false;
			}
		}
	}

	protected void initialize() {
		// can be overridden in subclass
	}

	protected abstract void resetData();

	//////////////////////////////////////////////////////////////////////////
	// Properties' methods
	//////////////////////////////////////////////////////////////////////////
	public String getProperty(String key) {
		// Keys are mapped through the comm manager before lookup, so callers may use its aliases.
		key = comm.getPropertyKey( key );
		return super.getProperty(key);
	}

	public void setProperty(String key, String value) {
		CommManager.Property prop = null;
		// The key and value stored are the ones returned by validation, which may differ from the
		// arguments.
		prop = comm.validateProperty( key, value );
		super.setProperty(prop.key, prop.value);
	}

	//////////////////////////////////////////////////////////////////////////
	// Module Cleanup
	//////////////////////////////////////////////////////////////////////////
	public void dispose() {
		comm.dispose();
		super.dispose();
	}

	//////////////////////////////////////////////////////////////////////////
	// Pass-through
	//////////////////////////////////////////////////////////////////////////
	
	/**
	 * Wraps the given bytes in the "!1" header and carriage-return footer and queues them for the device.
	 * 
	 */
	public void passThru( byte[] command ) {
		// Null or empty input is ignored, so a bare "!1\r" is never sent.
		if ( command == null || command.length == 0 )
			return;
		ByteBuffer temp = new ByteBuffer();
		// Bytes 33 and 49 are "!1", and byte 13 is a carriage return.
		temp.append( ByteBuffer.toBytes( (byte)33 ) );		//append header component(s)
		temp.append( ByteBuffer.toBytes( (byte)49 ) );
		temp.append( command );							//append message
		temp.append( ByteBuffer.toBytes( (byte)13 ) );		//append footer component(s)
		if (getDebugState() >= WARNING) {
			log(WARNING, "sending to device  --> " + ByteBuffer.logHex( temp.toByteArray() ) );
		}
		enQueue( temp.toByteArray() );
	}
	
	//////////////////////////////////////////////////////////////////////////
	// These are parse methods that may apply to most systems
	//////////////////////////////////////////////////////////////////////////
	protected void parseMixedData(ByteBuffer response) {
		try {
			// Send response from device back to module.
			parseResponse(response);
			/*
			 * SETTING DEVICE ONLINE STATUS If a response was received
			 * and the device is not Online - set Online.
			 */
			if (response.length() > 0) {
				if (!isDeviceOnLine()) {
					setDeviceOnLine(true);
				}
			}
			// Clear the buffer
			sbRxMsg.clear();
		} catch (Exception e) {
			log(ERROR, "Exception in parseMixedData: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG) {
				e.printStackTrace();
			}
		} finally {
			// reset the response blocking flag
			resetResponse();
			// Proceed with the next message. Another command is sent because the queue
			// was locked when the previous item was sent.
			if (isDequeOnReply()) {
				deQueue();
			}
		}
	}

    /**
     * checks incoming data's header and footer against the data in sbRxMsg
     * if they don't match the function aborts
     * if they do match, the indexof() fn detects the appropriate byte endpoints and substrings them out as responses.
     * @param currentPoint
     */
	protected boolean parseHeaderAndFooter(CheckPoint currentPoint) {
		boolean success = false;
		try {
			ByteBuffer tempBuffer = new ByteBuffer( sbRxMsg.toByteArray() );
			
			int stx_index = findNextHeader(currentPoint, tempBuffer);
			int etx_index = findNextFooter(currentPoint, tempBuffer);
			int left_over = 0;
			
			// left_over counts bytes removed from tempBuffer but not yet from sbRxMsg. Both
			// buffers are cut by the same total, so they stay aligned.
			while(stx_index > -1 && etx_index > -1) {
				// delete unused data
				if(stx_index > 0) {
					// Junk before the header is removed. Example: 2 junk bytes before "!1...\r"
					// gives stx_index 2, and left_over becomes 2.
					tempBuffer.delete( 0, stx_index );
					left_over += stx_index;
					stx_index = findNextHeader(currentPoint, tempBuffer);
					etx_index = findNextFooter(currentPoint, tempBuffer);
				}
				if (stx_index > -1 && etx_index > -1) {
					// The response runs from just after the header up to, but not including, the
					// footer. It assumes the header now sits at index 0.
					ByteBuffer response = tempBuffer.substring(currentPoint.header.length(), etx_index);
					success = true;
					parseResponse( response );
					if (response.length() > 0) {
						if (!isDeviceOnLine()) {
							setDeviceOnLine(true);
						}
					}
				//	Reset the indexes
					tempBuffer.delete( 0, currentPoint.footer.length() + etx_index );
					// This removes the junk, the header, the body and the footer from sbRxMsg.
					// With 2 junk bytes, a 2-byte header, a 4-byte body and a 1-byte footer,
					// etx_index is 6, so 2+1+6 = 9 bytes go.
					sbRxMsg.delete( 0, left_over + currentPoint.footer.length() + etx_index );
					left_over = 0;
					stx_index = findNextHeader(currentPoint, tempBuffer);
					etx_index = findNextFooter(currentPoint, tempBuffer);
				}
			} 
		} catch (Exception e) {
			log(ERROR, "Exception in parseHeaderAndFooter: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG) {
				e.printStackTrace();
			}
		} finally {
			//don't attempt to reset the response or sent the next message if a 
			//response wasn't parsed. This is only helpful in cases that the
			//a module is not necessarily using headers and footers in every case
			if (!success) {
				return success;
			}
			// reset the response blocking flag
			resetResponse();
			// Proceed with the next message. Another command is sent because the queue
			// was locked when the previous item was sent.
			if (isDequeOnReply()) {
				deQueue();
			}
		}
		return success;
	}

    /**
     * the header is searched for in the incoming data msg; the data following a header,
     * up to the next header or the end of the data, is passed on as a response.
     * @param currentPoint
     */
	protected boolean parseHeaderOnly(CheckPoint currentPoint) {
		boolean success = false;
		try {
			ByteBuffer tempBuffer = new ByteBuffer( sbRxMsg.toByteArray() );
			
			int stx_index = findNextHeader(currentPoint, tempBuffer);
			int left_over = 0;
			
			while (stx_index > -1) {
				// delete unused data
				if(stx_index >= 0) {
					// This drops the header and anything before it. Each response then starts
					// right after its header.
					tempBuffer.delete( 0, currentPoint.header.length() + stx_index );
					left_over += currentPoint.header.length() + stx_index;
				}
				//stx_index has now become etx_index
				stx_index = findNextHeader(currentPoint, tempBuffer);
				// If no further header is found, the rest of the buffer counts as one response.
				// Data that arrives later for it is treated as a new response.
				if( stx_index < 0 ) {
					stx_index = tempBuffer.length();
				}
				success = true;
				ByteBuffer response = tempBuffer.substring(0, stx_index);
				parseResponse( response );
				if (response.length() > 0) {
					if (!isDeviceOnLine()) {
						setDeviceOnLine(true);
					}
				}
			//	Reset the indexes
				tempBuffer.delete( 0, stx_index );
				// sbRxMsg is cut by the header and prefix (left_over) plus the body just parsed,
				// so it matches tempBuffer.
				sbRxMsg.delete( 0, left_over + stx_index );
				stx_index = -1;
				left_over = 0;
				stx_index = findNextHeader(currentPoint, tempBuffer);
			} 
		} catch (Exception e) {
			log(ERROR, "Exception in parseHeaderOnly: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG) {
				e.printStackTrace();
			}
		} finally {
			//don't attempt to reset the response or sent the next message if a 
			//response wasn't parsed. This is only helpful in cases that the
			//a module is not necessarily using headers and footers in every case
			if (!success) {
				return success;
			}
			// reset the response blocking flag
			resetResponse();
			// Proceed with the next message. Another command is sent because the queue
			// was locked when the previous item was sent.
			if (isDequeOnReply()) {
				deQueue();
			}
		}
		return success;
	}
	/**
	 * the footer is searched for in the incoming data msg; the data up to each footer
	 * is passed on as a response.
	 * @param currentPoint
	 */
	protected boolean parseFooterOnly(CheckPoint currentPoint) {
		boolean success = false;
		try {
			ByteBuffer tempBuffer = new ByteBuffer( sbRxMsg.toByteArray() );
			
			int etx_index = findNextFooter(currentPoint, tempBuffer);
			int left_over = 0;
			
			while (etx_index > -1) {
				// The response is everything before the footer; the footer itself is not included.
				ByteBuffer response = tempBuffer.substring(0, etx_index);
				success = true;
				parseResponse( response );
				if (response.length() > 0) {
					if (!isDeviceOnLine()) {
						setDeviceOnLine(true);
					}
				}
				//	Reset the indexes
				sbRxMsg.delete( 0, left_over + currentPoint.footer.length() + etx_index );
				tempBuffer.delete( currentPoint.footer.length() + etx_index );
				left_over = 0;
				etx_index = findNextFooter(currentPoint, tempBuffer);
			} 
		} catch (Exception e) {
			log(ERROR, "Exception in parseFooterOnly: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG) {
				e.printStackTrace();
			}
		} finally {
			//don't attempt to reset the response or sent the next message if a 
			//response wasn't parsed. This is only helpful in cases that the
			//a module is not necessarily using headers and footers in every case
			if (!success) {
				return success;
			}
			// reset the response blocking flag
			resetResponse();
			// Proceed with the next message. Another command is sent because the queue
			// was locked when the previous item was sent.
			if (isDequeOnReply()) {
				deQueue();
			}
		}
		return success;
	}
	
	
	/**
	 * Returns the index of the checkpoint's header in the buffer,
	 * 		or a negative value if it is not found or the checkpoint has no header.
	 * @param currentPoint
	 * @param buffer
	 * @return
	 */

	private int findNextHeader( CheckPoint currentPoint, ByteBuffer buffer ) {
		// Integer.MIN_VALUE marks a missing checkpoint or header. The callers test for values
		// above -1, so this counts the same as "not found".
		int pos = Integer.MIN_VALUE;
		if(currentPoint != null && currentPoint.header != null ) {
			// test for null allows for empty checkpoints
			pos = buffer.indexof( currentPoint.header.toByteArray() );
			if(pos > -1) {
				return pos;
			}
		}
		return pos;
	}
	

    private int findNextFooter( CheckPoint currentPoint, ByteBuffer buffer ) {
		int pos = Integer.MIN_VALUE;
		if(currentPoint != null && currentPoint.footer != null) {
			//test for null allows for empty checkpoints
			pos = buffer.indexof( currentPoint.footer.toByteArray() );
			if(pos > -1) {
				return pos;
			}
		}
		return pos;
	}

	/** The checkPoint class breaks responses into three basic components.
	 *  Example string: STX<body>ETX
	 *  STX = the beginning portion of a response. The 'header'.
	 *  body = A unique portion of a response to base custom functionality on.
	 *  ETX = the footer or 'end portion' of that response.
	**/
	
	public class CheckPoint {
		public int responseID = Integer.MIN_VALUE;
		public ByteBuffer header = null;
		public ByteBuffer footer = null;
	}

	/**
	 * Ends the wait for a reply. It stops the timer, zeroes the timeout count, unlocks the queue
	 * and resets the parse attempts. A dequeue-on-reply queue cannot send again until this runs.
	 */
	protected void resetResponse() {
		comm.killResponseTimer();
		comm.setTimeoutCount( 0 );
		comm.lockQueue( false );
		parseCounter = 0;
	}

	protected int getResponseTimeout() {
		return (int)comm.getResponseTimeout();
	}

	/**
	 * 
	 * @param responseTimeout
	 */
	protected void setResponseTimeout(int responseTimeout) {
		comm.setResponseTimeout( (long)responseTimeout );
	}

	protected void resetResponseTimeout() {
		// Restores the default response timeout of 5000.
		comm.setResponseTimeout( (long)5000 );
	}

	//////////////////////////////////////////////////////////////////////////
	// COMM Feedback methods
	//////////////////////////////////////////////////////////////////////////
	protected void sendCommandFeedback( String msg, AdvancedEvent advEv, int panelLevel) {
		comm.sendCommandFeedback( msg, advEv, panelLevel, (NetLinxDevice)null );
	}
	
	protected int getAdvancedIndex( DPS dps ) {
		return comm.getAdvancedIndex( dps );
	}

	/**
	 * StringTokenizer skips empty tokens, so "A--B" gives ["A","B"].
	 */
	protected final String[] parse( String data, String delim ) {
		StringTokenizer tokenizer =  new StringTokenizer(data, delim);
		String[] value = new String[tokenizer.countTokens()];
		int    count = 0;
		while (tokenizer.hasMoreTokens()) {
			value[count++] = tokenizer.nextToken();
		}
		return value;
	}
	
	/**
	 * Converts a panel level (0-255) into a device step, moves it by offset steps, and converts
	 * back to a panel level.
	 */
	public final double adjustLevel(int panelLevel, double protocolParameter_min, double protocolParameter_max, double protocolParameter_step, int offset) {
		// set the new protocolParameter based on our row information
		panelRange.setCurrentValue( panelLevel );
		
		// Get all the information we need to create a range for this system
		Range deviceRange = new Range( protocolParameter_min, protocolParameter_max, protocolParameter_step );

		// set the non-scaled protocol parameter value based on the current panel level with the protocol parameter_min
		double protocolParameter = deviceRange.getScaledValue( panelRange );
		int position = deviceRange.getPosition( protocolParameter );

		// Offset the position based on the provided offset
		deviceRange.setCurrentValue( deviceRange.getValue( position + offset ) );

		// Scale up and update our panelLevel
		double newPanelLevel = panelRange.getScaledValue( deviceRange );
		
		// If rounding leaves the panel level unchanged, it is forced one step in the direction of
		// the offset, clamped to 0-255. At 255 with offset +1 it stays at 255.
		if( newPanelLevel == panelLevel && offset > 0 ) {
			// level did not change, bump it up by one
			return( Math.min( newPanelLevel + (double)1, (double)255 ) );
		} else if( newPanelLevel == panelLevel && offset < 0 ) {
			// level did not change, bump it down by one
			return( Math.max( newPanelLevel - (double)1, (double)0 ) );
		}

		return( newPanelLevel );
	}
	
	public void setAdjustMin( double min) {
		_adjustMin = min;
	}
	public void setAdjustMax(double max) {
		_adjustMax = max;
	}
	public void setAdjustStep(double step) {
		_adjustStep = step;
	}
	
	//////////////////////////////////////////////////////////////////////////
	// COMM ACCESSOR methods
	//////////////////////////////////////////////////////////////////////////

	public void setDeQueueTime(long waitMs) {
		comm.setDeQueueTime( waitMs );
	}
	
	
	/**
	 * 	If a module/system is large it may be better in terms of processing time to turn polling 
	 * 		on as needed...and then to turn it off.
	 */

	public void startPolling() {
		comm.startPolling();
	}

	public void stopPolling() {
		comm.stopPolling();
	}

	public boolean isPolling()  {
		return( comm.isPolling() );
	}


	
	
	
	protected void printStatus() {
		
		System.out.println( "-- MODULE INFO *******************************" );
		//print Module vars 
		System.out.println( "Module Version: " + getVersion() );
		System.out.println( "Firmware Version: " + getFWVersion() );
		System.out.println( "Debug State: " + getDebugState() );
		switch( getDebugState() ) {
		case 1:
			System.out.println( "Debug State: ERROR" );
			break;
		case 2:
			System.out.println( "Debug State: WARNING" );
			break;
		case 3:
			System.out.println( "Debug State: INFO" );
			break;
		case 4:
			System.out.println( "Debug State: DEBUG" );
			break;
		}
		if( getNetLinxDevice() != null && getNetLinxDevice().getDPS() != null ) {
			System.out.println( "NetLinx Device: " + getNetLinxDevice().getDPS().toString() );
		}
		System.out.println( "Virtual Device: " + comm.getVirtualDPS() );

		System.out.println( "-- MODULE STATUS *****************************" );
		System.out.println( "Data Initialized: " + isDataInitialized() );
		System.out.println( "Device Online: " + isDeviceOnLine() );
		System.out.println( "CommManager - Data Initialized: " + comm.isDataInitialized() );
		System.out.println( "CommManager - Device Online: " + comm.isDeviceOnLine() );
		System.out.println( "CommManager - Disposing: " + comm.isDisposing() );
		System.out.println( "Disposed: " + isDisposed() );
		System.out.println( "Port On Line: " + isPortOnLine() );
		System.out.println( "Pass Back On: " + isPassBackOn() );
		System.out.println( "CommManager - Device Disovered: " + comm.isDynamicDevice() );
		System.out.println( "CommManager - Heartbeating: " + comm.isHeartbeating() );
		System.out.println( "CommManager - Polling: " + comm.isPolling() );
		System.out.println( "-- QUEUE STATUS ******************************" );
		System.out.println( "CommManager - DeQueue Time: " + comm.getDeQueueTime() );
		System.out.println( "CommManager - Queueing: " + comm.isQueing() );
		System.out.println( "CommManager - Queue Locked: " + comm.isQueueLocked() );
		System.out.println( "Deque On Reply: " + isDequeOnReply() );
		if( LastCommand != null ) {
			System.out.println( "Last Message: " + new String( LastCommand.msg ) );
		}
		System.out.println( "Queue Size: " + queue.getQueSize() );
		System.out.println( "-- TIMEOUT STATUS ****************************" );
		System.out.println( "CommManager - Maximum Number of Timeouts: " + comm.getMaxTimeout() );
		System.out.println( "CommManager - Response Timeout: " + comm.getResponseTimeout() );
		System.out.println( "CommManager - Current Timeout Number: " + comm.getTimeoutCount() );
	}
}
