/*
 * Component interface of the device SDK's TextKeypad family: the calls that the routers and the
 * device classes make on a TextKeypad component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface ITextKeypadComponent extends ITextKeypadComponentListener
{
	void addTextKeypadComponentListener(ITextKeypadComponentListener listener);
	void clearDisplay();
	int getColumnSize();
	int getLineSize();
	ITextKeypadComponent getTextKeypadComponent(int index);
	int getTextKeypadComponentCount();
	void removeTextKeypadComponentListener(ITextKeypadComponentListener listener);
	void setBacklightOn(boolean on);
	void setText(int line, int column, String text);
	void setTextDisplay(String text);
	void setTextLine(int line, String text);
}
