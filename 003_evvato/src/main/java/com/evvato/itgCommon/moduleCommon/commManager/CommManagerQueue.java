package com.evvato.itgCommon.moduleCommon.commManager;

import com.evvato.duet.devicesdk.utilities.PriorityQueue;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.time.DateFunctions;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerConstants;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerQueue;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IDeQueueOverride;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IMessage;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.timerUtils.ITGTimerImpl;
import com.evvato.itgCommon.moduleCommon.timerUtils.interfaces.IITGTimerImpl;

/**
 * The Queueing Function for the Comm Manager. Comm Manager will only send one command to the device at a time, with a priority queueing function
 */

public class CommManagerQueue implements ICommManagerConstants, ICommManagerQueue {

	/**
	 * While false, only force-send messages are enqueued or dequeued.
	 */
	private boolean _allowSend = true;
	/**
	 * Runs every interval while messages remain and stops once the queue is empty.
	 */
	private final IITGTimerImpl _deQueTimer;
	private final VoidVoid _deQueTask = new VoidVoid() {
		@SuppressWarnings("unused")
		private final long start = System.currentTimeMillis();

		@Override
		public void invoke() {
			// Messages queued before the comm manager is ready are discarded rather than sent.
			if (getCommManager().isCommManagerNotInitialized()) {
				// CommManager comm handlers are not initialized, required objects may still have UNDEFINED, keep clearing the queue at this point
				clearQueue();
			} else {
				deQueue();
			} if (queueSize() > ZERO_0) {
				/*
				 * TODO should check for Response Timer object for delay (or implement mechanism if any)
				 */
				if (_deQueTimer.notActive()) {
					_deQueTimer.start();
				}
			} else if (_deQueTimer.isActive()) {
				_deQueTimer.cancel();
			}
		}
	};
	/**
	 * A negative value means unset, and it is resolved lazily from the "Queue_Interval_MS"
	 * property.
	 */
	private long _deQueueInterval = Long.MIN_VALUE;
	private boolean _deQueueOnReply = false;
	private IMessage _lastCommand = null;
	private final IITGLogger logger;
	/*
	 * TODO still need to check queue states for automatic processing (unlock, etc...)
	 */
	private final IITG_Module _module;
	/**
	 * One sub-queue for each entry in PRIORITY_LIST.
	 */
	private final PriorityQueue _queue = new PriorityQueue(PRIORITY_LIST.length);

	/**
	 * ctor
	 * 
	 * @param abstraction
	 * @param commManager
	 */
	public CommManagerQueue(final IITG_Module abstraction, final CommManager commManager) {
		this._module = abstraction;
		this._deQueTimer = new ITGTimerImpl(getModule(), "CommManager Queue", _deQueTask, 200, false);
		this.logger = new ITGLogger(abstraction.rootlogger(), this);
		/*
		 * applies the dequeue interval; the timer is started on the first enqueue
		 */
		updateDeQueueTimer();
		// The timer stays idle until the first enqueue starts it.
		_deQueTimer.cancel();
	}

	private CommManager getCommManager() {
		return getModule().getCommManager();
	}

	private IITG_Module getModule() {
		return this._module;
	}

	private PriorityQueue getQueue() {
		return this._queue;
	}

	/**
	 * Returns a readable name for a queue priority.
	 * 
	 * @param priority
	 * @return
	 */
	private String priorityToName(final int priority) {
		String name = String.valueOf(priority);
		// 1 to 3 map to names; any other value is shown as its number.
		switch (priority) {
		case 1:
			name = "low";
			break;
		case 2:
			name = "mid";
			break;
		case 3:
			name = "high";
			break;
		}
		return name;
	}

	private void setLastCommand(final IMessage lastCommand) {
		_lastCommand = lastCommand;
	}

	private void updateDeQueueTimer() {
		_deQueTimer.setTimeout(getDeQueueInterval());
	}

	@Override
	public void clearQueue() {
		logger.debug("clearQueue() called...");
		getQueue().clearQue();
	}

	@Override
	public void clearQueue(final int priority) {
		logger.debug("clearQueue(priority:", priorityToName(priority), ") called...");
		getQueue().clearQue(priority);
	}

	@Override
	public void deQueue() {
		/*
		 * TODO should probably check for queue lock to facilitate unlock on low priority queue, if required at some point
		 */
		if (queueSize() <= ZERO_0) {
			return;
		} else if (queueSize() == ZERO_0 || getCommManager().isQueueLocked()) {
		} else {
			if (isDeQueueOnReply()) {
				// With dequeue-on-reply, the queue stays locked until a reply unlocks it, so only
				// one command is outstanding.
				getCommManager().lockQueue(true);
			}
			IMessage msg = (IMessage) getQueue().doDeq();
			// A message dropped because sending is not allowed has already been removed from the
			// queue.
			if (msg == null) {
				return;
			} else if (!msg.isForceSend() && notAllowSend()) {
				/*
				 * TODO should probably notify module when queued item cannot be sent (communication is not available) so it can retry later
				 */
				if (isDeQueueOnReply()) {
					getCommManager().lockQueue(false);
				}
				return;
			}
			// deQueue has been over ridden so we don't call it
			if (getModule() instanceof IDeQueueOverride) {
				// A module implementing IDeQueueOverride takes over the send completely.
				logger.debug("deQueue: dequeued send to override function");
				((IDeQueueOverride) getModule()).deQueue(msg);
			} else {
				deQueueOverride(msg);
			}
		}
	}

	@Override
	public void deQueueOverride(final IMessage message) {
		/*
		 * sends the dequeued message to the device.
		 */
		try {
			// setup timers
			setLastCommand(message);
			if (getLastCommand() != null) {
				logger.debug(DateFunctions.currentFormattedTimeAndMSecs(), " sending to device  --> ");
				getCommManager().sendString(getLastCommand());
				if (getLastCommand().hasRespTimer()) {
					// The response timer starts only after the send, and only for messages that
					// request one.
					getCommManager().startResponseTimer();
				}
			}
		} catch (Exception e) {
			logger.exception(e, "deQueueOverride error: ");
		}
	}

	@Override
	public void enQueue(final IMessage msg) {
		if (getCommManager().isCommManagerNotInitialized()) {
			/*
			 * TODO required object may still be UNDEFINED - check startup scenario (required objects not initialized for CommManager or their values are not defined, no point in enqueuing
			 */
			return;
		}
		logger.debug("enQueue(final byte[] msg) called...");
		// Default priority 2 is "mid".
		enQueue(msg, PRIORITY_MID);
	}

	@Override
	public void enQueue(final IMessage msg, final int priority) {
		logger.debug("enQueue(final Message msg, final int priority) called...");
		// When sending is disabled, the message is dropped with a warning rather than held.
		if (isAllowSend() || msg.isForceSend()) {
			getQueue().doEnq(msg, priority);
			if (_deQueTimer.notActive()) {
				_deQueTimer.start();
			}
		} else {
			logger.warn("enQueue not allowed to send!!!");
		}
	}

	@Override
	public long getDeQueueInterval() {
		if (_deQueueInterval < ZERO_0) {
			try {
				// A parse failure returns the default without storing it, so the property is read
				// again on the next call.
				_deQueueInterval = Long.parseLong(getModule().getProperty("Queue_Interval_MS"));
			} catch (NumberFormatException e) {
				return Long.parseLong(DEFAULT_QUEUE_TIME.toString());
			}
		}
		return _deQueueInterval;
	}

	@Override
	public IMessage getLastCommand() {
		return _lastCommand;
	}

	@Override
	public boolean isAllowSend() {
		return _allowSend;
	}

	@Override
	public boolean isDeQueueOnReply() {
		return this._deQueueOnReply;
	}

	public boolean notAllowSend() {
		return !_allowSend;
	}

	@Override
	public boolean notDeQueueOnReply() {
		return !isDeQueueOnReply();
	}

	@Override
	public int queueSize() {
		return getQueue().getQueSize();
	}

	@Override
	public int queueSize(final int priority) {
		return getQueue().getQueSize(priority);
	}

	@Override
	public void resetLastCommand() {
		logger.debug("resetLastCommand() called...");
		_lastCommand = null;
	}

	@Override
	public void setAllowSend(final boolean state) {
		logger.debug("setAllowSend(", NumericUtil.btoa(state), ") called...");
		_allowSend = state;
	}

	@Override
	public void setDeQueueInterval(final long deQueueInterval) {
		logger.debug("setDeQueueInterval(", String.valueOf(deQueueInterval), ") called...");
		_deQueueInterval = deQueueInterval;
		updateDeQueueTimer();
	}

	@Override
	public void setDeQueueOnReply(final boolean state) {
		this._deQueueOnReply = state;
	}
}
