package com.evvato.itgCommon.lang.text;

import com.evvato.itgCommon.lang.time.DateFunctions;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;

import java.text.DecimalFormat;

/**
 * MemoryUtil
 */
public class MemoryUtil {

    private final static String USED_MEMORY = "Used";
    private final static String FREE_MEMORY = "Free";
    private final static String MAX_MEMORY = "Max";
    private final static String TOTAL_MEMORY = "Total";
    private final static String KB = "Kb";
    private final static String MB = "MB";

    /**
     * Megabytes keep one decimal and kilobytes none; both use grouping separators, so 2048 KB
     * prints as "2,048".
     */
    private static final String DECIMAL_FORMAT_PATTERN_MB = "###,###,##0.0";
    private static final String DECIMAL_FORMAT_PATTERN_KB = "###,###,##0";
    /**
     * DecimalFormat is not thread-safe, so the two format methods that share these static
     * instances are synchronized.
     */
    private static DecimalFormat _dfMB = new DecimalFormat(DECIMAL_FORMAT_PATTERN_MB);
    private static DecimalFormat _dfKB = new DecimalFormat(DECIMAL_FORMAT_PATTERN_KB);

    /**
     * Returns the formatted memory size as a string in Kb.
     * 
     * @param value
     * @return
     */
    private static synchronized String formatMemoryToTextKB(double value) {
        return _dfKB.format(value);
    }

    /**
     * Returns the formatted memory size as a string in Mb.
     * 
     * @param value
     * @return
     */
    private static synchronized String formatMemoryToTextMB(double value) {
        return _dfMB.format(value);
    }

    /**
     * Returns a generalized memory information report using the
     * OutputPageCreator.
     * 
     * @param Kb
     * @return
     */
    private static IOutputPageCreator getMemoryInfoOPC(boolean Kb) {
        IOutputPageCreator opc = new OutputPageCreator();

        // The date-time line comes first, then total, max, free and used in that order.
        opc.addLine(DateFunctions.currentFormattedDateTime_mmddyyy_HHmmss(true) + " current memory values");
        opc.addLine(TOTAL_MEMORY, (Kb ? textTotalMemoryAsKb() : textTotalMemoryAsMB()));
        opc.addLine(MAX_MEMORY, (Kb ? textMaxMemoryAsKb() : textMaxMemoryAsMB()));
        opc.addLine(FREE_MEMORY, (Kb ? textFreeMemoryAsKb() : textFreeMemoryAsMB()));
        opc.addLine(USED_MEMORY, (Kb ? textUsedMemoryAsKb() : textUsedMemoryAsMB()));
        return opc;
    }

    private static IOutputPageCreator getMemoryInfoOPCKb() {
        return getMemoryInfoOPC(true);
    }

    private static IOutputPageCreator getMemoryInfoOPCMB() {
        return getMemoryInfoOPC(false);
    }

    /**
     * Returns the number of free bytes left in memory.
     * 
     * @param runtime
     * @return
     */
    private static double memoryFree(Runtime runtime) {
        return runtime.freeMemory();
    }

    /**
     * Returns the maximum number of bytes allocated in memory.
     * 
     * @param runtime
     * @return
     */
    private static double memoryMax(Runtime runtime) {
        return runtime.maxMemory();
    }

    /**
     * Converts the number of bytes to Kb.
     * 
     * @param value
     * @return
     */
    private static double memoryToKb(double value) {
        // 1024 bytes per Kb; 1048576 below is 1024 * 1024 bytes per MB.
        return value / 1024;
    }

    /**
     * Converts the number of bytes to Mb.
     * 
     * @param value
     * @return
     */
    private static double memoryToMB(double value) {
        return value / 1048576;
    }

    /**
     * Returns the number of bytes allocated in memory.
     * 
     * @param runtime
     * @return
     */
    private static double memoryTotal(Runtime runtime) {
        return runtime.totalMemory();
    }

    /**
     * Returns the number of bytes being used in memory.
     * 
     * @param runtime
     * @return
     */
    private static double memoryUsed(Runtime runtime) {
        // The runtime argument is not used; the public no-argument overloads read the current
        // Runtime again for each value.
        return memoryTotal() - memoryFree();
    }

    /**
     * Runs the VM finalization.
     */
    private static void runFinalization() {
        try {
            System.runFinalization();
        } catch (Exception e) {
        }
    }

    /**
     * Runs the VM garbage collector.
     */
    private static void runGC() {
        try {
            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the formatted memory text in Kb.
     * 
     * @param value
     * @return
     */
    public static String formatMemoryTextKb(double value) {
        return formatMemoryToTextKB(memoryToKb(value)) + KB;
    }

    /**
     * Returns the formatted memory text in Mb.
     * 
     * @param value
     * @return
     */
    public static String formatMemoryTextMB(double value) {
        return formatMemoryToTextMB(memoryToMB(value)) + MB;
    }

    /**
     * Runs the system garbage collector and finalization.
     */
    public static void freeUpMemory() {
        // Collection runs before finalization; both are requests the VM may ignore.
        runGC();
        runFinalization();
    }

    /**
     * Returns a generalized memory information report using the OutputPageCreator in Kb.
     * 
     * @return
     */
    public static String getMemoryInfoReportAsKb() {
        return (getMemoryInfoOPCKb()).generatePage(true, 2, false);
    }

    /**
     * Returns a generalized memory information report using the OutputPageCreator in Mb.
     * 
     * @return
     */
    public static String getMemoryInfoReportAsMB() {
        return (getMemoryInfoOPCMB()).generatePage(true, 2, false);
    }

    /**
     * Returns the number of free bytes left in memory.
     * 
     * @return
     */
    public static double memoryFree() {
        return memoryFree(Runtime.getRuntime());
    }

    /**
     * Returns the maximum number of bytes allocated in memory.
     * 
     * @return
     */
    public static double memoryMax() {
        return memoryMax(Runtime.getRuntime());
    }

    /**
     * Returns the number of bytes allocated in memory.
     * 
     * @return
     */
    public static double memoryTotal() {
        return memoryTotal(Runtime.getRuntime());
    }

    /**
     * Returns the number of bytes being used in memory.
     * 
     * @return
     */
    public static double memoryUsed() {
        return memoryUsed(Runtime.getRuntime());
    }

    /**
     * Prints the memory information (in Kb) to the BannerLogger.
     */
    public static void printMemoryInfoAsKbToBannerLogger() {
        BannerLogger.logit(getMemoryInfoReportAsKb());
    }

    /**
     * Prints the memory information (in Mb) to the BannerLogger.
     */
    public static void printMemoryInfoAsMBToBannerLogger() {
        BannerLogger.logit(getMemoryInfoReportAsMB());
    }

    /**
     * Returns the number of free bytes left in memory (in Kb).
     * 
     * @return
     */
    public static String textFreeMemoryAsKb() {
        return formatMemoryTextKb(memoryFree());
    }

    /**
     * Returns the number of free bytes left in memory (in Mb).
     * 
     * @return
     */
    public static String textFreeMemoryAsMB() {
        return formatMemoryTextMB(memoryFree());
    }

    /**
     * Returns the maximum number of bytes allocated in memory (in Kb).
     * 
     * @return
     */
    public static String textMaxMemoryAsKb() {
        return formatMemoryTextKb(memoryMax());
    }

    /**
     * Returns the maximum number of bytes allocated in memory (in Mb).
     * 
     * @return
     */
    public static String textMaxMemoryAsMB() {
        return formatMemoryTextMB(memoryMax());
    }

    /**
     * Returns the number of bytes allocated in memory (in Kb).
     * 
     * @return
     */
    public static String textTotalMemoryAsKb() {
        return formatMemoryTextKb(memoryTotal());
    }

    /**
     * Returns the number of bytes allocated in memory (in Mb).
     * 
     * @return
     */
    public static String textTotalMemoryAsMB() {
        return formatMemoryTextMB(memoryTotal());
    }

    /**
     * Returns the number of bytes being used in memory (in Kb).
     * 
     * @return
     */
    public static String textUsedMemoryAsKb() {
        return formatMemoryTextKb(memoryUsed());
    }

    /**
     * Returns the number of bytes being used in memory (in Mb).
     * 
     * @return
     */
    public static String textUsedMemoryAsMB() {
        return formatMemoryTextMB(memoryUsed());
    }
}
