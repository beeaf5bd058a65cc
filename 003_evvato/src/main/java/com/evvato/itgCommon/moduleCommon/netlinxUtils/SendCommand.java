package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commandUtils.ICommandBuilder;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker;

public class SendCommand implements ISendCommand {

	private class SendCommandExecutorData implements IThreadPoolInvoker {

		private final String _command;
		private final NetLinxDevice _nd;
		private final String _ignoreDuplicateKey;
		private final long _creationTime;

		public SendCommandExecutorData(final String command, final NetLinxDevice nd) {
			_creationTime = System.currentTimeMillis();

			_command = command;
			_nd = nd;
			// The device address plus the command text form the duplicate key, so the same command
			// queued again for the same device can be recognized by the queue.
			_ignoreDuplicateKey = nd.getDPS().toOriginalString().concat(command);
		}

		private String getCommand() {
			return _command;
		}

		private NetLinxDevice getNetLinxDevice() {
			return _nd;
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
			// Runs on the queue thread; the send happens later than sendCommand returns.
			getNetLinxDevice().sendCommand(getCommand());
		}
	}

	private final IITGLogger logger;
	private final NetLinxDevice _nd;
	private final IITG_Module _module;

	public SendCommand(final IITGNetLinxDevice nd, final IITG_Module module) {
		this(nd.getNetLinxDevice(), module);
	}

	public SendCommand(final NetLinxDevice nd, final IITG_Module module) {
		_nd = nd;
		_module = module;
		logger = module.rootlogger();
	}

	private IITG_Module getModule() {
		return _module;
	}

	private NetLinxDevice getNetLinxDevice() {
		return _nd;
	}

	@Override
	public void sendCommand(final ICommandBuilder commandBuilder) {
		sendCommand(commandBuilder.toString());
	}

	@Override
	public void sendCommand(final String command) {
		try {
			logger.debug(getNetLinxDevice().getDPS().toString(), " sendCommand: ", command, " called...");
			getModule().getQueueProcessor().requestProcess(new SendCommandExecutorData(command, getNetLinxDevice()));

		} catch (final InterruptedException e) {
			logger.error(getNetLinxDevice().getDPS().toString(), " sendCommand failed cmd : [", command, "] with error : ", e.getMessage());
		}
	}

}
