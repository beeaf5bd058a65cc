/*
 * Component interface of the device SDK's PreAmp family: the calls that the device classes forward to PreAmpComponentImpl and that the routers make on a PreAmp component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.SurroundMode;
import java.util.List;

public interface IPreAmpComponent extends IPreAmpComponentListener
{
	void addPreAmpComponentListener(IPreAmpComponentListener listener);
	void adjustBalance(int percentAdjust);
	void adjustBass(int percentAdjust);
	void adjustEqualizer(int percentAdjust, int bandIndex);
	void adjustEqualizer(int[] percentAdjust, int[] bandIndexes);
	void adjustTreble(int percentAdjust);
	void cycleLoudness();
	int getBalance();
	int getBass();
	int[][] getEqualizer();
	int[][] getEqualizer(int bandIndex);
	int[][] getEqualizer(int[] bandIndexes);
	int[] getEqualizerBands();
	IPreAmpComponent getPreAmpComponent(int component);
	int getPreAmpComponentCount();
	SurroundMode getSurroundMode();
	String getSurroundModeDisplayText(SurroundMode surroundMode);
	List getSurroundModeValues();
	int getTreble();
	boolean isLoudnessOn();
	void nextSurroundMode();
	void previousSurroundMode();
	void processEqualizerEvent(PreAmpComponentEvent event);
	void removePreAmpComponentListener(IPreAmpComponentListener listener);
	void setBalance(int percent);
	void setBass(int percent);
	void setEqualizer(int percent, int bandIndex);
	void setEqualizer(int[] percent, int[] bandIndex);
	void setLoudnessOn(boolean on);
	void setSurroundMode(SurroundMode surroundMode);
	void setTreble(int percent);
}
