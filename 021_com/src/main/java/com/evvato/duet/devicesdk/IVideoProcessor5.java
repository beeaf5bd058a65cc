/*
 * The device interface of a VideoProcessor module: the module and the components that the
 * VideoProcessor class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.IVideoProcessorComponent;
import com.evvato.duet.devicesdk.component.IVideoProcessorComponent3;

public interface IVideoProcessor5 extends IModule,
        IDisplayComponent,
        IMenuComponent,
        IPowerComponent,
        ISourceSelectComponent,
        IVideoProcessorComponent,
        IVideoProcessorComponent3 {
}
