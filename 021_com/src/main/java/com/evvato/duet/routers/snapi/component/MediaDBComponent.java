/*
 * Bridges text commands arriving on virtual device ports to a media database component, and relays
 * that component's asynchronous events back as text commands. Each incoming command is split into
 * a name and comma-separated values, and the first value is a key chosen by the caller.
 * MEDIADBSEARCH stores the search handle that searchDB returns under that key in
 * m_hmDBSearchHandles. When the component later reports the search result, processSearchDBEvent
 * caches the MediaDBSearchSet under its handle, and the paging commands follow key to handle to
 * set. A search must therefore be issued and its result event received before paging works, and a
 * close from either side removes both map entries.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IMediaDBComponent;
import com.evvato.duet.devicesdk.component.IMediaDBComponentListener;
import com.evvato.duet.devicesdk.component.MediaDBComponentEvent;
import com.evvato.duet.devicesdk.type.MediaDBSearchSet;
import com.evvato.duet.devicesdk.type.MediaRecord;
import com.evvato.duet.devicesdk.type.MediaSearchElement;
import com.evvato.duet.devicesdk.type.MediaSearchRequest;
import com.evvato.duet.devicesdk.type.RecordType;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.MediaDBSNAPIConstants;

import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * Acts both as the command handler for the virtual ports and as the listener the component calls
 * back. Every outgoing message maps the handle back to the caller's key, so the controller only
 * ever sees the key it chose.
 */
public class MediaDBComponent extends ComponentBase implements IMediaDBComponentListener, MediaDBSNAPIConstants
{
   /**
    * Set only when the constructor's module implements IMediaDBComponent. Otherwise it stays null
    * and the constructor logs an error.
    */
   private IMediaDBComponent m_duetModule = null;
   /**
    * Maps caller key to search handle. An entry is added only by MEDIADBSEARCH, and removed by
    * MEDIADBCLOSESEARCH or by processCloseEvent. A second search under a key that is already
    * present is refused, so each key has at most one handle.
    */
   private HashMap           m_hmDBSearchHandles = null;
   /**
    * Maps search handle to the MediaDBSearchSet reported by processSearchDBEvent. A handle can
    * therefore sit in m_hmDBSearchHandles before its set appears here, and paging in that gap
    * finds no set.
    */
   private HashMap           m_hmMediaDBSearchSets = null;
   /**
    * Scratch value set as a side effect of FindSearchTextFromData and read immediately afterwards
    * by the MEDIADBSEARCH branch. It is reset to null on every call, so an element left over from
    * an earlier search is never reused.
    */
   private MediaSearchElement m_searchElement;

   /**
    * Registers this object as the component's listener, so the process*Event callbacks below start
    * arriving. Both maps are created even when the module does not implement the interface.
    */
   public MediaDBComponent(Module mod)
   {
      super(mod, "MediaDBComponent", "IMediaDBComponent");
      if(mod instanceof IMediaDBComponent)
      {
         m_duetModule = (IMediaDBComponent) mod;
         m_duetModule.addMediaDBComponentListener(this);
      }
      else if(doError())
      {
         log(1,constructErrorMsg(ERROR_INSTANCEOF,getComponentInterface()));
      }
      m_hmDBSearchHandles = new HashMap();
      m_hmMediaDBSearchSets = new HashMap();
   }

   /**
    * Resolves a port to the component that should handle it. When the port is available and the
    * module reports at least one sub-component, getComponentIndex maps the port to an index, and
    * that index must be above zero. A non-positive index, or a null sub-component, gives null and
    * logs the port or index. When the port is not available or the count is zero, the module
    * itself is returned. For example, with a count of 0 every port uses m_duetModule.
    */
   protected IMediaDBComponent getComponent(int port)
   {
      IMediaDBComponent component = null;
      if(isPortAvailable(port) && m_duetModule.getMediaDBComponentCount() > 0)
      {
         int index = getComponentIndex(port);
         // An index of zero or below counts as an unmapped port, so null is returned and the
         // caller does nothing.
         if(index > 0)
         {
            component = m_duetModule.getMediaDBComponent(index);
            if(component == null && doError())
            {
               log(1,constructErrorMsg(ERROR_COMPONENTINDEX,Integer.toString(index)));
            }
         }
         else if(doError())
         {
            log(1,constructErrorMsg(ERROR_COMPONENTPORT,Integer.toString(port)));
         }
      }
      else
      {
         // Also reached when isPortAvailable is false, not only when there are no sub-components.
         component = m_duetModule;
      }
      return component;
   }

   public int OnHandleChannelEvent(Event e)
   {
      //no channels
      return 0;
   }

   public int OnHandleLevelEvent(Event e)
   {
      //no levels
      return 0;
   }

   /**
    * Returns 1 when a recognised command was handled and 0 when the event is ignored. It also
    * returns 0 when no virtual device or component exists for the port. Any exception gives -110.
    * Unknown command names fall through every branch and return 0.
    */
   public int OnHandleDataEvent(Event evt)
   {
      if(doDebug())
      {
         log(4,getComponentName() + ":OnHandleDataEvent(" + evt.getDPS().toString() + "," + (evt.type == 64 ? SNAPIUtility.eventValToStr(evt) : "") + ")");
      }
      
      int ret = 0;
      try
      {
         String data;
         String command;
         String value;
         String searchHandle;
         String[] values;
         
         // Events on a port without a virtual device are dropped before any parsing or component
         // lookup.
         NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.dps.getPort());
         if(virtualDev == null) return 0;
         
         IMediaDBComponent mediaDB = getComponent(evt.dps.getPort());
         if(mediaDB == null) return ret;

         // Only events of type 64 are handled. Every other type leaves ret at 0.
         switch (evt.type)
         {
            case 64:
               data = SNAPIUtility.eventValToStr(evt);
               if(data != null && data.length() > 0)
               {
                  command = getCommandName(data);
                  value = getCommandValue(data);
                  // Every branch below treats values[0] as the key, including the branches that
                  // pass it on as a record or property argument.
                  values = splitCommandValues(value,",");
                  searchHandle = "";
                  String key = "";
                  if(values != null && values.length > 0)
                  {
                     key = values[0];
                  }
                  
                  // A command with no first value is dropped here, so every branch below may index
                  // values[0] without a length check.
                  if("".equals(key)) return 0;
                  
                  // compareToIgnoreCase makes command names case-insensitive, while keys and
                  // handles are compared exactly in the maps.
                  if(command.compareToIgnoreCase("MEDIADBCLOSESEARCH") == 0)
                  {
                     // Only keys registered by MEDIADBSEARCH can be closed. A key that is present
                     // but maps to a null handle still returns 1 without calling closeSearchDB.
                     if(m_hmDBSearchHandles.containsKey(key) == true)
                     {
                        searchHandle = (String)m_hmDBSearchHandles.get(key);
                        if(searchHandle != null)
                        {
                           if(doDebug())
                           {
                              log(4,"called closeSearchDB-searchHandle= " + searchHandle + " key= " + key);
                           }
                           // After closeSearchDB, both map entries are dropped. Paging with this
                           // key then fails its lookup, and a later MEDIADBSEARCH may reuse the
                           // key.
                           mediaDB.closeSearchDB(searchHandle);
                           
                           //cleanup our variables
                           m_hmDBSearchHandles.remove(key);
                           m_hmMediaDBSearchSets.remove(searchHandle);
                        }
                        else if(doDebug())
                        {
                           log(4,"returned searchHandle is empty from m_hmDBSearchHandles.get(key) call");
                        }
                        ret = 1;
                     }
                     else if(doError())
                     {
                        log(1,constructErrorMsg(ERROR_SEARCHKEYNOTFOUND,key + ",CLOSEDB-DBSearchHandles"));
                     }
                  }
                  else if(command.compareToIgnoreCase("MEDIADBDELETE") == 0)
                  {
                     if(doDebug())
                     {
                        log(4,"called deleteRecord");
                     }
                     // deleteRecord receives the whole unsplit value, so commas in it reach the
                     // component unchanged.
                     mediaDB.deleteRecord(value);
                     ret = 1;
                  }
                  else if(command.compareToIgnoreCase("MEDIADBREFRESH") == 0)
                  {
                     // A value of -1 means no count was given. It stays -1 when the second value
                     // is missing or not numeric, and that selects the no-argument queryNext
                     // below.
                     int recordCount = -1;
                     if(m_hmDBSearchHandles.containsKey(key) == true)
                     {
                        if(values.length >= 2)
                        {
                           // A NumberFormatException is a RuntimeException, so a non-numeric count
                           // is silently ignored and the default of -1 is kept.
                           try{recordCount = (Integer.valueOf(values[1])).intValue();}
                           catch(java.lang.RuntimeException e){}
                        }

                        // The key leads to a handle and the handle to the cached set. Before the
                        // search result event arrives the set is null, so the refresh only logs
                        // and returns 0.
                        MediaDBSearchSet dbSearchSet = null;
                        searchHandle = (String)m_hmDBSearchHandles.get(key);
                        if(searchHandle != null)
                        {
                           dbSearchSet = (MediaDBSearchSet)m_hmMediaDBSearchSets.get(searchHandle);
                        }
                        else if(doError())
                        {
                           log(1,constructErrorMsg(ERROR_SEARCHKEYNOTFOUND,searchHandle + ",MEDIADBREFRESH-MediaDBSearchSets"));
                        }

                        if(dbSearchSet != null)
                        {
                           // Wind back to the current cursor position instead of
                           // starting over.
                           int iCurPos = dbSearchSet.getBackwardCursorPosition();
                           // The cursor is moved back before both the quantity calculation and
                           // queryNext, so both work from the rewound position.
                           dbSearchSet.setCursorPosition(iCurPos);
                           int qty = dbSearchSet.calculateSearchQuantity(recordCount, iCurPos);
                           
                           // When nothing is available from the rewound position, the cursor snaps
                           // to the first position of its page. For example, with recordCount 10
                           // and iCurPos 25, integer division gives page 2, then 20, then 21 after
                           // the 1-based increment.
                           if(qty == 0 && recordCount != 0)
                           {
                              // Calculate the page of the current position
                              // and move the cursor to the start of that page.
                              int iPage = iCurPos/recordCount;
                              iCurPos = iPage * recordCount;
                              // Positions start at 1, not 0
                              iCurPos++;
                              dbSearchSet.setCursorPosition(iCurPos);
                              qty = dbSearchSet.calculateSearchQuantity(recordCount, iCurPos);   
                           }
                           
                           if(qty > 0)
                           {
                              // The reply reuses the MEDIADBNEXT name, carrying the quantity and
                              // the 1-based start position. It is sent before queryNext is called
                              // and only when qty is positive.
                              MasterSendCommand(virtualDev,"MEDIADBNEXT-" + DuetCSVValue(key) + ", " + qty + ", " + iCurPos);
                           }
                           // A count of -1 lets the set choose its own page size through
                           // queryNext(). A positive count is passed through. A count of 0 queries
                           // nothing but still returns 1, and other negative counts also query
                           // nothing and return 1.
                           if(recordCount == -1)
                           {
                              if(doDebug())
                              {
                                 log(4,"called queryNext()");
                              }
                              dbSearchSet.queryNext();
                           }
                           else if(recordCount > 0)
                           {
                              if(doDebug())
                              {
                                 log(4,"called queryNext(" + recordCount + ")");
                              }
                              dbSearchSet.queryNext(recordCount);
                           }
                           else if(recordCount == 0 && doDebug()) //If the request is for Zero records then do not make a request.
                           {
                              log(4,"queryNext(" + recordCount + ") NOT called as request is for Zero records");
                              //still return 1
                           }
                           ret = 1;
                        }
                        else if(doError())
                        {
                           log(1,constructErrorMsg(ERROR_SEARCHKEYNOTFOUND,searchHandle + ",MEDIADBREFRESH-MediaDBSearchSets"));
                        }
                     }
                     else if(doError())
                     {
                        log(1,constructErrorMsg(ERROR_SEARCHKEYNOTFOUND,key + ",MEDIADBREFRESH-DBSearchHandles"));
                     }
                  }
                  else if(command.compareToIgnoreCase("MEDIADBNEXT") == 0)
                  {
                     // Same parsing as MEDIADBREFRESH: a missing or non-numeric second value
                     // leaves -1, which selects the set's default page size.
                     int recordCount = -1;
                     if(m_hmDBSearchHandles.containsKey(key) == true)
                     {
                        if(values.length >= 2)
                        {
                           try{recordCount = (Integer.valueOf(values[1])).intValue();}
                           catch(java.lang.RuntimeException e){}
                        }

                        // The same two-step lookup as refresh. If the search result has not been
                        // cached yet, the command logs and returns 0.
                        MediaDBSearchSet dbSearchSet = null;
                        searchHandle = (String)m_hmDBSearchHandles.get(key);
                        if(searchHandle != null)
                        {
                           dbSearchSet = (MediaDBSearchSet)m_hmMediaDBSearchSets.get(searchHandle);
                        }
                        else if(doError())
                        {
                           log(1,constructErrorMsg(ERROR_SEARCHKEYNOTFOUND,searchHandle + ",MEDIADBNEXT-MediaDBSearchSets"));
                        }

                        if(dbSearchSet != null)
                        {
                           // Paging continues from the set's own cursor unless a third value
                           // supplies an explicit start position.
                           int iCurPos = dbSearchSet.getCursorPosition();
                           //If there are 3 values, then the third value is the starting position.
                           if(values.length == 3)
                           {
                              try
                              {
                                 int iTmp = (Integer.valueOf(values[2])).intValue();
                                 // The position is read back after setting it, so the reply
                                 // reports what the set holds rather than the raw request. A
                                 // non-numeric third value is ignored and the current cursor is
                                 // kept.
                                 dbSearchSet.setCursorPosition(iTmp);
                                 iCurPos = dbSearchSet.getCursorPosition();
                                 if(doDebug())
                                 {
                                    log(4,"queryNext cursor position set to " + iCurPos);
                                 }
                              }
                              catch(java.lang.RuntimeException e){}
                           }
                           
                           int qty = dbSearchSet.calculateSearchQuantity(recordCount, iCurPos);
                           
                           // The reply is also sent when the cursor is past the total record
                           // count, even with a zero quantity. For example, with a total of 50 and
                           // a cursor at 51, the controller is still told the quantity and
                           // position reached.
                           if(qty > 0 || iCurPos > dbSearchSet.getTotalRecordCount())
                           {
                              MasterSendCommand(virtualDev,"MEDIADBNEXT-" + DuetCSVValue(key) + ", " + qty + ", " + iCurPos);
                           }

                           // Same count dispatch as refresh: -1 calls queryNext(), a positive
                           // count calls queryNext(n), and 0 or other negatives query nothing. All
                           // of these return 1.
                           if(recordCount == -1)
                           {
                              if(doDebug())
                              {
                                 log(4,"called queryNext()");
                              }
                              dbSearchSet.queryNext();
                           }
                           else if(recordCount > 0)
                           {
                              if(doDebug())
                              {
                                 log(4,"called queryNext(" + recordCount + ")");
                              }
                              dbSearchSet.queryNext(recordCount);
                           }
                           else if(recordCount == 0 && doDebug()) //If the request is for Zero records then do not make a request.
                           {
                              log(4,"queryNext(" + recordCount + ") NOT called as request is for Zero records");
                              //still return 1
                           }
                           ret = 1;
                        }
                        else if(doError())
                        {
                           log(1,constructErrorMsg(ERROR_SEARCHKEYNOTFOUND,searchHandle + ",MEDIADBNEXT-MediaDBSearchSets"));
                        }
                     }
                     else if(doError())
                     {
                        log(1,constructErrorMsg(ERROR_SEARCHKEYNOTFOUND,key + ",MEDIADBNEXT-DBSearchHandles"));
                     }
                  }
                  else if(command.compareToIgnoreCase("MEDIADBPREV") == 0)
                  {
                     // A missing or non-numeric count stays -1 and is also passed into
                     // calculatePrevStartingPosition below.
                     int recordCount = -1;
                     if(m_hmDBSearchHandles.containsKey(key) == true)
                     {
                        if(values.length >= 2)
                        {
                           try{recordCount = (Integer.valueOf(values[1])).intValue();}
                           catch(java.lang.RuntimeException e){}
                        }

                        MediaDBSearchSet spdSearchSet = null;
                        // The same key to handle to set lookup as the other paging commands.
                        searchHandle = (String)m_hmDBSearchHandles.get(key);
                        if(searchHandle != null)
                        {
                           spdSearchSet = (MediaDBSearchSet)m_hmMediaDBSearchSets.get(searchHandle);
                        }
                        else if(doError())
                        {
                           log(1,constructErrorMsg(ERROR_SEARCHKEYNOTFOUND,searchHandle + ",MEDIADBPREV-MediaDBSearchSets"));
                        }

                        if(spdSearchSet != null)
                        {
                           // The set computes where the previous page starts for this count. The
                           // result is clamped to at least 1 because positions are 1-based; for
                           // example, a computed -4 becomes 1.
                           int iCurPos = spdSearchSet.calculatePrevStartingPosition(recordCount);
                           //Clamp the starting position to 1
                           if(iCurPos <= 1)
                           {
                              iCurPos = 1;
                           }
                           
                           
                           int qty = spdSearchSet.calculateSearchQuantity(recordCount, iCurPos);
                           
                           // After the clamp, iCurPos is always at least 1, so only a positive
                           // quantity decides whether MEDIADBPREV is sent.
                           if(qty > 0 && iCurPos > 0)
                           {
                              MasterSendCommand(virtualDev,"MEDIADBPREV-" + DuetCSVValue(key) + ", " + qty + ", " + iCurPos);
                           }
                           
                           // Mirrors the forward dispatch with queryPrevious: -1 uses the set's
                           // default, a positive count is passed through, and 0 or other negatives
                           // query nothing but return 1.
                           if(recordCount == -1)
                           {
                              if(doDebug())
                              {
                                 log(4,"called queryPrevious()");
                              }
                              spdSearchSet.queryPrevious();
                           }
                           else if(recordCount > 0)
                           {
                              if(doDebug())
                              {
                                 log(4,"called queryPrevious(" + recordCount + ")");
                              }
                              spdSearchSet.queryPrevious(recordCount);
                           }
                           else if(recordCount == 0 && doDebug()) //If the request is for Zero records then do not make a request.
                           {
                              log(4,"queryPrevious(" + recordCount + ") NOT called as request is for Zero records");
                              //still return 1
                           }
                           ret = 1;
                        }
                        else if(doError())
                        {
                           log(1,constructErrorMsg(ERROR_SEARCHKEYNOTFOUND,searchHandle + ",MEDIADBPREV-MediaDBSearchSets"));
                        }
                     }
                     else if(doError())
                     {
                        log(1,constructErrorMsg(ERROR_SEARCHKEYNOTFOUND,key + ",MEDIADBPREV-DBSearchHandles"));
                     }
                  }
                  else if(command.compareToIgnoreCase("MEDIADBUPDATE") == 0)
                  {
                     // Exactly three or four values are accepted. values[2] names the record type
                     // and the optional values[3] is a URL; any other count returns 0 without
                     // calling the component.
                     if(values.length != 3 && values.length != 4)
                     {
                        return ret;
                     }
                     URL url = null;
                     RecordType recordType = null;
                     recordType = convertToRecordType(values[2]);
                     if(values.length == 4)
                     {
                        // A malformed URL makes the URL constructor throw MalformedURLException,
                        // which the outer catch reports as -110.
                        url = new URL(values[3]);
                     }
                     // A type name that matches no RecordType.VALUES entry, compared
                     // case-insensitively, gives INVALID, and the command then returns 0 without
                     // updating.
                     if(recordType != RecordType.INVALID)
                     {
                        MediaRecord sdr = new MediaRecord(mediaDB, searchHandle, values[0], values[1], recordType, url, Integer.MIN_VALUE);
                        if(doDebug())
                        {
                           log(4,"called updateRecord");
                        }
                        mediaDB.updateRecord(sdr);
                        ret = 1;
                     }
                  }
                  else if(command.compareToIgnoreCase("MEDIADBSEARCH") == 0)
                  {
                     // A key already in use returns 1 without starting a new search, and the
                     // existing search and its handle are kept.
                     if(m_hmDBSearchHandles.containsKey(key) == true)
                     {
                        if(doDebug())
                        {
                           log(4,"ERROR - MEDIADBSEARCH key= " + key + " already EXISTS!");
                        }
                        return ret = 1;
                     }
                     
                     MediaSearchRequest pbSearchRequest = null;
                     RecordType recordType = RecordType.ALL;
                     // values[1] is expected as "ELEMENT=text". This call also sets
                     // m_searchElement, so it must run before the check below reads that field.
                     String searchText = FindSearchTextFromData(values[1]);
                     // Without a third value the type defaults to ALL. A third value lacking
                     // RETURN=, or naming no known type, gives null and the command returns 0.
                     if(values.length > 2)
                     {
                        recordType = FindReturnTypeFromData(values[2]);
                     }
                     
                     // searchDB is called only with non-empty text, a resolved return type and a
                     // recognised search element.
                     if(searchText != null && searchText.length() > 0 && recordType != null && m_searchElement != null)
                     {
                        pbSearchRequest = new MediaSearchRequest(m_searchElement, recordType, searchText, true);
                        searchHandle = mediaDB.searchDB(pbSearchRequest);
                     }
                     else
                     {
                        // An unknown element or return type returns 0. Empty text with both
                        // resolved only logs, and then returns 1 through the empty-handle check
                        // because searchHandle is still empty.
                        if(recordType == null || m_searchElement == null)
                        {
                           return ret;
                        }
                        if(doDebug())
                        {
                           log(4,"returned search request is not valid");
                        }
                     }
                     // No handle means nothing is stored, so the key stays free for a later
                     // MEDIADBSEARCH.
                     if(searchHandle == null || searchHandle.length() == 0)
                     {
                        if(doDebug())
                        {
                           log(4,"ERROR returned searchHandle is empty from mediaDB.searchDB() call");
                        }
                        return ret = 1;
                     }
                     if(doDebug())
                     {
                        log(4,"called searchDB-key= " + key + " returned searchHandle= " + searchHandle + " searchText= " + searchText);
                     }
                     // Only the key to handle mapping is stored here. The set for this handle
                     // arrives later through processSearchDBEvent, and paging works only after
                     // that.
                     m_hmDBSearchHandles.put(key,searchHandle);
                     ret = 1;
                  }
                  else if(command.compareToIgnoreCase("MEDIADBPROP") == 0)
                  {
                     // Setting a property needs exactly three values, which are passed in order.
                     // Any other count returns 0.
                     if(values.length == 3)
                     {
                        //SetProperty
                        if(doDebug())
                        {
                           log(4,"called setMediaDBProperty");
                        }
                        mediaDB.setMediaDBProperty(values[0], values[1], values[2]);
                        ret = 1;
                     }
                  }
                  else if(command.compareToIgnoreCase("?MEDIADBPROPS") == 0)
                  {
                     if(doDebug())
                     {
                        log(4,"called queryMediaDBProperties");
                     }
                     // Like delete, this receives the whole unsplit value rather than values[0].
                     mediaDB.queryMediaDBProperties(value);
                     ret = 1;
                  }
                  else if(command.compareToIgnoreCase("?MEDIADBPROP") == 0)
                  {
                     if(doDebug())
                     {
                        log(4,"called queryMediaDBProperty");
                     }
                     // Passes the first two values. A command with only one value throws
                     // ArrayIndexOutOfBoundsException, which is caught and reported as -110.
                     mediaDB.queryMediaDBProperty(values[0], values[1]);
                     ret = 1;
                  }
               }
               break;
         }
      }
      catch (Exception ex) //in case there are failures
      {
         // Any exception from parsing, URL construction or component calls ends up here. It is
         // reported as -110 rather than propagating to the event dispatcher.
         ret = ERROR_EXCEPTION;
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
         }
      }
      return ret;
   }

   public int OnHandleButtonEvent(Event e)
   {
      //no buttons
      return 0;
   }

   /**
    * Returns null when the constructor's module did not implement IMediaDBComponent.
    */
   public Module getComponentModule()
   {
      return (Module)m_duetModule;
   }
   
   /**
    * The event's index selects the virtual device by port. Each property becomes its own
    * MEDIADBPROP command carrying the event's record ID, the property name and its value, all
    * CSV-encoded. Properties extends Hashtable, so the order in which properties are sent is not
    * defined.
    */
   public void processMediaDBPropertiesEvent(MediaDBComponentEvent event)
   {
      if(doDebug())
      {
         log(4,"processMediaDBPropertiesEvent()");
      }
      
      if(event == null)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
         }
         return;
      }

      try
      {
         NetLinxDevice virtualDev = getVirtualDevicebyPort(event.getIndex());
         if(virtualDev != null)
         {
            // A payload of another type throws ClassCastException here, which the catch below
            // logs.
            Properties props = (Properties)event.getObjValue();
            if(props != null)
            {
               if(props instanceof Properties)
               {
                  Enumeration propkeys = props.keys();
                  String key = "key", value = "value";
                  while(propkeys.hasMoreElements())
                  {
                     key = (String)propkeys.nextElement();
                     value = props.getProperty(key);
                     MasterSendCommand(virtualDev,"MEDIADBPROP-" + DuetCSVValue(event.getRecordID()) +
                           "," + DuetCSVValue(key) + "," + DuetCSVValue(value));
                  }
               }
               else if(doError())
               {
                  log(1,constructErrorMsg(ERROR_EVENTDATANULL));
               }
            }
         }
         else if(doError())
         {
            log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
         }
      }
      catch (Exception e)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
         }
      }
   }
   
   /**
    * Called when the component reports a completed search. The returned set is cached under its
    * handle, and MEDIADBSEARCHRESULT is sent with the caller's key and the total record count. If
    * this arrives before MEDIADBSEARCH has stored the handle, FindKeyFromHandle finds no match and
    * the message carries an empty key.
    */
   public void processSearchDBEvent(MediaDBComponentEvent evt)
   {
      if(doDebug())
      {
         log(4,"processSearchDBEvent()");
      }
      
      if(evt == null)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
         }
         return;
      }

      try
      {
         NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
         if(virtualDev != null)
         {
            MediaDBSearchSet sdbsset = (MediaDBSearchSet)evt.getObjValue();
            if(sdbsset != null)
            {
               // Cache the recently returned MediaDBSearchSet for reference by the search handle
               m_hmMediaDBSearchSets.put(sdbsset.getSearchHandle(),sdbsset);
               if(doDebug())
               {
                  log(4,"processSearchDBEvent() caching MEDIADBSEARCHRESULT-searchHandle= " + sdbsset.getSearchHandle());
               }
               String key = FindKeyFromHandle(sdbsset.getSearchHandle());
               
               MasterSendCommand(virtualDev,"MEDIADBSEARCHRESULT-" + DuetCSVValue(key)+","+sdbsset.getTotalRecordCount());
            }
            else if(doError())
            {
               log(1,constructErrorMsg(ERROR_EVENTDATANULL));
            }
         }
         else if(doError())
         {
            log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
         }
      }
      catch (Exception e)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
         }
      }
   }
   
   /**
    * Each record event becomes one MEDIADBRECORD message. The key is found from the record's
    * handle, and the message carries the record ID, result number, display text, type name and
    * URL. A null URL is sent as an empty field.
    */
   public void processQueryDBEvent(MediaDBComponentEvent evt)
   {
      if(doDebug())
      {
         log(4,"processQueryDBEvent()");
      }
      
      if(evt == null)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
         }
         return;
      }

      try
      {
         NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
         if(virtualDev != null)
         {
            MediaRecord sdr = evt.getMediaRecord();
            if(sdr != null)
            {
               String key = FindKeyFromHandle(sdr.getSearchHandle());
               
               String strURL = "";
               URL url = sdr.getMediaRecordURL();
               if(url != null)
               {
                  strURL = url.toString();
               }
               
               MasterSendCommand(virtualDev,"MEDIADBRECORD-" + DuetCSVValue(key) + "," + DuetCSVValue(sdr.getRecordID()) +
                     "," + sdr.getResultNumber() + "," + DuetCSVValue(sdr.getDisplayText()) + 
                     "," + DuetCSVValue(sdr.getRecordType().getName()) + "," + DuetCSVValue(strURL));
            }
            else if(doError())
            {
               log(1,constructErrorMsg(ERROR_EVENTDATANULL));
            }
         }
         else if(doError())
         {
            log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
         }
      }
      catch (Exception e)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
         }
      }
   }
   
   /**
    * MEDIADBSTART is sent only for a handle that is still mapped and whose key is non-empty, so
    * events for closed or unknown searches are dropped with a log entry.
    */
   public void processStartOfSetEvent(MediaDBComponentEvent evt)
   {
      if(doDebug())
      {
         log(4,"processStartOfSetEvent()");
      }
      
      if(evt == null)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
         }
         return;
      }

      try
      {
         NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
         if(virtualDev != null)
         {
            String handle = (String)evt.getObjValue();
            if(handle != null)
            {
               // containsValue scans every entry, and FindKeyFromHandle then scans again,
               // case-insensitively, to recover the key.
               if(m_hmDBSearchHandles.containsValue(handle) == true)
               {
                  String key = FindKeyFromHandle(handle);
                  if(key.length() > 0)
                  {
                     MasterSendCommand(virtualDev,"MEDIADBSTART-" + DuetCSVValue(key));
                  }
                  else if(doDebug())
                  {
                     log(4,"ERROR - MEDIADBSTART key is empty.");
                  }
               }
               else if(doError())
               {
                  log(1,constructErrorMsg(ERROR_SEARCHKEYNOTFOUND,handle + ",DBSearchHandles"));
               }
            }
            else if(doError())
            {
               log(1,constructErrorMsg(ERROR_EVENTDATANULL));
            }
         }
         else if(doError())
         {
            log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
         }
      }
      catch (Exception e)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
         }
      }
   }
   
   /**
    * Mirrors processStartOfSetEvent with MEDIADBEND. An unknown handle is logged only under debug
    * rather than as an error.
    */
   public void processEndOfSetEvent(MediaDBComponentEvent evt)
   {
      if(doDebug())
      {
         log(4,"processEndOfSetEvent()");
      }
      
      if(evt == null)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
         }
         return;
      }

      try
      {
         NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
         if(virtualDev != null)
         {
            String handle = (String)evt.getObjValue();
            if(handle != null)
            {
               if(m_hmDBSearchHandles.containsValue(handle) == true)
               {
                  String key = FindKeyFromHandle(handle);
                  if(key.length() > 0)
                  {
                     MasterSendCommand(virtualDev,"MEDIADBEND-" + DuetCSVValue(key));
                  }
                  else if(doDebug())
                  {
                     log(4,"ERROR - MEDIADBEND key is empty.");
                  }
               }
               else if(doDebug())
               {
                  log(4,"ERROR - MEDIADBEND searchhandle = " + handle + " does not exist!");
               }
            }
            else if(doError())
            {
               log(1,constructErrorMsg(ERROR_EVENTDATANULL));
            }
         }
         else if(doError())
         {
            log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
         }
      }
      catch (Exception e)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
         }
      }
   }
   
   /**
    * Echoes the record ID and the success flag as 1 or 0 under the same MEDIADBUPDATE name that
    * the controller used to request the update.
    */
   public void processUpdateRecordEvent(MediaDBComponentEvent evt)
   {
      if(doDebug())
      {
         log(4,"processUpdateRecordEvent()");
      }
      
      if(evt == null)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
         }
         return;
      }

      try
      {
         NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
         if(virtualDev != null)
         {
            //The media id is echoed
            String id = evt.getRecordID();
            if(id != null)
            {
               //SNAPI Service for this response is "MEDIADBUPDATE"
               MasterSendCommand(virtualDev,"MEDIADBUPDATE-" + DuetCSVValue(id)+(evt.getBoolValue()?",1":",0"));
            }
            else if(doError())
            {
               log(1,constructErrorMsg(ERROR_EVENTDATANULL));
            }
         }
         else if(doError())
         {
            log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
         }
      }
      catch (Exception e)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
         }
      }
   }
   
   /**
    * Echoes the deleted record's ID and the success flag as 1 or 0 under the MEDIADBDELETE name.
    */
   public void processDeleteRecordEvent(MediaDBComponentEvent evt)
   {
      if(doDebug())
      {
         log(4,"processDeleteRecordEvent()");
      }
      
      if(evt == null)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
         }
         return;
      }

      try
      {
         NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
         if(virtualDev != null)
         {
            //The media id is echoed
            String id = evt.getRecordID();
            id = DuetCSVValue(id);
            if(id != null)
            {
               //SNAPI Service for this response is "MEDIADBDELETE"
               MasterSendCommand(virtualDev,"MEDIADBDELETE-" + id+(evt.getBoolValue()?",1":",0"));
            }
            else if(doError())
            {
               log(1,constructErrorMsg(ERROR_EVENTDATANULL));
            }
         }
         else if(doError())
         {
            log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
         }
      }
      catch (Exception e)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
         }
      }
   }
   
   /**
    * Handles a close started by the component. It notifies the controller with MEDIADBCLOSESEARCH
    * and then removes the key and the cached set, matching the cleanup done when the controller
    * closes a search.
    */
   public void processCloseEvent(MediaDBComponentEvent evt)
   {
      if(doDebug())
      {
         log(4,"processCloseEvent()");
      }
      
      if(evt == null)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_PROCESSEVENTFAILED));
         }
         return;
      }

      try
      {
         NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
         if(virtualDev != null)
         {
            String searchHandle = (String)evt.getObjValue();
            if(searchHandle != null)
            {
               if(m_hmDBSearchHandles.containsValue(searchHandle) == true)
               {
                  String key = FindKeyFromHandle(searchHandle);
                  if(key.length() > 0)
                  {
                     // The message is sent before the entries are removed, while the key can still
                     // be found.
                     MasterSendCommand(virtualDev,"MEDIADBCLOSESEARCH-" + DuetCSVValue(key));
                     m_hmDBSearchHandles.remove(key);
                     m_hmMediaDBSearchSets.remove(searchHandle);
                  }
                  else if(doDebug())
                  {
                     log(4,"ERROR - MEDIADBCLOSESEARCH key is Empty!");
                  }
               }
               else if(doDebug())
               {
                  log(4,"ERROR - MEDIADBCLOSESEARCH handle = " + searchHandle + " does not exist!");
               }
            }
            else if(doError())
            {
               log(1,constructErrorMsg(ERROR_EVENTDATANULL));
            }
         }
         else if(doError())
         {
            log(1,constructErrorMsg(ERROR_VIRTUALNOTFOUND));
         }
      }
      catch (Exception e)
      {
         if(doError())
         {
            log(1,constructErrorMsg(ERROR_EXCEPTION,e.toString()));
         }
      }
   }
   
   /**
    * Linear, case-insensitive match of the text against RecordType.VALUES names. It returns
    * INVALID when nothing matches, and the first match wins.
    */
   private RecordType convertToRecordType(String data)
   {
      RecordType vs = RecordType.INVALID;
      RecordType temp;
      Iterator iter = RecordType.VALUES.iterator();
      while(iter.hasNext())
      {
         temp = (RecordType)iter.next();
         if(data.compareToIgnoreCase(temp.getName()) == 0)
         {
            vs = temp;
            break;
         }
      }
      return vs;
   }

   /**
    * Splits the text at the first "=". The trimmed left part is matched case-insensitively against
    * MediaSearchElement names to set m_searchElement, and the trimmed right part is returned. For
    * example, "NAME = a=b" returns "a=b". Text without "=" returns an empty string and leaves
    * m_searchElement null.
    */
   protected String FindSearchTextFromData(String data)
   {
      m_searchElement = null;
      String searchText = "";
      String searchType = "";
      int iIDPosition = data.indexOf("=",0);
      if(iIDPosition < 0)
      {
         return searchText;
      }
      searchType = data.substring(0, iIDPosition);
      searchType = searchType.trim();
      searchText = data.substring(iIDPosition+1);
      searchText = searchText.trim();
      
      Iterator iter = MediaSearchElement.VALUES.iterator();
      while(iter.hasNext())
      {
         MediaSearchElement temp = (MediaSearchElement)iter.next();
         if(searchType.compareToIgnoreCase(temp.getName()) == 0)
         {
            m_searchElement = temp;
            break;
         }
      }
      return searchText;
   }

   /**
    * Returns everything after the first occurrence of find, or an empty string when find is
    * absent. For example, find "X=" in "aX=5" returns "5".
    */
   protected String FindFromData(String find, String data)
   {
      String rt = "";
      int iIDPosition = data.indexOf(find,0);
      if(iIDPosition < 0)
      {
         return rt;
      }
      rt = data.substring(iIDPosition+find.length());
      return rt;
   }
   
   /**
    * Looks for the case-sensitive marker "RETURN=" and matches everything after it against the
    * RecordType names. The 7 skips the marker's length, and the remainder is not trimmed before
    * matching. A missing marker or an unmatched name returns null, which the caller treats as a
    * failed search.
    */
   protected RecordType FindReturnTypeFromData(String data)
   {
      RecordType rt = null;
      String returnType = "";
      int iIDPosition = data.indexOf("RETURN=",0);
      if(iIDPosition < 0)
      {
         return rt;
      }
      returnType = data.substring(iIDPosition+7);
      
      Iterator iter = RecordType.VALUES.iterator();
      while(iter.hasNext())
      {
         RecordType temp = (RecordType)iter.next();
         if(returnType.compareToIgnoreCase(temp.getName()) == 0)
         {
            rt = temp;
            break;
         }
      }
      return rt;
   }

   /**
    * Reverse lookup from handle to caller key, scanning every entry with a case-insensitive
    * compare. It returns the first match in HashMap iteration order, or an empty string when the
    * handle is not mapped; callers check that empty result before sending.
    */
   protected String FindKeyFromHandle(String searchHandle)
   {
      String key = "";
      Set dbkeySet = m_hmDBSearchHandles.keySet();
      Iterator iter = dbkeySet.iterator();
      while(iter.hasNext())
      {
         String testKey = (String)iter.next();
         String testHandle = (String)m_hmDBSearchHandles.get(testKey);
         if(searchHandle.compareToIgnoreCase(testHandle) == 0)
         {
            key = testKey;
            break;
         }
      }
      return key;
   }
}
