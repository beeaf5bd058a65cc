/*
 * Listener of Phonebook components: each method receives one kind of PhonebookComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IPhonebookComponentListener
{
	void processCloseEvent(PhonebookComponentEvent evt);
	void processDeleteRecordEvent(PhonebookComponentEvent evt);
	void processEndOfSetEvent(PhonebookComponentEvent evt);
	void processQueryDBEvent(PhonebookComponentEvent evt);
	void processSearchDBEvent(PhonebookComponentEvent evt);
	void processStartOfSetEvent(PhonebookComponentEvent evt);
	void processUpdateRecordEvent(PhonebookComponentEvent evt);
}
