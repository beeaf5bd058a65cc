/*
 * The device interface of a Light module: the module and the components that the
 * Light class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IKeypadComponent;
import com.evvato.duet.devicesdk.component.ILightComponent;

public interface ILight2 extends IModule,
        IKeypadComponent,
        ILightComponent {
}
