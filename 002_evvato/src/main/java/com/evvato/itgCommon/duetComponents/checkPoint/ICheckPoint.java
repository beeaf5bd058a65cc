package com.evvato.itgCommon.duetComponents.checkPoint;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;

/**
 * Defines a CheckPoint used in checkPointIn and checkPointOut
 * It contains the wrapper for all the checkPoint parameters/components.
 *
 */
public interface ICheckPoint {


  /**
   * @return The header to a message being parsed out 
   */
  ITGByteBuffer getHeader();
  
  /**
   * @return The footer to a message being parsed out
   */
  ITGByteBuffer getFooter();
  
  /**
   * @return the responseID for the responseEvent, which contains the response object
   */
  int getResponseID();
}
