/*
 * Component interface of the device SDK's SecuritySystem family: the calls that the routers and the
 * device classes make on a SecuritySystem component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.SecurityPointState;
import com.evvato.duet.devicesdk.type.SecurityPointStatus;
import com.evvato.duet.devicesdk.type.SecurityState;
import com.evvato.duet.devicesdk.type.SecurityStatus;

public interface ISecuritySystemComponent extends ISecuritySystemComponentListener
{
	void addSecuritySystemComponentListener(ISecuritySystemComponentListener listener);
	int getPoint();
	int getPointCount();
	SecurityPointState getPointState(int point);
	SecurityPointStatus getPointStatus(int point);
	SecurityState getSecurityState();
	SecurityStatus getSecurityStatus();
	ISecuritySystemComponent getSecuritySystemComponent(int componentIndex);
	int getSecuritySystemComponentCount();
	boolean isOKToArm();
	void removeSecuritySystemComponentListener(ISecuritySystemComponentListener listener);
	void setPointState(int point, SecurityPointState state, String code);
	void setSecurityState(SecurityState state, String secureCode);
}
