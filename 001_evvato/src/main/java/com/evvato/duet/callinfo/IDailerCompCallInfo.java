/*
 * Declares update and process steps for call information and for an IP name.
 */
package com.evvato.duet.callinfo;

public interface IDailerCompCallInfo {

	public void updateCallInfo();

	public void processCallInfo();

	public void updateIPName(String val);

	public void processIPName();
}
