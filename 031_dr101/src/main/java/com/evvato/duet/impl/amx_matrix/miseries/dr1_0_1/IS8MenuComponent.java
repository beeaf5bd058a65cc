package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.Navigation;

/**
 * Groups cursor moves, generic buttons and select, mirroring the device-level menu calls.
 */
public interface IS8MenuComponent extends IMenuComponent{

	/**
	 * Moves the menu cursor <br/>
	 * 
	 */
	void moveMenuCursor(Navigation direction);


	/**
	 * Generic button <br/>
	 * 
	 * Sends any button to the menu component
	 * 
	 * @param buttonCode
	 *            the button to send
	 */
	void pressMenuButton(Button buttonCode);


	/**
	 * Select button <br/>
	 * 
	 */
	void selectMenuItem();

}
