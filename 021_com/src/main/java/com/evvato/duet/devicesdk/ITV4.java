/*
 * The device interface of a TV module: the module and the components that the
 * TV class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ITVComponent;
import com.evvato.duet.devicesdk.component.ITVComponent2;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface ITV4 extends IModule,
        IDisplayComponent,
        IMenuComponent,
        IPowerComponent,
        ISourceSelectComponent,
        ITVComponent,
        ITVComponent2,
        ITunerStationComponent,
        IVolumeComponent {
}
