package com.evvato.itgCommon;

import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLoggerType;

import org.osgi.framework.BundleContext;

/**
 * ITGCommon contains the java Utilities Common code from ITG devices.
 * It is used across multiple devices at ITG
 * To Date currently ITGCommon is used by the:
 *   - Home Theater Platform devices
 */
public class ITGCommon {
  /**
   * Version and build time reported by printVersion; both are fixed text and change only when
   * edited here.
   */
  private static String _version = "1.0.14";
  private static String _compiledTimeStamp = "May 03,2016 14:00 GMT";


  public static void printVersion(IITG_Module module, BundleContext bctxt) {
    // Builds one banner line from the module's Duet-Module and Duet-Device properties followed by
    // this library's version; bctxt is not used.
    BannerLogger.logit(StringUtils.join(new String[]{
    		module.getProperty("Duet-Module"), " Device: ", module.getProperty("Duet-Device"), " is using ITGCommon v", _version, " compiled: ", _compiledTimeStamp
    		}), BannerLoggerType.TILDA);

  }
  
}
