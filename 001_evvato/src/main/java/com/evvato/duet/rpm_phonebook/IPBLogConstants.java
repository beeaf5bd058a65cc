/*
 * Gates and sends log messages by numeric level for a VideoConferencer module: the doX checks
 * compare its debug state with a level, and the logX methods pass a message and that level to
 * module.log.
 */
package com.evvato.duet.rpm_phonebook;

import com.evvato.duet.devicesdk.VideoConferencer;

public class IPBLogConstants {
	/**
	 * Larger numbers are more verbose: a debug state of 3 makes doInfo and doWarning true but
	 * doDebug false.
	 */
	public static final int DEBUG = 4;
	public static final int ERROR = 1;
	public static final int INFO = 3;
	public static final int WARNING = 2;

	public static boolean doDebug(VideoConferencer module) {
		// Compares against DEBUG, so debug output is enabled only above the info state.
		if (module.getDebugState() >= DEBUG) {
			return true;
		}

		return false;
	}

	public static boolean doInfo(VideoConferencer module) {
		if (module.getDebugState() >= INFO) {
			return true;
		}

		return false;
	}

	public static boolean doWarning(VideoConferencer module) {
		if (module.getDebugState() >= WARNING) {
			return true;
		}

		return false;
	}

	/**
	 * No logX method reads getDebugState, so a caller that wants filtering tests the matching doX
	 * first.
	 */
	private static void logit(VideoConferencer module, final int lvl,String msg) {
		module.log(lvl,msg);
	}

	public static void logError(VideoConferencer module,String msg) {
		logit(module,ERROR,msg);
	}

	public static void logInfo(VideoConferencer module,String msg) {
		logit(module,INFO, msg);
	}

	public static void logWarning(VideoConferencer module, String msg) {
		logit(module,WARNING, msg);
	}

	public static void logDebug(VideoConferencer module,String msg) {
		logit(module,DEBUG, msg);
	}
}
