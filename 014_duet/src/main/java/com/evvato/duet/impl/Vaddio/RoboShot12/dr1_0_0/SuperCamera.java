/*
 * Base class for a camera control module that ties NetLinx command events, a three-level send
 * queue and a CommManager together. Text commands are split into a command name, an optional "?"
 * feedback flag and CSV parameters, then handed to the subclass's abstract handleCommandEvent.
 * Outgoing bytes go through enQueue into the priority queue, and deQueue sends one message at a
 * time. When dequeue-on-reply is on, each send locks the queue until a reply unlocks it; otherwise
 * comm's queue timeline drives sending. Incoming bytes build up in sbRxMsg, where the parse
 * helpers cut out frames by header and/or footer, pass each to parseResponse, then release the
 * lock and send the next message.
 */
package com.evvato.duet.impl.Vaddio.RoboShot12.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Camera;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.utilities.PriorityQueue;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Vaddio.RoboShot12.dr1_0_0.CommManager;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ICommListener;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;

public abstract class SuperCamera  extends Camera implements IDataListener, ICommListener
{
	/**
	 * Built from the Duet-Device property; stays null if createVirtualDevice cannot build a DPS
	 * from that string.
	 */
	private NetLinxDevice virtual = null;

	protected CommManager comm = null;
	/**
	 * Appended to the baud rate by setCommPort; a Baud_Rate of "9600" gives "9600,N,8,1 485
	 * DISABLE".
	 */
	private String COMM_PORT_STRING = ",N,8,1 485 DISABLE";

	/**
	 * Receive accumulator: the parse helpers delete each consumed frame from its front, so a
	 * partial trailing frame stays for the next call.
	 */
	protected ByteBuffer sbRxMsg = new ByteBuffer();
	/**
	 * Message most recently dequeued and sent; parseHeaderAndFooter passes a reply to
	 * parseResponse only while this is non-null, and resetResponse clears it.
	 */
	protected ICommListener.Message LastCommand = null;
	/**
	 * Three levels, matching PRIORITY_LOW to PRIORITY_HIGH; enqueueing and the size check in
	 * deQueue synchronize on this object.
	 */
	protected PriorityQueue queue = new PriorityQueue(3);

	public static final int PRIORITY_LOW = 1;
	public static final int PRIORITY_MID = 2;
	public static final int PRIORITY_HIGH = 3;

	/**
	 * Static, so one value is shared by every instance in the JVM; the enQueue overloads without a
	 * priority argument use it.
	 */
	public static int Priority = PRIORITY_HIGH; //default

	/**
	 * While false, enQueue drops new messages and deQueue still removes a message but does not
	 * send it; reinitialize sets it back to true.
	 */
	private boolean bAllowSend = true;
	/**
	 * True selects reply-driven sending (lock after each send, send the next when a reply
	 * arrives); false selects sending driven by comm's queue timeline.
	 */
	private boolean bDeQueueOnReply = false;

	/**
	 * Set back to zero whenever a reply is consumed or resetResponse runs.
	 */
	protected int parseCounter = 0; 

	private String firmware = "";
	
	/**
	 * Panel level scale of 0 to 255 in steps of 1; adjustLevel overwrites its current value on
	 * every call.
	 */
	protected Range panelRange = new Range(0.0d, 255.0d, 1.0d);

	protected ArrayList points = new ArrayList<>();

	
	/**
	 * Default constructor.
	 */
	public SuperCamera()
	{
		super();
	}	

	/**
	 * Constructor
	 */
	public SuperCamera(BundleContext bctxt, NetLinxDevice nd, Properties props)
	{
		super(bctxt, nd, props);

		// Exceptions are only printed, so the object is still built and virtual or comm may be
		// left null.
		try{
			if (getDebugState() >= INFO)
				log(INFO, "Module started");

			virtual = createVirtualDevice(props.getProperty("Duet-Device"));
			// The CommManager gets this object as its listener, so its events come back through
			// the ICommListener methods here.
			comm = new CommManager(this,nd,props);
		}
		catch(Exception e)
		{
			System.out.println( "Exception thrown in constructor: " + e.toString());
			e.printStackTrace();
		}
	}

	protected NetLinxDevice getVirtualDevice()
	{
		return virtual;
	}

	/**
	 * Returns null when the DPS string cannot be parsed, after logging the error.
	 */
	private NetLinxDevice createVirtualDevice(String sDPS) 
	{
		NetLinxDevice dev = null;
		try{
			DPS dps = new DPS(sDPS);
			dev = new NetLinxDevice(dps, true);
		}
		catch(RuntimeException e)
		{
			log(ERROR,"unhandled exception: createTheNetLinxDevice: DPS ("+sDPS+") error: "+e.getMessage());
		}
		return dev;
	}

	protected void setValidRates(String[] rates)
	{
		comm.setValidBaudRates(rates);
	}

	protected String[] getValidRates()
	{
		 return comm.getValidBaudRates();
	}

	protected void setDefaultRate(int rate)
	{
		comm.setDefaultBaudRate(rate);
	}

	protected void setCommPortString(String comm)
	{
		 COMM_PORT_STRING = comm;
	}

	protected String getCommPortString()
	{
		 return COMM_PORT_STRING;
	}

	protected void setHardwareHandshake(boolean on)
	{
		comm.setHardwareHandshake(comm.getNetLinxDevice(), on);
	}

	protected void setSoftwareHandshake(boolean on)
	{
		comm.setSoftwareHandshake(comm.getNetLinxDevice(), on);
	}

	/**
	 * Keep port settings up to date.
	 */
	public void setCommPort()
	{
		log(INFO,"setCommPort()");

		String sBaud = getProperty("Baud_Rate");
		// getProperty maps "Baud_Rate" through comm.getPropertyKey before the lookup, so the baud
		// may come from a special key.
		comm.setBaud(comm.getNetLinxDevice(), sBaud + getCommPortString());
	}

	/**
	 * @return the FWVersion
	 */
	public String getFWVersion() {
		return firmware;
	}

	/**
	 * @param version the FWVersion to set
	 */
	public void setFWVersion(String version) {
		this.firmware = version;
	}

	/**
	 * 
	 * @param evt
	 * @param level
	 * @param value
	 */
	public void handleLevelEvent(Event evt, int level, Level value) {
	   super.handleLevelEvent(evt,level,value);
	}

	/**
	 * 
	 * @param evt
	 * @param cmd
	 */
	public void handleCommandEvent(Event evt, String cmd) 
	{
		if(evt == null)
			return;

		if(cmd == null || cmd.length() == 0)
			return;

		if (getDebugState() >= INFO)
			log(INFO,"handleCommandEvent("+cmd+"): " + evt.getDPS());

		try
		{
			// Only an advanced index above zero is processed; any other index drops the command
			// without calling the base class.
			int index = getAdvancedIndex(evt.getDPS());
			if(index > 0)
			{
				String command  = "";
				// Splits on every '-': "?ZOOM-1,2" gives values ["?ZOOM","1,2"], so command is
				// "?ZOOM"; values is empty only when cmd holds nothing but dashes.
				String[] values = parse(cmd,"-");
				if(values != null && values.length > 0)
					command = values[0];
				else
					command = cmd;

				boolean feedback = false;
				// A leading '?' marks a feedback query; "?ZOOM" becomes command "ZOOM" with
				// feedback true.
				if(command.startsWith("?"))
				{
					command = command.substring(1);
					feedback = true;
				}

				// Compared case-insensitively after the '?' is stripped, so "status" and "?STATUS"
				// both print status.
				if(command.equalsIgnoreCase("STATUS"))
				{
					printStatus();
				}
				else
				{
					String[] params = null;
					if(values != null && values.length > 1)
					{
						// Parameters come from everything after the first '-', parsed as CSV with
						// '"' as quote, so "X-1,2" yields params ["1","2"]; params stays null when
						// there is no '-'.
						ArrayList list = CommManager.parseCSVValue('"',cmd.substring(cmd.indexOf("-")+1));
						if(list != null && list.size() > 0)
							params = (String[]) list.toArray(new String[list.size()]);
					}

					// A false return from the subclass hands the original event and string to the
					// base Camera handling.
					if(!handleCommandEvent(index,command,params,feedback))
						super.handleCommandEvent(evt,cmd);
				}
			}
		}
		catch(Exception e)
		{
			if (getDebugState() >= DEBUG)
			    e.printStackTrace();

			log(ERROR,"Exception in handleCommandEvent: " + e.getLocalizedMessage());
		}
	}

	/**
	 * 
	 * @param index
	 * @param Command
	 * @param params
	 * @param feedback
	 * @return
	 */
	protected abstract boolean handleCommandEvent(int index, String Command, String[] params, boolean feedback);

	/**
	 * doAddNetLinxDeviceListeners
	 */
	protected void doAddNetLinxDeviceListeners()
	{
		if (getDebugState() >= INFO)
			log(INFO,"doAddNetLinxDeviceListeners()");

		// Data events from the real device then reach handleDataEvent, which forwards them to
		// comm.
		getNetLinxDevice().addDataListener(this);
	}


	/**
	 * 
	 */
	protected boolean doNetLinxDeviceInitialization()
	{
		if (getDebugState() >= INFO)
			log(INFO,"doNetLinxDeviceInitialization()");

		return true;
	}

	/**
	 * isDeviceOnLine
	 * @return
	 */
	public boolean isDeviceOnLine()
	{
		return comm.isDeviceOnLine();
	}

	/**
	 * isDataInitialized
	 * @return
	 */
	public boolean isDataInitialized()
	{
		return comm.isDataInitialized();
	}

	/**
	 * 
	 */
	public void setDeviceOnLine(boolean state)
	{
		comm.setOnlineState(state);
	}

	/**
	 * 
	 */
	public void setDataInitialized(boolean state)
	{
		comm.setDataInitializedState(state);
	}

	/**
	 * handleDataEvent
	 */
	public void handleDataEvent(Event evt)
	{
		if (getDebugState() >= INFO)
			log(INFO,"handleDataEvent(" + evt + ")");

		comm.handleDataEvent(evt);
	}

	/**
	 * 
	 * @param msg
	 * @param priority
	 */
	public void enQueue(ICommListener.Message msg, int priority)
	{
		if(bAllowSend)
		{
			// In timeline mode each enqueue restarts comm's queue timeline; deQueue pauses it
			// again once the queue empties.
			if(!isDequeOnReply())
				comm.restartQueueTimeline();

			// With dequeue-on-reply and an unlocked queue the message is stored and deQueue runs
			// at once, so the first message goes out without waiting; otherwise it only waits in
			// the queue.
			if(isDequeOnReply() && !comm.isQueueLocked())
			{
				synchronized(queue)
				{
					queue.doEnq(msg,priority);
				}

				deQueue();
			}
			else
			{
				synchronized(queue)
				{
					queue.doEnq(msg,priority);
				}
			}
		}
	}

	/**
	 * 
	 * @param msg
	 */
	public void enQueue(ICommListener.Message msg)
	{
		enQueue(msg,Priority);
	}

	/**
	 * 
	 * @param msg
	 */
	public void enQueue(byte[] msg)
	{
		// Byte-array overloads wrap the bytes in a Message; this one uses the shared static
		// Priority.
		enQueue(new ICommListener.Message(msg),Priority);
	}

	/**
	 * 
	 * @param msg
	 * @param priority
	 */
	public void enQueue(byte[] msg, int priority)
	{
		enQueue(new ICommListener.Message(msg),priority);
	}

	/**
	 * 
	 * @param msg
	 */
	public void sendMessage(byte[] msg)
	{
		// Goes straight to comm, bypassing the queue, the lock and the response timer.
		comm.sendString(msg);
	}

	/**
	 * clearQue
	 */
	public void clearQue()
	{
		if (getDebugState() >= INFO)
			log(INFO,"clearing the Queue");

		queue.clearQue();
	}

	/**
	 * Conditionally sends a command to the device.
	 */
	public void deQueue()
	{
		try {
			synchronized(queue)
			{
				// The check and the lock happen in the same synchronized block, so in
				// dequeue-on-reply mode a second caller sees the lock and returns instead of also
				// sending.
				if (comm.isQueueLocked() || queue.getQueSize() == 0)
					return;

				if(isDequeOnReply())
					comm.lockQueue(true);
			}

			// The dequeued message is kept in LastCommand so reply parsing can tell whether a
			// command is outstanding.
			LastCommand = (ICommListener.Message)queue.doDeq();
			if (LastCommand != null && LastCommand.length()>0)
			{
				ByteBuffer sbLastMsg = new ByteBuffer();
				sbLastMsg.append(LastCommand.msg);
				
				if(bAllowSend)
				{
				  byte[] message = sbLastMsg.toByteArray();
	
				  if (getDebugState() >= WARNING)
					  log(WARNING,"sending to device  --> " + ByteBuffer.logHex(message));
	
				  comm.sendString(message);		
	
					// Outside diagnostic mode a response timer is started; in diagnostic mode
					// resetResponse clears LastCommand and unlocks at once, so no reply is
					// awaited.
					if(!isInDiagnosticMode())
					  comm.startResponseTimer();
					else
					  resetResponse();
				}
			}

			// In timeline mode the timeline stops once the queue is empty; the next enQueue
			// restarts it.
			if(!isDequeOnReply() && queue.getQueSize() == 0)
				comm.pauseQueueTimeline();
		}
		catch (Exception e)
		{
			if (getDebugState() == DEBUG)
				e.printStackTrace();

			log(ERROR,"Exception in deQueue: " + e.toString());
		}
	}

	/**
	 * 
	 * @param state
	 */
	protected void setSendState(boolean state)
	{
	  bAllowSend = state;
	}

	/**
	 * 
	 * @param state
	 */
	protected void setDequeOnReply(boolean state)
	{
	  bDeQueueOnReply = state;
	}

	/**
	 * isDequeOnReply
	 * @return
	 */
	public boolean isDequeOnReply()
	{
		return bDeQueueOnReply;
	}

	/**
	 * 
	 * @return
	 */
	protected boolean isInDiagnosticMode()
	{
		return comm.isInDiagnosticMode();
	}

	/**
	 * pollEvent
	 * Override to provide data polling
	 */
	public void pollEvent()
	{  
	}

	/**
	 * heartbeatEvent
	 */
	public void heartbeatEvent()
	{
	  
	}

	abstract public void handleIncomingData(int id, byte[] data);

	/**
	 * 
	 */
	public void handleOnlineEvent() 	
	{
		if (getDebugState() >= INFO)
			log(INFO,"handleOnlineEvent()");

		comm.handleOnlineEvent();
	}

	/**
	 * offline event handler
	 */
	public void handleOfflineEvent() 
	{
		if (getDebugState() >= INFO)
			log(INFO,"handleOfflineEvent()");

		comm.handleOfflineEvent();
	}

	/**
	 * handler for device error
	 */
	public void handleErrorEvent(int id)
	{
		if (getDebugState() >= INFO)
			log(INFO,"handleErrorEvent(" + id + ")");

		comm.handleErrorEvent(id);
	}

	/**
	 * This method is where we receive responses from the device.
	 */
	public abstract void parseResponse(ByteBuffer response);
	
	/**
	 * refresh
	 */
	public void refresh()
	{
		comm.refresh();
	}

	/**
	 * reinitialize
	 */
	public void reinitialize()
	{
		//Stop current sync process
		comm.reinitialize();
		// comm.reinitialize runs first to stop the current sync, then local state is cleared, the
		// subclass resets its data, the base resets, and only then is the connection started with
		// the current dequeue mode.
		queue.clearQue();
		sbRxMsg.clear();
		LastCommand = null;
		parseCounter = 0;
		setSendState(true);

		resetData();

		super.reinitialize();

		comm.intitializeConnection(isDequeOnReply());
	}

	/**
	 * 
	 */
	protected void initialize()
	{
	}

	/**
	 * Reset any values to their defaults.
	 */ 
	protected abstract void resetData();  //Each device will handle this differently

	/**
	 * getProperty
	 * @param key
	 * @return
	 */
	public String getProperty(String key)
	{
		// Key translation runs before the base lookup, so callers can pass the special keys comm
		// knows.
		key = comm.getPropertyKey(key); //must support special keys
		return super.getProperty(key);
	}

	/**
	 * Override for validation
	 */
	public void setProperty(String key, String value) 
	{
		CommManager.Property prop = null;

		//Special handling for properties
		prop = comm.validateProperty(key, value);

		super.setProperty(prop.key,prop.value);
	}

	/**
	 * dispose
	 */
	public void dispose() 
	{
		// comm is disposed before the base class.
		comm.dispose();
		super.dispose();
	}

	/**
	 * Wraps the buffer in 0x81 ... 0xFF and queues it.
	 */
	public void passThru(byte[] buffer)
	{
		// A null or empty buffer queues nothing.
		if(buffer == null || buffer.length == 0)
			return;

		//Handle pass thru command
		ByteBuffer temp = new ByteBuffer();
		// Example: buffer {0x01, 0x04} becomes 81 01 04 FF, queued at the shared default Priority.
		temp.append(0x81);
		temp.append(buffer);
		temp.append(0xFF);

		if (getDebugState() >= WARNING)
		  log(WARNING,"sending to device  --> " + temp.toHex());

		enQueue(temp.toByteArray());
	}	

	/**
	 * Handles Mixed Data according to Revised RoboShot AV Protocol
	 */
	protected void parseMixedData(ByteBuffer response)
	{
		// The hex text is taken before parseResponse runs, so the finally block checks the reply
		// as received even if parsing throws.
		String msg = response.toHex();

		try{
			parseResponse(response);

			if(response.length() > 0 && !isDeviceOnLine())
				setDeviceOnLine(true);

			sbRxMsg.delete();
		}
		catch(Exception e)
		{
			log(ERROR,"Exception in parseMixedData: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG)
				e.printStackTrace();
		}
		finally
		{
			// This prefix is tested first because it also begins with "9041FF"; replies starting
			// "9041FF" alone stop the timer but leave the queue locked, "9051FF" unlocks, and
			// anything else gets a full resetResponse.
			if(msg.startsWith("9041FF9051FF"))
			{
				comm.killResponseTimer();
				comm.setTimeoutCount(0);
				comm.lockQueue(false);
				parseCounter = 0;
	
				if(isDequeOnReply())
					deQueue();				
			}
			else if(msg.startsWith("9041FF"))
			{
				comm.killResponseTimer();
				comm.setTimeoutCount(0);
				parseCounter = 0;
				//No dequeue yet
			}
			else if(msg.startsWith("9051FF"))
			{
				comm.killResponseTimer();
				comm.setTimeoutCount(0);
				comm.lockQueue(false);
				parseCounter = 0;
	
				if(isDequeOnReply())
					deQueue();
			}
			else
			{
				resetResponse();
	
				if(isDequeOnReply())
					deQueue();
			}
		}
	}


	/**
	 * 
	 * @param currentPoint
	 */
	protected boolean parseHeaderAndFooter(CheckPoint currentPoint)
	{
		boolean success = false;

		try
		{
			// Works on a copy; left_over counts bytes purged from the copy but not yet from
			// sbRxMsg. Example with 1-byte header H and footer F: [x,y,H,a,b,F] gives stx 2, purge
			// 2, left_over 2, etx 3, response [a,b], then sbRxMsg.delete(0, 2+3+1) removes all six
			// bytes.
			ByteBuffer tempBuffer = new ByteBuffer(sbRxMsg.toByteArray());

			int stx_index = findNextHeader(currentPoint, tempBuffer);
			int etx_index = findNextFooter(currentPoint, tempBuffer);
			int left_over = 0;

			// A checkpoint with no header or footer yields Integer.MIN_VALUE, which ends the loop
			// at once.
			while (stx_index > -1 && etx_index > -1)
			{
				if (stx_index > 0)
				{
					//Purge everything prior to header
					tempBuffer.delete(0, stx_index);
					left_over += stx_index;

					stx_index = findNextHeader(currentPoint, tempBuffer);
					etx_index = findNextFooter(currentPoint, tempBuffer);
				}

				if (stx_index > -1 && etx_index > -1)
				{
					// The frame body runs from just after the header up to the footer, excluding
					// both.
					ByteBuffer response = tempBuffer.substring(currentPoint.header.length(), etx_index);
					String msg = response.toHex();
					success = true;
	
					if(response.length() > 0 && !isDeviceOnLine())
						setDeviceOnLine(true);
	
					//Need to track position within tempBuffer vs actual position within sbRxMsg
					tempBuffer.delete(0, etx_index + currentPoint.footer.length());
					sbRxMsg.delete(0, left_over + etx_index + currentPoint.footer.length());
					left_over = 0;
	
					stx_index = findNextHeader(currentPoint, tempBuffer);
					etx_index = findNextFooter(currentPoint, tempBuffer);
	
					// A reply whose hex starts "50", or starts "61" with more than one byte, goes
					// to parseResponse (only while LastCommand is set), then gets a full reset and
					// the next dequeue.
					if(msg.startsWith( "50") || (msg.startsWith("61") && msg.length() > 2) )
					{
						if (LastCommand != null)
						{
						   parseResponse(response);
						}
	
						resetResponse();
	
						//Recurse to remove more from the queue
						if(isDequeOnReply())
							deQueue();
					}
					else{
						// Other replies are not passed to parseResponse; they stop the timer, and
						// all except those starting "41" also unlock and send the next message,
						// while "41" keeps the queue locked.
						comm.killResponseTimer();
						comm.setTimeoutCount(0);
						parseCounter = 0;
	
						if(!msg.startsWith("41") )
						{
							comm.lockQueue(false);
	
							//Recurse to remove more from the queue
							if(isDequeOnReply())
								deQueue();
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			log(ERROR,"Exception in parseHeaderAndFooter: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG)
				e.printStackTrace();
		}
		finally
		{
			// Either way the method returns success: true once at least one framed reply was taken
			// out.
			if(!success)
				return success;
		}

		return success;
	}

	/**
	 * Used for response messages beginning with a specific header byte
	 * @param currentPoint
	 * @return successfully parsed at least 1 command
	 */
	protected boolean parseHeaderOnly(CheckPoint currentPoint)
	{
		boolean success = false;

		try
		{
			// Each frame runs from just after a header to the next header or to the end of the
			// buffer. Example with header H: [H,a,H,b] yields response [a] and then [b], and all
			// of sbRxMsg is consumed.
			ByteBuffer tempBuffer = new ByteBuffer(sbRxMsg.toByteArray());

			int stx_index = findNextHeader(currentPoint, tempBuffer);
			int left_over = 0;

			while (stx_index > -1)
			{
				if (stx_index >= 0)
				{
				  //Delete header too
				  tempBuffer.delete(0, stx_index + currentPoint.header.length());
				  left_over = left_over + stx_index + currentPoint.header.length();
				}

					stx_index = findNextHeader(currentPoint, tempBuffer);
					// With no further header the rest of the buffer is treated as one complete
					// frame.
					if(stx_index < 0) //Pass through if next stx_index is -1
						stx_index = tempBuffer.length();

					success = true;

					ByteBuffer response = tempBuffer.substring(0, stx_index);
					parseResponse(response);

					if(response.length() > 0 && !isDeviceOnLine())
						setDeviceOnLine(true);

					tempBuffer.delete(0, stx_index);
					// left_over covers the header bytes already removed from the copy, keeping
					// sbRxMsg aligned with tempBuffer.
					sbRxMsg.delete(0, left_over + stx_index);
					stx_index = -1;
					left_over = 0;

					stx_index = findNextHeader(currentPoint, tempBuffer);
			}
		}
		catch (Exception e)
		{
			log(ERROR,"Exception in parseHeaderOnly: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG)
				e.printStackTrace();
		}
		finally
		{
			if(!success)
				return success;

			// The reset and the dequeue run once after the loop, not once per frame.
			resetResponse();

			if(isDequeOnReply())
			  deQueue();
		}

		return success;
	}

	/**
	 * Used for responses that don't use a header byte - maybe only indicate lastByte.
	 * @param currentPoint
	 * @return
	 */
	protected boolean parseFooterOnly(CheckPoint currentPoint)
	{
		boolean success = false;

		try
		{
			ByteBuffer tempBuffer = new ByteBuffer(sbRxMsg.toByteArray());

			int etx_index = findNextFooter(currentPoint, tempBuffer);
			int left_over = 0;

			while (etx_index > -1)
			{
				// The frame is everything before the footer; the footer itself is not passed on.
				ByteBuffer response = tempBuffer.substring(0, etx_index);
				success = true;

				parseResponse(response);

				if(response.length() > 0 && !isDeviceOnLine())
					setDeviceOnLine(true);

				// Removes the frame plus its footer from sbRxMsg; e.g. [a,b,F] with 1-byte footer
				// deletes 0+1+2 = 3 bytes.
				sbRxMsg.delete(0, left_over + currentPoint.footer.length() + etx_index);
				tempBuffer.delete(currentPoint.footer.length() + etx_index);
				left_over = 0;

				etx_index = findNextFooter(currentPoint, tempBuffer);
			}
		}
		catch (Exception e)
		{
			log(ERROR,"Exception in parseFooterOnly: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG)
				e.printStackTrace();
		}
		finally
		{
			if(!success)
				return success;

			resetResponse();

			if(isDequeOnReply())
				deQueue();
		}

		return success;
	}

	/**
	 * 
	 * @param currentPoint
	 * @param buffer
	 * @return
	 */
	private int findNextHeader(CheckPoint currentPoint, ByteBuffer buffer)
	{
		// Integer.MIN_VALUE means no checkpoint or header, and callers treat it like a not-found
		// result because they test for a value above -1.
		int pos = Integer.MIN_VALUE;
		if (currentPoint == null || currentPoint.header == null)
			return pos;

		pos = buffer.indexof(currentPoint.header.toByteArray());
		if (pos > -1)
			return pos;

		return pos;
	}

	/**
	 * findNextFooter
	 * @param currentPoint
	 * @param buffer
	 * @return
	 */
	private int findNextFooter(CheckPoint currentPoint, ByteBuffer buffer)
	{
		// Same rule as findNextHeader, for the footer.
		int pos = Integer.MIN_VALUE;
		if (currentPoint == null || currentPoint.footer == null)
			return pos;

		pos = buffer.indexof(currentPoint.footer.toByteArray()); 
		if (pos > -1)
			return pos;

		return pos;
	}

	/**
	 * CheckPoint
	 */
    public class CheckPoint
    {
    	/**
    	 * Not read by the parse helpers here; a null header or footer means that boundary is not
    	 * searched.
    	 */
    	public int responseID = Integer.MIN_VALUE;
    	public ByteBuffer header = null;
    	public ByteBuffer footer = null;
    } 
    
    /**
     * Resets timers, clears LastCommand and resets timeout and parse
     * counters.
     */
    protected void resetResponse()
    {
      // Clears the outstanding command and unlocks, so the next deQueue can send.
      LastCommand = null;
      comm.killResponseTimer();
      comm.setTimeoutCount(0);
      comm.lockQueue(false);
      parseCounter = 0;
    }

    /**
     * 
     * @return
     */
    protected int getResponseTimeout()
    {
    	// Narrowed from comm's long value to int.
    	return (int)comm.getResponseTimeout();
    }

    /**
     * 
     * @param responseTimeout
     */
    protected void setResponseTimeout(int responseTimeout)
    {
    	comm.setResponseTimeout((long)responseTimeout);
    }

    /**
     * reset response timeout
     */
    protected void resetResponseTimeout()
    {
		// Sets comm's response timeout back to a fixed 5000.
		comm.setResponseTimeout(5000L);
    }
    
    /**
     * 
     * @param msg
     * @param advEv
     * @param offset
     */
    protected void sendCommandFeedback(String msg, AdvancedEvent advEv, int offset)
    {
    	// A null device is passed, leaving the target device to comm.
    	comm.sendCommandFeedback(msg, advEv, offset,(NetLinxDevice)null);
    }

    /**
     * 
     * @param levelID
     * @param levelValue
     * @param advEv
     * @param offset
     */
    protected void sendLevelFeedback(int levelID, int levelValue, AdvancedEvent advEv, int offset)
    {
    	comm.sendLevelFeedback(levelID,levelValue, advEv, offset,(NetLinxDevice)null);
    }

    /**
     * 
     * @param dps
     * @return
     */
    protected int getAdvancedIndex(DPS dps)
    {
    	return comm.getAdvancedIndex(dps); 
    }

	/**
	 * Splits data into tokens using any of the delimiter characters.
	 * @param data
	 * @param delim
	 * @return
	 */
	final protected String[] parse(String data,String delim)
	{
		// Runs of delimiters yield no empty tokens: parse("A--B","-") gives ["A","B"], and an
		// empty string gives a zero-length array.
		StringTokenizer tokenizer = new StringTokenizer(data, delim);
		String[] value = new String[tokenizer.countTokens()];
		int count = 0;
		while(tokenizer.hasMoreTokens())
			value[count++] = tokenizer.nextToken();

		return value;
	}

	/**
	 * 
	 * @param panelLevel
	 * @param protocolParameter_min
	 * @param protocolParameter_max
	 * @param protocolParameter_step
	 * @param offset
	 * @return
	 */
	public final double adjustLevel(int panelLevel, double protocolParameter_min, double protocolParameter_max, double protocolParameter_step, int offset)
	{
		// Scales the panel level into the device range, moves offset steps from that position,
		// then scales back into 0..255.
		panelRange.setCurrentValue((double)panelLevel);
		Range deviceRange = new Range(protocolParameter_min,protocolParameter_max,protocolParameter_step);

		//Are we in range? If so go to the next increment if offset is added on to current value
		double protocolParameter = deviceRange.getScaledValue(panelRange);
		int position = deviceRange.getPosition(protocolParameter);
		deviceRange.setCurrentValue(deviceRange.getValue(position+offset));

		//Reset our current panel level using the updated protocol value increment
		double newPanelLevel = panelRange.getScaledValue(deviceRange);

		// If the round trip lands on the same panel level, it is nudged one toward the offset:
		// panel 100 with offset +1 returns 101, clamped to 0..255.
		if(newPanelLevel == panelLevel && offset > 0) //Just need to force it up at the tops
			return Math.min(newPanelLevel+1.0d,255.0d);
		else if(newPanelLevel == panelLevel && offset < 0) //Just need to force it down at the bottom
			return Math.max(newPanelLevel-1.0d,0.0d);
		else
		    return newPanelLevel;
	}

    public void setDeQueueTime(long time)
    {
    	comm.setDeQueueTime(time);
    }


	public void startPolling()
	{
		comm.startPolling();
	}

	public void stopPolling()
	{
		comm.stopPolling();
	}

	/**
	 * Prints module, status, queue and timeout details to standard output; called for the STATUS
	 * command.
	 */
	protected void printStatus()
	{
		System.out.println("-- MODULE INFO *******************************");
		System.out.println("Module Version: " + getVersion());
		System.out.println("Firmware Version: " + getFWVersion());
		System.out.println("Debug State: " + getDebugState());

		// Debug states 1 to 4 get a name line as well; any other value prints only the number.
		switch(getDebugState())
		{
			case 1: System.out.println("Debug State: ERROR"); break;
			case 2: System.out.println("Debug State: WARNING"); break;
			case 3: System.out.println("Debug State: INFO"); break;
			case 4: System.out.println("Debug State: DEBUG"); break;
		}
		
		if(getNetLinxDevice() != null && getNetLinxDevice().getDPS() != null)
			System.out.println("NetLinx Device: " + getNetLinxDevice().getDPS().toString() );

		System.out.println("Virtual Device: " + comm.getVirtualDPS());

		System.out.println("-- MODULE STATUS *****************************");
		System.out.println("Data Initialized: " + isDataInitialized());
		System.out.println("Device Online: " + isDeviceOnLine());
		System.out.println("CommManager - Data Initialized: " + comm.isDataInitialized());
		System.out.println("CommManager - Device Online: " + comm.isDeviceOnLine());
		System.out.println("CommManager - Disposing: " + comm.isDisposing());
		System.out.println("Disposed: " + isDisposed());
		System.out.println("Port On Line: " + isPortOnLine());
		System.out.println("Pass Back On: " + isPassBackOn());
		System.out.println("CommManager - Device Disovered: " + comm.isDynamicDevice());
		System.out.println("CommManager - Heartbeating: " + comm.isHeartbeating());
		System.out.println("CommManager - Polling: " + comm.isPolling());	
		
		System.out.println("-- QUEUE STATUS ******************************");
		System.out.println("CommManager - DeQueue Time: " + comm.getDeQueueTime());
		System.out.println("CommManager - Queueing: " + comm.isQueing());
		System.out.println("CommManager - Queue Locked: " + comm.isQueueLocked());
		System.out.println("Deque On Reply: " + isDequeOnReply());
		
		if(LastCommand != null)
			System.out.println("Last Message: " + new String(LastCommand.msg));	

		System.out.println("Queue Size: " + queue.getQueSize());

		System.out.println("-- TIMEOUT STATUS ****************************");
		System.out.println("CommManager - Maximum Number of Timeouts: " + comm.getMaxTimeout());
		System.out.println("CommManager - Response Timeout: " + comm.getResponseTimeout());
		System.out.println("CommManager - Current Timeout Number: " + comm.getTimeoutCount());
	}
}
