package com.evvato.itgCommon.moduleCommon;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.IModule;
import com.evvato.itgCommon.moduleCommon.commManager.CommManager;
import com.evvato.itgCommon.moduleCommon.commManager.ICommListener;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.properties.IPropertyManager;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Interface for the ITG base module common content.
 * This interface extends the core library's <tt>com.evvato.duet.devicesdk.base.IModule</tt>
 */
public interface IITG_Module extends IModule {
	
	/**
	 * Enqueue an outgoing string on the communication queue with default priority.
	 * @param msg
	 */
	public void enQueue(String msg);
	
	/**
	 * Enqueue an outgoing byte array on the communication queue with default priority.
	 * @param msg
	 */
	public void enQueue(byte[] msg);
	
	/**
	 * Enqueue an outgoing byte array on the communication queue with specified priority.
	 * @param msg
	 */
	public void enQueue(byte[] msg, int priority);
	
	/**
	 * Enqueue an outgoing <tt>ICommListener.Message</tt> on the communication queue with default priority.
	 * @param msg
	 */
	public void enQueue(ICommListener.Message msg);

	/**
	 * Enqueue an outgoing <tt>ICommListener.Message</tt> on the communication queue with specified priority.
	 * @param msg
	 */
	public void enQueue(ICommListener.Message msg, int priority);

	/**
	 * Retrieve the Communications Manager sub-module.
	 * @return
	 * @see CommManager
	 */
	public CommManager getCommManager();
	
	
	/**
	 * Retrieve the IModule specific <tt>NetLinxDevice</tt> object.  Note that there can be more than one
	 * <tt>NetLinxDevice</tt> object in a duet project, so this retrieves the one specific to the
	 * device's module file.
	 * @return The <tt>NetLinxDevice</tt> referenced by the device module file.
	 */
	public NetLinxDevice getModuleNetLinxDevice();
	
	/**
	 * Get the properties Array as a Properties Class.
	 * @return
	 */
	public Properties getModuleProperties();
	
	/**
	 * Retrieve the reference to the property manager global object.
	 * @return The reference to the property manager global object.
	 */
	public IPropertyManager getPropertyManager();
	
	/**
	 * Get the current state of the device.  Should only be implemented in interules.
	 * @return The current state of the device; online or offline.
	 */
	public boolean isDeviceOnLine();
	
	/**
	 * Refresh all monitored modules and feedbacks.  Should only be implemented in interules.  
	 */
	public void refresh();
	
	/**
	 * Retrieve the java-compliant logger object
	 * @return IITGLogger
	 */
	public IITGLogger rootlogger();
	
	/**
	 * Set the "DataInitialized" flag in the device instance.  Should only be used or implemented in interules.
	 * @param b The flag's new value.
	 */
	public void setDataInitialized(boolean b);
	
	/**
	 * Set the connection state of the global device instance's "isDeviceOnline" flag.  Should only be used or implemented in interules.
	 * @param bState The new "isDeviceOnline" connection state.
	 */
	public void setDeviceOnLine(boolean bState);
	
	/**
	 * Set the reported version PI string.
	 * @param version
	 */
	public void setFWVersion(String version);
	
	/**
	 * Gives the module access to the OSGi bundle context it runs under, for service lookup and
	 * registration.
	 */
	public BundleContext getBundleContext();
	
}
