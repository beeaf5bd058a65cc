/*
 * The device interface of a MultiWindow module: the module and the components that the
 * MultiWindow class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMultiWindowComponent;
import com.evvato.duet.devicesdk.component.IMultiWindowComponent3;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IWindowComponent;

public interface IMultiWindow2 extends IModule,
        IMenuComponent,
        IMultiWindowComponent,
        IMultiWindowComponent3,
        IPowerComponent,
        IWindowComponent {
}
