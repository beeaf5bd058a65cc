/*
 * The device interface of a Display module: the module and the components that the
 * Display class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMonitorComponent;
import com.evvato.duet.devicesdk.component.IMonitorComponent2;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ITVComponent;
import com.evvato.duet.devicesdk.component.ITVComponent2;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponent;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponent2;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface IDisplay extends IModule,
        IDisplayComponent,
        ILampComponent,
        IMenuComponent,
        IMonitorComponent,
        IMonitorComponent2,
        ISourceSelectComponent,
        ITVComponent,
        ITVComponent2,
        ITunerStationComponent,
        IVideoProjectorComponent,
        IVideoProjectorComponent2,
        IVolumeComponent {
}
