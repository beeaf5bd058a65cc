/*
 * Single-method hook that is passed an IMessage to dequeue.
 */
package com.evvato.itgCommon.moduleCommon.commManager.Interface;

public interface IDeQueueOverride
{
	void deQueue(IMessage msg);
}
