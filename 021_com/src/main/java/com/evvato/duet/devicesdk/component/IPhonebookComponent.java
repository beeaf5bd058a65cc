/*
 * Component interface of the device SDK's Phonebook family: the calls that the device classes forward to PhonebookComponentImpl and that the routers make on a Phonebook component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.PhonebookRecord;
import com.evvato.duet.devicesdk.type.PhonebookSearchRequest;
import com.evvato.duet.devicesdk.type.PhonebookSearchSet;

public interface IPhonebookComponent extends IPhonebookComponentListener
{
	void addPhonebookComponentListener(IPhonebookComponentListener l);
	void closeSearchDB(String str);
	void deleteRecord(PhonebookRecord phonebookRecord);
	void deleteRecord(String recordId);
	int getPhonebookCapacity();
	IPhonebookComponent getPhonebookComponent(int i);
	int getPhonebookComponentCount();
	boolean queryDB(PhonebookSearchSet phonebookSearchSet);
	void removePhonebookComponentListener(IPhonebookComponentListener l);
	String searchDB(PhonebookSearchRequest phonebookSearchRequest);
	void updateRecord(PhonebookRecord phonebookRecord);
}
