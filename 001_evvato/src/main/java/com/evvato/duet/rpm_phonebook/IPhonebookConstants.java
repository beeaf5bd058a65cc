/*
 * Shared constants for the phonebook module: command and feedback prefixes, key=value field
 * prefixes, phonebook type codes with their display names, and the root folder IDs. Phonebook
 * implements this interface to inherit them.
 */
package com.evvato.duet.rpm_phonebook;

import java.util.Arrays;
import java.util.List;

public interface IPhonebookConstants {
	public static final boolean CHANNEL_OFF = false;
	public static final boolean CHANNEL_ON = true;

	public static final int CHANNEL_PB_STATUS = 332;

	public static final String CMD_PB_PREFIX = "PB";
	public static final String PB_PREFIX = "PB-";
	public static final String PBDIAL_CMD = "PBDIAL-";
	public static final String PBDEVELOPMENT_PREFIX = "PBD-";

	public static final String COMMA = ",";
	/**
	 * Both index strings start with a comma, so they can follow another field directly, as in
	 * ",dialnum".
	 */
	public static final String DIALNUM_INDEX = COMMA + "dialnum";
	public static final String DIAL_INDEX = COMMA + "dial";

	public static final String DEVICE_DPS = "Duet-Device";
	public static final String DEVICE_MANUFACTURE = "Device-Make";
	public static final String DEVICE_MODEL_PROP_NAME = "Device-Model";
	public static final String LOCAL_PB = "L";
	public static final String GLOBAL_PB = "G";

	public static final String GLOBAL = "Global";
	public static final int GLOBAL_INDEX = 2;

	public static final String LOCAL = "Local";
	public static final int LOCAL_INDEX = 1;
	public static final String SECOND_PB_PROP_NAME = "Second_Phonebook";
	public static final String CONTACTNAME_PREFIX = "CT=";
	public static final String CONTACTNUMBER_PREFIX = "CN=";

	public static final String FILENAME_PREFIX = "FN=";
	public static final String MSG_PREFIX = "MSG=";

	public static final int POST_STATUS_EVERY = 100;

	public static final String[] COMMANDS_TRUE_FALSE = new String[] { "true",
			"false", };

	/**
	 * Path separators, control characters and other punctuation such as *, ? and |, each held as a
	 * one-character string.
	 */
	public static final String[] ILLEGAL_FILE_CHARACTERS = new String[] { "/",
			"\n", "\r", "\t", "\0", "\f", "`", "?", "*", "\\", "<", ">", "|",
			"\"", ":" };


	/* Command Callback type Strings */
	public static final String PB_ACT_REFRESH = "PB-ACT=REFRESH";

	public static final String PB_CONTACT = "C";

	public static final String PB_FB_COUNT = "CNT=";
	/**
	 * These feedback strings end with an empty "PBTYP=" field, so a type value can follow them
	 * directly.
	 */
	public static final String PB_FB_ERROR = "PB-ACT=ERROR"+COMMA+"PBTYP=";
	public static final String PB_FB_LOAD_FILE = "PB-ACT=LF" + COMMA + "PBTYP=";
	public static final String PB_FB_MILS = "MILS=";
	public static final String PB_FB_MSG = "MSG=";
	public static final String PB_FB_PBTYPE = "PBTYP=";
	public static final String PB_FB_STATUSx = "PB-ACT=STATUS" + COMMA + PB_FB_PBTYPE;
	public static final String PB_FILE_EXTN = ".dat";

	public static final String PB_FOLDER = "F";
	public static final String PB_FORCELOAD = "FORCELOAD";
	public static final String PB_GLOBAL = "Global";
	public static final String PB_LOCAL = "Local";
	/**
	 * ROOT <br>
	 * - PARENT = 0 <br>
	 * - ID = 1 <br>
	 * - FOLDERS <br>
	 * - - PARENT = 1 <br>
	 * - - ID = [NUMBER > 1] <br>
	 * - CONTACTS <br>
	 * - - FOLDERID = [ID NUMBER >= 1] <br>
	 * <br>
	 */
	public static final String PB_PARENT_ROOTFOLDER_ID = "0";
	/**
	 * Id of the root folder <br>
	 */
	public static final String PB_ROOTFOLDER_ID = "1";
	public static final String PB_FAVORITES = "Favorites";
	/**
	 * PB_TYPES and PB_TYPES_T are parallel by index: 0 is "F" and "Favorites", 1 is "L" and
	 * "Local", 2 is "G" and "Global". This matches LOCAL_INDEX 1 and GLOBAL_INDEX 2, so reordering
	 * either array breaks that mapping.
	 */
	public static final String[] PB_TYPES = new String[] { PB_FOLDER,
			LOCAL_PB, GLOBAL_PB };
	/**
	 * Arrays.asList gives a fixed-size list backed by the array, so indexOf returns the array
	 * positions and add or remove throws.
	 */
	public static final List PB_TYPES_LIST = Arrays.asList(PB_TYPES);

	public static final String[] PB_TYPES_T = new String[] { PB_FAVORITES,
			PB_LOCAL, PB_GLOBAL };
	public static final List PB_TYPES_T_LIST = Arrays.asList(PB_TYPES_T);
	/**
	 * Holds only the local and global codes and leaves out the folder code "F".
	 */
	public static final String[] PB_TYPES_VTC_SUPPLIED = new String[] {
			LOCAL_PB, GLOBAL_PB };

	/**
	 * Same value "1" as PB_ROOTFOLDER_ID and Phonebook.ROOT_FOLDER_ID.
	 */
	public static final String ROOT_FOLDER_ID = PB_ROOTFOLDER_ID;

}
