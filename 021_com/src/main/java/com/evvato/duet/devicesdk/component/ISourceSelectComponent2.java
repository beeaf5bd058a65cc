/*
 * Component interface of the device SDK's SourceSelect family (version 2): the calls that the
 * routers and the device classes make on a SourceSelect component. It is also the component's own
 * listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface ISourceSelectComponent2 extends ISourceSelectComponent, ISourceSelectComponentListener2
{
	int getInputCount();
	int getInputGroupSelect();
	String[] getInputProperties();
	String getInputProperty(int propertyCode);
	int getInputSelect();
	void setInputGroupSelect(int inputGroupSelect);
	void setInputSelect(int inputSelect);
}
