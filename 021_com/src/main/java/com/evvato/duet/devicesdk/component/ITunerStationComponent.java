/*
 * Component interface of the device SDK's TunerStation family: the calls that the routers and the
 * device classes make on a TunerStation component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.TunerBand;
import java.util.List;

public interface ITunerStationComponent extends ITunerStationComponentListener
{
	void addTunerStationComponentListener(ITunerStationComponentListener l);
	void cycleBand();
	void cycleDisplayInfo();
	void cycleStationPresetGroup();
	void decrementStation();
	TunerBand getBand();
	String getStation();
	int getStationPreset();
	int getStationPresetCount();
	String getTunerBandDisplayText(TunerBand value);
	List getTunerBandValues();
	ITunerStationComponent getTunerStationComponent(int componentIndex);
	int getTunerStationComponentCount();
	void gotoPreviousStation();
	void incrementStation();
	void nextStationPreset();
	void previousStationPreset();
	void removeTunerStationComponentListener(ITunerStationComponentListener l);
	void scanStation(StationSearchCommand value);
	void seekStation(StationSearchCommand value);
	void setBand(TunerBand value);
	void setStation(String value);
	void setStationPreset(int value);
	void setTunerComponentSelect(int value);
}
