/*
 * Backs one AudioConferencer component, which holds a privacy flag, a debug level and an index.
 * Each public operation is keyed by a string code from "1" to "9" and dispatched through Executors
 * with the configuration map; when Executors.success() is false, the matching Library method runs
 * instead. SPICore and SPISupport fill configuration by putting callbacks under those same codes,
 * and APIProxy tests a function name against them, so the codes in all four places must stay in
 * step. Privacy values reach listeners as AudioConferencer.PrivacyOnEvent through
 * ComponentEventHandler.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Map;

public final class AudioConferencerComponentInstance extends ComponentInstance
{
	/**
	 * Default functional implementation of the API callbacks, used when no
	 * callback is registered for a function.
	 */
	public final class Library {


        /**
         * The default for code 1 only logs a not-found message, and only when the debug logger
         * answers TRUE to the CANLOG query; it leaves privacy unchanged.
         */
        public void setPrivacyOn( boolean state ) { if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
        	invoke("debug", new Object[]{"not found: ", "set", "setPrivacyOn", "(", new Boolean(state), ")"}); }


        public void train(  ) { if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
        	invoke("debug", new Object[]{"not found: ", "train", "(", "", ")"}); }


        /**
         * Both the read and the write go through api, so callbacks registered under codes 4 and 1
         * are used when present.
         */
        public void cyclePrivacy(  ) { api.setPrivacyOn(!api.isPrivacyOn()); }


        public boolean isPrivacyOn() { return privacy; }


        /**
         * Fires the event only when the value changes: with privacy false, updatePrivacyOn(true)
         * stores true and sends true, while a second updatePrivacyOn(true) does nothing.
         */
        public void updatePrivacyOn( boolean state ) { if ( privacy !=  state ) { privacy = state; ComponentEventHandler.handle("AudioConferencer.PrivacyOnEvent", index, eventHandlers, state ); } }


        /**
         * Unlike updatePrivacyOn, this sends the current value unconditionally; the value is read
         * through api, so a code 4 callback supplies it when one is registered.
         */
        public void refresh(  ) {
        	ComponentEventHandler.handle("AudioConferencer.PrivacyOnEvent", index, eventHandlers, api.isPrivacyOn()  ); }


		/**
		 * This function resets class properties to the appropriate default values.
		 */
        public void reinitialize() { privacy = false; debuglevel = Logs.ERROR; }


		/**
		 * This function returns the current Debug Level property value.
		 * 
		 * @return the current Debug Level property value.
		 */
		public int getDebugLevel() { return debuglevel; }

		/**
		 * This function sets the current Debug Level property value.
		 */
		public void setDebugLevel(int debugLevel) { debuglevel = debugLevel; }

	}
	/**
	 * Initialized along with the other fields before the constructor body runs, so the
	 * reinitialize() call there can fall back to it.
	 */
	public final Library library = new Library();

	
	/**
	 * Class constructor.
	 * 
	 * @param index	component index
	 */
	public AudioConferencerComponentInstance(Integer index) {
		// Field initializers, including level and configuration, have already run at this point.
		// Each logger therefore gets the level supplier, which calls getDebugLevel() on every
		// query and so follows later setDebugLevel calls.
		extend("debug", new Logs.Debug(level));
		extend("info", new Logs.Info(level));
		extend("warning", new Logs.Warning(level));
		extend("error", new Logs.Error(level));
		// A null index throws a NullPointerException when it is unboxed into the int field.
		this.index = index;
		// Nothing has been put into configuration yet, so this dispatch of code 7 runs against an
		// empty map.
		reinitialize();
	}

	
	/* ********************* Redirection functions ***************************** */
	
	public final void refresh() {
		// The redirection methods share one pattern: run whatever is registered under the code,
		// then fall back to library when Executors.success() is false. refresh uses code 6.
		Executors.VoidVoid(configuration, "6");
		if (!Executors.success() ) { library.refresh(); }}
	
	public final void reinitialize() {
		Executors.VoidVoid(configuration, "7");
		if (!Executors.success() ) { library.reinitialize(); }}
	
	public int getDebugLevel() {
		// The executor's result is kept only on success; otherwise it is replaced by the library's
		// stored debuglevel.
		int debugLevel = Executors.IntVoid(configuration, "8");
		if (!Executors.success() ) { debugLevel = library.getDebugLevel(); } 
		return debugLevel; }

	public void setDebugLevel(int debugLevel) {
		// Code 9. The fallback stores any int as given, and the loggers see the new value at their
		// next query through level.
		Executors.VoidInt(configuration, "9", debugLevel);
		if (!Executors.success() ) { library.setDebugLevel(debugLevel); }}
		
	
	/* ************************* API proxy ************************************* */

	public static final class APIProxy {
		
		/**
		 * Each test compares the code string against the name with equals, so a null name yields
		 * false rather than throwing.
		 */
		public static final boolean isSETPRIVACYON( String functionName ) { return "1".equals(functionName); }
		public static final boolean isTRAIN( String functionName ) { return "2".equals(functionName); }
		public static final boolean isCYCLEPRIVACY( String functionName ) { return "3".equals(functionName); }
		public static final boolean isISPRIVACYON( String functionName ) { return "4".equals(functionName); }
		public static final boolean isUPDATEPRIVACYON( String functionName ) { return "5".equals(functionName); }
		public static final boolean isREFRESH( String functionName ) { return "6".equals(functionName); }
		public static final boolean isREINITIALIZE( String functionName ) { return "7".equals(functionName); }
		public static final boolean isGETDEBUGLEVEL( String functionName ) { return "8".equals(functionName); }
		public static final boolean isSETDEBUGLEVEL( String functionName ) { return "9".equals(functionName); }
		
	}
	
	
	public final API api = new API();
	public final class API {

		
        /**
         * The api methods use codes 1 to 5 with the same run-then-fall-back pattern.
         */
        public void setPrivacyOn(boolean state) {
        	Executors.VoidBoolean(configuration, "1", state);
        	if (!Executors.success() ) { library.setPrivacyOn(state); } }

        public void train() {
		Executors.VoidVoid(configuration, "2");
		if (!Executors.success() ) { library.train(); } }

        public void cyclePrivacy() {
        	Executors.VoidVoid(configuration, "3");
        	if (!Executors.success() ) { library.cyclePrivacy(); } }

        /**
         * Falls back to the stored privacy flag when the executor call did not succeed.
         */
        public boolean isPrivacyOn() { boolean privacyOn = Executors.BooleanVoid(configuration, "4");
		if (!Executors.success() ) { privacyOn = library.isPrivacyOn(); } 
		return privacyOn; }

        public void updatePrivacyOn(boolean state) {
        	Executors.VoidBoolean(configuration, "5", state);
        	if (!Executors.success() ) { library.updatePrivacyOn(state); } }

    }


	/* ************************ SPI core ********************** */

	public final SPICore spicore = new SPICore();
	public final class SPICore {


        /**
         * SPICore registers codes 1 and 2. Each code has a typed callback overload and an ApiProxy
         * overload that store under the same key, so a later registration replaces an earlier one.
         */
        public void setPrivacyOn( VoidBoolean callback ) { configuration.put("1", callback); }

        public void train( VoidVoid callback ) { configuration.put("2", callback); }


        public void setPrivacyOn( ApiProxy callback ) { configuration.put("1", callback); }

        public void train( ApiProxy callback ) { configuration.put("2", callback); }

    }


	/* ************************ SPI support **************** */
	
	public final SPISupport spisupport = new SPISupport();
	public final class SPISupport {


        /**
         * SPISupport registers codes 3 to 9 in the same way; a second put under a code overwrites
         * the first.
         */
        public void cyclePrivacy( VoidVoid callback ) { configuration.put("3", callback); }

        public void isPrivacyOn( BooleanVoid callback ) { configuration.put("4", callback); }

        public void updatePrivacyOn( VoidBoolean callback ) { configuration.put("5", callback); }

        public void refresh( VoidVoid callback ) { configuration.put("6", callback); }

        public void reinitialize( VoidVoid callback ) { configuration.put("7", callback); }

        public void getDebugLevel( IntVoid callback ) { configuration.put("8", callback); }

        public void setDebugLevel( VoidInt callback ) { configuration.put("9", callback); }


        public void cyclePrivacy( ApiProxy callback ) { configuration.put("3", callback); }

        public void isPrivacyOn( ApiProxy callback ) { configuration.put("4", callback); }

        public void updatePrivacyOn( ApiProxy callback ) { configuration.put("5", callback); }

        public void refresh( ApiProxy callback ) { configuration.put("6", callback); }

        public void reinitialize( ApiProxy callback ) { configuration.put("7", callback); }

        public void getDebugLevel( ApiProxy callback ) { configuration.put("8", callback); }

        public void setDebugLevel( ApiProxy callback ) { configuration.put("9", callback); }

    }


	/**
	 * Logging level supplier for the loggers.
	 */
	private final IntVoid level = new IntVoid() { public int invoke() { return getDebugLevel(); }};

	/* ********************** Inner declarations and initializers ******************** */
	private final Map configuration = new HashMap(3);

	public static final String shortName = "AudioConferencer";

	/**
	 * Starts at Logs.ERROR, the same value that Library.reinitialize restores.
	 */
	private int debuglevel = Logs.ERROR;
	/**
	 * Set from the constructor argument and passed along with each privacy event.
	 */
	private final int index;
    /**
     * Written only by Library.updatePrivacyOn and by Library.reinitialize, which resets it to
     * false.
     */
    private boolean privacy;
    public String getType() { return shortName; } 
	public int getIndex()   { return index;     } 
}
