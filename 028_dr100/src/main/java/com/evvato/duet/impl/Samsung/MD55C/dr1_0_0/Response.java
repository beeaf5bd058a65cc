/*
 * Decodes each reply frame from the display and turns it into module state. parseResponse trims
 * the frame's final byte, drops short frames, NACKs and frames with no pending command, then
 * offers the frame's hex text to the response patterns of the module's GET tables, then its SET
 * tables, and last to parseLastMessageResponse, which matches the pending command instead. Each
 * handler pulls the frame's variable bytes through a CommandProtocol table, looks them up in that
 * table's list and reports the decoded power, input, aspect, mute, PIP, level or station through
 * the module. All shared state lives in the module: its tables, LastCommand, power state and its
 * online and initialized flags.
 */
package com.evvato.duet.impl.Samsung.MD55C.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteArrayWrapper;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Pair;
import com.evvato.duet.util.comp.Cisco.SX10CE.dr1_0_0.SourceSelectComponent;
import org.apache.regexp.RE;

/**
 * Response handler for Samsung Display.
 * This class encapsulates the logic for interpreting each type of response
 * that the Samsung Display may send.
 *
 */
public class Response{ 
	/**
	 * Every handler reads its CommandProtocol tables from this module and reports what it decodes
	 * back through it; this class keeps no state of its own between frames.
	 */
	private final SamsungTV module;
	
	/**
	 * @param module The Samsung Display to which this class is bound. 
	 */
	public Response(SamsungTV module) {
		// The module is stored even when null; the null checks that follow in this class guard
		// only logging, so the handlers' bodies still call the module directly.
		this.module = module; 
        // Each method's first step logs its call only when the module's debug state is LOG_INFO or
        // higher, so at lower levels these calls cost one comparison.
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("Response(").
                    append(module).append(") called").toString());
	}
	
	/*******   response methods ********/

	protected boolean SET_POWER_ON_RESPONSE() {
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, "SET_POWER_ON_RESPONSE() called");
		// The reply itself carries nothing here; the outcome depends only on the power state the
		// module held before it. Three cases: INVALID jumps straight to ON, ON or WARMING_UP
		// changes nothing, and any other state (OFF or COOLING_DOWN, for example) starts warming
		// up.
		try{
			// For example, a display reported OFF that answers a power-on goes to the third branch
			// and is marked warming up rather than ON.
			PowerState currentState = module.getLampPower();
			if (currentState == PowerState.INVALID){
				// State is set before polling starts, so the first poll already sees the power as
				// ON.
				module.updatePowerState(PowerState.ON);
				module.startPolling();
				return true;
			}
			else if (currentState == PowerState.ON
					|| currentState == LampPowerStatus.WARMING_UP) {
				// False marks a repeat report that changed nothing; GET_POWER_RESPONSE and
				// GET_PANEL_RESPONSE ignore this return and report true anyway.
				return false;
			}else{
				// True selects the warming direction; SET_POWER_OFF_RESPONSE passes false for
				// cooling down.
				module.updateWarmingUpCoolingDown(true);
				return true;
			}
		}
		catch(Exception e) {
			// The error is logged only when there is a module to log through; with a null module
			// the exception is swallowed and false returned.
			if (module != null) {
				module.log(SamsungTV.LOG_ERROR, 
						new StringBuffer("Exception in SET_POWER_ON_RESPONSE: ")
							.append(e.toString()).toString());
			}
			// The stack trace goes to standard error only at LOG_DEBUG, the most verbose level
			// checked in this class.
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
			return false;
		}
	}
	
	protected boolean SET_POWER_OFF_RESPONSE() {
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, "SET_POWER_OFF_RESPONSE() called");
		// The mirror of SET_POWER_ON_RESPONSE: INVALID jumps to OFF, OFF or COOLING_DOWN changes
		// nothing, and any other state, ON or WARMING_UP for example, starts cooling down.
		try{
			PowerState currentState = module.getLampPower();
			if (currentState == PowerState.INVALID)
			{
				module.updatePowerState(PowerState.OFF);
				// Polling stops only on the INVALID-to-OFF jump; the cooling-down branch leaves
				// polling as it is.
				module.stopPolling();
				// An off display answers no settings query through this path, so its first off
				// report is where the data counts as initialized; refresh runs only on that first
				// report, since the flag stays true afterwards.
				if (module.isDataInitialized() == false){
					module.setDataInitialized(true);
					module.refresh();
				}
				return true;
			}else if (currentState == PowerState.OFF 
					|| currentState == LampPowerStatus.COOLING_DOWN) {
				// A repeated off report leaves state alone and returns false.
				return false;
			}else{
				// False selects cooling down; the lamp moves from ON or WARMING_UP toward off.
				module.updateWarmingUpCoolingDown(false);
				return true;
			}
		}
		catch(Exception e) {
			if (module != null) {
				module.log(SamsungTV.LOG_ERROR, 
						new StringBuffer(
							"Exception in SET_POWER_OFF_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
			return false;
		}		
	}
	
	/**
	 * Handles the reply to a power query; the caller has already matched the frame against
	 * cpGetLamp's response pattern.
	 */
	protected boolean GET_POWER_RESPONSE(ByteBuffer Option){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_POWER_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			// getResponseVar cuts the variable bytes out of the frame, and the wrapper is the key
			// used against the table's list by both hasListItem and getListItem.
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetLamp.getResponseVar(Option.toByteArray()));
			PowerState ps;
			// An unlisted code returns false before the device is marked online, so an
			// unrecognised reply never counts as a sign of life.
			if (!module.cpGetLamp.hasListItem(bAR)){
				return false;
			}
				
			// Any listed power code marks the device online, even one that turns out to be neither
			// ON nor OFF below.
			if (module.isDeviceOnLine() == false)
				module.setDeviceOnLine(true);
			// The list items of cpGetLamp are PowerState values; a cast failure is caught below
			// and returns false.
			ps = (PowerState)(module.cpGetLamp.getListItem(bAR));
			if (ps.equals(PowerState.ON)){
				// Each of these results is ignored: a listed ON or OFF code returns true even when
				// the setter changed nothing.
				SET_POWER_ON_RESPONSE();
			}else if(ps.equals(PowerState.OFF)){
				SET_POWER_OFF_RESPONSE();
			}else{
				// A listed item other than ON or OFF leaves power state untouched and returns
				// false.
				return false;
			}
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in GET_POWER_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Same steps as GET_POWER_RESPONSE, but with the panel table: a panel on or off reply drives
	 * the very same power-state changes, including polling and data initialization.
	 */
	protected boolean GET_PANEL_RESPONSE(ByteBuffer Option){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_PANEL_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			// The panel table's own getResponseVar and list decide the code, so the panel and lamp
			// codes may differ without affecting each other.
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPanel.getResponseVar(Option.toByteArray()));
			PowerState ps;
			if (!module.cpGetPanel.hasListItem(bAR)){
				return false;
			}
				
			if (module.isDeviceOnLine() == false)
				module.setDeviceOnLine(true);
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
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in GET_POWER_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * FromCommand selects the source of the code: true reads the variable out of the command bytes
	 * passed in, false out of a reply frame. parseResponse calls this with false.
	 */
	protected boolean SET_INPUT_RESPONSE(ByteBuffer Option, boolean FromCommand) {
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("SET_INPUT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR;
			if (FromCommand){
				bAR = new ByteArrayWrapper(module.cpSetInput.getCommandVar(Option.toByteArray()));
			}else{
				bAR = new ByteArrayWrapper(module.cpSetInput.getResponseVar(Option.toByteArray()));
			}
			// An unlisted code returns false without touching the source-select state.
			if (!module.cpSetInput.hasListItem(bAR))
				return false;
			Pair Pinput = (Pair)(module.cpSetInput.getListItem(bAR));
						
			// Each list item is a Pair of input type and index; a table that maps code "23" to a
			// Pair of HDMI and 2, for example, reports HDMI input 2.
			module.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
				
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in SET_INPUT_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
		
	protected boolean GET_INPUT_RESPONSE(ByteBuffer Option) {
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_INPUT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetInput.getResponseVar(Option.toByteArray()));
			if (!module.cpGetInput.hasListItem(bAR)){
				return false;
			}
			// The input query uses its own table, cpGetInput, whose list may hold codes the set
			// table lacks, so codes that are only read back still decode here.
			Pair Pinput = (Pair)(module.cpGetInput.getListItem(bAR));
						
			module.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());

			// Input is reported before the online flag is set, the reverse of the power handlers'
			// order.
			if (module.isDeviceOnLine() == false)
				module.setDeviceOnLine(true);

			// A decoded input reply is the other point, besides the first off report, where data
			// initialization completes; refresh runs only on the first of them.
			if (module.isDataInitialized() == false){
				module.setDataInitialized(true);
				module.refresh();
			}
			
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in GET_INPUT_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
			
		}
		return false;
	}
	
	
	
	/**
	 * The picture-in-picture input lives on source-select component 2, not on the module's main
	 * input.
	 */
	protected boolean SET_PIP_INPUT_RESPONSE(ByteBuffer Option, boolean FromCommand) {
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("SET_PIP_INPUT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR;
			// With fewer than two source-select components the lookup yields null and the reply is
			// refused before any decoding.
			SourceSelectComponent component = (SourceSelectComponent)
					module.getSourceSelectComponent(2);
			if (component == null)
				return false;
			
			if (FromCommand){
				bAR = new ByteArrayWrapper(module.cpSetInput.getCommandVar(Option.toByteArray()));
			}else{
				bAR = new ByteArrayWrapper(module.cpSetInput.getResponseVar(Option.toByteArray()));
			}
			// The code is looked up in the PIP input list, and the result updates component 2
			// only.
			if (!module.cpSetPIPInput.hasListItem(bAR))
				return false;
			Pair Pinput = (Pair)(module.cpSetPIPInput.getListItem(bAR));

			component.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in SET_PIP_INPUT_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Reads a PIP input query reply into source-select component 2.
	 */
	protected boolean GET_PIP_INPUT_RESPONSE(ByteBuffer Option) {
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_PIP_INPUT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPIPInput.getResponseVar(Option.toByteArray()));
			
			SourceSelectComponent component = (SourceSelectComponent)
					module.getSourceSelectComponent(2);
			// A missing second component returns false, so parseResponse may go on to warn or to
			// try further patterns.
			if (component == null)
				return false;
			
			if (!module.cpGetPIPInput.hasListItem(bAR)){
				return false;
			}
			// List items are Pairs of input type and index, as in the main input handlers.
			Pair Pinput = (Pair)(module.cpGetPIPInput.getListItem(bAR));
						
			component.updateInputSource(Pinput.get_inputSource(), Pinput.get_inputIndex());
			
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in GET_PIP_INPUT_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
			
		}
		return false;
	}
	
	/**
	 * Aspect replies pass through cpGetAspect's list, whose items are AspectRatio values; the
	 * module then reports the ratio to its display component.
	 */
	protected boolean GET_ASPECT_RESPONSE(ByteBuffer Option) {
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_ASPECT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetAspect.getResponseVar(Option.toByteArray()));
			
			// An unlisted code returns false and leaves the aspect unchanged.
			if (!module.cpGetAspect.hasListItem(bAR)){
				return false;
			}
			module.updateAspectRatio((AspectRatio)(module.cpGetAspect.getListItem(bAR)));

			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in GET_ASPECT_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
			
		}
		return false;
	}
	
	/**
	 * The mute setters have no try block and always return true.
	 */
	protected boolean SET_MUTE_ON_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, "SET_MUTE_ON_RESPONSE() called");
		// With no try block here, an exception from the update goes to the caller:
		// GET_MUTE_RESPONSE's catch when called from there, otherwise parseResponse's.
		module.updateVolumeMute(true);
		return true;
	}
	
	protected boolean SET_MUTE_OFF_RESPONSE(){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, "SET_MUTE_OFF_RESPONSE() called");
		module.updateVolumeMute(false);
		return true;
	}
	
	/**
	 * The mute table's list holds Boolean values: TRUE decodes to mute on, FALSE to mute off.
	 */
	protected boolean GET_MUTE_RESPONSE(ByteBuffer Option){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_MUTE_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetMute.getResponseVar(Option.toByteArray()));

			if (!module.cpGetMute.hasListItem(bAR)){
				return false;
			}
			// A list item that is not a Boolean fails the cast, is caught below and returns false.
			if (((Boolean)(module.cpGetMute.getListItem(bAR))).booleanValue()){
				SET_MUTE_ON_RESPONSE();
			}else{
				SET_MUTE_OFF_RESPONSE();
			}
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in GET_MUTE_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * PIP on or off is held by display component 2. This handler has no try block, so a failed
	 * cast or decoding error reaches parseResponse's catch and drops the frame.
	 */
	protected boolean SET_PIP_RESPONSE(ByteBuffer Option, boolean FromCommand) {
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("SET_PIP_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		SamsungDisplayComponentImpl component = (SamsungDisplayComponentImpl)module
				.getDisplayComponent(2);
		// Without a second display component the reply is refused and parseResponse may log a
		// warning.
		if(component == null)
			return false;
		ByteArrayWrapper bAR;
		if (FromCommand){
			bAR = new ByteArrayWrapper(module.cpSetPIP.getCommandVar(Option.toByteArray()));
		}else{
			bAR = new ByteArrayWrapper(module.cpSetPIP.getResponseVar(Option.toByteArray()));
		}
		if (module.cpSetPIP.hasListItem(bAR)){
			// The list item is an Integer: 0 turns PIP off, any other value on; for example 1 or 2
			// both report PIP on.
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
	 * Only checks that the reported PIP value is in cpGetPIP's list; no component state is updated
	 * here.
	 */
	protected boolean GET_PIP_RESPONSE(ByteBuffer Option) {
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_PIP_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(
					module.cpGetPIP.getResponseVar(Option.toByteArray()));
			if(module.cpGetPIP.hasListItem(bAR)){
				// A listed value returns true and ends matching in parseResponse.
				return true;
			}
			// An unlisted value is logged at warning level and the method falls through to return
			// false.
			module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected PIP value:").
                    append(bAR.getBytes().toString()).toString());  
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in GET_PIP_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	

	/**
	 * Like GET_PIP_RESPONSE, this only checks the position code against the table's list; no
	 * position is stored anywhere.
	 */
	protected boolean SET_PIP_POSITION_RESPONSE(ByteBuffer Option, boolean FromCommand) {
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("SET_PIP_POSITION_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try {
			ByteArrayWrapper bAR;
			if (FromCommand){
				bAR = new ByteArrayWrapper(module.cpSetPIPPosition.getCommandVar(Option.toByteArray()));
			}else{
				bAR = new ByteArrayWrapper(module.cpSetPIPPosition.getResponseVar(Option.toByteArray()));
			}
			// A listed code returns true; an unlisted one falls through to false without a log
			// line here.
			if (module.cpSetPIPPosition.hasListItem(bAR)){
				return true;
			}	
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in SET_PIP_POSITION_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * When FromCommand is true the buffer is the command sent, not a reply; either way the level
	 * is taken from the same byte.
	 */
	protected boolean SET_VOLUME_RESPONSE(ByteBuffer Option, boolean FromCommand)
	{
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("SET_VOLUME_RESPONSE(").
                    append(Option.toHex()).append(") called").toString());
		try{
			// The level comes from byte 4 read directly, not through the table's response parser,
			// and getLevelValueFromRange maps it into the level range. A byte above 0x7F arrives
			// as a negative int, because the byte is not masked before the cast.
			int iLevel = module.cpSetVolume.getLevelValueFromRange((int)(Option.byteAt(4)));
			// Integer.MIN_VALUE from the range mapping means the byte is outside the table's
			// range; nothing is updated.
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateVolume(iLevel);
			return true;
		}catch(Exception e){
			if (module != null) {
				module.log(SamsungTV.LOG_ERROR, 
						new StringBuffer("Exception in SET_VOLUME_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Unlike the set reply, the query reply is decoded by the table's own
	 * getLevelValueFromResponse; every caller in this class passes false for fromCommand.
	 */
	protected boolean GET_VOLUME_RESPONSE(ByteBuffer Option, boolean fromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_VOLUME_RESPONSE(").
                    append(Option.toHex()).append(") called").toString());
		try{
			int iLevel = module.cpGetVolume.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateVolume(iLevel);
			return true;	
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in GET_VOLUME_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * The brightness, contrast, color, sharpness and tint handlers below follow the volume
	 * pattern. GET and SET decode the frame through their own parser. Integer.MIN_VALUE always
	 * means no update.
	 */
	protected boolean GET_BRIGHTNESS_RESPONSE(ByteBuffer Option, boolean fromCommand){
		if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
			module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_BRIGHTNESS_RESPONSE(").
					append(Option.toString()).append(") called").toString());
		try{
			// The query table decodes the frame; callers in this class pass fromCommand false, so
			// the reply's bytes are read.
			int iLevel = module.cpGetBrightness.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateBrightness(iLevel);
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in GET_BRIGHTNESS_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	protected boolean SET_BRIGHTNESS_RESPONSE(ByteBuffer Option, boolean FromCommand){
		if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
			module.log(SamsungTV.LOG_INFO, new StringBuffer("SET_BRIGHTNESS_RESPONSE(").
					append(Option.toString()).append(") called").toString());
		try{
			// parseResponse calls this for both the plain and the DVI/VGA brightness setter
			// patterns, and in both cases the frame is decoded with cpSetBrightness.
			int iLevel = module.cpSetBrightness.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateBrightness(iLevel);
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in SET_BRIGHTNESS_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	protected boolean GET_CONTRAST_RESPONSE(ByteBuffer Option, boolean fromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
                module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_CONTRAST_RESPONSE(").
                        append(Option.toString()).append(") called").toString());
			try{
    			// The contrast query reply is decoded by cpGetContrast only; the DVI/VGA contrast
    			// table takes no part in reading it.
    			int iLevel = module.cpGetContrast.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
    			if (iLevel == Integer.MIN_VALUE)
    				return false;
    			module.updateContrast(iLevel);
    			return true;
    		}catch(Exception e) {
    			if (module != null){
    				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
    						"Exception in GET_CONTRAST_RESPONSE: ")
    							.append(e.toString()).toString());
    			}
    			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
    				e.printStackTrace();
    			}
    		}
			return false;
	}
	
	protected boolean SET_CONTRAST_RESPONSE(ByteBuffer Option, boolean FromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("SET_CONTRAST_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
			try{
				// Called for both the plain and the DVI/VGA contrast setter patterns; the frame is
				// always decoded with cpSetContrast.
				int iLevel = module.cpSetContrast.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateContrast(iLevel);
	
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungTV.LOG_ERROR, new StringBuffer(
							"Exception in SET_CONTRAST_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
					e.printStackTrace();
				}
			}
		return false;
			
	}
	
	protected boolean GET_COLOR_RESPONSE(ByteBuffer Option, boolean fromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_COLOR_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
			try{
				// Color has one setter table and one query table, with no DVI/VGA variant.
				int iLevel = module.cpGetColor.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateColor(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungTV.LOG_ERROR, new StringBuffer(
							"Exception in GET_COLOR_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
					e.printStackTrace();
				}
			}
			return false;
	}
	
	protected boolean SET_COLOR_RESPONSE(ByteBuffer Option, boolean FromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("SET_COLOR_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
			try{
				int iLevel = module.cpSetColor.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateColor(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungTV.LOG_ERROR, new StringBuffer(
							"Exception in SET_COLOR_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
					e.printStackTrace();
				}
			}
			return false;
	}
	
	protected boolean GET_SHARPNESS_RESPONSE(ByteBuffer Option, boolean fromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_SHARPNESS_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try{
			// Sharpness follows the same decode-then-update steps as color.
			int iLevel = module.cpGetSharpness.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateSharpness(iLevel);
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in GET_SHARPNESS_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
		
	}
	
	protected boolean SET_SHARPNESS_RESPONSE(ByteBuffer Option, boolean FromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("SET_SHARPNESS_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
		try{
			// A level outside what cpSetSharpness can decode returns Integer.MIN_VALUE and leaves
			// sharpness unchanged.
			int iLevel = module.cpSetSharpness.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
			if (iLevel == Integer.MIN_VALUE)
				return false;
			module.updateSharpness(iLevel);
			return true;
		}catch(Exception e) {
			if (module != null){
				module.log(SamsungTV.LOG_ERROR, new StringBuffer(
						"Exception in SET_SHARPNESS_RESPONSE: ")
							.append(e.toString()).toString());
			}
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
				e.printStackTrace();
			}
		}
		return false;
			
	}
	
	protected boolean GET_TINT_RESPONSE(ByteBuffer Option, boolean fromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_TINT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
			try{
				// Tint replies report through updateTint only when the decoder returns a real
				// level.
				int iLevel = module.cpGetTint.getLevelValueFromResponse(Option.toByteArray(), fromCommand);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateTint(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungTV.LOG_ERROR, new StringBuffer(
							"Exception in GET_TINT_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
					e.printStackTrace();
				}
			}
		return false;
	}
	
	protected boolean SET_TINT_RESPONSE(ByteBuffer Option, boolean FromCommand){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("SET_TINT_RESPONSE(").
                    append(Option.toString()).append(") called").toString());
			try{
				// The last of the level setters; like the others, its FromCommand flag is false
				// when called from parseResponse.
				int iLevel = module.cpSetTint.getLevelValueFromResponse(Option.toByteArray(), FromCommand);
				if (iLevel == Integer.MIN_VALUE)
					return false;
				module.updateTint(iLevel);
				return true;
			}catch(Exception e) {
				if (module != null){
					module.log(SamsungTV.LOG_ERROR, new StringBuffer(
							"Exception in SET_TINT_RESPONSE: ")
								.append(e.toString()).toString());
				}
				if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG)) {
					e.printStackTrace();
				}
			}
		return false;
	}
	
	/**
	 * A station reply (ID 0A 'A' 17, then eight data bytes): byte 5 is analog (0) or digital (1),
	 * byte 6 air (0) or cable (1), bytes 7-8 the major and 10-11 the minor channel number. A shorter
	 * reply, or a major of zero, leaves the station unchanged.
	 */
	protected boolean GET_STATION_RESPONSE(ByteBuffer Option){
        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
            module.log(SamsungTV.LOG_INFO, new StringBuffer("GET_STATION_RESPONSE(").
                    append(Option.toHex()).append(") called").toString());
		// Returning true even for a short reply keeps the frame claimed; parseResponse ends
		// matching after this handler whatever it returns.
		if (Option.length() < 12)
			return true;
		// If either flag byte is outside 0 and 1 the tuner band is left as it was, but the channel
		// number is still read. For example, digital 1 and cable 0 report DIGITAL_AIR.
		int digital = Option.byteAt(5);
		int cable = Option.byteAt(6);
		if ((digital == 0 || digital == 1) && (cable == 0 || cable == 1))
			module.updateTunerBand(digital == 0
					? (cable == 0 ? SamsungTunerBandTSE.ANALOG_AIR : SamsungTunerBandTSE.ANALOG_CABLE)
					: (cable == 0 ? SamsungTunerBandTSE.DIGITAL_AIR : SamsungTunerBandTSE.DIGITAL_CABLE));
		// Masking each byte with 0xff keeps it in 0 to 255 before combining; bytes 0x01 and 0x2C
		// give 256 + 44 = 300, and a minor of 0x00 0x01 then reports "300.1".
		int major = ((Option.byteAt(7) & 0xff) << 8) + (Option.byteAt(8) & 0xff);
		int minor = ((Option.byteAt(10) & 0xff) << 8) + (Option.byteAt(11) & 0xff);
		// A minor of zero reports the major alone, for example "11" rather than "11.0".
		if (major > 0)
			module.updateStation(minor > 0 ? major + "." + minor : String.valueOf(major));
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
		// The ramp state is read only when a volume component exists; otherwise vr stays null,
		// which is neither STOP nor INVALID and so takes the ramping branch of the volume block.
		LevelRamp vr = null;

		if (module.getVolumeComponentCount() > 0){
			vr = module.getVolumeRamp();
		}
		// The last command sent is matched in a fixed order: power, input, aspect, mute, PIP, PIP
		// position, PIP input, brightness, contrast, color, sharpness, tint, then volume. Most SET
		// blocks send a GET to read back the true value; PIP position, which has no GET, is taken
		// from the command itself. hasUniqueResponse() decides whether the frame is settled here
		// or may still be claimed by a later block.
		try{
			// The lamp setter has one command pattern per PowerState key, ON and OFF, each checked
			// against the hex text of the command sent.
			if (module.cpSetLamp != null){
				if (module.cpSetLamp.getCommandRegExp(
						module.cpSetLamp.getListKey(PowerState.ON)).match(
								lastMsgSent.toHex())){
					// The device is asked again so that state follows what the device reports.
					module.command.GET_POWER();
					return true;
				}else if (module.cpSetLamp.getCommandRegExp(
						module.cpSetLamp.getListKey(PowerState.OFF)).match(
								lastMsgSent.toHex())){
					module.command.GET_POWER();
					return true;
				}
			}
			if (module.cpGetLamp != null){
				if (module.cpGetLamp.getCommandRegExp().match(
						lastMsgSent.toHex())){
					// When the reply pattern is unique the handler's result is final; when it is
					// not, the handler still runs and matching goes on, so one frame can update
					// more than one value.
					if (module.cpGetLamp.hasUniqueResponse()){
						return GET_POWER_RESPONSE(response);
					}else{
						GET_POWER_RESPONSE(response);
					}
				}
			}
			if (module.cpSetInput != null){
				if (module.cpSetInput.getCommandRegExp().match(
						lastMsgSent.toHex())){
					// The read-back is queued before the uniqueness test, so a non-unique input
					// setter both sends GET_INPUT and lets later blocks see the frame.
					module.command.GET_INPUT();
					if (module.cpSetInput.hasUniqueResponse()){
						return true;
					}
				}
			}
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
			
			if (module.cpSetAspect != null){
				if (module.cpSetAspect.getCommandRegExp().match(
						lastMsgSent.toHex())){
					// The aspect setter's reply carries no value of its own here; the queued
					// GET_ASPECT brings the actual ratio back through GET_ASPECT_RESPONSE.
					module.command.GET_ASPECT();
					if (module.cpSetAspect.hasUniqueResponse()){
						return true;
					}
				}
			}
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


			if (module.cpSetMute != null){
				if (module.cpSetMute.getCommandRegExp().
						match(lastMsgSent.toHex())){
					// The mute setter only queues a read-back here; the decoded on or off state
					// arrives with the GET_MUTE reply.
					module.command.GET_MUTE();
					if (module.cpSetMute.hasUniqueResponse()){
						return true;
					}
				}
			}

			if (module.cpSetPIP != null){
				if (module.cpSetPIP.getCommandRegExp().
						match(lastMsgSent.toHex())){
					// PIP on or off is read back with GET_PIP.
					module.command.GET_PIP();
					if (module.cpSetPIP.hasUniqueResponse()){
						return true;
					}
				}
			}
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
			
			
			if (module.cpSetPIPPosition != null){
				if (module.cpSetPIPPosition.getCommandRegExp().
						match(lastMsgSent.toHex())){
					// PIP position has no query command, so the code is taken from the command
					// sent, with FromCommand true; a listed code ends matching at once.
					if (SET_PIP_POSITION_RESPONSE(lastMsgSent, true))
						return true;
					// An unlisted position code in a unique reply is logged with the command's hex
					// and still counts as handled.
					if (module.cpSetPIPPosition.hasUniqueResponse()){
						module.log(SamsungTV.LOG_WARNING, new StringBuffer(
								"WARNING: Unexpected PIP Position value:").
	                                    append(lastMsgSent.toHex()).toString());
						return true;
					}
				}
			}

			if (module.cpSetPIPInput != null){
				if (module.cpSetPIPInput.getCommandRegExp().
						match(lastMsgSent.toHex())){
					// The PIP input read-back goes to GET_PIP_INPUT_RESPONSE, which updates
					// source-select component 2.
					module.command.GET_PIP_INPUT();
					if (module.cpSetPIPInput.hasUniqueResponse()){
						return true;
					}
				}
			}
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
			
			if (module.cpSetBrightness != null){
				if (module.cpSetBrightness.getCommandRegExp().
						match(lastMsgSent.toHex())){
					module.command.GET_BRIGHTNESS();
					if (module.cpSetBrightness.hasUniqueResponse()){
						return true;
					}
				}
			}
			// The DVI/VGA brightness setter shares the plain GET_BRIGHTNESS read-back, so both
			// variants report through the same query.
			if (module.cpSetBrightness_DVI_VGA != null){
				if (module.cpSetBrightness_DVI_VGA.getCommandRegExp().
						match(lastMsgSent.toHex())){
					module.command.GET_BRIGHTNESS();
					if (module.cpSetBrightness_DVI_VGA.hasUniqueResponse()){
						return true;
					}
				}
			}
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
			
			if (module.cpSetContrast != null){
				if (module.cpSetContrast.getCommandRegExp().
						match(lastMsgSent.toHex())){
					module.command.GET_CONTRAST();
					if (module.cpSetContrast.hasUniqueResponse()){
						return true;
					}
				}
			}
			// The DVI/VGA contrast setter, like the brightness one, reads back through the plain
			// GET_CONTRAST.
			if (module.cpSetContrast_DVI_VGA != null){
				if (module.cpSetContrast_DVI_VGA.getCommandRegExp().
						match(lastMsgSent.toHex())){
					module.command.GET_CONTRAST();
					if (module.cpSetContrast_DVI_VGA.hasUniqueResponse()){
						return true;
					}
				}
			}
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
			
			if (module.cpSetColor != null){
				if (module.cpSetColor.getCommandRegExp().
						match(lastMsgSent.toHex())){
					module.command.GET_COLOR();
					if (module.cpSetColor.hasUniqueResponse()){
						return true;
					}
				}
			}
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
			
			if (module.cpSetSharpness != null){
				if (module.cpSetSharpness.getCommandRegExp().
						match(lastMsgSent.toHex())){
					module.command.GET_SHARPNESS();
					if (module.cpSetSharpness.hasUniqueResponse()){
						return true;
					}
				}
			}
			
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
			
			if (module.cpSetTint != null){
				if (module.cpSetTint.getCommandRegExp().
						match(lastMsgSent.toHex())){
					module.command.GET_TINT();
					if (module.cpSetTint.hasUniqueResponse()){
						return true;
					}
				}
			}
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
			
			if (module.cpSetVolume != null){
				if (module.cpSetVolume.getCommandRegExp().
						match(lastMsgSent.toHex())){
					// While a volume ramp is running, the level is taken from the sent command
					// itself and no read-back is queued; only a STOP or INVALID ramp sends
					// GET_VOLUME.
					if (vr != LevelRamp.STOP && vr != LevelRamp.INVALID){
						if (SET_VOLUME_RESPONSE(lastMsgSent, true))
							return true;
						// A unique volume pattern whose command byte fails to decode is logged and
						// still claimed, so no later block sees the frame.
						if (module.cpSetVolume.hasUniqueResponse()){
							module.log(SamsungTV.LOG_WARNING, new StringBuffer(
									"WARNING: Unexpected Volume value:").
		                                    append(lastMsgSent.toHex()).toString());
							return true;
						}
					}else{
						module.command.GET_VOLUME();
					}
				}
			}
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
			
			// Reached when no block settled the frame; parseResponse ignores this return.
			return false;
		}catch(Exception e){
			// Any exception in matching, for example a table that returns no command pattern,
			// drops the frame; it is logged only when the debug state is LOG_WARNING or higher.
			if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_WARNING))
                module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Data parsed for ACK " +
                		"was not of an expected format. Response ignored. Message ").
                        append(e.getMessage()).toString());
			return false;
		}
	}
	
    /**
     * Entry point for every frame from the device. The frame is trimmed, short frames and NACKs
     * are dropped, and so is any frame while no command is pending. After that, every GET
     * handler is tried, then every SET handler. If
     * nothing claims the frame, it is matched against the last command. The first handler that
     * claims the frame ends the search, so the order of the blocks below decides which handler
     * wins when two response patterns match the same hex.
     */
    public void parseResponse(ByteBuffer response) {
        module.log(SamsungTV.LOG_DEBUG, new StringBuffer("Response is ").
                append(response.toHex()).toString());
        //Ignore the final byte of the response
	    response.delete(response.length() - 1, response.length());
        // From here on the trimmed buffer is what every pattern and handler sees, including byte
        // offsets such as byte 4 in SET_VOLUME_RESPONSE.
        module.log(SamsungTV.LOG_DEBUG, new StringBuffer("Response adjusted to ").
                append(response.toHex()).toString());

        // Three bytes or fewer after trimming are dropped; for example a four-byte frame trimmed
        // to three is rejected, and the test also makes index 2 safe for the NACK check below.
        if (response.length() <= 3){
        	module.log(SamsungTV.LOG_DEBUG, new StringBuffer("Response is Invalid ")
                    .toString());
        	return;
        }
        
    	//If response is NACK return
    	if (response.charAt(2) == 'N') {
    		// A third character of 'N' marks a negative acknowledgement; it is dropped without
    		// touching any state or the pending command.
    		module.log(SamsungTV.LOG_DEBUG, new StringBuffer("Nack recieved from the device ")
            .toString());
    		return;
    	}
    	
		RE comparativeRE=null;
		ByteBuffer lastMsgSent=null;
		if (module != null && module.LastCommand != null){
			// The pending command's message is what parseLastMessageResponse matches against once
			// no response pattern claims the frame.
			lastMsgSent = new ByteBuffer(module.LastCommand.msg);
	        module.log(SamsungTV.LOG_DEBUG, new StringBuffer("ParseResponse(): Last Message ").
	                append(lastMsgSent.toHex()).toString());
		}
    	
		// Every path below needs LastCommand. With no pending command, the frame is dropped here.
		if (module == null || module.LastCommand == null){
	        // Only this warning is guarded by debug state; the frame is dropped either way.
	        if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_WARNING))
	            module.log(SamsungTV.LOG_WARNING, "WARNING: ParseResponse(: " +
	            		"Unable to complete, last command is NULL!");
			return;
		}
		
    	/***** Attempt to parse for every possible ID command. ****/
    	try{
	        //GET Command Response Handlers - Only if handlers not null.
	    	if (module.cpGetVolume != null){
				// Every GET block follows one pattern: a null pattern skips the block, a
				// successful handler ends matching, and a failed handler ends matching with a
				// warning only when the pattern is unique; otherwise the frame falls through to
				// the next block.
				comparativeRE = 
						module.cpGetVolume.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
    	    		// Volume replies are tried first, so a frame that matches several patterns
    	    		// goes to the volume handler before any other.
    	    		if (GET_VOLUME_RESPONSE(response, false))
						return;
	    	    	if (module.cpGetVolume.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Volume value:").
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
    	    		// Mute is the second pattern tried, ahead of the picture levels.
    	    		if (GET_MUTE_RESPONSE(response))
						return;
	    	    	if (module.cpGetMute.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Mute value:").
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
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Brightness value:").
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
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Contrast value:").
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
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Color value:").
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
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Sharpness value:").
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
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Tint value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	// A station match always ends matching, whatever the handler returns and whether or
	    	// not the pattern is unique.
	    	if (module.cpGetStation != null){
				comparativeRE = 
						module.cpGetStation.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					GET_STATION_RESPONSE(response);
					return;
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
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Input value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	
	    	// Input is tried after aspect, so a frame matching both patterns reaches the aspect
	    	// handler first.
	    	if (module.cpGetInput != null){
				comparativeRE = 
						module.cpGetInput.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_INPUT_RESPONSE(response))
						return;
					if (module.cpGetInput.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Input value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	// Power replies come late in the GET order; a frame that also matches an earlier
	    	// unique pattern never reaches them.
	    	if (module.cpGetLamp != null){
				comparativeRE = 
						module.cpGetLamp.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_POWER_RESPONSE(response))
						return;
					if (module.cpGetLamp.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Power value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	// Panel replies drive the same power changes as lamp replies and are tried right after
	    	// them.
	    	if (module.cpGetPanel != null){
				comparativeRE = 
						module.cpGetPanel.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_PANEL_RESPONSE(response))
						return;
					if (module.cpGetPanel.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Panel value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	if (module.cpGetPIP != null){
				comparativeRE = 
						module.cpGetPIP.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (GET_PIP_RESPONSE(response))
						return;
					if (module.cpGetPIP.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected PIP value:").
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
					// When the PIP input handler fails, the uniqueness of cpGetPIPInput decides
					// whether the frame is consumed here.
					if (module.cpGetPIPInput.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected PIP Input value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
	    	
	    	//SET Command Response Handlers - Only if handlers not null.
	    	if (module.cpSetLamp != null){
				// The lamp setter has a reply pattern per key, ON tried before OFF; unlike
				// parseLastMessageResponse, a match here updates power state directly, without a
				// GET_POWER read-back.
				comparativeRE = 
						module.cpSetLamp.getResponseRegExp(
								module.cpSetLamp.getListKey(PowerState.ON)); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					SET_POWER_ON_RESPONSE();
					return;					
				}else{
					comparativeRE = module.cpSetLamp.getResponseRegExp(
							module.cpSetLamp.getListKey(PowerState.OFF));
					if (comparativeRE != null
							&& comparativeRE.match(response.toHex())){
						SET_POWER_OFF_RESPONSE();
						return;					
					}
				}
			}
			if (module.cpSetInput != null){
				comparativeRE =
						module.cpSetInput.getResponseRegExp();
				if(comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					// False for FromCommand: the input code is read from the reply frame, not from
					// the command sent.
					if (SET_INPUT_RESPONSE(response, false))
						return;
					if (module.cpSetInput.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Input value:").
				                append(response.toHex()).toString());
						return;
					}
				}
			}
			// Mute uses two patterns, one per Boolean key. TRUE is tried first.
			if (module.cpSetMute != null){
				comparativeRE = 
						module.cpSetMute.getResponseRegExp(
								module.cpSetMute.getListKey(Boolean.TRUE)); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					// A mute setter reply sets the mute state from the matched pattern alone; no
					// value is decoded from the frame.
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
			if (module.cpSetPIP != null){
				comparativeRE = 
						module.cpSetPIP.getResponseRegExp();
				if(comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					// SET_PIP_RESPONSE has no try block of its own, so an exception there lands in
					// the catch at the end of this method and drops the frame.
					if (SET_PIP_RESPONSE(response, false))
						return;
					if (module.cpSetPIP.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected PIP Position value:").
				                append(response.toHex()).toString());
						return;
					}
				}
			}
			if (module.cpSetPIPPosition != null){
				comparativeRE = 
						module.cpSetPIPPosition.getResponseRegExp();
				if(comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					// False for FromCommand: the position code is checked from the reply, while
					// parseLastMessageResponse checks it from the command.
					if (SET_PIP_POSITION_RESPONSE(response, false))
						return;
					if (module.cpSetPIPPosition.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected PIP Position value:").
				                append(response.toHex()).toString());
						return;
					}
				}
			}
			
	    	// Both brightness setter patterns decode through SET_BRIGHTNESS_RESPONSE, so the first
	    	// of them that matches decides the reported level.
	    	if (module.cpSetBrightness != null){
				comparativeRE = 
						module.cpSetBrightness.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_BRIGHTNESS_RESPONSE(response, false))
						return;
					if (module.cpSetBrightness.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Brightness value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
			if (module.cpSetBrightness_DVI_VGA != null){
				comparativeRE = 
						module.cpSetBrightness_DVI_VGA.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_BRIGHTNESS_RESPONSE(response, false))
						return;
					if (module.cpSetBrightness_DVI_VGA.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Brightness value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
			// The DVI/VGA contrast setter is tried before the plain contrast setter. Both setters
			// pass the frame to SET_CONTRAST_RESPONSE.
			if (module.cpSetContrast_DVI_VGA != null){
				comparativeRE = 
						module.cpSetContrast_DVI_VGA.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_CONTRAST_RESPONSE(response, false))
						return;
					if (module.cpSetContrast_DVI_VGA.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Contrast value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}
			if (module.cpSetContrast != null){
				comparativeRE = 
						module.cpSetContrast.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					// A contrast frame that matched the DVI/VGA pattern but failed there and was
					// not unique is offered to this plain pattern next.
					if (SET_CONTRAST_RESPONSE(response, false))
						return;
					if (module.cpSetContrast.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Contrast value:").
				                append(lastMsgSent.toHex()).toString());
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
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Color value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}

			if (module.cpSetSharpness != null){
				comparativeRE = 
						module.cpSetSharpness.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_SHARPNESS_RESPONSE(response, false))
						return;
					if (module.cpSetSharpness.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Sharpness value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}

			if (module.cpSetTint != null){
				comparativeRE = 
						module.cpSetTint.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					if (SET_TINT_RESPONSE(response, false))
						return;
					if (module.cpSetTint.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Tint value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}


			if (module.cpSetVolume != null){
				comparativeRE = 
						module.cpSetVolume.getResponseRegExp(); 
				if (comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					// Here the buffer is the reply, so byte 4 of the reply frame, after trimming,
					// is the volume byte read.
					if (SET_VOLUME_RESPONSE(response, false))
						return;
					if (module.cpSetVolume.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected Volume value:").
				                append(response.toHex()).toString());
						return;
					}
    	    	}
	    	}

	    	if (module.cpSetPIPInput != null){
				comparativeRE =
						module.cpSetPIPInput.getResponseRegExp();
				if(comparativeRE != null
						&& comparativeRE.match(response.toHex())){
					// PIP input is the last SET pattern tried; a frame that matches none of them
					// goes on to parseLastMessageResponse.
					if (SET_PIP_INPUT_RESPONSE(response, false))
						return;
					if (module.cpSetPIPInput.hasUniqueResponse()){
					    module.log(SamsungTV.LOG_WARNING, new StringBuffer("WARNING: Unexpected PIP Input value:").
				                append(response.toHex()).toString());
						return;
					}
				}
			}

    		if (lastMsgSent == null){
    			return;
    		}
	    	
	    	//Finally, if nothing matched, parse based on the last command sent
    		parseLastMessageResponse(lastMsgSent, response);
      	}catch(Exception e){
            // Exceptions from handlers without their own try block, and from pattern matching, end
            // here; the frame is dropped, and logged at error level only when the debug state is
            // LOG_WARNING or higher.
            if ((module != null) && (module.getDebugState() >= SamsungTV.LOG_WARNING))
                module.log(SamsungTV.LOG_ERROR, new StringBuffer("ERROR: Data parsing issue. " +
                		"Response ignored. Message ").
                        append(e.getMessage()).toString());
      	}
    }
}
