package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponent2;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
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
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;
import com.evvato.duet.util.Timer;

import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.osgi.framework.BundleContext;

/**
 * Projector module that owns one component of each kind (display, lamp, menu, volume, source
 * select, video projector) and forwards each interface method to component 1 of the matching kind.
 * Every forwarding method logs an error and returns a fallback value when that component is
 * missing: Integer.MIN_VALUE for numbers, false for flags, "" or null for text, lists and arrays,
 * and the INVALID constant for enum-like types.
 */
public class NECVideoProjector extends SuperVideoProjector implements INECVideoProjector {
	/*@ Log levels @*/
	public static final int LOG_DEBUG = 4;
	public static final int LOG_INFO = 3;
	public static final int LOG_WARNING = 2;
	public static final int LOG_ERROR = 1;
	/**
	 * This range spans 0 to 255 in steps of 1. The adjust range below allows signed deltas across
	 * the full span, so -255 to 255.
	 */
	public Range panelRange = new Range(0.0, 255.0, 1.0);
	public Range panelRangeAdjust = new Range(-255.0, 255.0, 1.0);
	public Command command = null;
	public Response response = null;
	/**
	 * Each list holds the components of one kind, and the position in the list is the component
	 * index minus 1. initialize() fills each list with one element and dispose() empties them.
	 */
	public Vector DisplayComponents = new Vector(1);
	public Vector LampComponents = new Vector(1); 
	public Vector MenuComponents = new Vector(1);
	public Vector VolumeComponents = new Vector(1);
	public Vector SourceSelectComponents = new Vector(1);
	public Vector VideoProjectorComponents = new Vector(1);
	/**
	 * These bounds start at the widest int values, so no level is clipped until narrower limits
	 * are assigned.
	 */
	public int brightnessMin = Integer.MIN_VALUE;
	public int brightnessMax = Integer.MAX_VALUE;
	public int volumeMin = Integer.MIN_VALUE;
	public int volumeMax = Integer.MAX_VALUE;
	public int colorMin = Integer.MIN_VALUE;
	public int colorMax = Integer.MAX_VALUE;
	public int contrastMin = Integer.MIN_VALUE;
	public int contrastMax = Integer.MAX_VALUE;
	public int tintMin = Integer.MIN_VALUE;
	public int tintMax = Integer.MAX_VALUE;
	public int sharpnessMin = Integer.MIN_VALUE;
	public int sharpnessMax = Integer.MAX_VALUE;

	public NECVideoProjector() {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "NECVideoProjector() called");
		command = new Command(this);
		response = new Response(this);
		initialize();
	}

	public NECVideoProjector(BundleContext bctxt, NetLinxDevice nd,
			Properties props) {
		// call the super constructor
		super(bctxt, nd, props);
		// These are the only rates offered for the serial link. The default is taken from the
		// Baud_Rate property and falls back to 38400 when the property is absent or not an
		// integer. For example, "abc" or "96 00" gives 38400.
		setValidRates(new String[] { "4800", "9600", "19200", "38400", "115200" });

		if ((props != null) && props.containsKey("Baud_Rate")) {
			try {
				setDefaultRate(Integer.parseInt(props.getProperty("Baud_Rate")));
			} catch (Exception e) {
				setDefaultRate(38400);
			}
		} else {
			setDefaultRate(38400);
		}
		// comm settings string
		setCommPortString(",N,8,1 485 DISABLE");
		setIPConnectionType(1);

		if ((props != null) && props.containsKey("IP-Address")) {
			try {
				String _ip_ = props.getProperty("IP-Address");

				if (!_ip_.equalsIgnoreCase("")) {
					setDefaultIPAddress(_ip_, 7142);
				} else {
					setDefaultIPAddress("10.0.0.2", 7142);
				}
			} catch (Exception e) {
				setDefaultIPAddress("10.0.0.2", 7142);
			}
		} else {
			setDefaultIPAddress("10.0.0.2", 7142);
		}

		// Unknown NetLinx commands are ignored rather than reported, and a queued command is
		// dequeued when its reply arrives.
		setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");
		setDequeOnReply(true);

		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, new StringBuffer(
					"DigitalProjectionVideoProjector(").append(bctxt).append(
					",").append(nd).append(",").append(props)
					.append(") called").toString());

		// This is set after the super constructor and before components are created, so
		// initialize() and the components already see discrete power as unsupported.
		setProperty("Support-Discrete-Power", "false");
		// Command and Response are built before initialize(), which creates the components that
		// use them. The no-argument constructor keeps the same order.
		command = new Command(this);
		response = new Response(this);
		initialize();
	}

	/**
	 * Clears the command queue.
	 */
    public void clearQueue()
    {
        // Empties the command queue inherited from the superclass.
        super.queue.clearQue();
    }
	/**
	 * Sends the heartbeat request unless high priority commands are queued.
	 */
	public void heartbeatEvent() {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "heartbeatEvent() called");

		try {
			// only send heartbeat if queue is empty
			if (queue.getQueSize(1) > 0) {
				return;
			}

			// high priority items
			Priority = 1;

			// send heartbeat
			command.COMMON_DATA_REQUEST();

			// set priority back
			Priority = 3;
		} catch (Exception e) {
			log(LOG_ERROR, new StringBuffer("Exception in heartbeatEvent: ")
					.append(e.toString()).toString());

			if (getDebugState() >= LOG_INFO) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Polls the device state unless the volume is ramping, commands are queued or the lamp is warming up or
	 * cooling down.
	 */
	public void pollEvent() {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "pollEvent() called");

		try {
			// do not poll while volume is ramping
			if ((getVolumeRamp() != LevelRamp.STOP) && (getVolumeRamp() != LevelRamp.INVALID)) {
				return;
			}

			// only poll if queue is empty
			if (queue.getQueSize(2) > 0) {
				return;
			}
			// do not poll if lamp is warming up or cooling down
			if ((getLampPower() == LampPowerStatus.WARMING_UP)
					|| (getLampPower() == LampPowerStatus.COOLING_DOWN)) {
				return;
			}
			// set priority normal
			Priority = 2;

			// query the module

			command.COMMON_DATA_REQUEST();
			command.GET_ASPECT();
			command.GET_VOLUME();
			command.GET_LAMPTIME();
			command.GET_BRIGHTNESS();
			command.GET_TINT();
			command.GET_COLOR();
			command.GET_SHARPNESS();
			command.GET_CONTRAST();
			
			// set priority back
			Priority = 3;
		} catch (Exception e) {
			log(LOG_ERROR, new StringBuffer("Exception in pollEvent: ")
					.append(e.toString()).toString());

			if (getDebugState() >= LOG_INFO) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Refreshes all components.
	 */
	public void refresh() {
		super.refresh();
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "refresh() called");
		// DisplayComponent
		for (int i = DisplayComponents.size() - 1; i >= 0; i--) {
			NECDisplayComponentImpl component = (NECDisplayComponentImpl) DisplayComponents
					.get(i);
			component.refresh();
		}
		// LampComponent
		for (int i = LampComponents.size() - 1; i >= 0; i--) {
			NECLampComponentImpl component = (NECLampComponentImpl) LampComponents
					.get(i);
			component.refresh();
		}
		// MenuComponent
		for (int i = MenuComponents.size() - 1; i >= 0; i--) {
			NECMenuComponentImpl component = (NECMenuComponentImpl) MenuComponents
					.get(i);
			component.refresh();
		}
		// VolumeComponent
		for (int i = VolumeComponents.size() - 1; i >= 0; i--) {
			NECVolumeComponentImpl component = (NECVolumeComponentImpl) VolumeComponents
					.get(i);
			component.refresh();
		}
		// SourceSelectComponent
		for (int i = SourceSelectComponents.size() - 1; i >= 0; i--) {
			NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) SourceSelectComponents
					.get(i);
			component.refresh();
		}
		// VideoProjectorComponent
		for (int i = VideoProjectorComponents.size() - 1; i >= 0; i--) {
			NECVideoProjectorComponentImpl component = (NECVideoProjectorComponentImpl) VideoProjectorComponents
					.get(i);
			component.refresh();
		}
	}

	/**
	 * Reinitializes all components.
	 */
	public void resetData() {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "resetData() called");
		// DisplayComponent
		for (int i = DisplayComponents.size() - 1; i >= 0; i--) {
			NECDisplayComponentImpl component = (NECDisplayComponentImpl) DisplayComponents
					.get(i);
			component.reinitialize();
		}
		// LampComponent
		for (int i = LampComponents.size() - 1; i >= 0; i--) {
			NECLampComponentImpl component = (NECLampComponentImpl) LampComponents
					.get(i);
			component.reinitialize();
		}
		// MenuComponent
		for (int i = MenuComponents.size() - 1; i >= 0; i--) {
			NECMenuComponentImpl component = (NECMenuComponentImpl) MenuComponents
					.get(i);
			component.reinitialize();
		}
		// VolumeComponent
		for (int i = VolumeComponents.size() - 1; i >= 0; i--) {
			NECVolumeComponentImpl component = (NECVolumeComponentImpl) VolumeComponents
					.get(i);
			component.reinitialize();
		}
		// SourceSelectComponent
		for (int i = SourceSelectComponents.size() - 1; i >= 0; i--) {
			NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) SourceSelectComponents
					.get(i);
			component.reinitialize();
		}
		// VideoProjectorComponent
		for (int i = VideoProjectorComponents.size() - 1; i >= 0; i--) {
			NECVideoProjectorComponentImpl component = (NECVideoProjectorComponentImpl) VideoProjectorComponents
					.get(i);
			component.reinitialize();
		}
	}

	public String getProperty(String key) {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, new StringBuffer("getProperty(").append(key).append(
					") called").toString());

		// Any spelling of Support-Discrete-Power that differs only in case is normalised to one
		// canonical key, so lookups match however the caller cased it. Other keys pass through
		// unchanged.
		if (key.compareToIgnoreCase("Support-Discrete-Power") == 0) {
			key = "Support-Discrete-Power";
		}
		return super.getProperty(key);
	}

	public void setProperty(String key, String value) {
		// The value is stored under the key exactly as given and then again under the normalised
		// key. For a differently-cased Support-Discrete-Power, both spellings end up holding the
		// value.
		super.setProperty(key, value);
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, new StringBuffer("setProperty(").append(key).append(
					",").append(value).append(") called").toString());
		if (key
				.compareToIgnoreCase("Support-Discrete-Power") == 0) {
			key = "Support-Discrete-Power";
		}
		super.setProperty(key, value);
	}

	/**
	 * Initializes the components of this projector.
	 */
	public void initialize() {
		// The superclass is initialised before any component is added. Each loop runs once and
		// numbers its component from 1, which is the index the getXxxComponent methods expect.
		super.initialize();
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "initialize() called");

		// Initialize DisplayComponents
		log(LOG_INFO, "Initializing DisplayComponents...");
		// These loops only append, so calling initialize() again without dispose() would add a
		// second component of each kind. The forwarding methods would still use only index 1.
		for (int x = 0; x < 1; x++) {
			DisplayComponents.add(new NECDisplayComponentImpl(this, (x + 1)));
		}
		// Initialize LampComponents
		log(LOG_INFO, "Initializing LampComponents...");
		for (int x = 0; x < 1; x++) {
			LampComponents.add(new NECLampComponentImpl(this, (x + 1)));
		}
		// Initialize MenuComponents
		log(LOG_INFO, "Initializing MenuComponents...");
		for (int x = 0; x < 1; x++) {
			MenuComponents.add(new NECMenuComponentImpl(this, (x + 1)));
		}
		// Initialize VolumeComponents
		log(LOG_INFO, "Initializing VolumeComponents...");
		for (int x = 0; x < 1; x++) {
			VolumeComponents.add(new NECVolumeComponentImpl(this, (x + 1)));
		}
		// Initialize SourceSelectComponents
		log(LOG_INFO, "Initializing SourceSelectComponents...");
		for (int x = 0; x < 1; x++) {
			SourceSelectComponents.add(new NECSourceSelectComponentImpl(this,
					(x + 1)));
		}
		// Initialize VideoProjectorComponents
		log(LOG_INFO, "Initializing VideoProjectorComponents...");
		for (int x = 0; x < 1; x++) {
			VideoProjectorComponents.add(new NECVideoProjectorComponentImpl(
					this, (x + 1)));
		}
	}

	/**
	 * Disposes of components by clearing them.
	 */
	public void dispose() {
		// Components are disposed from last to first and each list is then cleared. After this,
		// every getXxxComponent returns null and the forwarding methods fall back to their logged
		// error values.
		super.dispose();
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "dispose() called");
		// Dispose DisplayComponents
		for (int i = DisplayComponents.size() - 1; i >= 0; i--) {
			NECDisplayComponentImpl component = (NECDisplayComponentImpl) DisplayComponents
					.get(i);
			component.dispose();
		}
		DisplayComponents.clear();
		// Dispose LampComponents
		for (int i = LampComponents.size() - 1; i >= 0; i--) {
			NECLampComponentImpl component = (NECLampComponentImpl) LampComponents
					.get(i);
			component.dispose();
		}
		LampComponents.clear();
		// Dispose MenuComponents
		for (int i = MenuComponents.size() - 1; i >= 0; i--) {
			NECMenuComponentImpl component = (NECMenuComponentImpl) MenuComponents
					.get(i);
			component.dispose();
		}
		MenuComponents.clear();
		// Dispose VolumeComponents
		for (int i = VolumeComponents.size() - 1; i >= 0; i--) {
			NECVolumeComponentImpl component = (NECVolumeComponentImpl) VolumeComponents
					.get(i);
			component.dispose();
		}
		VolumeComponents.clear();
		// Dispose SourceSelectComponents
		for (int i = SourceSelectComponents.size() - 1; i >= 0; i--) {
			NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) SourceSelectComponents
					.get(i);
			component.dispose();
		}
		SourceSelectComponents.clear();
		// Dispose VideoProjectorComponents
		for (int i = VideoProjectorComponents.size() - 1; i >= 0; i--) {
			NECVideoProjectorComponentImpl component = (NECVideoProjectorComponentImpl) VideoProjectorComponents
					.get(i);
			component.dispose();
		}
		VideoProjectorComponents.clear();
	}

	/**
	 * Handles raw data received from the device.
	 *
	 * @param length number of bytes received
	 * @param data incoming data from the device
	 */
	public void handleIncomingData(int length, byte data[]) {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, new StringBuffer("handleIncomingData(").append(length)
					.append(",").append(data).append(") called").toString());
		try {
			// A null or empty array, or a non-positive length, is ignored silently before anything
			// is logged as received.
			if ((data == null) || (data.length <= 0) || (length <= 0))
				return;
			if (getDebugState() >= LOG_WARNING)
				log(
						LOG_WARNING,
						new StringBuffer("receiving from device <-- ").append(
								ByteBuffer.logHex(data, length)).toString());
			// Raw bytes are passed back only for IP control with pass-back on. The bytes are
			// turned into a String using the platform default charset, covering only the first
			// length bytes.
			if (isIPControlled() && isPassBackOn()) {
				processPassBackEvent(new ModuleComponentEvent(this, 
						new String(data, 0, length), 1));
			}
			// Only the first length bytes are wrapped, so unused space at the end of a reused
			// receive array is not parsed. They are appended to the receive log before mixed-data
			// parsing.
			ByteBuffer responseBuffer = new ByteBuffer(data, 0, length);
			sbRxMsg.append(responseBuffer.toString());
			parseMixedData(responseBuffer);
		}
		catch (Exception e) {
			log(LOG_ERROR, new StringBuffer(
					"Exception in handleIncomingData: ").append(
							e.getLocalizedMessage()).toString());
			if (getDebugState() >= LOG_DEBUG)
				e.printStackTrace();
		}
	}// end of method handleIncomingData

	/**
	 * Passes the incoming <code>responseBuffer</code> to the response parser.
	 *
	 * @param responseBuffer <code>ByteBuffer</code> containing the data to process
	 */
	public void parseResponse(ByteBuffer responseBuffer) {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, new StringBuffer("parseResponse(").append(
					ByteBuffer.logHex(responseBuffer.toByteArray()))
					.append(") called").toString());
		// Parsing is delegated to the Response object made in the constructor. This method must
		// not run before construction completes.
		response.parseResponse(responseBuffer);
	}// end of method parseResponse

	/**
	 * Handles the ASPECT and INPUT commands.
	 */
	public boolean handleCommandEvent(int componentIndex, String command,
			String parameters[], boolean feedback) {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, new StringBuffer("handleCommandEvent(").append(
					componentIndex).append(",").append(command).append(",")
					.append(parameters).append(",").append(feedback).append(
							") called").toString());
		try {
			// ASPECT needs exactly one parameter that NECAspectRatioTSE recognises. Feedback
			// events are never handled here. An unknown name, a wrong parameter count or a missing
			// component returns false.
			if (command.equalsIgnoreCase("ASPECT") && !feedback) { // aspect
				if ((parameters != null) && (parameters.length == 1)) {
					// fromString returns null for an unrecognised name. That null is checked below
					// instead of being passed on to the component.
					AspectRatio ar = (NECAspectRatioTSE) NECAspectRatioTSE.fromString(parameters[0],
							NECAspectRatioTSE.VALUES);

					if (ar == null)
						return false;
					NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(componentIndex);  
					if(component!=null){
						component.setAspectRatio(ar);
						return true;
					}					
				}
				return false;
			} else if (command.equalsIgnoreCase("INPUT") && !feedback) { // input
				// INPUT takes a signal name and a number. The number is parsed as a double and
				// truncated, so "2.9" selects 2. A non-numeric value throws, and the catch below
				// turns that into false.
				if ((parameters != null) && (parameters.length == 2)) {
					InputSourceSelect iss = (NECSignalTypeTSE) NECSignalTypeTSE.fromString(
							parameters[0], NECSignalTypeTSE.VALUES);

					if (iss == null)
						return false;
					int inputNumber = (int) Double.parseDouble(parameters[1]);
					
					NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(componentIndex);
					if(component==null)
						return false;					
					component.setInputSource(iss,inputNumber);
					return true;
				}
				return false;
			}
			// Commands other than ASPECT and INPUT are not handled here, so the caller can try its
			// own handling.
			return false;
		} catch (Exception e) {
			log(LOG_ERROR, new StringBuffer("Exception in handleCommandEvent: ")
					.append(e.getLocalizedMessage()).toString());
			if (getDebugState() >= LOG_DEBUG)
				e.printStackTrace();
		}
		return false;
	}// end of method handleCommandEvent

	public void adjustBrightness(int byDelta) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.adjustBrightness(byDelta);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");
	}

	public void adjustColor(int byDelta) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.adjustColor(byDelta);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");
	}

	public void adjustContrast(int byDelta) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.adjustContrast(byDelta);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");
	}

	public void adjustSharpness(int byDelta) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.adjustSharpness(byDelta);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");
	}

	public void adjustTint(int byDelta) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.adjustTint(byDelta);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");
	}

	/**
	 * Cycles the aspect ratio.
	 *
	 */
	public void cycleAspectRatio() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.cycleAspectRatio();
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");
	}

	/**
	 * Toggle the freeze state on and off.
	 */
	public void cycleFreeze() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.cycleFreeze();
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");
	}

	/**
	 * Toggle the picture mute state on and off.
	 */
	public void cyclePictureMute() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.cyclePictureMute();
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");
	}

	/**
	 * Gets the current aspect ratio.
	 *
	 * @return current aspect ratio
	 */
	public AspectRatio getAspectRatio() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getAspectRatio();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return AspectRatio.INVALID;
		}
	}

	/**
	 * Gets the number of aspect ratios supported by this <code>DisplayComponent</code>.
	 *
	 * @return the number of aspect ratios supported by this <code>DisplayComponent</code>
	 */
	public int getAspectRatioCount() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getAspectRatioCount();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			// Integer.MIN_VALUE is the not-available value for every int getter in this class, so
			// callers should test for it before treating the result as a real count or level.
			return Integer.MIN_VALUE;
		}
	}
	
	/**
	 * Gets the <code>String</code> associated with the given <code>AspectRatio</code> value.
	 *
	 * @param aspectRatio an <code>AspectRatio</code> value
	 *
	 * @return String value for the aspectRatio
	 */
	public String getAspectRatioDisplayText(AspectRatio aspectRatio) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getAspectRatioDisplayText(aspectRatio);
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return "";
		}
	}

	/**
	 * Gets the properties of the list of valid aspect ratios.
	 *
	 * @return A String array of Property text values of each aspect ratio in the list (null if none).
	 */
	public String[] getAspectRatioProperties() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getAspectRatioProperties();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return null;
		}
	}

	public String getAspectRatioProperty(int index) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getAspectRatioProperty(index);
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return "";
		}		
	}

	public int getAspectRatioSelect() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getAspectRatioSelect();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return Integer.MIN_VALUE;
		}		
	}

	public List getAspectRatioValues() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getAspectRatioValues();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return null;
		}		
	}

	/**
	 * Gets the current brightness level.
	 *
	 * @return brightness level
	 */
	public int getBrightness() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getBrightness();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return Integer.MIN_VALUE;
		}		
	}

	/**
	 * Gets the current color level.
	 *
	 * @return color level
	 */
	public int getColor() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getColor();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return Integer.MIN_VALUE;
		}		
	}

	/**
	 * Gets the current contrast level.
	 *
	 * @return contrast level
	 */
	public int getContrast() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getContrast();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return Integer.MIN_VALUE;
		}		
	}

	/**
	 * Gets the index of the device display component.
	 *
	 * @return component index of the device display component
	 */
	public int getDisplayComponentIndex() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getDisplayComponentIndex();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return Integer.MIN_VALUE;
		}		
	}

	/**
	 * Gets the current sharpness level.
	 *
	 * @return sharpness level
	 */
	public int getSharpness() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getSharpness();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return Integer.MIN_VALUE;
		}		
	}

	/**
	 * Gets the tint level.
	 *
	 * @return tint level
	 */
	public int getTint() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.getTint();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return Integer.MIN_VALUE;
		}		
	}

	/**
	 * Gets the current freeze state.
	 *
	 * @return <code>true</code> if the freeze is on, <code>false</code> otherwise
	 */
	public boolean isFreezeOn() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.isFreezeOn();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return false;
		}		
	}

	/**
	 * Gets the current picture mute state.
	 *
	 * @return <code>true</code> if picture mute is on, <code>false</code> otherwise
	 */
	public boolean isPictureMuteOn() {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			return component.isPictureMuteOn();
		else{
			log(LOG_ERROR, "DisplayComponent does not exist.");
			return false;
		}		
	}

	public void setAspectRatio(AspectRatio ar) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.setAspectRatio(ar);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");		
	}

	/**
	 * Specifies the list of valid aspect ratios.
	 */
	public void setAspectRatioList(List supportedAspectRatioList) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.setAspectRatioList(supportedAspectRatioList);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");		
	}

	public void setAspectRatioSelect(int index) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.setAspectRatioSelect(index);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");		
	}

	/**
	 * Sets the specified brightness level.
	 *
	 * @param brightness a new brightness level
	 */
	public void setBrightness(int brightness) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.setBrightness(brightness);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");		
	}

	public void setColor(int color) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.setColor(color);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");		
	}

	public void setContrast(int contrast) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.setContrast(contrast);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");		
	}

	/**
	 * Controls the freeze of the projector's presentation.
	 *
	 * @param on A value of <i>true</i> turns on the screen freeze.
	 */
	public void setFreezeOn(boolean on) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.setFreezeOn(on);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");				
	}

	/**
	 * Controls the picture mute of the projector's presentation.
	 *
	 * @param on A value of <i>true</i> turns on the picture mute.
	 */
	public void setPictureMuteOn(boolean on) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.setPictureMuteOn(on);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");			
	}

	public void setSharpness(int sharpness) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.setSharpness(sharpness);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");		
	}

	public void setTint(int tint) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.setTint(tint);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");		
	}

	/**
	 * Updates the aspect ratio.
	 *
	 * @param aspectRatio a new aspect ratio value
	 */
	public void updateAspectRatio(AspectRatio aspectRatio) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.updateAspectRatio(aspectRatio);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");					
	}

	public void updateBrightness(int value) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.updateBrightness(value);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");					
	}

	public void updateColor(int value) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.updateColor(value);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");					
	}

	public void updateContrast(int value) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.updateContrast(value);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");					
	}

	public void updateFreeze(boolean freeze) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.updateFreeze(freeze);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");					
	}

	/**
	 * Updates the picture mute state.
	 *
	 * @param pictureMuteOn a new picture mute state
	 */
	public void updatePictureMute(boolean pictureMuteOn) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.updatePictureMute(pictureMuteOn);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");					
	}

	public void updateSharpness(int value) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.updateSharpness(value);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");					
	}

	public void updateTint(int value) {
		NECDisplayComponentImpl component = (NECDisplayComponentImpl) getDisplayComponent(1);
		if (component != null)
			component.updateTint(value);
		else
			log(LOG_ERROR, "DisplayComponent does not exist.");					
	}

	/**
	 * Directs a lamp component to stop warming up or cooling down.
	 */
	public void cancelWarmingUpOrCoolingDown() {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.cancelWarmingUpOrCoolingDown();
		else
			log(LOG_ERROR, "LampComponent does not exist.");		
	}

	/**
	 * Toggles the lamp power state.
	 */
	public void cycleLampPower() {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.cycleLampPower();
		else
			log(LOG_ERROR, "LampComponent does not exist.");			
	}

	/**
	 * Gets the current cooldown counter.
	 *
	 * @return current cooldown counter
	 */
	public int getCoolDownCounter() {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			return component.getCoolDownCounter();
		else{
			log(LOG_ERROR, "LampComponent does not exist.");
			return Integer.MIN_VALUE;
		}		
	}

	/**
	 * Gets the lamp cooldown time.
	 *
	 * @return lamp cooldown time
	 */
	public int getCoolDownTime() {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			return component.getCoolDownTime();
		else{
			log(LOG_ERROR, "LampComponent does not exist.");
			return Integer.MIN_VALUE;
		}				
	}

	/**
	 * Gets the index of the device lamp component.
	 *
	 * @return component index of the device lamp component
	 */
	public int getLampComponentIndex() {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			return component.getLampComponentIndex();
		else{
			log(LOG_ERROR, "LampComponent does not exist.");
			return Integer.MIN_VALUE;
		}				
	}

	/**
	 * Gets the current lamp power state.
	 *
	 * @return lamp power state
	 */
	public PowerState getLampPower() {
		// When no lamp component exists, this returns PowerState.INVALID. pollEvent compares that
		// result with the warming and cooling states, so a missing lamp never blocks polling.
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			return component.getLampPower();
		else{
			log(LOG_ERROR, "LampComponent does not exist.");
			return PowerState.INVALID;
		}					
	}

	/**
	 * Gets the current lamp usage counter.
	 *
	 * @return lamp usage counter
	 */
	public int getLampTime() {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			return component.getLampTime();
		else{
			log(LOG_ERROR, "LampComponent does not exist.");
			return Integer.MIN_VALUE;
		}					
	}

	public List getPowerStateList() {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			return component.getPowerStateList();
		else{
			log(LOG_ERROR, "LampComponent does not exist.");
			return null;
		}						
	}

	/**
	 * Gets the current warmup counter.
	 *
	 * @return current warmup counter
	 */
	public int getWarmUpCounter() {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			return component.getWarmUpCounter();
		else{
			log(LOG_ERROR, "LampComponent does not exist.");
			return Integer.MIN_VALUE;
		}							
	}

	/**
	 * Gets the lamp warmup time.
	 *
	 * @return lamp warmup time
	 */
	public int getWarmUpTime() {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			return component.getWarmUpTime();
		else{
			log(LOG_ERROR, "LampComponent does not exist.");
			return Integer.MIN_VALUE;
		}								
	}

	/**
	 * Timer events are sent to the lamp component, which handles warm-up and cool-down timing.
	 */
	public void handleTimerEvent(Timer timer) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.handleTimerEvent(timer);
		else
			log(LOG_ERROR, "LampComponent does not exist.");										
	}

	/**
	 * Is the device communication reporting lamp warmup/cooldown counters?
	 *
	 * @return <code>true</code> notification is on <code>false</code> otherwise
	 */
	public boolean isCounterNotificationOn() {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			return component.isCounterNotificationOn();
		else{
			log(LOG_ERROR, "LampComponent does not exist.");
			return false;
		}
	}

	/**
	 * Timer expiry is handled by the lamp component as well.
	 */
	public void onTimerExpired() {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.onTimerExpired();
		else
			log(LOG_ERROR, "LampComponent does not exist.");										
	}

	/**
	 * Sets the lamp cooldown time.
	 *
	 * @param time new lamp cooldown time
	 */
	public void setCoolDownTime(int time) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.setCoolDownTime(time);
		else
			log(LOG_ERROR, "LampComponent does not exist.");											
	}

	public void setCounterNotificationOn(boolean state) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.setCounterNotificationOn(state);
		else
			log(LOG_ERROR, "LampComponent does not exist.");												
	}

	/**
	 * Sets the lamp power state.
	 *
	 * @param power new power state
	 */
	public void setLampPower(PowerState power) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.setLampPower(power);
		else
			log(LOG_ERROR, "LampComponent does not exist.");												
	}

	/**
	 * Sets the current lamp usage counter in hours.
	 *
	 * @param hours new lamp usage counter value
	 */
	public void setLampTime(int hours) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.setLampTime(hours);
		else
			log(LOG_ERROR, "LampComponent does not exist.");													
	}

	public void setPowerStateList(List powerStates) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.setPowerStateList(powerStates);
		else
			log(LOG_ERROR, "LampComponent does not exist.");													
	}

	/**
	 * Sets the lamp warmup time.
	 *
	 * @param time new lamp warmup time
	 */
	public void setWarmUpTime(int time) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.setWarmUpTime(time);
		else
			log(LOG_ERROR, "LampComponent does not exist.");															
	}

	/**
	 * Directs a lamp component to start warming up or cooling down.
	 */
	public void startWarmingUpOrCoolingDown(boolean isWarm) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.startWarmingUpOrCoolingDown(isWarm);
		else
			log(LOG_ERROR, "LampComponent does not exist.");																		
	}

	/**
	 * Update the cooldown time (in seconds).
	 *
	 * @param seconds cooldown time
	 */
	public void updateCoolDownTime(int seconds) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.updateCoolDownTime(seconds);
		else
			log(LOG_ERROR, "LampComponent does not exist.");																		
	}

	/**
	 * Updates the counter notification setting.
	 *
	 * @param on a value of <i>true</i> will enable the counter notification.
	 */
	public void updateCounterNotification(boolean on) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.updateCounterNotification(on);
		else
			log(LOG_ERROR, "LampComponent does not exist.");																		
	}

	/**
	 * Update the hours counter.
	 *
	 * @param hrs hours counter
	 */
	public void updateLampTime(int hrs) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.updateLampTime(hrs);
		else
			log(LOG_ERROR, "LampComponent does not exist.");																				
	}

	/**
	 * Updates the power state.
	 *
	 * @param power a new power state value
	 */
	public void updatePowerState(PowerState power) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.updatePowerState(power);
		else
			log(LOG_ERROR, "LampComponent does not exist.");																				
	}

	/**
	 * Update the warmup time (in seconds).
	 *
	 * @param seconds warmup time
	 */
	public void updateWarmUpTime(int seconds) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.updateWarmUpTime(seconds);
		else
			log(LOG_ERROR, "LampComponent does not exist.");																						
	}

	public void moveMenuCursor(Navigation navigation) {
		NECMenuComponentImpl component = (NECMenuComponentImpl) getMenuComponent(1);
		if (component != null)
			component.moveMenuCursor(navigation);
		else
			log(LOG_ERROR, "MenuComponent does not exist.");											
	}

	public void pressMenuButton(Button button) {
		NECMenuComponentImpl component = (NECMenuComponentImpl) getMenuComponent(1);
		if (component != null)
			component.pressMenuButton(button);
		else
			log(LOG_ERROR, "MenuComponent does not exist.");												
	}

	/**
	 * Activates a menu item with the current cursor position.
	 *
	 */
	public void selectMenuItem() {
		NECMenuComponentImpl component = (NECMenuComponentImpl) getMenuComponent(1);
		if (component != null)
			component.selectMenuItem();
		else
			log(LOG_ERROR, "MenuComponent does not exist.");												
	}

	public void adjustVolume(int byDelta) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.adjustVolume(byDelta);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");														
	}

	/**
	 * Creates a volume ramp operation.
	 *
	 * @param level value passed to the ramp operation
	 * @param rampSpeed speed setting for the ramp operation
	 */
	protected final void createVolumeRamp(int level, int rampSpeed) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.createVolumeRamp(level, rampSpeed);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");																
	}

	/**
	 * Creates a volume ramp operation.
	 *
	 * @param rampSpeed speed setting for the ramp operation
	 */
	protected final void createVolumeRamp(int rampSpeed) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.createVolumeRamp(rampSpeed);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");																		
	}

	public void cycleVolumeMute() {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.cycleVolumeMute();
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");																		
	}

	public void cycleVolumePreset() {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.cycleVolumePreset();
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");																				
	}

	/**
	 * Gets the current volume level.
	 *
	 * @return current volume level
	 */
	public int getVolume() {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			return component.getVolume();
		else{
			log(LOG_ERROR, "VolumeComponent does not exist.");
			return Integer.MIN_VALUE;
		}			
	}

	/**
	 * Gets the component index of the device volume component.
	 *
	 * @return component index of the device volume component
	 */
	public int getVolumeComponentIndex() {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			return component.getVolumeComponentIndex();
		else{
			log(LOG_ERROR, "VolumeComponent does not exist.");
			return Integer.MIN_VALUE;
		}					
	}

	/**
	 * Gets the current volume preset index.
	 *
	 * @return current volume preset index
	 */
	public int getVolumePreset() {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			return component.getVolumePreset();
		else{
			log(LOG_ERROR, "VolumeComponent does not exist.");
			return Integer.MIN_VALUE;
		}					
	}

	/**
	 * Gets the number of volume presets supported by this <code>VolumeComponent</code>.
	 *
	 * @return the number of volume presets supported by this <code>VolumeComponent</code>
	 */
	public int getVolumePresetCount() {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			return component.getVolumePresetCount();
		else{
			log(LOG_ERROR, "VolumeComponent does not exist.");
			return Integer.MIN_VALUE;
		}					
	}

	/**
	 * Gets the ramp status of the volume control.
	 *
	 * @return current volume ramp status
	 */
	public LevelRamp getVolumeRamp() {
		// When no volume component exists, this returns INVALID. pollEvent treats INVALID as not
		// ramping.
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			return component.getVolumeRamp();
		else{
			log(LOG_ERROR, "VolumeComponent does not exist.");
			return LevelRamp.INVALID;
		}						
	}

	/**
	 * Gets the volume mute state.
	 *
	 * @return <i>true</i> if volume mute is on, <i>false</i> otherwise
	 */
	public boolean isVolumeMuteOn() {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			return component.isVolumeMuteOn();
		else{
			log(LOG_ERROR, "VolumeComponent does not exist.");
			return false;
		}			
	}

	public void saveVolumePreset(int preset) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.saveVolumePreset(preset);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");				
												
	}

	/**
	 * Sets a volume level on the device control.
	 *
	 * @param level level to change to
	 */
	public void setVolume(int level) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.setVolume(level);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");						
	}

	public void setVolumeMuteOn(boolean mute) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.setVolumeMuteOn(mute);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");						
	}

	public void setVolumePreset(int preset) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.setVolumePreset(preset);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");						
	}

	public void setVolumeRamp(LevelRamp rl) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.setVolumeRamp(rl);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");						
	}

	/**
	 * Updates the volume level.
	 *
	 * @param value a new volume level
	 */
	public void updateVolume(int value) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.updateVolume(value);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");						
	}

	/**
	 * Updates the mute state.
	 *
	 * @param mute current state of mute (true = on, false = off)
	 */
	public void updateVolumeMute(boolean mute) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.updateVolumeMute(mute);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");						
	}

	/**
	 * Updates the current volume preset.
	 */
	public void updateVolumePreset(int value) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.updateVolumePreset(value);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");						
	}

	public void updateVolumePresetCount(int value) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.updateVolumePresetCount(value);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");						
	}

	public void updateVolumeRamp(LevelRamp lr) {
		NECVolumeComponentImpl component = (NECVolumeComponentImpl) getVolumeComponent(1);
		if (component != null)
			component.updateVolumeRamp(lr);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");						
	}

	/**
	 * Adds an input property mapping.
	 *
	 * @param deviceIndex device input number
	 * @param deviceName device name
	 * @param mediaName media name
	 * @param signalType input signal type
	 * @param signalSelect input source
	 * @param inputSelect input number
	 */
	public void addInputProperty(int deviceIndex, String deviceName,
			String mediaName, SignalType signalType,
			InputSourceSelect signalSelect, int inputSelect) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.addInputProperty(deviceIndex, deviceName, mediaName, signalType, signalSelect, inputSelect);	
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");						
	}

	public void addInputSourceSelectInfo(InputSourceSelect signalType,
			int inputSelect, String displayText) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.addInputSourceSelectInfo(signalType,inputSelect,displayText);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");								
	}

	public void addInputSourceSelectInfo(InputSourceSelectInfo isi,
			String displayText) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.addInputSourceSelectInfo(isi, displayText);	
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");								
	}

	public void cycleInputSelect() {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.cycleInputSelect();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");										
	}

	public void cycleInputSource() {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.cycleInputSource();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");												
	}

	/**
	 * Gets the number of input sources supported by this <code>SourceSelectComponent</code>.
	 *
	 * @return the number of input sources supported by this <code>SourceSelectComponent</code>
	 */
	public int getInputCount() {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			return component.getInputCount();
		else{
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
			return Integer.MIN_VALUE;
		}			
	}

	public int getInputGroupSelect() {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			return component.getInputGroupSelect();
		else{
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
			return Integer.MIN_VALUE;
		}
			
	}

	/**
	 * Gets the properties of the list of valid input sources.
	 *
	 * @return An String array of Property text values of each input source in the list (null if none).
	 */
	public String[] getInputProperties() {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			return component.getInputProperties();
		else{
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
			return null;
		}				
	}

	public String getInputProperty(int idx) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			return component.getInputProperty(idx);
		else{
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
			return "";
		}					
	}

	public int getInputSelect() {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			return component.getInputSelect();
		else{
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
			return Integer.MIN_VALUE;
		}						
	}

	public InputSourceSelectInfo getInputSource() {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			return component.getInputSource();
		else{
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
			return InputSourceSelectInfo.INVALID;
		}						
	}

	/**
	 * Gets the component index of the device source select component.
	 *
	 * @return component index of the device source select component
	 */
	public int getSourceSelectComponentIndex() {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			return component.getSourceSelectComponentIndex();
		else{
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
			return Integer.MIN_VALUE;
		}					
	}

	public String getSourceSelectDisplayText(InputSourceSelectInfo isi) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			return component.getSourceSelectDisplayText(isi);
		else{
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
			return "";
		}						
	}

	public String getSourceSelectDisplayText(InputSourceSelect signalType,
			int inputSelect) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			return component.getSourceSelectDisplayText(signalType,inputSelect);
		else{
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
			return "";
		}						
	}

	public String[] getSourceSelectDisplayText(InputSourceSelect signalType) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			return component.getSourceSelectDisplayText(signalType);
		else{
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
			return null;
		}						
	}

	public List getSourceSelectValues() {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			return component.getSourceSelectValues();
		else{
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
			return null;
		}						
	}

	public void removeAll() {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.removeAll();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");												
	}

	public void removeInputSourceSelectInfo(InputSourceSelectInfo isi,
			String displayText) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.removeInputSourceSelectInfo(isi, displayText);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");														
	}

	public void removeInputSourceSelectInfo(InputSourceSelect signalType,
			int inputSelect, String displayText) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.removeInputSourceSelectInfo(signalType,inputSelect,displayText);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");																
	}

	public void setInputGroupSelect(int isg) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.setInputGroupSelect(isg);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");																		
	}

	/**
	 * Specifies the index of the selected input in the input list.
	 *
	 * @param input index of the input in the input list
	 */
	public void setInputSelect(int input) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.setInputSelect(input);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");																		
	}

	public void setInputSource(InputSourceSelect signalType, int inputSelect) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.setInputSource(signalType,inputSelect);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");																				
	}

	public void setInputSource(InputSourceSelectInfo isi) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.setInputSource(isi);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");																				
	}

	/**
	 * Updates the selected input index.
	 *
	 * @param input index of the input source in the input list
	 */
	public void updateInputSelect(int input) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.updateInputSelect(input);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");																							
	}

	public void updateInputSource(InputSourceSelectInfo isi) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.updateInputSource(isi);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");																							
	}

	public void updateInputSource(InputSourceSelect signalType, int inputSelect) {
		NECSourceSelectComponentImpl component = (NECSourceSelectComponentImpl) getSourceSelectComponent(1);
		if (component != null)
			component.updateInputSource(signalType,inputSelect);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");																									
	}

	public int getProjectorPreset() {
		NECVideoProjectorComponentImpl component = (NECVideoProjectorComponentImpl) getVideoProjectorComponent(1);
		if (component != null)
			return component.getProjectorPreset();
		else{
			log(LOG_ERROR, "VideoProjectorComponent does not exist.");
			return Integer.MIN_VALUE;
		}								
	}

	public int getProjectorPresetCount() {
		NECVideoProjectorComponentImpl component = (NECVideoProjectorComponentImpl) getVideoProjectorComponent(1);
		if (component != null)
			return component.getProjectorPresetCount();
		else{
			log(LOG_ERROR, "VideoProjectorComponent does not exist.");
			return Integer.MIN_VALUE;
		}								
	}

	/**
	 * Gets the component index of the device projector component.
	 *
	 * @return component index of the device projector component
	 */
	public int getVideoProjectorComponentIndex() {
		NECVideoProjectorComponentImpl component = (NECVideoProjectorComponentImpl) getVideoProjectorComponent(1);
		if (component != null)
			return component.getVideoProjectorComponentIndex();
		else{
			log(LOG_ERROR, "VideoProjectorComponent does not exist.");
			return Integer.MIN_VALUE;
		}										
	}

	/**
	 * Recalls the next projector preset.
	 * 
	 */
	public void nextProjectorPreset() {
		NECVideoProjectorComponentImpl component = (NECVideoProjectorComponentImpl) getVideoProjectorComponent(1);
		if (component != null)
			component.nextProjectorPreset();
		else
			log(LOG_ERROR, "VideoProjectorComponent does not exist.");																						
	}

	/**
	 * Recalls the previous projector preset.
	 * 
	 */
	public void previousProjectorPreset() {
		NECVideoProjectorComponentImpl component = (NECVideoProjectorComponentImpl) getVideoProjectorComponent(1);
		if (component != null)
			component.previousProjectorPreset();
		else
			log(LOG_ERROR, "VideoProjectorComponent does not exist.");																						
	}

	public void setProjectorPreset(int preset) {
		NECVideoProjectorComponentImpl component = (NECVideoProjectorComponentImpl) getVideoProjectorComponent(1);
		if (component != null)
			component.setProjectorPreset(preset);
		else
			log(LOG_ERROR, "VideoProjectorComponent does not exist.");																								
	}

	public void updateProjectorPreset(int preset) {
		NECVideoProjectorComponentImpl component = (NECVideoProjectorComponentImpl) getVideoProjectorComponent(1);
		if (component != null)
			component.updateProjectorPreset(preset);
		else
			log(LOG_ERROR, "VideoProjectorComponent does not exist.");																										
	}

	public void updateProjectorPresetCount(int count) {
		NECVideoProjectorComponentImpl component = (NECVideoProjectorComponentImpl) getVideoProjectorComponent(1);
		if (component != null)
			component.updateProjectorPresetCount(count);
		else
			log(LOG_ERROR, "VideoProjectorComponent does not exist.");																										
	}

	/**
	 * Update the warming-up/cooling-down state.
	 *
	 * @param isWarmingUp warmup/cooldown state
	 */
	public void updateWarmingUpCoolingDown(boolean isWarmingUp) {
		NECLampComponentImpl component = (NECLampComponentImpl) getLampComponent(1);
		if (component != null)
			component.updateWarmingUpCoolingDown(isWarmingUp);
		else
			log(LOG_ERROR, "LampComponent does not exist.");																										
}

	/**
	 * Sends all query commands to the device.
	 *
	 */
	public void queryAll() {
		// Sends the same queries as pollEvent except COMMON_DATA_REQUEST, in a different order. It
		// does not check the queue, the lamp state or the volume ramp, and it does not change
		// Priority.
		command.GET_VOLUME();
		command.GET_BRIGHTNESS();
		command.GET_TINT();
		command.GET_COLOR();
		command.GET_SHARPNESS();
		command.GET_CONTRAST();
		command.GET_ASPECT();
		command.GET_LAMPTIME();
	}

	/**
	 * Gets the specified <code>DisplayComponent</code>.
	 *
	 * @param componentIndex component number
	 *
	 * @return specified <code>DisplayComponent</code> perhaps <code>null</code>
	 */
	public IDisplayComponent getDisplayComponent(int componentIndex) {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, new StringBuffer("getDisplayComponent(")
			.append(componentIndex).append(") called").toString());

		// Component indexes are 1-based. With the single component created in initialize(), only
		// index 1 returns a component; 0, negative values and 2 or more return null.
		if ((componentIndex > 0) && (componentIndex <= DisplayComponents.size())) {
			return (NECDisplayComponentImpl) DisplayComponents.get(componentIndex - 1);
		} else
			return null;
	}

	/**
	 * Gets the number of <code>DisplayComponent</code> components supported.
	 *
	 * @return the number of <code>DisplayComponent</code> components supported
	 */
	public int getDisplayComponentCount() {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "getDisplayComponentCount() called");
		return DisplayComponents.size();
	}

	/**
	 * Gets the specified <code>LampComponent</code>.
	 *
	 * @param componentIndex component number
	 *
	 * @return specified <code>LampComponent</code> perhaps <code>null</code>
	 */
	public ILampComponent getLampComponent(int componentIndex) {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, new StringBuffer("getLampComponent(")
			.append(componentIndex).append(") called").toString());

		if ((componentIndex > 0) && (componentIndex <= LampComponents.size())) {
			return (NECLampComponentImpl) LampComponents.get(componentIndex - 1);
		} else
			return null;
	}

	/**
	 * Gets the number of <code>LampComponent</code> components supported.
	 *
	 * @return the number of <code>LampComponent</code> components supported
	 */
	public int getLampComponentCount() {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "getLampComponentCount() called");
		return LampComponents.size();
	}

	/**
	 * Gets the specified <code>MenuComponent</code>.
	 *
	 * @param componentIndex component number
	 *
	 * @return specified <code>MenuComponent</code> perhaps <code>null</code>
	 */
	public IMenuComponent getMenuComponent(int componentIndex) {
		// Same 1-based lookup as the other components. This one does not write the debug log line.
		if ((componentIndex > 0) && (componentIndex <= MenuComponents.size())) {
			return (NECMenuComponentImpl) MenuComponents.get(componentIndex - 1);
		} else
			return null;
	}

	/**
	 * Gets the number of <code>MenuComponent</code> components supported.
	 *
	 * @return the number of <code>MenuComponent</code> components supported
	 */
	public int getMenuComponentCount() {
		return MenuComponents.size();
	}

	/**
	 * Gets the specified <code>VolumeComponent</code>.
	 *
	 * @param componentIndex component number
	 *
	 * @return specified <code>VolumeComponent</code> perhaps <code>null</code>
	 */
	public IVolumeComponent getVolumeComponent(int componentIndex) {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, new StringBuffer("getVolumeComponent(")
			.append(componentIndex).append(") called").toString());

		if ((componentIndex > 0) && (componentIndex <= VolumeComponents.size())) {
			return (NECVolumeComponentImpl) VolumeComponents.get(componentIndex - 1);
		} else
			return null;
	}

	/**
	 * Gets the number of <code>VolumeComponent</code> components supported.
	 *
	 * @return the number of <code>VolumeComponent</code> components supported
	 */
	public int getVolumeComponentCount() {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "getVolumeComponentCount() called");
		return VolumeComponents.size();
	}

	/**
	 * Gets the specified <code>SourceSelectComponent</code>.
	 *
	 * @param componentIndex component number
	 *
	 * @return specified <code>SourceSelectComponent</code> perhaps <code>null</code>
	 */
	public ISourceSelectComponent getSourceSelectComponent(int componentIndex) {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, new StringBuffer("getSourceSelectComponent(")
			.append(componentIndex).append(") called").toString());

		if ((componentIndex > 0)
				&& (componentIndex <= SourceSelectComponents.size())) {
			return (NECSourceSelectComponentImpl) SourceSelectComponents.get(componentIndex
					- 1);
		} else
			return null;
	}

	/**
	 * Gets the number of <code>SourceSelectComponent</code> components supported.
	 *
	 * @return the number of <code>SourceSelectComponent</code> components supported
	 */
	public int getSourceSelectComponentCount() {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "getSourceSelectComponentCount() called");
		return SourceSelectComponents.size();
	}

	/**
	 * Gets the specified <code>VideoProjectorComponent</code>.
	 *
	 * @param componentIndex component number
	 *
	 * @return specified <code>VideoProjectorComponent</code> perhaps <code>null</code>
	 */
	public IVideoProjectorComponent2 getVideoProjectorComponent(int componentIndex) {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, new StringBuffer("getVideoProjectorComponent(")
			.append(componentIndex).append(") called").toString());

		if ((componentIndex > 0)
				&& (componentIndex <= VideoProjectorComponents.size())) {
			return (NECVideoProjectorComponentImpl) VideoProjectorComponents.get(componentIndex- 1);
		} else
			return null;
	}

	/**
	 * Gets the number of <code>VideoProjectorComponent</code> components supported.
	 *
	 * @return the number of <code>VideoProjectorComponent</code> components supported
	 */
	public int getVideoProjectorComponentCount() {
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "getVideoProjectorComponentCount() called");
		return VideoProjectorComponents.size();
	}

	/**
	 * Returns the menu component's own index, or Integer.MIN_VALUE when no menu component exists.
	 */
	public int getMenuComponentIndex() {
		NECMenuComponentImpl component = (NECMenuComponentImpl) getMenuComponent(1);
		if (component != null)
			return component.getMenuComponentIndex();
		else{
			log(LOG_ERROR, "MenuComponent does not exist.");
			return Integer.MIN_VALUE;
		}	
	}
}// end of class NECVideoProjector
