/*
 * Holds string constants for an RFID system. The first group of strings starts with a ?, and the
 * second group repeats several of those words without it, for example ?READERS and READERS.
 */
package com.evvato.duet.routers.snapi.constants;

public interface RFIDSystemSNAPIConstants
{
  // Execute constants
  public final static String GETRFIDSYSTEMADDRESS_CM = "?RFIDSYSTEMADDR";
  public final static String SETRFIDSYSTEMADDRESS_CM = "RFIDSYSTEMADDR";
  /**
   * This holds the same text as SETRFIDSYSTEMADDRESS_CM, so equals() on a received string matches
   * both and cannot tell an add from a set.
   */
  public final static String ADDRFIDSYSTEMADDRESS_CM = "RFIDSYSTEMADDR";
  public final static String REMOVERFIDSYSTEMADDRESS_CM = "RFIDSYSTEMREMOVEADDRESS";
  public final static String GETRFIDSYSTEMINDEX_CM = "?RFIDSYSTEMINDEX";
  public final static String SETRFIDSYSTEMINDEX_CM = "RFIDSYSTEMINDEX";
  public final static String REMOVERFIDSYSTEMINDEX_CM = "RFIDSYSTEMREMOVEINDEX";
  public final static String GETREADERS_CM = "?READERS";
  public final static String GETREADERSTATUS_CM = "?READERSTATUS";
  public final static String GETTAGINFO_CM = "?TAGINFO";
  public final static String GETTAGSBYREADER_CM = "?TAGSBYREADER";
  public final static String GETREADERSBYTAG_CM = "?READERSBYTAG";
  public final static String SETREADERAUTOPOLL_CM = "READERAUTOPOLL";
  // Update constants
  public final static String PROCESSREADERS_CM = "READERS";
  public final static String PROCESSREADERSTATUS_CM = "READERSTATUS";
  public final static String PROCESSTAGINFO_CM = "TAGINFO";
  public final static String PROCESSTAGSBYREADER_CM = "TAGSBYREADER";
  public final static String PROCESSREADERSBYTAG_CM = "READERSBYTAG";
  public final static String PROCESSTAGACQUIRED_CM = "TAGACQUIRED";
  public final static String PROCESSTAGLOST_CM = "TAGLOST";
  public final static String PROCESSTAGSIGNALSTRENGTH_CM = "TAGSIGNALSTRENGTH";
  public final static String PROCESSTAGBUTTON_CM = "TAGBUTTON";
}
