/*
 * Shows how a module sends a device command through its queue processor. Each call wraps the
 * command text and the module's device in an invoker, and the pool later runs that invoker to send
 * the command.
 */
package com.evvato.itgCommon.moduleCommon.threadPool;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.itgCommon.moduleCommon.IITG_Module;

public class __SampleUsage {
    private final IITG_Module   _module;
    
    public __SampleUsage(IITG_Module module) {
        this._module = module;
    }
    
    /**
     * Uses requestProcess, so the duplicate key is never consulted and repeated identical commands
     * are each queued.
     */
    public void sendCommand(String cmd)  {
        try {
            // An interrupt while queuing drops the command; the interrupt status is kept.
            _module.getQueueProcessor().requestProcess(new SendCommandInvoker(cmd, _module.getVirtualDevice().getNetLinxDevice()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private class SendCommandInvoker implements IThreadPoolInvoker {
        private final String        _command;
        private final NetLinxDevice _nd;
        private final String        _ignoreDuplicateKey;
        /**
         * Taken when the invoker is built, before it is queued.
         */
        private final long        _creationTime  = System.currentTimeMillis();

        public SendCommandInvoker(String command, NetLinxDevice nd) {
            this._command  = command;
            this._nd       = nd;
            // Joins the device's address text and the command, so under the ignore-if-queued call
            // only the same command to the same device counts as a duplicate.
            this._ignoreDuplicateKey = nd.getDPS().toOriginalString().concat(command);
        }
        private String getCommand() {
            return this._command;
        }
        private NetLinxDevice getNetLinxDevice() {
            return this._nd;
        }
        public long getCreationTime() {
            return this._creationTime;
        }
        public String ignoreDuplicateKey() {
            return this._ignoreDuplicateKey;
        }
        public void invoke() {
            getNetLinxDevice().sendCommand(getCommand());
        }
    }
}
