/*
 * The device interface of a LightSystem module: the module and the components that the
 * LightSystem class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IKeypadSystemComponent;
import com.evvato.duet.devicesdk.component.ILightSystemComponent;

public interface ILightSystem extends IModule,
        IKeypadSystemComponent,
        ILightSystemComponent {
}
