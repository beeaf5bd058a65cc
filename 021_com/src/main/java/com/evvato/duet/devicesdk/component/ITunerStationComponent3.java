/*
 * Component interface of the device SDK's TunerStation family (version 3): the calls that the
 * routers and the device classes make on a TunerStation component. It is also the component's own
 * listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface ITunerStationComponent3 extends ITunerStationComponent2, ITunerStationComponentListener3
{
	int getStationPresetSelect();
	int getTunerBandSelect();
	int getTunerComponentSelect();
	void setStationPresetSelect(int value);
	void setTunerBandSelect(int value);
}
