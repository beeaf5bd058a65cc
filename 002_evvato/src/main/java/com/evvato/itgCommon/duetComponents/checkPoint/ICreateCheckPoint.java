package com.evvato.itgCommon.duetComponents.checkPoint;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;

/**
 * Defines a ICreateCheckPoint used by checkPointIn and checkPointOut.
 * Allows one to set the Header, and footer etc. 
 *
 */
public interface ICreateCheckPoint {


  /**
   * @param header To a message being parsed out 
   */
  void setHeader(byte[] header);
  
  /**
   * @param header To a message being parsed out 
   */
  void setHeader(char[] header);
  
  /**
   * @param header To a message being parsed out 
   */
  void setHeader(int header);
  /**
   * @param header To a message being parsed out 
   */
  void setHeader(ITGByteBuffer header);

  /**
   * @param header To a message being parsed out 
   */
  void setHeader(String header);
  
  
  /**
   * @param footer To a message being parsed out 
   */
  void setFooter(byte[] footer);
  
  /**
   * @param footer To a message being parsed out 
   */
  void setFooter(char[] footer);
  
  /**
   * @param footer To a message being parsed out 
   */
  void setFooter(int footer);
  /**
   * @param footer To a message being parsed out 
   */
  void setFooter(ITGByteBuffer footer);

  /**
   * @param footer To a message being parsed out 
   */
  void setFooter(String footer);
  
  
  /**
   * @param responseID for the responseEvent, which contains the response object
   */
  void setResponseID(int responseID);  
}
