/*
 * The device interface of a AudioProcessor module: the module and the components that the
 * AudioProcessor class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IAudioProcessorComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;

public interface IAudioProcessor2 extends IModule,
        IAudioProcessorComponent,
        IPowerComponent {
}
