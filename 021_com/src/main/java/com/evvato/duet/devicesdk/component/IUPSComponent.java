/*
 * Component interface of the device SDK's UPS family: the calls that the routers and the device
 * classes make on a UPS component. It is also the component's own listener: its process methods
 * take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.TemperatureScale;
import com.evvato.duet.devicesdk.type.TestAction;
import com.evvato.duet.devicesdk.type.TestResult;
import com.evvato.duet.devicesdk.type.UPSBackupProperties;
import com.evvato.duet.devicesdk.type.UPSBackupStatus;
import com.evvato.duet.devicesdk.type.UPSBackupTimer;
import com.evvato.duet.devicesdk.type.UPSInputProperties;
import com.evvato.duet.devicesdk.type.UPSOutletProperties;
import com.evvato.duet.devicesdk.type.UPSOutletState;
import com.evvato.duet.devicesdk.type.UPSState;
import java.util.List;

public interface IUPSComponent extends IUPSComponentListener
{
	void addUPSComponentListener(IUPSComponentListener listener);
	List getAlarms();
	String getBackupProperty(UPSBackupProperties property);
	UPSBackupStatus getBackupStatus();
	String getBackupTimer(UPSBackupTimer timer);
	String getInputProperty(UPSInputProperties property);
	int getOutletCount();
	String[] getOutletProperties(int index);
	String getOutletProperty(int index, UPSOutletProperties property);
	UPSOutletState getOutletState(int index);
	UPSState getState();
	UPSState getStatus();
	TemperatureScale getTemperatureScale();
	TestResult getTestResult();
	String[] getTestsSupported();
	IUPSComponent getUPSComponent(int index);
	int getUPSComponentCount();
	boolean isBackupSupported();
	void removeUPSComponentListener(IUPSComponentListener listener);
	void setOutletState(int iIndex, UPSOutletState outletState);
	void setState(UPSState state);
	void setState(UPSState state, int index);
	void setTemperatureScale(TemperatureScale scale);
	void setTest(String test, TestAction action);
}
