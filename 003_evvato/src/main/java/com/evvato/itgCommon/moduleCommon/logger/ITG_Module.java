/*
 * Provides a module class whose only working part is its logger. The constructor builds an
 * ITGLogger around this instance, and rootlogger hands that same logger back for the module's
 * lifetime. Every other method returns null, false or zero, or does nothing, so values passed to
 * the setters are not kept and later getters do not reflect them.
 */
package com.evvato.itgCommon.moduleCommon.logger;

import com.evvato.duet.core.master.netlinx.Custom;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.util.Timer;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commManager.CommManager;
import com.evvato.itgCommon.moduleCommon.initializeModule.IInitializeModule;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.IITGNetLinxDevice;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManager;
import com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolRequest;

import java.util.Date;
import java.util.Properties;

import org.osgi.framework.BundleContext;

public class ITG_Module extends Module implements IITG_Module 
{
	/**
	 * Final and assigned only in the constructor, so every rootlogger call returns one shared
	 * instance.
	 */
	private final IITGLogger logger;
	
	public ITG_Module()
	{
		// The logger receives this module while the constructor is still running; the logger is
		// the only field, so no other field has to be set first.
		this.logger = new ITGLogger(this);
	}
	
	@Override
	public BundleContext getBundleContext() 
	{
		// Returns null, so code asking this class for its bundle context gets no context to work
		// with.
		return null;
	}

	protected boolean doNetLinxDeviceInitialization() 
	{
		return false;
	}

	public void pollEvent() 
	{
	}

	@Override
	public Properties getModuleProperties() {
		return null;
	}

	@Override
	public NetLinxDevice getModuleNetLinxDevice() {
		return null;
	}

	@Override
	public CommManager getCommManager() {
		return null;
	}

	@Override
	public IThreadPoolRequest getQueueProcessor() {
		return null;
	}

	@Override
	public IInitializeModule getInitializeModule() 
	{
		return null;
	}

	@Override
	public void refresh() {
	}

	@Override
	public boolean isDeviceOnLine() {
		return false;
	}

	@Override
	public void setDeviceOnLine(boolean state) {
	}

	@Override
	public boolean isDataInitialized() {
		return false;
	}

	@Override
	public void setDataInitialized(boolean state) {
	}

	@Override
	public void heartbeatEvent() {
	}

	@Override
	public IITGLogger rootlogger() {
		return logger;
	}

	@Override
	public IPropertyManager getPropertyManager() 
	{
		return null;
	}

	@Override
	public void setProperty(String key, String value) 
	{
	}

	@Override
	public String getProperty(String key) 
	{
		return null;
	}

	@Override
	public IITGNetLinxDevice getVirtualDevice() 
	{
		return null;
	}

	@Override
	public void setFWVersion(String fwversion) {
	}

	protected void doAddNetLinxDeviceListeners() {
	}

	public void handleButtonEvent(Event event, int button, boolean pressed) {
	}

	public void handleChannelEvent(Event event, int channel, boolean on) {
	}

	public void handleCommandEvent(Event event, String command) {
	}

	public void handleCustomEvent(Event event, Custom custom) {
	}

	public void handleDataEvent(Event event, int dataEventType) {
	}

	public void handleLevelEvent(Event event, int levelNumber, Level level) {
	}

	public void handleStringEvent(Event event, String data) {
	}

	public void cancelTimer() {
	}

	public void createNetLinxDevice(String logDeviceType) {
	}

	public void createNetLinxDevice(DPS dps) {
	}

	public void dispose() {
	}

	public Date getDeviceDateTime() {
		return null;
	}

	public String getFWVersion() {
		return null;
	}

	public int getTimerRepeat() {
		return 0;
	}

	public long getTimerTimeout() {
		return 0L;
	}

	public void handleAdvancedEvent(Event event) {
	}

	public void noDriverFound() {
	}

	public void passThru(byte[] data) {
	}

	public void reinitialize() {
	}

	public void setTimerRepeat(int repeat) {
	}

	/**
	 * The timeout is not stored: setTimerTimeout(5000) followed by getTimerTimeout returns 0, and
	 * startTimer reports false.
	 */
	public void setTimerTimeout(long timeout) {
	}

	public boolean startTimer() {
		return false;
	}

	public void handleTimerEvent(Timer timerEvent) {
	}

}
