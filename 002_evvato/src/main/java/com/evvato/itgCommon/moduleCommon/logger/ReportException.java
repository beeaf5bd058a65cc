package com.evvato.itgCommon.moduleCommon.logger;

public class ReportException
{
	/**
	 * Sends an exception's toString method to the logger.
	 * @param logger
	 * @param method
	 * @param e
	 */
	public static void exception( IITGLogger logger, String method, Exception e )
	{
		// Only at debug level is the throwable passed with the message; otherwise only
		// e.toString() is logged at level 1.
		if( logger.doDebug() )
			logger.itgLog(4, "Exception in " + method + ": " + e.toString(), e );
		else
			logger.itgLog("Exception in " + method + ": " + e.toString() );
	}
}
