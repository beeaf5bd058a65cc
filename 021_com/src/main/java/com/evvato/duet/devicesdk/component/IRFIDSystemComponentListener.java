/*
 * Listener of RFIDSystem components: each method receives one kind of RFIDSystemComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * IRFIDSystemComponent extends this listener, so components take these events as well.
 */
public interface IRFIDSystemComponentListener
{
	/**
	 * Pairs with the remove event below, matching the component's add and remove calls.
	 */
	void processAddRFIDSystemComponentEvent(RFIDSystemComponentEvent evt);
	void processReaderStatusEvent(RFIDSystemComponentEvent evt);
	void processReadersByTagEvent(RFIDSystemComponentEvent evt);
	void processReadersEvent(RFIDSystemComponentEvent evt);
	void processRemoveRFIDSystemComponentEvent(RFIDSystemComponentEvent evt);
	/**
	 * Tag acquired and tag lost are separate events.
	 */
	void processTagAcquiredEvent(RFIDSystemComponentEvent evt);
	void processTagButtonEvent(RFIDSystemComponentEvent evt);
	void processTagInfoEvent(RFIDSystemComponentEvent evt);
	void processTagLostEvent(RFIDSystemComponentEvent evt);
	void processTagSignalStrengthEvent(RFIDSystemComponentEvent evt);
	void processTagsByReaderEvent(RFIDSystemComponentEvent evt);
}
