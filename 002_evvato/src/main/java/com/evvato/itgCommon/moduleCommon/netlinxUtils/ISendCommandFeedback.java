/*
 * Declares one method that accepts feedback given as any object.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils;

public interface ISendCommandFeedback
{
	public void sendFeedback( Object cmd );
}
