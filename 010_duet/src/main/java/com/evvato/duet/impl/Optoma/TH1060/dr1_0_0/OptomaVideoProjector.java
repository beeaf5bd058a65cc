/*
 * Implements a projector driver that builds a table of CommandProtocol entries, owns one display,
 * lamp, menu, volume, source-select and video-projector component, and forwards most interface
 * calls to component 1 of the matching list. The constructor reads baud rate and network settings
 * from the supplied properties, creates the Command and Response helpers and calls initialize,
 * which builds the protocol table, creates the components and calls heartbeatEvent. Periodic
 * heartbeatEvent and pollEvent calls queue status queries through command, skipping them while the
 * volume ramps or the lamp warms or cools, and pollEvent spreads its queries over three rounds.
 * Replies arrive in handleIncomingData, where single-byte acknowledgements are handled inline and
 * other data goes through the header/footer parsers to response. resetData clears the stored MD5
 * code, reinitializes the components and, for an online device without initialized data, queues
 * one of each available query.
 */
package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponent2;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.ExtendedButton;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.CommManager;
import com.evvato.duet.util.Optoma.TH1060.dr1_0_0.CommandProtocol;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;
import com.evvato.duet.util.Timer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The get, set and update delegates below look up component 1 with the 1-based getters and, when
 * that returns null, log an error and return a sentinel: Integer.MIN_VALUE for ints, INVALID for
 * enum-like types, "" or null for strings, arrays and lists, and false for booleans.
 */
public class OptomaVideoProjector
  extends SuperVideoProjector
  implements IOptomaVideoProjector
{
  /**
   * Integer representing log level
   */
  public static final int LOG_DEBUG   = 4;
  /**
   * Logging is guarded with getDebugState() >= level, so a debug state of 3 logs info, warning and
   * error messages but skips debug-level lines and the printStackTrace calls guarded by LOG_DEBUG;
   * a state of 2 also drops the info lines but keeps the received-data hex dump in
   * handleIncomingData.
   */
  public static final int LOG_INFO    = 3;
  public static final int LOG_WARNING = 2;
  public static final int LOG_ERROR   = 1;
 /**
   * Property name for the device ID
   */
  public static final String DEVICE_ID = "DEVICE_ID";
  /**
   * Integer representing the minimum level
   */
  public final Integer LevelMin = new Integer(0);
  /**
   * Integer representing the maximum level
   */
  public final Integer LevelMax = new Integer(255);

  /**
   * Queues the outgoing queries and settings that heartbeatEvent, pollEvent and resetData request,
   * such as GET_POWER and GET_STATUS; it is final, so each constructor assigns it exactly once
   * before initialize.
   */
  public final Command command;
  /**
   * Receives the replies that handleIncomingData and parseResponse pass on, including the "P" and
   * "F" buffers built for single-byte acknowledgements.
   */
  public final Response response;
  /**
   * List of DisplayComponents 
   */
  public ArrayList DisplayComponents = new ArrayList(1);
  /**
   * List of MenuComponents.
   */
  public ArrayList MenuComponents = new ArrayList(1);
  /**
   * List of SourceSelectComponents
   */
  public ArrayList SourceSelectComponents = new ArrayList(1);
  /**
   * List of VolumeComponents
   */
  public ArrayList VolumeComponents = new ArrayList(1);
  /**
   * List of VideoProjectorComponents
   */
  public ArrayList VideoProjectorComponents = new ArrayList(1);
  /**
   * List of LampComponents
   */
  public ArrayList LampComponents = new ArrayList(1);

  /**
   * Counter for the polling state machine 
   */
  private int pollIndex = 0;
  /**
   * Changed only through setInitializingStatus and read only through isInitializing.
   */
  private boolean b_initializing = false;
  /**
   * Lowercase hex MD5 digest written by updateMDCode, cleared to "" by resetData and returned by
   * getMDCode.
   */
  String MDCode="";
  /**
   * Fallback that getDeviceID returns when the DEVICE_ID property is missing or empty.
   */
  String DeviceID="00";

  /**
   * Each of these is either assigned in BuildProtocol or left null; pollEvent and resetData test
   * the field before queuing the matching query, so a null field silently drops that query from
   * both.
   */
  public CommandProtocol cpGetLamp;
  public CommandProtocol cpSetLamp;
  public CommandProtocol cpGetLampTime;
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
  public CommandProtocol cpSetBrightness;
  public CommandProtocol cpIncrementBrightness;
  public CommandProtocol cpDecrementBrightness;
  public CommandProtocol cpGetColor;
  public CommandProtocol cpSetColor;
  public CommandProtocol cpIncrementColor;
  public CommandProtocol cpDecrementColor;
  public CommandProtocol cpGetContrast;
  public CommandProtocol cpSetContrast;
  public CommandProtocol cpIncrementContrast;
  public CommandProtocol cpDecrementContrast;
  public CommandProtocol cpGetSharpness;
  public CommandProtocol cpSetSharpness;
  public CommandProtocol cpIncrementSharpness;
  public CommandProtocol cpDecrementSharpness;
  public CommandProtocol cpGetTint;
  public CommandProtocol cpSetTint;
  public CommandProtocol cpIncrementTint;
  public CommandProtocol cpDecrementTint;
  public CommandProtocol cpGetVersion;
  /**
   * Carry the texts "P" and "F", the same texts handleIncomingData wraps in ByteBuffers when a
   * single byte of 0x50 or 0x46 arrives.
   */
  public CommandProtocol cpAck;
  public CommandProtocol cpNack;
  public CommandProtocol cpGetStatus;
  public CommandProtocol cpGetModel;
  /**
   * BuildProtocol does not assign this field; handleIncomingData tests its response pattern
   * against the incoming hex only when the field is non-null.
   */
  public CommandProtocol cpGetMD5Code;

  public OptomaVideoProjector()
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "OptomaVideoProjector() called");
    }

    // command and response must exist before initialize runs, because initialize ends with
    // heartbeatEvent, which may queue GET_STATUS or GET_VERSION through command.
    command = new Command(this);
    response = new Response(this);
    initialize();
  }

  public OptomaVideoProjector(BundleContext bctxt, NetLinxDevice nd, Properties props)
  {
    super (bctxt, nd, props);

    setFWVersion("0.0.1");
    setValidRates(new String[]{"9600"});

    // A Baud_Rate property that Integer.parseInt rejects, such as "abc", lands in the catch and
    // gives 9600, the same value used when the property is absent or props is null.
    if (props != null && props.containsKey("Baud_Rate"))
    {
      try{setDefaultRate(Integer.parseInt(props.getProperty("Baud_Rate")));} catch(Exception e){setDefaultRate(9600);}
    }
    else
      setDefaultRate(9600);

    setCommPortString(",N,8,1 485 DISABLE");
    setIPConnectionType(CommManager.IP_ONLY);
    
    // The address comes from IP-Address and the port from Port, which ValidateUtil.ATOI turns into
    // an int.
    if (props != null && props.containsKey("IP-Address"))
    {
      try
      {
        String _ip_ = props.getProperty("IP-Address");
        int _port_ = ValidateUtil.ATOI(props.getProperty("Port"));

        if (_ip_.equalsIgnoreCase("") || _port_ <= 0)
          setDefaultIPAddress("0.0.0.0", 33336);
        else
          setDefaultIPAddress(_ip_, _port_);
      }
      catch (Exception e){setDefaultIPAddress("0.0.0.0", 33336);}
    }
    else
      setDefaultIPAddress("0.0.0.0", 33336);

    // handleIncomingData reads this flag back through isDequeOnReply and, while it is true, calls
    // deQueue after each single-byte acknowledgement.
    setDequeOnReply(true);
    
    setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");

    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, new StringBuffer("OptomaVideoProjector(").append(bctxt)
                                                   .append(",").append(nd)
                                                   .append(",").append(props)
                                                   .append(") called")
                                                   .toString());
    }

    // Same order as the no-argument constructor: helpers first, then initialize, because the
    // heartbeat at the end of initialize uses command.
    command = new Command(this);
    response = new Response(this);
    initialize();
  }

  public void heartbeatEvent()
  {
    // Any ramp value other than STOP or INVALID ends the heartbeat at once; a missing volume
    // component reports INVALID, so it does not block the heartbeat.
    LevelRamp vr = getVolumeRamp();
    if (vr != LevelRamp.STOP && vr != LevelRamp.INVALID)
      return;

    // getLampPower reports PowerState.INVALID when the lamp component is missing, which is neither
    // warming nor cooling, so the heartbeat still proceeds.
    PowerState ps = getLampPower();
    if (ps == LampPowerStatus.COOLING_DOWN || ps == LampPowerStatus.WARMING_UP)
      return;
    
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "heartbeatEvent() called");
    }
    try
    {
      // Priority is 1 while the heartbeat query is issued and 3 afterward; pollEvent uses 2 for
      // its queries.
      Priority = 1;
      // The warning is only logged; control still continues to the send below.
      if (cpGetStatus == null && cpGetLamp == null)
      {
        log(LOG_WARNING, "No Heartbeat message to send!");
      }
      // With no status protocol the version query serves as the heartbeat; BuildProtocol assigns
      // cpGetStatus, so after initialize GET_STATUS is chosen unless that field is later set to
      // null.
      if (cpGetStatus == null)
        command.GET_VERSION();
      else
        command.GET_STATUS();
      Priority = 3;
    }
    catch (Exception e)
    {
      log(LOG_ERROR, new StringBuffer("Exception in Event: ")
                                                      .append(e.toString())
                                                      .toString());
      if (getDebugState() >= LOG_INFO)
        e.printStackTrace();
    }
  }

  public void pollEvent()
  {
    /* Don't poll if Volume is ramping or the lamp is in a state of change: */
    if (getVolumeRamp() != LevelRamp.STOP && getVolumeRamp() != LevelRamp.INVALID)
      return;
    // Nothing is polled while the lamp is WARMING_UP or COOLING_DOWN, and pollIndex does not
    // advance.
    if (getLampPower() == LampPowerStatus.WARMING_UP || getLampPower() == LampPowerStatus.COOLING_DOWN)
      return;
    // Over an IP link, polling waits until isConnected reports a connection; serial control skips
    // this test.
    if (isIPControlled() && !isConnected())
      return;

    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "pollEvent() called");
    }
    try
    {
      // Returns before pollIndex advances when the queue already holds entries at level 2, the
      // Priority value used below for poll queries, so a new round is not stacked on one that is
      // still queued.
      if (queue.getQueSize(2) > 0)
        return;
      
      Priority = 2;
      
      // With the lamp OFF or INVALID only power and lamp time are queried, yet pollIndex still
      // advances below; three such polls bring it back to where it started.
      if ( getLampPower().equals(PowerState.INVALID) || getLampPower().equals(PowerState.OFF) )
      {
        if (cpGetLamp != null)
          command.GET_POWER();
        if (cpGetLampTime != null)
          command.GET_LAMP_TIME();
      }
      else if (pollIndex == 0)
      {
        // Round 0 with the lamp on; of these fields BuildProtocol assigns cpGetLamp, cpGetStatus,
        // cpGetInput and cpGetAspect, so after initialize this round queues power, status, input
        // and aspect but not volume.
        if (cpGetLamp != null)
          command.GET_POWER();
        if (cpGetStatus != null)
          command.GET_STATUS();
        if (cpGetInput != null)
          command.GET_INPUT();
        if (cpGetAspect != null)
          command.GET_ASPECT();
        if (cpGetVolume != null)
          command.GET_VOLUME();
      }
      else if (pollIndex == 1)
      {
        // BuildProtocol assigns none of the round-1 fields, so after initialize this round queues
        // nothing until one of them is given a protocol.
        if (cpGetMute != null)
          command.GET_MUTE();
        if (cpGetLampTime != null)
          command.GET_LAMP_TIME();
        if (cpGetPIP != null)
          command.GET_PIP();
        if (cpGetPIPInput != null)
          command.GET_PIP_INPUT();
        if (cpGetPIPPosition != null)
          command.GET_PIP_POSITION();
        if (cpGetFreeze != null)
          command.GET_FREEZE();
        if (cpGetPictureMute != null)
          command.GET_PICTURE_MUTE();
      }
      else if(pollIndex == 2)
      {
        // Of the round-2 fields BuildProtocol assigns only cpGetBrightness and cpGetContrast, so
        // after initialize this round queues GET_BRIGHTNESS and GET_CONTRAST only.
        if (cpGetBrightness != null)
          command.GET_BRIGHTNESS();
        if (cpGetColor != null)
          command.GET_COLOR();
        if (cpGetContrast != null)
          command.GET_CONTRAST();
        if (cpGetSharpness != null)
          command.GET_SHARPNESS();
        if (cpGetTint != null)
          command.GET_TINT();
      }

      // Cycles 0, 1, 2, 0: for example pollIndex 2 becomes (2 + 1) % 3 = 0, so with the lamp on
      // every third poll repeats the round-0 queries.
      pollIndex = (pollIndex + 1 ) % 3;
      
      Priority = 3;

    }
    catch (Exception e)
    {
      log(LOG_ERROR, new StringBuffer("Exception in pollEvent: ")
                                                      .append(e.toString())
                                                      .toString());
      if (getDebugState() >= LOG_INFO)
        e.printStackTrace();
    }
  }

  public void refresh()
  {
    // In diagnostic mode the base refresh is skipped, but every component is still refreshed
    // below.
    if (!super.isInDiagnosticMode())
      super.refresh();

    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "refresh() called");
    }

    /**
     * iterate through display components
     */
    for(int i = DisplayComponents.size() - 1; i >= 0; i--)
    {
      // Each list is walked from its last index down to 0; after initialize it holds one
      // component, and after dispose the loop body does not run.
      OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)DisplayComponents.get(i);
      component.refresh();
    }
    /**
     * iterate through lamp components
     */
    for(int i = LampComponents.size() - 1; i >= 0; i--)
    {
      OptomaLampComponentImpl component = (OptomaLampComponentImpl)LampComponents.get(i);
      component.refresh();
    }
    /**
     * iterate through menu components
     */
    for(int i = MenuComponents.size() - 1; i >= 0; i--)
    {
      OptomaMenuComponentImpl component = (OptomaMenuComponentImpl)MenuComponents.get(i);
      component.refresh();
    }
    /**
     * iterate through volume components
     */
    for(int i = VolumeComponents.size() - 1; i >= 0; i--)
    {
      OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)VolumeComponents.get(i);
      component.refresh();
    }
    /**
     * iterate through source select components
     */
    for(int i = SourceSelectComponents.size() - 1; i >= 0; i--)
    {
      OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)SourceSelectComponents.get(i);
      component.refresh();
    }
    /**
     * iterate through video projector components
     */
    for(int i = VideoProjectorComponents.size() - 1; i >= 0; i--)
    {
      OptomaVideoProjectorComponentImpl component = (OptomaVideoProjectorComponentImpl)VideoProjectorComponents.get(i);
      component.refresh();
    }
  }

  public void resetData()
  {
    // Until updateMDCode runs again, getMDCode returns "".
    MDCode = ""; //Reset the MDCode
        
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "resetData() called");
    }
    /**
     * iterate through display components
     */
    for(int i = DisplayComponents.size() - 1; i >= 0; i--)
    {
      OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)DisplayComponents.get(i);
      // Components are reinitialized before any query goes out, so replies to the burst below
      // update freshly reset state.
      component.reinitialize();
    }
    /**
     * iterate through lamp components
     */
    for(int i = LampComponents.size() - 1; i >= 0; i--)
    {
      OptomaLampComponentImpl component = (OptomaLampComponentImpl)LampComponents.get(i);
      component.reinitialize();
    }
    /**
     * iterate through menu components
     */
    for(int i = MenuComponents.size() - 1; i >= 0; i--)
    {
      OptomaMenuComponentImpl component = (OptomaMenuComponentImpl)MenuComponents.get(i);
      component.reinitialize();
    }
    /**
     * iterate through volume components
     */
    for(int i = VolumeComponents.size() - 1; i >= 0; i--)
    {
      OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)VolumeComponents.get(i);
      component.reinitialize();
    }
    /**
     * iterate through source select components
     */
    for(int i = SourceSelectComponents.size() - 1; i >= 0; i--)
    {
      OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)SourceSelectComponents.get(i);
      component.reinitialize();
    }
    /**
     * iterate through video projector components
     */
    for(int i = VideoProjectorComponents.size() - 1; i >= 0; i--)
    {
      OptomaVideoProjectorComponentImpl component = (OptomaVideoProjectorComponentImpl)VideoProjectorComponents.get(i);
      component.reinitialize();
    }

    // Only an online device whose data is not yet initialized gets the full burst, one query per
    // non-null protocol in the order listed, including GET_VERSION, which pollEvent never sends.
    if (isDeviceOnLine() && !isDataInitialized())
    {
      if (cpGetLamp != null)
        command.GET_POWER();
      if (cpGetVersion != null)
        command.GET_VERSION();
      if (cpGetStatus != null)
        command.GET_STATUS();
      if (cpGetInput != null)
        command.GET_INPUT();
      if (cpGetAspect != null)
        command.GET_ASPECT();
      if (cpGetVolume != null)
        command.GET_VOLUME();
      if (cpGetMute != null)
        command.GET_MUTE();
      if (cpGetPictureMute != null)
        command.GET_PICTURE_MUTE();
      if (cpGetPIP != null)
        command.GET_PIP();
      if (cpGetPIPInput != null)
        command.GET_PIP_INPUT();
      if (cpGetPIPPosition != null)
        command.GET_PIP_POSITION();
      if (cpGetFreeze != null)
        command.GET_FREEZE();
      if (cpGetBrightness != null)
        command.GET_BRIGHTNESS();
      if (cpGetColor != null)
        command.GET_COLOR();
      if (cpGetContrast != null)
        command.GET_CONTRAST();
      if (cpGetSharpness != null)
        command.GET_SHARPNESS();
      if (cpGetTint != null)
        command.GET_TINT();
    }
    
    // Restarting at round 0 makes the next lamp-on poll query power, status, input and aspect
    // first.
    pollIndex = 0;
  }

   /**
    * Fills the protocol table: query entries carry "OK" in their third argument and command text
    * without a trailing space, while set entries end their command text with a space and pass null
    * there; addOption maps a reply or parameter text to a driver value, and the optional last two
    * ints give a level range.
    */
   private void BuildProtocol()
  {
      cpGetLamp = new CommandProtocol((short)1, "124 1", "OK", null);
      cpGetLamp.addOption(ByteBuffer.toBytes("0"),LampPowerStatus.OFF   );
      cpGetLamp.addOption(ByteBuffer.toBytes("1"),LampPowerStatus.ON  );

      cpSetLamp                         = new CommandProtocol((short)1,  "00 ", null, null, null);
      cpSetLamp.addOption(ByteBuffer.toBytes("0"), PowerState.OFF);
      cpSetLamp.addOption(ByteBuffer.toBytes("1"), PowerState.ON);
      
      // Query and set codes differ for the same input: VGA reads back as "3" but is selected with
      // "5", and HDMI 2 reads back as "2" but is selected with "15"; each Pair holds the signal
      // type and its input number.
      cpGetInput                        = new CommandProtocol((short)1,  "121 1","OK", null);
      cpGetInput.addOption(ByteBuffer.toBytes("3"),    new Pair(SignalType.VGA, 1));
      cpGetInput.addOption(ByteBuffer.toBytes("4"),    new Pair(SignalType.SVIDEO, 1));
      cpGetInput.addOption(ByteBuffer.toBytes("5"), new Pair(SignalType.COMPOSITE, 1));
      cpGetInput.addOption(ByteBuffer.toBytes("6"),  new Pair(SignalType.COMPONENT, 1));
      cpGetInput.addOption(ByteBuffer.toBytes("1"),     new Pair(SignalType.HDMI, 1));
      cpGetInput.addOption(ByteBuffer.toBytes("2"),     new Pair(SignalType.HDMI, 2));
      
      cpSetInput                        = new CommandProtocol((short)1,  "12 ", null, null, null);
      cpSetInput.addOption(ByteBuffer.toBytes("5"),    new Pair(SignalType.VGA, 1));
      cpSetInput.addOption(ByteBuffer.toBytes("14"),  new Pair(SignalType.COMPONENT, 1));
      cpSetInput.addOption(ByteBuffer.toBytes("9"),    new Pair(SignalType.SVIDEO, 1));
      cpSetInput.addOption(ByteBuffer.toBytes("10"), new Pair(SignalType.COMPOSITE, 1));
      cpSetInput.addOption(ByteBuffer.toBytes("1"),     new Pair(SignalType.HDMI, 1));
      cpSetInput.addOption(ByteBuffer.toBytes("15"),     new Pair(SignalType.HDMI, 2));
      
      cpGetAspect                       = new CommandProtocol((short)1,  "127 1","OK" , null);
      // Aspect codes also differ by direction: ASPECT16_9 reads back as "1" but is set with "2",
      // and NATIVE reads back as "3" but is set with "6".
      cpGetAspect.addOption( ByteBuffer.toBytes("0"),    AspectRatioTSE.ASPECT4_3 );
      cpGetAspect.addOption( ByteBuffer.toBytes("1"),    AspectRatioTSE.ASPECT16_9 );
      cpGetAspect.addOption( ByteBuffer.toBytes("2"),    AspectRatioTSE.LBX );
      cpGetAspect.addOption( ByteBuffer.toBytes("3"),    AspectRatioTSE.NATIVE );
      
      cpSetAspect                       = new CommandProtocol((short)1,  "60 ", null, null, null);
      cpSetAspect.addOption(ByteBuffer.toBytes("1"),     AspectRatioTSE.ASPECT4_3 );
      cpSetAspect.addOption(ByteBuffer.toBytes("2"),     AspectRatioTSE.ASPECT16_9 );
      cpSetAspect.addOption(ByteBuffer.toBytes("5"),     AspectRatioTSE.LBX );
      cpSetAspect.addOption(ByteBuffer.toBytes("6"),     AspectRatioTSE.NATIVE );
      
      // Audio mute, freeze and picture mute all use "0" for false and "1" for true.
      cpSetMute                         = new CommandProtocol((short)1,  "80 ", null, null, null);
      cpSetMute.addOption(ByteBuffer.toBytes("0"),       false);
      cpSetMute.addOption(ByteBuffer.toBytes("1"),       true);
      
      cpSetFreeze                       = new CommandProtocol((short)1, "04 ",  null, null, null);
      cpSetFreeze.addOption(ByteBuffer.toBytes("0"),     false);
      cpSetFreeze.addOption(ByteBuffer.toBytes("1"),     true);
      
      cpSetPictureMute                  = new CommandProtocol((short)1, "02 ",  null, null, null);
      cpSetPictureMute.addOption(ByteBuffer.toBytes("0"),false);
      cpSetPictureMute.addOption(ByteBuffer.toBytes("1"),true);
      
      // Menu keys and navigation arrows share the "140 " command text and differ only by option
      // code, for example ENTER is "12" and UP is "10".
      cpSetMenuKey                      = new CommandProtocol((short)1, "140 ",  null, null, null);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("20"),ExtendedButton.MENU);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("12"),Button.ENTER);
      
      cpSetNavigation                   = new CommandProtocol((short)1, "140 ",  null, null, null);
      cpSetNavigation.addOption(ByteBuffer.toBytes("10"), Navigation.UP);
      cpSetNavigation.addOption(ByteBuffer.toBytes("13"), Navigation.RIGHT);
      cpSetNavigation.addOption(ByteBuffer.toBytes("14"), Navigation.DOWN);
      cpSetNavigation.addOption(ByteBuffer.toBytes("11"), Navigation.LEFT);
      
      cpSetVolume                       = new CommandProtocol((short)1,  "81 ", null, null, null, 0, 10);  /* Volume range 0-10 */ 
      
      // Brightness, color, contrast and tint take -50 to 50 and sharpness 0 to 15; brightness and
      // contrast also have query entries with the same range, while color, sharpness and tint are
      // set-only here.
      cpGetBrightness        = new CommandProtocol((short)1,  "125 1", "OK" , null,-50, 50);
      cpSetBrightness        = new CommandProtocol((short)1,   "21 ", null, null, null,-50, 50);
      cpSetColor             = new CommandProtocol((short)1,   "45 ", null, null, null,-50, 50);
      cpGetContrast          = new CommandProtocol((short)1,  "126 1", "OK" , null,-50, 50);
      cpSetContrast          = new CommandProtocol((short)1,   "22 ", null, null, null,-50, 50);
      cpSetSharpness         = new CommandProtocol((short)1,   "23 ", null, null, null, 0, 15);
      cpSetTint              = new CommandProtocol((short)1,   "44 ", null, null, null,-50, 50);

      // Version, status and model queries have no options table; heartbeatEvent sends the status
      // query, or the version query when cpGetStatus is null.
      cpGetVersion                      = new CommandProtocol((short)1,  "122 1", "OK" , null);
      cpGetStatus                       = new CommandProtocol((short)1,  "150 1", "OK" , null);
      cpGetModel                        = new CommandProtocol((short)1,  "151 1", "OK" , null);
      
      // Acknowledgement entries have no command text, only reply text, matching the one-byte
      // replies handled in handleIncomingData.
      cpAck                             = new CommandProtocol((short)1, null,      "P", null);
      cpNack                            = new CommandProtocol((short)1, null,      "F", null);
  }

  public void initialize()
  {
    // The protocol table is built first so the heartbeat at the end of initialize finds
    // cpGetStatus set.
    BuildProtocol();
    super.initialize();
    
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "initialize() called");
    }

    /*
      Make room for all display components
    */
    log(LOG_INFO, "Initializing DisplayComponents...");
    // Each loop runs once and creates a single component numbered x + 1 = 1, which the 1-based
    // getters return for index 1.
    for (int x = 0; x < 1; x++)
      DisplayComponents.add(new OptomaDisplayComponentImpl(this, x + 1));

    /*
      Make room for all lamp components
    */
    log(LOG_INFO, "Initializing LampComponents...");
    for (int x = 0; x < 1; x++)
      LampComponents.add(new OptomaLampComponentImpl(this, x + 1));

    /*
      Make room for all menu components
    */
    log(LOG_INFO, "Initializing MenuComponents...");
    for (int x = 0; x < 1; x++)
      MenuComponents.add(new OptomaMenuComponentImpl(this, x + 1));

    /*
      Make room for all VolumeComponents
      */
    log(LOG_INFO, "Initializing VolumeComponents...");
    for (int x = 0; x < 1; x++)
      VolumeComponents.add(new OptomaVolumeComponentImpl(this, x + 1));

    /*
      Make room for all SourceSelectComponents
      */
    log(LOG_INFO, "Initializing SourceSelectComponents...");
    for (int x = 0; x < 1; x++)
      SourceSelectComponents.add(new OptomaSourceSelectComponentImpl(this, x + 1));

    /*
      Make room for all VideoProjectorComponents
      */
    log(LOG_INFO, "Initializing VideoProjectorComponents...");
    for (int x = 0; x < 1; x++)
      VideoProjectorComponents.add(new OptomaVideoProjectorComponentImpl(this, x + 1));

    
    // The components must exist before this call: heartbeatEvent reads getVolumeRamp and
    // getLampPower, which otherwise log that the component does not exist.
    heartbeatEvent();
  }

  public void dispose()
  {
    // The base class is disposed first; once the lists are cleared below, every component getter
    // returns null and each delegate logs that the component does not exist.
    super.dispose();

    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "dispose() called");
    }

    /**
     * iterate through display components
     */
    for(int i = DisplayComponents.size() - 1; i >= 0; i--)
    {
      OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)DisplayComponents.get(i);
      component.dispose();
    }
    DisplayComponents.clear();

    /**
     * iterate through lamp components
     */
    for(int i = LampComponents.size() - 1; i >= 0; i--)
    {
      OptomaLampComponentImpl component = (OptomaLampComponentImpl)LampComponents.get(i);
      component.dispose();
    }
    LampComponents.clear();

    /**
     * iterate through menu components
     */
    for(int i = MenuComponents.size() - 1; i >= 0; i--)
    {
      OptomaMenuComponentImpl component = (OptomaMenuComponentImpl)MenuComponents.get(i);
      component.dispose();
    }
    MenuComponents.clear();
    
    /**
     * iterate through VolumeComponents
     */
    for(int i = VolumeComponents.size() - 1; i >= 0; i--)
    {
      OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)VolumeComponents.get(i);
      component.dispose();
    }
    VolumeComponents.clear();
    
    /**
     * iterate through SourceSelectComponents
     */
    for(int i = SourceSelectComponents.size() - 1; i >= 0; i--)
    {
      OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)SourceSelectComponents.get(i);
      component.dispose();
    }
    SourceSelectComponents.clear();
    /**
     * iterate through VideoProjectorComponents
     */
    for(int i = VideoProjectorComponents.size() - 1; i >= 0; i--)
    {
      OptomaVideoProjectorComponentImpl component = (OptomaVideoProjectorComponentImpl)VideoProjectorComponents.get(i);
      component.dispose();
    }
    VideoProjectorComponents.clear();
  }

  public void handleIncomingData(int bytesReceived, byte[] data)
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, new StringBuffer("handleIncomingData(").append(bytesReceived)
                                                   .append(",").append(data)
                                                   .append(") called")
                                                   .toString());
    }
    try
    {
      // Null data, an empty array or a count of 0 or less ends the call without a warning.
      if ( data == null || data.length <= 0 || bytesReceived <= 0)
        return;

      if (getDebugState() >= LOG_WARNING)
        log(LOG_WARNING, new StringBuffer("receiving from device <-- ").append(ByteBuffer.logHex(data, bytesReceived)).toString());

      // Only the first bytesReceived bytes are wrapped, and their text is appended to sbRxMsg,
      // where the framed parsers look for headers and footers.
      ByteBuffer responseBuffer = new ByteBuffer(data, 0, bytesReceived);
      sbRxMsg.append( responseBuffer.toString() );
      // The footer is filled from Command.Trailer when one is defined and the header is left as
      // CheckPoint creates it; data that is neither an MD5 reply nor a single byte then goes to
      // parseResponse, parseHeaderOnly, parseFooterOnly or parseHeaderAndFooter depending on which
      // of the two are set.
      CheckPoint point = new CheckPoint();
      if(Command.Trailer != null)
      {
        point.footer = new ByteBuffer();
        point.footer.append(Command.Trailer);
      }
      
      // Special handling of the MD code reply:
      if ( cpGetMD5Code != null && cpGetMD5Code.getResponseRegExp().match( responseBuffer.toHex() ) )
        parseResponse(responseBuffer);
      else if (bytesReceived == 1)
      {
        // A single byte is taken as an acknowledgement: 0x50 is ASCII 'P' and 0x46 is ASCII 'F';
        // any other single byte only logs a warning and leaves sbRxMsg as it is.
        log(LOG_DEBUG, "Single byte received");
        if (data[0] == 0x50)
        {
          // The byte was appended to sbRxMsg above, so its character is removed again; for example
          // a buffer "abP" becomes "ab" and the framed parsers never see the acknowledgement.
          sbRxMsg.delete(sbRxMsg.length() - 1, sbRxMsg.length());
          response.parseResponse(new ByteBuffer("P"));
          // After the response is parsed, resetResponse runs and, with dequeue-on-reply enabled by
          // the constructor, deQueue is called.
          resetResponse();
          if (isDequeOnReply())
            deQueue();
        }
        else if (data[0] == 0x46)
        {
          sbRxMsg.delete(sbRxMsg.length() - 1, sbRxMsg.length());
          response.parseResponse(new ByteBuffer("F")); // Parse as a "fail"
          resetResponse();
          if (isDequeOnReply())
            deQueue();
        }
        else
          log(LOG_WARNING, "Unexpected response!");
      }
      else if (point.footer == null && point.header == null)
        parseResponse(responseBuffer);
      else if (point.footer == null)
        parseHeaderOnly(point);
      else if (point.header == null)
        parseFooterOnly(point);
      else
        parseHeaderAndFooter(point);
    }
    catch (Exception e)
    {
      // Exceptions are only logged, so a bad reply drops that chunk and the driver keeps running;
      // the stack trace is printed only at debug state 4 or higher.
      log(LOG_ERROR, new StringBuffer("Exception in handleIncomingData: ")
                                       .append(e.getLocalizedMessage())
                                       .toString());
      if (getDebugState() >= LOG_DEBUG)
        e.printStackTrace();
    }
  }

  public byte[] getHeader()
  {
    // Both framing getters return the static arrays held by Command; handleIncomingData reads
    // Command.Trailer directly rather than through getTrailer.
    return Command.Header;
  }
  
  public byte[] getTrailer()
  {
    return Command.Trailer;
  }
  
  public String getDeviceID()
  {
    String value = getProperty(DEVICE_ID);
    // A null or empty DEVICE_ID property falls back to DeviceID, "00" by default, while a property
    // such as "05" is returned as is; if DeviceID is itself null or empty, the property value,
    // possibly null, is returned.
    if ((value == null || value == "" || value.length()<1) && (DeviceID!=null && DeviceID.length()>0))
      value = DeviceID;
    return value;
  }
  
  public void parseResponse(ByteBuffer responseBuffer)
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, new StringBuffer("parseResponse(").append(responseBuffer)
                                                      .append(") called")
                                                      .toString());
    }

    // Apart from logging, the buffer goes straight to the shared Response object;
    // handleIncomingData also calls this for the MD5 reply and for unframed data.
    response.parseResponse(responseBuffer);
  }

  public boolean handleCommandEvent(int index, String cmd, String[] params, boolean feedback)
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, new StringBuffer("handleCommandEvent(").append(index)
                                                   .append(",").append(cmd)
                                                   .append(",").append(params)
                                                   .append(",").append(feedback)
                                                   .append(") called")
                                                   .toString());
    }

    try
    {
      // ASPECT needs a non-feedback call with exactly one parameter; a name that
      // AspectRatioTSE.fromString does not recognise returns false at once.
      if (cmd.equalsIgnoreCase("ASPECT") && !feedback && params != null && params.length == 1)
      {
        AspectRatio aspectRatio = (AspectRatioTSE)AspectRatioTSE.fromString(params[0], AspectRatioTSE.VALUES);
        if (aspectRatio == null)
          return false;

        OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(index);
        // When the display component is missing, the ASPECT branch falls through to the INPUT
        // test, which fails on the command name, so false is returned.
        if (component != null)
        {
          component.setAspectRatio(aspectRatio);
          return true;
        }
      }
      
      if (cmd.equalsIgnoreCase("INPUT") && !feedback && params != null && params.length == 2)
      {
        // INPUT needs two parameters, a signal-type name and an input number; for example a
        // recognised name with "2" selects input 2 of that type on the component at the given
        // index.
        InputSourceSelect select = (SignalTypeTSE)SignalTypeTSE.fromString(params[0], SignalTypeTSE.VALUES);
        if (select == null)
          return false;

        // A non-numeric second parameter makes new Integer throw NumberFormatException, which the
        // catch logs before false is returned.
        Integer itemno = new Integer(params[1]);

        OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(index);
        if (component == null)
          return false;

        component.setInputSource(select, itemno.intValue());
        return true;
      }
      return false;
    }
    catch (Exception e)
    {
      log(LOG_ERROR, new StringBuffer("Exception in handleCommandEvent: ")
                                                      .append(e.getLocalizedMessage())
                                                      .toString());
      if (getDebugState() >= LOG_DEBUG)
        e.printStackTrace();
    }

    return false;
  }

  public IDisplayComponent getDisplayComponent(int index)
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, new StringBuffer("getDisplayComponent(").append(index).append(") called").toString());
    }
    // Indices are 1-based: with one component, index 1 returns list element 0, while 0, negative
    // values and 2 return null.
    if (index > 0 && index <= DisplayComponents.size())
    {
      return (OptomaDisplayComponentImpl)DisplayComponents.get(index - 1);
    }

    return null;
  }

  public int getDisplayComponentCount()
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "getDisplayComponentCount() called");
    }

    // Returns 1 after initialize and 0 after dispose.
    return DisplayComponents.size();
  }

  public IMenuComponent getMenuComponent(int index)
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, new StringBuffer("getMenuComponent(").append(index).append(") called").toString());
    }
    // Same 1-based rule as getDisplayComponent: only index 1 finds the single menu component.
    if (index > 0 && index <= MenuComponents.size())
    {
      return (OptomaMenuComponentImpl)MenuComponents.get(index - 1);
    }

    return null;
  }

  public int getMenuComponentCount()
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "getMenuComponentCount() called");
    }

    return MenuComponents.size();
  }

  public ILampComponent getLampComponent(int index)
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, new StringBuffer("getLampComponent(").append(index).append(") called").toString());
    }
    // Same 1-based rule: index 1 returns the only lamp component, any other index null.
    if (index > 0 && index <= LampComponents.size())
    {
      return (OptomaLampComponentImpl)LampComponents.get(index - 1);
    }

    return null;
  }

  public int getLampComponentCount()
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "getLampComponentCount() called");
    }

    return LampComponents.size();
  }

  public ISourceSelectComponent getSourceSelectComponent(int index)
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, new StringBuffer("getSourceSelectComponent(").append(index).append(") called").toString());
    }
    // Same 1-based rule; handleCommandEvent passes its own index here, so an INPUT command for
    // index 2 finds no component and returns false.
    if (index > 0 && index <= SourceSelectComponents.size())
    {
      return (OptomaSourceSelectComponentImpl)SourceSelectComponents.get(index - 1);
    }

    return null;
  }

  public int getSourceSelectComponentCount()
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "getSourceSelectComponentCount() called");
    }

    return SourceSelectComponents.size();
  }

  public IVolumeComponent getVolumeComponent(int index)
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, new StringBuffer("getVolumeComponent(").append(index).append(") called").toString());
    }
    // Same 1-based rule: index 1 returns the only volume component, any other index null.
    if (index > 0 && index <= VolumeComponents.size())
    {
      return (OptomaVolumeComponentImpl)VolumeComponents.get(index - 1);
    }

    return null;
  }

  public int getVolumeComponentCount()
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "getVolumeComponentCount() called");
    }

    return VolumeComponents.size();
  }

  public IVideoProjectorComponent2 getVideoProjectorComponent(int index)
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, new StringBuffer("getVideoProjectorComponent(").append(index).append(") called").toString());
    }
    // Same 1-based rule: index 1 returns the only video-projector component, any other index null.
    if (index > 0 && index <= VideoProjectorComponents.size())
    {
      return (OptomaVideoProjectorComponentImpl)VideoProjectorComponents.get(index - 1);
    }

    return null;
  }

  public int getVideoProjectorComponentCount()
  {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, "getVideoProjectorComponentCount() called");
    }

    return VideoProjectorComponents.size();
  }
/*-------------------IDisplayComponent-------------**----------------------------- */
  public void adjustBrightness(int offset)
  {
    // Display calls always target component 1; when it is missing the call is logged and otherwise
    // ignored, so no command is sent.
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.adjustBrightness(offset);
  }

  public void adjustColor(int offset)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.adjustColor(offset);
  }

  public void adjustContrast(int offset)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.adjustContrast(offset);
  }

  public void adjustSharpness(int offset)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.adjustSharpness(offset);
  }

  public void adjustTint(int offset)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.adjustTint(offset);
  }

  public void cycleAspectRatio()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    // Cycling is done by the component; this method only locates component 1 and forwards the
    // call.
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.cycleAspectRatio();
  }

  public void cycleFreeze()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.cycleFreeze();
  }

  public void cyclePictureMute()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.cyclePictureMute();
  }

  public void cyclePIP()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.cyclePIP();
  }

  public void cyclePIPPosition()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.cyclePIPPosition();
  }

  public AspectRatio getAspectRatio()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component != null)
      return component.getAspectRatio();

    log(LOG_ERROR, "DisplayComponent does not exist.");
    return AspectRatio.INVALID;
  }

  public int getAspectRatioCount()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component != null)
      return component.getAspectRatioCount();

    log(LOG_ERROR, "DisplayComponent does not exist.");
    // Integer.MIN_VALUE stands for a missing component here and in the other int getters, so
    // callers can tell it apart from a real count of 0.
    return Integer.MIN_VALUE;
  }

  public String getAspectRatioDisplayText(AspectRatio aspectRatio)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component != null)
      return component.getAspectRatioDisplayText(aspectRatio);

    log(LOG_ERROR, "DisplayComponent does not exist.");
    return "";
  }

  public String[] getAspectRatioProperties()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      // Array and list getters return null, not an empty value, when the component is missing, so
      // callers must check for null before iterating.
      return null;
    }

    return component.getAspectRatioProperties();
  }

  public String getAspectRatioProperty(int index)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      // String getters return "" instead of null when the component is missing.
      return "";
    }

    return component.getAspectRatioProperty(index);
  }

  public int getAspectRatioSelect()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    }

    return component.getAspectRatioSelect();
  }

  public List getAspectRatioValues()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return null;
    }

    return component.getAspectRatioValues();
  }

  public int getBrightness()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      // Level getters report Integer.MIN_VALUE without a component, well outside the -50 to 50
      // brightness range set in BuildProtocol.
      return Integer.MIN_VALUE;
    }

    return component.getBrightness();
  }

  public int getColor()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    }

    return component.getColor();
  }

  public int getContrast()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    }

    return component.getContrast();
  }

  public int getDisplayComponentIndex()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    }

    return component.getDisplayComponentIndex();
  }

  public int getSharpness()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    }

    return component.getSharpness();
  }

  public int getTint()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    }

    return component.getTint();
  }

  public boolean isFreezeOn()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      // Boolean getters report false without a component, the same result as freeze off, so this
      // value alone cannot show that the component is missing.
      return false;
    }

    return component.isFreezeOn();
  }

  public boolean isPictureMuteOn()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return false;
    }

    return component.isPictureMuteOn();
  }

  public boolean isPIPOn()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return false;
    }

    return component.isPIPOn();
  }

  public void setAspectRatio(AspectRatio aspectRatio)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setAspectRatio(aspectRatio);
  }

  public void setAspectRatioList(List AspectRatioList)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setAspectRatioList(AspectRatioList);
  }

  public void setAspectRatioSelect(int index)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    // Selection by list index is handled by the component; only the routing to component 1 happens
    // here.
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setAspectRatioSelect(index);
  }

  public void setBrightness(int level)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setBrightness(level);
  }

  public void setColor(int level)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setColor(level);
  }

  public void setContrast(int level)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setContrast(level);
  }

  public void setFreezeOn(boolean state)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setFreezeOn(state);
  }

  public void setPictureMuteOn(boolean state)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setPictureMuteOn(state);
  }

  public void setPIPOn(boolean state)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setPIPOn(state);
  }

  public void setSharpness(int level)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setSharpness(level);
  }

  public void setTint(int level)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setTint(level);
  }

  public void swapPIP()
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.swapPIP();
  }

  public void updateAspectRatio(AspectRatio ar)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateAspectRatio(ar);
  }

  public void updateBrightness(int value)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateBrightness(value);
  }

  public void updateColor(int value)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateColor(value);
  }

  public void updateContrast(int value)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateContrast(value);
  }

  public void updateFreeze(boolean state)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateFreeze(state);
  }

  public void updatePictureMute(boolean state)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updatePictureMute(state);
  }

  public void updatePIPOn(boolean state)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    // Forwards to updatePIP on the component; the name differs from this method's.
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updatePIP(state);
  }

  public void updateSharpness(int value)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateSharpness(value);
  }

  public void updateTint(int value)
  {
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateTint(value);
  }

/*------------------ISource select--------**------------------------------ */
  public void addInputProperty(int groupNumber, String deviceLabel, String groupName, SignalType signalType, InputSourceSelect sourceType, int inputNumber)
  {
    // Source-select calls go to component 1 of SourceSelectComponents and log
    // "SourceSelectComponent does not exist." when it is missing.
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.addInputProperty(groupNumber, deviceLabel, groupName, signalType, sourceType, inputNumber);
  }

  public void addInputSourceSelectInfo(InputSourceSelect sourceSelect, int inputNumber, String displayText)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.addInputSourceSelectInfo(sourceSelect, inputNumber, displayText);
  }

  public void addInputSourceSelectInfo(InputSourceSelectInfo issi, String displayText)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.addInputSourceSelectInfo(issi, displayText);
  }

  public void cycleInputSelect()
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.cycleInputSelect();
  }

  public void cycleInputSource()
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.cycleInputSource();
  }

  public int getInputCount()
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component != null)
      return component.getInputCount();

    log(LOG_ERROR, "SourceSelectComponent does not exist.");
    return Integer.MIN_VALUE;
  }

  public int getInputGroupSelect()
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component != null)
      return component.getInputGroupSelect();

    log(LOG_ERROR, "SourceSelectComponent does not exist.");
    return Integer.MIN_VALUE;
  }

  public String[] getInputProperties()
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component != null)
      return component.getInputProperties();

    log(LOG_ERROR, "SourceSelectComponent does not exist.");
    return null;
  }

  public String getInputProperty(int index)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component != null)
      return component.getInputProperty(index);

    log(LOG_ERROR, "SourceSelectComponent does not exist.");
    return "";
  }

  public int getInputSelect()
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component != null)
      return component.getInputSelect();

    log(LOG_ERROR, "SourceSelectComponent does not exist.");
    return Integer.MIN_VALUE;
  }

  public InputSourceSelectInfo getInputSource()
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component != null)
      return component.getInputSource();

    log(LOG_ERROR, "SourceSelectComponent does not exist.");
    // InputSourceSelectInfo.INVALID is the missing-component result for the current source.
    return InputSourceSelectInfo.INVALID;
  }

  public int getSourceSelectComponentIndex()
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component != null)
      return component.getSourceSelectComponentIndex();

    log(LOG_ERROR, "SourceSelectComponent does not exist.");
    return Integer.MIN_VALUE;
  }

  public String getSourceSelectDisplayText(InputSourceSelectInfo sourceSelectInfo)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component != null)
      return component.getSourceSelectDisplayText(sourceSelectInfo);

    log(LOG_ERROR, "SourceSelectComponent does not exist.");
    return "";
  }

  public String getSourceSelectDisplayText(InputSourceSelect sourceSelect, int inputNumber)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component != null)
      return component.getSourceSelectDisplayText(sourceSelect, inputNumber);

    log(LOG_ERROR, "SourceSelectComponent does not exist.");
    return "";
  }

  public String[] getSourceSelectDisplayText(InputSourceSelect sourceSelect)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component != null)
      return component.getSourceSelectDisplayText(sourceSelect);

    log(LOG_ERROR, "SourceSelectComponent does not exist.");
    // The per-type display-text lookup returns null, not an empty array, without a component.
    return null;
  }

  public List getSourceSelectValues()
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component != null)
      return component.getSourceSelectValues();

    log(LOG_ERROR, "SourceSelectComponent does not exist.");
    return null;
  }

  public void removeAll()
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.removeAll();
  }

  public void removeInputSourceSelectInfo(InputSourceSelectInfo issi, String displayText)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.removeInputSourceSelectInfo(issi, displayText);
  }

  public void removeInputSourceSelectInfo(InputSourceSelect sourceSelect, int inputNumber, String displayText)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.removeInputSourceSelectInfo(sourceSelect, inputNumber, displayText);
  }

  public void setInputGroupSelect(int group)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.setInputGroupSelect(group);
  }

  public void setInputSelect(int index)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.setInputSelect(index);
  }

  public void setInputSource(InputSourceSelect sourceSelect, int inputNumber)
  {
    // handleCommandEvent's INPUT branch calls the component directly with the command index
    // instead of going through this method, which always uses component 1.
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.setInputSource(sourceSelect, inputNumber);
  }

  public void setInputSource(InputSourceSelectInfo sourceSelectInfo)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.setInputSource(sourceSelectInfo);
  }

  public void updateInputSelect(int index)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.updateInputSelect(index);
  }

  public void updateInputSource(InputSourceSelectInfo sourceSelectInfo)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.updateInputSource(sourceSelectInfo);
  }

  public void updateInputSource(InputSourceSelect sourceSelect, int inputNumber)
  {
    OptomaSourceSelectComponentImpl component = (OptomaSourceSelectComponentImpl)getSourceSelectComponent(1);
    if (component == null)
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    else
      component.updateInputSource(sourceSelect, inputNumber);
  }
  /* ---------------ILampComponent-----------------**--------------------------------*/
  public void cycleLampPower()
  {
    // Lamp calls go to component 1 of LampComponents and log "LampComponent does not exist." when
    // it is missing.
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component == null)
      log(LOG_ERROR, "LampComponent does not exist.");
    else
      component.cycleLampPower();
  }

  public int getCoolDownCounter()
  {
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component != null)
      return component.getCoolDownCounter();
    
    log(LOG_ERROR, "LampComponent does not exist.");
    return Integer.MIN_VALUE;
  }

  public int getCoolDownTime()
  {
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component != null)
      return component.getCoolDownTime();

    log(LOG_ERROR, "LampComponent does not exist.");
    return Integer.MIN_VALUE;
  }

  public int getLampComponentIndex()
  {
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component != null)
      return component.getLampComponentIndex();

    log(LOG_ERROR, "LampComponent does not exist.");
    return Integer.MIN_VALUE;
  }

  public PowerState getLampPower()
  {
    // heartbeatEvent, pollEvent and getPower all read lamp state through here, so a missing lamp
    // component yields PowerState.INVALID, which pollEvent treats like OFF.
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component != null)
      return component.getLampPower();

    log(LOG_ERROR, "LampComponent does not exist.");
    return PowerState.INVALID;
  }

  public void updateLampPower(PowerState ps)
  {
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    // Forwards to updatePowerState on the component, the same route updatePowerState on this class
    // takes.
    if (component == null)
      log(LOG_ERROR, "LampComponent does not exist.");
    else
      component.updatePowerState(ps);
  }

  public int getLampTime()
  {
    return Integer.MIN_VALUE;
  }

  public int getWarmUpCounter()
  {
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component != null)
      return component.getWarmUpCounter();
    
    log(LOG_ERROR, "LampComponent does not exist.");
    return Integer.MIN_VALUE;
  }

  public int getWarmUpTime()
  {
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component != null)
      return component.getWarmUpTime();

    log(LOG_ERROR, "LampComponent does not exist.");
    return Integer.MIN_VALUE;
  }

  public void handleTimerEvent(Timer timer)
  {
    // Every timer event is handed to the lamp component, whichever timer fired.
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component == null)
      log(LOG_ERROR, "LampComponent does not exist.");
    else
      component.handleTimerEvent(timer);
  }

  public boolean isCounterNotificationOn()
  {
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component != null)
    return component.isCounterNotificationOn();
    
    log(LOG_ERROR, "LampComponent does not exist.");
    return false;
  }

  public void setCoolDownTime(int time)
  {
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component == null)
      log(LOG_ERROR, "LampComponent does not exist.");
    else
      component.setCoolDownTime(time);
  }

  public void setCounterNotificationOn(boolean state)
  {
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component == null)
      log(LOG_ERROR, "LampComponent does not exist.");
    else
      component.setCounterNotificationOn(state);
  }

  public void setLampPower(PowerState ps)
  {
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component == null)
      log(LOG_ERROR, "LampComponent does not exist.");
    else
      component.setLampPower(ps);
  }

  public void setWarmUpTime(int time)
  {
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component == null)
      log(LOG_ERROR, "LampComponent does not exist.");
    else
      component.setWarmUpTime(time);
  }

  public void setLampTime(int hours)
  {
  }

/*----------------IVolumeComponent----------*------------------- */
  public void adjustVolume(int offset)
  {
    // Volume calls go to component 1 of VolumeComponents and log "VolumeComponent does not exist."
    // when it is missing; setVolume levels follow the 0 to 10 range of cpSetVolume.
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component == null)
      log(LOG_ERROR, "VolumeComponent does not exist.");
    else
      component.adjustVolume(offset);
  }

  protected final void createVolumeRamp(int offset, int rampSpeed)
  {
    // Declared final, so subclasses cannot replace this routing of ramp requests to the volume
    // component.
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component == null)
      log(LOG_ERROR, "VolumeComponent does not exist.");
    else
      component.createVolumeRamp(offset, rampSpeed);
  }

  protected final void createVolumeRamp(int rampSpeed)
  {
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component == null)
      log(LOG_ERROR, "VolumeComponent does not exist.");
    else
      component.createVolumeRamp(rampSpeed);
  }

  public void cycleVolumeMute()
  {
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component == null)
      log(LOG_ERROR, "VolumeComponent does not exist.");
    else
      component.cycleVolumeMute();
  }

  public int getVolume()
  {
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component != null)
      return component.getVolume();
    
    log(LOG_ERROR, "VolumeComponent does not exist.");
    return Integer.MIN_VALUE;
  }

  public int getVolumeComponentIndex()
  {
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component != null)
      return component.getVolumeComponentIndex();
    
    log(LOG_ERROR, "VolumeComponent does not exist.");
    return Integer.MIN_VALUE;
  }

  public LevelRamp getVolumeRamp()
  {
    // A missing volume component yields LevelRamp.INVALID, which heartbeatEvent and pollEvent
    // treat the same as a stopped ramp.
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component != null)
      return component.getVolumeRamp();
    
    log(LOG_ERROR, "VolumeComponent does not exist.");
    return LevelRamp.INVALID;
  }

  public boolean isVolumeMuteOn()
  {
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component != null)
      return component.isVolumeMuteOn();

    log(LOG_ERROR, "VolumeComponent does not exist.");
    return false;
  }

  public void setVolume(int level)
  {
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component == null)
      log(LOG_ERROR, "VolumeComponent does not exist.");
    else
      component.setVolume(level);
  }

  public void setVolumeMuteOn(boolean state)
  {
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component == null)
      log(LOG_ERROR, "VolumeComponent does not exist.");
    else
      component.setVolumeMuteOn(state);
  }

  public void setVolumeRamp(LevelRamp rl)
  {
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component == null)
      log(LOG_ERROR, "VolumeComponent does not exist.");
    else
      component.setVolumeRamp(rl);
  }

  public void updateVolume(int value)
  {
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component == null)
      log(LOG_ERROR, "VolumeComponent does not exist.");
    else
      component.updateVolume(value);
  }

  public void updateVolumeMute(boolean state)
  {
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component == null)
      log(LOG_ERROR, "VolumeComponent does not exist.");
    else
      component.updateVolumeMute(state);
  }

  public void updateVolumeRamp(LevelRamp lr)
  {
    OptomaVolumeComponentImpl component = (OptomaVolumeComponentImpl)getVolumeComponent(1);
    if (component == null)
      log(LOG_ERROR, "VolumeComponent does not exist.");
    else
      component.updateVolumeRamp(lr);
  }

  public void updateWarmingUpCoolingDown(boolean state)
  {
    // Although it sits among the volume methods, this goes to the lamp component.
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component == null)
      log(LOG_ERROR, "LampComponent does not exist.");
    else
      component.updateWarmingUpCoolingDown(state);
  }

  public void onTimerExpired()
  {
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component == null)
      log(LOG_ERROR, "LampComponent does not exist.");
    else
      component.onTimerExpired();
  }

  public void cyclePower()
  {
    // Projector power is lamp power: cyclePower, setPower and updatePowerState all route to the
    // lamp component.
    this.cycleLampPower();
  }

  public PowerState getPower()
  {
     // Folds the lamp states into two: COOLING_DOWN reads as OFF and WARMING_UP as ON, so a lamp
     // that is WARMING_UP gives PowerState.ON, while the INVALID from a missing lamp component
     // stays INVALID.
     PowerState ps = this.getLampPower();
     if (ps.equals(LampPowerStatus.COOLING_DOWN) || ps.equals(LampPowerStatus.OFF))
       return PowerState.OFF;
     if (ps.equals(LampPowerStatus.WARMING_UP) || ps.equals(LampPowerStatus.ON))
       return PowerState.ON;
     return PowerState.INVALID;
  }

  public void setPower(PowerState ps)
  {
    this.setLampPower(ps);
  }

  public void updatePowerState(PowerState ps)
  {
    updateLampPower(ps);
  }

  public void updatePIPPosition(int index)
  {
    // PIP position updates go to the display component, as the other PIP methods do.
    OptomaDisplayComponentImpl component = (OptomaDisplayComponentImpl)getDisplayComponent(1);
    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updatePIPPosition(index);
  }
  
 /*---------------IMenuComponent---**-------------------- */
  public void selectMenuItem()
  {
    // Menu calls go to component 1 of MenuComponents and log "MenuComponent does not exist." when
    // it is missing.
    OptomaMenuComponentImpl component = (OptomaMenuComponentImpl)getMenuComponent(1);
    if (component == null)
      log(LOG_ERROR, "MenuComponent does not exist.");
    else
      component.selectMenuItem();
  }

  public void pressMenuButton(Button button)
  {
    OptomaMenuComponentImpl component = (OptomaMenuComponentImpl)getMenuComponent(1);
    if (component == null)
      log(LOG_ERROR, "MenuComponent does not exist.");
    else
      component.pressMenuButton(button);
  }

  public void moveMenuCursor(Navigation direction)
  {
    OptomaMenuComponentImpl component = (OptomaMenuComponentImpl)getMenuComponent(1);
    if (component == null)
      log(LOG_ERROR, "MenuComponent does not exist.");
    else
      component.moveMenuCursor(direction);
  }

  public boolean  isInitializing(){ return b_initializing;}
  public void setInitializingStatus(boolean state){ b_initializing = state; }

  public void updateMDCode(ByteBuffer code) {
    if (getDebugState() >= LOG_INFO)
    {
      log(LOG_INFO, new StringBuffer("updateMDCode(").append(code.toHex()).append(") called").toString());
    }
    // The Password property is trimmed; if anything remains, it is appended after the code bytes,
    // so the digest covers the code followed by the password.
    String pswd = getProperty("Password", "").trim();
    if (pswd.length()>0) //Concatenate the password to the code, if one exists:
      code.append(pswd);
    // MD5 gives 16 bytes, stored as 32 lowercase hex characters; if MD5 is unavailable, decodeMD5
    // returns "" and MDCode becomes empty.
    MDCode = decodeMD5(code);
    
    /* Send a heartbeat after the code update: */
    heartbeatEvent();

    return;
  }
  
  public String decodeMD5(ByteBuffer code)
  {
    try
    {
      // getInstance throws NoSuchAlgorithmException when the runtime has no MD5 provider; that
      // case falls through to the empty-string return below.
      MessageDigest algorithm = MessageDigest.getInstance("MD5");
      algorithm.reset();
      algorithm.update(code.toByteArray());
      byte[] messageDigest = algorithm.digest();
      return hexString(messageDigest);
    }
    catch (NoSuchAlgorithmException nsae)
    {
      /* MD5 is not available */
    }
    return "";
  }

  public String getMDCode()
  {
    return MDCode;
  }

  /*
   * Converts a byte array to a hexadecimal string.
   */
  private static String hexString (byte[] tmp)
  {
    StringBuffer hexString = new StringBuffer();
    int tmpLen = tmp.length;
    for (int i = 0; i < tmpLen; i++)
    {
      // Convert byte to an unsigned int, get the hex string representation of
      // that number
      // and zero pad, if necessary
      String hex = Integer.toHexString(0xFF & tmp[i]);
      // Bytes below 0x10 give one hex digit, for example 0x0A gives "a", so the '0' makes "0a" and
      // keeps two characters per byte; a byte of -1 masks to 255 and gives "ff".
      if (hex.length() == 1)
        hexString.append('0');
      hexString.append(hex);
    }
    return hexString.toString();
  }
  public void updateWarmUpTime(int seconds){
    // Forwards a warm-up time in seconds to the lamp component and logs when the component is
    // missing.
    OptomaLampComponentImpl component = (OptomaLampComponentImpl)getLampComponent(1);
    if (component != null)
      component.updateWarmUpTime(seconds);
    else
      log(LOG_ERROR, "LampComponent does not exist.");
  }

  public int getMenuComponentIndex()
  {
    // Reports component 1's own index, or Integer.MIN_VALUE when the menu list is empty, for
    // example after dispose.
    OptomaMenuComponentImpl component = (OptomaMenuComponentImpl)getMenuComponent(1);
    if (component != null)
    return component.getMenuComponentIndex();
    
    log(LOG_ERROR, "MenuComponent does not exist.");
    return Integer.MIN_VALUE;
  }

  public int getVideoProjectorComponentIndex()
  {
    // Reports component 1's own index, or Integer.MIN_VALUE when the video-projector list is
    // empty, for example after dispose.
    OptomaVideoProjectorComponentImpl component = (OptomaVideoProjectorComponentImpl)getVideoProjectorComponent(1);
    if (component != null)
    return component.getVideoProjectorComponentIndex();
    
    log(LOG_ERROR, "VideoProjectorComponent does not exist.");
    return Integer.MIN_VALUE;
  }

}
