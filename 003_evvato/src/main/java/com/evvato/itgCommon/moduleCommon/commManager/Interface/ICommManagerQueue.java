/*
 * Contract for a prioritised outgoing message queue: messages are enqueued with an optional
 * priority, sending is gated by an allow-send flag, and there are dequeue-on-reply, last-command
 * and dequeue-interval settings.
 */
package com.evvato.itgCommon.moduleCommon.commManager.Interface;

public interface ICommManagerQueue
{
	void enQueue(IMessage msg);
	void enQueue(IMessage msg, int priority);
	void deQueue();
	void clearQueue();
	void clearQueue(int priority);
	void resetLastCommand();
	void deQueueOverride(IMessage message);
	int queueSize();
	int queueSize(int priority);
	boolean isAllowSend();
	boolean isDeQueueOnReply();
	boolean notDeQueueOnReply();
	void setAllowSend(boolean allowSend);
	void setDeQueueOnReply(boolean deQueueOnReply);
	IMessage getLastCommand();
	void setDeQueueInterval(long time);
	long getDeQueueInterval();
}
