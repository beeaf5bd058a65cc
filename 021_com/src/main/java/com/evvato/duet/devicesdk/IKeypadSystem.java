/*
 * The device interface of a KeypadSystem module: the module and the components that the
 * KeypadSystem class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IKeypadSystemComponent;

public interface IKeypadSystem extends IModule,
        IKeypadSystemComponent {
}
