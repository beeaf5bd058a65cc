/*
 * The device interface of a VideoProjector module: the module and the components that the
 * VideoProjector class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponent;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponent2;
import com.evvato.duet.devicesdk.component.IVolumeComponent;

public interface IVideoProjector extends IModule,
        IDisplayComponent,
        ILampComponent,
        IMenuComponent,
        ISourceSelectComponent,
        IVideoProjectorComponent,
        IVideoProjectorComponent2,
        IVolumeComponent {
}
