/*
 * The device interface of a HVAC module: the module and the components that the
 * HVAC class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IHVACComponent;

public interface IHVAC extends IModule,
        IHVACComponent {
}
