/*
 * Bridges a phonebook device module to its NetLinx virtual devices. Text commands arriving on a
 * virtual device port are parsed in OnHandleDataEvent and turned into calls on the module. The
 * module's listener callbacks are turned back into text commands on the same port. Two maps carry
 * shared state across calls: a client key to search handle map, filled when PHONEBOOKSEARCH
 * succeeds, and a search handle to result set map, filled when the module reports the finished
 * search. Paging commands (NEXT, PREV, REFRESH) need both entries, so they only work after the
 * module's search event has arrived. Closing a search, from either side, removes both entries.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IPhonebookComponent;
import com.evvato.duet.devicesdk.component.IPhonebookComponentListener;
import com.evvato.duet.devicesdk.component.PhonebookComponentEvent;
import com.evvato.duet.devicesdk.type.PhonebookRecord;
import com.evvato.duet.devicesdk.type.PhonebookSearchElement;
import com.evvato.duet.devicesdk.type.PhonebookSearchRequest;
import com.evvato.duet.devicesdk.type.PhonebookSearchSet;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.PhonebookSNAPIConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Acts both as the command handler for the virtual devices and as the listener the module calls
 * back. Results reach the client only through those callbacks.
 */
public class PhonebookComponent
    extends ComponentBase
    implements IPhonebookComponentListener,
        PhonebookSNAPIConstants
{	    
    /**
     * The wrapped module, set only when the Module passed in implements IPhonebookComponent. It
     * stays null otherwise, and every lookup below then yields null.
     */
    private IPhonebookComponent m_duetModule = null;
    /**
     * Maps the key the client chose for a search to the handle that searchDB returned. Keys are
     * stored case-sensitively. FindKeyFromHandle matches handles without regard to case.
     */
    private HashMap m_hmDBSearchHandles = null;
    /**
     * Maps a search handle to the result set delivered by processSearchDBEvent. Paging reads
     * cursor positions from these cached sets.
     */
    private HashMap m_hmPhonebookSearchSets = null;

    public PhonebookComponent(Module mod)
    {
        // The name strings given to the base class are reused by its error helpers, such as
        // getComponentInterface in the error below.
        super(mod, "PhonebookComponent", "IPhonebookComponent");
        if (mod instanceof IPhonebookComponent) {
            m_duetModule = (IPhonebookComponent)mod;
            // Registers this object for the process*Event callbacks. Without this call no
            // PHONEBOOK* results would ever go back to the client.
            m_duetModule.addPhonebookComponentListener(this);
        }
        else {
            if (doError())
                log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
        }
        // Both maps are created even when the module is the wrong type, so map lookups in the
        // handlers never meet a null map.
        m_hmDBSearchHandles = new HashMap();
        m_hmPhonebookSearchSets = new HashMap();
    }

    /**
     * Picks the component that serves a device port. When the module reports sub-components, the
     * port is turned into an index through getComponentIndex. Otherwise the module itself serves
     * every port.
     */
    protected IPhonebookComponent getComponent(int port)
    {
        IPhonebookComponent component = null;
        if (m_duetModule != null && m_duetModule.getPhonebookComponentCount() > 0) {
            int index = getComponentIndex(port);
            // Only a positive index is used. Any other index logs an error and leaves the result
            // null, so the caller ignores the event.
            if (index > 0) {
                component = m_duetModule.getPhonebookComponent(index);
                if (component == null) {
                    if (doError())
                        log(1, constructErrorMsg(ERROR_COMPONENTINDEX, String.valueOf(index)));
                }
            }
            else {
                if (doError())
                    log(1, constructErrorMsg(ERROR_COMPONENTPORT, String.valueOf(port)));
            }
        }
        else {
            // Reached when the module is null or has no sub-components. A null module therefore
            // gives a null component, and OnHandleDataEvent returns 0.
            component = m_duetModule;
        }
        return component;
    }

    /**
     * Channel, level and button events are not used by this component. Returning 0 marks them as
     * not handled.
     */
    public int OnHandleChannelEvent(Event e)
    {
        return 0;
    }

    public int OnHandleLevelEvent(Event e)
    {
        return 0;
    }

    /**
     * Handles text commands sent to a virtual device. The command is of the form NAME-key,arg,arg.
     * Returns 1 when a command was acted on, 0 when it was ignored, and -110 when an exception was
     * thrown and logged.
     */
    public int OnHandleDataEvent(Event e)
    {
        if (doDebug())
            log(4, (new StringBuffer(String.valueOf(getComponentName()))).append(":OnHandleDataEvent(").
                                    append(e.getDPS().toString()).
                                    append(",").
                                    append((e.type == 64 ? SNAPIUtility.eventValToStr(e) : "")).
                                    append(")").toString());
        int ret = 0;
        try {
            // Commands on ports with no virtual device are ignored before any parsing happens.
            NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
            if (virtualDev == null)
                return 0;

            IPhonebookComponent phbkdb = getComponent(e.dps.getPort());
            if (phbkdb == null)
                return ret;

            // Only event type 64 is processed. It is the same type whose value the debug log above
            // converts to text. Other types fall through with ret 0.
            switch (e.type) {
            case 64:
                {
                    String data = SNAPIUtility.eventValToStr(e);
                    if (data != null && data.length() > 0) {
                        String command = getCommandName(data);
                        // The whole value, before splitting, is kept for PHONEBOOKDELETE and for
                        // the ID= search text. Only the split parts give the key and the numeric
                        // arguments.
                        String value = getCommandValue(data);

                        String[] values = splitCommandValues(value, ",");
                        String searchHandle = "";
                        String key = "";
                        if (values != null && values.length > 0) {
                            // The first comma-separated value is the client's search key. For
                            // PHONEBOOKUPDATE it is instead the first field of the record.
                            key = values[0];
                        }

                        // Only the capacity query may be sent without a key
                        if ("".equals(key)) {
                            if (doDebug())
                                log(4, (new StringBuffer("empty key in command: ")).append(data).toString());
                            // With an empty key, every command except the capacity query leaves
                            // the switch at once, so ret stays 0.
                            if (command.compareToIgnoreCase("?PHONEBOOKCAPACITY") != 0)
                                break;
                        }
                        if (command.compareToIgnoreCase("PHONEBOOKCLOSESEARCH") == 0) {
                            // Closing an unknown key only logs an error. ret stays 0 and the
                            // module is not told.
                            if (m_hmDBSearchHandles.containsKey(key)) {
                                searchHandle = (String)m_hmDBSearchHandles.get(key);
                                if (searchHandle != null) {
                                    if (doDebug())
                                        log(4, (new StringBuffer("called closeSearchDB-searchHandle= ")).
																							append(searchHandle).
																							append(" key= ").
																							append(key).
																							toString());
                                    // The module is told to close first, then both maps drop their
                                    // entries. Later paging with this key then fails the
                                    // containsKey test.
                                    phbkdb.closeSearchDB(searchHandle);
                                    m_hmDBSearchHandles.remove(key);
                                    m_hmPhonebookSearchSets.remove(searchHandle);
                                }
                                else {
                                    if (doDebug())
                                        log(4, "returned searchHandle is empty from m_hmDBSearchHandles.get(key) call");
                                }
                                ret = 1;
                            }
                            else {
                                if (doError())
                                    log(1, constructErrorMsg(ERROR_SEARCHKEYNOTFOUND, (new StringBuffer(String.valueOf(key))).append(",CLOSEDB-DBSearchHandles").toString()));
                            }
                        }
                        else if (command.compareToIgnoreCase("PHONEBOOKDELETE") == 0) {
                            if (doDebug())
                                log(4,"called deleteRecord");
                            // The full value after the dash is passed as the record identifier,
                            // not just the first comma-separated field.
                            phbkdb.deleteRecord(value);
                            ret = 1;
                            // This break leaves the switch. It has the same effect as falling
                            // through to the break at the end of the case.
                            break;
                        }
                        else if (command.compareToIgnoreCase("?PHONEBOOKCAPACITY") == 0) {
                            if (doDebug())
                                log(4,"called getPhonebookCapacity");
                            int capacity = phbkdb.getPhonebookCapacity();
                            // The reply goes straight back as PHONEBOOKCAPACITY-<n>. No callback
                            // is involved.
                            MasterSendCommand(virtualDev, (new StringBuffer("PHONEBOOKCAPACITY-")).append(capacity).toString());
                            ret = 1;
                        }
                        else if (command.compareToIgnoreCase("PHONEBOOKREFRESH") == 0) {
                            // -1 means no count was given. It stays -1 when the second value is
                            // missing or not a number, because the NumberFormatException is a
                            // RuntimeException and is swallowed below.
                            int recordCount = -1;
                            if (m_hmDBSearchHandles.containsKey(key)) {
                                if (values.length >= 2) {
                                    try {
                                        recordCount = Integer.valueOf(values[1]).intValue();
                                    }
                                    catch (RuntimeException e1) {}
                                }
                                PhonebookSearchSet dbSearchSet = null;
                                searchHandle = (String)m_hmDBSearchHandles.get(key);
                                if (searchHandle != null)
                                    dbSearchSet = (PhonebookSearchSet)m_hmPhonebookSearchSets.get(searchHandle);
                                else {
                                    if (doError())
                                        log(1, constructErrorMsg(ERROR_SEARCHKEYNOTFOUND, (new StringBuffer(String.valueOf(searchHandle))).append(",PHONEBOOKREFRESH-PhonebookSearchSet").toString()));
                                }
                                if (dbSearchSet != null) {
                                    // Refresh first moves the cursor back to the set's backward
                                    // position, so the page is read again from there instead of
                                    // moving forward.
                                    int iCurPos = dbSearchSet.getBackwardCursorPosition();
                                    dbSearchSet.setCursorPosition(iCurPos);
                                    int qty = dbSearchSet.calculateSearchQuantity(recordCount, iCurPos);
                                    // When nothing is left from that position, it snaps to the
                                    // start of its page. For example, with recordCount 10 and
                                    // position 23: page 23/10 = 2, 2*10 = 20, plus 1 gives 21. The
                                    // quantity is then worked out again from 21.
                                    if (qty == 0 && recordCount != 0) {
																				// Nothing left from here: restart at the first record of the current page
																				int iPage = iCurPos / recordCount;
																				iCurPos = (iPage * recordCount);
																				iCurPos = iCurPos + 1;
																				dbSearchSet.setCursorPosition(iCurPos);
																				qty = dbSearchSet.calculateSearchQuantity(recordCount, iCurPos);
                                    }
                                    // The client is told how many records will follow and from
                                    // which position before the query starts, so it can prepare
                                    // for them. With qty 0 nothing is announced.
                                    if (qty > 0)
                                        MasterSendCommand(virtualDev, (new StringBuffer("PHONEBOOKNEXT-")).
																																		append(DuetCSVValue(key)).
																																		append(", ").
																																		append(qty).
																																		append(", ").
																																		append(iCurPos).
																																		toString());
                                    // The count picks the query form: -1 uses the set's own
                                    // default, a positive count asks for that many, and 0 asks for
                                    // nothing but still counts as handled. Other negative counts
                                    // also issue no query.
                                    if (recordCount == -1) {
                                        if (doDebug())
                                            log(4,"called queryNext()");
                                        dbSearchSet.queryNext();
                                    }
                                    else if (recordCount > 0) {
                                        if (doDebug())
                                            log(4, (new StringBuffer("called queryNext(")).append(recordCount).append(")").toString());
                                        dbSearchSet.queryNext(recordCount);
                                    }
                                    else if (recordCount == 0) {
                                        if (doDebug())
                                            log(4, (new StringBuffer("queryNext(")).append(recordCount).
                                                append(") NOT called as request is for Zero records").toString());
                                    }
                                    ret = 1;
                                }
                                else {
                                    if (doError())
                                        log(1, constructErrorMsg(ERROR_SEARCHKEYNOTFOUND, (new StringBuffer(String.valueOf(searchHandle))).append(",PHONEBOOKREFRESH-PhonebookSearchSet").toString()));
                                }
                            }
                            else {
                                if (doError())
                                    log(1, constructErrorMsg(ERROR_SEARCHKEYNOTFOUND, (new StringBuffer(String.valueOf(key))).append(",PHONEBOOKREFRESH-DBSearchHandles").toString()));
                            }
                        }
                        else if (command.compareToIgnoreCase("PHONEBOOKNEXT") == 0) {
                            int recordCount = -1;
                            // Same lookup chain as refresh: key to handle to cached set. A key
                            // whose search result has not arrived yet logs an error here.
                            if (m_hmDBSearchHandles.containsKey(key)) {
                                if (values.length >= 2) {
                                    try {
                                        recordCount = Integer.valueOf(values[1]).intValue();
                                    }
                                    catch (RuntimeException e1) {}
                                }
                                PhonebookSearchSet dbSearchSet = null;
                                searchHandle = (String)m_hmDBSearchHandles.get(key);
                                if (searchHandle != null)
                                    dbSearchSet = (PhonebookSearchSet)m_hmPhonebookSearchSets.get(searchHandle);
                                else {
                                    if (doError())
                                        log(1, constructErrorMsg(ERROR_SEARCHKEYNOTFOUND, (new StringBuffer(String.valueOf(searchHandle))).append(",PHONEBOOKNEXT-PhonebookSearchSet").toString()));
                                }
                                if (dbSearchSet != null) {
                                    int iCurPos = dbSearchSet.getCursorPosition();
                                    // A third value sets an explicit start position. The position
                                    // is then read back from the set, so any adjustment the set
                                    // makes to it is what gets reported. An unparseable value
                                    // keeps the current cursor.
                                    if (values.length == 3) {
                                        try {
                                            int iTmp = Integer.valueOf(values[2]).intValue();
                                            dbSearchSet.setCursorPosition(iTmp);
                                            iCurPos = dbSearchSet.getCursorPosition();
                                            if (doDebug())
                                                log(4, (new StringBuffer("queryNext cursor position set to ")).append(iCurPos).toString());
                                        }
                                        catch (RuntimeException e1) {}
                                    }
                                    int qty = dbSearchSet.calculateSearchQuantity(recordCount, iCurPos);
                                    // A past-the-end cursor is still announced, even with qty 0.
                                    // For example, with 20 records and cursor 21 the client gets
                                    // PHONEBOOKNEXT-key, 0, 21 and can tell the list is exhausted.
                                    if (qty > 0 || (iCurPos > dbSearchSet.getTotalRecordCount()))
                                        MasterSendCommand(virtualDev, (new StringBuffer("PHONEBOOKNEXT-")).
																																		append(DuetCSVValue(key)).
																																		append(", ").
																																		append(qty).
																																		append(", ").
																																		append(iCurPos).
																																		toString());
                                    if (recordCount == -1) {
                                        if (doDebug())
                                            log(4,"called queryNext()");
                                        dbSearchSet.queryNext();
                                    }
                                    else if (recordCount > 0) {
                                        if (doDebug())
                                            log(4, (new StringBuffer("called queryNext(")).append(recordCount).append(")").toString());
                                        dbSearchSet.queryNext(recordCount);
                                    }
                                    else if (recordCount == 0) {
                                        if (doDebug())
                                            log(4, (new StringBuffer("queryNext(")).append(recordCount).
                                                append(") NOT called as request is for Zero records").toString());
                                    }
                                    ret = 1;
                                }
                                else {
                                    if (doError())
                                        log(1, constructErrorMsg(ERROR_SEARCHKEYNOTFOUND, (new StringBuffer(String.valueOf(searchHandle))).append(",PHONEBOOKNEXT-PhonebookSearchSet").toString()));
                                }
                            }
                            else {
                                if (doError())
                                    log(1, constructErrorMsg(ERROR_SEARCHKEYNOTFOUND, (new StringBuffer(String.valueOf(key))).append(",PHONEBOOKNEXT-DBSearchHandles").toString()));
                            }
                        }
                        else if (command.compareToIgnoreCase("PHONEBOOKPREV") == 0) {
                            int recordCount = -1;
                            if (m_hmDBSearchHandles.containsKey(key)) {
                                if (values.length >= 2) {
                                    try {
                                        recordCount = Integer.valueOf(values[1]).intValue();
                                    }
                                    catch (RuntimeException e1) {}
                                }
                                PhonebookSearchSet spdSearchSet = null;
                                searchHandle = (String)m_hmDBSearchHandles.get(key);
                                if (searchHandle != null)
                                    spdSearchSet = (PhonebookSearchSet)m_hmPhonebookSearchSets.get(searchHandle);
                                else {
                                    if (doError())
                                        log(1, constructErrorMsg(ERROR_SEARCHKEYNOTFOUND, (new StringBuffer(String.valueOf(searchHandle))).append(",PHONEBOOKPREV-PhonebookSearchSet").toString()));
                                }
                                if (spdSearchSet != null) {
                                    // The start of the previous page comes from the set. Any
                                    // result of 1 or less is clamped to 1, so the announced
                                    // position is never below the first record.
                                    int iCurPos = spdSearchSet.calculatePrevStartingPosition(recordCount);
                                    if (iCurPos <= 1)
                                        iCurPos=1;
                                    int qty = spdSearchSet.calculateSearchQuantity(recordCount, iCurPos);
                                    // After the clamp iCurPos is at least 1, so only a zero
                                    // quantity suppresses the PHONEBOOKPREV announcement. The
                                    // query below is issued either way.
                                    if (qty > 0 && iCurPos > 0)
                                        MasterSendCommand(virtualDev, (new StringBuffer("PHONEBOOKPREV-")).
																																		append(DuetCSVValue(key)).
																																		append(", ").
																																		append(qty).
																																		append(", ").
																																		append(iCurPos).
																																		toString());
                                    if (recordCount == -1) {
                                        if (doDebug())
                                            log(4,"called queryPrevious()");
                                        spdSearchSet.queryPrevious();
                                    }
                                    else if (recordCount > 0) {
                                        if (doDebug())
                                            log(4, (new StringBuffer("called queryPrevious(")).append(recordCount).append(")").toString());
                                        spdSearchSet.queryPrevious(recordCount);
                                    }
                                    else if (recordCount == 0) {
                                        if (doDebug())
                                            log(4, (new StringBuffer("queryPrevious(")).append(recordCount).
                                                append(") NOT called as request is for Zero records").toString());
                                    }
                                    ret = 1;
                                }
                                else {
                                    if (doError())
                                        log(1, constructErrorMsg(ERROR_SEARCHKEYNOTFOUND, (new StringBuffer(String.valueOf(searchHandle))).append(",PHONEBOOKPREV-PhonebookSearchSet").toString()));
                                }
                            }
                            else {
                                if (doError())
                                    log(1, constructErrorMsg(ERROR_SEARCHKEYNOTFOUND, (new StringBuffer(String.valueOf(key))).append(",PHONEBOOKPREV-DBSearchHandles").toString()));
                            }
                        }
                        else if (command.compareToIgnoreCase("PHONEBOOKSEARCH") == 0) {
                            // A duplicate key counts as handled, but no second search is started.
                            // The client must close the old key before it can reuse it.
                            if (m_hmDBSearchHandles.containsKey(key)) {
                                if (doDebug())
                                    log(4, (new StringBuffer("ERROR - PHONEBOOKSEARCH key= ")).
																							append(key).
																							append(" already EXISTS!").
																							toString());
                                ret = 1;
                            }
                            else {
                                PhonebookSearchRequest pbSearchRequest = null;
                                // The search text is everything after ID= in the whole value, so
                                // commas inside the text are kept.
                                String searchText = FindSearchTextFromData(value);
                                if (searchText != null) {
                                    pbSearchRequest = new PhonebookSearchRequest(PhonebookSearchElement.INDEX, searchText, true );
                                    // searchDB returns a handle at once. The results come later
                                    // through processSearchDBEvent, which caches the set under
                                    // this handle.
                                    searchHandle = phbkdb.searchDB(pbSearchRequest);
                                }
                                else {
                                    if (doDebug())
                                        log(4, "returned searchText is empty from FindSearchTextFromData call");
                                }
                                if (searchHandle != null && searchHandle.length() != 0) {
                                    if (doDebug())
                                        log(4, (new StringBuffer("called searchDB-key= ")).
                                            append(key).
                                            append(" returned searchHandle= ").
                                            append(searchHandle).
                                            append(" searchText= ").
                                            append(searchText).
                                            toString());
                                    // The key is recorded only when a non-empty handle came back.
                                    // Otherwise later NEXT, PREV and CLOSESEARCH calls for this
                                    // key log errors.
                                    m_hmDBSearchHandles.put(key,searchHandle);
                                }
                                else {
                                    if (doDebug())
                                        log(4, "ERROR returned searchHandle is empty from duet.searchDB() call");
                                }
                                ret = 1;
                            }
                        }
                        else if (command.compareToIgnoreCase("PHONEBOOKUPDATE") == 0) {
                            // Exactly three values are needed. They go to the PhonebookRecord
                            // constructor in command order. Any other count is ignored and ret
                            // stays 0.
                            if (values.length == 3) {
                                PhonebookRecord sdr = new PhonebookRecord(values[0], values[1], values[2]);
                                if (doDebug())
                                    log(4,"called updateRecord");
                                phbkdb.updateRecord(sdr);
                                ret = 1;
                            }
                        }
                    }
                    break;
                }
            }
        }
        catch (Exception ex) {
            // Any exception in parsing or in a module call is caught here. It is reported as -110
            // instead of reaching the event dispatcher.
            ret = ERROR_EXCEPTION;
            if (doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
        }
        return ret;
    }

    public int OnHandleButtonEvent(Event e)
    {
        return 0;
    }

    public Module getComponentModule()
    {
        // Returns null when the module given to the constructor did not implement
        // IPhonebookComponent.
        return (Module)m_duetModule;
    }
    /**
     * processUpdateRecordEvent
     *
     * @param evt PhonebookComponentEvent
     */
    public void processUpdateRecordEvent(PhonebookComponentEvent evt)
    {
        if (doDebug())
            log(4, "processUpdateRecordEvent()");

        // This guard and the ones below share a pattern: a null event is logged and dropped, and
        // the event's index picks the virtual device port for the reply.
        if (evt == null) {
            if (doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try {
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if (virtualDev != null) {

                String id = evt.getRecordID();
                // Replies PHONEBOOKUPDATE-<id>,1 or ,0, taken from the event's boolean value. A
                // null id sends nothing and logs an error.
                if (id != null)
                    MasterSendCommand(virtualDev, (new StringBuffer("PHONEBOOKUPDATE-")).
                                      append(DuetCSVValue(id)).
                                      append(evt.getBoolValue() ? ",1" : ",0").
                                      toString());
                else {
                    if (doError())
                        log(1, constructErrorMsg(ERROR_EVENTDATANULL));
                }
            }
            else {
                if (doError())
                    log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
            }
        }
        catch (Exception e) {
            if (doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
    }
    /**
     * processDeleteRecordEvent
     *
     * @param evt PhonebookComponentEvent
     */
    public void processDeleteRecordEvent(PhonebookComponentEvent evt)
    {
        if (doDebug())
            log(4, "processDeleteRecordEvent()");

        if (evt == null) {
            if (doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try {
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if (virtualDev != null) {

                String id = evt.getRecordID();
                // Here the id is passed through DuetCSVValue before the null check, unlike in the
                // update handler.
                id = DuetCSVValue(id);
                if (id != null)
                    MasterSendCommand(virtualDev, (new StringBuffer("PHONEBOOKDELETE-")).
                                      append(id).
                                      append(evt.getBoolValue() ? ",1" : ",0").
                                      toString());
                else {
                    if (doError())
                        log(1, constructErrorMsg(ERROR_EVENTDATANULL));
                }
            }
            else {
                if (doError())
                    log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
            }
        }
        catch (Exception e) {
            if (doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
    }
    /**
     * processSearchDBEvent
     *
     * @param evt PhonebookComponentEvent
     */
    public void processSearchDBEvent(PhonebookComponentEvent evt)
    {
        if (doDebug())
            log(4, "processSearchDBEvent()");
        if (evt == null) {
            if (doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try {
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if (virtualDev != null) {
                // The event carries the finished result set. It is cached before any reply is
                // sent, so paging commands can find it once the client sees the result.
                PhonebookSearchSet sdbsset = (PhonebookSearchSet)evt.getObjValue();
                if (sdbsset != null) {
                    m_hmPhonebookSearchSets.put(sdbsset.getSearchHandle(), sdbsset);
                    if (doDebug())
                        log(4, (new StringBuffer("processSearchDBEvent() caching PhonebookSearchSet-searchHandle= ")).
                            append(sdbsset.getSearchHandle()).toString());
                    // The handle is turned back into the client's key. If no key maps to it, the
                    // key is empty and the result is still sent.
                    String key = FindKeyFromHandle(sdbsset.getSearchHandle());
                    // Replies PHONEBOOKSEARCHRESULT-<key>,<total records>. The client uses this
                    // total to size its paging.
                    MasterSendCommand(virtualDev, new StringBuffer("PHONEBOOKSEARCHRESULT-").append(DuetCSVValue(key)).
                                                                                                append(",").
                                                                                                append(sdbsset.getTotalRecordCount()).
                                                                                                toString());
                }
                else {
                    if (doError())
                        log(1, constructErrorMsg(ERROR_EVENTDATANULL));
                }
            }
            else {
                if (doError())
                    log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
            }
        }
        catch (Exception e) {
            if (doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
    }
    /**
     * processQueryDBEvent
     *
     * @param evt PhonebookComponentEvent
     */
    public void processQueryDBEvent(PhonebookComponentEvent evt)
    {
        if (doDebug())
            log(4, "processQueryDBEvent()");
        if (evt == null) {
            if (doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try {
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if (virtualDev != null) {
                // Sent once for each record that a queryNext or queryPrevious call produces. The
                // record's own search handle ties it to the client's key.
                PhonebookRecord sdr = (PhonebookRecord)evt.getObjValue();
                if (sdr != null) {
                    String key = FindKeyFromHandle(sdr.getSearchHandle());
                    // The record fields go out in a fixed order: key, record id, result number,
                    // label, number. Each text field passes through DuetCSVValue.
                    MasterSendCommand(virtualDev, (new StringBuffer("PHONEBOOKRECORD-")).
                                                    append(DuetCSVValue(key)).
                                                    append(",").
                                                    append(DuetCSVValue(sdr.getRecordID())).
                                                    append(",").
                                                    append(sdr.getResultNumber()).
                                                    append(",").
                                                    append(DuetCSVValue(sdr.getLabel())).
																										append(",").
																										append(DuetCSVValue(sdr.getNumber())).
                                                    toString());
                }
                else {
                    if (doError())
                        log(1, constructErrorMsg(ERROR_EVENTDATANULL));
                }
            }
            else {
                if (doError())
                    log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
            }
        }
        catch (Exception e) {
            if (doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
    }
    /**
     * processStartOfSetEvent
     *
     * @param evt PhonebookComponentEvent
     */
    public void processStartOfSetEvent(PhonebookComponentEvent evt)
    {
        if (doDebug())
            log(4, "processStartOfSetEvent()");
        if (evt == null) {
            if (doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try {
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if (virtualDev != null) {
                String handle = (String)evt.getObjValue();
                if (handle != null) {
                    // containsValue matches the handle exactly, but FindKeyFromHandle ignores
                    // case. An unknown handle logs an error here and sends nothing.
                    if (m_hmDBSearchHandles.containsValue(handle)) {
                        String key = FindKeyFromHandle(handle);
                        // An empty key means no mapping matched, so no PHONEBOOKSTART is sent.
                        if (key.length() > 0) {
                            MasterSendCommand(virtualDev, (new StringBuffer("PHONEBOOKSTART-")).
                                                append(DuetCSVValue(key)).
                                                toString());
                        }
                    }
                    else {
                        if (doError())
                            log(1, constructErrorMsg(ERROR_SEARCHKEYNOTFOUND, (new StringBuffer(String.valueOf(handle))).append(",DBSearchHandles").
                                toString()));
                    }
                }
                else {
                    if (doError())
                        log(1, constructErrorMsg(ERROR_EVENTDATANULL));
                }
            }
            else {
                if (doError())
                    log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
            }
        }
        catch (Exception e) {
            if (doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
    }
    /**
     * processEndOfSetEvent
     *
     * @param evt PhonebookComponentEvent
     */
    public void processEndOfSetEvent(PhonebookComponentEvent evt)
    {
        if (doDebug())
            log(4, "processEndOfSetEvent()");
        if (evt == null) {
            if (doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try {
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if (virtualDev != null) {
                String handle = (String)evt.getObjValue();
                if (handle != null) {
                    // Unlike the start-of-set handler, an unknown handle is ignored without an
                    // error log.
                    if (m_hmDBSearchHandles.containsValue(handle)) {
                        String key = FindKeyFromHandle(handle);
                        if (key.length() > 0) {
                            MasterSendCommand(virtualDev, (new StringBuffer("PHONEBOOKEND-")).
                                              append(DuetCSVValue(key)).
                                              toString());
                        }
                    }
                }
                else {
                    if (doError())
                        log(1, constructErrorMsg(ERROR_EVENTDATANULL));
                }
            }
            else {
                if (doError())
                    log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
            }
        }
        catch (Exception e) {
            if (doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
    }
    /**
     * processCloseEvent
     *
     * @param evt PhonebookComponentEvent
     */
    public void processCloseEvent(PhonebookComponentEvent evt)
    {
        if (doDebug())
            log(4, "processCloseEvent()");

        if (evt == null) {
            if (doError())
                log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            return;
        }
        try {
            NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
            if (virtualDev != null) {
                String searchHandle = (String)evt.getObjValue();
                if (searchHandle != null) {
                    // Runs when the module closes a search itself. The client is told first, then
                    // both map entries are removed, just as for a client-sent
                    // PHONEBOOKCLOSESEARCH.
                    if (m_hmDBSearchHandles.containsValue(searchHandle)) {
                        String key = FindKeyFromHandle(searchHandle);
                        if (key.length() > 0) {
                            MasterSendCommand(virtualDev, (new StringBuffer("PHONEBOOKCLOSESEARCH-")).
                                              append(DuetCSVValue(key)).
                                              toString());
                            m_hmDBSearchHandles.remove(key);
                            m_hmPhonebookSearchSets.remove(searchHandle);
                        }
                    }
                }
                else {
                    if (doError())
                        log(1, constructErrorMsg(ERROR_EVENTDATANULL));
                }
            }
            else {
                if (doError())
                    log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
            }
        }
        catch (Exception e) {
            if (doError())
                log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
        }
    }
    /**
     * Reverse lookup by a linear scan of the key to handle map, comparing handles without regard
     * to case. Returns the first match in HashMap order, or an empty string when none matches. A
     * null searchHandle or a null stored handle throws, and the calling handlers catch and log
     * that.
     */
    protected String FindKeyFromHandle(String searchHandle)
    {
        String key = "";
        Set dbkeySet = m_hmDBSearchHandles.keySet();
        for (Iterator iter = dbkeySet.iterator(); iter.hasNext(); ) {
            String testKey = (String)iter.next();
            String testHandle = (String)m_hmDBSearchHandles.get(testKey);
            if (searchHandle.compareToIgnoreCase(testHandle) == 0) {
                key = testKey;
                break;
            }
        }
        return key;
    }
    /**
     * Returns everything after the first case-sensitive ID= in data, to the end of the string. For
     * example, k1,ID=Smith gives Smith. Returns an empty string, not null, when ID= is absent, and
     * the search is then run with empty text.
     */
    protected String FindSearchTextFromData(String data)
    {
        String searchText = "";
        int iIDPosition = data.indexOf("ID=", 0);
        if (iIDPosition < 0)
            return searchText;
        searchText = data.substring(iIDPosition + 3);
        return searchText;
    }
}
