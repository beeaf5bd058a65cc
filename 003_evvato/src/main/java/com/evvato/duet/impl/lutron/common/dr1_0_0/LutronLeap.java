/*
 * Acts as the central module: it owns the device components, turns incoming control commands into
 * device requests, and chooses and builds the TLS socket factory for the connection. Commands
 * enter handleCommandEvent, which does one of three things: answers read-only feedback lookups,
 * records subscriptions in the shared CommandConstants maps, or dispatches to the lambdas
 * registered in mapCommandEventHandler, which call the ICommand object or a component. Received
 * bytes go from handleIncomingData into the receive buffer and are framed through the CheckPoint.
 * The public init method must run before anything else, and most entry points return early until
 * the initializer reports the module initialized. Pairing progress arrives in handleStatusChange
 * and ends with a stored keystore and a reconnect.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.component.HVACComponentEvent;
import com.evvato.duet.devicesdk.component.HVACComponentImpl;
import com.evvato.duet.devicesdk.component.IHVACComponent;
import com.evvato.duet.devicesdk.component.IHVACComponentListener;
import com.evvato.duet.devicesdk.component.IKeypadSystemComponent;
import com.evvato.duet.devicesdk.component.ILightSystemComponent;
import com.evvato.duet.devicesdk.component.KeypadSystemComponentImpl;
import com.evvato.duet.devicesdk.component.LightSystemComponentImpl;
import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;
import com.evvato.duet.devicesdk.type.FanState;
import com.evvato.duet.devicesdk.type.HVACState;
import com.evvato.duet.devicesdk.type.HVACStatus;
import com.evvato.duet.devicesdk.type.HumidifyState;
import com.evvato.duet.devicesdk.type.HumidifyStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.LightState;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TemperatureScale;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronAdditionalComponentImpl;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronHVACComponentImpl;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronKeypadSystemComponentImpl;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronLightSystemComponentImpl;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronShadeSystemComponent;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronSpectrumTuningComponent;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronWhiteTuningComponent;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ICommand;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.IDeviceValuesUpdate;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronAdditionalComponent;
import com.evvato.duet.impl.lutron.common.dr1_0_0.lap.GenerateCSR;
import com.evvato.duet.impl.lutron.common.dr1_0_0.lap.GenerateLeapCertificate;
import com.evvato.duet.impl.lutron.common.dr1_0_0.lap.IGenerateLeapListener;
import com.evvato.duet.impl.lutron.common.dr1_0_0.lap.StatusTypes;
import com.evvato.duet.impl.lutron.common.dr1_0_0.tse.LutronButtonStateTSE;
import com.evvato.duet.impl.lutron.common.dr1_0_0.tse.LutronButtonStatusTSE;
import com.evvato.itgCommon.lang.callableInterfaces.VoidNetLinxMessage;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.ObjectUtils;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.initializeModule.IInitializeModuleCallback;
import com.evvato.itgCommon.moduleCommon.initializeModule.InitializeModule;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.NetLinxMessageImpl;
import com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket.SSLSocketConfig;
import com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket.SSLSocketFactoryProvider;
import com.evvato.itgCommon.moduleCommon.parsers.CheckPoint;
import com.evvato.itgCommon.moduleCommon.properties.PropertyManager;
import com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolRequest;
import com.evvato.itgCommon.moduleCommon.threadPool.ThreadPoolProcessorImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.osgi.framework.BundleContext;

/**
 * This is the main class to Control the Lutron devices over LAP/LEAP.
 *
 * <B>This implementation supports the following components:</B>
 * <UL>
 *   <LI>KeypadSystemComponent</LI>
 *   <LI>LightSystemComponent</LI>
 *   <LI>HVACComponent</LI>
 *   <LI>LutronShadeSystemComponent</LI>
 *   <LI>LutronSpectrumTuningComponent</LI>
 *   <LI>LutronWhiteTuningComponent</LI>
 * </UL>
 * The above components are tied to this main class, which is the center point of communication.
 * The {@link #response} and {@link #command} implementations handle the device protocol.
 */

public class LutronLeap extends SuperLightSystem implements IInitializeModuleCallback, IGenerateLeapListener
{

  /**
   * Framing state handed to parseFooterOnly for every chunk of received data. Its footer is only
   * assigned in callbackInitializeModule, so received data is framed by that footer once
   * initialization has run.
   */
  private final CheckPoint point = new CheckPoint();
  /**
   * Created together with the module and handed out unchanged by getQueueProcessor, so every
   * caller that asks for a queue processor shares this one pool.
   */
  private final IThreadPoolRequest threadPoolRequest = new ThreadPoolProcessorImpl("LutronHomeWorksQSX threadPool");

    /** The list of light system components for this main class, there is a reference to the index 0 which represents the base component. */
    public final List<LightSystemComponentImpl> lightSystemComponents = new ArrayList<LightSystemComponentImpl>(1);

    /** The list of keypad system (keypad system) components for this main class, there is a reference to the index 0 which represents the base component. */
    public final List<KeypadSystemComponentImpl> keypadSystemComponents = new ArrayList<KeypadSystemComponentImpl>(1);

    /** The list of tuning components for this main class. */
    public final List<LutronSpectrumTuningComponent> spectrumTuningComponents = new ArrayList<LutronSpectrumTuningComponent>(1);

    /** The list of tuning components for this main class. */
    public final List<LutronWhiteTuningComponent> whiteTuningComponents = new ArrayList<LutronWhiteTuningComponent>(1);

    /** The list of shading components for this main class. */
    public final List<LutronShadeSystemComponent> shadeSystemComponents = new ArrayList<LutronShadeSystemComponent>(1);

    /** The list of hvac system components for this main class, there is a reference to the index 0 which represents the base component. */
    public final List<HVACComponentImpl> hvacComponents = new ArrayList<HVACComponentImpl>(1);
    /**
     * Kept apart from hvacComponents and built in the init method without an index. It holds the
     * address table used by getHVACComponentAddress, must accept a registration before
     * addHVACComponent lists a new component, and receives the humidity, status, lock and listener
     * delegate calls directly. The entry at index 1 in hvacComponents is a different instance.
     */
    private LutronHVACComponentImpl baseHVACComponent;

    /**
     * Consulted by isDeviceValuesLookup for every read-only command, and refreshed and
     * reinitialized together with the module in refresh and reinitialize.
     */
    private IDeviceValuesUpdate deviceValuesUpdateComponent;

    /**
     * Created in createModuleComponents and otherwise only returned by its getter.
     */
    private ILutronAdditionalComponent lutronAdditionalComponent;

    /** Maps the command header to the method executing it. Includes all implemented module commands. */
    private final Map<String, VoidNetLinxMessage> mapCommandEventHandler = new TreeMap<String, VoidNetLinxMessage>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Uses case-insensitive key ordering like the handler map. Nothing in this class puts entries
     * into it; it is reachable only through getMapCommandEventHandlerFetch.
     */
    private final Map<String, String> mapCommandEventHandlerFetch = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Used by pollEvent through getAndSet: the first call flips it from false to true and
     * continues, and any later call sees true and returns at once. This class never sets it back
     * to false.
     */
    private final AtomicBoolean pollEventIsProcessing = new AtomicBoolean(false);

    /**
     * Built lazily by getLapSSLSocketFactory from identityJks and reused after that, so the
     * identity stream is read only on the first successful build.
     */
    private SSLSocketFactory lapSSLSocketFactory = null;

    /**
     * Built lazily by getLeapSSLSocketFactory from the keystore text kept in the registry.
     * reinitialize sets it to null first, so each reconnect on that path rebuilds it from the
     * currently stored keystore.
     */
    private SSLSocketFactory leapSSLSocketFactory = null;

    /**
     * Holds 0 until reinitialize chooses a path: 3 when both credentials are set, 2 when a stored
     * keystore gives a socket factory, 1 when the identity keystore is used. heartbeatEvent picks
     * login and ping requests from this value, and getConnectionType exposes it.
     */
    private int connectionType = 0;

    /**
     * Public and assigned outside this class. getCommand hides it (returns null) until the module
     * is initialized, whereas passThru reads the field directly.
     */
    public ICommand command;

    /**
     * Public and assigned outside this class; parseResponse forwards every framed buffer to it and
     * getResponse returns it.
     */
    public Response response;

    /**
     * Created in the init method with this module as listener, so its progress reports come back
     * through handleStatusChange; the CSR and private key it produces are read there during
     * pairing.
     */
    private GenerateCSR gcsr;

    /**
     * Created in the init method with this module as listener; generateKeyStore is called on it
     * after the client certificate arrives, and its keystore text is stored when
     * KEYSTOREGENERATIONEND is reported.
     */
    private GenerateLeapCertificate glc;

    /**
     * Created in the init method with the simple class name. The LEAPKEYSTORE key is written,
     * read, checked and reset through it by the load, save and reset handlers, by reinitialize and
     * by pairing.
     */
    private Reg reg;

    /**
     * Read by getLapSSLSocketFactory as the JKS source for the identity path. It has to be
     * assigned before the first reinitialize that falls through to connection type 1, because the
     * factory is built from it only once and then cached.
     */
    protected InputStream identityJks;


    private final String[] eventProcessingCompleteIndicators = { "DUMMY_VALUE" };

    /**
     * Passes nulls for the bundle context, device and properties to the three-argument
     * constructor.
     */
    public LutronLeap() {
      this(null, null, null);
    }

    /**
     * Only hands the arguments to the superclass; the components, helpers and handler map are not
     * created until the init method is called.
     */
    public LutronLeap(final BundleContext bctxt, final NetLinxDevice nld, final Properties props) {
      super(bctxt, nld, props);
    }

    /**
     * Must be called once after construction and before any event is delivered, because most other
     * methods use the objects created here. The property manager and initializer come first; the
     * handler map is loaded next; the pairing helpers and the registry receive this module;
     * baseHVACComponent is built before createModuleComponents. The initializer later calls back
     * into callbackInitializeModule.
     */
    public void initLutronLeap()
      {
      propertyManager = new PropertyManager(this, bctxt);
      initializeModule = new InitializeModule(this, TIME_SECONDS_5, bctxt);
      loadCommandEventHandlerMap();
      gcsr = new GenerateCSR(this);
      glc =  new GenerateLeapCertificate(this);
      reg = new Reg(this, getClass().getSimpleName());
      baseHVACComponent = new LutronHVACComponentImpl(this);
      createModuleComponents();
      }

    /**
     * Instantiate the base hardware ModuleComponents for this module.
     */
    private void createModuleComponents()
      {
      logger.info("createModuleComponents()");
      log(INFO, "Initializing KeypadSystemComponents...");
      // Runs exactly once with x = 0, so the keypad component gets index 1. That matches
      // getKeypadSystemComponent, which maps index 1 to list position 0.
      for(int x = 0; x < 1; x++)
        {
        keypadSystemComponents.add(new LutronKeypadSystemComponentImpl(this, x + 1));
        }

      log(INFO, "Initializing LightSystemComponents...");
      for(int x = 0; x < 1; x++)
        {
        // Same single pass: the light component gets index 1, which getLightSystemComponent(1)
        // returns and every light delegate uses.
        lightSystemComponents.add(new LutronLightSystemComponentImpl(this, x + 1));
        }

      log(INFO, "Initializing HVACComponents...");
      for(int x = 0; x < 1; x++)
        {
        // The HVAC component listed at index 1 starts with an empty address. getHVACComponent(1)
        // finds it by that index, and the single-HVAC delegates act on it.
        hvacComponents.add(new LutronHVACComponentImpl(this, x + 1, ""));
        }
      // Shade, spectrum and white tuning components are each created once with index 1, which is
      // the only index the handler lambdas ask their getters for.
      shadeSystemComponents.add(new LutronShadeSystemComponent(this, 1));
      spectrumTuningComponents.add(new LutronSpectrumTuningComponent(this, 1));
      whiteTuningComponents.add(new LutronWhiteTuningComponent(this, 1));
      // The device-values and additional components are kept in single fields, not lists, and are
      // reached only through their getters.
      deviceValuesUpdateComponent = new DeviceValuesUpdate(this, 1);
      lutronAdditionalComponent = new LutronAdditionalComponentImpl(this, 1);
      }

    /**
     * Returns true only when the command was handled here. Read-only commands get device-value
     * feedback or register subscriptions. Two keypad headers update the keypad component chosen by
     * port. Any other command is parsed again from the event and dispatched by header through
     * mapCommandEventHandler. Any exception, including number parsing inside a handler lambda or a
     * null command before initialization, is logged and reported as false.
     */
    @Override
    protected boolean handleCommandEvent(final int port, final Event evt, final String command, final String parameters[], final boolean readOnly)
    {
      try
      {
        if(readOnly)
        {
        // Feedback commands
        String deviceValuesCommand = command;
        // Builds the lookup key from the header and its parameters. For example, command "LEVEL"
        // with parameters ["3","50"] becomes "LEVEL-3,50"; isDeviceValuesLookup then upper-cases
        // it before the map check.
        if(parameters != null)
        {
          deviceValuesCommand = String.format("%s-%s", command, StringUtils.join(parameters, ","));
        }

        // When the key is in the device-values map, feedback has already been sent by the lookup
        // and the command counts as handled.
        if(isDeviceValuesLookup(deviceValuesCommand))
        {
          return true;
        }


        if (parameters != null)
        {
          // The first parameter is taken as the address. An empty parameter array makes this
          // throw, and the catch block turns that into false.
          final String addr = parameters[0];

          if (command.startsWith("LUTRON.SHADESYSTEM."))
          {// Shade subscriptions
            // Registers only when the address is not yet a value in either the permanent or the
            // temporary subscription map. Example: "SH:14" splits into ["SH","14"]; key "14" maps
            // to "SH:14" in the temporary map, and a zone level status query for "14" is sent. An
            // "MS" address is recorded but not queried. Any other prefix falls through to the
            // checks below.
            if (!CommandConstants.getZoneLevelSubscriptionMap().containsValue(addr) && !CommandConstants.getTempZoneLevelSubscriptionMap().containsValue(addr) )
            {
              final String temp[] = StringUtils.split(addr, ":");
              if ( (temp[0].equals("SH")) || (temp[0].equals("ST")) || (temp[0].equals("HT"))  || (temp[0].equals("MS")) )
              {
                CommandConstants.getTempZoneLevelSubscriptionMap().put(temp[1], addr);
                  if (!temp[0].equals("MS"))
                  {
                    getCommand().zoneLevelStatus(temp[1]);
                  }
                return false;
              }
            }
          }

          // Fan speed values are stored with an "FN:" prefix under the bare address; address "7"
          // gives key "7" and value "FN:7". The branch returns false whether or not it registered
          // anything.
          if (command.startsWith("LUTRON.FANSPEED."))
          {// Fan speed subscriptions
            if (!CommandConstants.getZoneLevelSubscriptionMap().containsValue("FN:" + addr) && !CommandConstants.getTempZoneLevelSubscriptionMap().containsValue("FN:" + addr) )
            {
              CommandConstants.getTempZoneLevelSubscriptionMap().put(addr, "FN:" + addr);
              getCommand().zoneLevelStatus(addr);
            }
            return false;
          }

          // Same as the fan case with an "SP:" prefix; address "12" gives key "12" and value
          // "SP:12". A status query is sent only when the value was not already present.
          if (command.startsWith("LUTRON.SPECTRUMTUNING."))
          {// Spectrum tuning subscriptions
            if (!CommandConstants.getZoneLevelSubscriptionMap().containsValue("SP:" + addr) && !CommandConstants.getTempZoneLevelSubscriptionMap().containsValue("SP:" + addr) )
            {
              CommandConstants.getTempZoneLevelSubscriptionMap().put(addr, "SP:" + addr);
              getCommand().zoneLevelStatus(addr);
            }
            return false;
          }

          // No map is kept here, so each matching read-only command sends another occupancy sensor
          // status query for the address.
          if (command.equals("LUTRON.OCCUPANCYSENSOR.STATUS"))
          {// Occupancy sensor subscriptions
              getCommand().occupancySensorStatus(addr);
            return false;
          }


        }
        // Read-only commands that match none of the branches above, including those with null
        // parameters, are left unhandled.
        return false;
        }

        // Needs exactly two parameters, the button address and the status text. The text is looked
        // up in the status type's VALUES, and unknown text returns null and ends the branch with
        // false. The component is chosen by port: port 1 gives the base keypad component, and any
        // other port gives null and false.
        if(command.equalsIgnoreCase("KEYPADSYSTEMBUTTONSTATUS"))
        {
          if(parameters != null && parameters.length == 2)
          {
            final ButtonStatus buttonStatus = (LutronButtonStatusTSE)LutronButtonStatusTSE.fromString(parameters[1], LutronButtonStatusTSE.VALUES);
            if(buttonStatus == null){
              return false;
            }

            LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl)getKeypadSystemComponent(port);
            if(component != null)
            {
              component.setKeypadSystemButtonStatus(parameters[0], buttonStatus);
              // The status is stored first and then passed to the update call, the same order the
              // state branch below uses.
              component.updateKeypadSystemButtonStatus(parameters[0], buttonStatus);
              return true;
            }
          }
          return false;
        }


        // Mirrors the status branch for button states: two parameters, text matched against the
        // state type's VALUES, and the keypad component chosen by port.
        if(command.equalsIgnoreCase("KEYPADSYSTEMBUTTONSTATE"))
        {
          if(parameters != null && parameters.length == 2)
          {
            final ButtonState buttonState = (LutronButtonStateTSE)LutronButtonStateTSE.fromString(parameters[1], LutronButtonStateTSE.VALUES);
            if(buttonState == null){
              return false;
            }

            LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl)getKeypadSystemComponent(port);
            if(component != null)
            {
              component.setKeypadSystemButtonState(parameters[0], buttonState);
              component.updateKeypadSystemButtonState(parameters[0], buttonState);
              return true;
            }
          }
          return false;

        }
        else
        {
          // The event is parsed again into a message so that the header can be looked up; the map
          // uses case-insensitive ordering, so "lutron.pair.reset" reaches the same handler as the
          // upper-case key.
          boolean processed = false;
          final INetLinxMessage nmi = new NetLinxMessageImpl(evt);
          if(mapCommandEventHandler.containsKey(nmi.getParsedCommand().getHeader() ))
          {
            mapCommandEventHandler.get(nmi.getParsedCommand().getHeader() ).invoke(nmi);
            processed = true;
          }
          else
          {
            // Headers with or without the prefix tested here end the same way: processed stays
            // false and the unknown command is logged.
            if(StringUtils.startsWithIgnoreCase(nmi.getParsedCommand().getHeader(), "LUTRON."))
            {

            }
            else
            {
              processed = false;
            }
            logger.error(new StringBuilder().append("handleCommandEvent ").append("unknown command [").append(nmi.getOriginalCommand()).append("]").toString());
          }
          return processed;
        }
      }
      catch(Exception e)
      {
        logger.exception(e, "Exception in handleCommandEvent: ");
        return false;
      }
    }

    /**
     * A handler for VDevice Channel events. Can be used to read the state of computed devices.
     * @param evt Incoming Channel Event Information
     * @param channel The On/Off channel
     * @param on The current state of the channel
     */
    public void handleChannelEvent(final Event evt, final int channel, final boolean on)
      {
      if(evt == null)
        {
        return;
        }

      logger.info(new StringBuilder().append("handleChannelEvent(,").append(channel).append(",").append(on).append(") ").append("called").toString());
      try
        {
        IHVACComponent hvacComponent = getHVACComponent(evt.dps.getPort());
        if(hvacComponent != null)
          {
          ((LutronHVACComponentImpl)hvacComponent).handleChannelEvent(channel, on);
          }
        }
      catch(Exception e)
        {
        logger.exception(e, "Exception in handleChannelEvent: ");
        }
      }


    /**
     * Upper-cases the key both for the check and for the feedback call, so the case of the
     * incoming header does not matter as long as the device-values map uses upper-case keys.
     */
    private final boolean isDeviceValuesLookup(final String command)
    {
      if(getDeviceValuesUpdateComponent().isInDeviceValuesMap(command.toUpperCase()))
      {
        getDeviceValuesUpdateComponent().sendDeviceValueFeedback(command.toUpperCase());
        return true;
      }
      return false;
    }

    /**
     * Returns the live map, so callers see and change the same instance this class holds.
     */
    public Map<String, String> getMapCommandEventHandlerFetch() {
        return mapCommandEventHandlerFetch;
    }

    /**
     * Returns the live handler map; entries a caller adds here are dispatched by
     * handleCommandEvent like the built-in ones.
     */
    public Map<String, VoidNetLinxMessage> getMapCommandEventHandler() {
        return mapCommandEventHandler;
    }


    /**
     * Implemented module commands are loaded here.
     */
    private void loadCommandEventHandlerMap()
      {

      // ************* Certificate *************
        mapCommandEventHandler.put("Lutron.leap.load",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
            // Copies the keystore file from the controller file system into the registry. The file
            // is loaded as JKS with the fixed keystore password, serialised again to bytes, and
            // those bytes are kept as an ISO-8859-1 string. ISO-8859-1 maps each byte value 0 to
            // 255 to exactly one character, so the save handler and getLeapSSLSocketFactory get
            // back the same bytes with getBytes.
            try
            {
              final File keystores = new File("/user/leap.jks");
              final KeyStore ks = KeyStore.getInstance("JKS");
              try (final InputStream readStream = new FileInputStream(keystores))
              {
                // The same fixed password is passed to getLeapSSLSocketFactory in reinitialize, so
                // a file stored under another password loads here only if it matches and otherwise
                // fails into the catch block.
                ks.load(readStream, "p@ssw0rd".toCharArray());
              }
              try (ByteArrayOutputStream bout = new ByteArrayOutputStream())
              {
                // Serialising the loaded keystore rather than copying raw file bytes means only a
                // file that loaded as JKS reaches the registry.
                ks.store(bout, String.valueOf("p@ssw0rd").toCharArray());
                getRegistry().writeKey("LEAPKEYSTORE", new String(bout.toByteArray(), StandardCharsets.ISO_8859_1));
              }
            }
            catch (Exception e)
            {
              logger.exception(e, "Exception in Lutron.leap.load: ");

            }
          });
        // Writes the registry keystore back to the same file path. Nothing on disk changes when no
        // keystore is stored.
        mapCommandEventHandler.put("Lutron.leap.save",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          try
          {
            final File filekeystores = new File("/user/leap.jks");
            if (!getRegistry().checkIfKeyIsSet("LEAPKEYSTORE"))
            {
              return;
            }
            // An existing file is deleted and created again, which truncates it; when there is
            // none, its parent directories are created first so createNewFile can succeed.
            if (filekeystores.exists())
            {
                filekeystores.delete();
            }
            else
            {
              new File(filekeystores.getParent()).mkdirs();
            }
            filekeystores.createNewFile();
            try (FileOutputStream fout = new FileOutputStream(filekeystores))
            {
              if (getRegistry().checkIfKeyIsSet("LEAPKEYSTORE"))
              {
                // Writes the stored string with the same ISO-8859-1 charset it was read with, so
                // the file receives the original keystore bytes.
                fout.write(getRegistry().readKey("LEAPKEYSTORE").getBytes(StandardCharsets.ISO_8859_1));
              }
            }
          }
          catch (Exception e)
          {
            logger.exception(e, "Exception in Lutron.leap.save: ");

          }
        });
        // Clears the stored keystore and reconnects. Without that key, reinitialize takes the
        // credentials path when a user name and password are set, and otherwise the identity
        // keystore path. When no key is stored, nothing happens.
        mapCommandEventHandler.put("LUTRON.PAIR.RESET",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (getRegistry().checkIfKeyIsSet("LEAPKEYSTORE"))
          {
            getRegistry().resetKey("LEAPKEYSTORE");
            reinitialize();
          }
        });

        // Needs exactly one parameter, the button address; any other count is ignored without a
        // log entry. The same one-parameter rule holds for the three handlers below.
        mapCommandEventHandler.put("LUTRON.KEYPAD.BUTTON.SUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 1)
          {
            // Button subscriptions
            getCommand().subscribeButtonEvent(ObjectUtils.toString(nmi.getParameters().get(0)));
          }
        });

        mapCommandEventHandler.put("LUTRON.KEYPAD.BUTTON.UNSUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 1)
          {
            // Button subscriptions
            getCommand().unsubscribeBtnEvent(ObjectUtils.toString(nmi.getParameters().get(0)));
          }
        });
        mapCommandEventHandler.put("LUTRON.KEYPAD.LED.SUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 1)
          {
            // LED subscriptions
            getCommand().subscribeLedStatus(ObjectUtils.toString(nmi.getParameters().get(0)));
          }
        });

        mapCommandEventHandler.put("LUTRON.KEYPAD.LED.UNSUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 1)
          {
            // LED subscriptions
            getCommand().unsubscribeLedStatus(ObjectUtils.toString(nmi.getParameters().get(0)));
          }
        });

        // Two parameters give address and speed. Three add a delay, parsed with Integer.parseInt,
        // so "abc" throws NumberFormatException, which handleCommandEvent logs. Any other count is
        // ignored.
        mapCommandEventHandler.put("LUTRON.FANSPEED",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 2)
          {
          final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final String fspeed  = ObjectUtils.toString(nmi.getParameters().get(1));
          getCommand().fanSpeed(addr, fspeed);
          }
          else if (nmi.getParameters().size() == 3)
          {
            final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
            final String fspeed  = ObjectUtils.toString(nmi.getParameters().get(1));
            final int delay = Integer.parseInt(ObjectUtils.toString(nmi.getParameters().get(2)));
            getCommand().fanSpeed(addr, fspeed, delay);
          }
        });


        // Takes no address; any parameters the command carries are ignored.
        mapCommandEventHandler.put("LUTRON.OCCUPANCYSENSOR.SUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
            getCommand().subscribeOccupancySensor();
        });

        // Takes no parameters and leaves the subscription maps untouched; the command object
        // handles the unsubscribe.
        mapCommandEventHandler.put("LUTRON.OCCUPANCYSENSOR.UNSUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          getCommand().unsubscribeOccupancySensor();
        });
        // The address must split into exactly two parts on ":". "SH:14" stores key "14" with value
        // "SH:14" in the permanent map and sends a status query for "14"; "14" alone gives one
        // part and is logged and ignored.
        mapCommandEventHandler.put("LUTRON.ZONE.LEVEL.SUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 1)
          {
            final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
            final String temp[] = StringUtils.split(addr, ":");

            if (temp.length != 2)
            {
              logger.error(new StringBuilder().append("Invalid zone_level subscription request for <").append(addr) .append(">").toString());
                  return;
            }
            CommandConstants.getZoneLevelSubscriptionMap().put(temp[1], addr);
            getCommand().zoneLevelStatus(temp[1]);
          }
      });
      // Ignores any parameters and leaves CommandConstants unchanged.
      mapCommandEventHandler.put("LUTRON.ZONE.LEVEL.UNSUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          getCommand().unsubscribeZoneLevel();
      });

      // Same format and rule as the zone level subscription: exactly one colon-separated pair, the
      // part after the colon as the key and the whole address as the value.
      mapCommandEventHandler.put("LUTRON.SHADESYSTEM.SUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 1)
          {
            final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
            final String temp[] = StringUtils.split(addr, ":");

            if (temp.length != 2)
            {
              logger.error(new StringBuilder().append("Invalid shadesystem subscription request for <").append(addr) .append(">").toString());
              return;
            }
            CommandConstants.getZoneLevelSubscriptionMap().put(temp[1], addr);
            getCommand().zoneLevelStatus(temp[1]);
          }
      });


      // Removes by the last colon-separated part, so "SH:14" and plain "14" both remove key "14".
      // There is no length check here, unlike the subscribe handler.
      mapCommandEventHandler.put("LUTRON.SHADESYSTEM.UNSUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {

          if (nmi.getParameters().size() == 1)
          {
            final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
            final String temp[] = StringUtils.split(addr, ":");
            CommandConstants.getZoneLevelSubscriptionMap().remove(temp[temp.length - 1]);
          }
      });
      // Two parameters, address and ramp text, are passed unchanged to shade component 1; any
      // other count is ignored.
      mapCommandEventHandler.put("LUTRON.SHADESYSTEM.RAMP",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 2)
          {
          final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final String ramp  = ObjectUtils.toString(nmi.getParameters().get(1));
            getLutronShadeSystemComponent(1).setRamp(addr, ramp);
           }
      });

      // Same shape as the plain ramp handler but calls setTiltRamp.
      mapCommandEventHandler.put("LUTRON.SHADESYSTEM.RAMP.TILT",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 2)
          {
          final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final String ramp  = ObjectUtils.toString(nmi.getParameters().get(1));
            getLutronShadeSystemComponent(1).setTiltRamp(addr, ramp);
           }
      });

      // Takes address and ramp text like the plain ramp handler and makes the same setRamp call.
      mapCommandEventHandler.put("LUTRON.SHADESYSTEM.RAMP.MOTOR",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 2)
          {
          final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final String ramp  = ObjectUtils.toString(nmi.getParameters().get(1));
            getLutronShadeSystemComponent(1).setRamp(addr, ramp);
           }
      });


      // The position is parsed with Integer.parseInt, so a non-numeric value throws before the
      // shade component is called.
      mapCommandEventHandler.put("LUTRON.SHADESYSTEM.POSITION",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 2)
          {
            final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final int position = Integer.parseInt(ObjectUtils.toString(nmi.getParameters().get(1)));
            getLutronShadeSystemComponent(1).setPosition(addr, position);
           }
      });

      // Parsed the same way as the position; the tilt value is passed without range checks in this
      // class.
      mapCommandEventHandler.put("LUTRON.SHADESYSTEM.TILT",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 2)
          {
            final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final int tilt = Integer.parseInt(ObjectUtils.toString(nmi.getParameters().get(1)));
            getLutronShadeSystemComponent(1).setTilt(addr, tilt);
           }
      });

        // Writes to the permanent map under the bare address with an "FN:" prefixed value. Because
        // the key has no prefix, a later fan, spectrum or white tuning subscription for the same
        // address replaces this entry under the Map put contract.
        mapCommandEventHandler.put("LUTRON.FANSPEED.SUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {

            if (nmi.getParameters().size() == 1)
            {
              final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
              CommandConstants.getZoneLevelSubscriptionMap().put(addr,"FN:"+addr );
              getCommand().zoneLevelStatus(addr);
            }
        });

        // Removes by the bare address, so it also removes a spectrum or white tuning entry that
        // was stored under the same address.
        mapCommandEventHandler.put("LUTRON.FANSPEED.UNSUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
            if (nmi.getParameters().size() == 1)
            {
              final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
              CommandConstants.getZoneLevelSubscriptionMap().remove(addr);
            }
        });


        // Like the fan subscription but with an "SP:" prefix; address "12" stores "12" mapped to
        // "SP:12" and sends a status query for "12".
        mapCommandEventHandler.put("LUTRON.SPECTRUMTUNING.SUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
            if (nmi.getParameters().size() == 1)
            {
              final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
              CommandConstants.getZoneLevelSubscriptionMap().put(addr,"SP:"+addr );
              getCommand().zoneLevelStatus(addr);
            }
        });

        // Removes by bare address, whatever prefix the stored value has.
        mapCommandEventHandler.put("LUTRON.SPECTRUMTUNING.UNSUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
            if (nmi.getParameters().size() == 1)
            {
              final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
              CommandConstants.getZoneLevelSubscriptionMap().remove(addr);
            }
        });

        // Two parameters, address and ramp text, go to spectrum tuning component 1.
        mapCommandEventHandler.put("LUTRON.SPECTRUMTUNING.RAMP",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 2)
          {
          final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final String ramp  = ObjectUtils.toString(nmi.getParameters().get(1));
          getLutronSpectrumTuningComponent(1).setRamp(addr, ramp);
          }
      });

      // Two parameters give address and an integer level. A third gives a fade time, passed on as
      // text without parsing.
      mapCommandEventHandler.put("LUTRON.SPECTRUMTUNING.LEVEL",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
        if (nmi.getParameters().size() == 2)
        {
          final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final int level = Integer.parseInt(ObjectUtils.toString(nmi.getParameters().get(1)));
          getLutronSpectrumTuningComponent(1).setLevel(addr, level);
        }
        else if (nmi.getParameters().size() == 3)
        {
          final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final int level = Integer.parseInt(ObjectUtils.toString(nmi.getParameters().get(1)));
          final String fadeTime = ObjectUtils.toString(nmi.getParameters().get(2));
                getLutronSpectrumTuningComponent(1).setLevel(addr, level, fadeTime);
        }
      });


        // The vibrancy is parsed as an integer and passed on without range checks in this class.
        mapCommandEventHandler.put("LUTRON.SPECTRUMTUNING.VIBRANCY",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
        if (nmi.getParameters().size() == 2)
        {
          final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final int vibrancy = Integer.parseInt(ObjectUtils.toString(nmi.getParameters().get(1)));
          getLutronSpectrumTuningComponent(1).setVibrancy(addr, vibrancy);
        }
      });

        // Three parameters: address, then hue and saturation, each parsed with Integer.parseInt;
        // other counts are ignored.
        mapCommandEventHandler.put("LUTRON.SPECTRUMTUNING.COLOR.HSV",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 3)
          {
            final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
            final int hue = Integer.parseInt(ObjectUtils.toString(nmi.getParameters().get(1)));
            final int saturation = Integer.parseInt(ObjectUtils.toString(nmi.getParameters().get(2)));
            getLutronSpectrumTuningComponent(1).setHSV(addr, hue, saturation);
          }
        });

        // The x and y values are parsed with Float.parseFloat, so "0.31" and "0.33" are both
        // accepted, while empty text throws.
        mapCommandEventHandler.put("LUTRON.SPECTRUMTUNING.COLOR.XY",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 3)
          {
            final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
            final float x = Float.parseFloat(ObjectUtils.toString(nmi.getParameters().get(1)));
            final float y = Float.parseFloat(ObjectUtils.toString(nmi.getParameters().get(2)));
            getLutronSpectrumTuningComponent(1).setXY(addr, x, y);
          }
        });


      // The colour temperature is passed on as an integer number of kelvin.
      mapCommandEventHandler.put("LUTRON.SPECTRUMTUNING.COLOR.WHITE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 2)
          {
            final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
            final int kelvin = Integer.parseInt(ObjectUtils.toString(nmi.getParameters().get(1)));
            getLutronSpectrumTuningComponent(1).setWhite(addr, kelvin);
          }
        });

        // Uses the same permanent map with a "WT:" prefix; address "5" stores "5" mapped to "WT:5"
        // and sends a status query.
        mapCommandEventHandler.put("LUTRON.WHITETUNING.SUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
            if (nmi.getParameters().size() == 1)
            {
            final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
              CommandConstants.getZoneLevelSubscriptionMap().put(addr,"WT:"+addr );
              getCommand().zoneLevelStatus(addr);
            }
        });
        // Removes by bare address, like the other unsubscribe handlers.
        mapCommandEventHandler.put("LUTRON.WHITETUNING.UNSUBSCRIBE",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
            if (nmi.getParameters().size() == 1)
            {
              final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
              CommandConstants.getZoneLevelSubscriptionMap().remove(addr);
            }
        });

        // Two parameters, address and ramp text, go to white tuning component 1.
        mapCommandEventHandler.put("LUTRON.WHITETUNING.RAMP",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 2)
          {
          final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final String ramp  = ObjectUtils.toString(nmi.getParameters().get(1));
          getLutronWhiteTuningComponent(1).setRamp(addr, ramp);
          }
      });

      // Same two-or-three parameter rule as the spectrum level handler, sent to white tuning
      // component 1.
      mapCommandEventHandler.put("LUTRON.WHITETUNING.LEVEL",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
        if (nmi.getParameters().size() == 2)
        {
          final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final int level = Integer.parseInt(ObjectUtils.toString(nmi.getParameters().get(1)));
          getLutronWhiteTuningComponent(1).setLevel(addr, level);
        }
        else if (nmi.getParameters().size() == 3)
        {
          final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
          final int level = Integer.parseInt(ObjectUtils.toString(nmi.getParameters().get(1)));
          final String fadeTime = ObjectUtils.toString(nmi.getParameters().get(2));
                getLutronWhiteTuningComponent(1).setLevel(addr, level, fadeTime);
        }
      });

        // Two parameters, address and an integer colour temperature in kelvin, go to white tuning
        // component 1.
        mapCommandEventHandler.put("LUTRON.WHITETUNING.COLOR.TEMP",  (VoidNetLinxMessage)(final INetLinxMessage nmi) -> {
          if (nmi.getParameters().size() == 2)
          {
            final String addr = ObjectUtils.toString(nmi.getParameters().get(0));
            final int kelvin = Integer.parseInt(ObjectUtils.toString(nmi.getParameters().get(1)));
            getLutronWhiteTuningComponent(1).setTemperature(addr, kelvin);
          }
        });
      }

    /**
     * Called back by the initializer created in the init method. The module is marked initialized
     * before the connection opens, so data, online and heartbeat events that arrive once connected
     * are no longer dropped by their initialization guards. Any exception is logged and the
     * remaining steps are skipped.
     */
    @Override
    public void callbackInitializeModule() {
      logger.info("callbackInitModule()");
      try {
        setMainClassModule(this);
        initializeSuperComponents(this);
        setFWVersion("0.0.1");

        getInitializeModule().setModuleInitialized();

        // initialize connection without reconnect threads
        getCommManager().intitializeConnectionWithOutReconnect();

        setDequeOnReply(true);
        // Sets the two-byte footer on the shared CheckPoint; from this point handleIncomingData
        // frames the accumulated receive buffer by that sequence.
        point.footer = new ITGByteBuffer(new byte[]{(byte) 0x0D, (byte) 0x0A});

        // Builds the property report only when debug logging is on, because the report string is
        // not needed otherwise.
        if (logger.doDebug()) {
          BannerLogger.logit(new StringBuilder().append(BannerLogger.centeredLineOfText("initPropManager")).append("\n\t").append(getPropertyManager().generateReportProperties()).toString()) ;
        }
      } catch (Exception e) {
        logger.exception(e, "callbackInitializeModule: error");
      }
    }


      /**
       *
       * @return the command implementation used by this module, or null before the module is initialized.
       */
    @Override
      public ICommand getCommand(){
        // Before initialization the handler lambdas and read-only branches that dereference this
        // result throw, and handleCommandEvent catches that and returns false.
        if(getInitializeModule().isNotModuleInitialized()) {
          return null;
        }
        return command;
      }

    /**
     * @return the full module properties object
     */
    @Override
    public Properties getModuleProperties()
      {
      return super.getProperties();
      }


      /**
       *
       * @param key The key of the property whose value should be gotten.
       * @return The value of the property identified by key.
       */
    @Override
      public String getProperty(final String key){
        // Reads always go to the property manager. Writes made before initialization are held by
        // the initializer instead, see setProperty.
        return getPropertyManager().getProperty(key);
      }

    /**
     * @param key The key of the property whose value should be gotten
     * @param default_value The default value of the property
     * @return The boolean value of the property as provided by the property manager.
     */
      public boolean getProperty(final String key, final boolean default_value){
        return getPropertyManager().getProperty(key, default_value);
      }


    /**
     * @param key The key of the property whose value should be gotten
     * @param default_value The default value of the property
     * @return The Integer value of the property as provided by the property manager.
     */
    @Override
      public int getProperty(final String key, final int default_value){
        return getPropertyManager().getProperty(key, default_value);
      }

    /**
     * @param key The key of the property whose value should be gotten
     * @param defaultValue The default value of the property
     * @return The Long value of the property as provided by the property manager.
     */
    public long getProperty(final String key, final long defaultValue)
      {
      return getPropertyManager().getProperty(key, defaultValue);
      }


    /**
     * @param key The key of the property whose value should be gotten
     * @param defaultValue The default value of the property
     * @return The Object value of the property as provided by the property manager.
     */
      public Object getProperty(final String key, final Object defaultValue)
      {
      return getPropertyManager().getProperty(key, defaultValue);
      }

    /**
     * @param key The key of the property whose value should be gotten
     * @param default_value The default value of the property
     * @return The String value of the property as provided by the property manager.
     */
  public String getProperty(final String key, final String default_value){
        return getPropertyManager().getProperty(key, default_value);
      }

  /**
   * @return the threadPoolRequest
   */
  @Override
  public IThreadPoolRequest getQueueProcessor()
    {
    return threadPoolRequest;
    }

  /**
   * @return the response parser
   */
  public Response getResponse()
    {
    return response;
    }

    /**
     * Returns the RootPath required for the URL Object
     */
    @Override
    public String getDeviceURL()
      {
        // Concatenates the scheme, the IP_Address property, a colon and the Port property. Port is
        // the value reinitialize writes for the keystore paths.
        return StringUtils.join(new String[]{"https://",getPropertyManager().getProperty("IP_Address"),":",getPropertyManager().getProperty("Port")});
      }


    /**
     * Ignored until initialized. Only the first bytesReceived bytes are used: they are copied,
     * optionally echoed as a pass-back event, appended to the receive buffer, and framed with the
     * shared CheckPoint. Exceptions are logged and the chunk is dropped.
     */
    @Override
    public void handleIncomingData(int bytesReceived, byte[] data)
      {
      logger.info("handleIncomingData()");
      if(getInitializeModule().isNotModuleInitialized())
        {
        return;
        }

      try
        {

          // A null or empty array or a non-positive count returns early, so the buffer constructor
          // never gets an invalid length.
          if ( (data == null) || (data.length <= 0) || (bytesReceived <= 0))
          {
            return;
            }

          final ITGByteBuffer responseBuffer = new ITGByteBuffer(data, 0, bytesReceived);
          // The pass-back copy goes to component 1 as text before parsing, and only when the
          // module is IP controlled and pass-back is on.
          if(isIPControlled() && isPassBackOn())
            {
            processPassBackEvent(new ModuleComponentEvent(this, new String(data, 0, bytesReceived), 1));
            }

          sbRxMsg.append(responseBuffer.toByteArray());
          // Works on the whole accumulated buffer, so data that arrives split across several
          // chunks is framed as one unit once the footer has arrived.
          parseFooterOnly(point);

        }
      catch(Exception e)
        {
        logger.exception(e, "Exception in handleIncomingData: ");
        }
      }


    @Override
    public void handleOnlineEvent()
      {
      // Online events before initialization are dropped, so the superclass handler runs only on an
      // initialized module.
      if(getInitializeModule().isNotModuleInitialized())
        {
        return;
        }

      super.handleOnlineEvent();

      }

    /**
     * Sends a login or ping request depending on the connection type.
     */
    @Override
    public void heartbeatEvent()
      {
      // Connection type 3 sends a login while data is not yet initialized and then a ping in the
      // same beat. Type 2 only pings with the keystore ping, type 1 with the identity keystore
      // ping, and type 0 sends nothing.
      logger.info("heartbeatEvent() called");
      if(getInitializeModule().isNotModuleInitialized())
        {
        return;
        }

      if(!isDataInitialized() && connectionType == 3)
        {
        getCommand().sendLogin();
        }

      if (connectionType == 3 || connectionType == 2 )
      {
        getCommand().pingLeap();
      }
      else if(connectionType == 1)
      {
        getCommand().pingLap();
      }
     }

    /**
     * Command Parser
     * Passes the received data to the response parser.
     */
    @Override
    public void parseResponse(ITGByteBuffer responseBuffer)
        {
       // Each framed buffer goes to the shared response parser; a null response field makes this
       // throw.
       response.parseResponse(responseBuffer);

        }

    @Override
    public void passThru(byte[] buffer)
    {
      // Null or empty buffers are dropped. The send uses the command field directly, without the
      // initialization check getCommand adds.
      if (buffer == null || buffer.length == 0)
      {
        return;
      }

      command.sendPassthru(buffer);
    }

    @Override
  public void pollEvent()
      {
    // getAndSet returns the previous value, so only the call that finds false gets past this line;
    // every later call returns before logging while the flag stays true.
    if(getPollEventInProgressStatus().getAndSet(true))
    {
      return;
    }
      logger.info("pollEvent() called");
      }


    /**
     * Call refresh on each component. This will cause a simple status query for each base control point for each component.
     */
    @Override
  public void refresh()
      {
      // Skipped before initialization. The superclass refresh runs first, then each keypad, light
      // and HVAC component from last to first, then the device-values component.
      logger.info("refresh() called");
      if(getInitializeModule().isNotModuleInitialized())
        {
        return;
        }
      super.refresh();

      for(int i = (keypadSystemComponents.size() - 1); i >= 0; i--)
        {
        LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) keypadSystemComponents.get(i);
        component.refresh();
        }
      for(int i = (lightSystemComponents.size() - 1); i >= 0; i--)
        {
        LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) lightSystemComponents.get(i);
        component.refresh();
        }
      for(int i = (hvacComponents.size() - 1); i >= 0; i--)
        {
        LutronHVACComponentImpl component = (LutronHVACComponentImpl) hvacComponents.get(i);
        component.refresh();
        }
      getDeviceValuesUpdateComponent().refresh();
      }

    /**
     * Chooses the connection path before the superclass reinitializes and the connection opens.
     * Before initialization it only asks the initializer for a later reinit. Each call first
     * resets connectionType to 0, so a failed keystore path leaves 0 and the heartbeat then sends
     * nothing.
     */
    @Override
    public void reinitialize()
      {
      logger.info("reinitialize()");
      if(getInitializeModule().isNotModuleInitialized())
        {
        getInitializeModule().reinitRequest();
        return;
        }

      connectionType = 0;

      //Try to login
      if (!StringUtils.isEmpty(getProperty("User_Name")) && !StringUtils.isEmpty(getProperty("Password")))
      {
        // Both the User_Name and Password properties must be non-empty; the SSL config is built
        // from two nulls on this path, and the Port property is left as it is.
        connectionType = 3;
        getCommManager().setSSLSocketConfig(new SSLSocketConfig(null, null));
      }
      else
      {
        // A stored keystore is preferred over the identity keystore when no credentials are set.
        if (getRegistry().checkIfKeyIsSet("LEAPKEYSTORE"))
        {
          // Clearing the cache forces the getter to build from the current registry text instead
          // of returning a factory made from an earlier keystore.
          leapSSLSocketFactory = null;
          final SSLSocketFactory leapSF = getLeapSSLSocketFactory(getRegistry().readKey("LEAPKEYSTORE"), ("p@ssw0rd"));

          if (leapSF == null)
          {
            // A keystore that cannot be turned into a factory is removed from the registry. This
            // call keeps connectionType 0 and the previous SSL config, and the next reinitialize
            // takes the identity path.
            getRegistry().resetKey("LEAPKEYSTORE");
          }
          else
          {
            getCommManager().setSSLSocketConfig(new SSLSocketConfig(leapSF));
            // setProperty writes straight to the property manager here, because the initialization
            // guard above has already passed.
            setProperty("Port", "8081");
            connectionType = 2;
          }
        }
        else
        {

          // The identity keystore factory is built once and reused; if building it failed,
          // getLapSSLSocketFactory returns null and the config receives null.
          getCommManager().setSSLSocketConfig(new SSLSocketConfig(getLapSSLSocketFactory()));
          setProperty("Port", "8083");
          connectionType = 1;
        }
      }

      // The superclass reinitialize runs before the connection opens, and the device-values
      // component is reinitialized last.
      super.reinitialize();

      super.getCommManager().intitializeConnection();
      getDeviceValuesUpdateComponent().reinitialize();
      }

    @Override
  public int getConnectionType()
    {
    return connectionType;
    }

    public Reg getRegistry()
    {
      return reg;
    }

    @Override
    public GenerateCSR getGenerateCSR()
    {
      return gcsr;
    }

    @Override
    public GenerateLeapCertificate getGenerateLeapCertificate()
    {
      return glc;
    }


    /**
     * Returns the cached factory when present and then ignores both arguments. Otherwise the
     * keystore text becomes bytes through ISO-8859-1, is loaded as JKS, and feeds key managers of
     * the default algorithm into a TLSv1.2 context with the trust managers from
     * SSLSocketFactoryProvider and a fresh SecureRandom. On any exception it logs and returns
     * null, since the field is only assigned after every step succeeded.
     */
    public SSLSocketFactory getLeapSSLSocketFactory(final String keystore, final String password)
    {

      if(leapSSLSocketFactory == null)
      {
        try
        {
          final SSLContext ctx = SSLContext.getInstance("TLSv1.2");
          // String.valueOf on a null String reference gives the text "null", so a null password is
          // tried as those four characters rather than throwing here.
          final char[] passwd =  String.valueOf(password).toCharArray();

          // A null keystore throws NullPointerException here, which the catch block logs, so the
          // result is null.
          ByteArrayInputStream bis =  new ByteArrayInputStream(keystore.getBytes(StandardCharsets.ISO_8859_1));
          final KeyStore ks = KeyStore.getInstance("JKS");
          ks.load(bis, passwd);

          final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
          keyManagerFactory.init(ks, passwd);

          final KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();

          ctx.init(keyManagers, SSLSocketFactoryProvider.ALL_TRUSTING_TRUST_MANAGER, new SecureRandom());
          leapSSLSocketFactory = ctx.getSocketFactory();
        }
        catch (final Exception e) {
          logger.exception(e, new StringBuilder().append("Exception in getLeapSSLSocketFactory: ")
              .append(e.getLocalizedMessage()).toString());
        }
      }

      return leapSSLSocketFactory;
    }

    /**
     * Same construction as the keystore-text variant, but the JKS comes from identityJks and the
     * password is fixed. The result is cached after the first success, and a failure is logged and
     * returns null.
     */
    public SSLSocketFactory getLapSSLSocketFactory()
    {

      if(lapSSLSocketFactory == null)
      {
        try
        {
          final SSLContext ctx = SSLContext.getInstance("TLSv1.2");
          final char[] passwd =  String.valueOf("p@ssw0rd").toCharArray();

          InputStream bis = identityJks;
          final KeyStore ks = KeyStore.getInstance("JKS");
          // KeyStore.load with a null stream creates an empty keystore, so an unassigned
          // identityJks gives key managers that hold no key rather than an exception.
          ks.load(bis, passwd);

          final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
          keyManagerFactory.init(ks, passwd);

          final KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();

          ctx.init(keyManagers, SSLSocketFactoryProvider.ALL_TRUSTING_TRUST_MANAGER, new SecureRandom());
          lapSSLSocketFactory = ctx.getSocketFactory();
        }
        catch (final Exception e) {
          logger.exception(e, new StringBuilder().append("Exception in getLapSSLSocketFactory: ")
              .append(e.getLocalizedMessage()).toString());
        }
      }

      return lapSSLSocketFactory;
    }

    /**
     * Resets the data for each component as if they were just added.
     */
    @Override
    public void resetData()
      {
      // Skipped before initialization. Only the keypad, light and HVAC components are
      // reinitialized, each list from last to first; the shade, tuning and device-values
      // components are not touched.
      logger.info("resetData() called");
      if(getInitializeModule().isNotModuleInitialized())
        {
        return;
        }

      for(int i = (keypadSystemComponents.size() - 1); i >= 0; i--)
        {
          LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) keypadSystemComponents.get(i);
        component.reinitialize();
        }
      for(int i = (lightSystemComponents.size() - 1); i >= 0; i--)
        {
          LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) lightSystemComponents.get(i);
        component.reinitialize();
        }
      for(int i = (hvacComponents.size() - 1); i >= 0; i--)
        {
          LutronHVACComponentImpl component = (LutronHVACComponentImpl) hvacComponents.get(i);
        component.reinitialize();
        }
      }

    /**
     * Disposes all keypad, light and HVAC components and clears their lists.
     */
    @Override
    public void dispose()
      {
      // The superclass is disposed before the components. Each keypad, light and HVAC list is
      // emptied after its components are disposed, so later index lookups on those lists return
      // null.
      super.dispose();
      if(getDebugState() >= INFO)
        {
        log(INFO, "dispose() called");
        }

      for(int i = (keypadSystemComponents.size() - 1); i >= 0; i--)
        {
          LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) keypadSystemComponents.get(i);
        component.dispose();
        }


      keypadSystemComponents.clear();

      for(int i = (lightSystemComponents.size() - 1); i >= 0; i--)
        {
          LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) lightSystemComponents.get(i);
        component.dispose();
        }
      lightSystemComponents.clear();

      for(int i = (hvacComponents.size() - 1); i >= 0; i--)
        {
          LutronHVACComponentImpl component = (LutronHVACComponentImpl) hvacComponents.get(i);
        component.dispose();
        }
      hvacComponents.clear();
      }


    /**
     * Sets a property. Before the module is initialized the value is saved by the initializer instead.
     * @param key
     * @param value
     */
    @Override
    public void setProperty(final String key, final String value)
      {
      // The log line includes the value, so any value set through this method appears in the info
      // log.
      logger.info(new StringBuilder().append("setProperty(").append("final String key:").append(key).append(", ").append("final String value:").append(value).append(")").toString());
      if(getInitializeModule().isNotModuleInitialized())
        {
        // Before initialization the value is kept by the initializer instead of the property
        // manager, and getProperty does not see it until then.
        getInitializeModule().saveProperty(key, value);
        return;
        }
      getPropertyManager().setProperty(key, value);

      }

    @Override
    public AtomicBoolean getPollEventInProgressStatus()
    {
      return pollEventIsProcessing;
    }

    @Override
    public IDeviceValuesUpdate getDeviceValuesUpdateComponent()
    {
      return deviceValuesUpdateComponent;
    }

    @Override
    public ILutronAdditionalComponent getLutronAdditionalComponent()
    {
      return lutronAdditionalComponent;
    }
    //------------------------------------------------------------------------------------------------
    // LutronLeapModule Specific Method implementations
    //------------------------------------------------------------------------------------------------
    // TSE Data events

    /**
     * Handle a data event for this component by passing it to the advanced event handler.
     * @param evt The event to handle.
     */
    @Override
    public void handleDataEvent(final Event evt)
    {
      logger.info("handleDataEvent() called");
        // All data events go to the superclass advanced event handler; nothing here filters by
        // port or content.
        handleAdvancedEvent(evt);
    }
    @Override
  public LutronShadeSystemComponent getLutronShadeSystemComponent(final int index)
    {
    // Indices start at 1: index 1 returns list position 0, while 0, negative values or values
    // above the list size return null. The two getters below follow the same rule.
    if((index > 0) && (index <= shadeSystemComponents.size()) )
      {
      return shadeSystemComponents.get(index - 1);
      }
    return null;
    }


    @Override
public LutronSpectrumTuningComponent getLutronSpectrumTuningComponent(final int index)
    {
    if((index > 0) && (index <= spectrumTuningComponents.size()) )
      {
      return spectrumTuningComponents.get(index - 1);
      }
    return null;
    }

    @Override
public LutronWhiteTuningComponent getLutronWhiteTuningComponent(final int index)
    {
    if((index > 0) && (index <= whiteTuningComponents.size()) )
      {
      return whiteTuningComponents.get(index - 1);
      }
    return null;
    }



    /**
     * Gets an existing HVACComponent
     * @param index The index of the HVACComponent, beginning with 1
     * @return Returns an HVACComponent at the specified index
     */
    @Override
    public IHVACComponent getHVACComponent(final int index)
    {
      // Searches by each component's own index rather than list position, because added components
      // can leave gaps; with components 1, 3 and 7 listed, getHVACComponent(3) finds the second
      // entry and getHVACComponent(2) returns null.
      logger.debug(new StringBuilder().append("getHVACComponent(").append(index).append(")").toString());
      for(int i = (hvacComponents.size() - 1); i >= 0; i--)
      {
        LutronHVACComponentImpl component = (LutronHVACComponentImpl) hvacComponents.get(i);
         if (component.getHVACComponentIndex() == index)
         {
            return component;
         }
      }
      return null;
    }


  /**
   * @return the count of the hvac components for the main class
   */
  public int getHVACComponentCount(){
    // Counts listed components, including the base entry at index 1; addHVACComponent and
    // getHVACComponentIndex use it as the upper bound for address lookups.
    logger.debug("getHVACComponentCount()");
    return hvacComponents.size();
  }

  /**
   * attach a hvac system component to the main class module
   * @param index
   * @param hvacAddress
   * @return {@link Boolean}
   */
  @Override
  public boolean addHVACComponent(final int index, final String hvacAddress){
    // Accepts indices 2 to 25 only, so index 1 and anything past 25 fail with an error log. The
    // address is compared against baseHVACComponent's table at indices 1 up to the current count;
    // a match fails. baseHVACComponent must accept the registration before the new component is
    // listed, and its properties are queried at once only when the module is already initialized.
    logger.debug(new StringBuilder().append("addHVACComponent(").append(index).append(",").append(hvacAddress).append(")").toString());
    // Index 1 is the base component and cannot be replaced.
    if(index > 1 && index <= 25)
      {
      // an index is valid, it is not already used and the address also not currently in use.
      for(int i = 1; i <= getHVACComponentCount(); i++){
        if(getHVACComponentAddress(i).equals(hvacAddress))
          {
          logger.error(new StringBuilder().append("Failed to add HVAC component ").append(hvacAddress).append(" to index ").append(index).append(". Already has an index.").toString());
          return false;
          }
        }
      if(baseHVACComponent.addHVACComponent(index, hvacAddress))
        {
        final LutronHVACComponentImpl component = new LutronHVACComponentImpl(this, index, hvacAddress);
        hvacComponents.add(component);
        if(getInitializeModule().isModuleInitialized())
          {
          component.queryHVACProperties();
          }

        if(getDebugState() >= INFO)
          {
          log(INFO, new StringBuilder().append("Finished addHVACComponent: ").append(hvacAddress).append(" to index ").append(index).toString());
          }
        return true;
        }

      logger.error(new StringBuilder().append("Failed to add HVAC component ").append(hvacAddress).append(" to index ").append(index).toString());
      return false;
      }

    logger.error(new StringBuilder().append("Failed to add HVAC component ").append(hvacAddress).append(" to index ").append(index).append(". Invalid Index").toString());
    return false;
    }


    @Override
    public boolean removeHVACComponent(final int index)
      {
      // Index 1 can never be removed. Otherwise the component found by its own index is
      // reinitialized and refreshed, taken out of the list, disposed, and finally unregistered
      // from baseHVACComponent, whose result is returned. An unknown index returns false with
      // nothing changed.
      logger.debug(new StringBuilder().append("removeHVACComponent(").append(index).append(")").toString());
      // disallow removal of the base hvac Component
      if(index == 1 )
        {
        return false;
        }
      // get the hvac Component and remove it from the array
      LutronHVACComponentImpl comp = (LutronHVACComponentImpl)getHVACComponent(index);
      if(comp != null)
        {
        comp.reinitialize();
        comp.refresh();
        hvacComponents.remove(comp);
        comp.dispose();

        return baseHVACComponent.removeHVACComponent(index);

        }
      return false;
      }


    @Override
    public boolean removeHVACComponent(final String hvacAddress)
      {
      logger.debug(new StringBuilder().append("removeHVACComponent(").append(hvacAddress).append(")").toString());
      // An unknown address gives Integer.MIN_VALUE, which matches no component, so removal returns
      // false and no unsubscribe is sent.
      final int index = getHVACComponentIndex(hvacAddress);

      final boolean status = removeHVACComponent(index);
      if(status)
        {
        // unsubscribe listeners
        getCommand().unsubscribeHvacStatus(hvacAddress);
        }
      return status;
      }

    /**
     *
     * @param hvacAddress
     * @return the index of the HVAC component with the given address, or Integer.MIN_VALUE if there is none.
     */
    @Override
    public int getHVACComponentIndex(final String hvacAddress){
      // Scans positions 1 up to the current count in baseHVACComponent's address table and stops
      // at the first match, so duplicate addresses resolve to the lowest index.
      int idx = Integer.MIN_VALUE;
      for(int i = 1; i <= getHVACComponentCount(); i++)
        {
        if(getHVACComponentAddress(i).equals(hvacAddress))
          {
          idx = i;
          break;
          }
        }
      return idx;
      }


    //------------------------------------------------------------------------------------------------
    // Delegate HVACComponent methods
    //------------------------------------------------------------------------------------------------
    /**
     * @return the hvacAddress of the base HVAC component
     */
    @Override
    public String getHVACAddress()
      {
      // Answered by baseHVACComponent, not by the listed component at index 1.
      return baseHVACComponent.getHVACAddress();
      }

    /**
     * @param index
     * @return the hvac address of the HVACComponent at the specified index, beginning with index 1 for the base Component
     */
    @Override
    public String getHVACComponentAddress(final int index)
      {
        // Addresses come from baseHVACComponent's table, which addHVACComponent fills, rather than
        // from the listed components.
        return baseHVACComponent.getHVACComponentAddress(index);
      }

    /**
     * Decrements cool point for the HVAC
     */
    @Override
    public void decrementCoolSetpoint()
      {
      // This and the following setpoint, state, fan, scale and hold delegates act on the listed
      // component whose own index is 1, and log an error instead of throwing when it is missing.
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        component.decrementCoolSetpoint();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      }

    /**
     * Increments cool point for the HVAC
     */
    @Override
    public void incrementCoolSetpoint()
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        component.incrementCoolSetpoint();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      }
    /**
     * Gets the cool set point
     */
    @Override
    public int getCoolSetpoint()
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        return component.getCoolSetpoint();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      // Integer.MIN_VALUE marks a missing component; a real setpoint never reaches this line.
      return Integer.MIN_VALUE;
      }
    /**
     * Sets the cool set point
     * @param setpoint
     */
    @Override
    public void setCoolSetpoint(final int setpoint)
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        component.setCoolSetpoint(setpoint);
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      }
    /**
     * Decrement heat setpoint for the main HVAC
     */
    @Override
    public void decrementHeatSetpoint()
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        component.decrementHeatSetpoint();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      }

    /**
     * Increment heat setpoint for the main HVAC
     */
    @Override
    public void incrementHeatSetpoint()
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        component.incrementHeatSetpoint();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      }
    /**
     * Gets the heat set point
     * @return Integer
     */
    @Override
    public int getHeatSetpoint()
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        return component.getHeatSetpoint();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      return Integer.MIN_VALUE;
      }
    /**
     * Sets the Heat Setpoint
     * @param setpoint
     */
    @Override
    public void setHeatSetpoint(final int setpoint)
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        component.setHeatSetpoint(setpoint);
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      }
    /**
     * Gets the indoor Temperature
     * @return float
     */
    @Override
    public float getIndoorTemperature()
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        return component.getIndoorTemperature();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      // The same integer sentinel is returned, widened to a float.
      return Integer.MIN_VALUE;
      }
    /**
     * Get the HVAC State
     * @return HVACState
     */
    @Override
    public HVACState getHVACState()
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        return component.getHVACState();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      // Each enum-valued getter returns its type's INVALID value when the component is missing.
      return HVACState.INVALID;
      }
    /**
     * Sets the HVAC State
     * @param hs
     */
    @Override
    public void setHVACState(final HVACState hs)
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        component.setHVACState(hs);
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      }

    /**
     * Cycles the HVAC state
     */
    @Override
    public void cycleHVACState()
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        component.cycleHVACState();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      }
    /**
     * Gets the Fan State.
     * @return FanState
     */
    @Override
    public FanState getFanState()
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        return component.getFanState();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      return  FanState.INVALID;
      }

    /**
     * Sets the Fan State
     * @param fs
     */
    @Override
    public void setFanState(final FanState fs)
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        component.setFanState(fs);
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      }

    /**
     * Cycles the Fan State
     */
    @Override
    public void cycleFanState()
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        component.cycleFanState();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      }

    /**
     * Gets temperature scale
     * @return TemperatureScale
     */
    @Override
    public TemperatureScale getTemperatureScale()
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        return component.getTemperatureScale();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      return TemperatureScale.INVALID;
      }
    /**
     * set TemperatureScale
     * @param ts
     */
    @Override
    public void setTemperatureScale(final TemperatureScale ts)
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        component.setTemperatureScale(ts);
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      }
    /**
     * Sets the hold
     * @param state
     */
    @Override
    public void setHoldOn(final  boolean state)
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
          baseHVACComponent.setHoldOn(state);
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      }
    /**
     * Checks if hold state is on
     * @return boolean
     */
    @Override
    public boolean isHoldOn()
      {
      LutronHVACComponentImpl component = (LutronHVACComponentImpl)getHVACComponent(1);
      if(component != null)
        {
        return component.isHoldOn();
        }
      else
        {
        logger.error("HVACComponent does not exist.");
        }
      return false;
      }

    @Override
    public HVACStatus getHVACStatus()
      {
      // From here the delegates call baseHVACComponent directly with no existence check, so they
      // rely on the init method having run.
      return baseHVACComponent.getHVACStatus();
      }

  @Override
  public PowerState getFanStatus()
    {
    return baseHVACComponent.getFanStatus();
    }


  @Override
  public void decrementDehumidifySetpoint()
    {
    baseHVACComponent.decrementDehumidifySetpoint();
    }

  @Override
  public void incrementDehumidifySetpoint()
    {
    baseHVACComponent.incrementDehumidifySetpoint();
    }

  @Override
  public int getDehumidifySetpoint()
    {
    return baseHVACComponent.getDehumidifySetpoint();
    }

  @Override
  public void setDehumidifySetpoint(final int setpoint)
    {
    baseHVACComponent.setDehumidifySetpoint(setpoint);
    }

  @Override
  public void decrementHumidifySetpoint()
    {
    baseHVACComponent.decrementHumidifySetpoint();
    }

  @Override
  public void incrementHumidifySetpoint()
    {
    baseHVACComponent.incrementHumidifySetpoint();
    }
  @Override
  public int getHumidifySetpoint()
    {
    return baseHVACComponent.getHumidifySetpoint();
    }
  @Override
  public void setHumidifySetpoint(final int setpoint)
    {
    baseHVACComponent.setHumidifySetpoint(setpoint);
    }
  @Override
  public float getIndoorHumidity()
    {
    return baseHVACComponent.getIndoorHumidity();
    }

  @Override
  public float getOutdoorHumidity()
    {
    return baseHVACComponent.getOutdoorHumidity();
    }

  @Override
  public float getOutdoorTemperature()
    {
    return baseHVACComponent.getOutdoorTemperature();
    }
  @Override
  public HumidifyState getHumidifyState()
    {
    return baseHVACComponent.getHumidifyState();
    }

  @Override
  public void setHumidifyState(final HumidifyState hs)
    {
    baseHVACComponent.setHumidifyState(hs);
    }

  @Override
  public void cycleHumidifyState()
    {
    baseHVACComponent.cycleHumidifyState();
    }

  @Override
  public void setLockOn(final boolean state)
    {
    baseHVACComponent.setLockOn(state);
    }

  @Override
  public boolean isLockOn()
    {
    return baseHVACComponent.isLockOn();
    }

  @Override
  public HumidifyStatus getHumidifyStatus()
    {
    return baseHVACComponent.getHumidifyStatus();
    }
  /**
   * Lets the main Component add the {@link IHVACComponentListener} to the HVACComponentImpl.
   * @param lstnr
   */
  @Override
  public void addHVACComponentListener(final IHVACComponentListener lstnr)
    {
    // Listeners are registered on baseHVACComponent, not on the listed components, so HVAC
    // components added later do not receive these listeners through this call.
    baseHVACComponent.addHVACComponentListener(lstnr);
    }
  /**
   * Lets the main Component remove the {@link IHVACComponentListener} from the HVACComponentImpl.
   * @param lstnr
   */
  @Override
  public void removeHVACComponentListener(final IHVACComponentListener lstnr)
    {
    baseHVACComponent.removeHVACComponentListener(lstnr);
    }

  /**
   * Process the Dehumidify set point event
   * @param evt
   */
  @Override
  public void processDehumidifySetpointEvent(final HVACComponentEvent evt)
    {
    // Events that arrive before data is initialized are dropped rather than queued; every process
    // method down to the add event follows this rule.
    if(isDataInitialized())
      {
      baseHVACComponent.processDehumidifySetpointEvent(evt);
      }
    }

  /**
   * Process the HumidifySetpoint point event
   * @param evt
   */
  @Override
  public void processHumidifySetpointEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processHumidifySetpointEvent(evt);
      }
    }
  /**
   * Process the IndoorHumidity point event
   * @param evt
   */
  @Override
  public void processIndoorHumidityEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processIndoorHumidityEvent(evt);
      }
    }
  /**
   * Process the OutdoorHumidity point event
   * @param evt
   */
  @Override
  public void processOutdoorHumidityEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processOutdoorHumidityEvent(evt);
      }
    }

  /**
   * Process the OutdoorTemperature point event
   * @param evt
   */
  @Override
  public void processOutdoorTemperatureEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processOutdoorTemperatureEvent(evt);
      }
    }

  /**
   * Process the HumidityState point event
   * @param evt
   */
  @Override
  public void processHumidifyStateEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processHumidifyStateEvent(evt);
      }
    }

  /**
   * Process the TemperatureScale point event
   * @param evt
   */
  @Override
  public void processTemperatureScaleEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processTemperatureScaleEvent(evt);
      }
    }

  /**
   * Process the Hold point event
   * @param evt
   */
  @Override
  public void processHoldEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processHoldEvent(evt);
      }
    }

  /**
   * Process the Lock point event
   * @param evt
   */
  @Override
  public void processLockEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processLockEvent(evt);
      }
    }

  /**
   * Process the HVACStatus point event
   * @param evt
   */
  @Override
  public void processHVACStatusEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processHVACStatusEvent(evt);
      }
    }

  /**
   * Process the HumidifyStatusEvent point event
   * @param evt
   */
  @Override
  public void processHumidifyStatusEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processHumidifyStatusEvent(evt);
      }
    }



  /**
   * Process the FanStatus point event
   * @param evt
   */
  @Override
  public void processFanStatusEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processFanStatusEvent(evt);
      }
    }

  /**
   * Process the CoolSetpoint point event
   * @param evt
   */
  @Override
  public void processCoolSetpointEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processCoolSetpointEvent(evt);
      }

    }

  /**
   * Process the HeatSetpoint point event
   * @param evt
   */
  @Override
  public void processHeatSetpointEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processHeatSetpointEvent(evt);
      }
    }

  /**
   * Process the IndoorTemperature point event
   * @param evt
   */
  @Override
  public void processIndoorTemperatureEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processIndoorTemperatureEvent(evt);
      }
    }

  /**
   * Process the HVACState point event
   * @param evt
   */
  @Override
  public void processHVACStateEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processHVACStateEvent(evt);
      }
    }
  /**
   * Process the FanState point event
   * @param evt
   */
  @Override
  public void processFanStateEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processFanStateEvent(evt);
      }
    }
  /**
   * Processes the base HVACComponents Add Event.
   * @param evt
   */
  @Override
  public void processHVACComponentAddEvent(final HVACComponentEvent evt)
    {
    if(isDataInitialized())
      {
      baseHVACComponent.processHVACComponentAddEvent(evt);
      }
    }
  /**
   * Processes the base HVACComponents Remove Event.
   * @param evt
   */
  @Override
  public void processHVACComponentRemoveEvent(final HVACComponentEvent evt)
    {
      // Forwarded whether or not data is initialized, unlike the other process methods.
      baseHVACComponent.processHVACComponentRemoveEvent(evt);
    }

  /**
   * Starts to query Slave Properties by calling {@link HVACComponentImpl#queryHVACProperties()}
   */
  @Override
  public void queryHVACProperties()
    {
  // queries Lutron component level hvac information.
    for(int i = (hvacComponents.size() - 1); i >= 0; i--)
      {
        // Queries run from the last listed component to the first; the null check skips empty list
        // slots.
        LutronHVACComponentImpl component = (LutronHVACComponentImpl) hvacComponents.get(i);
      if(component != null)
        {
        component.queryHVACProperties();
        }
      }
    }

    //------------------------------------------------------------------------------------------------
    // Delegate LightSystemComponent methods
    //------------------------------------------------------------------------------------------------
    @Override
    public ILightSystemComponent getLightSystemComponent(final int index)
    {
      // Indices start at 1, so index 1 returns position 0; any other index outside 1 to the list
      // size returns null.
      if((index > 0) && (index <= lightSystemComponents.size()) )
        {
        return (ILightSystemComponent) lightSystemComponents.get(index - 1);
        }
      return null;
    }

  /**
   * @return the count of the light system components for the main class
   */
  public int getLightSystemComponentCount(){
    return lightSystemComponents.size();
    }

  public boolean addLightSystemComponent(final int index, final String address){
    // Every light delegate below goes through the base light component at index 1 and passes the
    // index or address on; a missing component is logged and a neutral value is returned.
    LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
    if(component != null)
      {
      return component.addLightSystemComponent(index, address);
      }
    else
      {
      logger.error("LightSystemComponent does not exist.");
      }
    return false;
  }

  /**
   * Creates a light ramp with the given speed on the base light system component.
   * @param rampSpeed
   */
  protected final void createLightRamp(final int rampSpeed)
    {
    LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
    if(component != null)
      {
      component.createLightRamp(rampSpeed);
      }
    else
      {
      logger.error("LightSystemComponent does not exist.");
      }
    }



  /**
   * Creates a light ramp with the given offset and speed on the base light system component.
   * @param offset
   * @param rampSpeed
   */
  protected final void createLightRamp(final int offset, final int rampSpeed)
    {
    LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
    if(component != null)
      {
      component.createLightRamp(offset, rampSpeed);
      }
    else
      {
      logger.error("LightSystemComponent does not exist.");
      }
    }

  public String getLightSystemComponentAddress(final int index){
    LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
    if(component != null)
      {
      return component.getLightSystemComponentAddress(index);
      }
    else
      {
      logger.error("LightSystemComponent does not exist.");
      }
    // An empty string marks a missing light component, and the index lookup below returns
    // Integer.MIN_VALUE.
    return "";
  }

  public int getLightSystemComponentIndex(final String address){
    LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
    if(component != null)
      {
      return component.getLightSystemComponentIndex(address);
      }
    else
      {
      logger.error("LightSystemComponent does not exist.");
      }
    return Integer.MIN_VALUE;
  }

  public boolean removeLightSystemComponent(final String lightSystemComponentAddress)
    {
    LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
    if(component != null)
      {
      return component.removeLightSystemComponent(lightSystemComponentAddress);
      }
    else
      {
      logger.error("LightSystemComponent does not exist.");
      }
    return false;
    }


    public boolean isLightOn(final String address){
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        return component.isLightOn(address);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      return false;
    }

    public int getLightLevel(final String address){
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        return component.getLightLevel(address);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      return Integer.MIN_VALUE;
    }

    public void cycleLight(final String address)
      {
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        component.cycleLight(address);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      }

  public boolean removeLightSystemComponent(final int index)
    {
    LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
    if(component != null)
      {
      return component.removeLightSystemComponent(index);
      }
    else
      {
      logger.error("LightSystemComponent does not exist.");
      }
    return false;
    }




    public void setLight(final String address, final LightState state){
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        component.setLight(address, state);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      }

    public void setLightLevel(final String address, final int level){
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        component.setLightLevel(address, level);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      }

    public void setLightLevel(final String address, final int level, final int interval)
      {
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        component.setLightLevel(address, level, interval);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      }

    public void setLightLevelRamp(final String address, final LevelRamp levelRamp){
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        component.setLightLevelRamp(address, levelRamp);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      }


    public void setLightOff(final String address){
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        component.setLightOff(address);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      }

    public void setLightOn(final String address){
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        component.setLightOn(address);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      }

    public void updateLightLevel(final String address, final int level){
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        component.updateLightLevel(address, level);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      }

    public void updateLightLevel(final String address, final int level, final int interval)
      {
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        component.updateLightLevel(address, level, interval);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      }

    public void updateLightLevelRamp(final String address, final LevelRamp levelRamp){
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        component.updateLightLevelRamp(address, levelRamp);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      }

    public void updateLightState(final String address, final LightState state){
      LutronLightSystemComponentImpl component = (LutronLightSystemComponentImpl) getLightSystemComponent(1);
      if(component != null)
        {
        component.updateLightState(address, state);
        }
      else
        {
        logger.error("LightSystemComponent does not exist.");
        }
      }


    //------------------------------------------------------------------------------------------------
    // Delegate KeypadSystemComponent methods
    //------------------------------------------------------------------------------------------------

    @Override
  public IKeypadSystemComponent getKeypadSystemComponent(final int index)
      {
      // Same one-based mapping as the light getter; handleCommandEvent passes the event port here,
      // so only port 1 finds a component.
      if((index > 0) && (index <= keypadSystemComponents.size()) )
        {
        return (IKeypadSystemComponent) keypadSystemComponents.get(index - 1);
        }
      return null;
      }

    /**
     * @return the count of the keypad system (keypad system) components for the main class
     */
    public int getKeypadSystemComponentCount(){
      return keypadSystemComponents.size();
      }

    /**
     * Attach the button address and component to the sub-module
     * @param index
     * @param keypadAddress
     * @return true if component was added
     */
    public boolean addKeypadSystemComponent(final int index, final String keypadAddress){
      // The keypad delegates all go through the base keypad component at index 1 and log an error
      // when it is missing.
      LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
      if(component != null)
        {
        return component.addKeypadSystemComponent(index, keypadAddress);
        }
      else
        {
        logger.error("KeypadSystemComponent does not exist.");
        }
      return false;
    }

  public String getKeypadSystemAddress(){
    LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
    if(component != null)
      {
      return component.getKeypadSystemAddress();
      }
    else
      {
      logger.error("KeypadSystemComponent does not exist.");
      }
    return "";
  }

  public void setKeypadSystemButtonState(final String keypadAddress, final ButtonState buttonState) {
    LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
    if(component != null)
      {
      component.setKeypadSystemButtonState(keypadAddress, buttonState);
      }
    else
      {
      logger.error("KeypadSystemComponent does not exist.");
      }
  }

  public ButtonState getKeypadSystemButtonState(final String keypadAddress){
    LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
    if(component != null)
      {
      return component.getKeypadSystemButtonState(keypadAddress);
      }
    else
      {
      logger.error("KeypadSystemComponent does not exist.");
      }
    // ButtonState.INVALID and ButtonStatus.INVALID mark a missing keypad component.
    return ButtonState.INVALID;
  }

  public ButtonStatus getKeypadSystemButtonStatus(final String keypadAddress){
    LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
    if(component != null)
      {
      return component.getKeypadSystemButtonStatus(keypadAddress);
      }
    else
      {
      logger.error("KeypadSystemComponent does not exist.");
      }
    return ButtonStatus.INVALID;
  }


  public String getKeypadSystemComponentAddress(final int index){
    LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
    if(component != null)
      {
      return component.getKeypadSystemComponentAddress(index);
      }
    else
      {
      logger.error("KeypadSystemComponent does not exist.");
      }
    return "";
  }

  public int getKeypadSystemComponentIndex(final String keypadAddress){
    LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
    if(component != null)
      {
      return component.getKeypadSystemComponentIndex(keypadAddress);
      }
    else
      {
      logger.error("KeypadSystemComponent does not exist.");
      }
    return Integer.MIN_VALUE;
  }


  public int getKeypadSystemComponentIndex(){
    LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
    if(component != null)
      {
      return component.getKeypadSystemComponentIndex();
      }
    else
      {
      logger.error("KeypadSystemComponent does not exist.");
      }
    return Integer.MIN_VALUE;
  }


  public boolean removeKeypadSystemComponent(final int index)
    {
    LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
    if(component != null)
      {
      return component.removeKeypadSystemComponent(index);
      }
    else
      {
      logger.error("KeypadSystemComponent does not exist.");
      }
    return false;
  }

  public boolean removeKeypadSystemComponent(final String keypadAddress)
    {
    LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
    if(component != null)
      {
      return component.removeKeypadSystemComponent(keypadAddress);
      }
    else
      {
      logger.error("KeypadSystemComponent does not exist.");
      }
    return false;
    }


  public void setKeypadSystemButtonStatus(final String keypadAddress, final ButtonStatus buttonStatus) {
    LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
    if(component != null)
      {
      component.setKeypadSystemButtonStatus(keypadAddress, buttonStatus);
      }
    else
      {
      logger.error("KeypadSystemComponent does not exist.");
      }
  }

  /**
   * Updates the button state of the given keypad address
   * @param keypadAddress
   * @param buttonState
   */
  public void updateKeypadSystemButtonState(final String keypadAddress, final ButtonState buttonState) {
    LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
    if(component != null)
      {
      component.updateKeypadSystemButtonState(keypadAddress, buttonState);
      }
    else
      {
      logger.error("KeypadSystemComponent does not exist.");
      }
  }

  /**
   * Updates the button status of the given keypad address
   * @param keypadAddress
   * @param buttonStatus
   */
  public void updateKeypadSystemButtonStatus(final String keypadAddress, final ButtonStatus buttonStatus) {
    LutronKeypadSystemComponentImpl component = (LutronKeypadSystemComponentImpl) getKeypadSystemComponent(1);
    if(component != null)
      {
      component.updateKeypadSystemButtonStatus(keypadAddress, buttonStatus);
      }
    else
      {
      logger.error("KeypadSystemComponent does not exist.");
      }
  }

  /**
   * Drives pairing from the reports of the CSR and certificate helpers. Key generation start and
   * end are also sent as pairing status. A physical pairing request sends the CSR. A received
   * client certificate builds a keystore from the CSR private key. The end of keystore generation
   * stores it and reconnects. Exceptions are logged with their message only.
   */
  @Override
  public void handleStatusChange(final StatusTypes status)
  {
    try
    {
      if (status.equals(StatusTypes.KEYGENERATIONBEGIN))
      {
        BannerLogger.logit("Generating keys (this can take 10-15 minutes)...");
        sendPairingStatus("Generating keys (this can take 10-15 minutes)...");
      }
      else if (status.equals(StatusTypes.KEYGENERATIONEND))
      {
        logger.info("Key generation completed.");
        sendPairingStatus("Key generation completed.");
      }
      else if (status.equals(StatusTypes.CSRGENERATIONBEGIN))
      {
        logger.info("Generating CSR...");
      }
      else if (status.equals(StatusTypes.CSRGENERATIONEND))
      {
        logger.info("CSR generation completed.");
      }
      else if (status.equals(StatusTypes.PHYSICALPAIRINGREQUESTED))
      {
        logger.info("Physical pairing requested.");
        // The instanceof test is false for null, so a missing CSR skips the request, and the
        // length check also skips an empty one.
        if (getGenerateCSR().getCSR() instanceof String)
        {
          if (getGenerateCSR().getCSR().length() > 0)
          {
            getCommand().lapCsrRequest(getGenerateCSR().getCSR());
          }
        }
      }
      else if (status.equals(StatusTypes.CLIENTCERTIFICATERECEIVED))
      {
        logger.info("Client certificate received");
        // The keystore is built from the private key held by the CSR helper, the same helper whose
        // CSR was sent.
        final Key key = getGenerateCSR().getPrivateKey();
        getGenerateLeapCertificate().generateKeyStore(key);
        sendPairingStatus("Pairing completed.");
      }
      else if (status.equals(StatusTypes.KEYSTOREGENERATIONBEGIN))
      {
        logger.info("Generating keystore...");
      }
      else if (status.equals(StatusTypes.KEYSTOREGENERATIONEND))
      {
        logger.info("KeyStore generation complete.");
        final String keyLeapStore = getGenerateLeapCertificate().getKeyLeapStoreAsString();
        // A null keystore string clears the stored key, so the following reinitialize takes the
        // credentials or identity path instead of the keystore path.
        if (keyLeapStore == null)
        {
          getRegistry().resetKey("LEAPKEYSTORE");
        }
        else
        {
          getRegistry().writeKey("LEAPKEYSTORE", getGenerateLeapCertificate().getKeyLeapStoreAsString());
        }
        // Reconnects so that a newly stored keystore is loaded by the keystore path; with
        // credentials set, the credentials path still wins.
        reinitialize();
      }
    }
    catch (Exception ex)
    {
      logger.error(new StringBuilder().append("handleStatusChange.Exception: ").append(ex.getMessage()).toString());
    }
  }

  @Override
  public void handleError(final String err)
  {
    // Errors reported by the helpers are only logged; no pairing status is sent for them.
    logger.error(err);
  }

  @Override
  public void sendPairingStatus(final String status)
  {
    // Prefixes the text with the status header and a dash; "Pairing completed." becomes
    // "LUTRON.PAIR.STATUS-Pairing completed." and is sent as command feedback on port 1.
    String cmd = new StringBuilder().append("LUTRON.PAIR.STATUS-").append(status).toString();
    sendCommandFeedback(cmd, new AdvancedEvent(cmd, TypeSafeEnumBase.INVALID), 1);
  }
}
