/*
 * Turns feedback (a list of strings, a String, StringBuffer, StringBuilder or CommandBuilder) into
 * command strings and queues each one as a separate job on the module's queue processor. When a
 * job runs, it builds a NetLinx command event (type 64, byte data) for its target DPS and passes
 * it to the module's processAdvancedEvent. The caller's thread only enqueues the job. Without an
 * explicit DPS, the target is the module's virtual device, read once at construction.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.itgCommon.lang.text.ObjectUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commandUtils.CommandBuilder;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker;

import java.util.Iterator;
import java.util.List;

public class SendCommandFeedback implements ISendCommandFeedback {

	private class SendCommandFeedbackData implements IThreadPoolInvoker {

		private final IITG_Module abstraction;
		private final String _command;
		private final DPS _dps;
		private final String _ignoreDuplicateKey;

		private final long _creationTime;

		public SendCommandFeedbackData(final String command, final IITG_Module caller, final DPS dps) {
			_creationTime = System.currentTimeMillis();
			_command = command;
			abstraction = caller;
			_dps = dps;
			// The key is the DPS text joined directly to the command, so two jobs for the same
			// device and command share a key; how the queue processor treats matching keys is up
			// to it.
			_ignoreDuplicateKey = dps.toOriginalString().concat(command);
		}

		/**
		 * SendCommandFeedbackData
		 * @param cmdMessage String
		 * @param caller IITG_Module
		 * @param netLinxDPS String
		 */
		public SendCommandFeedbackData(final String cmdMessage, final IITG_Module caller, final String netLinxDPS) {
			this(cmdMessage, caller, new DPS(netLinxDPS));
		}

		/**
		 * @see com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker#getCreationTime()
		 */
		@Override
		public long getCreationTime() {
			return _creationTime;
		}

		/**
		 * @see com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker#ignoreDuplicateKey()
		 */
		@Override
		public String ignoreDuplicateKey() {
			return _ignoreDuplicateKey;
		}

		/**
		 * @see com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker#invoke()
		 */
		@Override
		public void invoke() {
			final Event e = new Event();
			e.dps = _dps;
			e.type = 64;
			e.dataType = 9;
			// getBytes() with no argument encodes with the platform default charset.
			e.dataValue = _command.getBytes();

			// Originate a Netlinx usable event
			abstraction
			.processAdvancedEvent(new ModuleComponentEvent(this, new AdvancedEvent(_command, TypeSafeEnumBase.INVALID), e, _dps.port));
		}

	}

	private final DPS _dps;
	private final IITGLogger logger;
	private final IITG_Module _module;

	public SendCommandFeedback(final IITG_Module module) {
		_module = module;
		logger = new ITGLogger(module.rootlogger(), this);

		// The module's virtual device must already exist here, and its DPS is captured once, so a
		// later change of virtual device is not picked up.
		_dps = module.getVirtualDevice().getDPS();
	}

	private void doFeedback(final String command, final DPS dps) {
		try {
			// If requestProcess is interrupted, the exception is logged and that command is not
			// queued.
			getModule().getQueueProcessor().requestProcess(new SendCommandFeedbackData(command, getModule(), dps));

		} catch (final InterruptedException e) {
			logger.exception(e, "doFeedback failed for cmd : [" + command + "] error : ");
		}
	}

	private IITG_Module getModule() {
		return _module;
	}

	private void sendFeedback(final List list, final DPS dps) {
		final Iterator it = list.iterator();
		while (it.hasNext()) {
			// Each element is cast to String, so a non-String element throws ClassCastException
			// and the elements after it are not queued.
			doFeedback((String) it.next(), dps);
		}
	}

	private void sendFeedback(final String feedbackCommand, final DPS dps) {
		logger.debug("Sending feedback of: [", feedbackCommand, "] called...");
		doFeedback(feedbackCommand, dps);
	}

	private void sendFeedback(final StringBuffer feedbackCommand, final DPS dps) {
		doFeedback(feedbackCommand.toString(), dps);
	}

	/**
	 * sendFeedback to the module's virtual device
	 * @param feedback Object
	 */
	@Override
	public void sendFeedback(final Object feedback) {
		sendFeedback(feedback, _dps);
	}

	/**
	 * sendCommandFeedback
	 * @param feedback Object
	 * @param toDPS DPS
	 */
	@Override
	public void sendFeedback(final Object feedback, final DPS toDPS) {
		if (feedback instanceof List) {
			sendFeedback((List) feedback, toDPS);

		} else if (feedback instanceof String) {
			sendFeedback(ObjectUtils.toString(feedback), toDPS);

		} else if (feedback instanceof StringBuffer) {
			sendFeedback((StringBuffer) feedback, toDPS);

		} else if (feedback instanceof StringBuilder) {
			sendFeedback(feedback.toString(), toDPS);

		} else if (feedback instanceof CommandBuilder) {
			sendFeedback(((CommandBuilder) feedback).toString(), toDPS);
		} else {
			// A null feedback matches none of the instanceof tests and reaches this branch, where
			// getClass() throws NullPointerException.
			logger.error("sendCommandFeedback failed unknown type : [" + feedback.getClass().getName() + "]");
		}
	}
}
