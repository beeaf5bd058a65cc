/*
 * Binds the generic receiver component to the owning IntegraReceiver module. It keeps the module's
 * shared command object and calls reinitialize only when that command exists. It adds no commands
 * of its own and only logs calls.
 */
package com.evvato.duet.impl.Integra.DTM404.dr8_5_70;

import com.evvato.duet.devicesdk.component.IReceiverComponent;
import com.evvato.duet.devicesdk.component.ReceiverComponentImpl;

public class IntegraReceiverComponentImpl extends ReceiverComponentImpl {
    private IntegraReceiver module = null;
    private IntegraDTM404Command command = null;

    public IntegraReceiverComponentImpl(IReceiverComponent sIn) {
        super(sIn);
        module = (IntegraReceiver) sIn;
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO,
                            "IntegraReceiverComponentImpl(" + sIn + ") called");
            }
        }

        // When the module has no command, reinitialize is skipped.
        command = module.command;
        if (null == command) {
            return;
        }
        reinitialize();

    }

    public IntegraReceiverComponentImpl(IReceiverComponent sIn, int index) {
        super(sIn, index);
        module = (IntegraReceiver) sIn;
        if (null != module) {
            if (module.getDebugState() >= IntegraReceiver.INFO) {
                module.log(IntegraReceiver.INFO, "IntegraReceiverComponentImpl(" + sIn
                        + "," + index + ") called");
            }
        }

        command = module.command;
        if (null == command) {
            return;
        }
        reinitialize();

    }



    /**
     * Logs the call at level 3 and does nothing more.
     */
    public void dispose() {
        if (null != module ) {
           if (module.getDebugState() >= IntegraReceiver.INFO) {
              module.log(IntegraReceiver.INFO,
                         "dispose() called");
           }

        }
    }

}
