package com.evvato.itgCommon.moduleCommon.logger;

public class ReportException {

	/**
	 * Without debug the stack trace is dropped and only the method name and the exception text are
	 * logged.
	 */
	public static void exception(IITGLogger logger, String methodName, Exception e)
	{
		// level 4 is used for the detailed report with the exception attached
		if(logger.doDebug())
			logger.itgLog(4, "Exception in "+methodName+": "+e.toString(), e);
		else
			logger.itgLog("Exception in "+methodName+": "+e.toString());		
	}
}
