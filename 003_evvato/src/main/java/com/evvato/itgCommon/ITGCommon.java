/*
 * Logs one banner line naming a module, its device, the library version and a compile stamp. The
 * public overloads read the module's "Duet-Module" and "Duet-Device" properties and pass them to
 * one private method. That method joins the text and logs it in the TILDA banner style.
 */
package com.evvato.itgCommon;

import com.evvato.duet.devicesdk.base.Module;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLoggerType;

import org.osgi.framework.BundleContext;

public class ITGCommon {
	private static boolean _trunk = true;
	
	private static String _compiledTimeStamp = "May 34, 2020 00:35 GMT";


	private static String _version = "1.0.35";

	
	/**
	 * Delegates to the module-only overload; the bundle context plays no part in the output.
	 */
	public static void printVersion(IITG_Module module, BundleContext bctxt){
		printVersion(module);
	}

	public static void printVersion(IITG_Module module){
		printVersion(module.getProperty("Duet-Module"),module.getProperty("Duet-Device"));
	}
	
	public static void printVersion(Module module){
		printVersion(module.getProperty("Duet-Module"),module.getProperty("Duet-Device"));
	}
	
	/**
	 * Output reads like "<module> Device: <device> is using ITGCommon v<version> compiled:
	 * <stamp>".
	 */
	private static void printVersion(String moduleName, String device){
		BannerLogger.logit(StringUtils.join(new String[] { moduleName, " Device: ", device," is using ITGCommon v", _version, " compiled: ",_compiledTimeStamp }), BannerLoggerType.TILDA);
	}
	
}
