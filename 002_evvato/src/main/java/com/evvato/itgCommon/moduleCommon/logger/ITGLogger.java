package com.evvato.itgCommon.moduleCommon.logger;

import com.evvato.duet.devicesdk.base.Module;
import com.evvato.itgCommon.lang.text.ClassName;

/**
 * <pre>
 * Class to implement application logging activities.
 * 
 * The available log levels are...
 * 
 * 	1 - ERROR
 * 	2 - WARNING
 * 	3 - INFO
 * 	4 - DEBUG
 * 
 * </pre>
 */
public class ITGLogger implements IITGLogger
{
	private String _appendToMessage = "";
	private Module _callingModule = null;
	private String _className = null;
	
	/**
	 * Supports logging methods and various debug levels.
	 * @param  rootLogger The ITGLogger which will be the parent of this ITGLogger.
	 * @param cls the class logging this information.
	 */
	public ITGLogger( ITGLogger rootLogger, Object cls )
	{
		// Delegates with an empty suffix, so messages end with a trailing space after the class
		// name and text.
		this( rootLogger, cls, "" );
	}
	
	/**
	 * Copies the root logger's module. A null root throws inside the try; it is only printed, and
	 * the module is then created lazily on first use.
	 */
	public ITGLogger( ITGLogger rootLogger, Object cls, String appendToMessages )
	{
		try
		{
			_className = ClassName.getClassName( cls );
			_appendToMessage = appendToMessages;
			_callingModule = rootLogger.getCallingModule();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Supports logging methods and various debug levels.
	 * @param abstraction An object which provides the data required to construct the ITGLogger.
	 * @param cls the class logging this information.
	 */
	public ITGLogger( Object abstraction, Object cls )
	{
		this( abstraction, cls, "" );
	}
	
	/**
	 * Supports logging methods and various debug levels.
	 * @param abstraction An object which provides the data required to construct the ITGLogger.
	 * @param cls the class logging this information.
	 * @param appendToMessages A String to append to the end of each log message.  Can be used to 
	 * 	display information such as MAC addresses for virtual modules. 
	 */
	public ITGLogger( Object abstraction, Object cls, String appendToMessages )
	{
		try
		{
			// Anything that is not a Module leaves _callingModule and _className null, and
			// formatMessage then passes messages through unchanged.
			if( null != abstraction && abstraction instanceof Module )
			{
				_callingModule = (Module) abstraction;
				_className = ClassName.getClassName( cls );
			}

			_appendToMessage = appendToMessages;
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	public boolean doDebug()
	{
		// With the fallback module created by createModule, the level is whatever that Module
		// reports for its debug state.
		if( getLogLevel() >= 4 )
		{
			return true;
		}
		return false;
	}

	public boolean doInfo()
	{
		if( getLogLevel() >= 3 )
		{
			return true;
		}
		return false;
	}

	public boolean doWarning()
	{
		if( getLogLevel() >= 2 )
		{
			return true;
		}
		return false;
	}

	public int getLogLevel()
	{
		return getCallingModule().getDebugState();
	}

	public String getLogLevelText()
	{
		// Cases are keyed on the numeric levels 1 to 4; any other value is reported with its
		// number, for example "Unknown value is 7".
		switch( getLogLevel() )
		{
			case 4:
			{
				return "DiagnosticString.DEBUG State: DiagnosticString.DEBUG";
			}
			case 2:
			{
				return "DiagnosticString.DEBUG State: WARNING";
			}

			case 1:
			{
				return "DiagnosticString.DEBUG State: ERROR";
			}
			case 3:
			{
				return "DiagnosticString.DEBUG State: INFO";
			}
			default:
			{
				return new StringBuffer( "DiagnosticString.DEBUG State: Unknown value is " ).append( getLogLevel() )
						.toString();
			}
		}
	}

	public void itgLog( int _logLevel, String _msg )
	{
		getCallingModule().log( _logLevel, formatMessage( _msg ) );
	}

	public void itgLog( int _logLevel, String _msg, Throwable t )
	{
		// The throwable goes both to the module log and to ITGLoggerStackTrack, so it is reported
		// twice.
		getCallingModule().log( _logLevel, formatMessage( _msg ), t );
		ITGLoggerStackTrack.printStackTrace( t );
	}

	public void itgLog( String _msg )
	{
		itgLog( 1, _msg );
	}

	public void itgLog( String _msg, Throwable t )
	{
		itgLog( 1, _msg, t );
	}

	public void setLogLevel( int _logLevel )
	{
		getCallingModule().setDebugState( _logLevel );
	}

	/**
	 * @return Module
	 */
	protected Module getCallingModule()
	{
		// Evaluate the calling module in case it has not been set.
		if( null == _callingModule )
		{
			// Lazy fallback so logging works without a Module. It also sets a null _className to "",
			// so later messages get the ": " prefix with an empty class name.
			createModule();
		}

		return _callingModule;
	}


	/**
	 * Creates an anonymous Module instance if no calling Module was set.
	 */
	private void createModule()
	{
		// An empty class name, not null, keeps the formatting path in formatMessage.
		if( null == _className )
		{
			_className = "";
		}

		_callingModule = new Module()
		{
			private static final long serialVersionUID = 2228799517883965866L;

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

			protected void doAddNetLinxDeviceListeners()
			{
			}

			protected boolean doNetLinxDeviceInitialization()
			{
				return false;
			}
		};
	}

	/**
	 * Format the log message with _className and appendToMessage prior to event logging.
	 * @param msg
	 * @return String
	 */
	private String formatMessage( String msg )
	{
		if( _className == null )
		{
			return msg;
		}

		// Example: class "Foo", msg " hi " and suffix "" give "Foo: hi " with a trailing space. A
		// null msg throws here.
		return _className.concat( ": " ).concat( msg.trim() ).concat( " " ).concat( getAppendToMessage().trim() );
	}

	/**
	 * @return Returns the appendToMessage.
	 */
	private String getAppendToMessage()
	{
		return _appendToMessage;
	}

	public void itgLog( int _logLevel, StringBuilder _msg )
	{
		itgLog( _logLevel, _msg.toString() );
	}


	public void itgLog( int _logLevel, StringBuilder _msg, Throwable t )
	{
		itgLog( _logLevel, _msg.toString(), t );
	}


	public void itgLog( StringBuilder _msg )
	{
		itgLog( _msg.toString() );
	}


	public void itgLog( StringBuilder _msg, Throwable t )
	{
		itgLog( _msg.toString(), t );	
	}

}
