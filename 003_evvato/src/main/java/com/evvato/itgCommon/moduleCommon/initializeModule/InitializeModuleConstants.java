package com.evvato.itgCommon.moduleCommon.initializeModule;

/**
 * Property names, command names and limits shared by the initialization classes.
 */
public interface InitializeModuleConstants {

	/* Configuration Manager Commands of ITGCommon */
	public static final String SETDEBUGSTATE_CM = "DEBUG";
	/**
	 * Unused by the classes shown here.
	 */
	public static final String COMPILED = "Compiled";
	/**
	 * Module property that enables the notes report; it defaults to false when absent.
	 */
	public static final String HAS_NOTES = "Has-Notes";
	/** Maximum attempts to initialize the device before giving up */
	public static final int MAX_RETRY_COUNT = 3;
	/**
	 * Entry read from the module's jar for the notes report.
	 */
	public static final String NOTES_TXT_FILENAME = "notes.txt";

}
