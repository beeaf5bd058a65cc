/*
 * Prints a module's programming notes, read from notes.txt inside its bundle JAR, as one important
 * log entry. A centered header naming the module and version frames the text at the top and
 * bottom. A device make/model line follows the top header, and each note line is indented by two
 * tabs. If the notes are blank, a console message names the bundle location instead.
 */
package com.evvato.itgCommon.moduleCommon.initializeModule;

import com.evvato.itgCommon.lang.fileio.JarFile.JarFileIO;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.text.SystemUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLoggerType;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.NetLinxUtil;

import org.osgi.framework.BundleContext;

public class ReportNotes implements InitializeModuleConstants {

    /**
     * This method will report the notes for the device
     * 
     * @param abstraction the module in question
     * @param bctxt the bundle context of the module
     */
    public static void reportNotes(IITG_Module abstraction, BundleContext bctxt) {

        String jarFileName = bctxt.getBundle().getLocation();
        // Keeps the location from its first slash onward when that slash is past index 0, e.g.
        // "file:/a/b.jar" becomes "/a/b.jar"; this value is only used in the not-found message.
        if (jarFileName.indexOf("/") > 0) jarFileName = jarFileName.substring(jarFileName.indexOf("/"));

        String notes = (new JarFileIO(abstraction, bctxt)).extractFromJARAsString(NOTES_TXT_FILENAME);
        if (StringUtils.isNotBlank(notes)) {
            // The header is built once and appended both before and after the notes.
            String hf = BannerLogger.centeredLineOfText(
                    "  Programming Notes : " + abstraction.getProperty("Duet-Module") + " v"
                            + abstraction.getVersion() + "  ", ">", "<").concat(SystemUtils.NEWLINE);
            StringBuilder sb = new StringBuilder();
            sb.append(BannerLogger.BLANKLINE);
            sb.append(hf);
            sb.append(BannerLogger.BLANKLINE);
            sb.append(
                    "\t".concat((abstraction.getProperty("Device-Make") + " : "
                            + abstraction.getProperty("Device-Model")) + NetLinxUtil.NETLINX_SYSOUT_BLANKLINE));

            // Splits on the JVM's line separator (used as a regex); String.split drops trailing
            // empty lines.
            String[] lines = notes.split(System.getProperty("line.separator"));
            for (int i = 0; i < lines.length; i++) {
                // Empty lines become a tab, so a blank note line prints as three tabs rather than
                // two.
                if (StringUtils.isEmpty(lines[i])) lines[i] = "\t";
                sb.append("\t\t").append(lines[i]).append(SystemUtils.NEWLINE);
            }
            sb.append(BannerLogger.BLANKLINE);
            sb.append(hf);
            BannerLogger.logitImportant(sb.toString(), BannerLoggerType.NONE, false);
        } else System.out.println("notes.txt not found in " + jarFileName + " or is empty");
    }

}
