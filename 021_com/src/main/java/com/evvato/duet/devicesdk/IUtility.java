/*
 * The device interface of a Utility module: the module and the components that the
 * Utility class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IUtilityComponent;
import com.evvato.duet.devicesdk.component.IUtilityComponent2;

public interface IUtility extends IModule,
        IUtilityComponent,
        IUtilityComponent2 {
}
