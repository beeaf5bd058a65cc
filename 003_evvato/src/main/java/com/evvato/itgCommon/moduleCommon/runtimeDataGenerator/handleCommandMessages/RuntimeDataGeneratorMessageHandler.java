/*
 * Watches a virtual NetLinx device for command events and regenerates runtime data on request. The
 * constructor registers the handler as the device's data listener and initializes the device.
 * After that, each event goes to handleDataEvent, which builds a command message. When the command
 * begins with GEN_RUNTIME_DATA, it constructs a RuntimeDataGeneratorImpl, whose constructor does
 * the whole generation before the event is logged.
 */
package com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.handleCommandMessages;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.IITGNetLinxDevice;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.NetLinxMessageImpl;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.NetLinxMesssageEventTypes;
import com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.RuntimeDataGeneratorImpl;

/**
 * Description:  Listens on a virtual device and generates runtime data when a GEN_RUNTIME_DATA command arrives.
 */
public class RuntimeDataGeneratorMessageHandler implements IDataListener, IRuntimeDataGeneratorMessageHandler {

    private final IITGLogger logger;
    private final IITG_Module module;
    private static final String GEN_RUNTIME_DATA = "GEN_RUNTIME_DATA";
    private final IITGNetLinxDevice _virtual ;

    public RuntimeDataGeneratorMessageHandler(IITG_Module abstraction, IITGNetLinxDevice virturalDPS) {
        this.module = abstraction;
        this.logger = new ITGLogger(abstraction.rootlogger(), this);
        // All fields are assigned before the handler registers itself, so a callback arriving
        // during registration or initialization sees them set.
        this._virtual = virturalDPS;
        this._virtual.addDataListener(this);
        this._virtual.initialize();

    }

    /**
     * @return the module
     */
    private IITG_Module getModule() {
        return module;
    }

    /**
     * @return the virtual
     */
    private IITGNetLinxDevice getNetLinxDevice() {
        return _virtual;
    }

    @Override
    public void handleDataEvent(Event evt) {
        INetLinxMessage msg = new NetLinxMessageImpl(evt, NetLinxMesssageEventTypes.EVENT_COMMAND);
        // Case-insensitive prefix test: "gen_runtime_data" and "GEN_RUNTIME_DATA now" both match;
        // any other command is ignored without logging.
        if (StringUtils.startsWithIgnoreCase(msg.getCommand(), GEN_RUNTIME_DATA)) {
            new RuntimeDataGeneratorImpl(getModule());
            logger.info("handleDataEvent ",getNetLinxDevice().getDPS().toString(), " [", msg.getOriginalCommand(), "]");
        }
    }

}
