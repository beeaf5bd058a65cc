/*
 * Connects the Eiki projector module to the SDK's video projector component. Each constructor
 * keeps a reference to the module and to its shared command object, then runs the base class's
 * reinitialize.
 */
package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVideoProjectorComponent;
import com.evvato.duet.devicesdk.component.VideoProjectorComponentImpl;

public class EikiVideoProjectorComponentImpl extends VideoProjectorComponentImpl
{

    private EikiVideoProjector module = null;
    private EikiLCXB100Command command = null;

    /**
     * VideoProjectorComponentImpl(), Constructor
     */
     public EikiVideoProjectorComponentImpl(IVideoProjectorComponent abstraction) {
        super(abstraction);
        // The cast needs the abstraction to be an EikiVideoProjector. If the module has no command
        // object, the constructor returns early and reinitialize is skipped.
        module = (EikiVideoProjector) abstraction;

        if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
            module.log(EikiVideoProjector.INFO, "SharpVideoProjectorComponentImpl(" + abstraction + ") called");
        }

        command = module.command;
        if(command == null)
            return;

        reinitialize();

    }

    /**
     * VideoProjectorComponentImpl(), Alternate Constructor
     */
     public EikiVideoProjectorComponentImpl(IVideoProjectorComponent caller, int index) {
        super(caller, index);
        // Same setup as the single-argument constructor, except that the index is passed through
        // to the base class.
        module = (EikiVideoProjector) caller;

        if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
            module.log(EikiVideoProjector.INFO, "SharpVideoProjectorComponentImpl(" + caller + "," + index + ") called");
        }

        command = module.command;
        if(command == null)
            return;

        reinitialize();

    }

    /**
     * CleanUp
     */
    public void dispose() {

        // Only logs, because this component holds no ramp or other object of its own to release.
        if(module != null && module.getDebugState() >= EikiVideoProjector.INFO) {
            module.log(EikiVideoProjector.INFO, "dispose() called");
        }


    }

} // ** end of EikiVideoProjectorComponentImpl class ***
