/*
 * Version 2 of the Display component interface: the members that the router's DisplayComponent2 adds.
 */
package com.evvato.duet.devicesdk.component;

import java.util.List;

public interface IDisplayComponent2 extends IDisplayComponent, IDisplayComponentListener2
{
	int getAspectRatioCount();
	String[] getAspectRatioProperties();
	String getAspectRatioProperty(int index);
	int getAspectRatioSelect();
	List getAspectRatioValues();
	void setAspectRatioSelect(int index);
}
