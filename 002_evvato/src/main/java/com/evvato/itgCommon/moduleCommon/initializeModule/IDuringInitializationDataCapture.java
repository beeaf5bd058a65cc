/*
 * Contract for saving property values during module start-up, querying them by name, and replaying
 * them into the module later.
 */
package com.evvato.itgCommon.moduleCommon.initializeModule;

import com.evvato.itgCommon.moduleCommon.commManager.ICommManagerConstants;

public interface IDuringInitializationDataCapture {

  public boolean isPropertyRequested(final String prop);
  
  public boolean reLoadProperties();
  
  public ICommManagerConstants.Property requestedProperty(final String prop);
  
  public void saveProperty(final String prop, final String value);

}
