/*
 * Drives a display over a binary command protocol, on either a serial or an IP link, and exposes
 * it to the control system as display, lamp, source-select, volume and menu components. The
 * constructors apply rate and address defaults from the properties. initialize() then builds the
 * CommandProtocol table in BuildProtocol, creates the component objects and sends a first power
 * query. Outgoing queries go through the shared Command object, triggered by heartbeatEvent,
 * pollEvent and resetData. Incoming bytes are added to the inherited receive buffer and framed
 * against a two-byte header, and parseResponse hands framed buffers to the Response object. Most
 * interface methods keep no state of their own: each forwards to component number 1 of its list,
 * and when that component is absent it logs an error and returns a fallback value.
 */
package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.ILampComponent2;
import com.evvato.duet.devicesdk.component.ILampComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.LampComponentEvent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.CommandProtocol;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;
import com.evvato.duet.util.Timer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

public class SamsungMonitor extends SuperMonitor implements ISamsungMonitor, ILampComponent2
{
  /**
   * Log levels
   */
  public static final int LOG_DEBUG = 4;
  /**
   * Callers guard each log call with getDebugState() >= level, so a larger debug state lets more
   * output through. At state 3, INFO, WARNING and ERROR messages are written while DEBUG (4) is
   * not. ERROR (1) shows at any state of 1 or more.
   */
  public static final int LOG_INFO = 3;
  public static final int LOG_WARNING = 2;
  public static final int LOG_ERROR = 1;

  public static final String DEVICE_ID = "DEVICE_ID";

  //-----------------------------------------------------------------------------
  // DECLARE CONSTANTS
  //-----------------------------------------------------------------------------
  /**
   * Constants to use for checking if the level is valid.
   */
  public final Integer LevelMin = new Integer(0);
  public final Integer LevelMax = new Integer(255);

  /**
   * Outgoing command builder and reply parser. Each constructor assigns both before initialize()
   * runs. BuildProtocol, the first step of initialize(), calls setHeader, setChecksum and
   * setResponseLengthOffset on command, and every query method in this class sends through it.
   */
  public final Command command;
  public final Response response;

  /**
   * Component lists. initialize() fills them with one display, one lamp, two source-select and one
   * volume component, and adds no menu component. Lookups by number are 1-based, and every
   * forwarding method below acts on element 0, which is component number 1. dispose() disposes
   * each list from last to first and then empties it.
   */
  public ArrayList DisplayComponents = new ArrayList(1);
  public ArrayList MenuComponents = new ArrayList(0);
  public ArrayList SourceSelectComponents = new ArrayList(2);
  public ArrayList VolumeComponents = new ArrayList(1);
  public ArrayList LampComponents = new ArrayList(1);

  /**
   * Lamp component used only by the ILampComponent2 listener and event methods. The parameterised
   * constructor creates it, and it is a separate object from the lamp component held in
   * LampComponents, so refresh, resetData and dispose never reach it.
   */
  private SamsungLampComponentImpl baseLampComponent = null;

  /**
   * Set and read only through setInitializingStatus and isInitializing; nothing else in this class
   * changes it, and it starts as false.
   */
  private boolean b_initializing = false;
  /**
   * Re-entry guard for resetData. While it is true, a nested call returns at once instead of
   * reinitialising the components and queueing the status queries a second time.
   */
  private boolean resettingData = false;

  /**
   * Hex MD5 string. updateMDCode sets it, resetData clears it to empty, and getMDCode returns it
   * unchanged.
   */
  String MDCode = "";
  /**
   * Two-character ID spliced into every command string and every expected reply built by
   * BuildProtocol. It keeps "01" unless a Device_ID property exists. Java strings are concatenated
   * when each protocol is built, so changing this field afterwards does not alter protocols that
   * already exist; it has to be settled before BuildProtocol runs.
   */
  String DeviceID = "01";

  /**
   * Two-byte frame start that handleIncomingData passes to parseHeaderOnly for incoming data.
   * Outgoing frames use a different header, the single byte set on command in BuildProtocol.
   */
  private ByteBuffer header = new ByteBuffer(new byte[] {
      (byte) 0xAA, (byte) 0xFF
  });

  //----------------------------------------------------------------------------
  // DECLARE COMMANDS AND FEEDBACK
  //----------------------------------------------------------------------------
  public CommandProtocol cpGetLamp, cpSetLamp;
  /**
   * BuildProtocol assigns many of these fields, and any field it leaves unassigned stays null.
   * heartbeatEvent, pollEvent and resetData test their query fields for null, so leaving a
   * protocol unbuilt just skips its query instead of throwing.
   */
  public CommandProtocol cpGetPanel, cpSetPanel;
  public CommandProtocol cpGetInput, cpSetInput, cpNextInput;
  public CommandProtocol cpGetAspect, cpSetAspect, cpNextAspect;
  public CommandProtocol cpGetMute, cpSetMute;
  public CommandProtocol cpGetFreeze, cpSetFreeze;
  public CommandProtocol cpGetPictureMute, cpSetPictureMute;
  public CommandProtocol cpGetPIP, cpSetPIP, cpSwapPIP;
  public CommandProtocol cpGetPIPPosition, cpSetPIPPosition;
  public CommandProtocol cpGetPIPInput, cpSetPIPInput;
  public CommandProtocol cpSetMenuSelect, cpSetMenuKey, cpSetNavigation;
  public CommandProtocol cpGetVolume, cpSetVolume, cpIncrementVolume, cpDecrementVolume;
  public CommandProtocol cpGetBrightness, cpGetBrightness_DVI_VGA, cpSetBrightness, cpSetBrightness_DVI_VGA, cpIncrementBrightness, cpDecrementBrightness;
  public CommandProtocol cpGetColor, cpSetColor, cpIncrementColor, cpDecrementColor;
  public CommandProtocol cpGetContrast, cpSetContrast, cpSetContrast_DVI_VGA, cpIncrementContrast, cpDecrementContrast;
  public CommandProtocol cpGetSharpness;
  public CommandProtocol cpGetContrast_DVI_VGA;
  public CommandProtocol cpSetSharpness, cpSetSharpness_DVI_VGA, cpIncrementSharpness, cpDecrementSharpness;
  public CommandProtocol cpGetTint, cpSetTint, cpIncrementTint, cpDecrementTint;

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

  //-----------------------------------------------------------------------------
  // CONSTRUCTOR
  //-----------------------------------------------------------------------------
  /**
   * Creates a new instance of SamsungMonitor - REQUIRED!!!
   */
  public SamsungMonitor()
  {
    // Unlike the parameterised constructor, this form sets no valid rates, default rate, port
    // string or IP defaults, and it does not create baseLampComponent. It only builds command and
    // response and then runs initialize().
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "SamsungMonitor() called");

    // create instruction objects
    command = new Command(this);
    // Both objects must exist before initialize(): BuildProtocol configures command, and the
    // heartbeatEvent call at the end of initialize() queues a query through it.
    response = new Response(this);

    // initialize monitor
    initialize();
  } // SamsungMonitor()

  /**
   * Creates a new instance of SamsungMonitor with initialization parameters.
   */
  public SamsungMonitor(BundleContext bctxt, NetLinxDevice nd, Properties props)
  {
    // The inherited setup receives the bundle context, device and properties before any of the
    // rate, port and address setters below are called.
    super(bctxt, nd, props);

    // Created before initialize() so that the listener and event methods near the end of this
    // class have a target. It is never added to LampComponents.
    baseLampComponent = new SamsungLampComponentImpl(this);

    //setup communications properties
    setFWVersion("0.0.1");
    // Only one rate is listed as valid; the Baud_Rate property below only decides which rate is
    // the default.
    setValidRates(new String[] {"9600"});

    // A Baud_Rate property that parses as an int becomes the default rate. If props is null or has
    // no such key, the default is 9600.
    if (props != null && props.containsKey("Baud_Rate"))
    {
      try
      {
        // set rate to comm
        setDefaultRate(Integer.parseInt(props.getProperty("Baud_Rate")));
      } catch (Exception e)
      {
        // Any parse failure, for example Baud_Rate="fast" throwing NumberFormatException, falls
        // back to 9600 instead of stopping construction.
        setDefaultRate(9600);
      }
    } else
    {
      setDefaultRate(9600);
    }

    setCommPortString(",N,8,1 485 DISABLE");

    //Setup IP Connection Type
    setIPConnectionType(1);
    // Starting values for the port and address; they are replaced only when the IP-Address
    // property is present and holds usable values.
    int _port_ = 1515;
    String _ip_ ="";

    // IP-Address controls both values. Without that property the Port property is never read, and
    // the built-in defaults are applied together.
    if (props != null && props.containsKey("IP-Address"))
    {
      try
      {
        // set IP address to comm
        _ip_ = props.getProperty("IP-Address");
        // ATOI reads Port, which defaults to 1515 when missing, so a bad Port is caught by the
        // "<= 0" check below or by the catch.
        _port_ = ValidateUtil.ATOI(props.getProperty("Port", "1515"));

        // An empty IP-Address is replaced by the built-in default address, while the port is still
        // taken from the Port property, so the two can end up coming from different sources.
        if (_ip_.equalsIgnoreCase(""))
        {
          _ip_ = "192.168.0.10";
        }
        // A zero or negative port, for example Port="0" or "-5", is replaced with 1515 before it
        // is handed to setDefaultIPAddress.
        if (_port_ <= 0)
        {
          _port_ = 1515;
        }

        // Reached only once both values have been checked: a non-empty address and a positive
        // port.
        this.setDefaultIPAddress(_ip_, _port_);
      }
      catch (Exception e)
      {
        // Any exception while reading or checking the properties resets the address and the port
        // to their defaults together, so a half-read pair is never applied.
        this.setDefaultIPAddress("192.168.0.10", 1515);
      }
    }
    else
    {
      this.setDefaultIPAddress("192.168.0.10", 1515);
    }

    // Turn off the dequeOnReply flag
    setDequeOnReply(false);

    // set driver's unknown command behavior to ignore unknown netlinx commands
    setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");

    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "SamsungMonitor(" + bctxt + "," + nd + "," + props + ") called");

    // create instruction objects
    command = new Command(this);
    // As in the no-argument constructor, command and response are assigned after all the
    // communication settings above and before initialize(), which needs command.
    response = new Response(this);

    // initialize monitor
    initialize();
  } // SamsungMonitor(BundleContext,NetLinxDevice,Properties)

  //-----------------------------------------------------------------------------
  // Util Methods
  //-----------------------------------------------------------------------------
  public void heartbeatEvent()
  {
    // Keep-alive power query. Nothing is sent while a volume ramp runs, meaning any ramp state
    // other than STOP or INVALID. getVolumeRamp also returns INVALID when no volume component
    // exists, so in that case the heartbeat still goes out.
    LevelRamp vr = getVolumeRamp();

    if (vr != LevelRamp.STOP && vr != LevelRamp.INVALID)
    {
      return;
    }

    // No query is sent while the lamp reports warming up or cooling down. When no lamp component
    // exists, getLampPower gives PowerState.INVALID, which matches neither state, so the query
    // goes ahead.
    PowerState ps = getLampPower();
    if ( (ps == LampPowerStatus.COOLING_DOWN || ps == LampPowerStatus.WARMING_UP))
    {
      return;
    }

    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "heartbeatEvent() called");

    try
    {
      // Priority is an inherited field. It is set to 1 while this single query is queued and then
      // back to 3; pollEvent uses 2 for its larger batch.
      Priority = 1;

      // Over IP the panel query is sent, and on serial the power query. The serial query is
      // skipped if cpGetLamp was never built.
      if (isIPControlled())
      {
        command.GET_PANEL();
      } else if (cpGetLamp != null)
      {
        command.GET_POWER();
      }
      Priority = 3;
    } catch (Exception e)
    {
      // Errors while queueing are logged at error level. The stack trace is printed only at INFO
      // (3) or above.
      log(LOG_ERROR, "Exception in Event: " + e.toString());

      if (getDebugState() >= LOG_INFO)
        e.printStackTrace();
    }
  }

  public void pollEvent()
  {
    // Periodic poll. It is skipped entirely during a volume ramp, using the same STOP/INVALID test
    // as heartbeatEvent, but this version reads getVolumeRamp twice.
    if (getVolumeRamp() != LevelRamp.STOP && getVolumeRamp() != LevelRamp.INVALID)
    {
      return;
    }

    // The power state is captured before the power query below is queued. The rest of this poll
    // therefore acts on the state from an earlier reply, not on the answer this poll's own query
    // will bring back.
    PowerState ps = getLampPower();

    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "pollEvent() called");

    // Unlike heartbeatEvent, the power or panel query is queued here even while the lamp is
    // warming up or cooling down.
    if (isIPControlled())
    {
      command.GET_PANEL();
    } else if (cpGetLamp != null)
    {
      command.GET_POWER();
    }

    // While the lamp is warming up or cooling down, only the power query above goes out in this
    // round.
    if ( (ps == LampPowerStatus.COOLING_DOWN || ps == LampPowerStatus.WARMING_UP))
    {
      return;
    }

    // Over IP with no live connection the detailed queries are not queued. On serial, no
    // connection test is made at this point.
    if (isIPControlled() && !isConnected())
    {
      return;
    }

    try
    {

      // Picture levels, PIP, volume, aspect, mute and input are queried only while the lamp reads
      // ON. OFF, the transition states and INVALID all skip them. For example, a device last
      // reported OFF receives just one power query per poll.
      if (ps.equals(LampPowerStatus.ON))
      {
        // Priority 2 applies to the whole batch below and is restored to 3 once every query has
        // been queued.
        Priority = 2;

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

        if (cpGetPIP != null)
          command.GET_PIP();

        if (cpGetVolume != null)
          command.GET_VOLUME();

        if (cpGetAspect != null)
          command.GET_ASPECT();

        if (cpGetMute != null)
          command.GET_MUTE();

        if (cpGetInput != null)
          command.GET_INPUT();

        Priority = 3;
      }
    } catch (Exception e)
    {
      // The exception is logged and swallowed, so the poll ends early without reaching the caller;
      // the stack trace prints only at INFO or above.
      log(LOG_ERROR, "Exception in pollEvent: " + e.toString());
      if (getDebugState() >= LOG_INFO)
        e.printStackTrace();
    }
  }

  public void refresh()
  {
    // The inherited refresh is skipped in diagnostic mode, but the component refreshes below run
    // in both modes.
    if (!super.isInDiagnosticMode())
      super.refresh();


    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "refresh() called");

    // Each list is walked from its last element to its first. The menu list is not refreshed here
    // at all.
    for (int i = (DisplayComponents.size() - 1); i >= 0; i--)
    {
      SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) DisplayComponents.get(i);
      component.refresh();
    }

    for (int i = (LampComponents.size() - 1); i >= 0; i--)
    {
      SamsungLampComponentImpl component = (SamsungLampComponentImpl) LampComponents.get(i);
      component.refresh();
    }

    for (int i = (SourceSelectComponents.size() - 1); i >= 0; i--)
    {
      SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) SourceSelectComponents.get(i);
      component.refresh();
    }

    for (int i = (VolumeComponents.size() - 1); i >= 0; i--)
    {
      SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) VolumeComponents.get(i);
      component.refresh();
    }
  }

  public void resetData()
  {
    // A nested call made while a reset is already running returns at once.
    if (resettingData)
      return;

    resettingData = true;
    // Clearing the MD5 string leaves getMDCode returning empty text until updateMDCode runs again.
    MDCode = "";

    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "resetData() called");

    // All components are reinitialised before any query is queued, so the replies to the queries
    // below arrive at components that have already been reset.
    for (int i = (DisplayComponents.size() - 1); i >= 0; i--)
    {
      SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) DisplayComponents.get(i);
      component.reinitialize();
    }

    for (int i = (LampComponents.size() - 1); i >= 0; i--)
    {
      SamsungLampComponentImpl component = (SamsungLampComponentImpl) LampComponents.get(i);
      component.reinitialize();
    }

    for (int i = (SourceSelectComponents.size() - 1); i >= 0; i--)
    {
      SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) SourceSelectComponents.get(i);
      component.reinitialize();
    }

    for (int i = (VolumeComponents.size() - 1); i >= 0; i--)
    {
      SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) VolumeComponents.get(i);
      component.reinitialize();
    }

    // Queries are sent only when the device is online and its data is not yet marked as
    // initialised; otherwise the reset stays local.
    if (isDeviceOnLine() && !isDataInitialized())
    {
            if (cpGetLamp != null)
              command.GET_POWER();

            if (cpGetInput != null)
              command.GET_INPUT();

            if (cpGetAspect != null)
              command.GET_ASPECT();

            if (cpGetBrightness != null)
              command.GET_BRIGHTNESS();

            if (cpGetBrightness_DVI_VGA != null)
              command.GET_BRIGHTNESS();

            if (cpGetColor != null)
              command.GET_COLOR();

            if (cpGetContrast != null)
              command.GET_CONTRAST();

            if (cpGetContrast_DVI_VGA != null)
              command.GET_CONTRAST();

            if (cpGetSharpness != null)
              command.GET_SHARPNESS();

            if (cpGetTint != null)
              command.GET_TINT();

            if (cpGetMute != null)
              command.GET_MUTE();

            if (cpGetPIP != null)
              command.GET_PIP();

            // isPIPOn reads display component 1, which was reinitialised just above, so whether
            // the PIP input is queried depends on the PIP state that reinitialize left behind.
            if ( (isPIPOn()) && (cpGetPIPInput != null))
              command.GET_PIP_INPUT();

            if (cpGetVolume != null)
              command.GET_VOLUME();
    }

    // The guard is lowered only after every query has been queued.
    resettingData = false;
  }

  //-----------------------------------------------------------------------------
  // CLASS INITIALIZATION
  //-----------------------------------------------------------------------------
  protected void BuildProtocol()
  {
    // Builds every CommandProtocol from the current DeviceID, so it must run before anything is
    // sent; initialize() calls it first. When a Device_ID property exists, fnGetDeviceID turns it
    // into the two-character ID, which replaces the "01" default.
    if (getProperty("Device_ID") != null)
      DeviceID = fnGetDeviceID();

    log(LOG_DEBUG, "DeviceID set to " + DeviceID);
    // Outgoing frames start with this single header byte and carry a checksum (see getChecksum).
    // Incoming frames are matched against the separate two-byte header field instead.
    command.setHeader(new byte[] {(byte) 0xAA});
    command.setChecksum(true);
    command.setResponseLengthOffset(3);

     // ---------------------------------------------------------------------------------------
    // PANEL ON/OFF
    // ---------------------------------------------------------------------------------------

    cpGetPanel = new CommandProtocol((short) 0,
                                     "F9" + DeviceID + "00",
                                     DeviceID + "0341F9", null);
    // Options map a one-byte data value to a state: here 01 maps to OFF and 00 to ON. With
    // DeviceID "01", the query string is "F9" + "01" + "00" = "F90100", and the reply it expects
    // is "01" + "0341F9" = "010341F9". Every reply pattern below follows this DeviceID + "0341" +
    // command-code shape.
    cpGetPanel.addOption(ByteBuffer.toBytes("01"), LampPowerStatus.OFF);
    cpGetPanel.addOption(ByteBuffer.toBytes("00"), LampPowerStatus.ON);
    cpGetPanel.setUniqueResponse(false);

    // Set forms pass null third and the reply pattern fourth, while query forms pass the reply
    // pattern third. The panel set uses the same two byte values as the panel query.
    cpSetPanel = new CommandProtocol((short) 0,
                                     "F9" + DeviceID + "01",
                                     null,
                                     DeviceID + "0341F9", null);

    cpSetPanel.addOption(ByteBuffer.toBytes("01"), LampPowerStatus.OFF);
    cpSetPanel.addOption(ByteBuffer.toBytes("00"), LampPowerStatus.ON);

    // ---------------------------------------------------------------------------------------
    // POWER
    // ---------------------------------------------------------------------------------------

    cpGetLamp = new CommandProtocol((short) 0,
                                    "11" + DeviceID + "00",
                                    DeviceID + "034111", null);
    // Two reply values, 00 and 02, both read as OFF, so either reply yields LampPowerStatus.OFF.
    // The set table below lists only 00 for OFF.
    cpGetLamp.addOption(ByteBuffer.toBytes("00"), LampPowerStatus.OFF);
    cpGetLamp.addOption(ByteBuffer.toBytes("02"), LampPowerStatus.OFF);
    cpGetLamp.addOption(ByteBuffer.toBytes("01"), LampPowerStatus.ON);
    cpGetLamp.setUniqueResponse(false);

    cpSetLamp = new CommandProtocol((short) 0,
                                    "11" + DeviceID + "01",
                                    null,
                                    DeviceID + "034111", null);

    cpSetLamp.addOption(ByteBuffer.toBytes("00"), LampPowerStatus.OFF);
    cpSetLamp.addOption(ByteBuffer.toBytes("01"), LampPowerStatus.ON);

    // ---------------------------------------------------------------------------------------
    // INPUT
    // ---------------------------------------------------------------------------------------

    cpGetInput = new CommandProtocol((short) 0,
                                     "14" + DeviceID + "00",
                                     DeviceID + "034114", null);
    // Input codes map to a Pair of signal type and its 1-based input number, for example 23 maps
    // to HDMI input 2.
    cpGetInput.addOption(ByteBuffer.toBytes("14"), new Pair(SignalType.VGA, 1));
    cpGetInput.addOption(ByteBuffer.toBytes("18"), new Pair(SignalType.DVI, 1));
    cpGetInput.addOption(ByteBuffer.toBytes("20"), new Pair(SignalTypeTSE.MAGIC_INFO, 1));
    cpGetInput.addOption(ByteBuffer.toBytes("21"), new Pair(SignalType.HDMI, 1));
    // Codes 22, 24 and 32 repeat HDMI 1, 2 and 3 next to 21, 23 and 31, so either code of a pair
    // reads back as the same input. The set table below lists only the first code of each pair.
    cpGetInput.addOption(ByteBuffer.toBytes("22"), new Pair(SignalType.HDMI, 1));
    cpGetInput.addOption(ByteBuffer.toBytes("23"), new Pair(SignalType.HDMI, 2));
    cpGetInput.addOption(ByteBuffer.toBytes("24"), new Pair(SignalType.HDMI, 2));
    cpGetInput.addOption(ByteBuffer.toBytes("31"), new Pair(SignalType.HDMI, 3));
    cpGetInput.addOption(ByteBuffer.toBytes("32"), new Pair(SignalType.HDMI, 3));
    cpGetInput.addOption(ByteBuffer.toBytes("25"), new Pair(SignalTypeTSE.DISPLAY_PORT, 1));
    cpGetInput.addOption(ByteBuffer.toBytes("26"), new Pair(SignalTypeTSE.DISPLAY_PORT, 2));
    cpGetInput.addOption(ByteBuffer.toBytes("27"), new Pair(SignalTypeTSE.DISPLAY_PORT, 3));
    cpGetInput.setUniqueResponse(false);

    cpSetInput = new CommandProtocol((short) 0,
                                     "14" + DeviceID + "01",
                                     null,
                                     DeviceID + "034114", null);

    // One code per input, nine entries in all. A set request for HDMI 2 can only match 23, never
    // 24.
    cpSetInput.addOption(ByteBuffer.toBytes("14"), new Pair(SignalType.VGA, 1));
    cpSetInput.addOption(ByteBuffer.toBytes("18"), new Pair(SignalType.DVI, 1));
    cpSetInput.addOption(ByteBuffer.toBytes("20"), new Pair(SignalTypeTSE.MAGIC_INFO, 1));
    cpSetInput.addOption(ByteBuffer.toBytes("21"), new Pair(SignalType.HDMI, 1));
    cpSetInput.addOption(ByteBuffer.toBytes("23"), new Pair(SignalType.HDMI, 2));
    cpSetInput.addOption(ByteBuffer.toBytes("31"), new Pair(SignalType.HDMI, 3));
    cpSetInput.addOption(ByteBuffer.toBytes("25"), new Pair(SignalTypeTSE.DISPLAY_PORT, 1));
    cpSetInput.addOption(ByteBuffer.toBytes("26"), new Pair(SignalTypeTSE.DISPLAY_PORT, 2));
    cpSetInput.addOption(ByteBuffer.toBytes("27"), new Pair(SignalTypeTSE.DISPLAY_PORT, 3));

    // ---------------------------------------------------------------------------------------
    // ASPECT
    // ---------------------------------------------------------------------------------------

    cpGetAspect = new CommandProtocol((short) 0,
                                      "15" + DeviceID + "00",
                                      DeviceID + "034115", null);
    // The fifteen aspect codes here are the same fifteen that the set table below uses, each
    // mapped to the same AspectRatioTSE value.
    cpGetAspect.addOption(ByteBuffer.toBytes("10"), AspectRatioTSE.ASPECT_16_9_PC);
    cpGetAspect.addOption(ByteBuffer.toBytes("18"), AspectRatioTSE.ASPECT_4_3_PC);
    cpGetAspect.addOption(ByteBuffer.toBytes("20"), AspectRatioTSE.ORIGINAL_PC);
    cpGetAspect.addOption(ByteBuffer.toBytes("00"), AspectRatioTSE.AUTO_WIDE);
    cpGetAspect.addOption(ByteBuffer.toBytes("01"), AspectRatioTSE.ASPECT_16_9);
    cpGetAspect.addOption(ByteBuffer.toBytes("04"), AspectRatioTSE.ZOOM);
    cpGetAspect.addOption(ByteBuffer.toBytes("05"), AspectRatioTSE.ZOOM_1);
    cpGetAspect.addOption(ByteBuffer.toBytes("06"), AspectRatioTSE.ZOOM_2);
    cpGetAspect.addOption(ByteBuffer.toBytes("09"), AspectRatioTSE.JUST_SCAN);
    cpGetAspect.addOption(ByteBuffer.toBytes("31"), AspectRatioTSE.WIDE_ZOOM);
    cpGetAspect.addOption(ByteBuffer.toBytes("0D"), AspectRatioTSE.CUSTOM);
    cpGetAspect.addOption(ByteBuffer.toBytes("0E"), AspectRatioTSE.SMART_VIEW_1);
    cpGetAspect.addOption(ByteBuffer.toBytes("0F"), AspectRatioTSE.SMART_VIEW_2);
    cpGetAspect.addOption(ByteBuffer.toBytes("0B"), AspectRatioTSE.ASPECT_4_3);
    cpGetAspect.addOption(ByteBuffer.toBytes("0C"), AspectRatioTSE.WIDE_FIT);
    cpGetAspect.setUniqueResponse(false);

    // Unlike the other set protocols in this method, the aspect set passes null for its reply
    // pattern as well.
    cpSetAspect = new CommandProtocol((short) 0,
                                      "15" + DeviceID + "01",
                                      null,
                                      null, null);

    cpSetAspect.addOption(ByteBuffer.toBytes("10"), AspectRatioTSE.ASPECT_16_9_PC);
    cpSetAspect.addOption(ByteBuffer.toBytes("18"), AspectRatioTSE.ASPECT_4_3_PC);
    cpSetAspect.addOption(ByteBuffer.toBytes("20"), AspectRatioTSE.ORIGINAL_PC);
    cpSetAspect.addOption(ByteBuffer.toBytes("00"), AspectRatioTSE.AUTO_WIDE);
    cpSetAspect.addOption(ByteBuffer.toBytes("01"), AspectRatioTSE.ASPECT_16_9);
    cpSetAspect.addOption(ByteBuffer.toBytes("04"), AspectRatioTSE.ZOOM);
    cpSetAspect.addOption(ByteBuffer.toBytes("05"), AspectRatioTSE.ZOOM_1);
    cpSetAspect.addOption(ByteBuffer.toBytes("06"), AspectRatioTSE.ZOOM_2);
    cpSetAspect.addOption(ByteBuffer.toBytes("09"), AspectRatioTSE.JUST_SCAN);
    cpSetAspect.addOption(ByteBuffer.toBytes("31"), AspectRatioTSE.WIDE_ZOOM);
    cpSetAspect.addOption(ByteBuffer.toBytes("0D"), AspectRatioTSE.CUSTOM);
    cpSetAspect.addOption(ByteBuffer.toBytes("0E"), AspectRatioTSE.SMART_VIEW_1);
    cpSetAspect.addOption(ByteBuffer.toBytes("0F"), AspectRatioTSE.SMART_VIEW_2);
    cpSetAspect.addOption(ByteBuffer.toBytes("0B"), AspectRatioTSE.ASPECT_4_3);
    cpSetAspect.addOption(ByteBuffer.toBytes("0C"), AspectRatioTSE.WIDE_FIT);

    // ---------------------------------------------------------------------------------------
    // PIP
    // ---------------------------------------------------------------------------------------

    cpGetPIP = new CommandProtocol((short) 0,
                                   "3C" + DeviceID + "00",
                                   DeviceID + "03413C",
                                   null);

    // PIP state is stored as an Integer, 0 for 00 and 1 for 01, rather than as the Boolean that
    // mute uses.
    cpGetPIP.addOption(ByteBuffer.toBytes("00"), new Integer(0));
    cpGetPIP.addOption(ByteBuffer.toBytes("01"), new Integer(1));

    cpGetPIP.setUniqueResponse(false);

    // The PIP set uses the same two values as the PIP query and also carries the query's reply
    // pattern.
    cpSetPIP = new CommandProtocol((short) 0,
                                   "3C" + DeviceID + "01",
                                   null,
                                   DeviceID + "03413C",
                                   null);

    cpSetPIP.addOption(ByteBuffer.toBytes("00"), new Integer(0));
    cpSetPIP.addOption(ByteBuffer.toBytes("01"), new Integer(1));

    cpSetPIP.setUniqueResponse(false);
    // Swap carries a fixed data payload inside its command string and has no option table and no
    // reply pattern, so it is sent exactly as built.
    cpSwapPIP = new CommandProtocol((short) 0,
                                    "41" + DeviceID + "0100",
                                    null);

    // Position codes 01 to 04 map to positions 0 to 3. No position query is built, so
    // cpGetPIPPosition stays null.
    cpSetPIPPosition = new CommandProtocol((short) 0,
                                           "43" + DeviceID + "01",
                                           null,
                                           DeviceID + "034143", null);

    cpSetPIPPosition.addOption(ByteBuffer.toBytes("01"), new Integer(0));
    cpSetPIPPosition.addOption(ByteBuffer.toBytes("02"), new Integer(1));
    cpSetPIPPosition.addOption(ByteBuffer.toBytes("03"), new Integer(2));
    cpSetPIPPosition.addOption(ByteBuffer.toBytes("04"), new Integer(3));

    // ---------------------------------------------------------------------------------------
    // PIP INPUT
    // ---------------------------------------------------------------------------------------

    cpGetPIPInput = new CommandProtocol((short) 0,
                                        "40" + DeviceID + "00",
                                        DeviceID + "034140", null);
    // The PIP input tables match the main input set table (nine entries each), without the extra
    // 22, 24 and 32 codes that the main input query accepts.
    cpGetPIPInput.addOption(ByteBuffer.toBytes("14"), new Pair(SignalType.VGA, 1));
    cpGetPIPInput.addOption(ByteBuffer.toBytes("18"), new Pair(SignalType.DVI, 1));
    cpGetPIPInput.addOption(ByteBuffer.toBytes("20"), new Pair(SignalTypeTSE.MAGIC_INFO, 1));
    cpGetPIPInput.addOption(ByteBuffer.toBytes("21"), new Pair(SignalType.HDMI, 1));
    cpGetPIPInput.addOption(ByteBuffer.toBytes("23"), new Pair(SignalType.HDMI, 2));
    cpGetPIPInput.addOption(ByteBuffer.toBytes("31"), new Pair(SignalType.HDMI, 3));
    cpGetPIPInput.addOption(ByteBuffer.toBytes("25"), new Pair(SignalTypeTSE.DISPLAY_PORT, 1));
    cpGetPIPInput.addOption(ByteBuffer.toBytes("26"), new Pair(SignalTypeTSE.DISPLAY_PORT, 2));
    cpGetPIPInput.addOption(ByteBuffer.toBytes("27"), new Pair(SignalTypeTSE.DISPLAY_PORT, 3));
    cpGetPIPInput.setUniqueResponse(false);

    cpSetPIPInput = new CommandProtocol((short) 0,
                                        "40" + DeviceID + "01",
                                        null,
                                        DeviceID + "034140", null);

    cpSetPIPInput.addOption(ByteBuffer.toBytes("14"), new Pair(SignalType.VGA, 1));
    cpSetPIPInput.addOption(ByteBuffer.toBytes("18"), new Pair(SignalType.DVI, 1));
    cpSetPIPInput.addOption(ByteBuffer.toBytes("20"), new Pair(SignalTypeTSE.MAGIC_INFO, 1));
    cpSetPIPInput.addOption(ByteBuffer.toBytes("21"), new Pair(SignalType.HDMI, 1));
    cpSetPIPInput.addOption(ByteBuffer.toBytes("23"), new Pair(SignalType.HDMI, 2));
    cpSetPIPInput.addOption(ByteBuffer.toBytes("31"), new Pair(SignalType.HDMI, 3));
    cpSetPIPInput.addOption(ByteBuffer.toBytes("25"), new Pair(SignalTypeTSE.DISPLAY_PORT, 1));
    cpSetPIPInput.addOption(ByteBuffer.toBytes("26"), new Pair(SignalTypeTSE.DISPLAY_PORT, 2));
    cpSetPIPInput.addOption(ByteBuffer.toBytes("27"), new Pair(SignalTypeTSE.DISPLAY_PORT, 3));

    // ---------------------------------------------------------------------------------------
    // VOLUME
    // ---------------------------------------------------------------------------------------

    cpGetVolume = new CommandProtocol((short) 0,
                                      "12" + DeviceID + "00",
                                      DeviceID + "034112", null, 0, 100);
    // Level protocols such as volume have no option table. Instead they pass the extra arguments 0
    // and 100 to the constructor, and the brightness, color, contrast, sharpness and tint pairs
    // below do the same.
    cpSetVolume = new CommandProtocol((short) 0,
                                      "12" + DeviceID + "01",
                                      null,
                                      DeviceID + "034112", null, 0, 100);

    // ---------------------------------------------------------------------------------------
    // MUTE
    // ---------------------------------------------------------------------------------------

    cpSetMute = new CommandProtocol((short) 0,
                                    "13" + DeviceID + "01",
                                    null,
                                    DeviceID + "034113", null);
    // Mute maps 00 to false and 01 to true, in both the set and the query table.
    cpSetMute.addOption(ByteBuffer.toBytes("00"), Boolean.FALSE);
    cpSetMute.addOption(ByteBuffer.toBytes("01"), Boolean.TRUE);

    cpGetMute = new CommandProtocol((short) 0,
                                    "13" + DeviceID + "00",
                                    DeviceID + "034113", null);
    cpGetMute.addOption(ByteBuffer.toBytes("00"), Boolean.FALSE);
    cpGetMute.addOption(ByteBuffer.toBytes("01"), Boolean.TRUE);

    // ---------------------------------------------------------------------------------------
    // BRIGHTNESS
    // ---------------------------------------------------------------------------------------

    cpGetBrightness = new CommandProtocol((short) 0,
                                          "25" + DeviceID + "00",
                                          DeviceID + "034125",
                                          null, 0, 100);
    cpSetBrightness = new CommandProtocol((short) 0,
                                          "25" + DeviceID + "01",
                                          null,
                                          DeviceID + "034125", null, 0, 100);
    // Brightness and contrast each have a second protocol pair on their own codes, 38 and 37, next
    // to the main pairs on 25 and 24.
    cpGetBrightness_DVI_VGA = new CommandProtocol((short) 0,
                                                  "38" + DeviceID + "00",
                                                  DeviceID + "034138",
                                                  null, 0, 100	);
    cpSetBrightness_DVI_VGA = new CommandProtocol((short) 0,
                                                  "38" + DeviceID + "01",
                                                  null,
                                                  DeviceID + "034138", null, 0, 100);

    // ---------------------------------------------------------------------------------------
    // COLOR
    // ---------------------------------------------------------------------------------------

    cpGetColor = new CommandProtocol((short) 0,
                                     "27" + DeviceID + "00",
                                     DeviceID + "034127",
                                     null, 0, 100);
    cpSetColor = new CommandProtocol((short) 0,
                                     "27" + DeviceID + "01",
                                     null,
                                     DeviceID + "034127", null, 0, 100);

    // ---------------------------------------------------------------------------------------
    // CONTRAST
    // ---------------------------------------------------------------------------------------

    cpGetContrast = new CommandProtocol((short) 0,
                                        "24" + DeviceID + "00",
                                        DeviceID + "034124",
                                        null, 0, 100);
    cpSetContrast = new CommandProtocol((short) 0,
                                        "24" + DeviceID + "01",
                                        null,
                                        DeviceID + "034124", null, 0, 100);

    // ---------------------------------------------------------------------------------------
    // CONTRAST (DVI)
    // ---------------------------------------------------------------------------------------

    cpGetContrast_DVI_VGA = new CommandProtocol((short) 0,
                                                "37" + DeviceID + "00",
                                                DeviceID + "034137",
                                                null, 0, 100);

    cpSetContrast_DVI_VGA = new CommandProtocol((short) 0,
                                                "37" + DeviceID + "01",
                                                null,
                                                DeviceID + "034137", null, 0, 100);

    // ---------------------------------------------------------------------------------------
    // SHARPNESS
    // ---------------------------------------------------------------------------------------

    cpGetSharpness = new CommandProtocol((short) 0,
                                         "26" + DeviceID + "00",
                                         DeviceID + "034126",
                                         null, 0, 100);
    cpSetSharpness = new CommandProtocol((short) 0,
                                         "26" + DeviceID + "01",
                                         null,
                                         DeviceID + "034126", null, 0, 100);

    // ---------------------------------------------------------------------------------------
    // TINT
    // ---------------------------------------------------------------------------------------

    cpGetTint = new CommandProtocol((short) 0,
                                    "28" + DeviceID + "00",
                                    DeviceID + "034128",
                                    null, 0, 100);
    // Tint is the last pair built. The increment, decrement, next, freeze, picture-mute, menu,
    // station and band fields are not assigned here and stay null.
    cpSetTint = new CommandProtocol((short) 0,
                                    "28" + DeviceID + "01",
                                    null,
                                    DeviceID + "034128", null, 0, 100);
  }

  public void initialize()
  {
    // Protocols are built before super.initialize() and before any component exists. The heartbeat
    // at the end runs last, so it sees both the components and the finished protocols.
    BuildProtocol();

    // The inherited initialisation runs after the protocol table is ready and before the component
    // lists are filled.
    super.initialize();

    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "initialize() called");

    log(LOG_INFO, "Initializing DisplayComponents...");

    // Component numbers are x + 1, so the first component of each kind is number 1, the number
    // every forwarding method asks for.
    for (int x = 0; x < 1; x++)
    {
      DisplayComponents.add(new SamsungDisplayComponentImpl(this, x + 1));
    }

    log(LOG_INFO, "Initializing LampComponents...");

    for (int x = 0; x < 1; x++)
    {
      LampComponents.add(new SamsungLampComponentImpl(this, x + 1));
    }

    log(LOG_INFO, "Initializing SourceSelectComponents...");

    // Two source-select components are made, numbered 1 and 2. The interface methods reach only
    // number 1; number 2 is reached through getSourceSelectComponent(2) or an INPUT command with
    // index 2.
    for (int x = 0; x < 2; x++)
    {
      SourceSelectComponents.add(new SamsungSourceSelectComponentImpl(this, x + 1));
    }

    log(LOG_INFO, "Initializing VolumeComponents...");

    for (int x = 0; x < 1; x++)
    {
      VolumeComponents.add(new SamsungVolumeComponentImpl(this, x + 1));
    }

    // This initial query passes through the same volume-ramp and lamp-state checks as any other
    // heartbeat.
    heartbeatEvent(); // Force state of Power
  }

  public void dispose()
  {
    // The inherited teardown runs first. Then each component list is disposed from last to first
    // and emptied.
    super.dispose();

    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "dispose() called");

    for (int i = (DisplayComponents.size() - 1); i >= 0; i--)
    {
      SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) DisplayComponents.get(i);
      component.dispose();
    }

    // Clearing the list after disposal makes getDisplayComponent return null from then on, so the
    // forwarding methods log an error instead of calling a disposed object.
    DisplayComponents.clear();

    for (int i = (LampComponents.size() - 1); i >= 0; i--)
    {
      SamsungLampComponentImpl component = (SamsungLampComponentImpl) LampComponents.get(i);
      component.dispose();
    }

    LampComponents.clear();

    for (int i = (SourceSelectComponents.size() - 1); i >= 0; i--)
    {
      SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) SourceSelectComponents.get(i);
      component.dispose();
    }

    SourceSelectComponents.clear();

    for (int i = (VolumeComponents.size() - 1); i >= 0; i--)
    {
      SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) VolumeComponents.get(i);
      component.dispose();
    }

    VolumeComponents.clear();
  }

  //-----------------------------------------------------------------------------
  // EVENT HANDLING METHODS
  //-----------------------------------------------------------------------------
  public void handleIncomingData(int bytesReceived, byte[] data)
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "handleIncomingData(" + bytesReceived + "," + data + ") called");

    try
    {
      // Nothing is buffered for a null or empty array or for a count of zero or less. Only the
      // first bytesReceived bytes of data are taken, because the array may be longer than what
      // arrived.
      if ( (data != null) && (data.length > 0) && bytesReceived > 0)
      {
        if (getDebugState() >= LOG_WARNING)
          log(LOG_WARNING, "receiving from device <-- " + ByteBuffer.logHex(data, bytesReceived));

        // Create a new byte buffer o the freshly incoming data.
        ByteBuffer responseBuffer = new ByteBuffer(data, 0, bytesReceived);

        // Append the current data to the receive buffer.
        sbRxMsg.append(responseBuffer.toString());

        // Each call appends before it parses, so bytes from several reads collect in sbRxMsg and
        // are framed together against the two-byte header.
        parseHeaderOnly(header);
      }
    } catch (Exception e)
    {
      // The exception is logged and swallowed, so a failed read does not reach the caller; the
      // stack trace prints only at DEBUG level.
      log(LOG_ERROR, "Exception in handleIncomingData: " + e.getLocalizedMessage());
      if (getDebugState() >= LOG_DEBUG)
        e.printStackTrace();
    }
  }

  public String getDeviceID()
  {
    String value = getProperty("DEVICE_ID");
    // A missing or empty DEVICE_ID property falls back to the DeviceID field, which holds the ID
    // chosen in BuildProtocol. If the field is empty too, the property value, null or empty, is
    // returned.
    if(value == null || value == "" || value.length() <1 ){
      if (DeviceID != null && DeviceID.length() > 0) {
        value = DeviceID;
      }
    }
    return value;
  }

  public void parseResponse(ByteBuffer responseBuffer)
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "parseResponse(" + responseBuffer + ") called");

    // Framed replies go straight to the Response object, which decodes them.
    response.parseResponse(responseBuffer);
  }

  public boolean handleCommandEvent(int index, String cmd, String[] params, boolean feedback)
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "handleCommandEvent(" + index + "," + cmd + "," + params + "," + feedback + ") called");

    try
    {
      // Handles two text commands, and only when feedback is false: ASPECT with exactly one
      // parameter and INPUT with exactly two. Any other command or parameter count returns false,
      // marking the command as not handled.
      if (cmd.equalsIgnoreCase("ASPECT") && !feedback && params != null && params.length == 1)
      {
        // An aspect name that AspectRatioTSE.fromString does not resolve gives null, and the
        // command is refused with false.
        AspectRatio aspectRatio = (AspectRatioTSE) AspectRatioTSE.fromString(params[0], AspectRatioTSE.VALUES);

        if (aspectRatio == null)
          return false;

        // The index picks the display component, counting from 1. An out-of-range index gives
        // null; control then falls through to the INPUT test, which cannot match an ASPECT
        // command, and the method returns false.
        SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(index);

        if (component != null)
        {
          component.setAspectRatio(aspectRatio);
          return true;
        }
      }

      if (cmd.equalsIgnoreCase("INPUT") && !feedback && params != null && params.length == 2)
      {
        InputSourceSelect select = (SignalTypeTSE) SignalTypeTSE.fromString(params[0], SignalTypeTSE.VALUES);

        if (select == null)
          return false;

        // The second parameter must be a decimal integer. Text such as "two" throws
        // NumberFormatException, which the catch below logs before returning false.
        Integer itemNo = new Integer(params[1]);

        // Unlike the interface forwarding methods, this looks up the source-select component at
        // the requested index, so an INPUT command with index 2 reaches the second component.
        SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(index);

        if (component == null)
          return false;

        component.setInputSource(select, itemNo.intValue());
        return true;
      }

      return false;
    } catch (Exception e)
    {
      log(LOG_ERROR, "Exception in handleCommandEvent: " + e.getLocalizedMessage());
      if (getDebugState() >= LOG_DEBUG)
        e.printStackTrace();
    }

    // Reached only after an exception has been logged.
    return false;
  }

  //-----------------------------------------------------------------------------
  // TeleTouch INTERFACE METHODS
  //-----------------------------------------------------------------------------
  public IDisplayComponent getDisplayComponent(int index)
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "getDisplayComponent(" + index + ") called");

    // Indexes count from 1. With one display component, index 1 returns element 0, while 0, 2 or
    // any negative index returns null.
    if (index > 0 && index <= DisplayComponents.size())
      return (SamsungDisplayComponentImpl) DisplayComponents.get(index - 1);
    else
      return null;
  }

  public int getDisplayComponentCount()
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "getDisplayComponentCount() called");

    return DisplayComponents.size();
  }

  public IMenuComponent getMenuComponent(int index)
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "getMenuComponent(" + index + ") called");

    // initialize() adds no menu component, so this returns null for every index unless something
    // else fills the public list.
    if (index > 0 && index <= MenuComponents.size())
      return (SamsungMenuComponentImpl) MenuComponents.get(index - 1);
    else
      return null;
  }

  public int getMenuComponentCount()
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "getMenuComponentCount() called");

    return MenuComponents.size();
  }

  public ILampComponent getLampComponent(int index)
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "getLampComponent(" + index + ") called");

    // Same 1-based rule as the display lookup: with one lamp component, only index 1 returns an
    // object.
    if (index > 0 && index <= LampComponents.size())
      return (SamsungLampComponentImpl) LampComponents.get(index - 1);
    else
      return null;
  }

  public int getLampComponentCount()
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "getLampComponentCount() called");

    return LampComponents.size();
  }

  public ISourceSelectComponent getSourceSelectComponent(int index)
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "getSourceSelectComponent(" + index + ") called");

    // With two source-select components, indexes 1 and 2 are valid; 3 returns null.
    if (index > 0 && index <= SourceSelectComponents.size())
      return (SamsungSourceSelectComponentImpl) SourceSelectComponents.get(index - 1);
    else
      return null;
  }

  public int getSourceSelectComponentCount()
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "getSourceSelectComponentCount() called");

    return SourceSelectComponents.size();
  }

  public IVolumeComponent getVolumeComponent(int index)
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "getVolumeComponent(" + index + ") called");

    if (index > 0 && index <= VolumeComponents.size())
      return (SamsungVolumeComponentImpl) VolumeComponents.get(index - 1);
    else
      return null;
  }

  public int getVolumeComponentCount()
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "getVolumeComponentCount() called");

    return VolumeComponents.size();
  }

  //-----------------------------------------------------------------------------
  // IDisplayComponent INTERFACE METHODS
  //-----------------------------------------------------------------------------
  public void adjustBrightness(int offset)
  {
    // Every display method below follows this pattern: look up display component 1, forward the
    // call when it exists, and otherwise log an error.
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.adjustBrightness(offset);
  }

  public void adjustColor(int offset)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.adjustColor(offset);
  }

  public void adjustContrast(int offset)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.adjustContrast(offset);
  }

  public void adjustSharpness(int offset)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.adjustSharpness(offset);
  }

  public void adjustTint(int offset)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.adjustTint(offset);
  }

  public void cycleAspectRatio()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.cycleAspectRatio();
  }

  public void cycleFreeze()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.cycleFreeze();
  }

  public void cyclePictureMute()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.cyclePictureMute();
  }

  public void cyclePIP()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.cyclePIP();
  }

  public void cyclePIPPosition()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.cyclePIPPosition();
  }

  public AspectRatio getAspectRatio()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component != null)
    {
      return component.getAspectRatio();
    } else
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
    }

    // Fallbacks for a missing component vary by method: AspectRatio.INVALID here,
    // Integer.MIN_VALUE for counts, indexes and levels, empty text for strings, null for arrays
    // and lists, and false for flags.
    return AspectRatio.INVALID;
  }

  public int getAspectRatioCount()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component != null)
    {
      return component.getAspectRatioCount();
    } else
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
    }

    return Integer.MIN_VALUE;
  }

  public String getAspectRatioDisplayText(AspectRatio aspectRatio)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component != null)
    {
      return component.getAspectRatioDisplayText(aspectRatio);
    } else
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
    }

    return "";
  }

  public String[] getAspectRatioProperties()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      // This returns null when the component is missing, whereas getAspectRatioProperty below
      // returns empty text.
      return null;
    } else
    {
      return component.getAspectRatioProperties();
    }
  }
  public String getAspectRatioProperty(int index)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return "";
    } else
    {
      return component.getAspectRatioProperty(index);
    }
  }

  public int getAspectRatioSelect()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    } else
    {
      return component.getAspectRatioSelect();
    }
  }

  public List getAspectRatioValues()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return null;
    } else
    {
      return component.getAspectRatioValues();
    }
  }

  public int getBrightness()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    } else
    {
      return component.getBrightness();
    }
  }

  public int getBrightness_DVI_VGA()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    } else
    {
      return component.getBrightness();
    }
  }

  public int getColor()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    } else
    {
      return component.getColor();
    }
  }

  public int getContrast()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    } else
    {
      return component.getContrast();
    }
  }

  public int getDisplayComponentIndex()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    } else
    {
      return component.getDisplayComponentIndex();
    }
  }

  public int getSharpness()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    } else
    {
      return component.getSharpness();
    }
  }

  public int getTint()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return Integer.MIN_VALUE;
    } else
    {
      return component.getTint();
    }
  }

  public boolean isFreezeOn()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return false;
    } else
    {
      return component.isFreezeOn();
    }
  }

  public boolean isPictureMuteOn()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return false;
    } else
    {
      return component.isPictureMuteOn();
    }
  }

  public boolean isPIPOn()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
      return false;
    } else
    {
      // resetData calls this to decide whether to queue the PIP input query.
      return component.isPIPOn();
    }
  }

  public void setAspectRatio(AspectRatio aspectRatio)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setAspectRatio(aspectRatio);
  }

  public void setAspectRatioList(List AspectRatioList)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setAspectRatioList(AspectRatioList);
  }

  public void setAspectRatioSelect(int index)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setAspectRatioSelect(index);
  }

  public void setBrightness(int level)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setBrightness(level);
  }

  public void setBrightness_DVI_VGA (int level)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "DisplayComponent does not exist.");
    }

    else
    {
      component.setBrightness (level);
    }
  }

  public void setColor(int level)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setColor(level);
  }

  public void setContrast(int level)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setContrast(level);
  }

  public void setFreezeOn(boolean state)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setFreezeOn(state);
  }

  public void setPictureMuteOn(boolean state)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setPictureMuteOn(state);
  }

  public void setPIPOn(boolean state)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setPIPOn(state);
  }

  public void setSharpness(int level)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setSharpness(level);
  }

  public void setTint(int level)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.setTint(level);
  }

  public void swapPIP()
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.swapPIP();
  }

  public void updateAspectRatio(AspectRatio ar)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateAspectRatio(ar);
  }

  public void updateBrightness(int value)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateBrightness(value);
  }

  public void updateColor(int value)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateColor(value);
  }

  public void updateContrast(int value)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateContrast(value);
  }

  public void updateFreeze(boolean state)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateFreeze(state);
  }

  public void updatePictureMute(boolean state)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updatePictureMute(state);
  }

  public void updateSharpness(int value)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateSharpness(value);
  }

  public void updateTint(int value)
  {
    SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl) getDisplayComponent(1);

    if (component == null)
      log(LOG_ERROR, "DisplayComponent does not exist.");
    else
      component.updateTint(value);
  }

  //-----------------------------------------------------------------------------
  // ISourceSelectComponent INTERFACE METHODS
  //-----------------------------------------------------------------------------
  public void addInputProperty(int groupNumber, String deviceLabel, String groupName, SignalType signalType, InputSourceSelect sourceType, int inputNumber)
  {
    // Every source-select method below targets component 1, even though initialize() creates two.
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.addInputProperty(groupNumber, deviceLabel, groupName, signalType, sourceType, inputNumber);
    }
  }

  public void addInputSourceSelectInfo(InputSourceSelect sourceSelect, int inputNumber, String displayText)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.addInputSourceSelectInfo(sourceSelect, inputNumber, displayText);
    }
  }

  public void addInputSourceSelectInfo(InputSourceSelectInfo issi, String displayText)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.addInputSourceSelectInfo(issi, displayText);
    }
  }

  public void cycleInputSelect()
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.cycleInputSelect();
    }
  }

  public void cycleInputSource()
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.cycleInputSource();
    }
  }

  public int getInputCount()
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component != null)
    {
      return component.getInputCount();
    } else
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    }

    return Integer.MIN_VALUE;
  }

  public int getInputGroupSelect()
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component != null)
    {
      return component.getInputGroupSelect();
    } else
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    }

    return Integer.MIN_VALUE;
  }

  public String[] getInputProperties()
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component != null)
    {
      return component.getInputProperties();
    } else
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    }
    return null;
  }

  public String getInputProperty(int index)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component != null)
    {
      return component.getInputProperty(index);
    } else
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    }
    return "";
  }

  public int getInputSelect()
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component != null)
    {
      return component.getInputSelect();
    } else
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    }

    return Integer.MIN_VALUE;
  }

  public InputSourceSelectInfo getInputSource()
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component != null)
    {
      return component.getInputSource();
    } else
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    }

    // A missing component gives InputSourceSelectInfo.INVALID rather than null.
    return InputSourceSelectInfo.INVALID;
  }

  public int getSourceSelectComponentIndex()
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component != null)
    {
      return component.getSourceSelectComponentIndex();
    } else
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    }

    return Integer.MIN_VALUE;
  }

  public String getSourceSelectDisplayText(InputSourceSelectInfo sourceSelectInfo)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component != null)
    {
      return component.getSourceSelectDisplayText(sourceSelectInfo);
    } else
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    }

    return "";
  }

  public String getSourceSelectDisplayText(InputSourceSelect sourceSelect, int inputNumber)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component != null)
    {
      return component.getSourceSelectDisplayText(sourceSelect, inputNumber);
    } else
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    }

    return "";
  }

  public String[] getSourceSelectDisplayText(InputSourceSelect sourceSelect)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component != null)
    {
      return component.getSourceSelectDisplayText(sourceSelect);
    } else
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    }

    // This overload returns null when the component is missing, while the two overloads above
    // return empty text.
    return null;
  }

  public List getSourceSelectValues()
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component != null)
    {
      return component.getSourceSelectValues();
    } else
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    }

    return null;
  }

  public void removeAll()
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      // Acts on source-select component 1 only.
      component.removeAll();
    }
  }

  public void removeInputSourceSelectInfo(InputSourceSelectInfo issi, String displayText)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.removeInputSourceSelectInfo(issi, displayText);
    }
  }

  public void removeInputSourceSelectInfo(InputSourceSelect sourceSelect, int inputNumber, String displayText)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.removeInputSourceSelectInfo(sourceSelect, inputNumber, displayText);
    }
  }

  public void setInputGroupSelect(int group)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.setInputGroupSelect(group);
    }
  }

  public void setInputSelect(int index)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.setInputSelect(index);
    }
  }

  public void setInputSource(InputSourceSelect sourceSelect, int inputNumber)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.setInputSource(sourceSelect, inputNumber);
    }
  }

  public void setInputSource(InputSourceSelectInfo sourceSelectInfo)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.setInputSource(sourceSelectInfo);
    }
  }

  public void updateInputSelect(int index)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.updateInputSelect(index);
    }
  }

  public void updateInputSource(InputSourceSelectInfo sourceSelectInfo)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.updateInputSource(sourceSelectInfo);
    }
  }

  public void updateInputSource(InputSourceSelect sourceSelect, int inputNumber)
  {
    SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl) getSourceSelectComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "SourceSelectComponent does not exist.");
    } else
    {
      component.updateInputSource(sourceSelect, inputNumber);
    }
  }

  //-----------------------------------------------------------------------------
  // ILampComponent INTERFACE METHODS
  //-----------------------------------------------------------------------------
  public void cycleLampPower()
  {
    // The lamp methods below use lamp component 1 from LampComponents, not baseLampComponent.
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component == null)
      log(LOG_ERROR, "LampComponent does not exist.");
    else
      component.cycleLampPower();
  }

  public int getCoolDownCounter()
  {
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component != null)
    {
      return component.getCoolDownCounter();
    } else
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    }

    return Integer.MIN_VALUE;
  }

  public int getCoolDownTime()
  {
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component != null)
    {
      return component.getCoolDownTime();
    } else
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    }

    return Integer.MIN_VALUE;
  }

  public int getLampComponentIndex()
  {
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component != null)
    {
      return component.getLampComponentIndex();
    } else
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    }

    return Integer.MIN_VALUE;
  }

  public PowerState getLampPower()
  {
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component != null)
    {
      return component.getLampPower();
    } else
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    }

    // PowerState.INVALID matches neither transition state tested in heartbeatEvent and pollEvent,
    // so their queries still go out. getPower also maps it to INVALID.
    return PowerState.INVALID;
  }

  public void updateLampPower(PowerState ps)
  {
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    } else
    {
      // The component method called here is updatePowerState, not updateLampPower.
      component.updatePowerState(ps);
    }
  }

  public int getLampTime()
  {
    // No lamp-hour value is kept. This returns Integer.MIN_VALUE without consulting the component.
    return Integer.MIN_VALUE;
  }

  public int getWarmUpCounter()
  {
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component != null)
    {
      return component.getWarmUpCounter();
    } else
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    }

    return Integer.MIN_VALUE;
  }

  public int getWarmUpTime()
  {
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component != null)
    {
      return component.getWarmUpTime();
    } else
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    }

    return Integer.MIN_VALUE;
  }

  public void handleTimerEvent(Timer timer)
  {
    // Every timer event goes to lamp component 1, whichever timer fired.
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    } else
    {
      component.handleTimerEvent(timer);
    }
  }

  public boolean isCounterNotificationOn()
  {
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component != null)
    {
      return component.isCounterNotificationOn();
    } else
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    }

    return false;
  }

  public void setCoolDownTime(int time)
  {
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    } else
    {
      component.setCoolDownTime(time);
    }
  }

  public void setCounterNotificationOn(boolean state)
  {
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    } else
    {
      component.setCounterNotificationOn(state);
    }
  }

  public void setLampPower(PowerState ps)
  {
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    } else
    {
      component.setLampPower(ps);
    }
  }

  /**
   * The hours value is accepted and discarded, so getLampTime keeps returning Integer.MIN_VALUE.
   */
  public void setLampTime(int hours)
  {
  }

  public void setWarmUpTime(int time)
  {
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    } else
    {
      component.setWarmUpTime(time);
    }
  }

  //-----------------------------------------------------------------------------
  // IVolumeComponent INTERFACE METHODS
  //-----------------------------------------------------------------------------
  public void adjustVolume(int offset)
  {
    // The volume methods below use volume component 1.
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    } else
    {
      component.adjustVolume(offset);
    }
  }

  protected final void createVolumeRamp(int offset, int rampSpeed)
  {
    // Both ramp overloads are final, so subclasses cannot override them. They differ only in
    // whether an offset is passed to the component along with the speed.
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    } else
    {
      component.createVolumeRamp(offset, rampSpeed);
    }
  }

  protected final void createVolumeRamp(int rampSpeed)
  {
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    } else
    {
      component.createVolumeRamp(rampSpeed);
    }
  }

  public void cycleVolumeMute()
  {
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    } else
    {
      component.cycleVolumeMute();
    }
  }

  public int getVolume()
  {
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component != null)
    {
      return component.getVolume();
    } else
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    }

    return Integer.MIN_VALUE;
  }

  public int getVolumeComponentIndex()
  {
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component != null)
    {
      return component.getVolumeComponentIndex();
    } else
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    }

    return Integer.MIN_VALUE;
  }

  public LevelRamp getVolumeRamp()
  {
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component != null)
    {
      return component.getVolumeRamp();
    } else
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    }

    // heartbeatEvent and pollEvent treat INVALID like STOP, so polling carries on when no volume
    // component exists.
    return LevelRamp.INVALID;
  }

  public boolean isVolumeMuteOn()
  {
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component != null)
    {
      return component.isVolumeMuteOn();
    } else
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    }

    return false;
  }

  public void setVolume(int level)
  {
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    } else
    {
      // The level is passed through unchanged.
      component.setVolume(level);
    }
  }

  public void setVolumeMuteOn(boolean state)
  {
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    } else
    {
      component.setVolumeMuteOn(state);
    }

  }

  public void setVolumeRamp(LevelRamp rl)
  {
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    } else
    {
      component.setVolumeRamp(rl);
    }
  }

  public void updateVolume(int value)
  {
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    } else
    {
      component.updateVolume(value);
    }
  }

  public void updateVolumeMute(boolean state)
  {
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    } else
    {
      component.updateVolumeMute(state);
    }
  }

  public void updateVolumeRamp(LevelRamp lr)
  {
    SamsungVolumeComponentImpl component = (SamsungVolumeComponentImpl) getVolumeComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "VolumeComponent does not exist.");
    } else
    {
      component.updateVolumeRamp(lr);
    }
  }

  public void updateWarmingUpCoolingDown(boolean state)
  {
    // Lamp forwarding placed among the volume methods; it targets lamp component 1.
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    } else
    {
      component.updateWarmingUpCoolingDown(state);
    }
  }

  //-----------------------------------------------------------------------------
  // ILampComponent2 INTERFACE METHODS
  //-----------------------------------------------------------------------------
  public void onTimerExpired()
  {
    // Timer expiry goes to lamp component 1, while listener registration and the event-processing
    // methods below use baseLampComponent.
    SamsungLampComponentImpl component = (SamsungLampComponentImpl) getLampComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "LampComponent does not exist.");
    } else
    {
      component.onTimerExpired();
    }
  }

  public void addLampComponentListener(ILampComponentListener lstnr)
  {
    // Listeners attach to baseLampComponent, not to the lamp component held in LampComponents.
    baseLampComponent.addLampComponentListener(lstnr);
  }

  public void removeLampComponentListener(ILampComponentListener lstnr)
  {
    baseLampComponent.removeLampComponentListener(lstnr);
  }

  public void processLampTimeEvent(LampComponentEvent evt)
  {
    // Each process method below hands its event to baseLampComponent unchanged.
    baseLampComponent.processLampTimeEvent(evt);
  }

  public void processCoolDownCounterEvent(LampComponentEvent evt)
  {
    baseLampComponent.processCoolDownCounterEvent(evt);
  }

  public void processWarmUpCounterEvent(LampComponentEvent evt)
  {
    baseLampComponent.processWarmUpCounterEvent(evt);
  }

  public void processLampPowerEvent(LampComponentEvent evt)
  {
    baseLampComponent.processLampPowerEvent(evt);
  }

  public void cyclePower()
  {
    // The power methods are thin aliases of the lamp methods.
    cycleLampPower();
  }

  public PowerState getPower()
  {
    // Reduces the lamp states to two values: COOLING_DOWN and OFF report OFF, WARMING_UP and ON
    // report ON. For example, during cool-down getPower already reports OFF.
    PowerState ps = getLampPower();

    if (ps.equals(LampPowerStatus.COOLING_DOWN) ||
        ps.equals(LampPowerStatus.OFF))
    {
      return PowerState.OFF;
    }

    if (ps.equals(LampPowerStatus.WARMING_UP) ||
        ps.equals(LampPowerStatus.ON))
    {
      return PowerState.ON;
    }

    // Any other state gives INVALID, including the PowerState.INVALID returned when no lamp
    // component exists.
    return PowerState.INVALID;
  }

  public void setPower(PowerState ps)
  {
    // The requested state is passed to setLampPower without conversion.
    setLampPower(ps);
  }

  public void updatePowerState(PowerState ps)
  {
    updateLampPower(ps);
  }

  //-----------------------------------------------------------------------------
  // IMenuComponent INTERFACE METHODS
  //-----------------------------------------------------------------------------
  public void selectMenuItem()
  {
    // initialize() adds no menu component, so these menu calls take the logging branch unless the
    // public MenuComponents list has been filled some other way.
    SamsungMenuComponentImpl component = (SamsungMenuComponentImpl) getMenuComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "MenuComponent does not exist.");
    } else
    {
      component.selectMenuItem();
    }
  }

  public void pressMenuButton(Button button)
  {
    SamsungMenuComponentImpl component = (SamsungMenuComponentImpl) getMenuComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "MenuComponent does not exist.");
    } else
    {
      component.pressMenuButton(button);
    }
  }

  public void moveMenuCursor(Navigation direction)
  {
    SamsungMenuComponentImpl component = (SamsungMenuComponentImpl) getMenuComponent(1);

    if (component == null)
    {
      log(LOG_ERROR, "MenuComponent does not exist.");
    } else
    {
      component.moveMenuCursor(direction);
    }
  }

  public boolean isInitializing()
  {
    // Returns whatever setInitializingStatus last stored, or false if it was never called.
    return b_initializing;
  }

  public void setInitializingStatus(boolean state)
  {
    b_initializing = state;
  }

  public void updateMDCode(ByteBuffer code)
  {
    if (getDebugState() >= LOG_INFO)
      log(LOG_INFO, "updateMDCode(" + code.toHex() + ") called");

    // The Password property, trimmed, is appended to the device code before hashing. An empty or
    // all-space password adds nothing.
    String pswd = getProperty("Password","").trim();
    if ( pswd.length() > 0)
    {
      code.append(pswd);
    }

    // The stored value is the hex MD5 of the code plus any password: 32 lowercase characters, or
    // empty if MD5 is not available.
    MDCode = decodeMD5(code);

    // A heartbeat follows at once, subject to the usual volume-ramp and lamp-state checks.
    heartbeatEvent();
  }

  public String decodeMD5(ByteBuffer code)
  {

    try
    {
      // A new MessageDigest is created on each call, so calls share no digest state.
      MessageDigest algorithm = MessageDigest.getInstance("MD5");
      algorithm.reset();

      algorithm.update(code.toByteArray());
      byte[] messageDigest = algorithm.digest();

      // MD5 always yields 16 bytes, which hexString turns into 32 characters.
      return hexString(messageDigest);
    } catch (NoSuchAlgorithmException e)
    {
      // Returns empty text when the runtime offers no MD5, and that empty value becomes MDCode.
      return "";
    }
  }

  public String getMDCode()
  {
    // Empty until updateMDCode has run, and empty again after resetData.
    return MDCode;
  }

  private static String hexString(byte[] tmp)
  {
    StringBuffer hexString = new StringBuffer();
    int tmpLen = tmp.length;

    for (int i = 0; i < tmpLen; i++)
    {
      // Masking with 0xFF turns the signed byte into 0 to 255 before formatting. Byte -1 becomes
      // 255 and prints "ff" rather than "ffffffff".
      String hex = Integer.toHexString(0xFF & tmp[i]);
      // Single-digit values get a leading zero so that every byte takes exactly two characters: 10
      // formats as "a" and is written as "0a".
      if (hex.length() == 1)
        hexString.append('0');

      hexString.append(hex);
    }
    return hexString.toString();
  }

  public byte[] getHeader()
  {
    // The header, trailer and checksum flag all come from command, as configured in BuildProtocol.
    return command.getHeader();
  }

  public byte[] getTrailer()
  {
    return command.getTrailer();
  }

  public boolean hasChecksum()
  {
    // True once BuildProtocol has enabled the checksum.
    return command.hasChecksum();
  }

  // Sum of all message bytes, kept to a single byte.
  public byte getChecksum(byte[] bMsg)
  {
    // Byte addition wraps, so the result is the low eight bits of the total. For example, bytes
    // 11, 01 and 00 give 0x12, and 0xF0 + 0x20 = 0x110 keeps 0x10.
    byte bCheckSum = 0;
    for (int n = 0; n < bMsg.length; n++)
    {
      bCheckSum += bMsg[n];
    }
    bCheckSum %= 256;
    return bCheckSum;
  }

  /*
   *
   * The Method that Determines the PreAmble and Post Ambles to used in Sending Comamnds and Messges.
   * The PreAmble is based on the Machine Device ID
   *
   */

  public String fnGetDeviceID()
  {
    // Returned when the property is missing, empty, non-numeric or out of range.
    String s_deviceID = "01";
    //get id set in the properties file
    String id = getProperty("Device_ID");
    // Logged at error level, so the raw property value appears at any debug state of 1 or more.
    log( LOG_ERROR, "fnGetDev, device id - " + id );

    // The property is parsed as a decimal int and then narrowed to a byte, keeping only the low
    // eight bits: 5 stays 5, 256 becomes 0, 257 becomes 1 and 254 becomes -2.
    try
    {
      // If the id is set null or has length 0
      if (id == null || id.length() == 0 || id.equals(""))
      {
        log( LOG_WARNING, "Invalid value for the Device ID Property. Setting default." );
      }
      else
      {
        // Else parse the set id
        byte id_asNum = (byte) Integer.parseInt(id);

        // If a valid ID is set assign that as the ID 1 through 99
        if ( id_asNum >= 1 && id_asNum <= 99 )
        {
          // IDs from 1 to 99 are formatted from the single byte by FormatUtil.toAsciiHexString. An
          // input such as 257 also ends up here, as 1, after narrowing.
          byte[] deviceIDBytes = new byte[] { id_asNum };
          s_deviceID = FormatUtil.toAsciiHexString(deviceIDBytes);
        }

        // Else if property value is set to be a broadcast
        else if( id_asNum == 0x00 )
        {
          // Zero, or any value that narrows to zero such as 256, selects "FF".
          s_deviceID = "FF";
        }

        else
        {
          // 254 narrows to -2, so both spellings reach this branch and give "01". Other
          // out-of-range values, such as 100 or 150 (which narrows to -106), log a warning and
          // keep "01".
          if (id.equals("-2") || id.equals("254"))
          {
            s_deviceID = "01";
          }
          else
          {
            log( LOG_WARNING, "Invalid value for the Device ID Property. Setting default." );
          }
        }
      }
    }
    catch (Exception e)
    {
      // A non-numeric value such as "A1" throws NumberFormatException at the parse. The stack
      // trace is printed whatever the debug state, and "01" is returned.
      log( LOG_ERROR, "fnGetDeviceID generated a " + e.getMessage() + " error." );
      e.printStackTrace();
    }

    // return the device ID as a string
    return s_deviceID;
  }
}
