/*
 * The device interface of a TextKeypad module: the module and the components that the
 * TextKeypad class serves, so that the router finds them on the module.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.duet.devicesdk.component.IKeypadComponent;
import com.evvato.duet.devicesdk.component.ITextKeypadComponent;

public interface ITextKeypad extends IModule,
        IKeypadComponent,
        ITextKeypadComponent {
}
