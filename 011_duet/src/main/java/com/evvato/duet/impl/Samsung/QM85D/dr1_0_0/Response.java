/*
 * Turns frames received from a Samsung display into updates of the bound SamsungMonitor's state.
 * parseResponse is the entry point: it trims the trailing byte, drops short and NACK frames,
 * accepts a cpGetMD5Code reply when no command is pending, and otherwise either parses an
 * acknowledgement against the last command sent or tries the configured GET and then SET response
 * patterns in a fixed order, with the last command as the final fallback. The *_RESPONSE handlers
 * decode values through the module's cp* descriptor objects, which supply the regular expressions,
 * the variable-part extraction and the value lists, and then push the results through the module's
 * update methods. Handlers return a boolean, and the dispatchers combine it with the descriptor's
 * hasUniqueResponse to decide whether a frame is settled or whether later patterns still get a
 * chance.
 */
package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteArrayWrapper;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair;
import org.apache.regexp.RE;

/**
 * Response handler for Samsung Display.
 * This class encapsulates the logic for interpreting each type of response
 * that the Samsung Display may send.
 *
 */
public class Response{ 
	/**
	 * Every handler reads and writes device state through this monitor. It is fixed at
	 * construction and shared by all methods, so one Response instance serves exactly one monitor.
	 */
	private final SamsungMonitor module;
	
	/**
	 * @param module The Samsung Display to which this class is bound. 
	 */
	public Response(SamsungMonitor module) {
		// The null checks on module below only guard logging and error reporting, so module must
		// be set for any handler to change state.
		this.module = module; 
        // Entry logging in every method is gated on the module's debug level being at least INFO,
        // so nothing is built or logged at quieter levels.
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("Response(").
                    append(module).append(") called").toString());
	}
	
	/*******   response methods ********/

	protected boolean GET_STATUS_RESPONSE(ByteBuffer Option) {
        // The whole frame is logged with toString here, while the volume handlers log it with
        // toHex.
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_STATUS_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		// All status fields are read before any state is changed, so an exception while reading
		// leaves the module untouched and the catch below returns false.
		try{
			// The status frame carries five single-byte fields at fixed offsets 5 to 9: power,
			// volume, mute, source and aspect. What happens when the frame is too short is left to
			// ByteBuffer.byteAt, and any exception it throws is caught below.
			byte PowerStatus = Option.byteAt(5);
					module.log(SamsungMonitor.DEBUG, new StringBuffer("GET_STATUS_RESPONSE  Power: (").
		                    append(PowerStatus).append(")").toString());
			// The byte is widened with its sign, so a raw 0x32 becomes 50 but a raw 0xC8 becomes
			// -56 rather than 200 before it reaches the volume range mapping.
			int VolumeStatus = (int)Option.byteAt(6);
					module.log(SamsungMonitor.DEBUG, new StringBuffer("GET_STATUS_RESPONSE  Volume: (").
		                    append(VolumeStatus).append(")").toString());
			// Any non-zero mute byte counts as muted, and only 0 counts as unmuted.
			boolean VolumeMuteStatus = (Option.byteAt(7) != 0);
					module.log(SamsungMonitor.DEBUG, new StringBuffer("GET_STATUS_RESPONSE  VolumeMute: (").
		                    append(VolumeMuteStatus).append(")").toString());
			// The source byte is kept as a signed int here and is decoded later by
			// SET_INPUT_RESPONSE through the cpSetInput list, not by this method.
			int SourceStatus = (int)Option.byteAt(8);
					module.log(SamsungMonitor.DEBUG, new StringBuffer("GET_STATUS_RESPONSE  Source: (").
		                    append(SourceStatus).append(")").toString());
			// The aspect byte is handled like the source byte and is decoded later through the
			// cpSetAspect list.
			int AspectStatus = (int)Option.byteAt(9);
			module.log(SamsungMonitor.DEBUG, new StringBuffer("GET_STATUS_RESPONSE  Aspect: (").
                    append(AspectStatus).append(")").toString());
			// Only power values 0 and 1 are acted on. For any other value no state changes, yet
			// the method still returns true because the frame itself was read.
			if (PowerStatus == 0) {
				SET_POWER_OFF_RESPONSE();
			}
			else if (PowerStatus == 1) {
				// Volume, mute, source and aspect are applied only when the display reports power
				// on. A power-off frame updates the power state alone, and the other fields of
				// that frame are ignored.
				SET_POWER_ON_RESPONSE();
				// The raw volume byte is converted through cpSetVolume's range with
				// getLevelOffsetFromRange before updateVolume stores it. Example: a byte of 50 is
				// passed in as 50, and the module then stores whatever level that range mapping
				// returns for it.
				module.updateVolume(module.cpSetVolume.
						getLevelOffsetFromRange(VolumeStatus));
				// Mute is routed through the same on and off handlers that GET_MUTE_RESPONSE uses,
				// so every mute update in this class passes through SET_MUTE_ON_RESPONSE or
				// SET_MUTE_OFF_RESPONSE.
				if (VolumeMuteStatus) {
					SET_MUTE_ON_RESPONSE();
				}
				else {
					SET_MUTE_OFF_RESPONSE();
				}
				// Source is not decoded here. Instead, a buffer is built with a five-character
				// prefix followed by the raw value, which places the value at index 5, the offset
				// at which the frames read in this class carry their first data byte. It is then
				// handed to SET_INPUT_RESPONSE in reply mode (FromCommand false), so that
				// handler's list lookup decides the meaning.
				ByteBuffer data = new ByteBuffer("XXXXX");
				data.append(SourceStatus);
				SET_INPUT_RESPONSE(data, false);
				// The buffer is reused for the aspect value with the same prefix-then-value
				// layout. SET_INPUT_RESPONSE has already turned it into a byte array by this
				// point, so reusing it does not affect the input update.
				data.delete();
				data.append("XXXXX");
				data.append(AspectStatus);
				SET_ASPECT_RESPONSE(data, false);
			}
			// True means the frame was read. The results of the SET handlers above are not
			// checked, so an unlisted source or aspect value still yields true.
			return true;
		}
		catch(Exception e) {
			// Any exception, including one from a frame too short for offset 9, is logged at
			// ERROR. The stack trace is printed only when the debug level reaches DEBUG, and
			// control then falls through to return false.
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_STATUS_RESPONSE: ")
						.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		// False tells parseResponse to keep scanning unless the cpGetStatus descriptor declares a
		// unique response.
		return false;
	}
	
	/**
	 * Reads five picture settings from fixed offsets 5 to 9 (contrast, brightness, sharpness,
	 * color and tint) and maps each through the matching cp*Set descriptor's range before storing
	 * it in the module. All five bytes are read before the first update, so a frame too short to
	 * reach the tint byte at offset 9 changes nothing and returns false from the catch. Each byte
	 * reaches the range mapping as a signed value, so raw values above 127 arrive as negative
	 * numbers.
	 */
	protected boolean GET_DISPLAY_VIDEO_RESPONSE(ByteBuffer Option) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try{
			byte Contrast_DISPLAY_VIDEO = Option.byteAt(5);
					module.log(SamsungMonitor.DEBUG, new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Contrast: (").
		                    append(Contrast_DISPLAY_VIDEO).append(")").toString());
			byte Brightness_DISPLAY_VIDEO = Option.byteAt(6);
					module.log(SamsungMonitor.DEBUG, new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Brightness: (").
		                    append(Brightness_DISPLAY_VIDEO).append(")").toString());
			byte Sharpness_DISPLAY_VIDEO = Option.byteAt(7);
					module.log(SamsungMonitor.DEBUG, new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Sharpness: (").
		                    append(Sharpness_DISPLAY_VIDEO).append(")").toString());
			byte Color_DISPLAY_VIDEO = Option.byteAt(8);
					module.log(SamsungMonitor.DEBUG, new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Color: (").
		                    append(Color_DISPLAY_VIDEO).append(")").toString());
			byte Tint_DISPLAY_VIDEO = Option.byteAt(9);
					module.log(SamsungMonitor.DEBUG, new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Tint: (").
		                    append(Tint_DISPLAY_VIDEO).append(")").toString());

			
			// The SET descriptors, not the GET ones, supply the ranges here. That keeps this bulk
			// frame consistent with the values the single-setting SET replies produce.
			module.updateContrast(module.cpSetContrast.getLevelValueFromRange(Contrast_DISPLAY_VIDEO));
			module.updateBrightness(module.cpSetBrightness.getLevelValueFromRange(Brightness_DISPLAY_VIDEO));
			module.updateSharpness(module.cpSetSharpness.getLevelValueFromRange(Sharpness_DISPLAY_VIDEO));
			module.updateColor(module.cpSetColor.getLevelValueFromRange(Color_DISPLAY_VIDEO));
			module.updateTint(module.cpSetTint.getLevelValueFromRange(Tint_DISPLAY_VIDEO));
			
			return true;
		}
		catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_DISPLAY_VIDEO_RESPONSE: ")
						.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Handles the shorter picture-settings frame, which carries only contrast, brightness and
	 * sharpness at offsets 5 to 7. The frame must be exactly nine bytes long after parseResponse
	 * has trimmed it. Any other length returns false before any state changes, which lets the
	 * video variant, needing at least ten bytes, and this variant stay apart even when their
	 * patterns overlap.
	 */
	protected boolean GET_DISPLAY_DVI_VGA_RESPONSE(ByteBuffer Option) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_DISPLAY_DVI_VGA_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try{			
			// Example: a trimmed nine-byte frame passes this check and is read at offsets 5, 6 and
			// 7, while a ten-byte video frame is rejected and returns false.
			if(Option.length() == 9){
				byte Contrast_DISPLAY_VIDEO = Option.byteAt(5);
				module.log(SamsungMonitor.INFO, new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Contrast: (").
						    append(Contrast_DISPLAY_VIDEO).append(")").toString());
				byte Brightness_DISPLAY_VIDEO = Option.byteAt(6);
				module.log(SamsungMonitor.INFO, new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Brightness: (").
						    append(Brightness_DISPLAY_VIDEO).append(")").toString());
				byte Sharpness_DISPLAY_VIDEO = Option.byteAt(7);
				module.log(SamsungMonitor.INFO, new StringBuffer("GET_DISPLAY_VIDEO_RESPONSE  Sharpness: (").
						    append(Sharpness_DISPLAY_VIDEO).append(")").toString());
				module.updateContrast(module.cpSetContrast.getLevelValueFromRange(Contrast_DISPLAY_VIDEO));
				module.updateBrightness(module.cpSetBrightness.getLevelValueFromRange(Brightness_DISPLAY_VIDEO));
				module.updateSharpness(module.cpSetSharpness.getLevelValueFromRange(Sharpness_DISPLAY_VIDEO));
			}else{
				// Returning false here lets parseResponse continue with later patterns, unless
				// cpGetDisplay_DVI_VGA declares a unique response, in which case a warning is
				// logged and parsing stops.
				return false;
			}
			
			return true;
		}
		catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_DISPLAY_DVI_VGA_RESPONSE: ")
						.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Applies an "on" report as a small state machine keyed on the lamp state the module already
	 * holds. From INVALID it records ON and starts polling; from ON or WARMING_UP it changes
	 * nothing and returns false; from any other state it starts the warm-up transition with
	 * updateWarmingUpCoolingDown(true). Callers in this class ignore the result, so a repeated
	 * "on" report is simply absorbed.
	 */
	protected boolean SET_POWER_ON_RESPONSE() {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "SET_POWER_ON_RESPONSE() called");
		try{
			// The decision depends on the stored state, not on the frame, so the same report can
			// lead to three different outcomes depending on what was recorded before.
			PowerState currentState = module.getLampPower();
			if (currentState == PowerState.INVALID){
				module.updatePowerState(PowerState.ON);
				// Polling starts only on the transition out of INVALID. Later "on" reports reach
				// either the no-change branch or the warm-up branch instead, so polling is not
				// started twice by this method.
				module.startPolling();
				return true;
			}
			else if (currentState == PowerState.ON
					|| currentState == LampPowerStatus.WARMING_UP) {
				// A display already on or warming up is left as it is, so duplicate
				// acknowledgements and poll replies do not restart the warm-up.
				return false;
			}else{
				// Example: a stored state of OFF leads here, and the module is told that warming
				// up has begun rather than being set straight to ON.
				module.updateWarmingUpCoolingDown(true);
				return true;
			}
		}
		catch(Exception e) {
			if (module != null) {
				module.log(SamsungMonitor.ERROR, 
						new StringBuffer("Exception in SET_POWER_ON_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
			return false;
		}
	}
	
	/**
	 * Mirror of SET_POWER_ON_RESPONSE for an "off" report. From INVALID it records OFF, stops
	 * polling and, if data has not been initialized yet, marks it initialized and calls refresh
	 * once; from OFF or COOLING_DOWN it returns false; from any other state it starts the
	 * cool-down with updateWarmingUpCoolingDown(false).
	 */
	protected boolean SET_POWER_OFF_RESPONSE() {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "SET_POWER_OFF_RESPONSE() called");
		try{
			PowerState currentState = module.getLampPower();
			if (currentState == PowerState.INVALID)
			{
				// Polling is stopped only on the transition out of INVALID, matching the point at
				// which SET_POWER_ON_RESPONSE starts it.
				module.updatePowerState(PowerState.OFF);
				module.stopPolling();
				// The flag is set before refresh, so any later isDataInitialized check, here or in
				// GET_INPUT_RESPONSE, sees true and does not call refresh again. This way a
				// display first found off still triggers one refresh.
				if (module.isDataInitialized() == false){
					module.setDataInitialized(true);
					module.refresh();
				}
				return true;
			}else if (currentState == PowerState.OFF 
					|| currentState == LampPowerStatus.COOLING_DOWN) {
				// Duplicate "off" reports while off or cooling down change nothing.
				return false;
			}else{
				// Example: a stored state of ON leads here, and the module is told that cooling
				// down has begun rather than being set straight to OFF.
				module.updateWarmingUpCoolingDown(false);
				return true;
			}
		}
		catch(Exception e) {
			if (module != null) {
				module.log(SamsungMonitor.ERROR, 
						new StringBuffer(
							"Exception in SET_POWER_OFF_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
			return false;
		}		
	}
	
	/**
	 * Extracts the variable part of the reply with cpGetLamp.getResponseVar, wraps it in
	 * ByteArrayWrapper (the key type the descriptor lookups take) and maps it to a PowerState
	 * through the descriptor's list. An unknown key returns false before any state changes. A
	 * known key first marks the device online, then hands ON or OFF to the SET power handlers, and
	 * any other mapped state returns false.
	 */
	protected boolean GET_POWER_RESPONSE(ByteBuffer Option){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_POWER_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			// The frame is converted to a byte array first, so getResponseVar works on raw bytes
			// rather than on the hex text the patterns were matched against.
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetLamp.getResponseVar(Option.toByteArray()));
			PowerState ps;
			// This check runs before the online flag is set, so a frame that fits the regular
			// expression but carries an unlisted value leaves the device's online state as it was.
			if (!module.cpGetLamp.hasListItem(bAR)){
				return false;
			}
				
			// Setting the flag only when it is false avoids a redundant update on every poll
			// reply.
			if (module.isDeviceOnLine() == false)
				module.setDeviceOnLine(true);
			ps = (PowerState)(module.cpGetLamp.getListItem(bAR));
			// ON and OFF are compared with equals on the list item, so the list must hold the
			// PowerState constants themselves for either branch to be taken.
			if (ps.equals(PowerState.ON)){
				SET_POWER_ON_RESPONSE();
			}else if(ps.equals(PowerState.OFF)){
				SET_POWER_OFF_RESPONSE();
			}else{
				// A listed state other than ON or OFF counts as unhandled, even though the device
				// has already been marked online above.
				return false;
			}
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_POWER_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Follows the same flow as GET_POWER_RESPONSE but is keyed through cpGetPanel, so a panel on
	 * or off report drives the same power state, polling, and warm-up and cool-down transitions as
	 * a lamp report.
	 */
	protected boolean GET_PANEL_RESPONSE(ByteBuffer Option){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_PANEL_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPanel.getResponseVar(Option.toByteArray()));
			PowerState ps;
			if (!module.cpGetPanel.hasListItem(bAR)){
				return false;
			}
				
			if (module.isDeviceOnLine() == false)
				module.setDeviceOnLine(true);
			// The panel list must hold PowerState values. Any other type fails the cast, which the
			// catch below turns into false.
			ps = (PowerState)(module.cpGetPanel.getListItem(bAR));
			if (ps.equals(PowerState.ON)){
				SET_POWER_ON_RESPONSE();
			}else if(ps.equals(PowerState.OFF)){
				SET_POWER_OFF_RESPONSE();
			}else{
				return false;
			}
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_POWER_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * FromCommand selects which side of the exchange is decoded: true reads the variable part from
	 * the command that was sent (getCommandVar), and false reads it from the device's reply
	 * (getResponseVar). The value must map to a Pair in cpSetInput's list, whose source and index
	 * go to updateInputSource. parseLastMessageResponse uses the command form when no GET input
	 * command exists, while GET_STATUS_RESPONSE and parseResponse use the reply form.
	 */
	protected boolean SET_INPUT_RESPONSE(ByteBuffer Option, boolean FromCommand) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("SET_INPUT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR;
			// Both branches produce the same kind of key, so the list lookup below works the same
			// way regardless of which side was decoded.
			if (FromCommand){
				bAR = new ByteArrayWrapper(module.cpSetInput.getCommandVar(Option.toByteArray()));
			}else{
				bAR = new ByteArrayWrapper(module.cpSetInput.getResponseVar(Option.toByteArray()));
			}
			// An unlisted value returns false without touching the input. The caller then decides,
			// from hasUniqueResponse, whether to log a warning and stop.
			if (!module.cpSetInput.hasListItem(bAR))
				return false;
			Pair Pinput = (Pair)(module.cpSetInput.getListItem(bAR));
						
			// The Pair supplies both the source type and its index, so two inputs of the same kind
			// are told apart by the index.
			module.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
				
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in SET_INPUT_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
		
	/**
	 * Maps the reply through cpGetInput to a Pair and updates the main input, then marks the
	 * device online and, the first time only, marks data initialized and calls refresh. An
	 * unlisted value returns false with neither flag touched.
	 */
	protected boolean GET_INPUT_RESPONSE(ByteBuffer Option) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_INPUT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetInput.getResponseVar(Option.toByteArray()));
			if (!module.cpGetInput.hasListItem(bAR)){
				return false;
			}
			Pair Pinput = (Pair)(module.cpGetInput.getListItem(bAR));
						
			// The input is stored before the online flag is set, which is the reverse of the order
			// used by the power handlers.
			module.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());

			// A recognised input reply is also treated as proof that the device is reachable.
			if (module.isDeviceOnLine() == false)
				module.setDeviceOnLine(true);

			// Whichever of this handler or SET_POWER_OFF_RESPONSE first sees isDataInitialized as
			// false triggers the single refresh, and the flag is set before refresh so the refresh
			// is not started again.
			if (module.isDataInitialized() == false){
				module.setDataInitialized(true);
				module.refresh();
			}
			
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_INPUT_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
			
		}
		return false;
	}
	
	
	
	/**
	 * Updates the input of source-select component 2, not the module's main input. The component
	 * is fetched first, and a null result ends the method with false before the frame is decoded.
	 * The variable bytes are extracted with cpSetInput's getCommandVar or getResponseVar and then
	 * looked up in cpSetPIPInput's list, so both descriptors must agree on where the variable part
	 * sits.
	 */
	protected boolean SET_PIP_INPUT_RESPONSE(ByteBuffer Option, boolean FromCommand) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("SET_PIP_INPUT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR;
			// A component that is not a SamsungSourceSelectComponentImpl raises a
			// ClassCastException, which the catch below reports, returning false.
			SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)
					module.getSourceSelectComponent(2);
			// With no second source-select component configured, PIP input frames are recognised
			// by the patterns but change nothing.
			if (component == null)
				return false;
			
			// As in SET_INPUT_RESPONSE, true decodes the sent command and false decodes the
			// device's reply.
			if (FromCommand){
				bAR = new ByteArrayWrapper(module.cpSetInput.getCommandVar(Option.toByteArray()));
			}else{
				bAR = new ByteArrayWrapper(module.cpSetInput.getResponseVar(Option.toByteArray()));
			}
			// The lookup key comes from the extraction above, so a value outside cpSetPIPInput's
			// list returns false even when it is a valid main input.
			if (!module.cpSetPIPInput.hasListItem(bAR))
				return false;
			Pair Pinput = (Pair)(module.cpSetPIPInput.getListItem(bAR));

			component.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in SET_PIP_INPUT_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Reads the reply through cpGetPIPInput and updates source-select component 2 with the mapped
	 * Pair.
	 */
	protected boolean GET_PIP_INPUT_RESPONSE(ByteBuffer Option) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_PIP_INPUT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			// The variable part is extracted before the component check, so an extraction
			// exception is logged even when component 2 does not exist.
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPIPInput.getResponseVar(Option.toByteArray()));
			
			SamsungSourceSelectComponentImpl component = (SamsungSourceSelectComponentImpl)
					module.getSourceSelectComponent(2);
			// A missing component returns false, which in parseResponse lets later patterns still
			// be tried.
			if (component == null)
				return false;
			
			if (!module.cpGetPIPInput.hasListItem(bAR)){
				return false;
			}
			Pair Pinput = (Pair)(module.cpGetPIPInput.getListItem(bAR));
						
			component.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
			
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_PIP_INPUT_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
			
		}
		return false;
	}
	
	/**
	 * Decodes the aspect value from the sent command or the reply, depending on FromCommand,
	 * through cpSetAspect and stores the mapped aspect ratio. An unlisted value returns false and
	 * leaves the stored aspect unchanged.
	 */
	protected boolean SET_ASPECT_RESPONSE(ByteBuffer Option, boolean FromCommand) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("SET_ASPECT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR;
			if (FromCommand){
				bAR = new ByteArrayWrapper(module.cpSetAspect.getCommandVar(Option.toByteArray()));
			}else{
				bAR = new ByteArrayWrapper(module.cpSetAspect.getResponseVar(Option.toByteArray()));
			}
			if (!module.cpSetAspect.hasListItem(bAR))
				return false;
			
			// The list entries for this descriptor must be AspectRatioTSE values. Any other type
			// fails the cast, and the catch below turns the failure into false.
			module.updateAspectRatio((AspectRatioTSE)(module.cpSetAspect.getListItem(bAR)));

			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in SET_ASPECT_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
		
	}
	
	/**
	 * Reply-only counterpart of SET_ASPECT_RESPONSE, keyed through cpGetAspect. The mapped value
	 * is stored unconditionally once it is found in the list.
	 */
	protected boolean GET_ASPECT_RESPONSE(ByteBuffer Option) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_ASPECT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetAspect.getResponseVar(Option.toByteArray()));
			
			if (!module.cpGetAspect.hasListItem(bAR)){
				return false;
			}
			module.updateAspectRatio((AspectRatioTSE)(module.cpGetAspect.getListItem(bAR)));

			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_ASPECT_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
			
		}
		return false;
	}
	
	/**
	 * Records that audio mute is on, with no check of the current state. It has no try block, so
	 * an exception from updateVolumeMute reaches the caller, and every caller in this class
	 * catches it.
	 */
	protected boolean SET_MUTE_ON_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "SET_MUTE_ON_RESPONSE() called");
		module.updateVolumeMute(true);
		return true;
	}
	
	/**
	 * Records that audio mute is off. Like the "on" variant, it always returns true.
	 */
	protected boolean SET_MUTE_OFF_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "SET_MUTE_OFF_RESPONSE() called");
		module.updateVolumeMute(false);
		return true;
	}
	
	/**
	 * The cpGetMute list maps reply bytes to Boolean values. True routes to SET_MUTE_ON_RESPONSE
	 * and false to SET_MUTE_OFF_RESPONSE, and an unlisted value returns false with no change.
	 */
	protected boolean GET_MUTE_RESPONSE(ByteBuffer Option){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_MUTE_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetMute.getResponseVar(Option.toByteArray()));

			if (!module.cpGetMute.hasListItem(bAR)){
				return false;
			}
			// A list entry that is not a Boolean fails the cast, and the catch below reports it as
			// false.
			if (((Boolean)(module.cpGetMute.getListItem(bAR))).booleanValue()){
				SET_MUTE_ON_RESPONSE();
			}else{
				SET_MUTE_OFF_RESPONSE();
			}
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_MUTE_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Records that the picture is frozen. The freeze state is written only through this method and
	 * SET_FREEZE_OFF_RESPONSE.
	 */
	protected boolean SET_FREEZE_ON_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "SET_FREEZE_ON_RESPONSE() called");
		module.updateFreeze(true);
		return true;
	}
	
	/**
	 * Records that the picture is not frozen, always returning true.
	 */
	protected boolean SET_FREEZE_OFF_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "SET_FREEZE_OFF_RESPONSE() called");
		module.updateFreeze(false);
		return true;
	}
	
	/**
	 * Uses the same Boolean decoding as GET_MUTE_RESPONSE, applied to the freeze state through
	 * cpGetFreeze.
	 */
	protected boolean GET_FREEZE_RESPONSE(ByteBuffer Option){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_FREEZE_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetFreeze.getResponseVar(Option.toByteArray()));

			if (!module.cpGetFreeze.hasListItem(bAR)){
				return false;
			}
			if (((Boolean)(module.cpGetFreeze.getListItem(bAR))).booleanValue()){
				SET_FREEZE_ON_RESPONSE();
			}else{
				SET_FREEZE_OFF_RESPONSE();
			}
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_FREEZE_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Records picture mute on. It is reached from GET_PICTURE_MUTE_RESPONSE, from an inline SET
	 * decode, or from the per-state reply pattern in parseResponse.
	 */
	protected boolean SET_PICTURE_MUTE_ON_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "SET_PICTURE_MUTE_ON_RESPONSE() called");
		module.updatePictureMute(true);
		return true;
	}
	
	/**
	 * Records picture mute off and always returns true.
	 */
	protected boolean SET_PICTURE_MUTE_OFF_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "SET_PICTURE_MUTE_OFF_RESPONSE() called");
		module.updatePictureMute(false);
		return true;
	}
	
	/**
	 * Maps the reply through cpGetPictureMute to a Boolean and forwards it to the picture-mute on
	 * or off handler. An unlisted value returns false.
	 */
	protected boolean GET_PICTURE_MUTE_RESPONSE(ByteBuffer Option){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_PICTURE_MUTE_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPictureMute.getResponseVar(Option.toByteArray()));
			if (!module.cpGetPictureMute.hasListItem(bAR)){
				return false;
			}
			if (((Boolean)(module.cpGetPictureMute.getListItem(bAR))).booleanValue()){
				SET_PICTURE_MUTE_ON_RESPONSE();
			}else{
				SET_PICTURE_MUTE_OFF_RESPONSE();
			}
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_PICTURE_MUTE_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Sets the PIP on or off state of display component 2 from an Integer list entry, where 0
	 * turns it off and any other value turns it on. It has no try block, so an extraction failure
	 * or a non-Integer entry propagates to the parse method, whose catch logs it and abandons the
	 * frame.
	 */
	protected boolean SET_PIP_RESPONSE(ByteBuffer Option, boolean FromCommand) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("SET_PIP_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		// A null component returns false before anything is decoded, so a missing second display
		// component turns PIP acknowledgements into unmatched frames.
		SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)module
				.getDisplayComponent(2);
		if(component == null)
			return false;
		ByteArrayWrapper bAR;
		if (FromCommand){
			bAR = new ByteArrayWrapper(module.cpSetPIP.getCommandVar(Option.toByteArray()));
		}else{
			bAR = new ByteArrayWrapper(module.cpSetPIP.getResponseVar(Option.toByteArray()));
		}
		// Example: a list entry of 0 calls updatePIPOn(false), while entries of 1 or 2 both call
		// updatePIPOn(true).
		if (module.cpSetPIP.hasListItem(bAR)){
			if (((Integer)(module.cpSetPIP.getListItem(bAR))).intValue() == 0){
				component.updatePIPOn(false);
			}else{
				component.updatePIPOn(true);
			}
			return true;
		}
		return false;
	}

	/**
	 * A known value sets the PIP state of the display component: 0 is off, any other value on.
	 */
	protected boolean GET_PIP_RESPONSE(ByteBuffer Option) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_PIP_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(
					module.cpGetPIP.getResponseVar(Option.toByteArray()));
			if(module.cpGetPIP.hasListItem(bAR)){
				// Once the value is recognised, true is returned even when display component 1 is
				// null and no update happens.
				SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)module.getDisplayComponent(1);
				if (component != null)
					component.updatePIP(((Integer)(module.cpGetPIP.getListItem(bAR))).intValue() != 0);
				return true;
			}
			// An unrecognised value is logged at WARNING and falls through to return false, so a
			// non-unique cpGetPIP lets parseResponse keep scanning.
			module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected PIP value:").
                    append(bAR.getBytes().toString()).toString());  
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_PIP_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	

	/**
	 * Only validates the value. It returns true when the value taken from the command or the reply
	 * is in cpSetPIPPosition's list, but it stores nothing, so no PIP position state is changed
	 * here.
	 */
	protected boolean SET_PIP_POSITION_RESPONSE(ByteBuffer Option, boolean FromCommand) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("SET_PIP_POSITION_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR;
			if (FromCommand){
				bAR = new ByteArrayWrapper(module.cpSetPIPPosition.getCommandVar(Option.toByteArray()));
			}else{
				bAR = new ByteArrayWrapper(module.cpSetPIPPosition.getResponseVar(Option.toByteArray()));
			}
			// Any exception during extraction is logged below, and every path other than a listed
			// value ends in false.
			if (module.cpSetPIPPosition.hasListItem(bAR)){
				return true;
			}	
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in SET_PIP_POSITION_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Validates a PIP position reply against cpGetPIPPosition's list without changing state. It
	 * exists so that such frames count as handled.
	 */
	protected boolean GET_PIP_POSITION_RESPONSE(ByteBuffer Option) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_PIP_POSITION_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPIPPosition.getResponseVar(Option.toByteArray()));
			if (!module.cpGetPIPPosition.hasListItem(bAR)){
				return false;
			}
			return true;	
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_PIP_POSITION_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Validates a reply against cpSetMenuKey's list without changing state, so a recognised
	 * menu-key acknowledgement ends parsing quietly.
	 */
	protected boolean GET_MENUKEY_RESPONSE(ByteBuffer Option) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_MENUKEY_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpSetMenuKey.getResponseVar(Option.toByteArray()));
			if (!module.cpSetMenuKey.hasListItem(bAR)){
				return false;
			}
			return true;	
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_MENUKEY_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Validates the menu-key value taken from the sent command or the reply, depending on
	 * FromCommand. Success only means the value is listed; nothing is stored.
	 */
	protected boolean SET_MENUKEY_RESPONSE(ByteBuffer Option, boolean FromCommand) {
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("SET_MENU_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR;
			if (FromCommand){
				bAR = new ByteArrayWrapper(module.cpSetMenuKey.getCommandVar(Option.toByteArray()));
			}else{
				bAR = new ByteArrayWrapper(module.cpSetMenuKey.getResponseVar(Option.toByteArray()));
			}
			if (!module.cpSetMenuKey.hasListItem(bAR))
				return false;
			
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in SET_MENUKEY_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
		
	}
	
	/**
	 * Takes the single byte at index 4 of whichever buffer it is given and maps it through
	 * cpSetVolume's range. From parseLastMessageResponse that buffer is the sent command, and from
	 * parseResponse it is the device's reply. Integer.MIN_VALUE from the mapping is treated as "no
	 * value": the method returns false and leaves the volume unchanged.
	 */
	protected boolean SET_VOLUME_RESPONSE(ByteBuffer Option, boolean FromCommand)
	{
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("SET_VOLUME_RESPONSE(").
                    append(Option.toHex()).append(") called").toString());
		try{
			// Example: a byte of 0x32 passes 50 to the range mapping, while 0x96 passes -106
			// because the byte is sign-extended.
			int iLevel = module.cpSetVolume.getLevelValueFromRange((int)(Option.byteAt(4)));
			// Integer.MIN_VALUE works as the "no level" result for every level handler in this
			// class, so no valid level can equal it.
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateVolume(iLevel);
			return true;
		}catch(Exception e){
			if (module != null) {
				module.log(SamsungMonitor.ERROR, 
						new StringBuffer("Exception in SET_VOLUME_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Hands the whole frame to cpGetVolume.getLevelValueFromResponse, passing fromCommand through,
	 * so no fixed offset is read here, unlike SET_VOLUME_RESPONSE. An Integer.MIN_VALUE result
	 * yields false and no update.
	 */
	protected boolean GET_VOLUME_RESPONSE(ByteBuffer Option, boolean fromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_VOLUME_RESPONSE(").
                    append(Option.toHex()).append(") called").toString());
		try{
			// The frame is converted to raw bytes before decoding, and the descriptor alone knows
			// where the level sits.
			int iLevel = module.cpGetVolume.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateVolume(iLevel);
			return true;	
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_VOLUME_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Step commands carry no level, so the new volume is computed locally from the module's stored
	 * volume with one upward step through cpIncrementVolume's range. Example: a stored volume of
	 * 20 leads to getLevelValueFromRange(20, 1). The module is updated only when the result is not
	 * Integer.MIN_VALUE.
	 */
	protected boolean INCREMENT_VOLUME_RESPONSE(){
		if((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
			module.log(SamsungMonitor.INFO, "INCREMENT_VOLUME_RESPONSE() called");
		try{
			// The result depends on the stored volume, so each matching step acknowledgement moves
			// the level once more from whatever is currently held.
			int iLevel = module.cpIncrementVolume.getLevelValueFromRange(module.getVolume(), 1);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateVolume(iLevel);
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in INCREMENT_VOLUME_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Downward counterpart of INCREMENT_VOLUME_RESPONSE: it applies a step of -1 to the stored
	 * volume through cpDecrementVolume's range. Example: a stored volume of 20 leads to
	 * getLevelValueFromRange(20, -1).
	 */
	protected boolean DECREMENT_VOLUME_RESPONSE(){
		if((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
			module.log(SamsungMonitor.INFO, "DECREMENT_VOLUME_RESPONSE() called");
		try{
			int iLevel = module.cpDecrementVolume.getLevelValueFromRange(module.getVolume(), -1);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateVolume(iLevel);
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in DECREMENT_VOLUME_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Decodes a brightness reply through cpGetBrightness.getLevelValueFromResponse and stores the
	 * result. Both dispatchers call it with fromCommand false, because the level is read from what
	 * the device sent back.
	 */
	protected boolean GET_BRIGHTNESS_RESPONSE(ByteBuffer Option, boolean fromCommand){
		if((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
			module.log(SamsungMonitor.INFO, new StringBuffer("GET_BRIGHTNESS_RESPONSE(").
					append(Option.toString()).append(") called").toString());
		try{
			int iLevel = module.cpGetBrightness.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateBrightness(iLevel);
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_BRIGHTNESS_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Decodes a brightness level through cpSetBrightness.getLevelValueFromResponse, with
	 * FromCommand telling it whether the buffer is the sent command or the reply. The DVI/VGA
	 * brightness command is also decoded here, through cpSetBrightness rather than its own
	 * descriptor.
	 */
	protected boolean SET_BRIGHTNESS_RESPONSE(ByteBuffer Option, boolean FromCommand){
		if((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
			module.log(SamsungMonitor.INFO, new StringBuffer("SET_BRIGHTNESS_RESPONSE(").
					append(Option.toString()).append(") called").toString());
		try{
			int iLevel = module.cpSetBrightness.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateBrightness(iLevel);
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in SET_BRIGHTNESS_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Applies one upward brightness step to the module's stored brightness through
	 * cpIncrementBrightness's range. It is used when no GET brightness command is available to
	 * read back the real value.
	 */
	protected boolean INCREMENT_BRIGHTNESS_RESPONSE(){
		if((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
			module.log(SamsungMonitor.INFO, "INCREMENT_BRIGHTNESS_RESPONSE() called");
		try{
			int iLevel = module.cpIncrementBrightness.getLevelValueFromRange(module.getBrightness(), 1);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateBrightness(iLevel);
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in INCREMENT_BRIGHTNESS_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Applies one downward brightness step (-1) to the stored brightness through
	 * cpDecrementBrightness's range. An Integer.MIN_VALUE result leaves the brightness unchanged
	 * and returns false.
	 */
	protected boolean DECREMENT_BRIGHTNESS_RESPONSE(){
		if((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
			module.log(SamsungMonitor.INFO, "DECREMENT_BRIGHTNESS_RESPONSE() called");
		try{
			int iLevel = module.cpDecrementBrightness.getLevelValueFromRange(module.getBrightness(), -1);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateBrightness(iLevel);
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in DECREMENT_BRIGHTNESS_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Decodes a contrast reply through cpGetContrast and stores it. The same pattern as the other
	 * GET level handlers applies: Integer.MIN_VALUE means no value and yields false.
	 */
	protected boolean GET_CONTRAST_RESPONSE(ByteBuffer Option, boolean fromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
                module.log(SamsungMonitor.INFO, new StringBuffer("GET_CONTRAST_RESPONSE(").
                        append(Option.toString()).append(") called").toString());
			try{
    			int iLevel = module.cpGetContrast.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
    			if (iLevel == Integer.MIN_VALUE)
    				return false;
    			module.updateContrast(iLevel);
    			return true;
    		}catch(Exception e) {
    			if (module != null){
    				module.log(SamsungMonitor.ERROR, new StringBuffer(
    						"Exception in GET_CONTRAST_RESPONSE: ")
    							.append(e.toString()).toString());
    			}
    			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
    				e.printStackTrace();
    			}
    		}
			return false;
	}
	
	/**
	 * Decodes contrast from the sent command or the reply through cpSetContrast. It also serves
	 * the DVI/VGA contrast command, whose matching is done by cpSetContrast_DVI_VGA but whose
	 * decoding is done here.
	 */
	protected boolean SET_CONTRAST_RESPONSE(ByteBuffer Option, boolean FromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("SET_CONTRAST_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
			try{
				int iLevel = module.cpSetContrast.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateContrast(iLevel);
	
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in SET_CONTRAST_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
		return false;
			
	}
	
	/**
	 * Applies one upward contrast step to the stored contrast through cpIncrementContrast's range.
	 * Example: a stored contrast of 50 leads to getLevelValueFromRange(50, 1).
	 */
	protected boolean INCREMENT_CONTRAST_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "INCREMENT_CONTRAST_RESPONSE() called");
			try{
				int iLevel = module.cpIncrementContrast.getLevelValueFromRange(module.getContrast(), 1);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateContrast(iLevel);

				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in INCREMENT_CONTRAST_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
			return false;
	}
	
	/**
	 * Applies one downward contrast step to the stored contrast through cpDecrementContrast's
	 * range, updating the module only for a result other than Integer.MIN_VALUE.
	 */
	protected boolean DECREMENT_CONTRAST_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "DECREMENT_CONTRAST_RESPONSE() called");
			try{
				int iLevel = module.cpDecrementContrast.getLevelValueFromRange(module.getContrast(), -1);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateContrast(iLevel);

				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in DECREMENT_CONTRAST_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
			return false;
	}
	
	/**
	 * Decodes a color reply through cpGetColor and stores the level, returning false for the
	 * Integer.MIN_VALUE "no value" result.
	 */
	protected boolean GET_COLOR_RESPONSE(ByteBuffer Option, boolean fromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_COLOR_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
			try{
				int iLevel = module.cpGetColor.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateColor(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in GET_COLOR_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
			return false;
	}
	
	/**
	 * Decodes color from the sent command or the reply, depending on FromCommand, through
	 * cpSetColor's response decoder.
	 */
	protected boolean SET_COLOR_RESPONSE(ByteBuffer Option, boolean FromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("SET_COLOR_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
			try{
				int iLevel = module.cpSetColor.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateColor(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in SET_COLOR_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
			return false;
	}
	
	/**
	 * Applies one upward color step to the module's stored color through cpIncrementColor's range.
	 */
	protected boolean INCREMENT_COLOR_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "INCREMENT_COLOR_RESPONSE() called");
			try{
				int iLevel = module.cpIncrementColor.getLevelValueFromRange(module.getColor(), 1);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateColor(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in INCREMENT_COLOR_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
			return false;
	}
	
	/**
	 * Applies one downward color step (-1) to the module's stored color through cpDecrementColor's
	 * range.
	 */
	protected boolean DECREMENT_COLOR_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "DECREMENT_COLOR_RESPONSE() called");
			try{
				int iLevel = module.cpDecrementColor.getLevelValueFromRange(module.getColor(), -1);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateColor(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in DECREMENT_COLOR_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
		return false;
	}

	/**
	 * Decodes a sharpness reply through cpGetSharpness and stores it. A failed decode returns
	 * false so that the dispatchers can keep scanning.
	 */
	protected boolean GET_SHARPNESS_RESPONSE(ByteBuffer Option, boolean fromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_SHARPNESS_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try{
			int iLevel = module.cpGetSharpness.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateSharpness(iLevel);
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in GET_SHARPNESS_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
		
	}
	
	/**
	 * Decodes sharpness from the sent command or the reply through cpSetSharpness. The DVI/VGA
	 * sharpness command also ends up here when no GET sharpness command exists.
	 */
	protected boolean SET_SHARPNESS_RESPONSE(ByteBuffer Option, boolean FromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("SET_SHARPNESS_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try{
			int iLevel = module.cpSetSharpness.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateSharpness(iLevel);
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungMonitor.ERROR, new StringBuffer(
						"Exception in SET_SHARPNESS_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
			
	}
	
	/**
	 * Applies one upward sharpness step to the stored sharpness through cpIncrementSharpness's
	 * range.
	 */
	protected boolean INCREMENT_SHARPNESS_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "INCREMENT_SHARPNESS_RESPONSE() called");
			try{
				int iLevel = module.cpIncrementSharpness.getLevelValueFromRange(module.getSharpness(), 1);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateSharpness(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in INCREMENT_SHARPNESS_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
			return false;
	}
	
	/**
	 * Applies one downward sharpness step to the stored sharpness through cpDecrementSharpness's
	 * range.
	 */
	protected boolean DECREMENT_SHARPNESS_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "DECREMENT_SHARPNESS_RESPONSE() called");
			try{
				int iLevel = module.cpDecrementSharpness.getLevelValueFromRange(module.getSharpness(), -1);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateSharpness(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in DECREMENT_SHARPNESS_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
			return false;
	}
	
	/**
	 * Decodes a tint reply through cpGetTint and stores the level, returning false when no level
	 * can be derived.
	 */
	protected boolean GET_TINT_RESPONSE(ByteBuffer Option, boolean fromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_TINT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
			try{
				int iLevel = module.cpGetTint.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateTint(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in GET_TINT_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
		return false;
	}
	
	/**
	 * Decodes tint from the sent command or the reply through cpSetTint, passing FromCommand
	 * through to the decoder.
	 */
	protected boolean SET_TINT_RESPONSE(ByteBuffer Option, boolean FromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("SET_TINT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
			try{
				int iLevel = module.cpSetTint.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateTint(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in SET_TINT_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
		return false;
	}
	
	/**
	 * Applies one upward tint step to the module's stored tint through cpIncrementTint's range.
	 */
	protected boolean INCREMENT_TINT_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "INCREMENT_TINT_RESPONSE() called");
			try{
				int iLevel = module.cpIncrementTint.getLevelValueFromRange(module.getTint(), 1);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateTint(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in INCREMENT_TINT_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
		return false;
	}
	
	/**
	 * Applies one downward tint step to the module's stored tint through cpDecrementTint's range.
	 */
	protected boolean DECREMENT_TINT_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, "DECREMENT_TINT_RESPONSE() called");
			try{
				int iLevel = module.cpDecrementTint.getLevelValueFromRange(module.getTint(), -1);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateTint(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungMonitor.ERROR, new StringBuffer(
							"Exception in DECREMENT_TINT_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungMonitor.DEBUG)) {
					e.printStackTrace();
				}
			}
		return false;
	}
	
	/**
	 * Stores the variable part of the version reply, converted to text, as the firmware version.
	 * It always returns true, and parseResponse returns right after calling it.
	 */
	protected boolean GET_VERSION_RESPONSE(ByteBuffer Option){
        if ((module != null) && (module.getDebugState() >= SamsungMonitor.INFO))
            module.log(SamsungMonitor.INFO, new StringBuffer("GET_VERSION_RESPONSE(").
                    append(Option.toString()).append(") called").toString()); 
		// It has no try block, so a failure in extraction or conversion reaches parseResponse's
		// catch, which logs it and abandons the frame.
		module.setFWVersion(module.cpGetVersion.getResponseVar(Option).toString());
		return true;
	}
	
	/** Parses the response data with respect to the last message sent and,
	 *  where a GET command exists for it, issues that GET command.
	 *  If no GET command exists for a SET command, performs the
	 *  corresponding SET state update based on the last message.
	 *  Results in an update of the corresponding value in the module and 
	 *  communicating any changes to any registered listeners.
	 *  	
	 *  @param lastMsgSent The last message sent to the device.
	 *  @param response The response data received from the device.
	 *  @return true if we successfully parsed the response, false otherwise.
	 */
	private boolean parseLastMessageResponse(ByteBuffer lastMsgSent, 
			ByteBuffer response){
		// vr holds the current volume ramp state when a volume component exists, and stays null
		// otherwise. The volume branches below treat any value other than STOP or INVALID, null
		// included, as a ramp in progress.
		LevelRamp vr = null;

		// Without a volume component no ramp is read, so vr stays null and the volume step and set
		// branches always update locally.
		if (module.getVolumeComponentCount() > 0){
			vr = module.getVolumeRamp();
		}
		try{
			// The descriptors are checked in a fixed order, and the first match with a definite
			// outcome returns. The SET lamp patterns come first, each tried with its own command
			// regular expression built for the list key of that state.
			if (module.cpSetLamp != null){
				// Matching uses the hex text of the sent command, so the command regular
				// expressions are written against hex strings, not raw bytes.
				if (module.cpSetLamp.getCommandRegExp(
						module.cpSetLamp.getListKey(PowerState.ON)).match(
								lastMsgSent.toHex())){
					// When a GET power command exists, the acknowledgement is not taken as the new
					// state: GET_POWER is sent, and its reply sets the power state. Without such a
					// command, the state is updated directly from the command that was sent.
					if (module.cpGetLamp == null){
						SET_POWER_ON_RESPONSE();
					}else{
						module.command.GET_POWER();
					}
					return true;
				}else if (module.cpSetLamp.getCommandRegExp(
						module.cpSetLamp.getListKey(PowerState.OFF)).match(
								lastMsgSent.toHex())){
					if (module.cpGetLamp == null){
						SET_POWER_OFF_RESPONSE();
					}else{
						module.command.GET_POWER();
					}
					return true;
				}
			}
			// For GET commands the reply itself holds the value. With a unique response, the
			// handler's result becomes the result of this method; otherwise the result is
			// discarded and matching goes on with later descriptors.
			if (module.cpGetLamp != null){
				if (module.cpGetLamp.getCommandRegExp().match(
						lastMsgSent.toHex())){
					// The power handler runs in both branches, so a matching reply always updates
					// state; uniqueness only decides whether matching stops here.
					if (module.cpGetLamp.hasUniqueResponse()){
						return GET_POWER_RESPONSE(response);
					}else{
						GET_POWER_RESPONSE(response);
					}
				}
			}
			// The SET branches share one shape. With no matching GET command, the sent command
			// itself is decoded; with one, the GET query is issued. In both cases the SET
			// descriptor's uniqueness decides whether the search stops.
			if (module.cpSetInput != null){
				if (module.cpSetInput.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetInput == null){
						// The command form (FromCommand true) is decoded because the
						// acknowledgement does not repeat the value. If decoding fails, a
						// unique-response descriptor still returns true after a warning, so the
						// caller does not also log an unmatched command.
						if (SET_INPUT_RESPONSE(lastMsgSent, true))
							return true;
						// A non-unique SET input descriptor falls through so that other
						// descriptors whose patterns also fit the sent command get their turn.
						if (module.cpSetInput.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected Input value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						// A fresh query is issued and its reply is parsed later by
						// GET_INPUT_RESPONSE. True is returned here only when the SET response is
						// unique.
						module.command.GET_INPUT();
						if (module.cpSetInput.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// GET input replies also mark the device online and may trigger the first refresh, so
			// this branch has effects beyond storing the input.
			if (module.cpGetInput != null){
				if (module.cpGetInput.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetInput.hasUniqueResponse()){
						return GET_INPUT_RESPONSE(response);
					}else{
						GET_INPUT_RESPONSE(response);
					}
				}
			}
			
			// Aspect follows the same flow as input: the sent command is decoded when no GET
			// aspect command exists, and GET_ASPECT is issued otherwise.
			if (module.cpSetAspect != null){
				if (module.cpSetAspect.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetAspect == null){
						if (SET_ASPECT_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetAspect.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected Input value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_ASPECT();
						if (module.cpSetAspect.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// The aspect reply is parsed directly from the response bytes, with no use of the sent
			// command.
			if (module.cpGetAspect != null){
				if (module.cpGetAspect.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetAspect.hasUniqueResponse()){
						return GET_ASPECT_RESPONSE(response);
					}else{
						GET_ASPECT_RESPONSE(response);
					}
				}
			}


			// Mute has no SET handler that takes a buffer, so the Boolean is decoded inline from
			// the sent command and routed to the on or off handler.
			if (module.cpSetMute != null){
				if (module.cpSetMute.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetMute == null){
						// getCommandVar reads the variable part from the command bytes, because
						// what was requested is the state to record.
						ByteArrayWrapper bAR = new ByteArrayWrapper(
								module.cpSetMute.getCommandVar(
										lastMsgSent.toByteArray()));
						if (module.cpSetMute.hasListItem(bAR)){
							if (((Boolean)(module.cpSetMute.getListItem(
									bAR))).booleanValue()){
								SET_MUTE_ON_RESPONSE();
							}else{
								SET_MUTE_OFF_RESPONSE();
							}
							return true;
						}
						// An unlisted mute value in the sent command still ends matching when the
						// response is unique, with a warning and a true result.
						if (module.cpSetMute.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("Invalid Mute option: ").
									append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						// When a GET mute command exists, the acknowledgement only triggers a
						// query, and the mute state changes only when that query's reply arrives.
						module.command.GET_MUTE();
						if (module.cpSetMute.hasUniqueResponse()){
							return true;
						}
					}
				}
			}

			// Picture mute is decoded inline exactly like audio mute, through cpSetPictureMute's
			// Boolean list.
			if (module.cpSetPictureMute != null){
				if (module.cpSetPictureMute.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetPictureMute == null){
						ByteArrayWrapper bAR = new ByteArrayWrapper(
								module.cpSetPictureMute.getCommandVar(
										lastMsgSent.toByteArray()));
						if (module.cpSetPictureMute.hasListItem(bAR)){
							if (((Boolean)(module.cpSetPictureMute.
									getListItem(bAR))).booleanValue()){
								SET_PICTURE_MUTE_ON_RESPONSE();
							}else{
								SET_PICTURE_MUTE_OFF_RESPONSE();
							}
							return true;
						}
						if (module.cpSetPictureMute.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("Invalid Picture Mute option: ").
									append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_PICTURE_MUTE();
						if (module.cpSetPictureMute.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// A picture-mute query reply is parsed directly, and uniqueness decides whether its
			// result ends the search.
			if (module.cpGetPictureMute != null){
				if (module.cpGetPictureMute.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetPictureMute.hasUniqueResponse()){
						return GET_PICTURE_MUTE_RESPONSE(response);
					}else{
						GET_PICTURE_MUTE_RESPONSE(response);
					}
				}
			}
			
			// PIP on and off follows the input pattern, but SET_PIP_RESPONSE has no try of its
			// own, so its exceptions end up in this method's catch.
			if (module.cpSetPIP != null){
				if (module.cpSetPIP.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetPIP == null){
						if (SET_PIP_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetPIP.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected PIP Position value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_PIP();
						if (module.cpSetPIP.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// A recognised PIP reply returns true even when the display component it targets is
			// missing.
			if (module.cpGetPIP != null){
				if (module.cpGetPIP.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetPIP.hasUniqueResponse()){
						return GET_PIP_RESPONSE(response);
					}else{
						GET_PIP_RESPONSE(response);
					}
				}
			}
			
			
			// When no GET PIP position command exists, success only means the value was
			// recognised, because SET_PIP_POSITION_RESPONSE stores nothing.
			if (module.cpSetPIPPosition != null){
				if (module.cpSetPIPPosition.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetPIPPosition == null){
						// The sent command is validated rather than the reply, since FromCommand
						// is true.
						if (SET_PIP_POSITION_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetPIPPosition.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected PIP Position value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_PIP_POSITION();
						if (module.cpSetPIPPosition.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// PIP position replies are only validated, so this branch settles the frame without
			// changing state.
			if (module.cpGetPIPPosition != null){
				if (module.cpGetPIPPosition.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetPIPPosition.hasUniqueResponse()){
						return GET_PIP_POSITION_RESPONSE(response);
					}else{
						GET_PIP_POSITION_RESPONSE(response);
					}
				}
			}

			// PIP input updates source-select component 2. With no GET PIP input command, the sent
			// command is decoded through SET_PIP_INPUT_RESPONSE.
			if (module.cpSetPIPInput != null){
				if (module.cpSetPIPInput.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetPIPInput == null){
						if (SET_PIP_INPUT_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetInput.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected PIP Input value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_PIP_INPUT();
						if (module.cpSetInput.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// The PIP input reply is parsed only when source-select component 2 exists, and the
			// handler returns false otherwise.
			if (module.cpGetPIPInput != null){
				if (module.cpGetPIPInput.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetPIPInput.hasUniqueResponse()){
						return GET_PIP_INPUT_RESPONSE(response);
					}else{
						GET_PIP_INPUT_RESPONSE(response);
					}
				}
			}
			
			// Freeze is decoded inline from the sent command through cpSetFreeze's Boolean list,
			// like audio and picture mute.
			if (module.cpSetFreeze != null){
				if (module.cpSetFreeze.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetFreeze == null){
						ByteArrayWrapper bAR = new ByteArrayWrapper(
								module.cpSetFreeze.getCommandVar(
										lastMsgSent.toByteArray()));
						if (module.cpSetFreeze.hasListItem(bAR)){
							if (((Boolean)(module.cpSetFreeze.getListItem(
									bAR))).booleanValue()){
								SET_FREEZE_ON_RESPONSE();
							}else{
								SET_FREEZE_OFF_RESPONSE();
							}
							return true;
						}
						if (module.cpSetFreeze.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("Invalid FREEZE option: ").
									append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_FREEZE();
						if (module.cpSetFreeze.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// A freeze query reply goes through GET_FREEZE_RESPONSE, which routes to the same on
			// and off handlers as the inline decode above.
			if (module.cpGetFreeze != null){
				if (module.cpGetFreeze.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetFreeze.hasUniqueResponse()){
						return GET_FREEZE_RESPONSE(response);
					}else{
						GET_FREEZE_RESPONSE(response);
					}
				}
			}
			
			// Step commands come before the absolute SET command for each level, so a sent command
			// matching both the step and the set pattern is handled as a step.
			if (module.cpIncrementBrightness != null){
				if (module.cpIncrementBrightness.getCommandRegExp().
						match(lastMsgSent.toHex())){
					// Without a GET brightness command, the step is applied locally from the
					// stored brightness. With one, the real value is queried instead, so local and
					// device levels cannot drift apart.
					if (module.cpGetBrightness == null){
						if (INCREMENT_BRIGHTNESS_RESPONSE())
							return true;
						if (module.cpIncrementBrightness.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected " +
									"Brightness increment value.").toString());
							return true;
						}
					}else{
						module.command.GET_BRIGHTNESS();
						// An increment command that triggers a GET is settled by the uniqueness of
						// cpIncrementBrightness.
						if (module.cpIncrementBrightness.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// Brightness decrement mirrors the increment branch, applying a step of -1 when there
			// is no query to read the value back.
			if (module.cpDecrementBrightness != null){
				if (module.cpDecrementBrightness.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetBrightness == null){
						if (DECREMENT_BRIGHTNESS_RESPONSE())
							return true;
						if (module.cpDecrementBrightness.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected " +
									"Brightness decrement value.").toString());
							return true;
						}
					}else{
						module.command.GET_BRIGHTNESS();
						if (module.cpDecrementBrightness.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// An absolute brightness command is decoded from the command bytes when it cannot be
			// read back with a query.
			if (module.cpSetBrightness != null){
				if (module.cpSetBrightness.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetBrightness == null){
						if (SET_BRIGHTNESS_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetBrightness.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected Brightness value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_BRIGHTNESS();
						if (module.cpSetBrightness.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// The DVI/VGA brightness command is matched with its own pattern and uniqueness flag,
			// but decoded by SET_BRIGHTNESS_RESPONSE, that is, through cpSetBrightness, and read
			// back with the same GET_BRIGHTNESS query.
			if (module.cpSetBrightness_DVI_VGA != null){
				if (module.cpSetBrightness_DVI_VGA.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetBrightness == null){
						if (SET_BRIGHTNESS_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetBrightness_DVI_VGA.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected Brightness value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_BRIGHTNESS();
						if (module.cpSetBrightness_DVI_VGA.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// fromCommand is false because the level is read from the device's reply, not from the
			// query that was sent.
			if (module.cpGetBrightness != null){
				if (module.cpGetBrightness.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetBrightness.hasUniqueResponse()){
						return GET_BRIGHTNESS_RESPONSE(response, false);
					}else{
						GET_BRIGHTNESS_RESPONSE(response, false);
					}
				}
			}
			
			// The contrast branches repeat the brightness order: increment, decrement, absolute
			// set, DVI/VGA set, then the GET reply.
			if (module.cpIncrementContrast != null){
				if (module.cpIncrementContrast.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetContrast == null){
						if (INCREMENT_CONTRAST_RESPONSE())
							return true;
						if (module.cpIncrementContrast.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected " +
									"Contrast increment value.").toString());
							return true;
						}
					}else{
						module.command.GET_CONTRAST();
						if (module.cpIncrementContrast.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			if (module.cpDecrementContrast != null){
				if (module.cpDecrementContrast.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetContrast == null){
						if (DECREMENT_CONTRAST_RESPONSE())
							return true;
						if (module.cpDecrementContrast.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected " +
									"Contrast decrement value.").toString());
							return true;
						}
					}else{
						module.command.GET_CONTRAST();
						if (module.cpDecrementContrast.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// An absolute contrast command is decoded from its own bytes when no GET contrast
			// command exists.
			if (module.cpSetContrast != null){
				if (module.cpSetContrast.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetContrast == null){
						if (SET_CONTRAST_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetContrast.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected Contrast value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_CONTRAST();
						if (module.cpSetContrast.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// The DVI/VGA contrast command is matched separately but decoded through
			// SET_CONTRAST_RESPONSE and read back through GET_CONTRAST.
			if (module.cpSetContrast_DVI_VGA != null){
				if (module.cpSetContrast_DVI_VGA.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetContrast == null){
						if (SET_CONTRAST_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetContrast_DVI_VGA.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected Contrast value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_CONTRAST();
						if (module.cpSetContrast_DVI_VGA.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// The contrast reply is parsed, and uniqueness decides whether this result ends the
			// search.
			if (module.cpGetContrast != null){
				if (module.cpGetContrast.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetContrast.hasUniqueResponse()){
						return GET_CONTRAST_RESPONSE(response, false);
					}else{
						GET_CONTRAST_RESPONSE(response, false);
					}
				}
			}
			
			// The color branches follow the same step-then-set-then-GET order, without a DVI/VGA
			// variant.
			if (module.cpIncrementColor != null){
				if (module.cpIncrementColor.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetColor == null){
						if (INCREMENT_COLOR_RESPONSE())
							return true;
						if (module.cpIncrementColor.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected " +
									"Color increment value.").toString());
							return true;
						}
					}else{
						module.command.GET_COLOR();
						if (module.cpIncrementColor.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			if (module.cpDecrementColor != null){
				if (module.cpDecrementColor.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetColor == null){
						if (DECREMENT_COLOR_RESPONSE())
							return true;
						if (module.cpDecrementColor.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected " +
									"Color decrement value.").toString());
							return true;
						}
					}else{
						module.command.GET_COLOR();
						if (module.cpDecrementColor.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			if (module.cpSetColor != null){
				if (module.cpSetColor.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetColor == null){
						if (SET_COLOR_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetColor.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected Color value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_COLOR();
						if (module.cpSetColor.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// A color query reply is decoded through cpGetColor, with fromCommand false.
			if (module.cpGetColor != null){
				if (module.cpGetColor.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetColor.hasUniqueResponse()){
						return GET_COLOR_RESPONSE(response, false);
					}else{
						GET_COLOR_RESPONSE(response, false);
					}
				}
			}
			
			// The sharpness branches follow the brightness order, including a DVI/VGA set command
			// that shares the main sharpness decoding.
			if (module.cpIncrementSharpness != null){
				if (module.cpIncrementSharpness.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetSharpness == null){
						if (INCREMENT_SHARPNESS_RESPONSE())
							return true;
						if (module.cpIncrementSharpness.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected " +
									"Sharpness increment value.").toString());
							return true;
						}
					}else{
						module.command.GET_SHARPNESS();
						if (module.cpIncrementSharpness.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			if (module.cpDecrementSharpness != null){
				if (module.cpDecrementSharpness.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetSharpness == null){
						if (DECREMENT_SHARPNESS_RESPONSE())
							return true;
						if (module.cpDecrementSharpness.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected " +
									"Sharpness decrement value.").toString());
							return true;
						}
					}else{
						module.command.GET_SHARPNESS();
						if (module.cpDecrementSharpness.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			if (module.cpSetSharpness != null){
				if (module.cpSetSharpness.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetSharpness == null){
						if (SET_SHARPNESS_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetSharpness.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected Sharpness value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_SHARPNESS();
						if (module.cpSetSharpness.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			
			// The DVI/VGA sharpness command is matched with its own descriptor but decoded by
			// SET_SHARPNESS_RESPONSE, through cpSetSharpness.
			if (module.cpSetSharpness_DVI_VGA != null){
				if (module.cpSetSharpness_DVI_VGA.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetSharpness == null){
						if (SET_SHARPNESS_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetSharpness_DVI_VGA.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected Sharpness value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_SHARPNESS();
						if (module.cpSetSharpness_DVI_VGA.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// The sharpness reply is decoded and stored, ending the search when the response is
			// unique.
			if (module.cpGetSharpness != null){
				if (module.cpGetSharpness.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetSharpness.hasUniqueResponse()){
						return GET_SHARPNESS_RESPONSE(response, false);
					}else{
						GET_SHARPNESS_RESPONSE(response, false);
					}
				}
			}
			
			// The tint branches follow the color order: increment, decrement, set, then the GET
			// reply.
			if (module.cpIncrementTint != null){
				if (module.cpIncrementTint.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetTint == null){
						if (INCREMENT_TINT_RESPONSE())
							return true;
						if (module.cpIncrementTint.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected " +
									"Tint increment value.").toString());
							return true;
						}
					}else{
						module.command.GET_TINT();
						if (module.cpIncrementTint.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			if (module.cpDecrementTint != null){
				if (module.cpDecrementTint.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetTint == null){
						if (DECREMENT_TINT_RESPONSE())
							return true;
						if (module.cpDecrementTint.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected " +
									"Tint decrement value.").toString());
							return true;
						}
					}else{
						module.command.GET_TINT();
						if (module.cpDecrementTint.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			if (module.cpSetTint != null){
				if (module.cpSetTint.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetTint == null){
						if (SET_TINT_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetTint.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected Tint value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_TINT();
						if (module.cpSetTint.hasUniqueResponse()){
							return true;
						}
					}
				}
			}
			// A tint query reply is decoded through cpGetTint, with fromCommand false.
			if (module.cpGetTint != null){
				if (module.cpGetTint.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetTint.hasUniqueResponse()){
						return GET_TINT_RESPONSE(response, false);
					}else{
						GET_TINT_RESPONSE(response, false);
					}
				}
			}
			
			// Volume differs from the other levels: there is no early return after GET_VOLUME, and
			// while a ramp is active the step is applied locally even when a GET command exists.
			// As a result, repeated ramp steps update the level without each sending a query.
			if (module.cpIncrementVolume != null){
				if (module.cpIncrementVolume.getCommandRegExp().
						match(lastMsgSent.toHex())){
					// Example: with vr equal to STOP and a GET volume command available, the else
					// branch queries the device. With vr being any other non-INVALID value, or
					// null, the step is applied locally instead.
					if (module.cpGetVolume == null  || 
							(vr != LevelRamp.STOP && vr != LevelRamp.INVALID)){
						if (INCREMENT_VOLUME_RESPONSE())
							return true;
						if (module.cpIncrementVolume.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected " +
									"Volume increment value.").toString());
							return true;
						}
					}else{
						// After the query is issued, matching continues, so a sent command that
						// also fits a later volume pattern is still examined.
						module.command.GET_VOLUME();
					}
				}
			}
			if (module.cpDecrementVolume != null){
				if (module.cpDecrementVolume.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetVolume == null || 
							(vr != LevelRamp.STOP && vr != LevelRamp.INVALID)){
						if (DECREMENT_VOLUME_RESPONSE())
							return true;
						if (module.cpDecrementVolume.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected " +
									"Volume decrement value.").toString());
							return true;
						}
					}else{
						module.command.GET_VOLUME();
					}
				}
			}
			// An absolute volume command reads the level from byte 4 of the sent command when it
			// is applied locally.
			if (module.cpSetVolume != null){
				if (module.cpSetVolume.getCommandRegExp().
						match(lastMsgSent.toHex())){
					if (module.cpGetVolume == null || 
							(vr != LevelRamp.STOP && vr != LevelRamp.INVALID)){
						if (SET_VOLUME_RESPONSE(lastMsgSent, true))
							return true;
						if (module.cpSetVolume.hasUniqueResponse()){
							module.log(SamsungMonitor.WARNING, new StringBuffer(
									"WARNING: Unexpected Volume value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_VOLUME();
					}
				}
			}
			// The volume reply is decoded by cpGetVolume, which reads the level from the frame
			// itself.
			if (module.cpGetVolume != null){
				if (module.cpGetVolume.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetVolume.hasUniqueResponse()){
						return GET_VOLUME_RESPONSE(response, false);
					}else{
						GET_VOLUME_RESPONSE(response, false);
					}
				}
			}
			
			// A status query reply updates power and, when on, volume, mute, source and aspect in
			// one pass.
			if (module.cpGetStatus != null){
				if (module.cpGetStatus.getCommandRegExp().match(
						lastMsgSent.toHex())){
					if (module.cpGetStatus.hasUniqueResponse()){
						return GET_STATUS_RESPONSE(response);
					}else{
						GET_STATUS_RESPONSE(response);
					}
				}
			}
			// This if has no braces, so the inner if/else is its whole body and runs only when the
			// video display pattern matches.
			if (module.cpGetDisplay_Video != null){
				if (module.cpGetDisplay_Video.getCommandRegExp().match(
						lastMsgSent.toHex()))
					if (module.cpGetDisplay_Video.hasUniqueResponse()){
						return GET_DISPLAY_VIDEO_RESPONSE(response);
					}else{
						GET_DISPLAY_VIDEO_RESPONSE(response);
					}
			}
			// The same brace-less form is used here. A non-unique DVI/VGA descriptor ends with
			// false after the handler has run.
			if (module.cpGetDisplay_DVI_VGA != null){
				if (module.cpGetDisplay_DVI_VGA.getCommandRegExp().match(
						lastMsgSent.toHex()))
					if (module.cpGetDisplay_DVI_VGA.hasUniqueResponse()){
						return GET_DISPLAY_DVI_VGA_RESPONSE(response);
					}else{
						// The handler's result is discarded, and returning false here has the same
						// outcome as falling through to the end of the method.
						GET_DISPLAY_DVI_VGA_RESPONSE(response);
						return false;
					}
			}
			// Reaching this line means no descriptor both matched and settled the exchange, and
			// parseResponse then logs that the last command could not be matched.
			return false;
		}catch(Exception e){
			// An exception from the matching or from a handler without its own try (mute, freeze,
			// PIP or version) ends parsing with false. The warning is written only when the debug
			// level reaches WARNING.
			if ((module != null) && (module.getDebugState() >= SamsungMonitor.WARNING))
                module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Data parsed for ACK " +
                		"was not of an expected format. Response ignored. Message ").
                        append(e.getMessage()).toString());
			return false;
		}
	}
	
    /**
     * Entry point for each frame received from the device. It trims the trailing byte, drops short
     * and NACK frames, handles a cpGetMD5Code reply when no command is pending, and routes
     * acknowledgements to parseLastMessageResponse. It then tries every GET response pattern,
     * followed by every SET response pattern, and finally falls back to the last command sent. The
     * first handler that succeeds, or whose descriptor declares a unique response, ends the
     * search.
     */
    public void parseResponse(ByteBuffer response) {
        module.log(SamsungMonitor.DEBUG, new StringBuffer("Response is ").
                append(response.toHex()).toString());
        //Ignore the final byte of the response
	    response.delete(response.length() - 1, response.length());
        // Everything below, including every regular-expression match, sees the trimmed frame, so
        // the response patterns must be written without the final byte.
        module.log(SamsungMonitor.DEBUG, new StringBuffer("Response adjusted to ").
                append(response.toHex()).toString());

        // Example: a five-byte frame is trimmed to four bytes and continues, while a four-byte
        // frame is trimmed to three and is dropped here. This check must come before charAt(2),
        // which needs at least three characters.
        if (response.length() <= 3){
        	module.log(SamsungMonitor.DEBUG, new StringBuffer("Response is Invalid ")
                    .toString());
        	return;
        }
        
    	//If response is NACK return
    	if (response.charAt(2) == 'N') {
    		// A frame whose third character is 'N' is treated as a negative acknowledgement and
    		// dropped before any pattern is tried, and no state changes.
    		module.log(SamsungMonitor.DEBUG, new StringBuffer("Nack recieved from the device ")
            .toString());
    		return;
    	}
    	
		// comparativeRE is reassigned to each descriptor's response pattern in turn and is only
		// used right after each assignment.
		RE comparativeRE=null;
		ByteBuffer lastMsgSent=null;
		// lastMsgSent is built from the pending command's msg and stays null when no command is
		// pending. It feeds the ACK branch and the final fallback.
		if (module != null && module.LastCommand != null){
			lastMsgSent = new ByteBuffer(module.LastCommand.msg);
	        module.log(SamsungMonitor.DEBUG, new StringBuffer("ParseResponse(): Last Message ").
	                append(lastMsgSent.toHex()).toString());
		}
    	
    	//Without a last command, only an MD5 code response can be handled
    	if (module.LastCommand == null &&
    			module.cpGetMD5Code != null){
			// The reply's variable part is accepted only when it is exactly 8 bytes long. A null
			// result or any other length logs a warning instead, and in both cases a matching
			// frame returns here.
			comparativeRE = 
					module.cpGetMD5Code.getResponseRegExp(); 
			// A missing pattern counts as no match, so the frame then goes on to the
			// pending-command check below.
			if (comparativeRE != null
					&& comparativeRE.match(response.toHex())){
				ByteBuffer md5code = module.cpGetMD5Code.getResponseVar(response);
				// Example: an extracted value of 8 bytes is passed to updateMDCode, while one of 7
				// or 9 bytes is only logged.
				if (md5code != null &&
						md5code.length() == 8){
					module.updateMDCode(md5code);
				}else if ((module != null)
			                    && (module.getDebugState() >= SamsungMonitor.WARNING)){
					module.log(SamsungMonitor.WARNING, new StringBuffer(
							"WARNING: " + "Incorrect Password or bad encryption code.").
							toString());
				}
				return;
			}
    	}

		// Without a pending command the frame is dropped with a warning, so apart from the
		// cpGetMD5Code reply above, frames are parsed only while a command is outstanding.
		if (module == null || module.LastCommand == null){
	        if ((module != null) && (module.getDebugState() >= SamsungMonitor.WARNING))
	            module.log(SamsungMonitor.WARNING, "WARNING: ParseResponse(: " +
	            		"Unable to complete, last command is NULL!");
			return;
		}
		
    	//On an ACK, parse the response with respect to the last message sent.
    	//Parsing stops here whether or not the match succeeds.
    	if (module.cpAck != null
    			&& module.cpAck.getResponseRegExp().match(response.toHex())
    			&& lastMsgSent != null){
    		// The ACK check runs before the pattern scan, so a frame matching cpAck is never tried
    		// against the GET or SET response patterns below.
    		if (parseLastMessageResponse(lastMsgSent, response) == false)
    			module.log(SamsungMonitor.WARNING, "WARNING: Unable to match last command!");
    		return;
    	}
    	// A match on the NACK pattern logs the frame and the pattern at INFO, then a warning, and
    	// drops the frame without touching any state.
    	if (module.cpNack != null
    			&& lastMsgSent != null
    			&& module.cpNack.getResponseRegExp().match(response.toHex())){
			module.log(SamsungMonitor.INFO, new StringBuffer("Failure response:").
					append(response.toHex()).append(" matched ").
					append(module.cpNack.getResponseRegExp().toString()).
					toString());
    		module.log(SamsungMonitor.WARNING, "WARNING: NACK received!");

    		return;
    	}
    	
    	/***** Attempt to parse for every possible ID command. ****/
    	try{
	        //GET Command Response Handlers - Only if handlers not null.
	    	if (module.cpGetVolume != null){
				// GET patterns are tried before SET patterns, and within each group the order here
				// decides which handler wins when a frame fits several patterns.
				comparativeRE = 
						module.cpGetVolume.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
    	    		// A successful handler ends parsing. A failed one ends it only when the
    	    		// descriptor's response is unique, with a warning; otherwise later patterns
    	    		// still get a chance at the same frame.
    	    		if (GET_VOLUME_RESPONSE(response, false))
						return;
	    	    	if (module.cpGetVolume.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Volume value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetFreeze != null){
				comparativeRE = 
						module.cpGetFreeze.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
    	    		if (GET_FREEZE_RESPONSE(response))
						return;
	    	    	if (module.cpGetFreeze.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Freeze value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetMute != null){
				comparativeRE = 
						module.cpGetMute.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
    	    		if (GET_MUTE_RESPONSE(response))
						return;
	    	    	if (module.cpGetMute.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Mute value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetBrightness != null){
				comparativeRE = 
						module.cpGetBrightness.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
    	    		if (GET_BRIGHTNESS_RESPONSE(response, false))
						return;
	    	    	if (module.cpGetBrightness.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Brightness value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetContrast != null){
				comparativeRE = 
						module.cpGetContrast.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
						if (GET_CONTRAST_RESPONSE(response, false))
							return;
					if (module.cpGetContrast.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Contrast value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetColor != null){
				comparativeRE = 
						module.cpGetColor.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
						if (GET_COLOR_RESPONSE(response, false))
							return;
					if (module.cpGetColor.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Color value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetSharpness != null){
				comparativeRE = 
						module.cpGetSharpness.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
						if (GET_SHARPNESS_RESPONSE(response, false))
							return;
					if (module.cpGetSharpness.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Sharpness value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetTint != null){
				comparativeRE = 
						module.cpGetTint.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
						if (GET_TINT_RESPONSE(response, false))
							return;
					if (module.cpGetTint.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Tint value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	// A version reply always ends parsing here, since the handler has no failure result.
	    	if (module.cpGetVersion != null){
				comparativeRE = 
						module.cpGetVersion.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					GET_VERSION_RESPONSE(response);
					return;
    	    	}
	    	}
	    	// A status reply can update power, volume, mute, source and aspect at once.
	    	if (module.cpGetStatus != null){
				comparativeRE = 
						module.cpGetStatus.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_STATUS_RESPONSE(response))
						return;
					if (module.cpGetStatus.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Status value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetPictureMute != null){
				comparativeRE = 
						module.cpGetPictureMute.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_PICTURE_MUTE_RESPONSE(response))
						return;
					if (module.cpGetPictureMute.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Picture Mute value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetAspect != null){
				comparativeRE = 
						module.cpGetAspect.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_ASPECT_RESPONSE(response))
						return;
					if (module.cpGetAspect.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Input value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	
	    	if (module.cpGetInput != null){
				comparativeRE = 
						module.cpGetInput.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_INPUT_RESPONSE(response))
						return;
					if (module.cpGetInput.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Input value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	// Lamp and panel replies both drive the power state, and the lamp pattern is tried
	    	// first.
	    	if (module.cpGetLamp != null){
				comparativeRE = 
						module.cpGetLamp.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_POWER_RESPONSE(response))
						return;
					if (module.cpGetLamp.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Power value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetPanel != null){
				comparativeRE = 
						module.cpGetPanel.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_PANEL_RESPONSE(response))
						return;
					if (module.cpGetPanel.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Panel value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	// A recognised PIP reply returns true even when the target display component is
	    	// missing, which ends parsing here.
	    	if (module.cpGetPIP != null){
				comparativeRE = 
						module.cpGetPIP.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_PIP_RESPONSE(response))
						return;
					if (module.cpGetPIP.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected PIP value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetPIPPosition != null){
				comparativeRE = 
						module.cpGetPIPPosition.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_PIP_POSITION_RESPONSE(response))
						return;
					if (module.cpGetPIPPosition.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected PIP Position value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetPIPInput != null){
				comparativeRE = 
						module.cpGetPIPInput.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_PIP_INPUT_RESPONSE(response))
						return;
					if (module.cpGetInput.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected PIP Input value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	
	    	//SET Command Response Handlers - Only if handlers not null.
	    	if (module.cpSetLamp != null){
				// SET lamp replies are told apart by two per-state patterns, one for the ON list
				// key and one for OFF. A frame matching neither falls through to the next
				// descriptor.
				comparativeRE = 
						module.cpSetLamp.getResponseRegExp(
								module.cpSetLamp.getListKey(PowerState.ON)); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					SET_POWER_ON_RESPONSE();
					return;					
				}else{
					// The OFF pattern is tried only after the ON pattern fails, so a frame fitting
					// both is taken as ON.
					comparativeRE = module.cpSetLamp.getResponseRegExp(
							module.cpSetLamp.getListKey(PowerState.OFF));
					if (comparativeRE != null
							&& comparativeRE.match(response.toHex())){
						SET_POWER_OFF_RESPONSE();
						return;					
					}
				}
			}
			// SET input replies are decoded from the response bytes (FromCommand false), unlike in
			// parseLastMessageResponse, where the sent command is decoded.
			if (module.cpSetInput != null){
				comparativeRE =
						module.cpSetInput.getResponseRegExp();
				if(comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_INPUT_RESPONSE(response, false))
						return;
					if (module.cpSetInput.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Input value:").
				                append(response.toHex()).toString());
						return;
					}
				}
			}
			if (module.cpSetAspect != null){
				comparativeRE =
						module.cpSetAspect.getResponseRegExp();
				if(comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_ASPECT_RESPONSE(response, false))
						return;
					if (module.cpSetAspect.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Input value:").
				                append(response.toHex()).toString());
						return;
					}
				}
			}
			// Mute replies are distinguished by the per-state patterns of the TRUE and FALSE list
			// keys rather than by decoding a value.
			if (module.cpSetMute != null){
				comparativeRE = 
						module.cpSetMute.getResponseRegExp(
								module.cpSetMute.getListKey(Boolean.TRUE)); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					SET_MUTE_ON_RESPONSE();
					return;					
				}else{
					comparativeRE = module.cpSetMute.getResponseRegExp(
							module.cpSetMute.getListKey(Boolean.FALSE));
					if (comparativeRE != null
							&& comparativeRE.match(response.toHex())){
						SET_MUTE_OFF_RESPONSE();
						return;					
					}
				}
			}
			// Picture mute uses the same per-state pattern check as audio mute, with TRUE tried
			// first.
			if (module.cpSetPictureMute != null){
				comparativeRE = 
						module.cpSetPictureMute.getResponseRegExp(
								module.cpSetPictureMute.getListKey(Boolean.TRUE)); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					SET_PICTURE_MUTE_ON_RESPONSE();
					return;					
				}else{
					comparativeRE = module.cpSetPictureMute.getResponseRegExp(
							module.cpSetPictureMute.getListKey(Boolean.FALSE));
					if (comparativeRE != null
							&& comparativeRE.match(response.toHex())){
						SET_PICTURE_MUTE_OFF_RESPONSE();
						return;					
					}
				}
			}
			// SET PIP replies are decoded from the response bytes through SET_PIP_RESPONSE, which
			// updates display component 2.
			if (module.cpSetPIP != null){
				comparativeRE = 
						module.cpSetPIP.getResponseRegExp();
				if(comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_PIP_RESPONSE(response, false))
						return;
					if (module.cpSetPIP.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected PIP Position value:").
				                append(response.toHex()).toString());
						return;
					}
				}
			}
			// A SET PIP position reply is only validated, so a listed value ends parsing without
			// changing state.
			if (module.cpSetPIPPosition != null){
				comparativeRE = 
						module.cpSetPIPPosition.getResponseRegExp();
				if(comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_PIP_POSITION_RESPONSE(response, false))
						return;
					if (module.cpSetPIPPosition.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected PIP Position value:").
				                append(response.toHex()).toString());
						return;
					}
				}
			}
			// Freeze replies use per-state patterns, and a frame matching neither key goes on to
			// the level descriptors.
			if (module.cpSetFreeze != null){
				comparativeRE = 
						module.cpSetFreeze.getResponseRegExp(
								module.cpSetFreeze.getListKey(Boolean.TRUE)); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					SET_FREEZE_ON_RESPONSE();
					return;					
				}else{
					comparativeRE = module.cpSetFreeze.getResponseRegExp(
							module.cpSetFreeze.getListKey(Boolean.FALSE));
					if (comparativeRE != null
							&& comparativeRE.match(response.toHex())){
						SET_FREEZE_OFF_RESPONSE();
						return;					
					}
				}
			}
			
			// Step replies are applied to the module's stored level, so each matching increment
			// reply moves the brightness by one step request through the descriptor's range.
			if (module.cpIncrementBrightness != null){
				comparativeRE = 
						module.cpIncrementBrightness.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
	    	    		if (INCREMENT_BRIGHTNESS_RESPONSE())
							return;
				    	if (module.cpIncrementBrightness.hasUniqueResponse()){
						    module.log(SamsungMonitor.WARNING, "WARNING: Unexpected Brightness increment value.");
							return;
						}
    	    	}
	    	}
			if (module.cpDecrementBrightness != null){
				comparativeRE = 
						module.cpDecrementBrightness.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
	    	    		if (DECREMENT_BRIGHTNESS_RESPONSE())
							return;
				    	if (module.cpDecrementBrightness.hasUniqueResponse()){
						    module.log(SamsungMonitor.WARNING, "WARNING: Unexpected Brightness decrement value.");
							return;
						}
    	    	}
	    	}
	    	// An absolute brightness reply is decoded from the response bytes with FromCommand
	    	// false.
	    	if (module.cpSetBrightness != null){
				comparativeRE = 
						module.cpSetBrightness.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_BRIGHTNESS_RESPONSE(response, false))
						return;
					if (module.cpSetBrightness.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Brightness value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
			// The DVI/VGA brightness reply is decoded through cpSetBrightness, while only the
			// match and the uniqueness flag come from cpSetBrightness_DVI_VGA.
			if (module.cpSetBrightness_DVI_VGA != null){
				comparativeRE = 
						module.cpSetBrightness_DVI_VGA.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_BRIGHTNESS_RESPONSE(response, false))
						return;
					if (module.cpSetBrightness_DVI_VGA.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Brightness value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
			// The DVI/VGA contrast reply is tried before the other contrast replies, so a frame
			// fitting both patterns is decoded through this branch first.
			if (module.cpSetContrast_DVI_VGA != null){
				comparativeRE = 
						module.cpSetContrast_DVI_VGA.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_CONTRAST_RESPONSE(response, false))
						return;
					if (module.cpSetContrast_DVI_VGA.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Contrast value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
			// Each matching contrast increment reply moves the stored contrast up by one step.
			if (module.cpIncrementContrast != null){
				comparativeRE = 
						module.cpIncrementContrast.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
	    	    		if (INCREMENT_CONTRAST_RESPONSE())
							return;
				    	if (module.cpIncrementContrast.hasUniqueResponse()){
						    module.log(SamsungMonitor.WARNING, "WARNING: Unexpected Contrast increment value.");
							return;
						}
    	    	}
	    	}
			if (module.cpDecrementContrast != null){
				comparativeRE = 
						module.cpDecrementContrast.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
	    	    		if (DECREMENT_CONTRAST_RESPONSE())
							return;
				    	if (module.cpDecrementContrast.hasUniqueResponse()){
						    module.log(SamsungMonitor.WARNING, "WARNING: Unexpected Contrast decrement value.");
							return;
						}
    	    	}
	    	}
			// An absolute contrast reply is decoded through cpSetContrast from the response bytes.
			if (module.cpSetContrast != null){
				comparativeRE = 
						module.cpSetContrast.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_CONTRAST_RESPONSE(response, false))
						return;
					if (module.cpSetContrast.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Contrast value:").
				                append(lastMsgSent.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	// Each matching color step reply adjusts the stored color by one step in its
	    	// direction.
	    	if (module.cpIncrementColor != null){
				comparativeRE = 
						module.cpIncrementColor.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
	    	    		if (INCREMENT_COLOR_RESPONSE())
							return;
				    	if (module.cpIncrementColor.hasUniqueResponse()){
						    module.log(SamsungMonitor.WARNING, "WARNING: Unexpected Color increment value.");
							return;
						}
    	    	}
	    	}
			if (module.cpDecrementColor != null){
				comparativeRE = 
						module.cpDecrementColor.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
	    	    		if (DECREMENT_COLOR_RESPONSE())
							return;
				    	if (module.cpDecrementColor.hasUniqueResponse()){
						    module.log(SamsungMonitor.WARNING, "WARNING: Unexpected Color decrement value.");
							return;
						}
    	    	}
	    	}
			if (module.cpSetColor != null){
				comparativeRE = 
						module.cpSetColor.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_COLOR_RESPONSE(response, false))
						return;
					if (module.cpSetColor.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Color value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	// The sharpness step replies come before the absolute sharpness reply, so a frame
	    	// fitting both is taken as a step.
	    	if (module.cpIncrementSharpness != null){
				comparativeRE = 
						module.cpIncrementSharpness.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
	    	    		if (INCREMENT_SHARPNESS_RESPONSE())
							return;
				    	if (module.cpIncrementSharpness.hasUniqueResponse()){
						    module.log(SamsungMonitor.WARNING, "WARNING: Unexpected Sharpness increment value.");
							return;
						}
    	    	}
	    	}
			if (module.cpDecrementSharpness != null){
				comparativeRE = 
						module.cpDecrementSharpness.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
	    	    		if (DECREMENT_SHARPNESS_RESPONSE())
							return;
				    	if (module.cpDecrementSharpness.hasUniqueResponse()){
						    module.log(SamsungMonitor.WARNING, "WARNING: Unexpected Sharpness decrement value.");
							return;
						}
    	    	}
	    	}

			// An absolute sharpness reply is decoded from the response bytes through
			// cpSetSharpness.
			if (module.cpSetSharpness != null){
				comparativeRE = 
						module.cpSetSharpness.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_SHARPNESS_RESPONSE(response, false))
						return;
					if (module.cpSetSharpness.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Sharpness value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
			// Tint step replies adjust the stored tint by one step.
			if (module.cpIncrementTint != null){
				comparativeRE = 
						module.cpIncrementTint.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
	    	    		if (INCREMENT_TINT_RESPONSE())
							return;
				    	if (module.cpIncrementTint.hasUniqueResponse()){
						    module.log(SamsungMonitor.WARNING, "WARNING: Unexpected Tint increment value.");
							return;
						}
    	    	}
	    	}
			if (module.cpDecrementTint != null){
				comparativeRE = 
						module.cpDecrementTint.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
	    	    		if (DECREMENT_TINT_RESPONSE())
							return;
				    	if (module.cpDecrementTint.hasUniqueResponse()){
						    module.log(SamsungMonitor.WARNING, "WARNING: Unexpected Tint decrement value.");
							return;
						}
    	    	}
	    	}

			// An absolute tint reply is decoded from the response bytes through cpSetTint.
			if (module.cpSetTint != null){
				comparativeRE = 
						module.cpSetTint.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_TINT_RESPONSE(response, false))
						return;
					if (module.cpSetTint.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Tint value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	// Volume step replies are applied locally whatever the ramp state, because this scan
	    	// does not consult vr.
	    	if (module.cpIncrementVolume != null){
				comparativeRE = 
						module.cpIncrementVolume.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
	    	    		if (INCREMENT_VOLUME_RESPONSE())
							return;
				    	if (module.cpIncrementVolume.hasUniqueResponse()){
						    module.log(SamsungMonitor.WARNING, "WARNING: Unexpected Volume increment value.");
							return;
						}
    	    	}
	    	}
			if (module.cpDecrementVolume != null){
				comparativeRE = 
						module.cpDecrementVolume.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
	    	    		if (DECREMENT_VOLUME_RESPONSE())
							return;
				    	if (module.cpDecrementVolume.hasUniqueResponse()){
						    module.log(SamsungMonitor.WARNING, "WARNING: Unexpected Volume decrement value.");
							return;
						}
    	    	}
	    	}


			// An absolute volume reply reads the level from byte 4 of the trimmed response.
			if (module.cpSetVolume != null){
				comparativeRE = 
						module.cpSetVolume.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_VOLUME_RESPONSE(response, false))
						return;
					if (module.cpSetVolume.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Volume value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}

	    	// A PIP input reply updates source-select component 2 and fails when that component is
	    	// absent.
	    	if (module.cpSetPIPInput != null){
				comparativeRE =
						module.cpSetPIPInput.getResponseRegExp();
				if(comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_PIP_INPUT_RESPONSE(response, false))
						return;
					if (module.cpSetPIPInput.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected PIP Input value:").
				                append(response.toHex()).toString());
						return;
					}
				}
			}

	    	// The picture-settings frames are tried last among the patterns, so a frame that also
	    	// fits an earlier pattern is parsed by that handler instead.
	    	if (module.cpGetDisplay_Video != null){
				comparativeRE = 
						module.cpGetDisplay_Video.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_DISPLAY_VIDEO_RESPONSE(response))
						return;
					if (module.cpGetDisplay_Video.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected Video Display Status value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetDisplay_DVI_VGA != null){
				comparativeRE = 
						module.cpGetDisplay_DVI_VGA.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_DISPLAY_DVI_VGA_RESPONSE(response))
						return;
					if (module.cpGetDisplay_DVI_VGA.hasUniqueResponse()){
					    module.log(SamsungMonitor.WARNING, new StringBuffer("WARNING: Unexpected RGB Display Status value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}

    		// The fallback below needs the sent command, and without it the frame is left unparsed
    		// with no further log.
    		if (lastMsgSent == null){
    			return;
    		}
	    	
	    	//Finally, if nothing matched, parse based on the last command sent
    		parseLastMessageResponse(lastMsgSent, response);
      	}catch(Exception e){
            // The error is written at ERROR level, but only when the debug level reaches WARNING,
            // and the frame is then ignored.
            if ((module != null) && (module.getDebugState() >= SamsungMonitor.WARNING))
                module.log(SamsungMonitor.ERROR, new StringBuffer("ERROR: Data parsing issue. " +
                		"Response ignored. Message ").
                        append(e.getMessage()).toString());
      	}
    }
}
