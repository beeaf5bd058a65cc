package com.evvato.duet.routers.snapi;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.util.metadata.Component;

/**
 * Parent interface for Components.
 * <p>
 * All components will derive from ComponentBase
 * <p>
 */
public interface IComponentBase {
    /**
     * Handle a channel event from the physical device.
     * <p>
     * 
     * @param evChan Channel event.
     * @return int
     */
    public int OnHandleChannelEvent(Event evChan);

    /**
     * Handle a level event from the physical device.
     * <p>
     * 
     * @param evLevel Level event.
     * @return int
     */
    public int OnHandleLevelEvent(Event evLevel);

    /**
     * Handle a data event from the physical device.
     * <p>
     * 
     * @param evData AMX List structure data event.
     * @return int
     */
    public int OnHandleDataEvent(Event evData);

    /**
     * Handle a button down/up event from the physical device.
     * <p>
     * 
     * @param evButton Button Event holding the Device Port System Id,the Button Turn,the Button Event Type and the
     *                 Button Address.
     * @return int
     */
    public int OnHandleButtonEvent(Event evButton);

    /**
     * Append a port to the array list.
     * <p>
     * 
     * @param port port to append
     */
    public void appendPort(int port);

    /**
     * Check whether the port is available.
     * <p>
     * 
     * @param port the port to check
     */
    public boolean isPortAvailable(int port);

    /**
     * Get the virtual device at the input port location.
     * <p>
     * 
     * @param port Input port
     * @return NetLinxDevice
     */
    public NetLinxDevice getVirtualDevicebyPort(int port);

    /**
     * Get the count of the total virtual devices supported.
     * <p>
     * 
     * @return int
     */
    public int getVirtualDeviceCount();

    /**
     * Get the component name.
     * <p>
     * 
     * @return String
     */
    public String getComponentName();

    /**
     * Get the component interface name.
     * <p>
     * 
     * @return String
     */
    public String getComponentInterface();

    /**
     * Get the meta component.
     * <p>
     * 
     * @return Component
     */
    public Component getMetaComponent();

    /**
     * Get the module.
     * <p>
     * 
     * @return Module
     */
    public Module getModule();

    /**
     * Get the component module.
     * <p>
     * 
     * @return Module
     */
    public Module getComponentModule();

    /**
     * Get the router that the component is attached to.
     * <p>
     * 
     * @return SNAPIRouter
     */
    public SNAPIRouter getRouter();

    /**
     * Set the router that the component is attached to.
     * <p>
     * 
     * @param router Router that the component is attached to.
     */
    public void setRouter(SNAPIRouter router);

    /**
     * Dump all the information associated with this resource.
     * <p>
     */
    public void dump();

    /**
     * Set the diagnostic state, which determines what the component will log.
     * <p>
     * 
     * @param state Diagnostic state.
     */
    public void setDebugState(int state);

    /**
     * Get the diagnostic state, which determines what the component will log.
     * <p>
     * 
     * @return int Diagnostic state.
     */
    public int getDebugState();

    /**
     * Perform the logging.
     * <p>
     * 
     * @param level   Diagnostic level.
     * @param message Message to log.
     */
    public void log(int level, String message);

    /**
     * Check to see if debugging mode is on.
     * <p>
     * 
     * @return boolean True if debugging mode is on.
     */
    public boolean doDebug();

    /**
     * Check to see if information mode is on.
     * <p>
     * 
     * @return boolean True if information mode is on.
     */
    public boolean doInfo();

    /**
     * Check to see if warning mode is on.
     * <p>
     * 
     * @return boolean True if warning mode is on.
     */
    public boolean doWarning();

    /**
     * Check to see if error mode is on.
     * <p>
     * 
     * @return boolean True if error mode is on.
     */
    public boolean doError();

    /**
     * Send a level from the component to the device.
     * <p>
     * 
     * @param nlDev  NetLinx device.
     * @param nLevel Level to send.
     * @param nValue Level value.
     * @return int
     */
    public int MasterSendLevel(NetLinxDevice nlDev, int nLevel, int nValue);

    /**
     * Send a level from the component to the device.
     * <p>
     * 
     * @param nlDev  NetLinx device.
     * @param nLevel Level to send.
     * @param fValue Level value.
     * @return int
     */
    public int MasterSendLevel(NetLinxDevice nlDev, int nLevel, float fValue);

    /**
     * Send a SEND_STRING from the component to the device.
     * <p>
     * 
     * @param nlDev NetLinx device.
     * @param str   Data to send.
     * @return int
     */
    public int MasterSendString(NetLinxDevice nlDev, String str);

    /**
     * Send a SEND_COMMAND from this component to the device.
     * <p>
     * 
     * @param nlDev NetLinx device.
     * @param str   Command.
     * @return int
     */
    public int MasterSendCommand(NetLinxDevice nlDev, String str);

    /**
     * Send a channel on command from this component to the device.
     * <p>
     * 
     * @param nlDev NetLinx device.
     * @param nChan Channel to turn on.
     * @return int
     */
    public int MasterChannelOn(NetLinxDevice nlDev, int nChan);

    /**
     * Send a channel off command from this component to the device.
     * <p>
     * 
     * @param nlDev NetLinx device.
     * @param nChan Channel to turn off.
     * @return int
     */
    public int MasterChannelOff(NetLinxDevice nlDev, int nChan);

    /**
     * Send a channel push command from this component to the device.
     * <p>
     * 
     * @param nlDev NetLinx device.
     * @param nChan Channel to push.
     * @return int
     */
    public int MasterSendPush(NetLinxDevice nlDev, int nChan);

    /**
     * Send a channel release command from this component to the device.
     * <p>
     * 
     * @param nlDev NetLinx device.
     * @param nChan Channel to release.
     * @return int
     */
    public int MasterSendRelease(NetLinxDevice nlDev, int nChan);
}
