/*
 * Implements one lens-control component instance whose lens operations can each be taken over by
 * an externally registered handler. Callers use the API object and the top-level debug, refresh
 * and reinitialize methods. Each of these looks up its private id in the configuration map through
 * an Executors helper, and when Executors.success() reports false it falls back to the matching
 * Library method. SPICore fills that map for the set commands and SPISupport fills it for
 * everything else. Library keeps cached focus, iris, zoom, speed and auto-mode state and raises
 * change events through ComponentEventHandler, tagged with the Lens prefix and this instance's
 * index. It stores ramp selections in named property lists whose key observers, attached in
 * setPropertyList, raise the ramp events.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Map;

/**
 * The inner API, SPICore, SPISupport and Library classes are non-static, so they share this
 * instance's configuration map, cached state fields and inherited eventHandlers directly.
 */
public final class LensComponentInstance extends ComponentInstance {
	/**
	 * Prefix of every event name raised here and the value getType returns; for example, the focus
	 * event is Lens.FocusEvent.
	 */
	public static final String shortName = "Lens";
	/**
	 * Last values accepted by the Library update methods. reinitialize sets each to
	 * Integer.MIN_VALUE, so a later update with any other value counts as a change and fires its
	 * event.
	 */
	private int focusVal, focusSpeedVal, irisVal, irisSpeedVal, zoomVal, zoomSpeedVal;
	/**
	 * Auto-mode flags start false, both by Java default and in reinitialize. Right after a reset,
	 * updateAutoFocus(false) therefore fires nothing, while updateAutoFocus(true) fires
	 * AutoFocusEvent.
	 */
	private boolean autoFocus, autoIris;
	/**
	 * Fixed at construction and passed as the instance number with every event raised in this
	 * class.
	 */
	private final int index;
	
	/**
	 * The Integer argument is unboxed into index, so a null argument throws NullPointerException
	 * before reinitialize is reached.
	 */
	public LensComponentInstance(Integer in) {
		super();
		// Each logger receives the level supplier, whose invoke goes through getDebugLevel,
		// instead of a fixed number.
		extend("debug", new Logs.Debug(level));
		extend("info", new Logs.Info(level));
		extend("warning", new Logs.Warning(level));
		extend("error", new Logs.Error(level));
		index = in;
		// configuration has no entries yet here, because it is only filled through spicore and
		// spisupport once the object exists.
		reinitialize();
	}
	
	/**
	 * A registered GETDEBUGLEVEL handler is asked first, and Executors.success() is tested
	 * straight after that call. Only on failure is the local debuglevel field used. Example: if
	 * Executors reports failure both for an earlier setDebugLevel(3) and here, the result is 3,
	 * read from debuglevel.
	 */
	public int getDebugLevel() {
		int retVal = Executors.IntVoid(configuration, GETDEBUGLEVEL);
		if (!Executors.success()) {
			retVal = library.getDebugLevel();
		}
		return retVal;
	}
	
	/**
	 * When a SETDEBUGLEVEL handler succeeds, the local debuglevel keeps its old value.
	 * getDebugLevel then sees the new level only through a GETDEBUGLEVEL handler.
	 */
	public void setDebugLevel(int debugLevel) {
		Executors.VoidInt(configuration, SETDEBUGLEVEL, debugLevel);
		if (!Executors.success()) {
			library.setDebugLevel(debugLevel);
		}
	}
	
	/**
	 * The Library fallback re-emits every lens event with current values. It reads them through
	 * api, so registered getter handlers supply them when they succeed.
	 */
	public void refresh() {
		Executors.VoidVoid(configuration, REFRESH);
		if (!Executors.success()) {
			library.refresh();
		}
	}
	
	/**
	 * Also called from the constructor. The fallback returns the ramps to STOP and the cached
	 * values to false and Integer.MIN_VALUE.
	 */
	public void reinitialize() {
		Executors.VoidVoid(configuration, REINITIALIZE);
		if (!Executors.success()) {
			library.reinitialize();
		}
	}
	
	/**
	 * Static predicates that test an id string against each private id constant, so code outside
	 * this class can match an id to its lens call without seeing the constants. Each one calls
	 * constant.equals(id), so a null id yields false rather than throwing.
	 */
	public static final class APIProxy {
		public static final boolean isSETAUTOFOCUS(String id) {
			return SETAUTOFOCUS.equals(id);
		}
		public static final boolean isSETAUTOIRIS(String id) {
			return SETAUTOIRIS.equals(id);
		}
		public static final boolean isSETFOCUS(String id) {
			return SETFOCUS.equals(id);
		}
		public static final boolean isSETFOCUSRAMP(String id) {
			return SETFOCUSRAMP.equals(id);
		}
		public static final boolean isSETFOCUSSPEED(String id) {
			return SETFOCUSSPEED.equals(id);
		}
		public static final boolean isSETIRIS(String id) {
			return SETIRIS.equals(id);
		}
		public static final boolean isSETIRISRAMP(String id) {
			return SETIRISRAMP.equals(id);
		}
		public static final boolean isSETIRISSPEED(String id) {
			return SETIRISSPEED.equals(id);
		}
		public static final boolean isSETZOOM(String id) {
			return SETZOOM.equals(id);
		}
		public static final boolean isSETZOOMRAMP(String id) {
			return SETZOOMRAMP.equals(id);
		}
		public static final boolean isSETZOOMSPEED(String id) {
			return SETZOOMSPEED.equals(id);
		}
		public static final boolean isCYCLEAUTOFOCUS(String id) {
			return CYCLEAUTOFOCUS.equals(id);
		}
		public static final boolean isCYCLEAUTOIRIS(String id) {
			return CYCLEAUTOIRIS.equals(id);
		}
		public static final boolean isISAUTOFOCUS(String id) {
			return ISAUTOFOCUS.equals(id);
		}
		public static final boolean isISAUTOIRIS(String id) {
			return ISAUTOIRIS.equals(id);
		}
		public static final boolean isGETFOCUS(String id) {
			return GETFOCUS.equals(id);
		}
		public static final boolean isGETFOCUSRAMP(String id) {
			return GETFOCUSRAMP.equals(id);
		}
		public static final boolean isGETFOCUSSPEED(String id) {
			return GETFOCUSSPEED.equals(id);
		}
		public static final boolean isGETIRIS(String id) {
			return GETIRIS.equals(id);
		}
		public static final boolean isGETIRISRAMP(String id) {
			return GETIRISRAMP.equals(id);
		}
		public static final boolean isGETIRISSPEED(String id) {
			return GETIRISSPEED.equals(id);
		}
		public static final boolean isGETZOOM(String id) {
			return GETZOOM.equals(id);
		}
		public static final boolean isGETZOOMRAMP(String id) {
			return GETZOOMRAMP.equals(id);
		}
		public static final boolean isGETZOOMSPEED(String id) {
			return GETZOOMSPEED.equals(id);
		}
		public static final boolean isREFRESH(String id) {
			return REFRESH.equals(id);
		}
		public static final boolean isREINITIALIZE(String id) {
			return REINITIALIZE.equals(id);
		}
		public static final boolean isUPDATEAUTOFOCUS(String id) {
			return UPDATEAUTOFOCUS.equals(id);
		}
		public static final boolean isUPDATEAUTOIRIS(String id) {
			return UPDATEAUTOIRIS.equals(id);
		}
		public static final boolean isUPDATEFOCUS(String id) {
			return UPDATEFOCUS.equals(id);
		}
		public static final boolean isUPDATEFOCUSRAMP(String id) {
			return UPDATEFOCUSRAMP.equals(id);
		}
		public static final boolean isUPDATEFOCUSSPEED(String id) {
			return UPDATEFOCUSSPEED.equals(id);
		}
		public static final boolean isUPDATEIRIS(String id) {
			return UPDATEIRIS.equals(id);
		}
		public static final boolean isUPDATEIRISRAMP(String id) {
			return UPDATEIRISRAMP.equals(id);
		}
		public static final boolean isUPDATEIRISSPEED(String id) {
			return UPDATEIRISSPEED.equals(id);
		}
		public static final boolean isUPDATEZOOM(String id) {
			return UPDATEZOOM.equals(id);
		}
		public static final boolean isUPDATEZOOMRAMP(String id) {
			return UPDATEZOOMRAMP.equals(id);
		}
		public static final boolean isUPDATEZOOMSPEED(String id) {
			return UPDATEZOOMSPEED.equals(id);
		}
		public static final boolean isGETFOCUSRAMPVALUE(String id) {
			return GETFOCUSRAMPVALUE.equals(id);
		}
		public static final boolean isGETIRISRAMPVALUE(String id) {
			return GETIRISRAMPVALUE.equals(id);
		}
		public static final boolean isGETZOOMRAMPVALUE(String id) {
			return GETZOOMRAMPVALUE.equals(id);
		}
		public static final boolean isGETDEBUGLEVEL(String id) {
			return GETDEBUGLEVEL.equals(id);
		}
		public static final boolean isSETDEBUGLEVEL(String id) {
			return SETDEBUGLEVEL.equals(id);
		}
	}
	
	/**
	 * These ids are the configuration keys and the strings handed to Executors. Each is distinct,
	 * and a handler is reached only if its SPI registration and the API call use the same
	 * constant.
	 */
	private static final String SETAUTOFOCUS = "1";
	private static final String SETAUTOIRIS = "2";
	private static final String SETFOCUS = "3";
	private static final String SETFOCUSRAMP = "4";
	private static final String SETFOCUSSPEED = "5";
	private static final String SETIRIS = "6";
	private static final String SETIRISRAMP = "7";
	private static final String SETIRISSPEED = "8";
	private static final String SETZOOM = "9";
	private static final String SETZOOMRAMP = "10";
	private static final String SETZOOMSPEED = "11";
	private static final String CYCLEAUTOFOCUS = "12";
	private static final String CYCLEAUTOIRIS = "13";
	private static final String ISAUTOFOCUS = "14";
	private static final String ISAUTOIRIS = "15";
	private static final String GETFOCUS = "16";
	private static final String GETFOCUSRAMP = "17";
	private static final String GETFOCUSSPEED = "18";
	private static final String GETIRIS = "19";
	private static final String GETIRISRAMP = "20";
	private static final String GETIRISSPEED = "21";
	private static final String GETZOOM = "22";
	private static final String GETZOOMRAMP = "23";
	private static final String GETZOOMSPEED = "24";
	private static final String REFRESH = "25";
	private static final String REINITIALIZE = "26";
	private static final String UPDATEAUTOFOCUS = "27";
	private static final String UPDATEAUTOIRIS = "28";
	private static final String UPDATEFOCUS = "29";
	private static final String UPDATEFOCUSRAMP = "30";
	private static final String UPDATEFOCUSSPEED = "31";
	private static final String UPDATEIRIS = "32";
	private static final String UPDATEZOOM = "33";
	private static final String UPDATEZOOMRAMP = "34";
	private static final String UPDATEZOOMSPEED = "35";
	private static final String GETFOCUSRAMPVALUE = "36";
	private static final String GETIRISRAMPVALUE = "37";
	private static final String GETZOOMRAMPVALUE = "38";
	private static final String UPDATEIRISRAMP = "39";
	private static final String UPDATEIRISSPEED = "40";
	private static final String GETDEBUGLEVEL = "41";
	private static final String SETDEBUGLEVEL = "42";
	
	/**
	 * Caller-facing lens operations. Every method forwards its id and argument to Executors. If
	 * Executors.success() is false right after, it calls the Library method of the same name with
	 * the same argument. Getters return the result from whichever path ran.
	 */
	public final class API {
		
		/**
		 * The fallback Library.cycleAutoFocus goes back through api.isAutoFocus and
		 * api.setAutoFocus. Registered ISAUTOFOCUS or SETAUTOFOCUS handlers therefore still take
		 * part when no CYCLEAUTOFOCUS handler succeeds.
		 */
		public void cycleAutoFocus() {
			Executors.VoidVoid(configuration, CYCLEAUTOFOCUS);
			if (!Executors.success()) library.cycleAutoFocus();
		}
		
		public void cycleAutoIris() {
			Executors.VoidVoid(configuration, CYCLEAUTOIRIS);
			if (!Executors.success()) library.cycleAutoIris();
		}
		
		/**
		 * This is a request only: the Library fallback just logs. The cached autoFocus flag
		 * changes only through updateAutoFocus.
		 */
		public void setAutoFocus(boolean val) {
			Executors.VoidBoolean(configuration, SETAUTOFOCUS, val);
			if (!Executors.success()) library.setAutoFocus(val);
		}
		
		public void setAutoIris(boolean val) {
			Executors.VoidBoolean(configuration, SETAUTOIRIS, val);
			if (!Executors.success()) library.setAutoIris(val);
		}
		
		/**
		 * Without a handler result, this returns the flag last stored by updateAutoFocus, which is
		 * false after reinitialize.
		 */
		public boolean isAutoFocus() {
			boolean retVal = Executors.BooleanVoid(configuration, ISAUTOFOCUS);
			if (!Executors.success()) retVal = library.isAutoFocus();
			return retVal;
		}
		
		public boolean isAutoIris() {
			boolean retVal = Executors.BooleanVoid(configuration, ISAUTOIRIS);
			if (!Executors.success()) retVal = library.isAutoIris();
			return retVal;
		}
		
		/**
		 * If no handler succeeds, the state is stored through Library. An event fires only when
		 * the value differs from the cached flag.
		 */
		public void updateAutoFocus(boolean val) {
			Executors.VoidBoolean(configuration, UPDATEAUTOFOCUS, val);
			if (!Executors.success()) library.updateAutoFocus(val);
		}
		
		public void updateAutoIris(boolean val) {
			Executors.VoidBoolean(configuration, UPDATEAUTOIRIS, val);
			if (!Executors.success()) library.updateAutoIris(val);
		}
		
		/**
		 * As with every set call, a value that reaches only the Library fallback is logged and
		 * dropped. getFocus keeps returning the last value given to updateFocus.
		 */
		public void setFocus(int val) {
			Executors.VoidInt(configuration, SETFOCUS, val);
			if (!Executors.success()) library.setFocus(val);
		}
		
		/**
		 * Ramp values are key strings of the FocusRamp property list. setFocusRamp is a request,
		 * while updateFocusRamp selects the key locally.
		 */
		public void setFocusRamp(String val) {
			Executors.VoidString(configuration, SETFOCUSRAMP, val);
			if (!Executors.success()) library.setFocusRamp(val);
		}
		
		public void setFocusSpeed(int val) {
			Executors.VoidInt(configuration, SETFOCUSSPEED, val);
			if (!Executors.success()) library.setFocusSpeed(val);
		}
		
		/**
		 * On fallback this is focusVal, which reads Integer.MIN_VALUE until the first updateFocus
		 * after a reset.
		 */
		public int getFocus() {
			int retVal = Executors.IntVoid(configuration, GETFOCUS);
			if (!Executors.success()) retVal = library.getFocus();
			return retVal;
		}
		
		public String getFocusRamp() {
			String retVal = Executors.StringVoid(configuration, GETFOCUSRAMP);
			if (!Executors.success()) retVal = library.getFocusRamp();
			return retVal;
		}
		
		public int getFocusSpeed() {
			int retVal = Executors.IntVoid(configuration, GETFOCUSSPEED);
			if (!Executors.success()) retVal = library.getFocusSpeed();
			return retVal;
		}
		
		public void updateFocus(int val) {
			Executors.VoidInt(configuration, UPDATEFOCUS, val);
			if (!Executors.success()) library.updateFocus(val);
		}
		
		public void updateFocusRamp(String val) {
			Executors.VoidString(configuration, UPDATEFOCUSRAMP, val);
			if (!Executors.success()) library.updateFocusRamp(val);
		}
		
		public void updateFocusSpeed(int val) {
			Executors.VoidInt(configuration, UPDATEFOCUSSPEED, val);
			if (!Executors.success()) library.updateFocusSpeed(val);
		}
		
		public void setIris(int val) {
			Executors.VoidInt(configuration, SETIRIS, val);
			if (!Executors.success()) library.setIris(val);
		}
		
		public void setIrisRamp(String val) {
			Executors.VoidString(configuration, SETIRISRAMP, val);
			if (!Executors.success()) library.setIrisRamp(val);
		}
		
		public void setIrisSpeed(int val) {
			Executors.VoidInt(configuration, SETIRISSPEED, val);
			if (!Executors.success()) library.setIrisSpeed(val);
		}
		
		public int getIris() {
			int retVal = Executors.IntVoid(configuration, GETIRIS);
			if (!Executors.success()) retVal = library.getIris();
			return retVal;
		}
		
		public String getIrisRamp() {
			String retVal = Executors.StringVoid(configuration, GETIRISRAMP);
			if (!Executors.success()) retVal = library.getIrisRamp();
			return retVal;
		}
		
		public int getIrisSpeed() {
			int retVal = Executors.IntVoid(configuration, GETIRISSPEED);
			if (!Executors.success()) retVal = library.getIrisSpeed();
			return retVal;
		}
		
		/**
		 * The iris and zoom calls, with their speed and ramp variants, follow the same
		 * id-then-fallback pattern as focus, each with its own id and Library counterpart.
		 */
		public void updateIris(int val) {
			Executors.VoidInt(configuration, UPDATEIRIS, val);
			if (!Executors.success()) library.updateIris(val);
		}
		
		public void updateIrisRamp(String val) {
			Executors.VoidString(configuration, UPDATEIRISRAMP, val);
			if (!Executors.success()) library.updateIrisRamp(val);
		}
		
		public void updateIrisSpeed(int val) {
			Executors.VoidInt(configuration, UPDATEIRISSPEED, val);
			if (!Executors.success()) library.updateIrisSpeed(val);
		}
		
		public void setZoom(int val) {
			Executors.VoidInt(configuration, SETZOOM, val);
			if (!Executors.success()) library.setZoom(val);
		}
		
		public void setZoomRamp(String val) {
			Executors.VoidString(configuration, SETZOOMRAMP, val);
			if (!Executors.success()) library.setZoomRamp(val);
		}
		
		public void setZoomSpeed(int val) {
			Executors.VoidInt(configuration, SETZOOMSPEED, val);
			if (!Executors.success()) library.setZoomSpeed(val);
		}
		
		public int getZoom() {
			int retVal = Executors.IntVoid(configuration, GETZOOM);
			if (!Executors.success()) retVal = library.getZoom();
			return retVal;
		}
		
		public String getZoomRamp() {
			String retVal = Executors.StringVoid(configuration, GETZOOMRAMP);
			if (!Executors.success()) retVal = library.getZoomRamp();
			return retVal;
		}
		
		public int getZoomSpeed() {
			int retVal = Executors.IntVoid(configuration, GETZOOMSPEED);
			if (!Executors.success()) retVal = library.getZoomSpeed();
			return retVal;
		}
		
		public void updateZoom(int val) {
			Executors.VoidInt(configuration, UPDATEZOOM, val);
			if (!Executors.success()) library.updateZoom(val);
		}
		
		public void updateZoomRamp(String val) {
			Executors.VoidString(configuration, UPDATEZOOMRAMP, val);
			if (!Executors.success()) library.updateZoomRamp(val);
		}
		
		public void updateZoomSpeed(int val) {
			Executors.VoidInt(configuration, UPDATEZOOMSPEED, val);
			if (!Executors.success()) library.updateZoomSpeed(val);
		}
		
		/**
		 * Looks up the value the FocusRamp list pairs with the given key. For example,
		 * getFocusRampValue("STOP") returns whatever value that list stores under STOP.
		 */
		public String getFocusRampValue(String val) {
			String retVal = Executors.StringString(configuration, GETFOCUSRAMPVALUE, val);
			if (!Executors.success()) retVal = library.getFocusRampValue(val);
			return retVal;
		}
		
		public String getIrisRampValue(String val) {
			String retVal = Executors.StringString(configuration, GETIRISRAMPVALUE, val);
			if (!Executors.success()) retVal = library.getIrisRampValue(val);
			return retVal;
		}
		
		public String getZoomRampValue(String val) {
			String retVal = Executors.StringString(configuration, GETZOOMRAMPVALUE, val);
			if (!Executors.success()) retVal = library.getZoomRampValue(val);
			return retVal;
		}
	}
	/**
	 * Field initializers run after super() but before the constructor body, so this supplier
	 * already exists when the constructor passes it to extend. It defers to getDebugLevel on each
	 * invoke.
	 */
	private final IntVoid level = new IntVoid() {
		public int invoke() {
			return getDebugLevel();
		}
	};
	
	/**
	 * api, library, the SPI objects and configuration are all initialized by the time the
	 * constructor calls reinitialize.
	 */
	public final API api = new API();
	public final Library library = new Library();
	
	/**
	 * Registers handlers for the eleven set commands. Each overload pair stores either a typed
	 * functional handler or an ApiProxy under the same id. Because configuration is a HashMap, a
	 * second registration for an id replaces the first.
	 */
	public final class SPICore {
		/**
		 * The handler type matches the Executors helper that API uses for the id: SETAUTOFOCUS is
		 * read with Executors.VoidBoolean, so it is registered as a VoidBoolean.
		 */
		public void setAutoFocus(VoidBoolean h) {
			configuration.put(SETAUTOFOCUS, h);
		}
		
		public void setAutoIris(VoidBoolean h) {
			configuration.put(SETAUTOIRIS, h);
		}
		
		public void setFocus(VoidInt h) {
			configuration.put(SETFOCUS, h);
		}
		
		public void setFocusRamp(VoidString h) {
			configuration.put(SETFOCUSRAMP, h);
		}
		
		public void setFocusSpeed(VoidInt h) {
			configuration.put(SETFOCUSSPEED, h);
		}
		
		public void setIris(VoidInt h) {
			configuration.put(SETIRIS, h);
		}
		
		public void setIrisRamp(VoidString h) {
			configuration.put(SETIRISRAMP, h);
		}
		
		public void setIrisSpeed(VoidInt h) {
			configuration.put(SETIRISSPEED, h);
		}
		
		public void setZoom(VoidInt h) {
			configuration.put(SETZOOM, h);
		}
		
		public void setZoomRamp(VoidString h) {
			configuration.put(SETZOOMRAMP, h);
		}
		
		public void setZoomSpeed(VoidInt h) {
			configuration.put(SETZOOMSPEED, h);
		}
		
		/**
		 * The ApiProxy overloads store one proxy under the id in place of a typed handler. The
		 * APIProxy predicates can match these ids outside this class.
		 */
		public void setAutoFocus(ApiProxy h) {
			configuration.put(SETAUTOFOCUS, h);
		}
		
		public void setAutoIris(ApiProxy h) {
			configuration.put(SETAUTOIRIS, h);
		}
		
		public void setFocus(ApiProxy h) {
			configuration.put(SETFOCUS, h);
		}
		
		public void setFocusRamp(ApiProxy h) {
			configuration.put(SETFOCUSRAMP, h);
		}
		
		public void setFocusSpeed(ApiProxy h) {
			configuration.put(SETFOCUSSPEED, h);
		}
		
		public void setIris(ApiProxy h) {
			configuration.put(SETIRIS, h);
		}
		
		public void setIrisRamp(ApiProxy h) {
			configuration.put(SETIRISRAMP, h);
		}
		
		public void setIrisSpeed(ApiProxy h) {
			configuration.put(SETIRISSPEED, h);
		}
		
		public void setZoom(ApiProxy h) {
			configuration.put(SETZOOM, h);
		}
		
		public void setZoomRamp(ApiProxy h) {
			configuration.put(SETZOOMRAMP, h);
		}
		
		public void setZoomSpeed(ApiProxy h) {
			configuration.put(SETZOOMSPEED, h);
		}
	}
	
	public final SPICore spicore = new SPICore();
	
	/**
	 * Registers handlers for every operation that is not a set command: toggles, getters, update
	 * calls, refresh, reinitialize, ramp-value lookups and the debug level. It offers the same
	 * typed and ApiProxy overloads as SPICore.
	 */
	public final class SPISupport {
		public void cycleAutoFocus(VoidVoid h) {
			configuration.put(CYCLEAUTOFOCUS, h);
		}
		
		public void cycleAutoIris(VoidVoid h) {
			configuration.put(CYCLEAUTOIRIS, h);
		}
		
		public void isAutoFocus(BooleanVoid h) {
			configuration.put(ISAUTOFOCUS, h);
		}
		
		public void isAutoIris(BooleanVoid h) {
			configuration.put(ISAUTOIRIS, h);
		}
		
		public void getFocus(IntVoid h) {
			configuration.put(GETFOCUS, h);
		}
		
		public void getFocusRamp(StringVoid h) {
			configuration.put(GETFOCUSRAMP, h);
		}
		
		public void getFocusSpeed(IntVoid h) {
			configuration.put(GETFOCUSSPEED, h);
		}
		
		public void getIris(IntVoid h) {
			configuration.put(GETIRIS, h);
		}
		
		public void getIrisRamp(StringVoid h) {
			configuration.put(GETIRISRAMP, h);
		}
		
		public void getIrisSpeed(IntVoid h) {
			configuration.put(GETIRISSPEED, h);
		}
		
		public void getZoom(IntVoid h) {
			configuration.put(GETZOOM, h);
		}
		
		public void getZoomRamp(StringVoid h) {
			configuration.put(GETZOOMRAMP, h);
		}
		
		public void getZoomSpeed(IntVoid h) {
			configuration.put(GETZOOMSPEED, h);
		}
		
		/**
		 * A REFRESH handler that succeeds replaces the event burst of Library.refresh rather than
		 * adding to it, since the fallback runs only on failure.
		 */
		public void refresh(VoidVoid h) {
			configuration.put(REFRESH, h);
		}
		
		public void reinitialize(VoidVoid h) {
			configuration.put(REINITIALIZE, h);
		}
		
		/**
		 * An UPDATEAUTOFOCUS handler that succeeds bypasses Library.updateAutoFocus. The cached
		 * flag and AutoFocusEvent are then left to that handler.
		 */
		public void updateAutoFocus(VoidBoolean h) {
			configuration.put(UPDATEAUTOFOCUS, h);
		}
		
		public void updateAutoIris(VoidBoolean h) {
			configuration.put(UPDATEAUTOIRIS, h);
		}
		
		public void updateFocus(VoidInt h) {
			configuration.put(UPDATEFOCUS, h);
		}
		
		public void updateFocusRamp(VoidString h) {
			configuration.put(UPDATEFOCUSRAMP, h);
		}
		
		public void updateFocusSpeed(VoidInt h) {
			configuration.put(UPDATEFOCUSSPEED, h);
		}
		
		public void updateIris(VoidInt h) {
			configuration.put(UPDATEIRIS, h);
		}
		
		public void updateIrisRamp(VoidString h) {
			configuration.put(UPDATEIRISRAMP, h);
		}
		
		public void updateIrisSpeed(VoidInt h) {
			configuration.put(UPDATEIRISSPEED, h);
		}
		
		public void updateZoom(VoidInt h) {
			configuration.put(UPDATEZOOM, h);
		}
		
		public void updateZoomRamp(VoidString h) {
			configuration.put(UPDATEZOOMRAMP, h);
		}
		
		public void updateZoomSpeed(VoidInt h) {
			configuration.put(UPDATEZOOMSPEED, h);
		}
		
		public void getFocusRampValue(StringString h) {
			configuration.put(GETFOCUSRAMPVALUE, h);
		}
		
		public void getIrisRampValue(StringString h) {
			configuration.put(GETIRISRAMPVALUE, h);
		}
		
		public void getZoomRampValue(StringString h) {
			configuration.put(GETZOOMRAMPVALUE, h);
		}
		
		/**
		 * Debug-level handlers also feed the loggers, because the level supplier reads through
		 * getDebugLevel.
		 */
		public void getDebugLevel(IntVoid h) {
			configuration.put(GETDEBUGLEVEL, h);
		}
		
		public void setDebugLevel(VoidInt h) {
			configuration.put(SETDEBUGLEVEL, h);
		}
		
		public void cycleAutoFocus(ApiProxy h) {
			configuration.put(CYCLEAUTOFOCUS, h);
		}
		
		public void cycleAutoIris(ApiProxy h) {
			configuration.put(CYCLEAUTOIRIS, h);
		}
		
		public void isAutoFocus(ApiProxy h) {
			configuration.put(ISAUTOFOCUS, h);
		}
		
		public void isAutoIris(ApiProxy h) {
			configuration.put(ISAUTOIRIS, h);
		}
		
		public void getFocus(ApiProxy h) {
			configuration.put(GETFOCUS, h);
		}
		
		public void getFocusRamp(ApiProxy h) {
			configuration.put(GETFOCUSRAMP, h);
		}
		
		public void getFocusSpeed(ApiProxy h) {
			configuration.put(GETFOCUSSPEED, h);
		}
		
		public void getIris(ApiProxy h) {
			configuration.put(GETIRIS, h);
		}
		
		public void getIrisRamp(ApiProxy h) {
			configuration.put(GETIRISRAMP, h);
		}
		
		public void getIrisSpeed(ApiProxy h) {
			configuration.put(GETIRISSPEED, h);
		}
		
		public void getZoom(ApiProxy h) {
			configuration.put(GETZOOM, h);
		}
		
		public void getZoomRamp(ApiProxy h) {
			configuration.put(GETZOOMRAMP, h);
		}
		
		public void getZoomSpeed(ApiProxy h) {
			configuration.put(GETZOOMSPEED, h);
		}
		
		public void refresh(ApiProxy h) {
			configuration.put(REFRESH, h);
		}
		
		public void reinitialize(ApiProxy h) {
			configuration.put(REINITIALIZE, h);
		}
		
		public void updateAutoFocus(ApiProxy h) {
			configuration.put(UPDATEAUTOFOCUS, h);
		}
		
		public void updateAutoIris(ApiProxy h) {
			configuration.put(UPDATEAUTOIRIS, h);
		}
		
		public void updateFocus(ApiProxy h) {
			configuration.put(UPDATEFOCUS, h);
		}
		
		public void updateFocusRamp(ApiProxy h) {
			configuration.put(UPDATEFOCUSRAMP, h);
		}
		
		public void updateFocusSpeed(ApiProxy h) {
			configuration.put(UPDATEFOCUSSPEED, h);
		}
		
		public void updateIris(ApiProxy h) {
			configuration.put(UPDATEIRIS, h);
		}
		
		public void updateIrisRamp(ApiProxy h) {
			configuration.put(UPDATEIRISRAMP, h);
		}
		
		public void updateIrisSpeed(ApiProxy h) {
			configuration.put(UPDATEIRISSPEED, h);
		}
		
		public void updateZoom(ApiProxy h) {
			configuration.put(UPDATEZOOM, h);
		}
		
		public void updateZoomRamp(ApiProxy h) {
			configuration.put(UPDATEZOOMRAMP, h);
		}
		
		public void updateZoomSpeed(ApiProxy h) {
			configuration.put(UPDATEZOOMSPEED, h);
		}
		
		public void getFocusRampValue(ApiProxy h) {
			configuration.put(GETFOCUSRAMPVALUE, h);
		}
		
		public void getIrisRampValue(ApiProxy h) {
			configuration.put(GETIRISRAMPVALUE, h);
		}
		
		public void getZoomRampValue(ApiProxy h) {
			configuration.put(GETZOOMRAMPVALUE, h);
		}
		
		public void getDebugLevel(ApiProxy h) {
			configuration.put(GETDEBUGLEVEL, h);
		}
		
		public void setDebugLevel(ApiProxy h) {
			configuration.put(SETDEBUGLEVEL, h);
		}
	}
	
	public final SPISupport spisupport = new SPISupport();
	
	/**
	 * Default behaviour used whenever an Executors call does not succeed. Set methods only log a
	 * not-found debug message. Update methods store into the cached fields and raise change
	 * events. Get methods read the cache or the ramp property lists.
	 */
	public final class Library {
		
		/**
		 * The message array is built only when the debug logger answers the CANLOG query with the
		 * Boolean.TRUE instance. Any other answer, including null, skips logging.
		 */
		public void setAutoFocus(boolean val) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", "AutoFocus", "(", val, ")"});
			}
		}
		
		public void setAutoIris(boolean val) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", "AutoIris", "(", val, ")"});
			}
		}
		
		public boolean isAutoFocus() {
			return autoFocus;
		}
		
		public boolean isAutoIris() {
			return autoIris;
		}
		
		/**
		 * Toggles through api rather than the field, negating whatever a registered ISAUTOFOCUS
		 * handler reports. With only fallbacks, it reads false from autoFocus, calls
		 * setAutoFocus(true), and that merely logs, so autoFocus stays false.
		 */
		public void cycleAutoFocus() {
			api.setAutoFocus(!api.isAutoFocus());
		}
		
		public void cycleAutoIris() {
			api.setAutoIris(!api.isAutoIris());
		}
		
		/**
		 * Fires only on a real change. Starting from false, updateAutoFocus(true) stores true and
		 * raises Lens.AutoFocusEvent with true, and a repeated updateAutoFocus(true) does nothing.
		 */
		public void updateAutoFocus(boolean val) {
			if (autoFocus != val) {
				autoFocus = val;
				ComponentEventHandler.handle(LensComponentInstance.shortName + ".AutoFocusEvent", index, eventHandlers, val);
			}
		}
		
		public void updateAutoIris(boolean val) {
			if (autoIris != val) {
				autoIris = val;
				ComponentEventHandler.handle(LensComponentInstance.shortName + ".AutoIrisEvent", index, eventHandlers, val);
			}
		}
		
		public void setFocus(int val) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", "Focus", "(", val, ")"});
			}
		}
		
		public int getFocus() {
			return focusVal;
		}
		
		/**
		 * After reinitialize, updateFocus(0) stores 0 and fires FocusEvent, and a second
		 * updateFocus(0) is silent. updateFocus(Integer.MIN_VALUE) right after a reset fires
		 * nothing because it equals the reset value.
		 */
		public void updateFocus(int val) {
			if (focusVal != val) {
				focusVal = val;
				ComponentEventHandler.handle(LensComponentInstance.shortName + ".FocusEvent", index, eventHandlers, val);
			}
		}
		
		public void setFocusRamp(String ramp) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", "FocusRamp", "(", ramp, ")"});
			}
		}
		
		public String getFocusRamp() {
			// Returns the selected key of the "FocusRamp" list.
			return getPropertyList("FocusRamp").getSelectedKey();
		}
		
		/**
		 * Selects the key without comparing or raising anything here. Any FocusRampEvent comes
		 * from the key observer attached to this list in setPropertyList.
		 */
		public void updateFocusRamp(String ramp) {
			getPropertyList("FocusRamp").selectKey(ramp);
		}
		
		public void setFocusSpeed(int speed) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", "FocusSpeed", "(", speed, ")"});
			}
		}
		
		public int getFocusSpeed() {
			return focusSpeedVal;
		}
		
		/**
		 * Uses the same change test as updateFocus, and focusSpeedVal also starts from
		 * Integer.MIN_VALUE after a reset.
		 */
		public void updateFocusSpeed(int speed) {
			if (focusSpeedVal != speed) {
				focusSpeedVal = speed;
				ComponentEventHandler.handle(LensComponentInstance.shortName + ".FocusSpeedEvent", index, eventHandlers, speed);
			}
		}
		
		public void setIris(int val) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", "Iris", "(", val, ")"});
			}
		}
		
		public int getIris() {
			return irisVal;
		}
		
		public void updateIris(int val) {
			if (irisVal != val) {
				irisVal = val;
				ComponentEventHandler.handle(LensComponentInstance.shortName + ".IrisEvent", index, eventHandlers, val);
			}
		}
		
		public void setIrisRamp(String ramp) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", "IrisRamp", "(", ramp, ")"});
			}
		}
		
		public String getIrisRamp() {
			return getPropertyList("IrisRamp").getSelectedKey();
		}
		
		public void updateIrisRamp(String ramp) {
			getPropertyList("IrisRamp").selectKey(ramp);
		}
		
		public void setIrisSpeed(int speed) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", "IrisSpeed", "(", speed, ")"});
			}
		}
		
		public int getIrisSpeed() {
			return irisSpeedVal;
		}
		
		public void updateIrisSpeed(int speed) {
			if (irisSpeedVal != speed) {
				irisSpeedVal = speed;
				ComponentEventHandler.handle(LensComponentInstance.shortName + ".IrisSpeedEvent", index, eventHandlers, speed);
			}
		}
		
		public void setZoom(int val) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", "Zoom", "(", val, ")"});
			}
		}
		
		public int getZoom() {
			return zoomVal;
		}
		
		public void updateZoom(int val) {
			if (zoomVal != val) {
				zoomVal = val;
				ComponentEventHandler.handle(LensComponentInstance.shortName + ".ZoomEvent", index, eventHandlers, val);
			}
		}
		
		public void setZoomRamp(String ramp) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", "ZoomRamp", "(", ramp, ")"});
			}
		}
		
		public String getZoomRamp() {
			return getPropertyList("ZoomRamp").getSelectedKey();
		}
		
		public void updateZoomRamp(String ramp) {
			getPropertyList("ZoomRamp").selectKey(ramp);
		}
		
		public void setZoomSpeed(int speed) {
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
				invoke("debug", new Object[]{"not found: ", "set", "ZoomSpeed", "(", speed, ")"});
			}
		}
		
		public int getZoomSpeed() {
			return zoomSpeedVal;
		}
		
		public void updateZoomSpeed(int speed) {
			if (zoomSpeedVal != speed) {
				zoomSpeedVal = speed;
				ComponentEventHandler.handle(LensComponentInstance.shortName + ".ZoomSpeedEvent", index, eventHandlers, speed);
			}
		}
		
		/**
		 * Emits all eleven events whether or not anything changed, in a fixed order: auto focus,
		 * auto iris, then focus, iris and zoom, each as value, ramp and speed. Values come through
		 * api, so registered getters supply them when they succeed. Ramp events carry the selected
		 * key. With only fallbacks right after a reset, FocusEvent carries Integer.MIN_VALUE.
		 */
		public void refresh() {
			ComponentEventHandler.handle(LensComponentInstance.shortName + ".AutoFocusEvent", index, eventHandlers, api.isAutoFocus());
			ComponentEventHandler.handle(LensComponentInstance.shortName + ".AutoIrisEvent", index, eventHandlers, api.isAutoIris());
			ComponentEventHandler.handle(LensComponentInstance.shortName + ".FocusEvent", index, eventHandlers, api.getFocus());
			ComponentEventHandler.handle(LensComponentInstance.shortName + ".FocusRampEvent", index, eventHandlers, api.getFocusRamp());
			ComponentEventHandler.handle(LensComponentInstance.shortName + ".FocusSpeedEvent", index, eventHandlers, api.getFocusSpeed());
			ComponentEventHandler.handle(LensComponentInstance.shortName + ".IrisEvent", index, eventHandlers, api.getIris());
			ComponentEventHandler.handle(LensComponentInstance.shortName + ".IrisRampEvent", index, eventHandlers, api.getIrisRamp());
			ComponentEventHandler.handle(LensComponentInstance.shortName + ".IrisSpeedEvent", index, eventHandlers, api.getIrisSpeed());
			ComponentEventHandler.handle(LensComponentInstance.shortName + ".ZoomEvent", index, eventHandlers, api.getZoom());
			ComponentEventHandler.handle(LensComponentInstance.shortName + ".ZoomRampEvent", index, eventHandlers, api.getZoomRamp());
			ComponentEventHandler.handle(LensComponentInstance.shortName + ".ZoomSpeedEvent", index, eventHandlers, api.getZoomSpeed());
		}
		
		/**
		 * The cached fields are assigned directly rather than through the update methods, so no
		 * change events are raised for them.
		 */
		public void reinitialize() {
			getPropertyList("FocusRamp").selectKey("STOP");
			getPropertyList("IrisRamp").selectKey("STOP");
			getPropertyList("ZoomRamp").selectKey("STOP");
			autoFocus = false;
			autoIris = false;
			// Integer.MIN_VALUE marks a value not yet reported; the int getters return it until
			// the first matching update.
			focusVal = java.lang.Integer.MIN_VALUE;
			focusSpeedVal = java.lang.Integer.MIN_VALUE;
			irisVal = java.lang.Integer.MIN_VALUE;
			irisSpeedVal = java.lang.Integer.MIN_VALUE;
			zoomVal = java.lang.Integer.MIN_VALUE;
			zoomSpeedVal = java.lang.Integer.MIN_VALUE;
		}
		
		public String getFocusRampValue(String key) {
			return getPropertyList("FocusRamp").getValue(key);
		}
		
		public String getIrisRampValue(String key) {
			return getPropertyList("IrisRamp").getValue(key);
		}
		
		public String getZoomRampValue(String key) {
			return getPropertyList("ZoomRamp").getValue(key);
		}
		
		public int getDebugLevel() {
			return debuglevel;
		}
		
		public void setDebugLevel(int debugLevel) {
			debuglevel = debugLevel;
		}
	}
	
	/**
	 * Returns the same prefix used in every event name.
	 */
	public String getType() {
		return LensComponentInstance.shortName;
	}
	
	/**
	 * Returns the same number passed with each event from this instance.
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * After the superclass stores the list, each of the three ramp lists gets its event observer
	 * and is set to the STOP key; lists with other names are only stored. The name is tested with
	 * name.equals, so a null name throws NullPointerException after super.setPropertyList has run.
	 */
	public void setPropertyList(String name, PropertiesLinkedMap.Property[] list) {
		super.setPropertyList(name, list);
		if (name.equals("FocusRamp")) {
			getPropertyList(name).addKeyObserver(focusrampObserverFactory());
			getPropertyList(name).selectKey("STOP");
		}
		if (name.equals("IrisRamp")) {
			getPropertyList(name).addKeyObserver(irisrampObserverFactory());
			getPropertyList(name).selectKey("STOP");
		}
		if (name.equals("ZoomRamp")) {
			getPropertyList(name).addKeyObserver(zoomrampObserverFactory());
			getPropertyList(name).selectKey("STOP");
		}
	}
	
	/**
	 * One cached observer per ramp list, created on first use by the factories below.
	 */
	private PropertiesLinkedMap.KeyObserver focusrampObserver, irisrampObserver, zoomrampObserver;
	/**
	 * Creates the observer once and returns that same instance afterwards, so calling
	 * setPropertyList again for FocusRamp passes the identical observer to addKeyObserver. The
	 * observer ignores the list name it receives and raises Lens.FocusRampEvent with the key.
	 */
	private final PropertiesLinkedMap.KeyObserver focusrampObserverFactory() {
		if (focusrampObserver == null) {
			focusrampObserver = new PropertiesLinkedMap.KeyObserver() {
				public void update(String name, String key) {
					ComponentEventHandler.handle(LensComponentInstance.shortName + ".FocusRampEvent", index, eventHandlers, key);
				}
			};
		}
		return focusrampObserver;
	}
	/**
	 * Uses the same lazy single-instance pattern for the IrisRamp list and raises
	 * Lens.IrisRampEvent with the key.
	 */
	private final PropertiesLinkedMap.KeyObserver irisrampObserverFactory() {
		if (irisrampObserver == null) {
			irisrampObserver = new PropertiesLinkedMap.KeyObserver() {
				public void update(String name, String key) {
					ComponentEventHandler.handle(LensComponentInstance.shortName + ".IrisRampEvent", index, eventHandlers, key);
				}
			};
		}
		return irisrampObserver;
	}
	/**
	 * Uses the same lazy single-instance pattern for the ZoomRamp list and raises
	 * Lens.ZoomRampEvent with the key.
	 */
	private final PropertiesLinkedMap.KeyObserver zoomrampObserverFactory() {
		if (zoomrampObserver == null) {
			zoomrampObserver = new PropertiesLinkedMap.KeyObserver() {
				public void update(String name, String key) {
					ComponentEventHandler.handle(LensComponentInstance.shortName + ".ZoomRampEvent", index, eventHandlers, key);
				}
			};
		}
		return zoomrampObserver;
	}
	// Handlers registered through SPICore and SPISupport, keyed by method id
	private final Map configuration = new HashMap(15);
	/**
	 * Local debug level used by Library when no debug-level handler succeeds; it starts at
	 * Logs.ERROR.
	 */
	private int debuglevel = Logs.ERROR;
}
