package com.evvato.itgCommon.duetComponents.checkPoint;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;

/**
 * Defines a CheckPoint used by checkPointIn and checkPointOut
 * It contains the wrapper for all the checkPoint parameters/components.
 *
 */
public class ITG_CheckPoint implements ICheckPoint, ICreateCheckPoint {
  private ITGByteBuffer _footer = null;
  private ITGByteBuffer _header = null;
  /**
   * Integer.MIN_VALUE marks that no response ID was given, which is what the two-argument
   * constructors leave in place.
   */
  private int    _responseID = Integer.MIN_VALUE;

  /**
   * Each byte, char, int and String overload wraps its header and footer in an ITGByteBuffer and
   * hands off to the ITGByteBuffer constructor of the same arity.
   */
  public ITG_CheckPoint(byte[] header, byte[] footer) {
    this(new ITGByteBuffer(header), new ITGByteBuffer(footer));
  }
  public ITG_CheckPoint(byte[] header, byte[] footer, int responseID) {
    this(new ITGByteBuffer(header), new ITGByteBuffer(footer), responseID);
  }

  public ITG_CheckPoint(char[] header, char[] footer) {
    this(new ITGByteBuffer(header), new ITGByteBuffer(footer));
  }
  public ITG_CheckPoint(char[] header, char[] footer, int responseID) {
    this(new ITGByteBuffer(header), new ITGByteBuffer(footer), responseID);
  }  
  public ITG_CheckPoint(int header, int footer) {
    this(new ITGByteBuffer(header), new ITGByteBuffer(footer));
  }
  public ITG_CheckPoint(int header, int footer, int responseID) {
    this(new ITGByteBuffer(header), new ITGByteBuffer(footer), responseID);
  }  
  public ITG_CheckPoint(ITGByteBuffer header, ITGByteBuffer footer) {
    // The buffers are stored as given, so null is accepted and a caller holding the same buffer
    // shares it with this checkpoint.
    _header = header;
    _footer = footer;
  }
  public ITG_CheckPoint(ITGByteBuffer header, ITGByteBuffer footer, int responseID) {
    _header = header;
    _footer = footer;
    _responseID = responseID;
  }
  
  public ITG_CheckPoint(String header, String footer) {
    this(new ITGByteBuffer(header), new ITGByteBuffer(footer));
  }
  public ITG_CheckPoint(String header, String footer, int responseID) {
    this(new ITGByteBuffer(header), new ITGByteBuffer(footer), responseID);
  }
  
  //====================================================================================================
  // Handlers/Implementations defined in ICheckPoint and ICreateCheckPoint
  public ITGByteBuffer       getFooter() {   return _footer;}
  /**
   * Returns the stored buffer itself, so a change the caller makes to it also changes this
   * checkpoint.
   */
  public ITGByteBuffer       getHeader() {   return _header;}
  public int                 getResponseID() {   return _responseID;}




  /**
   * @param footer To a message being parsed out 
   */
  public void setFooter(byte[] footer) {setFooter(new ITGByteBuffer(footer));}
  
  /**
   * @param footer To a message being parsed out 
   */
  public void setFooter(char[] footer) {setFooter(new ITGByteBuffer(footer));}
  
  /**
   * @param footer To a message being parsed out 
   */
  public void setFooter(int footer) {setFooter(new ITGByteBuffer(footer));}

  /**
   * @param footer To a message being parsed out 
   */
  public void setFooter(ITGByteBuffer footer) {_footer = footer;}

  /**
   * @param footer To a message being parsed out 
   */
  public void setFooter(String footer) {setFooter(new ITGByteBuffer(footer));}
  
  
  /**
   * @param header To a message being parsed out 
   */
  public void setHeader(byte[] header) {setHeader(new ITGByteBuffer(header));}
  
  /**
   * @param header To a message being parsed out 
   */
  public void setHeader(char[] header) {setHeader(new ITGByteBuffer(header));}
  
  /**
   * @param header To a message being parsed out 
   */
  public void setHeader(int header) {setHeader(new ITGByteBuffer(header));}

  /**
   * @param header To a message being parsed out 
   */
  public void setHeader(ITGByteBuffer header) {_header = header;}

  /**
   * @param header To a message being parsed out 
   */
  public void setHeader(String header) {setHeader(new ITGByteBuffer(header));}
  

  /**
   * @param responseID for the responseEvent, which contains the response object
   */
  public void setResponseID(int responseID) {   _responseID = responseID;}
}
