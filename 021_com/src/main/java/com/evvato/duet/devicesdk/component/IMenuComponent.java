/*
 * Component interface of the device SDK's Menu family: the calls that the device classes forward to MenuComponentImpl and that the routers make on a Menu component.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.Navigation;

public interface IMenuComponent
{
	void addMenuComponentListener(IMenuComponentListener l);
	IMenuComponent getMenuComponent(int i);
	int getMenuComponentCount();
	void moveMenuCursor(Navigation navigation);
	void pressMenuButton(Button button);
	void removeMenuComponentListener(IMenuComponentListener l);
	void selectMenuItem();
}
