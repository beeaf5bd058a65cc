/*
 * Component interface of the device SDK's Keypad family: the calls that the device classes forward to KeypadComponentImpl and that the routers make on a Keypad component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;

public interface IKeypadComponent extends IKeypadComponentListener
{
	boolean addKeypadComponent(int index, String feedbackPort);
	void addKeypadComponentListener(IKeypadComponentListener l);
	ButtonState getButtonState(int button);
	ButtonStatus getButtonStatus(int button);
	String getKeypadAddress();
	IKeypadComponent getKeypadComponent(int index);
	String getKeypadComponentAddress(int index);
	int getKeypadComponentCount();
	int getKeypadComponentIndex(String addressInfo);
	boolean removeKeypadComponent(int index);
	boolean removeKeypadComponent(String deviceComponent);
	void removeKeypadComponentListener(IKeypadComponentListener c);
	void setButtonState(int button, ButtonState data);
	void setButtonStatus(int button, ButtonStatus data);
}
