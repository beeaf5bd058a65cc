/*
 * Declares the central driver module on top of IITG_Module. It hands out the command object, the
 * device-values and additional components, and per-system keypad, light, HVAC, shade and tuning
 * components. Incoming buffers arrive through parseResponse, and outgoing bytes go through
 * passThru and enQueue. It also exposes the CSR and certificate helpers from the lap package
 * together with a shared JSON mapper.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces;

import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.component.IHVACComponent;
import com.evvato.duet.devicesdk.component.IKeypadSystemComponent;
import com.evvato.duet.devicesdk.component.ILightSystemComponent;
import com.evvato.duet.devicesdk.component.KeypadSystemComponentEvent;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronShadeSystemComponent;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronSpectrumTuningComponent;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronWhiteTuningComponent;
import com.evvato.duet.impl.lutron.common.dr1_0_0.lap.GenerateCSR;
import com.evvato.duet.impl.lutron.common.dr1_0_0.lap.GenerateLeapCertificate;
import com.evvato.itgCommon.duetComponents.range.Range;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.atomic.AtomicBoolean;

public interface ILutronLeap extends IITG_Module {
    public ICommand getCommand();
	public void heartbeatEvent();
	public void parseResponse(ITGByteBuffer buffer);
    public void passThru(byte[] bytes);
    public void pollEvent();
    /**
     * Returns the flag object itself rather than a boolean copy, so callers share one atomic
     * in-progress state and can test and set it together.
     */
    public AtomicBoolean getPollEventInProgressStatus();
    public IDeviceValuesUpdate getDeviceValuesUpdateComponent();
    public ILutronAdditionalComponent getLutronAdditionalComponent();
    /**
     * Each component getter selects its instance by an int system number.
     */
    public IKeypadSystemComponent getKeypadSystemComponent(int systemId);
    public ILightSystemComponent getLightSystemComponent(int systemId);
    public IHVACComponent getHVACComponent(int systemId);
    public LutronShadeSystemComponent getLutronShadeSystemComponent(int system);
    public LutronSpectrumTuningComponent getLutronSpectrumTuningComponent(int system);
    public LutronWhiteTuningComponent getLutronWhiteTuningComponent(int system);
    /**
     * Maps a link string to the int index that getHVACComponent expects.
     */
    public int getHVACComponentIndex(String link);
    public void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone);
	public void sendChannelFeedback(int chanID, boolean state, AdvancedEvent advEv, int zone);
	public void processKeypadSystemButtonStateEvent(KeypadSystemComponentEvent event);
	public String getDeviceURL();
	/**
	 * The caller supplies the int to use as the fallback for the named property.
	 */
	public int getProperty(String property, int defaultValue);
	public ObjectMapper getJsonMapper();
	public void enQueue(byte[] bytes);
	public Range getPanelRange();
	
	public int getConnectionType();
	
	/**
	 * Both pairing helpers come from the lap package and report through IGenerateLeapListener.
	 */
	public GenerateCSR getGenerateCSR();
	public GenerateLeapCertificate getGenerateLeapCertificate();
	
	public void queryHVACProperties();
	
	public void sendPairingStatus(String status);

}
