package com.evvato.duet.componentsdk.standards;

import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap.Property;

/**
 * The standard property lists of the component SDK: the keys that the components select and the
 * routers send, one list per attribute. The routers install them with setPropertyList before a
 * component is used; a module may replace any of them with its own list. As in Module's
 * DiagnosticMode list, each key is also its value.
 */
public class ComponentSdkStandards
{
	private static Property[] list(String[] keys) {
		Property[] result = new Property[keys.length];
		for (int i = 0; i < keys.length; i++)
			result[i] = new Property(keys[i], keys[i]);
		return result;
	}

	public static final Property[] POWERSTATES = list(new String[] {"ON", "OFF"});
	public static final Property[] POWERSTATUSS = list(new String[] {"ON", "OFF", "WARMING", "COOLING"});
	public static final Property[] LEVELRAMPS = list(new String[] {"UP", "DOWN", "STOP"});
	public static final Property[] FOCUSRAMPS = list(new String[] {"NEAR", "FAR", "STOP"});
	public static final Property[] IRISRAMPS = list(new String[] {"OPEN", "CLOSE", "STOP"});
	public static final Property[] ZOOMRAMPS = list(new String[] {"IN", "OUT", "STOP"});
	public static final Property[] MOTORDIRECTIONS = list(new String[] {"OPEN", "CLOSE", "STOP"});
	public static final Property[] MEDIATRANSPORTS = list(new String[] {"PLAY", "STOP", "PAUSE", "FF", "REW",
			"SCAN_FWD", "SCAN_REV", "FRAME_FWD", "FRAME_REV", "SLOW_FWD", "SLOW_REV", "RECORD"});
	public static final Property[] REPEATSTATES = list(new String[] {"REPEAT_OFF", "REPEAT_TRACK", "REPEAT_DISC", "REPEAT_ALL"});
	public static final Property[] RANDOMSTATES = list(new String[] {"RANDOM_OFF", "RANDOM_DISC", "RANDOM_ALL"});
	public static final Property[] AVTYPES = list(new String[] {"AUDIO", "VIDEO"});
	public static final Property[] ASPECTRATIOS = list(new String[] {"4:3", "16:9"});
	public static final Property[] SURROUNDMODES = list(new String[] {"STEREO", "SURROUND"});
	public static final Property[] TUNERBANDS = list(new String[] {"AM", "FM"});
	public static final Property[] STATIONSEARCHCOMMANDS = list(new String[] {"FORWARD", "BACKWARD", "STOP"});
	public static final Property[] RELAYSTATES = list(new String[] {"ON", "OFF"});
	public static final Property[] SECURITYSTATES = list(new String[] {"NONE", "ARMED", "DISARMED"});
	public static final Property[] SECURITYSTATUSS = list(new String[] {"BYPASSED", "READY", "NOT_READY"});
	public static final Property[] SECURITYPOINTSTATES = list(new String[] {"NONE", "ARMED", "DISARMED"});
	public static final Property[] SECURITYPOINTSTATUSS = list(new String[] {"BYPASSED", "READY", "NOT_READY"});
}
