package com.evvato.duet.routers.snapi2;

/**
 * Base abstract class for handlers of incoming string events; override str.
 */
public abstract class StringHandler
{
  /**
   * The default does nothing, so subclasses override only when they need the event.
   */
  public void str(String str)
  {
  }
}
