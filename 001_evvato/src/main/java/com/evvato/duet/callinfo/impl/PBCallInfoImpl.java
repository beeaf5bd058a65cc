/*
 * Keeps pending calls in one in-memory list behind the ICallInfo methods. Callers add and remove
 * entries and look one up by a case-insensitive part of its name or number. Entries that are ten
 * minutes old or more are dropped only when removeExpiredPendingCalls is called.
 */
package com.evvato.duet.callinfo.impl;

import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.duet.callinfo.ICallInfo;
import com.evvato.duet.devicesdk.VideoConferencer;
import com.evvato.duet.rpm_phonebook.IPhonebookConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class PBCallInfoImpl implements ICallInfo, IPhonebookConstants {

	private final List _pbPendingCallList = new ArrayList();
	public static final String CALLINFO = "CALLINFO";

	/**
	 * The argument is not stored; the instance uses nothing passed in.
	 */
	public PBCallInfoImpl(final VideoConferencer abstraction) {
	}

	@Override
	public boolean addCallInfo(final CallInfo cinfo){
		return add(cinfo);
	}

	@Override
	public void clearCallInfo() {
		clear();
	}

	@Override
	public PBCallInfoImpl getCallInfo() {
		// Always returns null; the list is reached only through the other methods.
		return null;
	}

	@Override
	public void removeCallInfo(final CallInfo cinfo){
		remove(cinfo);
	}

	@Override
	public void removeExpiredPendingCalls() {
		if(_pbPendingCallList.isEmpty()){
			return;
		}

		final Calendar now = Calendar.getInstance();

		for(final Iterator iter=_pbPendingCallList.iterator(); iter.hasNext();) {
			final CallInfo cinfo = (CallInfo) iter.next();
			// 600000 ms is ten minutes: an entry created 599 seconds ago stays, and one created
			// 600 seconds ago is removed.
			if((now.getTimeInMillis() - cinfo.getCurrTime().getTimeInMillis()) >= 600000){
				iter.remove();
			}
		}

	}

	@Override
	public CallInfo searchPBContactByName(final String name) {
		// Blank queries and an empty list return null without scanning.
		if(StringUtils.isBlank(name) || _pbPendingCallList.isEmpty()) {
			return null;
		}

		CallInfo cinfo = null;
		for(final Iterator iter=_pbPendingCallList.iterator(); iter.hasNext();) {
			cinfo = (CallInfo) iter.next();
			// Returns the first entry, in insertion order, whose name contains the query ignoring
			// case, so "ann" matches "Main Annex".
			if(StringUtils.containsIgnoreCase(cinfo.getContactName(), name)){
				return cinfo;
			}
		}

		return null;
	}

	@Override
	public CallInfo searchPBContactByNumber(final String number) {
		if(StringUtils.isBlank(number) || _pbPendingCallList.isEmpty()) {
			return null;
		}

		CallInfo cinfo = null;
		for(final Iterator iter=_pbPendingCallList.iterator(); iter.hasNext();) {
			cinfo = (CallInfo) iter.next();
			// Uses the same first-match rule on the number, so "555" finds an entry stored as "+1
			// 555 0100".
			if(StringUtils.containsIgnoreCase(cinfo.getContactNumber(), number)){
				return cinfo;
			}
		}
		return null;
	}

	private boolean add(final Object item) {
		return _pbPendingCallList.add(item);
	}

	private void clear() {
		_pbPendingCallList.clear();
	}

	private boolean remove(final Object item) {
		return _pbPendingCallList.remove(item);
	}

}
