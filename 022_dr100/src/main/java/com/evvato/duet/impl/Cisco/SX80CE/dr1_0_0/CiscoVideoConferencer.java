/*
 * Controls a video conferencing device through a terminal session over a serial link or IP.
 * handleIncomingData watches the received text for login prompts and answers them through the
 * command builder. Once logged in, it appends each chunk to the receive buffer so that responses
 * ending in a line feed reach the response parser. Fixed sets of components, built once by
 * initializeModuleComponents and addressed by a 1-based index, carry the phonebook, dialer,
 * conferencing, volume, camera, menu, source and power features. Setup runs callbackInitModule,
 * initalizeModule, initCommandResponse and then initializeModuleComponents, which marks the module
 * initialised and replays any reinitialize requested earlier.
 */
package com.evvato.duet.impl.Cisco.SX80CE.dr1_0_0;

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
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoDialerComponentImpl;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoDialerStatusTSE;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoMenuComponentImpl;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoNamedInputTSE;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoPhonebookComponentImpl;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoSX10Command;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoVideoConferencerComponentImpl;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoVolumeComponentImpl;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.ICiscoVideoConferencer;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.SuperVideoConferencer;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import org.osgi.framework.BundleContext;

/**
 * Device module built on the shared conferencer base. It also implements call-info lookup,
 * phonebook request queuing, phonebook status feedback and the init callback. Each of those
 * interface methods delegates to a lazily created helper or to a component. Most public feature
 * methods talk only to component 1 of their type.
 */
public class CiscoVideoConferencer extends SuperVideoConferencer
			implements ICiscoVideoConferencer, ICallInfo,
				IPBQueueRequests, IPBStatusChannelUpdate,
						IInitalizeModule
{	
	// Properties
	public Range panelRange = new Range( 0D, 255D, 1D );
    
	// Command Set Object
	public CiscoSX80Command command = null;

    // Response Parser
    public CiscoSX80Response response = null;
	
	// Component Vectors
	private Vector PhonebookComponents 			= new Vector(1);
	/**
	 * initializeModuleComponents fills each list in order, so element i holds the component built
	 * with index i+1. The lookup methods map a public 1-based index back to the list with index -
	 * 1.
	 */
	private Vector DialerComponents 			= new Vector(1);
	private Vector VideoConferencerComponents 	= new Vector(1);
	private Vector VolumeComponents 			= new Vector(1);
	private Vector CameraComponents 			= new Vector(1);
	private Vector MenuComponents 				= new Vector(1);
	private Vector SourceSelectComponents 		= new Vector(1);
	private Vector PowerComponents 				= new Vector(1);
	
	// Private Helpers
	public boolean bLogin = false;
	/**
	 * Holds the line-feed footer. getCheckPoint creates it on first use, and parseFooterOnly
	 * receives it for every chunk that arrives while bLogin is true.
	 */
	private SuperVideoConferencer.CheckPoint point = null;
    
    // Event Channels
	static final int STARTSTOP_PRESENTATION		= 301;
	/**
	 * Pushing a plain channel sets its feature on and releasing it sets the feature off. Its
	 * CYCLE_ partner toggles on push only.
	 */
	private static final int CYCLE_STARTSTOP_PRESENTATION		= 302;
	
	static final int DO_NOT_DISTURB				= 303;
	private static final int CYCLE_DONOTDISTURB				= 304;
	
	private static final int F1_CHANNEL				= 305;
	private static final int F2_CHANNEL				= 306;
	private static final int F3_CHANNEL				= 307;
	private static final int F4_CHANNEL				= 308;
	private static final int F5_CHANNEL				= 309;
    
	static final int SPEAKERTRACK 				= 310;
	private static final int CYCLE_SPEAKERTRACK 				= 311;
    
	static final int SPEAKERTRACKAVAILABLE 	= 312;
	private static final int CYCLE_SPEAKERTRACKAVAILABLE 	= 313;
    
	static final int SPEAKERTRACKTRACKING 					= 314;
	private static final int CYCLE_SPEAKERTRACKTRACKING 	= 315;
    
	static final int SPEAKERTRACKWHITEBOARD 				= 316;
	private static final int CYCLE_SPEAKERTRACKWHITEBOARD 	= 317;
	
	/**
	 * Property key checked by setProperty. Any value other than auto, in any case, must fall
	 * within 64 to 6000 or it is logged and not stored. initializeModuleComponents stores auto.
	 */
	static final String DIALSPEED = "ManualDialSpeed";
    
	/**
	 * Stops a second BYE after a bare CR/LF reply on a serial link. It is set once BYE is sent, on
	 * a login prompt and on a rejected login, and cleared by resetData.
	 */
	public boolean bBYESent = false;
	/**
	 * Carries the welcome or login-success text across received chunks until a chunk containing OK
	 * completes the login.
	 */
	public boolean WelcomeFlag = false;    
	private ITGLogger _logger = null;
    /**
     * Creates the logger wrapper on first use, tied to the base class logger and this module, and
     * returns the same wrapper afterwards.
     */
    private ITGLogger logger( )
    {
        if ( _logger == null )
            _logger = new ITGLogger( SuperVideoConferencer.getLogger( ), this );
       
        return _logger;
    }
	
	/**
	 * Built on the first call to getCallInfo; every ICallInfo method goes through that getter.
	 */
	private PBCallInfoImpl _callInfo = null;
    
	/**
	 * Feedback channels for the two mutually exclusive send states held in m_bSendInput and
	 * m_bSendGraphics.
	 */
	private static final int SENDINPUT_CH		= 330;
	private static final int SENDGRAPHICS_CH	= 331;
    
	/**
	 * Last state reported on each channel. updateSendInput and updateSendGraphics send feedback
	 * only when a new state differs from these.
	 */
	private boolean m_bSendInput = false;
	private boolean m_bSendGraphics = false;
	
	/**
	 * Created on first use by getQPBRequests and shared by every IPBQueueRequests method except
	 * executeRequest.
	 */
	private IPBQueueRequests _pbQueueRequests = null;
	
	/**
	 * Assigned only by the full constructor; the no-argument constructor leaves it null.
	 */
	private InitalizeModule _initalizeModule;
		
	// Constructors
	public CiscoVideoConferencer()
	{
		super();
			
		// Builds the command builder and parser right away so they exist even when the full setup
		// path never runs. initalizeModule rebuilds both if it does run.
		this.initCommandResponse();
	}
	
	public CiscoVideoConferencer( BundleContext context,
									NetLinxDevice device,
									Properties props )
	{
		super( context, device, props );
		
		// Passes this module and 5*1000L to the init helper. Module setup itself runs in
		// initalizeModule, reached through callbackInitModule.
		_initalizeModule = new InitalizeModule( this, 5*1000L );
	}
	
	// DeviceSDKImpl
	private void initalizeModule( )
	{		
		// Order matters here. Base components are set up first, then the port settings, then the
		// command objects, and last the components of this module. setModuleInitalized is reached
		// only at the end of initializeModuleComponents.
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
						"CiscoVideoConferencer():initalizeModule called" );

		// Initialize Module
		setProperty( "IGNORE-UNKNOWN-NETLINX-COMMAND", "true" );
			
		setFWVersion( "0.0.1" );

        // Determine valid baud rates
        this.setValidRates(new String[]{"9600", "19200",
                                        "38400", "57600", "115200"});
			  
		// SuperVideoConferencer will initialize module components
		super.initializeSuperComponents( this );
		
        // Baud_Rate comes from the bundle properties when present. A missing key or any parse
        // exception gives 38400. For example, "19200" yields 19200, while "fast" throws
        // NumberFormatException and yields 38400.
        if(this.getProperties() != null && this.getProperties().containsKey("Baud_Rate")){
	    	try {
	    		this.setDefaultRate( Integer.parseInt(
	        		this.getProperties().getProperty("Baud_Rate")) );
	    	} catch (Exception e){
	    		this.setDefaultRate(38400);
	    	}
	    } else
	    	this.setDefaultRate(38400);
		
		// The parity, data bits and stop bits string follows the chosen rate in the port settings.
		this.setCommPortString(",N,8,1 485 DISABLE");
		
		// Get IPAddress from property files
		if (this.getProperties() != null && this.getProperties().containsKey("IP-Address")) {
			try {
				String determineIPAddress = this.getProperties().getProperty("IP-Address");
				if (!determineIPAddress.equalsIgnoreCase(""))
					this.setDefaultIPAddress(determineIPAddress, 23);
				else
					this.setDefaultIPAddress("9.9.9.9", 23);
			}
			catch (Exception ex) {
				this.setDefaultIPAddress("9.9.9.9", 23);
			}
		}
		else {
			this.setDefaultIPAddress("9.9.9.9", 23);
		}
		
		// Rebuilt after the port settings above, replacing any command builder and parser made by
		// the no-argument constructor.
		this.initCommandResponse();
		
		// refresh, resetData and reinitialize do nothing useful until this returns, because they
		// check the initialised flag it sets.
		this.initializeModuleComponents( );
	}
	/**
	 * Both objects receive this module. Other code reaches them only through the command and
	 * response fields, so replacing them here takes effect for every later call.
	 */
	private void  initCommandResponse( )
	{
		// Command Builder
		command = new CiscoSX80Command( this );
		
		// Response Parser
		response = new CiscoSX80Response( this );
	}
	/**
	 * Periodic poll. While any request waits in queue 1 it returns at once, skipping the phonebook
	 * heartbeat as well, so polling never adds to queued traffic. On a serial link a logged-in
	 * session is polled with VERSION. Otherwise echo is turned on and the CR probe is sent, whose
	 * reply handleIncomingData checks before login. Over IP nothing is sent until login completes.
	 */
	public void heartbeatEvent( )
	{
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"heartbeatEvent() called" );
	
		try
		{
			//if there are items in the queue don't poll
			if ( this._queue.getQueSize( 1 ) > 0 )
				return;

			// Poll commands are issued at low priority; the priority is set back to high before
			// the phonebook heartbeat.
			this.Priority = PRIORITY_LOW;

			if (!this.isIPControlled())
			{
				if (bLogin)
					this.command.VERSION();
				else
				{
					// Turn on Echoing
					this.command.SET_ECHO_ON();

					// Poll Control Device
					this.command.CR();
				}
			}
			else
			{
				if (bLogin)
					this.command.VERSION();
			}

			this.Priority = PRIORITY_HIGH;
			
			// Phonebook component 1 gets its own heartbeat on either link type whenever polling
			// was not skipped.
			CiscoPhonebookComponentImpl comp = (CiscoPhonebookComponentImpl)
														this.getPhonebookComponent( 1 );
			if ( comp != null )
				comp.heartbeatEvent( );
		}
		catch ( Exception e )
		{
			// Failures are logged and swallowed, so the caller sees no exception. Stack traces
			// print only at INFO or above.
			logger( ).itgLog( 1,
					"Exception in heartbeatEvent: "+e.toString( ));
	
            if ( getDebugState() >= INFO )
                e.printStackTrace( );
		}
	}
	
	/**
	 * Adds nothing to the base online handling.
	 */
	public void handleOnlineEvent()
	{
		super.handleOnlineEvent();
	}
    
	/**
	 * Only logs; all device polling happens in heartbeatEvent.
	 */
	public void pollEvent( )
	{	
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"pollEvent() called" );
	}
    
	/**
	 * Does nothing before initializeModuleComponents has marked the module initialised. Otherwise
	 * it runs the base refresh first, then refreshes every component of each type. Each list is
	 * walked from its last element to its first.
	 */
	public void refresh( )
	{
		if ( !this.isModuleInitalized( ) )
			return;
			
		super.refresh( );
		
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"refresh() called" );
			
		// Refresh Phonebook Components
		for ( int i = PhonebookComponents.size() - 1; i >= 0; i-- )
		{
			CiscoPhonebookComponentImpl component
						= (CiscoPhonebookComponentImpl) PhonebookComponents.get( i );
			
			component.refresh( );
		}
            
		// Refresh Dialer Components
		for ( int i = DialerComponents.size() - 1; i >= 0; i-- )
		{
			CiscoDialerComponentImpl component
						= (CiscoDialerComponentImpl) DialerComponents.get( i );
			
			component.refresh( );
		}
		
		// Refresh Video Conferencer Components
		for ( int i = VideoConferencerComponents.size() - 1; i >= 0; i-- )
		{
			CiscoVideoConferencerComponentImpl component
						= (CiscoVideoConferencerComponentImpl)
														VideoConferencerComponents.get( i );
			
			component.refresh( );
		}
            
		// Refresh Volume Components
		for ( int i = VolumeComponents.size() - 1; i >= 0; i-- )
		{
			CiscoVolumeComponentImpl component
						= (CiscoVolumeComponentImpl) VolumeComponents.get( i );
			
			component.refresh( );
		}
		
		// Refresh Menu Components
		for ( int i = MenuComponents.size() - 1; i >= 0; i-- )
		{
			CiscoMenuComponentImpl component
						= (CiscoMenuComponentImpl) MenuComponents.get( i );
			
			component.refresh( );
		}
		
		// Refresh Camera Components
		for ( int i = CameraComponents.size() - 1; i >= 0; i-- )
		{
			CiscoCameraComponentImpl component
						= (CiscoCameraComponentImpl) CameraComponents.get( i );
			
			component.refresh( );
		}
		
		// Refresh Source Select Components
		for ( int i = SourceSelectComponents.size() - 1; i >= 0; i-- )
		{
			CiscoSourceSelectComponentImpl component
						= (CiscoSourceSelectComponentImpl) SourceSelectComponents.get( i );
			
			component.refresh( );
		}
		
		// Refresh Power Components
		for ( int i = PowerComponents.size() - 1; i >= 0; i-- )
		{
			CiscoPowerComponentImpl component
						= (CiscoPowerComponentImpl) PowerComponents.get( i );
			
			component.refresh( );
		}
	}
	
	/**
	 * Before initialisation the request is only remembered. initializeModuleComponents checks
	 * isReinitRequested at its end and calls this again, and that call reaches the base
	 * reinitialize.
	 */
	public void reinitialize( )
	{
		// Make sure we are fully constructed
		if ( !this.isModuleInitalized( ) )
		{
			this.setReinitRequested( true );
		
			return;
		}
		
		super.reinitialize( );
	}
    
	/**
	 * Clears the phonebook search flag and both login flags, so the next login prompt starts a
	 * fresh login. It then reinitialises every component, last to first in each list. It is
	 * skipped entirely before the module is initialised.
	 */
	public void resetData( )
	{
		// Make sure we are fully constructed
		if ( !this.isModuleInitalized( ) )
			return;
			
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"resetData() called" );
		
		rpmPBSearch = false;
		
		// Force New Login
		bBYESent = false;
		bLogin = false;
		
		// Phonebook Components
		for ( int i = PhonebookComponents.size() - 1; i >= 0; i-- )
		{
			CiscoPhonebookComponentImpl component
						= (CiscoPhonebookComponentImpl) PhonebookComponents.get( i );
			
			component.reinitialize( );
		}
            
		// Dialer Components
		for ( int i = DialerComponents.size() - 1; i >= 0; i-- )
		{
			CiscoDialerComponentImpl component
						= (CiscoDialerComponentImpl) DialerComponents.get( i );
			
			component.reinitialize( );
		}
		
		// Video Conferencer Components
		for ( int i = VideoConferencerComponents.size() - 1; i >= 0; i-- )
		{
			CiscoVideoConferencerComponentImpl component
						= (CiscoVideoConferencerComponentImpl)
														VideoConferencerComponents.get( i );
			
			component.reinitialize( );
		}
		
		// Volume Components
		for ( int i = VolumeComponents.size() - 1; i >= 0; i-- )
		{
			CiscoVolumeComponentImpl component
						= (CiscoVolumeComponentImpl) VolumeComponents.get( i );
			
			component.reinitialize( );
		}
		
		// Camera Components
		for ( int i = CameraComponents.size() - 1; i >= 0; i-- )
		{
			CiscoCameraComponentImpl component
						= (CiscoCameraComponentImpl) CameraComponents.get( i );
			
			component.reinitialize( );
		}
		
		// Menu Components
		for ( int i = MenuComponents.size() - 1; i >= 0; i-- )
		{
			CiscoMenuComponentImpl component
						= (CiscoMenuComponentImpl) MenuComponents.get( i );
			
			component.reinitialize( );
		}
		
		// Source Select Components
		for ( int i = SourceSelectComponents.size() - 1; i >= 0; i-- )
		{
			CiscoSourceSelectComponentImpl component
						= (CiscoSourceSelectComponentImpl) SourceSelectComponents.get( i );
			
			component.reinitialize( );
		}
		
		// Power Components
		for ( int i = PowerComponents.size() - 1; i >= 0; i-- )
		{
			CiscoPowerComponentImpl component
						= (CiscoPowerComponentImpl) PowerComponents.get( i );
			
			component.reinitialize( );
		}
	}

	/**
	 * The checkpoint is created before anything else so handleIncomingData has its footer ready.
	 * The PAN, TILT, ZOOM and FOCUS limits go through this class's setProperty, which writes
	 * static camera limits. Keys stored with super.setProperty skip that override, so
	 * PB_SEARCH_LIMIT here updates no phonebook component; none exists yet at this point anyway.
	 */
	public void initializeModuleComponents( )
	{
		getCheckPoint( );

		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"initialize() called" );

		// Initialize Module
		super.setProperty( "User_Name", "admin" );
		super.setProperty( "FILTER_CORP_FOLDER", "false" );
		this.setProperty( "PAN_MAX", "65535" );
		this.setProperty( "PAN_MIN", "-65535" );
		this.setProperty( "TILT_MAX", "65535" );
		this.setProperty( "TILT_MIN", "-65535" );
		this.setProperty( "ZOOM_MAX", "65535" );
		this.setProperty( "ZOOM_MIN", "0" );
		this.setProperty( "FOCUS_MAX", "65535" );
		this.setProperty( "FOCUS_MIN", "0" );
		super.setProperty( "PB_SEARCH_LIMIT", "350" );
		super.setProperty( DIALSPEED, "auto" );

		logger( ).itgLog( 3,
		 					"Initializing PhonebookComponents...");

		// Component counts are fixed: 2 phonebook, 5 dialer, 1 conferencing, 1 volume, 12 camera,
		// 6 menu, 5 source select and 1 power. Each is built with its 1-based index x+1, matching
		// the lookup methods.
		for ( int x = 0; x < 2; ++x )
		{
			PhonebookComponents.add( new CiscoPhonebookComponentImpl( this,
																x+1 ) );
		}

		logger( ).itgLog( 3,
		 					"Initializing DialerComponents...");

		for ( int x = 0; x < 5; ++x )
		{
			DialerComponents.add( new CiscoDialerComponentImpl( this, x+1 ) );
		}

		logger( ).itgLog( 3,
		 					"Initializing VideoConferencerComponents...");

		for ( int x = 0; x < 1; ++x )
		{
			VideoConferencerComponents.add( new CiscoVideoConferencerComponentImpl(
																				this,
																				x+1 ) );
		}

		logger( ).itgLog( 3,
		 					"Initializing VolumeComponents...");

		for ( int x = 0; x < 1; ++x )
		{
			VolumeComponents.add( new CiscoVolumeComponentImpl( this, x+1 ) );
		}
            
		for ( int x = 0; x < 12; ++x )
            {
                CameraComponents.add( new CiscoCameraComponentImpl( this, x+1 ) );
            }
            
		logger( ).itgLog( 3,
		 					"Initializing MenuComponents...");

		for ( int x = 0; x < 6; ++x )
		{
			MenuComponents.add( new CiscoMenuComponentImpl( this, x+1 ) );
		}

		logger( ).itgLog( 3,
		 					"Initializing SourceSelectComponents...");

		for ( int x = 0; x < 5; ++x )
		{
			SourceSelectComponents.add( new CiscoSourceSelectComponentImpl( this,
																		x+1 ) );
		}

		logger( ).itgLog( 3,
		 					"Initializing PowerComponents...");

		for ( int x = 0; x < 1; ++x )
		{
			PowerComponents.add( new CiscoPowerComponentImpl( this, x+1 ) );
		}

		// Set only after every list is filled, so the methods gated on initialisation never see
		// partly built lists.
		this.setModuleInitalized( true );

		// Replays a reinitialize that arrived while the module was still being built.
		if ( this.isReinitRequested( ) ) this.reinitialize( );
	}

	/** Helper Methods */
    // Getters
	private void getCheckPoint( )
    {
		// Builds the checkpoint only on the first call; later calls keep the same object and its
		// footer.
		if ( this.point == null )
    	{
			this.point = new SuperVideoConferencer.CheckPoint( );
	
			// Responses end with a line feed
			this.point.footer = new ByteBuffer( );
            this.point.footer.append( 10 );
        }
	}

	/**
	 * Handles each received chunk in three stages. First come handshake checks for serial links
	 * only. Next, prompts are handled for both link types. Finally, once logged in, the chunk is
	 * buffered for the line parser. Null data, an empty array or a byte count of zero or less is
	 * ignored. Only the first bytesReceived bytes are wrapped, so any later bytes in the array are
	 * not read.
	 */
	public void handleIncomingData( int bytesReceived, byte[] data )
	{
		try
		{
		if ( ( data == null ) || ( data.length <= 0 ) || ( bytesReceived <= 0 ) )
			return;

		ByteBuffer responseBuffer = new ByteBuffer( data, 0, bytesReceived );

		if ( getDebugState() >= DEBUG )
		{
			logger( ).itgLog( 4,
									"handleIncomingData("
   										+ responseBuffer.toString( )
   										+ ") called" );
		}

		// The else-if branches below bind to the inner if, so all three checks run only on serial
		// links. In the first, before login, a bare CR/LF reply to the bare CR probe clears the
		// response state and sends BYE. This happens at most once until bBYESent is cleared.
		if (!this.isIPControlled())
			if ( !this.bLogin && new String( _lastCommand.msg ).equals( "\r" ) && responseBuffer.toString( ).equals( "\r\n" ) )
			{
				resetResponse( );

				if ( !this.bBYESent )
				{
					this.bBYESent = true;

					this.command.BYE( );
				}
			}
			else if ( this.bLogin && responseBuffer.indexof( "tshell: Remote closed connection" ) != -1 )
			{
				// A remote-closed message while logged in resets data, refreshes and
				// reinitialises, but only when data had been initialised.
				if ( this.isDataInitialized( ) )
				{
					this.resetData( );
					this.refresh( );

					this.reinitialize( );
				}
			}
			else if ( responseBuffer.indexof( "Login incorrect:" ) != -1 )
			{
				// A rejected login drops bLogin and marks BYE as sent, so the bare CR/LF path will
				// not send BYE again.
				this.bBYESent = true;
				this.bLogin = false;
			}

		// The match leaves out the first letter, so both Login: and login: are caught; "Login
		// incorrect:" does not contain this text. When data was initialised, it is reset and
		// refreshed and the flag is cleared so the next login rebuilds state. The login state is
		// then dropped and LOGIN is sent.
		if ( responseBuffer.indexof( "ogin:" ) != -1 )
		{
		 	if ( this.isDataInitialized() )
            {
                this.resetData( );
                this.refresh( );

                this.setDataInitialized( false );
            }

			this.bBYESent = true;
			this.bLogin = false;
			this.command.LOGIN( );
		}
		// Check for Password Prompt
		else if ( responseBuffer.indexof( "Password:" ) != -1 )
		{
			this.command.PASSWORD();
		}
		// Check for No Password
		else if ( responseBuffer.indexof( "elcome to" ) != -1 || responseBuffer.indexof( "*r Login successful" ) != -1 )
		{
			// Login success is only recorded here. The OK check below completes it, in this chunk
			// or a later one.
			this.WelcomeFlag = true;
		}
		// Not chained to the prompt checks above, so a chunk holding both the welcome text and OK
		// finishes login at once. Completion clears the response state and sets bLogin. It then
		// sends the output terminal setting, registers async feedback without forcing it, runs a
		// heartbeat with bLogin already set, and marks the device online.
		if ( ( responseBuffer.indexof( "OK" ) != -1 ) && ( this.WelcomeFlag ) )
			{
				resetResponse( );

				// Set Flag
				this.bLogin = true;
				this.command.SET_OUTPUT_TERMINAL( );

                this.setAsyncFeedbackOn( true, false );

                // Do Initial Heartbeat
				this.heartbeatEvent( );

				// Cleared so a later OK does not repeat the completion. This same chunk then falls
				// into the buffering below, because bLogin is already true.
				this.WelcomeFlag = false;

				// Signal Device Online
				this.setDeviceOnLine( true );
			}

		// Operating in Normal Mode
		if ( this.bLogin )
		{
			// Grab Response
			this._sbRxMsg.append( responseBuffer.toString( ) );

			// Extract Out Useable Response from Rx buffer
			this.parseFooterOnly( this.point );
		}
		}
		catch ( Exception e )
		{
			// Any exception is logged and swallowed, leaving the login flags as they were at the
			// point of failure. Stack traces print only at DEBUG.
			logger( ).itgLog( 1,
	"Exception in handleIncomingData: "+e.getLocalizedMessage( ));

            if ( getDebugState() >= DEBUG )
                e.printStackTrace( );
		}
	}
	
	/** Command Response */
	
    // General Response
	public void parseResponse( ByteBuffer responseBuffer )
	{
		// Hands one extracted response to the response parser, which decides what state it
		// updates.
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"parseResponse("
									+ responseBuffer
									+ ") called" );
		
		// Return Response from specific Query
		this.response.parseResponse( responseBuffer );
	}

	public void parseResponse( ArrayList respList )
	{
		// Batch form: the whole list goes to the response parser in a single call.
		this.response.parseResponse( respList );
	}
	
    	/** Contact Component Methods */
	public IPhonebookComponent getPhonebookComponent( int index )
	{
		// Public indexes are 1-based. With two phonebook components, 1 and 2 return elements 0 and
		// 1, while 0, 3 or any negative index returns null.
		if ( ( index > 0 ) && ( index <= PhonebookComponents.size() ) )
			return (CiscoPhonebookComponentImpl)
								this.PhonebookComponents.get( index - 1 );
		else
			return null;
	}
	
	public int getPhonebookComponentCount( )
	{
		return this.PhonebookComponents.size();
	}
	
    /**
     * The forwarders from here on use component 1 of their type only. When it is missing they log
     * the fact and return a sentinel such as Integer.MIN_VALUE, false, an empty string, null or an
     * INVALID constant.
     */
    public int getPhonebookComponentIndex( )
	{
		CiscoPhonebookComponentImpl component = (CiscoPhonebookComponentImpl)this.getPhonebookComponent( 1 );

		if ( component != null )
			return component.getPhonebookComponentIndex( );
		else
		{
			logger( ).itgLog( 1,
								"PhonebookComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	public int getPhonebookCapacity( )
	{
		CiscoPhonebookComponentImpl component = ( CiscoPhonebookComponentImpl )
														this.getPhonebookComponent( 1 );

		if ( component != null )
			return component.getPhonebookCapacity( );
		else
		{
			logger( ).itgLog( 1,
								"PhonebookComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	/**
	 * Returns whatever string phonebook component 1 gives for the request, or an empty string when
	 * that component is missing.
	 */
	public String searchDB( PhonebookSearchRequest searchRequest )
	{
			CiscoPhonebookComponentImpl component
				= (CiscoPhonebookComponentImpl)this.getPhonebookComponent( 1 );

		if ( component != null )
			return component.searchDB( searchRequest );
		else
		{
			logger( ).itgLog( 1,
								"PhonebookComponent does not exist." );

			return "";
		}
	}
	
	/**
	 * With no phonebook component the close request is only logged; nothing else happens.
	 */
	public void closeSearchDB( String searchHandle )
	{
		CiscoPhonebookComponentImpl component
				= (CiscoPhonebookComponentImpl)this.getPhonebookComponent( 1 );

		if ( component != null )
			component.closeSearchDB( searchHandle );
		else
			logger( ).itgLog( 1,
								"PhonebookComponent does not exist." );
	}
	
	/**
	 * Returns false when phonebook component 1 is missing, the same value the component itself may
	 * return.
	 */
	public boolean queryDB( PhonebookSearchSet searchSet )
	{
		CiscoPhonebookComponentImpl component
				= (CiscoPhonebookComponentImpl)this.getPhonebookComponent( 1 );

		if ( component != null )
			return component.queryDB( searchSet );
		else
		{
			logger( ).itgLog( 1,
								"PhonebookComponent does not exist." );

			return false;
		}
	}
	/**
	 * Deletion by record ID; the overload below takes a whole record. Both go to phonebook
	 * component 1.
	 */
	public void deleteRecord(String recordID)
	{
		CiscoPhonebookComponentImpl component
				= (CiscoPhonebookComponentImpl)this.getPhonebookComponent( 1 );

		if ( component != null )
			component.deleteRecord( recordID );
		else
			logger( ).itgLog( 1,
								"PhonebookComponent does not exist." );
	}
	public void deleteRecord(PhonebookRecord record)
	{
		CiscoPhonebookComponentImpl component
				= (CiscoPhonebookComponentImpl)this.getPhonebookComponent( 1 );

		if ( component != null )
			component.deleteRecord( record );
		else
			logger( ).itgLog( 1,
								"PhonebookComponent does not exist." );
	}
	/**
	 * Updates go to phonebook component 1 only, even though two phonebook components exist.
	 */
	public void updateRecord(PhonebookRecord record)
	{
		CiscoPhonebookComponentImpl component
				= (CiscoPhonebookComponentImpl)this.getPhonebookComponent( 1 );

		if ( component != null )
			component.updateRecord( record );
		else
			logger( ).itgLog( 1,
								"PhonebookComponent does not exist." );
	}
	
    	/** Dialer Methods */
	public IDialerComponent getDialerComponent( int index )
	{
		// With five dialers, index 5 returns element 4, while 6 or 0 returns null.
		if ( ( index > 0 ) && ( index <= this.DialerComponents.size() ) )
			return (CiscoDialerComponentImpl) this.DialerComponents.get( index - 1 );
		else
			return null;
	}
	
	public int getDialerComponentCount( )
	{
		return this.DialerComponents.size();
	}
	
    public int getDialerComponentIndex( )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			return component.getDialerComponentIndex( );
		else
		{
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	/**
	 * Ring settings act on dialer 1 only; the other dialers are reached through
	 * getDialerComponent.
	 */
	public void setAudibleRingOn( boolean state )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			component.setAudibleRingOn( state );
		else
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );
	}
	
	public boolean isAudibleRingOn( )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			return component.isAudibleRingOn( );
		else
		{
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );

			return false;
		}
	}
	
	/**
	 * Toggling is left to dialer 1; a missing dialer only logs.
	 */
	public void cycleAudibleRing()
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			component.cycleAudibleRing( );
		else
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );
	}
	
	public void setAutoAnswerOn( boolean state )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			component.setAutoAnswerOn( state );
		else
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );
	}
	
	public boolean isAutoAnswerOn( )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			return component.isAutoAnswerOn( );
		else
		{
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );

			return false;
		}
	}
	
	public void cycleAutoAnswer()
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			component.cycleAutoAnswer( );
		else
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );
	}
	
	/**
	 * Returns DialerStatus.INVALID when dialer 1 is missing.
	 */
	public DialerStatus getDialerStatus( )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			return component.getDialerStatus( );
		else
		{
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );

			return DialerStatus.INVALID;
		}
	}
	
	/**
	 * Hook state changes go to dialer 1; when it is missing nothing is sent.
	 */
	public void setOffHook( boolean state )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			component.setOffHook( state );
		else
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );
	}
	
	public boolean isOffHook()
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			return component.isOffHook( );
		else
		{
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );

			return false;
		}
	}
	
	public void flashHook( )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			component.flashHook( );
		else
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );
	}
	
	public void cycleOffHook( )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			component.cycleOffHook( );
		else
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );
	}
	
	/**
	 * Dialling by record here and by record ID below; both use dialer 1.
	 */
	public void dial( PhonebookRecord record )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			component.dial( record );
		else
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );
	}
	
	public void dial( String recordID )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			component.dial( recordID );
		else
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );
	}
	
	/**
	 * A single DTMF character goes to dialer 1 only.
	 */
	public void dialDTMF( char cValue )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			component.dialDTMF( cValue );
		else
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );
	}
	
	/**
	 * The number string is passed to dialer 1 as given; no check is made here.
	 */
	public void dialNumber( String number )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			component.dialNumber( number );
		else
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );
	}

	public void redial( )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			component.redial( );
		else
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );
	}
	
	/**
	 * Returns an empty string when dialer 1 is missing.
	 */
	public String getLastNumberDialed( )
	{
		CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
														this.getDialerComponent( 1 );

		if ( component != null )
			return component.getLastNumberDialed( );
		else
		{
			logger( ).itgLog( 1,
								"DialerComponent does not exist." );

			return "";
		}
	}

	/** Video Conferecer Methods */
	public IVideoConferencerComponent getVideoConferencerComponent( int index )
	{
		// A single conferencing component exists, so only index 1 returns non-null.
		if ( ( index > 0 ) && ( index <= this.VideoConferencerComponents.size() ) )
			return (CiscoVideoConferencerComponentImpl)this.VideoConferencerComponents.get( index - 1 );
		else
			return null;
	}
	
	public int getVideoConferencerComponentCount( )
	{
		return this.VideoConferencerComponents.size();
	}
	
	public int getVideoConferencerComponentIndex( )
	{
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl)
														this.getVideoConferencerComponent( 1 );

		if ( component != null )
			return component.getVideoConferencerComponentIndex( );
		else
		{
			logger( ).itgLog( 1,
								"VideoConferencerComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	/**
	 * The speaker-track methods here act on camera component 1, not on the conferencing component.
	 * Switching on first marks speaker track available when the camera's bSpeakerTrackAvail is
	 * false, so the on request follows an availability request. Switching off leaves availability
	 * as it is.
	 */
	public void setSpeakerTrackOn( boolean state )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
		{
			if ( state && !component.bSpeakerTrackAvail )
				component.setSpeakerTrackAvailable( state );
			
			component.setSpeakerTrackOn( state );
		}
		else
			logger( ).itgLog( 1,
								"CiscoCameraComponent does not exist." );
	}
	
    /**
     * Availability is set directly on camera 1 without touching the on state.
     */
    public void setSpeakerTrackAvailable( boolean state )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setSpeakerTrackAvailable( state );
		else
			logger( ).itgLog( 1,
								"CiscoCameraComponent does not exist." );
	}
	
	public void setSpeakerTrackTracking( boolean state )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setSpeakerTrackTracking( state );
		else
			logger( ).itgLog( 1,
								"CiscoCameraComponent does not exist." );
	}
	
	public void setSpeakerTrackWhiteBoard( boolean state )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setSpeakerTrackWhiteBoard( state );
		else
			logger( ).itgLog( 1,
								"CiscoCameraComponent does not exist." );
	}

	/**
	 * Do-not-disturb belongs to the conferencing component, unlike speaker track.
	 */
	public void setDoNotDisturbOn( boolean state)
    {
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl)
														this.getVideoConferencerComponent( 1 );

		if ( component != null )
			component.setDoNotDisturbOn( state );
        else
			logger( ).itgLog( 1,
								"VideoConferencerComponent does not exist." );
    }
    
	public void setPresentationMode( boolean state )
	{
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl)
														this.getVideoConferencerComponent( 1 );

		if ( component != null )
			component.setPresentationMode( state );
		else
			logger( ).itgLog( 1,
								"VideoConferencerComponent does not exist." );
	}
    
	/**
	 * Privacy is set on conferencing component 1; with none, the request is only logged.
	 */
	public void setPrivacyOn( boolean state )
	{
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl)
														this.getVideoConferencerComponent( 1 );

		if ( component != null )
			component.setPrivacyOn( state );
		else
			logger( ).itgLog( 1,
								"VideoConferencerComponent does not exist." );
	}
	
	public boolean isPrivacyOn( )
	{
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl)
														this.getVideoConferencerComponent( 1 );

		if ( component != null )
			return component.isPrivacyOn( );
		else
		{
			logger( ).itgLog( 1,
									"VideoConferencerComponent does not exist." );

			return false;
		}

	}
	
	public void cyclePrivacy( )
	{
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl)
														this.getVideoConferencerComponent( 1 );

		if ( component != null )
			component.cyclePrivacy( );
		else
			logger( ).itgLog( 1,
								"VideoConferencerComponent does not exist." );
	}
	
	/**
	 * The four cycle methods below toggle speaker-track settings on camera 1 and are the targets
	 * of the CYCLE_ channels.
	 */
	public void cycleSpeakerTrack( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.cycleSpeakerTrack( );
		else
			logger( ).itgLog( 1,
								"CiscoCameraComponent does not exist." );
	}
	
	public void cycleSpeakerTrackAvailable( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.cycleSpeakerTrackAvailable( );
		else
			logger( ).itgLog( 1,
								"CiscoCameraComponent does not exist." );
	}
	
	public void cycleSpeakerTrackTracking( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.cycleSpeakerTrackTracking( );
		else
			logger( ).itgLog( 1,
								"CiscoCameraComponent does not exist." );
	}
	
	public void cycleSpeakerTrackWhiteBoard( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.cycleSpeakerTrackWhiteBoard( );
		else
			logger( ).itgLog( 1,
								"CiscoCameraComponent does not exist." );
	}
    
	public void cycleDoNotDisturb()
    {
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl)
														this.getVideoConferencerComponent( 1 );

		if ( component != null )
			component.cycleDoNotDisturb( );
		else
			logger( ).itgLog( 1,
								"VideoConferencerComponent does not exist." );
    }
    
	public void cyclePresentationMode()
	{
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl)
														this.getVideoConferencerComponent( 1 );

		if ( component != null )
			component.cyclePresentationMode( );
		else
			logger( ).itgLog( 1,
								"VideoConferencerComponent does not exist." );
	}
    
	/**
	 * Picture-in-picture controls go to conferencing component 1.
	 */
	public void cyclePIP()
	{
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl)
														this.getVideoConferencerComponent( 1 );

		if ( component != null )
			component.cyclePIP( );
		else
			logger( ).itgLog( 1,
								"VideoConferencerComponent does not exist." );
	}
    
	public void cyclePIPPosition()
	{
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl)
														this.getVideoConferencerComponent( 1 );

		if ( component != null )
			component.cyclePIPPosition( );
		else
			logger( ).itgLog( 1,
								"VideoConferencerComponent does not exist." );
	}

	public boolean isPIPOn()
	{
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl)
														this.getVideoConferencerComponent( 1 );

		if ( component != null )
			return component.isPIPOn( );
		else
		{
			logger( ).itgLog( 1,
								"VideoConferencerComponent does not exist." );

			return false;
		}

	}

	public void setPIPOn(boolean state)
	{
		CiscoVideoConferencerComponentImpl component = (CiscoVideoConferencerComponentImpl)
														this.getVideoConferencerComponent( 1 );

		if ( component != null )
			component.setPIPOn( state );
		else
			logger( ).itgLog( 1,
							"VideoConferencerComponent does not exist." );
	}
	
	/** Volume Methods */
	public IVolumeComponent getVolumeComponent( int index )
	{
		// Logs each call at INFO. A single volume component exists, so only index 1 returns
		// non-null.
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"getVolumeComponent("
									+ index
									+ ") called" );
		if ( ( index > 0 ) && ( index <= this.VolumeComponents.size() ) )
			return (CiscoVolumeComponentImpl)this.VolumeComponents.get( index - 1 );
		else
			return null;
	}
	
	public int getVolumeComponentCount( )
	{
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"getVolumeComponentCount() called" );
			
		return this.VolumeComponents.size();
	}
	
	public int getVolumeComponentIndex( )
	{
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl)
														this.getVolumeComponent( 1 );

		if ( component != null )
			return component.getVolumeComponentIndex( );
		else
		{
			logger( ).itgLog( 1,
								"VolumeComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}

	/**
	 * The level is passed to volume component 1 unchanged; any range check is left to the
	 * component.
	 */
	public void setVolume( int level )
	{
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl)
														this.getVolumeComponent( 1 );

		if ( component != null )
			component.setVolume( level );
		else
			logger( ).itgLog( 1,
								"VolumeComponent does not exist." );
	}
	
	public int getVolume( )
	{
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl)
														this.getVolumeComponent( 1 );

		if ( component != null )
			return component.getVolume( );
		else
		{
			logger( ).itgLog( 1,
								"VolumeComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	/**
	 * A relative change; the offset is passed to the component as given.
	 */
	public void adjustVolume( int offset )
	{
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl)
														this.getVolumeComponent( 1 );

		if ( component != null )
			component.adjustVolume( offset );
		else
			logger( ).itgLog( 1,
								"VolumeComponent does not exist." );
	}
	
	public void setVolumeRamp( LevelRamp levelRamp )
	{
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl)
														this.getVolumeComponent( 1 );

		if ( component != null )
			component.setVolumeRamp( levelRamp );
		else
			logger( ).itgLog( 1,
								"VolumeComponent does not exist." );
	}
	
	/**
	 * Returns LevelRamp.INVALID when the volume component is missing.
	 */
	public LevelRamp getVolumeRamp()
	{
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl)
														this.getVolumeComponent( 1 );

		if ( component != null )
			return component.getVolumeRamp( );
		else
		{
			logger( ).itgLog( 1,
								"VolumeComponent does not exist." );

			return LevelRamp.INVALID;
		}
	}

	public void setVolumeMuteOn(boolean state)
	{
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl)
														this.getVolumeComponent( 1 );

		if ( component != null )
			component.setVolumeMuteOn( state );
		else
			logger( ).itgLog( 1,
								"VolumeComponent does not exist." );
	}
	
	public void cycleVolumeMute()
	{
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl)
														this.getVolumeComponent( 1 );

		if ( component != null )
			component.cycleVolumeMute( );
		else
			logger( ).itgLog( 1,
							"VolumeComponent does not exist." );
	}
	
	public boolean isVolumeMuteOn()
	{
		CiscoVolumeComponentImpl component = (CiscoVolumeComponentImpl)
														this.getVolumeComponent( 1 );

		if ( component != null )
			return component.isVolumeMuteOn( );
		else
		{
			logger( ).itgLog( 1,
								"VolumeComponent does not exist." );

			return false;
		}

	}
	
	/** Camera Methods */
	public ICameraComponent getCameraComponent( int index )
	{
		// With twelve cameras, index 12 returns element 11 and 13 returns null.
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"getCameraComponent("
									+ index
									+ ") called" );
		if ( ( index > 0 ) && ( index <= this.CameraComponents.size() ) )
			return (CiscoCameraComponentImpl)this.CameraComponents.get( index - 1 );
		else
			return null;
	}
	
	public int getCameraComponentCount( )
	{
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"getCameraComponentCount() called" );
			
		return this.CameraComponents.size();
	}
	
	/**
	 * Presets are set on camera 1 only, even though twelve camera components exist.
	 */
	public void setCameraPreset( int preset )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)this.getCameraComponent( 1 );

		if ( component != null )
			component.setCameraPreset( preset );
		else
			logger( ).itgLog( 1,
							"CameraComponent does not exist." );
	}
	
	public int getCameraPreset( )
	{
		CiscoCameraComponentImpl component
						= (CiscoCameraComponentImpl)this.getCameraComponent( 1 );

		if ( component != null )
			return component.getCameraPreset( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	/**
	 * Returns nothing; the camera component decides the next preset.
	 */
	public void cycleCameraPreset( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.cycleCameraPreset( );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public int getCameraPresetCount( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getCameraPresetCount( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
 
	public void saveCameraPreset( int preset )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.saveCameraPreset( preset );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	/**
	 * Focus value, ramp and speed are forwarded to camera 1. FocusRamp.INVALID or
	 * Integer.MIN_VALUE come back when it is missing.
	 */
	public void setFocus( int focus )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setFocus( focus );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public int getFocus()
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getFocus( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	public void setFocusRamp( FocusRamp focusRamp )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setFocusRamp( focusRamp );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public FocusRamp getFocusRamp( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getFocusRamp( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return FocusRamp.INVALID;
		}
	}
	
	public void setFocusSpeed( int speed )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl )
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setFocusSpeed( speed );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public int getFocusSpeed( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getFocusSpeed( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	public boolean isAutoFocusOn( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.isAutoFocusOn( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return false;
		}
	}
	
	public void setAutoFocusOn( boolean state )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setAutoFocusOn( state );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	/**
	 * Pan, tilt and zoom follow the same pattern. The limits stored through setProperty are static
	 * fields of the camera component class.
	 */
	public void setPan( int pan )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setPan( pan );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public int getPan()
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getPan( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	public void setPanRamp( PanRamp panRamp )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setPanRamp( panRamp );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public PanRamp getPanRamp( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getPanRamp( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return PanRamp.INVALID;
		}
	}
	
	public void setPanSpeed( int speed )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setPanSpeed( speed );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public int getPanSpeed( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getPanSpeed( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	public void setTilt( int tilt )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setTilt( tilt );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public int getTilt()
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getTilt( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	public void setTiltRamp( TiltRamp tiltRamp )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setTiltRamp( tiltRamp );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public TiltRamp getTiltRamp( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getTiltRamp( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return TiltRamp.INVALID;
		}
	}
	
	public void setTiltSpeed( int speed )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setTiltSpeed( speed );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public int getTiltSpeed( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getTiltSpeed( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	public void setZoom( int zoom )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setZoom( zoom );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public int getZoom()
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getZoom( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	public void setZoomRamp( ZoomRamp zoomRamp )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setZoomRamp( zoomRamp );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public ZoomRamp getZoomRamp( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getZoomRamp( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return ZoomRamp.INVALID;
		}
	}
	
	public void setZoomSpeed( int speed )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			component.setZoomSpeed( speed );
		else
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );
	}
	
	public int getZoomSpeed( )
	{
		CiscoCameraComponentImpl component = (CiscoCameraComponentImpl)
														this.getCameraComponent( 1 );

		if ( component != null )
			return component.getZoomSpeed( );
		else
		{
			logger( ).itgLog( 1,
								"CameraComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	/** Menu Methods */
	public IMenuComponent getMenuComponent( int index )
	{
		// Six menu components exist; indexes 1 to 6 are valid.
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"getMenuComponent("
									+ index
									+ ") called" );
			
		if ((index > 0) && (index <= this.MenuComponents.size()))
			return (CiscoMenuComponentImpl) this.MenuComponents.get(index - 1);
		else
			return null;
	}
	
	public int getMenuComponentCount( )
	{
		if (getDebugState() >= INFO)
			logger().itgLog(3,"getMenuComponentCount() called");
		return this.MenuComponents.size();
	}
	
	/**
	 * Menu navigation and button presses go to menu component 1.
	 */
	public void moveMenuCursor( Navigation direction )
	{
		CiscoMenuComponentImpl component = (CiscoMenuComponentImpl)
														this.getMenuComponent( 1 );

		if ( component != null )
			component.moveMenuCursor( direction );
		else
			logger( ).itgLog( 1,
								"MenuComponent does not exist." );
	}
	
	public void pressMenuButton(Button button)
	{
		CiscoMenuComponentImpl component = (CiscoMenuComponentImpl)
														this.getMenuComponent( 1 );

		if ( component != null )
			component.pressMenuButton( button );
		else
			logger( ).itgLog( 1,
								"MenuComponent does not exist." );
	}

	public void selectMenuItem( )
	{
		CiscoMenuComponentImpl component = (CiscoMenuComponentImpl)
														this.getMenuComponent( 1 );

		if ( component != null )
			component.selectMenuItem( );
		else
			logger( ).itgLog( 1,
								"MenuComponent does not exist." );
	}
	
	/** Power Methods */
	public IPowerComponent getPowerComponent( int index )
	{
		// One power component exists, so only index 1 returns non-null.
		if ( ( index > 0 ) && ( index <= this.PowerComponents.size() ) )
			return (CiscoPowerComponentImpl) this.PowerComponents.get( index - 1 );
		else
			return null;
	}

	public int getPowerComponentCount( )
	{
		return this.PowerComponents.size();
	}

	/**
	 * Power changes go to power component 1; PowerState.INVALID is returned by getPower when it is
	 * missing.
	 */
	public void cyclePower( )
	{
		CiscoPowerComponentImpl component = (CiscoPowerComponentImpl)
														this.getPowerComponent( 1 );

		if ( component != null )
			component.cyclePower( );
		else
			logger( ).itgLog( 1,
								"PowerComponent does not exist." );
	}
	
	public PowerState getPower()
	{
		CiscoPowerComponentImpl component = (CiscoPowerComponentImpl)
														this.getPowerComponent( 1 );

		if ( component != null )
			return component.getPower( );
		else
		{
			logger( ).itgLog( 1,
								"PowerComponent does not exist." );

			return PowerState.INVALID;
		}
	}

	public int getPowerComponentIndex( )
	{
		CiscoPowerComponentImpl component = (CiscoPowerComponentImpl)
														this.getPowerComponent( 1 );

		if ( component != null )
			return component.getPowerComponentIndex( );
		else
		{
			logger( ).itgLog( 1,
								"PowerComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}

	public void setPower( PowerState powerState )
	{
		CiscoPowerComponentImpl component = (CiscoPowerComponentImpl)
														this.getPowerComponent( 1 );

		if ( component != null )
			component.setPower( powerState );
		else
			logger( ).itgLog( 1,
								"PowerComponent does not exist." );
	}
	
	/** Input Select Methods */
	public ISourceSelectComponent getSourceSelectComponent( int index )
	{
		// Five source select components exist; indexes 1 to 5 are valid.
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"getSourceSelectComponent("
									+ index
									+ ") called" );
		if ( ( index > 0 ) && ( index <= this.SourceSelectComponents.size() ) )
			return (CiscoSourceSelectComponentImpl) this.SourceSelectComponents.get( index - 1 );
		else
			return null;
	}
	
	public int getSourceSelectComponentCount( )
	{
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"getSourceSelectComponentCount() called" );
		return this.SourceSelectComponents.size();
	}
	
	/**
	 * Uses source component 1, whereas the INPUT command in handleCommandEvent picks the component
	 * by port.
	 */
	public void setInputSource(InputSourceSelect sourceSelect, int inputNumber)
	{
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl)
														this.getSourceSelectComponent( 1 );

		if ( component != null )
			component.setInputSource( sourceSelect, inputNumber );
		else
			logger( ).itgLog( 1,
								"SourceSelectComponent does not exist." );
	}
	
	public void setInputSource(InputSourceSelectInfo sourceSelectInfo)
    {
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl)
														this.getSourceSelectComponent( 1 );

		if ( component != null )
			component.setInputSource( sourceSelectInfo );
		else
			logger( ).itgLog( 1,
								"SourceSelectComponent does not exist." );
    }
	
	/**
	 * Returns InputSourceSelectInfo.INVALID when source component 1 is missing.
	 */
	public InputSourceSelectInfo getInputSource( )
	{
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl)
														this.getSourceSelectComponent( 1 );

		if ( component != null )
			return component.getInputSource( );
		else
		{
			logger( ).itgLog( 1,
								"SourceSelectComponent does not exist." );

			return InputSourceSelectInfo.INVALID;
		}
	}
	
	public void cycleInputSource()
	{
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl)
														this.getSourceSelectComponent( 1 );

		if ( component != null )
			component.cycleInputSource( );
		else
			logger( ).itgLog( 1,
								"SourceSelectComponent does not exist." );
	}
	
	/**
	 * Selection by index goes to source component 1 as given.
	 */
	public void setInputSelect( int index )
    {
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl)
														this.getSourceSelectComponent( 1 );

		if ( component != null )
			component.setInputSelect( index );
		else
			logger( ).itgLog( 1,
								"SourceSelectComponent does not exist." );
    }

	public int getInputSelect( )
	{
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl)
														this.getSourceSelectComponent( 1 );

		if ( component != null )
			return component.getInputSelect( );
		else
		{
			logger( ).itgLog( 1,
								"SourceSelectComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	public void cycleInputSelect( )
	{
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl)
														this.getSourceSelectComponent( 1 );

		if ( component != null )
			component.cycleInputSelect( );
		else
			logger( ).itgLog( 1,
								"SourceSelectComponent does not exist." );
	}
	
	public int getInputCount( )
	{
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl)
														this.getSourceSelectComponent( 1 );

		if ( component != null )
			return component.getInputCount( );
		else
		{
			logger( ).itgLog( 1,
								"SourceSelectComponent does not exist." );

			return Integer.MIN_VALUE;
		}
	}
	
	/**
	 * Returns null when the component is missing, whereas getInputProperty returns an empty
	 * string.
	 */
	public String[] getInputProperties( )
	{
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl)
														this.getSourceSelectComponent( 1 );

		if ( component != null )
			return component.getInputProperties( );
		else
		{
			logger( ).itgLog( 1,
								"SourceSelectComponent does not exist." );

			return null;
		}
	}
	
	public String getInputProperty(int index)
	{
		CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl)
														this.getSourceSelectComponent( 1 );

		if ( component != null )
			return component.getInputProperty( index );
		else
		{
			logger( ).itgLog( 1,
								"SourceSelectComponent does not exist." );

			return "";
		}
	}
	
	/** Event Handler Methods */
	public void handleChannelEvent( Event event, int channel, boolean on )
	{
		// On push, each listed channel either sets its feature on or toggles it through the CYCLE_
		// variant. On release only the plain channels act, setting the feature off. For example,
		// pushing and releasing 310 turns speaker track on and then off, while pushing 311 toggles
		// it and its release does nothing. Unlisted channels are ignored.
		if ( getDebugState() >= DEBUG )
			logger( ).itgLog( 4,
								"handleChannelEvent("
									+ channel
									+ ")" );
		
		if ( on )
		{
			switch ( channel )
			{
				case STARTSTOP_PRESENTATION:
					this.setPresentationMode( true );
					break;
                    
				case CYCLE_STARTSTOP_PRESENTATION:
					cyclePresentationMode( );
					break;
                    
				case DO_NOT_DISTURB:
					this.setDoNotDisturbOn( true );
					break;
                    
				case CYCLE_DONOTDISTURB:
					cycleDoNotDisturb( );
					break;
                
				case SPEAKERTRACK:
					this.setSpeakerTrackOn( true );
					break;
                    
				case CYCLE_SPEAKERTRACK:
					this.cycleSpeakerTrack( );
					break;
                
				case SPEAKERTRACKAVAILABLE:
					this.setSpeakerTrackAvailable( true );
					break;
                    
				case CYCLE_SPEAKERTRACKAVAILABLE:
					this.cycleSpeakerTrackAvailable( );
					break;
                    
				case SPEAKERTRACKTRACKING:
					this.setSpeakerTrackTracking( true );
					break;
                    
				case CYCLE_SPEAKERTRACKTRACKING:
					this.cycleSpeakerTrackTracking( );
					break;
                
				case SPEAKERTRACKWHITEBOARD:
					this.setSpeakerTrackWhiteBoard( true );
					break;
                    
				case CYCLE_SPEAKERTRACKWHITEBOARD:
					this.cycleSpeakerTrackWhiteBoard( );
					break;    
			}
		}
		else
		{
			switch ( channel )
			{
				case STARTSTOP_PRESENTATION:
					this.setPresentationMode( false );
					break;
                    
				case DO_NOT_DISTURB:
					this.setDoNotDisturbOn( false );
					break;
                    
				case SPEAKERTRACK:
					this.setSpeakerTrackOn( false );
					break;
                    
				case SPEAKERTRACKAVAILABLE:
					this.setSpeakerTrackAvailable( false );
					break;
                    
				case SPEAKERTRACKTRACKING:
					this.setSpeakerTrackTracking( false );
					break;
                
				case SPEAKERTRACKWHITEBOARD:
					this.setSpeakerTrackWhiteBoard( false );
					break;    
			}
		}
	}
	
    /**
     * Routes four text commands to the component whose 1-based index equals port, returning true
     * when a component took the command. Any exception, such as an unparseable number, is logged
     * and gives false.
     */
    protected boolean handleCommandEvent( int port, Event evt, String cmd,
												String[] params, boolean feedback )
	{
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"handleCommandEvent("
									+ port
									+ "," + cmd
									+ "," + params
									+ "," + feedback
									+ ") called" );
		
		try {
			// INPUT is handled only when it is not feedback and has exactly two parameters; any
			// other shape returns false.
			if ( cmd.equalsIgnoreCase("INPUT") && feedback==false ){
				if (params != null && params.length == 2){
					// The first parameter must name a known input; an unknown name returns false.
					InputSourceSelect sourceSelect = (CiscoNamedInputTSE)CiscoNamedInputTSE.fromString(params[0], CiscoNamedInputTSE.VALUES);
					
					if ( sourceSelect == null )
						return false;
					
					// The number is parsed as a double and then truncated, so "2" and "2.9" both
					// select input 2.
					int inputNumber = (int)Double.parseDouble(params[1]);
					
					CiscoSourceSelectComponentImpl component = (CiscoSourceSelectComponentImpl)
																		this.getSourceSelectComponent( port );
					
					if ( component != null )
					{
						component.setInputSource( sourceSelect, inputNumber );
						
						return true;
					}
				}
				
				return false;
			} else if ( cmd.equalsIgnoreCase( "IPNAME" ) && feedback )
			{
				// IPNAME feedback is passed to the dialer at port, yet false is returned even
				// after processing.
				CiscoDialerComponentImpl comp = (CiscoDialerComponentImpl)
															getDialerComponent( port );
				
				if ( comp != null )
					comp.processIPName( );

				return false;
			} else if ( cmd.equalsIgnoreCase( "CALLINFO" ) && feedback )
			{
				// CALLINFO feedback returns true only when a dialer exists at port.
				IDailerCompCallInfo comp = (IDailerCompCallInfo)
															getDialerComponent( port );
				
				if ( comp != null )
				{
					comp.processCallInfo( );
					
					return true;
				}
				
				return false;
			} else if ( StringUtils.startsWithIgnoreCase( cmd, "PB" )
							&&! feedback )
			{
				// Any non-feedback command starting with PB, in any case, is passed as the whole
				// event to the phonebook component at port.
				CiscoPhonebookComponentImpl comp = (CiscoPhonebookComponentImpl)
																getPhonebookComponent( port );
				if ( comp == null )
					return false;
				
				comp.pbHandleCommandEvent( evt );
				
				return true;
			}
		}
		catch ( Exception e )
		{
			logger( ).itgLog( 1,
					"Exception in handleCommandEvent: "+e.getLocalizedMessage( ));

			if ( getDebugState() >= DEBUG )
				e.printStackTrace( );
		}
			
		return false;
	}

	/*********************************************
	*
	* Helper Methods
	*
	**********************************************/
	public final double getPanelValue( double protocolParameter, double min,
                                        double max, double step )
  	{
		// Builds a Range from the device limits, with protocolParameter as its current value, and
		// lets panelRange rescale it. The arithmetic is done in Range.getScaledValue.
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"getPanelValue("
									+ protocolParameter
									+ "," + min
									+ "," + max
									+ "," + step
									+ ") called" );

		Range deviceRange = new Range( min, max, step, protocolParameter );

		return this.panelRange.getScaledValue( deviceRange );
	}
	
	/**
	 * Checks known keys before storing. A path that rejects a value returns from inside the try,
	 * so super.setProperty is skipped and the old value stays. An exception is instead logged, and
	 * the value is still stored. Unlisted keys are stored unchanged.
	 */
	public void setProperty( String key, String value )
	{
		try
		{
			if ( getDebugState() >= INFO )
				logger( ).itgLog( 3,
									"setProperty("
										+ key
										+ "," + value
										+ ") called" );
			
			// The camera limits are static fields of the camera component class, so a new value
			// applies to every camera component at once. A value that ATOI turns into
			// Integer.MIN_VALUE is dropped.
			if (key.equals("PAN_MAX"))
			{
				int temp = ValidateUtil.ATOI(value);
				
				if (temp == Integer.MIN_VALUE)
					return;
				
				CiscoCameraComponentImpl.PAN_MAX = temp;
			}
			else if (key.equals("PAN_MIN"))
			{
				int temp = ValidateUtil.ATOI(value);
				
				if (temp == Integer.MIN_VALUE)
					return;
				
				CiscoCameraComponentImpl.PAN_MIN = temp;
			}
			else if (key.equals("TILT_MAX"))
			{
				int temp = ValidateUtil.ATOI(value);
				
				if (temp == Integer.MIN_VALUE)
					return;
				
				CiscoCameraComponentImpl.TILT_MAX = temp;
			}
			else if (key.equals("TILT_MIN"))
			{
				int temp = ValidateUtil.ATOI(value);
				
				if (temp == Integer.MIN_VALUE)
					return;
				
				CiscoCameraComponentImpl.TILT_MIN = temp;
			}
			else if (key.equals("FOCUS_MAX"))
			{
				int temp = ValidateUtil.ATOI(value);
				
				if (temp == Integer.MIN_VALUE)
					return;
				
				CiscoCameraComponentImpl.FOCUS_MAX = temp;
			}
			else if (key.equals("FOCUS_MIN"))
			{
				int temp = ValidateUtil.ATOI(value);
				
				if (temp == Integer.MIN_VALUE)
					return;
				
				CiscoCameraComponentImpl.FOCUS_MIN = temp;
			}
			else if (key.equals("ZOOM_MAX"))
			{
				int temp = ValidateUtil.ATOI(value);
				
				if (temp == Integer.MIN_VALUE)
					return;
				
				CiscoCameraComponentImpl.ZOOM_MAX = temp;
			}
			else if (key.equals("ZOOM_MIN"))
			{
				int temp = ValidateUtil.ATOI(value);
				
				if (temp == Integer.MIN_VALUE)
					return;
				
				CiscoCameraComponentImpl.ZOOM_MIN = temp;
			}
			else if ( key.equals( "PB_SEARCH_LIMIT" ) )
			{
				int temp = ValidateUtil.ATOI( value);
				
				if ( temp == Integer.MIN_VALUE )
					return;
				
				// The new limit goes to phonebook components 1 onward. A missing component stops
				// the loop and also skips storing the property.
				for ( int i = 1; i <= this.getPhonebookComponentCount( ); i++ )
				{
					CiscoPhonebookComponentImpl comp = null;

					comp = ( CiscoPhonebookComponentImpl )
												this.getPhonebookComponent( i );

					if ( comp == null )
						return;
							
					comp.UpdateMaxPBEntries( temp );
				}
			}
			else if (key.equals(DIALSPEED) && !value.equalsIgnoreCase("auto"))
			{
				// Manual dial speeds must fall within 64 to 6000 inclusive. 64 and 6000 are
				// stored, while 63 or 6001 is logged and dropped. An ATOI result of
				// Integer.MIN_VALUE also fails the lower bound.
				int temp = ValidateUtil.ATOI(value);
				
				if ((temp < 64) || (temp > 6000))
				{
					logger( ).itgLog( 1,
										"Invalid value for ManualDialSpeed" );
					return;
				}
			}		
		}
		catch ( Exception e )
		{
			logger( ).itgLog( 1,
								"Exception in setProperty:" + e );
		}
		
		super.setProperty(key,value);
	}
	
	/**
	 * Returns the callID of the dialer at the 1-based index. It returns 0 when the index is beyond
	 * the dialer count or below 1, because getDialerComponent returns null then. With five
	 * dialers, getCallID(6) is 0.
	 */
	public int getCallID(int index)
	{
		int callId = 0;
		CiscoDialerComponentImpl component = null;
		if( this.getDialerComponentCount( ) >= index )
		{
			component = (CiscoDialerComponentImpl)	this.getDialerComponent( index );			
		}
		
		if ( component != null )
			callId = component.callID;

		return callId;
	}
	
	/**
	 * Scans from the last dialer to the first, so when two dialers carry the same call ID the
	 * higher index wins: ID 7 on dialers 2 and 4 gives 4. Returns -1 when none match.
	 */
	public int getCallIdIndex( int callId )
	{
		int index = -1;
		
		for ( int i = DialerComponents.size( ) - 1; i >= 0; i--)
		{
			CiscoDialerComponentImpl component
						= (CiscoDialerComponentImpl) DialerComponents.get( i );
			
			if ( component != null )
			{
				if(component.callID == callId)
				{
					index = i+1;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * Moves only CONNECTED dialers to DISCONNECTED; dialers in any other state, including hold,
	 * are left alone.
	 */
	public void DisconnectAll( ) 
	{
		for(int i =0 ;i<DialerComponents.size();i++ )
		{
			CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
				DialerComponents.get( i );
			if(component != null )
			{
				if(component.getDialerStatus( ).equals( DialerStatus.CONNECTED ))
					component.updateDialerStatus( DialerStatus.DISCONNECTED );
			}
		}
	}
	
	/**
	 * A connected or held dialer with callId is returned at once; otherwise the first dialer in
	 * neither state is kept as a fallback. Example: dialer 1 is connected with ID 7, dialer 2 is
	 * in neither state and dialer 3 is connected with ID 9. callId 9 returns 3 and callId 5
	 * returns 2. With every dialer busy and no match the result is -1.
	 */
	public int getDialer(int callId)
	{
		int index = -1 ;
		for(int i =0 ;i<DialerComponents.size();i++ )
		{
			CiscoDialerComponentImpl component = (CiscoDialerComponentImpl)
				DialerComponents.get( i );
			if(component != null )
			{
				if( component.getDialerStatus( ).equals( DialerStatus.CONNECTED )
					|| component.getDialerStatus( ).equals( CiscoDialerStatusTSE.HOLD ) )
				{
					if(component.callID == callId)
					{
						index = i+1;
						break;
					}
				}
				else 
				{
					if(index < 0)
						index = i+1;
				}
			}
		}
		return index;
	}
    
    /**
     * Off sends a single request for "all", while on registers sixteen event and status paths one
     * by one. forceSend is passed through unchanged. Login completion calls this with state true
     * and forceSend false.
     */
    public void setAsyncFeedbackOn( boolean state, boolean forceSend )
    {
        if ( !state )
            command.REGISTER_EVENT( "all", state, forceSend );
        else
        {
            command.REGISTER_EVENT( "/Event/OutgoingCallIndication", state, forceSend );
            command.REGISTER_EVENT( "/Event/CallDisconnect", state, forceSend );
            command.REGISTER_EVENT( "/Event/CallSuccessful", state, forceSend );
            command.REGISTER_EVENT( "/Event/IncomingCallIndication", state, forceSend );
            
            command.REGISTER_EVENT( "/Event/CameraPresetActivated", state, forceSend );
            command.REGISTER_EVENT( "/Event/Presentation", state, forceSend );
            command.REGISTER_EVENT( "/Status/Conference/DoNotDisturb", state, forceSend );
            command.REGISTER_EVENT( "/Status/Call", state, forceSend );
            command.REGISTER_EVENT( "/Status/Standby", state, forceSend );
            command.REGISTER_EVENT( "/Status/Audio", state, forceSend );
            command.REGISTER_EVENT( "/Status/Audio/Microphones/Mute", state, forceSend );
            command.REGISTER_EVENT( "/Status/Cameras/SpeakerTrack/Availability", state, forceSend );
            command.REGISTER_EVENT( "/Status/Cameras/SpeakerTrack/Status", state, forceSend );
            command.REGISTER_EVENT( "/Status/Conference/Presentation/Mode", state, forceSend );
            command.REGISTER_EVENT( "/Status/Video/Input/MainVideoSource", state, forceSend );
            command.REGISTER_EVENT( "/Configuration", state, forceSend );
        }
    }
    
    /**
     * Issues a fixed batch of GET commands through the command builder in the order listed. It
     * waits for no reply; answers arrive later through handleIncomingData.
     */
    public void queryDevice()
    {
        // Async Feedback
        this.command.GET_STANDBY_STATE();
        this.command.GET_VOLUME( );
        this.command.GET_VOLUME_MUTE( );
        this.command.GET_SPEAKERTRACK( );
        this.command.GET_SPEAKERTRACK_AVAILABLE( );
        this.command.GET_SPEAKERTRACK_TRACKING( );
        this.command.GET_SPEAKERTRACK_WHITEBOARD( );
        this.command.GET_DONOTDISTURB();
        this.command.GET_PRESENTATION_MODE();
        this.command.GET_AUDIO_MICROPHONE_STATE();
        this.command.GET_CAMERA_AUTO_FOCUS("");
        
        // Others
        this.command.GET_ALERTTONE_VOLUME();
        this.command.GET_AUTOANSWER();
        this.command.GET_SELF_VIEW();
        this.command.GET_SELF_VIEW_POSITION();
        this.command.GET_CALL_STATUS("","");
        this.command.GET_VIDEOSOURCE_MAIN();
        this.command.GET_VIDEOSOURCE_CONNECTOR();
        this.command.GET_VIDEOSOURCE_PRESENTATION();
    }
    
    /**
     * Thin wrapper so callers can turn echo off without reaching the command builder.
     */
    public void ECHO_OFF( )
	{
		this.command.SET_ECHO_OFF( );
	}        
	
	/**
	 * Ignores a null event or an empty command. The event's DPS must map to an advanced index
	 * above 0, or the command is dropped without logging. Commands containing PBDIAL-, in any
	 * case, go to pbDialCmd of the phonebook component at that index. All others go to the base
	 * handler.
	 */
	public void handleCommandEvent( Event evt, String cmd )
    {
        if ( evt == null )
            return;
        else if ( ( cmd == null ) || ( cmd.length( ) == 0 ) )
            return;
        
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"handleCommandEvent("
									+ cmd
									+ "): " + evt.getDPS( ) );
        
        try
        {
            int index = this.getAdvancedIndex( evt.getDPS( ) );
            
            if ( index > 0 )
            {
            	if ( StringUtils.containsIgnoreCase( cmd.toUpperCase( ) , "PBDIAL-" ) )
            	{
            		IRPMPhonebook comp = (IRPMPhonebook) this.getPhonebookComponent( index );
        		
            		if ( comp != null )
            			comp.pbDialCmd(cmd);
            	}
            	else
            		super.handleCommandEvent( evt, cmd );
            }
        }
        catch ( Exception e )
        {
            if ( getDebugState() >= DEBUG )
                e.printStackTrace( );

            logger( ).itgLog( 1,
					"Exception in handleCommandEvent: "+e.getLocalizedMessage( ));
        }
    }
	
	/**
	 * Send graphics and send input exclude each other, so turning this on first turns input off.
	 * The nested call passes false, so it never calls back here and the recursion stops after one
	 * step. Example: with input on, a graphics-on request sends input-off feedback on 330 and then
	 * graphics-on on 331.
	 */
	protected void updateSendGraphics( boolean state )
	{
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"updateSendGraphics("
									+ state + ")\n" );
		    
		if ( state )
			updateSendInput( false );
		
		if ( m_bSendGraphics != state )
		{
			m_bSendGraphics = state;
			
			AdvancedEvent advEv
				= new AdvancedEvent( new Boolean( state ), CiscoSX80AdvancedEventType.SENDGRAPHICS );
			
			super.sendChannelFeedback( SENDGRAPHICS_CH, m_bSendGraphics, advEv,
										1 );
		}
	}
	
	/**
	 * Mirrors updateSendGraphics: turning input on first clears graphics, and repeating the
	 * current state sends nothing.
	 */
	protected void updateSendInput( boolean state )
	{
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"updateSendInput("
									+ state + ")\n" );
		    
		if ( state )
			updateSendGraphics( false );
        
		if ( m_bSendInput != state )
		{
			m_bSendInput = state;
			    
			AdvancedEvent advEv
				= new AdvancedEvent( new Boolean( state ), CiscoSX80AdvancedEventType.SENDINPUT );
			    
			super.sendChannelFeedback( SENDINPUT_CH, m_bSendInput, advEv,
										1 );
		}
	}
	
	// ---------------------------------
    // IPBStatusChannelUpdate Implementation
    // ---------------------------------
	
	public void pbSendPBStatusChannel( boolean state )
	{
		// Unlike the send-state updates, this sends feedback on the phonebook status channel every
		// time, even when the state has not changed.
		if ( getDebugState() >= INFO )
			logger( ).itgLog( 3,
								"updatePBStatus("
									+ state + ")\n" );
		    
		AdvancedEvent advEv = new AdvancedEvent( new Boolean( state ),
											CiscoSX80AdvancedEventType.PB_STATUS );
	
		super.sendChannelFeedback( IPhonebookConstants.CHANNEL_PB_STATUS, state, advEv,
										1 );
	}
	
	/**
	 * Both overloads pass their arguments to the base unchanged; the second also names a specific
	 * DPS.
	 */
	public void sendCommandFeedback( String msg, AdvancedEvent advEv, int zone )
	{
		super.sendCommandFeedback( msg, advEv, zone );
	}
	
	public void sendCommandFeedback( String msg, AdvancedEvent advEv, int zone, DPS dps )
	{
		super.sendCommandFeedback( msg, advEv, zone, dps );
	}	
	
	// ---------------------------------
    // ICallInfo Implementation
    // ---------------------------------
    
	protected CiscoSX10Command getCommand( )
	{
		// Returns the same object as the command field, under the wider command type named in the
		// signature.
		return command;
	}

	/**
	 * Created on the first call and reused; every ICallInfo method below forwards to it.
	 */
	public PBCallInfoImpl getCallInfo( )
	{
		if ( _callInfo == null )
			_callInfo = new PBCallInfoImpl( this );
		
		return _callInfo;
	}
	
	public CallInfo searchPBContactByNumber( String number )
	{
		return getCallInfo( ).searchPBContactByNumber( number );
	}
	
    public CallInfo searchPBContactByName( String name )
	{
		return getCallInfo( ).searchPBContactByName( name );
	}
	
    public void removeExpiredPendingCalls( )
	{
		getCallInfo( ).removeExpiredPendingCalls( );
	}
	
	public boolean addCallInfo( CallInfo callinfo )
	{
		return getCallInfo( ).addCallInfo( callinfo );
	}
	
	public void clearCallInfo( )
	{
		getCallInfo( ).clearCallInfo( );
	}
	
	public void removeCallInfo( CallInfo callinfo )
	{
		getCallInfo( ).removeCallInfo( callinfo );
	}
	
	// ---------------------------------
    // IPBQueueRequests Implementation
    // ---------------------------------
	
	private IPBQueueRequests getQPBRequests( )
	{
		// Created on the first call with this module and reused, so queued requests persist
		// between calls.
		if ( this._pbQueueRequests == null )
			this._pbQueueRequests = new PBQueueRequests( this );
		
		return this._pbQueueRequests;
	}
	
	public void queueRequest( String dps )
	{
		this.getQPBRequests( ).queueRequest( dps );
	}
	
	public void requestComplete( String dps )
	{
		this.getQPBRequests( ).requestComplete( dps );
	}
	
	/**
	 * Not forwarded to the queue helper. The DPS text is parsed, its port selects the phonebook
	 * component, and that component's phonebook helper runs pbRefresh for this DPS and port. A
	 * port with no component does nothing.
	 */
	public void executeRequest( String dps )
	{
		DPS dpsObj = new DPS( dps );
		
		CiscoPhonebookComponentImpl comp
				= (CiscoPhonebookComponentImpl)this.getPhonebookComponent( dpsObj.getPort( ) );
		
		if ( comp != null )
			comp.getRPMPhonebookImpl( ).pbRefresh( dps, dpsObj.getPort( ) );
	}
	
	public void retryRequest( )
	{
		this.getQPBRequests( ).retryRequest( );
	}
	
	public boolean isMoreRequests( )
	{
		return this.getQPBRequests( ).isMoreRequests( );
	}
	
	public boolean isNotMoreRequests( )
	{
		return this.getQPBRequests( ).isNotMoreRequests( );
	}
	
	public int getActivePort( )
	{
		return this.getQPBRequests( ).getActivePort( );
	}

	/**
	 * The IInitalizeModule callback; all module setup, including building the components, starts
	 * here.
	 */
	public void callbackInitModule( )
	{
		this.initalizeModule( );
	}
}
