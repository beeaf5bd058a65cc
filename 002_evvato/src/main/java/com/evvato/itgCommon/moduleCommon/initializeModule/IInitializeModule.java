/*
 * Start-up controls offered to a module: cancel the pending initialization timer, query or set the
 * initialized flag, request reinitialization, and save or read properties captured during
 * start-up.
 */
package com.evvato.itgCommon.moduleCommon.initializeModule;

import com.evvato.itgCommon.moduleCommon.commManager.ICommManagerConstants;

public interface IInitializeModule {

  public void cancelInitialization();
  
  public boolean isModuleInitalized();
  
  public boolean isNotModuleInitalized();
  
  public boolean isPropertyRequested(final String prop);

  public void reinitRequest();
  
  public ICommManagerConstants.Property requestedProperty(final String prop);
  
  public void saveProperty(final String prop, final String value);

  public void setModuleInitalized();

}
