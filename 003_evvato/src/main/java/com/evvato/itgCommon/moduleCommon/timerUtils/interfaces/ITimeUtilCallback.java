/*
 * Single-method callback with no arguments and no result.
 */
package com.evvato.itgCommon.moduleCommon.timerUtils.interfaces;

public interface ITimeUtilCallback {

    public void handleCallbackEvent();
}
