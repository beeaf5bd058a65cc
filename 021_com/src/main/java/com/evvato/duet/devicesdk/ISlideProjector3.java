/*
 * The device interface of a SlideProjector module: the module and the components that the
 * SlideProjector class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.ISlideProjectorComponent;

public interface ISlideProjector3 extends IModule,
        ILampComponent,
        ISlideProjectorComponent {
}
