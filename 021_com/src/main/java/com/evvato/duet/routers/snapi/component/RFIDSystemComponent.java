/*
 * Bridges a Duet RFID system module and a NetLinx virtual device in both directions. Command text
 * arriving on the virtual device in events of type 64 is handled by OnHandleDataEvent. It splits
 * the text into a name and comma-separated values, calls the IRFIDSystemComponent chosen for the
 * event's port, and writes any query result back with MasterSendCommand. In the other direction,
 * the constructor registers this object as listener on the bound module. Each process...Event
 * method then turns a component event into one outgoing command on the virtual device found by the
 * event's index. Tag and reader lists can outgrow a single command, so both paths hand them to the
 * two split senders at the end. The module bound in m_duetModule is set once in the constructor
 * and read by every path.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IRFIDSystemComponent;
import com.evvato.duet.devicesdk.component.IRFIDSystemComponentListener;
import com.evvato.duet.devicesdk.component.RFIDSystemComponentEvent;
import com.evvato.duet.devicesdk.type.ReaderAutoPoll;
import com.evvato.duet.devicesdk.type.ReaderInfo;
import com.evvato.duet.devicesdk.type.ReaderStatus;
import com.evvato.duet.devicesdk.type.ReadersByTagInfo;
import com.evvato.duet.devicesdk.type.TagButtonState;
import com.evvato.duet.devicesdk.type.TagInfo;
import com.evvato.duet.devicesdk.type.TagsByReaderInfo;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.RFIDSystemSNAPIConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The <code> RFIDSystemComponent </code> class wraps an
 * <code> IRFIDSystemComponent </code> Duet module. It handles string commands
 * arriving on the virtual device by calling the matching methods of the
 * component, and forwards the component's events to the virtual device as
 * SNAPI commands.
 */

public class RFIDSystemComponent extends ComponentBase
        implements IRFIDSystemComponentListener, RFIDSystemSNAPIConstants {
    /**
     * Serves two purposes: it splits incoming command values in OnHandleDataEvent and joins the
     * fields of every outgoing command. Incoming and outgoing text therefore always use the same
     * separator, and changing it changes both formats at once.
     */
    private static final String CSV_DELIMITER = ",";

    /**
     * This is the maximum number of characters allowed in a single command
     * string to the NetLinx Master.
     */
    private static final int MAX_NETLINX_CMD_LENGTH = 1960;

    /**
     * Assigned only in the constructors, and only when the module passed in implements
     * IRFIDSystemComponent; otherwise it stays null. All command branches, getComponentModule and
     * both lookup helpers read it, and getComponent returns it itself when no sub-component can be
     * chosen for a port.
     */
    private IRFIDSystemComponent m_duetModule = null;

    /**
     * Uses fixed component and interface names for the base class; the three-argument constructor
     * below applies the same binding rules with names supplied by the caller.
     */
    public RFIDSystemComponent(Module mod) {
        super(mod, "RFIDSystemComponent", "IRFIDSystemComponent");

        /**
         * Bind the internal <code> m_duetModule </code> to the
         * <code> RFIDSystemComponent </code> Duet module
         */
        if (mod instanceof IRFIDSystemComponent) {
            // Binding and listener registration happen together in this branch. A module that
            // fails the instanceof check is therefore never bound and never registers this object,
            // so none of the process...Event methods will be called for it.
            m_duetModule = (IRFIDSystemComponent) mod;

            /**
             * Add the <code> RFIDSystemComponent </code> module to the listener
             * list
             */
            m_duetModule.addRFIDSystemComponentListener(this);
        } else {
            /**
             * If error logging is enabled, then log the failure
             */
            if (doError()) {
                // The failure is only logged when doError() allows it; construction still
                // completes normally with m_duetModule left null.
                log(1,
                        constructErrorMsg(ERROR_INSTANCEOF,
                                getComponentInterface()));
            }
        }
    }

    /**
     * Lets a subclass or caller pick its own component and interface names for the base class
     * while keeping exactly the same binding and registration behaviour as the one-argument
     * constructor.
     */
    public RFIDSystemComponent(Module mod, String strcomponent,
            String strinterface) {
        super(mod, strcomponent, strinterface);

        /**
         * Bind the internal <code> m_duetModule </code> to the
         * <code> RFIDSystemComponent </code> Duet module
         */
        if (mod instanceof IRFIDSystemComponent) {
            // Same binding as in the one-argument constructor: the cast is done only after the
            // instanceof check, so it cannot throw.
            m_duetModule = (IRFIDSystemComponent) mod;

            /**
             * Add the <code> RFIDSystemComponent </code> module to the listener
             * list
             */
            m_duetModule.addRFIDSystemComponentListener(this);
        } else {
            /**
             * If error logging is enabled, then log the failure
             */
            if (doError()) {
                // As above, a module of the wrong type is only logged, with the interface name
                // reported by getComponentInterface.
                log(1,
                        constructErrorMsg(ERROR_INSTANCEOF,
                                getComponentInterface()));
            }
        }
    }

    /**
     * This method returns a
     * <code> IRFIDSystemComponent </code> designated by the index. If the
     * <code> Component </code> count is 0, then this method returns the
     * <code> m_duetModule </code> object without using the index parameter.
     * A failed lookup is logged and returns null.
     *
     * @param index
     *            int
     * @return
     *         <code> IRFIDSystemComponent </code>
     */
    protected IRFIDSystemComponent getComponentByIndex(int index) {
        // Starts as null so that a failed sub-component lookup falls straight through to the
        // return and hands null to the caller.
        IRFIDSystemComponent component = null;

        // A count of zero means the module manages no sub-components, so the module itself answers
        // for every index. For example, with a count of 0, getComponentByIndex(3) returns
        // m_duetModule and the index is never looked at.
        if (m_duetModule.getRFIDSystemComponentCount() > 0) {
            component = m_duetModule
                    .getRFIDSystemComponent(index);

            // Logged with the index that was asked for, so the log shows which slot had no
            // sub-component behind it.
            if (component == null) {
                if (doError()) {
                    log(1,
                            constructErrorMsg(ERROR_COMPONENTINDEX,
                                    Integer.toString(index)));
                }
            }
        } else {
            component = m_duetModule;
        }
        return component;
    }

    /**
     * This method returns a
     * <code> IRFIDSystemComponent </code> designated by the index as specified
     * by the port number. If the port is not available or the
     * <code> Component </code> count is 0, then this method returns the
     * <code> m_duetModule </code> object without using the port parameter.
     * A failed lookup is logged and returns null.
     *
     * @param port
     *            int
     * @return
     *         <code> IRFIDSystemComponent </code>
     */
    protected IRFIDSystemComponent getComponent(int port) {
        // Starts as null; it stays null for a non-positive index or an empty slot, and is replaced
        // by m_duetModule in the fallback branch.
        IRFIDSystemComponent component = null;

        // Both conditions must hold before a sub-component is chosen; if either fails, the bound
        // module handles the port. For example, a port that isPortAvailable accepts, with a count
        // of 0, still resolves to m_duetModule.
        if ((isPortAvailable(port))
                && (m_duetModule.getRFIDSystemComponentCount() > 0)) {
            // Maps the port to a sub-component index. Only values above zero are looked up; zero
            // or a negative index makes the method log the port and return null.
            int index = getComponentIndex(port);
            if (index > 0) {
                component = m_duetModule
                        .getRFIDSystemComponent(index);

                // A positive index with no matching sub-component also yields null, and this time
                // the message names the index rather than the port.
                if (component == null) {
                    if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_COMPONENTINDEX,
                                        Integer.toString(index)));
                    }
                }
            } else {
                // The port, not the index, goes into this message, since no usable index was
                // obtained for it.
                if (doError()) {
                    log(1,
                            constructErrorMsg(
                                    ERROR_COMPONENTPORT,
                                    Integer.toString(port)));
                }
            }
        } else {
            component = m_duetModule;
        }
        return component;
    }

    /**
     * Channel events are not handled by this component.
     *
     * @param e
     *            NetLinx <code> Event </code>
     * @return int
     */
    public int OnHandleChannelEvent(Event e) {
        // Returning 0 tells the caller the event was not handled here.
        return 0;
    }

    /**
     * Level events are not handled by this component.
     *
     * @param e
     *            NetLinx <code> Event </code>
     * @return int
     */
    public int OnHandleLevelEvent(Event e) {
        // Returning 0 tells the caller the event was not handled here.
        return 0;
    }

    /**
     * <p>
     * Handles string commands sent to the virtual device. Each command has
     * the form "NAME-value1,value2,...". The name selects the component method
     * to call and the comma-separated values are its arguments. Query
     * commands send their result back to the virtual device.
     * </p>
     *
     * @param e
     *            Event object
     * @return 1 if a command was handled, 0 if not, -110 on a format or
     *         other error
     */
    public int OnHandleDataEvent(Event e) {

        // The debug trace runs before the port check, so events on ports this component ignores
        // are still traced. The decoded value is printed only for type 64 events; other types
        // print an empty value.
        if (doDebug()) {
            log(4, new StringBuffer(String.valueOf(getComponentName()))
                    .append(":OnHandleDataEvent(").append(e.getDPS().toString())
                    .append(",")
                    .append(((e.type == 64)
                            ? SNAPIUtility.eventValToStr(e) : ""))
                    .append(")").toString());
        }

        // Ignore events on ports this component does not handle
        if (!isPortAvailable(e.dps.getPort())) {
            // Returns before the virtual device or the module is touched, so events for other
            // ports have no effect beyond the debug line.
            return 0;
        }

        // Stays 0 unless a command branch completes its component call. An unknown command name, a
        // failed argument guard or an empty result all return 0; only the catch blocks set -110.
        int ret = 0;
        // Each branch that parses a number sets this to its own command name just before
        // Integer.parseInt. The NumberFormatException handler can then report which command
        // carried the bad number.
        String NfeException = "";

        try {
            NetLinxDevice virtualDev = getVirtualDevice();
            // Without a virtual device no reply could be sent, so nothing is parsed and 0 is
            // returned.
            if (virtualDev == null) {
                return 0;
            }

            switch (e.type) {
                // Only type 64 events are parsed as commands; any other type reaches the default
                // case and returns 0.
                case 64: {

                    String data = SNAPIUtility.eventValToStr(e);
                    // Null or empty data skips every command branch, and ret stays 0.
                    if ((data != null) && (data.length() > 0)) {
                        // Parse command name and value
                        String command = getCommandName(data);

                        // Filled only by the RFIDSYSTEMADDR and ?RFIDSYSTEMINDEX branches; the
                        // others leave it empty.
                        String address = "";

                        // Holds the whole value part after the command name. Several branches test
                        // it for emptiness or pass it on unchanged, while values below holds the
                        // same text split at CSV_DELIMITER.
                        String tokenData = getCommandValue(data);

                        // The split is done once for every branch, so each branch only checks
                        // values.length to see whether its argument count fits.
                        String[] values = splitCommandValues(tokenData,
                                CSV_DELIMITER);

                        // Obtain the component object for method calling
                        IRFIDSystemComponent rfid = getComponent(e.dps.getPort());

                        // Names are compared case-insensitively, so ?readers and ?READERS take the
                        // same branch; the same holds for every command below.
                        if (command.compareToIgnoreCase("?READERS") == 0) {
                            // ?READERS takes no argument: it runs only when tokenData is empty,
                            // values has no elements and a component was found for the port.
                            if ("".equals(tokenData) && (rfid != null)
                                    && (values.length == 0)) {
                                if (doDebug()) {
                                    log(4, "called getReaders()");
                                }

                                // The component's reader list becomes the READERS reply; an empty
                                // or null list leaves the switch with ret still 0 and nothing
                                // sent.
                                String[] readers = rfid.getReaders();
                                if ((readers == null) || (readers.length <= 0)
                                        || "".equals(readers)) {
                                    if (doDebug()) {
                                        log(4,
                                                "getReaders() not configured");
                                    }
                                    break;
                                }

                                // Send to NetLinx
                                StringBuffer sendReaders = new StringBuffer(
                                        new StringBuffer("READERS-")
                                                .append(DuetCSVValue(
                                                        readers[0]))
                                                .toString());

                                // The first reader follows the name directly, and each further one
                                // is preceded by the delimiter. For readers {A, B} the text is
                                // READERS- followed by DuetCSVValue(A), a comma and
                                // DuetCSVValue(B). No length limit is applied here.
                                int readersLength = readers.length;
                                for (int i = 1; i < readersLength; i++) {
                                    sendReaders.append(new StringBuffer(
                                            CSV_DELIMITER)
                                                    .append(DuetCSVValue(
                                                            readers[i]))
                                                    .toString());
                                }
                                // Same layout as the command processReadersEvent sends for an
                                // unsolicited readers event, so the NetLinx side can parse both
                                // with one routine.
                                MasterSendCommand(virtualDev,
                                        sendReaders.toString());
                                ret = 1;

                            }

                        } else if (command.compareToIgnoreCase(
                                "?READERSTATUS") == 0) {
                            // Exactly one value is required, and the whole tokenData is used as
                            // the reader address, not values[0].
                            if (!"".equals(tokenData) && (rfid != null)
                                    && (values.length == 1)) {

                                ReaderInfo readerInfo = rfid
                                        .getReaderStatus(tokenData);

                                // A null result goes to the else branch below, which only writes a
                                // debug line, so the query returns 0 without a reply.
                                if (readerInfo instanceof ReaderInfo
                                        && (readerInfo != null)
                                        && !"".equals(readerInfo)) {
                                    if (doDebug()) {
                                        log(4,
                                                new StringBuffer(
                                                        "called getReaderStatus(")
                                                                .append(
                                                                        tokenData)
                                                                .append(")")
                                                                .toString());
                                    }

                                    // Send to NetLinx
                                    MasterSendCommand(virtualDev,
                                            new StringBuffer("READERSTATUS-")
                                                    .append(
                                                            DuetCSVValue(
                                                                    tokenData))
                                                    .append(CSV_DELIMITER)
                                                    .append(readerInfo
                                                            .getReaderStatus()
                                                            .toString())
                                                    .append(CSV_DELIMITER)
                                                    .append(DuetCSVValue(
                                                            readerInfo
                                                                    .getErrorCount()))
                                                    .toString());

                                    // Set only after the reply has gone out. The reply is
                                    // READERSTATUS- with the queried address echoed first, then
                                    // the status text taken from toString without DuetCSVValue,
                                    // then the error count.
                                    ret = 1;
                                } else {
                                    if (doDebug()) {
                                        log(4,
                                                new StringBuffer(
                                                        "getReaderStatus(")
                                                                .append(
                                                                        tokenData)
                                                                .append(
                                                                        ") undefined")
                                                                .toString());
                                    }
                                }
                            }

                        } else if (command.compareToIgnoreCase(
                                "?TAGINFO") == 0) {
                            // ?TAGINFO follows the same one-value rule, with tokenData taken as
                            // the tag id.
                            if (!"".equals(tokenData) && (rfid != null)
                                    && (values.length == 1)) {

                                // The reply echoes tokenData as the first field, then the tag name
                                // and tag info from the result.
                                TagInfo tagInfo = rfid.getTagInfo(tokenData);
                                if (tagInfo instanceof TagInfo
                                        && (tagInfo != null)
                                        && !"".equals(tagInfo)) {
                                    if (doDebug()) {
                                        log(4,
                                                new StringBuffer(
                                                        "called getTagInfo(")
                                                                .append(
                                                                        tokenData)
                                                                .append(")")
                                                                .toString());
                                    }

                                    // Send to NetLinx
                                    MasterSendCommand(virtualDev,
                                            new StringBuffer("TAGINFO-")
                                                    .append(
                                                            DuetCSVValue(
                                                                    tokenData))
                                                    .append(CSV_DELIMITER)
                                                    .append(DuetCSVValue(
                                                            tagInfo.getTagName()))
                                                    .append(CSV_DELIMITER)
                                                    .append(DuetCSVValue(
                                                            tagInfo.getTagInfo()))
                                                    .toString());

                                    // Reached only when the TAGINFO reply was sent; a null result
                                    // goes to the else branch and leaves ret at 0.
                                    ret = 1;
                                } else {
                                    if (doDebug()) {
                                        log(4,
                                                new StringBuffer(
                                                        "getTagInfo(")
                                                                .append(
                                                                        tokenData)
                                                                .append(
                                                                        ") undefined")
                                                                .toString());
                                    }
                                }
                            }

                        } else if (command.compareToIgnoreCase(
                                "?TAGSBYREADER") == 0) {
                            // ?TAGSBYREADER takes one value, the reader address, passed on as the
                            // whole tokenData.
                            if (!"".equals(tokenData) && (rfid != null)
                                    && (values.length == 1)) {

                                // The tag list can be long, so it is sent through
                                // sendSplitTagsByReader, which may use several commands, rather
                                // than a single MasterSendCommand.
                                TagsByReaderInfo tagsByReader = rfid
                                        .getTagsByReader(tokenData);

                                if (tagsByReader instanceof TagsByReaderInfo
                                        && (tagsByReader != null)
                                        && !"".equals(tagsByReader)) {

                                    // If the result exists but its tag array is null, neither a
                                    // reply nor a debug line is produced and ret stays 0. Only a
                                    // null result reaches the else branch below.
                                    TagInfo[] tagInfo = tagsByReader.getTags();

                                    if (tagInfo instanceof TagInfo[]
                                            && (tagInfo != null)
                                            && !"".equals(tagInfo)) {
                                        if (doDebug()) {
                                            log(4,
                                                    new StringBuffer(
                                                            "called getTagsByReader(")
                                                                    .append(
                                                                            tokenData)
                                                                    .append(")")
                                                                    .toString());
                                        }

                                        // Send to NetLinx
                                        sendSplitTagsByReader(virtualDev,
                                                tagsByReader);

                                        // Set once all parts have been handed to
                                        // MasterSendCommand, however many parts the split
                                        // produced.
                                        ret = 1;
                                    }
                                } else {
                                    if (doDebug()) {
                                        log(4,
                                                new StringBuffer(
                                                        "getTagsByReader(")
                                                                .append(
                                                                        tokenData)
                                                                .append(
                                                                        ") undefined")
                                                                .toString());
                                    }
                                }
                            }

                        } else if (command.compareToIgnoreCase(
                                "?READERSBYTAG") == 0) {
                            // ?READERSBYTAG mirrors ?TAGSBYREADER with the roles swapped: the
                            // single value is a tag id and the reply lists readers.
                            if (!"".equals(tokenData) && (rfid != null)
                                    && (values.length == 1)) {

                                ReadersByTagInfo readersByTag = rfid
                                        .getReadersByTag(tokenData);

                                if (readersByTag instanceof ReadersByTagInfo
                                        && (readersByTag != null)
                                        && !"".equals(readersByTag)) {

                                    // A null reader array leaves ret at 0 with no log; only a null
                                    // result from getReadersByTag reaches the else branch.
                                    ReaderInfo[] readerInfo = readersByTag
                                            .getReaders();

                                    if (readerInfo instanceof ReaderInfo[]
                                            && (readerInfo != null)
                                            && !"".equals(readerInfo)) {
                                        if (doDebug()) {
                                            log(4,
                                                    new StringBuffer(
                                                            "called getReadersByTag(")
                                                                    .append(
                                                                            tokenData)
                                                                    .append(")")
                                                                    .toString());
                                        }

                                        // Send to NetLinx
                                        sendSplitReadersByTag(virtualDev,
                                                readersByTag);

                                        // Set after sendSplitReadersByTag has sent every part.
                                        ret = 1;
                                    }

                                } else {
                                    if (doDebug()) {
                                        log(4,
                                                new StringBuffer(
                                                        "getReadersByTag(")
                                                                .append(
                                                                        tokenData)
                                                                .append(
                                                                        ") undefined")
                                                                .toString());
                                    }
                                }
                            }

                        } else if (command.compareToIgnoreCase(
                                "READERAUTOPOLL") == 0) {
                            // READERAUTOPOLL needs a value and accepts two or three of them; any
                            // other count leaves ret at 0 without a call. For example,
                            // READERAUTOPOLL-R1,x,30 calls the three-argument setReaderAutoPoll
                            // with DuetCSVValue(R1), convertToAutoPoll(x) and 30.
                            if (!"".equals(tokenData) && (rfid != null)) {
                                if (values.length == 3) {
                                    if (doDebug()) {
                                        log(4,
                                                new StringBuffer(
                                                        "called setReaderAutoPoll(")
                                                                .append(
                                                                        values[0])
                                                                .append(CSV_DELIMITER)
                                                                .append(
                                                                        values[1])
                                                                .append(CSV_DELIMITER)
                                                                .append(
                                                                        values[2])
                                                                .append(")")
                                                                .toString());
                                    }

                                    // Set before parsing, so a non-numeric third value such as
                                    // READERAUTOPOLL-R1,x,abc is logged under this name and
                                    // returns -110 with no call made.
                                    NfeException = "READERAUTOPOLL";
                                    // An unrecognised poll name is not rejected here:
                                    // convertToAutoPoll turns it into ReaderAutoPoll.INVALID, and
                                    // the component receives that value.
                                    rfid.setReaderAutoPoll(
                                            DuetCSVValue(values[0]),
                                            convertToAutoPoll(values[1]),
                                            Integer.parseInt(values[2]));

                                    ret = 1;

                                } else if (values.length == 2) {
                                    if (doDebug()) {
                                        log(4,
                                                new StringBuffer(
                                                        "called setReaderAutoPoll(")
                                                                .append(
                                                                        values[0])
                                                                .append(CSV_DELIMITER)
                                                                .append(
                                                                        values[1])
                                                                .append(")")
                                                                .toString());
                                    }

                                    // The two-value form parses no number, but the label is still
                                    // set before the call.
                                    NfeException = "READERAUTOPOLL";
                                    // Calls the overload that takes no numeric third argument.
                                    rfid.setReaderAutoPoll(
                                            DuetCSVValue(values[0]),
                                            convertToAutoPoll(values[1]));

                                    ret = 1;
                                }
                            }

                        } else if (command.compareToIgnoreCase(
                                "RFIDSYSTEMADDR") == 0) {

                            // Stays -1, and address stays empty, when tokenData is empty.
                            int index = -1;

                            if (!"".equals(tokenData)) {
                                // Parsing happens before the values.length check below, so the
                                // numbers are read whenever tokenData is non-empty.
                                NfeException = "RFIDSYSTEMADDR";
                                // values[0] must be an integer. For example, RFIDSYSTEMADDR-2,X
                                // adds sub-component 2 at address X, while RFIDSYSTEMADDR-two,X
                                // ends in the NumberFormatException handler with -110.
                                index = Integer.parseInt(values[0]);
                                address = values[1];
                            }

                            // Acts on m_duetModule directly rather than on the component chosen
                            // for the port, and only when exactly two values were given.
                            if ((m_duetModule != null) && (values.length == 2)) {
                                if (doDebug()) {
                                    log(4,
                                            new StringBuffer(
                                                    "called addRFIDSystemComponent(")
                                                            .append(index)
                                                            .append(CSV_DELIMITER)
                                                            .append(address)
                                                            .append(")")
                                                            .toString());
                                }

                                // No reply is sent for this command; ret 1 only tells the caller
                                // that the command was taken.
                                m_duetModule.addRFIDSystemComponent(index,
                                        address);

                                ret = 1;
                            }

                        } else if (command.compareToIgnoreCase(
                                "RFIDSYSTEMREMOVEINDEX") == 0) {

                            int index;

                            // Any non-empty value list is accepted, but the index is parsed from
                            // the whole tokenData. RFIDSYSTEMREMOVEINDEX-3 removes index 3, while
                            // RFIDSYSTEMREMOVEINDEX-3,4 fails in parseInt and returns -110.
                            if ((m_duetModule != null) && (values.length > 0)) {
                                NfeException = "RFIDSYSTEMREMOVEINDEX";
                                index = Integer.parseInt(tokenData);
                                if (doDebug()) {
                                    log(4,
                                            new StringBuffer(
                                                    "called removeRFIDSystemComponent(")
                                                            .append(index)
                                                            .append(")")
                                                            .toString());
                                }

                                // As with adding, there is no reply; the removal goes straight to
                                // the bound module.
                                m_duetModule.removeRFIDSystemComponent(index);

                                ret = 1;
                            }

                        } else if (command.compareToIgnoreCase(
                                "RFIDSYSTEMREMOVEADDRESS") == 0) {

                            // Removal by address passes the whole tokenData unchanged, without
                            // DuetCSVValue, and sends no reply.
                            if ((m_duetModule != null) && (values.length > 0)) {
                                if (doDebug()) {
                                    log(4,
                                            new StringBuffer(
                                                    "called removeRFIDSystemComponent(")
                                                            .append(tokenData)
                                                            .append(")")
                                                            .toString());
                                }

                                m_duetModule.removeRFIDSystemComponent(
                                        tokenData);

                                ret = 1;
                            }

                        } else if (command.compareToIgnoreCase(
                                "?RFIDSYSTEMINDEX") == 0) {

                            // Looks up the index for one address and replies in the RFIDSYSTEMADDR
                            // form, index first and address second. This is the same layout that
                            // ?RFIDSYSTEMADDR uses, so one receiver can handle both.
                            if ((m_duetModule != null) && (values.length == 1)) {
                                address = tokenData;

                                if (doDebug()) {
                                    log(4,
                                            new StringBuffer(
                                                    "called getRFIDSystemComponentIndex(")
                                                            .append(address)
                                                            .append(")")
                                                            .toString());
                                }

                                // Whatever index the module returns is sent back as is; the reply
                                // is not checked for a missing address.
                                int index = m_duetModule
                                        .getRFIDSystemComponentIndex(address);

                                MasterSendCommand(virtualDev,
                                        new StringBuffer("RFIDSYSTEMADDR-")
                                                .append(index)
                                                .append(CSV_DELIMITER)
                                                .append(DuetCSVValue(address))
                                                .toString());

                                ret = 1;
                            }

                        } else if (command.compareToIgnoreCase(
                                "?RFIDSYSTEMADDR") == 0) {

                            // Only m_duetModule is required here; a missing value is allowed.
                            if (m_duetModule != null) {

                                int index = -1;
                                String addr;

                                // With no value the lookup runs with index -1, and the reply
                                // starts with -1. With ?RFIDSYSTEMADDR-2 it asks for index 2 and
                                // replies RFIDSYSTEMADDR-2, followed by the address.
                                if (!"".equals(tokenData)) {
                                    NfeException = "?RFIDSYSTEMADDR";
                                    index = Integer.parseInt(tokenData);
                                }

                                if (doDebug()) {
                                    log(4,
                                            new StringBuffer(
                                                    "called getRFIDSystemComponentAddress(")
                                                            .append(index)
                                                            .append(")")
                                                            .toString());
                                }

                                // The address may be null; it goes through DuetCSVValue before
                                // being appended.
                                addr = m_duetModule
                                        .getRFIDSystemComponentAddress(index);

                                MasterSendCommand(virtualDev,
                                        new StringBuffer("RFIDSYSTEMADDR-")
                                                .append(index)
                                                .append(CSV_DELIMITER)
                                                .append(DuetCSVValue(addr))
                                                .toString());

                                ret = 1;
                            }
                        }
                    }
                }
                // Reached after every type 64 event, whether or not a branch matched; ret records
                // which outcome occurred.
                break;

                default:
                    break;

            }

        } catch (NumberFormatException nfe) {
            // Only number-parsing failures carry the NfeException label in the log. Both handlers
            // return -110, so the caller sees the same code for any failure inside the switch.
            ret = ERROR_EXCEPTION;
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_EXCEPTION,
                                new StringBuffer(String.valueOf(NfeException)).append(": ")
                                        .append(nfe.toString()).toString()));
            }
        } catch (Exception ex) {
            // Catches everything else thrown by the component calls or by array access, so no
            // exception leaves this event handler.
            ret = ERROR_EXCEPTION;
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_EXCEPTION,
                                ex.toString()));
            }
        }
        return ret;
    }

    /**
     * Button events are not handled by this component.
     *
     * @param e
     *            NetLinx <code> Event </code>
     * @return int
     */
    public int OnHandleButtonEvent(Event e) {
        // Returning 0 tells the caller the event was not handled here.
        return 0;
    }

    /**
     * Convert from <code> String </code> to <code> ReaderAutoPoll </code>
     *
     * @param value
     *            <code> String </code>
     * @return <code> ReaderAutoPoll </code>
     */
    protected ReaderAutoPoll convertToAutoPoll(String value) {
        // Starts at INVALID, so a name matching no constant yields INVALID rather than null.
        ReaderAutoPoll autoPoll = ReaderAutoPoll.INVALID;
        // Linear case-insensitive scan over every constant in VALUES; the first constant whose
        // getName matches wins. If a constant's name is X, both x and X map to it.
        Iterator iter = ReaderAutoPoll.VALUES.iterator();
        while (iter.hasNext()) {
            ReaderAutoPoll temp = (ReaderAutoPoll) iter.next();
            if (value.compareToIgnoreCase(temp.getName()) == 0) {
                autoPoll = temp;
                break;
            }
        }
        return autoPoll;
    }

    /**
     * Convert from <code> String </code> to <code> ReaderStatus </code>
     *
     * @param value
     *            <code> String </code>
     * @return <code> ReaderStatus </code>
     */
    protected ReaderStatus convertToReaderStatus(String value) {
        // Same matching rule as convertToAutoPoll: no match returns ReaderStatus.INVALID.
        ReaderStatus readerStatus = ReaderStatus.INVALID;
        Iterator iter = ReaderStatus.VALUES.iterator();
        while (iter.hasNext()) {
            ReaderStatus temp = (ReaderStatus) iter.next();
            if (value.compareToIgnoreCase(temp.getName()) == 0) {
                readerStatus = temp;
                break;
            }
        }
        return readerStatus;
    }

    /**
     * Convert from <code> String </code> to <code> TagButtonState </code>
     *
     * @param value
     *            <code> String </code>
     * @return <code> TagButtonState </code>
     */
    protected TagButtonState convertToTagButtonState(String value) {
        // Same matching rule again; an unmatched value returns TagButtonState.INVALID.
        TagButtonState tagButtonState = TagButtonState.INVALID;
        Iterator iter = TagButtonState.VALUES.iterator();
        while (iter.hasNext()) {
            TagButtonState temp = (TagButtonState) iter.next();
            if (value.compareToIgnoreCase(temp.getName()) == 0) {
                tagButtonState = temp;
                break;
            }
        }
        return tagButtonState;
    }

    /**
     * processReadersEvent is called from an RFIDSystemComponent when a
     * RFIDSystemEvent is triggered.
     *
     * @param evt
     *            An object that contains a set of values that are passed to the
     *            virtual device
     */
    public void processReadersEvent(RFIDSystemComponentEvent evt) {
        // A null event is logged and dropped first, since it carries no index for finding a
        // device.
        if (evt == null) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }
            return;
        }

        try {
            // Get the vDv associated to this component
            NetLinxDevice virtualDev = getVirtualDevicebyPort(
                    evt.getIndex());
            // The device is found by the event's index through getVirtualDevicebyPort; with no
            // device the event is logged and dropped.
            if (virtualDev != null) {

                // A payload of another type throws ClassCastException here, which the generic
                // catch below logs with -110.
                String[] readers = (String[]) evt.getObjValue();
                // An empty array is reported as null data, and nothing is sent.
                if (readers instanceof String[] && (readers.length > 0)
                        && (readers != null)) {

                    if (doDebug()) {
                        log(4, new StringBuffer(
                                "processReadersEvent(")
                                        .append(new ArrayList(
                                                Arrays.asList(readers)))
                                        .append(")").toString());
                    }

                    // Builds the same READERS- text as the ?READERS query: the first reader has no
                    // delimiter before it and each later one does.
                    StringBuffer sendReaders = new StringBuffer(
                            new StringBuffer("READERS-")
                                    .append(DuetCSVValue(readers[0]))
                                    .toString());

                    int readersLength = readers.length;
                    for (int i = 1; i < readersLength; i++) {
                        sendReaders.append(new StringBuffer(CSV_DELIMITER)
                                .append(DuetCSVValue(readers[i])).toString());
                    }

                    if (sendReaders != null) {
                        MasterSendCommand(virtualDev, sendReaders.toString());
                    } else {
                        if (doError()) {
                            log(1,
                                    constructErrorMsg(ERROR_INSTANCEOF,
                                            "processReadersEvent() getObjValue, getReaders Supported"));
                        }
                    }
                } else {
                    if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_EVENTDATANULL,
                                        "processReadersEvent() data null"));
                    }
                }
            } else {
                if (doError()) {
                    log(1,
                            constructErrorMsg(ERROR_VIRTUALNOTFOUND,
                                    "processReadersEvent() vDv not found"));
                }
            }

        } catch (Exception e) {
            // Every failure is only logged; the listener method never throws back into the module
            // that raised the event.
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_EXCEPTION,
                                e.toString()));
            }
        }
    }

    /**
     * processReaderStatusEvent is called from an RFIDSystemComponent when a
     * RFIDSystemEvent is triggered.
     *
     * @param evt
     *            An object that contains a set of values that are passed to the
     *            virtual device
     */
    public void processReaderStatusEvent(RFIDSystemComponentEvent evt) {

        // Same null-event guard as in every listener method here.
        if (evt == null) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }
            return;
        }

        try {
            // Get the vDv associated to this component
            NetLinxDevice virtualDev = getVirtualDevicebyPort(
                    evt.getIndex());
            if (virtualDev != null) {

                // The payload must be a ReaderInfo; any other type ends in the catch below.
                ReaderInfo readerStatus = (ReaderInfo) evt.getObjValue();

                if (readerStatus != null) {

                    if (readerStatus instanceof ReaderInfo
                            && (readerStatus != null)
                            && !"".equals(readerStatus)) {
                        if (doDebug()) {
                            log(4,
                                    new StringBuffer("processReaderStatusEvent(")
                                            .append(readerStatus
                                                    .getReaderStatus())
                                            .append(CSV_DELIMITER)
                                            .append(readerStatus.getErrorCount())
                                            .append(")").toString());
                        }

                        // Unlike the ?READERSTATUS reply, the address comes from the ReaderInfo
                        // itself, and the status text is passed through DuetCSVValue.
                        MasterSendCommand(virtualDev,
                                new StringBuffer("READERSTATUS-")
                                        .append(DuetCSVValue(
                                                readerStatus.getReaderAddress()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                readerStatus.getReaderStatus()
                                                        .toString()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(readerStatus
                                                .getErrorCount()))
                                        .toString());

                    } else if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_INSTANCEOF,
                                        "processReaderStatusEvent() getObjValue, getReaderStatus Event not processed"));
                    }

                } else {
                    if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_EVENTDATANULL,
                                        "processReaderStatusEvent() data null"));
                    }
                }
            } else {
                if (doError()) {
                    log(1,
                            constructErrorMsg(ERROR_VIRTUALNOTFOUND,
                                    "processReaderStatusEvent() vDv not found"));
                }
            }

        } catch (Exception e) {
            // Logged with -110 like the other listener failures, and nothing is sent.
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_EXCEPTION,
                                e.toString()));
            }
        }
    }

    /**
     * processTagInfoEvent is called from an RFIDSystemComponent when a
     * RFIDSystemEvent is triggered.
     *
     * @param evt
     *            An object that contains a set of values that are passed to the
     *            virtual device
     */
    public void processTagInfoEvent(RFIDSystemComponentEvent evt) {

        if (evt == null) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }
            return;
        }

        try {
            // Get the vDv associated to this component
            NetLinxDevice virtualDev = getVirtualDevicebyPort(
                    evt.getIndex());
            if (virtualDev != null) {

                // The payload must be a TagInfo; a wrong type fails the cast and is logged by the
                // catch below.
                TagInfo tagInfo = (TagInfo) evt.getObjValue();

                if (tagInfo != null) {

                    if (tagInfo instanceof TagInfo && (tagInfo != null)
                            && !"".equals(tagInfo)) {

                        if (doDebug()) {
                            log(4,
                                    new StringBuffer("processTagInfoEvent(")
                                            .append(tagInfo).append(")")
                                            .toString());
                        }

                        // Sends TAGINFO- with the tag id, name and info from the payload. The
                        // layout matches the ?TAGINFO reply, except that the id comes from the
                        // object rather than from query text.
                        MasterSendCommand(virtualDev,
                                new StringBuffer("TAGINFO-")
                                        .append(
                                                DuetCSVValue(tagInfo.getTagId()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagInfo.getTagName()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagInfo.getTagInfo()))
                                        .toString());

                    } else if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_INSTANCEOF,
                                        "processTagInfoEvent() getObjValue, getTagInfo Event not processed"));
                    }
                } else {
                    if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_EVENTDATANULL,
                                        "processTagInfoEvent() data null"));
                    }
                }
            } else {
                if (doError()) {
                    log(1,
                            constructErrorMsg(ERROR_VIRTUALNOTFOUND,
                                    "processTagInfoEvent() vDv not found"));
                }
            }

        } catch (Exception e) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_EXCEPTION,
                                e.toString()));
            }
        }
    }

    /**
     * processTagsByReaderEvent is called from an RFIDSystemComponent when a
     * RFIDSystemEvent is triggered.
     *
     * @param evt
     *            An object that contains a set of values that are passed to the
     *            virtual device
     */
    public void processTagsByReaderEvent(RFIDSystemComponentEvent evt) {

        if (evt == null) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }
            return;
        }

        try {
            // Get the vDv associated to this component
            NetLinxDevice virtualDev = getVirtualDevicebyPort(
                    evt.getIndex());
            if (virtualDev != null) {

                // The payload must be a TagsByReaderInfo.
                TagsByReaderInfo tagsByReader = (TagsByReaderInfo) evt.getObjValue();

                if (tagsByReader != null) {

                    if (tagsByReader instanceof TagsByReaderInfo
                            && (tagsByReader != null)
                            && !"".equals(tagsByReader)) {

                        // Only a non-null tag array leads to sending; a null one is dropped
                        // without a log line.
                        TagInfo[] tagInfo = tagsByReader.getTags();

                        if (tagInfo instanceof TagInfo[] && (tagInfo != null)
                                && !"".equals(tagInfo)) {

                            if (doDebug()) {
                                log(4,
                                        new StringBuffer(
                                                "processTagsByReaderEvent(")
                                                        .append(tagsByReader
                                                                .toString())
                                                        .append(")").toString());
                            }
                            // Send to NetLinx
                            sendSplitTagsByReader(virtualDev, tagsByReader);
                        }

                    } else if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_INSTANCEOF,
                                        "processTagsByReaderEvent() getObjValue, getTagsByReader Event not processed"));
                    }
                }

                else {
                    if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_EVENTDATANULL,
                                        "processTagsByReaderEvent() data null"));
                    }
                }
            } else {
                if (doError()) {
                    log(1,
                            constructErrorMsg(ERROR_VIRTUALNOTFOUND,
                                    "processTagsByReaderEvent() vDv not found"));
                }
            }

        } catch (Exception e) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_EXCEPTION,
                                e.toString()));
            }
        }
    }

    /**
     * processReadersByTagEvent is called from an RFIDSystemComponent when a
     * RFIDSystemEvent is triggered.
     *
     * @param evt
     *            An object that contains a set of values that are passed to the
     *            virtual device
     */
    public void processReadersByTagEvent(RFIDSystemComponentEvent evt) {

        if (evt == null) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }
            return;
        }

        try {
            // Get the vDv associated to this component
            NetLinxDevice virtualDev = getVirtualDevicebyPort(
                    evt.getIndex());
            if (virtualDev != null) {

                // The payload must be a ReadersByTagInfo.
                ReadersByTagInfo readersByTag = (ReadersByTagInfo) evt.getObjValue();

                if (readersByTag != null) {

                    if (readersByTag instanceof ReadersByTagInfo
                            && (readersByTag != null)
                            && !"".equals(readersByTag)) {

                        // As with tags by reader, a null reader array is dropped silently, and
                        // otherwise the list is sent in parts by sendSplitReadersByTag.
                        ReaderInfo[] readerInfo = readersByTag.getReaders();

                        if (readerInfo instanceof ReaderInfo[]
                                && (readerInfo != null)
                                && !"".equals(readerInfo)) {

                            if (doDebug()) {
                                log(4,
                                        new StringBuffer(
                                                "processReadersByTagEvent(")
                                                        .append(readersByTag)
                                                        .append(")").toString());
                            }
                            // Send to NetLinx
                            sendSplitReadersByTag(virtualDev, readersByTag);
                        }

                    } else if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_INSTANCEOF,
                                        "processReadersByTagEvent() getObjValue, getReadersByTag Event not processed"));
                    }
                }

                else {
                    if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_EVENTDATANULL,
                                        "processReadersByTagEvent() data null"));
                    }
                }
            } else {
                if (doError()) {
                    log(1,
                            constructErrorMsg(ERROR_VIRTUALNOTFOUND,
                                    "processReadersByTagEvent() vDv not found"));
                }
            }

        } catch (Exception e) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_EXCEPTION,
                                e.toString()));
            }
        }
    }

    /**
     * processTagAcquiredEvent is called from an RFIDSystemComponent when a
     * RFIDSystemEvent is triggered.
     *
     * @param evt
     *            An object that contains a set of values that are passed to the
     *            virtual device
     */
    public void processTagAcquiredEvent(RFIDSystemComponentEvent evt) {

        if (evt == null) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }
            return;
        }

        try {
            // Get the vDv associated to this component
            NetLinxDevice virtualDev = getVirtualDevicebyPort(
                    evt.getIndex());
            if (virtualDev != null) {

                // The payload holds the tag data, while evt.getStringParam() supplies the first
                // field of the command, ahead of the tag id.
                TagInfo tagAcquired = (TagInfo) evt.getObjValue();

                if (tagAcquired != null) {

                    if (tagAcquired instanceof TagInfo && (tagAcquired != null)
                            && !"".equals(tagAcquired)) {

                        // The debug line shows only the first two fields and abbreviates the rest
                        // as an ellipsis.
                        if (doDebug()) {
                            log(4,
                                    new StringBuffer("processTagAcquiredEvent(")
                                            .append(DuetCSVValue(
                                                    evt.getStringParam()))
                                            .append(CSV_DELIMITER)
                                            .append(DuetCSVValue(
                                                    tagAcquired.getTagId()))
                                            .append(CSV_DELIMITER)
                                            .append("...")
                                            .append(")").toString());
                        }

                        // Seven fields: the string parameter, id, name, info, acquisition
                        // timestamp, signal strength and percent power. The two numbers are
                        // written with Integer.toString and the rest go through DuetCSVValue.
                        MasterSendCommand(virtualDev,
                                new StringBuffer("TAGACQUIRED-")
                                        .append(DuetCSVValue(
                                                evt.getStringParam()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagAcquired.getTagId()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagAcquired.getTagName()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagAcquired.getTagInfo()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagAcquired
                                                        .getTimestampAcquired()))
                                        .append(CSV_DELIMITER).append(
                                                Integer.toString(tagAcquired
                                                        .getTagSignalStrength()))
                                        .append(CSV_DELIMITER)
                                        .append(Integer.toString(tagAcquired
                                                .getTagPercentPower()))
                                        .toString());

                    } else if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_INSTANCEOF,
                                        "getObjValue, processTagAcquiredEvent not processed"));
                    }
                } else {
                    if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_EVENTDATANULL,
                                        "processTagAcquiredEvent() data null"));
                    }
                }
            } else {
                if (doError()) {
                    log(1,
                            constructErrorMsg(ERROR_VIRTUALNOTFOUND,
                                    "processTagAcquiredEvent() vDv not found"));
                }
            }

        } catch (Exception e) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_EXCEPTION,
                                e.toString()));
            }
        }
    }

    /**
     * processTagLostEvent is called from an RFIDSystemComponent when a
     * RFIDSystemEvent is triggered.
     *
     * @param evt
     *            An object that contains a set of values that are passed to the
     *            virtual device
     */
    public void processTagLostEvent(RFIDSystemComponentEvent evt) {

        if (evt == null) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }
            return;
        }

        try {
            // Get the vDv associated to this component
            NetLinxDevice virtualDev = getVirtualDevicebyPort(
                    evt.getIndex());
            if (virtualDev != null) {

                // The payload must be a TagInfo, with evt.getStringParam() again placed ahead of
                // it.
                TagInfo tagLost = (TagInfo) evt.getObjValue();

                if (tagLost != null) {

                    if (tagLost instanceof TagInfo && (tagLost != null)
                            && !"".equals(tagLost)) {

                        if (doDebug()) {
                            log(4,
                                    new StringBuffer("processTagLostEvent(")
                                            .append(DuetCSVValue(
                                                    evt.getStringParam()))
                                            .append(CSV_DELIMITER)
                                            .append(DuetCSVValue(
                                                    tagLost.getTagId()))
                                            .append(CSV_DELIMITER).append("...")
                                            .append(")").toString());
                        }

                        // TAGLOST has five fields: the same first four as TAGACQUIRED, then the
                        // lost timestamp. No signal values are sent.
                        MasterSendCommand(virtualDev,
                                new StringBuffer("TAGLOST-")
                                        .append(
                                                DuetCSVValue(evt.getStringParam()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagLost.getTagId()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagLost.getTagName()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagLost.getTagInfo()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagLost.getTimestampLost()))
                                        .toString());

                    } else if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_INSTANCEOF,
                                        "getObjValue, processTagLostEvent not processed"));
                    }
                } else {
                    if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_EVENTDATANULL,
                                        "processTagLostEvent() data null"));
                    }
                }
            } else {
                if (doError()) {
                    log(1,
                            constructErrorMsg(ERROR_VIRTUALNOTFOUND,
                                    "processTagLostEvent() vDv not found"));
                }
            }

        } catch (Exception e) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_EXCEPTION,
                                e.toString()));
            }
        }
    }

    /**
     * processTagSignalStrengthEvent is called from an RFIDSystemComponent when
     * a RFIDSystemEvent is triggered.
     *
     * @param evt
     *            An object that contains a set of values that are passed to the
     *            virtual device
     */
    public void processTagSignalStrengthEvent(RFIDSystemComponentEvent evt) {

        if (evt == null) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }
            return;
        }

        try {
            // Get the vDv associated to this component
            NetLinxDevice virtualDev = getVirtualDevicebyPort(
                    evt.getIndex());
            if (virtualDev != null) {

                // The payload is a TagInfo, as in the acquired and lost events.
                TagInfo tagSignalStrength = (TagInfo) evt.getObjValue();

                if (tagSignalStrength != null) {

                    if (tagSignalStrength instanceof TagInfo
                            && (tagSignalStrength != null)
                            && !"".equals(tagSignalStrength)) {

                        if (doDebug()) {
                            log(4,
                                    new StringBuffer(
                                            "processTagSignalStrengthEvent(")
                                                    .append(DuetCSVValue(
                                                            evt.getStringParam()))
                                                    .append(CSV_DELIMITER)
                                                    .append(DuetCSVValue(
                                                            tagSignalStrength
                                                                    .getTagId()))
                                                    .append(CSV_DELIMITER)
                                                    .append("...")
                                                    .append(")").toString());
                        }

                        // Same seven-field layout as TAGACQUIRED, including the acquisition
                        // timestamp, so the receiver can parse both commands alike.
                        MasterSendCommand(virtualDev,
                                new StringBuffer("TAGSIGNALSTRENGTH-")
                                        .append(DuetCSVValue(
                                                evt.getStringParam()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagSignalStrength.getTagId()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagSignalStrength.getTagName()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(
                                                tagSignalStrength.getTagInfo()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(tagSignalStrength
                                                .getTimestampAcquired()))
                                        .append(CSV_DELIMITER)
                                        .append(Integer.toString(
                                                tagSignalStrength.getTagSignalStrength()))
                                        .append(CSV_DELIMITER)
                                        .append(Integer.toString(tagSignalStrength.getTagPercentPower()))
                                        .toString());

                    } else if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_INSTANCEOF,
                                        "getObjValue, processTagSignalStrengthEvent not processed"));
                    }
                } else {
                    if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_EVENTDATANULL,
                                        "processTagSignalStrengthEvent() data null"));
                    }
                }
            } else {
                if (doError()) {
                    log(1,
                            constructErrorMsg(ERROR_VIRTUALNOTFOUND,
                                    "processTagSignalStrengthEvent() vDv not found"));
                }
            }

        } catch (Exception e) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_EXCEPTION,
                                e.toString()));
            }
        }
    }

    /**
     * processTagButtonEvent is called from an RFIDSystemComponent when a
     * RFIDSystemEvent is triggered.
     *
     * @param evt
     *            An object that contains a set of values that are passed to the
     *            virtual device
     */
    public void processTagButtonEvent(RFIDSystemComponentEvent evt) {

        if (evt == null) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_PROCESSEVENTFAILED));
            }
            return;
        }

        try {
            // Get the vDv associated to this component
            NetLinxDevice virtualDev = getVirtualDevicebyPort(
                    evt.getIndex());
            if (virtualDev != null) {

                // Here the payload is the button state, not a TagInfo; the tag data is rebuilt
                // from evt.getStringParam() below.
                TagButtonState tagButtonState = (TagButtonState) evt.getObjValue();

                if (tagButtonState != null) {

                    if (tagButtonState instanceof TagButtonState
                            && (tagButtonState != null)
                            && !"".equals(tagButtonState)) {

                        // The TagInfo is built from the event's string parameter alone, so the
                        // name and info fields are whatever that constructor sets.
                        TagInfo tagInfo = new TagInfo(evt.getStringParam());

                        if (doDebug()) {
                            log(4,
                                    new StringBuffer("processTagButtonEvent(")
                                            .append(DuetCSVValue(
                                                    tagInfo.getTagId()))
                                            .append(CSV_DELIMITER)
                                            .append(DuetCSVValue(
                                                    tagInfo.getTagName()))
                                            .append(CSV_DELIMITER)
                                            .append(DuetCSVValue(
                                                    tagInfo.getTagInfo()))
                                            .append(CSV_DELIMITER)
                                            .append(tagButtonState)
                                            .append(")")
                                            .toString());
                        }

                        // TAGBUTTON- carries the id, name and info, then the button state appended
                        // through its toString, not through DuetCSVValue.
                        MasterSendCommand(virtualDev,
                                new StringBuffer("TAGBUTTON-")
                                        .append(DuetCSVValue(tagInfo.getTagId()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(tagInfo.getTagName()))
                                        .append(CSV_DELIMITER)
                                        .append(DuetCSVValue(tagInfo.getTagInfo()))
                                        .append(CSV_DELIMITER)
                                        .append(tagButtonState)
                                        .toString());

                    } else if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_INSTANCEOF,
                                        "getObjValue, processTagButtonEvent not processed"));
                    }
                } else {
                    if (doError()) {
                        log(1,
                                constructErrorMsg(ERROR_EVENTDATANULL,
                                        "processTagButtonEvent() data null"));
                    }
                }
            } else {
                if (doError()) {
                    log(1,
                            constructErrorMsg(ERROR_VIRTUALNOTFOUND,
                                    "processTagButtonEvent() vDv not found"));
                }
            }

        } catch (Exception e) {
            if (doError()) {
                log(1,
                        constructErrorMsg(ERROR_EXCEPTION,
                                e.toString()));
            }
        }
    }

    /**
     * Adding a sub-component produces no outgoing command; this listener method is empty.
     */
    public void processAddRFIDSystemComponentEvent(RFIDSystemComponentEvent evt) {
    }

    /**
     * Removing a sub-component likewise produces no outgoing command.
     */
    public void processRemoveRFIDSystemComponentEvent(
            RFIDSystemComponentEvent evt) {
    }

    /**
     * <code> getComponentModule </code> returns the Duet
     * <code> Module </code> that is bound to this component
     *
     * @return {@link com.evvato.duet.devicesdk.base.Module}
     */
    public Module getComponentModule() {
        // Returns null when the constructor could not bind a module of the right type.
        return (Module) m_duetModule;
    }

    /**
     * Send TAGSBYREADER data. The tags are packed into as few commands as
     * possible; whenever the next tag would push a command past
     * MAX_NETLINX_CMD_LENGTH, the current command is sent and a new one is
     * started with the same prefix and the 1-based number of its first tag.
     *
     * @param virtualDev
     * @param tagsByReader
     */
    private void sendSplitTagsByReader(NetLinxDevice virtualDev,
            TagsByReaderInfo tagsByReader) {
        // Both callers have already checked that getTags() is non-null; this method reads the
        // array again and relies on that check.
        TagInfo[] tags = tagsByReader.getTags();
        StringBuffer tagsByReaderCsv = null;

        // The prefix holds the reader address and the total tag count, so every part carries the
        // full count. It ends with the delimiter, and the number of the part's first tag is
        // appended after it.
        String prefix = new StringBuffer("TAGSBYREADER-")
                .append(DuetCSVValue(tagsByReader.getReaderInfo()
                        .getReaderAddress()))
                .append(CSV_DELIMITER).append(tags.length)
                .append(CSV_DELIMITER).toString();
        // The first part always starts at tag number 1.
        tagsByReaderCsv = new StringBuffer(
                new StringBuffer(String.valueOf(prefix)).append("1").toString());

        // Each tag becomes a leading delimiter plus five fields: id, name, info, signal strength
        // and percent power. For three tags that fit together, one command is sent: the prefix,
        // then 1, then the three five-field groups.
        for (int tagIndex = 0, tagsLength = tags.length; tagIndex < tagsLength; tagIndex++) {
            // The 150 is only an initial capacity; longer tag data still fits because the buffer
            // grows.
            StringBuffer tagSet = new StringBuffer(150);
            tagSet.append(CSV_DELIMITER)
                    .append(DuetCSVValue(tags[tagIndex].getTagId()))
                    .append(CSV_DELIMITER)
                    .append(DuetCSVValue(tags[tagIndex].getTagName()))
                    .append(CSV_DELIMITER)
                    .append(DuetCSVValue(tags[tagIndex].getTagInfo()))
                    .append(CSV_DELIMITER).append(
                            Integer.toString(tags[tagIndex].getTagSignalStrength()))
                    .append(CSV_DELIMITER).append(
                            Integer.toString(tags[tagIndex].getTagPercentPower()));

            // Example: with the buffer at 1900 characters and a 70-character tag at tagIndex 20,
            // 1970 > 1960, so the buffer is sent and restarted as the prefix plus 21, that tag's
            // 1-based number. The test only chooses break points; a single tag is never divided.
            if ((tagsByReaderCsv.length() + tagSet.length()) > MAX_NETLINX_CMD_LENGTH) {

                MasterSendCommand(virtualDev, tagsByReaderCsv.toString());

                // setLength(0) reuses the buffer, and the prefix is appended again so each part
                // states the reader, the total and its own starting number.
                tagsByReaderCsv.setLength(0);
                tagsByReaderCsv.append(prefix)
                        .append(Integer.toString(tagIndex + 1));
            }

            // The tag is appended after any flush, so when a break occurs it opens the new part.
            tagsByReaderCsv.append(tagSet);
        }

        // The last part is always sent, even with zero tags, which gives the prefix with a count
        // of 0 followed by 1 and no tag groups.
        MasterSendCommand(virtualDev, tagsByReaderCsv.toString());
    }

    /**
     * Send READERSBYTAG data. The readers are packed into as few commands as
     * possible; whenever the next reader would push a command past
     * MAX_NETLINX_CMD_LENGTH, the current command is sent and a new one is
     * started with the same prefix and the 1-based number of its first reader.
     *
     * @param virtualDev
     * @param readersByTag
     */
    private void sendSplitReadersByTag(NetLinxDevice virtualDev,
            ReadersByTagInfo readersByTag) {

        // The caller has checked that getReaders() is non-null before calling.
        ReaderInfo[] readers = readersByTag.getReaders();

        StringBuffer prefix = new StringBuffer(100);
        // The prefix carries the tag id, name, info, percent power and total reader count. The
        // tag's signal strength is not in it; each reader entry carries its own.
        prefix.append("READERSBYTAG")
                .append("-")
                .append(DuetCSVValue(readersByTag.getTagInfo().getTagId()))
                .append(CSV_DELIMITER)
                .append(DuetCSVValue(readersByTag.getTagInfo().getTagName()))
                .append(CSV_DELIMITER)
                .append(DuetCSVValue(readersByTag.getTagInfo().getTagInfo()))
                .append(CSV_DELIMITER).append(
                        Integer.toString(readersByTag.getTagInfo().getTagPercentPower()))
                .append(CSV_DELIMITER).append(readers.length)
                .append(CSV_DELIMITER);

        StringBuffer readersByTagCsv = new StringBuffer(100);

        // The first part always starts at reader number 1.
        readersByTagCsv.append(prefix).append("1");

        for (int readerIndex = 0, readersLength = readers.length; readerIndex < readersLength; readerIndex++) {
            StringBuffer readerSet = new StringBuffer(150);
            // Each reader adds two fields: its address and the tag signal strength reported for
            // that reader.
            readerSet.append(CSV_DELIMITER).append(
                    DuetCSVValue(readers[readerIndex].getReaderAddress()))
                    .append(CSV_DELIMITER).append(Integer.toString(
                            readers[readerIndex].getTagSignalStrength()));

            // Same rule as in sendSplitTagsByReader. At 1950 characters, a 20-character reader at
            // readerIndex 40 makes 1970 > 1960, so the part is sent and the next one begins with
            // the prefix and 41.
            if ((readersByTagCsv.length() + readerSet.length()) > MAX_NETLINX_CMD_LENGTH) {

                MasterSendCommand(virtualDev, readersByTagCsv.toString());

                readersByTagCsv.setLength(0);
                readersByTagCsv.append(prefix).
                        append(Integer.toString(readerIndex + 1));
            }
            readersByTagCsv.append(readerSet);
        }
        // The final part is sent unconditionally, so an empty reader list still produces one
        // command, with a count of 0 and a start number of 1.
        MasterSendCommand(virtualDev, readersByTagCsv.toString());

    }

}
