/*
 * Prints a module's programming notes, read from notes.txt inside its JAR, as a framed banner. The
 * banner has a centered header with the module name and version, a make and model line, each note
 * line indented by a tab, and the header repeated as a footer. Missing or blank notes produce only
 * a log message.
 */
package com.evvato.itgCommon.moduleCommon.initializeModule;

import com.evvato.itgCommon.lang.fileio.JarFile.JarFileIO;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.text.SystemUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLoggerType;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.NetLinxUtil;

import org.osgi.framework.BundleContext;

public class ReportNotes implements InitializeModuleConstants {

	public static void reportNotes(IITG_Module moduleInstance, BundleContext bctxt) {
    IITGLogger logger = new ITGLogger(moduleInstance.rootlogger(), new ReportNotes());
    if (logger.doDebug()) logger.itgLog(4, "reportNotes() called...");
    
    // strip the bundle location up to its first path separator
    String jarFileName = bctxt.getBundle().getLocation();
    // Keeps everything from the first "/" onward, but only when that slash is not at position 0;
    // for example, "file:/bundles/x.jar" becomes "/bundles/x.jar". The name appears only in log
    // text.
    if (jarFileName.indexOf("/") > 0) {
      jarFileName = jarFileName.substring(jarFileName.indexOf("/"));
    }
    if (logger.doDebug()) logger.itgLog(4, "jarFileName: " + jarFileName);
    
    // attempt to read the notes.txt file from the jar
    String notes = new JarFileIO(moduleInstance, bctxt).extractFromJARAsString(NOTES_TXT_FILENAME);
    if (StringUtils.isNotBlank(notes)) {
    	String hf = BannerLogger.centeredLineOfText(" Programming Notes : " + moduleInstance.getProperty("Duet-Module") + " v" + moduleInstance.getVersion() + " ", "-");
    	StringBuilder sb = new StringBuilder();
      sb.append(hf).append(SystemUtils.LINE_SEPARATOR);
      sb.append(moduleInstance.getProperty("Device-Make") + " : " + moduleInstance.getProperty("Device-Model") + NetLinxUtil.NETLINX_SYSOUT_BLANKLINE);
      // Splits on the JVM's line separator, so the notes file's line endings must match it for its
      // lines to come out separately.
      String lines[] = notes.split(System.getProperty("line.separator"));
      for (int i = 0; i < lines.length; ++i) {
        // String.split drops trailing empty strings, so only blank lines inside the notes reach
        // this check.
        if (StringUtils.isEmpty(lines[i])) {
          lines[i] = " "; // trying to get an empty line with the \t
        }
        sb.append("\t").append(lines[i]).append(SystemUtils.LINE_SEPARATOR);
      }
      sb.append(hf);
      BannerLogger.logit(sb.toString(), BannerLoggerType.NONE);
    } else {
    	// Logged without a level check, unlike the debug messages above.
    	logger.itgLog(1, InitializeModuleConstants.NOTES_TXT_FILENAME + " not found in " + jarFileName + " or is empty");
    }
  }
  
}
