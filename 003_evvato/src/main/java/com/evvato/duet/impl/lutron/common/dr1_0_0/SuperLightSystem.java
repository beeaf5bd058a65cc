package com.evvato.duet.impl.lutron.common.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;
import com.evvato.itgCommon.duetComponents.range.Range;
import EDU.oswego.cs.dl.util.concurrent.SynchronizedBoolean;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.time.ITimeConstants;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commManager.CommManager;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommListener;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommListenerCallback;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerConstants;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerQueue;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IMessage;
import com.evvato.itgCommon.moduleCommon.commManager.Message;
import com.evvato.itgCommon.moduleCommon.commandProtocol.CommandProtocol;
import com.evvato.itgCommon.moduleCommon.initializeModule.IInitializeModule;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.IITGNetLinxDevice;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.NetLinxUtil;
import com.evvato.itgCommon.moduleCommon.parsers.CheckPoint;
import com.evvato.itgCommon.moduleCommon.properties.PropertyManager;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManager;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManagerConstants;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.osgi.framework.BundleContext;

public abstract class SuperLightSystem extends ITGAdditionalComponentAdd implements IDataListener,ICommListener,IPropertyManagerConstants,ILutronLeap, ITimeConstants,ICommManagerConstants,ICommListenerCallback 
{
	protected IInitializeModule initializeModule;
	protected IPropertyManager propertyManager = null;
	/**
	 * Set when the device goes offline and cleared on reconnect.
	 */
	private final SynchronizedBoolean previouslyOffline = new SynchronizedBoolean(false);
	
	// queue priorities
	public static final int PRIORITY_HIGH = 3;
	public static final int PRIORITY_LOW = 1;
	public static final int PRIORITY_MID = 2;

	private static final long serialVersionUID = -8862444311318220670L;

	protected IITGLogger logger;

	// device range used by adjustLevel, unset until the protocol provides it
	private double adjustMax = Integer.MIN_VALUE;
	private double adjustMin = Integer.MIN_VALUE;
	private double adjustStep = Integer.MIN_VALUE;

	private CommManager commManager = null;
	
	// appended to the baud rate when configuring the comm port
	private String commPortString = ",N,8,1 485 DISABLE";
	
	private String firmware = "";

	// fields needed for feedback
	private Range panelRange;

	// message stuff
	protected ITGByteBuffer sbRxMsg = new ITGByteBuffer(); // buffer for incoming messages

	private final ObjectMapper jsonMapper;

	protected SuperLightSystem()
	{
		this(null,null,null);
	}
	
	protected SuperLightSystem(BundleContext bctxt, NetLinxDevice nd, Properties props) {
		super(bctxt,nd,props);
		jsonMapper = new ObjectMapper();
		virtual = NetLinxUtil.createVirtualDevice(props);
	}

	@Override
	public IPropertyManager getPropertyManager(){
		if(propertyManager==null){
			propertyManager = new PropertyManager(this,bctxt);
		}
		return propertyManager;
	}


	/**
	 * Called to return the command queue from commManager.
	 */
	public ICommManagerQueue getQueue() {
		return getCommManager().getQueue();
	}

	/**
	 * Used by protocol to adjust the panel level by a number of logical steps of the device range.
	 * @param Pgain
	 * @param currentValue
	 * @param logicalStep the number of device steps to move
	 * @return the adjusted value scaled to the panel range
	 */
	public final double adjustLevel(int Pgain, double currentValue, int logicalStep) {
		Range range = new Range(adjustMin, adjustMax, adjustStep, logger);
		// The currentValue argument is overwritten and never read; the starting point comes from
		// panelRange.
		currentValue = range.getScaledValue(panelRange); // current value for channel scaled from panel range

		int test = range.getPosition(currentValue);
		range.setCurrentValue(range.getValue(test + logicalStep)); // change value according to step logic
		return  panelRange.getScaledValue(range);
	}

	/**
	 * Called to enQueue this msg to the current queue.
	 * 
	 * @param msg The bytes to send to device.
	 */
	@Override
	public void enQueue(final byte[] msg) 
		{
		enQueue(new Message(msg));
		}
	

	/**
	 * 
	 * @param msg
	 */
	public void enQueue(final IMessage msg) {
		enQueue(msg,PRIORITY_MID);
	}

	/**
	 * Called to enQueue this msg to the current queue with the specified priority.
	 * 
	 * @param msg The message to send to the device.
	 * @param priority The priority of the msg to use.
	 */
	public void enQueue(final IMessage msg,final int priority) {
		getQueue().enQueue(msg, priority);
	}

	/**
	 * Called to get the CommManager.
	 */
	@Override
	public CommManager getCommManager() {
		// Created lazily on first use with communication type 6 and 60000 ms (one minute) dequeue
		// and heartbeat times. Every comm-related accessor goes through here.
		if(commManager ==null){
			commManager = new CommManager(this,getNetLinxDevice());
			commManager.setCommunicationType(SSLSOCKET_CONNECTION);
			commManager.setDeQueueTime(TIME_MINUTES_1);
			commManager.setHeartBeatTime(TIME_MINUTES_1);
		}
		return commManager;
	}

	@Override
	public void setCommunicationType() {
		// Must match the type set when the manager is created.
		getCommManager().setCommunicationType(SSLSOCKET_CONNECTION);
	}

	@Override
	public void onResponseTimerExpiredCallBack() {
		getCommManager().onResponseTimerExpired();
	}

	public String getFWVersion() {
		return firmware;
	}

	@Override
	public IInitializeModule getInitializeModule() {
		return initializeModule;
	}

	/**
	 * Handles an incoming NetLinx data event by passing it to the comm manager.
	 * 
	 * @param evt The incoming Event with the target DPS.
	 */
	public void handleDataEvent(Event evt) {
		if(getDebugState()>=INFO)
			log(INFO,"handleDataEvent("+evt+")");
		getCommManager().handleDataEvent(evt);
	}

	@Override
	public void handleErrorEvent(int nErr) {
		logger.info("handleErrorEvent("+nErr+")");
		getCommManager().handleErrorEvent(nErr);
	}

	@Override
	public void handleIncomingData(Object obj) {
		// Incoming data is ignored until the module is initialized. Nothing is processed past this
		// check.
		if (getInitializeModule().isNotModuleInitialized()) // check to see if we are going to initialize the module or not
			{
			return;
			}
	}

	@Override
	public void handleIncomingData(int byteCount, byte[] bytes) {
		if (getInitializeModule().isNotModuleInitialized()) // check to see if we are going to initialize the module or not
			{
			return;
			}	
	}

	@Override
	public void handleIncomingData(Object data, Object source) {
		if (getInitializeModule().isNotModuleInitialized()) // check to see if we are going to initialize the module or not
			{
			return;
			}
	}

	/**
	 * Records the outage so that the next online event can log that the reconnection succeeded.
	 */
	@Override
	public void handleOfflineEvent() {
		getCommManager().handleOfflineEvent();
		getCommManager().startReconnectTimer();
		setPreviouslyOffline(true);			
	}

	@Override
	public void handleOnlineEvent() {
		getCommManager().handleOnlineEvent();
		// Logged only after a real outage, not on the first connection.
		if(isPreviouslyOffline()){
			setPreviouslyOffline(false);
			logger.error("reconnection successful");
		}
	}

	@Override
	public void heartbeatEvent() {} // not used


	@Override
	public boolean isDataInitialized() {
		return getCommManager().isDataInitialized();
	}

	public boolean isDequeOnReply() {
		return getCommManager().getQueue().isDeQueueOnReply();
	}

	@Override
	public boolean isDeviceOnLine() {
		getCommManager();
		return getCommManager().isDeviceOnLine();
	}

	private int deviceID = 0;
	public int getDeviceID() {
		return deviceID;
	}
	
	protected void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	public boolean isIPControlled() {
		return getCommManager().isIPControlled();
	}

	public boolean notDeviceOnLine() {
		return !isDeviceOnLine();
	}

	public boolean notDataInitialized() {
		return !isDataInitialized();
	}
	
	
	
	public boolean isSSH() {
		return getCommManager().isSSH();
	}

	@Override
	public void pollEvent() {}

	@Override
	public void refresh() {
		getCommManager().refresh();
	}

	@Override
	public void reinitialize() 
	{
		// Order matters: comm state, the receive buffer and subclass data are reset before the
		// superclass reinitializes, and the queue is flushed before the connection is reopened, so
		// stale commands are not sent on the new link.
		getCommManager().reinitialize();
		sbRxMsg.clear();
		resetData();
		super.reinitialize();
		getQueue().clearQueue();
		getCommManager().intitializeConnection(isSSH());
	}
	
	
	public void setAdjustMax(double value) {
		adjustMax = value;
	}

	public void setAdjustMin(double value) {
		adjustMin = value;
	}

	public void setAdjustStep(double value) {
		adjustStep = value;
	}

	@Override
	public void setCommPort() {
		logger.itgLog(3,"setCommPort()");		
		String sBaud  = getProperty("Baud_Rate");
		// Port settings are the configured baud rate followed by the parity, data, stop and mode
		// suffix, for example "9600" plus ",N,8,1 485 DISABLE".
		getCommManager().setBaud(getCommManager().getNetLinxDevice(),sBaud + getCommPortString());
	}


	@Override
	public void setDataInitialized(boolean state) {
		// Data cannot be initialized while the device is offline, so it is forced online first.
		if (state && notDeviceOnLine())
			setDeviceOnLine(state);		
		getCommManager().setDataInitializedState(state);		
	}

	public void setDeQueueTime(long millisec) {
		getCommManager().setDeQueueTime(millisec);
		}

	@Override
	public void setDeviceOnLine(boolean state) {
		// Login is sent only on the transition from offline to online, not on every call with
		// true.
		if (state && !isDeviceOnLine())
			getCommand().sendLogin();
		
		getCommManager().setOnlineState(state);
		if (state)
			getCommManager().startPolling();
		else
			{
			getCommManager().stopPolling();
			setDataInitialized(state);
			}
	}

	@Override
	public void setFWVersion(String firmWareVersion) {
		firmware = firmWareVersion;
	}

	public void setMainClassModule(IITG_Module module) 
	{
		_module = module;
	}
	
	private static IITG_Module _module;
	

	/**
	 * Called to create a virtual or disabled device for a module that 
	 * the module needs internally to execute commands.
	 * 
	 * @param sDPS The new DPS for this internal netLinx device.
	 */
	private NetLinxDevice createVirtualDevice(String sDPS) {
		NetLinxDevice dev = null;
		try
			{
			DPS dps = new DPS(sDPS);
			dev = new NetLinxDevice(dps,true);
			}
		catch(RuntimeException e)
			{ 
			log(ERROR, "unhandled exception: createTheNetLinxDevice: DPS (" + sDPS + ") error: " + e.getMessage()); 
			}
		return dev;
	}

	/**
	 * Called to find the next footer in this ITGByteBuffer
	 * 
	 * @param currentPoint
	 * @param tempBuffer
	 * @return
	 */
	private int findNextFooter(CheckPoint currentPoint, ITGByteBuffer tempBuffer) {
		// Returns Integer.MIN_VALUE when there is no checkpoint or footer, so callers' "> -1"
		// tests treat it the same as "not found".
		int pos = Integer.MIN_VALUE;
		if(currentPoint==null || currentPoint.footer == null)
			return pos;
		pos = tempBuffer.indexof(currentPoint.footer.toByteArray());
		if(pos > -1)
			return pos;
		return pos;
		}
	
	
	
	private int findNextHeader(CheckPoint currentPoint, ITGByteBuffer tempBuffer) {
		int pos = Integer.MIN_VALUE;
		if(currentPoint==null || currentPoint.header == null)
			return pos;
		pos = tempBuffer.indexof(currentPoint.header.toByteArray());
		if(pos > -1)
			return pos;
		return pos;
		}

	private boolean isPreviouslyOffline(){
		return previouslyOffline.get();
	}
	
	private void setPreviouslyOffline(boolean state){
		previouslyOffline.set(state);
	}

	protected void doAddNetLinxDeviceListeners() {
		getNetLinxDevice().addDataListener(this);
	}

	protected boolean doNetLinxDeviceInitialization() {
		// NetLinx port setup is needed only for a serial connection, not an IP connection.
		return !getCommManager().isIPControlled();
	}

	protected int getAdvancedIndex(final DPS dps) {
		return getCommManager().getAdvancedIndex(dps);
	}

	protected String getCommPortString() {
		return commPortString;
	}

	/**
	 * Returns the response timeout used by the comm manager.
	 * @return int the response timeout
	 */
	protected int getResponseTimeout() {
		return (int)getCommManager().getResponseTimeout();
	}

	protected String[] getValidRates() {
		return null;
	}

	@Override
	public IITGNetLinxDevice getVirtualDevice() {
		return virtual;
	}

	protected boolean isInDiagnosticMode() {
		return getCommManager().isInDiagnosticMode();
	}
	
	private IITGNetLinxDevice virtual = null;


	/**
	 * Called to parse what is left in the buffer.
	 *  
	 * @param currentPoint - Current check point to use in parsing.
	 * @return boolean - true to indicate processed, otherwise false.
	 */
	@SuppressWarnings("finally")
	protected boolean parseFooterOnly(CheckPoint currentPoint) {
		boolean success = false;
		try
			{
			ITGByteBuffer xmtBuf = new ITGByteBuffer(sbRxMsg.toByteArray());
			// Works on a copy of sbRxMsg, so the search indexes refer to the copy and both buffers
			// must be trimmed by the same amount.
			int endIndex = findNextFooter(currentPoint, xmtBuf);
			int offset = 0;
			while (endIndex > -1)
				{
				ITGByteBuffer sb = xmtBuf.substring(0, endIndex);
				
				success = true;
				parseResponse(sb);

				// Any parsed message with content counts as proof the device is reachable, so it
				// is marked online the first time a response arrives.
				if(sb.length()>0)
					if(! isDeviceOnLine())
						setDeviceOnLine(true);
				
				// Drops the parsed frame and its footer from the live receive buffer. Bytes after
				// the last footer stay there so a partial frame can be completed by later data.
				sbRxMsg.delete(0,offset + currentPoint.footer.length() + endIndex); // delete minus left over strings
				// Trims the working copy to match sbRxMsg, so the next footer search starts right
				// after the frame just handled.
				xmtBuf.delete(currentPoint.footer.length()+endIndex);
				offset = 0;
				endIndex =  findNextFooter(currentPoint,  xmtBuf);
				}
			}
		catch(Exception e)
			{
			logger.exception(e,"Exception in parseFooterOnly: " + e.getLocalizedMessage());
			}
		finally
			{
			if(success)
				resetResponse(); 			
			}
		return success;
	}
	
	/**
	 * Called to parse messages that contains both a header and a footer.
	 *  
	 * @param currentPoint - Current check point to use in parsing.
	 * @return boolean - true to indicate processed, otherwise false.
	 */
	@SuppressWarnings("finally")
	protected boolean parseHeaderAndFooter(CheckPoint currentPoint) {
		boolean success = false;
		try
			{
			ITGByteBuffer tmp = new ITGByteBuffer(sbRxMsg.toByteArray());
			int startIndex = findNextHeader(currentPoint,tmp);
			int endIndex = findNextFooter(currentPoint,tmp);
			int offset = 0;
			while ((startIndex > -1) && (endIndex > -1))
				{
				// Bytes before the header are discarded and counted in offset, so the later delete
				// on sbRxMsg removes them together with the message. For example, 3 junk bytes
				// followed by a 10-byte frame with a 2-byte footer delete 3+2+10 = 15 bytes.
				if (startIndex > 0) // remove leading unwanted characters to next valid message
					{
					tmp.delete(0,startIndex);
					offset += startIndex;
					startIndex = findNextHeader(currentPoint, tmp);  // find next set of markers to check against
					endIndex = findNextFooter(currentPoint, tmp);
					}
				if ((startIndex > -1) && (endIndex > -1))
					{
					// The message body lies between the end of the header and the footer, with
					// both markers excluded. It assumes the footer comes after the header; a stray
					// footer before the header gives a range that is empty or reversed.
					ITGByteBuffer sb = tmp.substring(currentPoint.header.length(),endIndex);					
					success = true;
					parseResponse(sb);

					if(sb.length()>0)
						if(! isDeviceOnLine())
							setDeviceOnLine(true);

					tmp.delete(0,currentPoint.footer.length() + endIndex);
					// offset holds the junk bytes already stripped from tmp but still present in
					// sbRxMsg.
					sbRxMsg.delete(0,offset+currentPoint.footer.length()+endIndex); //delete completed message
					offset = 0;
					startIndex = findNextHeader(currentPoint, tmp);
					endIndex = findNextFooter(currentPoint, tmp);
					}
				}
			}
		catch(Exception e)
			{
			logger.exception(e,"Exception in parseHeaderAndFooter: " + e.getLocalizedMessage());
			}
		finally
			{
			if(success)
				resetResponse();		
			}
		return success;
	}

	/**
	 * Called to parse a message with no footer, just a header.
	 *  
	 * @param currentPoint - Current check point to use in parsing.
	 * @return boolean - true to indicate processed, otherwise false.
	 */
	@SuppressWarnings("finally")
	protected boolean parseHeaderOnly(CheckPoint currentPoint){
		boolean success = false;
		try
			{
			ITGByteBuffer tmp = new ITGByteBuffer(sbRxMsg.toByteArray());
			int startIndex = findNextHeader(currentPoint, tmp);
			int offset = 0;
			while (startIndex >-1)
				{
				if (startIndex >= 0)
					{
					// Strips the header and everything before it, so the message runs from here to
					// the next header, or to the end of the buffer if no other header is found.
					tmp.delete(0,currentPoint.header.length() + startIndex);
					offset += currentPoint.header.length() + startIndex;
					}
				startIndex = findNextHeader(currentPoint,tmp);
				if(startIndex<0)
					startIndex = tmp.length();
				success = true;
				// With no further header, the message is everything left, so an incomplete
				// trailing message is still parsed and removed.
				ITGByteBuffer sb = tmp.substring(0,startIndex);
				parseResponse(sb);

				if(sb.length()>0)
					if(! isDeviceOnLine())
						setDeviceOnLine(true);
				
				tmp.delete(0,startIndex);
				sbRxMsg.delete(0,offset+ startIndex);
				// Ends the loop after one message, even when later headers remain in the buffer.
				startIndex = -1;
				offset = 0;
				}
			}				
			catch(Exception e)
				{
				logger.exception(e,"Exception in parseHeaderOnly: " + e.getLocalizedMessage());
				}
			finally {
				if(success)
					resetResponse(); 
				}
			return success;	
		}

	/**
	 * Called to parse a message with no footer or no header in the case of the Lutron system.
	 * 
	 * @param sb
	 */
	@SuppressWarnings("finally")
	protected void parseMixedData(final ITGByteBuffer sb) {
		boolean success = false;
		try
			{
			// success is set before parsing, so resetResponse runs even if parseResponse throws.
			success = true;
			parseResponse(sb);
			sbRxMsg.clear();
			}
		catch(Exception e)
			{
			logger.exception(e,"Exception in parseMixedData: " + e.getLocalizedMessage());
			getDebugState();
			}
		finally
			{
			if(success)
				resetResponse(); 			
			}
	}

	protected abstract void resetData();

	/**
	 * Called after a successful parse. It stops the response timer, clears the timeout count and
	 * unlocks the queue so the next command can be sent.
	 */
	protected void resetResponse() {
		getCommManager().killResponseTimer();
		getCommManager().setTimeoutCount(0);
		getCommManager().lockQueue(false);
	}

	protected void resetResponseTimeout() {
		// Restores the default response timeout of 5000 ms.
		getCommManager().setResponseTimeout(TIME_SECONDS_5);
	}

	@Override
	public void sendCommandFeedback(String txt, AdvancedEvent advET, int zone) 
	{
		getCommManager().sendCommandFeedback(txt, advET, zone,(NetLinxDevice)null);
	}
	
	public void sendCommandFeedback(String txt, AdvancedEvent advET, int zone, DPS dps) 
		{
		getCommManager().sendCommandFeedback(txt, advET, zone,dps);
		}


	/**
	 * @param commPortString The commPortString to set.
	 */
	protected void setCommPortString(String commPortString) {
		this.commPortString = commPortString;
	}

	protected void setDefaultRate(int rate) {
	}

	protected void setDequeOnReply(boolean state) {
		getQueue().setDeQueueOnReply(state);
	}

	protected void setHardwareHandshake(boolean state) {
		getCommManager().setHardwareHandshake(getCommManager().getNetLinxDevice(),state);
	}
	
	@Override
	public void sendChannelFeedback(int nChan, boolean bValue, AdvancedEvent advET, int zone) {
		getCommManager().sendChannelFeedback(nChan, bValue,advET, zone,(NetLinxDevice)null);		
	}


	protected void setInitializeModule(IInitializeModule intializeModule) {
		this.initializeModule = intializeModule;
	}

	protected void setResponseTimeout(int responseTimeout) {
		getCommManager().setResponseTimeout(responseTimeout);
	}

	protected void setValidRates(String[] rates) {
		getCommManager().setValidBaudRates(rates);
	}
	
	private Map propertiesDuringInitializationMap = null;
	
	/**
	 * True once getPropertiesDuringInitialization has created the map.
	 */
	protected boolean isPropertiesDuringInitialization(){
		if(propertiesDuringInitializationMap!=null)
		return true;
		else return false;
	}
	
	protected Map getPropertiesDuringInitialization() {
		// A LinkedHashMap keeps properties in the order they were added.
		if(propertiesDuringInitializationMap==null){
			propertiesDuringInitializationMap = new LinkedHashMap();
		}
		return propertiesDuringInitializationMap;
	}

	/* (non-Javadoc)
	 * @see com.evvato.itgCommon.moduleCommon.IITG_Module#getBundleContext()
	 */
	@Override
	public BundleContext getBundleContext() {
		return super.bctxt;
	}

	/* (non-Javadoc)
	 * @see com.evvato.itgCommon.moduleCommon.IITG_Module#rootlogger()
	 */
	@Override
	public IITGLogger rootlogger() {
		return logger;
	}

	/* (non-Javadoc)
	 * @see com.evvato.itgCommon.moduleCommon.IITG_Module#getModuleNetLinxDevice()
	 */
	@Override
	public NetLinxDevice getModuleNetLinxDevice() {
		return super.getNetLinxDevice();
	}

	/* (non-Javadoc)
	 * @see com.evvato.itgCommon.moduleCommon.IITG_Module#getModuleProperties()
	 */
	@Override
	public Properties getModuleProperties() {
		return super.getProperties();
	}

	/**
	 * Setup the feedback range from the panel
	 * You can never adjust the range in code.
	 * You need to keep this range for using with the adjustLevel method.
	 * 
	 * @return Range The feedback range to use for calculating the position.
	 */
	@Override
	public Range getPanelRange() {
		// Created lazily as 0..255 with step 1. adjustLevel reads panelRange directly, so this
		// getter must have run first.
		if (panelRange == null)
			{
			panelRange = new Range(0.0,255.0, 1.0, logger);
			}
		return panelRange;
	}

	/**
	 * Command format is NAME-params, with an optional leading "?" marking a query. Null or empty
	 * commands, and DPS values that are not in the advanced list (index 0 or below), are ignored.
	 * STATUS is not passed to the subclass.
	 */
	@Override
	public void handleCommandEvent(Event evt, String cmd) {
		
		if(evt==null)
			return;
		
		if(cmd==null || cmd.length()==0){
			return;
		}
		
		logger.info("handleCommandEvent(" + cmd + "): " + evt.getDPS());
		
		try {
			int nIndex = this.getAdvancedIndex(evt.getDPS());
			// if not in the list- don't handle it
			if (nIndex>0)
				{
				String cmdStr = "";
				String[] temp = StringUtils.split(cmd,"-");
				
				if(temp!=null && temp.length>0){
					cmdStr = temp[0];
				}else
					cmdStr= cmd;
				
				boolean Q = false;
				if(cmdStr.startsWith("?"))
					{
					Q = true;					
					cmdStr = cmdStr.substring(1);
					}
				
				if (!cmdStr.equalsIgnoreCase("STATUS"))
					{
					String[] params = null;
					if(temp!=null && temp.length>1){
						// Parameters after the first "-" are split as CSV, with double quotes
						// grouping values that contain commas.
						ArrayList x = CommandProtocol.parseCSVValue('"',cmd.substring(cmd.indexOf("-")+1));
						if(x!=null && x.isEmpty()==false){
							params = (String[])x.toArray(new String[x.size()]);	
						}
					}
					
					// Falls back to the superclass when the subclass does not handle the command.
					if(!handleCommandEvent(nIndex, evt, cmdStr,params, Q))
						{
						super.handleCommandEvent(evt, cmd);
						}
					}
				}
		} catch (Exception e) 
			{
			logger.exception(e, "Exception in handleCommandEvent: ");
			}
		
		}
	

	/**
	 * return true if this command was handled by this method and no futher action is needed
	 * 
	 * @param nIndex
	 * @param evt
	 * @param cmd
	 * @param params
	 * @param Q
	 * @return
	 */
	protected abstract boolean handleCommandEvent(int nIndex,Event evt, String cmd,String[] params, boolean Q);

	/**
	 * Hook for initializing components that need a reference to the module.
	 * @param comps the abstraction instance of the module using this component
	 */
	protected void initializeSuperComponents(Module comps){
		logger.debug("initializeSuperComponents called..");
	}

	@Override
	public ObjectMapper getJsonMapper() {
		return jsonMapper;
	}
}
