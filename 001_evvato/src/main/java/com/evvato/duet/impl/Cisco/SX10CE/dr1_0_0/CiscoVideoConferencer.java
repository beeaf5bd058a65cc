/*
 * Drives a video conferencing codec from a NetLinx master. It answers the device's login and
 * password prompts, sends commands through a command object, and passes line-feed-delimited
 * replies to a response parser once login is complete. It owns fixed sets of provider components
 * (phonebook, dialer, video conferencer, volume, camera, menu, source select, power), which are
 * built once in initializeModuleComponents. Nearly every interface method forwards to component 1
 * of its kind, and logs and returns a sentinel when that component is missing. Setup is deferred:
 * the BundleContext constructor hands this to an InitalizeModule, which later calls
 * callbackInitModule. Until the module-initialized flag is set, refresh and resetData do nothing
 * and reinitialize only records the request.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.common.util.initModule.IInitalizeModule;
import com.evvato.common.util.initModule.InitalizeModule;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.duet.callinfo.ICallInfo;
import com.evvato.duet.callinfo.IDailerCompCallInfo;
import com.evvato.duet.callinfo.impl.CallInfo;
import com.evvato.duet.callinfo.impl.PBCallInfoImpl;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.component.ICameraComponent;
import com.evvato.duet.devicesdk.component.IDialerComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPhonebookComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.IVideoConferencerComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DialerStatus;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.PhonebookRecord;
import com.evvato.duet.devicesdk.type.PhonebookSearchRequest;
import com.evvato.duet.devicesdk.type.PhonebookSearchSet;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;
import com.evvato.duet.rpm_phonebook.IPhonebookConstants;
import com.evvato.duet.rpm_phonebook.impl.IPBQueueRequests;
import com.evvato.duet.rpm_phonebook.impl.IPBStatusChannelUpdate;
import com.evvato.duet.rpm_phonebook.impl.IRPMPhonebook;
import com.evvato.duet.rpm_phonebook.impl.PBQueueRequests;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.Range;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.osgi.framework.BundleContext;

/**
 * NetLinx integration for Cisco VideoConferencer/Phone
 */
@SuppressWarnings("unchecked")
public class CiscoVideoConferencer extends SuperVideoConferencer implements ICiscoVideoConferencer,
	ICallInfo, IPBQueueRequests, IPBStatusChannelUpdate, IInitalizeModule
{
	/**
	 * Target scale for getPanelValue: device values are mapped onto 0 to 255 in steps of 1.
	 */
	public Range panelRange = new Range(0D, 255D, 1D);

	/**
	 * Created by initCommandResponse, which the no-argument constructor and initalizeModule both
	 * call. On the BundleContext path these stay null until initalizeModule runs, so
	 * heartbeatEvent, handleIncomingData and the query methods need that step to have happened
	 * first.
	 */
	public CiscoSX10Command command = null;
	public CiscoSX10Response response = null;

	// Provider interface vectors
	private Vector PhonebookComponents   = new Vector(1);
	/**
	 * Holds seven dialers. getCallID, getCallIdIndex, getDialer and DisconnectAll scan this vector
	 * directly, and report positions as 1-based indexes that match the component numbers given at
	 * construction.
	 */
	private Vector DialerComponents   = new Vector(1);
	/**
	 * Each provider vector is empty until initializeModuleComponents fills it. Until then every
	 * get...Component call returns null and every forwarding method logs that the component does
	 * not exist.
	 */
	private Vector VideoConferencerComponents   = new Vector(1);
	private Vector VolumeComponents   = new Vector(1);
	private Vector CameraComponents   = new Vector(1);
	private Vector MenuComponents   = new Vector(1);
	private Vector SourceSelectComponents   = new Vector(1);
	private Vector PowerComponents   = new Vector(1);

	/**
	 * Set when the first "OK" arrives after the login prompt, and cleared on a new login prompt or
	 * by resetData. Over TCP/IP it gates the heartbeat version query, and it gates whether
	 * incoming text reaches the parser at all.
	 */
	public boolean bLogin = false;
	/**
	 * Delimiter checkpoint passed to parseFooterOnly. getCheckPoint creates it with a single
	 * line-feed footer byte.
	 */
	private CheckPoint point = null;

	// Protocol Specific Online feedback channels
	final static int STARTSTOP_PRESENTATION = 301;
	/**
	 * Acts only on a press. handleChannelEvent has no release case for it, unlike
	 * STARTSTOP_PRESENTATION.
	 */
	private final static int CYCLE_STARTSTOP_PRESENTATION = 302;
	/**
	 * Package-visible. A press turns do-not-disturb on and a release turns it off, so the channel
	 * tracks a held button.
	 */
	final static int DO_NOT_DISTURB = 303;
	/**
	 * Like CYCLE_STARTSTOP_PRESENTATION, this toggles on press only and ignores the release.
	 */
	private final static int CYCLE_DONOTDISTURB = 304;

	// Function keys on the IP phone
	private final static int F1_CHANNEL = 305;
	private final static int F2_CHANNEL = 306;
	private final static int F3_CHANNEL = 307;
	private final static int F4_CHANNEL = 308;
	private final static int F5_CHANNEL = 309;

	// Property key for the manual dial speed
	static final String DIALSPEED = "ManualDialSpeed";

	/**
	 * Created on first use by logger(). Never read it directly.
	 */
	private ITGLogger _logger = null;

	/**
	 * Wraps the superclass logger, with this module as context. It is built lazily, so any method
	 * can log even before initalizeModule runs.
	 */
	private ITGLogger logger(){

		if(_logger == null){
			_logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
		}
		return _logger;
	}

	/**
	 * Built lazily by getCallInfo. Every call-info delegate at the end of the class goes through
	 * that getter, so they all share one PBCallInfoImpl.
	 */
	private PBCallInfoImpl _callInfo = null;

	/**
	 * Feedback channel that reflects m_bSendInput. SENDGRAPHICS_CH does the same for
	 * m_bSendGraphics.
	 */
	private static final int SENDINPUT_CH = 330;
	private static final int SENDGRAPHICS_CH = 331;


	/**
	 * Last states reported on the two feedback channels. Feedback is sent only when a value
	 * changes, and updateSendInput and updateSendGraphics keep at most one of them true.
	 */
	private boolean m_bSendInput = false;
	private boolean m_bSendGraphics = false;

	/**
	 * Built lazily by getQPBRequests. It receives this module, so queued requests come back
	 * through executeRequest.
	 */
	private IPBQueueRequests _pbQueueRequests = null;

	/**
	 * Set only by the BundleContext constructor. It holds this module and the value 5000, and it
	 * triggers setup through callbackInitModule.
	 */
	private InitalizeModule _initalizeModule;

	/**
	 * Constructor
	 */
	public CiscoVideoConferencer()
	{
		// Only the command and response objects are made here. No components are built and the
		// initialized flag is not set, so refresh and resetData return at once for an instance
		// made this way.
		initCommandResponse();
	}

	public CiscoVideoConferencer(BundleContext bctxt, NetLinxDevice nd, Properties props)
	{
		// The superclass must be built before the InitalizeModule receives this, because setup
		// later calls superclass methods such as getProperties and setDefaultRate.
		super(bctxt, nd, props);
		_initalizeModule = new InitalizeModule(this, 5000);
	}

	/**
	 * Order matters here. Module properties and comm defaults go to the superclass first. Then
	 * fresh command and response objects are created. The components come last, and
	 * initializeModuleComponents sets the initialized flag as its final step.
	 */
	private void initalizeModule(){

		if(getDebugState() >= INFO) {
			logger().itgLog(3, "CiscoVideoConferencer():initalizeModule called");
		}

		// Set Module Specific static member variables for Super Types
		setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");

		// Set firmware version string
		setFWVersion("0.0.1");

		// Set supported legacy rates and comm parameters
		String[] validRates = {"115200"};
		// 115200 is the only rate listed as valid. The default rate below is taken from the
		// Baud_Rate property and may differ from it.
		setValidRates(validRates);

		// Initialize Module Superclass Component Interfaces
		super.initializeSuperComponents(this);

		// Set Default for serial
		if(getProperties() != null && getProperties().containsKey("Baud_Rate")){
			// A numeric Baud_Rate is used as given, so "9600" yields 9600. A value that does not
			// parse, such as "fast", throws NumberFormatException and falls back to 115200, as
			// does a missing property.
			try {
				setDefaultRate(Integer.parseInt(getProperties().getProperty("Baud_Rate")));
			} catch (Exception e){
				setDefaultRate(115200);
			}
		} else {
			setDefaultRate(115200);
		}
		// Serial framing appended to the rate: no parity, 8 data bits, 1 stop bit, followed by the
		// port option text.
		setCommPortString(",N,8,1 485 DISABLE");

		// Attempt to set default IP Address
		if(getProperties() != null && getProperties().containsKey("IP-Address")){
			try {
				// A non-empty IP-Address property is used with port 23. An empty string, a missing
				// property or any exception while reading it all fall back to the fixed default
				// address, also on port 23.
				String ip = getProperties().getProperty("IP-Address");
				// Comparing to "" ignoring case is just an emptiness check. A value of only spaces
				// is not empty and is passed through unchanged.
				if(!ip.equalsIgnoreCase("")){
					setDefaultIPAddress(ip, 23);
				} else {
					// If the property is equal to empty string then
					// fall back to the default address
					setDefaultIPAddress("9.9.9.9", 23);
				}
			} catch (Exception e){
				setDefaultIPAddress("9.9.9.9", 23);
			}
		} else {
			setDefaultIPAddress("9.9.9.9", 23);
		}

		// Replaces any command and response objects left by the no-argument constructor, so each
		// setup starts with new protocol objects bound to this module.
		initCommandResponse();

		// Initialize Module Components & Properties
		initializeModuleComponents();
	}

	/**
	 * Initialize Cisco Protocol Command/Response Objects
	 */
	private void initCommandResponse(){

		// Cisco Protocol Command/Response Objects
		command = new CiscoSX10Command(this);
		// Both objects hold a reference to this module, so they can reach its methods and fields,
		// such as bLogin.
		response = new CiscoSX10Response(this);
	}

	/**
	 * handleHeartbeat
	 */
	public void heartbeatEvent(){

		// Called on each heartbeat tick. It sends a version query as a communications test and
		// then lets phonebook component 1 run its own heartbeat.
		if(getDebugState() >= INFO){
			logger().itgLog(3,"heartbeatEvent() called");
		}
		try {
			// Over serial the query goes out on every tick. Over TCP/IP it waits until bLogin is
			// true, so no command is sent while the login exchange is still under way.
			if(!isIPControlled()){
				// Issue Communications Tests over RS232
				command.VERSION();
			} else {
				if(bLogin){
					// Issue Communications Tests over TCPIP
					command.VERSION();
				}
			}
			// Before the components exist this returns null and the phonebook heartbeat is
			// skipped. The cast and the call sit inside the try, so an exception here is logged
			// rather than thrown.
			CiscoPhonebookComponentImpl comp = (CiscoPhonebookComponentImpl)this.getPhonebookComponent(1);
			if(comp != null){
				comp.heartbeatEvent();
			}
		} catch(Exception e){
			// Any failure is logged at level 1. The stack trace is printed only at INFO debug
			// level or higher.
			logger().itgLog(1, new StringBuffer("Exception in heartbeatEvent: ").append(e.toString()).toString());
			if(getDebugState() >= INFO){
				e.printStackTrace();
			}
		}
	}

	public void handleOnlineEvent() {

		// Adds nothing to the superclass online handling.
		super.handleOnlineEvent();
	}

	/**
	 * handlePollEvent
	 */
	public void pollEvent(){

		// Polling only logs. Periodic traffic comes from heartbeatEvent instead.
		if(getDebugState() >= INFO){
			logger().itgLog(3,"pollEvent() called");
		}
	}

	/**
	 * refresh
	 */
	public void refresh(){

		// Nothing is refreshed before initialization, because the component vectors are still
		// empty and the superclass feedback should not run ahead of them.
		if(!this.isModuleInitalized()){
			return;
		}

		// Update Feedback
		super.refresh();

		// Superclass feedback is refreshed before the components below refresh their own state.
		if(getDebugState() >= INFO){
			logger().itgLog(3,"refresh() called");
		}
		// Each vector is walked from its last element to its first. The kinds are refreshed in
		// this order: phonebook, dialer, video conferencer, volume, menu, camera, source select,
		// power.
		for(int i = PhonebookComponents.size() - 1; i >= 0; --i){
			CiscoPhonebookComponentImpl component = (CiscoPhonebookComponentImpl) PhonebookComponents.get(i);
			component.refresh();
		}
		for(int i = DialerComponents.size() - 1; i >= 0; --i){
			CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) DialerComponents.get(i);
			component.refresh();
		}
		for(int i = VideoConferencerComponents.size() - 1; i >= 0; --i){
			CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) VideoConferencerComponents.get(i);
			component.refresh();
		}
		for(int i = VolumeComponents.size() - 1; i >= 0; --i){
			CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl) VolumeComponents.get(i);
			component.refresh();
		}
		for(int i = MenuComponents.size() - 1; i >= 0; --i){
			CiscoMenuComponentImpl component = (CiscoMenuComponentImpl) MenuComponents.get(i);
			component.refresh();
		}
		for(int i = CameraComponents.size() - 1; i >= 0; --i){
			CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) CameraComponents.get(i);
			component.refresh();
		}
		for(int i = SourceSelectComponents.size() - 1; i >= 0; --i){
			CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) SourceSelectComponents.get(i);
			component.refresh();
		}
		for(int i = PowerComponents.size() - 1; i >= 0; --i){
			CiscoPowerComponentImpl component = (CiscoPowerComponentImpl) PowerComponents.get(i);
			component.refresh();
		}
	}

	/**
	 * reinitialize
	 */
	public void reinitialize(){

		// Before initialization the request is only recorded. initializeModuleComponents checks
		// the flag after setting the initialized flag and calls this method again, and the call
		// then reaches the superclass.
		if(!this.isModuleInitalized()){
			// Save Reinit Status until all calls to initializeModuleComponents is complete
			this.setReinitRequested(true);
			return;
		}

		// Reinitialize Module & Super Classes
		super.reinitialize();
	}

	/**
	 * resetData
	 */
	public void resetData(){

		// Returns before initialization, so bLogin and the components are left alone in that
		// state.
		if(!this.isModuleInitalized()){
			return;
		}

		if(getDebugState() >= INFO){
			logger().itgLog(3,"resetData() called");
		}

		// Reset all Module Level Variables
		rpmPBSearch = false;
		// Clearing bLogin means the next "OK" from the device repeats the whole post-login
		// sequence: setting the output terminal and sending an immediate heartbeat.
		bLogin = false;

		// Reset all Local Components
		for(int i = PhonebookComponents.size() - 1; i >= 0; --i){
			// Each component is reinitialized, last index first. Here the camera components run
			// before the menu components, which is the reverse of the order used in refresh.
			CiscoPhonebookComponentImpl component = (CiscoPhonebookComponentImpl) PhonebookComponents.get(i);
			component.reinitialize();
		}
		for(int i = DialerComponents.size() - 1; i >= 0; --i){
			CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) DialerComponents.get(i);
			component.reinitialize();
		}
		for(int i = VideoConferencerComponents.size() - 1; i >= 0; --i){
			CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) VideoConferencerComponents.get(i);
			component.reinitialize();
		}
		for(int i = VolumeComponents.size() - 1; i >= 0; --i){
			CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl) VolumeComponents.get(i);
			component.reinitialize();
		}
		for(int i = CameraComponents.size() - 1; i >= 0; --i){
			CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) CameraComponents.get(i);
			component.reinitialize();
		}
		for(int i = MenuComponents.size() - 1; i >= 0; --i){
			CiscoMenuComponentImpl component = (CiscoMenuComponentImpl) MenuComponents.get(i);
			component.reinitialize();
		}
		for(int i = SourceSelectComponents.size() - 1; i >= 0; --i){
			CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) SourceSelectComponents.get(i);
			component.reinitialize();
		}
		for(int i = PowerComponents.size() - 1; i >= 0; --i){
			CiscoPowerComponentImpl component = (CiscoPowerComponentImpl) PowerComponents.get(i);
			component.reinitialize();
		}
	}

	/**
	 * Initializes the module properties and the provider components.
	 */
	public void initializeModuleComponents(){

		// Makes sure the line-feed checkpoint exists before any component is created, since
		// handleIncomingData passes it to parseFooterOnly once login completes.
		this.getCheckPoint();

		if(getDebugState() >= INFO) {
			logger().itgLog(3,"initialize() called");
		}

		// These defaults go straight to super.setProperty, so the override in this class does not
		// run for them. The camera limits and phonebook search limit it would copy are not applied
		// by these calls; the phonebook components do not exist yet at this point anyway.
		super.setProperty("User_Name", "admin");
		super.setProperty("FILTER_CORP_FOLDER","false");

		super.setProperty("PAN_MAX", "14848");
		super.setProperty("PAN_MIN", "4096");
		super.setProperty("TILT_MAX", "45056");
		super.setProperty("TILT_MIN", "4096");
		super.setProperty("ZOOM_MAX", "50176");
		super.setProperty("ZOOM_MIN", "4096");
		super.setProperty("FOCUS_MAX", "1980");
		super.setProperty("FOCUS_MIN", "64");
		super.setProperty("PB_SEARCH_LIMIT", "350");

		// Create Arrays of Provider Components

		logger().itgLog(3,"Initializing PhonebookComponents...");
		// Components are appended, never cleared, and numbered from 1 in creation order. The
		// counts are 2 phonebooks, 7 dialers, 1 video conferencer, 1 volume, 2 cameras, 7 menus, 9
		// source selects and 1 power. A second call would add another full set behind the first,
		// while the getters keep returning the first set.
		for(int x = 0; x < 2; ++x){
			PhonebookComponents.add(new CiscoPhonebookComponentImpl(this, x + 1));
		}
		logger().itgLog(3,"Initializing DialerComponents...");
		for(int x = 0; x < 7; ++x){
			DialerComponents.add(new CiscoDialerComponentImpl(this, x + 1));
		}
		logger().itgLog(3,"Initializing VideoConferencerComponents...");
		for(int x = 0; x < 1; ++x){
			VideoConferencerComponents.add(new CiscoVideoConferencerComponentImpl(this, x + 1));
		}
		logger().itgLog(3,"Initializing VolumeComponents...");
		for(int x = 0; x < 1; ++x){
			VolumeComponents.add(new CiscoVolumeComponentImpl(this, x + 1));
		}
		for(int x = 0; x < 2; ++x){
			CameraComponents.add(new CiscoCameraComponentImpl(this, x + 1));
		}
		logger().itgLog(3,"Initializing MenuComponents...");
		for(int x = 0; x < 7; ++x){
			MenuComponents.add(new CiscoMenuComponentImpl(this, x + 1));
		}
		logger().itgLog(3,"Initializing SourceSelectComponents...");
		for(int x = 0; x < 9; ++x){
			SourceSelectComponents.add(new CiscoSourceSelectComponentImpl(this, x + 1));
		}
		logger().itgLog(3,"Initializing PowerComponents...");
		for(int x = 0; x < 1; ++x){
			PowerComponents.add(new CiscoPowerComponentImpl(this, x + 1));
		}

		// Set Module Initalized Flag
		this.setModuleInitalized(true);
		if(this.isReinitRequested()){
			// This honours a reinitialize request that arrived before setup finished.
			this.reinitialize();
		}
	}

	/**
	 * Creates the checkpoint whose footer (line feed) delimits responses
	 */
	private void getCheckPoint(){

		// Built once. The single footer byte 10 (line feed) marks where each reply ends in the
		// accumulated text.
		if(point == null){
			point = new CheckPoint();
			point.footer = new ByteBuffer();
			point.footer.append(10); // 0x0a
		}
	}

	public void handleIncomingData(int bytesReceived, byte[] data)
	{
		try {
			// Null data, an empty array or a non-positive count is ignored. Only the first
			// bytesReceived bytes of data are used.
			if(data == null || data.length <= 0 || bytesReceived <= 0)
				return;

			// needed for aync messaging, include incomplete messages as response
			ByteBuffer responseBuffer = new ByteBuffer(data, 0, bytesReceived);

			if(getDebugState() >= DEBUG) {
				// Logged only at DEBUG level, because every received chunk passes through here.
				logger().itgLog(4, new StringBuffer("handleIncomingData(").append(responseBuffer.toString()).append(") called").toString());
			}

			// Check for login prompt and password prompt to respond accordingly
			if(responseBuffer.indexof("ogin:") != -1) {
				// Prompt checks look only at this chunk, so a prompt split across two reads is not
				// seen. Matching the substring "ogin:" catches the login prompt whatever case its
				// first letter has. bLogin is cleared so the following "OK" is treated as a new
				// login.
				bLogin = false;
				command.LOGIN();
			} else if (responseBuffer.indexof("Password:") != -1) {
				// Answers the password prompt. bLogin stays false until the device replies with
				// "OK".
				command.PASSWORD();
			} else if (responseBuffer.indexof("OK") != -1 && !bLogin) {
				// Only the first "OK" after a login prompt gets here, because later ones find
				// bLogin already true. bLogin is set before heartbeatEvent so that, over TCP/IP,
				// the heartbeat immediately sends its version query.
				bLogin = true;
				command.SET_OUTPUT_TERMINAL();
				heartbeatEvent();
			}

			if (bLogin) {
				// Text is buffered only while logged in, so prompt traffic never reaches the
				// parser. The chunk that carried the login "OK" is appended too, because bLogin
				// was set earlier in this same call. parseFooterOnly then works on the shared
				// buffer using the line-feed checkpoint.
				_sbRxMsg.append(responseBuffer.toString());
				parseFooterOnly(point);
			}
		} catch (Exception e){
			// Exceptions are logged with their localized message and not rethrown, so one bad
			// chunk does not stop later reads.
			logger().itgLog(1, new StringBuffer("Exception in handleIncomingData: ").append(e.getLocalizedMessage()).toString());
			if(getDebugState() >= DEBUG) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Both parseResponse overloads pass their input straight to the response object. This one logs
	 * the buffer first at INFO level.
	 */
	public void parseResponse(ByteBuffer responseBuffer){

		if(getDebugState() >= INFO){
			logger().itgLog(3,new StringBuffer("parseResponse(").append(responseBuffer).append(") called").toString());
		}

		response.parseResponse(responseBuffer);
	}

	public void parseResponse(ArrayList respList){

		response.parseResponse(respList);
	}

	/***** Phonebook Component Interface Implementation *****/

	public IPhonebookComponent getPhonebookComponent(int index){
		// Indexes are 1-based. Zero, negative values and values past the vector size all return
		// null, and before initialization every index does.
		if(index <= 0 || index > PhonebookComponents.size()) {
			return null;
		}
		return (CiscoPhonebookComponentImpl) PhonebookComponents.get(index - 1);
	}

	public int getPhonebookComponentCount(){
		return PhonebookComponents.size();
	}

	/**
	 * Component-level queries are answered by phonebook 1 only. Integer.MIN_VALUE is the sentinel
	 * when it is missing.
	 */
	public int getPhonebookComponentIndex(){
		CiscoPhonebookComponentImpl component = (CiscoPhonebookComponentImpl) this.getPhonebookComponent(1);
		if(component != null){
			return component.getPhonebookComponentIndex();
		}
		logger().itgLog(1,"PhonebookComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public int getPhonebookCapacity(){
		CiscoPhonebookComponentImpl component = (CiscoPhonebookComponentImpl) this.getPhonebookComponent(1);
		if(component != null){
			return component.getPhonebookCapacity();
		}
		logger().itgLog(1,"PhonebookComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	/**
	 * Returns an empty handle, not null, when no phonebook component exists.
	 */
	public String searchDB(PhonebookSearchRequest sr){
		CiscoPhonebookComponentImpl component = (CiscoPhonebookComponentImpl) this.getPhonebookComponent(1);
		if(component != null){
			return component.searchDB(sr);
		}
		logger().itgLog(1,"PhonebookComponent does not exist.");
		return "";
	}

	public void closeSearchDB(String searchHandle){
		CiscoPhonebookComponentImpl component = (CiscoPhonebookComponentImpl) this.getPhonebookComponent(1);
		if(component != null){
			component.closeSearchDB(searchHandle);
		} else {
			logger().itgLog(1,"PhonebookComponent does not exist.");
		}
	}

	/**
	 * Returns false when phonebook 1 is missing, which callers cannot tell apart from a failed
	 * query.
	 */
	public boolean queryDB(PhonebookSearchSet pss){
		CiscoPhonebookComponentImpl component = (CiscoPhonebookComponentImpl) this.getPhonebookComponent(1);
		if(component != null){
			return component.queryDB(pss);
		}
		logger().itgLog(1,"PhonebookComponent does not exist.");
		return false;
	}

	public void deleteRecord(String recordID){
		CiscoPhonebookComponentImpl component = (CiscoPhonebookComponentImpl) this.getPhonebookComponent(1);
		if(component != null){
			component.deleteRecord(recordID);
		} else {
			logger().itgLog(1,"PhonebookComponent does not exist.");
		}
	}

	public void deleteRecord(PhonebookRecord sdr){
		CiscoPhonebookComponentImpl component = (CiscoPhonebookComponentImpl) this.getPhonebookComponent(1);
		if(component != null){
			component.deleteRecord(sdr);
		} else {
			logger().itgLog(1,"PhonebookComponent does not exist.");
		}
	}

	public void updateRecord(PhonebookRecord sdr){
		CiscoPhonebookComponentImpl component = (CiscoPhonebookComponentImpl) this.getPhonebookComponent(1);
		if(component != null){
			component.updateRecord(sdr);
		} else {
			logger().itgLog(1,"PhonebookComponent does not exist.");
		}
	}

	/***** Dialer Component Interface Implementation *****/

	public IDialerComponent getDialerComponent(int index){
		// Same 1-based lookup as the phonebook getter, over the seven dialers. Only dialer 1
		// serves the single-dialer methods that follow.
		if(index <= 0 || index > DialerComponents.size()) {
			return null;
		}
		return (CiscoDialerComponentImpl) DialerComponents.get(index - 1);
	}

	public int getDialerComponentCount(){
		return DialerComponents.size();
	}

	public int getDialerComponentIndex(){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			return component.getDialerComponentIndex();
		}
		logger().itgLog(1,"DialerComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	/**
	 * The dialer setters and actions below all follow the same pattern: forward to dialer 1, or
	 * log at level 1 when it is missing.
	 */
	public void setAudibleRingOn(boolean state){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			component.setAudibleRingOn(state);
		} else {
			logger().itgLog(1,"DialerComponent does not exist.");
		}
	}

	public boolean isAudibleRingOn(){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			return component.isAudibleRingOn();
		}
		logger().itgLog(1,"DialerComponent does not exist.");
		return false;
	}

	public void cycleAudibleRing(){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			component.cycleAudibleRing();
		} else {
			logger().itgLog(1,"DialerComponent does not exist.");
		}
	}

	public void setAutoAnswerOn(boolean state){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			component.setAutoAnswerOn(state);
		} else {
			logger().itgLog(1,"DialerComponent does not exist.");
		}
	}

	public boolean isAutoAnswerOn(){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			return component.isAutoAnswerOn();
		}
		logger().itgLog(1,"DialerComponent does not exist.");
		return false;
	}

	public void cycleAutoAnswer(){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			component.cycleAutoAnswer();
		} else {
			logger().itgLog(1,"DialerComponent does not exist.");
		}
	}

	/**
	 * DialerStatus.INVALID is returned when dialer 1 does not exist.
	 */
	public DialerStatus getDialerStatus(){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			return component.getDialerStatus();
		}
		logger().itgLog(1,"DialerComponent does not exist.");
		return DialerStatus.INVALID;
	}

	public void setOffHook(boolean state){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			component.setOffHook(state);
		} else {
			logger().itgLog(1,"DialerComponent does not exist.");
		}
	}

	public boolean isOffHook(){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			return component.isOffHook();
		}
		logger().itgLog(1,"DialerComponent does not exist.");
		return false;
	}

	public void flashHook(){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			component.flashHook();
		} else {
			logger().itgLog(1,"DialerComponent does not exist.");
		}
	}

	public void cycleOffHook(){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			component.cycleOffHook();
		} else {
			logger().itgLog(1,"DialerComponent does not exist.");
		}
	}

	public void dial(PhonebookRecord sdr){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			component.dial(sdr);
		} else {
			logger().itgLog(1,"DialerComponent does not exist.");
		}
	}

	public void dial(String recordID){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			component.dial(recordID);
		} else {
			logger().itgLog(1,"DialerComponent does not exist.");
		}
	}

	public void dialDTMF(char cValue){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			component.dialDTMF(cValue);
		} else {
			logger().itgLog(1,"DialerComponent does not exist.");
		}
	}

	public void dialNumber(String number){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			component.dialNumber(number);
		} else {
			logger().itgLog(1,"DialerComponent does not exist.");
		}
	}

	public void redial(){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			component.redial();
		} else {
			logger().itgLog(1,"DialerComponent does not exist.");
		}
	}

	/**
	 * Returns an empty string, not null, when dialer 1 is missing.
	 */
	public String getLastNumberDialed(){
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) this.getDialerComponent(1);
		if(component != null){
			return component.getLastNumberDialed();
		}
		logger().itgLog(1,"DialerComponent does not exist.");
		return "";
	}

	/***** VideoConferencer Component Interface Implementation *****/

	public IVideoConferencerComponent getVideoConferencerComponent(int index){
		// Only one video conferencer component is created, so any index other than 1 returns null.
		if(index <= 0 || index > VideoConferencerComponents.size()) {
			return null;
		}
		return (CiscoVideoConferencerComponentImpl) VideoConferencerComponents.get(index - 1);
	}

	public int getVideoConferencerComponentCount(){
		return VideoConferencerComponents.size();
	}

	public int getVideoConferencerComponentIndex(){
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) this.getVideoConferencerComponent(1);
		if(component != null){
			return component.getVideoConferencerComponentIndex();
		}
		logger().itgLog(1,"VideoConferencerComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	/**
	 * Also reached from handleChannelEvent, on a press or release of the DO_NOT_DISTURB channel.
	 */
	public void setDoNotDisturbOn(boolean state){
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) this.getVideoConferencerComponent(1);
		if(component != null){
			component.setDoNotDisturbOn(state);
		} else {
			logger().itgLog(1,"VideoConferencerComponent does not exist.");
		}
	}

	/**
	 * Also reached from handleChannelEvent, on a press or release of the STARTSTOP_PRESENTATION
	 * channel.
	 */
	public void setPresentationMode(boolean state){
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) this.getVideoConferencerComponent(1);
		if(component != null){
			component.setPresentationMode(state);
		} else {
			logger().itgLog(1,"VideoConferencerComponent does not exist.");
		}
	}

	public void setPrivacyOn(boolean state){

		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) this.getVideoConferencerComponent(1);

		if(component != null){
			component.setPrivacyOn(state);
		} else {
			logger().itgLog(1,"VideoConferencerComponent does not exist.");
		}
	}

	public boolean isPrivacyOn(){

		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) this.getVideoConferencerComponent(1);

		if(component != null){
			return component.isPrivacyOn();
		}
		logger().itgLog(1,"VideoConferencerComponent does not exist.");
		return false;
	}

	public void cyclePrivacy(){
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) this.getVideoConferencerComponent(1);
		if(component != null){
			component.cyclePrivacy();
		} else {
			logger().itgLog(1,"VideoConferencerComponent does not exist.");
		}
	}

	public void cycleDoNotDisturb(){
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) this.getVideoConferencerComponent(1);
		if(component != null){
			component.cycleDoNotDisturb();
		} else {
			logger().itgLog(1,"VideoConferencerComponent does not exist.");
		}
	}

	public void cyclePresentationMode(){
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) this.getVideoConferencerComponent(1);
		if(component != null){
			component.cyclePresentationMode();
		} else {
			logger().itgLog(1,"VideoConferencerComponent does not exist.");
		}
	}

	public void cyclePIP(){
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) this.getVideoConferencerComponent(1);
		if(component != null){
			component.cyclePIP();
		} else {
			logger().itgLog(1,"VideoConferencerComponent does not exist.");
		}
	}

	public void cyclePIPPosition(){
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) this.getVideoConferencerComponent(1);
		if(component != null){
			component.cyclePIPPosition();
		} else {
			logger().itgLog(1,"VideoConferencerComponent does not exist.");
		}
	}

	public boolean isPIPOn(){
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) this.getVideoConferencerComponent(1);
		if(component != null){
			return component.isPIPOn();
		}
		logger().itgLog(1,"VideoConferencerComponent does not exist.");
		return false;
	}

	public void setPIPOn(boolean state){
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl) this.getVideoConferencerComponent(1);
		if(component != null){
			component.setPIPOn(state);
		} else {
			logger().itgLog(1,"VideoConferencerComponent does not exist.");
		}
	}

	/***** Volume Component Interface Implementation *****/

	public IVolumeComponent getVolumeComponent(int index){
		// Every volume delegate calls this getter, so each volume operation also logs a line at
		// INFO level.
		if(getDebugState() >= INFO){
			logger().itgLog(3,new StringBuffer("getVolumeComponent(").append(index).append(") called").toString());
		}
		if(index <= 0 || index > VolumeComponents.size()) {
			return null;
		}
		return (CiscoVolumeComponentImpl) VolumeComponents.get(index - 1);
	}

	public int getVolumeComponentCount(){
		if(getDebugState() >= INFO){
			logger().itgLog(3,"getVolumeComponentCount() called");
		}
		return VolumeComponents.size();
	}

	public int getVolumeComponentIndex(){
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl) this.getVolumeComponent(1);
		if(component != null){
			return component.getVolumeComponentIndex();
		}
		logger().itgLog(1,"VolumeComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	/**
	 * The level is passed on unchanged. Any range check or scaling is left to the volume
	 * component.
	 */
	public void setVolume(int level){
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl) this.getVolumeComponent(1);
		if(component != null){
			component.setVolume(level);
		} else {
			logger().itgLog(1,"VolumeComponent does not exist.");
		}
	}

	public int getVolume(){
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl) this.getVolumeComponent(1);
		if(component != null){
			return component.getVolume();
		}
		logger().itgLog(1,"VolumeComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public void adjustVolume(int offset){
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl) this.getVolumeComponent(1);
		if(component != null){
			component.adjustVolume(offset);
		} else {
			logger().itgLog(1,"VolumeComponent does not exist.");
		}
	}

	public void setVolumeRamp(LevelRamp rl){
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl) this.getVolumeComponent(1);
		if(component != null){
			component.setVolumeRamp(rl);
		} else {
			logger().itgLog(1,"VolumeComponent does not exist.");
		}
	}

	/**
	 * LevelRamp.INVALID is returned when volume 1 does not exist.
	 */
	public LevelRamp getVolumeRamp(){
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl) this.getVolumeComponent(1);
		if(component != null){
			return component.getVolumeRamp();
		}
		logger().itgLog(1,"VolumeComponent does not exist.");
		return LevelRamp.INVALID;
	}

	public void setVolumeMuteOn(boolean state){
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl) this.getVolumeComponent(1);
		if(component != null){
			component.setVolumeMuteOn(state);
		} else {
			logger().itgLog(1,"VolumeComponent does not exist.");
		}
	}

	public void cycleVolumeMute(){
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl) this.getVolumeComponent(1);
		if(component != null){
			component.cycleVolumeMute();
		} else {
			logger().itgLog(1,"VolumeComponent does not exist.");
		}
	}

	public boolean isVolumeMuteOn(){
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl) this.getVolumeComponent(1);
		if(component != null){
			return component.isVolumeMuteOn();
		}
		logger().itgLog(1,"VolumeComponent does not exist.");
		return false;
	}

	/***** Camera Component Interface Implementation *****/

	public ICameraComponent getCameraComponent(int index){
		if(getDebugState() >= INFO){
			logger().itgLog(3,new StringBuffer("getCameraComponent(").append(index).append(") called").toString());
		}
		// There are two cameras, but only camera 1 serves the forwarding methods below. Camera 2
		// can be reached only by calling this getter directly.
		if(index <= 0 || index > CameraComponents.size()) {
			return null;
		}
		return (CiscoCameraComponentImpl) CameraComponents.get(index - 1);
	}

	public int getCameraComponentCount(){
		if(getDebugState() >= INFO){
			logger().itgLog(3,"getCameraComponentCount() called");
		}
		return CameraComponents.size();
	}

	public void setCameraPreset(int preset){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setCameraPreset(preset);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	/**
	 * Returns Integer.MIN_VALUE when camera 1 is missing. The other int camera getters below do
	 * the same.
	 */
	public int getCameraPreset(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getCameraPreset();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public void cycleCameraPreset(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.cycleCameraPreset();
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public int getCameraPresetCount(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getCameraPresetCount();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public void saveCameraPreset(int preset){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.saveCameraPreset(preset);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public void setFocus(int focus){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setFocus(focus);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public int getFocus(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getFocus();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public void setFocusRamp(FocusRamp rf){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setFocusRamp(rf);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public FocusRamp getFocusRamp(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getFocusRamp();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return FocusRamp.INVALID;
	}

	public void setFocusSpeed(int speed){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setFocusSpeed(speed);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public int getFocusSpeed(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getFocusSpeed();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public boolean isAutoFocusOn(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.isAutoFocusOn();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return false;
	}

	public void setAutoFocusOn(boolean state){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setAutoFocusOn(state);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	/**
	 * Pan, tilt, zoom and focus values go to the camera unchanged. That component is where the
	 * static limits set in setProperty live.
	 */
	public void setPan(int pan){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setPan(pan);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public int getPan(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getPan();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public void setPanRamp(PanRamp rp){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setPanRamp(rp);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public PanRamp getPanRamp(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getPanRamp();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return PanRamp.INVALID;
	}

	public void setPanSpeed(int speed){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setPanSpeed(speed);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public int getPanSpeed(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getPanSpeed();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public void setTilt(int tilt){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setTilt(tilt);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public int getTilt(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getTilt();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public void setTiltRamp(TiltRamp rt){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setTiltRamp(rt);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public TiltRamp getTiltRamp(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getTiltRamp();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return TiltRamp.INVALID;
	}

	public void setTiltSpeed(int speed){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setTiltSpeed(speed);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public int getTiltSpeed(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getTiltSpeed();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public void setZoom(int zoom){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setZoom(zoom);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public int getZoom(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getZoom();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public void setZoomRamp(ZoomRamp rz){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setZoomRamp(rz);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public ZoomRamp getZoomRamp(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getZoomRamp();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return ZoomRamp.INVALID;
	}

	public void setZoomSpeed(int speed){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			component.setZoomSpeed(speed);
		} else {
			logger().itgLog(1,"CameraComponent does not exist.");
		}
	}

	public int getZoomSpeed(){
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl) this.getCameraComponent(1);
		if(component != null){
			return component.getZoomSpeed();
		}
		logger().itgLog(1,"CameraComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	/***** Menu Component Interface Implementation *****/

	public IMenuComponent getMenuComponent(int index){
		if(getDebugState() >= INFO){
			logger().itgLog(3,new StringBuffer("getMenuComponent(").append(index).append(") called").toString());
		}
		// Seven menu components exist. The menu actions below use only the first.
		if(index <= 0 || index > MenuComponents.size()) {
			return null;
		}
		return (CiscoMenuComponentImpl) MenuComponents.get(index - 1);
	}

	public int getMenuComponentCount(){
		if(getDebugState() >= INFO){
			logger().itgLog(3,"getMenuComponentCount() called");
		}
		return MenuComponents.size();
	}

	public void moveMenuCursor(Navigation direction){
		CiscoMenuComponentImpl component = (CiscoMenuComponentImpl) this.getMenuComponent(1);
		if(component != null){
			component.moveMenuCursor(direction);
		} else {
			logger().itgLog(1,"MenuComponent does not exist.");
		}
	}

	public void pressMenuButton(Button button){
		CiscoMenuComponentImpl component = (CiscoMenuComponentImpl) this.getMenuComponent(1);
		if(component != null){
			component.pressMenuButton(button);
		} else {
			logger().itgLog(1,"MenuComponent does not exist.");
		}
	}

	public void selectMenuItem(){
		CiscoMenuComponentImpl component = (CiscoMenuComponentImpl) this.getMenuComponent(1);
		if(component != null){
			component.selectMenuItem();
		} else {
			logger().itgLog(1,"MenuComponent does not exist.");
		}
	}

	/***** Power Component Interface Implementation *****/

	public IPowerComponent getPowerComponent(int index){
		// There is a single power component, so only index 1 resolves.
		if(index <= 0 || index > PowerComponents.size()) {
			return null;
		}
		return (CiscoPowerComponentImpl) PowerComponents.get(index - 1);
	}

	public int getPowerComponentCount(){
		return PowerComponents.size();
	}

	public void cyclePower(){
		CiscoPowerComponentImpl component = (CiscoPowerComponentImpl) this.getPowerComponent(1);
		if(component != null){
			component.cyclePower();
		} else {
			logger().itgLog(1,"PowerComponent does not exist.");
		}
	}

	public PowerState getPower(){
		CiscoPowerComponentImpl component = (CiscoPowerComponentImpl) this.getPowerComponent(1);
		if(component != null){
			return component.getPower();
		}
		logger().itgLog(1,"PowerComponent does not exist.");
		// PowerState.INVALID is the sentinel when power 1 is missing.
		return PowerState.INVALID;
	}

	public int getPowerComponentIndex(){
		CiscoPowerComponentImpl component = (CiscoPowerComponentImpl) this.getPowerComponent(1);
		if(component != null){
			return component.getPowerComponentIndex();
		}
		logger().itgLog(1,"PowerComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public void setPower(PowerState ps){
		CiscoPowerComponentImpl component = (CiscoPowerComponentImpl) this.getPowerComponent(1);
		if(component != null){
			component.setPower(ps);
		} else {
			logger().itgLog(1,"PowerComponent does not exist.");
		}
	}

	/***** Source Select Component Interface Implementation *****/

	public ISourceSelectComponent getSourceSelectComponent(int index){
		if(getDebugState() >= INFO){
			logger().itgLog(3,new StringBuffer("getSourceSelectComponent(").append(index).append(") called").toString());
		}
		// Nine source select components exist. handleCommandEvent can address any of them by
		// index, but the methods below use only the first.
		if(index <= 0 || index > SourceSelectComponents.size()) {
			return null;
		}
		return (CiscoSourceSelectComponentImpl) SourceSelectComponents.get(index - 1);
	}

	public int getSourceSelectComponentCount(){
		if(getDebugState() >= INFO){
			logger().itgLog(3,"getSourceSelectComponentCount() called");
		}
		return SourceSelectComponents.size();
	}

	public void setInputSource(InputSourceSelect sourceSelect, int inputNumber){
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) this.getSourceSelectComponent(1);
		if(component != null){
			component.setInputSource(sourceSelect, inputNumber);
		} else {
			logger().itgLog(1,"SourceSelectComponent does not exist.");
		}
	}

	public void setInputSource(InputSourceSelectInfo sourceSelectInfo){
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) this.getSourceSelectComponent(1);
		if(component != null){
			component.setInputSource(sourceSelectInfo);
		} else {
			logger().itgLog(1,"SourceSelectComponent does not exist.");
		}
	}

	public InputSourceSelectInfo getInputSource(){
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) this.getSourceSelectComponent(1);
		if(component != null){
			return component.getInputSource();
		}
		logger().itgLog(1,"SourceSelectComponent does not exist.");
		return InputSourceSelectInfo.INVALID;
	}

	public void cycleInputSource(){
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) this.getSourceSelectComponent(1);
		if(component != null){
			component.cycleInputSource();
		} else {
			logger().itgLog(1,"SourceSelectComponent does not exist.");
		}
	}

	public void setInputSelect(int index){
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) this.getSourceSelectComponent(1);
		if(component != null){
			component.setInputSelect(index);
		} else {
			logger().itgLog(1,"SourceSelectComponent does not exist.");
		}
	}

	public int getInputSelect(){
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) this.getSourceSelectComponent(1);
		if(component != null){
			return component.getInputSelect();
		}
		logger().itgLog(1,"SourceSelectComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public void cycleInputSelect(){
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) this.getSourceSelectComponent(1);
		if(component != null){
			component.cycleInputSelect();
		} else {
			logger().itgLog(1,"SourceSelectComponent does not exist.");
		}
	}

	public int getInputCount(){
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) this.getSourceSelectComponent(1);
		if(component != null){
			return component.getInputCount();
		}
		logger().itgLog(1,"SourceSelectComponent does not exist.");
		return Integer.MIN_VALUE;
	}

	public String[] getInputProperties(){
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) this.getSourceSelectComponent(1);
		if(component != null){
			return component.getInputProperties();
		}
		logger().itgLog(1,"SourceSelectComponent does not exist.");
		// Returns null here, while getInputProperty returns an empty string. Callers must handle
		// both absent cases.
		return null;
	}

	public String getInputProperty(int index){
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) this.getSourceSelectComponent(1);
		if(component != null){
			return component.getInputProperty(index);
		}
		logger().itgLog(1,"SourceSelectComponent does not exist.");
		return "";
	}

	public List getSourceSelectValues(){
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) this.getSourceSelectComponent(1);
		if(component != null){
			return component.getSourceSelectValues();
		}
		logger().itgLog(1,"SourceSelectComponent does not exist.");
		// Falls back to the superclass list rather than null when no source select component
		// exists.
		return super.getSourceSelectValues();
	}

	/***** Reference Module Specific Provider Interface Implementation Methods *****/

	/**
	 * handleChannelEvent
	 */
	public void handleChannelEvent(Event obj, int channel, boolean on){

		if(getDebugState() >= DEBUG){
			logger().itgLog(4,new StringBuffer("handleChannelEvent(").append(channel).append(")").toString());
		}
		// Presses and releases are handled separately. Presentation and do-not-disturb follow the
		// button state (on while pressed, off on release), while the two cycle channels toggle on
		// press only. Any other channel is ignored.
		if(on){
			switch(channel){
				// IP Phone function channels
				case STARTSTOP_PRESENTATION:
					setPresentationMode(true);
					break;
				case CYCLE_STARTSTOP_PRESENTATION:
					cyclePresentationMode();
					break;
				case DO_NOT_DISTURB:
					setDoNotDisturbOn(true);
					break;
				case CYCLE_DONOTDISTURB:
					cycleDoNotDisturb();
					break;
			}
		} else {
			switch(channel){
				// IP Phone function channels
				case STARTSTOP_PRESENTATION:
					setPresentationMode(false);
					break;
				case DO_NOT_DISTURB:
					setDoNotDisturbOn(false);
					break;
			}
		}
	}

	/**
	 * handleCommandEvent
	 */
	@SuppressWarnings("unchecked")
	protected boolean handleCommandEvent(int index, Event evt, String cmd, String[] params, boolean feedback){

		if(getDebugState() >= INFO){
			logger().itgLog(3,new StringBuffer("handleCommandEvent(").append(index).append(",").append(cmd).append(",").append(params).append(",").append(feedback).append(") called").toString());
		}

		try {
			// INPUT is acted on only as a request (not feedback) and only with exactly two
			// parameters, a named input and a number. An unknown name returns false straight away.
			if(cmd.equalsIgnoreCase("INPUT") && !feedback){
				if(params != null && params.length == 2){
					InputSourceSelect sourceSelect = (CiscoNamedInputTSE) CiscoNamedInputTSE.fromString(params[0], CiscoNamedInputTSE.VALUES);
					if(sourceSelect == null){
						return false;
					}
					// The number is parsed as a double and truncated, so "2.7" selects input 2. A
					// non-numeric value throws, is caught below, and the method returns false.
					int inputNumber = (int)Double.parseDouble(params[1]);
					// The event index selects one of the nine source select components. An index
					// out of range gives null and the call falls through to false.
					CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl) this.getSourceSelectComponent(index);
					if(component != null){
						component.setInputSource(sourceSelect, inputNumber);
						return true;
					}
				}
			} else if(cmd.equalsIgnoreCase("IPNAME") && feedback){
				// IPNAME is handled only as feedback. processIPName runs on the dialer at the
				// event index.
				CiscoDialerComponentImpl comp = (CiscoDialerComponentImpl) this.getDialerComponent(index);
				if(comp != null){
					comp.processIPName();
				}
			} else if(cmd.equalsIgnoreCase("CALLINFO") && feedback){
				// CALLINFO feedback is handed to the dialer at the event index through the
				// IDailerCompCallInfo interface, and returns true once processed.
				IDailerCompCallInfo comp = (IDailerCompCallInfo) this.getDialerComponent(index);
				if(comp != null){
					comp.processCallInfo();
					return true;
				}
			} else if(StringUtils.startsWithIgnoreCase(cmd, "PB") && !feedback) {
				// Any command beginning with PB, in any case, that is not feedback goes whole to
				// the phonebook at the event index. Only indexes 1 and 2 resolve.
				CiscoPhonebookComponentImpl comp = (CiscoPhonebookComponentImpl) this.getPhonebookComponent(index);
				if(comp != null){
					comp.pbHandleCommandEvent(evt);
					return true;
				}
			}
		} catch(Exception e){
			logger().itgLog(1,new StringBuffer("Exception in handleCommandEvent: ").append(e.getLocalizedMessage()).toString());
			if(getDebugState() >= DEBUG){
				e.printStackTrace();
			}
		}
		// Reached for unmatched commands, bad parameters, missing components and caught exceptions
		// alike.
		return false;
	}

	/**
	 * Scales a protocol value from the device range to the panel range
	 */
	public final double getPanelValue(double protocolParameter, double min, double max, double step){

		// Builds a device range from min, max and step around protocolParameter, and asks
		// panelRange (0 to 255) to scale it. The scaling itself is done by Range.
		if(getDebugState() >= INFO){
			logger().itgLog(3,new StringBuffer("getPanelValue(").append(protocolParameter).append(",").append(min).append(",").append(max).append(",").append(step).append(") called").toString());
		}
		Range deviceRange = new Range(min, max, step, protocolParameter);
		return this.panelRange.getScaledValue(deviceRange);
	}

	/**
	 * setProperty
	 */
	public void setProperty(String key, String value){

		try {
			if(getDebugState() >= INFO){
				logger().itgLog(3,new StringBuffer("setProperty(").append(key).append(",").append(value).append(") called").toString());
			}
			// Each numeric key is parsed with ValidateUtil.ATOI, where Integer.MIN_VALUE means the
			// value could not be read. In that case the method returns early, so the value reaches
			// neither the camera fields nor super.setProperty.
			if(key.equals("PAN_MAX")){
				int temp = ValidateUtil.ATOI(value);
				if(temp == Integer.MIN_VALUE){
					return;
				}
				// The limits are static fields of CiscoCameraComponentImpl, so one call changes
				// them for both camera components at once.
				CiscoCameraComponentImpl.PAN_MAX = temp;
			} else if(key.equals("PAN_MIN")) {
				int temp = ValidateUtil.ATOI(value);
				if(temp == Integer.MIN_VALUE){
					return;
				}
				CiscoCameraComponentImpl.PAN_MIN = temp;
			} else if(key.equals("TILT_MAX")) {
				int temp = ValidateUtil.ATOI(value);
				if(temp == Integer.MIN_VALUE){
					return;
				}
				CiscoCameraComponentImpl.TILT_MAX = temp;
			} else if(key.equals("TILT_MIN")) {
				int temp = ValidateUtil.ATOI(value);
				if(temp == Integer.MIN_VALUE){
					return;
				}
				CiscoCameraComponentImpl.TILT_MIN = temp;
			} else if(key.equals("FOCUS_MAX")) {
				int temp = ValidateUtil.ATOI(value);
				if(temp == Integer.MIN_VALUE){
					return;
				}
				CiscoCameraComponentImpl.FOCUS_MAX = temp;
			} else if(key.equals("FOCUS_MIN")) {
				int temp = ValidateUtil.ATOI(value);
				if(temp == Integer.MIN_VALUE){
					return;
				}
				CiscoCameraComponentImpl.FOCUS_MIN = temp;
			} else if(key.equals("ZOOM_MAX")) {
				int temp = ValidateUtil.ATOI(value);
				if(temp == Integer.MIN_VALUE){
					return;
				}
				CiscoCameraComponentImpl.ZOOM_MAX = temp;
			} else if(key.equals("ZOOM_MIN")) {
				int temp = ValidateUtil.ATOI(value);
				if(temp == Integer.MIN_VALUE){
					return;
				}
				CiscoCameraComponentImpl.ZOOM_MIN = temp;
			} else if(key.equals("PB_SEARCH_LIMIT")) {
				int temp = ValidateUtil.ATOI(value);
				if(temp == Integer.MIN_VALUE){
					return;
				}
				// The search limit is pushed to each phonebook component from 1 up to the count,
				// stopping at the first missing one. Before initialization the count is zero, so
				// only super.setProperty stores the value.
				for(int i = 1; i <= getPhonebookComponentCount(); ++i){
					CiscoPhonebookComponentImpl comp = null;
					comp = (CiscoPhonebookComponentImpl)this.getPhonebookComponent(i);
					if(comp == null){
						return;
					}
					comp.UpdateMaxPBEntries(temp);
				}
			}
		} catch(Exception e){
			// A failure, such as a null key throwing on equals, is only logged. Execution then
			// falls through, so super.setProperty still receives the key and value.
			logger().itgLog(1,new StringBuffer("Exception in setProperty:").append(e).toString());
		}
		super.setProperty(key, value);
	} // end setProperty

	/**
	 * getCallID
	 */
	public int getCallID(int index){

		// Returns 0 when the index is past the seven dialers, zero or negative (getDialerComponent
		// returns null for these), or when no dialer exists.
		int callId = 0; // Call 0 is not a valid callId
		CiscoDialerComponentImpl component = null;

		if(DialerComponents.size() >= index){
			component = (CiscoDialerComponentImpl) this.getDialerComponent(index);
		}

		if(component != null){
			callId = component.callID;
		}
		return callId;
	}

	/**
	 * getCallIdIndex
	 */
	public int getCallIdIndex(int callId){

		// Searches from the last dialer back to the first, so when two dialers share a call ID the
		// higher index wins. With ID 5 on dialers 2 and 4, the result is 4. Returns -1 when no
		// dialer matches.
		int index = -1;

		for(int i = DialerComponents.size() - 1; i >= 0; --i){
			CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) DialerComponents.get(i);
			if(component != null){
				if(component.callID == callId){
					index = i + 1;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * DisconnectAll
	 */
	public void DisconnectAll(){

		// Only dialers currently CONNECTED are moved to DISCONNECTED. Dialers on hold or in any
		// other state are left as they are.
		for(int i = 0; i < DialerComponents.size(); ++i){
			CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) DialerComponents.get(i);
			if(component != null){
				if(component.getDialerStatus().equals(DialerStatus.CONNECTED)){
					component.updateDialerStatus(DialerStatus.DISCONNECTED);
				}
			}
		}
	}

	/**
	 * getDialer
	 */
	public int getDialer(int callId){

		// Picks the dialer for a call. A dialer that is connected or on hold and carries callId
		// wins. Otherwise the result is the first dialer in neither state. Example: dialer 1
		// connected with ID 3, dialer 2 idle, dialer 3 connected with ID 7. getDialer(7) notes 2,
		// then returns 3; getDialer(9) returns 2. The result is -1 only when every dialer is
		// active and none matches.
		int index = -1;

		for(int i = 0; i < DialerComponents.size(); ++i){
			CiscoDialerComponentImpl component = (CiscoDialerComponentImpl) DialerComponents.get(i);
			if(component != null){
				if(component.getDialerStatus().equals(DialerStatus.CONNECTED) || component.getDialerStatus().equals(CiscoDialerStatusTSE.HOLD)){
					if(component.callID == callId){
						index = i + 1;
						break;
					}
				} else if(index < 0){
					index = i + 1;
				}
			}
		}
		return index;
	}

	public void setAsyncFeedbackOn(boolean state, boolean forceSend){

		// Turning feedback off is one registration for "all". Turning it on registers each listed
		// path separately, so a path must be added below for its events to arrive.
		if(state == false){
			// switch feedback off for ALL events
			command.REGISTER_EVENT("all", state, forceSend);
		} else {
			// switch on feedback one at a time
			command.REGISTER_EVENT("/Event/OutgoingCallIndication", state, forceSend);
			command.REGISTER_EVENT("/Event/CallDisconnect", state, forceSend);
			command.REGISTER_EVENT("/Event/CallSuccessful", state, forceSend);
			command.REGISTER_EVENT("/Event/IncomingCallIndication", state, forceSend);
			command.REGISTER_EVENT("/Event/CameraPresetActivated", state, forceSend);
			command.REGISTER_EVENT("/Status/Call", state, forceSend);
			command.REGISTER_EVENT("/Status/Standby", state, forceSend);
			command.REGISTER_EVENT("/Status/Audio", state, forceSend);
			command.REGISTER_EVENT("/Configuration/Audio/DefaultVolume", state, forceSend);
			command.REGISTER_EVENT("/Status/Audio/Microphones/Mute", state, forceSend);
			command.REGISTER_EVENT("/Event/Conference/DoNotDisturb/Mode", state, forceSend);
			command.REGISTER_EVENT("/Status/Conference/Presentation/Mode", state, forceSend);
			command.REGISTER_EVENT("/Status/Video/Input/MainVideoSource", state, forceSend);
			command.REGISTER_EVENT("/Configuration", state, forceSend);
		}
	}

	public void queryDevice(){

		// Sends one status query per feature in this order. The replies come back asynchronously
		// through handleIncomingData and the response parser.
		command.GET_STANDBY_STATE();
		command.GET_VOLUME();
		command.GET_VOLUME_MUTE();
		command.GET_DONOTDISTURB();
		command.GET_PRESENTATION_MODE();
		command.GET_CAMERA_AUTO_FOCUS("");
		command.GET_ALERTTONE_VOLUME();
		command.GET_AUTOANSWER();
		command.GET_SELF_VIEW();
		command.GET_SELF_VIEW_POSITION();
		command.GET_CALL_STATUS("", "");
		command.GET_VIDEOSOURCE_MAIN();
		command.GET_VIDEOSOURCE_PRESENTATION();
	}

	public void ECHO_OFF(){
		command.SET_ECHO_OFF();
	}

	/**
	 * handleCommandEvent
	 */
	public void handleCommandEvent(Event evt, String cmd){

		// A null event or an empty command is dropped before logging.
		if(evt == null){
			return;
		}

		if(cmd == null || cmd.length() == 0){
			return;
		}

		if(getDebugState() >= INFO){
			logger().itgLog(3,new StringBuffer("handleCommandEvent(").append(cmd).append("): ").append(evt.getDPS()).toString());
		}

		try {

			// The index comes from the event's device address. An index of zero or less skips the
			// command completely, and it is not passed to the superclass either.
			int index = getAdvancedIndex(evt.getDPS());

			if(index > 0){

				// Matches "PBDIAL-" anywhere in the command, in any case, and sends the whole
				// string to the phonebook at that index. All other commands go to the superclass.
				if(StringUtils.containsIgnoreCase(cmd.toUpperCase(), "PBDIAL-")){
					IRPMPhonebook comp = (IRPMPhonebook)this.getPhonebookComponent(index);
					if(comp != null){
						comp.pbDialCmd(cmd);
					}
				} else {
					super.handleCommandEvent(evt, cmd);
				}
			}
		} catch(Exception e){

			if(getDebugState() >= DEBUG){
				e.printStackTrace();
			}

			logger().itgLog(1,new StringBuffer("Exception in handleCommandEvent: ").append(e.getLocalizedMessage()).toString());
		}
	}


	/**
	 * updateSendGraphics
	 */
	protected void updateSendGraphics(boolean state){

		if(getDebugState() >= INFO){
			logger().itgLog(3,new StringBuffer("updateSendGraphics(").append(state).append(")\n").toString());
		}
		// Graphics and input are mutually exclusive. Turning graphics on first reports input off:
		// if input was true, updateSendGraphics(true) sends input false and then graphics true.
		// The nested call passes false, so it does not call back.
		if(state){
			updateSendInput(false);
		}
		// Feedback goes out only on a real change, so repeating the same state sends nothing.
		if(m_bSendGraphics != state){
			m_bSendGraphics = state;
			AdvancedEvent advEv = new AdvancedEvent(new Boolean(state), CiscoSX10AdvancedEventType.SENDGRAPHICS);
			super.sendChannelFeedback(SENDGRAPHICS_CH, m_bSendGraphics, advEv, 1);
		}
	}

	/**
	 * updateSendInput
	 */
	protected void updateSendInput(boolean state){

		if(getDebugState() >= INFO){
			logger().itgLog(3,new StringBuffer("updateSendInput(").append(state).append(")\n").toString());
		}
		// Mirror of updateSendGraphics: turning input on first clears graphics.
		if(state){
			updateSendGraphics(false);
		}
		if(m_bSendInput != state){
			m_bSendInput = state;
			AdvancedEvent advEv = new AdvancedEvent(new Boolean(state), CiscoSX10AdvancedEventType.SENDINPUT);
			super.sendChannelFeedback(SENDINPUT_CH, m_bSendInput, advEv, 1);
		}
	}

	/**
	 * pbSendPBStatusChannel
	 */
	public void pbSendPBStatusChannel(boolean state){

		if(getDebugState() >= INFO){
			logger().itgLog(3,new StringBuffer("updatePBStatus(").append(state).append(")\n").toString());
		}
		// Unlike the send input and graphics feedback, this is sent on every call, with no check
		// for a change.
		AdvancedEvent advEv = new AdvancedEvent(new Boolean(state), CiscoSX10AdvancedEventType.PB_STATUS);
		super.sendChannelFeedback(IPhonebookConstants.CHANNEL_PB_STATUS, state, advEv, 1);
	}

	/**
	 * Sends command feedback through the super class
	 */
	public void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone){
		// Both overloads pass straight through to the superclass, with or without an explicit
		// device address.
		super.sendCommandFeedback(msg, advEv, zone);
	}

	public void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone, DPS dps)
	{
		super.sendCommandFeedback(msg, advEv, zone, dps);
	}

	protected CiscoSX10Command getCommand(){
		// Exposes the current command object, which is null on the BundleContext path until setup
		// has run.
		return command;
	}

	public PBCallInfoImpl getCallInfo(){
		// Created on first use with this module as its owner. All the call-info methods below
		// share this one instance.
		if(_callInfo == null){
			_callInfo = new PBCallInfoImpl(this);
		}
		return _callInfo;
	}

	public CallInfo searchPBContactByNumber(String number){
		return this.getCallInfo().searchPBContactByNumber(number);
	}

	public CallInfo searchPBContactByName(String name){
		return this.getCallInfo().searchPBContactByName(name);
	}

	public void removeExpiredPendingCalls(){
		this.getCallInfo().removeExpiredPendingCalls();
	}

	public boolean addCallInfo(CallInfo callinfo){
		return this.getCallInfo().addCallInfo(callinfo);
	}

	public void clearCallInfo(){
		this.getCallInfo().clearCallInfo();
	}

	public void removeCallInfo(CallInfo callinfo){
		this.getCallInfo().removeCallInfo(callinfo);
	}

	private IPBQueueRequests getQPBRequests() {
		// Created on first use. The queue receives this module and calls executeRequest on it when
		// a queued request is run.
		if(_pbQueueRequests == null){
			_pbQueueRequests = new PBQueueRequests(this);
		}
		return _pbQueueRequests;
	}

	public void queueRequest(String dps){
		this.getQPBRequests().queueRequest(dps);
	}

	public void requestComplete(String dps){
		this.getQPBRequests().requestComplete(dps);
	}

	public void executeRequest(String dps){

		// The port in the device address selects the phonebook component. A port other than 1 or 2
		// finds none and the request is dropped. The full address string and the port are both
		// passed to the refresh.
		DPS vDPS = new DPS(dps);
		CiscoPhonebookComponentImpl comp = (CiscoPhonebookComponentImpl)this.getPhonebookComponent(vDPS.getPort());
		if(comp != null){
			comp.getRPMPhonebookImpl().pbRefresh(dps, vDPS.getPort());
		}
	}

	public void retryRequest(){
		this.getQPBRequests().retryRequest();
	}

	public boolean isMoreRequests(){
		return this.getQPBRequests().isMoreRequests();
	}

	public boolean isNotMoreRequests(){
		return this.getQPBRequests().isNotMoreRequests();
	}

	public int getActivePort(){
		return this.getQPBRequests().getActivePort();
	}

	/**
	 * Entry point used by InitalizeModule to run the deferred setup.
	 */
	public void callbackInitModule() {
		initalizeModule();
	}

}
