/*
 * Prints one banner line giving a module's name, its bundle version and the last-modified time of
 * its JAR, which is reported as the compile time. A logger is made per call, with a fresh instance
 * of this class passed as its owner.
 */
package com.evvato.itgCommon.moduleCommon.initializeModule;

import com.evvato.itgCommon.lang.fileio.JarFile.JarFileIO;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;

import java.text.SimpleDateFormat;

import org.osgi.framework.BundleContext;

public class ReportCompilied implements InitializeModuleConstants {

  /**
   * SimpleDateFormat pattern: full month name, two-digit day, four-digit year, then 24-hour hours
   * and minutes.
   */
  private static final String DATE_COMPILED = "MMMM dd,yyyy HH:mm";

  private static final String COMPILED_TEXT = " compiled: ";
  private static final String MODULE_VERSION_TEXT = " module version: ";

  public static void reportCompiled(IITG_Module moduleInstance, BundleContext bctxt) {
    IITGLogger logger = new ITGLogger(moduleInstance.rootlogger(), new ReportCompilied());
    if (logger.doDebug()) logger.itgLog(4, "reportCompiled()");
    try {
      // The constant texts carry their own surrounding spaces between the pieces. Any exception,
      // such as a JAR whose date cannot be read, drops the whole line with no message.
      BannerLogger.logit(StringUtils.join(new String[]{moduleInstance.getProperty("Duet-Module"),
          MODULE_VERSION_TEXT, moduleInstance.getProperty("Bundle-Version"), COMPILED_TEXT,
          new SimpleDateFormat(DATE_COMPILED).format(new JarFileIO(moduleInstance, bctxt).dateJARLastModified())}));
    } catch (Exception e) {
    }
  }
}
