/*
 * Contract for a property store. It offers typed lookups with defaults, a set operation that
 * reports success through its boolean result, and listeners that run when a given key is set. It
 * also registers manifest properties and lets property message handling be switched on or off.
 */
package com.evvato.itgCommon.moduleCommon.properties.interfaces;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage.INetLinxMessage;

public interface IPropertyManager
{

	public abstract boolean notValidPropertyManagerHandledMessage(
			INetLinxMessage msg);

	public abstract boolean isValidPropertyManagerHandledMessage(
			INetLinxMessage msg);

	public abstract void propertyManagerHandleDataEvent(Event evt);

	public abstract void reportProperties();

	public abstract String generateReportProperties();

	public abstract boolean isKnownProperty(String key);

	public abstract boolean notKnownProperty(String key);

	/**
	 * Each typed overload takes a default of the returned type, passed as def; the single-argument
	 * form takes no default.
	 */
	public abstract boolean getProperty(String key, boolean def);

	public abstract int getProperty(String key, int def);

	public abstract long getProperty(String key, long def);

	public abstract Object getProperty(String key, Object def);

	public abstract String getProperty(String key, String def);

	public abstract String getProperty(String key);

	public abstract boolean setProperty(String key, String value);

	/**
	 * Attaches an IPropertyManagerInvokeOnSetPropertyEvent to one key.
	 */
	public abstract void addPropertyManagerSetPropertyOnEvent(String key,IPropertyManagerInvokeOnSetPropertyEvent postEvent);

	public abstract void setPropertyMessageHandling(boolean enabledDisabled);

	public abstract boolean isPropertyMessageHandlingEnabled();

	public void addManifestProperty(String[] props);

	public void addManifestProperty(java.util.List props);

	/**
	 * Parameters follow the MF_PROPS_IDX_* layout in IPropertyManagerConstants: key, default key,
	 * then valid-values key.
	 */
	public void addManifestProperty(String propKey, String defaultKey, String validValuesKey);

	public void addManifestProperty(String propKey, String defaultKey);

}
