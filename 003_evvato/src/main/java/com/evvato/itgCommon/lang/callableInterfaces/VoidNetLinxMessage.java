package com.evvato.itgCommon.lang.callableInterfaces;

import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage;

/**
 * A callback that takes a NetLinx message.
 */
public interface VoidNetLinxMessage {

    public void invoke(INetLinxMessage message);
}
