package com.evvato.common.logger;

import com.evvato.itgCommon.lang.text.ClassName;
import com.evvato.duet.devicesdk.base.Module;

/**
 * ITGLogger.java <br>
 * Purpose is to abstract the Module logging to our logging service
 *
 */
public class ITGLogger
{
	/**
	 * static constant to match Module setting for ERROR<br>
	 * <pre>Message:
	 * Debug State: ERROR
	 * </pre> 
	 */
	public static final int ERROR = 1;
	/**
	 * static constant to match Module setting for WARNING<br>
	 * <pre>Message:
	 * Debug State: WARNING
	 * </pre> 
	 */
	public static final int WARNING = 2;
	/**
	 * static constant to match Module setting for INFO<br>
	 * <pre>Message:
	 * Debug State: INFO
	 * </pre> 
	 */
	public static final int INFO = 3;
	/**
	 *static constant to match Module setting for DEBUG<br>
	 * <pre>Message:
	 * Debug State: DEBUG
	 * </pre>  
	 */
	public static final int DEBUG = 4;
	
	/**
	 * Stays null when the constructor gets no Module; getCallingModule then fills it with a
	 * do-nothing Module on first use.
	 */
	private Module _callingModule = null;
	private String _className = null;

	/**
	 * Constructor
	 * @param module
	 * Module to use to determine what level to log
	 */
	public ITGLogger(Object module)
	{
		super();
		try
		{
			// Anything that is not a Module is ignored without error, so the logger falls back to
			// the do-nothing Module.
			if(module != null && module instanceof Module)
			{
				_callingModule = (Module)module;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Constructor
	 * @param rootLogger a preexisting ITGLogger to used for setting debugging levels. 
	 * @param cls the calling class that the this Logger is used for.
	 */
	public ITGLogger(ITGLogger rootLogger, Object cls)
	{
		super();
		try
		{
			// A null rootLogger throws here and is only printed, leaving both fields null, so this
			// logger behaves like one built without a module.
			_callingModule = rootLogger.getCallingModule();
			_className = ClassName.getClassName(cls);			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}		
	}
	
	/**
	 * boolean based on if logging is set to DEBUG level
	 * @return true if logging DEBUG level otherwise false<br>
	 * turn on DEBUG by setting module property <br>
	 * Debug State=DEBUG<br>
	 */
	public boolean doDebug()
	{		
		// Levels rise with verbosity (ERROR 1 to DEBUG 4), so a module set to DEBUG passes every
		// check; a level of 0 passes none.
		if(getLogLevel() >= DEBUG)
		{
			return true;
		}
		return false;
	}
	/**
	 * boolean based on if logging is set to <strong>Info</strong> level or higher
	 * @return true if logging Info or higher logging level<br> otherwise false
	 * turn on Info by setting module property <br>
	 * Debug State=INFO<br>
	 */
	public boolean doInfo()
	{		
		if(getLogLevel() >= INFO)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * boolean based on if logging is set to <strong>Warning</strong> level or higher
	 * @return true if logging Warning or higher logging level<br>
	 * otherwise false turn on Warning by setting module property <br>
	 * Debug State=WARNING<br>
	 */
	public boolean doWarning()
	{		
		if(getLogLevel() >= WARNING)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * @return an int of the current log level
	 */
	public int getLogLevel()
	{
		// Never returns a null Module, because getCallingModule builds a stand-alone one when
		// needed.
		return getCallingModule().getDebugState();
	}
	
	/**
	 * @return the log level as a string, i.e.<br> 
	 * <pre>
	 *    Debug State: DEBUG
	 * </pre>
	 */
	public String getLogLevelText()
	{
		switch(getLogLevel())
		{
			case DEBUG:
			return "Debug State: DEBUG";
			case INFO:
			return "Debug State: INFO";
			case WARNING:
			return "Debug State: WARNING";
			case ERROR:
			return "Debug State: ERROR";
			default:
			// Keeps the raw number for values outside 1 to 4, e.g. 7 gives "Debug State: Unknown
			// value is 7".
			return new StringBuffer("Debug State: Unknown value is ").append(getLogLevel()).toString();
		}
	}
	/**
	 * Creates a log at the given level
	 * @param level log level
	 * @param msg string to log
	 */
	public void itgLog(int level, String msg)
	{
		getCallingModule().log(level, prefixMessage(msg));
	}
	
	/**
	 * Creates a log at the given level
	 * @param level log level
	 * @param msg string to log
	 * @param ex Throwable to log
	 */
	public void itgLog(int level, String msg, Throwable ex)
	{
		getCallingModule().log(level, prefixMessage(msg), ex);
	}
	
	private String prefixMessage(String msg)
	{
		if(_className == null || _className.length() == 0)
			return msg;		
		
		// Example: class name "Foo" and message "start" give "Foo:start"; a null msg makes concat
		// throw.
		return _className.concat(":").concat(msg);
	}
	
	private void createModule()
	{
		// Sets the class name to empty, so messages are left without a prefix once the fallback
		// Module is in use.
		_className = "";
		// The fallback Module does nothing of its own, so log calls go only through the Module
		// base class.
		_callingModule = new Module()
		{
			protected void doAddNetLinxDeviceListeners()
			{
			}

			protected boolean doNetLinxDeviceInitialization()
			{
				return false;
			}

			public boolean isDataInitialized()
			{
				return true;
			}

			public boolean isDeviceOnLine()
			{
				return false;
			}

			public void refresh()
			{
			}

			public void reinitialize()
			{
			}
		};
	}
	
	protected Module getCallingModule()
	{
		if(_callingModule == null)
		{
			createModule();
		}
		return _callingModule;
	}
	
	/**
	 * @return <strong>true</strong> if this is Juggernaut firmware 
	 */
	public static boolean isThisJuggernautFirmware()
	{
		// Throws NullPointerException if the java.vendor property is not set.
		if(System.getProperty("java.vendor").startsWith("Skelmir"))
		{
			return true;
		}
		return false;
	}
	
}
