/*
 * Single hook a module implements to run its own initialization step.
 */
package com.evvato.itgCommon.moduleCommon.initializeModule;

public interface IInitializeModuleCallback {

  public void callbackInitializeModule();
  
}
