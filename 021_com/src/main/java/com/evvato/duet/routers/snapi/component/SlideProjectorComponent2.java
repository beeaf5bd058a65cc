/*
 * Reuses the slide projector bridging unchanged, registering it under the SlideProjectorComponent2
 * name and interface, and lets further subclasses supply their own names.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class SlideProjectorComponent2 extends SlideProjectorComponent
{
    public SlideProjectorComponent2(Module mod)
    {
        super(mod, "SlideProjectorComponent2", "ISlideProjectorComponent2");
    }

    public SlideProjectorComponent2(Module mod, String strcomponent, String strinterface)
    {
        super(mod, strcomponent, strinterface);
    }
}
