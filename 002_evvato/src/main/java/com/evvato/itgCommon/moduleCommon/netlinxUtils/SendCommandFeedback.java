/*
 * Turns device feedback into queued advanced events on the owning module. The public
 * sendFeedback(Object) dispatches on runtime type: a List is walked item by item, while a String,
 * StringBuffer or StringBuilder becomes a single string. Each string then reaches doFeedback,
 * which logs it at info level and hands it to the executor. The executor also gets the module and
 * the Duet-Device address read at construction. Delivery then happens on the executor's pool
 * thread, not the caller's.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

import java.util.Iterator;
import java.util.List;

/**
 * Sends feedback commands to the module as advanced events through a queued executor.
 */
public class SendCommandFeedback implements ISendCommandFeedback
{
	private final String _dps;
	private final SendCommandFeedbackExecutor _exec;
	private final IITGLogger _logger;
	private final IITG_Module _module;

	public SendCommandFeedback( IITG_Module module )
	{
		_module = module;
		_logger = new ITGLogger( module, this );
		_exec = new SendCommandFeedbackExecutor();
		// Read once and kept in a final field, so later changes to the property do not reach
		// queued feedback.
		_dps = _module.getPropertyManager().getProperty( "Duet-Device", "" );
	}

	private void doFeedback( String cmd )
	{
		try
		{
			if( logger().doInfo() )
			{
				logger().itgLog(3, new StringBuffer( "sendCommandFeedback: " ).append( cmd ).toString() );
			}
			// An InterruptedException from queueing is only logged, at debug level, and that
			// feedback is dropped.
			_exec.queueCommandFeedbackRequest( cmd, _module, _dps );
		}

		catch( InterruptedException e )
		{
			// queueing the NetLinx command failed
			if( logger().doDebug() )
				logger().itgLog(4, new StringBuffer( "sendCommandFeedback failed cmd : [" )
						.append( cmd ).append( "] with error : " ).append( e.getMessage() ).toString() );
		}
	}

	private IITGLogger logger()
	{
		return _logger;
	}

	private void sendFeedback( List list )
	{
		Iterator it = list.iterator();
		while( it.hasNext() )
		{
			// Each element is cast to String, so an element of any other type throws
			// ClassCastException.
			String feedback = (String) it.next();
			doFeedback( feedback );
		}
	}

	private void sendFeedback( String feedbackCommand )
	{
		if( logger().doDebug() )
		{
			logger().itgLog(4, new StringBuffer("Sending feedback of: [").append( feedbackCommand ).append( "]" ).toString() );
		}
		doFeedback( feedbackCommand );
	}

	/**
	 * Send a command feedback message.
	 * @param feedbackCommand
	 */
	private void sendFeedback( StringBuffer feedbackCommand )
	{
		doFeedback( feedbackCommand.toString() );
	}

	/**
	 * Send the device feedback back up to the system.
	 * @param feedback
	 */
	public void sendFeedback( Object feedback )
	{
		if( feedback instanceof List )
		{
			sendFeedback( (List) feedback );
		}
		else if( feedback instanceof String )
		{
			sendFeedback( (String) feedback );
		}
		else if( feedback instanceof StringBuffer )
		{
			sendFeedback( (StringBuffer) feedback );
		}
		else if( feedback instanceof StringBuilder )
		{
			doFeedback( feedback.toString() );
		}
		else
		{
			// Unsupported types are logged at error level and nothing is queued.
			logger().itgLog( 1, new StringBuffer( "sendCommandFeedback failed unknown type : [" ).append( feedback.getClass().getName() ).append( "]" ).toString() );
		}
	}
}
