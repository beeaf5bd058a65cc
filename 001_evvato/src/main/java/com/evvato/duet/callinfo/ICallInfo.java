/*
 * Declares a store of pending calls: add, remove or clear CallInfo entries, drop expired ones, and
 * look one up by contact name or number.
 */
package com.evvato.duet.callinfo;

import com.evvato.duet.callinfo.impl.CallInfo;
import com.evvato.duet.callinfo.impl.PBCallInfoImpl;

public interface ICallInfo{

	public abstract boolean addCallInfo(CallInfo cinfo);
	public abstract void clearCallInfo();
	public abstract PBCallInfoImpl getCallInfo();
	public abstract void removeCallInfo(CallInfo cinfo);
	public abstract void removeExpiredPendingCalls();
	public abstract CallInfo searchPBContactByName(final String name);
	public abstract CallInfo searchPBContactByNumber(final String number);

}
