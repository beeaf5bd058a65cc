/*
 * Component interface of the device SDK's TunerStation family (version 2): the calls that the
 * routers and the device classes make on a TunerStation component. It is also the component's own
 * listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface ITunerStationComponent2 extends ITunerStationComponent, ITunerStationComponentListener2
{
	String[] getStationPresetProperties();
	String getStationPresetProperty(int value);
	String[] getTunerBandProperties();
	String getTunerBandProperty(int value);
	int getTunerBandPropertyCount();
	String[] getTunerComponentProperties();
	String getTunerComponentProperty(int value);
	int getTunerComponentPropertyCount();
}
