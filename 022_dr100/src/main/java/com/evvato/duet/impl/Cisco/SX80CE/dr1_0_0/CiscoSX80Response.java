/*
 * Turns batches of text reply lines from the video codec into state updates on the module's
 * dialer, volume, power, camera, source-select, conferencer and phonebook components.
 * parseResponse splits each line at its first colon into a name and a value and matches the name
 * against fixed prefixes and suffixes. It then calls an upper-case handler, which fetches a
 * component from the shared module by its 1-based index and pushes the new state into it.
 * Phonebook search replies go whole to one of two parsers, picked by the module's rpmPBSearch
 * flag. Several branches read the module's last sent command for context.
 */
package com.evvato.duet.impl.Cisco.SX80CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.itgCommon.lang.Pauser;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.duet.devicesdk.component.DialerComponentEvent;
import com.evvato.duet.devicesdk.component.PhonebookComponentEvent;
import com.evvato.duet.devicesdk.type.DialerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.rpm_phonebook.data.Contact;
import com.evvato.duet.rpm_phonebook.data.Contacts;
import com.evvato.duet.rpm_phonebook.data.Folder;
import com.evvato.duet.rpm_phonebook.data.Folders;
import com.evvato.duet.rpm_phonebook.impl.RPMPhonebookImpl;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.ByteBuffer;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoDialerComponentImpl;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoDialerStatusTSE;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoNamedInputTSE;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoPhonebookComponentImpl;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoVideoConferencerComponentImpl;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.CiscoVolumeComponentImpl;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.SuperVideoConferencer;

import java.util.ArrayList;

/**
 * Parses responses from the codec and updates the module's components.
 */
public class CiscoSX80Response {

	/**
	 * Copy of module.command taken once in the constructor, so a later replacement of the module's
	 * command object is not seen here; the selfview result branch in parseResponse goes through
	 * _module.command instead of this field.
	 */
	public CiscoSX80Command _command = null;

    /**
     * The module that every handler reads counts, components and flags from; set only in the
     * constructor, and most handlers dereference it without checking for null.
     */
    private CiscoVideoConferencer _module = null;

	private ITGLogger _logger = null;
	/**
	 * Builds the logger on first use, wrapping the shared video conferencer logger with this
	 * instance as its source; every later call returns the same object.
	 */
	private ITGLogger logger() {
		if (_logger == null) {
			_logger = new ITGLogger(
				SuperVideoConferencer.getLogger(), this);
		}
		return _logger;
	}


	/**
	 * Reads module.command at once, so the module must have its command object set before this
	 * parser is built; a null module fails here with a NullPointerException before anything is
	 * logged.
	 */
	public CiscoSX80Response(
			CiscoVideoConferencer module) {
		_module = module;
		_command = module.command;
		if (logger().doInfo())
			logger().itgLog(3,
				"CiscoSX80Response("
				+ module + ") called");
	}

	/**
	 * Handles a deleted contact for phonebook component index, 1 or 2 as chosen by parseResponse
	 * from the record id prefix. A missing component ends the call silently. parseResponse passes
	 * true only when the delete reply was the only line in its batch.
	 */
	protected void DELETE_PHONEBOOK_RECORD(
			int index,
			String recID,
			boolean applyToComponent){

		if (logger().doInfo())
			logger().itgLog(3,
				"DELETE_PHONEBOOK_RECORD("
				+ index
				+ ","
				+ recID
				+ ","
				+ applyToComponent
				+ ") called");

		_comp = getPhonebookComponent(index);
		if(_comp == null)
			return;

		// When applyToComponent is false only an event is raised and the record is left as it is; when
		// true the record is deleted from the component.
		if(applyToComponent == false){
			_module.processDeleteRecordEvent(
				new PhonebookComponentEvent(
					_module,
					recID,
					false,
					index
				)
			);
		}
		else {
			_comp.deletePhonebookRecord(recID);
		}

	}


	/**
	 * Handles a renamed contact the same way as DELETE_PHONEBOOK_RECORD; the name argument is used
	 * only when the change is applied to the component, since the event path carries just the
	 * record id and index.
	 */
	protected void MODIFY_PHONEBOOK_RECORD(
			int index,
			String recID,
			String name,
			boolean applyToComponent){

		if (logger().doInfo())
			logger().itgLog(3,
				"MODIFY_PHONEBOOK_RECORD("
				+ index
				+ ","
				+ name
				+ ","
				+ applyToComponent
				+ ") called");

		_comp = getPhonebookComponent(index);
		if(_comp == null)
			return;

		// When applyToComponent is false only an update event is raised; when true the record name is
		// changed in the component.
		if(applyToComponent == false){
			_module.processUpdateRecordEvent(
				new PhonebookComponentEvent(
					_module,
					recID,
					false,
					index
				)
			);
		}
		else {
			_comp.modifyPhonebookRecord(recID, name);
		}

	}

	/**
	 * Sets the auto-answer flag on dialer component 1 only. Matching is exact and case-sensitive,
	 * so "Off" and "On" change the flag while any other text, including "off", leaves it as it is.
	 * Exceptions such as a null VALUE or a component of another class are logged at level 1, with
	 * a stack trace only when info logging is on.
	 */
	protected void UPDATE_AUTOANSWER(
			String VALUE){

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_AUTOANSWER("
				+ VALUE
				+ ") called");

		try {
			int dialercomponent_index = 1;
			CiscoDialerComponentImpl dialerComponentDefault = null;
			// Checking the count first leaves the reference null when no dialer component exists,
			// so the method returns instead of asking the module for an index it does not have.
			if(_module.getDialerComponentCount() >= dialercomponent_index)
				dialerComponentDefault = (CiscoDialerComponentImpl) _module.getDialerComponent(dialercomponent_index);
			if (dialerComponentDefault == null)
				return;

			if (VALUE.equals("Off"))
				dialerComponentDefault.updateAutoAnswer(false);
			else if (VALUE.equals("On"))
				dialerComponentDefault.updateAutoAnswer(true);

		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_AUTOANSWER:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Passes the ring volume straight to dialer component 1 with no range scaling, unlike
	 * UPDATE_VOLUME; parseResponse only calls it after Integer.parseInt succeeded.
	 */
	protected void UPDATE_AUDIBLERING(
			int VALUE){

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_AUDIBLERING("
				+ VALUE
				+ ") called");

		try {
			int dialercomponent_index = 1;
			CiscoDialerComponentImpl dialerComponentDefault = null;
			if(_module.getDialerComponentCount() >= dialercomponent_index)
				dialerComponentDefault = (CiscoDialerComponentImpl) _module.getDialerComponent(dialercomponent_index);
			if (dialerComponentDefault == null)
				return;

			dialerComponentDefault.updateAudibleRingVolume(VALUE);

		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_AUDIBLERING:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Stores the far-end callback address on the dialer component whose index parseResponse got
	 * from _module.getDialer for the call id. The count test bounds the index only from above; the
	 * caller passes only indexes of zero or more.
	 */
	protected void CALLIPINFO(
			int index,
			String DATA) {

		if (logger().doInfo())
			logger().itgLog(3,
				"CALLIPINFO("
				+ index
				+ ","
				+ DATA
				+ ") called");

		try {
			CiscoDialerComponentImpl comp = null;
			if(_module.getDialerComponentCount() >= index)
				comp = (CiscoDialerComponentImpl) _module.getDialerComponent(index);

			if (comp == null)
				return;

			comp.updateIPName(DATA);
		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in CALLIPINFO:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Same lookup as CALLIPINFO, forwarding the call direction text; the caller has already cut
	 * off anything up to a colon in the value.
	 */
	protected void UPDATE_CALLDIRECTION(
			int index,
			String DATA) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_CALLDIRECTION("
				+ index
				+ ","
				+ DATA
				+ ") called");

		try {
			CiscoDialerComponentImpl comp = null;
			if(_module.getDialerComponentCount() >= index)
				comp = (CiscoDialerComponentImpl) _module.getDialerComponent(index);

			if (comp == null)
				return;

			comp.updateCallDirection(DATA);
		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_CALLDIRECTION:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Same lookup as CALLIPINFO, forwarding the call type text as received after the caller's
	 * colon trimming.
	 */
	protected void UPDATE_CALLTYPE(
			int index,
			String DATA) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_CALLTYPE("
				+ index
				+ ","
				+ DATA
				+ ") called");

		try {
			CiscoDialerComponentImpl comp = null;
			if(_module.getDialerComponentCount() >= index)
				comp = (CiscoDialerComponentImpl) _module.getDialerComponent(index);

			if (comp == null)
				return;

			comp.updateCallType(DATA);
		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_CALLTYPE:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Same lookup as CALLIPINFO, forwarding the protocol text as received after the caller's colon
	 * trimming.
	 */
	protected void UPDATE_CALLPROTOCOL(
			int index,
			String DATA) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_CALLPROTOCOL("
				+ index
				+ ","
				+ DATA
				+ ") called");

		try {
			CiscoDialerComponentImpl comp = null;
			if(_module.getDialerComponentCount() >= index)
				comp = (CiscoDialerComponentImpl) _module.getDialerComponent(index);

			if (comp == null)
				return;

			comp.updateCallProtocol(DATA);
		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_CALLPROTOCOL:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Same lookup as CALLIPINFO; the display name keeps any quotation marks, since only the
	 * callback-number path in parseResponse strips them.
	 */
	protected void UPDATE_CALLDISPLAYNAME(
			int index,
			String DATA) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_CALLDISPLAYNAME("
				+ index
				+ ","
				+ DATA
				+ ") called");

		try {
			CiscoDialerComponentImpl comp = null;
			if(_module.getDialerComponentCount() >= index)
				comp = (CiscoDialerComponentImpl) _module.getDialerComponent(index);

			if (comp == null)
				return;

			comp.updateCallDisplayName(DATA);
		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_CALLDISPLAYNAME:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Updates the privacy flag on conferencer component 1. Prefix matching means "On" or "Off"
	 * followed by more text still counts; any other value is ignored.
	 */
	protected void UPDATE_PRIVACYMUTE(
			String VALUE) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_PRIVACYMUTE("
				+ VALUE
				+ ") called");

		try {
			int index = 1;
			CiscoVideoConferencerComponentImpl component = null;
			if(_module.getVideoConferencerComponentCount() >= index)
				component = (CiscoVideoConferencerComponentImpl) _module.getVideoConferencerComponent(index);
			if (component == null)
				return;

			if (VALUE.startsWith("Off")){
				component.updatePrivacy(false);
			}
			else if (VALUE.startsWith("On")){
				component.updatePrivacy(true);
			}
		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_PRIVACYMUTE:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Treats every value not starting with "Off" as presentation on, so an empty or unexpected
	 * value turns the mode on; parseResponse only sends "Off" or "On".
	 */
	protected void UPDATE_PRESENTATION_MODE(
			String VALUE) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_PRESENTATION_MODE("
				+ VALUE
				+ ") called");

		try {
			int index = 1;
			CiscoVideoConferencerComponentImpl component = null;
			if(_module.getVideoConferencerComponentCount() >= index)
				component = (CiscoVideoConferencerComponentImpl) _module.getVideoConferencerComponent(index);
			if (component == null)
				return;

			if (VALUE.startsWith("Off")) {
				component.updatePresentationMode(false);
			}
			else {
				component.updatePresentationMode(true);
			}
		}
		catch(Exception e){
			logger().itgLog(1,
				"Exception in UPDATE_PRESENTATION_MODE:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}

	}

	/**
	 * Compares against the component's cached bDoNotDisturb so an update is sent only when the
	 * state changes. Example: with the cache true, "Deactivate" calls updateDoNotDisturb(false); a
	 * second "Deactivate" finds the cache false and does nothing. "Inactive" also switches off,
	 * and anything starting "Activ" switches on.
	 */
	protected void UPDATE_DONOTDISTURB(
			String VALUE){

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_DONOTDISTURB("
				+ VALUE
				+ ") called");

		try {
			int index = 1;
			CiscoVideoConferencerComponentImpl component = null;
			if(_module.getVideoConferencerComponentCount() >= index)
				component = (CiscoVideoConferencerComponentImpl) _module.getVideoConferencerComponent(index);

			if (component == null)
				return;

			boolean value = component.bDoNotDisturb;
			if(VALUE.startsWith("Deactiv")
			|| VALUE.equals("Inactive")){
				if(value) {
					component.updateDoNotDisturb(false);
				}
			}
			else if(VALUE.startsWith("Activ")) {
				if(value == false) {
					component.updateDoNotDisturb(true);
				}
			}

		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_DONOTDISTURB:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}

	}

	/**
	 * Same change-only pattern as UPDATE_DONOTDISTURB, against camera component 1 and its cached
	 * bSpeakerTrack flag.
	 */
	protected void UPDATE_SPEAKERTRACK(
			String VALUE){

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_SPEAKERTRACK("
				+ VALUE
				+ ") called");

		try {
			int index = 1;
			CiscoCameraComponentImpl component = null;
			if(_module.getCameraComponentCount() >= index)
				component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);

			if (component == null)
				return;

			boolean value = component.bSpeakerTrack;
			if(VALUE.startsWith("Deactiv")
			|| VALUE.equals("Inactive")){
				if(value) {
					component.updateSpeakerTrack(false);
				}
			}
			else if(VALUE.startsWith("Activ")) {
				if(value == false) {
					component.updateSpeakerTrack(true);
				}
			}
		}
		catch(Exception e){
			logger().itgLog(1,
				"Exception in UPDATE_SPEAKERTRACK:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Maps speaker-tracking availability onto camera component 1. "Off" logs a warning and clears
	 * the flag only if it was set; "Unavail..." logs a different warning and clears it without
	 * checking the cache; "Avail..." or "Auto..." sets it only if it was clear. Other values
	 * change nothing.
	 */
	protected void UPDATE_SPEAKERTRACK_AVAILABILITY(
			String VALUE) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_SPEAKERTRACK_AVAILABILITY("
				+ VALUE
				+ ") called");

		try {
			int index = 1;
		    CiscoCameraComponentImpl component = null;
			if(_module.getCameraComponentCount() >= index)
				component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);
			if (component == null)
				return;

			boolean value = component.bSpeakerTrackAvail;

			if(VALUE.startsWith("Off")){
				logger().itgLog(2,
					"WARNING: Speaker tracking appears turned off with the xConfiguration Cameras SpeakerTrack Mode command");
				if(value) {
					component.updateSpeakerTrackAvailable(false);
				}
			}
			else if(VALUE.startsWith("Unavail")){
				logger().itgLog(2,
					"WARNING: Speaker tracking hardware is not found. Please ensure that the required speakertrack hardware is properly installed");
				component.updateSpeakerTrackAvailable(false);
			}
			else if((VALUE.startsWith("Avail") || VALUE.startsWith("Auto"))) {
				if(value == false) {
					component.updateSpeakerTrackAvailable(true);
				}
			}

		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_SPEAKERTRACK_AVAILABILITY:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}

	}

	/**
	 * Maps the tracking mode to a boolean on camera component 1: "Default" and "Auto" prefixes
	 * give false, "Conser" and "Fast" prefixes give true, each sent only when the cached
	 * bSpeakerTrackTracking differs.
	 */
	protected void UPDATE_SPEAKERTRACK_TRACKING(
			String VALUE) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_SPEAKERTRACK_TRACKING("
				+ VALUE
				+ ") called");

		try {
			int index = 1;
		    CiscoCameraComponentImpl component = null;
			if(_module.getCameraComponentCount() >= index)
				component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);

			if (component == null)
				return;

			boolean value = component.bSpeakerTrackTracking;
			if(VALUE.startsWith("Default")
			|| VALUE.startsWith("Auto")) {
				if(value) {
					component.updateSpeakerTrackTracking(false);
				}
			}
			else if(VALUE.startsWith("Conser")
			|| VALUE.startsWith("Fast")) {
				if(value == false) {
					component.updateSpeakerTrackTracking(true);
				}
			}

		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_SPEAKERTRACK_TRACKING:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}

	}

	/**
	 * Maps "On" and "Off" prefixes to the whiteboard flag of camera component 1, sending an update
	 * only when the cached bSpeakerTrackWhiteBoard differs.
	 */
	protected void UPDATE_SPEAKERTRACK_WHITEBOARD(
			String VALUE) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_SPEAKERTRACK_WHITEBOARD("
				+ VALUE
				+ ") called");

		try {
			int index = 1;
			CiscoCameraComponentImpl component = null;
			if(_module.getCameraComponentCount() >= index)
				component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);

			if (component == null)
				return;

			boolean value = component.bSpeakerTrackWhiteBoard;
			if(VALUE.startsWith("Off")) {
				if(value) {
					component.updateSpeakerTrackWhiteBoard(false);
				}
			}
			else if(VALUE.startsWith("On")) {
				if(value == false) {
					component.updateSpeakerTrackWhiteBoard(true);
				}
			}

		}
		catch(Exception e){
			logger().itgLog(1,
				"Exception in UPDATE_SPEAKERTRACK_WHITEBOARD:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}

	}


	/**
	 * Sets autofocus on the camera at the given index: values starting "Auto" turn it on, "Manual"
	 * turns it off, and others are ignored. parseResponse only calls it with camera ids above
	 * zero.
	 */
	protected void UPDATE_CAMERA_AUTOFOCUS(
			int index,
			String VALUE) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_CAMERA_AUTOFOCUS("
				+ index
				+ ","
				+ VALUE
				+ ") called");

		try {
			CiscoCameraComponentImpl component = null;
			if(_module.getCameraComponentCount() >= index)
				component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);

			if (component == null)
				return;

			if (VALUE.startsWith("Auto"))
				component.updateAutoFocus(true);
			else if (VALUE.startsWith("Manual"))
				component.updateAutoFocus(false);

		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_CAMERA_AUTOFOCUS:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	protected void UPDATE_POWER(
			String state) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_POWER("
				+ state
				+ ") called");

		try {
			CiscoPowerComponentImpl component = null;
			// The power component index is fixed at 1; values outside the five matched below leave
			// the power state untouched.
			if(_module.getPowerComponentCount() >= 1)
				component = (CiscoPowerComponentImpl) _module.getPowerComponent(1);
			if (component == null)
				return;

			// The value is the standby state, so standby "On" means power off
			if (state.equals("On")
				|| state.equals("Standby")
				|| state.equals("EnteringStandby")
				|| state.equals("Halfwake")
			){
				component.updatePowerState(PowerState.OFF);
			}
			else if (state.equals("Off")){
				component.updatePowerState(PowerState.ON);
			}
		}
		catch(Exception e){
			logger().itgLog(1,
				"Exception in UPDATE_POWER:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Scales the raw volume through the module's getPanelValue with range 0 to 100 and step 1.0
	 * and casts the result to int. While the volume component reports mute on, the new level is
	 * dropped rather than stored.
	 */
	protected void UPDATE_VOLUME(
			int VALUE) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_VOLUME("
				+ VALUE
				+ ") called");

		//Normalize the volume
		VALUE = (int) _module.getPanelValue(VALUE, 0.0, 100.0, 1.0);

		try {
			int index = 1;
			CiscoVolumeComponentImpl volumeComponentDefault = null;
			if (_module.getVolumeComponentCount() >= index)
				volumeComponentDefault = (CiscoVolumeComponentImpl) _module.getVolumeComponent(index);

			if (volumeComponentDefault == null)
				return;

			// Never update a mute'd volume
			if (volumeComponentDefault.isVolumeMuteOn())
				return;

			volumeComponentDefault.updateVolume(VALUE);
		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_VOLUME:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * A case-insensitive "on" sets mute; every other value, including unknown text, clears it.
	 */
	protected void UPDATE_VOLUME_MUTE(
			String VALUE) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_VOLUME_MUTE("
				+ VALUE
				+ ") called");

		try {
			int index = 1;
			CiscoVolumeComponentImpl volumeComponentDefault = null;
			if (_module.getVolumeComponentCount() >= index)
				volumeComponentDefault = (CiscoVolumeComponentImpl) _module.getVolumeComponent(index);

			if (volumeComponentDefault == null)
				return;

			if (VALUE.equalsIgnoreCase("On"))
				volumeComponentDefault.updateVolumeMute(true);
			else
				volumeComponentDefault.updateVolumeMute(false);
		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_VOLUME:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Normalizes a raw pan position and stores it on the camera at index. When PAN_MIN is larger
	 * than PAN_MAX the axis runs backwards, so the value is mirrored and the bounds are passed
	 * smallest first.
	 */
	protected void UPDATE_PAN(
			int index,
			int value) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_PAN("
				+ index
				+ ","
				+ value
				+ ") called");

		//Normalize the value
		if(CiscoCameraComponentImpl.PAN_MIN > CiscoCameraComponentImpl.PAN_MAX)
		{
			// Mirroring example with made-up bounds MIN 100 and MAX 0: a raw 30 becomes (100 - 30)
			// + 0 = 70, scaled over the range 0 to 100, so positions are counted from the opposite
			// end.
			value = (int) _module.getPanelValue(
				(CiscoCameraComponentImpl.PAN_MIN - value) + CiscoCameraComponentImpl.PAN_MAX,
				CiscoCameraComponentImpl.PAN_MAX,
				CiscoCameraComponentImpl.PAN_MIN,
				1.0);
		}
		else{
			value = (int) _module.getPanelValue(
				value,
				CiscoCameraComponentImpl.PAN_MIN,
				CiscoCameraComponentImpl.PAN_MAX,
				1.0);
		}


		try {
			CiscoCameraComponentImpl component = null;
			if (_module.getCameraComponentCount() >= index)
				component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);

			if (component == null)
			    return;

			component.updatePan(value);

		}
		catch(Exception e){
			logger().itgLog(1,
				"Exception in UPDATE_PAN:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Same normalization as UPDATE_PAN using TILT_MIN and TILT_MAX, then stores the tilt on the
	 * camera at index.
	 */
	protected void UPDATE_TILT(
			int index,
			int value) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_TILT("
				+ index
				+ ","
				+ value
				+ ") called");

		//Normalize the value
		if(CiscoCameraComponentImpl.TILT_MIN > CiscoCameraComponentImpl.TILT_MAX)
		{
			value = (int) _module.getPanelValue(
				(CiscoCameraComponentImpl.TILT_MIN - value) + CiscoCameraComponentImpl.TILT_MAX,
				CiscoCameraComponentImpl.TILT_MAX,
				CiscoCameraComponentImpl.TILT_MIN,
				1.0);
		}
		else{
			value = (int) _module.getPanelValue(
				value,
				CiscoCameraComponentImpl.TILT_MIN,
				CiscoCameraComponentImpl.TILT_MAX,
				1.0);
		}

		try {
			CiscoCameraComponentImpl component = null;
			if(_module.getCameraComponentCount() >= index)
				component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);

			if (component == null)
			    return;

			component.updateTilt(value);

		}
		catch(Exception e){
			logger().itgLog(1,
				"Exception in UPDATE_TILT:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Scales zoom between ZOOM_MIN and ZOOM_MAX without the reversed-range check that pan and tilt
	 * make, then stores it on the camera at index.
	 */
	protected void UPDATE_ZOOM(
			int index,
			int value) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_ZOOM("
				+ index
				+ ","
				+ value
				+ ") called");

		//Normalize the value
		value = (int) _module.getPanelValue(
			value,
			CiscoCameraComponentImpl.ZOOM_MIN,
			CiscoCameraComponentImpl.ZOOM_MAX,
			1.0);

		try {
			CiscoCameraComponentImpl component = null;
			if(_module.getCameraComponentCount() >= index)
				component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);
			if (component == null)
			    return;

			component.updateZoom(value);

		}
		catch(Exception e){
			logger().itgLog(1,
				"Exception in UPDATE_ZOOM:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Scales focus between FOCUS_MIN and FOCUS_MAX, like zoom with no reversed-range check, and
	 * stores it on the camera at index.
	 */
	protected void UPDATE_FOCUS(
			int index,
			int value) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_FOCUS("
				+ index
				+ ","
				+ value
				+ ") called");

		//Normalize the value
		value = (int) _module.getPanelValue(
			value,
			CiscoCameraComponentImpl.FOCUS_MIN,
			CiscoCameraComponentImpl.FOCUS_MAX,
			1.0);

		try {
			CiscoCameraComponentImpl component = null;
			if(_module.getCameraComponentCount() >= index)
				component = (CiscoCameraComponentImpl) _module.getCameraComponent(index);
			if (component == null)
			    return;

			component.updateFocus(value);

		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_FOCUS:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Records a connector type on source-select component 1; index here is the connector number
	 * handed to updateConnector, not a component index.
	 */
	protected void UPDATE_CONNECTOR(
			int index,
			String value) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_CONNECTOR("
				+ index
				+ ","
				+ value
				+ ") called");

		try {
			CiscoSourceSelectComponentImpl component = null;
			if(_module.getSourceSelectComponentCount() >= 1)
				component = (CiscoSourceSelectComponentImpl) _module.getSourceSelectComponent(1);
			if (component == null)
				return;

			component.updateConnector(index, value);
		}
		catch(Exception e){
			logger().itgLog(1,
				"Exception in UPDATE_CONNECTOR:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Updates the main video source on the source-select component at index. The first such reply
	 * while the module is not yet initialized also sets the flag and runs refresh and ECHO_OFF;
	 * because the flag is set first, the block is not repeated even if either call throws. The
	 * value goes through ValidateUtil.ATOI, and parseResponse passes an empty connector.
	 */
	protected void UPDATE_INPUT_SOURCE(
			int index,
			String value,
			String connector) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_INPUT_SOURCE("
				+ index
				+ ","
				+ value
				+ ","
				+ connector
				+ ") called");

		try {
			CiscoSourceSelectComponentImpl component = null;
			if(_module.getSourceSelectComponentCount() >= index)
				component = (CiscoSourceSelectComponentImpl) _module.getSourceSelectComponent(index);
			if (component == null)
				return;

			if(!_module.isDataInitialized()){
				_module.setDataInitialized(true);
				_module.refresh();
				_module.ECHO_OFF();
			}

			component.updateInputSource(ValidateUtil.ATOI(value), connector);
		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_INPUT_SOURCE:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Marks the far-end named input as the active source on the source-select component at index,
	 * which parseResponse builds as FAR_SOURCE_OFFSET plus the call index minus one; inputNumber
	 * comes from the last command sent.
	 */
	protected void UPDATE_FAREND_INPUT_SOURCE(
			int index,
			int inputNumber){

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_FAREND_INPUT_SOURCE("
				+ index
				+ ","
				+ inputNumber
				+ ") called");

		try {
			CiscoSourceSelectComponentImpl component = null;
			if(_module.getSourceSelectComponentCount() >= index)
				component = (CiscoSourceSelectComponentImpl) _module.getSourceSelectComponent(index);
			if (component == null)
				return;

			component.updateInputSource(CiscoNamedInputTSE.FAREND, inputNumber);
		}
		catch(Exception e){
			logger().itgLog(1,
				"Exception in UPDATE_FAREND_INPUT_SOURCE:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}

	}

	/**
	 * Stores the self-view position text as received on conferencer component 1; both the PIP
	 * presentation and the selfview position replies land here.
	 */
	protected void UPDATE_SELFVIEWPOSITION(
			String VALUE){

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_SELFVIEWPOSITION("
				+ VALUE
				+ ") called");

		try {

			int index = 1;
			CiscoVideoConferencerComponentImpl component = null;
			if(_module.getVideoConferencerComponentCount() >= index)
				component = (CiscoVideoConferencerComponentImpl) _module.getVideoConferencerComponent(index);
			if (component == null)
				return;

			component.updateSelfViewPosition(VALUE);
		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_SELFVIEWPOSITION:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}

	/**
	 * Only an exact, case-sensitive "On" turns the picture-in-picture self-view on; every other
	 * value turns it off.
	 */
	protected void UPDATE_SELFVIEW(
			String VALUE){

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_SELFVIEW("
				+ VALUE
				+ ") called");

		try {
			int index = 1;
			CiscoVideoConferencerComponentImpl component = null;
			if(_module.getVideoConferencerComponentCount() >= index)
				component = (CiscoVideoConferencerComponentImpl) _module.getVideoConferencerComponent(index);
			if (component == null)
				return;


			if(VALUE.equals("On")) {
				component.updatePIPOn(true);
			}
			else {
				component.updatePIPOn(false);
			}
		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in UPDATE_SELFVIEW:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}

	}

	/**
	 * Stores the firmware version and marks the device online.
	 * @param value firmware version string
	 */
	protected void UPDATE_VERSION(
			String value) {

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_VERSION("
				+ value
				+ ") called");

		if (_module == null)
			return;

		try {
			_module.setFWVersion(value);
			// A "tc" or "TC" prefix only produces a logged banner; the version is already stored
			// and processing continues as for any other firmware.
			if(value.startsWith("tc") || value.startsWith("TC")) {
				logger().itgLog(1,
					"\n******************************************************************" +
					"\n**  WARNING: THIS MODULE IS DESIGNED FOR CISCO CE FIRMWARE ONLY **" +
					"\n**  SOFTWARE VERSION CONTAINS TC.  PLEASE CONFIRM THE FIRMWARE  **" +
					"\n**  IF CISCO IS USING TC FIRMWARE PLEASE SELECT THE TC MODULE   **" +
					"\n******************************************************************"
				);
			}

			// On the first version reply after the device was marked offline, it is marked online
			// and asynchronous feedback is switched off and then back on, in that order.
			if(_module.isDeviceOnLine() == false) {
				_module.setDeviceOnLine(true);
				_module.setAsyncFeedbackOn(false,false);
				_module.setAsyncFeedbackOn(true,false);
			}
			// Within this class the initialized flag is set only by UPDATE_INPUT_SOURCE, so every
			// version reply calls queryDevice until a main video source reply has been handled.
			if(!_module.isDataInitialized()) {
				_module.queryDevice();
			}
		}
		catch(Exception e) {
			logger().itgLog(1,
				"Exception in VERSION:",
				e);
			if (logger().doInfo())
				e.printStackTrace();
		}
	}


	/**
	 * Writes one contact into phonebook component index; the argument order changes on the way,
	 * with name passed before number to updatePhonebookRecord.
	 */
	protected void UPDATE_PHONEBOOK_RECORD(
			int index,
			String ID,
			String number,
			String name,
			String protocol,
			String type,
			String rate){

		if (logger().doInfo())
			logger().itgLog(3,
				"UPDATE_PHONEBOOK_RECORD("
				+ index
				+ ","
				+ ID
				+ ","
				+ number
				+ ","
				+ name
				+ ","
				+ protocol
				+ ","
				+ type
				+ ","
                + rate
                + ") called");

		_comp = getPhonebookComponent(index);
		if(_comp == null)
			return;

		_comp.updatePhonebookRecord(ID, name, number, protocol, type, rate);
	}

	/**
	 * Calls updateSearchCount on phonebook component index; no count is passed, and a missing
	 * component makes the call do nothing.
	 */
	protected void UPDATE_PHONEBOOK_RECORD_COUNT(
			int index){
		if (logger().doInfo())
			logger().itgLog(3,
					"UPDATE_PHONEBOOK_RECORD_COUNT("
					+ index
					+ ") called");

		_comp = getPhonebookComponent(index);
		if(_comp == null)
			return;

		_comp.updateSearchCount();
	}
	/**
	 * Clears the search results held by phonebook component index, doing nothing if that component
	 * does not exist.
	 */
	protected void CLEAR_SEARCH_RESULTS(int index){
		if (logger().doInfo())
			logger().itgLog(3,
					"CLEAR_SEARCH_RESULTS("
					+ index
					+ ") called");

		_comp = getPhonebookComponent(index);
		if(_comp == null)
			return;

		_comp.clearSearchResults();
	}



	/**
	 * Scratch reference set from getPhonebookComponent by the record handlers just before use; its
	 * value between calls means nothing, and the search parsers use their own local comp.
	 */
	private CiscoPhonebookComponentImpl _comp = null;

	/**
	 * Processes phone book search responses
	 */
	private void parsePhonebookResponse(ArrayList response)
	{

		// The text of the last command sent decides below whether the reply is treated as the
		// local phonebook or the second one.
		ByteBuffer lastMsgSent = null;
		if(_module != null)
		{
			lastMsgSent = new ByteBuffer(_module._lastCommand.msg);
		}
		logger().itgLog(4, "ParseResponse(): Last Message "
				+ lastMsgSent.toHex());
		// An empty batch is logged and returns before any component is cleared.
		if (response.size() < 1) {
			logger().itgLog(1,
					"parsePhonebookResponse: no phonebook records found.");
			return;
		}

		CiscoPhonebookComponentImpl comp = null;
		String pbtype = "";
		boolean pbType = false;
		int pbTypeIdx = 0;
		String failedWhy = null;
		boolean bSrchFailed = false;
		Folder folder = null;
		Folders folders = new Folders();
		boolean bHasFolder = false;
		int fidx = 0;
		Contacts contacts = new Contacts();;
		Contact contact = new Contact();
		boolean bHasContact = false;
		int cidx = 0;
		int cmidx = 0;
		int offset=0;
		int limit=0;
		int total=0;
		try {
			String recordName = "";
			String name = "";
			String value = "";
			String recid = "";

			// A last command containing "local" or "Software Version", ignoring case, selects
			// component 1; anything else selects component 2 and takes its second phonebook name
			// as the type.
			int phonebookEventIndex = 1;	// Local phonebook default
			if(StringUtils.containsIgnoreCase(lastMsgSent.toString(), "local"))
			{
				phonebookEventIndex = 1;
				pbtype = "Local";
			}
			else if(StringUtils.containsIgnoreCase(lastMsgSent.toString(), "Software Version"))
			{
				// System unit software version response
				phonebookEventIndex = 1;
				pbtype = "Local";
			}
			else
			{
				phonebookEventIndex = 2;	// Remote phonebook
				comp = getPhonebookComponent(phonebookEventIndex);
				pbtype = comp.getSecondPhonebookName();
			}

			// Results are cleared before parsing, because folders and contacts are added to the
			// component one at a time as each one finishes rather than collected first.
			comp = getPhonebookComponent(phonebookEventIndex);
			comp.clearSrchResult();

			for (int i = 0; i < response.size(); i++) {
				String token = (String) response.get(i);
				int idx = token.indexOf(":");
				if (idx >= 0) {
					name = token.substring(0, idx);
					value = token.substring(idx + 1).trim();
				} else {
					name = token;
					value = "";
				}
				// Example: *r PhonebookSearchResult Folder 2 FolderId: "f1" splits into name
				// tokens *r, PhonebookSearchResult, Folder, 2, FolderId and value f1 once the
				// quotes become spaces and are trimmed; tokens[2] picks the record kind and
				// tokens[3] the folder or contact index.
				value = value.replace('"', ' ').trim();
				String[] tokens = StringUtils.split(name, " ");
				//I need a minimum of 4 tokens
				//Lines look like:
				//    *r PhonebookSearchResult ResultInfo TotalRows: 4
				//    *r PhonebookSearchResult Folder 0 FolderId: "f1"
				//    *r PhonebookSearchResult Contact 0 ContactMethod 0 Number: "..."
				if (tokens.length < 4) {
					// A short line stops the loop; anything already added to the component stays,
					// and bSrchFailed makes the final step log the failure without calling
					// searchComplete when any index above zero was seen.
					failedWhy = "parsePhonebookResponse: Invalid tokens for the phonebook record," + name;
					bSrchFailed = true;
					logger().itgLog(1, failedWhy);
					break;
				}
				if (tokens[2].equals("ResultInfo")) {
					if (tokens[3].equals("Offset")) {
						// Offset, limit and total are also written to the module's LAST_PB_SEARCH
						// fields; a non-numeric value throws into the catch below, which reports
						// an empty search.
						offset = Integer.parseInt(value);
						_module.LAST_PB_SEARCH_OFFSET = offset;
					}
					else if (tokens[3].equals("Limit")) {
						limit = Integer.parseInt(value);
						_module.LAST_PB_SEARCH_LIMIT = limit;
					}
					else if (tokens[3].equals("TotalRows")) {
						total = Integer.parseInt(value);
						_module.LAST_PB_SEARCH_TOTALROWS = total;
					}
				}
				else if (tokens[2].equals("Folder")) {
					//I need a minimum of 5 tokens
					if (tokens.length < 5) {
						failedWhy = "parsePhonebookResponse: Invalid Folder tokens," + name;
						bSrchFailed = true;
						logger().itgLog(1, failedWhy);
						break;
					}
					// Lines for one folder share an index; when the index changes the previous
					// folder is added to the component, but only if a Name line marked it through
					// bHasFolder.
					int temp = Integer.parseInt(tokens[3]);
					if (temp != fidx) // New folder
					{
						if(folder != null && bHasFolder)
						{
							comp.AddFolder(folder);
						}
						folder = new Folder();
						bHasFolder = false;
						fidx = temp;
					}
					if (tokens[4].equals("Name")) {
						bHasFolder = true;
						folder.setFolderName(value);
						// recordName keeps the last folder or contact name so it can be applied
						// again if a later id line moves parsing to the second phonebook.
						recordName = value;
					}
					else if (tokens[4].equals("FolderId")) {
						// A folder id without "local" while parsing as the local book means the
						// reply belongs to the second phonebook: the results of both components
						// are cleared, parsing continues against component 2, and the current
						// folder gets the name already read.
						if(phonebookEventIndex == 1 && !StringUtils.containsIgnoreCase(value, "local"))
						{
							// Need to restart!
							comp.clearSrchResult();
							phonebookEventIndex = 2;
							comp = getPhonebookComponent(phonebookEventIndex);
							pbtype = comp.getSecondPhonebookName();
							comp.clearSrchResult();

							temp = Integer.parseInt(tokens[3]);
							if (temp != fidx) // New folder
							{
								if(folder != null && bHasFolder)
								{
									comp.AddFolder(folder);
								}
								folder = new Folder();
								bHasFolder = false;
								fidx = temp;
							}
							bHasFolder = true;
							folder.setFolderName(recordName);
						}
						folder.setFolderID(value);
					}
					else if (tokens[4].equals("ParentFolderId")) {
						folder.setParentID(value);
					}
				}
				else if (tokens[2].equals("Contact")) {
					// The first contact line flushes any pending named folder, so that folder is
					// added before the contacts that follow it.
					if (folder != null) {
						if (bHasFolder) {
							comp.AddFolder(folder);
							bHasFolder = false;
						}
					}
					if (tokens.length < 5) {
						failedWhy = "parsePhonebookResponse: Invalid Contact tokens," + name;
						bSrchFailed = true;
						logger().itgLog(1, failedWhy);
						break;
					}
					int temp = Integer.parseInt(tokens[3]);
					// When the contact index changes, the previous contact, if a ContactMethodId
					// marked it complete, gets its dial command and is added before a fresh
					// Contact starts.
					if (temp != cidx) // New contact
					{
						if(contact != null && bHasContact)
						{
							contact.setDialCommand(pbCreateDialCommand(contact));
							comp.AddContact(contact);
							bHasContact = false;
						}
						contact = new Contact();
						cidx = temp;
					}
					if (tokens[4].equals("Name")) {
						contact.setContactName(value);
						recordName = value;
					}
					else if (tokens[4].equals("ContactId")) {
						// Same switch to the second phonebook as for folder ids, triggered by a
						// contact id without "local".
						if(phonebookEventIndex == 1 && !StringUtils.containsIgnoreCase(value, "local"))
						{
							// Need to restart!
							comp.clearSrchResult();
							phonebookEventIndex = 2;
							comp = getPhonebookComponent(phonebookEventIndex);
							pbtype = comp.getSecondPhonebookName();
							comp.clearSrchResult();

							temp = Integer.parseInt(tokens[3]);
							if (temp != cidx) // New contact
							{
								if(contact != null && bHasContact)
								{
									contact.setDialCommand(pbCreateDialCommand(contact));
									comp.AddContact(contact);
									bHasContact = false;
								}
								contact = new Contact();
								cidx = temp;
							}
							contact.setContactName(recordName);
						}
						// The contact id is held until a ContactMethodId line arrives, because the
						// record id is built from both.
						recid = value;
					}
					else if (tokens[4].equals("FolderId")) {
						contact.setFolderID(value);
					}
					else if (tokens[4].equals("ContactMethod")) {
						//I need a minimum of 7 tokens
						if (tokens.length < 7) {
							failedWhy = "parsePhonebookResponse: Invalid Contact Method tokens," + name;
							bSrchFailed = true;
							logger().itgLog(1, failedWhy);
							break;
						}
						temp = Integer.parseInt(tokens[5]);
						// Each contact method becomes its own Contact. When the method index
						// changes, the finished one is added and a new Contact starts with the
						// same name and folder id and an empty protocol; number, call type and
						// rate come from the next method's lines.
						if (temp != cmidx) // New contactmethod
						{
							if (contact != null && bHasContact) {
								contact.setDialCommand(pbCreateDialCommand(contact));
								comp.AddContact(contact);
								//Update to default extension
								String fid = contact.getFolderID();
								String cn = contact.getContactName();
								contact = new Contact();
								contact.setContactName(cn);
								contact.setProtocol("");
								contact.setFolderID(fid);
								bHasContact = false;
							}
							cmidx = temp;
						}
						if (tokens[6].equals("ContactMethodId")) {
							// Record id example: contact id c5, method id 1 and contact index 3
							// give "c5:1_3", so two methods of one contact get distinct ids.
							bHasContact = true;
							// Update to record ID and concat ContactMethodId to the existing ContactId
							contact.setRecordID(recid + ":" + value + "_" + tokens[3]);
						}
						else if (tokens[6].equals("Number")) {
							contact.setContactNumber(value);
						}
						else if (tokens[6].equals("Protocol")) {
							contact.setProtocol(value);
						}
						else if (tokens[6].equals("CallType")) {
							contact.setCallType(value);
						}
						else if (tokens[6].equals("CallRate")) {
							contact.setCallRate(value);
						}
					}
				}
			}
		}
		catch (Exception e) {
			//Response does not contain valid phonebook data
			failedWhy = "Invalid response data from device. " + e.getMessage();
			// Any exception while parsing, such as a non-numeric index, is logged and an empty
			// search is reported on whichever component was current, which may be component 2
			// after a switch.
			logger().itgLog(1,
					"ParsePhonebookResponse():", e);
			if (comp != null)
				comp.searchEMPTY();
			return;
		}
		//Add all of the folders & contacts for this batch
		try{

			// Completion needs some folder or contact index above zero, so a reply whose entries
			// all use index 0 ends in searchEMPTY. Otherwise the last pending folder and contact
			// are flushed before searchComplete.
			if (fidx > 0 || cidx > 0) {
				if (bSrchFailed) {
					logger().itgLog(1, "ParsePhonebookResponse() Failed:" + failedWhy);
					return;
				}
				if (folder != null && bHasFolder)
					comp.AddFolder(folder);
				if (contact != null && bHasContact) {
					contact.setDialCommand(pbCreateDialCommand(contact));
					comp.AddContact(contact);
				}
				comp.searchComplete();
			}
			else {
				failedWhy = "No valid data returned in response from device, retreival aborted.";
				logger().itgLog(1,
						"ParsePhonebookResponse(): both fidx and cidx are 0");
				comp.searchEMPTY();
			}
		}
		catch (IndexOutOfBoundsException e) {
			// Only IndexOutOfBoundsException is caught here, and it is logged with no component
			// update.
			failedWhy = "Unable to update data from device. " + e.getMessage();
			logger().itgLog(1,
				"ParsePhonebookResponse():",
					e);
		}

	}

	/**
	 * Entry point for one batch of reply lines, read in order. Most branches handle their line,
	 * sometimes reading ahead, and return, dropping the rest of the batch; unmatched lines and the
	 * standby, volume, mute, camera position, ring volume and connector branches let the loop go
	 * on to the next line.
	 */
	public void parseResponse(ArrayList response) {
		if (response.size() < 1){
			return;
		}

		if (logger().doInfo())
			logger().itgLog(4,
				" parseResponse called: response is "
				+ response.toString().length()
				+ " characters in length");

		String name = "";
		String value = "";

		for (int i = 0; i < response.size(); i++) {
			//Pause every 25 lines processed
			if(i%25 == 0){
				Pauser.pauseFor(5L);
			}

			String token = (String) response.get(i);
			int idx = token.indexOf(":");
			if (idx >= 0) {
				name = token.substring(0, idx);
				value = token.substring(idx + 1).trim();
			}
			else {
				name = token;
				value = "";
			}

			//If my response includes a version string, I really should not deal with anything else!!!
			if(name.endsWith("SystemUnit Software Version")) {
				// A version line decides the whole batch: with one line the quoted value is
				// cleaned and cut to at most 16 characters, with two lines the following line is
				// searched instead, and any other batch size returns without storing a version.
				// Example: a 20-character version keeps its first 16.
				String temp = "";
				if(response.size() == 1) {
					if (name.endsWith("Software Version")) {
						//Set firmware version, must be first!
						//Set our connected flag
						value = value.replace('"',' ').trim();
						if(value.length() >= 16)
							temp = value.substring(0,16);
						else
							temp = value;
						UPDATE_VERSION(temp);
					}
				}
				else if(response.size() == 2) {
					//The version is taken from the second line
					for(int j=i+1; j<response.size(); j++) {
						temp = (String) response.get(j);
						idx = temp.indexOf(":");
						if (idx >= 0) {
							name = temp.substring(0, idx).trim();
							value = temp.substring(idx + 1).trim();
							value = value.replace('"',' ').trim();
							if (name.endsWith("Software Version")) {
								//Set firmware version, must be first!
								//Set our connected flag
								if(value.length() >= 16)
									temp = value.substring(0,16);
								else
									temp = value;
								UPDATE_VERSION(temp);
								return;
							}
						}
						else {
							//ERROR - did not get software version befor another response
							return;
						}
					}
				}
				return;
			}
			else if (
				name.startsWith("*r ResultSet ResultInfo")
				|| name.startsWith("*r PhonebookSearchResult ResultInfo")
			){
				// The whole batch, including lines before this one, goes to the chosen parser,
				// which then does all further processing.
				if (_module.rpmPBSearch)
					pbRPMParsePhonebookResponse(response);
				else
					parsePhonebookResponse(response);
				return;
			}
			else if(
				name.startsWith("*r PhonebookSearchResult (status=Error)")
			){
				// With rpmPBSearch on, a failed search is reported as one placeholder contact with
				// a message and number INVALID, written as complete to component 1 when the active
				// port is 1 and to component 2 otherwise.
				if (_module.rpmPBSearch) {
					CiscoPhonebookComponentImpl comp = null;
					String pbtype = "";
					int pbTypeIdx = 0;
					Contacts contacts = new Contacts();
					Contact contact = new Contact();
					Folders folders = new Folders();
					if(_module.getActivePort() == 1) {
						pbtype = "Local";
						pbTypeIdx = 1;
						comp = getPhonebookComponent(pbTypeIdx);
						contact.setContactName("PHONEBOOK SEARCH FAILED");
					} else {
						pbTypeIdx = 2;
						comp = getPhonebookComponent(pbTypeIdx);
						pbtype = comp.getSecondPhonebookName();
						contact.setContactName("SEARCH FAILED - PLEASE VERIFY CONNECTION TO CORPORATE SERVER");
					}
					contact.setRecordID("n/a");
					contact.setContactNumber("INVALID");
					contacts.addContact(contact);
					writeOutCollectedData(comp, folders, contacts, true);
					comp.pbSearchComplete();
					return;
				}
				else {
					// Without rpmPBSearch, the last command text picks the component as in
					// parsePhonebookResponse, and the search is reported empty.
					ByteBuffer lastMsgSent = null;
					CiscoPhonebookComponentImpl comp = null;
					String failedWhy = null;

					if (_module != null) {
						lastMsgSent = new ByteBuffer(_module._lastCommand.msg);
					}

					if (StringUtils.containsIgnoreCase(lastMsgSent.toString(), "local")) {
						comp = getPhonebookComponent(1);
						failedWhy = "Recieved *r PhonebookSearchResult (status=Error) ";
					} else {
						comp = getPhonebookComponent(2);
						failedWhy = "Recieved *r PhonebookSearchResult (status=Error) - please verify the connection to the corporate server!";
					}
					logger().itgLog(1,
							"ParsePhonebookResponse(): " + failedWhy);

					comp.searchEMPTY();
					return;
				}
			}//PHONEBOOK END{}
			else if(name.endsWith("Standby Active")
				|| name.endsWith("Standby State")) {

				// Both standby lines carry the standby value, which UPDATE_POWER turns into a
				// power state; the loop then moves to the next line.
				if(value.length() > 0) {
					UPDATE_POWER(value);
				}
			}
			else if(name.endsWith("*s Audio Volume")) {
				// The name must end with "*s Audio Volume", so a VolumeMute line falls through to
				// the next branch; a non-numeric value is dropped silently.
				try {
					if(value.length() > 0) {
						UPDATE_VOLUME(Integer.parseInt(value));
					}
				}
				catch(Exception e){}
			}
			else if(name.endsWith("*s Audio VolumeMute")
				|| name.startsWith("*s Audio VolumeMute")) {

				try {
					if(value.length() > 0) {
						UPDATE_VOLUME_MUTE(value);
					}
				}
				catch(Exception e){}

			}
			else if(name.endsWith("PositionSet CameraId")) {
				// Example: value "1 Pan: 200". The camera index comes from ValidateUtil.ATOI of
				// the value, the text after the value's colon, "200", is the position, and the
				// first of Pan, Tilt, Zoom or Focus found picks the axis. A negative index or a
				// missing colon ends the batch.
				int index = ValidateUtil.ATOI(value);
				if(index < 0)
					return;

				idx = value.indexOf(":");
				if (idx < 0)
					return;

				String temp = value.substring(idx + 1).trim();

				try {
					if(value.indexOf("Pan") != -1) {
						UPDATE_PAN(index, Integer.parseInt(temp));
					}
					else if(value.indexOf("Tilt") != -1) {
						UPDATE_TILT(index, Integer.parseInt(temp));
					}
					else if(value.indexOf("Zoom") != -1) {
						UPDATE_ZOOM(index, Integer.parseInt(temp));
					}
					else if(value.indexOf("Focus") != -1) {
						UPDATE_FOCUS(index, Integer.parseInt(temp));
					}
				}
				catch(Exception e){}

			}
			else if(name.endsWith("Position Focus")) {
				if(value.length() > 0) {
					// Here the camera index is read from the name with ValidateUtil.ATOI rather
					// than from the value, and a negative result ends the batch; the pan, tilt and
					// zoom branches below follow the same pattern.
					int index = ValidateUtil.ATOI(name);
					if (index < 0)
						return;
					UPDATE_FOCUS(index, Integer.parseInt(value));
				}
			}
			else if(name.endsWith("Position Pan")) {
				if(value.length() > 0) {
					int index = ValidateUtil.ATOI(name);
					if (index < 0)
				    	return;
					UPDATE_PAN(index, Integer.parseInt(value));
				}
			}
			else if(name.endsWith("Position Tilt")) {
				if(value.length() > 0) {
					int index = ValidateUtil.ATOI(name);
					if(index < 0)
						return;
					UPDATE_TILT(index, Integer.parseInt(value));
				}
			}
			else if(name.endsWith("Position Zoom")) {
				if(value.length() > 0) {
					int index = ValidateUtil.ATOI(name);
					if(index < 0)
						return;
					UPDATE_ZOOM(index, Integer.parseInt(value));
				}
			}
			else if(name.endsWith("Video Presentation DefaultSource")) {
				// The default presentation source is not tracked
				return;
			}
			else if (name.endsWith("Video Input MainVideoSource")
					|| name.endsWith("Video MainVideoSource")
					|| name.startsWith("*s Video Input MainVideoS")	// *s Video Input MainVideoSource: "ShareContent"
			){
				// With an empty value the following lines are scanned until one ends in
				// DefaultPresentationSource or lacks a colon; the value of the last line read is
				// used, so if neither stop occurs it comes from the final line of the batch.
				if(value.length() == 0) {
					//Try to grab default
					for(int j=i+1; j<response.size(); j++) {
						String temp = (String) response.get(j);
						idx = temp.indexOf(":");
						if (idx >= 0) {
							name = temp.substring(0, idx).trim();
							value = temp.substring(idx + 1).trim();
							//Grab default named input
							if (name.endsWith("DefaultPresentationSource")) {
								break;
							}
						}
						else {
							//ERROR - did not get default named input before another response
							break;
						}
					}
				}
				if(value.length() > 0){
					UPDATE_INPUT_SOURCE(1, value, "");
				}
				return;
			}
			else if (name.endsWith("DoNotDisturb Deactivate")
					|| name.endsWith("DoNotDisturb Activate")
					|| name.startsWith("*s Conference DoNotDisturb")
			){
				// With an empty value the state word follows the first "b" in the name; for "*e
				// DoNotDisturb Activate" that is the b ending "Disturb", giving "Activate". With
				// no "b", indexOf gives -1 and the whole name is used.
				if(value.length() == 0) {
					idx = name.indexOf("b");
					value = name.substring(idx + 1).trim();
				}

				if(value.length() > 0){
					UPDATE_DONOTDISTURB(value);
				}
				return;
			}
			else if (name.startsWith("*c xConfiguration Cameras SpeakerTrack Mode")
					|| name.startsWith("*s Cameras SpeakerTrack Availability")) {
					// This test comes before the general SpeakerTrack branch, which would
					// otherwise also match the availability status line.
					if(value.length() > 0) {
						UPDATE_SPEAKERTRACK_AVAILABILITY(value);
					}
					return;
			}
			else if (name.startsWith("*s Cameras SpeakerTrack")
					|| name.startsWith("*r SpeakerTrack")
			){
				// Example: "*r SpeakerTrack Deactivate" has no colon, so the value becomes the
				// text after the first "ack", "Deactivate".
				if(value.length() == 0) {
					idx = name.indexOf("ack");
					value = name.substring(idx + 3).trim();
				}

				if(value.length() > 0){
					UPDATE_SPEAKERTRACK(value);
				}
				return;
			}
			else if (name.startsWith("*c xConfiguration Cameras SpeakerTrack TrackingMode")) {
				// A tracking mode configuration reply goes to UPDATE_SPEAKERTRACK_TRACKING; an
				// empty value is ignored.
				if(value.length() > 0) {
					UPDATE_SPEAKERTRACK_TRACKING(value);
				}
				return;
			}
			else if (name.startsWith("*c xConfiguration Cameras SpeakerTrack Whiteboard Mode")) {
				// A whiteboard mode configuration reply goes to UPDATE_SPEAKERTRACK_WHITEBOARD; an
				// empty value is ignored.
				if(value.length() > 0) {
						UPDATE_SPEAKERTRACK_WHITEBOARD(value);
				}
				return;
			}
			else if (name.endsWith("Focus Mode")) {
				// An empty value means the per-camera focus modes follow: each later line ending
				// in Focus Mode with a camera id above zero updates that camera, and the scan ends
				// the batch at the first line without a colon.
				if(value.length() == 0) {
					//Focus modes follow on the next lines
					String temp;
					for(int j=i+1; j<response.size(); j++) {
						temp = (String) response.get(j);
						idx = temp.indexOf(":");
						if (idx >= 0) {
							name = temp.substring(0, idx).trim();
							value = temp.substring(idx + 1).trim();
							if (name.endsWith("Focus Mode")) {
								int cameraId = ValidateUtil.ATOI(name);
								if(cameraId > 0) {
									UPDATE_CAMERA_AUTOFOCUS(cameraId, value);
								}
							}
						}
						else {
							return;
						}
					}
				}
				else {
					if(value.length() > 0) {
						int cameraId = ValidateUtil.ATOI(name);
						if(cameraId > 0) {
							UPDATE_CAMERA_AUTOFOCUS(cameraId, value);
						}
					}
				}
				return;
			}
			else if (name.endsWith("SoundsAndAlerts RingVolume")) {
				// With an empty value the following lines are searched for one ending in
				// RingVolume, stopping at a line without a colon. A non-numeric result is dropped,
				// and the loop then continues at line i + 1, so the scanned lines are examined
				// again.
				if(value.length() == 0) {
					//Try to grab default name
					String temp;
					for(int j=i+1; j<response.size(); j++) {
						temp = (String) response.get(j);
						idx = temp.indexOf(":");
						if (idx < 0){
							break;
						}

						name = temp.substring(0, idx).trim();
						value = temp.substring(idx + 1).trim();

						//Grab ring volume
						if(name.endsWith("RingVolume")){
							break;
						}
					}
				}
				if(value.length() > 0) {
					try {
						UPDATE_AUDIBLERING(Integer.parseInt(value));
					}
					catch(Exception e){}
				}
			}
			else if (name.endsWith("AutoAnswer Mode")) {
				// Same look-ahead as for ring volume, for a line ending in AutoAnswer Mode; unlike
				// ring volume this branch ends the batch.
				if(value.length() == 0) {
					//Try to grab default name
					String temp;
					for(int j=i+1; j<response.size(); j++) {
						temp = (String) response.get(j);
						idx = temp.indexOf(":");
						if (idx < 0){
							break;
						}

						name = temp.substring(0, idx).trim();
						value = temp.substring(idx + 1).trim();

						//Grab auto answer
						if(name.endsWith("AutoAnswer Mode")){
							break;
						}
					}
				}
				if(value.length() > 0) {
					UPDATE_AUTOANSWER(value);
				}
				return;
			}
			else if (name.endsWith("PIP Presentation Position")
					|| name.endsWith("Selfview PIPPosition")) {

				//looking for Selfview PIPPosition or PIP Presentation Position
				String temp;
				// Starts at the current line and reads to the end, skipping lines without a colon,
				// so every position line in the batch is applied in order and the last one wins.
				for(int j=i; j<response.size(); j++) {
					temp = (String) response.get(j);
					idx = temp.indexOf(":");
					if (idx < 0){
						continue;
					}

					name = temp.substring(0, idx).trim();
					value = temp.substring(idx + 1).trim();

					//Both of these commands set the same selfview pip position.
					if(name.endsWith("PIP Presentation Position")
							|| name.endsWith("Selfview PIPPosition")) {
						UPDATE_SELFVIEWPOSITION(value);
					}
				}
				return;
			}
			else if(name.startsWith("*r AudioMicrophonesMuteResult (status=OK)")
					|| name.startsWith("*r MicrophonesMuteResult (status=OK)")
			){
				// A successful mute command reply sets privacy on without reading the value.
				UPDATE_PRIVACYMUTE("On");
				return;
			}
			else if(name.startsWith("*r AudioMicrophonesUnmuteResult (status=OK)")
					|| name.startsWith("*r MicrophonesUnmuteResult (status=OK)")
			){
				UPDATE_PRIVACYMUTE("Off");
				return;
			}
			else if(name.startsWith("*s Audio Microphones Mute")) {
				// Status lines must read exactly "On" or "Off"; other values are ignored.
				if(value.equals("Off")) {
					UPDATE_PRIVACYMUTE("Off");
				}
				else if(value.equals("On")) {
					UPDATE_PRIVACYMUTE("On");
				}
				return;
			}
			else if (name.startsWith("*s Conference Presentation Mode")) {
				// Only "Off" and "Sending" change the mode; any other value leaves it unchanged.
				if(value.equals("Off")) {
					UPDATE_PRESENTATION_MODE("Off");
				}
				else if (value.equals("Sending")){
					UPDATE_PRESENTATION_MODE("On");
				}
				return;
			}
			else if (name.startsWith("*r PresentationStopResult")
				|| name.startsWith("*e PresentationStopped")
				|| name.startsWith("*e PresentationPreviewStoped")
				|| name.startsWith("*e PresentationPreviewStopped")
				|| name.startsWith("*e PresentationPreviewStopped")){

				// Any of these stop replies or events turns presentation mode off.
				UPDATE_PRESENTATION_MODE("Off");
				return;
			}
			else if(name.startsWith("*r PresentationStartResult")
				|| name.startsWith("*e PresentationStarted")
				|| name.startsWith("*e PresentationPreviewStarted")
			) {
				UPDATE_PRESENTATION_MODE("On");
				return;
			}
			else if(name.startsWith("*s Call")){
				//A call status spans several lines, start from here and loop thru them...
				String temp;
				// Each line's call id comes from its name through ValidateUtil.ATOI, and
				// _module.getDialer maps it to a dialer index. The scan runs from this line to the
				// end and ends the batch at the first line without a colon or with a call id of
				// zero or less.
				for(int j=i; j<response.size(); j++) {
					temp = (String) response.get(j);
					idx = temp.indexOf(":");
					if (idx < 0){
						return;
					}

					name = temp.substring(0, idx);
					value = temp.substring(idx + 1).trim();

					//Grab callId
					int callId = ValidateUtil.ATOI(name);
					if (callId <= 0)
						return;

					if(name.endsWith("Status")){
						int index = _module.getDialer(callId);
						if(index >= 0){
							CiscoDialerComponentImpl component = null;
							if(_module.getDialerComponentCount() >= index)
								component = (CiscoDialerComponentImpl) _module.getDialerComponent(index);

							if (component == null)
								return;

							// callID is set before the status so the component records which call
							// it holds; on Disconnecting it becomes Integer.MIN_VALUE. Status text
							// not listed below leaves the dialer status alone but still sets
							// callID.
							component.callID = callId;
							if(value.equals("Connected")){
								component.updateDialerStatus(DialerStatus.CONNECTED);
							}
							else if(value.equals("Disconnecting")){
								component.callID = Integer.MIN_VALUE;
								component.updateDialerStatus(DialerStatus.DISCONNECTED);
							}
							else if(value.equals("Connecting")){
								component.updateDialerStatus(DialerStatus.NEGOTIATING);
							}
							else if(value.equals("Ringing")){
								component.updateDialerStatus(DialerStatus.RINGING);
							}
							else if(value.equals("Dialing") || value.equals("Dialling")){
								component.updateDialerStatus(DialerStatus.DIALING);
							}
							else if(value.equals("OnHold")){
								component.updateDialerStatus(CiscoDialerStatusTSE.HOLD);
							}

						}
					}
					else if(name.endsWith("CallbackNumber")){
						int index = _module.getDialer(callId);
						if (index >= 0) {
							// Quotes are removed and anything up to the first colon is dropped, so
							// "sip:1234" becomes "1234"; the other call fields below drop the
							// prefix but keep quotes.
							value = value.replace('"', ' ').trim();
							idx = value.indexOf(":");
							if (idx >= 0) {
								value = value.substring(idx + 1);
							}

							CALLIPINFO(index, value);
						}
					}
					else if(name.endsWith("Direction")){
						int index = _module.getDialer(callId);
						if (index >= 0) {
							idx = value.indexOf(":");
							if (idx >= 0) {
								value = value.substring(idx + 1);
							}

							UPDATE_CALLDIRECTION(index, value);
						}
					}
					else if(name.endsWith("CallType")){
						int index = _module.getDialer(callId);
						if (index >= 0) {
							idx = value.indexOf(":");
							if (idx >= 0) {
								value = value.substring(idx + 1);
							}

							UPDATE_CALLTYPE(index, value);
						}
					}
					else if(name.endsWith("Protocol")){
						int index = _module.getDialer(callId);
						if (index >= 0) {
							idx = value.indexOf(":");
							if (idx >= 0) {
								value = value.substring(idx + 1);
							}

							UPDATE_CALLPROTOCOL(index, value);
						}
					}
					else if(name.endsWith("DisplayName")){
						int index = _module.getDialer(callId);
						if (index >= 0) {
							idx = value.indexOf(":");
							if (idx >= 0) {
								value = value.substring(idx + 1);
							}

							UPDATE_CALLDISPLAYNAME(index, value);
						}
					}
				}
				return;
			}
			else if(name.startsWith("*e")) {
				//Asynchronous event
				if(name.startsWith("*e CallDisconnect")){
					// The call id is either the whole value or the number after "CallId:", which
					// is 7 characters long, hence idx + 7. Disconnects find the dialer with
					// getCallIdIndex rather than getDialer.
					int callId = 0;
					idx = value.indexOf(":");
					if (idx < 0) {
						callId = ValidateUtil.ATOI(value);
					}
					else {
						idx = value.indexOf("CallId:");
						if (idx >= 0) {
							callId = ValidateUtil.ATOI(value.substring(idx + 7));
						}
						else
							return;
					}

					if(callId <= 0)
						return;

					int index = _module.getCallIdIndex(callId);
					if (index < 0)
						return;

					CiscoDialerComponentImpl component = null;
					if(_module.getDialerComponentCount() >= index)
						component = (CiscoDialerComponentImpl) _module.getDialerComponent(index);
					if (component == null)
						return;

					component.callID = Integer.MIN_VALUE;
					component.updateDialerStatus(DialerStatus.DISCONNECTED);
					return;
				}
				else if(name.startsWith("*e CallSuccessful")) {

					// Only the "CallId:" form is accepted; without it nothing is updated.
					idx = value.indexOf("CallId:");
					if(idx >= 0) {
						int callId = ValidateUtil.ATOI(value.substring(idx + 7));
						if (callId <= 0)
							return;

						idx = value.indexOf("CallId:");
						int index = _module.getCallIdIndex(callId);
						if (index < 0)
							return;

						CiscoDialerComponentImpl component = null;
						if(_module.getDialerComponentCount() >= index)
							component = (CiscoDialerComponentImpl) _module.getDialerComponent(index);

						if(component == null)
							return;

						component.callID = callId;
						component.updateDialerStatus(DialerStatus.CONNECTED);
					}
					return;
				}
				else if(name.startsWith("*e OutgoingCallIndication")) {

					// The whole value is read as the call id, mapped to a dialer through
					// getDialer, and that dialer is marked dialing.
					int callId = ValidateUtil.ATOI(value);
					if(callId <= 0)
						return;

					int index = _module.getDialer(callId);
					if (index < 0)
						return;

					CiscoDialerComponentImpl component = null;
					if(_module.getDialerComponentCount() >= index)
						component = (CiscoDialerComponentImpl) _module.getDialerComponent(index);
					if (component == null)
						return;

					component.callID = callId;
					component.updateDialerStatus(DialerStatus.DIALING);

					return;
				}
				else if(name.startsWith("*e IncomingCallIndication")) {
					//The value either holds just the call id, or several
					//"Key: value" pairs including CallId and DisplayNameValue
					int callId = 0;
					String incomingNum = "";	//This should be the one that is calling.
					idx = value.indexOf(":");
					if(idx < 0) {
						callId = ValidateUtil.ATOI(value);
					}
					else {
						idx = value.indexOf("CallId:");
						if (idx >= 0) {
							callId = ValidateUtil.ATOI(value.substring(idx + 7));
							//Update with display name value so clip displays proper name rather than just number
							int didx = value.indexOf("DisplayNameValue:");
							if(didx >= 0) {
								// "DisplayNameValue:" is 17 characters, so the name runs from just
								// after it up to where "CallId:" starts; example:
								// DisplayNameValue: "Room" CallId: 4 gives Room. Without a display
								// name the event is dropped.
								incomingNum = value.substring(didx + 17, idx).replace('"',' ').trim();
							}
							else
								return;
						}
						else {
							return;
						}
					}

					if(callId <= 0)
						return;

					int index = _module.getDialer(callId);
					if (index < 0)
						return;

					CiscoDialerComponentImpl component = null;
					if(_module.getDialerComponentCount() >= index)
						component = (CiscoDialerComponentImpl) _module.getDialerComponent(index);

					if(component == null)
						return;

					component.callID = callId;
					component.updateDialerStatus(DialerStatus.RINGING);

					// Falls back to the component's stored display name when the event gave none,
					// and raises the incoming call event only after the status is set to ringing.
					if (incomingNum.equals(""))
						incomingNum = component.getDisplayName().replace('"',' ').trim();

					_module.processIncomingCallEvent(new DialerComponentEvent(_module, incomingNum, index));
					return;
				}
				// Other asynchronous events are ignored and end the batch.
				return;
			}
			else if (name.endsWith("Delete ContactId")) {
				// A record id starting with "local" belongs to component 1, anything else to
				// component 2. A lone line applies the delete to the component; in a larger batch
				// only an event is raised.
				int index = 1;
				if(!value.startsWith("local")){
					index = 2;
				}
				if(response.size() == 1) {
					DELETE_PHONEBOOK_RECORD(index, value,true);
					return;
				}
				else {
					DELETE_PHONEBOOK_RECORD(index, value, false);
					return;
				}
			}
			else if(name.endsWith("Modify ContactId")){
				int index = 1;
				if(!value.startsWith("local")){
					index = 2;
				}
				// Example: value "c5 Name: Room A" gives record id "c5" and name "Room A" for
				// component 2; without "Name:" nothing happens.
				int idx1 = value.indexOf("Name:");
				if(idx1 >= 0) {
					String recID = value.substring(0, idx1).trim();
					String recName = value.substring(idx1+5).trim();
					if(response.size() == 1) {
						MODIFY_PHONEBOOK_RECORD(index, recID, recName, true);
						return;
					}
					else {
						MODIFY_PHONEBOOK_RECORD(index, recID, recName, false);
						return;
					}
				}
				return;
			}
			else if(name.startsWith("*s Video Input Connector")){
				//Find the input CONNECTOR
				String temp;
				// Scans from this line for the first name ending in Type that contains "Connector"
				// and reads the connector number from the text starting at "Connector"; processing
				// then continues at the next line.
				for(int j=i; j<response.size(); j++) {
					temp = (String) response.get(j);
					idx = temp.indexOf(":");
					if (idx >= 0) {
						name = temp.substring(0, idx).trim();
						value = temp.substring(idx + 1).trim();
						//Connector type line
						if (name.endsWith("Type")){
							//Find connector
							idx = name.indexOf("Connector");
							if(idx < 0)
								break;
							int index = ValidateUtil.ATOI(name.substring(idx));
							if(index >= 0){
								UPDATE_CONNECTOR(index, value);
								break;
							}
						}
					}
				}
			}
			else if (name.startsWith("*r DeactivateResult")
					|| name.startsWith("*r DoNotDisturbDeactivateResult")) {
				// Command results map onto the same words that UPDATE_DONOTDISTURB matches by
				// prefix.
				UPDATE_DONOTDISTURB("Deactivate");
				return;
			}
			else if (name.startsWith("*r ActivateResult")
					|| name.startsWith("*r DoNotDisturbActivateResult")) {
				UPDATE_DONOTDISTURB("Activate");
				return;
			}
			else if (name.startsWith("*r FECCSelectSourceResult (status=OK)")) {
				// The ids are read from the last command sent, in the form shown below, not from
				// the reply; getCallIdIndex turns the call id into a dialer index. A call index of
				// 1 targets source-select component FAR_SOURCE_OFFSET, 2 the one after it, and an
				// update is made only when both index and source are above zero.
				ByteBuffer lastMsgSent = new ByteBuffer(_module._lastCommand.msg);
				int index = 0;
				int FE_Value = 0;
				// CallId: 1 SourceId: 3
				//Parse the last command to determine which call, and which camera is used.
				String temp = lastMsgSent.toString();
				idx = temp.indexOf(":");
				name = temp.substring(0, idx);
				value = temp.substring(idx + 1);
				if(name.endsWith("CallId") && value.length() > 0){
					idx = value.indexOf("SourceId:");
					index = _module.getCallIdIndex(ValidateUtil.ATOI(value.substring(0, idx).trim()));
					//Determine source id
					FE_Value = ValidateUtil.ATOI(value.substring(idx + 1).trim());
				}
				if(index > 0 && FE_Value > 0) {
					UPDATE_FAREND_INPUT_SOURCE(CiscoSourceSelectComponentImpl.FAR_SOURCE_OFFSET + index - 1, FE_Value);
				}
				return;
			}
			else if (name.startsWith("*c xConfiguration Video SelfviewDefault Mode")
					|| name.startsWith("*s Video Selfview Mode")) {
					//looking for Selfview DefaultMode or Selfview Mode
					String temp;
					// With an empty value the following lines are searched for a name ending in
					// Selfview, stopping at a line without a colon; any non-empty result goes to
					// UPDATE_SELFVIEW.
					if(value.length() == 0) {
						//Try to grab default name
						for(int j=i+1; j<response.size(); j++) {
							temp = (String) response.get(j);
							idx = temp.indexOf(":");
							if (idx < 0){
								break;
							}

							name = temp.substring(0, idx).trim();
							value = temp.substring(idx + 1).trim();

							if (name.endsWith("Selfview")) {
								break;
							}
						}
					}
					if(value.length() > 0){
						UPDATE_SELFVIEW(value);
					}
				return;
			}
			else if (name.startsWith("*r SelfviewSetResult (status=OK)")) {
				// The state is read from the last command sent: everything after its first colon.
				// A value of exactly on or off, in any case, calls GET_SELF_VIEW on the module's
				// command object; any other value is stored as the self-view position.
				ByteBuffer lastMsgSent = new ByteBuffer(_module._lastCommand.msg);
				//Parse the last command to determine which state it should be set to.
				String temp = lastMsgSent.toString();
				// xCommand Video Selfview Set FullscreenMode: Off OnMonitorRole:First PIPPosition: LowerLeft
				idx = temp.indexOf(":");
				if(idx < 0)
					return;

				value = temp.substring(idx + 1).trim();

				if(value.length() > 0){
					if(value.equalsIgnoreCase("on") || value.equalsIgnoreCase("off")) {
						//Re-Query the State of the PIP view.
						_module.command.GET_SELF_VIEW();
					}
					else {
						UPDATE_SELFVIEWPOSITION(value);
					}
				}
				return;
			}
		}
	}

	/**
	 * Accepts a byte buffer and leaves all state untouched; parsing happens only in the ArrayList
	 * overload.
	 */
	public void parseResponse(ByteBuffer response){

	}
	/**
	 * Paging phonebook parser used when rpmPBSearch is on. Unlike parsePhonebookResponse it
	 * gathers folders and contacts in local collections, picks the component from the active port
	 * after parsing, hands each batch over through writeOutCollectedData, and requests the next
	 * page itself until offset plus limit reaches the total.
	 */
	private void pbRPMParsePhonebookResponse(ArrayList response) {
		if (logger().doInfo())
			logger().itgLog(3, " pbRPMParsePhonebookResponse()");

		String failedWhy = null;
		CiscoPhonebookComponentImpl comp = null;
		String pbtype = "";
		int pbTypeIdx = 0;
		Folder folder = null;
		Folders folders = new Folders();
		boolean bHasFolder = false;
		int fidx = 0;
		Contacts contacts = new Contacts();;
		Contact contact = new Contact();
		boolean bHasContact = false;
		int cidx = 0;
		int cmidx = 0;
		boolean bSrchFailed = false;
		int offset=0;
		int limit=0;
		int total=0;
		try {

			// Empty input is logged and returns before any component is touched.
			if (response.size() < 1) {
				logger().itgLog(1,
						"pbRPMParsePhonebookResponse: no phonebook records found.");
				return;
			}

			String name = "";
			String value = "";
			String recid = "";
			for (int i = 0; i < response.size(); i++) {
				String token = (String) response.get(i);
				int idx = token.indexOf(":");
				if (idx >= 0) {
					name = token.substring(0, idx);
					value = token.substring(idx + 1).trim();
				} else {
					name = token;
					value = "";
				}
				value = value.replace('"', ' ').trim();
				String[] tokens = StringUtils.split(name, " ");
				//I need a minimum of 4 tokens
				//Lines look like:
				//    *r PhonebookSearchResult ResultInfo TotalRows: 4
				//    *r PhonebookSearchResult Folder 0 FolderId: "f1"
				//    *r PhonebookSearchResult Contact 0 ContactMethod 0 Number: "..."
				if (tokens.length < 4) {
					failedWhy = "pbRPMParsePhonebookResponse: Invalid tokens for the phonebook record," + name;
					bSrchFailed = true;
					logger().itgLog(1, failedWhy);
					break;
				}
				if (tokens[2].equals("ResultInfo"))
				{
					if (tokens[3].equals("Offset"))
						offset = Integer.parseInt(value);
					else if (tokens[3].equals("Limit"))
						limit = Integer.parseInt(value);
					else if (tokens[3].equals("TotalRows"))
						total = Integer.parseInt(value);
				}
				else if(tokens[2].equals("Folder"))
				{
					//I need a minimum of 5 tokens
					if (tokens.length < 5) {
						failedWhy = "pbRPMParsePhonebookResponse: Invalid Folder tokens," + name;
						bSrchFailed = true;
						logger().itgLog(1, failedWhy);
						break;
					}
					int temp = Integer.parseInt(tokens[3]);
					if(temp != fidx)	// New folder
					{
						if(folder != null && bHasFolder)
						{
							folders.addFolder(folder);
						}
						folder = new Folder();
						bHasFolder = false;
						fidx = temp;
					}
					if(tokens[4].equals("Name"))
					{
						bHasFolder = true;
						folder.setFolderName(value);
					}
					else if(tokens[4].equals("FolderId"))
						folder.setFolderID(value);
					else if(tokens[4].equals("ParentFolderId"))
						folder.setParentID(value);
				}
				else if(tokens[2].equals("Contact"))
				{
					if(folder != null)
					{
						if(bHasFolder)
						{
							folders.addFolder(folder);
							bHasFolder = false;
						}
					}
					if(tokens.length < 5) {
						failedWhy = "pbRPMParsePhonebookResponse: Invalid Contact tokens," + name;
						bSrchFailed = true;
						logger().itgLog(1, failedWhy);
						break;
					}
					int temp = Integer.parseInt(tokens[3]);
					if(temp != cidx)	// New contact
					{
						if(contact != null && bHasContact)
						{
							contact.setDialCommand(pbCreateDialCommand(contact));
							contacts.addContact(contact);
							bHasContact = false;
						}
						contact = new Contact();
						cidx = temp;
					}
					if(tokens[4].equals("Name"))
						contact.setContactName(value);
					else if(tokens[4].equals("ContactId"))
						recid = value;
					else if(tokens[4].equals("FolderId"))
						contact.setFolderID(value);
					else if(tokens[4].equals("ContactMethod"))
					{
						//I need a minimum of 7 tokens
						if(tokens.length < 7) {
							failedWhy = "pbRPMParsePhonebookResponse: Invalid Contact Method tokens," + name;
							bSrchFailed = true;
							logger().itgLog(1, failedWhy);
							break;
						}
						temp = Integer.parseInt(tokens[5]);
						if(temp != cmidx)	// New contactmethod
						{
							if(contact != null && bHasContact)
							{
								contact.setDialCommand(pbCreateDialCommand(contact));
								contacts.addContact(contact);
								//Update to default extension
								String fid = contact.getFolderID();
								String cn = contact.getContactName();
								contact = new Contact();
								contact.setContactName(cn);
								contact.setProtocol("");
								contact.setFolderID(fid);
								bHasContact = false;
							}
							cmidx = temp;
						}
						if(tokens[6].equals("ContactMethodId"))
						{
							// Here the record id is the contact id and method id joined with no
							// separator, so c5 and 1 give "c51", and the contact index is not
							// appended as in parsePhonebookResponse.
							bHasContact = true;
							// Update to record ID and concat ContactMethodId to the existing ContactId
							contact.setRecordID(recid + value);
						}
						else if(tokens[6].equals("Number"))
							contact.setContactNumber(value);
						else if(tokens[6].equals("Protocol"))
							contact.setProtocol(value);
						else if(tokens[6].equals("CallType"))
							contact.setCallType(value);
					}
				}
			}
		}
		catch (Exception e) {
			//Response does not contain valid phonebook data
			failedWhy = "Invalid response data from device. " + e.getMessage();
			logger().itgLog(1,
					"RPMParsePhonebookResponse():", e);
			// Parse failures are reported on component 1, whichever phonebook the reply was for.
			comp = getPhonebookComponent(1);
			if (comp != null)
				comp.pbFailedRequest(failedWhy);
			return;
		}

		//Add all of the folders & contacts for this batch
		try {
			// Active port 1 means the local book; any other port uses component 2 and its second
			// phonebook name, which is also the type sent when requesting the next page.
			if (_module.getActivePort() == 1)
			{
				pbtype = "Local";
				pbTypeIdx = 1;
				comp = getPhonebookComponent(pbTypeIdx);
			}
			else {
				pbTypeIdx = 2;
				comp = getPhonebookComponent(pbTypeIdx);
				if (comp != null)
					pbtype = comp.getSecondPhonebookName();
			}
			if(comp == null){
				failedWhy = "Invalid response data from device.";
				logger().itgLog(1,
					"RPMParsePhonebookResponse(): pbType: "
					+ pbtype
					+ " -- must not be blank, "
					+ "pbTypeIdx:"
					+ pbTypeIdx
					+ " must be > 0 )");
				// If that component does not exist, the failure is reported on component 1
				// instead, when it is present.
				comp = getPhonebookComponent(1);
				if (comp != null)
					comp.pbFailedRequest(failedWhy);
				return;
			}

			if (fidx > 0 || cidx > 0)
			{
				if (bSrchFailed) {
					comp.pbFailedRequest(failedWhy);
					return;
				}
				if(folder != null && bHasFolder)
					folders.addFolder(folder);
				if(contact != null && bHasContact) {
					contact.setDialCommand(pbCreateDialCommand(contact));
					contacts.addContact(contact);
				}
				// Paging example: offset 0, limit 25, total 60 is not done, so pbSearch asks for
				// 25 records from 25; the next reply with offset 25 gives 50, still below 60, and
				// asks from 50; the third gives 75, which completes the search.
				boolean done = ((offset + limit) >= total);
				writeOutCollectedData(comp, folders, contacts, done);
				if (done) {
					comp.pbSearchComplete();
				}
				else {
					// Get next set of records
					if (logger().doInfo())
						logger().itgLog(3, " Fetching more records....");
					comp.pbSearch(pbtype, limit, limit+offset);
				}
			}
			else
			{
				failedWhy = "No valid data returned in response from device, retreival aborted.";
				logger().itgLog(1,
					"RPMParsePhonebookResponse(): both fidx and cidx are 0");
				// As in the other parser, a reply whose indexes all stayed at 0 counts as no data,
				// and the failure goes to component 1.
				comp = getPhonebookComponent(1);
				if (comp != null)
					comp.pbFailedRequest(failedWhy);
			}
		}
		catch (IndexOutOfBoundsException e) {
			failedWhy = "Unable to update data from device. " + e.getMessage();
			logger().itgLog(1,
				"RPMParsePhonebookResponse():",
					e);
			comp = getPhonebookComponent(1);
			if (comp != null)
				comp.pbFailedRequest(failedWhy);
		}

	}


	/**
	 * Returns null when the module has fewer phonebook components than pbTypeIdx; callers use 1
	 * for the local book and 2 for the second one.
	 */
	private CiscoPhonebookComponentImpl getPhonebookComponent(int pbTypeIdx)
	{
		CiscoPhonebookComponentImpl comp = null;
		if(_module.getPhonebookComponentCount() >= pbTypeIdx)
			comp = (CiscoPhonebookComponentImpl) _module.getPhonebookComponent(pbTypeIdx);
		return comp;
	}
	/**
	 * Example: number 1234 with protocol SIP gives "DIALNUMBER-1234;SIP", while a blank protocol,
	 * as set for extra contact methods, gives "DIALNUMBER-1234"; the result is passed with the
	 * contact to RPMPhonebookImpl.pbBuildDialCommand.
	 */
	private String pbCreateDialCommand(Contact ct)
	{
		String dialCmd = ct.getContactNumber();
		if(StringUtils.isNotBlank(ct.getProtocol()))
			dialCmd += ";"+ct.getProtocol();
		return RPMPhonebookImpl.pbBuildDialCommand(ct, "DIALNUMBER-".concat(dialCmd));
	}
	/**
	 * A null component prints an error banner to standard output instead of throwing; otherwise
	 * folders, contacts and the complete flag go to pbAddPhonebookData in one call.
	 */
	private void writeOutCollectedData(CiscoPhonebookComponentImpl comp, Folders folders, Contacts contacts, boolean complete)
	{
		if (comp == null)
		{
			System.out.println("=========================");
			System.out.println("========================= ERROR: (CiscoPhonebookComponentImpl) module.getPhonebookComponent()");
			System.out.println("=========================");
		}
		else
		{
			comp.pbAddPhonebookData(folders, contacts, complete);
		}
	}
}
