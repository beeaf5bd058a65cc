package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.duet.core.master.netlinx.DPS;

// Sends a feedback object, optionally to a specific DPS.
public interface ISendCommandFeedback
{
    /**
     * Without a DPS argument the implementation picks the destination.
     */
    void sendFeedback(Object feedbackObj);

    void sendFeedback(Object feedbackObj, DPS dps);
}
