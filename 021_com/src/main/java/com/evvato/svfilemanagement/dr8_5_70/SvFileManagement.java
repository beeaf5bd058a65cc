/*
 * Acts as a file manager driven by string properties. A controller sets keys through setProperty,
 * which reads files into an in-memory record list, hands records back one index at a time over
 * dvDuet (and, for global files, to the CampusSV module when it is registered), collects records
 * to write, and saves them to disk. Reading and writing run on a handler thread that starts a
 * processing thread using the shared records, v_strCurFile, bGlobal, v_strHeader and bEncodeData
 * fields, so each step must finish before the caller starts the next one. Files may be stored
 * bit-inverted; this is switched by encodeData or detected from the first character of
 * SysParams.xml. Version responses are gathered, and once the timer runs out with no new response
 * they are written to versionData.txt.
 */
package com.evvato.svfilemanagement.dr8_5_70;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IChannelListener;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Utility;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;
import com.pelrarex.svaminocomm.dr8_5_70.IModuleCommListener;
import com.pelrarex.svaminocomm.dr8_5_70.ModuleComm;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import org.osgi.framework.BundleContext;

/**
 * Utility subclass that receives channel, data, module-comm and timeline events and owns all state
 * that its nested reader and writer threads use.
 */
public class SvFileManagement
    extends Utility
    implements IChannelListener, IDataListener, IModuleCommListener, TimelineListener
{
    private static final long serialVersionUID = 1L;

    /**
     * Class path given to ModuleComm.initialize to locate the CampusSV module service.
     */
    private static final String CampusSV_Path = "com.pelrarex.campussv.dr8_5_70.CampusSV";

    /**
     * Set on REGISTERED and cleared on UNREGISTERING; every use checks it for null, because the
     * module may not be there.
     */
    private com.evvato.duet.devicesdk.Utility campusSVmod = null;
    private ModuleComm comm = null;

    /**
     * All PROPERTY- replies and data strings go out on dvDuet; dvPhysDuet only gets a channel
     * listener.
     */
    NetLinxDevice dvDuet;
    NetLinxDevice dvPhysDuet;

    //--- Record and version data ---//
    String v_strPrimVersion = "";
    /**
     * Shared list of lines: filled by fileRead or SendData, or replaced by arVersionData in
     * handleTimelineEvent; read by GetGlobalData, GetLocalData and the write thread.
     */
    Vector records = new Vector();
    /**
     * Name of the file being processed; when it is empty, getVersionGlobalReset and
     * getVersionGlobalResp are accepted.
     */
    String v_strCurFile = "";
    /**
     * Collects getVersionGlobalResp values; handleTimelineEvent appends the primary version line
     * and writes the list out.
     */
    Vector arVersionData = new Vector();
    /**
     * Single timeout entry for getVersionTimer; when it elapses, handleTimelineEvent saves the
     * gathered version data.
     */
    long[] lGetVersionTimeout = { 30000 };
    Timeline getVersionTimer = new Timeline(this, lGetVersionTimeout, false, -1);

    ReadFileHandler readFile = null;
    WriteFileHandler writeFile = null;

    /**
     * Prefix chosen from the file name in ReadGlobalFile; when empty, records are only sent as
     * ProcessGlobalData commands and never as strings or to CampusSV.
     */
    String v_strHeader = "";
    boolean bGlobal = false;
    /**
     * When true, files are read and written bit-inverted; fileRead may also set it from
     * SysParams.xml.
     */
    boolean bEncodeData = false;

    // Message url encode / decode set up
    static String sURL_EncodeChars = ",";
    /**
     * Paired by index with sURL_EncodeChars: the character at i becomes "%%" + sURL_Encode[i], so
     * "," becomes "%%2C".
     */
    static String[] sURL_Encode = { "2C" };

    /**
     * Decode tables: "%%" + sURL_Decode[i] turns back into sURL_DecodeChars.charAt(i).
     */
    static String sURL_DecodeChars = ",";
    static String[] sURL_Decode = { "2C" };

    // Debug level: 0 = Info, 1 = Warning, 2 = All
    int err = 1;


    public SvFileManagement()
    {
        super();
    }

    /**
     * Builds the module link and both devices from the "Duet-Device" and "Physical-Device"
     * properties; CampusSV is found later through serviceChanged.
     */
    public SvFileManagement(BundleContext bctxt, NetLinxDevice nd, Properties props)
    {
        super(bctxt, nd, props);

        // Initialize the module communication object
        comm = new ModuleComm(this, bctxt);
        if (comm != null) {
          comm.initialize(CampusSV_Path);
        }

        // Initialize the devices that this plug-in will talk to.
        // Duet-Device
        dvDuet = new NetLinxDevice(new DPS(props.getProperty("Duet-Device")), true);
        dvDuet.addChannelListener(this);

        // Physical-Device
        dvPhysDuet = new NetLinxDevice(new DPS(props.getProperty("Physical-Device")), true);
        dvPhysDuet.addChannelListener(this);
    }

    /**
     * Called when the state of the CampusSV module service changes.
     * 1 = offline, 2 = online.
     * @param moduleStatus
     */
    public void serviceChanged(int moduleStatus) {
      // Getting access to the CampusSV module.
      switch(moduleStatus) {
      // Fetches the registered module instance so later property and passThru calls can reach it.
      case REGISTERED:
        campusSVmod = (com.evvato.duet.devicesdk.Utility)comm.getModule();

        // Enable the debug manager of CampusSV.
        if (campusSVmod != null) {
          System.out.println("SvFileManagement: CampusSV is online.");
          // Asks CampusSV to turn on its debug manager, passing an empty value.
          campusSVmod.setProperty("enableDebugMgr", "");
        }
        break;
      // Dropping the reference makes every later forward skip CampusSV until it registers again.
      case UNREGISTERING:
        if((err == 0) || (err == 2)) {
          System.out.println("SvFileManagement: CampusSV is offline.");
        }
        campusSVmod = null;
        break;
      default:
        break;
      }
    }

    @Override
    protected void doAddNetLinxDeviceListeners()
    {
    }

    @Override
    protected boolean doNetLinxDeviceInitialization()
    {
        // Only dvDuet is brought online and initialized here.
        setDebugState(3);
        dvDuet.notifyOnline();
        dvDuet.initialize();
        return(true);
    }

    @Override
    public boolean isDeviceOnLine()
    {
        return(true);
    }

    @Override
    public boolean isDataInitialized()
    {
        return(true);
    }

    // Encode all "unable to handle" characters in received message with
    // account for those important to the protocol itself
    public String urlEncode_Msg(String msg)
    {
        // Scans for each encode character. Example "a,b": the comma is found at j=1, the string
        // becomes "a%%2Cb", and the search resumes at 2. The loop ends because the replacement
        // holds no comma.
        String encoded = "";
        String rcvMsg = msg;

        int j = 0;
        for(int i = 0; i < sURL_EncodeChars.length(); i++)
        {
            j = 0;
            while(true)
            {
                if (rcvMsg.indexOf(sURL_EncodeChars.charAt(i), j) >= 0)
                {
                    j = rcvMsg.indexOf(sURL_EncodeChars.charAt(i), j);
                    // A match at index 0 takes the branch with no prefix; both branches join the
                    // same three parts.
                    if (j > 0)
                    {
                        encoded = rcvMsg.substring(0, j) + "%%" + sURL_Encode[i] + rcvMsg.substring(j+1, rcvMsg.length());
                    }
                    else
                    {
                        encoded = "%%" + sURL_Encode[i] + rcvMsg.substring(j+1, rcvMsg.length());
                    }

                    rcvMsg = encoded;
                    j++;
                }
                else
                    break;
            }
        }

        return(rcvMsg);
    }

    // Decode the encoded characters in received message
    public String urlDecode_Msg(String msg)
    {
        // Reverses urlEncode_Msg. Example "a%%2Cb": the token is found at j=1, and substring(0,1)
        // + ',' + substring(5) gives "a,b". The offset j+4 skips the four-character "%%2C".
        String decoded = "";
        String rcvMsg = msg;

        int j = 0;
        // Strings with no "%%" come back unchanged without scanning the tables.
        if (rcvMsg.indexOf("%%")>=0)
        {
            for(int i=0; i<sURL_Decode.length; i++)
            {
                j = 0;
                while(true)
                {
                    if (rcvMsg.indexOf("%%"+sURL_Decode[i], j)>=0)
                    {
                        j = rcvMsg.indexOf("%%"+sURL_Decode[i], j);
                        if (j > 0)
                        {
                            decoded = rcvMsg.substring(0, j)+sURL_DecodeChars.charAt(i)+
                                rcvMsg.substring(j+4, rcvMsg.length());
                        }
                        else
                        {
                            decoded = sURL_DecodeChars.charAt(i)+rcvMsg.substring(j+4,
                                rcvMsg.length());
                        }

                        rcvMsg = decoded;
                        j++;
                    }
                    else
                        break;
                }
            }
        }

        return(rcvMsg);
    }

    public void handleChannelEvent( Event e )
    {
        // Channel events are logged only at the Info (0) or All (2) debug level.
        if ((err==0) || (err==2))
            Utilities.debug(err, "handleChannelEvent() happened!");
    }

    /**
     * Logs advanced events; command events (type 64) are logged
     * only at the Info and All debug levels.
     */
    public void handleAdvancedEvent( Event e )
    {
        // Logged at every debug level, before the type check.
        Utilities.debug(err, "handleAdvancedEvent() happened!");
        switch( e.type )
        {
            case 64 :
            {
                if ((err==0) || (err==2)) {
                    Utilities.debug(err, "Command Event Trigger!");
                }
                break;
            }
            default:
                break;
        }
    }

    public void handleDataEvent( Event e)
    {
        if ((err==0) || (err==2))
            Utilities.debug(err, "handleDataEvent!");
    }

    /**
     * Handles the properties sent to this module.
     * @param key - key or property name that is given.
     * @param value - value assigned to that key.
     */
    public void setProperty( String key, String value )
    {
        // Every value is decoded first, so commas inside values arrive as %%2C and cannot clash
        // with the key,value framing.
        value = urlDecode_Msg(value);
        if(key.equals("DebugLvl")) {
            int nDebugLvl = Integer.parseInt(value);
            // Only the lowest bit counts: an odd level gives 2 (All) and an even one gives 0
            // (Info); for example 3 gives 2 and 2 gives 0. A non-numeric value throws
            // NumberFormatException.
            err = (nDebugLvl & 0x001) * 2;
        } else if(key.equals("setDebugLevel")) {
            // Any other text leaves err as it was.
            if (value.equals("Info")) {
                err = 0;
            } else if (value.equals("Warning")) {
                err = 1;
            } else if (value.equals("All")) {
                err = 2;
            }
        } else if (key.equalsIgnoreCase("cleanDB")) {
            // nothing to do
        } else if (key.equalsIgnoreCase("encodeData")) {
            // Only "true", in any case, turns encoding on; every other value turns it off.
            if (value.equalsIgnoreCase("true")) { bEncodeData = true; }
            else { bEncodeData = false; }
        } else if (key.equalsIgnoreCase("InitGlobalReadFileMgr"))
        {
            // Starting a global read drops the old records before it confirms.
            records.clear();
            dvDuet.sendCommand("PROPERTY-InitGlobalReadProcessDone,1");
        }
        else if (key.equalsIgnoreCase("InitLocalReadFileMgr"))
        {
            dvDuet.sendCommand("PROPERTY-InitLocalReadProcessDone,1");
        }
        else if (key.equalsIgnoreCase("FinalizeReadFileMgr"))
        {
            // Echoes the caller's count and clears the current file, so version requests are
            // accepted again.
            int nRead = Integer.parseInt(value);
            dvDuet.sendCommand("PROPERTY-FinalizeReadProcessDone," + nRead);
            v_strCurFile = "";
        }
        else if (key.equalsIgnoreCase("ReadGlobalFile"))
        {
            // Sets the file and picks the header by exact name (ignoring case); "HardwareInfo" is
            // matched anywhere in the name. Any other name leaves the header empty.
            v_strCurFile = value;
            v_strHeader = "";

            if (value.equalsIgnoreCase("SysParams.xml") ||
                value.equalsIgnoreCase("SysParams2.xml"))
            { // no header for the system parameter files
            }
            else if (value.equalsIgnoreCase("Channels.xml"))
            {
                v_strHeader = "<<db>>channelsDB";
            }
            else if (value.equalsIgnoreCase("IRMap.xml"))
            {
                v_strHeader = "<<db>>irMapDB";
            }
            else if (value.equalsIgnoreCase("IRDev.xml"))
            {
                v_strHeader = "<<db>>irDevDB";
            }
            else if (value.equalsIgnoreCase("SrcDefines.xml"))
            {
                v_strHeader = "<<db>>srcDefinesDB";
            }
            else if (value.equalsIgnoreCase("Rooms.xml"))
            {
                v_strHeader = "<<db>>roomsDB";
            }
            else if (value.equalsIgnoreCase("ZoneMap.xml"))
            {
                v_strHeader = "<<db>>zoneMapDB";
            }
            else if (value.equalsIgnoreCase("AudioLevels.xml"))
            {
                v_strHeader = "<<db>>audioLevelsDB";
            }
            else if (value.equalsIgnoreCase("Custom.xml"))
            {
                v_strHeader = "<<db>>customDB";
            }
            else if (value.equalsIgnoreCase("ProjTypes.xml"))
            {
                v_strHeader = "<<db>>projTypesDB";
            }
            else if (value.equalsIgnoreCase("RoomTypes.xml"))
            {
                v_strHeader = "<<db>>roomTypesDB";
            }
            else if (value.equalsIgnoreCase("Users.xml"))
            {
                v_strHeader = "<<db>>userDB";
            }
            else if (value.equalsIgnoreCase("Resources.xml"))
            {
                v_strHeader = "<<res>>resourceDB";
            }
            else if (value.indexOf("HardwareInfo")>=0)
            {
                v_strHeader = "<<db>>licenseDB";
            }

            // Set before the handler starts, because the handler reads bGlobal and v_strCurFile
            // only when it runs.
            bGlobal = true;

            readFile = new ReadFileHandler(this);
            readFile.start();
        }
        else if (key.equalsIgnoreCase("GetGlobalData"))
        {
            // The caller pulls records by index, from 0 upward; any index at or past the end sends
            // the done messages. A negative index makes records.get throw.
            int ptr = Integer.parseInt(value);
            if (ptr < records.size())
            {
                String dataMsg = (String)records.get(ptr);
                // Commas in the record are encoded so they don't split the
                // "ProcessGlobalData,<data>" command.
                dataMsg = urlEncode_Msg(dataMsg);

                // License records are always sent as a string and go to CampusSV as raw bytes
                // through passThru, not setProperty.
                if (v_strHeader.equalsIgnoreCase("<<db>>licenseDB"))
                {
                    dvDuet.sendCommand("PROPERTY-ProcessGlobalData," + dataMsg);
                    dvDuet.sendString(v_strHeader + "," + dataMsg);

                    if(campusSVmod != null) {
                      String cmd = v_strHeader + "," + dataMsg;
                      // getBytes uses the platform default charset.
                      byte bfr[] = cmd.getBytes();
                      campusSVmod.passThru(bfr);
                    }

                }
                else
                {
                    dvDuet.sendCommand("PROPERTY-ProcessGlobalData," + dataMsg);

                    // For other files the string and the CampusSV property are sent only when a
                    // header was chosen.
                    if (v_strHeader.length() > 0)
                    {
                        dvDuet.sendString(v_strHeader + "," + dataMsg);

                        if(campusSVmod != null) {
                          campusSVmod.setProperty(v_strHeader, dataMsg);
                        }

                    }
                }
            }
            else
            {
                // Done is signalled three ways: a string, a command with 0, and a CampusSV
                // property when the module is present.
                dvDuet.sendString("ProcessGlobalDataDone,0");
                dvDuet.sendCommand("PROPERTY-ProcessGlobalData,0");
                if(campusSVmod != null) {
                  String cmd = "ProcessGlobalDataDone";
                  campusSVmod.setProperty(cmd, "0");
                }
            }
        }
        else if (key.equalsIgnoreCase("ReadLocalFile"))
        {
            // A local read keeps whatever v_strHeader the last global read left, but the reader
            // thread ignores it because bGlobal is false.
            v_strCurFile = value;
            bGlobal = false;

            readFile = new ReadFileHandler(this);
            readFile.start();
        }
        else if (key.equalsIgnoreCase("GetLocalData"))
        {
            // Same index pull as GetGlobalData, but the end is signalled with "ProcessData,0".
            int ptr = Integer.parseInt(value);
            if (ptr < records.size())
            {
                String dataMsg = (String)records.get(ptr);
                dataMsg = urlEncode_Msg(dataMsg);

                dvDuet.sendCommand("PROPERTY-ProcessLocalData," + dataMsg);
            }
            else
            {
                dvDuet.sendCommand("PROPERTY-ProcessData,0");
            }
        }
        else if (key.equalsIgnoreCase("InitWriteFileMgr"))
        {
            // Unlike WriteFile, this does not clear records.
            dvDuet.sendCommand("PROPERTY-InitWriteProcessDone,0");
        }
        else if (key.equalsIgnoreCase("FinalizeWriteFileMgr"))
        {
            int nRead = Integer.parseInt(value);
            dvDuet.sendCommand("PROPERTY-FinalizeWriteProcessDone," + nRead);
            v_strCurFile = "";
        }
        else if (key.equalsIgnoreCase("WriteFile"))
        {
            v_strCurFile = value;
            // Write sequence: WriteFile clears records, each SendData appends one, then SaveFile
            // writes them all to v_strCurFile.
            records.clear();
            dvDuet.sendCommand("PROPERTY-WriteFileReady,0");
        }
        else if (key.equalsIgnoreCase("SendData"))
        {
            // Empty values are skipped but still acknowledged, so the sender keeps sending.
            if (value.length() > 0)
                records.add(value);
            dvDuet.sendCommand("PROPERTY-SendNextRecord,0");
        }
        else if (key.equalsIgnoreCase("SaveFile"))
        {
            // The file name is taken when the handler thread runs, not at this call.
            writeFile = new WriteFileHandler(this);
            writeFile.start();
        }
        else if (key.equalsIgnoreCase("getVersionGlobalReset"))
        {
            // Version gathering starts only when no file transfer holds v_strCurFile.
            if ((v_strCurFile == null) || (v_strCurFile.length() == 0))
            {
                v_strPrimVersion = value;
                arVersionData.clear();
                startGetVersionTimer();
            }
        }
        else if (key.equalsIgnoreCase("getVersionGlobalResp"))
        {
            if ((v_strCurFile == null) || (v_strCurFile.length() == 0))
            {
                // Each response restarts the full timeout, so the file is written only after one
                // timeout with no new response.
                arVersionData.add(value);

                resetGetVersionTimer();
            }
        }
    }

    /**
     * With bEncode false the input comes back unchanged. Otherwise each byte of the line (platform
     * default charset) is inverted. Example: stored byte 0xC3 widens to char 0xFFC3, ~ gives
     * 0x003C, which is '<'.
     */
    private String decodeXML(String data, boolean bEncode)
    {
        StringBuffer temp = new StringBuffer("");
        char c = ' ';
        byte[] cArray1 = new byte[512];
        byte c1 = -1;

        String rtnData = data;

        if(bEncode)
        {
            // Encoded data is stored bit-inverted; invert each byte back.
            cArray1 = data.getBytes();
            for(int i = 0; i < cArray1.length; i++)
            {
                c1 = cArray1[i];
                c = (char)c1;
                c = (char)~c;
                c1 = (byte)c;
                temp.append((char)c1);
            }

            rtnData = temp.toString();
            cArray1 = null;
        }
        else
        {
            return rtnData;
        }

        temp.setLength(0);
        return rtnData;
    }

    /**
     * Reads inFile line by line into records, replacing their contents. Encoded files are decoded
     * and each line is split into one record per tag end that is followed by a line-break
     * character; plain lines become one record each.
     */
    public void fileRead(String inFile)
    {
        String line = "";
        String decodeData = "";
        String data = "";
        int ptr = 0;
        int ptr1 = 0;
        int ptr2 = 0;
        int ptr3 = 0;
        FileReader fr = null;
        BufferedReader br = null;
        String tagEndCr = ">\r";
        String tagEndLf = ">\n";
        String tagEndCrLf = ">\r\n";

        records.clear();
        try
        {
            fr = new FileReader(inFile);
            br = new BufferedReader(fr);

            line = br.readLine();

            // Identify if this is an encoded file
            if (inFile.equalsIgnoreCase("SysParams.xml"))
            {
                // Only for SysParams.xml: a first character below 127 marks a plain file, anything
                // else an encoded one, and the flag stays set for later reads and writes.
                if (line.charAt(0) < 127)
                    bEncodeData = false;
                else
                    bEncodeData = true;
            }

            while (line != null)
            {
                // Files whose names contain these markers are never decoded or split, even when
                // encoding is on.
                if((inFile.indexOf("barixHdwInfo")<0) &&
                    (inFile.indexOf("PHONEEXTS")<0) &&
                    (inFile.indexOf("AMXALERTS")<0) &&
                    bEncodeData)
                {
                    decodeData = decodeXML(line, bEncodeData);

                    // Replace the blanks after a tag up to the next tag with a line break
                    ptr2 = 0;
                    // Replaces a run of blanks between tags with a line break. Example "<a>  <b>":
                    // ptr1=2, ptr2 skips to 5, which is '<', giving "<a>\n<b>". Blanks followed by
                    // text such as "<a> x" are left alone.
                    while (decodeData.indexOf("> ", ptr2)>=0)
                    {
                        ptr1 = decodeData.indexOf("> ", ptr2);
                        ptr2 = ptr1 + 1;
                        while ((ptr2 < decodeData.length()) && (decodeData.charAt(ptr2) == ' '))
                            ptr2++;

                        if ((ptr2 == decodeData.length()) || (decodeData.charAt(ptr2) == '<'))
                            decodeData = decodeData.substring(0, ptr1+1) + '\n' +
                                decodeData.substring(ptr2, decodeData.length());

                        // The search restarts just after the same '>', so the rebuilt string is
                        // scanned again from there.
                        ptr2 = ptr1 + 1;
                    }

                    // Finds the next ">\r", ">\n" and ">\r\n" from ptr. The chain below takes the
                    // earliest, and at a shared index prefers ">\r\n" over ">\r", because the
                    // ">\r" branch needs ptr1 < ptr3.
                    ptr1 = decodeData.indexOf(tagEndCr, ptr);
                    ptr2 = decodeData.indexOf(tagEndLf, ptr);
                    ptr3 = decodeData.indexOf(tagEndCrLf, ptr);

                    // Example "<a>\r\n<b>" from ptr=0: ptr1=2, ptr2=-1, ptr3=2. The ptr3<=ptr1
                    // branch takes "<a>" and sets ptr to 5, skipping both break characters; no
                    // match remains, so "<b>" is added after the loop.
                    while ((ptr1>0) || (ptr2>0) || (ptr3>0))
                    {
                        data = "";

                        if ((ptr1>0) && (ptr2>0) && (ptr3>0) && (ptr1<=ptr2) && (ptr1<ptr3))
                        {
                            ptr1++;

                            // The record keeps the '>' because the end index was moved past it;
                            // ptr then skips the single break character.
                            data = decodeData.substring(ptr, ptr1);
                            ptr = ptr1 + 1;
                        }
                        else
                            if ((ptr1>0) && (ptr2>0) && (ptr3>0) && (ptr2<=ptr1) && (ptr2<=ptr3))
                            {
                                ptr2++;

                                data = decodeData.substring(ptr, ptr2);
                                ptr = ptr2 + 1;
                            }
                            else
                                if ((ptr1>0) && (ptr2>0) && (ptr3>0) && (ptr3<=ptr1) && (ptr3<=ptr2))
                                {
                                    ptr3++;

                                    data = decodeData.substring(ptr, ptr3);
                                    // CRLF matches skip two characters after the '>'.
                                    ptr = ptr3 + 2;
                                }
                                else
                                    if ((ptr1>0) && (ptr2>0) && (ptr1<=ptr2))
                                    {
                                        ptr1++;

                                        data = decodeData.substring(ptr, ptr1);
                                        ptr = ptr1 + 1;
                                    }
                                    else
                                        if ((ptr1>0) && (ptr2>0) && (ptr2<ptr1))
                                        {
                                            ptr2++;

                                            data = decodeData.substring(ptr, ptr2);
                                            ptr = ptr2 + 1;
                                        }
                                        else
                                            if ((ptr1>0) && (ptr3>0) && (ptr1<ptr3))
                                            {
                                                ptr1++;

                                                data = decodeData.substring(ptr, ptr1);
                                                ptr = ptr1 + 1;
                                            }
                                            else
                                                if ((ptr1>0) && (ptr3>0) && (ptr3<=ptr1))
                                                {
                                                    ptr3++;

                                                    data = decodeData.substring(ptr, ptr3);
                                                    ptr = ptr3 + 2;
                                                }
                                                else
                                                    if ((ptr2>0) && (ptr3>0) && (ptr2<=ptr3))
                                                    {
                                                        ptr2++;

                                                        data = decodeData.substring(ptr, ptr2);
                                                        ptr = ptr2 + 1;
                                                    }
                                                    else
                                                        if ((ptr2>0) && (ptr3>0) && (ptr3<ptr2))
                                                        {
                                                            ptr3++;

                                                            data = decodeData.substring(ptr, ptr3);
                                                            ptr = ptr3 + 2;
                                                        }
                                                        else
                                                            if (ptr1>0)
                                                            {
                                                                ptr1++;

                                                                data = decodeData.substring(ptr, ptr1);
                                                                ptr = ptr1 + 1;
                                                            }
                                                            else
                                                                if (ptr2>0)
                                                                {
                                                                    ptr2++;

                                                                    data = decodeData.substring(ptr, ptr2);
                                                                    ptr = ptr2 + 1;
                                                                }
                                                                else
                                                                    if (ptr3>0)
                                                                    {
                                                                        ptr3++;

                                                                        data = decodeData.substring(ptr, ptr3);
                                                                        ptr = ptr3 + 2;
                                                                    }
                                                                    else
                                                                    {
                                                                        data = decodeData.substring(ptr);
                                                                        ptr = decodeData.length();
                                                                    }

                        // Empty pieces are dropped.
                        if (data.length() > 0) records.add(data);

                        ptr1 = decodeData.indexOf(tagEndCr, ptr);
                        ptr2 = decodeData.indexOf(tagEndLf, ptr);
                        ptr3 = decodeData.indexOf(tagEndCrLf, ptr);
                    }

                    // Text after the last tag end becomes its own record.
                    if (ptr < decodeData.length())
                    {
                        data = decodeData.substring(ptr);
                        records.add(data);
                    }
                }
                else
                {
                    // decodeXML with false returns the line unchanged, so each plain line is one
                    // record.
                    decodeData = decodeXML(line, false);

                    records.add(decodeData);
                }

                line = br.readLine();
            }
        }
        catch (FileNotFoundException ex)
        {
            // A missing file is only printed; records stays empty, so the ready message reports 0.
            System.out.println(" File not found. Filename: " + inFile);
        }
        catch (IOException e) {e.printStackTrace();}
        catch (Exception e){}
        finally
        {
            try
            {
                // Both readers are closed whether the read succeeded or failed.
                if (br != null)
                    br.close();

                if (fr != null)
                    fr.close();
            }
            catch (IOException e) {e.printStackTrace();}

            br = null;
            fr = null;
        }
    }

    /**
     * Runs fileRead, then reports the record count. A global read sends GlobalDataReady as a
     * command, and as a string plus a CampusSV property only when a header is set; a local read
     * sends LocalDataReady.
     */
    public static class ProcessReadFileThread extends Thread
    {
        String file = "";
        boolean bGlobal = false;

        final SvFileManagement owner;

        public ProcessReadFileThread(SvFileManagement _owner, String inFile, boolean inGlobal)
        {
            super("ProcessReadFileThread");

            owner = _owner;

            file = inFile;
            bGlobal = inGlobal;
        }

        public void run()
        {
            owner.fileRead(file);

            int numRecords = owner.records.size();
            System.out.println("Number of records found: " + numRecords);

            if (bGlobal)
            {
                owner.dvDuet.sendCommand("PROPERTY-GlobalDataReady," + numRecords);

                if (owner.v_strHeader.length() > 0)
                {
                    owner.dvDuet.sendString("GlobalDataReady," + numRecords);

                    if(owner.campusSVmod != null) {
                      String cmd = "GlobalDataReady";
                      owner.campusSVmod.setProperty(cmd, ""+numRecords);
                    }

                }
            }
            else
            {
                owner.dvDuet.sendCommand("PROPERTY-LocalDataReady," + numRecords);
            }
        }
    }

    /**
     * Reads v_strCurFile and bGlobal when run executes and starts a reader with them, so changing
     * those fields before then changes which file is read.
     */
    static class ReadFileHandler extends Thread
    {
        final SvFileManagement owner;

        ReadFileHandler(SvFileManagement _owner)
        {
            owner = _owner;
        }

        public void run()
        {
            new ProcessReadFileThread(owner, owner.v_strCurFile, owner.bGlobal).start();
        }
    }

    /**
     * Writes each record plus CRLF to outFile, bit-inverted when encoding is on and the name lacks
     * PHONEEXTS, AMXALERTS and versionData; then reports DataWritten, or stops the version timer.
     */
    public static class ProcessWriteFileThread extends Thread
    {
        String outFile = "";
        String outLine = "";
        StringBuffer outData = new StringBuffer("");
        String encodedData = "";
        StringBuffer temp = new StringBuffer("");
        char[] cArray = new char[512];
        char c = ' ';
        byte[] cArray1 = new byte[512];
        byte c1 = -1;

        final SvFileManagement owner;

        public ProcessWriteFileThread(SvFileManagement _owner, String inFile)
        {
            super("ProcessWriteFileThread");
            owner = _owner;

            outFile = inFile;
        }

        public void run()
        {
            BufferedOutputStream out = null;
            try
            {
                out = new BufferedOutputStream(new FileOutputStream(outFile));

                for(int i = 0; i < owner.records.size(); i++)
                {
                    outLine = (String)owner.records.get(i);

                    outLine = outLine + "\r\n";

                    if (owner.bEncodeData && (outFile.indexOf("PHONEEXTS")==-1) &&
                        (outFile.indexOf("AMXALERTS")==-1) &&
                        (outFile.indexOf("versionData")==-1)
                    )
                    {
                        cArray = outLine.toCharArray();
                        // The byte buffer only grows and is reused between records; only the first
                        // cArray.length bytes are written.
                        if (cArray1.length < cArray.length)
                            cArray1 = new byte[cArray.length];

                        // Store each character bit-inverted
                        for(int i1 = 0; i1 < cArray.length; i1++)
                        {
                            c = cArray[i1];
                            // Inverts each char and keeps its low 8 bits, the reverse of
                            // decodeXML: '<' (0x3C) is stored as 0xC3. Chars above 255 lose their
                            // high bits.
                            c = (char)~c;
                            c1 = (byte)c;
                            cArray1[i1] = c1;
                        }

                        out.write(cArray1, 0, cArray.length);
                    }
                    else
                    {
                        // Unencoded lines use the platform default charset.
                        out.write(outLine.getBytes());
                    }
                }

                out.close();

                // Version files send no reply; they stop the version timer instead.
                if (outFile.indexOf("versionData")==-1 )
                {
                    owner.dvDuet.sendCommand("PROPERTY-DataWritten," + owner.records.size());
                }
                else
                {
                    if (owner.getVersionTimer.isRunning())
                        owner.getVersionTimer.kill();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();

                // Only non-version files report a write error to the controller.
                if (outFile.indexOf("versionData")==-1 )
                {
                    owner.dvDuet.sendCommand("PROPERTY-DataError," + owner.records.size());
                }
            }
            finally
            {
                try
                {
                    if (out != null)
                    {
                        out.close();
                        out = null;
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same two-step start as ReadFileHandler: the name in v_strCurFile is read when this thread
     * runs.
     */
    static class WriteFileHandler extends Thread
    {
        final SvFileManagement owner;

        WriteFileHandler(SvFileManagement _owner)
        {
            owner = _owner;
        }

        public void run()
        {
            new ProcessWriteFileThread(owner, owner.v_strCurFile).start();
        }
    }

    @SuppressWarnings("deprecation")
    public void startGetVersionTimer()
    {
        if (getVersionTimer.isRunning())
            getVersionTimer.kill();

        getVersionTimer.start();
    }

    @SuppressWarnings("deprecation")
    public void resetGetVersionTimer()
    {
        if (getVersionTimer.isRunning())
            getVersionTimer.kill();

        getVersionTimer.start();
    }

    @SuppressWarnings("deprecation")
    public void handleTimelineEvent(com.evvato.duet.util.Timeline timeline)
    {
        System.out.println("svFileMgr: Save GetVersion data to a TXT file.");

        v_strCurFile = "versionData.txt";
        arVersionData.add("Master: 1 version is: "+v_strPrimVersion);
        records = arVersionData;

        writeFile = new WriteFileHandler(this);
        writeFile.start();
    }
}
