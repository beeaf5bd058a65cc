package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 * Sends commands to the module's NetLinx device through a queued executor.
 */
public class SendCommand implements ISendCommand
{
	private final SendCommandExecutor _exec = new SendCommandExecutor();

	private final IITGLogger _logger;

	private final IITG_Module _module;

	public SendCommand( IITG_Module abstraction )
	{
		_module = abstraction;
		// The logger takes its level and output from the module. If _module is not a Module, it
		// falls back to the anonymous one.
		_logger = new ITGLogger( _module, this );
	}

	private IITGLogger logger()
	{
		return _logger;
	}

	/**
	 * Send a command message to the NetLinxDevice.
	 * @param cmd
	 */
	public void sendCommand( String cmd )
	{
		try
		{
			// log command at info level
			if( logger().doInfo() )
				logger().itgLog( 3, new StringBuffer( "sendCommand: " ).append( cmd ).append( " called..." ).toString() );

			// The device is read at queue time, not at send time. The call returns before the
			// command is actually sent.
			_exec.queueCommandRequest( cmd, _module.getModuleNetLinxDevice() );
		}
		catch( InterruptedException e )
		{
			// queueing the NetLinx command failed
			if( logger().doDebug() )
				logger().itgLog( 4, 
									new StringBuffer( "sendCommand failed cmd : [" ).append( cmd ).
												append( "] with error : " ).append( e.getMessage()).toString() );		
		}
	}
}
