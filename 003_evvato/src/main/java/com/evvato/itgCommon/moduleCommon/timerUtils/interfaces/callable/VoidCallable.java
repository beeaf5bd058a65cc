/*
 * Callable-like task that returns nothing and may throw any exception.
 */
package com.evvato.itgCommon.moduleCommon.timerUtils.interfaces.callable;

public interface VoidCallable {
  void call() throws Exception;
}
