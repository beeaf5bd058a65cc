/*
 * Declares what a module hands to its helper classes: the comm manager, NetLinx devices,
 * properties, logger and thread-pool queue, plus hooks for online state, firmware version and poll
 * and heartbeat events. Helpers such as the RS-232 status monitor and the comm queue keep a module
 * reference and reach everything through these accessors.
 */
package com.evvato.itgCommon.moduleCommon;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.itgCommon.moduleCommon.commManager.CommManager;
import com.evvato.itgCommon.moduleCommon.initializeModule.IInitializeModule;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.IITGNetLinxDevice;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManager;
import com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolRequest;

import java.util.Properties;

import org.osgi.framework.BundleContext;

public interface IITG_Module extends IModule {

	public BundleContext getBundleContext();

	public CommManager getCommManager();

	public IInitializeModule getInitializeModule();

	public NetLinxDevice getModuleNetLinxDevice();

	public Properties getModuleProperties();

	public IPropertyManager getPropertyManager();

	public IThreadPoolRequest getQueueProcessor();

	public IITGNetLinxDevice getVirtualDevice();

	public void heartbeatEvent();

	public boolean isDeviceOnLine();

	public void pollEvent();

	public void refresh();

	IITGLogger rootlogger();

	public void setDataInitialized(boolean status);

	/**
	 * The RS-232 monitor sets this false on event types 128 and 1024 or an offline status reply,
	 * and true on type 512 or an online reply.
	 */
	public void setDeviceOnLine(boolean status);

	public void setFWVersion(String version);
}
