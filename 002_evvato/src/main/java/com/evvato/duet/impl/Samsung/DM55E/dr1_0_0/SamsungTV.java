/*
 * Drives a display over a byte protocol by building CommandProtocol tables and passing each
 * component interface on to per-feature component objects. The constructor creates the component
 * lists and registers an InitializeModule. callbackInitializeModule then sets up, in a fixed
 * order, properties, components, the connection, the Command and Response objects and the protocol
 * tables, and starts the heartbeat. Heartbeat and poll ticks queue status queries through Command,
 * and received bytes are gathered into sbRxMsg and parsed by the superclass, while parseResponse
 * hands buffers to Response. Nearly every interface method forwards to component 1 of the matching
 * list and returns a sentinel such as Integer.MIN_VALUE, null, an empty string or INVALID when
 * that component is absent.
 */
package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponent2;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.ILampComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent3;
import com.evvato.duet.devicesdk.component.ITVComponent2;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent3;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.LampComponentEvent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.TunerBand;
import com.evvato.duet.util.Timer;
import com.evvato.itgCommon.duetComponents.inputSourceSelect.ITG_Pair;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerConstants;
import com.evvato.itgCommon.moduleCommon.commandProtocol.CommandProtocol;
import com.evvato.itgCommon.moduleCommon.initializeModule.IInitializeModule;
import com.evvato.itgCommon.moduleCommon.initializeModule.IInitializeModuleCallback;
import com.evvato.itgCommon.moduleCommon.initializeModule.InitializeModule;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * SamsungTV provides the base driver implementation for the Samsung Display devices.
 *
 */
public class SamsungTV
   extends SuperTV
   implements IInitializeModuleCallback, ICommManagerConstants, ISamsungTV, ILampComponent, ISourceSelectComponent3, IDisplayComponent2, ITunerStationComponent3
{
   /**
    * Property key name. setProperty compares incoming keys against the same text ignoring case, so
    * DEVICE_ID and Device_ID both take the validation path there.
    */
   public final static String DEVICE_ID = "DEVICE_ID";

   public final static int DEFAULT_COMM_PORT = 1515;
   public final static int DEFAULT_BAUD_RATE = 9600;
   public final static int DEFAULT_DEVICE_ID = 1;
   public final Integer LevelMin = new Integer(0);
   public final Integer LevelMax = new Integer(255);
	
	/**
	 * Lazily created by getCommand once the module is initialized. BuildProtocol then sets its
	 * header, checksum flag and response-length offset, and every query in this class is sent
	 * through it.
	 */
	public Command _command=null;
	/**
	 * Created only in callbackInitializeModule. parseResponse dereferences it, so responses must
	 * not be parsed before that point of initialization.
	 */
	public Response _response=null;
	private final IITGLogger         _logger;
	
	// Module components...
	public ArrayList DisplayComponents = new ArrayList(1);  
   public ArrayList MenuComponents = new ArrayList(0);
   public ArrayList SourceSelectComponents = new ArrayList(2);
   public ArrayList VolumeComponents = new ArrayList(1);
   public ArrayList TunerStationComponents = new ArrayList(1);
   public ArrayList TVComponents = new ArrayList(1);
   public ArrayList LampComponents = new ArrayList(1);
   /**
    * Separate lamp instance built with the single-argument constructor. The listener and
    * process*Event methods go to this object, while getLampComponent and every other lamp method
    * use the entries of LampComponents.
    */
   private SamsungLampComponentImpl baseLampComponent = new SamsungLampComponentImpl(this);
   /**
    * Checkpoint whose header and footer are replaced with empty buffers in
    * initializeModuleComponents.
    */
   SuperTV.CheckPoint point=new SuperTV.CheckPoint();

   private IInitializeModule  _initalizeModule = null;
   /**
    * Read through isInitializing and written only through setInitializingStatus.
    */
   private boolean b_initializing=false;
   /**
    * Reentrancy guard for resetData. It is set for the whole reset, so a nested call made while
    * the components are being reset returns at once.
    */
   private boolean resettingData=false;
   /**
    * Lowercase hex MD5 text set by updateMDCode and cleared to an empty string by each resetData.
    */
   String MDCode = "";
   /**
    * Two-byte pattern passed to parseHeaderOnly for every received chunk. It is separate from the
    * one-byte header that BuildProtocol sets on the Command.
    */
   private ITGByteBuffer header = new ITGByteBuffer(new byte[]{(byte)0xAA, (byte)0xFF});

   /**
    * Protocol tables assigned by BuildProtocol. Any table left null causes pollEvent,
    * heartbeatEvent and resetData to skip the matching query, so building a table in BuildProtocol
    * is what turns its query on.
    */
   public CommandProtocol cpGetLamp;
   public CommandProtocol cpSetLamp;
   public CommandProtocol cpGetPanel;
   public CommandProtocol cpSetPanel;
   public CommandProtocol cpGetInput;
   public CommandProtocol cpSetInput;
   public CommandProtocol cpNextInput;
   public CommandProtocol cpGetAspect;
   public CommandProtocol cpSetAspect;
   public CommandProtocol cpNextAspect;
   public CommandProtocol cpGetMute;
   public CommandProtocol cpSetMute;
   public CommandProtocol cpGetFreeze;
   public CommandProtocol cpSetFreeze;
   public CommandProtocol cpGetPictureMute;
   public CommandProtocol cpSetPictureMute;
   public CommandProtocol cpGetPIP;
   public CommandProtocol cpSetPIP;
   public CommandProtocol cpSwapPIP;
   public CommandProtocol cpGetPIPPosition;
   public CommandProtocol cpSetPIPPosition;
   public CommandProtocol cpGetPIPInput;
   public CommandProtocol cpSetPIPInput;
   public CommandProtocol cpSetMenuSelect;
   public CommandProtocol cpSetMenuKey;
   public CommandProtocol cpSetNavigation;
   public CommandProtocol cpGetVolume;
   public CommandProtocol cpSetVolume;
   public CommandProtocol cpIncrementVolume;
   public CommandProtocol cpDecrementVolume;
   public CommandProtocol cpGetBrightness;
   public CommandProtocol cpGetBrightness_DVI_VGA;
   public CommandProtocol cpSetBrightness;
   public CommandProtocol cpSetBrightness_DVI_VGA;
   public CommandProtocol cpIncrementBrightness;
   public CommandProtocol cpDecrementBrightness;
   public CommandProtocol cpGetColor;
   public CommandProtocol cpSetColor;
   public CommandProtocol cpIncrementColor;
   public CommandProtocol cpDecrementColor;
   public CommandProtocol cpGetContrast;
   public CommandProtocol cpSetContrast;
   public CommandProtocol cpSetContrast_DVI_VGA;
   public CommandProtocol cpIncrementContrast;
   public CommandProtocol cpDecrementContrast;
   public CommandProtocol cpGetSharpness;
   public CommandProtocol cpGetContrast_DVI_VGA;
   public CommandProtocol cpSetSharpness;
   public CommandProtocol cpSetSharpness_DVI_VGA;
   public CommandProtocol cpIncrementSharpness;
   public CommandProtocol cpDecrementSharpness;
   public CommandProtocol cpGetTint;
   public CommandProtocol cpSetTint;
   public CommandProtocol cpIncrementTint;
   public CommandProtocol cpDecrementTint;
   public CommandProtocol cpGetVersion;
   public CommandProtocol cpAck;
   public CommandProtocol cpNack;
   public CommandProtocol cpGetStatus;
   public CommandProtocol cpGetDisplay_Video;
   public CommandProtocol cpGetDisplay_DVI_VGA;
   public CommandProtocol cpGetMD5Code;
   public CommandProtocol cpGetStation;
   public CommandProtocol cpSetStation_AnalogAir;
   public CommandProtocol cpSetStation_AnalogCable;
   public CommandProtocol cpSetStation_DigitalAir;
   public CommandProtocol cpSetStation_DigitalCable;
   public CommandProtocol cpPreviousStation;
   public CommandProtocol cpIncrementStation;
   public CommandProtocol cpDecrementStation;
   public CommandProtocol cpGetBand;
   public CommandProtocol cpSetBand;
   public CommandProtocol cpSetAspect_VGA_DVI;
   
	/**
	 * No-argument constructor that passes nulls to the full constructor, so the superclass and the
	 * InitializeModule both receive a null bundle context.
	 */
	public SamsungTV() {
		this(null,null,null);
	}

	/**
	 * Only the logger, the InitializeModule and the component objects are created here. The
	 * Command, the Response and all protocol tables wait for callbackInitializeModule.
	 */
	public SamsungTV(BundleContext bctxt, NetLinxDevice nd, Properties props) {
		super(bctxt,nd,props);
		_logger = new ITGLogger(this, this);
		// Registers this object as the IInitializeModuleCallback of a new InitializeModule. The
		// 5000L value and the bundle context are passed through unchanged.
		setInitializeModule(new InitializeModule(this, 5000L, bctxt));
		
		createModuleComponents();
	}

	/**
	 * Builds fixed component counts: one display, two source-select, one menu, one tuner-station,
	 * one TV, one volume and one lamp component. Each is numbered x+1, so numbering starts at 1 to
	 * match the 1-based getters.
	 */
	private void createModuleComponents() {
		int x;
	      
      logger().itgLog(3,"Initializing DisplayComponents...");
      
	   for (x=0; x<1; x++) {
	      DisplayComponents.add(new SamsungDisplayComponentImpl(this,x+1));
	   }
	   
	   logger().itgLog(3,"Initializing SourceSelectComponents...");
	   // Two source-select components are created, but every forwarding method in this class uses
	   // only number 1. The second one is reachable only through getSourceSelectComponent(2).
	   for (x=0; x<2; x++) {
	      SourceSelectComponents.add(new SamsungSourceSelectComponentImpl(this,x+1));
	   }
	   
	   logger().itgLog(3,"Initializing MenuComponents...");
	   for (x=0; x<1; x++) {
	      MenuComponents.add(new SamsungMenuComponentImpl(this,x+1));
	   }
	   
	   logger().itgLog(3,"Initializing TunerStationComponents...");
	   for (x=0; x<1; x++) {
	      TunerStationComponents.add(new SamsungTunerStationComponentImpl(this,x+1));
	   }

	   logger().itgLog(3,"Initializing TVComponents...");
	   for (x=0; x<1; x++) {
	      TVComponents.add(new SamsungTVComponentImpl(this,x+1));
	   }
	   
      logger().itgLog(3,"Initializing VolumeComponents...");
      for (x=0; x<1; x++) {
         VolumeComponents.add(new SamsungVolumeComponentImpl(this,x+1));
      }
      
      logger().itgLog(3,"Initializing LampComponents...");
      for (x=0; x<1; x++) {
         LampComponents.add(new SamsungLampComponentImpl(this,x+1));
      }
	}
   

   /**
    * The manifest registration overloads pass straight through to the property manager.
    */
   public void addManifestProperty(List props) {
      getPropertyManager().addManifestProperty(props);
   }

   public void addManifestProperty(String propKey, String defaultKey) {
      getPropertyManager().addManifestProperty(propKey, defaultKey);
   }

   public void addManifestProperty(String propKey, String defaultKey, String validValuesKey) {
      getPropertyManager().addManifestProperty(propKey, defaultKey);
   }

   public void addManifestProperty(String[] props) {
      getPropertyManager().addManifestProperty(props);
   }

   /**
    * Runs the initialization steps in an order the code depends on. The module must be marked
    * initialized before getCommand stops returning null, and the Command must exist before
    * BuildProtocol sets its framing. Any exception is logged, and the remaining steps, including
    * starting the heartbeat, are then skipped.
    */
   public void callbackInitializeModule() {
      if (logger().doInfo()) {
         logger().itgLog(3, "callbackInitModule()");
      }
      
      try {
         setMainClassModule(this);
         initPropManager();
			
			initializeSuperComponents();
			initializeModuleComponents();
			setFWVersion( "0.0.1" );
	      
	      // Mark the module as initialized
	      getInitializeModule().setModuleInitialized();
	      
	      
         // Connection setup follows the setModuleInitialized call above. Before that call,
         // getCommand() on the next line returns null, and refresh() would throw into the catch
         // block.
         getCommManager().intitializeConnection();
         getCommand().refresh();
         // The Response is created only here, so parseResponse has no target before this line
         // runs.
         _response = new Response(this);
         
         // The tables embed the device ID, so they are built after initPropManager. setProperty
         // rebuilds them whenever Device_ID changes.
         BuildProtocol();

         // The heartbeat starts last, after the tables exist, because heartbeatEvent checks
         // cpGetPanel or cpGetLamp before it sends anything.
         getCommManager().startHeartbeatTimeline();

			if (logger().doInfo()) {
	         BannerLogger.logit(BannerLogger.centeredLineOfText("initPropManager")+"\n\t"+getPropertyManager().generateReportProperties());
			}
      } catch (Exception e) {
         logger().itgLog("callbackInitializeModule: error, "+e.getMessage());
         if (logger().doDebug()) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Marks unknown NetLinx commands as ignorable and registers the poll time and baud rate as
    * manifest properties.
    */
   private void initPropManager() {
     getPropertyManager().setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");

      // Add properties that can be "managed" where a DuetProLayer can save and retrieve the information.
      getPropertyManager().addManifestProperty(MF_PROPS_POLL_TIME);
      getPropertyManager().addManifestProperty(MF_PROPS_BAUD_RATE);
	}

   /**
    * Online handling is left entirely to the superclass.
    */
   public void handleOnlineEvent() {
		super.handleOnlineEvent();
	}

	/**
	 * Deque-on-reply is first set to false and switched on only when the device is not
	 * IP-controlled, so IP connections keep it off.
	 */
	private void initializeModuleComponents() {    
		if (logger().doInfo()) {
		   logger().itgLog(3, "initializeModuleComponents() called");
	   }
		setDequeOnReply(false);
		if (!isIPControlled()){
			setDequeOnReply(true);
		} 
		
		 point.header=new ITGByteBuffer();
	    point.footer=new ITGByteBuffer();
	    
		  // Resets the lamp instance that owns the listeners. It is not in LampComponents, so
		  // resetData's lamp loop never reaches it.
		  baseLampComponent.reinitialize();
	}
	
	/**
	 * Returns null until the module is initialized. After that it lazily creates one shared
	 * Command bound to this driver, so callers such as BuildProtocol, the poll methods and the
	 * framing accessors need initialization to be complete.
	 */
	public Command getCommand()
	{
		if (getInitializeModule().isNotModuleInitialized()) {
			return null;
		}
	
		if(_command==null)
			_command=new Command(this);
		return _command;
	}
	
	/**
	 * Sends one low-priority status query per heartbeat. It only does so when no volume ramp is
	 * active (STOP or INVALID) and the lamp is neither warming up nor cooling down. IP-controlled
	 * units are asked for panel state with GET_PANEL, others for power with GET_POWER.
	 */
	public void heartbeatEvent() {
      LevelRamp vr = getVolumeRamp();
      if ((vr == LevelRamp.STOP) || (vr == LevelRamp.INVALID)) {
         PowerState ps = getLampPower();
         if (ps == LampPowerStatus.COOLING_DOWN || ps == LampPowerStatus.WARMING_UP) {
            // Do Nothing
         } else {
            if (logger().doInfo()) {
               logger().itgLog(3, "heartbeatEvent() called");
            }
            try {
               // Priority is a shared field read when commands are queued. It is lowered for this
               // one query and set back to HIGH afterwards, so later commands return to high
               // priority.
               Priority = QPRIORITY_LOW;
               
               if (isIPControlled()) {
            	   if(cpGetPanel!=null) getCommand().GET_PANEL();
               } else {
            	   if(cpGetLamp!=null) getCommand().GET_POWER();
               }

               Priority = QPRIORITY_HIGH;
            } catch (Exception e) {
               logger().itgLog(1, "Exception in Event: "+e.toString());   
               if (logger().doInfo()) {
                  e.printStackTrace();
               }
            }
         }
      }
   }

   /**
    * Skips the poll while the volume ramps up or down and while the lamp warms or cools.
    * Otherwise, with the lamp ON, it queues one round of picture, PIP, station, volume, aspect,
    * mute and input queries at mid priority, then restores HIGH priority.
    */
   public void pollEvent() {
      if ((getVolumeRamp() != LevelRamp.UP) && (getVolumeRamp() != LevelRamp.DOWN)) {
         PowerState ps = getLampPower();

         if (logger().doInfo()) {
            logger().itgLog(3, "pollEvent() called");
         }

         if (ps == LampPowerStatus.COOLING_DOWN || ps == LampPowerStatus.WARMING_UP) {
            // Do Nothing
         } else {
        	// IP-controlled units get no poll queries. heartbeatEvent still asks them for panel
        	// state.
        	if(isIPControlled())
     		  return;
        	
            try {
               if (ps.equals(LampPowerStatus.ON)) {
                  
                  // The round is queued only when the mid-priority queue is empty, so unanswered
                  // rounds never pile up. For example, if three mid queries are still waiting,
                  // this tick queues none.
                  if (queue.getQueSize(QPRIORITY_MID) <= 0) {
                     Priority = QPRIORITY_MID;
                     
                     if (cpGetBrightness!=null) getCommand().GET_BRIGHTNESS();
                     if (cpGetColor != null)  getCommand().GET_COLOR();
                     if (cpGetContrast != null)  getCommand().GET_CONTRAST();
                     if (cpGetSharpness != null)  getCommand().GET_SHARPNESS();
                     if (cpGetTint != null)  getCommand().GET_TINT();
                     
                     if (cpGetPIP != null)  getCommand().GET_PIP();
                     
                     // The station is queried only while the current input's source select is the
                     // TV named input.
                     if (cpGetStation != null  && getInputSource().getInputSourceSelect().equals(NamedInput.TV)) getCommand().GET_STATION();
                     if (cpGetVolume != null)  getCommand().GET_VOLUME();
                     if ((cpGetAspect != null)  ) getCommand().GET_ASPECT();
                     if ( cpGetMute != null )  getCommand().GET_MUTE();
                     if (cpGetInput != null)  getCommand().GET_INPUT();
                     
                     Priority = QPRIORITY_HIGH;
                  }
               }
            } catch (Exception e) {
               logger().itgLog(1,"Exception in pollEvent: " + e.toString());
               if (logger().doInfo()) {
                  e.printStackTrace();
               }
            }
         }
      } else {
         logger().itgLog(3,"pollevent ending due to Ramping");
      } 
   }

   /**
    * Does nothing before initialization. The superclass refresh is skipped in diagnostic mode, but
    * the components are still refreshed afterwards, list by list. Menu components are not part of
    * this sequence.
    */
   public void refresh() {
	 if (getInitializeModule().isNotModuleInitialized()) {
		   return;
	 }

	   // Let's not try to refresh in diagnostics mode...
      if (!super.isInDiagnosticMode()) {
    	  super.refresh();
      }

      if (logger().doInfo()) {
         logger().itgLog(3, "refresh() called");
      }

      SamsungDisplayComponentImpl component = null;
      SamsungSourceSelectComponentImpl sourceSelectComponent = null;
      SamsungVolumeComponentImpl volumeComponent = null;
      SamsungTunerStationComponentImpl stationComponent = null;
      SamsungTVComponentImpl tvComponent = null;
      SamsungLampComponentImpl lampComponent = null;

      int i;
      // Each loop walks its list from the last index down to 0. With two source-select components,
      // for example, number 2 refreshes before number 1.
      for (i = DisplayComponents.size() - 1; i >= 0; i--) {
         component = (SamsungDisplayComponentImpl) DisplayComponents.get(i);
         
         component.refresh();
      }

      for (i = LampComponents.size() - 1; i >= 0; i--) {
         lampComponent = (SamsungLampComponentImpl) LampComponents.get(i);
         
         lampComponent.refresh();
      }

      for (i = SourceSelectComponents.size() - 1; i >= 0; i--) {
         sourceSelectComponent = (SamsungSourceSelectComponentImpl) SourceSelectComponents.get(i);
         
         sourceSelectComponent.refresh();
      }

      for (i = VolumeComponents.size() - 1; i >= 0; i--) {
         volumeComponent = (SamsungVolumeComponentImpl) VolumeComponents.get(i);
         
         volumeComponent.refresh();
      }

      for (i = TunerStationComponents.size() - 1; i >= 0; i--) {
         stationComponent = (SamsungTunerStationComponentImpl) TunerStationComponents.get(i);
         
         stationComponent.refresh();
      }

      // Refresh TV components
      for (i = TVComponents.size() - 1; i >= 0; i--) {
         tvComponent = (SamsungTVComponentImpl) TVComponents.get(i);
         
         tvComponent.refresh();
      }
   }

   /**
    * Before initialization the request is handed to InitializeModule as a reinit request and
    * nothing else happens. During warm-up or cool-down it is refused with an error log. Otherwise
    * the superclass performs the reinitialization.
    */
   public void reinitialize() {
      if (logger().doInfo()) {
         logger().itgLog(3, "reinitialize()");
      }

      if (getInitializeModule().isNotModuleInitialized()) {   	  
	      getInitializeModule().reinitRequest();   	  
  	      return;  	     	    	    	      
      }
      
      PowerState ps = getLampPower();
      if (ps!=null && (ps.equals(LampPowerStatus.COOLING_DOWN) || ps.equals(LampPowerStatus.WARMING_UP))) {
         log(ERROR, "Reinitialize not allowed during warming or cooling");
         return;
      }
         
      super.reinitialize();
   }

   /**
    * Clears cached state by reinitializing every component in the same list order and reverse
    * index order as refresh. Then, when the device is online and its data is not yet initialized,
    * it queues the queries whose protocol tables exist. Returns at once before initialization or
    * while another reset is in progress.
    */
   public void resetData() {
     if (getInitializeModule().isNotModuleInitialized()) {
	    return;
     }

     if (resettingData) {
         return;
     }

     resettingData = true;

     // The MD5 text is cleared, so getMDCode returns an empty string until updateMDCode runs
     // again.
     MDCode = "";
    if (logger().doInfo()) {
       logger().itgLog(3, "resetData() called");
    }
     
      int i;
      
      SamsungDisplayComponentImpl component = null;
      SamsungLampComponentImpl lampComponent = null;
      SamsungSourceSelectComponentImpl sourceSelectComponent = null;
      SamsungVolumeComponentImpl volumeComponent = null;
      SamsungTunerStationComponentImpl stationComponent = null;
      SamsungTVComponentImpl tvComponent = null;   

      for (i=DisplayComponents.size()-1; i>=0; i--) {
         component = (SamsungDisplayComponentImpl)DisplayComponents.get(i);
         component.reinitialize();
      }
      
      for (i=LampComponents.size()-1; i>=0; i--) {
         lampComponent = (SamsungLampComponentImpl)LampComponents.get(i);
         lampComponent.reinitialize();
      }
      
      for (i=SourceSelectComponents.size()-1; i>=0; i--) {
         sourceSelectComponent = (SamsungSourceSelectComponentImpl)SourceSelectComponents.get(i);
         sourceSelectComponent.reinitialize();
      }
      
      for (i=VolumeComponents.size()-1; i>=0; i--) {
         volumeComponent = (SamsungVolumeComponentImpl)VolumeComponents.get(i);
         volumeComponent.reinitialize();
      }
      
      for (i=TunerStationComponents.size()-1; i>=0; i--) {
         stationComponent = (SamsungTunerStationComponentImpl)TunerStationComponents.get(i);
         stationComponent.reinitialize();
      }
      
      // Reset TV components
      for (i=TVComponents.size()-1; i>=0; i--) {
         tvComponent = (SamsungTVComponentImpl)TVComponents.get(i);
         tvComponent.reinitialize();
      }
      
      {
         // Queries are queued in this order: power, input, aspect, picture levels, mute, PIP, PIP
         // input (only when PIP is on), then volume. The plain and DVI/VGA brightness tables both
         // lead to GET_BRIGHTNESS, and the two contrast tables both lead to GET_CONTRAST.
         if (isDeviceOnLine() && !isDataInitialized()) {
	            if(cpGetLamp!=null) getCommand().GET_POWER();
				if(cpGetInput!=null) getCommand().GET_INPUT();
				if(cpGetAspect!=null) getCommand().GET_ASPECT();
	            if(cpGetBrightness!=null) getCommand().GET_BRIGHTNESS();
	            if(cpGetBrightness_DVI_VGA!=null) getCommand().GET_BRIGHTNESS();
	            if(cpGetColor!=null) getCommand().GET_COLOR();
				if(cpGetContrast!=null) getCommand().GET_CONTRAST();
				if(cpGetContrast_DVI_VGA!=null) getCommand().GET_CONTRAST();
				if(cpGetSharpness!=null) getCommand().GET_SHARPNESS();
				if(cpGetTint!=null) getCommand().GET_TINT();
				if(cpGetMute!=null) getCommand().GET_MUTE();
				if(cpGetPIP!=null) getCommand().GET_PIP();
				// isPIPOn reads the display component's cached state, not the device, and that
				// state was reset just above.
				if(isPIPOn()) 
					if(cpGetPIPInput!=null) 
						getCommand().GET_PIP_INPUT();
				if(cpGetVolume!=null) getCommand().GET_VOLUME();
         }
      }
      
      // The guard is released only here, after the optional queries, so the whole method counts as
      // one reset.
      resettingData = false;
   }

   /**
    * Before initialization the key and value are stored in InitializeModule and nothing else
    * happens. Afterwards a Device_ID key must parse as an integer in 0..224. For example, "225" is
    * logged as out of range and dropped. "abc" throws NumberFormatException, which is logged, and
    * the method returns.
    */
   public void setProperty(final String key, final String value) {
      if (logger().doInfo()) {
         logger().itgLog(3, "setProperty(final String key:" + key + ", final String value:" + value + ")");
      }

      if (getInitializeModule().isNotModuleInitialized()) {
	     getInitializeModule().saveProperty(key, value);
		 return;
	  }
      
      if (StringUtils.equalsIgnoreCase(key, "Device_ID")) {
         // Verify the property value sent is okay.
         try {
            int valueInt = Integer.parseInt(value);

            // These bounds match fnGetDeviceID's, so any ID accepted here also converts there
            // without falling back to "01".
            if (valueInt<0 || valueInt>224) {
               logger().itgLog(1, 
                       "setProperty: Device_ID value is out of range ["+value+"]."); 
               logger().itgLog(1,  "setProperty: Valid range is [0..224]." );
               return;
            } else {
               // The ID is saved first, so fnGetDeviceID inside BuildProtocol reads the new value
               // into every command string.
               setDeviceID(value);
               BuildProtocol();
            }                 
         } catch (Exception e) {
            logger().itgLog(1,  
                  "setProperty: invalid integer value for Device_ID: ["+value+"]." );
            return;
         }
      }

      // Reached for every other key and for a valid Device_ID, so the superclass stores the
      // property in both cases.
      super.setProperty(key, value);
   }

   
  /**
   * Rebuilds every protocol table with the current device ID embedded as two hex digits. Each
   * command string is code + ID + sub-command, and each expected reply is ID + a fixed middle part
   * + code. With ID "01", for example, the lamp query is "110100" and its reply pattern is
   * "01034111".
   */
  protected void BuildProtocol()
  {
	     
	  // Falls back to "01" when no device ID is set. A set ID goes through fnGetDeviceID, which
	  // turns the decimal property into hex.
	  String DeviceID = "01";
	  if (getDeviceID()!=null)
	        DeviceID = fnGetDeviceID();
	  logger().itgLog(3,"BuildProtocol DeviceID set to " + DeviceID);

	  // Framing is set on the shared Command before any table is built: a one-byte header, a
	  // checksum, and the response length read at offset 3 of a reply.
	  getCommand().setHeader(new byte[]{(byte)0xAA});
	  getCommand().setChecksum(true);
	  getCommand().setResponseLengthOffset(3);

	  // Power
	  cpGetLamp=new CommandProtocol((short) 0, "11"+DeviceID+"00", DeviceID+"034111", null, logger());
	  // Options map a reply byte to a state value. Here 00 decodes to OFF and 01 decodes to ON.
	  cpGetLamp.addOption(ITGByteBuffer.toBytes("00"), LampPowerStatus.OFF);
	  cpGetLamp.addOption(ITGByteBuffer.toBytes("01"), LampPowerStatus.ON);
	  cpGetLamp.setUniqueResponse(false);

	  // Set tables use the six-argument constructor, with the reply pattern in fourth position.
	  // They map the same bytes to PowerState values for the outgoing parameter.
	  cpSetLamp = new CommandProtocol((short) 0, "11"+DeviceID+"01", null, DeviceID+"034111", null, logger());
	  cpSetLamp.addOption(ITGByteBuffer.toBytes("00"), PowerState.OFF);
	  cpSetLamp.addOption(ITGByteBuffer.toBytes("01"), PowerState.ON);
	  
	  // Panel (00 = on, 01 = off)
	  cpGetPanel=new CommandProtocol((short) 0, "F9"+DeviceID+"00", DeviceID+"0341F9", null, logger());
	  cpGetPanel.addOption(ITGByteBuffer.toBytes("01"), LampPowerStatus.OFF);
	  cpGetPanel.addOption(ITGByteBuffer.toBytes("00"), LampPowerStatus.ON);
	  cpGetPanel.setUniqueResponse(false);

	  // The set mapping uses the same inverted bytes as the get table, so PowerState.ON is sent as
	  // 00.
	  cpSetPanel = new CommandProtocol((short) 0, "F9"+DeviceID+"01", null, DeviceID+"0341F9", null, logger());
	  cpSetPanel.addOption(ITGByteBuffer.toBytes("01"), PowerState.OFF);
	  cpSetPanel.addOption(ITGByteBuffer.toBytes("00"), PowerState.ON);

	  // Several reply bytes decode to the same input pair: 18 and 1F both give DVI 1, 21 and 22
	  // give HDMI 1, and 23 and 24 give HDMI 2. The set table below keeps one byte per pair, so
	  // each requested input maps to a single code.
	  cpGetInput=new CommandProtocol((short) 0, "14"+DeviceID+"00", DeviceID+"034114", null, logger());
	  cpGetInput.addOption(ITGByteBuffer.toBytes("14"), new ITG_Pair(SignalType.VGA, 1) );
	  cpGetInput.addOption(ITGByteBuffer.toBytes("18"), new ITG_Pair(SignalType.DVI, 1));
	  cpGetInput.addOption(ITGByteBuffer.toBytes("1F"), new ITG_Pair(SignalType.DVI, 1));
	  cpGetInput.addOption(ITGByteBuffer.toBytes("0C"), new ITG_Pair(SignalType.COMPOSITE, 1));
	  cpGetInput.addOption(ITGByteBuffer.toBytes("08"), new ITG_Pair(SignalType.COMPONENT, 1));
	  cpGetInput.addOption(ITGByteBuffer.toBytes("20"), new ITG_Pair(SignalTypeTSE.MAGIC_INFO, 1));
	  // TV is a named input with two numbered entries, one for byte 30 and one for byte 40.
	  cpGetInput.addOption(ITGByteBuffer.toBytes("30"), new ITG_Pair(NamedInput.TV ,1));
	  cpGetInput.addOption(ITGByteBuffer.toBytes("40"), new ITG_Pair(NamedInput.TV, 2)) ;
	  cpGetInput.addOption(ITGByteBuffer.toBytes("21"), new ITG_Pair(SignalType.HDMI, 1));
	  cpGetInput.addOption(ITGByteBuffer.toBytes("22"), new ITG_Pair(SignalType.HDMI, 1));
	  cpGetInput.addOption(ITGByteBuffer.toBytes("23"), new ITG_Pair(SignalType.HDMI, 2));
	  cpGetInput.addOption(ITGByteBuffer.toBytes("24"), new ITG_Pair(SignalType.HDMI, 2));
	  cpGetInput.addOption(ITGByteBuffer.toBytes("25"), new ITG_Pair(SignalTypeTSE.DISPLAYPORT, 1));
	  cpGetInput.setUniqueResponse(false);
			
	  cpSetInput = new CommandProtocol((short) 0, "14"+DeviceID+"01", null, DeviceID+"034114", null, logger());
	  cpSetInput.addOption(ITGByteBuffer.toBytes("14"), new ITG_Pair(SignalType.VGA, 1) );
	  cpSetInput.addOption(ITGByteBuffer.toBytes("18"), new ITG_Pair(SignalType.DVI, 1));
	  cpSetInput.addOption(ITGByteBuffer.toBytes("0C"), new ITG_Pair(SignalType.COMPOSITE, 1));
	  cpSetInput.addOption(ITGByteBuffer.toBytes("08"), new ITG_Pair(SignalType.COMPONENT, 1));
	  cpSetInput.addOption(ITGByteBuffer.toBytes("20"), new ITG_Pair(SignalTypeTSE.MAGIC_INFO, 1));
	  cpSetInput.addOption(ITGByteBuffer.toBytes("30"), new ITG_Pair(NamedInput.TV ,1));
	  cpSetInput.addOption(ITGByteBuffer.toBytes("40"), new ITG_Pair(NamedInput.TV, 2)) ;
	  cpSetInput.addOption(ITGByteBuffer.toBytes("21"), new ITG_Pair(SignalType.HDMI, 1));
	  cpSetInput.addOption(ITGByteBuffer.toBytes("23"), new ITG_Pair(SignalType.HDMI, 2));
	  cpSetInput.addOption(ITGByteBuffer.toBytes("25"), new ITG_Pair(SignalTypeTSE.DISPLAYPORT, 1));

	  // PIP state is carried as Integers 0 and 1 rather than as booleans.
	  cpGetPIP=new CommandProtocol((short) 0, "3C"+DeviceID+"00", DeviceID+"03413C", null, logger());
	  cpGetPIP.addOption(ITGByteBuffer.toBytes("00"), new Integer(0));
	  cpGetPIP.addOption(ITGByteBuffer.toBytes("01"), new Integer(1));
	  cpGetPIP.setUniqueResponse(false);
	  
	  cpSetPIP = new CommandProtocol((short) 0, "3C"+DeviceID+"01", null, DeviceID+"03413C", null, logger());
	  cpSetPIP.addOption(ITGByteBuffer.toBytes("00"), new Integer(0));
	  cpSetPIP.addOption(ITGByteBuffer.toBytes("01"), new Integer(1));
	  cpSetPIP.setUniqueResponse(false);

	  // Positions 0..3 are sent as bytes 01..04, one above the index. For example, position 2 is
	  // sent as 03.
	  cpSetPIPPosition = new CommandProtocol((short) 0, "43"+DeviceID+"01", null, DeviceID+"034143", null, logger());
	  cpSetPIPPosition.addOption(ITGByteBuffer.toBytes("01"), new Integer(0));
	  cpSetPIPPosition.addOption(ITGByteBuffer.toBytes("02"), new Integer(1));
	  cpSetPIPPosition.addOption(ITGByteBuffer.toBytes("03"), new Integer(2));
	  cpSetPIPPosition.addOption(ITGByteBuffer.toBytes("04"), new Integer(3));

	  // The PIP input tables repeat the main input tables byte for byte, including the many-to-one
	  // reply decoding.
	  cpGetPIPInput=new CommandProtocol((short) 0, "40"+DeviceID+"00", DeviceID+"034140", null, logger());
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("14"), new ITG_Pair(SignalType.VGA, 1) );
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("18"), new ITG_Pair(SignalType.DVI, 1));
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("1F"), new ITG_Pair(SignalType.DVI, 1));
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("0C"), new ITG_Pair(SignalType.COMPOSITE, 1));
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("08"), new ITG_Pair(SignalType.COMPONENT, 1));
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("20"), new ITG_Pair(SignalTypeTSE.MAGIC_INFO, 1));
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("30"), new ITG_Pair(NamedInput.TV ,1));
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("40"), new ITG_Pair(NamedInput.TV, 2)) ;
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("21"), new ITG_Pair(SignalType.HDMI, 1));
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("22"), new ITG_Pair(SignalType.HDMI, 1));
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("23"), new ITG_Pair(SignalType.HDMI, 2));
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("24"), new ITG_Pair(SignalType.HDMI, 2));
	  cpGetPIPInput.addOption(ITGByteBuffer.toBytes("25"), new ITG_Pair(SignalTypeTSE.DISPLAYPORT, 1));
	  cpGetPIPInput.setUniqueResponse(false);
	  
	  cpSetPIPInput = new CommandProtocol((short) 0, "40"+DeviceID+"01", null, DeviceID+"034140", null, logger());
	  cpSetPIPInput.addOption(ITGByteBuffer.toBytes("14"), new ITG_Pair(SignalType.VGA, 1) );
	  cpSetPIPInput.addOption(ITGByteBuffer.toBytes("18"), new ITG_Pair(SignalType.DVI, 1));
	  cpSetPIPInput.addOption(ITGByteBuffer.toBytes("0C"), new ITG_Pair(SignalType.COMPOSITE, 1));
	  cpSetPIPInput.addOption(ITGByteBuffer.toBytes("08"), new ITG_Pair(SignalType.COMPONENT, 1));
	  cpSetPIPInput.addOption(ITGByteBuffer.toBytes("20"), new ITG_Pair(SignalTypeTSE.MAGIC_INFO, 1));
	  cpSetPIPInput.addOption(ITGByteBuffer.toBytes("30"), new ITG_Pair(NamedInput.TV ,1));
	  cpSetPIPInput.addOption(ITGByteBuffer.toBytes("40"), new ITG_Pair(NamedInput.TV, 2)) ;
	  cpSetPIPInput.addOption(ITGByteBuffer.toBytes("21"), new ITG_Pair(SignalType.HDMI, 1));
	  cpSetPIPInput.addOption(ITGByteBuffer.toBytes("23"), new ITG_Pair(SignalType.HDMI, 2));
	  cpSetPIPInput.addOption(ITGByteBuffer.toBytes("25"), new ITG_Pair(SignalTypeTSE.DISPLAYPORT, 1));
	  
	  // Volume uses a numeric range of 0..100 instead of an option table, in both the get and the
	  // set direction.
	  cpGetVolume=new CommandProtocol((short) 0, "12"+DeviceID+"00", DeviceID+"034112", null, 0, 100, logger());
	  cpSetVolume = new CommandProtocol((short) 0, "12"+DeviceID+"01", null, DeviceID+"034112", null, 0, 100, logger());
	  // Station stepping has no reply pattern. The two commands differ only in their last byte: 00
	  // for increment and 01 for decrement.
	  cpIncrementStation = new CommandProtocol((short) 0, "61"+DeviceID+"0100", null, logger());
	  cpDecrementStation = new CommandProtocol((short) 0, "61"+DeviceID+"0101", null, logger());

	  // The station reply pattern has 0A after the ID, where the other replies here have 03.
	  cpGetStation = new CommandProtocol((short) 0, "17"+DeviceID+"00", DeviceID+"0A4117", null, logger());
	  cpGetStation.setUniqueResponse(false);
	  // The four set-station variants differ only in their last two bytes, one variant for each
	  // air or cable and analog or digital combination named by the fields.
	  cpSetStation_AnalogAir = new CommandProtocol((short) 0, "17"+DeviceID+"08010000", null, DeviceID+"0A4117", null, logger());
	  cpSetStation_AnalogCable = new CommandProtocol((short) 0, "17"+DeviceID+"08010001", null, DeviceID+"0A4117", null, logger());
	  cpSetStation_DigitalAir = new CommandProtocol((short) 0, "17"+DeviceID+"08010100", null, DeviceID+"0A4117", null, logger());
	  cpSetStation_DigitalCable = new CommandProtocol((short) 0, "17"+DeviceID+"08010101", null, DeviceID+"0A4117", null, logger());

	  // Mute
	  cpSetMute = new CommandProtocol((short) 0, "13"+DeviceID+"01", null, DeviceID+"034113", null, logger());
	  cpSetMute.addOption(ITGByteBuffer.toBytes("00"), Boolean.FALSE);
	  cpSetMute.addOption(ITGByteBuffer.toBytes("01"), Boolean.TRUE);

	  cpGetMute = new CommandProtocol((short) 0, "13"+DeviceID+"00", DeviceID+"034113", null, logger());
	  cpGetMute.addOption(ITGByteBuffer.toBytes("00"), Boolean.FALSE);
	  cpGetMute.addOption(ITGByteBuffer.toBytes("01"), Boolean.TRUE);

	  // Aspect reply bytes map to AspectRatioTSE values, the same type that handleCommandEvent
	  // parses ASPECT text into.
	  cpGetAspect=new CommandProtocol((short) 0, "18"+DeviceID+"00", DeviceID+"034118", null, logger());
	  cpGetAspect.addOption(ITGByteBuffer.toBytes("01"), AspectRatioTSE.ASPECT16_9);
	  cpGetAspect.addOption(ITGByteBuffer.toBytes("04"), AspectRatioTSE.ZOOM);
	  cpGetAspect.addOption(ITGByteBuffer.toBytes("31"), AspectRatioTSE.WIDE_ZOOM);
	  cpGetAspect.addOption(ITGByteBuffer.toBytes("0B"), AspectRatioTSE.ASPECT4_3);
	  cpGetAspect.setUniqueResponse(false);
		
	  // Unlike the other set tables, this one is built with no reply pattern.
	  cpSetAspect=new CommandProtocol((short) 0, "18"+DeviceID+"01", null, null, null, logger());
	  cpSetAspect.addOption(ITGByteBuffer.toBytes("01"), AspectRatioTSE.ASPECT16_9);
	  cpSetAspect.addOption(ITGByteBuffer.toBytes("04"), AspectRatioTSE.ZOOM);
	  cpSetAspect.addOption(ITGByteBuffer.toBytes("31"), AspectRatioTSE.WIDE_ZOOM);
	  cpSetAspect.addOption(ITGByteBuffer.toBytes("0B"), AspectRatioTSE.ASPECT4_3);
}

   /**
    * Ignores data before initialization and any call with null, empty or zero-count input.
    * Received bytes are appended as text to the sbRxMsg accumulator, then parseHeaderOnly runs
    * against the two-byte header. Exceptions are logged and swallowed.
    */
   public void handleIncomingData(int bytesReceived, byte[] data){
	   if (getInitializeModule().isNotModuleInitialized()) {
   	       return;
      }
      
      if (logger().doInfo()) {
    	  logger().itgLog(3, "handleIncomingData("+bytesReceived+","+data+") called");
      }

      try {
         if ((data != null) && (data.length > 0) && (bytesReceived > 0)) {   
            if (getDebugState() >= WARNING) {
            	logger().itgLog(2, "receiving from device <-- " + ITGByteBuffer.logHex(data,bytesReceived));
            }
            
            // Only the first bytesReceived bytes are wrapped, so unused space at the end of a
            // larger array never reaches the accumulator.
            ITGByteBuffer responseBuffer = new ITGByteBuffer(data, 0, bytesReceived);
            sbRxMsg.append(responseBuffer.toString());
               
            // The superclass parser is handed the header field, while the accumulated text stays
            // in sbRxMsg.
            parseHeaderOnly(header);

         }
      } catch (Exception e) {
    	  logger().itgLog(1, "Exception in handleIncomingData: " + e.getLocalizedMessage() );
    	  if (logger().doDebug()) {
             e.printStackTrace();
          }
      }
	}
   
	public void handleIncomingData(Object request, Object response) {
	}

	
	/**
	 * Hands the buffer to the Response object created during initialization.
	 */
	public void parseResponse(ITGByteBuffer responseBuffer) {
		if (logger().doInfo()) {
		   logger().itgLog(3, "parseResponse("+responseBuffer+") called");
	   }

		_response.parseResponse(responseBuffer);
	}
	
	/**
	 * Handles four text commands that arrive without the feedback flag: ASPECT with one parameter,
	 * INPUT with a signal type and item number, BAND with a band name, and TUNERBANDSELECT with an
	 * integer. Returns true only when a component accepted the value. Unknown commands, bad
	 * parameters, a missing component or any exception give false.
	 */
	public boolean handleCommandEvent(int index, String cmd, String[] params, boolean feedback) {	   
	   if (logger().doInfo()) {
	      logger().itgLog(3, "handleCommandEvent(" + index + "," + cmd + "," + params + "," + feedback + ") called");
	   }

	   try {	      
	      // The feedback flag excludes every branch, so feedback-flagged commands fall through to
	      // false.
	      if (cmd.equalsIgnoreCase("ASPECT") && !feedback) {
	         if ((params != null) && (params.length == 1)) {
	            // Parsing goes through AspectRatioTSE's own VALUES list, so only names known there
	            // are accepted. Any other name gives null and returns false.
	            AspectRatio aspectRatio = (AspectRatioTSE)AspectRatioTSE.fromString(params[0], AspectRatioTSE.VALUES);

	            if (aspectRatio == null) {
	               return false;
	            }
	            
	            // The index comes from the caller, and there is a single display component, so
	            // only index 1 finds it. Any other index leaves the branch, and the method returns
	            // false.
	            SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(index);
	            
	            if (component != null) {
	               component.setAspectRatio(aspectRatio);

	               return true;
	            }
	         }
	      }
	      if (cmd.equalsIgnoreCase("INPUT") && !feedback) {
	         if ((params != null) && (params.length == 2)) {
	            InputSourceSelect sourceSelect = (SignalTypeTSE)SignalTypeTSE.fromString(params[0], SignalTypeTSE.VALUES);

	            if (sourceSelect == null) {
	               return false;
	            }
	            
	            // A non-numeric item number throws here and lands in the outer catch, which
	            // returns false. For example, INPUT with item "x" returns false.
	            Integer itemNo = new Integer(params[1]);
	            
	            // Either source-select component can be addressed here, with index 1 or 2.
	            SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(index);
	            
	            if (component != null) {
	               component.setInputSource(sourceSelect, itemNo.intValue());

	               return true;
	            }
	         }
	      }
	      if (cmd.equalsIgnoreCase("BAND") && !feedback) {
	         // params is checked only for null, so an empty array throws on params[0]. The outer
	         // catch handles it, and the method returns false.
	         if (params != null) {
	            TunerBand band = (SamsungTunerBandTSE)SamsungTunerBandTSE.fromString(params[0], SamsungTunerBandTSE.VALUES);
		         if (band == null) {
		            return false;
		         }
	            
	            SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(index);
	            if (component != null) {
	               component.setBand(band);
	               
	               return true;
	            }
	         }
	      }
	      if (cmd.equalsIgnoreCase("TUNERBANDSELECT") && !feedback) {
		      if ((params != null) && (params.length == 1)) {
		           try {
		           // A parse failure here is caught locally and logged at level 3 before the
		           // method returns false.
		           int tunerSelect = Integer.parseInt(params[0]);
		           
		           SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(index);
		            if (component == null)   return false;
		            else
		            {
			            // The integer is passed on as it is, with no range check at this level.
			            component.setTunerBandSelect(tunerSelect);
		            	return true;
		            }
		           } catch (Exception e) {
		        	   logger().itgLog(3, "Invalid paramter for TUNERBANDSELECT command: [" + params[0] + "]" );
		        	   return false;
		           }
	         }     
	      }
	   } catch (Exception e) {
		   logger().itgLog(1, "Exception in handleCommandEvent: " + e.getLocalizedMessage() );
	   	   if (logger().doDebug()) {
	   		e.printStackTrace();
	        }
	   }
	   
	   return false;	   
	}
	
	
    /**
     * The index is 1-based: 1 maps to list slot 0, while 0, negative numbers and numbers above the
     * list size give null.
     */
    public IDisplayComponent getDisplayComponent(int index) {
       if (logger().doInfo()) {
          logger().itgLog(3, "getDisplayComponent(" + index + ") called");
       }

       if ((index > 0) && (index <= DisplayComponents.size())) {
          return ((SamsungDisplayComponentImpl)(DisplayComponents.get(index - 1)));
       }
       
       return null;
    }

    /**
     * Counts reflect the fixed sizes set in createModuleComponents, so this returns 1.
     */
    public int getDisplayComponentCount() {
       if (logger().doInfo()) {
          logger().itgLog(3, "getDisplayComponentCount() called");
       }

       return DisplayComponents.size();
    }

    public IMenuComponent getMenuComponent(int index) {
       if (logger().doInfo()) {
          logger().itgLog(3, "getMenuComponent(" + index + ") called");
       }

       // The menu list holds one component, so only index 1 returns non-null.
       if ((index > 0) && (index <= MenuComponents.size())) {
          return ((SamsungMenuComponentImpl)(MenuComponents.get(index - 1)));
       }
       
       return null;
    }

    public int getMenuComponentCount() {
       if (logger().doInfo()) {
          logger().itgLog(3, "getMenuComponentCount() called");
       }

       return MenuComponents.size();
    }
    
    public ILampComponent getLampComponent(int index) {
       if (logger().doInfo()) {
          logger().itgLog(3, "getLampComponent(" + index + ") called");
       }

       if ((index > 0) && (index <= LampComponents.size())) {
          return ((SamsungLampComponentImpl)(LampComponents.get(index - 1)));
       }
       
       return null;
    }

    public int getLampComponentCount() {
       if (logger().doInfo()) {
          logger().itgLog(3, "getLampComponentCount() called");
       }

       return LampComponents.size();
    }

    public ISourceSelectComponent getSourceSelectComponent(int index) {
       if (logger().doInfo()) {
          logger().itgLog(3, "getSourceSelectComponent(" + index + ") called");
       }

       // Index 2 reaches the second source-select component, the only list here with two entries.
       if ((index > 0) && (index <= SourceSelectComponents.size())) {
          return ((SamsungSourceSelectComponentImpl)(SourceSelectComponents.get(index - 1)));
       }
       return null;
    }

    /**
     * Returns 2, the number of source-select components created in createModuleComponents.
     */
    public int getSourceSelectComponentCount() {
       if (logger().doInfo()) {
          logger().itgLog(3, "getSourceSelectComponentCount() called");
       }

       return SourceSelectComponents.size();
    }
    
    public IVolumeComponent getVolumeComponent(int index) {
       if (logger().doInfo()) {
          logger().itgLog(3, "getVolumeComponent(" + index + ") called");
       }

       if ((index > 0) && (index <= VolumeComponents.size())) {
          return ((SamsungVolumeComponentImpl)(VolumeComponents.get(index - 1)));
       }
       return null;
    }

    public int getVolumeComponentCount() {
       if (logger().doInfo()) {
          logger().itgLog(3, "getVolumeComponentCount() called");
       }

       return VolumeComponents.size();
    }

    /**
     * Same 1-based lookup as the others, without logging.
     */
    public ITVComponent2 getTVComponent(int index) {
       if ((index > 0) && (index <= TVComponents.size())) {
          return ((SamsungTVComponentImpl)(TVComponents.get(index - 1)));
       }
       
       return null;
    }
  
    /**
     * Returns the size of the TV component list, which is 1.
     */
    public int getMonitorComponentCount() {
       return TVComponents.size();
    }  
       
    /**
     * Display methods from here forward to display component 1 and log when it is missing. Setters
     * then do nothing, and getters return a sentinel: Integer.MIN_VALUE, false, an empty string,
     * null or AspectRatio.INVALID.
     */
    public void adjustBrightness(int offset) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);

       if (component == null) {
          logger().itgLog (1, "DisplayComponent does not exist.");
       } else {
          component.adjustBrightness(offset);
       }
    }

    public void adjustColor(int offset) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.adjustColor(offset);
       }
    }

    public void adjustContrast(int offset) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.adjustContrast(offset);
       }
    }

    public void adjustSharpness(int offset) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.adjustSharpness(offset);
       }
    }

    public void adjustTint(int offset) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.adjustTint(offset);
       }
    }

    public void cycleAspectRatio() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.cycleAspectRatio();
       }
    }

    public void cycleFreeze() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.cycleFreeze();
       }
    }

    public void cyclePictureMute() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.cyclePictureMute();
       }
    }
    
    public void cyclePIP() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.cyclePIP();
       }
    }

    public void cyclePIPPosition() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.cyclePIPPosition();
       }
    }

    /**
     * Returns AspectRatio.INVALID rather than null when the component is missing.
     */
    public AspectRatio getAspectRatio() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component != null) {
          return component.getAspectRatio();
       }
       
       logger().itgLog (1,"DisplayComponent does not exist.");
       return AspectRatio.INVALID;
    }

    /**
     * Integer.MIN_VALUE marks a missing component for every int getter in this class.
     */
    public int getAspectRatioCount() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component != null) {
          return component.getAspectRatioCount();
       }
       
       logger().itgLog (1,"DisplayComponent does not exist.");
       return Integer.MIN_VALUE;
    }
    
    public String getAspectRatioDisplayText(AspectRatio aspectRatio) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component != null) {
          return component.getAspectRatioDisplayText(aspectRatio);
       }
       
       logger().itgLog (1,"DisplayComponent does not exist.");
       return "";
    }
    
    /**
     * Array and list getters return null when the component is missing, so callers must check for
     * null before iterating.
     */
    public String[] getAspectRatioProperties() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return null;
       }
       
       return component.getAspectRatioProperties();
    }
    
    public String getAspectRatioProperty(int index) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return "";
       }
       
       return component.getAspectRatioProperty(index);
    }
        
    public int getAspectRatioSelect() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return Integer.MIN_VALUE;
       }
       
       return component.getAspectRatioSelect();
    }
    
    public List getAspectRatioValues() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return null;
       }
       
       return component.getAspectRatioValues();
    }
    
    public int getBrightness() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return Integer.MIN_VALUE;
       }
       
       return component.getBrightness();
    }
    
    /**
     * Returns the same value as getBrightness. The component has no separate DVI/VGA value.
     */
    public int getBrightness_DVI_VGA() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);        
       if (component == null) {
           logger().itgLog (1,"DisplayComponent does not exist.");
           return Integer.MIN_VALUE;
        }       
        return component.getBrightness();
    }
    
    public int getColor() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return Integer.MIN_VALUE;
       }
       
       return component.getColor();
    }
    
    public int getContrast() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return Integer.MIN_VALUE;
       }
       
       return component.getContrast();
    }
        
    public int getDisplayComponentIndex() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return Integer.MIN_VALUE;
       }
       
       return component.getDisplayComponentIndex();
    }
    
    public int getSharpness() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return Integer.MIN_VALUE;
       }
       
       return component.getSharpness();
    }
    
    public int getTint() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return Integer.MIN_VALUE;
       }
       
       return component.getTint();
    }


    public boolean isFreezeOn() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return false;
       }
       
       return component.isFreezeOn();
    }

    public boolean isPictureMuteOn() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return false;
       }
       
       return component.isPictureMuteOn();
    }      

    public boolean isPIPOn() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
          return false;
       }
       
       return component.isPIPOn();
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.setAspectRatio(aspectRatio);
       }
    }

    public void setAspectRatioList(List AspectRatioList) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.setAspectRatioList(AspectRatioList);
       }
    }

    public void setAspectRatioSelect(int index) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.setAspectRatioSelect(index);
       }
    }
    
    public void setBrightness(int level) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.setBrightness(level);
       }
    }    

   /**
    * Forwards to the component's ordinary setBrightness, exactly as setBrightness does.
    */
   public void setBrightness_DVI_VGA(int level) {
      SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
      
      if (component == null) {
         logger().itgLog (1,"DisplayComponent does not exist.");
      } else {
         component.setBrightness(level);
      }
   }    

    
    public void setColor(int level) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.setColor(level);
       }
    }
    
    public void setContrast(int level) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.setContrast(level);
       }
    }
    
    public void setFreezeOn(boolean state) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.setFreezeOn(state);
       }
    }

    public void setPictureMuteOn(boolean state) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.setPictureMuteOn(state);
       }
    }
    
    public void setPIPOn(boolean state) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.setPIPOn(state);
       }
    }
    
    public void setSharpness(int level) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.setSharpness(level);
       }
    }
    
    public void setTint(int level) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.setTint(level);
       }
    }
    
    public void swapPIP() {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.swapPIP();
       }
    }
    
    public void updateAspectRatio(AspectRatio ar) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.updateAspectRatio(ar);
       }
    }
    
    public void updateBrightness(int value) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.updateBrightness(value);
       }
    }
    
    public void updateColor(int value) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.updateColor(value);
       }
    }
    
    public void updateContrast(int value) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.updateContrast(value);
       }
    }
    
    public void updateFreeze(boolean state) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.updateFreeze(state);
       }
    }
    
    public void updatePictureMute(boolean state) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.updatePictureMute(state);
       }
    }
    
    /**
     * Forwards to the component's updatePIP.
     */
    public void updatePIPOn(boolean state) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {	
          component.updatePIP(state);
       }
    }
    
    public void updateSharpness(int value) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.updateSharpness(value);
       }
    }
    
    public void updateTint(int value) {
       SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"DisplayComponent does not exist.");
       } else {
          component.updateTint(value);
       }
    }
    
    /**
     * Source-select methods from here forward to source-select component 1 only.
     */
    public void addInputProperty(int groupNumber, String deviceLabel, String groupName, SignalType signalType, InputSourceSelect sourceType, int inputNumber) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.addInputProperty(groupNumber, deviceLabel, groupName, signalType, sourceType, inputNumber);
       }
    }
    
    public void addInputSourceSelectInfo(InputSourceSelect sourceSelect, int inputNumber, String displayText) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.addInputSourceSelectInfo(sourceSelect, inputNumber, displayText);
       }
    }

    public void addInputSourceSelectInfo(InputSourceSelectInfo issi, String displayText) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.addInputSourceSelectInfo(issi, displayText);
       }
    }

    public void cycleInputSelect() {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.cycleInputSelect();
       }
    }

    public void cycleInputSource() {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.cycleInputSource();
       }
    }      

    public int getInputCount() {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component != null) {
          return component.getInputCount();
       } else {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
          return Integer.MIN_VALUE;
       }
    }       
    
    public int getInputGroupSelect() {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component != null) {
          return component.getInputGroupSelect();
       } else {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
          return Integer.MIN_VALUE;
       }
    }
    
    public String[] getInputProperties() {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component != null) {
         return component.getInputProperties();
       } else {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
          return null;
       }
    }

    public String getInputProperty(int index) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component != null) {
          return component.getInputProperty(index);
       } else {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
          return "";
       }
    }
    
    public int getInputSelect() {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component != null) {
          return component.getInputSelect();
       } else {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
          return Integer.MIN_VALUE;
       }
    }
    
    /**
     * Returns InputSourceSelectInfo.INVALID rather than null. pollEvent calls
     * getInputSourceSelect() on the result, so that call always has an object.
     */
    public InputSourceSelectInfo getInputSource() {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component != null) {
          return component.getInputSource();
       } else {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
          return InputSourceSelectInfo.INVALID;
       }
    }
    
    public int getSourceSelectComponentIndex() {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component != null) {
          return component.getSourceSelectComponentIndex();
       } else {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
          return Integer.MIN_VALUE;
       }
    }      

    public String getSourceSelectDisplayText(InputSourceSelectInfo sourceSelectInfo) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component != null) {
          return component.getSourceSelectDisplayText(sourceSelectInfo);
       } else {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
          return "";
       }
    }
    
    public String getSourceSelectDisplayText(InputSourceSelect sourceSelect, int inputNumber) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component != null) {
          return component.getSourceSelectDisplayText(sourceSelect, inputNumber);
       } else {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
          return "";
       }
    }
    
    public String[] getSourceSelectDisplayText(InputSourceSelect sourceSelect) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component != null) {
          return component.getSourceSelectDisplayText(sourceSelect);
       } else {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
          return null;
       }
    }
    
    public List getSourceSelectValues() {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component != null) {
          return component.getSourceSelectValues();
       } else {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
          return null;
       }
    }   
    
    public void removeAll() {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.removeAll();
       }
    }
    
    public void removeInputSourceSelectInfo(InputSourceSelectInfo issi, String displayText) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.removeInputSourceSelectInfo(issi, displayText);
       }
    }
    
    public void removeInputSourceSelectInfo(InputSourceSelect sourceSelect, int inputNumber, String displayText) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.removeInputSourceSelectInfo(sourceSelect, inputNumber, displayText);
       }
    }
    
    public void setInputGroupSelect(int group) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.setInputGroupSelect(group);
       }
    }
    
    public void setInputSelect(int index) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.setInputSelect(index);
       }
    }

    public void setInputSource(InputSourceSelect sourceSelect, int inputNumber) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.setInputSource(sourceSelect, inputNumber);
       }
    }
    
    public void setInputSource(InputSourceSelectInfo sourceSelectInfo) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.setInputSource(sourceSelectInfo);
       }
    }
    
    public void updateInputSelect(int index) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.updateInputSelect(index);
       }
    }    
    
    public void updateInputSource(InputSourceSelectInfo sourceSelectInfo) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.updateInputSource(sourceSelectInfo);
       }
    }
    
    public void updateInputSource(InputSourceSelect sourceSelect, int inputNumber) {
       SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)getSourceSelectComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"SourceSelectComponent does not exist.");
       } else {
          component.updateInputSource(sourceSelect, inputNumber);
       }
    }

    
    /**
     * Lamp methods from here use LampComponents entry 1, not baseLampComponent.
     */
    public void cycleLampPower() {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component == null) { 
          logger().itgLog (1,"LampComponent does not exist.");
       } else {
          component.cycleLampPower();
       }
    }

    public int getCoolDownCounter () {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);

       if (component != null) {
          return component.getCoolDownCounter();
       } else { 
          logger().itgLog (1,"LampComponent does not exist.");
          return Integer.MIN_VALUE;
       }
    }

    public int getCoolDownTime() {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component != null) {
          return component.getCoolDownTime();
       } else {
    	     logger().itgLog (1,"LampComponent does not exist.");
          return Integer.MIN_VALUE;
       }
    }
    
    public int getLampComponentIndex() {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component != null) {
          return component.getLampComponentIndex();
       } else {
    	     logger().itgLog (1,"LampComponent does not exist.");
          return Integer.MIN_VALUE;
       }
    }
    
    /**
     * Returns PowerState.INVALID when the component is missing. heartbeatEvent, pollEvent,
     * reinitialize and getPower compare the result with LampPowerStatus values.
     */
    public PowerState getLampPower() {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component != null) {
          return component.getLampPower();
       } else {
    	     logger().itgLog (1,"LampComponent does not exist.");
          return PowerState.INVALID;
       }
    }
    
    public void updateLampPower(PowerState ps) {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"LampComponent does not exist.");
       } else {
          // Forwards to the component's updatePowerState.
          component.updatePowerState(ps);
       }
    }  
    
    public int getLampTime() {	
    	return Integer.MIN_VALUE;
    }
    
    public int getWarmUpCounter () {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component != null) {
          return component.getWarmUpCounter();
       } else { 
          logger().itgLog (1,"LampComponent does not exist.");
          return Integer.MIN_VALUE;
       }
    }

    public int getWarmUpTime() {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component != null) {
          return component.getWarmUpTime();
       } else {
    	     logger().itgLog (1,"LampComponent does not exist.");
          return Integer.MIN_VALUE;
       }
    }


    /**
     * Timer events go to lamp component 1, the same target as onTimerExpired.
     */
    public void handleTimerEvent(Timer timer) {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"LampComponent does not exist.");
       } else {
          component.handleTimerEvent(timer);
       }
    }

    public boolean isCounterNotificationOn() {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component != null) {
          return component.isCounterNotificationOn();
       } else {
    	     logger().itgLog (1,"LampComponent does not exist.");
          return false;
       }
    }

    public void setCoolDownTime(int time) {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"LampComponent does not exist.");
       } else {
          component.setCoolDownTime(time);
       }
    }

    public void  setCounterNotificationOn(boolean state) {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"LampComponent does not exist.");
       } else {
          component.setCounterNotificationOn(state);
       }
    }

    public void setLampPower(PowerState ps) {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"LampComponent does not exist.");
       } else {
          component.setLampPower(ps);
       }
    }

    public void setWarmUpTime(int time) {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"LampComponent does not exist.");
       } else {
          component.setWarmUpTime(time);
       }
    }

    public void setLampTime(int hours){
    	
    }

    /**
     * Volume methods from here forward to volume component 1.
     */
    public void adjustVolume(int offset) {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
       } else {
          component.adjustVolume(offset);
       }
    }

    /**
     * Ramp creation is protected and final, so subclasses can start a ramp but cannot replace how
     * it is created.
     */
    protected final void createVolumeRamp(int offset, int rampSpeed) {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
       } else {
          component.createVolumeRamp(offset, rampSpeed);
       }
    }

    protected final void createVolumeRamp(int rampSpeed) {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
       } else {
          component.createVolumeRamp(rampSpeed);
       }
    }

    public void cycleVolumeMute() {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
       } else {
          component.cycleVolumeMute();
       }
    }

    public int getVolume() {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component != null) {
          return component.getVolume();
       } else {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
          return Integer.MIN_VALUE;
       }
    }

    public int getVolumeComponentIndex() {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component != null) {
          return component.getVolumeComponentIndex();
       } else {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
          return Integer.MIN_VALUE;
       }
    }

    /**
     * pollEvent and heartbeatEvent read this to avoid querying during a ramp. LevelRamp.INVALID is
     * returned when the component is missing, and heartbeatEvent treats that like STOP.
     */
    public LevelRamp getVolumeRamp() {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component != null) {
          return component.getVolumeRamp();
       } else {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
          return LevelRamp.INVALID;
       }
    }

    public boolean isVolumeMuteOn() {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component != null) {
          return component.isVolumeMuteOn();
       } else {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
          return false;
       }
    }

    public void setVolume(int level) {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
       } else {
          component.setVolume(level);
       }
    }

    public void setVolumeMuteOn(boolean state) {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
       } else {
          component.setVolumeMuteOn(state);
       }
    }

    public void setVolumeRamp(LevelRamp rl) {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
       } else {
          component.setVolumeRamp(rl);
       }
    }

    public void updateVolume(int value) {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
       } else {
          component.updateVolume(value);
       }
    }

    public void updateVolumeMute(boolean state) {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
   
       if (component == null) {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
       } else {
          component.updateVolumeMute(state);
       }
    }

    public void updateVolumeRamp(LevelRamp rl) {
       SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl)getVolumeComponent(1);
       
       if (component == null) {
    	     logger().itgLog (1,"VolumeComponent does not exist.");
       } else {
          component.updateVolumeRamp(rl);
       }
    }

    public int getTVComponentIndex() {
       SamsungTVComponentImpl component = (SamsungTVComponentImpl)getTVComponent(1);
       
       if (component != null) {    	   
          return component.getTVComponentIndex();
       } else {
    	    logger().itgLog (1,"MonitorComponent does not exist.");
          return Integer.MIN_VALUE;
       }
    }     

    public void updateWarmingUpCoolingDown(boolean state) {
       SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
       
       if (component == null) {
          logger().itgLog (1,"LampComponent does not exist.");
       } else {
          component.updateWarmingUpCoolingDown(state);
       }
    }
    /**
     * Timer expiry goes to lamp component 1.
     */
    public void onTimerExpired(){
        SamsungLampComponentImpl component = (SamsungLampComponentImpl)getLampComponent(1);
        
        if (component == null) {
     	     logger().itgLog (1,"LampComponent does not exist.");
        } else {
           component.onTimerExpired();
        }
     }

     /**
      * Listener registration and the event processors below use baseLampComponent, not the lamp
      * component held in LampComponents.
      */
     public void addLampComponentListener(ILampComponentListener lstnr) {
        baseLampComponent.addLampComponentListener(lstnr);
     }

     public void removeLampComponentListener(ILampComponentListener lstnr) {
        baseLampComponent.removeLampComponentListener(lstnr);
     }

     public void processLampTimeEvent(LampComponentEvent evt) {
        baseLampComponent.processLampTimeEvent(evt);
     }

     public void processCoolDownCounterEvent(LampComponentEvent evt) {
        baseLampComponent.processCoolDownCounterEvent(evt);
     }

     public void processWarmUpCounterEvent(LampComponentEvent evt) {
        baseLampComponent.processWarmUpCounterEvent(evt);
     }

     public void processLampPowerEvent(LampComponentEvent evt) {
        baseLampComponent.processLampPowerEvent(evt);
     }

     /**
      * Power methods map directly onto the lamp methods, so power and lamp state are the same
      * state here.
      */
     public void cyclePower() {
          cycleLampPower();
       }

       /**
        * Collapses the lamp states to two. COOLING_DOWN and OFF give OFF, WARMING_UP and ON give
        * ON, and anything else, including PowerState.INVALID, gives INVALID.
        */
       public PowerState getPower() {
          PowerState ps = getLampPower();
          
          if (ps.equals(LampPowerStatus.COOLING_DOWN) || ps.equals(LampPowerStatus.OFF)) {
             return PowerState.OFF;
          } else if (ps.equals(LampPowerStatus.WARMING_UP) || ps.equals(LampPowerStatus.ON)) {
             return PowerState.ON;
          }
          
          return PowerState.INVALID;
       }

       public void setPower(PowerState ps) {
          setLampPower(ps);
       }

       public void updatePowerState(PowerState ps) {
          updateLampPower(ps);
       }

      
    public void updatePIPPosition(int index) {
        SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)getDisplayComponent(1);
        
        if (component == null) {
           logger().itgLog (1,"DisplayComponent does not exist.");
        } else {
           component.updatePIPPosition(index);
        }
     }
    /**
     * Menu calls forward to menu component 1 and log when it is missing.
     */
    public void selectMenuItem() {
        SamsungMenuComponentImpl component = (SamsungMenuComponentImpl)getMenuComponent(1);
        
        if (component == null) {
           logger().itgLog (1,"MenuComponent does not exist.");
        } else {
           component.selectMenuItem();
        }
     }

   public void pressMenuButton(Button button) {
      SamsungMenuComponentImpl component = (SamsungMenuComponentImpl)getMenuComponent(1);

      if (component == null) {
         logger().itgLog (1,"MenuComponent does not exist.");
      } else {
         component.pressMenuButton(button);
      }
   }
   
    public void moveMenuCursor(Navigation direction) {
        SamsungMenuComponentImpl component = (SamsungMenuComponentImpl)getMenuComponent(1);
        
        if (component == null) {
           logger().itgLog (1,"MenuComponent does not exist.");
        } else {
           component.moveMenuCursor(direction);
        }
     }

	/**
	 * Same 1-based lookup as the other lists. Index 1 returns the only tuner-station component.
	 */
	public ITunerStationComponent getTunerStationComponent(int index) {
		  if (logger().doInfo()) {
			  logger().itgLog(3, "getTunerStationComponent(" + index + ") called");
		  }

		  if ((index > 0) && (index <= TunerStationComponents.size())) {
			  return ((SamsungTunerStationComponentImpl)(TunerStationComponents.get(index - 1)));
		  }
	       return null;
	}

	public int getTunerStationComponentCount() {
		if (logger().doInfo()) {
			logger().itgLog(3, "getTunerStationComponentCount() called");
		}

		return TunerStationComponents.size();
	}

	/**
	 * Tuner methods from here forward to tuner-station component 1. Their getters return
	 * TunerBand.INVALID, an empty string, null or Integer.MIN_VALUE when the component is missing.
	 */
	public void cycleBand() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          component.cycleBand();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	       }		
	}

	public void decrementStation() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          component.decrementStation();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	       }			
	}

	public TunerBand getBand() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getBand();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return TunerBand.INVALID;
	       }		
	}

	public String getStation() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getStation();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return "";
	       }			
	}

	public String[] getTunerBandProperties() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getTunerBandProperties();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return null;
	       }		
	}

	public String getTunerBandProperty(int index) {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getTunerBandProperty(index);
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return "";
	       }			
	}

	public int getTunerBandPropertyCount() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getTunerBandPropertyCount();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return Integer.MIN_VALUE;
	       }			
	}

	public int getTunerBandSelect() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getTunerBandSelect();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return Integer.MIN_VALUE;
	       }		
	}

	public int getTunerComponentSelect() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getTunerComponentSelect();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return Integer.MIN_VALUE;
	       }		
	}

	public void setTunerComponentSelect(int componentSelect) {
		
	}

	public int getTunerStationComponentIndex() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getTunerStationComponentIndex();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return Integer.MIN_VALUE;
	       }		
	}

	public void incrementStation() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          component.incrementStation();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	       }			
	}

	public void setBand(TunerBand tb) {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          component.setBand(tb);
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	       }		
	}

	public void setStation(String station) {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          component.setStation(station);
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	       }			
	}

	public void updateStation(String value) {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          component.updateStation(value);
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	       }			
	}

	/**
	 * Converts the number to decimal text, so 7 becomes "7", and reuses the string overload.
	 */
	public void updateStation(int value) {
		updateStation(Integer.toString(value));
	}

	public void updateTunerBand(TunerBand tb) {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          component.updateTunerBand(tb);
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	       }			
	}

	public void setTunerBandSelect(int index) {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          component.setTunerBandSelect(index);
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	       }			
	}

	public String getTunerBandDisplayText(TunerBand tb) {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getTunerBandDisplayText(tb);
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return "";
	       }			
	}

	public List getTunerBandValues() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getTunerBandValues();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return null;
	       }			
	}


	public String[] getTunerComponentProperties() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getTunerComponentProperties();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return null;
	       }				
	}

	public String getTunerComponentProperty(int index) {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getTunerComponentProperty(index);
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return "";
	       }		
	}

	public int getTunerComponentPropertyCount() {
		SamsungTunerStationComponentImpl component = (SamsungTunerStationComponentImpl)getTunerStationComponent(1);
	       
	       if (component != null) {
	          return component.getTunerComponentPropertyCount();
	       } else {
	          logger().itgLog (1,"TunerStationComponent does not exist.");
	          return Integer.MIN_VALUE;
	       }		
	}


	public void scanStation(StationSearchCommand command) {
		
	}


	public void seekStation(StationSearchCommand command) {
		
	}

	public void gotoPreviousStation(){
		
	}

	public void previousStationPreset() {

	}
	
	public void cycleStationPresetGroup() {
		
	}
	
	public void nextStationPreset() {
		
	}
	
	public void setStationPresetSelect(int presetSelect) {
		
	}
	
	public int getStationPresetSelect() {
		return 0;
	}
	

	public int getStationPresetCount() {
		return 0;
	}

	public String getStationPresetProperty(int index) {
		return null;
	}

	public String[] getStationPresetProperties() {
		return null;
	}

	public void setStationPreset(int preset) {
	}

	public int getStationPreset() {
		return 0;
	}

	public void cycleDisplayInfo(){
		
	}

 	
	public boolean isInitializing() {
		return b_initializing;
	}
	
	public void setInitializingStatus(boolean state) {
		b_initializing=state;
	}

   /**
    * Appends the trimmed password to the received code when it is non-empty, then stores the MD5
    * hex of the combined bytes in MDCode. It finishes by running heartbeatEvent at once instead of
    * waiting for the next heartbeat tick.
    */
   public void updateMDCode(ITGByteBuffer code) {
      if (logger().doInfo()) {
         logger().itgLog(3, "updateMDCode("+code.toHex()+") called");
      }
      
      String pswd = getPassword().trim();

      if (pswd.length()>0) {
    	  code.append(pswd);
      }
      
      MDCode = decodeMD5(code);
      
      heartbeatEvent();	
   }
   
   /**
    * Returns the lowercase hex MD5 digest of the buffer's bytes: 32 characters for the 16-byte
    * digest. Returns an empty string if the MD5 algorithm is unavailable.
    */
   public String decodeMD5(ITGByteBuffer code) {
   	String inText = "";
		try{
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.reset();
			
			algorithm.update(code.toByteArray());
			byte[] messageDigest = algorithm.digest();

			return hexString(messageDigest);
		}catch(NoSuchAlgorithmException n){
			return inText;
		}
	}
	
    /**
     * Empty until updateMDCode runs, and empty again after each resetData.
     */
    public String getMDCode() {
       return MDCode;
    }
    
	/**
	 * Masks each byte with 0xff so it is read as unsigned, then writes it as two lowercase hex
	 * digits, with a leading zero for a single digit. For example, byte -1 gives "ff" and byte 5
	 * gives "05".
	 */
	private static String hexString(byte [] tmp)
	{
		StringBuffer hexString = new StringBuffer();
		    for (int i=0;i<tmp.length;i++) {		    
		    	int j = (int)tmp[i] & 0xff;
		    	String hexStr=Integer.toHexString(j);

		    	int len=hexStr.length();
		    	if(len==1)
		    	{
		    		hexString.append("0");
		    	}
		    	hexString.append(hexStr);
		     }
		return hexString.toString();
	}
	
	/**
	 * These framing accessors read from the Command, and getCommand returns null before
	 * initialization, so they must be called after it.
	 */
	public byte[] getHeader()
	{
		return getCommand().getHeader();
	}
	public byte[] getTrailer()
	{
		return getCommand().getTrailer();
	}
	public boolean hasChecksum()
	{
		return getCommand().hasChecksum();
	}

	/**
	 * Adds all message bytes into one byte and lets the sum wrap. For example, 0x11, 0x01, 0x00
	 * give 0x12, and 0xF0 plus 0x20 wraps to 0x10. The % 256 step leaves any byte value unchanged.
	 */
	public byte getChecksum(byte[] bMsg) {
		
		byte bCheckSum = 0x00;
	    for (int n = 0; n < bMsg.length; n++) {
	        bCheckSum += bMsg[n];
	    }
		bCheckSum = (byte) (bCheckSum % 256);
		return bCheckSum;
	}
   /**
    * Turns the decimal Device ID property into two uppercase hex digits for the command strings:
    * "12" becomes "0C" and "224" becomes "E0". Null, empty, negative or above-224 values log a
    * warning and return "01". A non-numeric value logs the error, prints its stack trace and also
    * returns "01".
    */
   public String fnGetDeviceID () {
      String id = getDeviceID();

      logger().itgLog(3,"fnGetDev, device id - "+id);

      try {
         if (id == null || id.length() == 0 || id.equals("")) {
            logger().itgLog(2, "Invalid value for the Device ID Property. Setting default.");
            return "01";
         }
         int id_asNum = Integer.parseInt(id);

         if (id_asNum < 0 || id_asNum > 224) {
            logger().itgLog(2, "Invalid value for the Device ID Property. Setting default.");
            return "01";
         }

         id = StringUtils.leftPad(Integer.toHexString(id_asNum).toUpperCase(), 2, '0');
         return id;
      } catch (Exception e) {
         logger().itgLog(1, "fnGetDeviceID generated a "+e.getMessage()+" error.");
         e.printStackTrace();
         
         return "01";
      }
   }
}
