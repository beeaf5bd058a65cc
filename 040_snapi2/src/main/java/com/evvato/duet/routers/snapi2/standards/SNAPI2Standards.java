/*
 * Defines the shared SNAPI2 vocabulary for command routing and reply formatting. It holds jregex
 * pattern strings and compiled patterns that split a command into a name, arguments, keys and
 * values, and MessageFormat templates that build list and property replies. It also holds a set of
 * command names that apply to every device type, and per-device-group channel numbers, level
 * numbers with their bounds, and command and reply words. Every member is public, static and final
 * and is built once when the class loads, so each caller shares the same objects. Query commands
 * start with "?", and in most pairs the matching _CM_RESPONSE word is the same text without it.
 */
package com.evvato.duet.routers.snapi2.standards;

import java.text.MessageFormat;
import java.util.LinkedHashSet;
import java.util.Set;

import jregex.Pattern;

/**
 * The class has no instance state, so callers only read its static fields. GLOBALCOMMANDS is the
 * one field whose referenced contents can still change after loading.
 */
public class SNAPI2Standards
{
	// constants for SNAPI2 routing & formatting
	public static final String NAME = "name";
	/**
	 * These group names, with NAME above, are spliced into the pattern strings below using
	 * jregex's ({group}...) named-group syntax. Changing one of these values renames the group
	 * inside every compiled pattern that uses it.
	 */
	public static final String KEY = "key";
	public static final String INDEX = "index";
	public static final String VALUE = "value";
	public static final String ARGS = "args";
	public static final String DASH = "dash";
	public static final String LEFT = "left";
	public static final String RIGHT = "right";
	/**
	 * Splits "name-args" at the first dash, because the name part [^-]+ cannot cross a dash while
	 * args .+ takes the rest greedily. Example: "?PROPERTY-IP_Address" gives name "?PROPERTY" and
	 * args "IP_Address", and "a-b-c" gives name "a" and args "b-c". Input without a dash, or with
	 * nothing after the dash such as "?LIST-", has no args group to fill, so this pattern cannot
	 * match it as a whole.
	 */
	public static final String NAMEDASHARGSFRAGMENTSTRING = "({" + NAME + "}[^-]+)-({" + ARGS +"}.+)";
	/**
	 * Reads a name with an optional "-key" suffix, where both the dash group and the key inside it
	 * are optional. "?LISTSIZE" fills only name, "?LIST-" fills name and dash but not key, and
	 * "?PROPERTY-Device_ID" fills name "?PROPERTY", dash "-" and key "Device_ID". The key is \w+
	 * (letters, digits, underscore), so it stops at the first comma, space or other symbol. The
	 * separate dash group is what tells a bare name apart from a name followed by an empty suffix.
	 */
	public static final String NAMEDASHKEYORINDEXFRAGMENTSTRING = "({" + NAME + "}[^-]+)(({" + DASH + "}-)({" + KEY + "}\\w+)?)?";
	/**
	 * Each match reads one "key,value" pair, with an optional leading ";" so that repeated
	 * searches can step through a chain of pairs. On "a,1;b,2" the first match gives key "a" and
	 * value "1", and the next match consumes ";b,2" and gives key "b" and value "2". The key
	 * cannot hold a comma, but the value may, since it runs up to the next ";". For example,
	 * "a,1,2;b,3" first yields key "a" with value "1,2".
	 */
	public static final String KEYVALUEFRAGMENTSTRING = "(;?({" + KEY + "}[^,]+),({" + VALUE + "}[^;]+))";
	/**
	 * Matches one run of non-comma characters, so repeated searches over "x,y,z" return "x", "y"
	 * and "z". Because + needs at least one character, empty fields are skipped: "a,,b" yields
	 * only "a" and "b". Surrounding spaces stay in each piece.
	 */
	public static final String CSVFRAGMENTSTRING = "[^,]+";
	/**
	 * Splits at the first "=": left takes everything before it and right takes the rest, including
	 * any later "=". Example: "a=b=c" gives left "a" and right "b=c". Input that starts with "="
	 * leaves left empty, and the + quantifier rejects that.
	 */
	public static final String EQUALSSEPARATEDPAIRSTRING = "({" + LEFT + "}[^=]+)=({" + RIGHT + "}.+)";
	/**
	 * The patterns are compiled during class initialization. A malformed pattern string would
	 * therefore fail the whole class load with an initializer error, not just the one lookup that
	 * uses it.
	 */
	public static final Pattern NAMEDASHARGSFRAGMENTPATTERN = new Pattern(NAMEDASHARGSFRAGMENTSTRING);
	public static final Pattern NAMEDASHKEYORINDEXFRAGMENTPATTERN = new Pattern(NAMEDASHKEYORINDEXFRAGMENTSTRING);
	public static final Pattern KEYVALUEFRAGMENTPATTERN = new Pattern(KEYVALUEFRAGMENTSTRING);
	public static final Pattern CSVFRAGMENTPATTERN = new Pattern(CSVFRAGMENTSTRING);
	public static final Pattern EQUALSSEPARATEDPAIRPATTERN = new Pattern(EQUALSSEPARATEDPAIRSTRING);
	
	/**
	 * MessageFormat fills {0}..{4} in order, so the arguments "LIST", "1", "2", "3" and "4"
	 * produce "LIST-1,2,3,4". An argument passed as a Number object is formatted with the default
	 * locale's number format: an Integer 1234 becomes "1,234", and its grouping comma reads like
	 * one more field in this comma-separated reply. String arguments are inserted unchanged.
	 */
	public static final MessageFormat LISTRESPONSEFORMAT = new MessageFormat("{0}-{1},{2},{3},{4}");
	/**
	 * Two arguments follow the fixed "LISTSIZE-" prefix; for example "a" and "8" produce
	 * "LISTSIZE-a,8". The prefix is the same text as GETLISTSIZE_CM_RESPONSE followed by a dash.
	 */
	public static final MessageFormat LISTSIZERESPONSEFORMAT = new MessageFormat("LISTSIZE-{0},{1}");
	/**
	 * With the arguments "Port" and "23" this yields "PROPERTY-Port,23", whose leading part is
	 * exactly SETPORT_CM. The property reply and the set command therefore share their text up to
	 * the comma.
	 */
	public static final MessageFormat PROPERTYRESPONSEFORMAT = new MessageFormat("PROPERTY-{0},{1}");
	/**
	 * Has no command-word prefix; it only joins three fields with commas. A field that itself
	 * contains a comma can't be told apart from a field boundary in the result, and splitting it
	 * again with CSVFRAGMENTPATTERN would give more than three pieces.
	 */
	public static final MessageFormat PROPERTYLISTRESPONSEFORMAT = new MessageFormat("{0},{1},{2}");

	/**
	 * The double-brace form is an anonymous LinkedHashSet subclass whose instance initializer adds
	 * the entries, so iteration follows the order of the add calls below. The set is raw-typed and
	 * holds Strings. Membership uses String.equals, so it is case-sensitive and "?list" is not
	 * found. The final modifier fixes only the reference: any code can still add or remove
	 * entries, and that change is seen by every user of the class.
	 */
	public static final Set GLOBALCOMMANDS = new LinkedHashSet()
	{{
		// These literals repeat the values of GETLIST_CM, GETLISTSIZE_CM, GETLISTSELECT_CM,
		// LISTSELECT, LISTNEXT, LISTPREV and GETPROPERTY_CM declared further down. Editing one of
		// those constants does not change the set, so both places must be kept in step.
		add("?LIST");
		add("?LISTSIZE");
		add("?LISTSELECT");
		add("LISTSELECT");
		add("LISTNEXT");
		add("LISTPREV");
		add("?PROPERTY");
	}};
	
	/**
	 * ACONF_PRIVACY_ON and ACONF_TRAIN are offsets from this base: 145 + 1 = 146 and 145 + 2 =
	 * 147. The same three numbers appear as the literals VCONF_PRIVACY, VCONF_PRIVACY_ON and
	 * VCONF_TRAIN.
	 */
	public static final int ACONF_PRIVACY = 145;
	public static final int ACONF_PRIVACY_ON = ACONF_PRIVACY + 1;
	public static final int ACONF_TRAIN = ACONF_PRIVACY + 2;
	/**
	 * The literal 146 equals ACONF_PRIVACY_ON, but it is not derived from ACONF_PRIVACY. Moving
	 * the base would shift ACONF_PRIVACY_ON and leave this value where it is.
	 */
	public static final int ACONF_PRIVACY_FB = 146;
	
	/**
	 * Each query has the form "?WORD" and its reply word is "WORD". The reply word is also the set
	 * command, so for example GETXPOINT_CM_RESPONSE and SETXPOINT_CM are both "XPOINT", and only
	 * the leading "?" marks the query.
	 */
	public static final String GETXPOINT_CM = "?XPOINT";
	public static final String GETXPOINT_CM_RESPONSE = "XPOINT";
	public static final String GETXPOINTMUTE_CM = "?XPOINTMUTE";
	public static final String GETXPOINTMUTE_CM_RESPONSE = "XPOINTMUTE";
	public static final String SETXPOINT_CM = "XPOINT";
	public static final String SETXPOINTMUTE_CM = "XPOINTMUTE";
	
	/**
	 * The mixer event words equal the query reply words above, so an unsolicited event and an
	 * answer to "?XPOINT" carry the same name. The audio-processor event words further down repeat
	 * these same two values.
	 */
	public static final String AUDIOMIXER_XPOINT_EVENT_RESPONSE = "XPOINT";
	public static final String AUDIOMIXER_XPOINTMUTE_EVENT_RESPONSE = "XPOINTMUTE";
	
	/**
	 * Derived as 24, 25 and 26. These match the VOL_UP, VOL_DN and VOL_MUTE literals, and
	 * AUDIOPROC_STATE_ON (199) and AUDIOPROC_LVL (1) match VOL_MUTE_ON and VOL_LVL. Changing this
	 * base moves only the AUDIOPROC values, not the VOL ones.
	 */
	public static final int AUDIOPROC_LEVEL_UP = 24;
	public static final int AUDIOPROC_LEVEL_DN = AUDIOPROC_LEVEL_UP + 1;
	public static final int AUDIOPROC_STATE = AUDIOPROC_LEVEL_UP + 2;
	public static final int AUDIOPROC_STATE_ON = 199;
	public static final int AUDIOPROC_LVL = 1;
	/**
	 * The bounds for level AUDIOPROC_LVL span 0 to 255. Most level bounds in this class use the
	 * same span; the humidity levels use 1 to 100.
	 */
	public static final int AUDIOPROC_LVL_MINVAL = 0;
	public static final int AUDIOPROC_LVL_MAXVAL = 255;
	public static final String GETAUDIOPROCADDR_CM = "?AUDIOPROCADDR";
	public static final String GETAUDIOPROCADDR_CM_RESPONSE = "AUDIOPROCADDR";
	public static final String GETAUDIOPROCIDX_CM = "?AUDIOPROCIDX";
	public static final String GETAUDIOPROCIDX_CM_RESPONSE = "AUDIOPROCIDX";
	/**
	 * Both the input query and the output query are answered with "SWITCH", so the reply word
	 * alone does not tell which one was asked. GETOUTPUTS_CM and its reply further down repeat
	 * these same values.
	 */
	public static final String GETINPUT_CM = "?INPUT";
	public static final String GETINPUT_CM_RESPONSE = "SWITCH";
	public static final String GETOUTPUT_CM = "?OUTPUT";
	public static final String GETOUTPUT_CM_RESPONSE = "SWITCH";
	public static final String SWITCHAUDIOINPUTOUTPUT_CM = "A";
	
	public static final String AUDIOPROCESSOR_XPOINT_EVENT_RESPONSE = "XPOINT";
	public static final String AUDIOPROCESSOR_XPOINTMUTE_EVENT_RESPONSE = "XPOINTMUTE";
	public static final String AUDIOPROCESSOR_INPUTOUTPUT_EVENT_RESPONSE = "SWITCH";
	
	/**
	 * CAM_PRESET sits next to the pan and tilt channels. In that group PAN_LT is the base, so
	 * PAN_RT = 135, TILT_DN = 133 and TILT_UP = 132.
	 */
	public static final int CAM_PRESET = 177;
	/**
	 * TILT_DN and TILT_UP are derived by subtracting from PAN_LT. Changing PAN_LT shifts all four
	 * directions together.
	 */
	public static final int PAN_LT = 134;
	public static final int PAN_RT = PAN_LT + 1;
	public static final int TILT_DN = PAN_LT - 1;
	public static final int TILT_UP = PAN_LT - 2;
	/**
	 * Each level and its _FB twin share a number (27 here, and 28, 29 and 30 below), and both use
	 * bounds of 0 to 255. Only the suffix distinguishes a command level from a feedback level.
	 */
	public static final int PAN_LVL = 27;
	public static final int PAN_LVL_MINVAL = 0;
	public static final int PAN_LVL_MAXVAL = 255;
	public static final int PAN_LVL_FB = 27;
	public static final int PAN_LVL_FB_MINVAL = 0;
	public static final int PAN_LVL_FB_MAXVAL = 255;
	public static final int PAN_SPEED_LVL = 29;
	public static final int PAN_SPEED_LVL_MINVAL = 0;
	public static final int PAN_SPEED_LVL_MAXVAL = 255;
	public static final int PAN_SPEED_LVL_FB = 29;
	public static final int PAN_SPEED_LVL_FB_MINVAL = 0;
	public static final int PAN_SPEED_LVL_FB_MAXVAL = 255;
	public static final int TILT_LVL = 28;
	public static final int TILT_LVL_MINVAL = 0;
	public static final int TILT_LVL_MAXVAL = 255;
	public static final int TILT_LVL_FB = 28;
	public static final int TILT_LVL_FB_MINVAL = 0;
	public static final int TILT_LVL_FB_MAXVAL = 255;
	public static final int TILT_SPEED_LVL = 30;
	public static final int TILT_SPEED_LVL_MINVAL = 0;
	public static final int TILT_SPEED_LVL_MAXVAL = 255;
	public static final int TILT_SPEED_LVL_FB = 30;
	public static final int TILT_SPEED_LVL_FB_MINVAL = 0;
	public static final int TILT_SPEED_LVL_FB_MAXVAL = 255;
	/**
	 * The save command and the select command differ in their word, while the preset query reply
	 * and the camera preset event both use "CAMERAPRESET".
	 */
	public static final String CAMERAPRESETSAVE_CM = "CAMERAPRESETSAVE";
	public static final String CAMERAPRESET_CM = "CAMERAPRESET";
	public static final String GETCAMERAPRESET_CM = "?CAMERAPRESET";
	public static final String GETCAMERAPRESET_CM_RESPONSE = "CAMERAPRESET";
	public static final String GETCAMERAPRESETCOUNT_CM = "?CAMERAPRESETCOUNT";
	public static final String GETCAMERAPRESETCOUNT_CM_RESPONSE = "CAMERAPRESETCOUNT";
	/**
	 * The query for all properties is answered with the singular "CAMERAPRESETPROPERTY", the same
	 * word as the single-property reply. The event constant further down carries the plural
	 * "CAMERAPRESETPROPERTIES", so query replies and events do not pair one-to-one by name.
	 */
	public static final String GETCAMERAPRESETPROPERTIES_CM = "?CAMERAPRESETPROPERTIES";
	public static final String GETCAMERAPRESETPROPERTIES_CM_RESPONSE = "CAMERAPRESETPROPERTY";
	public static final String GETCAMERAPRESETPROPERTY_CM = "?CAMERAPRESETPROPERTY";
	public static final String GETCAMERAPRESETPROPERTY_CM_RESPONSE = "CAMERAPRESETPROPERTY";
	
	/**
	 * These camera event words repeat the query reply words above, except for the plural
	 * properties event.
	 */
	public static final String CAMERA_CAMERAPRESETCOUNT_EVENT_RESPONSE = "CAMERAPRESETCOUNT";
	public static final String CAMERA_CAMERAPRESET_EVENT_RESPONSE = "CAMERAPRESET";
	public static final String CAMERA_CAMERAPRESETPROPERTIES_EVENT_RESPONSE = "CAMERAPRESETPROPERTIES";
	public static final String CAMERA_CAMERAPRESETPROPERTY_EVENT_RESPONSE = "CAMERAPRESETPROPERTY";
	
	/**
	 * The custom-list query follows the "?WORD" and "WORD" pattern. SETPROPERTY_CM is the same
	 * "PROPERTY" word that PROPERTYRESPONSEFORMAT places before its dash.
	 */
	public static final String CUSTOMLISTQUERY_CM = "?CUSTOMLIST";
	public static final String CUSTOMLISTQUERY_CM_RESPONSE = "CUSTOMLIST";
	public static final String SETPROPERTY_CM = "PROPERTY";
	
	/**
	 * This value is lowercase with an underscore, unlike the uppercase words around it. String
	 * comparison is case-sensitive, so "USER_DEFINED" would not equal it.
	 */
	public static final String CUSTOM_FEEDBACK_EVENT_RESPONSE = "user_defined";
	
	/**
	 * The numbers 251 and 252 sit just below POWER_STARTUP_FB (253), POWER_SHUTDOWN_FB (254) and
	 * POWER_ON (255), so they use the top end of the 0 to 255 range without overlapping those.
	 */
	public static final int MODULE_DEVICEONLINE = 251;
	public static final int MODULE_DATA_INITIALIZED = 252;
	public static final String GETPROPERTY_CM = "?PROPERTY";
	public static final String GETPROPERTY_CM_RESPONSE = "PROPERTY";
	/**
	 * The list query words here are the same strings that GLOBALCOMMANDS lists as literals. The
	 * "?LIST" query is answered with "LIST", and "?LISTSIZE" with "LISTSIZE", which is also the
	 * fixed prefix of LISTSIZERESPONSEFORMAT.
	 */
	public static final String GETLIST_CM = "?LIST";
	public static final String GETLIST_CM_RESPONSE = "LIST";
	public static final String GETLISTSIZE_CM = "?LISTSIZE";
	public static final String GETLISTSIZE_CM_RESPONSE = "LISTSIZE";
	public static final String GETLISTSELECT_CM = "?LISTSELECT";
	public static final String GETLISTSELECT_CM_RESPONSE = "LISTSELECT";
	/**
	 * LISTSELECT equals GETLISTSELECT_CM_RESPONSE, so the select command and the reply to the
	 * select query carry the same word. LISTSET is the only list word declared here that
	 * GLOBALCOMMANDS does not contain.
	 */
	public static final String LISTSELECT = "LISTSELECT";
	public static final String LISTNEXT = "LISTNEXT";
	public static final String LISTPREV = "LISTPREV";
	public static final String LISTSET = "LISTSET";
	public static final String SETDIAGNOSTIC_MODE_CM = "DIAGNOSTIC_MODE";
	public static final String GETDEBUGSTATE_CM = "?DEBUG";
	public static final String GETDEBUGSTATE_CM_RESPONSE = "DEBUG";
	public static final String GETFWVERSION_CM = "?FWVERSION";
	public static final String GETFWVERSION_CM_RESPONSE = "FWVERSION";
	public static final String GETVERSION_CM = "?VERSION";
	public static final String GETVERSION_CM_RESPONSE = "VERSION";
	public static final String GETDRIVERVERSION_CM = "?DRIVERVERSION";
	public static final String GETDRIVERVERSION_CM_RESPONSE = "DRIVERVERSION"; 
	public static final String PASSTHRU_CM = "PASSTHRU"; 
	public static final String REINITIALIZE_CM = "REINIT"; 
	public static final String SETDEBUGSTATE_CM = "DEBUG"; 
	public static final String SETDEVICEDATETIME_CM = "CLOCK";
	public static final String SETPASSBACKSTATE_CM = "PASSBACKSTATE"; 
	/**
	 * Each property command already has the name-dash-args shape. Run through
	 * NAMEDASHARGSFRAGMENTPATTERN, "?PROPERTY-Baud_Rate" yields name "?PROPERTY" and args
	 * "Baud_Rate". Through NAMEDASHKEYORINDEXFRAGMENTPATTERN, "Minimum_Command_Interval" still
	 * fits the \w+ key because underscores are word characters.
	 */
	public static final String GETIPADDRESS_CM = "?PROPERTY-IP_Address"; 
	public static final String SETIPADDRESS_CM = "PROPERTY-IP_Address"; 
	public static final String GETPORT_CM = "?PROPERTY-Port"; 
	public static final String SETPORT_CM = "PROPERTY-Port"; 
	public static final String GETBAUDRATE_CM = "?PROPERTY-Baud_Rate"; 
	public static final String SETBAUDRATE_CM = "PROPERTY-Baud_Rate"; 
	public static final String GETDEVICEID_CM = "?PROPERTY-Device_ID"; 
	public static final String SETDEVICEID_CM = "PROPERTY-Device_ID"; 
	/**
	 * The poll and online-timeout constants list the set form before the get form. Each get form
	 * is still the set form with a leading "?".
	 */
	public static final String SETPOLLTIMER_CM = "PROPERTY-Poll_Time"; 
	public static final String GETPOLLTIMER_CM = "?PROPERTY-Poll_Time"; 
	public static final String SETONLINETIMEOUT_CM = "PROPERTY-Online_Timeout"; 
	public static final String GETONLINETIMEOUT_CM = "?PROPERTY-Online_Timeout"; 
	public static final String GETMINIMUMCMDINTERVAL_CM = "?PROPERTY-Minimum_Command_Interval"; 
	
	/**
	 * Module event words. MODULE_DEBUGSTATE_EVENT_RESPONSE and MODULE_PASSBACKSTATE_EVENT_RESPONSE
	 * equal the set commands SETDEBUGSTATE_CM and SETPASSBACKSTATE_CM, and the diagnostic event
	 * equals SETDIAGNOSTIC_MODE_CM.
	 */
	public static final String MODULE_DIAGNOSTICMODE_EVENT_RESPONSE = "DIAGNOSTIC_MODE"; 
	public static final String MODULE_PASSBACK_EVENT_RESPONSE = "PASSBACK";
	public static final String MODULE_PASSBACKSTATE_EVENT_RESPONSE = "PASSBACKSTATE"; 
	public static final String MODULE_DEBUGSTATE_EVENT_RESPONSE = "DEBUG"; 
	public static final String MODULE_STRING_EVENT_RESPONSE = "STRING"; 
	public static final String MODULE_COMMAND_EVENT_RESPONSE = "COMMAND"; 
	
	/**
	 * The dialer channels are plain literals, not offsets from a base. Each _ON value equals its
	 * _FB twin (240, 239 and 238), so editing one of a pair leaves the other unchanged.
	 */
	public static final int DIAL_AUDIBLE_RING = 205;
	public static final int DIAL_AUTO_ANSWER = 204;
	public static final int DIAL_OFF_HOOK = 202;
	public static final int DIAL_FLASH_HOOK = 208;
	public static final int DIAL_REDIAL = 201;
	public static final int DIAL_AUDIBLE_RING_ON = 240;
	public static final int DIAL_AUTO_ANSWER_ON = 239;
	public static final int DIAL_OFF_HOOK_ON = 238;
	public static final int DIAL_AUDIBLE_RING_FB = 240;
	public static final int DIAL_AUTO_ANSWER_FB = 239;
	public static final int DIAL_OFF_HOOK_FB = 238;
	/**
	 * The dial command words take no "?" because they are actions. Only the dialer status has a
	 * query and reply pair, and the status event uses the same "DIALERSTATUS" word as that reply.
	 */
	public static final String DIALINDEX_CM = "DIALINDEX"; 
	public static final String DIALID_CM = "DIALID"; 
	public static final String DTMF_CM = "DTMF"; 
	public static final String DIALNUMBER_CM = "DIALNUMBER"; 
	public static final String GETDIALERSTATUS_CM = "?DIALERSTATUS";
	public static final String GETDIALERSTATUS_CM_RESPONSE = "DIALERSTATUS";
	
	public static final String DIALER_DIALERSTATUS_EVENT_RESPONSE = "DIALERSTATUS";
	public static final String DIALER_INCOMINGCALL_EVENT_RESPONSE = "INCOMINGCALL"; 
	
	/**
	 * DISC_PREV = 56 and DISC_REPEAT = 125 are one past their bases.
	 */
	public static final int DISC_NEXT = 55;
	public static final int DISC_PREV = DISC_NEXT + 1;
	public static final int DISC_TRAY = 120;
	public static final int DISC_RANDOM = 124;
	public static final int DISC_REPEAT = DISC_RANDOM + 1;
	/**
	 * The random modes run 178, 179 and 180 from their base, and the repeat modes run 181, 182,
	 * 183 and 184. The repeat base sits directly after the last random value, so inserting a
	 * random mode would collide with DISC_REPEAT_DISC_ON.
	 */
	public static final int DISC_RANDOM_DISC_ON = 178;
	public static final int DISC_RANDOM_ALL_ON = DISC_RANDOM_DISC_ON + 1;
	public static final int DISC_RANDOM_OFF_ON = DISC_RANDOM_DISC_ON + 2;
	public static final int DISC_REPEAT_DISC_ON = 181;
	public static final int DISC_REPEAT_TRACK_ON = DISC_REPEAT_DISC_ON + 1;
	public static final int DISC_REPEAT_ALL_ON = DISC_REPEAT_DISC_ON + 2;
	public static final int DISC_REPEAT_OFF_ON = DISC_REPEAT_DISC_ON + 3;
	/**
	 * Disc and title properties use a plural and singular pair of query words ("?DISCPROPS" and
	 * "?DISCPROP"), and each query is answered with its own word minus the "?".
	 */
	public static final String GETDISCCAPACITY_CM = "?DISCCAPACITY";
	public static final String GETDISCCAPACITY_CM_RESPONSE = "DISCCAPACITY";
	public static final String GETDISCINFO_CM = "?DISCINFO";
	public static final String GETDISCINFO_CM_RESPONSE = "DISCINFO";
	public static final String GETTITLEINFO_CM = "?TITLEINFO";
	public static final String GETTITLEINFO_CM_RESPONSE = "TITLEINFO";
	public static final String QUERYDISCPROPERTIES_CM = "?DISCPROPS";
	public static final String QUERYDISCPROPERTIES_CM_RESPONSE = "DISCPROPS";
	public static final String QUERYDISCPROPERTY_CM = "?DISCPROP";
	public static final String QUERYDISCPROPERTY_CM_RESPONSE = "DISCPROP";
	public static final String QUERYTITLEPROPERTIES_CM = "?TITLEPROPS";
	public static final String QUERYTITLEPROPERTIES_CM_RESPONSE = "TITLEPROPS";
	public static final String QUERYTITLEPROPERTY_CM = "?TITLEPROP";
	public static final String QUERYTITLEPROPERTY_CM_RESPONSE = "TITLEPROP";
	public static final String SETDISC_CM = "SETDISC";
	public static final String SETTITLECOUNTERNOTIFICATIONON_CM = "TITLECOUNTERNOTIFY";
	
	/**
	 * The disc-properties event is the singular "DISCPROP", which equals the single-property reply
	 * rather than the plural "DISCPROPS" reply. The title-properties event does the same with
	 * "TITLEPROP".
	 */
	public static final String DISCDEVICE_DISCPROPERTIES_EVENT_RESPONSE = "DISCPROP";
	public static final String DISCDEVICE_DISCCAPACITY_EVENT_RESPONSE = "DISCCAPACITY";
	public static final String DISCDEVICE_DISCINFO_EVENT_RESPONSE = "DISCINFO";
	public static final String DISCDEVICE_TITLEINFO_EVENT_RESPONSE = "TITLEINFO";
	public static final String DISCDEVICE_TITLECOUNTER_EVENT_RESPONSE = "TITLECOUNTER";
	public static final String DISCDEVICE_TITLEPROPERTIES_EVENT_RESPONSE = "TITLEPROP";
	
	/**
	 * The picture-adjust channels run consecutively from 148: BRIGHT_DN 149, COLOR_UP 150,
	 * COLOR_DN 151, CONTRAST_UP 152, CONTRAST_DN 153, SHARP_UP 154, SHARP_DN 155, TINT_UP 156 and
	 * TINT_DN 157.
	 */
	public static final int BRIGHT_UP = 148;
	public static final int BRIGHT_DN = BRIGHT_UP + 1;
	public static final int COLOR_UP = BRIGHT_UP + 2;
	public static final int COLOR_DN = BRIGHT_UP + 3;
	public static final int CONTRAST_UP = BRIGHT_UP + 4;
	public static final int CONTRAST_DN = BRIGHT_UP + 5;
	public static final int SHARP_UP = BRIGHT_UP + 6;
	public static final int SHARP_DN = BRIGHT_UP + 7;
	public static final int TINT_UP = BRIGHT_UP + 8;
	public static final int TINT_DN = BRIGHT_UP + 9;
	public static final int ASPECT_RATIO = 142;
	/**
	 * The picture-in-picture values are literals. PIP_ON (195) equals PIP_FB declared with the
	 * conferencing values further down.
	 */
	public static final int PIP_POS = 191;
	public static final int PIP_SWAP = 193;
	public static final int PIP = 194;
	public static final int PIP_ON = 195;
	/**
	 * Derived from 210: PIC_MUTE_ON is 211, PIC_FREEZE is 213 and PIC_FREEZE_ON is 214. The offset
	 * +2 (212) is skipped in this series.
	 */
	public static final int PIC_MUTE = 210;
	public static final int PIC_MUTE_ON = PIC_MUTE + 1;
	public static final int PIC_FREEZE = PIC_MUTE + 3;
	public static final int PIC_FREEZE_ON = PIC_MUTE + 4;
	/**
	 * The picture levels are numbered 10 through 14, each with bounds of 0 to 255.
	 */
	public static final int BRIGHT_LVL = 10;
	public static final int BRIGHT_LVL_MINVAL = 0;
	public static final int BRIGHT_LVL_MAXVAL = 255;
	public static final int COLOR_LVL = 11;
	public static final int COLOR_LVL_MINVAL = 0;
	public static final int COLOR_LVL_MAXVAL = 255;
	public static final int CONTRAST_LVL = 12;
	public static final int CONTRAST_LVL_MINVAL = 0;
	public static final int CONTRAST_LVL_MAXVAL = 255;
	public static final int SHARP_LVL = 13;
	public static final int SHARP_LVL_MINVAL = 0;
	public static final int SHARP_LVL_MAXVAL = 255;
	public static final int TINT_LVL = 14;
	public static final int TINT_LVL_MINVAL = 0;
	public static final int TINT_LVL_MAXVAL = 255;
	/**
	 * SETASPECTRATIO_CM, GETASPECTRATIO_CM_RESPONSE and DISPLAY_ASPECTRATIO_EVENT_RESPONSE are all
	 * "ASPECT", so a set command, a query reply and an event share one word.
	 */
	public static final String SETASPECTRATIO_CM = "ASPECT";
	public static final String GETASPECTRATIO_CM = "?ASPECT";
	public static final String GETASPECTRATIO_CM_RESPONSE = "ASPECT";
	public static final String GETASPECTRATIOCOUNT_CM = "?ASPECTRATIOCOUNT";
	public static final String GETASPECTRATIOCOUNT_CM_RESPONSE = "ASPECTRATIOCOUNT";
	public static final String GETASPECTRATIOPROPERTY_CM = "?ASPECTRATIOPROPERTY";
	public static final String GETASPECTRATIOPROPERTY_CM_RESPONSE = "ASPECTRATIOPROPERTY";
	/**
	 * As with camera presets, the plural properties query is answered with the singular
	 * "ASPECTRATIOPROPERTY", while the display event constant below uses the plural.
	 */
	public static final String GETASPECTRATIOPROPERTIES_CM = "?ASPECTRATIOPROPERTIES";
	public static final String GETASPECTRATIOPROPERTIES_CM_RESPONSE = "ASPECTRATIOPROPERTY";
	public static final String GETASPECTRATIOSELECT_CM = "?ASPECTRATIOSELECT";
	public static final String GETASPECTRATIOSELECT_CM_RESPONSE = "ASPECTRATIOSELECT";
	public static final String ASPECTRATIOSELECT_CM = "ASPECTRATIOSELECT";
	
	public static final String DISPLAY_ASPECTRATIO_EVENT_RESPONSE = "ASPECT";
	public static final String DISPLAY_ASPECTRATIOCOUNT_EVENT_RESPONSE = "ASPECTRATIOCOUNT";
	public static final String DISPLAY_ASPECTRATIOPROPERTY_EVENT_RESPONSE = "ASPECTRATIOPROPERTY";
	public static final String DISPLAY_ASPECTRATIOPROPERTIES_EVENT_RESPONSE = "ASPECTRATIOPROPERTIES";
	public static final String DISPLAY_ASPECTRATIOSELECT_EVENT_RESPONSE = "ASPECTRATIOSELECT";
	
	/**
	 * Derived from 140: GAIN_DN is 141, GAIN_MUTE_ON is 143 and GAIN_CYCLE_MUTE is 144, so offset
	 * +2 is not used here. Level 5 carries the gain value within 0 to 255.
	 */
	public static final int GAIN_UP = 140;
	public static final int GAIN_DN = GAIN_UP + 1;
	public static final int GAIN_MUTE_ON = GAIN_UP + 3;
	public static final int GAIN_CYCLE_MUTE = GAIN_UP + 4;
	public static final int GAIN_LVL = 5;
	public static final int GAIN_LVL_MINVAL = 0;
	public static final int GAIN_LVL_MAXVAL = 255;
	
	/**
	 * The HVAC channels mix literals and offsets. HVAC_STATE is 217 + 1 = 218, and the up and down
	 * setpoint pairs are plain literals from 140 to 151.
	 */
	public static final int HVAC_FAN = 213;
	public static final int HVAC_HUMIDIFY_STATE = 217;
	public static final int HVAC_STATE = HVAC_HUMIDIFY_STATE + 1;
	public static final int HVAC_COOL_DN = 141;
	public static final int HVAC_DEHUMIDIFY_DN = 151;
	public static final int HVAC_HEAT_DN = 144;
	public static final int HVAC_HUMIDIFY_DN = 149;
	public static final int HVAC_COOL_UP = 140;
	public static final int HVAC_DEHUMIDIFY_UP = 150;
	public static final int HVAC_HEAT_UP = 143;
	public static final int HVAC_HUMIDIFY_UP = 148;
	/**
	 * The fan variants are offsets from 213: HVAC_FAN_ON is 214 and HVAC_FAN_AUTO is 215, and
	 * HVAC_FAN_AUTO_FB repeats 215.
	 */
	public static final int HVAC_FAN_ON = HVAC_FAN + 1;
	public static final int HVAC_FAN_AUTO = HVAC_FAN + 2;
	public static final int HVAC_FAN_AUTO_FB = HVAC_FAN + 2;
	/**
	 * HVAC_HOLD_ON is 213 - 2 = 211.
	 */
	public static final int HVAC_HOLD_ON = HVAC_FAN - 2;
	/**
	 * The humidify modes run from 228: HVAC_DEHUMIDIFY 229, HVAC_HUMIDIFY 230 and
	 * HVAC_HUMIDIFY_OFF 231. The two feedback-only states follow at 232 and 233.
	 */
	public static final int HVAC_HUMIDIFY_AUTO = 228;
	public static final int HVAC_DEHUMIDIFY = HVAC_HUMIDIFY_AUTO + 1;
	public static final int HVAC_HUMIDIFY = HVAC_HUMIDIFY_AUTO + 2;
	public static final int HVAC_HUMIDIFY_OFF = HVAC_HUMIDIFY_AUTO + 3;
	public static final int HVAC_HUMIDIFY_OFF_FB = HVAC_HUMIDIFY_AUTO + 3;
	public static final int HVAC_DEHUMIDIFING_FB = HVAC_HUMIDIFY_AUTO + 4;
	public static final int HVAC_HUMIDIFING_FB = HVAC_HUMIDIFY_AUTO + 5;
	/**
	 * The system modes run from 219: HVAC_COOL 220, HVAC_HEAT 221, HVAC_OFF 222 and HVAC_EHEAT
	 * 223. HVAC_LOCK_ON is 219 - 7 = 212.
	 */
	public static final int HVAC_AUTO = 219;
	public static final int HVAC_COOL = HVAC_AUTO + 1;
	public static final int HVAC_HEAT = HVAC_AUTO + 2;
	public static final int HVAC_OFF = HVAC_AUTO + 3;
	public static final int HVAC_EHEAT = HVAC_AUTO + 4;
	public static final int HVAC_LOCK_ON = HVAC_AUTO - 7;
	/**
	 * HVAC_FAN_ON_FB is 214, equal to HVAC_FAN_ON. HVAC_FAN_STATUS_FB is 217 - 1 = 216.
	 */
	public static final int HVAC_FAN_ON_FB = HVAC_FAN + 1; 
	public static final int HVAC_FAN_STATUS_FB = HVAC_HUMIDIFY_STATE - 1;
	/**
	 * HVAC_HOLD_FB reaches 211 through HVAC_LOCK_ON - 1, the same number HVAC_HOLD_ON reaches
	 * through HVAC_FAN - 2. The two depend on different bases, so changing either base makes them
	 * differ.
	 */
	public static final int HVAC_HOLD_FB = HVAC_LOCK_ON - 1;
	public static final int HVAC_HUMIDIFY_AUTO_FB = HVAC_HUMIDIFY_AUTO;
	public static final int HVAC_DEHUMIDIFY_FB = HVAC_HUMIDIFY_AUTO + 1;
	public static final int HVAC_HUMIDIFY_FB = HVAC_HUMIDIFY_AUTO + 2;
	public static final int HVAC_AUTO_FB = HVAC_AUTO;
	public static final int HVAC_COOL_FB = HVAC_AUTO + 1;
	public static final int HVAC_HEAT_FB = HVAC_AUTO + 2;
	public static final int HVAC_OFF_FB = HVAC_AUTO + 3;
	public static final int HVAC_EHEAT_FB = HVAC_AUTO + 4;
	/**
	 * The activity feedbacks continue after the mode feedbacks: COOLING 224, HEATING 225, COOLING2
	 * 226 and EHEATING 227. HVAC_LOCK_FB is 212, equal to HVAC_LOCK_ON.
	 */
	public static final int HVAC_COOLING_FB = HVAC_AUTO + 5;
	public static final int HVAC_HEATING_FB = HVAC_AUTO + 6;
	public static final int HVAC_COOLING2_FB = HVAC_AUTO + 7;
	public static final int HVAC_EHEATING_FB = HVAC_AUTO + 8;
	public static final int HVAC_LOCK_FB = HVAC_AUTO - 7;
	
	/**
	 * Each HVAC level and its _FB twin share a number, as 31 here does. The temperature setpoint
	 * levels use 0 to 255.
	 */
	public static final int HVAC_COOL_LVL = 31;
	public static final int HVAC_COOL_LVL_MINVAL = 0;
	public static final int HVAC_COOL_LVL_MAXVAL = 255;
	public static final int HVAC_COOL_LVL_FB = 31;
	public static final int HVAC_COOL_LVL_FB_MINVAL = 0;
	public static final int HVAC_COOL_LVL_FB_MAXVAL = 255;
	/**
	 * The humidity levels (35 to 38) are bounded 1 to 100, not 0 to 255. Code that clamps a level
	 * must take the bounds from the matching constant pair.
	 */
	public static final int HVAC_DEHUMIDIFY_LVL = 38;
	public static final int HVAC_DEHUMIDIFY_LVL_MINVAL = 1;
	public static final int HVAC_DEHUMIDIFY_LVL_MAXVAL = 100;
	public static final int HVAC_DEHUMIDIFY_LVL_FB = 38;
	public static final int HVAC_DEHUMIDIFY_LVL_FB_MINVAL = 1;
	public static final int HVAC_DEHUMIDIFY_LVL_FB_MAXVAL = 100;
	public static final int HVAC_HEAT_LVL = 32;
	public static final int HVAC_HEAT_LVL_MINVAL = 0;
	public static final int HVAC_HEAT_LVL_MAXVAL = 255;
	public static final int HVAC_HEAT_LVL_FB = 32;
	public static final int HVAC_HEAT_LVL_FB_MINVAL = 0;
	public static final int HVAC_HEAT_LVL_FB_MAXVAL = 255;
	public static final int HVAC_INDOOR_TEMP_LVL_FB = 33;
	public static final int HVAC_INDOOR_TEMP_LVL_FB_MINVAL = 0;
	public static final int HVAC_INDOOR_TEMP_LVL_FB_MAXVAL = 255;
	public static final int HVAC_OUTDOOR_TEMP_LVL_FB = 34;
	public static final int HVAC_OUTDOOR_TEMP_LVL_FB_MINVAL = 0;
	public static final int HVAC_OUTDOOR_TEMP_LVL_FB_MAXVAL = 255;
	public static final int HVAC_INDOOR_HUMID_LVL_FB = 35;
	public static final int HVAC_INDOOR_HUMID_LVL_FB_MINVAL = 1;
	public static final int HVAC_INDOOR_HUMID_LVL_FB_MAXVAL = 100;
	public static final int HVAC_OUTDOOR_HUMID_LVL_FB = 36;
	public static final int HVAC_OUTDOOR_HUMID_LVL_FB_MINVAL = 1;
	public static final int HVAC_OUTDOOR_HUMID_LVL_FB_MAXVAL = 100;
	public static final int HVAC_HUMIDIFY_LVL = 37;
	public static final int HVAC_HUMIDIFY_LVL_MINVAL = 1;
	public static final int HVAC_HUMIDIFY_LVL_MAXVAL = 100;
	public static final int HVAC_HUMIDIFY_LVL_FB = 37;
	public static final int HVAC_HUMIDIFY_LVL_FB_MINVAL = 1;
	public static final int HVAC_HUMIDIFY_LVL_FB_MAXVAL = 100;
	
	/**
	 * For the humidity and scale commands, the set command, the set reply and the query reply are
	 * all the same word, such as "HVACHUMID". Only the query form adds "?".
	 */
	public static final String GETHVACHUMID_CM = "?HVACHUMID";
	public static final String GETHVACHUMID_CM_RESPONSE = "HVACHUMID";
	public static final String GETHVACHUMIDSTATUS_CM = "?HVACHUMIDSTATUS";
	public static final String GETHVACHUMIDSTATUS_CM_RESPONSE = "HVACHUMIDSTATUS";
	public static final String GETHVACSCALE_CM = "?HVACSCALE";
	public static final String GETHVACSCALE_CM_RESPONSE = "HVACSCALE";
	public static final String SETHVACHUMID_CM = "HVACHUMID";
	public static final String SETHVACHUMID_CM_RESPONSE = "HVACHUMID";
	public static final String SETHVACSCALE_CM = "HVACSCALE";
	public static final String SETHVACSCALE_CM_RESPONSE = "HVACSCALE";
	
	public static final String HVAC_HVACHUMID_EVENT_RESPONSE = "HVACHUMID";
	public static final String HVAC_HVACHUMIDSTATUS_EVENT_RESPONSE = "HVACHUMIDSTATUS";
	public static final String HVAC_HVACSCALE_EVENT_RESPONSE = "HVACSCALE";
	
	/**
	 * The lights are offsets from 176: DOCCAM_LOWER_LIGHT_ON is 197 and DOCCAM_UPPER_LIGHT_ON is
	 * 198.
	 */
	public static final int DOCCAM_LIGHT = 176;
	public static final int DOCCAM_LOWER_LIGHT_ON = DOCCAM_LIGHT + 21;
	public static final int DOCCAM_UPPER_LIGHT_ON = DOCCAM_LIGHT + 22;
	
	/**
	 * Each IO channel attribute has a "?WORD" query whose reply is "WORD", and the settable
	 * attributes use that same word as their set command. The IO events below repeat these reply
	 * words.
	 */
	public static final String GETIOCHANNELCOUNT_CM = "?IOCHANNELCOUNT";
	public static final String GETIOCHANNELCOUNT_CM_RESPONSE = "IOCHANNELCOUNT";
	public static final String GETIOCHANNELDIRECTION_CM = "?IOCHANNELDIRECTION";
	public static final String GETIOCHANNELDIRECTION_CM_RESPONSE = "IOCHANNELDIRECTION";
	public static final String GETIOCHANNELINPUTSENSE_CM = "?IOCHANNELINPUTSENSE";
	public static final String GETIOCHANNELINPUTSENSE_CM_RESPONSE = "IOCHANNELINPUTSENSE";
	public static final String GETIOCHANNELSTATE_CM = "?IOCHANNELSTATE";
	public static final String GETIOCHANNELSTATE_CM_RESPONSE = "IOCHANNELSTATE";
	public static final String SETIOCHANNELDIRECTION_CM = "IOCHANNELDIRECTION";
	public static final String SETIOCHANNELINPUTSENSE_CM = "IOCHANNELINPUTSENSE";
	public static final String SETIOCHANNELSTATE_CM = "IOCHANNELSTATE";
	
	public static final String IODEVICE_IOCHANNELCOUNT_EVENT_RESPONSE = "IOCHANNELCOUNT";
	public static final String IODEVICE_IOCHANNELDIRECTION_EVENT_RESPONSE = "IOCHANNELDIRECTION";
	public static final String IODEVICE_IOCHANNELINPUTSENSE_EVENT_RESPONSE = "IOCHANNELINPUTSENSE";
	public static final String IODEVICE_IOCHANNELSTATE_EVENT_RESPONSE = "IOCHANNELSTATE";
	
	/**
	 * The keypad words pair state and status in the same query, reply and set form as the IO
	 * commands.
	 */
	public static final String GETKEYPADSYSTEMBUTTONSTATE_CM = "?KEYPADSYSTEMBUTTONSTATE";
	public static final String GETKEYPADSYSTEMBUTTONSTATE_CM_RESPONSE = "KEYPADSYSTEMBUTTONSTATE";
	public static final String GETKEYPADSYSTEMBUTTONSTATUS_CM = "?KEYPADSYSTEMBUTTONSTATUS";
	public static final String GETKEYPADSYSTEMBUTTONSTATUS_CM_RESPONSE = "KEYPADSYSTEMBUTTONSTATUS";
	public static final String SETKEYPADSYSTEMBUTTONSTATE_CM = "KEYPADSYSTEMBUTTONSTATE";
	public static final String SETKEYPADSYSTEMBUTTONSTATUS_CM = "KEYPADSYSTEMBUTTONSTATUS";
	
	public static final String KEYPADSYSTEM_KEYPADSYSTEMBUTTONSTATE_EVENT_RESPONSE = "KEYPADSYSTEMBUTTONSTATE";
	public static final String KEYPADSYSTEM_KEYPADSYSTEMBUTTONSTATUS_EVENT_RESPONSE = "KEYPADSYSTEMBUTTONSTATUS";
	
	/**
	 * The lens channels run from 158: ZOOM_IN 159, FOCUS_NEAR 160, FOCUS_FAR 161, AUTO_FOCUS_ON
	 * 162 and AUTO_IRIS_ON 163. AUTO_FOCUS, AUTO_IRIS, IRIS_OPEN and IRIS_CLOSE jump to 172, 173,
	 * 174 and 175, so offsets +6 to +13 are unused here.
	 */
	public static final int ZOOM_OUT = 158;
	public static final int ZOOM_IN = ZOOM_OUT + 1;
	public static final int FOCUS_NEAR = ZOOM_OUT + 2;
	public static final int FOCUS_FAR = ZOOM_OUT + 3;
	public static final int AUTO_FOCUS_ON = ZOOM_OUT + 4;
	public static final int AUTO_IRIS_ON = ZOOM_OUT + 5;
	public static final int AUTO_FOCUS = ZOOM_OUT + 14;
	public static final int AUTO_IRIS = ZOOM_OUT + 15;
	public static final int IRIS_OPEN = ZOOM_OUT + 16;
	public static final int IRIS_CLOSE = ZOOM_OUT + 17;
	/**
	 * The lens levels are numbered 15 through 20, position levels first and speed levels after,
	 * each bounded 0 to 255.
	 */
	public static final int ZOOM_LVL = 15;
	public static final int ZOOM_LVL_MINVAL = 0;
	public static final int ZOOM_LVL_MAXVAL = 255;
	public static final int FOCUS_LVL = 16;
	public static final int FOCUS_LVL_MINVAL = 0;
	public static final int FOCUS_LVL_MAXVAL = 255;
	public static final int IRIS_LVL = 17;
	public static final int IRIS_LVL_MINVAL = 0;
	public static final int IRIS_LVL_MAXVAL = 255;
	public static final int ZOOM_SPEED_LVL = 18;
	public static final int ZOOM_SPEED_LVL_MINVAL = 0;
	public static final int ZOOM_SPEED_LVL_MAXVAL = 255;
	public static final int FOCUS_SPEED_LVL = 19;
	public static final int FOCUS_SPEED_LVL_MINVAL = 0;
	public static final int FOCUS_SPEED_LVL_MAXVAL = 255;
	public static final int IRIS_SPEED_LVL = 20;
	public static final int IRIS_SPEED_LVL_MINVAL = 0;
	public static final int IRIS_SPEED_LVL_MAXVAL = 255;
	
	/**
	 * Several lighting constants share one word: the cycle, on, off and plain state commands are
	 * all "LIGHTSYSTEMSTATE", and the level and level-with-time commands are both
	 * "LIGHTSYSTEMLEVEL". Comparing the word alone does not tell these apart.
	 */
	public static final String CYCLELIGHTSYSTEMSTATE_CM = "LIGHTSYSTEMSTATE";
	public static final String GETLIGHTSYSTEMSTATE_CM = "?LIGHTSYSTEMSTATE";
	public static final String GETLIGHTSYSTEMSTATE_CM_RESPONSE = "LIGHTSYSTEMSTATE";
	public static final String GETLIGHTSYSTEMLEVEL_CM = "?LIGHTSYSTEMLEVEL";
	public static final String GETLIGHTSYSTEMLEVEL_CM_RESPONSE = "LIGHTSYSTEMLEVEL";
	public static final String SETLIGHTSYSTEMLEVELTIME_CM = "LIGHTSYSTEMLEVEL";
	public static final String SETLIGHTSYSTEMLEVEL_CM = "LIGHTSYSTEMLEVEL";
	/**
	 * Ramp down, ramp stop and ramp up are all "LIGHTSYSTEMRAMP", which also equals the ramp event
	 * word.
	 */
	public static final String SETLIGHTSYSTEMRAMPDOWN_CM = "LIGHTSYSTEMRAMP";
	public static final String SETLIGHTSYSTEMRAMPSTOP_CM = "LIGHTSYSTEMRAMP";
	public static final String SETLIGHTSYSTEMRAMPUP_CM = "LIGHTSYSTEMRAMP";
	public static final String SETLIGHTSYSTEMSTATEOFF_CM = "LIGHTSYSTEMSTATE";
	public static final String SETLIGHTSYSTEMSTATEON_CM = "LIGHTSYSTEMSTATE";
	public static final String SETLIGHTSYSTEMSTATE_CM = "LIGHTSYSTEMSTATE";
	
	public static final String LIGHTSYSTEM_LIGHTSYSTEMLEVEL_EVENT_RESPONSE = "LIGHTSYSTEMLEVEL";
	public static final String LIGHTSYSTEM_LIGHTSYSTEMRAMP_EVENT_RESPONSE = "LIGHTSYSTEMRAMP";
	public static final String LIGHTSYSTEM_LIGHTSYSTEMSTATE_EVENT_RESPONSE = "LIGHTSYSTEMSTATE";
	
	/**
	 * The transport commands are numbered 1 through 8 in this declared order.
	 */
	public static final int PLAY = 1;
	public static final int STOP = 2;
	public static final int PAUSE = 3;
	public static final int FFWD = 4;
	public static final int REW = 5;
	public static final int SFWD = 6;
	public static final int SREV = 7;
	public static final int RECORD = 8;
	/**
	 * RECORD_LOCK_FB is 122 + 1 = 123.
	 */
	public static final int TAPE_LOADED_FB = 122;
	public static final int RECORD_LOCK_FB = TAPE_LOADED_FB + 1;
	/**
	 * SLOW_REV is 189. The frame and scan channels are literals: 185, 186 and 192.
	 */
	public static final int SLOW_FWD = 188;
	public static final int SLOW_REV = SLOW_FWD + 1;
	public static final int SCAN_SPEED = 192;
	public static final int FRAME_FWD = 185;
	public static final int FRAME_REV = 186;
	/**
	 * The transport feedbacks run from 241 to 250 in the same order as the commands 1 to 8, with
	 * SLOW_FWD_FB at 249 and SLOW_REV_FB at 250. They end just below MODULE_DEVICEONLINE (251).
	 */
	public static final int PLAY_FB = 241;
	public static final int STOP_FB = PLAY_FB + 1;
	public static final int PAUSE_FB = PLAY_FB + 2;
	public static final int FFWD_FB = PLAY_FB + 3;
	public static final int REW_FB = PLAY_FB + 4;
	public static final int SFWD_FB = PLAY_FB + 5;
	public static final int SREV_FB = PLAY_FB + 6;
	public static final int RECORD_FB = PLAY_FB + 7;
	public static final int SLOW_FWD_FB = PLAY_FB + 8;
	public static final int SLOW_REV_FB = PLAY_FB + 9;
	
	/**
	 * Track properties use the plural and singular query words "?TRACKPROPS" and "?TRACKPROP",
	 * each answered by itself without the "?".
	 */
	public static final String GETTRACKINFO_CM = "?TRACKINFO";
	public static final String GETTRACKINFO_CM_RESPONSE = "TRACKINFO";
	public static final String GETTRACKPROPERTIES_CM = "?TRACKPROPS";
	public static final String GETTRACKPROPERTIES_CM_RESPONSE = "TRACKPROPS";
	public static final String GETTRACKPROPERTY_CM = "?TRACKPROP";
	public static final String GETTRACKPROPERTY_CM_RESPONSE = "TRACKPROP";
	public static final String SETPLAYPOSITION_CM = "PLAYPOSITION";
	public static final String SETTRACKCOUNTERNOTIFICATIONON_CM = "TRACKCOUNTERNOTIFY";
	
	public static final String SETTAPECOUNTERNOTIFICATION_CM = "TAPECOUNTERNOTIFY";
	
	/**
	 * MEDIATRANSPORT_MEDIATRANSPORT_EVENT_RESPONSE equals SETPLAYPOSITION_CM ("PLAYPOSITION"). The
	 * counter event is "TRACKCOUNTER", while the notification event repeats the set word
	 * "TRACKCOUNTERNOTIFY".
	 */
	public static final String MEDIATRANSPORT_TRACKPROPERTIES_EVENT_RESPONSE = "TRACKPROPS";
	public static final String MEDIATRANSPORT_TRACKPROPERTY_EVENT_RESPONSE = "TRACKPROP";
	public static final String MEDIATRANSPORT_MEDIACOUNTER_EVENT_RESPONSE = "TRACKCOUNTER";
	public static final String MEDIATRANSPORT_TRACKINFO_EVENT_RESPONSE = "TRACKINFO";
	public static final String MEDIATRANSPORT_MEDIATRANSPORT_EVENT_RESPONSE = "PLAYPOSITION";
	public static final String MEDIATRANSPORT_TRACKCOUNTERNOTIFICATION_EVENT_RESPONSE = "TRACKCOUNTERNOTIFY";
	
	/**
	 * The digits map as DIGIT_0 + n, so DIGIT_7 is 17 and DIGIT_9 is 19.
	 */
	public static final int DIGIT_0 = 10;
	public static final int DIGIT_1 = DIGIT_0 + 1;
	public static final int DIGIT_2 = DIGIT_0 + 2;
	public static final int DIGIT_3 = DIGIT_0 + 3;
	public static final int DIGIT_4 = DIGIT_0 + 4;
	public static final int DIGIT_5 = DIGIT_0 + 5;
	public static final int DIGIT_6 = DIGIT_0 + 6;
	public static final int DIGIT_7 = DIGIT_0 + 7;
	public static final int DIGIT_8 = DIGIT_0 + 8;
	public static final int DIGIT_9 = DIGIT_0 + 9;
	/**
	 * POWER is DIGIT_0 - 1 = 9 and MENU_ENTER is DIGIT_0 + 11 = 21, which places them on either
	 * side of the digit block.
	 */
	public static final int POWER = DIGIT_0 - 1;
	public static final int MENU_ENTER = DIGIT_0 + 11;
	/**
	 * From here the menu channels are literals, from 22 to 66 with gaps.
	 */
	public static final int CHAN_UP = 22;
	public static final int CHAN_DN = 23;
	public static final int MENU_CANCEL = 43;
	public static final int MENU_FUNC = 44;
	public static final int MENU_UP = 45;
	public static final int MENU_DN = 46;
	public static final int MENU_LT = 47;
	public static final int MENU_RT = 48;
	public static final int MENU_SELECT = 49;
	public static final int MENU_EXIT = 50;
	public static final int MENU_UP_LT = 51;
	public static final int MENU_UP_RT = 52;
	public static final int MENU_DN_LT = 53;
	public static final int MENU_DN_RT = 54;
	public static final int MENU_VIDEO = 57;
	public static final int MENU_THUMBS_DN = 58;
	public static final int MENU_THUMBS_UP = 59;
	public static final int MENU_ACCEPT = 60;
	public static final int MENU_REJECT = 61;
	public static final int MENU_LIVE_TV = 62;
	public static final int MENU_SLEEP = 63;
	public static final int MENU_PPV = 64;
	public static final int MENU_FUNCTION = 65;
	public static final int MENU_SETUP = 66;
	/**
	 * The second menu block is offset from 77: MENU_FM 78, MENU_CLEAR 80, MENU_DASH 90,
	 * MENU_CONFERENCE 96.
	 */
	public static final int MENU_XM = 77;
	public static final int MENU_FM = MENU_XM + 1;
	public static final int MENU_AM = MENU_XM + 2;
	public static final int MENU_CLEAR = MENU_XM + 3;
	public static final int MENU_BACK = MENU_XM + 4;
	public static final int MENU_FORWARD = MENU_XM + 5;
	public static final int MENU_ADVANCE = MENU_XM + 6;
	public static final int MENU_DIMMER = MENU_XM + 7;
	public static final int MENU_HOLD = MENU_XM + 8;
	public static final int MENU_LIST = MENU_XM + 9;
	public static final int MENU_LT_PAREN = MENU_XM + 10;
	public static final int MENU_RT_PAREN = MENU_XM + 11;
	public static final int MENU_UNDERSCORE = MENU_XM + 12;
	public static final int MENU_DASH = MENU_XM + 13;
	public static final int MENU_ASTERISK = MENU_XM + 14;
	public static final int MENU_DOT = MENU_XM + 15;
	public static final int MENU_POUND = MENU_XM + 16;
	public static final int MENU_COMMA = MENU_XM + 17;
	public static final int MENU_DIAL = MENU_XM + 18;
	public static final int MENU_CONFERENCE = MENU_XM + 19;
	/**
	 * The offsets skip +20 and +21, so 97 and 98 are not assigned in this series. MENU_DISPLAY is
	 * 99 and MENU_PAGE_DN is 107.
	 */
	public static final int MENU_DISPLAY = MENU_XM + 22;
	public static final int MENU_SUBTITLE = MENU_XM + 23;	
	public static final int MENU_INFO = MENU_XM + 24;
	public static final int MENU_FAVORITES = MENU_XM + 25;
	public static final int MENU_CONTINUE = MENU_XM + 26;
	public static final int MENU_RETURN = MENU_XM + 27;
	public static final int MENU_GUIDE = MENU_XM + 28;
	public static final int MENU_PAGE_UP = MENU_XM + 29;
	public static final int MENU_PAGE_DN = MENU_XM + 30;
	/**
	 * Offsets +31 to +33 (108 to 110) are skipped as well. MENU_PROGRAM is 111 and MENU_AUDIO is
	 * 118.
	 */
	public static final int MENU_PROGRAM = MENU_XM + 34;
	public static final int MENU_AB_REPEAT = MENU_XM + 35;
	public static final int MENU_HELP = MENU_XM + 36;
	public static final int MENU_TITLE = MENU_XM + 37;
	public static final int MENU_TOP_MENU = MENU_XM + 38;
	public static final int MENU_ZOOM = MENU_XM + 39;
	public static final int MENU_ANGLE = MENU_XM + 40;
	public static final int MENU_AUDIO = MENU_XM + 41;
	/**
	 * These jump to 77 + 52 = 129, 130 and 131.
	 */
	public static final int MENU_PREVIEW_INPUT = MENU_XM + 52;
	public static final int MENU_SEND_INPUT = MENU_XM + 53;
	public static final int MENU_SEND_GRAPHICS = MENU_XM + 54;
	/**
	 * MENU_FLASH is 77 + 126 = 203 and MENU_INSTANT_REPLAY is 77 + 141 = 218, while MENU_RESET
	 * between them is the literal 215.
	 */
	public static final int MENU_FLASH = MENU_XM + 126;
	public static final int MENU_RESET = 215;
	public static final int MENU_INSTANT_REPLAY = MENU_XM + 141;
	
	/**
	 * Menu button presses share the single word "ALPHA", so the specific button has to travel
	 * outside this word.
	 */
	public static final String PRESSMENUBUTTON_CM = "ALPHA";
	
	/**
	 * MOTOR_CLOSE is 5. The motor numbers 2, 4 and 5 are the same as STOP, FFWD and REW in the
	 * transport block, and level 6 holds the position within 0 to 255.
	 */
	public static final int MOTOR_STOP = 2;
	public static final int MOTOR_OPEN = 4;
	public static final int MOTOR_CLOSE = MOTOR_OPEN + 1;
	public static final int MOTOR_POS_LVL = 6;
	public static final int MOTOR_POS_LVL_MINVAL = 0;
	public static final int MOTOR_POS_LVL_MAXVAL = 255;
	
	/**
	 * SPA_HEAT is 124 and SPA_JETS is 125. The setpoint steps are POOL_HEAT_UP 152, POOL_HEAT_DN
	 * 153, SPA_HEAT_UP 154 and SPA_HEAT_DN 155, so each UP value is one below its DN value.
	 */
	public static final int POOL_HEAT = 123;
	public static final int SPA_HEAT = POOL_HEAT + 1;
	public static final int SPA_JETS = POOL_HEAT + 2;
	public static final int POOL_HEAT_DN = POOL_HEAT + 30;
	public static final int SPA_HEAT_DN = POOL_HEAT + 32;
	public static final int POOL_HEAT_UP = POOL_HEAT + 29;
	public static final int SPA_HEAT_UP = POOL_HEAT + 31;
	/**
	 * The pool values are offsets from 175: POOL_HEAT_OFF 174, POOL_SOLAR 176, POOL_SOLAR_PREF
	 * 177, POOL_LIGHT_ON 172 and POOL_PUMP_ON 170.
	 */
	public static final int POOL_HEATER = 175;
	public static final int POOL_HEAT_OFF = POOL_HEATER - 1;
	public static final int POOL_SOLAR = POOL_HEATER + 1;
	public static final int POOL_SOLAR_PREF = POOL_HEATER + 2;
	public static final int POOL_LIGHT_ON = POOL_HEATER - 3;
	public static final int POOL_PUMP_ON = POOL_HEATER - 5;
	public static final int SPA_BLOWER_ON = 186;
	/**
	 * The spa values are offsets from 179: SPA_HEAT_OFF 178, SPA_SOLAR 180, SPA_SOLAR_PREF 181,
	 * SPA_LIGHT_ON 173 and SPA_PUMP_ON 171. SPA_BLOWER_ON above is the separate literal 186.
	 */
	public static final int SPA_HEATER = 179;
	public static final int SPA_HEAT_OFF = SPA_HEATER - 1;
	public static final int SPA_SOLAR = SPA_HEATER + 1;
	public static final int SPA_SOLAR_PREF = SPA_HEATER + 2;
	/**
	 * The jet speeds are declared high first, but their numbers ascend OFF 182, LO 183, MED 184,
	 * HI 185.
	 */
	public static final int SPA_JETS_HI = SPA_HEATER + 6;
	public static final int SPA_JETS_LO = SPA_HEATER + 4;
	public static final int SPA_JETS_MED = SPA_HEATER + 5;
	public static final int SPA_JETS_OFF = SPA_HEATER + 3;
	public static final int SPA_LIGHT_ON = SPA_HEATER - 6;
	public static final int SPA_PUMP_ON = SPA_HEATER - 8;
	/**
	 * Each pool and spa feedback repeats the formula of its command, so the pairs move together
	 * when POOL_HEATER or SPA_HEATER changes.
	 */
	public static final int POOL_HEATER_FB = POOL_HEATER;
	public static final int POOL_HEAT_OFF_FB = POOL_HEATER - 1;
	public static final int POOL_SOLAR_FB = POOL_HEATER + 1;
	public static final int POOL_SOLAR_PREF_FB = POOL_HEATER + 2;
	/**
	 * The feedback-only heating states are POOL_HEATING_FB 187, POOL_HEATING_SOLAR_FB 188,
	 * SPA_HEATING_FB 189 and SPA_HEATING_SOLAR_FB 190.
	 */
	public static final int POOL_HEATING_FB = POOL_HEATER + 12;
	public static final int POOL_HEATING_SOLAR_FB = POOL_HEATER + 13;
	public static final int POOL_LIGHT_FB = POOL_HEATER - 3;
	public static final int POOL_PUMP_FB = POOL_HEATER - 5;
	public static final int SPA_BLOWER_FB = SPA_BLOWER_ON;
	public static final int SPA_HEATER_FB = SPA_HEATER;
	public static final int SPA_HEAT_OFF_FB = SPA_HEATER - 1;
	public static final int SPA_SOLAR_FB = SPA_HEATER + 1;
	public static final int SPA_SOLAR_PREF_FB = SPA_HEATER + 2;
	public static final int SPA_HEATING_FB = SPA_HEATER + 10;
	public static final int SPA_HEATING_SOLAR_FB = SPA_HEATER + 11;
	public static final int SPA_JETS_HI_FB = SPA_HEATER + 6;
	public static final int SPA_JETS_LO_FB = SPA_HEATER + 4;
	public static final int SPA_JETS_MED_FB = SPA_HEATER + 5;
	public static final int SPA_JETS_OFF_FB = SPA_HEATER + 3;
	public static final int SPA_LIGHT_FB = SPA_HEATER - 6;
	public static final int SPA_PUMP_FB = SPA_HEATER - 8;
	/**
	 * Level 34 here is also HVAC_OUTDOOR_TEMP_LVL_FB and OUTDOOR_TEMP_LVL_FB in the weather block.
	 * The pool levels that follow use 39 to 42.
	 */
	public static final int OUTDOOR_TEMP_LVL = 34;
	public static final int OUTDOOR_TEMP_LVL_MINVAL = 0;
	public static final int OUTDOOR_TEMP_LVL_MAXVAL = 255;
	public static final int POOL_HEAT_LVL = 39;
	public static final int POOL_HEAT_LVL_MINVAL = 0;
	public static final int POOL_HEAT_LVL_MAXVAL = 255;
	public static final int POOL_HEAT_LVL_FB = 39;
	public static final int POOL_HEAT_LVL_FB_MINVAL = 0;
	public static final int POOL_HEAT_LVL_FB_MAXVAL = 255;
	public static final int SPA_HEAT_LVL = 40;
	public static final int SPA_HEAT_LVL_MINVAL = 0;
	public static final int SPA_HEAT_LVL_MAXVAL = 255;
	public static final int SPA_HEAT_LVL_FB = 40;
	public static final int SPA_HEAT_LVL_FB_MINVAL = 0;
	public static final int SPA_HEAT_LVL_FB_MAXVAL = 255;
	public static final int POOL_TEMP_LVL_FB = 41;
	public static final int POOL_TEMP_LVL_FB_MINVAL = 0;
	public static final int POOL_TEMP_LVL_FB_MAXVAL = 255;
	public static final int SPA_TEMP_LVL_FB = 42;
	public static final int SPA_TEMP_LVL_FB_MINVAL = 0;
	public static final int SPA_TEMP_LVL_FB_MAXVAL = 255;
	
	/**
	 * For the pool aux and scale commands, the set word, the set reply, the query reply and the
	 * event are all the same word.
	 */
	public static final String GETPOOLSCALE_CM = "?POOLSCALE";
	public static final String GETPOOLSCALE_CM_RESPONSE = "POOLSCALE";
	public static final String GETPOOLAUX_CM = "?POOLAUX";
	public static final String GETPOOLAUX_CM_RESPONSE = "POOLAUX";
	public static final String SETPOOLAUX_CM = "POOLAUX";
	public static final String SETPOOLAUX_CM_RESPONSE = "POOLAUX";
	public static final String SETPOOLSCALE_CM = "POOLSCALE";
	public static final String SETPOOLSCALE_CM_RESPONSE = "POOLSCALE";
	
	public static final String POOLSPA_POOLAUX_EVENT_RESPONSE = "POOLAUX";
	public static final String POOLSPA_POOLSCALE_EVENT_RESPONSE = "POOLSCALE";
	
	/**
	 * PWR_OFF is 28. POWER_ON, POWER_ON_FB and LAMP_POWER_FB all share 255, the top of the 0 to
	 * 255 range, with the startup and shutdown feedbacks at 253 and 254.
	 */
	public static final int PWR_ON = 27;
	public static final int PWR_OFF = PWR_ON + 1;
	public static final int POWER_STARTUP_FB = 253;
	public static final int POWER_SHUTDOWN_FB = 254;
	public static final int POWER_ON = 255;
	public static final int POWER_ON_FB = 255;
	public static final int LAMP_POWER_FB = 255;
	/**
	 * The cooldown and warmup queries follow the "?WORD" and "WORD" pattern, and the set commands
	 * reuse the reply word.
	 */
	public static final String GETCOOLDOWNTIME_CM = "?COOLDOWN";
	public static final String GETCOOLDOWNTIME_CM_RESPONSE = "COOLDOWN";
	public static final String GETWARMUPTIME_CM = "?WARMUP";
	public static final String GETWARMUPTIME_CM_RESPONSE = "WARMUP";
	public static final String SETCOOLDOWNTIME_CM = "COOLDOWN";
	public static final String COUNTERNOTIFY_CM = "COUNTERNOTIFY";
	public static final String SETWARMUPTIME_CM = "WARMUP";
	/**
	 * The counter reply words "COOLING" and "WARMING" match the power counter events below.
	 */
	public static final String COOLINGDOWNCOUNTER_RESPONSE = "COOLING";
	public static final String WARMINGCOUNTER_RESPONSE = "WARMING";
	public static final String SETLAMPTIME_CM = "LAMPTIME";
	public static final String GETLAMPTIME_CM = "?LAMPTIME";
	public static final String GETLAMPTIME_CM_RESPONSE = "LAMPTIME";
	public static final String SETFILTERTIME_CM = "FILTERTIME";
	public static final String GETFILTERTIME_CM = "?FILTERTIME";
	public static final String GETFILTERTIME_CM_RESPONSE = "FILTERTIME";
	
	public static final String POWER_COOLINGCOUNTER_EVENT_RESPONSE = "COOLING";
	public static final String POWER_POWER_STATE_EVENT_RESPONSE = "";
	public static final String POWER_WARMINGCOUNTER_EVENT_RESPONSE = "WARMING";
	public static final String POWER_SHUTDOWNEXPIRE_EVENT_RESPONSE = "";
	public static final String POWER_STARTUPEXPIRE_EVENT_RESPONSE = "";
	public static final String POWER_LAMPTIME_EVENT_RESPONSE = "LAMPTIME";
	public static final String POWER_FILTERTIME_EVENT_RESPONSE = "FILTERTIME";
	
	/**
	 * BALANCE_DN is the literal 165, while the rest derive from 164: BASS_UP 166, BASS_DN 167,
	 * TREBLE_UP 168, TREBLE_DN 169, SURROUND_NEXT 170 and SURROUND_PREV 171.
	 */
	public static final int BALANCE_UP = 164;
	public static final int BALANCE_DN = 165;
	public static final int BASS_UP = BALANCE_UP + 2;
	public static final int BASS_DN = BALANCE_UP + 3;
	public static final int TREBLE_UP = BALANCE_UP + 4;
	public static final int TREBLE_DN = BALANCE_UP + 5;
	public static final int SURROUND_NEXT = BALANCE_UP + 6;
	public static final int SURROUND_PREV = BALANCE_UP + 7;
	/**
	 * LOUDNESS_ON is 207.
	 */
	public static final int LOUDNESS = 206;
	public static final int LOUDNESS_ON = LOUDNESS + 1;
	/**
	 * The tone levels are numbered 2 to 4 and bounded 0 to 255.
	 */
	public static final int BALANCE_LVL = 2;
	public static final int BALANCE_LVL_MINVAL = 0;
	public static final int BALANCE_LVL_MAXVAL = 255;
	public static final int BASS_LVL = 3;
	public static final int BASS_LVL_MINVAL = 0;
	public static final int BASS_LVL_MAXVAL = 255;
	public static final int TREBLE_LVL = 4;
	public static final int TREBLE_LVL_MINVAL = 0;
	public static final int TREBLE_LVL_MAXVAL = 255;
	
	public static final String GETSURROUNDMODE_CM = "?SURROUND";
	public static final String GETSURROUNDMODE_CM_RESPONSE = "SURROUND";
	public static final String SETSURROUNDMODE_CM = "SURROUND"; 
	public static final String GETEQUALIZER_CM = "?EQUALIZER";
	public static final String GETEQUALIZER_CM_RESPONSE = "EQUALIZER";
	public static final String SETEQUALIZER_CM = "EQUALIZER";
	/**
	 * The band query uses an underscore, "?EQUALIZER_BANDS", and is answered with
	 * "EQUALIZER_BANDS". ADJUSTEQUALIZEROFFSET_CM uses the same underscore form.
	 */
	public static final String GETEQUALIZERBANDS_CM = "?EQUALIZER_BANDS";
	public static final String GETEQUALIZERBANDS_CM_RESPONSE = "EQUALIZER_BANDS";
	public static final String ADJUSTEQUALIZEROFFSET_CM = "EQUALIZER_OFFSET";
	
	public static final String PREAMP_SURROUNDMODE_EVENT_RESPONSE = "SURROUND";
	public static final String PREAMP_EQUALIZER_EVENT_RESPONSE = "EQUALIZER";
	
	/**
	 * Both the next-preset and previous-preset queries are answered with "PRESET", the same word
	 * as the plain preset reply and SETPRESET_CM.
	 */
	public static final String GETPRESET_CM = "?PRESET";
	public static final String GETPRESET_CM_RESPONSE = "PRESET";
	public static final String GETPRESETCOUNT_CM = "?PRESETCOUNT";
	public static final String GETPRESETCOUNT_CM_RESPONSE = "PRESETCOUNT";
	public static final String GETPRESETSELECT_CM = "?PRESETSELECT";
	public static final String GETPRESETSELECT_CM_RESPONSE = "PRESETSELECT";
	public static final String GETNEXTPRESET_CM = "?NEXTPRESET";
	public static final String GETNEXTPRESET_CM_RESPONSE = "PRESET";
	public static final String GETPREVIOUSPRESET_CM = "?PREVIOUSPRESET";
	public static final String GETPREVIOUSPRESET_CM_RESPONSE = "PRESET";
	public static final String SETPRESET_CM = "PRESET";
	public static final String SETPRESETCOUNT_CM = "PRESETCOUNT";
	
	public static final String PRESET_PRESET_EVENT_RESPONSE = "PRESET";
	public static final String PRESET_PRESETCOUNT_EVENT_RESPONSE = "PRESETCOUNT";
	
	/**
	 * The relay channel words follow the query, reply and set pattern, and the two relay events
	 * repeat the reply words.
	 */
	public static final String GETRELAYCHANNELCOUNT_CM = "?RELAYCHANNELCOUNT";
	public static final String GETRELAYCHANNELCOUNT_CM_RESPONSE = "RELAYCHANNELCOUNT";
	public static final String GETRELAYCHANNELSTATE_CM = "?RELAYCHANNELSTATE";
	public static final String GETRELAYCHANNELSTATE_CM_RESPONSE = "RELAYCHANNELSTATE";
	public static final String SETRELAYCHANNELSTATE_CM = "RELAYCHANNELSTATE"; 
	
	public static final String RELAY_CHANNELCOUNT_EVENT_RESPONSE = "RELAYCHANNELCOUNT";
	public static final String RELAY_CHANNELSTATE_EVENT_RESPONSE = "RELAYCHANNELSTATE";
	
	/**
	 * The constants named GETPOINT* carry the "SECPOINT" prefix in their values, so the text sent
	 * differs from what the constant name suggests.
	 */
	public static final String GETPOINTCOUNT_CM = "?SECPOINTCOUNT";
	public static final String GETPOINTCOUNT_CM_RESPONSE = "SECPOINTCOUNT";
	public static final String GETPOINTSTATE_CM = "?SECPOINTSTATE";
	public static final String GETPOINTSTATE_CM_RESPONSE = "SECPOINTSTATE";
	public static final String GETPOINTSTATUS_CM = "?SECPOINTSTATUS";
	public static final String GETPOINTSTATUS_CM_RESPONSE = "SECPOINTSTATUS";
	public static final String GETSECURITYSTATE_CM = "?SECSTATE";
	public static final String GETSECURITYSTATE_CM_RESPONSE = "SECSTATE";
	public static final String GETSECURITYSTATUS_CM = "?SECSTATUS";
	public static final String GETSECURITYSTATUS_CM_RESPONSE = "SECSTATUS";
	/**
	 * The arm check is the query "?SECARMABLE", whose reply "SECARMABLE" is also the event word.
	 */
	public static final String ISOKTOARM_CM = "?SECARMABLE";
	public static final String ISOKTOARM_CM_RESPONSE = "SECARMABLE";
	public static final String SETPOINTSTATE_CM = "SECPOINTSTATE";
	public static final String SETSECURITYSTATE_CM = "SECSTATE"; 
	
	public static final String SECURITYSYSTEM_OKTOARM_EVENT_RESPONSE = "SECARMABLE";
	public static final String SECURITYSYSTEM_SECURITYSTATUS_EVENT_RESPONSE = "SECSTATUS";
	public static final String SECURITYSYSTEM_SECURITYSTATE_EVENT_RESPONSE = "SECSTATE";
	public static final String SECURITYSYSTEM_POINTSTATE_EVENT_RESPONSE = "SECPOINTSTATE";
	public static final String SECURITYSYSTEM_POINTSTATUS_EVENT_RESPONSE = "SECPOINTSTATUS";
	
	/**
	 * SENSOR_FB shares 255 with the power feedbacks. Level 7 holds the sensor value within 0 to
	 * 255.
	 */
	public static final int SENSOR_FB = 255;
	public static final int SENSOR_VALUE = 7;
	public static final int SENSOR_VALUE_MINVAL = 0;
	public static final int SENSOR_VALUE_MAXVAL = 255;
	
	public static final int SOURCE_CYCLE = 196;
	
	/**
	 * Each input query is answered with its own word minus the "?", except the properties query,
	 * which is answered with the singular "INPUTPROPERTY".
	 */
	public static final String GETINPUTCOUNT_CM = "?INPUTCOUNT"; 
	public static final String GETINPUTCOUNT_CM_RESPONSE = "INPUTCOUNT"; 
	public static final String GETINPUTLIST_CM = "?INPUTLIST"; 
	public static final String GETINPUTLIST_CM_RESPONSE = "INPUTLIST"; 
	public static final String GETINPUTLISTCOUNT_CM = "?INPUTLISTCOUNT"; 
	public static final String GETINPUTLISTCOUNT_CM_RESPONSE = "INPUTLISTCOUNT"; 
	public static final String SETINPUT_CM = "INPUT"; 
	public static final String GETINPUTPROPERTIES_CM = "?INPUTPROPERTIES"; 
	public static final String GETINPUTPROPERTIES_CM_RESPONSE = "INPUTPROPERTY";
	public static final String GETINPUTPROPERTY_CM = "?INPUTPROPERTY"; 
	public static final String GETINPUTPROPERTY_CM_RESPONSE = "INPUTPROPERTY";
	public static final String GETINPUTSELECT_CM = "?INPUTSELECT"; 
	public static final String GETINPUTSELECT_CM_RESPONSE = "INPUTSELECT";
	public static final String GETINPUTGROUPSELECT_CM = "?INPUTGROUPSELECT"; 
	public static final String GETINPUTGROUPSELECT_CM_RESPONSE = "INPUTGROUPSELECT";
	public static final String INPUTSELECT_CM = "INPUTSELECT";
	public static final String INPUTGROUPSELECT_CM = "INPUTGROUPSELECT";
	/**
	 * Cycling the input selection sends "CYCLESELECT", which has no "INPUT" in its text.
	 */
	public static final String CYCLEINPUTSELECT_CM = "CYCLESELECT";  
	
	public static final String SOURCESELECT_INPUTCOUNT_EVENT_RESPONSE = "INPUTCOUNT";
	public static final String SOURCESELECT_INPUTPROPERTIES_EVENT_RESPONSE = "INPUTPROPERTIES";
	public static final String SOURCESELECT_INPUTPROPERTY_EVENT_RESPONSE = "INPUTPROPERTY";
	public static final String SOURCESELECT_INPUTSELECT_EVENT_RESPONSE = "INPUTSELECT";
	public static final String SOURCESELECT_INPUTSOURCE_EVENT_RESPONSE = "INPUT";
	
	/**
	 * TEXT_CM, SETTEXT_CM, SETTEXTDISPLAY_CM and SETTEXTLINE_CM are all "TEXT", so the command
	 * word does not distinguish them. Only the backlight has its own word.
	 */
	public static final String TEXT_CM = "TEXT";
	public static final String SETTEXTBACKLIGHT_CM = "TEXTBACKLIGHT";
	public static final String SETTEXT_CM = "TEXT"; 
	public static final String SETTEXTDISPLAY_CM = "TEXT";
	public static final String SETTEXTLINE_CM = "TEXT";
	
	/**
	 * GETOUTPUTS_CM and its reply repeat GETOUTPUT_CM ("?OUTPUT") and the "SWITCH" reply declared
	 * earlier.
	 */
	public static final String GETOUTPUTS_CM = "?OUTPUT";
	public static final String GETOUTPUTS_CM_RESPONSE = "SWITCH";
	public static final String GETSWITCHPRESET_CM = "?SWITCHPRESET";
	public static final String GETSWITCHPRESET_CM_RESPONSE = "SWITCHPRESET";
	public static final String SWITCHPRESETSAVE_CM = "SWITCHPRESETSAVE";
	public static final String SWITCHPRESET_CM = "SWITCHPRESET";
	/**
	 * The switch-level words come in threes that share one value: "CI" for all levels, "AI" for
	 * audio, "CL" for select and "VI" for video. The one-to-one, one-to-many and many-to-many
	 * variants are not told apart by the word.
	 */
	public static final String SWITCHLEVELALLINPUTTOOUTPUT_CM = "CI";
	public static final String SWITCHLEVELALLINPUTTOOUTPUTS_CM = "CI";
	public static final String SWITCHLEVELALLINPUTSTOOUTPUTS_CM = "CI";
	public static final String SWITCHLEVELAUDIOINPUTTOOUTPUT_CM = "AI";
	public static final String SWITCHLEVELAUDIOINPUTTOOUTPUTS_CM = "AI";
	public static final String SWITCHLEVELAUDIOINPUTSTOOUTPUTS_CM = "AI";
	public static final String SWITCHLEVESELECTINPUTTOOUTPUT_CM = "CL";
	public static final String SWITCHLEVELSELECTINPUTTOOUTPUTS_CM = "CL";
	public static final String SWITCHLEVELSELECTINPUTSTOOUTPUTS_CM = "CL";
	public static final String SWITCHLEVEVIDEOINPUTTOOUTPUT_CM = "VI";
	public static final String SWITCHLEVELVIDEOINPUTTOOUTPUTS_CM = "VI";
	public static final String SWITCHLEVELVIDEOINPUTSTOOUTPUTS_CM = "VI";
	
	public static final String SWITCHPRESET_EVENT_RESPONSE = "SWITCHPRESET";
	public static final String SWITCH_EVENT_RESPONSE = "SWITCH";
	
	/**
	 * The tuner channels derive from 224: STATION_UP 225, STATION_DN 226, SCAN_FWD 227, SCAN_REV
	 * 228, SEEK_FWD 229, SEEK_REV 230, TUNER_OSD 234 and TUNER_PREV 235. TUNER_BAND is the literal
	 * 40.
	 */
	public static final int TUNER_BAND = 40;
	public static final int TUNER_PRESET_GROUP = 224;
	public static final int TUNER_STATION_UP = TUNER_PRESET_GROUP + 1;
	public static final int TUNER_STATION_DN = TUNER_PRESET_GROUP + 2;
	public static final int TUNER_SCAN_FWD = TUNER_PRESET_GROUP + 3;
	public static final int TUNER_SCAN_REV = TUNER_PRESET_GROUP + 4;
	public static final int TUNER_SEEK_FWD = TUNER_PRESET_GROUP + 5;
	public static final int TUNER_SEEK_REV = TUNER_PRESET_GROUP + 6;
	public static final int TUNER_OSD = TUNER_PRESET_GROUP + 10;
	public static final int TUNER_PREV = TUNER_PRESET_GROUP + 11;
	
	/**
	 * Station queries and station sets both use "XCH", and the station event below repeats it. The
	 * station preset uses "TUNERPRESET" for its query reply and set command.
	 */
	public static final String GETBAND_CM = "?BAND";
	public static final String GETBAND_CM_RESPONSE = "BAND";
	public static final String GETSTATION_CM = "?XCH"; 
	public static final String GETSTATION_CM_RESPONSE = "XCH"; 
	public static final String GETSTATIONPRESET_CM = "?TUNERPRESET"; 
	public static final String GETSTATIONPRESET_CM_RESPONSE = "TUNERPRESET"; 
	public static final String SETBAND_CM = "BAND"; 
	public static final String SETSTATIONPRESET_CM = "TUNERPRESET"; 
	public static final String GETSTATIONPRESETCOUNT_CM = "?STATIONPRESETCOUNT";
	public static final String GETSTATIONPRESETCOUNT_CM_RESPONSE = "STATIONPRESETCOUNT";
	public static final String GETTUNERBANDPROPERTYCOUNT_CM = "?TUNERBANDPROPERTYCOUNT";
	public static final String GETTUNERBANDPROPERTYCOUNT_CM_RESPONSE = "TUNERBANDPROPERTYCOUNT";
	public static final String GETTUNERBANDPROPERTY_CM = "?TUNERBANDPROPERTY";
	public static final String GETTUNERBANDPROPERTY_CM_RESPONSE = "TUNERBANDPROPERTY";
	/**
	 * The band-properties query is answered with the singular "TUNERBANDPROPERTY", while
	 * TUNER_BANDPROPERTIES_EVENT_RESPONSE carries the plural.
	 */
	public static final String GETTUNERBANDPROPERTIES_CM = "?TUNERBANDPROPERTIES";
	public static final String GETTUNERBANDPROPERTIES_CM_RESPONSE = "TUNERBANDPROPERTY";
	public static final String GETTUNERBANDSELECT_CM = "?TUNERBANDSELECT";
	public static final String GETTUNERBANDSELECT_CM_RESPONSE = "TUNERBANDSELECT";
	public static final String STATIONPRESETSELECT_CM = "STATIONPRESETSELECT";
	
	public static final String SETSTATION_CM = "XCH";
	
	public static final String TUNER_BAND_EVENT_RESPONSE = "BAND";
	public static final String TUNER_BANDPROPERTIES_EVENT_RESPONSE = "TUNERBANDPROPERTIES";
	public static final String TUNER_BANDPROPERTYCOUNT_EVENT_RESPONSE = "TUNERBANDPROPERTYCOUNT";
	public static final String TUNER_BANDPROPERTY_EVENT_RESPONSE = "TUNERBANDPROPERTY";
	public static final String TUNER_BANDSELECT_EVENT_RESPONSE = "TUNERBANDSELECT";
	public static final String TUNER_STATION_EVENT_RESPONSE = "XCH";
	public static final String TUNER_STATIONPRESETCOUNT_EVENT_RESPONSE = "STATIONPRESETCOUNT";
	public static final String TUNER_STATIONPRESET_EVENT_RESPONSE = "TUNERPRESET";
	
	/**
	 * Each UPS query is answered with its own word minus the "?", and each settable item reuses
	 * that reply word as its set command.
	 */
	public static final String GETUPSALARMS_CM = "?UPSALARMS";
	public static final String GETUPSALARMS_CM_RESPONSE = "UPSALARMS";
	public static final String GETUPSBACKUPPROPERTY_CM = "?UPSBACKUPPROPERTY";
	public static final String GETUPSBACKUPPROPERTY_CM_RESPONSE = "UPSBACKUPPROPERTY";
	public static final String GETUPSBACKUPSTATUS_CM = "?UPSBACKUPSTATUS";
	public static final String GETUPSBACKUPSTATUS_CM_RESPONSE = "UPSBACKUPSTATUS";
	public static final String GETUPSBACKUPTIMER_CM = "?UPSBACKUPTIMER";
	public static final String GETUPSBACKUPTIMER_CM_RESPONSE = "UPSBACKUPTIMER";
	public static final String GETUPSINPUTPROPERTY_CM = "?UPSINPUTPROPERTY";
	public static final String GETUPSINPUTPROPERTY_CM_RESPONSE = "UPSINPUTPROPERTY";
	public static final String GETUPSOUTLETCOUNT_CM = "?UPSOUTLETCOUNT";
	public static final String GETUPSOUTLETCOUNT_CM_RESPONSE = "UPSOUTLETCOUNT";
	public static final String GETUPSOUTLETPROPERTIES_CM = "?UPSOUTLETPROPERTIES";
	public static final String GETUPSOUTLETPROPERTIES_CM_RESPONSE = "UPSOUTLETPROPERTIES";
	public static final String GETUPSOUTLETPROPERTY_CM = "?UPSOUTLETPROPERTY";
	public static final String GETUPSOUTLETPROPERTY_CM_RESPONSE = "UPSOUTLETPROPERTY";
	public static final String GETUPSOUTLETSTATE_CM = "?UPSOUTLETSTATE";
	public static final String GETUPSOUTLETSTATE_CM_RESPONSE = "UPSOUTLETSTATE";
	public static final String GETUPSSTATE_CM = "?UPSSTATE";
	public static final String GETUPSSTATE_CM_RESPONSE = "UPSSTATE";
	public static final String GETUPSSTATUS_CM = "?UPSSTATUS";
	public static final String GETUPSSTATUS_CM_RESPONSE = "UPSSTATUS";
	public static final String GETUPSTEMPERATURESCALE_CM = "?UPSTEMPERATURESCALE";
	public static final String GETUPSTEMPERATURESCALE_CM_RESPONSE = "UPSTEMPERATURESCALE";
	public static final String GETUPSTESTRESULT_CM = "?UPSTESTRESULT";
	public static final String GETUPSTESTRESULT_CM_RESPONSE = "UPSTESTRESULT";
	public static final String GETUPSTESTSSUPPORTED_CM = "?UPSTESTSSUPPORTED";
	public static final String GETUPSTESTSSUPPORTED_CM_RESPONSE = "UPSTESTSSUPPORTED";
	public static final String SETUPSOUTLETSTATE_CM = "UPSOUTLETSTATE";
	public static final String SETUPSSTATE_CM = "UPSSTATE";
	public static final String SETUPSTEMPERATURESCALE_CM = "UPSTEMPERATURESCALE";
	public static final String SETUPSTEST_CM = "UPSTEST";
	
	/**
	 * The UPS event words repeat the query reply words. UPS_UPSTEST_EVENT_RESPONSE repeats
	 * SETUPSTEST_CM.
	 */
	public static final String UPS_UPSALARMS_EVENT_RESPONSE = "UPSALARMS";
	public static final String UPS_UPSBACKUPPROPERTY_EVENT_RESPONSE = "UPSBACKUPPROPERTY";
	public static final String UPS_UPSUPSBACKUPSTATUS_EVENT_RESPONSE = "UPSBACKUPSTATUS";
	public static final String UPS_UPSUPSBACKUPTIMER_EVENT_RESPONSE = "UPSBACKUPTIMER";
	public static final String UPS_UPSINPUTPROPERTY_EVENT_RESPONSE = "UPSINPUTPROPERTY";
	public static final String UPS_UPSBACKUPSUPPORTED_EVENT_RESPONSE = "UPSBACKUPSUPPORTED";
	public static final String UPS_UPSOUTLETCOUNT_EVENT_RESPONSE = "UPSOUTLETCOUNT";
	public static final String UPS_UPSOUTLETPROPERTIES_EVENT_RESPONSE = "UPSOUTLETPROPERTIES";
	public static final String UPS_UPSOUTLETPROPERTY_EVENT_RESPONSE = "UPSOUTLETPROPERTY";
	public static final String UPS_UPSOUTLETSTATE_EVENT_RESPONSE = "UPSOUTLETSTATE";
	public static final String UPS_UPSSTATE_EVENT_RESPONSE = "UPSSTATE";
	public static final String UPS_UPSSTATUS_EVENT_RESPONSE = "UPSSTATUS";
	public static final String UPS_UPSTEMPERATURESCALE_EVENT_RESPONSE = "UPSTEMPERATURESCALE";
	public static final String UPS_UPSTEST_EVENT_RESPONSE = "UPSTEST";
	public static final String UPS_UPSTESTRESULT_EVENT_RESPONSE = "UPSTESTRESULT";
	public static final String UPS_UPSTESTSSUPPORTED_EVENT_RESPONSE = "UPSTESTSSUPPORTED";
	
	/**
	 * These literals equal the ACONF values derived above (145, 146 and 147), but they are not
	 * linked to them. VCONF_PRIVACY_FB repeats 146.
	 */
	public static final int VCONF_PRIVACY = 145;
	public static final int VCONF_PRIVACY_ON = 146;
	public static final int VCONF_TRAIN = 147;
	/**
	 * PIP_FB (195) equals PIP_ON in the display block.
	 */
	public static final int PIP_FB = 195;
	public static final int VCONF_PRIVACY_FB = 146;
	
	/**
	 * The volume literals 24, 25 and 26, VOL_MUTE_ON 199 and VOL_LVL 1 match the AUDIOPROC values.
	 * Volume is bounded 0 to 255.
	 */
	public static final int VOL_UP = 24;
	public static final int VOL_DN = 25;
	public static final int VOL_MUTE = 26;
	public static final int VOL_MUTE_ON = 199;
	public static final int VOL_LVL = 1;
	public static final int VOL_LVL_MINVAL = 0;
	public static final int VOL_LVL_MAXVAL = 255;
	
	public static final int WEATHER_FORCE_READING = 208;
	/**
	 * The weather feedback channels count down from 233: BAR_RISING 232, FREEZING 231 and RAINING
	 * 230.
	 */
	public static final int WEATHER_BAR_FALLING_FB = 233;
	public static final int WEATHER_BAR_RISING_FB = WEATHER_BAR_FALLING_FB - 1;
	public static final int WEATHER_FREEZING_FB = WEATHER_BAR_FALLING_FB - 2;
	public static final int WEATHER_RAINING_FB = WEATHER_BAR_FALLING_FB - 3;
	/**
	 * The weather levels are offsets below 48: DEWPOINT 47, HEAT_INDEX 46, WIND_CHILL 45, LO_TEMP
	 * 44 and HI_TEMP 43. Changing WEATHER_BAR_LVL_FB shifts all of them.
	 */
	public static final int WEATHER_BAR_LVL_FB = 48;
	public static final int WEATHER_BAR_LVL_FB_MINVAL = 0;
	public static final int WEATHER_BAR_LVL_FB_MAXVAL = 255;
	public static final int WEATHER_DEWPOINT_LVL_FB = WEATHER_BAR_LVL_FB - 1;
	public static final int WEATHER_DEWPOINT_LVL_FB_MINVAL = 0;
	public static final int WEATHER_DEWPOINT_LVL_FB_MAXVAL = 255;
	public static final int WEATHER_HEAT_INDEX_LVL_FB = WEATHER_BAR_LVL_FB - 2;
	public static final int WEATHER_HEAT_INDEX_LVL_FB_MINVAL = 0;
	public static final int WEATHER_HEAT_INDEX_LVL_FB_MAXVAL = 255;
	public static final int WEATHER_HI_TEMP_LVL_FB = WEATHER_BAR_LVL_FB - 5;
	public static final int WEATHER_HI_TEMP_LVL_FB_MINVAL = 0;
	public static final int WEATHER_HI_TEMP_LVL_FB_MAXVAL = 255;
	/**
	 * INDOOR_HUMID_LVL_FB is 48 - 13 = 35 and INDOOR_TEMP_LVL_FB is 33, the same numbers as the
	 * HVAC indoor feedback levels. Here the humidity bounds are 0 to 255 rather than the HVAC 1 to
	 * 100.
	 */
	public static final int INDOOR_HUMID_LVL_FB = WEATHER_BAR_LVL_FB - 13;
	public static final int INDOOR_HUMID_LVL_FB_MINVAL = 0;
	public static final int INDOOR_HUMID_LVL_FB_MAXVAL = 255;
	public static final int INDOOR_TEMP_LVL_FB = WEATHER_BAR_LVL_FB - 15;
	public static final int INDOOR_TEMP_LVL_FB_MINVAL = 0;
	public static final int INDOOR_TEMP_LVL_FB_MAXVAL = 255;
	public static final int WEATHER_LO_TEMP_LVL_FB = WEATHER_BAR_LVL_FB - 4;
	public static final int WEATHER_LO_TEMP_LVL_FB_MINVAL = 0;
	public static final int WEATHER_LO_TEMP_LVL_FB_MAXVAL = 255;
	/**
	 * OUTDOOR_HUMID_LVL_FB is 36 and OUTDOOR_TEMP_LVL_FB is 34, again shared with the HVAC outdoor
	 * levels but with humidity bounded 0 to 255.
	 */
	public static final int OUTDOOR_HUMID_LVL_FB = WEATHER_BAR_LVL_FB - 12;
	public static final int OUTDOOR_HUMID_LVL_FB_MINVAL = 0;
	public static final int OUTDOOR_HUMID_LVL_FB_MAXVAL = 255;
	public static final int OUTDOOR_TEMP_LVL_FB = WEATHER_BAR_LVL_FB - 14;
	public static final int OUTDOOR_TEMP_LVL_FB_MINVAL = 0;
	public static final int OUTDOOR_TEMP_LVL_FB_MAXVAL = 255;
	public static final int WEATHER_WIND_CHILL_LVL_FB = WEATHER_BAR_LVL_FB - 3;
	public static final int WEATHER_WIND_CHILL_LVL_FB_MINVAL = 0;
	public static final int WEATHER_WIND_CHILL_LVL_FB_MAXVAL = 255;
	
	/**
	 * Each weather query is answered with its own word minus the "?". The scale is the only
	 * settable item, and it reuses "WEATHERSCALE".
	 */
	public static final String GETFORECASTCOP_CM = "?FORECASTCOP";
	public static final String GETFORECASTCOP_CM_RESPONSE = "FORECASTCOP";
	public static final String GETWEATHERCONDITION_CM = "?WEATHERCONDITION";
	public static final String GETWEATHERCONDITION_CM_RESPONSE = "WEATHERCONDITION";
	public static final String GETFORECASTHIGH_CM = "?FORECASTHIGH";
	public static final String GETFORECASTHIGH_CM_RESPONSE = "FORECASTHIGH";
	public static final String GETFORECASTLOW_CM = "?FORECASTLOW";
	public static final String GETFORECASTLOW_CM_RESPONSE = "FORECASTLOW";
	public static final String GETWEATHERRAIN_CM = "?WEATHERRAIN";
	public static final String GETWEATHERRAIN_CM_RESPONSE = "WEATHERRAIN";
	public static final String GETWEATHERALERT_CM = "?WEATHERALERT";
	public static final String GETWEATHERALERT_CM_RESPONSE = "WEATHERALERT";
	public static final String GETFORECASTCONDITION_CM = "?FORECASTCONDITION";
	public static final String GETFORECASTCONDITION_CM_RESPONSE = "FORECASTCONDITION";
	public static final String GETWEATHERSCALE_CM = "?WEATHERSCALE";
	public static final String GETWEATHERSCALE_CM_RESPONSE = "WEATHERSCALE";
	public static final String GETWEATHERWIND_CM = "?WEATHERWIND";
	public static final String GETWEATHERWIND_CM_RESPONSE = "WEATHERWIND";
	public static final String SETWEATHERSCALE_CM = "WEATHERSCALE";
	
	/**
	 * The weather reply words repeat the _CM_RESPONSE values above one for one.
	 */
	public static final String FORECASTCOP_RESPONSE = "FORECASTCOP";
	public static final String WEATHERCONDITION_RESPONSE = "WEATHERCONDITION";
	public static final String FORECASTHIGH_RESPONSE = "FORECASTHIGH";
	public static final String FORECASTLOW_RESPONSE = "FORECASTLOW";
	public static final String WEATHERRAIN_RESPONSE = "WEATHERRAIN";
	public static final String WEATHERALERT_RESPONSE = "WEATHERALERT";
	public static final String FORECASTCONDITION_RESPONSE = "FORECASTCONDITION";
	public static final String WEATHERSCALE_RESPONSE = "WEATHERSCALE";
	public static final String WEATHERWIND_RESPONSE = "WEATHERWIND";
}
