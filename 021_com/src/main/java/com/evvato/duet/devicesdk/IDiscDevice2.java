/*
 * The device interface of a DiscDevice module: the module and the components that the
 * DiscDevice class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponent;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponent2;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;

public interface IDiscDevice2 extends IModule,
        IDiscDeviceComponent,
        IDiscDeviceComponent2,
        IDiscTransportComponent,
        IDiscTransportComponentListener,
        IMenuComponent,
        IPowerComponent {
}
