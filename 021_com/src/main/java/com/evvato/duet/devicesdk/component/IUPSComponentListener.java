/*
 * Listener of UPS components: each method receives one kind of UPSComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * IUPSComponent extends this interface, so every UPS component implements all sixteen methods;
 * most pair with the IUPSComponent getter or is-method of the same name.
 */
public interface IUPSComponentListener
{
	void processAlarmsEvent(UPSComponentEvent evt);
	void processBackupPropertyEvent(UPSComponentEvent evt);
	void processBackupStatusEvent(UPSComponentEvent evt);
	void processBackupTimerEvent(UPSComponentEvent evt);
	void processInputPropertyEvent(UPSComponentEvent evt);
	void processIsBackupSupportedEvent(UPSComponentEvent evt);
	void processOutletCountEvent(UPSComponentEvent evt);
	void processOutletPropertiesEvent(UPSComponentEvent evt);
	void processOutletPropertyEvent(UPSComponentEvent evt);
	void processOutletStateEvent(UPSComponentEvent evt);
	/**
	 * State and status events are separate even though getState and getStatus both return a
	 * UPSState.
	 */
	void processStateEvent(UPSComponentEvent evt);
	void processStatusEvent(UPSComponentEvent evt);
	void processTemperatureScaleEvent(UPSComponentEvent evt);
	/**
	 * Unlike its neighbours this event has no paired getter; IUPSComponent has setTest but no
	 * getTest.
	 */
	void processTestEvent(UPSComponentEvent evt);
	void processTestResultEvent(UPSComponentEvent evt);
	void processTestsSupportedEvent(UPSComponentEvent evt);
}
