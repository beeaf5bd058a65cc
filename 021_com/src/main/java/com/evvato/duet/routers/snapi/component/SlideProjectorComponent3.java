/*
 * Same slide projector bridging, registered under the SlideProjectorComponent3 component and
 * interface names.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class SlideProjectorComponent3 extends SlideProjectorComponent2
{
    public SlideProjectorComponent3(Module mod)
    {
        super(mod, "SlideProjectorComponent3", "ISlideProjectorComponent3");
    }
}
