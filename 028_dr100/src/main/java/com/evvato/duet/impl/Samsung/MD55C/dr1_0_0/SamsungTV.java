/*
 * Controls a display over a serial or IP link through CommandProtocol entries whose request
 * strings embed the configured device ID. The constructors set port defaults, create the Command
 * and Response helpers and call initialize, which builds those entries and fills the per-kind
 * component lists; most interface methods then hand each call to component 1 of the matching list.
 * heartbeatEvent and pollEvent send power and state queries through command, incoming bytes gather
 * in the inherited receive buffer and are framed on an AA FF header, and parseResponse hands
 * replies to response. resetData reinitializes the components and re-queries state; updateMDCode
 * keeps a hex MD5 digest of a received code plus an optional password.
 */
package com.evvato.duet.impl.Samsung.MD55C.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponent2;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.ILampComponent2;
import com.evvato.duet.devicesdk.component.ILampComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent3;
import com.evvato.duet.devicesdk.component.ITVComponent2;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent3;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.LampComponentEvent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.TVComponentImpl;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.ExtendedButton;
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
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.CommandProtocol;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;
import com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0.SourceSelectComponent;
import com.evvato.duet.util.Timer;
import com.evvato.duet.impl.Samsung.DM55E.dr1_0_0.ISamsungTV;
import com.evvato.duet.impl.Samsung.DM55E.dr1_0_0.AspectRatioTSE;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The module object is itself the lamp, display, source-select and tuner interface implementation,
 * but it keeps no per-feature state for these: each call looks up the first component of the
 * matching list, so what is read here is what that component currently holds. The lists are empty
 * until initialize runs and again after dispose, when the lookups return null and the delegating
 * methods log an error instead of acting.
 */
public class SamsungTV extends SuperTV implements ISamsungTV, ILampComponent2, IDisplayComponent2, ISourceSelectComponent3, ITunerStationComponent3 {

    // debug levels
    public static final int LOG_DEBUG = 4;
    /**
     * A guarded message is written when getDebugState() is at least its level, so larger numbers
     * are more verbose: at state 3 the LOG_INFO (3), LOG_WARNING and LOG_ERROR messages guarded
     * this way appear while LOG_DEBUG (4) ones do not. Many LOG_ERROR calls in this class have no
     * guard and go straight to log.
     */
    public static final int LOG_INFO = 3;
    public static final int LOG_WARNING = 2;
    public static final int LOG_ERROR = 1;

    // Constants
    public final static String DEVICE_ID = "DEVICE_ID";
    /**
     * Integer bounds 0 and 255; the level entries built in BuildProtocol carry their own range of
     * 0 to 100, passed to the CommandProtocol constructor, and do not read these fields.
     */
    public final Integer LevelMin = new Integer(0);
    public final Integer LevelMax = new Integer(255);

    // variables
    public final Command command;
    /**
     * Both helpers are final and are assigned in each constructor before initialize runs; the
     * order matters because BuildProtocol configures command directly and parseResponse forwards
     * every reply it receives to response.
     */
    public final Response response;

    /**
     * Component lists are filled by initialize with component numbers starting at 1, so list
     * position i holds component i + 1 and the get...Component(index) lookups read get(index - 1).
     * The constructor capacities are starting sizes only: initialize adds two source-select
     * components and one of each other kind, and dispose empties all seven lists.
     */
    public ArrayList DisplayComponents = new ArrayList(1);
    public ArrayList MenuComponents = new ArrayList(0);
    public ArrayList SourceSelectComponents = new ArrayList(2);
    public ArrayList VolumeComponents = new ArrayList(1);
    public ArrayList TunerStationComponents = new ArrayList(1);
    public ArrayList TVComponents = new ArrayList(1);
    public ArrayList LampComponents = new ArrayList(1);

    /**
     * Created only in the three-argument constructor. The listener add/remove and lamp event
     * methods near the end of the class go to this object, which is a separate instance from the
     * lamp component that initialize puts in LampComponents and that the other lamp methods reach
     * through getLampComponent(1).
     */
    private SamsungLampComponentImpl baseLampComponent = null;

    /**
     * Read and written only through isInitializing and setInitializingStatus; no other code in
     * this class changes it.
     */
    private boolean b_initializing = false;
    /**
     * Re-entry guard for resetData: while it is true a nested resetData call returns at once, so
     * component reinitialize code that leads back into resetData does not start a second reset
     * inside the first.
     */
    private boolean resettingData = false;
	
	/**
	 * Hex MD5 digest produced by updateMDCode and returned by getMDCode; resetData empties it, so
	 * after a reset getMDCode returns an empty string until the next code arrives.
	 */
	String MDCode = "";

    /**
     * Two hex characters written after the command byte in every request and at the start of most
     * expected replies; it keeps "01" unless BuildProtocol finds a Device_ID property and replaces
     * it with the result of fnGetDeviceID.
     */
    String DeviceID = "01";

    // command specific protocol definitions
    private ByteBuffer header = new ByteBuffer(
            new byte[]{(byte) 0xaa, (byte) 0xff});

    /**
     * One entry per device operation, assigned in BuildProtocol. Several declared names are not
     * assigned there and stay null, which is why heartbeatEvent, pollEvent and resetData test each
     * entry before issuing its command. Because the entries embed DeviceID in their strings when
     * built, a changed device ID takes effect only after BuildProtocol runs again.
     */
    public CommandProtocol
            cpGetLamp,
            cpSetLamp,
            cpGetPanel,
            cpSetPanel,
            cpGetInput,
            cpSetInput, cpNextInput,
            cpGetAspect,
            cpSetAspect, cpNextAspect,
            cpGetMute,
            cpSetMute,
            cpGetFreeze,
            cpSetFreeze,
            cpGetPictureMute,
            cpSetPictureMute,
            cpGetPIP,
            cpSetPIP, cpSwapPIP,
            cpGetPIPPosition,
            cpSetPIPPosition,
            cpGetPIPInput,
            cpSetPIPInput,
            cpSetMenuSelect, cpSetMenuKey, cpSetNavigation,
            cpGetVolume,
            cpSetVolume, cpIncrementVolume, cpDecrementVolume,
            cpGetBrightness,
            cpSetBrightness, cpSetBrightness_DVI_VGA, cpIncrementBrightness, cpDecrementBrightness,
            cpGetColor,
            cpSetColor, cpIncrementColor, cpDecrementColor,
            cpGetContrast,
            cpSetContrast, cpSetContrast_DVI_VGA, cpIncrementContrast, cpDecrementContrast,
            cpGetSharpness,
            cpSetSharpness, cpSetSharpness_DVI_VGA, cpIncrementSharpness, cpDecrementSharpness,
            cpGetTint,
            cpSetTint, cpIncrementTint, cpDecrementTint,
            cpGetVersion,
            cpAck,
            cpNack,
            cpGetStatus,
            cpGetDisplay_Video,
            cpGetDisplay_DVI_VGA,
			cpGetMD5Code,
            cpGetStation, cpSetStation_AnalogAir, cpSetStation_AnalogCable,
            cpSetStation_DigitalAir, cpSetStation_DigitalCable,
            cpPreviousStation,
            cpIncrementStation,
            cpDecrementStation,
            cpGetBand,
            cpSetBand;

    /**
     * SamsungTV Constructor
     */
    public SamsungTV() {
        // This constructor passes nothing to the base class and does not create baseLampComponent;
        // only the three-argument constructor applies the port defaults and builds that lamp
        // object.
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "SamsungTV() called");
        }

        // command must exist before initialize, since BuildProtocol sets its header, checksum and
        // length offset, and the heartbeatEvent at the end of initialize sends through it.
        command = new Command(this);
        response = new Response(this);

        initialize();
    }

    /**
     * SamsungTV Constructor
     */
    public SamsungTV(
            BundleContext bctxt,
            NetLinxDevice nd,
            Properties props) {
        // The base class receives the bundle context, device and properties first; the port
        // settings below are then applied on top of whatever it set.
        super(bctxt, nd, props);

        // Created before the port setup, so the lamp listener methods have a target as soon as the
        // constructor finishes.
        baseLampComponent = new SamsungLampComponentImpl(this);

        // set default port info
        setFWVersion("0.0.1");

        // 9600 is the only listed rate. A Baud_Rate property is parsed as an integer and a parse
        // failure, e.g. "fast", falls back to 9600; the parsed number goes to setDefaultRate
        // without being checked against the valid list, so "19200" is set as given.
        setValidRates(new String[]{"9600"});
        if (props != null && props.containsKey("Baud_Rate")) {
            try {
                setDefaultRate(Integer.parseInt(props.getProperty("Baud_Rate")));
            } catch (Exception e) {
                setDefaultRate(9600);
            }
        } else {
            setDefaultRate(9600);
        }

        setCommPortString(",N,8,1 485 DISABLE");

        setIPConnectionType(1);
        if (props != null && props.containsKey("IP-Address")) {
            try {
                String _ip_ = props.getProperty("IP-Address");
                int _port_ = ValidateUtil.ATOI(props.getProperty("Port"));

                // If the IP Address is blank, or the port is not a positive number
                //    do not initialize the address. Set 0.0.0.0:1515.
                if (!_ip_.equalsIgnoreCase("") && _port_ > 0) {
                    setDefaultIPAddress(_ip_, _port_);
                } else {
                    setDefaultIPAddress("0.0.0.0", 1515);
                }
            } catch (Exception e) {
                setDefaultIPAddress("0.0.0.0", 1515);
            }
        } else {
            setDefaultIPAddress("0.0.0.0", 1515);
        }
        setDequeOnReply(false);
        setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");

        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, new StringBuffer("SamsungMonitor")
                    .append('(')
                    .append(bctxt)
                    .append(',')
                    .append(nd)
                    .append(',')
                    .append(props)
                    .append(')')
                    .append(" called").toString());
        }

        command = new Command(this);
        response = new Response(this);

        // initialize builds the protocol table, creates the components and ends with a first
        // heartbeatEvent, so a power or panel query can be issued before this constructor returns.
        initialize();
    }

    /**
     * heartbeatEvent.
     *
     * <p>Polls the power state (the panel state when IP controlled) unless the
     * volume is ramping or the lamp is warming up or cooling down.
     */
    public void heartbeatEvent() {
        // Any ramp state other than STOP or INVALID counts as a running volume ramp and skips the
        // heartbeat. INVALID is also what getVolumeRamp returns when no volume component exists,
        // so a missing volume component does not block the heartbeat.
        LevelRamp vr = getVolumeRamp();
        if (vr != LevelRamp.STOP && vr != LevelRamp.INVALID) {
            return;
        }

        // Nothing is sent while the lamp state is WARMING_UP or COOLING_DOWN; getLampPower returns
        // PowerState.INVALID when no lamp component exists, and that value passes this test.
        PowerState ps = getLampPower();
        if (ps == LampPowerStatus.COOLING_DOWN ||
                ps == LampPowerStatus.WARMING_UP) {
            return;
        }
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "heartbeatEvent() called");
        }

        try {
            // Priority is set to 1 around these sends and back to 3 afterwards; pollEvent does the
            // same with 2, so the heartbeat query is issued at a different Priority value from the
            // poll queries and from later commands.
            Priority = 1;
            // Over IP the panel entry (command byte F9) is queried instead of the power entry
            // (command byte 11). Their option tables run opposite ways: cpGetPanel maps reply byte
            // 00 to ON and 01 to OFF, while cpGetLamp maps 00 to OFF and 01 to ON.
            if (isIPControlled()) {
                if (cpGetPanel != null) {
                    command.GET_PANEL();
                }
            } else {
                if (cpGetLamp != null) {
                    command.GET_POWER();
                }
            }
            Priority = 3;
        } catch (Exception e) {
            log(LOG_ERROR, new StringBuffer("Exception in Event: ").append(e.toString()).toString());
            if (getDebugState() >= LOG_INFO) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pollEvent.
     *
     * <p>Queries the picture, audio, tuner and input state while the lamp is on.
     */
    public void pollEvent() {
        // Same ramp test as in heartbeatEvent, with getVolumeRamp called once for each comparison.
        if (getVolumeRamp() != LevelRamp.STOP && getVolumeRamp() != LevelRamp.INVALID) {
            return;
        }

        PowerState ps = getLampPower();
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "pollEvent() called");
        }

        if (ps == LampPowerStatus.COOLING_DOWN ||
                ps == LampPowerStatus.WARMING_UP) {
            return;
        }

        // Over IP the poll waits for a connection; a serial link has no such test and polls
        // whenever the lamp state is ON.
        if (isIPControlled() && !isConnected()) {
            return;
        }

        try {
            // Only the ON state polls; OFF, INVALID and any other state fall through and send
            // nothing, so picture, audio, tuner and input state are queried only while the display
            // is on.
            if (ps.equals(LampPowerStatus.ON)) {
                // If getQueSize(2) reports waiting entries the whole round is skipped and Priority
                // is left unchanged; 2 is the value this method gives Priority for its own
                // queries.
                if (queue.getQueSize(2) > 0) {
                    return;
                }
                // The queries follow a fixed order, station first and input last, up to eleven per
                // round; each is sent only when its protocol entry was built.
                Priority = 2;

                if (cpGetStation != null) {
                    command.GET_STATION();
                }

                if (cpGetBrightness != null) {
                    command.GET_BRIGHTNESS();
                }

                if (cpGetColor != null) {
                    command.GET_COLOR();
                }

                if (cpGetContrast != null) {
                    command.GET_CONTRAST();
                }

                if (cpGetSharpness != null) {
                    command.GET_SHARPNESS();
                }

                if (cpGetTint != null) {
                    command.GET_TINT();
                }

                if (cpGetPIP != null) {
                    command.GET_PIP();
                }

                if (cpGetVolume != null) {
                    command.GET_VOLUME();
                }

                if (cpGetAspect != null) {
                    command.GET_ASPECT();
                }

                if (cpGetMute != null) {
                    command.GET_MUTE();
                }

                if (cpGetInput != null) {
                    command.GET_INPUT();
                }
                Priority = 3;
            }
        } catch (Exception e) {
            log(LOG_ERROR, new StringBuffer("Exception in pollEvent: ").append(e.toString()).toString());
            if (getDebugState() >= LOG_INFO) {
                e.printStackTrace();
            }
        }
    }

    public void refresh() {
        // Diagnostic mode skips only the base-class refresh; the component refresh loops below
        // still run.
        if (!super.isInDiagnosticMode()) {
            super.refresh();
        }

        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "refresh() called");
        }

        // Lists are walked from the last entry down; with one entry per list except the two
        // source-select components, this only means source-select component 2 refreshes before
        // component 1.
        for (int i = DisplayComponents.size() - 1; i >= 0; i--) {
            SamsungDisplayComponentImpl component =
                    (SamsungDisplayComponentImpl) DisplayComponents.get(i);
            component.refresh();
        }

        for (int i = LampComponents.size() - 1; i >= 0; i--) {
            LampComponentImpl component =
                    (LampComponentImpl) LampComponents.get(i);
            component.refresh();
        }

        for (int i = SourceSelectComponents.size() - 1; i >= 0; i--) {
            SourceSelectComponent component =
                    (SourceSelectComponent) SourceSelectComponents.get(i);
            component.refresh();
        }

        for (int i = VolumeComponents.size() - 1; i >= 0; i--) {
            SamsungVolumeComponentImpl component =
                    (SamsungVolumeComponentImpl) VolumeComponents.get(i);
            component.refresh();
        }

        for (int i = TunerStationComponents.size() - 1; i >= 0; i--) {
            SamsungTunerStationComponentImpl component =
                    (SamsungTunerStationComponentImpl) TunerStationComponents.get(i);
            component.refresh();
        }

        for (int i = TVComponents.size() - 1; i >= 0; i--) {
            TVComponentImpl component =
                    (TVComponentImpl) TVComponents.get(i);
            component.refresh();
        }
    }

    public void resetData() {
        // A nested call returns at once; the flag is cleared only at the end of the method.
        if (resettingData) {
            return;
        }

        resettingData = true;
		
		// Cleared first, so no digest from before the reset survives it.
		MDCode = "";

        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "resetData() called");
        }

        // The components in these lists are reinitialized before any query is sent, so the replies
        // to the queries below land on freshly reset components.
        for (int i = DisplayComponents.size() - 1; i >= 0; i--) {
            SamsungDisplayComponentImpl component =
                    (SamsungDisplayComponentImpl) DisplayComponents.get(i);
            component.reinitialize();
        }

        for (int i = LampComponents.size() - 1; i >= 0; i--) {
            LampComponentImpl component =
                    (LampComponentImpl) LampComponents.get(i);
            component.reinitialize();
        }

        for (int i = SourceSelectComponents.size() - 1; i >= 0; i--) {
            SourceSelectComponent component =
                    (SourceSelectComponent) SourceSelectComponents.get(i);
            component.reinitialize();
        }

        for (int i = VolumeComponents.size() - 1; i >= 0; i--) {
            SamsungVolumeComponentImpl component =
                    (SamsungVolumeComponentImpl) VolumeComponents.get(i);
            component.reinitialize();
        }

        for (int i = TunerStationComponents.size() - 1; i >= 0; i--) {
            SamsungTunerStationComponentImpl component =
                    (SamsungTunerStationComponentImpl) TunerStationComponents.get(i);
            component.reinitialize();
        }

        for (int i = TVComponents.size() - 1; i >= 0; i--) {
            TVComponentImpl component =
                    (TVComponentImpl) TVComponents.get(i);
            component.reinitialize();
        }

        // Queries go out only when the device is online and isDataInitialized reports false;
        // otherwise the reset only clears components. Unlike pollEvent, this set asks for power
        // first, does not depend on the lamp being ON and does not ask for the station.
        if (isDeviceOnLine() && !isDataInitialized()) {

            if (cpGetLamp != null) {
                command.GET_POWER();
            }

            if (cpGetInput != null) {
                command.GET_INPUT();
            }

            if (cpGetAspect != null) {
                command.GET_ASPECT();
            }

            if (cpGetBrightness != null) {
                command.GET_BRIGHTNESS();
            }

            if (cpGetColor != null) {
                command.GET_COLOR();
            }

            if (cpGetContrast != null) {
                command.GET_CONTRAST();
            }

            if (cpGetSharpness != null) {
                command.GET_SHARPNESS();
            }

            if (cpGetTint != null) {
                command.GET_TINT();
            }

            if (cpGetMute != null) {
                command.GET_MUTE();
            }

            if (cpGetPIP != null) {
                command.GET_PIP();
            }

            // isPIPOn reads display component 1 right after its reinitialize above, so the PIP
            // input query goes out only if that component still reports PIP as on; cpGetPIPInput
            // is built in BuildProtocol, so the null test alone does not stop it.
            if (isPIPOn() && cpGetPIPInput != null) {
                command.GET_PIP_INPUT();
            }

            if (cpGetVolume != null) {
                command.GET_VOLUME();
            }
        }

        resettingData = false;
    }

    /**
     * Builds the command and feedback protocol table for the configured
     * device ID.
     */
    protected void BuildProtocol() {
        //Device ID...
        if (getProperty("Device_ID") != null) {
            // Only the Device_ID property is tested here; fnGetDeviceID turns it into the two hex
            // characters kept in DeviceID and returns "01" for missing or rejected values.
            DeviceID = 	fnGetDeviceID();
        }
		// Logged at LOG_DEBUG without a debug-state check, so the log call runs on every build.
		log(LOG_DEBUG ,"DeviceID set to " + DeviceID);

        // create protocol objects
        command.setHeader(new byte[]{(byte) 0xaa});
        // Outgoing frames start with the single byte AA and carry a checksum, while incoming data
        // is framed on the two-byte AA FF header kept in the header field; getChecksum further
        // down computes a checksum as a wrapping byte sum.
        command.setChecksum(true);
        command.setResponseLengthOffset(3);

        // Most entries below follow this pattern, traced with DeviceID "01": the request is "11" +
        // "01" + "00" = "110100" and the expected reply begins with "01" + "0341" + "11" =
        // "01034111", ending in the command byte. Query entries end their request in 00 and put
        // the reply prefix in the third argument; set entries end in 01, pass null third and put
        // the prefix fourth.
        cpGetLamp = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("11").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("034111").toString(),
                null);
        // Option tables pair a data byte with a value, so a reply byte 01 here reads as
        // LampPowerStatus.ON.
        cpGetLamp.addOption(ByteBuffer.toBytes("00"), LampPowerStatus.OFF);
        cpGetLamp.addOption(ByteBuffer.toBytes("01"), LampPowerStatus.ON);
        // setUniqueResponse(false) is applied to the lamp, panel, input, aspect, PIP, PIP input
        // and station queries and to cpSetPIP; the mute and level queries keep whatever the
        // constructor sets.
        cpGetLamp.setUniqueResponse(false);

        cpSetLamp = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("11").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034111").toString(),
                null);
        cpSetLamp.addOption(ByteBuffer.toBytes("00"), PowerState.OFF);
        cpSetLamp.addOption(ByteBuffer.toBytes("01"), PowerState.ON);

        // The panel entry uses command byte F9 and a reversed mapping: reply 00 reads as ON and 01
        // as OFF, so a panel reply of 01 reports the display as off although the same byte reads
        // as on for cpGetLamp.
        cpGetPanel = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("F9").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("0341F9").toString(),
                null);
        cpGetPanel.addOption(ByteBuffer.toBytes("01"), LampPowerStatus.OFF);
        cpGetPanel.addOption(ByteBuffer.toBytes("00"), LampPowerStatus.ON);
        cpGetPanel.setUniqueResponse(false);

        // Setting follows the same reversal: PowerState.ON is paired with 00 and OFF with 01.
        cpSetPanel = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("F9").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("0341F9").toString(),
                null);
        cpSetPanel.addOption(ByteBuffer.toBytes("01"), PowerState.OFF);
        cpSetPanel.addOption(ByteBuffer.toBytes("00"), PowerState.ON);

        // Reading allows several codes per value: 18 and 1F both read as DVI 1, 21 and 22 as HDMI
        // 1, and 30 and 40 as TV 1, so feedback folds them together and the code the device sent
        // is not kept.
        cpGetInput = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("14").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("034114").toString(),
                null);
        cpGetInput.addOption(ByteBuffer.toBytes("14"), new Pair(SignalType.VGA, 1));
        cpGetInput.addOption(ByteBuffer.toBytes("18"), new Pair(SignalType.DVI, 1));
        cpGetInput.addOption(ByteBuffer.toBytes("1F"), new Pair(SignalType.DVI, 1));
        cpGetInput.addOption(ByteBuffer.toBytes("0C"), new Pair(SignalType.COMPOSITE, 1));
        cpGetInput.addOption(ByteBuffer.toBytes("08"), new Pair(SignalType.COMPONENT, 1));
        // MAGIC_INFO is told apart only by the input number in the Pair: 20 reads as MAGIC_INFO 1
        // and 60 as MAGIC_INFO 2.
        cpGetInput.addOption(ByteBuffer.toBytes("20"), new Pair(SignalTypeTSE.MAGIC_INFO, 1));
        cpGetInput.addOption(ByteBuffer.toBytes("60"), new Pair(SignalTypeTSE.MAGIC_INFO, 2));
        cpGetInput.addOption(ByteBuffer.toBytes("30"), new Pair(NamedInput.TV, 1));
        cpGetInput.addOption(ByteBuffer.toBytes("40"), new Pair(NamedInput.TV, 1));
        cpGetInput.addOption(ByteBuffer.toBytes("21"), new Pair(SignalType.HDMI, 1));
        cpGetInput.addOption(ByteBuffer.toBytes("22"), new Pair(SignalType.HDMI, 1));
        cpGetInput.setUniqueResponse(false);

        // The set table keeps one code per value, so DVI 1 pairs with 18, HDMI 1 with 21 and TV 1
        // with 40; codes 1F, 22 and 30 appear only in the read table.
        cpSetInput = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("14").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034114").toString(),
                null);
        cpSetInput.addOption(ByteBuffer.toBytes("14"), new Pair(SignalType.VGA, 1));
        cpSetInput.addOption(ByteBuffer.toBytes("18"), new Pair(SignalType.DVI, 1));
        cpSetInput.addOption(ByteBuffer.toBytes("0C"), new Pair(SignalType.COMPOSITE, 1));
        cpSetInput.addOption(ByteBuffer.toBytes("08"), new Pair(SignalType.COMPONENT, 1));
        cpSetInput.addOption(ByteBuffer.toBytes("20"), new Pair(SignalTypeTSE.MAGIC_INFO, 1));
        cpSetInput.addOption(ByteBuffer.toBytes("60"), new Pair(SignalTypeTSE.MAGIC_INFO, 2));
        cpSetInput.addOption(ByteBuffer.toBytes("40"), new Pair(NamedInput.TV, 1));
        cpSetInput.addOption(ByteBuffer.toBytes("21"), new Pair(SignalType.HDMI, 1));

        // Four aspect values, each with one code, identical for reading and setting: 01, 04, 31
        // and 0B.
        cpGetAspect = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("18").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("034118").toString(),
                null);
        cpGetAspect.addOption(ByteBuffer.toBytes("01"), AspectRatioTSE.ASPECT16_9);
        cpGetAspect.addOption(ByteBuffer.toBytes("04"), AspectRatioTSE.ZOOM);
        cpGetAspect.addOption(ByteBuffer.toBytes("31"), AspectRatioTSE.WIDE_ZOOM);
        cpGetAspect.addOption(ByteBuffer.toBytes("0B"), AspectRatioTSE.ASPECT4_3);
        cpGetAspect.setUniqueResponse(false);

        // No reply prefix is given in either slot, unlike the other set entries in this method.
        cpSetAspect = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("18").append(DeviceID).append("01").toString(),
                null,
                null,
                null);
        cpSetAspect.addOption(ByteBuffer.toBytes("01"), AspectRatioTSE.ASPECT16_9);
        cpSetAspect.addOption(ByteBuffer.toBytes("04"), AspectRatioTSE.ZOOM);
        cpSetAspect.addOption(ByteBuffer.toBytes("31"), AspectRatioTSE.WIDE_ZOOM);
        cpSetAspect.addOption(ByteBuffer.toBytes("0B"), AspectRatioTSE.ASPECT4_3);

        // Mute uses command byte 13 with Boolean options, 00 for false and 01 for true, and the
        // set and query entries carry the same table.
        cpSetMute = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("13").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034113").toString(),
                null);
        cpSetMute.addOption(ByteBuffer.toBytes("00"), Boolean.FALSE);
        cpSetMute.addOption(ByteBuffer.toBytes("01"), Boolean.TRUE);

        cpGetMute = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("13").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("034113").toString(),
                null);
        cpGetMute.addOption(ByteBuffer.toBytes("00"), Boolean.FALSE);
        cpGetMute.addOption(ByteBuffer.toBytes("01"), Boolean.TRUE);

        // PIP state is paired with Integer 0 and 1 rather than Boolean values, in both the query
        // and the set entry.
        cpGetPIP = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("3C").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("03413C").toString(),
                null);
        cpGetPIP.addOption(ByteBuffer.toBytes("00"), new Integer(0));
        cpGetPIP.addOption(ByteBuffer.toBytes("01"), new Integer(1));
        cpGetPIP.setUniqueResponse(false);

        cpSetPIP = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("3C").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("03413C").toString(),
                null);
        cpSetPIP.addOption(ByteBuffer.toBytes("00"), new Integer(0));
        cpSetPIP.addOption(ByteBuffer.toBytes("01"), new Integer(1));
        cpSetPIP.setUniqueResponse(false);

        // Positions are numbered from 0 in the table but coded from 01, one above the number:
        // position 0 pairs with 01 and position 2 with 03. No query entry is built for the PIP
        // position.
        cpSetPIPPosition = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("43").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034143").toString(),
                null);
        cpSetPIPPosition.addOption(ByteBuffer.toBytes("01"), new Integer(0));
        cpSetPIPPosition.addOption(ByteBuffer.toBytes("02"), new Integer(1));
        cpSetPIPPosition.addOption(ByteBuffer.toBytes("03"), new Integer(2));
        cpSetPIPPosition.addOption(ByteBuffer.toBytes("04"), new Integer(3));

        // Same read table as the main input except that the MAGIC_INFO codes and code 30 are
        // absent.
        cpGetPIPInput = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("40").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("034140").toString(),
                null);
        cpGetPIPInput.addOption(ByteBuffer.toBytes("14"), new Pair(SignalType.VGA, 1));
        cpGetPIPInput.addOption(ByteBuffer.toBytes("18"), new Pair(SignalType.DVI, 1));
        cpGetPIPInput.addOption(ByteBuffer.toBytes("1F"), new Pair(SignalType.DVI, 1));
        cpGetPIPInput.addOption(ByteBuffer.toBytes("0C"), new Pair(SignalType.COMPOSITE, 1));
        cpGetPIPInput.addOption(ByteBuffer.toBytes("08"), new Pair(SignalType.COMPONENT, 1));
        cpGetPIPInput.addOption(ByteBuffer.toBytes("40"), new Pair(NamedInput.TV, 1));
        cpGetPIPInput.addOption(ByteBuffer.toBytes("21"), new Pair(SignalType.HDMI, 1));
        cpGetPIPInput.addOption(ByteBuffer.toBytes("22"), new Pair(SignalType.HDMI, 1));
        cpGetPIPInput.setUniqueResponse(false);

        // One code per value, matching the main input set table except that MAGIC_INFO is absent.
        cpSetPIPInput = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("40").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034140").toString(),
                null);
        cpSetPIPInput.addOption(ByteBuffer.toBytes("14"), new Pair(SignalType.VGA, 1));
        cpSetPIPInput.addOption(ByteBuffer.toBytes("18"), new Pair(SignalType.DVI, 1));
        cpSetPIPInput.addOption(ByteBuffer.toBytes("0C"), new Pair(SignalType.COMPOSITE, 1));
        cpSetPIPInput.addOption(ByteBuffer.toBytes("40"), new Pair(NamedInput.TV, 1));
        cpSetPIPInput.addOption(ByteBuffer.toBytes("08"), new Pair(SignalType.COMPONENT, 1));
        cpSetPIPInput.addOption(ByteBuffer.toBytes("21"), new Pair(SignalType.HDMI, 1));

        // Volume has no option table; the 0 and 100 arguments give the range carried with the
        // entry.
        cpGetVolume = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("12").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("034112").toString(),
                null,
                0, 100);

        cpSetVolume = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("12").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034112").toString(),
                null,
                0, 100);

        // The station step entries have no reply prefix; increment and decrement differ only in
        // the last request byte, 00 and 01, after a 01 byte.
        cpIncrementStation = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("61").append(DeviceID).append("0100").toString(),
                null);

        cpDecrementStation = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("61").append(DeviceID).append("0101").toString(),
                null);

        // The station reply prefix has 0A after the ID where the other queries have 03, so it is
        // matched on a different prefix from the rest.
        cpGetStation = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("17").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("0A4117").toString(),
                null);
        cpGetStation.setUniqueResponse(false);

        // The four set-station entries share command byte 17 and the request start ID + "0A01";
        // they differ in the final two bytes, 0000, 0001, 0100 and 0101, one per combination in
        // the field names, and all expect a reply starting with ID + "0C4117".
        cpSetStation_AnalogAir = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("17").append(DeviceID).append("0A010000").toString(),
                null,
                new StringBuffer().append(DeviceID).append("0C4117").toString(),
                null);

        cpSetStation_AnalogCable = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("17").append(DeviceID).append("0A010001").toString(),
                null,
                new StringBuffer().append(DeviceID).append("0C4117").toString(),
                null);

        cpSetStation_DigitalAir = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("17").append(DeviceID).append("0A010100").toString(),
                null,
                new StringBuffer().append(DeviceID).append("0C4117").toString(),
                null);

        cpSetStation_DigitalCable = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("17").append(DeviceID).append("0A010101").toString(),
                null,
                new StringBuffer().append(DeviceID).append("0C4117").toString(),
                null);

        // Menu keys are the TV's virtual remote (0xB0, one key code); select is its ENTER key.
        // Keys of the router's menu channels that the remote has no code for send nothing.
        cpSetMenuKey = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("B0").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("0341B0").toString(),
                null);
        // The loop pairs the i-th code with the Button found i places after DIGIT_0 in
        // Button.VALUES, e.g. code 11 with DIGIT_0 itself and code 04 with the entry after it, so
        // this table depends on Button.VALUES keeping that order.
        String[] keys = {"11", "04", "05", "06", "08", "09", "0A", "0C", "0D", "0E"};
        for (int i = 0; i < keys.length; i++) {
            cpSetMenuKey.addOption(ByteBuffer.toBytes(keys[i]), Button.VALUES.get(Button.VALUES.indexOf(Button.DIGIT_0) + i));
        }
        // MENU comes from ExtendedButton while ENTER, EXIT and RETURN come from Button; the ENTER
        // code 68 is the same byte that cpSetMenuSelect carries in its request.
        cpSetMenuKey.addOption(ByteBuffer.toBytes("1A"), ExtendedButton.MENU);
        cpSetMenuKey.addOption(ByteBuffer.toBytes("68"), Button.ENTER);
        cpSetMenuKey.addOption(ByteBuffer.toBytes("2D"), Button.EXIT);
        cpSetMenuKey.addOption(ByteBuffer.toBytes("58"), Button.RETURN);

        // Navigation shares command byte B0 and the reply prefix with the menu keys but has its
        // own table, so Navigation values and Button values are paired with codes separately.
        cpSetNavigation = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("B0").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("0341B0").toString(),
                null);
        cpSetNavigation.addOption(ByteBuffer.toBytes("60"), Navigation.UP);
        cpSetNavigation.addOption(ByteBuffer.toBytes("61"), Navigation.DOWN);
        cpSetNavigation.addOption(ByteBuffer.toBytes("62"), Navigation.RIGHT);
        cpSetNavigation.addOption(ByteBuffer.toBytes("65"), Navigation.LEFT);

        // The request is fully fixed, key byte included, so no option table is added.
        cpSetMenuSelect = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("B0").append(DeviceID).append("0168").toString(),
                null);

        // Brightness, like the colour, contrast, sharpness and tint pairs below, is a level entry
        // with range 0 to 100 and no option table; query and set share the reply prefix ID +
        // "0341" + command byte.
        cpGetBrightness = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("25").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("034125").toString(),
                null,
                0, 100);

        cpSetBrightness = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("25").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034125").toString(),
                null,
                0, 100);

        // Brightness and contrast of the PC (VGA/DVI) picture have their own commands, 0x38 and
        // 0x37; their replies carry the level as the video picture ones do.
        cpSetBrightness_DVI_VGA = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("38").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034138").toString(),
                null,
                0, 100);

        cpSetContrast_DVI_VGA = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("37").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034137").toString(),
                null,
                0, 100);

        // Colour, contrast, sharpness and tint repeat the brightness layout with command bytes 27,
        // 24, 26 and 28.
        cpGetColor = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("27").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("034127").toString(),
                null,
                0, 100);

        cpSetColor = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("27").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034127").toString(),
                null,
                0, 100);

        cpGetContrast = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("24").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("034124").toString(),
                null,
                0, 100);

        cpSetContrast = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("24").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034124").toString(),
                null,
                0, 100);

        cpGetSharpness = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("26").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("034126").toString(),
                null,
                0, 100);

        cpSetSharpness = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("26").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034126").toString(),
                null,
                0, 100);

        cpGetTint = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("28").append(DeviceID).append("00").toString(),
                new StringBuffer().append(DeviceID).append("034128").toString(),
                null,
                0, 100);

        cpSetTint = new CommandProtocol(
                (short) 0,
                new StringBuffer().append("28").append(DeviceID).append("01").toString(),
                null,
                new StringBuffer().append(DeviceID).append("034128").toString(),
                null,
                0, 100);
    }

    /**
     * initialize.
     */
    public void initialize() {
        // build command table
        BuildProtocol();

        // BuildProtocol runs before super.initialize, so the table exists during base-class
        // initialization; the components are created only afterwards.
        super.initialize();

        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "initialize() called");
        }

        log(LOG_INFO, "Initializing DisplayComponents...");
        // Components are numbered from 1; a second call to initialize would append a further set,
        // since only dispose clears the lists.
        for (int x = 0; x < 1; x++) {
            DisplayComponents.add(new SamsungDisplayComponentImpl(this, x + 1));
        }

        log(LOG_INFO, "Initializing LampComponents...");
        for (int x = 0; x < 1; x++) {
            LampComponents.add(new SamsungLampComponentImpl(this, x + 1));
        }

        log(LOG_INFO, "Initializing SourceSelectComponents...");
        // Two source-select components are created, numbered 1 and 2; the delegating methods
        // further down use only number 1.
        for (int x = 0; x < 2; x++) {
            SourceSelectComponents.add(new SamsungSourceSelectComponentImpl(this, x + 1));
        }

        log(LOG_INFO, "Initializing MenuComponents...");
        for (int x = 0; x < 1; x++) {
            MenuComponents.add(new SamsungMenuComponentImpl(this, x + 1));
        }

        log(LOG_INFO, "Initializing VolumeComponents...");
        for (int x = 0; x < 1; x++) {
            VolumeComponents.add(new SamsungVolumeComponentImpl(this, x + 1));
        }

        log(LOG_INFO, "Initializing TunerStationComponents...");
        for (int x = 0; x < 1; x++) {
            TunerStationComponents.add(new SamsungTunerStationComponentImpl(this, x + 1));
        }

        log(LOG_INFO, "Initializing TVComponents...");
        for (int x = 0; x < 1; x++) {
            TVComponents.add(new SamsungTVComponentImpl(this, x + 1));
        }

        // The first heartbeat runs after every component exists, since it reads the volume and
        // lamp components.
        heartbeatEvent();
    }

    /**
     * dispose.
     */
    public void dispose() {
        // The base class is disposed first; the components are then disposed and each list
        // cleared, after which the lookups return null and the delegating methods only log errors.
        super.dispose();

        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "dispose() called");
        }

        for (int i = DisplayComponents.size() - 1; i >= 0; i--) {
            SamsungDisplayComponentImpl component =
                    (SamsungDisplayComponentImpl) DisplayComponents.get(i);
            component.dispose();
        }

        // Each list is cleared right after its components are disposed, so a repeated dispose
        // finds empty lists and disposes nothing twice.
        DisplayComponents.clear();

        for (int i = LampComponents.size() - 1; i >= 0; i--) {
            LampComponentImpl component =
                    (LampComponentImpl) LampComponents.get(i);
            component.dispose();
        }

        LampComponents.clear();

        for (int i = SourceSelectComponents.size() - 1; i >= 0; i--) {
            SourceSelectComponent component =
                    (SourceSelectComponent) SourceSelectComponents.get(i);
            component.dispose();
        }

        SourceSelectComponents.clear();

        for (int i = MenuComponents.size() - 1; i >= 0; i--) {
            MenuComponentImpl component =
                    (MenuComponentImpl) MenuComponents.get(i);
            component.dispose();
        }

        MenuComponents.clear();

        for (int i = VolumeComponents.size() - 1; i >= 0; i--) {
            SamsungVolumeComponentImpl component =
                    (SamsungVolumeComponentImpl) VolumeComponents.get(i);
            component.dispose();
        }

        VolumeComponents.clear();

        for (int i = TunerStationComponents.size() - 1; i >= 0; i--) {
            SamsungTunerStationComponentImpl component =
                    (SamsungTunerStationComponentImpl) TunerStationComponents.get(i);
            component.dispose();
        }

        TunerStationComponents.clear();

        for (int i = TVComponents.size() - 1; i >= 0; i--) {
            TVComponentImpl component =
                    (TVComponentImpl) TVComponents.get(i);
            component.dispose();
        }

        TVComponents.clear();
    }

    public void handleIncomingData(final int bytesReceived, final byte[] data) {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, new StringBuffer().append("handleIncomingData").append('(').
                    append(bytesReceived).append(',').append(data).append(')').
                    append(" called").toString());
        }
        try {
            // Null or empty data and a zero count are ignored without any log entry.
            if (data != null && data.length > 0 && bytesReceived > 0) {
                if (getDebugState() >= LOG_WARNING) {
                    log(LOG_WARNING, new StringBuffer().append("receiving from device <-- ").
                            append(ByteBuffer.logHex(data, bytesReceived)).toString());
                }

                // Only the first bytesReceived bytes are used, so a 64-byte array with
                // bytesReceived 9 adds 9 bytes to the receive text.
                ByteBuffer responseBuffer = new ByteBuffer(data, 0, bytesReceived);
                sbRxMsg.append(responseBuffer.toString());

                // parseHeaderOnly is handed the AA FF header; replies are framed on that two-byte
                // start while outgoing commands begin with AA alone.
                parseHeaderOnly(header);
            }
        } catch (Exception e) {
            log(LOG_ERROR, new StringBuffer().append("Exception in handleIncomingData: ").
                    append(e.getLocalizedMessage()).toString());
            // Stack traces print only at LOG_DEBUG; the error message itself is logged at every
            // level.
            if (getDebugState() >= LOG_DEBUG)
                e.printStackTrace();
        }
    }

    public String getDeviceID() {
        // Reads the DEVICE_ID property and falls back to the DeviceID field when it is null or
        // empty; BuildProtocol and fnGetDeviceID read the key Device_ID instead.
        String value = getProperty(DEVICE_ID);
        if ((value == null || value == "" || value.length() < 1) && (DeviceID != null && DeviceID.length() > 0)) {
            value = DeviceID;
        }
        return value;
    }

    /**
     * parseResponse.
     *
     * @param responseBuffer ByteBuffer
     */
    public void parseResponse(ByteBuffer responseBuffer) {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, new StringBuffer().append("parseResponse").append('(').
                    append(responseBuffer).append(')').append(" called").toString());
        }
        // The Response object holds the reply parsing; this method only logs and forwards.
        response.parseResponse(responseBuffer);
    }

    /**
     * handleCommandEvent
     * <p>
     * Handles the module specific ASPECT, INPUT, BAND and TUNERBANDSELECT
     * commands when they do not come from device feedback.
     *
     * @param index    int
     * @param cmd      String
     * @param params   String[]
     * @param feedback boolean
     * @return boolean
     */
    public boolean handleCommandEvent(int index, String cmd,
                                      String[] params, boolean feedback) {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, new StringBuffer().append("handleCommandEvent").append('(').
                    append(index).append(',').append(cmd).append(',').
                    append(params).append(',').append(feedback).append(')').
                    append(" called").toString());
        }
        try {
            // Every branch requires feedback to be false, so device feedback is left to other
            // code. ASPECT needs exactly one parameter, parsed against AspectRatioTSE.VALUES; an
            // unknown text gives null and returns false at once.
            if (cmd.equalsIgnoreCase("ASPECT") && !feedback && params != null && params.length == 1) {
                AspectRatio aspectRatio = (AspectRatioTSE) AspectRatioTSE.fromString(params[0], AspectRatioTSE.VALUES);
                if (aspectRatio == null) {
                    return false;
                }
                SamsungDisplayComponentImpl component =
                        (SamsungDisplayComponentImpl) getDisplayComponent(index);
                if (component != null) {
                    // The command index picks the display component, so index 2 or above finds
                    // none and falls through to the later tests, ending in false.
                    component.setAspectRatio(aspectRatio);
                    return true;
                }
            }

            // INPUT needs exactly two parameters, a type parsed against SignalTypeTSE.VALUES and
            // an input number; index 2 here reaches the second source-select component.
            if (cmd.equalsIgnoreCase("INPUT") && !feedback && params != null && params.length == 2) {
                InputSourceSelect select = (SignalTypeTSE) SignalTypeTSE.fromString(params[0], SignalTypeTSE.VALUES);
                if (select == null) {
                    return false;
                }
                // A non-numeric number such as "x" throws NumberFormatException, which the outer
                // catch logs before the method returns false.
                Integer itemNo = new Integer(params[1]);
                SourceSelectComponent component =
                        (SourceSelectComponent) getSourceSelectComponent(index);
                if (component != null) {
                    component.setInputSource(select, itemNo.intValue());
                    return true;
                }
            }

            // BAND does not check the parameter count, so an empty array throws on params[0] and
            // reaches the outer catch, ending in false.
            if (cmd.equalsIgnoreCase("BAND") && !feedback && params != null) {
                TunerBand band = (SamsungTunerBandTSE) SamsungTunerBandTSE.fromString(params[0], SamsungTunerBandTSE.VALUES);
                if (band == null) {
                    return false;
                }
                SamsungTunerStationComponentImpl component =
                        (SamsungTunerStationComponentImpl) getTunerStationComponent(index);
                if (component != null) {
                    component.setBand(band);
                    return true;
                }
            }

            // TUNERBANDSELECT parses its single parameter as an int; a parse failure is logged at
            // LOG_INFO by the inner catch and returns false.
            if (cmd.equalsIgnoreCase("TUNERBANDSELECT") && !feedback && params != null && params.length == 1) {
                try {
                    int tunerSelect = Integer.parseInt(params[0]);
                    SamsungTunerStationComponentImpl component =
                            (SamsungTunerStationComponentImpl) getTunerStationComponent(index);
                    if (component != null) {
                        component.setTunerBandSelect(tunerSelect);
                        return true;
                    }
                } catch (Exception e) {
                    log(LOG_INFO, "Invalid paramter for TUNERBANDSELECT command: [" + params[0] + "]");
                    return false;
                }
            }
        } catch (Exception e) {
            log(LOG_ERROR, new StringBuffer().append("Exception in handleCommandEvent: ").
                    append(e.getLocalizedMessage()).toString());
            if (getDebugState() >= LOG_DEBUG)
                e.printStackTrace();
        }

        // Reached when no branch matched or when the matching component was missing.
        return false;
    }

    public IDisplayComponent getDisplayComponent(int index) {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, new StringBuffer().append("getDisplayComponent").append('(').
                    append(index).append(')').append(" called").toString());
        }
        // Component numbers start at 1: index 1 gives get(0), while 0, negative numbers and
        // anything above the list size give null. The other lookups below use the same check.
        if (index > 0 && index <= DisplayComponents.size()) {
            return (SamsungDisplayComponentImpl) DisplayComponents.get(index - 1);
        }
        return null;
    }

    public int getDisplayComponentCount() {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "getDisplayComponentCount() called");
        }
        return DisplayComponents.size();
    }

    public IMenuComponent getMenuComponent(int index) {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, new StringBuffer().append("getMenuComponent").append('(').
                    append(index).append(')').append(" called").toString());
        }
        if (index > 0 && index <= MenuComponents.size()) {
            return (MenuComponentImpl) MenuComponents.get(index - 1);
        }
        return null;
    }

    public int getMenuComponentCount() {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "getMenuComponentCount() called");
        }
        return MenuComponents.size();
    }

    public ILampComponent getLampComponent(int index) {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, new StringBuffer().append("getLampComponent").append('(').
                    append(index).append(')').append(" called").toString());
        }
        if (index > 0 && index <= LampComponents.size()) {
            return (LampComponentImpl) LampComponents.get(index - 1);
        }
        return null;
    }

    public int getLampComponentCount() {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "getLampComponentCount() called");
        }
        return LampComponents.size();
    }

    public ISourceSelectComponent getSourceSelectComponent(int index) {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, new StringBuffer().append("getSourceSelectComponent").append('(').
                    append(index).append(')').append(" called").toString());
        }
        if (index > 0 && index <= SourceSelectComponents.size()) {
            return (SourceSelectComponent) SourceSelectComponents.get(index - 1);
        }
        return null;
    }

    public int getSourceSelectComponentCount() {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "getSourceSelectComponentCount() called");
        }
        return SourceSelectComponents.size();
    }

    public IVolumeComponent getVolumeComponent(int index) {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, new StringBuffer().append("getVolumeComponent").append('(').
                    append(index).append(')').append(" called").toString());
        }
        if (index > 0 && index <= VolumeComponents.size()) {
            return (SamsungVolumeComponentImpl) VolumeComponents.get(index - 1);
        }
        return null;
    }

    public int getVolumeComponentCount() {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "getVolumeComponentCount() called");
        }
        return VolumeComponents.size();
    }

    /**
     * Unlike the other lookups, this one logs nothing.
     */
    public ITVComponent2 getTVComponent(int index) {
        if (index > 0 && index <= TVComponents.size()) {
            return (TVComponentImpl) TVComponents.get(index - 1);
        }
        return null;
    }

    /**
     * Counts the TV list, despite the monitor in its name.
     */
    public int getMonitorComponentCount() {
        return TVComponents.size();
    }

///////////////////////////////

    /*********************  SUPERMONITOR IMPLEMENTATION  ***********************/
    ////////////////////////////////////////////////////////////////////////
    //
    // The methods below route each call to the first component of the
    // matching kind.
    //

    public void adjustBrightness(int offset) {

        // Each delegating method here follows this shape: look up component 1, log an error and do
        // nothing if it is absent, otherwise forward the call with its arguments unchanged.
        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.adjustBrightness(offset);
        }
    }

    public void adjustColor(int offset) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.adjustColor(offset);
        }
    }

    public void adjustContrast(int offset) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.adjustContrast(offset);
        }
    }

    public void adjustSharpness(int offset) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.adjustSharpness(offset);
        }
    }

    public void adjustTint(int offset) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.adjustTint(offset);
        }
    }

    public void cycleAspectRatio() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.cycleAspectRatio();
        }
    }

    public void cycleFreeze() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.cycleFreeze();
        }
    }

    public void cyclePictureMute() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.cyclePictureMute();
        }
    }

    public void cyclePIP() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.cyclePIP();
        }
    }

    public void cyclePIPPosition() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.cyclePIPPosition();
        }
    }

    public AspectRatio getAspectRatio() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            // When the component is absent the getters return fixed values: INVALID for the
            // enum-like types, Integer.MIN_VALUE for numbers, an empty string for text, false for
            // flags and null for arrays and lists.
            return AspectRatio.INVALID;
        }
        return component.getAspectRatio();
    }

    public int getAspectRatioCount() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getAspectRatioCount();
    }

    public String getAspectRatioDisplayText(AspectRatio aspectRatio) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return "";
        }
        return component.getAspectRatioDisplayText(aspectRatio);
    }

    public String[] getAspectRatioProperties() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return null;
        }
        return component.getAspectRatioProperties();
    }

    public String getAspectRatioProperty(int index) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return "";
        }
        return component.getAspectRatioProperty(index);
    }

    public int getAspectRatioSelect() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getAspectRatioSelect();
    }

    public List getAspectRatioValues() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return null;
        }
        return component.getAspectRatioValues();
    }

    public int getBrightness() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getBrightness();
    }

    public int getColor() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getColor();
    }

    public int getContrast() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getContrast();
    }

    public int getDisplayComponentIndex() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getDisplayComponentIndex();
    }

    public int getSharpness() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getSharpness();
    }

    public int getTint() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getTint();
    }

    public boolean isFreezeOn() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return false;
        }
        return component.isFreezeOn();
    }

    public boolean isPictureMuteOn() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return false;
        }
        return component.isPictureMuteOn();
    }

    public boolean isPIPOn() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
            return false;
        }
        return component.isPIPOn();
    }

    public void setAspectRatio(AspectRatio aspectRatio) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.setAspectRatio(aspectRatio);
        }
    }

    public void setAspectRatioList(List AspectRatioList) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.setAspectRatioList(AspectRatioList);
        }
    }

    public void setAspectRatioSelect(int index) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.setAspectRatioSelect(index);
        }
    }

    public void setBrightness(int level) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.setBrightness(level);
        }
    }

    public void setColor(int level) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.setColor(level);
        }
    }

    public void setContrast(int level) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.setContrast(level);
        }
    }

    public void setFreezeOn(boolean state) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.setFreezeOn(state);
        }
    }

    public void setPictureMuteOn(boolean state) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.setPictureMuteOn(state);
        }
    }

    public void setPIPOn(boolean state) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.setPIPOn(state);
        }
    }

    public void setSharpness(int level) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.setSharpness(level);
        }
    }

    public void setTint(int level) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.setTint(level);
        }
    }

    public void swapPIP() {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.swapPIP();
        }
    }

    public void updateAspectRatio(AspectRatio ar) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.updateAspectRatio(ar);
        }
    }

    public void updateBrightness(int value) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.updateBrightness(value);
        }
    }

    public void updateColor(int value) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.updateColor(value);
        }
    }

    public void updateContrast(int value) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.updateContrast(value);
        }
    }

    public void updateFreeze(boolean state) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.updateFreeze(state);
        }
    }

    public void updatePictureMute(boolean state) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.updatePictureMute(state);
        }
    }

    public void updatePIPOn(boolean state) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            // Forwards to the component's updatePIP; updateLampPower likewise forwards to a
            // differently named method, updatePowerState.
            component.updatePIP(state);
        }
    }

    public void updateSharpness(int value) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.updateSharpness(value);
        }
    }

    public void updateTint(int value) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.updateTint(value);
        }
    }

    public void addInputProperty(int groupNumber, String deviceLabel, String groupName, SignalType signalType, InputSourceSelect sourceType, int inputNumber) {

        // The source-select methods use component 1 only; component 2 is reached through
        // getSourceSelectComponent(2) or an INPUT command with index 2.
        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.addInputProperty(
                    groupNumber, deviceLabel, groupName, signalType, sourceType, inputNumber);
        }
    }

    public void addInputSourceSelectInfo(InputSourceSelect sourceSelect, int inputNumber, String displayText) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.addInputSourceSelectInfo(sourceSelect, inputNumber, displayText);
        }
    }

    public void addInputSourceSelectInfo(InputSourceSelectInfo issi, String displayText) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.addInputSourceSelectInfo(issi, displayText);
        }
    }

    public void cycleInputSelect() {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.cycleInputSelect();
        }
    }

    public void cycleInputSource() {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.cycleInputSource();
        }
    }

    public int getInputCount() {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getInputCount();
    }

    public int getInputGroupSelect() {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getInputGroupSelect();
    }

    public String[] getInputProperties() {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
            return null;
        }
        return component.getInputProperties();
    }

    public String getInputProperty(int index) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
            return "";
        }
        return component.getInputProperty(index);
    }

    public int getInputSelect() {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getInputSelect();
    }

    public InputSourceSelectInfo getInputSource() {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
            return InputSourceSelectInfo.INVALID;
        }
        return component.getInputSource();
    }

    public int getSourceSelectComponentIndex() {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getSourceSelectComponentIndex();
    }

    public String getSourceSelectDisplayText(InputSourceSelectInfo sourceSelectInfo) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
            return "";
        }
        return component.getSourceSelectDisplayText(sourceSelectInfo);
    }

    public String getSourceSelectDisplayText(InputSourceSelect sourceSelect, int inputNumber) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
            return "";
        }
        return component.getSourceSelectDisplayText(sourceSelect, inputNumber);
    }

    public String[] getSourceSelectDisplayText(InputSourceSelect sourceSelect) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
            return null;
        }
        return component.getSourceSelectDisplayText(sourceSelect);
    }

    public List getSourceSelectValues() {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
            return null;
        }
        return component.getSourceSelectValues();
    }

    public void removeAll() {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.removeAll();
        }
    }

    public void removeInputSourceSelectInfo(InputSourceSelectInfo issi, String displayText) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.removeInputSourceSelectInfo(issi, displayText);
        }
    }

    public void removeInputSourceSelectInfo(InputSourceSelect sourceSelect, int inputNumber, String displayText) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.removeInputSourceSelectInfo(sourceSelect, inputNumber, displayText);
        }
    }

    public void setInputGroupSelect(int group) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.setInputGroupSelect(group);
        }
    }

    public void setInputSelect(int index) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.setInputSelect(index);
        }
    }

    public void setInputSource(InputSourceSelect sourceSelect, int inputNumber) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.setInputSource(sourceSelect, inputNumber);
        }
    }

    public void setInputSource(InputSourceSelectInfo sourceSelectInfo) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.setInputSource(sourceSelectInfo);
        }
    }

    public void updateInputSelect(int index) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.updateInputSelect(index);
        }
    }

    public void updateInputSource(InputSourceSelectInfo sourceSelectInfo) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.updateInputSource(sourceSelectInfo);
        }
    }

    public void updateInputSource(InputSourceSelect sourceSelect, int inputNumber) {

        SourceSelectComponent component =
                (SourceSelectComponent) getSourceSelectComponent(1);
        if (component == null) {
            log(LOG_ERROR, "SourceSelectComponent does not exist.");
        } else {
            component.updateInputSource(sourceSelect, inputNumber);
        }
    }

    public void cycleLampPower() {

        // These lamp methods reach the list component created in initialize, not
        // baseLampComponent.
        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
        } else {
            component.cycleLampPower();
        }
    }

    public int getCoolDownCounter() {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getCoolDownCounter();
    }

    public int getCoolDownTime() {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getCoolDownTime();
    }

    public int getLampComponentIndex() {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getLampComponentIndex();
    }

    public PowerState getLampPower() {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
            return PowerState.INVALID;
        }
        return component.getLampPower();
    }

    /**
     * Forwards to the component's updatePowerState.
     */
    public void updateLampPower(PowerState ps) {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
        } else {
            component.updatePowerState(ps);
        }
    }

    public int getLampTime() {
        return Integer.MIN_VALUE;
    }

    public int getWarmUpCounter() {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getWarmUpCounter();
    }

    public int getWarmUpTime() {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getWarmUpTime();
    }

    /**
     * Each timer event is forwarded to lamp component 1 whichever timer fired; nothing here tells
     * timers apart.
     */
    public void handleTimerEvent(Timer timer) {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
        } else {
            component.handleTimerEvent(timer);
        }
    }

    public boolean isCounterNotificationOn() {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
            return false;
        }
        return component.isCounterNotificationOn();
    }

    public void setCoolDownTime(int time) {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
        } else {
            component.setCoolDownTime(time);
        }
    }

    public void setCounterNotificationOn(boolean state) {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
        } else {
            component.setCounterNotificationOn(state);
        }
    }

    public void setLampPower(PowerState ps) {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
        } else {
            component.setLampPower(ps);
        }
    }

    public void setWarmUpTime(int time) {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
        } else {
            component.setWarmUpTime(time);
        }
    }

    public void setLampTime(int hours) {
        // Do nothing...
    }

    public void adjustVolume(int offset) {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
        } else {
            component.adjustVolume(offset);
        }
    }

    /**
     * The ramp builders are protected and final, so subclasses can call them but not replace them.
     */
    protected final void createVolumeRamp(int offset, int rampSpeed) {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
        } else {
            component.createVolumeRamp(offset, rampSpeed);
        }
    }

    protected final void createVolumeRamp(int rampSpeed) {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
        } else {
            component.createVolumeRamp(rampSpeed);
        }
    }

    public void cycleVolumeMute() {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
        } else {
            component.cycleVolumeMute();
        }
    }

    public int getVolume() {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getVolume();
    }

    public int getVolumeComponentIndex() {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getVolumeComponentIndex();
    }

    /**
     * The INVALID result for a missing volume component is treated by heartbeatEvent and pollEvent
     * as not ramping.
     */
    public LevelRamp getVolumeRamp() {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
            return LevelRamp.INVALID;
        }
        return component.getVolumeRamp();
    }

    public boolean isVolumeMuteOn() {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
            return false;
        }
        return component.isVolumeMuteOn();
    }

    public void setVolume(int level) {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
        } else {
            component.setVolume(level);
        }
    }

    public void setVolumeMuteOn(boolean state) {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
        } else {
            component.setVolumeMuteOn(state);
        }
    }

    public void setVolumeRamp(LevelRamp rl) {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
        } else {
            component.setVolumeRamp(rl);
        }
    }

    public void updateVolume(int value) {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
        } else {
            component.updateVolume(value);
        }
    }

    public void updateVolumeMute(boolean state) {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
        } else {
            component.updateVolumeMute(state);
        }
    }

    public void updateVolumeRamp(LevelRamp lr) {

        SamsungVolumeComponentImpl component =
                (SamsungVolumeComponentImpl) getVolumeComponent(1);
        if (component == null) {
            log(LOG_ERROR, "VolumeComponent does not exist.");
        } else {
            component.updateVolumeRamp(lr);
        }
    }

    /**
     * Numbered from 1 like the other lookups; the error text says MonitorComponent for the TV
     * component.
     */
    public int getTVComponentIndex() {

        TVComponentImpl component =
                (TVComponentImpl) getTVComponent(1);
        if (component == null) {
            log(LOG_ERROR, "MonitorComponent does not exist.");
            return Integer.MIN_VALUE;
        }
        return component.getTVComponentIndex();
    }

///////////////////////// LAMP COMPONENT IMPLEMENTATION ////////////////////////

    public void updateWarmingUpCoolingDown(boolean state) {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
        } else {
            component.updateWarmingUpCoolingDown(state);
        }
    }

    public void onTimerExpired() {

        LampComponentImpl component =
                (LampComponentImpl) getLampComponent(1);
        if (component == null) {
            log(LOG_ERROR, "LampComponent does not exist.");
        } else {
            component.onTimerExpired();
        }
    }

    /**
     * Listeners are held by baseLampComponent, so they attach to a different object from lamp
     * component 1, which the power and timer calls reach.
     */
    public void addLampComponentListener(ILampComponentListener lstnr) {
        baseLampComponent.addLampComponentListener(lstnr);
    }

    public void removeLampComponentListener(ILampComponentListener lstnr) {
        baseLampComponent.removeLampComponentListener(lstnr);
    }

    /**
     * The lamp event methods also forward to baseLampComponent, the same object that holds the
     * listeners.
     */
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

    // *************************** ILampComponent2 Interface implementation ******************************

    public void cyclePower() {
        // cyclePower, setPower and updatePowerState reuse the lamp methods above, so they also act
        // on lamp component 1.
        cycleLampPower();
    }

    // Maps the lamp status onto a plain on/off power state.
    public PowerState getPower() {
        // Folds the lamp status into plain power: COOLING_DOWN and OFF give OFF, WARMING_UP and ON
        // give ON, and anything else, such as the INVALID returned without a lamp component, gives
        // INVALID. E.g. WARMING_UP reports ON.
        PowerState ps = getLampPower();
        if (!ps.equals(LampPowerStatus.COOLING_DOWN) && !ps.equals(LampPowerStatus.OFF)) {
            if (!ps.equals(LampPowerStatus.WARMING_UP) && !ps.equals(LampPowerStatus.ON)) {
                return PowerState.INVALID;
            }
            return PowerState.ON;
        }
        return PowerState.OFF;
    }

    public void setPower(PowerState ps) {
        setLampPower(ps);
    }

    public void updatePowerState(PowerState ps) {
        updateLampPower(ps);
    }

/////////////////////////////////////////////////////////////////////////////

    public void updatePIPPosition(int index) {

        SamsungDisplayComponentImpl component =
                (SamsungDisplayComponentImpl) getDisplayComponent(1);
        if (component == null) {
            log(LOG_ERROR, "DisplayComponent does not exist.");
        } else {
            component.updatePIPPosition(index);
        }
    }

///////////////////// MENU COMPONENT IMPLEMENTATION //////////////////////////////

    public void selectMenuItem() {
        // cpSetMenuSelect, cpSetMenuKey and cpSetNavigation in BuildProtocol are the protocol
        // entries for menu select, key and cursor input.
        MenuComponentImpl component =
                (MenuComponentImpl) getMenuComponent(1);
        if (component == null) {
            log(LOG_ERROR, "MenuComponent does not exist.");
        } else {
            component.selectMenuItem();
        }
    }

    public void pressMenuButton(Button button) {
        MenuComponentImpl component =
                (MenuComponentImpl) getMenuComponent(1);
        if (component == null) {
            log(LOG_ERROR, "MenuComponent does not exist.");
        } else {
            component.pressMenuButton(button);
        }
    }

    public void moveMenuCursor(Navigation direction) {
        MenuComponentImpl component =
                (MenuComponentImpl) getMenuComponent(1);
        if (component == null) {
            log(LOG_ERROR, "MenuComponent does not exist.");
        } else {
            component.moveMenuCursor(direction);
        }
    }

////////////////////////////////////////////////////////////////////////
//
//  Tuner related code
//
////////////////////////////////////////////////////////////////////////////
    public ITunerStationComponent getTunerStationComponent(int index) {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, new StringBuffer().append("getTunerStationComponent").append('(').
                    append(index).append(')').append(" called").toString());
        }
        // Same 1-based rule as getDisplayComponent.
        if (index > 0 && index <= TunerStationComponents.size()) {
            return (SamsungTunerStationComponentImpl) TunerStationComponents.get(index - 1);
        }
        return null;
    }

    public int getTunerStationComponentCount() {
        if (getDebugState() >= LOG_INFO) {
            log(LOG_INFO, "getTunerStationComponentCount() called");
        }
        return TunerStationComponents.size();
    }

    public void cycleBand() {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        // The tuner methods test for the component first and log in the else branch, the reverse
        // of the order above, with the same outcome.
        if (component != null) {
            component.cycleBand();
        } else {
            log(LOG_ERROR, "TunerStationComponent does not exist.");
        }
    }

    public void decrementStation() {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            component.decrementStation();
        } else {
            log(LOG_ERROR, "TunerStationComponent does not exist.");
        }
    }

    public TunerBand getBand() {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getBand();
        }
        // Tuner getters use the same fallbacks as the other groups, with TunerBand.INVALID for the
        // band.
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return TunerBand.INVALID;
    }

    public String getStation() {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getStation();
        }
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return "";
    }

    public String[] getTunerBandProperties() {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getTunerBandProperties();
        }
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return null;
    }

    public String getTunerBandProperty(int index) {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getTunerBandProperty(index);
        }
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return "";
    }

    public int getTunerBandPropertyCount() {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getTunerBandPropertyCount();
        }
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return Integer.MIN_VALUE;
    }

    public int getTunerBandSelect() {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getTunerBandSelect();
        }
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return Integer.MIN_VALUE;
    }

    public int getTunerComponentSelect() {

        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getTunerComponentSelect();
        }
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return Integer.MIN_VALUE;
    }

    public int getTunerStationComponentIndex() {

        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getTunerStationComponentIndex();
        }
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return Integer.MIN_VALUE;
    }

    public void incrementStation() {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            component.incrementStation();
        } else {
            log(LOG_ERROR, "TunerStationComponent does not exist.");
        }
    }

    public void setBand(TunerBand tb) {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            component.setBand(tb);
        } else {
            log(LOG_ERROR, "TunerStationComponent does not exist.");
        }
    }

    public void setStation(String station) {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            component.setStation(station);
        } else {
            log(LOG_ERROR, "TunerStationComponent does not exist.");
        }
    }

    public void updateStation(String value) {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            component.updateStation(value);
        } else {
            log(LOG_ERROR, "TunerStationComponent does not exist.");
        }
    }

    public void updateStation(int value) {
        updateStation(Integer.toString(value));  // Put all the logic in the String based method
    }

    public void updateTunerBand(TunerBand tb) {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            component.updateTunerBand(tb);
        } else {
            log(LOG_ERROR, "TunerStationComponent does not exist.");
        }
    }

    public void setTunerBandSelect(int index) {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            component.setTunerBandSelect(index);
        } else {
            log(LOG_ERROR, "TunerStationComponent does not exist.");
        }
    }

    public String getTunerBandDisplayText(TunerBand tb) {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getTunerBandDisplayText(tb);
        }
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return "";
    }

    public List getTunerBandValues() {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getTunerBandValues();
        }
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return null;
    }

    public String[] getTunerComponentProperties() {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getTunerComponentProperties();
        }
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return null;
    }

    public String getTunerComponentProperty(int index) {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getTunerComponentProperty(index);
        }
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return "";
    }

    public int getTunerComponentPropertyCount() {
        SamsungTunerStationComponentImpl component =
                (SamsungTunerStationComponentImpl) getTunerStationComponent(1);
        if (component != null) {
            return component.getTunerComponentPropertyCount();
        }
        log(LOG_ERROR, "TunerStationComponent does not exist.");
        return Integer.MIN_VALUE;
    }

    public void setTunerComponentSelect(int select) {
    }

    public int getStationPresetSelect() {
        return 0;
    }

    public void setStationPresetSelect(int preset) {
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

    public void nextStationPreset() {
    }

    public void previousStationPreset() {
    }

    public void setStationPreset(int preset) {
    }

    public int getStationPreset() {
        return 0;
    }

    public void cycleStationPresetGroup() {
    }

    public void gotoPreviousStation() {
    }

    public void cycleDisplayInfo() {
    }

    public void scanStation(StationSearchCommand command) {
    }

    public void seekStation(StationSearchCommand command) {
    }

    // Local functions
    public boolean isInitializing() {
        // Only this pair reads or writes b_initializing.
        return b_initializing;
    }

    public void setInitializingStatus(boolean state) {
        b_initializing = state;
    }
	

	public void updateMDCode(ByteBuffer code) {
		if (getDebugState() >= LOG_INFO) {
			log(LOG_INFO, "updateMDCode" + '(' + code.toHex() + ')' + " called");
		}
		
		// The Password property, trimmed, is appended to the received code before hashing; a blank
		// or whitespace-only password adds nothing, and the digest then covers the code alone.
		String pswd = getProperty ("Password", "").trim();
		if (pswd.length() > 0) {
            code.append(pswd);
        }
		// The new digest replaces any earlier MDCode.
		MDCode = decodeMD5(code);

		// A heartbeat follows at once, so a power or panel query is issued after each code unless
		// a volume ramp or warm-up or cool-down blocks it.
		heartbeatEvent();
	}
	
	public String decodeMD5(ByteBuffer code) {
		try {
			// MD5 over the buffer's bytes; reset clears any state before the single update, and
			// the 16-byte result becomes a 32-character lowercase hex string.
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
        	algorithm.reset();
        	algorithm.update(code.toByteArray());
        	byte[] messageDigest = algorithm.digest();
        	return hexString(messageDigest);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must supply MD5, so this empty result appears only on a runtime
			// lacking it.
			return "";
		}	
	}
	
	public String getMDCode() {
        return MDCode;
    }
	
	private static String hexString(byte[] tmp)
    {
        StringBuffer hexString = new StringBuffer(); 
        int tmpLen = tmp.length;
        for(int i = 0; i < tmpLen; i++) {
        	// Masking with 0xFF keeps sign extension out: byte -1 becomes 255 and gives "ff"
        	// instead of "ffffffff".
        	String hex = Integer.toHexString(0xFF & tmp[i]);
        	// Single-digit values get a leading zero, e.g. 0x0A gives "a" and is written as "0a",
        	// so each byte takes exactly two characters.
        	if(hex.length() == 1) hexString.append('0');
            	hexString.append(hex);
        }
        return hexString.toString();
    }


    /**
     * Header, trailer and checksum flag come from command, configured in BuildProtocol.
     */
    public byte[] getHeader() {
        return command.getHeader();
    }

    public byte[] getTrailer() {
        return command.getTrailer();
    }

    public boolean hasChecksum() {
        return command.hasChecksum();
    }

    public byte getChecksum(byte[] bMsg) {
        // The sum wraps in byte arithmetic: bytes 0x80 (-128) and 0x90 (-112) add to -240, which
        // narrows to 16, so the checksum is 0x10. Which bytes of a frame are passed in is up to
        // the caller.
        byte bCheckSum = 0;
        for (int n = 0; n < bMsg.length; n++)
            bCheckSum += bMsg[n];
        bCheckSum = (byte) (bCheckSum % 256);
        return bCheckSum;
    }

    /**
     * fnGetDeviceID.
     *
     * This method returns the Device ID that was assigned to this device during
     * setup.
     *
     * @return String
     */
    public String fnGetDeviceID() {
        // Reads the Device_ID property, the key BuildProtocol tests, not DEVICE_ID.
        String id = getProperty("Device_ID");
        // Logged at LOG_ERROR on every call, with no debug-state check.
        log(LOG_ERROR, "fnGetDev, device id - " + id);

        try {

            // If the device ID is missing, return default.
            if (id == null || id.length() == 0 || id.equals("")) {
                log(LOG_WARNING,
                        "Invalid value for the Device ID Property. Setting default.");
                // "01" here matches the starting value of the DeviceID field.
                return "01";
            }

            // Try to parse the device ID value...
            byte id_asNum = (byte) Integer.parseInt(id);

            // IDs between 1 and 99 are used as they are.
            if (id_asNum >= 1 && id_asNum <= 99) {
                // The parsed int is narrowed to a byte before these tests, so only its low eight
                // bits take part; "12" passes as 12 and that byte is handed to
                // FormatUtil.toAsciiHexString.
                return FormatUtil.toAsciiHexString(new byte[]{id_asNum});
            }
            // If it is 0, use the broadcast ID.
            else if (id_asNum == 0) {
                return "FF";
            }
            // If it is a negative 2 (Or 254, as we deem out of
            // range)...
            else if (id.equals("-2") || id.equals("254")) {
                // "254" narrows to -2 as well, so this branch and the final else both yield "01";
                // this one only skips the warning.
                return "01";
            }

            // Otherwise, the Device ID is bad. Set it to 1.
            else {
                log(LOG_WARNING,
                        "Invalid value for the Device ID Property. Setting default.");
                return "01";
            }
        } catch (Exception e) {
            // Non-numeric text such as "A1" makes parseInt throw; the message is logged, the trace
            // printed and the method falls through to return "01".
            log(LOG_ERROR, new StringBuffer()
                    .append("fnGetDeviceID generated a ")
                    .append(e.getMessage()).append(" error.").toString());
            e.printStackTrace();
        }

        return "01";
    }
}
