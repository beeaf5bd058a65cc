/*
 * Implements IITGLogger on top of a module. Every logger reads and writes its level through the
 * root module's debug state. Messages are formatted as class name, optional prefix and trimmed
 * text, then handed to DiagnosticString.sendLog. A root logger, built from a module, also owns a
 * lazily created virtual device and listens for module component events and for data events on
 * that device. It answers debug queries and level changes by sending a level report back through
 * the module. Child loggers, built from another logger, only format and filter under the name
 * parentName::className, and the level reports are throttled by two synchronized fields holding
 * the last report time and command.
 */
package com.evvato.itgCommon.moduleCommon.logger;

import com.evvato.core.DiagnosticString;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.IModuleComponentListener;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import EDU.oswego.cs.dl.util.concurrent.SynchronizedLong;
import com.evvato.itgCommon.lang.concurrents.SynchronizedString;
import org.apache.commons.lang.ClassUtils;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.time.DateFunctions;
import com.evvato.itgCommon.lang.time.ITimeConstants;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commandUtils.CommandBuilder;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.IITGNetLinxDevice;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.NetLinxUtil;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.NetLinxMessageImpl;

/**
 * This class provides the user the ability to apply a prepended message to all log messages issued by the logger. If used, all log messages will include this added message.<p/>
 * The debug, info, warn and error methods accept up to 9 parts, which are joined into one log message.
 */
public class ITGLogger
        implements IITGLogger, IModuleComponentListener, IDataListener, ITimeConstants {

    /*---------------------------------------------------
	 * Constants used in the ITGLogger class
	 */

    private static final String CLASSNAME_SEPARATOR = "::";

    /**
     * This is the command name for level reports. reportLogLevel combines it with the level number
     * through CommandBuilder.
     */
    public final static String DEBUG_CMD = "DEBUGSTATE";

    /**
     * This is the incoming query header that triggers a level report. handleDataEvent matches it
     * as a prefix, ignoring case.
     */
    public final static String DEBUG_QUERY = "?DEBUG";

    /**
     * Levels are ordered by verbosity: a message with level n is logged when n is at most the
     * module's debug state. For example, state 2 passes errors and warnings only.
     */
    private static final int LOG_ERROR = 1;

    private static final int LOG_WARNING = 2;

    private static final int LOG_INFO = 3;

    private static final int LOG_DEBUG = 4;

    /*---------------------------------------------------
     * Member Varibles
     */

    /**
     * This property holds the name of the class that is using the logger. It is prepended to all log messages.
     */
    private final String _className;

    /**
     * This is the owning module. Its debug state is the log level shared by the root logger and
     * every child created from it.
     */
    private IITG_Module _itgModule;

    /**
     * Keep track of the last time (Java ms time) we reported back to the DEBUG feedback variable. We will only report the log state if the amount of time since the last
     * reported message is larger than an acceptable delay value. The value is in Java ms format or that of System.currentTimeMillis()
     */
    private final SynchronizedLong _lastReportDebugTime = new SynchronizedLong(0L);

    /**
     * Holds the command text of the last level report. okToRepeatReportDebug compares against it,
     * so a changed level can be reported before the 30 second repeat window ends.
     */
    private final SynchronizedString _lastReportedDebugCmd = new SynchronizedString();

    /**
     * This property holds the virtual module device used by this module (for this component).
     */
    private IITGNetLinxDevice _moduleVirtualNetLinxDevice = null;

    /**
     * This property allows the user to prepend the given text to all the log message outputs.
     */
    private String _preAppendToMessage = null;

    /**
     * This event is created on the first report and reused. Only its dataValue changes from one
     * report to the next.
     */
    private Event _reportLogLevelEvent = null;

    /**
     * True only for loggers built by the module constructor. Otherwise handleDataEvent ignores
     * data events.
     */
    private boolean _rootLogger = false;

    private String _rootLoggerModuleName = null;

    /**
     * Construct an instance of this processing class. This class is used to process diagnostic and debug information.
     */
    public ITGLogger(IITG_Module theModule) {
        super();

        // The module must be stored first, because the class name and the virtual device below are
        // both derived from it.
        _itgModule = theModule;
        _className = ClassUtils.getShortClassName(_itgModule.getClass());
        _rootLoggerModuleName = _className;
        _rootLogger = true;

        /*
         * Set the system of the virtual module device to 0 (the local system).
         */
        getModuleVirtualNetLinxDevice().getDPS()
                .setSystem(0);

        // Registers with the module so it can call the process...Event methods below. Registering
        // with the virtual device lets handleDataEvent receive that device's data events.
        getRootModule().addModuleComponentListener(this);
        getModuleVirtualNetLinxDevice().addDataListener(this);

    }

    public ITGLogger(IITGLogger baseLogger, Class logClass) {
        // The Class overloads use the short name of the given class itself. The Object overloads
        // use the short name of the object's runtime class.
        this(baseLogger, ClassUtils.getShortClassName(logClass), "");
    }

    public ITGLogger(IITGLogger baseLogger, Class logClass, String preAppendToMessages) {
        this(baseLogger, ClassUtils.getShortClassName(logClass), preAppendToMessages);
    }

    public ITGLogger(IITGLogger baseLogger, Object logClass) {
        this(baseLogger, logClass, "");
    }

    /**
     * Child logger of a module's root logger.
     */
    public ITGLogger(IITG_Module module, Object logClass) {
        // Passes whatever module.rootlogger() returns as the parent, with no prefix.
        this(module.rootlogger(), logClass, "");
    }

    public ITGLogger(IITGLogger baseLogger, Object logClass, String preAppendToMessages) {
        this(baseLogger, ClassUtils.getShortClassName(logClass.getClass()), preAppendToMessages);
    }

    /**
     * The child constructor registers no listeners and leaves _rootLogger false. Such a logger
     * never answers debug queries on the virtual device; it only shares the parent's module and
     * adds its own name and prefix.
     */
    public ITGLogger(IITGLogger rootLogger, String logClassName, String preAppendToMessages) {
        super();

        _itgModule = rootLogger.getRootModule();
        // The name is the parent's name, then "::", then this class name. Parent "Projector" and
        // class "Serial" give "Projector::Serial", and a child of that named X gives
        // "Projector::Serial::X". A null parent name becomes the text "null" through
        // String.valueOf.
        _className = new StringBuilder(String.valueOf(rootLogger.getRootLoggerModuleName())).append(CLASSNAME_SEPARATOR)
                .append(logClassName)
                .toString();
        _preAppendToMessage = preAppendToMessages;
    }

    /**
     * This is the fallback getRootModule uses when no module is set.
     */
    private void createModule() {
        _itgModule = new ITG_Module();
    }

    private boolean doNotRepeatReportDebug(String cmd) {
        return !okToRepeatReportDebug(cmd);
    }

    private boolean doNotReportDebug() {
        return !okToReportDebug();
    }


    /**
     * Builds class name, prefix text and trimmed message, then trims the whole result. With no
     * prefix, class "Projector::Serial" and message "  power on " give "Projector::Serial power
     * on".
     */
    private String formatMessage(String logMessage) {
        StringBuilder sbFullLogMessage = new StringBuilder(125);
        sbFullLogMessage.append(getClassName());
        sbFullLogMessage.append(getPreAppendToMessage())
                .append(logMessage.trim());

        return sbFullLogMessage.toString()
                .trim();
    }

    private String getClassName() {
        return _className;
    }

    /**
     * Return the virtual module device used by this module (for this component).
     */
    private IITGNetLinxDevice getModuleVirtualNetLinxDevice() {
        // The device is created once, on first use, from the module's Duet-Device property. For a
        // root logger the constructor is the first caller, and the creation is announced on
        // standard output with a timestamp.
        if (_moduleVirtualNetLinxDevice == null) {
            System.out.println(new StringBuilder().append(DateFunctions.currentFormattedTimeAndMSecs())
                    .append(" -->-->-->-->--> ")
                    .append("ITGLogger getModuleVirtualNetLinxDevice() called...")
                    .append(" [")
                    .append(_itgModule.getModuleProperties()
                                    .getProperty("Duet-Device"))
                    .append("]")
                    .toString());
            _moduleVirtualNetLinxDevice = NetLinxUtil.createVirtualDevice(_itgModule.getModuleProperties()
                    .getProperty("Duet-Device"));
        }

        return _moduleVirtualNetLinxDevice;
    }

    /**
     * A prefix that StringUtils.isNotBlank accepts comes back with ": " appended. Otherwise a
     * single space is returned so the class name and message stay apart.
     */
    private String getPreAppendToMessage() {
        if (StringUtils.isNotBlank(_preAppendToMessage)) {
            return new StringBuilder(_preAppendToMessage).append(": ")
                    .toString();
        }
        else {
            return " ";     // separates the class name from the message
        }
    }

    private boolean isRootLogger() {
        return _rootLogger;
    }

    /**
     * This is the shared sink for debug, info, warn and error. It joins the nine parts with an
     * empty separator, formats the result and sends it at the given level. Callers pass null for
     * slots they do not use and do their own level check.
     */
    private void log(final int logLevel, final Object part1, final Object part2, final Object part3, final Object part4, final Object part5, final Object part6, final Object part7, final Object part8, final Object part9) {
        DiagnosticString.sendLog(logLevel,
                formatMessage(StringUtils.join(new Object[]{
                        part1, part2, part3, part4, part5, part6, part7, part8, part9
                }, "")));
    }

    private boolean notRootLogger() {
        return !isRootLogger();
    }

    /**
     * Return true if enough time has elapsed or if this is a new report request
     */
    private boolean okToRepeatReportDebug(String cmd) {
        /**
         * If the amount of time since the last debug report is longer than 30 seconds. Then return true.
         */
        if (System.currentTimeMillis() - _lastReportDebugTime.get() > 30000L) {
            return true;
        }

        /**
         * If this is a new debug report command. Then return true.
         */
        return StringUtils.notEquals(cmd, _lastReportedDebugCmd.get());
    }

    /**
     * Return true if enough time has elapsed since the last report back to the DEBUG feedback variable.
     */
    private boolean okToReportDebug() {
        if (System.currentTimeMillis() - _lastReportDebugTime.get() > 3000L) {   // Return true if it has been more than 3 seconds
            return true;
        }

        return false;
    }

    /**
     * Report the given log level back to the DEBUG feedback variable only if enough time (more than 3 seconds) has passed since the last report.
     */
    private void reportLogLevel(int theLogLevel) {
        // Two gates must both pass: first, more than 3 seconds since the last report; then either
        // more than 30 seconds or a command that differs from the last one sent. After a level 3
        // report at t=0, the same level at t=5s is dropped, level 4 at t=5s is sent, and anything
        // at t=2s is dropped. The first call always passes because the stored time starts at 0.
        try {
            if (doNotReportDebug()) {
                return;
            }

            // The command is built before the repeat check because that check compares full
            // command text, not the bare level.
            String cmd = new CommandBuilder(DEBUG_CMD, NumericUtil.itoa(theLogLevel)).toString();
            if (doNotRepeatReportDebug(cmd)) {
                return;
            }

            // The event targets the virtual device, so this also creates the device if it does not
            // exist yet.
            if (_reportLogLevelEvent == null) {
                _reportLogLevelEvent = new Event();

                _reportLogLevelEvent.dps = getModuleVirtualNetLinxDevice().getDPS();
                _reportLogLevelEvent.type = 64;
                _reportLogLevelEvent.dataType = 9;
            }

            _reportLogLevelEvent.dataValue = cmd.getBytes();

            // The report goes out through the root module as an advanced event carrying the
            // command text and the reused data event.
            getRootModule().processAdvancedEvent(new ModuleComponentEvent(this, new AdvancedEvent(cmd, TypeSafeEnumBase.INVALID),
                    _reportLogLevelEvent, 1));

            // Time and command are recorded only after the send returns without throwing, so a
            // failed send does not start either throttle window.
            _lastReportDebugTime.set(System.currentTimeMillis());
            _lastReportedDebugCmd.set(cmd);
        }
        catch (Exception e) {
        }
    }

    @Override
    public void debug(Object part1) {
        // The level check comes first, so no parts are joined or formatted when debug output is
        // off.
        if (notDoDebug()) {
            return;
        }

        log(LOG_DEBUG, part1, null, null, null, null, null, null, null, null);
    }

    @Override
    public void debug(Object part1, Object part2) {
        if (notDoDebug()) {
            return;
        }

        log(LOG_DEBUG, part1, part2, null, null, null, null, null, null, null);
    }

    @Override
    public void debug(Object part1, Object part2, Object part3) {
        if (notDoDebug()) {
            return;
        }

        log(LOG_DEBUG, part1, part2, part3, null, null, null, null, null, null);
    }

    @Override
    public void debug(Object part1, Object part2, Object part3, Object part4) {
        if (notDoDebug()) {
            return;
        }

        log(LOG_DEBUG, part1, part2, part3, part4, null, null, null, null, null);
    }

    @Override
    public void debug(Object part1, Object part2, Object part3, Object part4, Object part5) {
        if (notDoDebug()) {
            return;
        }

        log(LOG_DEBUG, part1, part2, part3, part4, part5, null, null, null, null);
    }

    @Override
    public void debug(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6) {
        if (notDoDebug()) {
            return;
        }

        log(LOG_DEBUG, part1, part2, part3, part4, part5, part6, null, null, null);
    }

    @Override
    public void debug(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7) {
        if (notDoDebug()) {
            return;
        }

        log(LOG_DEBUG,
                part1, part2, part3, part4, part5, part6, part7, null, null);
    }

    @Override
    public void debug(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7, Object part8) {
        if (notDoDebug()) {
            return;
        }

        log(LOG_DEBUG,
                part1, part2, part3, part4, part5, part6, part7, part8, null);
    }

    @Override
    public void debug(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7, Object part8, Object part9) {
        if (notDoDebug()) {
            return;
        }

        log(LOG_DEBUG,
                part1, part2, part3, part4, part5, part6, part7, part8, part9);
    }

    /**
     * True at level 4 or higher. doInfo and doWarning use the same test with 3 and 2.
     */
    @Override
    public boolean doDebug() {
        if (getLogLevel() >= LOG_DEBUG) {
            return true;
        }

        return false;
    }

    @Override
    public boolean doInfo() {
        if (getLogLevel() >= LOG_INFO) {
            return true;
        }

        return false;
    }

    @Override
    public boolean doWarning() {
        if (getLogLevel() >= LOG_WARNING) {
            return true;
        }

        return false;
    }

    @Override
    public void error(Object part1) {
        // Error output is sent without any level check, unlike debug, info and warn.
        log(LOG_ERROR, part1, null, null, null, null, null, null, null, null);
    }

    @Override
    public void error(Object part1, Object part2) {
        log(LOG_ERROR, part1, part2, null, null, null, null, null, null, null);
    }

    @Override
    public void error(Object part1, Object part2, Object part3) {
        log(LOG_ERROR, part1, part2, part3, null, null, null, null, null, null);
    }

    @Override
    public void error(Object part1, Object part2, Object part3, Object part4) {
        log(LOG_ERROR, part1, part2, part3, part4, null, null, null, null, null);
    }

    @Override
    public void error(Object part1, Object part2, Object part3, Object part4, Object part5) {
        log(LOG_ERROR, part1, part2, part3, part4, part5, null, null, null, null);
    }

    @Override
    public void error(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6) {
        log(LOG_ERROR, part1, part2, part3, part4, part5, part6, null, null, null);
    }

    @Override
    public void error(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7) {
        log(LOG_ERROR,
                part1, part2, part3, part4, part5, part6, part7, null, null);
    }

    @Override
    public void error(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7, Object part8) {
        log(LOG_ERROR,
                part1, part2, part3, part4, part5, part6, part7, part8, null);
    }

    @Override
    public void error(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7, Object part8, Object part9) {
        log(LOG_ERROR,
                part1, part2, part3, part4, part5, part6, part7, part8, part9);
    }

    @Override
    public void exception(Exception theException, String errorMsg) {
        // Logs the trimmed error text, a space and the exception's message at error level. The
        // stack trace is printed only when the level is debug.
        error(new StringBuilder(errorMsg.trim()).append(" ")
                .append(theException.getMessage())
                .toString());

        if (doDebug()) {
            theException.printStackTrace();
        }
    }

    @Override
    public int getLogLevel() {
        // The level lives in the root module's debug state, so every logger sharing that module
        // sees the same value. There is no per-logger level.
        return getRootModule().getDebugState();
    }

    @Override
    public String getLogLevelText() {
        switch (getLogLevel()) {
            case LOG_ERROR:
                return "ERROR";
            case LOG_WARNING:
                return "WARNING";
            case LOG_INFO:
                return "INFO";
            case LOG_DEBUG:
                return "DEBUG";
            default:
                // Levels outside 1 to 4 come back as text; for example, 0 gives "Unknown value is
                // 0".
                return new StringBuilder("Unknown value is ").append(getLogLevel())
                        .toString();
        }
    }

    @Override
    public String getRootLoggerModuleName() {
        // Returns this logger's full name, which child constructors use as the first part of their
        // own name.
        return _className;
    }

    @Override
    public IITG_Module getRootModule() {
        // Creates a default module only when none was set.
        if (_itgModule == null) {
            createModule();
        }

        return _itgModule;
    }

    @Override
    public void handleDataEvent(Event evt) {
        // Only the root logger, which registered itself on the virtual device, answers data
        // events.
        if (notRootLogger()) {
            return;
        }

        // Parses the event as a NetLinx message. For a query whose header starts with ?DEBUG in
        // any case, it sends a level report, still subject to the report throttle.
        if (evt.type == 64) {
            INetLinxMessage nmi = new NetLinxMessageImpl(evt);

            if (nmi.getParsedCommand().isQueryCommand() && StringUtils.startsWithIgnoreCase(nmi.getParsedCommand().getHeader(), DEBUG_QUERY)) {
                reportLogLevel();
            }
        }
    }

    @Override
    public void info(Object part1) {
        // Info output is dropped below level 3.
        if (notDoInfo()) {
            return;
        }

        log(LOG_INFO, part1, null, null, null, null, null, null, null, null);
    }

    @Override
    public void info(Object part1, Object part2) {
        if (notDoInfo()) {
            return;
        }

        log(LOG_INFO, part1, part2, null, null, null, null, null, null, null);
    }

    @Override
    public void info(Object part1, Object part2, Object part3) {
        if (notDoInfo()) {
            return;
        }

        log(LOG_INFO, part1, part2, part3, null, null, null, null, null, null);
    }

    @Override
    public void info(Object part1, Object part2, Object part3, Object part4) {
        if (notDoInfo()) {
            return;
        }

        log(LOG_INFO, part1, part2, part3, part4, null, null, null, null, null);
    }

    @Override
    public void info(Object part1, Object part2, Object part3, Object part4, Object part5) {
        if (notDoInfo()) {
            return;
        }

        log(LOG_INFO, part1, part2, part3, part4, part5, null, null, null, null);
    }

    @Override
    public void info(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6) {
        if (notDoInfo()) {
            return;
        }

        log(LOG_INFO, part1, part2, part3, part4, part5, part6, null, null, null);
    }

    @Override
    public void info(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7) {
        if (notDoInfo()) {
            return;
        }

        log(LOG_INFO, part1, part2, part3, part4, part5, part6, part7, null, null);
    }

    @Override
    public void info(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7, Object part8) {
        if (notDoInfo()) {
            return;
        }

        log(LOG_INFO, part1, part2, part3, part4, part5, part6, part7, part8, null);
    }

    @Override
    public void info(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7, Object part8, Object part9) {
        if (notDoInfo()) {
            return;
        }

        log(LOG_INFO, part1, part2, part3, part4, part5, part6, part7, part8, part9);
    }

    @Override
    public void itgLog(int theLevel, final String logMessage) {
        // Explicit-level logging drops any call whose level number is greater than the current
        // level. At level 2, a call with level 3 is dropped and one with level 1 is sent.
        if (theLevel > getLogLevel()) {
            return;
        }

        DiagnosticString.sendLog(theLevel, formatMessage(logMessage));
    }

    @Override
    public void itgLog(int theLevel, final String logMessage, final Throwable throwable) {

        if (theLevel > getLogLevel()) {
            return;
        }

        // throwable.toString() is appended directly after the formatted message. A stack trace is
        // printed through ITGLoggerStackTrace only at debug level.
        DiagnosticString.sendLog(theLevel,
                new StringBuilder(formatMessage(logMessage)).append(throwable.toString())
                        .toString());

        if (doDebug()) {
            ITGLoggerStackTrace.printStackTrace(throwable);
        }
    }

    @Override
    public void itgLog(int theLevel, final StringBuilder sbLogMessage) {
        itgLog(theLevel, sbLogMessage.toString());
    }

    @Override
    public void itgLog(int theLevel, final StringBuilder sbLogMessage, final Throwable throwable) {
        itgLog(theLevel, sbLogMessage.toString(), throwable);
    }

    @Override
    public void itgLog(final String logMessage) {
        // Calls without a level use error level 1, but unlike error() they still go through the
        // level check.
        itgLog(LOG_ERROR, logMessage);
    }

    @Override
    public void itgLog(final String logMessage, final Throwable throwable) {
        itgLog(LOG_ERROR, logMessage, throwable);
    }

    @Override
    public void itgLog(final StringBuilder logMessage) {
        itgLog(logMessage.toString());
    }

    @Override
    public void itgLog(final StringBuilder logMessage, final Throwable throwable) {
        itgLog(logMessage.toString(), throwable);
    }

    @Override
    public boolean notDoDebug() {
        return !doDebug();
    }

    @Override
    public boolean notDoInfo() {
        return !doInfo();
    }

    @Override
    public boolean notDoWarning() {
        return !doWarning();
    }

    /**
     * Advanced, data-initialized, pass-back and port-online events need no action from the logger.
     */
    @Override
    public void processAdvancedEvent(ModuleComponentEvent evt) {

    }

    @Override
    public void processDataInitializedEvent(ModuleComponentEvent evt) {
    }

    @Override
    public void processDebugEvent(ModuleComponentEvent evt) {
        // Reports the level carried by the debug event rather than re-reading the module, subject
        // to the report throttle.
        reportLogLevel(evt.getIntValue());
    }

    @Override
    public void processDeviceOnLineEvent(ModuleComponentEvent evt) {
        // A device coming online is sent the current level, subject to the same throttle.
        reportLogLevel();
    }

    @Override
    public void processPassBackEvent(ModuleComponentEvent evt) {
    }

    @Override
    public void processPortOnLineEvent(ModuleComponentEvent evt) {
    }

    @Override
    public void reportLogLevel() {
        reportLogLevel(getLogLevel());
    }

    @Override
    public void setLogLevel(int theLevel) {
        // Writes to the module only when the level actually changes.
        if (getRootModule().getDebugState() == theLevel) {
            return;
        }

        getRootModule().setDebugState(theLevel);
    }

    @Override
    public void setPreAppendToMessage(String preAppendToMessages) {
        // Replaces the prefix for this logger only; other loggers sharing the module keep theirs.
        _preAppendToMessage = preAppendToMessages;
    }

    @Override
    public void warn(Object part1) {

        // Warnings are dropped below level 2.
        if (notDoWarning()) {
            return;
        }

        log(LOG_WARNING, part1, null, null, null, null, null, null, null, null);
    }

    @Override
    public void warn(Object part1, Object part2) {

        if (notDoWarning()) {
            return;
        }

        log(LOG_WARNING, part1, part2, null, null, null, null, null, null, null);
    }

    @Override
    public void warn(Object part1, Object part2, Object part3) {

        if (notDoWarning()) {
            return;
        }

        log(LOG_WARNING, part1, part2, part3, null, null, null, null, null, null);
    }

    @Override
    public void warn(Object part1, Object part2, Object part3, Object part4) {

        if (notDoWarning()) {
            return;
        }

        log(LOG_WARNING, part1, part2, part3, part4, null, null, null, null, null);
    }

    @Override
    public void warn(Object part1, Object part2, Object part3, Object part4, Object part5) {

        if (notDoWarning()) {
            return;
        }

        log(LOG_WARNING, part1, part2, part3, part4, part5, null, null, null, null);
    }

    @Override
    public void warn(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6) {

        if (notDoWarning()) {
            return;
        }

        log(LOG_WARNING, part1, part2, part3, part4, part5, part6, null, null, null);
    }

    @Override
    public void warn(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7) {

        if (notDoWarning()) {
            return;
        }

        log(LOG_WARNING, part1, part2, part3, part4, part5, part6, part7, null, null);
    }

    @Override
    public void warn(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7, Object part8) {

        if (notDoWarning()) {
            return;
        }

        log(LOG_WARNING, part1, part2, part3, part4, part5, part6, part7, part8, null);
    }

    @Override
    public void warn(Object part1, Object part2, Object part3, Object part4, Object part5, Object part6, Object part7, Object part8, Object part9) {

        if (notDoWarning()) {
            return;
        }

        log(LOG_WARNING, part1, part2, part3, part4, part5, part6, part7, part8, part9);
    }

}
