package com.evvato.itgCommon.moduleCommon.initializeModule;

import com.evvato.duet.devicesdk.base.Module;
import com.evvato.itgCommon.lang.fileio.JarFile.JarFileIO;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.time.DateFormatUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLoggerType;

import java.util.ArrayList;

import org.osgi.framework.BundleContext;

/**
 * Builds and logs a one-line summary of a module's name, bundle version and jar modification time.
 */
public class ReportCompilied implements InitializeModuleConstants {

    public static final String COMPILED_TEXT = "Compiled:";

    public static final String MODULE_VERSION_TEXT = "Version:";

    /**
     * Logs the Compilation info of the module through the BannerLogger
     * 
     * @param module the module in question
     * @param bctxt the bundle context of the module
     */
    public static void reportCompiled(IITG_Module module, BundleContext bctxt) {
        // The cast throws ClassCastException if the module is not also a Module;
        // reportCompiled(Module, ...) below never sees that failure.
        reportCompiled((Module) module, bctxt);
    }

    /**
     * Logs the Compilation info of the module through the BannerLogger
     * 
     * @param module the module in question
     * @param bctxt the bundle context of the module
     */
    public static void reportCompiled(Module module, BundleContext bctxt) {

        try {
            // Logging failures are swallowed so reporting never interrupts initialization.
            BannerLogger.logitImportant(reportCompiledString(module, bctxt), BannerLoggerType.DASHPLUSDASH);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Return a String detailing the Compilation Information for the ITGModule, this can be used in a InitializeModule
     * class info call.
     * 
     * @param module the module in question
     * @param bctxt the bundle context of the module
     * 
     * @return A Formatted String containing the Compilation Information for the module.
     */
    public static String reportCompiledString(Module module, BundleContext bctxt) {
        // Parts are joined with single spaces, e.g. name, "Version:", version, "Compiled:", date,
        // and then trimmed. Any failure yields an empty string rather than a partial line.
        try {
            ArrayList _lst = new ArrayList();
            _lst.add(module.getProperty("Duet-Module"));
            _lst.add(MODULE_VERSION_TEXT);
            _lst.add(module.getProperty("Bundle-Version"));
            _lst.add(COMPILED_TEXT);
            _lst.add(DateFormatUtils.itgFormat(new JarFileIO(bctxt).dateJARLastModified()));
            return StringUtils.trim(StringUtils.listToDelminatedString(_lst, " "));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Return a String detailing the Compilation Information for the ITGModule, this can be used in a InitializeModule
     * class info call. The compilation date is formatted per the third parameter
     * 
     * @param module the module in question
     * @param bctxt the bundle context of the module
     * @param dateFormatPattern the date and time format pattern
     * 
     * @return A Formatted String containing the Compilation Information for the module.
     */
    public static String reportCompiledString(Module module, BundleContext bctxt, String dateFormatPattern) {
        // Same as the two-argument form but formats the date with the given pattern.
        try {
            ArrayList _lst = new ArrayList();
            _lst.add(module.getProperty("Duet-Module"));
            _lst.add(MODULE_VERSION_TEXT);
            _lst.add(module.getProperty("Bundle-Version"));
            _lst.add(COMPILED_TEXT);
            _lst.add(DateFormatUtils.format(new JarFileIO(bctxt).dateJARLastModified(), dateFormatPattern));
            return StringUtils.trim(StringUtils.listToDelminatedString(_lst, " "));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Return a String detailing the Compilation Information for the ITGModule, this can be used in a InitializeModule
     * class info call. This will only retrieve the Version and Compilation date
     * 
     * @param module the module in question
     * @param bctxt the bundle context of the module
     * 
     * @return A Formatted String containing the Version and Compilation Information for the module
     */
    public static String reportCompiledStringWithOutName(Module module, BundleContext bctxt) {
        // Same layout without the leading module name.
        try {
            ArrayList _lst = new ArrayList();
            _lst.add(MODULE_VERSION_TEXT);
            _lst.add(module.getProperty("Bundle-Version"));
            _lst.add(COMPILED_TEXT);
            _lst.add(DateFormatUtils.itgFormat(new JarFileIO(bctxt).dateJARLastModified()));
            return StringUtils.trim(StringUtils.listToDelminatedString(_lst, " "));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Return a String detailing the Compilation Information for the ITGModule, this can be used in a InitializeModule
     * class info call. The compilation date is formatted per the third parameter
     * 
     * @param module the module in question
     * @param bctxt the bundle context of the module
     * @param dateFormatPattern the date and time format pattern
     * 
     * @return A Formatted String containing the Version and Compilation Information for the module
     */
    public static String reportCompiledStringWithOutName(Module module, BundleContext bctxt, String dateFormatPattern) {
        // Name-less layout with the date formatted by the given pattern.
        try {
            ArrayList _lst = new ArrayList();
            _lst.add(MODULE_VERSION_TEXT);
            _lst.add(module.getProperty("Bundle-Version"));
            _lst.add(COMPILED_TEXT);
            _lst.add(DateFormatUtils.format(new JarFileIO(bctxt).dateJARLastModified(), dateFormatPattern));
            return StringUtils.trim(StringUtils.listToDelminatedString(_lst, " "));
        } catch (Exception e) {
            return "";
        }
    }

}
