package com.evvato.duet.componentsdk.base;

/** 
 * Callback that configures a module.
 */
public interface ModuleConfigurator {
  /**
   * Receives the module to configure.
   */
  public void configure(Module module);
}
