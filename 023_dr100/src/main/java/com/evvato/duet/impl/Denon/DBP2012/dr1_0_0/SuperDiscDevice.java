package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.DiscDevice;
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
 * Base for disc-player protocol modules: owns the CommManager link, a three-level priority send
 * queue and receive-buffer framing helpers. Subclasses supply framing bytes, checksum, parsing and
 * command handling.
 */
public abstract class SuperDiscDevice extends DiscDevice 
		implements IDataListener, ICommListener {
	private NetLinxDevice virtual = null;
	private CommManager comm = null;
	private String COMM_PORT_STRING = ",N,8,1 485 DISABLE";	
	/**
	 * Receive buffer that accumulates raw device bytes; the parse helpers consume complete frames
	 * from its front and leave partial frames in place for the next read.
	 */
	protected ByteBuffer sbRxMsg = new ByteBuffer();
	public Message LastCommand = null;
	
	/**
	 * Three priority levels, matching PRIORITY_LOW through PRIORITY_HIGH; access is guarded by
	 * synchronizing on this object.
	 */
	protected PriorityQueue queue = new PriorityQueue(3);
	public static final int PRIORITY_LOW = 1;
	public static final int PRIORITY_MID = 2;
	public static final int PRIORITY_HIGH = 3;
	/**
	 * Static, so a change here alters the default priority for every instance in the process, not
	 * just this one.
	 */
	public static int Priority = PRIORITY_HIGH;

	private static final int DEFAULT_TELNET_PORT = 23;
	private boolean bAllowSend = true;		
	private boolean bDeQueueOnReply = false;
	
	protected int parseCounter = 0;
	private String firmware = "";
	protected Range panelRange = new Range(0, 255, 1);
	protected ArrayList points = new ArrayList();
	
	public SuperDiscDevice(){}

	/**
	 * Exceptions are caught and printed here, so a bad property leaves comm null and later calls
	 * that use comm fail with a NullPointerException.
	 */
	public SuperDiscDevice(BundleContext bctxt, NetLinxDevice nd, Properties props) {
		super(bctxt, nd, props);
		try{
			if (getDebugState() >= INFO) log(INFO,"Module started");

			// get the NetLinx device specified in the properties
			virtual = createVirtualDevice(props.getProperty("Duet-Device"));
			this.comm = new CommManager(this, nd, props);	
		}catch(Exception e){
			System.out.println("Exception thrown in constructor: " + e.toString());
			e.printStackTrace();
		}
	}
	
	protected NetLinxDevice getVirtualDevice(){
		return this.virtual;
	}
	
	/**
	 * Convenience method to contruct a NetLinx device and catch exceptions.
	 * @param sDPS The DPS of the NetLinx device to construct.
	 * @return a NetLinx device object.
	 */
	private NetLinxDevice createVirtualDevice(String sDPS) {
		// Returns null when the DPS string cannot be parsed; callers of getVirtualDevice must
		// allow for that.
		NetLinxDevice dev = null;
		try{
			DPS dps = new DPS(sDPS);
			dev = new NetLinxDevice(dps, true);
		}catch(RuntimeException e) {
			log(ERROR,"unhandled exception: createTheNetLinxDevice: DPS (" + sDPS +
					") error: " + e.getMessage());

		}
		return dev;
	}	
	
	protected void setValidRates(String[] rates){
		comm.setValidBaudRates(rates);
	}
	
	protected String[] getValidRates(){
		return comm.getValidBaudRates();
	}
	
	protected void setDefaultRate(int rate){
		comm.setDefaultBaudRate(rate);
	}
	
	protected void setCommPortString(String comm){
		COMM_PORT_STRING = comm;
	}
	
	/**
	 * Checks if this device is controlled over IP only
	 */
	public boolean isIPControlled() {
		return comm.isIPControlled();
	}
	
	public boolean isConnected(){
		return comm.isConnected();
	}
	
	/**
	 * Sets the default IP address and port to be used by the IP connection.
	 * @param ip IP address of the device.
	 * @param port IP port to use.
	 */
	protected void setDefaultIPAddress(String ip, int port) {
		// Zero or negative ports fall back to 23, e.g. setDefaultIPAddress(ip, 0) connects on port
		// 23.
		if (port <= 0){
			comm.setDefaultIPAddress(ip, DEFAULT_TELNET_PORT);
		}else{
			comm.setDefaultIPAddress(ip, port);
		}
	}
	
	/**
	 * Sets the type of IP connection to be used.
	 * @param type the type of IP connection to use.
	 */
	protected void setIPConnectionType(int type) {
		comm.setIPConnectionType(type);
	}

	protected String getCommPortString(){
		return COMM_PORT_STRING;
	}
	
	protected void setHardwareHandshake(boolean on){
		comm.setHardwareHandshake(comm.getNetLinxDevice(), on);
	}
	
	protected void setSoftwareHandshake(boolean on){
		comm.setSoftwareHandshake(comm.getNetLinxDevice(), on);
	}
	
	public void setCommPort() {
		log(INFO,"setCommPort()");
		
		String sBaud = getProperty("Baud_Rate");
		// The baud property is prefixed to the port settings, e.g. "9600" becomes "9600,N,8,1 485
		// DISABLE".
		comm.setBaud(comm.getNetLinxDevice(), sBaud + getCommPortString());
	}
		
	public String getFWVersion(){
		return firmware;
	}
	
	public void setFWVersion(String version){
		firmware = version;
	}
	
	public void handleCommandEvent(Event evt, String cmd) {
		if(evt == null) return;
		if(cmd == null || cmd.length() == 0)return;

		if (getDebugState() >= INFO) 
			log(INFO,"handleCommandEvent(" + cmd + "): " + evt.getDPS());
		
		try{
			int index = this.getAdvancedIndex(evt.getDPS());
			// Only events whose DPS maps to a positive advanced index are handled; anything else
			// is dropped silently.
			if (index > 0){
				// A leading '?' on the command requests feedback
				String command = "";
				// The command name is the text before the first '-' and the parameters are a
				// quoted CSV list after it. A later '-' stays part of the parameters.
				String[] values = parse(cmd,"-");
				if (values != null && values.length > 0){
					command = values[0];
				}else{
					command = cmd;
				}
				
				boolean feedback = false;
				// A command that is only "-" leaves cmd itself as the command, so this check never
				// sees an empty string.
				if (command.charAt(0)=='?'){
					command = command.substring(1);
					feedback = true;
				}
				
				if (command.equalsIgnoreCase("STATUS")){
					printStatus();
				}else{		
					String[] params = null;
					if (values != null && values.length > 1){
						ArrayList list = CommManager.parseCSVValue('"', cmd.substring(cmd.indexOf("-") + 1));
						if (list != null && !list.isEmpty()){
							params = (String[]) list.toArray(new String[list.size()]);
						}
					}

					// Commands the subclass does not claim are passed up to the base class with
					// the original unparsed string.
					if(!handleCommandEvent(index,command,params,feedback)){
						super.handleCommandEvent(evt, cmd);
					}
				}
			}		
		}catch(Exception e) {
			if (getDebugState() >= DEBUG) e.printStackTrace();
			log(ERROR,"Exception in handleCommandEvent: " + e.getLocalizedMessage());
		}			
	}	
	
	protected abstract boolean handleCommandEvent(int index, 
			String command, 
			String[] params, 
			boolean feedback);
	
	// NetLinxDeviceListener implementation
	protected void doAddNetLinxDeviceListeners() {
		if (getDebugState() >= INFO) log(INFO,"doAddNetLinxDeviceListeners()");
		this.getNetLinxDevice().addDataListener(this);
	}

	protected boolean doNetLinxDeviceInitialization() {
		if (getDebugState() >= INFO) log(INFO,"doNetLinxDeviceInitialization()");
		return true;
	}		
	
	public boolean isDeviceOnLine(){
		return comm.isDeviceOnLine();
	}
	
	public boolean isDataInitialized(){
		return comm.isDataInitialized();
	}
	
	public void setDeviceOnLine(boolean state){
		comm.setOnlineState(state);
	}

	public void setDataInitialized(boolean state){
		comm.setDataInitializedState(state);
	}	
	
	// IDataListener implementation
	public void handleDataEvent(Event evt) {
		if (getDebugState() >= INFO)
			log(INFO,"handleDataEvent(" + evt + ")");
		comm.handleDataEvent(evt);
	}

	/**
	 * When bAllowSend is false, messages are discarded rather than held until sending is allowed
	 * again.
	 */
	public void enQueue(Message msg, int priority){
		if (bAllowSend){
			if (!this.isDequeOnReply()){
				comm.restartQueueTimeline();
			}
			
			// In reply-driven mode an unlocked queue means nothing is in flight, so the new
			// message is sent at once instead of waiting for a reply.
			if (isDequeOnReply() && !comm.isQueueLocked()){
				synchronized (queue) {
					queue.doEnq(msg, priority);
				}
				this.deQueue();		
			}else{
				synchronized (queue) {
					queue.doEnq(msg, priority);
				}			
			}
		}
	}
	
	public void enQueue(Message msg){
		this.enQueue(msg, Priority);
	}
	
	public void enQueue(byte[] msg){
		this.enQueue(new Message(msg), Priority);
	}

	public void enQueue(byte[] msg, int priority){
		this.enQueue(new Message(msg), priority);
	}
	
	public abstract String getMDCode();
	
	/**
	 * Sends one message framed as header, MD code, payload, trailer and optional checksum. In
	 * reply-driven mode it locks the queue until resetResponse runs after a reply.
	 */
	public void deQueue(){
		try {
			synchronized (queue) {
				if (comm.isQueueLocked() || queue.getQueSize() == 0){
					return;
				}
				
				if (this.isDequeOnReply() && bAllowSend){
					comm.lockQueue(true);
				}
			}
			
			// Dequeued outside the lock, so another thread may empty the queue in between; a null
			// result is tolerated below.
			this.LastCommand = (Message) queue.doDeq();
			if(this.LastCommand != null && 
					this.LastCommand.length() > 0){	
				ByteBuffer sbLastMsg = new ByteBuffer();
				
				byte[] Header = this.getHeader();
				if (Header != null){
					sbLastMsg.append(Header);
				}
				
				if (this.getMDCode() != null)
					sbLastMsg.append(this.getMDCode().getBytes());
				
				sbLastMsg.append(LastCommand.msg);
				byte[] Trailer = this.getTrailer();
				if (Trailer != null){
					sbLastMsg.append(Trailer);
				}

				if (this.hasChecksum()){
					// The checksum covers only the payload, not the header, MD code or trailer.
					sbLastMsg.append(this.getChecksum(LastCommand.msg));
				}
				
				if (bAllowSend){
					byte[] message = sbLastMsg.toByteArray();
					
					if (getDebugState() >= WARNING) {
						log(WARNING, "sending to device  --> " 
								+ ByteBuffer.logHex(message));
					}
					
					comm.sendString(message);
					
					// Diagnostic mode unlocks at once instead of waiting for a reply, so the queue
					// keeps draining without device responses.
					if (this.isInDiagnosticMode()){
						this.resetResponse();
					}else{
						//wait for the device's response
						this.comm.startResponseTimer();
					}
				}
			}
			
			// In timed mode the dequeue timeline pauses when the queue is empty; enQueue restarts
			// it.
			if (!isDequeOnReply() && queue.getQueSize() == 0){
				comm.pauseQueueTimeline();
			}
		} catch(Exception e){
			if (getDebugState() == DEBUG) e.printStackTrace();
			log(ERROR, "Exception in deQueue: " + e.toString());
		}				
	}	
	
	protected void setSendState(boolean state){
		bAllowSend = state;
	}
	
	protected void setDequeOnReply(boolean state){
		bDeQueueOnReply = state;
	}

	public boolean isDequeOnReply(){
		return bDeQueueOnReply;
	}
	
	protected boolean isInDiagnosticMode(){
		return comm.isInDiagnosticMode();
	}
	public abstract void pollEvent();
	
	public abstract void heartbeatEvent();

	/**
	 *  This method must be implemented by each protocol to handle all 
	 *  incoming port data.
	 */
	public abstract void handleIncomingData(int port, byte[] data);
	
	public abstract byte[] getHeader();
	
	public abstract byte[] getTrailer();
	
	public abstract byte[] getChecksum(byte[] msg);
	
	public abstract boolean hasChecksum();
	
	public abstract String getDeviceID();
	
	public void handleOnlineEvent() {
		if (getDebugState() >= INFO) log(INFO,"handleOnlineEvent()");
		comm.handleOnlineEvent();
	}

	public void handleOfflineEvent() {
		if (getDebugState() >= INFO) log(INFO,"handleOfflineEvent()");
		comm.handleOfflineEvent();
	}
	
	public void handleErrorEvent(int error) {
		if (getDebugState() >= INFO) log(INFO,"handleErrorEvent(" + error + ")");
		comm.handleErrorEvent(error);
	}	
	
	public abstract void parseResponse(ByteBuffer response);	
	
	/**
	 * Used to refresh the feedback for the module 
	 */
	public void refresh(){
		comm.refresh();
	}    
	
	/**
	 * The order matters: state is cleared before the base reinitialize, and the connection is
	 * rebuilt after it with the current reply mode.
	 */
	public void reinitialize(){
		comm.reinitialize();

		queue.clearQue();
		sbRxMsg.clear();
		LastCommand = null;
		
		this.parseCounter = 0;
		resetData();
		
		super.reinitialize();
		comm.intitializeConnection(isDequeOnReply());
		this.startPolling();
	}
	
	protected void initialize(){
		comm.startHeartbeatTimeline();
		this.startPolling();
	}
	
	protected abstract void resetData();
	
	/**
	 * Returns the value of the property identified by key.
	 * @param key The key of the property value you wish
	 * to return.
	 * @return Null if the key is not found, otherwise
	 * returns the associated property value.
	 */
	public String getProperty(String key){		
		return super.getProperty(comm.getPropertyKey(key));	
	}
	
	/**
	 * Updates the given key, value pair after validating it.
	 * 
	 * @param key The key name to modify.
	 * @param value the new string value to store for the associated key.
	 */
	public void setProperty(String key, String value) {		
		CommManager.Property prop = null;
		prop = comm.validateProperty(key,value);
		// Stores whatever key and value the validator returns, which may differ from the arguments
		// passed in.
		super.setProperty(prop.key, prop.value);	
	}	
	
	/**
	 * Releases/frees any resources held by this object.
	 */
	public void dispose(){
		comm.dispose();
		super.dispose();
	}
	
	/**
	 * Sends the given string to the serial or ip connection.
	 * @param buffer byte array of the data to send over the
	 * serial or ip connection.
	 */
	public void passThru(byte[] buffer){
		// In reply-driven mode pass-through data is queued like other commands. Otherwise it is
		// framed and sent at once, bypassing the queue and its lock.
		if (buffer == null || buffer.length == 0) return;
		if (this.isDequeOnReply()){
			this.enQueue(buffer);
		}else{
			this.LastCommand = new Message(buffer);
			byte[] temp = null;
			
			byte[] bHeader = this.getHeader();
			byte[] bTrailer = this.getTrailer();			
			boolean bhasChecksum = this.hasChecksum();

			if (bHeader == null && bTrailer == null){
				if (bhasChecksum){
					 this.log(DEBUG, "Has Check only");
					 // Assumes getChecksum returns at least two bytes; only the first two are
					 // appended. Unlike deQueue, the MD code is not added.
					 temp = new byte[ buffer.length + 2];
					 System.arraycopy(buffer, 0, temp, 0 ,  buffer.length);
					 byte[] tbcs = this.getChecksum(buffer);
					 temp[buffer.length] = tbcs[0];
					 temp[buffer.length + 1] = tbcs[1];
				}else{
					//Nothing to add
					temp = buffer;
				}
			}else if (bTrailer == null){
				if (bhasChecksum){
					 this.log(DEBUG, "Has head and Check");
					 temp = new byte[ buffer.length + bHeader.length + 2];
					 System.arraycopy(bHeader, 0, temp, 0 , bHeader.length);
					 System.arraycopy(buffer, 0, temp, bHeader.length,  buffer.length);
					 byte[] tbcs = this.getChecksum(buffer);
					 temp[buffer.length + bHeader.length] = tbcs[0];
					 temp[buffer.length + bHeader.length + 1] = tbcs[1];
				}else{
					 //Add head only
					 this.log(DEBUG, "Has head and NO Check");
					 temp = new byte[ buffer.length + bHeader.length];
					 System.arraycopy(bHeader, 0, temp, 0 , bHeader.length);
					 System.arraycopy(buffer, 0, temp, bHeader.length,  buffer.length);
				}
			}else if (bHeader == null){
				if (bhasChecksum){
					this.log(DEBUG, "Has trail and Check");
					 temp = new byte[ buffer.length + bTrailer.length + 2];
					 System.arraycopy(buffer, 0, temp, 0 , buffer.length);
					 System.arraycopy(bTrailer, 0, temp, buffer.length, bTrailer.length);
					 byte[] tbcs = this.getChecksum(buffer);
					 temp[buffer.length + bTrailer.length] = tbcs[0];
					 temp[buffer.length + bTrailer.length + 1] = tbcs[1];
				}else{
					//Add trailer only
					this.log(DEBUG, "Has trail and NO Check");
					temp = new byte[ buffer.length + bTrailer.length];
					System.arraycopy(buffer, 0, temp, 0 , buffer.length);
					System.arraycopy(bTrailer, 0, temp, buffer.length, bTrailer.length);
				}
			}else{
				if (bhasChecksum){
					this.log(DEBUG, "Has head/trail and Check");
					temp = new byte[ buffer.length + bHeader.length + bTrailer.length + 2];
					System.arraycopy(bHeader, 0, temp, 0 , bHeader.length);
					System.arraycopy(buffer, 0, temp, bHeader.length,  buffer.length);
					System.arraycopy(bTrailer, 0, temp, bHeader.length + buffer.length , bTrailer.length);
					byte[] tbcs = this.getChecksum(buffer);
					temp[bHeader.length + buffer.length + bTrailer.length] = tbcs[0];
					temp[bHeader.length + buffer.length + bTrailer.length + 1] = tbcs[1];						
				}else{
					//Add header and tail
					this.log(DEBUG, "Has head/trail and NO Check");
					temp = new byte[buffer.length + bHeader.length + bTrailer.length];
					System.arraycopy(bHeader, 0, temp, 0 , bHeader.length);
					System.arraycopy(buffer, 0, temp, bHeader.length,  buffer.length);
					System.arraycopy(bTrailer, 0, temp, bHeader.length + buffer.length , bTrailer.length);						
				}
			}
			
			if (getDebugState() >= WARNING) {
				log(WARNING, "sending to device  --> " 
						+ ByteBuffer.logHex(temp));
			}			
			
			// The receive buffer is cleared before sending.
			this.sbRxMsg.clear();
			comm.sendString(temp);
		}
	}	
	
	/**
	 * For protocols without framing, each read is treated as one whole response and the buffer is
	 * emptied. The finally block always unlocks the queue, even if parsing throws.
	 */
	protected void parseMixedData(ByteBuffer response){
		try {
			this.parseResponse(response);
			
			//Catch for a device on line event we missed. 
			//We know we got data so set device on line
			if (response.length() > 0 && !isDeviceOnLine()){
				setDeviceOnLine(true);
			}				

			//clear the whole RX string
			sbRxMsg.clear();
		} catch (Exception e) {
			log(ERROR, "Exception in parseMixedData: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG) e.printStackTrace();
		}finally{
			resetResponse();
			if (isDequeOnReply()){
				this.deQueue();
			}
		}
	}
	
	/**
	 * Extracts every header...footer frame from the receive buffer. left_over counts leading junk
	 * already skipped in the copy so the same bytes are removed from sbRxMsg. Returns true when at
	 * least one frame was parsed.
	 */
	protected boolean parseHeaderAndFooter(CheckPoint currentPoint) {
		 boolean success = false;
		 try {
			 ByteBuffer tempBuffer = new ByteBuffer(sbRxMsg.toByteArray());
			 int stx_index = findNextHeader(currentPoint,tempBuffer);
			 int etx_index = findNextFooter(currentPoint,tempBuffer);
			 int left_over = 0;
	
			 while (stx_index > -1 && etx_index > -1) {			 
				 //REMOVE trash data before start of msg if there is any
				 if (stx_index > 0){
					 tempBuffer.delete(0,stx_index);
					 left_over = left_over + stx_index;
					 stx_index = findNextHeader(currentPoint,tempBuffer);
					 etx_index = findNextFooter(currentPoint,tempBuffer);
				 }
				 
				 if(stx_index > -1 && etx_index > -1){
					// The response spans from after the header up to, but not including, the
					// footer. For example, header "@" at 0 and footer "\r" at 5 give bytes 1 to 4.
					ByteBuffer response = tempBuffer.substring(currentPoint.header.length(), etx_index);				 
					success = true;
					parseResponse(response);
					
					//Catch for a device on line event we missed. 
					//We know we got data so set device on line
					if (response.length() > 0 && !isDeviceOnLine()){
						setDeviceOnLine(true);
					}						
	
					//delete from the save off point to the end of RX string
					tempBuffer.delete(0,currentPoint.footer.length()+etx_index);
					// sbRxMsg still holds the skipped junk that tempBuffer lost, so left_over is
					// added to keep both buffers aligned.
					sbRxMsg.delete(0,left_over + currentPoint.footer.length()+etx_index);
					
					left_over = 0;				
					stx_index = findNextHeader(currentPoint,tempBuffer);
					etx_index = findNextFooter(currentPoint,tempBuffer);
				}
		   }
		} catch (Exception e) {
			log(ERROR, "Exception in parseHeaderAndFooter: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG) e.printStackTrace();
		
		}finally{	
			if (success){
				resetResponse();
				if (isDequeOnReply()){
					this.deQueue();
				}
			}
		}

		return success;
	}
	
	/**
	 * Handles length-prefixed frames: the decimal digits at responseLengthOffset,
	 * responseLengthSize wide, give the payload size. For example, offset 1, size 3 and "005" with
	 * a one-byte footer give a total of 5+1+3+1=10 bytes.
	 */
	protected boolean parseLength(CheckPoint currentPoint, 
			int responseLengthOffset,
			int responseLengthSize) {
		 boolean success = false;
		 try {
			 ByteBuffer tempBuffer = new ByteBuffer(sbRxMsg.toByteArray());
			 int stx_index = findNextHeader(currentPoint,tempBuffer);
			 int left_over = 0;
			 int msgPayloadSize = 0;
			 int totalMsgSize = 0;
			 int msgLen = 0;
			 
			 while (stx_index > -1) {			 
				 //REMOVE trash data before start of msg if there is any
				 if (stx_index >= 0){
					 tempBuffer.delete(0,stx_index);
					 left_over = left_over + stx_index;
				 }

				 msgLen = tempBuffer.length();
				 if (msgLen < responseLengthOffset){
					 //Still not in the que, leave and 
					 //wait for the next listen
					 break;
				 }
				 
				 // The length is read from tempBuffer, which starts at the header once leading junk
				 // is removed. Non-numeric digits throw, ending the loop.
				 msgPayloadSize = Integer.parseInt(tempBuffer.substring(responseLengthOffset,responseLengthSize+responseLengthOffset).toString());
				 if (currentPoint.footer == null){
					 totalMsgSize = msgPayloadSize + responseLengthOffset + responseLengthSize;
				 }else{
					 totalMsgSize = msgPayloadSize + responseLengthOffset + responseLengthSize + currentPoint.footer.length();
				 }
				 
				 if (msgLen < totalMsgSize){
					 //Need to wait for more data
					 break;
				 }
				 
				 
				 ByteBuffer response = tempBuffer.substring(responseLengthOffset + responseLengthSize, responseLengthOffset + responseLengthSize + msgPayloadSize);				 
				 parseResponse(response);
	
				 //Catch for a device on line event we missed. 
				 //We know we got data so set device on line
				 if (response.length() > 0 && !isDeviceOnLine()){
					 setDeviceOnLine(true);
				 }						

				 //delete from the save off point to the end of RX string
				 tempBuffer.delete(0,totalMsgSize);
				 sbRxMsg.delete(0,totalMsgSize + left_over);

				 left_over = 0;				
				 success = true;
				 stx_index = findNextHeader(currentPoint,tempBuffer);
		   }
		} catch (Exception e) {
			log(ERROR, "Exception in parseLength: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG) e.printStackTrace();
		
		}finally{	
			if (success){
				resetResponse();
				if (isDequeOnReply()){
					this.deQueue();
				}
			}
		}

		return success;
	}
	
	/**
	 * Splits on repeated headers: each response runs from just after one header to the next
	 * header, or to the end of the buffer.
	 */
	protected boolean parseHeaderOnly(CheckPoint currentPoint) {
		 boolean success = false;
		 try {
			 ByteBuffer tempBuffer = new ByteBuffer(sbRxMsg.toByteArray());
			 int stx_index = findNextHeader(currentPoint,tempBuffer);
			 int left_over = 0;
	
			 while (stx_index > -1) {			 
				 //REMOVE trash data before start of msg if there is any
				 if (stx_index >= 0){
					 tempBuffer.delete(0,currentPoint.header.length() + stx_index);
					 left_over = left_over + currentPoint.header.length() + stx_index;
				 }
				 
				 stx_index = findNextHeader(currentPoint,tempBuffer);	
				 if (stx_index < 0){
					 stx_index = tempBuffer.length();
				 }
				 
				 success = true;
				 ByteBuffer response = tempBuffer.substring(0, stx_index);				 
				 parseResponse(response);
	
				 //Catch for a device on line event we missed. 
				 //We know we got data so set device on line
				 if (response.length() > 0 && !isDeviceOnLine()){
					 setDeviceOnLine(true);
				 }						

				 //delete from the save off point to the end of RX string
				 tempBuffer.delete(0,stx_index);
				 sbRxMsg.delete(0,left_over + stx_index);

				 stx_index = -1;		
				 left_over = 0;				
				 stx_index = findNextHeader(currentPoint,tempBuffer);
		   }
		} catch (Exception e) {
			log(ERROR, "Exception in parseHeaderOnly: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG) e.printStackTrace();
		
		}finally{	
			if (success){
				resetResponse();
				if (isDequeOnReply()){
					this.deQueue();
				}
			}
		}

		return success;
	}	
	
	/**
	 * Each response is the bytes before a footer, and the footer itself is consumed. The queue is
	 * unlocked as each response arrives, before it is parsed, so that a command the parse sends
	 * keeps its lock and response timer, and the next queued command waits for a response to it.
	 */
	protected boolean parseFooterOnly(CheckPoint currentPoint) {
		 boolean success = false;
		 try {
			 ByteBuffer tempBuffer = new ByteBuffer(sbRxMsg.toByteArray());
			 int etx_index = findNextFooter(currentPoint,tempBuffer);
			 int left_over = 0;
	
			 while (etx_index > -1) {			 
				ByteBuffer response = tempBuffer.substring(0, etx_index);				 
				success = true;
				resetResponse();
				parseResponse(response);
	
				//Catch for a device on line event we missed. 
				//We know we got data so set device on line
				if (response.length() > 0 && !isDeviceOnLine()){
					setDeviceOnLine(true);
				}						
	
				//delete from the save off point to the end of RX string
				sbRxMsg.delete(0,left_over + currentPoint.footer.length()+etx_index);
				tempBuffer.delete(currentPoint.footer.length()+etx_index);
				
				left_over = 0;				
				etx_index = findNextFooter(currentPoint,tempBuffer);
		   
			}
		} catch (Exception e) {
			log(ERROR, "Exception in parseFooterOnly: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG) e.printStackTrace();
		
		}finally{	
			if (success){
				if (isDequeOnReply()){
					this.deQueue();
				}
			}
		}

		return success;
	}	
	
	  private int findNextHeader(CheckPoint currentPoint,ByteBuffer buffer){
		  // Integer.MIN_VALUE means "not found" so that the callers' "> -1" tests fail when there
		  // is no header or no CheckPoint.
		  int pos = Integer.MIN_VALUE;
		  
	    if (currentPoint != null && currentPoint.header != null){
	    	int pos2 = buffer.indexof(currentPoint.header.toByteArray());
	    	if(pos2 > -1){
	    		pos = pos2;
	    	}
	    }
	    return pos;
	  }	  
	  
	  private int findNextFooter(CheckPoint currentPoint, 
			  				ByteBuffer buffer) {
		    int pos = Integer.MIN_VALUE;
		    
		    if (currentPoint != null && currentPoint.footer != null){
		    	int pos2 = buffer.indexof(currentPoint.footer.toByteArray());
		    	if(pos2 > -1){
		    		pos = pos2;
		    	}
		    }

		    return pos;
	  }  
	  /**
	   * Frame description for the parse helpers. A null header or footer means that delimiter is
	   * absent.
	   */
	  public class CheckPoint{
		   public int responseID = Integer.MIN_VALUE;
		   public ByteBuffer header = null;
		   public ByteBuffer footer = null;  
	  }
	  
	/**
	 * Resets the response timer and timeout count.
	 */
	protected void resetResponse(){
		comm.killResponseTimer();
		comm.setTimeoutCount(0);
		comm.lockQueue(false);
		this.parseCounter = 0;
	}
	
	protected int getResponseTimeout(){
		return (int) comm.getResponseTimeout();
	}
	
	protected void setResponseTimeout(int responseTimeout){
		comm.setResponseTimeout(responseTimeout);		
	}
	
	protected void resetResponseTimeout(){
		// The default response timeout, in milliseconds.
		comm.setResponseTimeout(5000L);
	}
	
	/**
	 * Sends command feedback back to the NetLinx panel.
	 * @param msg Message to send.
	 * @param advEv The internal advanced event index.
	 * @param zone The zone number index used.
	 */
	protected void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone) {
		comm.sendCommandFeedback(msg, advEv, zone, (NetLinxDevice) null);
	}	
	
	protected int getAdvancedIndex(DPS dps){
		return comm.getAdvancedIndex(dps);
	}
	
	/**
	 * Parses the given value using the given delimiter.
	 */
	protected final String[] parse(String data, String delim){
		// StringTokenizer drops empty tokens, so "A--B" gives ["A","B"] and an all-delimiter
		// string gives an empty array.
		StringTokenizer tokenizer = new StringTokenizer(data, delim);

		String[] value = new String[tokenizer.countTokens()];
		int count = 0;
		while (tokenizer.hasMoreTokens()) {
			value[count++] = tokenizer.nextToken();
		}
		return value;
	}	
	
	//Used by a set of commands
	public final double adjustLevel(int panelLevel, 
			double protocolParameter_min,
			double protocolParameter_max,
			double protocolParameter_step,
			int offset){
		// current panel level
	    panelRange.setCurrentValue(panelLevel);
	    
	    // protocol parameters
	    Range deviceRange = new Range(protocolParameter_min,
	    		protocolParameter_max,
	    		protocolParameter_step);
	    double protocolParameter = deviceRange.getScaledValue(panelRange);
	        
	    // adjust parameter history and level
	    int position = deviceRange.getPosition(protocolParameter);	        
	    deviceRange.setCurrentValue(deviceRange.getValue(position+offset));	          

	    // convert back to a panel level
	    double newPanelLevel = panelRange.getScaledValue(deviceRange);
	    
	    if(newPanelLevel == panelLevel && offset > 0){
	    	// Without this nudge a coarse device scale, such as 0–10, could map a one-step ramp
	    	// back to the same panel level forever.
	    	return Math.min(newPanelLevel+1,255);
	    }else if(newPanelLevel == panelLevel && offset < 0){
	    	return Math.max(newPanelLevel-1,0);
	    }else{
	    	return newPanelLevel;
	    }
	}
	
	/**
	 * Change the rate at which messages are removed from the queue.  Time is in ms.
	 * @param time Time in ms to set the queue timeline to.
	 */
	public void setDeQueueTime(long time){
		comm.setDeQueueTime(time);
	}
	
	/**
	 * Starts the polling timeline.
	 */
	public void startPolling(){
		comm.startPolling();
	}
	
	/**
	 * Stops the polling timeline.
	 */
	public void stopPolling(){
		comm.stopPolling();
	}

	public boolean isPolling(){
		return comm.isPolling();
	}

	public void lockQueue(boolean state){
		comm.lockQueue(state);
	}
	
	protected void printStatus(){
		System.out.println("-- MODULE INFO *******************************");
		System.out.println("Module Version: " + this.getVersion());
		System.out.println("Firmware Version: " + this.getFWVersion());
		System.out.println("Debug State: " + this.getDebugState());
		
		switch(this.getDebugState()){
		case 1:
			System.out.println("Debug State: ERROR");
			break;
		case 2:
			System.out.println("Debug State: WARNING");
			break;
		case 3:
			System.out.println("Debug State: INFO");
			break;
		case 4:
			System.out.println("Debug State: DEBUG");
			break;			
		}
		if (this.getNetLinxDevice() != null && this.getNetLinxDevice().getDPS() != null)
			System.out.println("NetLinx Device: " + this.getNetLinxDevice().getDPS().toString());
		System.out.println("Virtual Device: " + this.comm.getVirtualDPS());
		
		System.out.println("-- MODULE STATUS *****************************");
		System.out.println("Data Initialized: " + this.isDataInitialized());
		System.out.println("Device Online: " + this.isDeviceOnLine());
		System.out.println("CommManager - Data Initialized: " + this.comm.isDataInitialized());
		System.out.println("CommManager - Device Online: " + this.comm.isDeviceOnLine());
		System.out.println("CommManager - Disposing: " + this.comm.isDisposing());
		System.out.println("Disposed: " + this.isDisposed());
		System.out.println("Port On Line: " + this.isPortOnLine());
		System.out.println("Pass Back On: " + this.isPassBackOn());
		System.out.println("CommManager - Device Disovered: " + this.comm.isDynamicDevice());
		System.out.println("CommManager - Heartbeating: " + this.comm.isHeartbeating());
		System.out.println("CommManager - Polling: " + this.comm.isPolling());
		
		System.out.println("-- QUEUE STATUS ******************************");
		System.out.println("CommManager - DeQueue Time: " + this.comm.getDeQueueTime());
		System.out.println("CommManager - Queueing: " + this.comm.isQueing());
		System.out.println("CommManager - Queue Locked: " + this.comm.isQueueLocked());
		System.out.println("Deque On Reply: " + this.isDequeOnReply());
		if (LastCommand != null)
			System.out.println("Last Message: " + new String(LastCommand.msg));
		System.out.println("Queue Size: " + this.queue.getQueSize());
		
		System.out.println("-- TIMEOUT STATUS ****************************");
		System.out.println("CommManager - Maximum Number of Timeouts: " + this.comm.getMaxTimeout());
		System.out.println("CommManager - Response Timeout: " + this.comm.getResponseTimeout());
		System.out.println("CommManager - Current Timeout Number: " + this.comm.getTimeoutCount());
	}
}
