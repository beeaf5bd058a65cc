package com.evvato.itgCommon.moduleCommon.commManager;

/**
 * Single-method callback, so it can be implemented by a small adapter or lambda.
 */
public interface ICommListenerCallback {

    /**
     * Defined response timer behavior.
     */
    void onResponseTimerExpiredCallBack();
}
