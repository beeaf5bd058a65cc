/*
 * The device interface of a Keypad module: the module and the components that the
 * Keypad class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IKeypadComponent;

public interface IKeypad extends IModule,
        IKeypadComponent {
}
