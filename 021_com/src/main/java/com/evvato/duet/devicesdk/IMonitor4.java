/*
 * The device interface of a Monitor module: the module and the components that the
 * Monitor class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponent2;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMonitorComponent2;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent3;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface IMonitor4 extends IModule,
        IDisplayComponent,
        IDisplayComponent2,
        IMenuComponent,
        IMonitorComponent2,
        IPowerComponent,
        ISourceSelectComponent,
        ISourceSelectComponent3,
        IVolumeComponent {
}
