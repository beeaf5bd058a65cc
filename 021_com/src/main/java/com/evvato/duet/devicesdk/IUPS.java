/*
 * The device interface of a UPS module: the module and the components that the
 * UPS class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IUPSComponent;

public interface IUPS extends IModule,
        IUPSComponent {
}
