/*
 * Declares one method that takes a command string to send onward.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils;

public interface ISendCommand
{
	public void sendCommand( String cmd );
}
