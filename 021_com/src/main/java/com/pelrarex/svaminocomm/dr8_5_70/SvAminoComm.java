/*
 * Serves the pages that Amino STBs keep reloading, and treats those reloads as a heartbeat. Rooms,
 * STB addresses and stream URLs arrive as string properties through setProperty, which fills
 * synchronized maps keyed by room number, IP address and port. STBCommServer accepts TCP
 * connections and hands each one to an STBCommServerThread, which answers with a full page or a
 * short refresh page carrying the current URL, and records when each STB last asked. The STBUpdate
 * thread walks the rooms and the audio-extract and preview STBs, probes stale ones on TCP port 23,
 * calls AminoFunctions.restartOpera and, after repeated stale passes, asks the CampusSV module to
 * reboot a room's STB.
 */
package com.pelrarex.svaminocomm.dr8_5_70;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IChannelListener;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Utility;
import com.pelrarex.svaminocomm.structures.dr8_5_70.SvAminoRoom;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.osgi.framework.BundleContext;

/**
 * Holds all state shared with the server, handler and polling threads, which reach it through
 * their outer field. Apart from the synchronized map wrappers, plain fields such as the busy flags
 * and request times are read and written by those threads without locking.
 */
public class SvAminoComm extends Utility implements IChannelListener, IDataListener, IModuleCommListener {
  private static final long serialVersionUID = 1L;

  /**
   * Module path handed to ModuleComm.initialize; serviceChanged fills campusSVmod when that module
   * registers and clears it when it unregisters.
   */
  private static final String CampusSV_Path = "com.pelrarex.campussv.dr8_5_70.CampusSV";
  /**
   * Null whenever CampusSV is not registered, so each use checks for null before sending a
   * property.
   */
  private Utility campusSVmod = null;
  private ModuleComm comm = null;

  NetLinxDevice dvDuet;
  
  /**
   * Current stream URL per STB, keyed by the room's port as an Integer; addRoom seeds an empty
   * string, which request handling replaces with sDefault_URL.
   */
  private Map aminoURLMap   = Collections.synchronizedMap(new HashMap());
  /**
   * URL saved when an event starts, keyed by port, so a later restore in setCurURL can put it
   * back.
   */
  private Map aminoPastURLMap = Collections.synchronizedMap(new HashMap());
  /**
   * Rooms keyed by room number; presence in this map is what isRoomValid tests for the polling
   * thread.
   */
  private Map aminoRmMap   = Collections.synchronizedMap(new HashMap());
  /**
   * Rooms keyed by port; request lines carry port plus 10000, so handlers subtract 10000 before
   * looking up here.
   */
  private Map aminoPortMap = Collections.synchronizedMap(new HashMap());
  /**
   * Rooms keyed by IP address string, used by setCurURL and checkIPAddr.
   */
  private Map aminoIPMap   = Collections.synchronizedMap(new HashMap());
  /**
   * Last heartbeat time in milliseconds per room number: 0 after addRoom, set on each getStream
   * refresh, and compared with a 60-second limit in needsUpdating.
   */
  private Map aminoTickMap = Collections.synchronizedMap(new HashMap());
  /**
   * Time of the last full-page or getStream request per room, compared with a 20-second gap to
   * decide a restartOpera call.
   */
  private Map fullPageTickMap = Collections.synchronizedMap(new HashMap());
  /**
   * Pass counter per address (1 or 2) for checkIPAddr; an address is absent when no stale pass is
   * pending.
   */
  private Map aminoCheckIPMap = Collections.synchronizedMap(new HashMap());
  
  /**
   * Started by the first setSTBPort with a nonzero value.
   */
  STBCommServer tcpSTBServer = null;
  /**
   * Started by the first addRoom with a usable address, or by setting the audio or preview STB
   * address.
   */
  STBUpdate     stbUpdate = null;

  /**
   * Lowest and highest room numbers seen by addRoom; MAX_VALUE and MIN_VALUE mean no room yet,
   * which the polling thread tests for.
   */
  int firstRoom = Integer.MAX_VALUE; 
  int lastRoom = Integer.MIN_VALUE;
  
  String sCurURL = "";

  /**
   * Seconds placed in the meta refresh of each short page, so each STB asks again at this
   * interval; changed by setRefreshRate.
   */
  int refresh_rate = 4;
  /**
   * Only read when setSTBPort starts the server; a later change does not move a server that is
   * already running.
   */
  int tcpSTBPort = 8188;

    /**
     * Turned on by EnableAminoInfo or a nonzero DebugLvl, and gates the debug method.
     */
    boolean enableAminoDebug = false;
    /**
     * Fallback URL for STBs with no URL, set by setDefaultURL; empty until then.
     */
    String sDefault_URL = "";

    /**
     * Stream URLs served to the audio-extract and preview STBs, set by startAudioStream and
     * startPvwStream and sent on their next refresh.
     */
    String audioExtractURL = "";
    String audioExtractPastURL = "";
    int audioExtr_Err = 0;
    boolean audioExtr_Offline = false;
    /**
     * Set around a restartOpera call on the audio STB, so the poller and the request threads skip
     * a second call while one is running.
     */
    boolean audioRestartOperaBusy = false;
    
    String previewURL = "";
    String previewPastURL = "";
    int preview_Err = 0;
    boolean preview_Offline = false;
    boolean pvwRestartOperaBusy = false; 

    /**
     * Event flags set by startEventChange and stopEventChange; while bEventChange holds, setCurURL
     * saves each STB's URL (bEventStart true) or restores it (false).
     */
    boolean     bEventChange = false;
    boolean     bEventStart = false;
    /**
     * Static, so every instance shares it; while false the polling thread neither checks nor
     * advances.
     */
    public static boolean    bRebootEnable = true;
  
    public static boolean bRebootActive = false;
    
    /**
     * Line ending for the HTTP status line and headers, and for the blank line that ends them.
     */
    final String  crlf = "\r\n";
    String      inputLine;
    
    public static int c_nNetworkTimeout = 5000;
    
    long startTime = 0;
  long endTime = 0;
  /**
   * One field for all rooms; the per-room history lives in fullPageTickMap.
   */
  long curFullPageRequest = 0;
  long curAudioFullPageRequest = 0;
  /**
   * The previous request time starts at 0, so the first audio page request after startup counts as
   * a gap longer than 20 seconds; the preview pair below works the same way.
   */
  long lastAudioFullPageRequest = 0;
  long curPrvwFullPageRequest = 0;
  long lastPrvwFullPageRequest = 0;
  
  int err = 1;
  
  long[] updateTick = new long[30];
  /**
   * Last refresh time from the audio and preview STBs, set by updateAudioTicker and
   * updatePvwTicker and checked against a 10-minute limit.
   */
  long audioTick = 0;
  long previewTick = 0;
  
  /**
   * Last status reported to RMS for the audio and preview STBs; updateRMS only reports a change.
   */
  boolean bAudioStatus = false;
  boolean bPvwStatus = false;
  
  /**
   * An empty string means that STB is not configured, and the poller skips its slot (998 for
   * audio, 999 for preview).
   */
  String  audioIP = "";
  String  previewIP = "";
  
  /**
   * Start of the full page for a room STB. It plays a URL only when it differs from the last one,
   * and it reloads the whole page if handleResponse is not called again within 60 seconds. The
   * string ends inside the iframe tag, so run appends a src attribute and then sAminoHtml2.
   */
  private static final String sAminoHtml =
    "<html>\r\n<body text=\"#ffffff\" bgcolor=\"#00ff00\">\r\n" +
    "<script type=\"text/javascript\"> var prevURL = \"\";\r\n" +
    " var tmr = 0;\r\n" +
    " VideoDisplay.SetChromaKey(0x00ff00);\r\n" +
    " VideoDisplay.SetAlphaLevel(50);\r\n" +
    " VideoDisplay.FullScreen(1);\r\n" +
    " Browser.SetToolbarState(0);\r\n" +
    " ASTB.Enable2ndEthernetPort(1);\r\n" +
    " ASTB.SetPortRateLimit(2,200);\r\n" +
    "</script>\r\n<script type=\"text/javascript\">\r\n" +
    "function playVideo(url) {\r\n" +
    " if (prevURL != url) {\r\n" +
    "   AVMedia.Play(\"src=\"+url);\r\n" +
    "   prevURL=url;\r\n" +
    " }\r\n" +
    "}\r\n" +
    "function handleResponse(url) {\r\n" +
    " if (tmr != 0)\r\n" +
    "  window.clearTimeout(tmr);\r\n" +
    " tmr=window.setTimeout(\"location.reload(true)\", 60000)\r\n" +
    " playVideo(url);\r\n" +
    "}\r\n" +
    "</script>\r\n" +
    "<iframe id='RSIFrame' name='RSIFrame' " +
    "style='width:0px; height:0px; border: 0px;' ";
  /**
   * Closes the iframe tag that sAminoHtml leaves open.
   */
  private static final String sAminoHtml2 = "></iframe>\r\n" +
    "</body></html>\r\n\r\n";

  
  /**
   * Full page for the preview STB: the same script as sAminoHtml but without the ASTB calls, with
   * its hidden iframe fixed to getPvwStream.html.
   */
  private static final String sAminoPvwHtml =
      "<html>\r\n<body text=\"#ffffff\" bgcolor=\"#00ff00\">\r\n" +
      "<script type=\"text/javascript\"> var prevURL = \"\";\r\n" +
      " var tmr = 0;\r\n" +
      " VideoDisplay.SetChromaKey(0x00ff00);\r\n" +
      " VideoDisplay.SetAlphaLevel(50);\r\n" +
      " VideoDisplay.FullScreen(1);\r\n" +
      " Browser.SetToolbarState(0);\r\n" +
      "</script>\r\n<script type=\"text/javascript\">\r\n" +
      "function playVideo(url) {\r\n" +
      " if (prevURL != url) {\r\n" +
      "   AVMedia.Play(\"src=\"+url);\r\n" +
      "   prevURL=url;\r\n" +
      " }\r\n" +
      "}\r\n" +
      "function handleResponse(url) {\r\n" +
      " if (tmr != 0)\r\n" +
      "  window.clearTimeout(tmr);\r\n" +
      " tmr=window.setTimeout(\"location.reload(true)\", 60000)\r\n" +
      " playVideo(url);\r\n" +
      "}\r\n" +
      "</script>\r\n" +
      "<iframe id='RSIFrame' name='RSIFrame' " +
      "style='width:0px; height:0px; border: 0px;' src='getPvwStream.html'></iframe>\r\n" +
      "</body></html>\r\n\r\n";
    
    /**
     * Full page for the audio-extract STB, with its hidden iframe pointing at getAudioStream.html.
     */
    private static final String sAminoAudioHtml = 
      "<html>\r\n<body text=\"#ffffff\" bgcolor=\"#00ff00\">\r\n" +
      "<script type=\"text/javascript\"> var prevURL = \"\";\r\n" +
      " var tmr = 0;\r\n" +
      " VideoDisplay.SetChromaKey(0x00ff00);\r\n" +
      " VideoDisplay.SetAlphaLevel(50);\r\n" +
      " VideoDisplay.FullScreen(1);\r\n" +
      " Browser.SetToolbarState(0);\r\n" +
      "</script>\r\n<script type=\"text/javascript\">\r\n" +
      "function playVideo(url) {\r\n" +
      " if (prevURL != url) {\r\n" +
      "   AVMedia.Play(\"src=\"+url);\r\n" +
      "   prevURL=url;\r\n" +
      " } else { \r\n" +
      " }\r\n" +
      "}\r\n" +
      "function handleResponse(url) {\r\n" +
      " if (tmr != 0)\r\n" +
      "  window.clearTimeout(tmr);\r\n" +
      " tmr=window.setTimeout(\"location.reload(true)\", 60000)\r\n" +
      " playVideo(url);\r\n" +
      "}\r\n" +
      "</script>\r\n" +
      "<iframe id='RSIFrame' name='RSIFrame' " +
      "style='width:0px; height:0px; border: 0px;' src='getAudioStream.html'></iframe>\r\n" +
      "</body></html>\r\n\r\n";
    
    /**
     * sServerHdr, the refresh rate, sServerMid, the URL and sServerFtr join into the short page
     * loaded in the hidden iframe. That page reloads itself after refresh_rate seconds and passes
     * the URL to handleResponse in the parent, which resets the parent's 60-second reload timer.
     */
    private static final String sServerHdr =
    "<html><head>\r\n" +
    "<meta http-equiv=\"refresh\" content=\"";
    private static final String sServerMid =
    "\">\r\n" +
    "</head>\r\n" +
    "<body>\r\n" +
    "<script type=\"text/javascript\">\r\n" +
    " window.parent.handleResponse(\"";
    private static final String sServerFtr =
    "\");</script>\r\n" +
    "</body></html>";
    
    private final static String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
  
    public SvAminoComm() {
        
    }
    
    /**
     * Registers with ModuleComm so that serviceChanged learns of the CampusSV module, then builds
     * the Duet device from the Duet-Device property, which props must contain.
     */
    public SvAminoComm(BundleContext bctxt, NetLinxDevice nd, Properties props) {
        super(bctxt, nd, props);
        comm = new ModuleComm(this, bctxt);
        if (comm != null)
          comm.initialize(CampusSV_Path);
        dvDuet = new NetLinxDevice(new DPS(props.getProperty("Duet-Device")), true);
        dvDuet.addChannelListener(this);
    }

    protected void doAddNetLinxDeviceListeners() {
    }

    /**
     * Marks the Duet device online and initializes it; always reports success.
     */
    protected boolean doNetLinxDeviceInitialization() {
        setDebugState(3);
        dvDuet.notifyOnline();
        dvDuet.initialize();
        return true;
    }
    
    public boolean isDeviceOnLine() {
        return true;
    } 

    public boolean isDataInitialized() {
        return true;
    }
        
    /**
     * Local time as yyyy-MM-dd HH:mm:ss for debug lines, using a new formatter on each call.
     */
    public static String now() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        return sdf.format(cal.getTime());
    }

    /**
     * Prints only while debug output is enabled.
     */
    public void debug(String msg) {
      if (enableAminoDebug) {
        System.out.println(now() + "  " + msg);
      }
    }
    
      /**
       * On registration, stores the CampusSV module and sends it enableAminoComm; on
       * unregistering, drops the reference so later reports are skipped.
       */
      public void serviceChanged(int status) {
        switch (status) {
          case UNREGISTERING:
              debug("SvAminoComm: CampusSV is offline.");
              campusSVmod = null;
              break;
          case REGISTERED:
              // Cast to Utility so that properties can be sent to the module.
              campusSVmod = (Utility) comm.getModule();
              if (campusSVmod != null) {
                System.out.println("SvAminoComm: CampusSV is online.");
                campusSVmod.setProperty("enableAminoComm", "");
              }
              break;
        }
      }
    
    /**
     * Reports a status change to CampusSV under <<rms>>aminoUpdate. cmd 0 is a room STB identified
     * by its IP; cmd 1 is the audio STB and cmd 2 the preview STB, for which aminoRm may be null.
     * Each case sends only when the status differs from the stored one, so repeated heartbeats
     * send nothing.
     */
    public void updateRMS(int cmd, SvAminoRoom aminoRm, boolean bStatus) {
      
    	switch (cmd) {
        
    	  // Amino STB
        
        case 0:
          // For example, a room last reported true and seen online again sends nothing, while a
          // change to false sends "<ip>|false".
          if (aminoRm.getLastStatus() != bStatus) {
            aminoRm.setCurStatus(bStatus);
            if (campusSVmod != null)
              campusSVmod.setProperty("<<rms>>aminoUpdate", aminoRm.getIPAddr() + "|" + bStatus);
          }
          break;
        
        // Audio Extract STB
        
        case 1:
          if (getAudioStatus() != bStatus) {
            setAudioStatus(bStatus);
            if (campusSVmod != null)
              campusSVmod.setProperty("<<rms>>aminoUpdate", "audioExtract|" + bStatus);
          }
          break;
          
        // Preview STB  
        
        case 2:
          if (getPvwStatus() != bStatus) {
            setPvwStatus(bStatus);
            if (campusSVmod != null)
              campusSVmod.setProperty("<<rms>>aminoUpdate", "previewSTB|" + bStatus);
          }
          break;

        default:
          break;
      }
    }
    
  /**
   * Polling thread. Every 20 seconds, or 60 while no room exists, it checks one slot (a room
   * number, 998 for the audio STB or 999 for the preview STB) and then moves on.
   */
  static class STBUpdate extends Thread {
    final SvAminoComm outer;
    
    STBUpdate(SvAminoComm outer) {
      this.outer = outer;
    }
    
    public void run() {
      boolean listening = true;
      // Read once at start; MAX_VALUE here means no room existed yet, and the advance logic below
      // moves on to the 998 and 999 slots.
      int rm = outer.firstRoom;
      SvAminoRoom  aminoRm = null;
      String    addr = "";
      
      while (listening) {
        // Skips the checks while rm holds a sentinel or polling is stopped.
        if ((rm > Integer.MIN_VALUE) && (rm < Integer.MAX_VALUE) && (outer.bRebootEnable)) {
          
          outer.debug(" Check Room = " + rm);
          
          // Each integer between firstRoom and lastRoom is visited, so numbers without a
          // registered room fall through here and only match the 998 or 999 tests.
          if (outer.isRoomValid(rm)) {  // Check Amino STB
            aminoRm = outer.getAminoRmFromRmMap(rm);

            addr = (aminoRm != null) ? aminoRm.getIPAddr() : "0.0.0.0";
            // A stale room with a real address goes through checkIPAddr, which returns true only
            // on the third stale, reachable pass in a row and then sends rebootAmino to CampusSV.
            // On the earlier passes, the else branch calls restartOpera instead if port 23
            // answers.
            if ((outer.needsUpdating(rm, addr)) && (!addr.equals("0.0.0.0"))) {
              if (outer.checkIPAddr(addr)) {
                Utility svMod = outer.campusSVmod;
                if (svMod != null)
                  svMod.setProperty("rebootAmino", addr);
              } else {
                if (outer.checkIP(addr))
                  if (!aminoRm.getRestartOperaBusy()) {
                    aminoRm.setRestartOperaBusy(true);
                    AminoFunctions.restartOpera(addr);
                    aminoRm.setRestartOperaBusy(false);
                  }
              }
              
            } else {
              // Printed whenever a room is not stale or has the address 0.0.0.0.
              System.out.println("Address is: " + addr);
            }
          } else {
            // Slots 998 and 999 use a 10-minute limit, and in this loop a stale one only gets
            // restartOpera, never a reboot request.
            if (rm == 998) {  // Check Audio Extract STB
              if ((outer.audioIP.length() > 0) &&
                 (outer.audioExtrNeedsUpdating())) {
                if(outer.checkIP(outer.audioIP))
                if (!outer.audioRestartOperaBusy) {
                  outer.audioRestartOperaBusy = true;
                  AminoFunctions.restartOpera(outer.audioIP);
                  outer.audioRestartOperaBusy = false;
                }
              }
            } else if(rm == 999) {  // Check Preview STB
              if ((outer.previewIP.length() > 0) && (outer.previewNeedsUpdating())) {
                 
                if(outer.checkIP(outer.previewIP))
                	if (!outer.pvwRestartOperaBusy) {
                        outer.pvwRestartOperaBusy = true;
                        AminoFunctions.restartOpera(outer.previewIP);
                        outer.pvwRestartOperaBusy = false;
                    }
               }
            }
          }
        }
        
        // Steps through the rooms, then to 998 and 999 when those STBs are configured, then back
        // to firstRoom. With rooms 101 to 103 and both STBs set: 101, 102, 103, 998, 999, 101.
        // Without a preview STB: 103, 998, 101. With no rooms and only an audio STB, rm stays at
        // 998.
        if (outer.bRebootEnable) {
          if ((rm >=  outer.firstRoom) && (rm < outer.lastRoom)) {
            rm++;
          } else {
            if ((rm == 998) && (outer.previewIP.length() > 0))
              rm = 999;
            else if (((rm == 998) || (rm == 999)) && (outer.firstRoom != Integer.MAX_VALUE))
              rm = outer.firstRoom;
            else if ((rm != 998) && (outer.audioIP.length() > 0))
              rm = 998;
            else if ((rm != 999) && (outer.previewIP.length() > 0))
              rm = 999;
            else if (outer.firstRoom != Integer.MAX_VALUE)
              rm = outer.firstRoom;
          }
        }
        
        // With 20-second steps, a cycle over three rooms and both STBs takes 100 seconds, so each
        // room's 60-second limit is tested once per cycle.
        try {
          if (outer.firstRoom == Integer.MAX_VALUE)
            Thread.sleep(60000L);
          else {
            Thread.sleep(20000L);
          }
        }
        catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }
    
    /**
     * Handles one connection. It reads only the request's first line, picks the STB from what that
     * line contains, replies with HTTP/1.0 and Connection: close, and updates that STB's request
     * and heartbeat times.
     */
    public static class STBCommServerThread extends Thread {
        private Socket socket;
        
        final SvAminoComm outer;

      public STBCommServerThread(SvAminoComm outer, Socket socket) {
        super("STBCommServerThread");
        this.outer = outer;
        this.socket = null;
        this.socket = socket;
      }

      public void run() {
        outer.startTime = System.currentTimeMillis();
        // Initialize the port number
        int port = 0;
        // Create socket print writer and buffered reader
        PrintWriter out = null;
        BufferedReader in = null;
        StringBuffer sResp = new StringBuffer(""); // Buffer for responses
        String sPost = "";
        String inputLine = "";
        // Shadows the outer field, so each request builds its URL locally.
        String sCurURL = "";
        SvAminoRoom aminoRm = null;
        
        try {
          out = new PrintWriter(socket.getOutputStream(), true);
          in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
          // Headers and body are never read.
          inputLine = in.readLine();
        
          if (inputLine != null) {
            // The first pass records request times and chooses the URL; the second pass below
            // builds the reply. The port comes from the five characters after the first underscore
            // following getStream: getStream_10123.html gives 10123 and port 123. A line whose
            // five characters are not digits throws a parse error that the generic catch swallows,
            // leaving no reply.
            if (inputLine.indexOf("getStream") != -1) {
              // Extract port number from request string
              int ptr1 = inputLine.indexOf("getStream");
              int ptr2 = inputLine.indexOf("_", ptr1);
              String temp = inputLine.substring(ptr2 + 1, ptr2 + 6);
              port = Integer.parseInt(temp);
              port -= 10000;
              sCurURL = outer.getURLFromMap(port);
              aminoRm = outer.getAminoRmFromPort(port);
              
              
              // An unknown port records nothing here and gets no reply later either, because the
              // getStream branch below also needs a room.
              if (aminoRm != null) {
                  outer.curFullPageRequest = System.currentTimeMillis();
              
              long lastTick = outer.getFullPageTickFromMap(aminoRm.getRm());
              // Calls restartOpera when more than 20 seconds have passed since this room's last
              // request, or when the clock reads at or before that time. With no stored time the
              // lookup gives Long.MIN_VALUE, and the subtraction wraps to a negative number, so a
              // room's first request never triggers a restart.
              if (outer.curFullPageRequest > lastTick) {
                if ((outer.curFullPageRequest - lastTick > 20000)) {
                  if (!aminoRm.getRestartOperaBusy()) {
                    aminoRm.setRestartOperaBusy(true);
                    AminoFunctions.restartOpera(aminoRm.getIPAddr());
                    aminoRm.setRestartOperaBusy(false);
                  }
                }
              } else if (outer.curFullPageRequest > 20000) {
                if (!aminoRm.getRestartOperaBusy()) {
                  aminoRm.setRestartOperaBusy(true);
                  AminoFunctions.restartOpera(aminoRm.getIPAddr());
                  aminoRm.setRestartOperaBusy(false);
                }    
              }
              
              // Each getStream refresh, arriving every refresh_rate seconds, moves this time
              // forward, so the 20-second gap only occurs after the STB stopped asking.
              outer.addFullPageTickToMap(aminoRm.getRm(), outer.curFullPageRequest);
              }
              
            } else if (inputLine.indexOf("getPvwStream.html") != -1) {
            	
                sCurURL = outer.previewURL;
                outer.curPrvwFullPageRequest = System.currentTimeMillis();
                // Same 20-second rule for the preview STB, using the single
                // lastPrvwFullPageRequest field that aminoPvwWin.html requests also update.
                if (outer.curPrvwFullPageRequest > outer.lastPrvwFullPageRequest) {
                  if ((outer.curPrvwFullPageRequest - outer.lastPrvwFullPageRequest > 20000)) {
                    if (!outer.pvwRestartOperaBusy) {
                      outer.pvwRestartOperaBusy = true;
                      AminoFunctions.restartOpera(outer.previewIP);
                      outer.pvwRestartOperaBusy = false;
                    }
                  }
                } else if (outer.curPrvwFullPageRequest > 20000) {
                  if (!outer.pvwRestartOperaBusy) {
                    outer.pvwRestartOperaBusy = true;
                    AminoFunctions.restartOpera(outer.previewIP);
                    outer.pvwRestartOperaBusy = false;
                  }    
                }
              outer.lastPrvwFullPageRequest = outer.curPrvwFullPageRequest;
            } else if (inputLine.indexOf("getAudioStream.html") != -1) {
            	
                // Empty until startAudioStream sets it, in which case the default URL is used
                // below.
                sCurURL = outer.audioExtractURL;
                
                outer.curAudioFullPageRequest = System.currentTimeMillis();
                if (outer.curAudioFullPageRequest > outer.lastAudioFullPageRequest) {
                  if ((outer.curAudioFullPageRequest - outer.lastAudioFullPageRequest > 20000)) {
                    if (!outer.audioRestartOperaBusy) {
                      outer.audioRestartOperaBusy = true;
                      AminoFunctions.restartOpera(outer.audioIP);
                      outer.audioRestartOperaBusy = false;
                    }
                  }
                } else if (outer.curAudioFullPageRequest > 20000) {
                  if (!outer.audioRestartOperaBusy) {
                    outer.audioRestartOperaBusy = true;
                    AminoFunctions.restartOpera(outer.audioIP);
                    outer.audioRestartOperaBusy = false;
                  }    
                }
              outer.lastAudioFullPageRequest = outer.curAudioFullPageRequest;
              
            }
            
            // Covers rooms still holding the empty URL seeded by addRoom, and STBs whose stream
            // was never set.
            if ("".equals(sCurURL))
              sCurURL = outer.sDefault_URL;

            // Now that we have the room and	port number, send
            // back an html doc that will reload this url
            // indefinately, or until another heatbeat command comes in

            if (inputLine.indexOf("aminoTV") != -1) {	// Full Page Refresh
              
              // Extract port number from request string
              int ptr1 = inputLine.indexOf("aminoTV");
              // Branches are tested in order and only the first match replies; the port is parsed
              // from the underscore after aminoTV, in the same way as for getStream.
              int ptr2 = inputLine.indexOf("_", ptr1);
              String temp = inputLine.substring(ptr2 + 1, ptr2 + 6);
              port = Integer.parseInt(temp);
              port -= 10000;
              
              aminoRm = outer.getAminoRmFromPort(port);
              
              // For an unknown port nothing is written, and the connection is closed empty.
              if (aminoRm != null) {
              
                outer.debug("Pull Full Page refresh. Rm is: " + aminoRm.getBtn());
                
                outer.curFullPageRequest = System.currentTimeMillis();
              
                long lastTick = outer.getFullPageTickFromMap(aminoRm.getRm());
                if (outer.curFullPageRequest > lastTick) {
                  if ((outer.curFullPageRequest - lastTick > 20000)) {
                    if (!aminoRm.getRestartOperaBusy()) {
                      aminoRm.setRestartOperaBusy(true);
                      AminoFunctions.restartOpera(aminoRm.getIPAddr());
                      aminoRm.setRestartOperaBusy(false);
                    }
                  }
                } else if (outer.curFullPageRequest > 20000) {
                  if (!aminoRm.getRestartOperaBusy()) {
                    aminoRm.setRestartOperaBusy(true);
                    AminoFunctions.restartOpera(aminoRm.getIPAddr());
                    aminoRm.setRestartOperaBusy(false);
                  }    
                }
                
                outer.addFullPageTickToMap(aminoRm.getRm(), outer.curFullPageRequest);
                
                // Points the iframe back at getStream_<port+10000>.html; port 123 gives
                // getStream_10123.html, which is the form the first pass parses.
                sResp.append(sAminoHtml);
                sResp.append("src=\'");
                String sRespPost = "getStream";
                
                sRespPost = sRespPost + "_" + (port + 10000);
                sRespPost = sRespPost + ".html\'";
                sResp.append(sRespPost);
                sResp.append(sAminoHtml2);
              
              // Content-Length counts characters, which equals the byte count as long as the page
              // and URL are ASCII.
              sPost = "HTTP/1.0 200 OK" + outer.crlf +
              "Content-Length: " + sResp.length() + outer.crlf + 
              "Connection: close" + outer.crlf + 
              outer.crlf;
              
              out.write(sPost);
              out.write(sResp.toString());
              }
              
            } else if (inputLine.indexOf("aminoPvwWin.html") != -1) {	// Full Page Refresh
              
              outer.curPrvwFullPageRequest = System.currentTimeMillis();
              if (outer.curPrvwFullPageRequest > outer.lastPrvwFullPageRequest) {
                if ((outer.curPrvwFullPageRequest - outer.lastPrvwFullPageRequest > 20000)) {
                  if (!outer.pvwRestartOperaBusy) {
                    outer.pvwRestartOperaBusy = true;
                    AminoFunctions.restartOpera(outer.previewIP);
                    outer.pvwRestartOperaBusy = false;
                  }
                }
              } else if (outer.curPrvwFullPageRequest > 20000) {
                if (!outer.pvwRestartOperaBusy) {
                  outer.pvwRestartOperaBusy = true;
                  AminoFunctions.restartOpera(outer.previewIP);
                  outer.pvwRestartOperaBusy = false;
                }    
              }
            outer.lastPrvwFullPageRequest = outer.curPrvwFullPageRequest;
            // Request times were checked and stored just above, as in the first pass, and the
            // fixed preview page is sent unchanged.
            sResp.append(sAminoPvwHtml);
              
            sPost = "HTTP/1.0 200 OK" + outer.crlf +
            "Content-Length: " + sResp.length() + outer.crlf + 
            "Connection: close" + outer.crlf + 
            outer.crlf;
            
            out.write(sPost);
            out.write(sResp.toString());
            
            } else if (inputLine.indexOf("aminoAudio.html") != -1) {	// Full Page Refresh
              
              outer.curAudioFullPageRequest = System.currentTimeMillis();
              if (outer.curAudioFullPageRequest > outer.lastAudioFullPageRequest) {
                if ((outer.curAudioFullPageRequest - outer.lastAudioFullPageRequest > 20000)) {
                  if (!outer.audioRestartOperaBusy) {
                    outer.audioRestartOperaBusy = true;
                    AminoFunctions.restartOpera(outer.audioIP);
                    outer.audioRestartOperaBusy = false;
                  }
                }
              } else if (outer.curAudioFullPageRequest > 20000) {
                if (!outer.audioRestartOperaBusy) {
                  outer.audioRestartOperaBusy = true;
                  AminoFunctions.restartOpera(outer.audioIP);
                  outer.audioRestartOperaBusy = false;
                }    
              }
            outer.lastAudioFullPageRequest = outer.curAudioFullPageRequest;           
            // Same handling as the preview page, using the audio fields and page.
            sResp.append(sAminoAudioHtml);
              
            sPost = "HTTP/1.0 200 OK" + outer.crlf +
            "Content-Length: " + sResp.length() + outer.crlf + 
            "Connection: close" + outer.crlf + 
            outer.crlf;
            
            out.write(sPost);
            out.write(sResp.toString());
            
            } else if (inputLine.indexOf("getStream") != -1) { // Timer refresh
              
              // port still holds the value parsed in the first pass, which always ran because this
              // line contains getStream.
              aminoRm = outer.getAminoRmFromPort(port);
              if (aminoRm != null) {
            	String streamAddr = (sCurURL.length() >= 7) ? sCurURL.substring(7) : "";
              // Replace the stream scheme with igmp://
              sCurURL = "igmp://" + streamAddr;

              outer.debug(port + " - Get URL " + sCurURL);

              sResp.append(sServerHdr);
              sResp.append(outer.refresh_rate);
              sResp.append(sServerMid);
              sResp.append(sCurURL);
              sResp.append(sServerFtr);
                            
              sPost = "HTTP/1.0 200 OK" + outer.crlf +
              "Content-Length: " + sResp.length() + outer.crlf + 
              "Connection: close" + outer.crlf + 
              outer.crlf;
              
              out.write(sPost);
              out.write(sResp.toString());
              
              // The heartbeat is stored only after the reply is written; it is what keeps
              // needsUpdating false for this room.
              outer.updateRmTicker(aminoRm);
              
              }
              
            } else if (inputLine.indexOf("getPvwStream.html") != -1) { 
            	
            	 // Same rewrite for the preview URL; updatePvwTicker then marks the preview STB
            	 // alive and reports it online to RMS if its status changed.
            	 String streamAddr = (sCurURL.length() >= 7) ? sCurURL.substring(7) : "";
              sCurURL = "igmp://" + streamAddr;
            
              sResp.append(sServerHdr);
              sResp.append(outer.refresh_rate);
              sResp.append(sServerMid);
              sResp.append(sCurURL);
              sResp.append(sServerFtr);
              
              outer.debug("svAminoComm: Preview requested URL: " + sCurURL); 
              
              sPost = "HTTP/1.0 200 OK" + outer.crlf +
              "Content-Length: " + sResp.length() + outer.crlf + 
              "Connection: close" + outer.crlf + 
              outer.crlf;
              
              out.write(sPost);
              out.write(sResp.toString());
              
              outer.updatePvwTicker();
              
              } else if (inputLine.indexOf("getAudioStream.html") != -1) { 
              
              String streamAddr = (sCurURL.length() >= 7) ? sCurURL.substring(7) : "";
              sCurURL = "igmp://" + streamAddr;
              
              sResp.append(sServerHdr);
              sResp.append(outer.refresh_rate);
              sResp.append(sServerMid);
              sResp.append(sCurURL);
              sResp.append(sServerFtr);
              
              outer.debug(" Send URL: " + sCurURL + " to Audio Amino.");
              
              sPost = "HTTP/1.0 200 OK" + outer.crlf +
              "Content-Length: " + sResp.length() + outer.crlf + 
              "Connection: close" + outer.crlf + 
              outer.crlf;
              
              out.write(sPost);
              out.write(sResp.toString());
              
              // Marks the audio STB alive and reports it online to RMS if its status changed.
              outer.updateAudioTicker();
              
            }
          } else {
            outer.debug(" inputLine was null. !!! Request was from: " + port);
          }

          outer.endTime = System.currentTimeMillis();

          // Closes everything after the reply and sets socket to null, so the finally block does
          // not close it again.
          out.close();
          in.close();
          socket.close();
          socket = null;

        } catch (IOException e) {
          outer.debug("STBCommServer: IOError");
        } catch (Exception  e) {
          // Warning only
        } finally {
          // Runs on every path; after an exception, the writer and socket are closed here, and
          // closing the socket also closes its input stream.
          if (out != null)
            out.close();
          try {
            if (socket != null)
              socket.close();
          } catch (IOException e) {
            outer.debug("STBCommServer: IOError");
          }
        }
      }
    }
    
    /**
     * Binds tcpSTBPort once and starts one handler thread per accepted connection. A failed accept
     * is logged and the loop goes on; a failed bind is logged and this thread ends without
     * retrying.
     */
    static class STBCommServer extends Thread {
      final SvAminoComm outer;
      
      STBCommServer(SvAminoComm outer) {
        this.outer = outer;
      }
      
      public void run() {
        ServerSocket serverSocket = null;
        boolean listening = true;
        try {
          serverSocket = new ServerSocket(outer.tcpSTBPort);
          while (listening) {
            try {
              new STBCommServerThread(outer, serverSocket.accept()).start();
            } catch (IOException e) {
              outer.debug("STBCommServer: Create STBServer thread failed.");
            }
          }
          try {
            serverSocket.close();
          } catch (IOException e) {
            outer.debug("STBCommServer: serverSocket close error.");
          }
        } catch (IOException e) {
          outer.debug("STBServer: Could not listen on TCP Port: " + outer.tcpSTBPort);
        }
      }
    }
      
    /**
     * True when the preview STB's last refresh is more than 10 minutes (600000 ms) old, or when
     * the stored time is at or after now. With previewTick still 0 the first branch applies, so a
     * configured STB that has never asked counts as stale.
     */
    public boolean previewNeedsUpdating() {
        boolean bUpdate = false;
        long tick = previewTick;
        debug(" Check Preview STB. Tick = " + tick + " SysTime = " + System.currentTimeMillis());
        if (System.currentTimeMillis() > tick) {
          if ((System.currentTimeMillis() - tick) > 600000)
            bUpdate = true;
        } else if (System.currentTimeMillis() > 600000)
          bUpdate = true;
        
        return bUpdate;
      }
      
      /**
       * Same 10-minute rule, applied to audioTick.
       */
      public boolean audioExtrNeedsUpdating() {
        boolean bUpdate = false;
        long tick = audioTick;
        debug(" Check Audio Extract STB. Tick = " + tick + " SysTime = " + System.currentTimeMillis());
        if (System.currentTimeMillis() > tick) {
          if ((System.currentTimeMillis() - tick) > 600000)
            bUpdate = true;
        } else if (System.currentTimeMillis() > 600000)
          bUpdate = true;
        
        return bUpdate;
      }
      
    /**
     * Room staleness with a 60-second limit against aminoTickMap. addRoom stores 0, so a new room
     * is stale on its first poll until it sends its first getStream refresh. A missing entry gives
     * Long.MIN_VALUE, whose subtraction wraps negative and returns false.
     */
    public boolean needsUpdating(int rm, String addr) {
      boolean bUpdate = false;
      long tick = getAminoTickFromMap(rm);
      debug(" Check Rm #" + rm + " Tick = " + tick + " SysTime = " + System.currentTimeMillis());
      if (System.currentTimeMillis() > tick) {
        if ((System.currentTimeMillis() - tick) > 60000) {
          System.out.println("IP: " + addr + " Needs Reboot.");
        bUpdate = true;
        }
      } else if (System.currentTimeMillis() > 60000)
        bUpdate = true;
      
      return bUpdate;
    }
    
    /**
     * Marks a room alive: stores now as its tick, clears its error count and reports it online to
     * RMS, which only sends on a change. Exceptions, such as those from a null room, are dropped.
     */
    public void updateRmTicker(SvAminoRoom aminoRm) {
      long lastUpdate = System.currentTimeMillis();
      try {
        addAminoTickToMap(aminoRm.getRm(), lastUpdate);
        aminoRm.clearError();
        updateRMS(0, aminoRm, true);
      } catch (Exception e) { }
      }

      /**
       * Marks the preview STB alive and resets its error state; the audio version below does the
       * same for the audio STB.
       */
      public void updatePvwTicker() {
        long lastUpdate = System.currentTimeMillis();
        previewTick = lastUpdate;
        preview_Err = 0;
        preview_Offline = false;
        updateRMS(2, null, true);
      }

      public void updateAudioTicker() {
        long lastUpdate = System.currentTimeMillis();
        audioTick = lastUpdate;
        audioExtr_Err = 0;
        audioExtr_Offline = false;
        updateRMS(1, null, true);
      }
    
    public void handleChannelEvent(Event e) {
        
    }

    public void handleDataEvent(Event e) {
        
    }

    /**
     * Configuration entry point in which each key selects one action. Numbers are parsed with
     * Integer.parseInt, so a non-numeric value throws NumberFormatException to the caller.
     */
    public void setProperty(String key, String value) {
      debug("svAminoComm: Rcvd: " + key + "," + value);
      if (key.equalsIgnoreCase("EnableAminoInfo")) {
        System.out.println(" Enable Amino Debug");
          enableAminoDebug = true;
        } else if (key.equalsIgnoreCase("DisableAminoInfo")) {
          System.out.println(" Disable Amino Debug");
          enableAminoDebug = false;
        } else if (key.equals("cleanDB")) {
          debug("Clean Database.");
          firstRoom = Integer.MAX_VALUE;
          lastRoom = Integer.MIN_VALUE;
          previewIP = "";
          audioIP = "";
          aminoURLMap.clear();
          aminoPastURLMap.clear();
          aminoRmMap.clear();
          aminoPortMap.clear();
          aminoIPMap.clear();
          aminoTickMap.clear();
          fullPageTickMap.clear();
          aminoCheckIPMap.clear();
        } else if (key.equalsIgnoreCase("StopRoomPolling")) {
          debug(" Disable Amino Reboot Handling.");
          bRebootEnable = false;
        } else if (key.equalsIgnoreCase("ResetRoomPolling")) {
          debug(" Disable Amino Reboot Handling (via ResetPolling).");
          bRebootEnable = false;
        } else if (key.equalsIgnoreCase("StartRoomPolling")) {
          debug(" Enable Amino Reboot Handling.");
          bRebootEnable = true;
        } else if (key.equalsIgnoreCase("DebugLvl")) {
          // Any nonzero level turns debug output on; only 0 turns it off.
          int nDebugLvl = Integer.parseInt(value);
          if (nDebugLvl != 0)
            enableAminoDebug = true;
          else
            enableAminoDebug = false;
        } else if (key.equalsIgnoreCase("setRefreshRate")) {
          debug(" Set Refresh Rate");
          refresh_rate = Integer.parseInt(value);
        } else if (key.equalsIgnoreCase("startEventChange")) {
          System.out.println("Start Event Change. value = " + value);
          // A value of 1 puts setCurURL in save mode and any other value puts it in restore mode;
          // either mode lasts until stopEventChange.
          if (value.equals("1")) {
            debug(" Save current URL");
            bEventChange = true;
            bEventStart = true;
          } else {
            debug(" Restore previous URL");
            bEventChange = true;
            bEventStart = false;
          } 
        } else if (key.equalsIgnoreCase("stopEventChange")) {
          System.out.println("Stop Event Change.");
          bEventChange = false;
          bEventStart = false;
        } else if (key.equals("addRoom")) {
            // Should be a | separated value string with the below values
            String[] params = Split(value, "|");
            // The value is room|ip|type|button|subnet, for example 101|<ip>|amino|5|2; fewer than
            // five fields throw ArrayIndexOutOfBoundsException. The fourth octet of the address is
            // also passed to SvAminoRoom.
            int rm = Integer.parseInt(params[0]);  // This is rm number
            String ipAddr = params[1];			   // This is rm IP Address
            String stbType = params[2];			   // This is Amino STB or Peer Box
            int btn = Integer.parseInt(params[3]); // This is rm button number
            int subnet = Integer.parseInt(params[4]);
            int nibble = getIPNibble(ipAddr, 4);

            // The range grows on every addRoom, including peer STBs and placeholder addresses, so
            // the poller may visit numbers with no registered room.
            if (rm < firstRoom)
              firstRoom = rm;
            if (rm > lastRoom)
              lastRoom = rm;
              
            // Addresses starting with 0.0. are placeholders: no room is registered and no polling
            // thread is started for them.
            if (ipAddr.indexOf("0.0.") != 0) {
              if (stbType.equals("amino")) {
                // The room becomes reachable by IP, room number and port. Its URL starts empty and
                // its tick starts at 0, which makes it stale on the first poll.
                SvAminoRoom aminoRm = new SvAminoRoom(rm, ipAddr, btn, subnet, nibble);
                addIPToMap(ipAddr, aminoRm);
                addRmToMap(rm, aminoRm);
                addPortToMap(aminoRm.getPort(), aminoRm);
                addURLToMap(aminoRm.getPort(), "");
                addAminoTickToMap(rm, 0);
              } else if (stbType.equals("peer")) {
                // do nothing for peerboxes
              }
              // Starts the polling thread the first time; later calls here and in setPvwSTBIP or
              // setAudioSTBIP find it already set.
              if (stbUpdate == null) {
                stbUpdate = new STBUpdate(this);
                stbUpdate.start();
              }
            }
        } else if (key.equalsIgnoreCase("setDefaultURL")) { 
          sDefault_URL = value;
        } else if (key.equalsIgnoreCase("setCurURL")) { 
            
        	System.out.println("svAminoComm: setCurURL: " + value);
            
            // The value is ip|url; the URL part ends at its first |, because Split cuts at every
            // one.
            String[] params = Split(value, "|");
            String ipAddr = params[0];   // STB IP address
            String url = params[1];		   // URL string
            String prevURL = "";           // Holding place for last URL string
            SvAminoRoom aminoRm = null;	   // AminoRoom pointer
            int port = 0;
            
            // Make sure we have a valid address
            
            if (ipAddr.indexOf("0.0.") != 0) {	
            	
              if (getAminoRmFromMap(ipAddr) != null) {
                
            	  aminoRm = getAminoRmFromMap(ipAddr);
                // In save mode, the first URL change of an event stores the URL the STB was
                // showing, and later changes in the same event keep that saved URL. In restore
                // mode, the event ends and the incoming URL is replaced by the saved one.
                port = aminoRm.getPort();
                
                // Enter here if we're changing programs
                
                if (bEventChange) {
                  // Enter here if we save the current url
                  if (bEventStart) {
                    // Are we already handling an event?
                    if (!aminoRm.isInEvent()) {
                      // No, start keeping track of past urls
                      aminoRm.startEvent();
                      // Extract past url and put into system wide url map
                      prevURL = getURLFromMap(port);
                      debug(" For IP: " + ipAddr + " save past URL: " + prevURL);
                      addURLToPastMap(port, prevURL);
                      
                      
                    }
                    else
                      // Already handling an event, don't overwrite past url
                      debug(" IP: " + ipAddr + " is already in an event. Don't save past URL.");
                  }
                  else { // past channel requested
                    // Stop keeping track of past urls
                    aminoRm.stopEvent();
                    // restore past channel into system wide url map
                    url = getPastURLFromMap(port);
                    debug(" IP: " + ipAddr + ". Restore URL: " + url);
                  }
                }
                
                // Update current url into system wide url map
                debug(" For IP: " + ipAddr + " current URL: " + url);
                // The new URL reaches the STB on its next getStream refresh, within refresh_rate
                // seconds.
                addURLToMap(port, url);
                
              }
            }
           } else if (key.equalsIgnoreCase("setSTBPort")) { 
               // 0 leaves the server off; a nonzero value only matters for the first start.
               tcpSTBPort = Integer.parseInt(value); //get the port#
               if (tcpSTBPort != 0) {
                 // if still nul start standard tcp stb port
                if (tcpSTBServer == null) {
                  tcpSTBServer = new STBCommServer(this);	
                  tcpSTBServer.start();
               }
              } else {
                debug(" stb Server is disabled on this system.");
              }
            } else if (key.equalsIgnoreCase("startAudioStream")) {
              // Audio and preview URLs are served as given; event save and restore do not apply to
              // them.
              audioExtractURL = value;
              debug(" Set Audio Extract URL to: " + audioExtractURL);
            } else if (key.equalsIgnoreCase("startPvwStream")) {
              previewURL = value;
              debug("svAminoComm: Set Preview URL to: " + previewURL);
            } else if (key.equals("setPvwSTBIP")) {
              // Setting an STB address starts the polling thread if no room did, and that thread
              // then checks slot 998 or 999.
              previewIP = value;
              debug(" Save Preview IP = " + previewIP);
              if (stbUpdate == null) {
                stbUpdate = new STBUpdate(this);
                stbUpdate.start();
              }
            } else if (key.equals("setAudioSTBIP")) {
              audioIP = value;
              debug(" Save Audio IP = " + audioIP);
              if (stbUpdate == null) {
                stbUpdate = new STBUpdate(this);
                stbUpdate.start();
              }
            } 
        }
      
    
    /**
     * Each map helper wraps one call on a synchronized map and prints any RuntimeException instead
     * of passing it on.
     */
    private void addURLToMap(int port, String url) {
      
        try {
          aminoURLMap.put(new Integer(port), url);
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
    
    private void addURLToPastMap(int port, String url) {
        
        try {
          aminoPastURLMap.put(new Integer(port), url);
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
      
      /**
       * Returns the stored URL, which may be the empty string seeded by addRoom, or sDefault_URL
       * when the port has no entry.
       */
      private String getURLFromMap(int port) {
        String url = "";
        
        try {
          if (aminoURLMap.containsKey(new Integer(port))) {
            url = (String) aminoURLMap.get(new Integer(port));
            return url;
          } else
            return sDefault_URL;
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
        return sDefault_URL;
      }
      
      /**
       * Falls back to sDefault_URL when nothing was saved, so a restore with no earlier save
       * switches the STB to the default.
       */
      private String getPastURLFromMap(int port) {
        String url = "";
        
        try {
          if (aminoPastURLMap.containsKey(new Integer(port))) {
            url = (String) aminoPastURLMap.get(new Integer(port));
            return url;
          } else
            return sDefault_URL;
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
        return sDefault_URL;
      }
        
      private void addIPToMap(String addr, SvAminoRoom rm) {
        try {
            aminoIPMap.put(addr, rm);
          } catch (RuntimeException e) {
            e.printStackTrace();
          }
      }

      /**
       * Null when the address is not registered; the presence test and the lookup are two separate
       * map calls.
       */
      private SvAminoRoom getAminoRmFromMap(String addr) {
          try {
            if (!aminoIPMap.containsKey(addr))
              return null;
            else
              return (SvAminoRoom) aminoIPMap.get(addr);
          } catch (RuntimeException e) {
            e.printStackTrace();
          }
          return null;
        }
      
      private void addPortToMap(int port, SvAminoRoom aminoRm) {
        try {
          aminoPortMap.put(new Integer(port), aminoRm);
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
        
      private SvAminoRoom getAminoRmFromPort(int port) {
          try {
            if (!aminoPortMap.containsKey(new Integer(port))) {
              return null;
            } else {
              return (SvAminoRoom) aminoPortMap.get(new Integer(port));
            }

          } catch (RuntimeException e) {

            e.printStackTrace();
          }
          return null;
        }

      private void addRmToMap(int rm, SvAminoRoom aminoRm) {
        try {
          aminoRmMap.put(new Integer(rm), aminoRm);
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
      
      private SvAminoRoom getAminoRmFromRmMap(int rm) {
        SvAminoRoom aminoRm = null;
        try {
          Integer key = new Integer(rm);
          if (!aminoRmMap.containsKey(key))
            return null;
          else {
          aminoRm = (SvAminoRoom) aminoRmMap.get(key);
          return aminoRm;
          }
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
        return null;
      }
      
      /**
       * A room number is valid exactly when addRoom registered it and cleanDB has not cleared it
       * since.
       */
      private boolean isRoomValid(int rm) {
        try {
          Integer key = new Integer(rm);
          if (!aminoRmMap.containsKey(key))
            return false;
          else
            return true;
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
        return false;
      }
      
      private void addAminoTickToMap(int rm, long tick) {
        try {
          aminoTickMap.put(new Integer(rm), new Long(tick));
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }

      /**
       * Long.MIN_VALUE marks a room with no stored time; callers subtract it from now, which wraps
       * for this value.
       */
      private long getAminoTickFromMap(int rm) {
          try {
          Integer key = new Integer(rm);
          long rtnTick = Long.MIN_VALUE;
          if (aminoTickMap.containsKey(key))
            rtnTick = ((Long) aminoTickMap.get(key)).longValue();
          return rtnTick;
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
        return Long.MIN_VALUE;
      }
      
      private void addFullPageTickToMap(int rm, long tick) {
        try {
          fullPageTickMap.put(new Integer(rm), new Long(tick));
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }

      /**
       * Same lookup as getAminoTickFromMap, applied to full-page request times.
       */
      private long getFullPageTickFromMap(int rm) {
          try {
          Integer key = new Integer(rm);
          long rtnTick = Long.MIN_VALUE;
          if (fullPageTickMap.containsKey(key))
            rtnTick = ((Long)fullPageTickMap.get(key)).longValue();
          return rtnTick;
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
        return Long.MIN_VALUE;
      }
      
      /**
       * Confirms a stale room over three polling passes before a reboot: the first reachable pass
       * stores 1, the second changes it to 2, and the third removes the entry and returns true. An
       * unreachable pass clears the count, adds one error to the room and reports it to RMS once
       * the room reports itself offline. A runtime failure, such as an address with no room,
       * returns false.
       */
      public boolean checkIPAddr(String addr) {
          boolean bResult = false;
          int curState = 0;
          SvAminoRoom aminoRm = getAminoRmFromMap(addr);
          
          try {
            if (aminoCheckIPMap.containsKey(addr)) {
              if (checkIP(addr)) {
                curState = ((Integer) aminoCheckIPMap.get(addr)).intValue();
                if (curState == 1) {
                  curState = 2;
                  System.out.println("IP: " + addr + " needs updating. 2nd pass.");
                  aminoCheckIPMap.put(addr, new Integer(curState));
                  bResult = false;
                }
                else if (curState == 2) {
                  aminoCheckIPMap.remove(addr);
                  bResult = true;
                }
              }
              else {
                System.out.println("checkIPAddr failed for: " + addr);
                aminoCheckIPMap.remove(addr);
                bResult = false;
                aminoRm.incrError();
                if (aminoRm.isOffline()) {
                  System.out.println(" **** Report IP: " + addr + " to RMS.");
                  updateRMS(0, aminoRm, false);
                }
              }
            }
            else {
              if (checkIP(addr)) {
                curState = 1;
                System.out.println("IP: " + addr+ " needs updating. 1st pass.");
                aminoCheckIPMap.put(addr, new Integer(curState));
              }
              else {
                System.out.println("checkIPAddr failed for: " + addr);
                aminoRm.incrError();
                if (aminoRm.isOffline()) {
                  System.out.println(" **** Report IP: " + addr + " to RMS.");
                  updateRMS(0, aminoRm, false);
                }
              }
            bResult = false;
            }
          } catch (RuntimeException e) {
            return false;
          }
          
          return bResult;
        }
      
      /**
       * A host counts as reachable when a TCP connection to its port 23 opens within 2 seconds,
       * and the socket is closed in either case. An empty address returns false without
       * connecting.
       */
      public boolean checkIP(String sIPAddr) {
          boolean bResult = false;
          Socket socket = null;
          
          if (sIPAddr.length() > 0) {
            try {
              socket = new Socket();
              socket.bind(null);
              // Linger off, so that close returns at once.
              socket.setSoLinger(false, 0);
              socket.setSoTimeout(2000);
              socket.connect(new InetSocketAddress(sIPAddr, 23), 2000);
              bResult = true;
              
            } catch (Exception e) {
             
              if (socket != null) {
                try {
                  socket.close();
                  socket = null;
                }
                catch (Exception socketNotClosed) {
                  System.out.println(" checkIP exception");
                }
              }
            
            } finally {
              try {
                if (socket != null) {
                  socket.close();
                  socket = null;
                }
              } catch (IOException e) {
                
              }
            }
          }
          return bResult;
        }
          
      
      public boolean getAudioStatus() {
      	return bAudioStatus;
      }
        
      public void setAudioStatus(boolean status) {
        bAudioStatus = status;
      }
        
      public boolean getPvwStatus() {
        return bPvwStatus;
      }
        
      public void setPvwStatus(boolean status) {
        bPvwStatus = status;
      }  

      /**
       * Returns the 1-based octet of a dotted address as an int, for example ("x.x.x.37", 4) gives
       * 37, or -1 when the address has fewer parts.
       */
      static int getIPNibble(String ipAddr, int nibble) {
    	    String[] parseData = new String[4];
    	    int ipNibble = -1;
    	    int nib = nibble - 1;

    	    parseData = Split(ipAddr, ".");
    	    if (nib < parseData.length)
    	      ipNibble = Integer.parseInt(parseData[nib]);
    	    return ipNibble;
      }

      /**
       * Splits at each character found in delimiter and keeps empty tokens, including a trailing
       * one: "a||b|" gives a, empty, b, empty. The result always has at least one element, and an
       * empty input gives one empty string.
       */
      static String[] Split(String splitStr, String delimiter) {
        StringBuffer token = new StringBuffer();
        Vector tokens = new Vector();
        // split
        char[] chars = splitStr.toCharArray();
        for (int i=0; i < chars.length; i++) {
          if (delimiter.indexOf(chars[i]) != -1) {
            if (token.length() > 0) {
              tokens.addElement(token.toString());
              token.setLength(0);
            } else {
              tokens.addElement("");
              token.setLength(0);
            }
          }
          else {
            token.append(chars[i]);
          }
        }
        if (token.length() > 0) {
          tokens.addElement(token.toString());
        } else {
          tokens.addElement("");
        }

        // convert to array
        String[] splitArray = new String[tokens.size()];
        for (int i=0; i < splitArray.length; i++) {
          splitArray[i] = (String) tokens.elementAt(i);
        }
        return splitArray;
      }
      

}
