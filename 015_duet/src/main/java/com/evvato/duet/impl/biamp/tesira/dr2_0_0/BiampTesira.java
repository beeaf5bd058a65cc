package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.tools.comm.biamp.tesira.dr2_0_0.DeviceUtil;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.AudioConferencer;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.component.AudioProcessorComponentEvent;
import com.evvato.duet.devicesdk.component.AudioProcessorComponentImpl;
import com.evvato.duet.devicesdk.component.IAudioProcessorComponent;
import com.evvato.duet.devicesdk.component.IAudioProcessorComponentListener;
import com.evvato.duet.devicesdk.component.IDialerComponent;
import com.evvato.duet.devicesdk.component.IPhonebookComponent;
import com.evvato.duet.devicesdk.utilities.PriorityQueue;
import com.evvato.duet.tools.comm.biamp.tesira.dr2_0_0.IDeviceListener;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.tools.sony.evid100.text.dr1_0_0.NumericUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;

public class BiampTesira

    extends AudioConferencer

    implements IAudioProcessorComponent,
               IDialerComponent,
               IPhonebookComponent,
               IDeviceListener,
               IDataListener,
               IVirtualComponentListener,
               IMainProcessListener,
               IBiampTesira

{
    private static final int MAX_COMPONENTS = 6;

    private static final int AUDIO_PROC_LEVEL_UP = 24;
    private static final int AUDIO_PROC_LEVEL_DN = 25;

    
    //Telnet Reserved Bytes
    private static final byte[] TELNET_IAC = { (byte)0xFF };
    private static final byte  TELNET_WILL = (byte)0xFB;
    private static final byte  TELNET_WONT = (byte)0xFC;
    private static final byte  TELNET_DO   = (byte)0xFD;
    private static final byte  TELNET_DONT = (byte)0xFE;
    private static final byte TELNET_SUPRESS_GO_AHEAD = (byte)0x03;
    private static final byte[] LF = { (byte)0x0A };
    private static final ByteBuffer HEARTBEAT = new ByteBuffer("DEVICE get version\n");
    private static final ByteBuffer VERBOSE_OFF =
        new ByteBuffer("SESSION set verbose false\n");

    protected DeviceUtil utilities = null;

    private static final String DEFAULT_IP_ADDRESS = "192.168.1.100"; 
    private static final int    DEFAULT_IP_PORT = 23; 

    //Supported baud rates
    private static final String VALID_RATES[] = 
            { "110", "300", "1200", "2400", "4800", "9600", "19200",
                        "38400", "57600", "115200" };

    //Default port Bytes
    private static final String COMM_PORT_STRING = ",N,8,1 485 DISABLE";
    private static final String DEFAULT_RATE = "115200";
    private Hashtable mappedComponents;
    private Hashtable mappedDialers;
    private Hashtable mappedPhonebooks;
    private AudioProcessorComponentImpl m_audioProc;
    boolean isResponseMessage = false;
    // Device Message to/from Device
    protected ByteBuffer sbRxMsg;
    protected BiampOutgoingMessage sbLastMsg;
    protected PriorityQueue queue;
    private static final int PRIORITY_LEVELS = 2;
	    private static final int POLL_LEVEL =  1;
	    private static final int CMD_LEVEL  =  2;

    public BiampTesira(BundleContext bctxt, NetLinxDevice nd, Properties props)
    {
        super(bctxt, nd, props);

        try
        {
            m_audioProc = new AudioProcessorComponentImpl(this);

            utilities = new DeviceUtil(this, nd, props);

            utilities.setValidBaudRates(VALID_RATES);
            utilities.setDefaultBaudRate(NumericUtil.atoi(DEFAULT_RATE));
            utilities.setDefaultIPAddress(DEFAULT_IP_ADDRESS, DEFAULT_IP_PORT);
            utilities.setDefaultIPAddress(DEFAULT_IP_ADDRESS, DEFAULT_IP_PORT);

            //Initialize User Interface components
            mappedComponents = new Hashtable();
            mappedDialers = new Hashtable();
            mappedPhonebooks = new Hashtable();

            sbRxMsg = new ByteBuffer();
            sbLastMsg = new BiampOutgoingMessage();
            queue = new PriorityQueue(PRIORITY_LEVELS);
            
            queue.getQue(POLL_LEVEL).setMaxQueSize(2000);
            queue.getQue(CMD_LEVEL ).setMaxQueSize(500);

            // Tells the NDS code to ignore command events not handled in the
            // handleCommandEvent method
            setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");

            initDefaultConfig();
        }
        catch (Exception e)
        {
            System.out.println("Exception thrown in constructor: " +
                                e.toString());
        }
        setDebugState(1);
    }

    protected void doAddNetLinxDeviceListeners()
    {
        getNetLinxDevice().addDataListener(this);
    }
    protected boolean doNetLinxDeviceInitialization()
    {
        return !utilities.isIPControlEnabled();
    }

    public boolean isDeviceOnLine()
    {
        return utilities.isDeviceOnLine();
    }

    public boolean isDataInitialized()
    {
        return utilities.isDataInitialized();
    }

    public void refresh()
    {
        utilities.refresh();

        super.refresh();

        Enumeration e = mappedComponents.keys();
        while (e.hasMoreElements())
        {
            IMainProcessListener comp = (IMainProcessListener)
                                        mappedComponents.get(e.nextElement());
            comp.refresh();
        }

        e = mappedDialers.keys();
        while (e.hasMoreElements())
        {
            IMainProcessListener comp = (IMainProcessListener)
                                        mappedDialers.get(e.nextElement());
            comp.refresh();
        }

        e = mappedPhonebooks.keys();
        while (e.hasMoreElements())
        {
            IMainProcessListener comp = (IMainProcessListener)
                                        mappedPhonebooks.get(e.nextElement());
            comp.refresh();
        }
    }

    public void reinitialize()
    {
        utilities.reinitialize();

        utilities.setOnlineState(false);

        sbRxMsg.clear();

        queue.clearQue();
        if (sbLastMsg != null)
        {
            sbLastMsg.clear();
        }

        Enumeration e = mappedComponents.keys();
        while (e.hasMoreElements())
        {
            IMainProcessListener comp = (IMainProcessListener)
                                        mappedComponents.get(e.nextElement());
            comp.reinitialize();
        }

        e = mappedDialers.keys();
        while (e.hasMoreElements())
        {
            IMainProcessListener comp = (IMainProcessListener)
                                        mappedDialers.get(e.nextElement());
            comp.reinitialize();
        }

        e = mappedPhonebooks.keys();
        while (e.hasMoreElements())
        {
            IMainProcessListener comp = (IMainProcessListener)
                                        mappedPhonebooks.get(e.nextElement());
            comp.reinitialize();
        }

        super.reinitialize();

        utilities.intitializeConnection();
    }

    public void dispose()
    {
        utilities.dispose();

        sbRxMsg = null;

        utilities = null;

        Enumeration e = mappedComponents.keys();
        while (e.hasMoreElements())
        {
            IMainProcessListener comp = (IMainProcessListener)
                                        mappedComponents.get(e.nextElement());
            comp.dispose();
        }

        e = mappedDialers.keys();
        while (e.hasMoreElements())
        {
            IMainProcessListener comp = (IMainProcessListener)
                                        mappedDialers.get(e.nextElement());
            comp.dispose();
        }

        e = mappedPhonebooks.keys();
        while (e.hasMoreElements())
        {
            IMainProcessListener comp = (IMainProcessListener)
                                        mappedPhonebooks.get(e.nextElement());
            comp.dispose();
        }

        super.dispose();
    }

    private void initDefaultConfig()
    {
    	//Remove this to initialize from Instance Properties
    	addAudioProcessorComponent(4, "DIALER[RPM Dialer|RPM Dialer Status]'");
    	// LEVELSTATE[<tag>|<l_attr>|<s_attr>|<index1>|<index2>|<step>]
    	// Output volume control
        addAudioProcessorComponent(2, "LEVELSTATE[RPM Output Fader|level|mute|1|0|2]");
        // Microphone volume control
        addAudioProcessorComponent(3, "LEVELSTATE[RPM Mic Fader|level|mute|1|0|2]");
        // ATC out
        addAudioProcessorComponent(4, "LEVELSTATE[RPM ATC Fader|level|mute|1|0|2]");
        // VTC out
        addAudioProcessorComponent(5, "LEVELSTATE[RPM VTC Fader|level|mute|1|0|2]");
        // ATC transmit (privacy)
        addAudioProcessorComponent(6, "STATE[RPM ATC TX|mute|0|0]");
    }

    private void updateAudioConferencerAudio(int index)
    {
        if (index == 6) {
            updatePrivacyOn(getAudioProcessorComponent(6).isAudioProcessorStateOn());
        }
    }

    public String getProperty(String key)
    {
        key = utilities.getPropertyKey(key);

        return super.getProperty(key);
    }

    public void setProperty(String key, String value)
    {
        DeviceUtil.Property prop = utilities.validateProperty(key, value);
        // Notice we use the 'key/value' returned from validated property
        super.setProperty(prop.key, prop.value);
    }

    public void sendAdvancedEventFeedback(Object data, CustomAdvancedEvent tse,
                                          int port)
    {
        if (!utilities.isDataInitialized())
        {
            return;
        }

        String sAdvancedMessage = "";
        // If Null
        if (data == null)
        {
            sAdvancedMessage = tse.getName();
        }
        // If String
        else if (data instanceof String)
        {
            sAdvancedMessage = tse.getName() + "-" + data;
        }
        // If Boolean
        else if (data instanceof Boolean)
        {
            sAdvancedMessage = tse.getName() + "-" +
                                (((Boolean)data).booleanValue() ? "TRUE" :
                                                                  "FALSE");
        }
        // If Integer
        else if (data instanceof Integer)
        {
            sAdvancedMessage = tse.getName() + "-" +
                                ((Integer)data).intValue();
        }
        // If Long
        else if (data instanceof Long)
        {
            sAdvancedMessage = tse.getName() + "-" +
                                ((Long)data).longValue();
        }
        // If Float
        else if (data instanceof Float)
        {
            sAdvancedMessage = tse.getName() + "-" +
                                ((Float)data).floatValue();
        }
        // If Double
        else if (data instanceof Double)
        {
            sAdvancedMessage = tse.getName() + "-" +
                                ((Double)data).doubleValue();
        }

        // Initialize a new NetLinx Event
        Event e = new Event();
        e.type     = 64;
        e.dataType = 9;
        // Set the value equal to the advanced message
        e.dataValue = sAdvancedMessage.getBytes();
        AdvancedEvent advEv = new AdvancedEvent(data, tse);
        // Call the super class's process method
        processAdvancedEvent(new ModuleComponentEvent(this, advEv, e, port));
    }

    public void sendAdvancedChannelFeedback(int channel, int port, boolean b)
    {
        if (!utilities.isDataInitialized())
        {
            return;
        }

        Event e = new Event();
        e.type = b ? 4 : 8;
        e.idx = channel;
        AdvancedEvent advEv = new AdvancedEvent(new Boolean(b), null);
        processAdvancedEvent(new ModuleComponentEvent(this, advEv, e, port));
    }

    public void setCommPort()
    {
        String sBaud = getProperty("Baud_Rate");
        utilities.setBaud(sBaud + COMM_PORT_STRING);
        utilities.setHardwareHandshake(false);
        utilities.setSoftwareHandshake(false);
    }

    /**
     * <p>Place a command in the priority queue
     * by wrapping it in <code>BiampOutgoingMessage</code> container.</p>
     */
    public void enQueue(byte[] msg)
    {
        ByteBuffer data = new ByteBuffer(msg);
        if (!data.endsWith("\n"))
        {
            data.append("\n");
        }
        BiampOutgoingMessage out = new BiampOutgoingMessage(this, data);
        enQueue(out, CMD_LEVEL);
    }

    /* Place a BiampOutgoingMessage into the PriorityQueue 
     * @param  out BiampOutgoingMessage instance
     * @param nPriorityLevel Priority Level for PriorityQueue
     * WARNING: operation is synchronized on <code>this.queue</code> 
     */
    public void enQueue(BiampOutgoingMessage out, int nPriorityLevel)
    {
    	synchronized (queue)
    	{
	        // Restart queue polling timer so we can let the queue clear out
	        utilities.restartQueueTimeline();
	        queue.doEnq(out, nPriorityLevel);
	    }
    }
    /* DeQueue a BiampOutgoingMessage from the PriorityQueue and send it
     */
    public void deQueue()
    {
        try
        {
	        if (utilities.isQueueLocked() || queue.getQueSize() == 0)
	        {
	        	return;
	        }
	        // Lock the queue
        	utilities.lockQueue(true);
	
	        if (sbLastMsg != null)
	        {
	            log(DEBUG, "Failed Response, Force DeQueue");
	            // Nullify 
	            sbLastMsg = null;
	        }
	        // Dequeue message
	        sbLastMsg = (BiampOutgoingMessage)queue.doDeq();
	        if (sbLastMsg != null)
	        {
	            // Forward directly to utilities.sendString(byte[] tmp)
	            utilities.sendString(sbLastMsg.getMsg().toByteArray());
	            utilities.startResponseTimer();
	            if (getDebugState() == DEBUG) {
	                System.out.println("Sent Message: " + sbLastMsg.getMsg().toString());
	            }
	        }

	        if (queue.getQueSize() == 0)
	        {
	            utilities.pauseQueueTimeline();
	        }
        }
        catch (Exception e){
            if (getDebugState() == DEBUG) {
                e.printStackTrace();
            }
            
            log(ERROR, "Exception in deQueue: " + e.toString());
        }
    }
    
    public void pollEvent()
    {
        // If nothing is in the poll queue
        if (queue.getQueSize(POLL_LEVEL) == 0)
        {
            Enumeration e = mappedComponents.keys();
            while (e.hasMoreElements())
            {
                IMainProcessListener comp = (IMainProcessListener)
                                            mappedComponents.get(e.nextElement());
                comp.poll();
            }

            e = mappedDialers.keys();
            while (e.hasMoreElements())
            {
                IMainProcessListener comp = (IMainProcessListener)
                                            mappedDialers.get(e.nextElement());
                comp.poll();
            }

            e = mappedPhonebooks.keys();
            while (e.hasMoreElements())
            {
                IMainProcessListener comp = (IMainProcessListener)
                                            mappedPhonebooks.get(e.nextElement());
                comp.poll();
            }
        }
    }

    /**
     * Send heartbeat when the poll queue is empty
     */
    public void heartbeatEvent()
    {
        if (queue.getQueSize(POLL_LEVEL) == 0) { 
            processCommand(this, HEARTBEAT, ProcessQueueType.POLL_QUEUE);
        }
    }

    public void handleIncomingData(int bytesReceived, byte[] data)
    {
        if (data != null && data.length > 0 && bytesReceived > 0)
        {
            sbRxMsg.append(new String(data, 0, bytesReceived));

            int location = -1;
            // Strip the IAC Bytes
            while ((location = sbRxMsg.indexof(TELNET_IAC)) >= 0 &&
                    sbRxMsg.length() >= 3)
            {
                ByteBuffer iac = sbRxMsg.substring(location, location+3);

                if (iac.byteAt(1) == TELNET_DO)
                {
                    iac.replace(1, 2, new byte[] { TELNET_WONT });
                    utilities.sendString(iac.toByteArray());
                }
                else if (iac.byteAt(1) == TELNET_WILL)
                {
                    if (iac.byteAt(2) == TELNET_SUPRESS_GO_AHEAD)
                    {
                        iac.replace(1, 2, new byte[] { TELNET_DO });
                    }
                    else
                    {
                        iac.replace(1, 2, new byte[] { TELNET_DONT });
                    }
                    utilities.sendString(iac.toByteArray());
                }

                sbRxMsg.delete(location, location + 3);
            }

            while ((location = sbRxMsg.indexof(LF)) >= 0)
            {
                ByteBuffer msg = sbRxMsg.substring(0, location-1);
                if (msg.startsWith("\u0000"))
                {
                    msg = msg.substring(1);
                }

                if (msg.endsWith("\u0000"))
                {
                    msg = msg.substring(0, msg.length() - 1);
                }

                if (getDebugState() == DEBUG) {
                    System.out.println("Received Msg: " + msg.toString());
                }

                parseResponse(msg);

                sbRxMsg.delete(0, location + 1);
            }
        }
    }

    public void handleOnlineEvent()
    {
        utilities.handleOnlineEvent();
    }

    public void handleOfflineEvent()
    {
        utilities.handleOfflineEvent();
    }

    public void handleErrorEvent(int error)
    {
        utilities.handleErrorEvent(error);
    }

    public void parseResponse(ByteBuffer response)
    {
        try
        {
            isResponseMessage = false;

            if (response.startsWith("+OK") || response.startsWith("-ERR"))
            {
                isResponseMessage = true;

                if (sbLastMsg != null && sbLastMsg.getSender() != null) {
                    sbLastMsg.getSender().processResponse(sbLastMsg.getMsg(), response);
                    updateAudioConferencerAudio(sbLastMsg.getSender().getIndex());
                }
            }
            else if (response.startsWith("! ")) //Subscription messages
            {
                ByteBuffer data = ParserHelper.getBoundByteBuffer(response, "[", "]");
                StringTokenizer tokens = new StringTokenizer(data.toString(), "*");
                if (tokens.countTokens() == 3) {
                    int index = NumericUtil.ATOI(tokens.nextToken());
                    tokens.nextToken();
                    String type = tokens.nextToken();

                    if (type.equals("VirtualAudioProcessor")) {
                        VirtualAudioProcessor comp = (VirtualAudioProcessor)
                                                    getAudioProcessorComponent(index);
                        if (!comp.equals(this)) {
                            comp.processSubscription(response);
                        }
                        updateAudioConferencerAudio(index);
                    } else if (type.equals("VirtualDialer")) {
                        VirtualDialer comp = (VirtualDialer)
                                            getDialerComponent(index);
                        if (!comp.equals(this)) {
                            comp.processSubscription(response);
                        }
                    } else if (type.equals("VirtualVoIPDialer")) {
                        VirtualVoIPDialer comp = (VirtualVoIPDialer)
                                                getDialerComponent(index);
                        if (!comp.equals(this)) {
                            comp.processSubscription(response);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            if (getDebugState() == DEBUG) {
                e.printStackTrace();
            }

            log(ERROR, "Exception thrown in parseResponse: " + e.toString());
        }
        finally
        {
            if (isResponseMessage)
            {
                sbLastMsg = null;
                utilities.killResponseTimer();
                utilities.setTimeoutCount(0);
                utilities.lockQueue(false);

                // Check to see if the data is initialized
                if (!utilities.isDataInitialized() && this.isInitialized()) {

                    // Update isDataInitialized field
                    utilities.setDataInitializedState(true);

                    // Update all NetLinx string/feedback ports //Sends NetLinx Master Feedback
                    refresh();

                    // Place heartbeat events at intervals
                    utilities.startPolling();
                }
            }
        }
    }

    // IDataListener
    public void handleDataEvent(Event evt)
    {
        utilities.handleDataEvent(evt);
    }

    // IDeviceListener
    public void responseTimeout()
    {
    }

    // IAudioProcessorComponent
    public boolean addAudioProcessorComponent(int index,
                                              String audioProcessorAddress)
    {
        if (audioProcessorAddress.startsWith("LEVELSTATE[")) {
            String data = ParserHelper.getBoundString(audioProcessorAddress, "[", "]");
            StringTokenizer tokens = new StringTokenizer(data, "|");
            if (tokens.countTokens() == 6) {
                String tag = tokens.nextToken();
                String l_attr = tokens.nextToken();
                String s_attr = tokens.nextToken();
                String index1 = tokens.nextToken();
                String index2 = tokens.nextToken();
                String stepValue = tokens.nextToken();

                BiampProtocolInfo levelInfo = new BiampProtocolInfo(tag, l_attr, NumericUtil.ATOI(index1), NumericUtil.ATOI(index2));
                BiampProtocolInfo stateInfo = new BiampProtocolInfo(tag, s_attr, NumericUtil.ATOI(index1), NumericUtil.ATOI(index2));

                VirtualAudioProcessor comp = (VirtualAudioProcessor)new VirtualAudioProcessor(this, this, index);
                comp.activateLevelState(levelInfo, stateInfo, NumericUtil.ATOI(stepValue));
                mappedComponents.put(new Integer(index), comp);
            }
        } else if (audioProcessorAddress.startsWith("LEVEL[")) {
            String data = ParserHelper.getBoundString(audioProcessorAddress, "[", "]");
            StringTokenizer tokens = new StringTokenizer(data, "|");
            if (tokens.countTokens() == 5) {
                String tag = tokens.nextToken();
                String attr = tokens.nextToken();
                String index1 = tokens.nextToken();
                String index2 = tokens.nextToken();
                String stepValue = tokens.nextToken();

                BiampProtocolInfo info = new BiampProtocolInfo(tag, attr, NumericUtil.ATOI(index1), NumericUtil.ATOI(index2));
                VirtualAudioProcessor comp = (VirtualAudioProcessor)new VirtualAudioProcessor(this, this, index);
                comp.activateLevel(info, NumericUtil.ATOI(stepValue));
                mappedComponents.put(new Integer(index), comp);
            }
        } else if (audioProcessorAddress.startsWith("STATE[")) {
            String data = ParserHelper.getBoundString(audioProcessorAddress, "[", "]");
            StringTokenizer tokens = new StringTokenizer(data, "|");
            if (tokens.countTokens() == 4) {
                String tag = tokens.nextToken();
                String attr = tokens.nextToken();
                String index1 = tokens.nextToken();
                String index2 = tokens.nextToken();

                BiampProtocolInfo info = new BiampProtocolInfo(tag, attr, NumericUtil.ATOI(index1), NumericUtil.ATOI(index2));
                VirtualAudioProcessor comp = (VirtualAudioProcessor)new VirtualAudioProcessor(this, this, index);
                comp.activateState(info);
                mappedComponents.put(new Integer(index), comp);
            }
        } else if (audioProcessorAddress.startsWith("SWITCHER[")) {
            String data = ParserHelper.getBoundString(audioProcessorAddress, "[", "]");
            StringTokenizer tokens = new StringTokenizer(data, "|");
            if (tokens.countTokens() == 2) {
                String tag = tokens.nextToken();
                String attr = "sourceSelection";
                String maxInputs = tokens.nextToken();
                String maxOutputs = "1";

                BiampProtocolInfo info = new BiampProtocolInfo(tag, attr, 0, 0);
                VirtualAudioProcessor comp = (VirtualAudioProcessor)new VirtualAudioProcessor(this, this, index);
                comp.activateSwitcher(info, NumericUtil.ATOI(maxInputs), NumericUtil.ATOI(maxOutputs));
                mappedComponents.put(new Integer(index), comp);
            }
        } else if (audioProcessorAddress.startsWith("ROUTER[")) {
            String data = ParserHelper.getBoundString(audioProcessorAddress, "[", "]");
            StringTokenizer tokens = new StringTokenizer(data, "|");
            if (tokens.countTokens() == 3) {
                String tag = tokens.nextToken();
                String attr = "input";
                String maxInputs = tokens.nextToken();
                String maxOutputs = tokens.nextToken();

                BiampProtocolInfo info = new BiampProtocolInfo(tag, attr, 0, 0);
                VirtualAudioProcessor comp = (VirtualAudioProcessor)new VirtualAudioProcessor(this, this, index);
                comp.activateSwitcher(info, NumericUtil.ATOI(maxInputs), NumericUtil.ATOI(maxOutputs));
                mappedComponents.put(new Integer(index), comp);
            }
        } else if (audioProcessorAddress.startsWith("DIALER[")) {
            String data = ParserHelper.getBoundString(audioProcessorAddress, "[", "]");
            StringTokenizer tokens = new StringTokenizer(data, "|");
            if (tokens.countTokens() == 2) {
                String dialer = tokens.nextToken();
                String controlStatus = tokens.nextToken();

                VirtualDialer comp = new VirtualDialer(this, this, index);
                comp.activateDialer(dialer, controlStatus);
                mappedDialers.put(new Integer(index), comp);
            }
        } else if (audioProcessorAddress.startsWith("VoIP[")) {
            String data = ParserHelper.getBoundString(audioProcessorAddress, "[", "]");
            StringTokenizer tokens = new StringTokenizer(data, "|");
            if (tokens.countTokens() == 3) {
                String dialer = tokens.nextToken();
                String controlStatus = tokens.nextToken();
                int line = NumericUtil.ATOI(tokens.nextToken());

                VirtualVoIPDialer comp = (VirtualVoIPDialer)
                                        new VirtualVoIPDialer(this, this, index);
                comp.activateDialer(dialer, controlStatus, line);
                mappedDialers.put(new Integer(index), comp);
            }
        }

        return m_audioProc.addAudioProcessorComponent(index, audioProcessorAddress);
    }


    public IAudioProcessorComponent getAudioProcessorComponent(int index)
    {
        if (mappedComponents.get(new Integer(index)) instanceof 
                IAudioProcessorComponent) {
            IAudioProcessorComponent comp = (IAudioProcessorComponent)
                    mappedComponents.get(new Integer(index));
            if (comp != null) {
                return comp;
            }
        }
        return this;
    }

    public int getAudioProcessorComponentCount()
    {
        return MAX_COMPONENTS;
    }

    public void setAudioProcessorPreset(int preset)
    {
        if (preset > 1000) {
            BiampProtocolInfo info = new BiampProtocolInfo("DEVICE", "", 0, 0);
            ByteBuffer out = BiampProtocolMachine.buildBiampMessage(info, "recallPreset", preset);
            processCommand(this, out, ProcessQueueType.CMD_QUEUE);
        }
    }

    public void handleChannelEvent(Event evt, int channel, boolean on)
    {
        int port = evt.getDPS().getPort();

        switch (channel)
        {
            case AUDIO_PROC_LEVEL_UP:
            case AUDIO_PROC_LEVEL_DN:
                if (port == 1) {
                    port = 4;
                }
                if (mappedComponents.get(new Integer(port)) instanceof 
                        IAudioProcessorComponent) {
                    IAudioProcessorComponent comp = (IAudioProcessorComponent)
                            mappedComponents.get(new Integer(port));
                    if (comp != null) {
                        comp.adjustAudioProcessorLevel(on ? (channel == AUDIO_PROC_LEVEL_UP ? 1 : -1) : 0);
                    }
                }
            break;
            case VirtualVoIPDialer.VOIP_ANSWER :
                if (on) {
                    if (mappedDialers.get(new Integer(port)) instanceof 
                            VirtualVoIPDialer) {
                        VirtualVoIPDialer comp = (VirtualVoIPDialer)
                                mappedDialers.get(new Integer(port));
                        if (comp != null) {
                            comp.answer();
                        }
                    }
                }
            break;

            case VirtualVoIPDialer.VOIP_END :
                if (on) {
                    if (mappedDialers.get(new Integer(port)) instanceof 
                            VirtualVoIPDialer) {
                        VirtualVoIPDialer comp = (VirtualVoIPDialer)
                                mappedDialers.get(new Integer(port));
                        if (comp != null) {
                            comp.end();
                        }
                    }
                }
            break;

            case VirtualVoIPDialer.VOIP_SEND :
                if (on) {
                    if (mappedDialers.get(new Integer(port)) instanceof 
                            VirtualVoIPDialer) {
                        VirtualVoIPDialer comp = (VirtualVoIPDialer)
                                mappedDialers.get(new Integer(port));
                        if (comp != null) {
                            comp.send();
                        }
                    }
                }
            break;

            case VirtualVoIPDialer.VOIP_RESUME :
                if (on) {
                    if (mappedDialers.get(new Integer(port)) instanceof 
                            VirtualVoIPDialer) {
                        VirtualVoIPDialer comp = (VirtualVoIPDialer)
                                mappedDialers.get(new Integer(port));
                        if (comp != null) {
                            comp.resume();
                        }
                    }
                }
            break;

            case VirtualVoIPDialer.VOIP_CONF :
                if (on) {
                    if (mappedDialers.get(new Integer(port)) instanceof 
                            VirtualVoIPDialer) {
                        VirtualVoIPDialer comp = (VirtualVoIPDialer)
                                mappedDialers.get(new Integer(port));
                        if (comp != null) {
                            comp.conf();
                        }
                    }
                }
            break;

            case VirtualVoIPDialer.VOIP_HOLD :
                if (on) {
                    if (mappedDialers.get(new Integer(port)) instanceof 
                            VirtualVoIPDialer) {
                        VirtualVoIPDialer comp = (VirtualVoIPDialer)
                                mappedDialers.get(new Integer(port));
                        if (comp != null) {
                            comp.hold();
                        }
                    }
                }
            break;
        }
    }

    public void handleCommandEvent(Event evt, String cmd)
    {
        int port = evt.getDPS().getPort();
        String upperCmd = cmd.toUpperCase(); //case insensitive commands

        if (upperCmd.startsWith("?VOIP_ACTIVE_CALL")) {
            if (mappedDialers.get(new Integer(port)) instanceof 
                    VirtualVoIPDialer) {
                VirtualVoIPDialer comp = (VirtualVoIPDialer)
                        mappedDialers.get(new Integer(port));
                if (comp != null) {
                    comp.processVoIPActiveCall();
                }
            }
        } else if (upperCmd.startsWith("VOIP_ACTIVE_CALL-")) {
            cmd = cmd.substring(cmd.indexOf("-") + 1);            
            if (mappedDialers.get(new Integer(port)) instanceof VirtualVoIPDialer) {
                VirtualVoIPDialer comp = (VirtualVoIPDialer)
                        mappedDialers.get(new Integer(port));
                if (comp != null) {
                    comp.setActiveCall(NumericUtil.ATOI(cmd));
                }
            }
        } else if (upperCmd.startsWith("?VOIP_CALL_PROMPT-")) {
            cmd = cmd.substring(cmd.indexOf("-") + 1);
            if (mappedDialers.get(new Integer(port)) instanceof 
                    VirtualVoIPDialer) {
                VirtualVoIPDialer comp = (VirtualVoIPDialer)
                        mappedDialers.get(new Integer(port));
                if (comp != null) {
                    comp.processVoIPCallPrompt(NumericUtil.ATOI(cmd));
                }
            }
        } else if (upperCmd.startsWith("?VOIP_CALL_STATE-")) {
            cmd = cmd.substring(cmd.indexOf("-") + 1);
            if (mappedDialers.get(new Integer(port)) instanceof 
                    VirtualVoIPDialer) {
                VirtualVoIPDialer comp = (VirtualVoIPDialer)
                        mappedDialers.get(new Integer(port));
                if (comp != null) {
                    comp.processVoIPCallState(NumericUtil.ATOI(cmd));
                }
            }
        } else if (upperCmd.startsWith("?VOIP_CALL_NUMBER-")) {
            cmd = cmd.substring(cmd.indexOf("-") + 1);
            if (mappedDialers.get(new Integer(port)) instanceof 
                    VirtualVoIPDialer) {
                VirtualVoIPDialer comp = (VirtualVoIPDialer)
                        mappedDialers.get(new Integer(port));
                if (comp != null) {
                    comp.processVoIPCallNumber(NumericUtil.ATOI(cmd));
                }
            }
        } else if (upperCmd.startsWith("?VOIP_CALL_NAME-")) {
            cmd = cmd.substring(cmd.indexOf("-") + 1);
            if (mappedDialers.get(new Integer(port)) instanceof 
                    VirtualVoIPDialer) {
                VirtualVoIPDialer comp = (VirtualVoIPDialer)
                        mappedDialers.get(new Integer(port));
                if (comp != null) {
                    comp.processVoIPCallName(NumericUtil.ATOI(cmd));
                }
            }
        } else if (upperCmd.startsWith("?ACTUAL_LEVEL_VALUE")) {
            if (mappedComponents.get(new Integer(port)) instanceof 
                    VirtualAudioProcessor) {
                VirtualAudioProcessor comp = (VirtualAudioProcessor)
                        mappedComponents.get(new Integer(port));
                if (comp != null) {
                    comp.processActualLevelValue();
                }
            }
        } else if (upperCmd.startsWith("ACTUAL_LEVEL_VALUE-")) {
            cmd = cmd.substring(cmd.indexOf("-") + 1);
            if (mappedComponents.get(new Integer(port)) instanceof 
                    VirtualAudioProcessor) {
                VirtualAudioProcessor comp = (VirtualAudioProcessor)
                        mappedComponents.get(new Integer(port));
                if (comp != null) {
                    comp.setAudioProcessorScaledLevel(NumericUtil.atoi(cmd));
                }
            }
        } else if (upperCmd.startsWith("SIM_IC-")) {
            cmd = cmd.substring(cmd.indexOf("-") + 1);
            if (mappedDialers.get(new Integer(port)) instanceof 
                    VirtualVoIPDialer) {
                VirtualVoIPDialer comp = (VirtualVoIPDialer)
                        mappedDialers.get(new Integer(port));
                if (comp != null) {
                    comp.updateIncomingCall(NumericUtil.ATOI(cmd), "simcall[" + cmd + "]");
                }
            }
        }
    }

    public void passThru(byte[] buffer)
    {
        enQueue(buffer);
    }

    public void processCommand(IMainProcessListener sender, ByteBuffer msg,
                               ProcessQueueType type)
    {
        if (!msg.endsWith("\n"))
        {
            msg.append("\n");
        }

        BiampOutgoingMessage out = new BiampOutgoingMessage(sender, msg);
        if (type.equals(ProcessQueueType.CMD_QUEUE))
        {
            enQueue(out, CMD_LEVEL);
        }
        else if (type.equals(ProcessQueueType.POLL_QUEUE))
        {
            enQueue(out, POLL_LEVEL);
        }
    }

    /**
     * Process Command Response
     * 
     * @param responseMsg
     * @param response
     */
    public void processResponse(ByteBuffer responseMsg, ByteBuffer response)
    {
        if (response.startsWith("+OK")) {
            // Evaluate Heartbeat
            if (responseMsg.startsWith(HEARTBEAT.toString())) {
                if (!utilities.isDeviceOnLine()) {
                    processCommand(this, VERBOSE_OFF, ProcessQueueType.POLL_QUEUE);
                }
            }
            // Evaluate Verbose Off 
            else if (responseMsg.startsWith(VERBOSE_OFF.toString())) {
                
                utilities.setOnlineState(true);

                // Poll / Update components
                Enumeration e = mappedComponents.keys();
                while (e.hasMoreElements()) {
                    IMainProcessListener comp = (IMainProcessListener)
                                                mappedComponents.get(e.nextElement());
                    comp.getInitialized();
                }

                e = mappedDialers.keys();
                while (e.hasMoreElements()) {
                    IMainProcessListener comp = (IMainProcessListener)
                                                mappedDialers.get(e.nextElement());
                    comp.getInitialized();
                }

                e = mappedPhonebooks.keys();
                while (e.hasMoreElements()) {
                    IMainProcessListener comp = (IMainProcessListener)
                                                mappedPhonebooks.get(e.nextElement());
                    comp.getInitialized();
                }

            }
        }
    }

    // IMainProcessListener
    public int getIndex()
    {
        return 1;
    }

    public void poll()
    {
    }

    public void getInitialized()
    {
    }

    public void processSubscription(ByteBuffer msg)
    {
    }

    public boolean isInitialized()
    {
        Enumeration e = mappedComponents.keys();
        while (e.hasMoreElements())
        {
            Integer key = (Integer)e.nextElement();
            IMainProcessListener comp = (IMainProcessListener)
                                        mappedComponents.get(key);

            if (!comp.isInitialized())
            {
                return false;
            }
        }

        e = mappedDialers.keys();
        while (e.hasMoreElements())
        {
            Integer key = (Integer)e.nextElement();
            IMainProcessListener comp = (IMainProcessListener)
                                        mappedDialers.get(key);

            if (!comp.isInitialized())
            {
                return false;
            }
        }

        e = mappedPhonebooks.keys();
        while (e.hasMoreElements())
        {
            Integer key = (Integer)e.nextElement();
            IMainProcessListener comp = (IMainProcessListener)
                                        mappedPhonebooks.get(key);

            if (!comp.isInitialized())
            {
                return false;
            }
        }

        return true;
    }

    // IDialerComponent
    public IDialerComponent getDialerComponent(int index)
    {
        if (mappedDialers.get(new Integer(index)) instanceof IDialerComponent) {
            IDialerComponent comp = (IDialerComponent)
                                    mappedDialers.get(new Integer(index));
            if (comp != null) {
                return comp;
            }
        }
        return this;
    }

    public int getDialerComponentCount()
    {
        return MAX_COMPONENTS;
    }

    // IPhonebookComponent
    public IPhonebookComponent getPhonebookComponent(int index)
    {
        if (mappedPhonebooks.get(new Integer(index)) instanceof 
                IPhonebookComponent) {
            IPhonebookComponent comp = (IPhonebookComponent)
                                        mappedPhonebooks.get(new Integer(index));
            if (comp != null) {
                return comp;
            }
        }
        return this;
    }

    public int getPhonebookComponentCount()
    {
        return MAX_COMPONENTS;
    }

    public void cyclePrivacy() {
        getAudioProcessorComponent(6).cycleAudioProcessorState();
    }

    public void setPrivacyOn(boolean state) {
        getAudioProcessorComponent(6).setAudioProcessorStateOn(state);
    }

    public boolean isPrivacyOn() {
        return getAudioProcessorComponent(6).isAudioProcessorStateOn();
    }

    // IAudioProcessorComponent
    public int getAudioProcessorLevel()
    {
        return m_audioProc.getAudioProcessorLevel();
    }

    public void setAudioProcessorLevel(int level)
    {
        m_audioProc.setAudioProcessorLevel(level);
    }

    public void adjustAudioProcessorLevel(int offset)
    {
        m_audioProc.adjustAudioProcessorLevel(offset);
    }
    public boolean isAudioProcessorStateOn()
    {
        return m_audioProc.isAudioProcessorStateOn();
    }

    public void setAudioProcessorStateOn(boolean state)
    {
        m_audioProc.setAudioProcessorStateOn(state);
    }

    public void cycleAudioProcessorState()
    {
        m_audioProc.cycleAudioProcessorState();
    }
    public int getAudioProcessorPreset()
    {
        return m_audioProc.getAudioProcessorPreset();
    }

    public void cycleAudioProcessorPreset()
    {
        m_audioProc.cycleAudioProcessorPreset();
    }
    public void saveAudioProcessorPreset(int preset)
    {
        m_audioProc.saveAudioProcessorPreset(preset);
    }

    public int getAudioProcessorPresetCount()
    {
        return m_audioProc.getAudioProcessorPresetCount();
    }
    public void switchAudioProcessorInputToOutput(int input, int output)
    {
        m_audioProc.switchAudioProcessorInputToOutput(input, output);
    }

    public void switchAudioProcessorInputToOutput(int input, int[] output)
    {
        m_audioProc.switchAudioProcessorInputToOutput(input, output);
    }

    public void switchAudioProcessorInputToOutput(int[] input, int[] output)
    {
        m_audioProc.switchAudioProcessorInputToOutput(input, output);
    }

    public int[] getAudioProcessorOutput(int input)
    {
       return m_audioProc.getAudioProcessorOutput(input);
    }

    public int getAudioProcessorInput(int output)
    {
        return m_audioProc.getAudioProcessorInput(output);
    }

    public int getAudioProcessorCrosspoint(int input, int output)
    {
        return m_audioProc.getAudioProcessorCrosspoint(input, output);
    }

    public void setAudioProcessorCrosspoint(int input, int output, int value)
    {
        m_audioProc.setAudioProcessorCrosspoint(input, output, value);
    }

    public void setAudioProcessorCrosspoint(int input, int[] output, int value)
    {
        m_audioProc.setAudioProcessorCrosspoint(input, output, value);
    }

    public boolean removeAudioProcessorComponent(int index)
    {
        return m_audioProc.removeAudioProcessorComponent(index);
    }

    public boolean removeAudioProcessorComponent(String audioProcessorAddress)
    {
        return m_audioProc.removeAudioProcessorComponent(audioProcessorAddress);
    }

    public String getAudioProcessorAddress()
    {
        return m_audioProc.getAudioProcessorAddress();
    }
    public String getAudioProcessorComponentAddress(int index)
    {
        return m_audioProc.getAudioProcessorComponentAddress(index);
    }

    public int getAudioProcessorComponentIndex(String audioProcessorAddress)
    {
        return m_audioProc.getAudioProcessorComponentIndex(
                audioProcessorAddress);
    }

    public void setAudioProcessorCrosspointMuteOn(int nInput, int nOutput,
                                                  boolean bState)
    {
         m_audioProc.setAudioProcessorCrosspointMuteOn(nInput, nOutput,
                                                       bState);
    }

    public void cycleAudioProcessorCrosspointMute(int nInput, int nOutput)
    {
        m_audioProc.cycleAudioProcessorCrosspointMute(nInput, nOutput);
    }

    public boolean isAudioProcessorCrosspointMuteOn(int nInput, int nOutput)
    {
        return m_audioProc.isAudioProcessorCrosspointMuteOn(nInput, nOutput);
    }

    public void addAudioProcessorComponentListener(IAudioProcessorComponentListener lstnr)
    {
        m_audioProc.addAudioProcessorComponentListener(lstnr);
    }

    public void removeAudioProcessorComponentListener(IAudioProcessorComponentListener lstnr)
    {
        m_audioProc.removeAudioProcessorComponentListener(lstnr);
    }

    public void processAudioProcessorPresetEvent(AudioProcessorComponentEvent evt)
    {
        m_audioProc.processAudioProcessorPresetEvent(evt);
    }

    public void processAudioProcessorLevelEvent(AudioProcessorComponentEvent evt)
    {
        m_audioProc.processAudioProcessorLevelEvent(evt);
    }

    public void processAudioProcessorStateOnEvent(AudioProcessorComponentEvent evt)
    {
        m_audioProc.processAudioProcessorStateOnEvent(evt);
    }

    public void processAudioProcessorSwitchEvent(AudioProcessorComponentEvent evt)
    {
        m_audioProc.processAudioProcessorSwitchEvent(evt);
    }

    public void processAudioProcessorCrosspointEvent(AudioProcessorComponentEvent evt)
    {
        m_audioProc.processAudioProcessorCrosspointEvent(evt);
    }

    public void processAudioProcessorCrosspointMuteOnEvent(AudioProcessorComponentEvent evt)
    {
        m_audioProc.processAudioProcessorCrosspointMuteOnEvent(evt);
    }

    public int getAudioProcessorInputCount()
    {
        return m_audioProc.getAudioProcessorInputCount();
    }

    public int getAudioProcessorOutputCount()
    {
        return m_audioProc.getAudioProcessorOutputCount();
    }
}
