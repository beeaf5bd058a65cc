/*
 * Immutable record of a contact name and number, stamped with the time it was created.
 */
package com.evvato.duet.callinfo.impl;

public class CallInfo {

	private final String contactName;
	private final String contactNumber;

	private final java.util.Calendar currTime;

	public CallInfo(final String name, final String number){
		contactName = name;
		contactNumber = number;
		// Taken once at construction; PBCallInfoImpl compares it with the current time to expire
		// entries.
		currTime = java.util.Calendar.getInstance();
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public java.util.Calendar getCurrTime() {
		return currTime;
	}

}
