/*
 * Component interface of the device SDK's KeypadSystem family: the calls that the device classes forward to KeypadSystemComponentImpl and that the routers make on a KeypadSystem component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;

public interface IKeypadSystemComponent extends IKeypadSystemComponentListener
{
	boolean addKeypadSystemComponent(int buttonCount, String address);
	void addKeypadSystemComponentListener(IKeypadSystemComponentListener atl);
	String getKeypadSystemAddress();
	ButtonState getKeypadSystemButtonState(String address);
	ButtonStatus getKeypadSystemButtonStatus(String address);
	IKeypadSystemComponent getKeypadSystemComponent(int index);
	String getKeypadSystemComponentAddress(int index);
	int getKeypadSystemComponentCount();
	int getKeypadSystemComponentIndex(String address);
	boolean removeKeypadSystemComponent(int index);
	boolean removeKeypadSystemComponent(String address);
	void removeKeypadSystemComponentListener(IKeypadSystemComponentListener atl);
	void setKeypadSystemButtonState(String address, ButtonState bs);
	void setKeypadSystemButtonStatus(String address, ButtonStatus bs);
}
