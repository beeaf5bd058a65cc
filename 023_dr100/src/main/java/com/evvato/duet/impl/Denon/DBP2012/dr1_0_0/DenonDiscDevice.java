/*
 * Drives a disc player over a serial or IP link by pairing a Command helper, which frames outgoing
 * requests from the protocol table built at start-up, with a Response helper that parses the
 * replies. Construction creates both helpers, and initialize then builds the protocol table,
 * creates one transport, power, menu and disc-device component, and fires a first heartbeat.
 * Heartbeat and poll events queue status, power and version queries. handleIncomingData gathers
 * incoming bytes, splits them into replies by header, trailer or length field, and passes each
 * reply to the Response parser. Parsed state comes back through the update methods into component
 * 1 of each kind, and the interface getters and setters delegate to that same component. A
 * password-salted MD5 code and a two-character checksum complete the message format.
 */
package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscButton;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.ExtendedButton;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.devicesdk.type.TitleInfo;
import com.evvato.duet.devicesdk.type.TrackInfo;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.CommandProtocol;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Denon DiscDevice device driver
 *
 */
public class DenonDiscDevice extends SuperDiscDevice  implements IDenonDiscDevice
{
   /**
    * Logging levels compared against getDebugState(). A higher number means more output, so a
    * check such as getDebugState() >= LOG_INFO passes at levels 3 and 4 only.
    */
   public static final int LOG_DEBUG = 4;
   public static final int LOG_INFO = 3;
   public static final int LOG_WARNING = 2;
   public static final int LOG_ERROR = 1;
   /**
    * Property key that getDeviceID reads first. It is not the same key as the "Device_ID" that
    * BuildProtocol reads, and getDeviceID falls back to the value stored from that second key.
    */
   public static final String DEVICE_ID = "DEVICE_ID";
   /**
    * Inclusive level range from 0 to 255, held as boxed Integer objects.
    */
   public final Integer LevelMin = new Integer(0);
   public final Integer LevelMax = new Integer(255);
   /**
    * Assigned in each constructor before initialize(), because BuildProtocol sets framing and
    * checksum on it and heartbeatEvent queues its queries through it.
    */
   public final Command command;
   /**
    * Receives each reply that parseResponse forwards.
    */
   public final Response response;
   /**
    * One-based lookups such as getMenuComponent(1) read index 0 of these lists. initialize adds
    * one element to each list, and dispose empties them.
    */
   public ArrayList MenuComponents = new ArrayList(1);
   public ArrayList DiscDeviceComponents = new ArrayList(1);
   public ArrayList DiscTransportComponents = new ArrayList(1);
   public ArrayList PowerComponents = new ArrayList(1);

   /**
    * Set back to 0 at the end of resetData.
    */
   private int pollIndex = 0;
   /**
    * Guard read through isInitializing. resetData returns at once while it is true, so a second
    * call made during a reset does nothing.
    */
   private boolean b_initializing = false;
   /**
    * Skip-once flag. The next heartbeatEvent or pollEvent that reaches its check clears the flag
    * and returns without queuing anything.
    */
   public boolean pausePoll = false;
   /**
    * Lowercase hex MD5 string stored by updateMDCode. It is empty until a code arrives, and
    * resetData empties it again.
    */
   String MDCode = "";
   /**
    * Filled by BuildProtocol from the "Device_ID" property; getDeviceID uses it as a fallback.
    */
   String DeviceID = "";

   // CommandProtocols
   public CommandProtocol cpGetPower;
   /**
    * BuildProtocol assigns the power, transport, cycle, menu, subtitle, colour, navigation,
    * version, status, NACK and MD5 protocols and leaves the others, cpGetPower among them,
    * unassigned. heartbeatEvent, pollEvent and resetData test cpGetPower, cpGetStatus and
    * cpGetVersion for null before queuing those queries.
    */
   public CommandProtocol cpSetPower;
   public CommandProtocol cpSetTransport;
   public CommandProtocol cpSetPlayPosition;
   public CommandProtocol cpNextDisc;
   public CommandProtocol cpPreviousDisc;
   public CommandProtocol cpSetDisc;
   public CommandProtocol cpCycleTrayPosition;
   public CommandProtocol cpSetTrayPosition;
   public CommandProtocol cpSetTrack;
   public CommandProtocol cpSetTrackTitle;
   public CommandProtocol cpCycleRepeat;
   public CommandProtocol cpSetRepeatState;
   public CommandProtocol cpCycleRandom;
   public CommandProtocol cpSetRandomState;
   public CommandProtocol cpSetMenuSelect;
   public CommandProtocol cpSetMenuKey;
   public CommandProtocol cpSetSubtitleKey;
   public CommandProtocol cpSetColorKey;
   public CommandProtocol cpSetNavigation;
   public CommandProtocol cpGetVersion;
   public CommandProtocol cpAck;
   public CommandProtocol cpNack;
   public CommandProtocol cpGetStatus;
   /**
    * handleIncomingData tests every incoming chunk against this protocol's response pattern before
    * any other framing.
    */
   public CommandProtocol cpGetMD5Code;   

   /**
    * Default Constructor
    */
   public DenonDiscDevice()
   {
      // The default constructor skips the baud, comm-port and IP setup that the parameterised
      // constructor performs.
      super();
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,"MakeDiscDevice() called");
      // Command and Response must exist before initialize(), which builds the protocol table on
      // command and sends the first heartbeat through it.
      command = new Command(this);
      response = new Response(this);
      initialize();
   }

   /**
    *  Constructor with given parameters
    *  @param bctxt BundleContext from code
    *  @param nd NetlinxDevice
    *  @param props Properties
    */
   public DenonDiscDevice(BundleContext bctxt, NetLinxDevice nd, Properties props)
   {

   super(bctxt, nd, props);

   // heartbeatEvent and pollEvent compare against this same "0.0.1". While getFWVersion still
   // returns it, each of them queues a version query.
   setFWVersion("0.0.1");
   // Set up valid Baud Rates
   setValidRates(new String[] {"9600", "19200", "38400", "57600", "115200"});
   // Check Properties for Baud Rate and set it.  If invalid go to default of 9600
   if (props != null && props.containsKey("Baud_Rate"))
   {
      try
      {
         // A Baud_Rate such as "fast" makes parseInt throw, so control falls to the catch and the
         // rate becomes 9600.
         setDefaultRate(Integer.parseInt(props.getProperty("Baud_Rate")));
      }
      catch(Exception e)
      {
         setDefaultRate(9600);
      }
   }
   else
      setDefaultRate(9600);
   // Set Parity, Data Bits and Stop Bits
   // Also disable RS485
   setCommPortString(",E,8,1 485 DISABLE");
   setIPConnectionType(1);
   if (props != null && props.containsKey("IP-Address"))
   {
      try
      {
         String _ip_ = props.getProperty("IP-Address");
         int _port_ = ValidateUtil.ATOI(props.getProperty("Port"));
         if (!(_ip_.equalsIgnoreCase("")) && (_port_ > 0))
            setDefaultIPAddress(_ip_, _port_);
         else
            setDefaultIPAddress("0.0.0.0", 1024);
      }
      catch(Exception e)
      {
         setDefaultIPAddress("0.0.0.0", 1024);
      }
      
   }
   else
      setDefaultIPAddress("0.0.0.0", 1024);
   // With this set, the first two branches of handleIncomingData call deQueue after each reply
   // they parse.
   setDequeOnReply(true);
   // So we don't flag unknown NetLinx commands as errors
   setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,new StringBuffer("MakeDiscDevice(").append(bctxt).append(",").append(nd).append(",").append(props).append(") called").toString());
      command = new Command(this);
      response = new Response(this);
      initialize();
   }

   /**
    * Queues the periodic status query with the inherited Priority field set to 1, and sets it back
    * to 3 on the normal exit paths. initialize also calls this, as does updateMDCode after a new
    * code is hashed.
    */
   public void heartbeatEvent ()
   {
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,"heartbeatEvent() called");
      try
      {
         Priority = 1;
         if (cpGetStatus == null && cpGetPower == null)
            log(LOG_WARNING, "No Heartbeat message to send!");
         // A pending pause uses up this heartbeat and nothing is queued. Priority is restored
         // before the return so later commands are not left at 1.
         if(pausePoll)
         {
            pausePoll = false;
            Priority = 3;
            return;
         }
         // GET_STATUS takes precedence, and GET_POWER is used only when no status protocol exists.
         // With the table that BuildProtocol builds, cpGetStatus is set, so the status query is
         // the one sent.
         if(cpGetStatus == null)
            command.GET_POWER();
         else
            command.GET_STATUS();
         // The version query repeats on every heartbeat until getFWVersion stops returning
         // "0.0.1".
         if(cpGetVersion != null && getFWVersion().equals("0.0.1"))
            command.GET_VERSION();
         Priority = 3;
      }
      catch(Exception e)
      {
         log(LOG_ERROR,new StringBuffer("Exception in Event: ").append(e.toString()).toString() );
         if (getDebugState() >= LOG_INFO)
            e.printStackTrace();
      }
   }

   public void pollEvent()
   {
      // Nothing is polled over an IP link that is not connected. A device that is not
      // IP-controlled is polled whatever its connection state.
      if(isIPControlled() == true && isConnected() == false)
      {
         return;
      }
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,"pollEvent() called");
      try
      {
         // Returns while the queue still counts entries under 2, the same value this method gives
         // Priority. A new round therefore starts only once the previous round's entries are gone.
         if(queue.getQueSize(2) > 0)
            return;
         // No need to poll when we know the device is on
         if(getPower().equals(PowerState.ON))
         {
            return;

         }
         // This check comes after the power check, so a pause requested while the player is ON is
         // not cleared here. It stays set until the next heartbeatEvent clears it.
         if(pausePoll)
         {
            pausePoll = false;
            return;
         }
         // Unlike heartbeatEvent, which sends status or power, this sends each available query
         // (power, version and status) in that order, all at Priority 2.
         Priority = 2;
         if(cpGetPower != null)
            command.GET_POWER();
         if(cpGetVersion != null && getFWVersion().equals("0.0.1"))
            command.GET_VERSION();
         if(cpGetStatus != null)
               command.GET_STATUS();

         Priority = 3;
      }
      catch(Exception e)
      {
         log(LOG_ERROR,new StringBuffer("Exception in pollEvent: ").append(e.toString()).toString() );
         if (getDebugState() >= LOG_INFO)
            e.printStackTrace();
      }
   }

   public void refresh()
   {
      // In diagnostic mode only the superclass refresh is skipped. Disc capacity and every
      // component are still refreshed.
      if (super.isInDiagnosticMode() == false)
      {
         super.refresh();
      }
      // Capacity is fixed at one disc and announced again on every refresh.
      updateDiscCapacity(1);
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,"refresh() called");

      // Each list is walked from last to first. With the single entry that initialize adds, the
      // order makes no difference.
      for(int i = DiscTransportComponents.size() - 1; i >= 0; --i)
      {
         DenonDiscTransportComponentImpl denonComponent = (DenonDiscTransportComponentImpl) DiscTransportComponents.get(i);
         denonComponent.refresh();
      }
      for(int i = PowerComponents.size() - 1; i >= 0; --i)
      {
         DenonPowerComponentImpl denonComponent = (DenonPowerComponentImpl) PowerComponents.get(i);
         denonComponent.refresh();
      }
      for(int i = MenuComponents.size() - 1; i >= 0; --i)
      {
         DenonMenuComponentImpl denonComponent = (DenonMenuComponentImpl) MenuComponents.get(i);
         denonComponent.refresh();
      }
      for(int i = DiscDeviceComponents.size() - 1; i >= 0; --i)
      {
         DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) DiscDeviceComponents.get(i);
         denonComponent.refresh();
      }
   }

   /**
    * Resets data that this device posesses.
    * Sends out initialize commands to the physical device
    */
   public void resetData()
   {
      // Re-entry guard: a call made while another reset is in progress returns here without
      // touching any state.
      if (isInitializing() == true)
      {
         return;
      }
      setInitializingStatus(true);
      // Once cleared, getMDCode returns an empty string until the device sends a new code and
      // updateMDCode hashes it again.
      MDCode = "";
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,"resetData() called");
      // Each component resets its own cached state before the device is queried again.
      for(int i = DiscTransportComponents.size() - 1; i >= 0; --i)
      {
         DenonDiscTransportComponentImpl denonComponent = (DenonDiscTransportComponentImpl) DiscTransportComponents.get(i);
         denonComponent.reinitialize();
      }
      for(int i = PowerComponents.size() - 1; i >= 0; --i)
      {
         DenonPowerComponentImpl denonComponent = (DenonPowerComponentImpl) PowerComponents.get(i);
         denonComponent.reinitialize();
      }
      for(int i = MenuComponents.size() - 1; i >= 0; --i)
      {
         DenonMenuComponentImpl denonComponent = (DenonMenuComponentImpl) MenuComponents.get(i);
         denonComponent.reinitialize();
      }
      for(int i = DiscDeviceComponents.size() - 1; i >= 0; --i)
      {
         DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) DiscDeviceComponents.get(i);
         denonComponent.reinitialize();
      }

      // Queries are sent only when the device is online and its data is not yet initialized.
      // Unlike heartbeatEvent, this asks for the version whatever the current firmware string is.
      if(isDeviceOnLine() == true && isDataInitialized() == false)
      {
         if(cpGetPower != null)
            command.GET_POWER();
         if(cpGetVersion != null)
            command.GET_VERSION();
         if(cpGetStatus != null)
            command.GET_STATUS();
      }
      pollIndex = 0;
      // Cleared only after every step above, so any resetData call made in between stops at the
      // guard.
      setInitializingStatus(false);
   }

   /**
    * Builds the command protocols for the device
    */

   private void BuildProtocol()
   {
      // DeviceID keeps its previous value when the property is absent. getDeviceID looks at the
      // separate "DEVICE_ID" key before it uses this value.
      if(getProperty("Device_ID") != null)
         DeviceID = getProperty("Device_ID");
      // Replies and requests are framed by a 0x02 header and a 0x03 trailer, and the checksum is
      // enabled on command. getChecksum below adds that 0x03 into its sum.
      command.setResponseHeader(new byte[]{0x02});
      command.setResponseTrailer(new byte[]{0x03});
      command.setTrailer(new byte[]{0x03});
      command.setHeader(new byte[]{0x02});
      command.setChecksum(true);
      
      // Each addOption pairs the bytes that ByteBuffer.toBytes returns for a hex string with one
      // SDK value. This table has two entries, for OFF and ON.
      cpSetPower = new CommandProtocol((short)0,null,"0000000000",null,null);
      cpSetPower.addOption(ByteBuffer.toBytes("21"), PowerState.OFF);
      cpSetPower.addOption(ByteBuffer.toBytes("20"), PowerState.ON);

      // Seven transport values, each with a four-hex-digit code. Unique response is turned off
      // here, as it is for the menu and colour keys. The tray, random, navigation, version and
      // status protocols turn it on, while repeat and menu select do not set it.
      cpSetTransport = new CommandProtocol((short)0,null,"00000000",null,"20");
      cpSetTransport.addOption(ByteBuffer.toBytes("432B"), DiscTransport.NEXT);
      cpSetTransport.addOption(ByteBuffer.toBytes("4200"), DiscTransport.PAUSE);
      cpSetTransport.addOption(ByteBuffer.toBytes("4000"), DiscTransport.PLAY);
      cpSetTransport.addOption(ByteBuffer.toBytes("432D"), DiscTransport.PREVIOUS);
      cpSetTransport.addOption(ByteBuffer.toBytes("442B"), DiscTransport.SCAN_FWD);
      cpSetTransport.addOption(ByteBuffer.toBytes("442D"), DiscTransport.SCAN_REV);
      cpSetTransport.addOption(ByteBuffer.toBytes("4100"), DiscTransport.STOP);
      cpSetTransport.setUniqueResponse(false);
      
      // The cycle and select protocols have no addOption entries and are built from two hex
      // strings only.
      cpCycleTrayPosition = new CommandProtocol((short)0,"610000000000","6120");
      cpCycleTrayPosition.setUniqueResponse(true);

      cpCycleRepeat = new CommandProtocol((short)0,"693100000000","6930");
      
      cpCycleRandom = new CommandProtocol((short)0,"6B0000000000","6B30");
      cpCycleRandom.setUniqueResponse(true);
      
      cpSetMenuSelect = new CommandProtocol((short)0,"170000000000","1720");

      // This table also holds the four colour keys and HOME, so both cpSetMenuKey and
      // cpSetColorKey contain the colours. handleCommandEvent sends colours through SET_COLOR_KEY
      // and HOME through SET_MENU_KEY.
      cpSetMenuKey = new CommandProtocol((short)0,"","00000000","","20");
      cpSetMenuKey.addOption(ByteBuffer.toBytes("6E00"), ExtendedButton.DIMMER);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("492B"), ExtendedButton.AUDIO);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("4600"), DiscButton.TOP_MENU);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("4700"), ExtendedButton.MENU);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("4E00"), Button.ENTER);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("4800"), Button.RETURN);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("4A2B"), ExtendedButton.SUBTITLE);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("4B2B"), DiscButton.ANGLE);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("6800"), ExtendedButton.DISPLAY);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("6D00"), DiscButton.ZOOM);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("6500"), DiscButton.PROGRAM);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("6600"), Button.CLEAR);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("4500"), ExtendedButton.SETUP);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("6A00"), ExtendedButton.PAGE_UP);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("7A00"), ExtendedButton.VIDEO);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("6932"), DiscButton.AB_REPEAT);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5000"), ButtonTSE.HOME);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5A30"), Button.DIGIT_0);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5A31"), Button.DIGIT_1);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5A32"), Button.DIGIT_2);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5A33"), Button.DIGIT_3);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5A34"), Button.DIGIT_4);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5A35"), Button.DIGIT_5);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5A36"), Button.DIGIT_6);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5A37"), Button.DIGIT_7);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5A38"), Button.DIGIT_8);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5A39"), Button.DIGIT_9);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5A3A"), ExtendedButton.PLUS_10);
      // The two-digit entries "5A" here and "72" below are shorter than the key codes. They map to
      // NUMBER_RESPONSE and COLOR_RESPONSE rather than to a key.
      cpSetMenuKey.addOption(ByteBuffer.toBytes("5A"), ButtonTSE.NUMBER_RESPONSE);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("7231"), ButtonTSE.RED);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("7233"), ButtonTSE.BLUE);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("7232"), ButtonTSE.GREEN);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("7234"), ButtonTSE.YELLOW);
      cpSetMenuKey.addOption(ByteBuffer.toBytes("72"), ButtonTSE.COLOR_RESPONSE);
      cpSetMenuKey.setUniqueResponse(false);
      
      // SUBTITLE is also in cpSetMenuKey, under "4A2B". This protocol pairs it with "2B31" and is
      // built with "4A" as its second argument.
      cpSetSubtitleKey = new CommandProtocol((short)0,"4A","000000","","20");
      cpSetSubtitleKey.addOption(ByteBuffer.toBytes("2B31"), ExtendedButton.SUBTITLE);
      
      cpSetColorKey = new CommandProtocol((short)0,"","00000000","","20");
      cpSetColorKey.addOption(ByteBuffer.toBytes("7231"), ButtonTSE.RED);
      cpSetColorKey.addOption(ByteBuffer.toBytes("7233"), ButtonTSE.BLUE);
      cpSetColorKey.addOption(ByteBuffer.toBytes("7232"), ButtonTSE.GREEN);
      cpSetColorKey.addOption(ByteBuffer.toBytes("7234"), ButtonTSE.YELLOW);
      cpSetColorKey.addOption(ByteBuffer.toBytes("72"), ButtonTSE.COLOR_RESPONSE);
      cpSetColorKey.setUniqueResponse(false);

      // Four directions, each coded as a single hex byte after the "4D" argument.
      cpSetNavigation = new CommandProtocol((short)0,"4D","00000000","4D20",null);
      cpSetNavigation.addOption(ByteBuffer.toBytes("32"), Navigation.UP);
      cpSetNavigation.addOption(ByteBuffer.toBytes("33"), Navigation.RIGHT);
      cpSetNavigation.addOption(ByteBuffer.toBytes("34"), Navigation.DOWN);
      cpSetNavigation.addOption(ByteBuffer.toBytes("31"), Navigation.LEFT);
      cpSetNavigation.setUniqueResponse(true);

      // cpGetVersion and cpGetStatus are both non-null from here on, so heartbeatEvent, pollEvent
      // and resetData can send them.
      cpGetVersion = new CommandProtocol((short)0,"310000000000","3120",null);
      cpGetVersion.setUniqueResponse(true);
      cpGetStatus = new CommandProtocol((short)0,"300000000000","3020",null);
      cpGetStatus.setUniqueResponse(true);

      cpNack = new CommandProtocol((short)0, null, "15", null);
      // handleIncomingData matches this protocol's response pattern against every incoming chunk
      // before it applies any framing.
      cpGetMD5Code = new CommandProtocol((short)0, null, "504450434F4E54524F4C203120", "0D");
   }
   public void initialize()
   {
      // BuildProtocol runs before the superclass initialize and before any component exists.
      // heartbeatEvent runs last so it finds cpGetStatus set; without the table it would warn and
      // fall back to GET_POWER.
      BuildProtocol();
      // Initialize the base class.
      super.initialize();
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,"initialize() called");

      // add DiscTransport components
      log(LOG_INFO,"Initializing DiscTransportComponents...");
      // Each loop adds one component, numbered x + 1. The single component of each kind therefore
      // has index 1, which matches the one-based getters.
      for(int x = 0; x < 1; x++)
         DiscTransportComponents.add(new DenonDiscTransportComponentImpl(this, x + 1));

      // add Power components
      log(LOG_INFO,"Initializing PowerComponents...");
      for(int x = 0; x < 1; x++)
         PowerComponents.add(new DenonPowerComponentImpl(this, x + 1));

      // add Menu components
      log(LOG_INFO,"Initializing SourceSelectComponents...");
      for(int x = 0; x < 1; x++)
         MenuComponents.add(new DenonMenuComponentImpl(this, x + 1));

      // add DiscDevice components
      log(LOG_INFO,"Initializing DiscDeviceComponents...");
      for(int x = 0; x < 1; x++)
         DiscDeviceComponents.add(new DenonDiscDeviceComponentImpl(this, x + 1));
      // Needs the disc-device component added just above, because updateDiscCapacity does nothing
      // until that component exists.
      updateDiscCapacity(1);
      heartbeatEvent();
   }

   /**
    * Gets called just before the bundle is shutdown.  Gives you a chance to finalize and clean up.
    */
   public void dispose()
   {
      // Afterwards every list is empty. getPower then returns PowerState.INVALID, getDiscCapacity
      // returns Integer.MIN_VALUE, and getters such as getDiscTransport and getScanSpeed return
      // null.
      super.dispose();
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,"dispose() called");

      for(int i = DiscTransportComponents.size() - 1; i >= 0; --i)
      {
         DenonDiscTransportComponentImpl denonComponent = (DenonDiscTransportComponentImpl) DiscTransportComponents.get(i);
         denonComponent.dispose();
      }
      DiscTransportComponents.clear();
      for(int i = PowerComponents.size() - 1; i >= 0; --i)
      {
         DenonPowerComponentImpl denonComponent = (DenonPowerComponentImpl) PowerComponents.get(i);
         denonComponent.dispose();
      }
      PowerComponents.clear();
      for(int i = MenuComponents.size() - 1; i >= 0; --i)
      {
         DenonMenuComponentImpl denonComponent = (DenonMenuComponentImpl) MenuComponents.get(i);
         denonComponent.dispose();
      }
      MenuComponents.clear();
      for(int i = DiscDeviceComponents.size() - 1; i >= 0; --i)
      {
         DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) DiscDeviceComponents.get(i);
         denonComponent.dispose();
      }
      DiscDeviceComponents.clear();
   }

   /**
    * since we are a CommDevice, this method will receive any data. 
    *
    * @param data byte[] one or more bytes recieved from device
    * @param bytesReceived The number of bytes recieved
    */

   public void handleIncomingData(int bytesReceived, byte[] data)
   {
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,new StringBuffer("handleIncomingData(").append(bytesReceived).append(",").append(data).append(") called").toString());
      try
      {
         // Empty input is ignored. Only the first bytesReceived bytes of data are used, which can
         // be fewer than data.length.
         if (data == null || data.length <= 0 || bytesReceived <= 0)
            return;
         if (getDebugState() >= LOG_WARNING)
            log(LOG_WARNING,new StringBuffer("receiving from device <-- ").append(ByteBuffer.logHex(data, bytesReceived)).toString());

         ByteBuffer prompt = null;
         if(command.getPrompt() != null)
            prompt = new ByteBuffer(command.getPrompt());
         ByteBuffer responseBuffer = new ByteBuffer(data, 0, bytesReceived);
         // sbRxMsg keeps text across calls, so the length-field branch can finish a reply split
         // over two reads. The first two branches parse only this chunk.
         sbRxMsg.append(responseBuffer.toString());
         SuperDiscDevice.CheckPoint point = new SuperDiscDevice.CheckPoint();
         // Header and trailer come from command, as BuildProtocol set them. When one is missing,
         // its CheckPoint field stays null, which selects among the branches below.
         byte[] PrePostData = getResponseHeader();
         if(PrePostData != null)
         {
            point.header = new ByteBuffer();
            point.header.append(PrePostData);
         }
         PrePostData = getResponseTrailer();
         if(PrePostData != null)
         {
            point.footer = new ByteBuffer();
            point.footer.append(PrePostData);
         }

         // The MD5 code reply is matched against the hex of this chunk alone and parsed at once,
         // ahead of header and trailer framing.
         if(cpGetMD5Code != null && cpGetMD5Code.getResponseRegExp().match(responseBuffer.toHex()))
         {
            parseResponse(responseBuffer);
            resetResponse();
            if(isDequeOnReply() == true)
                deQueue();
         }
         else if (point.footer == null && point.header == null && command.hasResponseLengthOffset() == false)
         {
            parseResponse(responseBuffer);
            resetResponse();
            if(isDequeOnReply() == true)
            deQueue();
         }
         else if(command.hasResponseLengthOffset())
         {
            int responseLengthOffset = command.getResponseLengthOffset();
            int responseLengthSize = command.getResponseLengthSize();
            int msgLen = sbRxMsg.length();
            if(msgLen < (responseLengthOffset))
               return; // Not enough bytes to get start of length
            // Example with offset 1 and size 2: sbRxMsg "X05HELLO" gives digits "05", so the
            // payload is 5 and the total is 5 + 1 + 2 = 8. At 8 characters parseLength runs; at 7
            // characters the method waits for more.
            int msgPayloadSize = Integer.parseInt(sbRxMsg.substring(responseLengthOffset, responseLengthSize+responseLengthOffset).toString());
            int totalMsgSize = msgPayloadSize+responseLengthOffset+responseLengthSize;
            if(msgLen < totalMsgSize)
               return; // We need more bytes
            parseLength(point, responseLengthOffset, responseLengthSize);
         }
         else if (point.footer == null)
            parseHeaderOnly(point);
         else if (point.header == null)
            parseFooterOnly(point);
         else
            parseHeaderAndFooter(point);
      }
      catch(Exception e)
      {
         // Errors, including a non-numeric length field rejected by parseInt, are logged here.
         // Text already appended to sbRxMsg stays there.
         log(LOG_ERROR,new StringBuffer("Exception in handleIncomingData: ").append(e.getLocalizedMessage()).toString());
         if (getDebugState() >= LOG_DEBUG)
            e.printStackTrace();
      }
   }

   public String getDeviceID()
   {
      // Example: if "DEVICE_ID" is unset or empty and BuildProtocol read "3" from "Device_ID", the
      // result is "3". If neither is set, the property value comes back as it is, null or empty.
      String value = getProperty(DEVICE_ID);
      if((value == null || value == "" || value.length() < 1) && DeviceID != null && DeviceID.length() > 0)
         value = DeviceID;
      return value;
   }
   
   public void parseResponse(ByteBuffer responseBuffer)
   {
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,new StringBuffer("parseResponse(").append(responseBuffer).append(") called").toString());
      // The first two branches of handleIncomingData call this directly, and every reply it
      // receives goes to the Response object.
      response.parseResponse(responseBuffer);
   }

   /**
    * NetLinx code on a master is dispatching commands to the slave
    * This also handles the feedback from components in the xml.
    *
    * @param port - index of the port that generated the event
    * @param cmd - Name of the Command (UPPERCASE)
    * @param params - Parameter values passed from NetLinx
    * @param isFeedback - true when the command is a feedback request
    */
   public boolean handleCommandEvent(int port,
   String cmd,
   String[] params,
   boolean isFeedback)
   {
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,new StringBuffer("handleCommandEvent(").append(port).append(",").append(cmd).append(",").append(params).append(",").append(isFeedback).append(") called").toString());
      try
      {
         // Only a non-feedback BUTTON command with exactly one parameter enters here, and names
         // are compared ignoring case. Any such command reports true, including a name like
         // "purple" that queues nothing.
         if(cmd.equalsIgnoreCase("BUTTON") && isFeedback == false && params != null && params.length == 1)
         {
            if(params[0].equalsIgnoreCase("blue"))
               command.SET_COLOR_KEY(ButtonTSE.BLUE);
            else if(params[0].equalsIgnoreCase("green"))
               command.SET_COLOR_KEY(ButtonTSE.GREEN);
            else if(params[0].equalsIgnoreCase("red"))
               command.SET_COLOR_KEY(ButtonTSE.RED);
            else if(params[0].equalsIgnoreCase("yellow"))
               command.SET_COLOR_KEY(ButtonTSE.YELLOW);
            else if(params[0].equalsIgnoreCase("home"))
               command.SET_MENU_KEY(ButtonTSE.HOME);
            return true;
         }
         else if(cmd.equalsIgnoreCase("SCANSPEED") && isFeedback == true)
         {
            // The feedback text is "SCANSPEED-" followed by getScanSpeed(). That getter returns
            // null when no transport component exists, and appending null gives "SCANSPEED-null".
            String speed = getScanSpeed();
            AdvancedEvent ae = new AdvancedEvent(new Integer(1), AdvancedEventTSE.SCANSPEED);
            String sFeedback = new StringBuffer("SCANSPEED-").append(speed).toString();
            sendCommandFeedback(sFeedback, ae, 1);
            return true;
         }
      }
      catch (Exception e)
      {
         log(LOG_ERROR,new StringBuffer("Exception in handleCommandEvent: ").append(e.getLocalizedMessage()).toString());
         if (getDebugState() >= LOG_DEBUG)
            e.printStackTrace();
      }
      // didn't find a match
      return false;
   }

   /**
    * IDiscTransportComponent overrides
    */
   public IDiscTransportComponent getDiscTransportComponent(int component /* one based */)
   {
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,new StringBuffer("getDiscTransportComponent(").append(component).append(") called").toString());
      // One-based: 1 maps to list index 0. 0, negative numbers and numbers above the count return
      // null instead of throwing. The menu, power and disc-device getters follow the same rule.
      if (component <= 0 || component > DiscTransportComponents.size())
         return null;
      return (DenonDiscTransportComponentImpl) DiscTransportComponents.get(component - 1);
   }

   public int getDiscTransportComponentCount()
   {
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,"getDiscTransportComponentCount() called");
      return DiscTransportComponents.size();
   }

   /**
    * DiscDeviceComponent Overrides
    */
   public RandomState getRandomState()
   {
      // Facade methods like this act on disc-device component 1. When it is absent, as after
      // dispose, they do nothing or return null.
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);

      if(denonComponent != null)
         return denonComponent.getRandomState();
      return null;
   }
   public void setRandomState(RandomState rs)
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);
      if(denonComponent != null)
         denonComponent.setRandomState(rs);
   }

   public void updateRandomState(RandomState rs)
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);
      if(denonComponent != null)
         denonComponent.updateRandomState(rs);
   }

   public RepeatState getRepeatState()
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);

      if(denonComponent != null)
         return denonComponent.getRepeatState();
      return null;
   }
   public void setRepeatState(RepeatState rs)
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);
      if(denonComponent != null)
         denonComponent.setRepeatState(rs);
   }

   public void setTitleCounterNotificationOn(boolean state)
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);
      if(denonComponent != null)
         denonComponent.setTitleCounterNotificationOn(state);
   }


   /**
    * DiscTransportComponent Overrides
    */
   public void setTrackCounterNotificationOn(boolean state)
   {
      // Transport facades act on transport component 1 in the same way.
      DenonDiscTransportComponentImpl denonComponent = (DenonDiscTransportComponentImpl) getDiscTransportComponent(1);
      if(denonComponent != null)
         denonComponent.setTrackCounterNotificationOn(state);
   }
   public DiscTransport getDiscTransport()
   {
      DenonDiscTransportComponentImpl denonComponent = (DenonDiscTransportComponentImpl) getDiscTransportComponent(1);

      if(denonComponent != null)
         return denonComponent.getDiscTransport();
      return null;
   }

   public void setDiscTransport(DiscTransport dt)
   {
      DenonDiscTransportComponentImpl denonComponent = (DenonDiscTransportComponentImpl) getDiscTransportComponent(1);
      if(denonComponent != null)
         denonComponent.setDiscTransport(dt);
   }

   public void updateRepeatState(RepeatState rs)
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);
      if(denonComponent != null)
         denonComponent.updateRepeatState(rs);
   }
   public void updateTrayPosition(boolean state)
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);
      if(denonComponent != null)
         denonComponent.updateTrayState(state);
   }

   public void updateTitleCounter(MediaTime mt)
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);
      if(denonComponent != null)
         denonComponent.updateTitleCounter(mt);
   }
   public void updateTrackCounter(MediaTime mt)
   {
      DenonDiscTransportComponentImpl denonComponent = (DenonDiscTransportComponentImpl) getDiscTransportComponent(1);
      if(denonComponent != null)
         denonComponent.updateTrackCounter(mt);
   }
   public void updateDiscTransport(DiscTransport dt)
   {
      DenonDiscTransportComponentImpl denonComponent = (DenonDiscTransportComponentImpl) getDiscTransportComponent(1);
      if(denonComponent != null)
      {
         // dt must be non-null because dt.equals is called on it. PLAY, PAUSE and STOP reset the
         // scan speed to 'G' before the transport update, while the other transport values keep
         // the current speed.
         if(dt.equals(DiscTransport.PLAY) || dt.equals(DiscTransport.PAUSE) || dt.equals(DiscTransport.STOP))
            denonComponent.updateScanSpeed((byte)'G');
         denonComponent.updateDiscTransport(dt);
      }
   }
   public void updateScanSpeed(byte speed)
   {
      DenonDiscTransportComponentImpl denonComponent = (DenonDiscTransportComponentImpl) getDiscTransportComponent(1);
      if(denonComponent != null)
         denonComponent.updateScanSpeed(speed);
   }
   public String getScanSpeed()
   {
      DenonDiscTransportComponentImpl denonComponent = (DenonDiscTransportComponentImpl) getDiscTransportComponent(1);
      if(denonComponent != null)
         return denonComponent.getScanSpeed();
      return null;
   }
   public void updateTrackInfo(TrackInfo ti)
   {
      DenonDiscTransportComponentImpl denonComponent = (DenonDiscTransportComponentImpl) getDiscTransportComponent(1);
      if(denonComponent != null)
         denonComponent.updateTrackInfo(ti);
   }
   public void updateDiscInfo(DiscInfo di)
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);
      if(denonComponent != null)
         denonComponent.updateDiscInfo(di);
   }

   public void updateTitleInfo(TitleInfo ti)
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);
      if(denonComponent != null)
         denonComponent.updateTitleInfo(ti);
   }
   public IMenuComponent getMenuComponent(int component /* one based */)
   {
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,new StringBuffer("getMenuComponent(").append(component).append(") called").toString());
      if (component <= 0 || component > MenuComponents.size())
         return null;
      return (DenonMenuComponentImpl) MenuComponents.get(component - 1);
   }
   public int getMenuComponentCount()
   {
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,"getMenuComponentCount() called");
      return MenuComponents.size();
   }

   /*
    * PowerComponent Overrides
    */

   public IPowerComponent getPowerComponent(int component /* one based */)
   {
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,new StringBuffer("getPowerComponent(").append(component).append(") called").toString());
      if (component <= 0 || component > PowerComponents.size())
         return null;
      return (DenonPowerComponentImpl) PowerComponents.get(component - 1);
   }

   public int getPowerComponentCount()
   {
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,"getPowerComponentCount() called");
      return PowerComponents.size();
   }

   public IDiscDeviceComponent getDiscDeviceComponent(int component /* one based */)
   {
      if (component <= 0 || component > DiscDeviceComponents.size())
         return null;
      return (DenonDiscDeviceComponentImpl) DiscDeviceComponents.get(component - 1);
   }

   public int getDiscDeviceComponentCount()
   {
      return DiscDeviceComponents.size();
   }
   public int getDiscCapacity()
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);
      if(denonComponent != null)
         return denonComponent.getDiscCapacity();
      // Integer.MIN_VALUE is returned when no disc-device component exists, for example after
      // dispose.
      return Integer.MIN_VALUE;
   }
   public void updateDiscCapacity(int Capacity)
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);
      if(denonComponent != null)
         denonComponent.updateDiscCapacity(Capacity);
   }
   public int getPowerComponentIndex()
   {
      DenonPowerComponentImpl denonComponent = (DenonPowerComponentImpl) getPowerComponent(1);
      if(denonComponent != null)
         return denonComponent.getPowerComponentIndex();
      // Besides returning Integer.MIN_VALUE, a missing power component is logged as an error.
      log(LOG_ERROR,"PowerComponent does not exist.");
      return Integer.MIN_VALUE;
   }

   public PowerState getPower()
   {
      DenonPowerComponentImpl denonComponent = (DenonPowerComponentImpl) getPowerComponent(1);

      if(denonComponent != null)
         return denonComponent.getPower();
      log(LOG_ERROR,"PowerComponent does not exist.");
      // PowerState.INVALID rather than null, so pollEvent's getPower().equals check never meets
      // null.
      return PowerState.INVALID;
   }

   public void updatePower(PowerState ps)
   {
      DenonPowerComponentImpl denonComponent = (DenonPowerComponentImpl) getPowerComponent(1);

      if(denonComponent == null)
         log(LOG_ERROR,"PowerComponent does not exist.");
      else
         denonComponent.updatePowerState(ps);
      // The inherited updatePowerState runs after the component update, and it runs even when no
      // power component exists.
      updatePowerState(ps);
   }

   public void setPower(PowerState ps)
   {
      DenonPowerComponentImpl denonComponent = (DenonPowerComponentImpl) getPowerComponent(1);

      if(denonComponent == null)
         log(LOG_ERROR,"PowerComponent does not exist.");
      else
         denonComponent.setPower(ps);
   }

   public int getDiscDeviceComponentIndex()
   {
      DenonDiscDeviceComponentImpl denonComponent = (DenonDiscDeviceComponentImpl) getDiscDeviceComponent(1);

      if(denonComponent != null)
         return denonComponent.getDiscDeviceComponentIndex();
      log(LOG_ERROR,"DiscDeviceComponent does not exist.");
      return Integer.MIN_VALUE;
   }

   public void cyclePower()
   {
      DenonPowerComponentImpl denonComponent = (DenonPowerComponentImpl) getPowerComponent(1);

      if(denonComponent != null)
         denonComponent.cyclePower();
      else
         log(LOG_ERROR,"PowerComponent does not exist.");
   }
   public void selectMenuItem()
   {
      DenonMenuComponentImpl denonComponent = (DenonMenuComponentImpl) getMenuComponent(1);

      if(denonComponent != null)
         denonComponent.selectMenuItem();
      else
         log(LOG_ERROR,"MenuComponent does not exist.");
   }
   public void pressMenuButton(Button button)
   {
      DenonMenuComponentImpl denonComponent = (DenonMenuComponentImpl) getMenuComponent(1);

      if(denonComponent != null)
         denonComponent.pressMenuButton(button);
      else
         log(LOG_ERROR,"MenuComponent does not exist.");
   }
   public void moveMenuCursor(Navigation direction)
   {
      DenonMenuComponentImpl denonComponent = (DenonMenuComponentImpl) getMenuComponent(1);

      if(denonComponent != null)
         denonComponent.moveMenuCursor(direction);
      else
         log(LOG_ERROR,"MenuComponent does not exist.");
   }

   /**
    * Read by resetData as its re-entry guard.
    */
   public boolean isInitializing()
   {
      return b_initializing;

   }

   public void setInitializingStatus(boolean state)
   {
      b_initializing = state;
   }

   public void updateMDCode(ByteBuffer code)
   {
      if (getDebugState() >= LOG_INFO)
         log(LOG_INFO,new StringBuffer("updateMDCode(").append(code.toHex()).append(") called").toString());
      // Example: a Password of " abc " is trimmed to "abc" and appended after the received code
      // bytes, and the MD5 of the combined bytes becomes MDCode. Without a Password only the code
      // is hashed. The heartbeat that follows queues a status query.
      String pswd = getProperty("Password", "").trim();
      if(pswd.length() > 0)
         code.append(pswd);
      MDCode = decodeMD5(code);
      heartbeatEvent();
   }

   public String decodeMD5(ByteBuffer code)
   {
      // The digest is 16 bytes, which hexString turns into 32 characters.
      MessageDigest algorithm;
      try 
      {
          algorithm = MessageDigest.getInstance("MD5");
          algorithm.reset();
          algorithm.update(code.toByteArray());
          byte[] messageDigest = algorithm.digest();
          return hexString(messageDigest);
      } 
      catch (NoSuchAlgorithmException e) 
      {
      }
      // Reached only when the runtime has no MD5 algorithm. The exception is swallowed and MDCode
      // ends up empty.
      return "";
   }

   public String getMDCode()
   {
      return MDCode;
   }

   private static String hexString (byte [] tmp)
   {
      StringBuffer hexString = new StringBuffer();
      for (int i=0,tmpLen=tmp.length;i<tmpLen;i++) {
      // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff". A byte 0x0A
      // gives "a", and the check below pads it to "0a", so every byte yields exactly two lowercase
      // characters.
      String hex = Integer.toHexString(0xFF & tmp[i]);
      if (hex.length() == 1) {
          hexString.append('0');
      }
          hexString.append(hex);
      }
      return hexString.toString();
   }
   public byte[] getResponseHeader()
   {
      // The header, trailer and checksum getters below return whatever command holds, as set in
      // BuildProtocol.
      return command.getResponseHeader();
   }
   public byte[] getResponseTrailer()
   {
      return command.getResponseTrailer();
   }

   public byte[] getHeader()
   {
      return command.getHeader();
   }
   public byte[] getTrailer()
   {
      return command.getTrailer();
   }

   public boolean hasChecksum()
   {
      return command.hasChecksum();
   }

   public byte[] getChecksum(byte[] bMsg)
   {
      // Adds up the message bytes plus 3, keeps the remainder modulo 256, and writes each 4-bit
      // half as one character: 0 to 9 become '0' to '9', and 10 to 15 become 'A' to 'F' through (n
      // - 9) + 0x40. Example: bytes 0x30 and 0x31 sum to 97, plus 3 is 100 = 0x64, giving '6'
      // (0x36) and '4' (0x34).
      int  bCheckSum = 0, n = 0;
      int high, low;
      byte[] baCheckSum;
      for (n=0; n<bMsg.length; n++)
         bCheckSum += bMsg[n];
      // The trailing ETX (0x03) is included in the checksum.
      bCheckSum += 3;
      bCheckSum = bCheckSum % 256;
      // Example: a sum of 171 gives high 10 and low 11, which become 0x41 'A' and 0x42 'B'.
      high = bCheckSum / 16; // Get the top 4 bits.
      low = bCheckSum % 16; // Get the bottom 4 bits.
      baCheckSum = new byte[] {
         (byte)(high > 9 ? (high - 9) + 0x40 : high + 0x30),
            (byte) (low > 9 ? (low - 9) + 0x40 : low + 0x30)};
      return baCheckSum;
   }
}
