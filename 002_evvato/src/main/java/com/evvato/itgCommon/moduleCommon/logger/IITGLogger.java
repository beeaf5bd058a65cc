/*
 * Declares the logging contract. The level checks report whether the current log level allows a
 * message. The itgLog overloads send a String or StringBuilder, optionally with a Throwable, at a
 * given or default level.
 */
package com.evvato.itgCommon.moduleCommon.logger;

/**
 * Define all logging methods provided by the ITGLogger class.
 *
 */
public interface IITGLogger
{
	boolean doDebug();
	
	boolean doInfo();
	
	boolean doWarning();
	
	int getLogLevel();
	
	String getLogLevelText();
	
	void itgLog(int _logLevel, String _msg);

	void itgLog(int _logLevel, StringBuilder _msg);

	void itgLog(int _logLevel, String _msg, Throwable t);

	void itgLog(int _logLevel, StringBuilder _msg, Throwable t);
	
	/**
	 * In ITGLogger, the overloads without a level log at level 1, which is error.
	 */
	void itgLog(String _msg);

	void itgLog(StringBuilder _msg);

	void itgLog(String _msg, Throwable t);

	void itgLog(StringBuilder _msg, Throwable t);
	
	void setLogLevel(int _logLevel);
}
