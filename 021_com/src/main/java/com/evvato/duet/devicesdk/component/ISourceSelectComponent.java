/*
 * Component interface of the device SDK's SourceSelect family: the calls that the routers and the
 * device classes make on a SourceSelect component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import java.util.List;

public interface ISourceSelectComponent extends ISourceSelectComponentListener
{
	void addSourceSelectComponentListener(ISourceSelectComponentListener listener);
	void cycleInputSource();
	InputSourceSelectInfo getInputSource();
	ISourceSelectComponent getSourceSelectComponent(int index);
	int getSourceSelectComponentCount();
	String[] getSourceSelectDisplayText(InputSourceSelect select);
	String getSourceSelectDisplayText(InputSourceSelect select, int index);
	String getSourceSelectDisplayText(InputSourceSelectInfo info);
	List getSourceSelectValues();
	void removeSourceSelectComponentListener(ISourceSelectComponentListener listener);
	void setInputSource(InputSourceSelect select, int index);
	void setInputSource(InputSourceSelectInfo info);
}
