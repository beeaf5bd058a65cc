package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Timer;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The LC-WUL100A projector module: serial (RS-232) text protocol, one command in flight at a time
 * (each reply, ending in a carriage return, releases the next). Its components hold the state;
 * the Response class reads each reply against the last command sent.
 */
public class EikiVideoProjector extends SuperVideoProjector implements IEikiVideoProjector
{
	public EikiLCWUL100ACommand command = null;
	public EikiLCWUL100AResponse response = null;

	/** An input or source reply held until its partner arrives; "NONE" when empty. */
	public String holdInput = "NONE";
	public String holdSource = "NONE";

	public EikiVideoProjector(BundleContext bctxt, NetLinxDevice nd, Properties props)
	{
		super(bctxt, nd, props);
		setModule(this);
		setFWVersion("1.0.0");
		setValidRates(new String[]{"19200", "9600"});
		setDefaultRate(19200);
		setDequeOnReply(true);

		command = new EikiLCWUL100ACommand(this);
		response = new EikiLCWUL100AResponse(this);

		displays.add(new EikiDisplayComponentImpl(this, 1));
		lamps.add(new EikiLampComponentImpl(this, 1));
		menus.add(new EikiMenuComponentImpl(this, 1));
		sources.add(new EikiSourceSelectComponentImpl(this, 1));
		sources.add(new EikiSourceSelectComponentImpl(this, 2));
		volumes.add(new EikiVolumeComponentImpl(this, 1));
		projectors.add(new EikiVideoProjectorComponentImpl(this, 1));

		initialize();
	}

	/** Reads every setting; the PIP reply, last, marks the data initialized. */
	public void queryAll()
	{
		command.GET_LAMP();
		command.GET_PIPINPUT();
		command.GET_PIPSUBINPUT();
		command.GET_INPUT();
		command.GET_ASPECT();
		command.GET_BRIGHTNESS();
		command.GET_CONTRAST();
		command.GET_COLOR();
		command.GET_TINT();
		command.GET_SHARPNESS();
		command.GET_VOLUME();
		command.GET_MUTE();
		command.GET_FREEZE();
		command.GET_PICTURE_MUTE();
		command.GET_PIP();
	}

	/** Drops every queued command. */
	public void clearQueue()
	{
		synchronized (queue)
		{
			queue.clearQue();
		}
	}

	/** The power query is the heartbeat, unless the lamp is changing state. */
	public void heartbeatEvent()
	{
		PowerState ps = getLampPower();
		if (ps == LampPowerStatus.WARMING_UP || ps == LampPowerStatus.COOLING_DOWN)
			return;
		if (queue.getQueSize() == 0)
			command.GET_POWER();
	}

	public void pollEvent()
	{
		heartbeatEvent();
	}

	public void handleIncomingData(int bytesReceived, byte[] data)
	{
		receiveToFooter(bytesReceived, data, EikiLCWUL100ACommand.ETX);
	}

	public void parseResponse(ByteBuffer response)
	{
		this.response.parseResponse(response);
	}

	protected boolean handleCommandEvent(int index, String command, String[] values, boolean feedback)
	{
		return handleAspectOrInput(index, command, values, feedback, EikiAspectRatioTSE.VALUES, EikiSignalTypeTSE.VALUES);
	}

	protected void resetData()
	{
		holdInput = "NONE";
		holdSource = "NONE";
		for (int i = 0; i < displays.size(); i++) ((EikiDisplayComponentImpl) displays.get(i)).reinitialize();
		for (int i = 0; i < lamps.size(); i++) ((EikiLampComponentImpl) lamps.get(i)).reinitialize();
		for (int i = 0; i < sources.size(); i++) ((EikiSourceSelectComponentImpl) sources.get(i)).reinitialize();
		for (int i = 0; i < volumes.size(); i++) ((EikiVolumeComponentImpl) volumes.get(i)).reinitialize();
	}

	protected void reinit()
	{
		reinitialize();
	}

	/** Sends every component's state to the listeners. */
	public void refresh()
	{
		super.refresh();
		for (int i = 0; i < displays.size(); i++) ((EikiDisplayComponentImpl) displays.get(i)).refresh();
		for (int i = 0; i < lamps.size(); i++) ((EikiLampComponentImpl) lamps.get(i)).refresh();
		for (int i = 0; i < sources.size(); i++) ((EikiSourceSelectComponentImpl) sources.get(i)).refresh();
		for (int i = 0; i < volumes.size(); i++) ((EikiVolumeComponentImpl) volumes.get(i)).refresh();
	}

	// components

	private EikiDisplayComponentImpl display() { return (EikiDisplayComponentImpl) get(displays, 1); }
	private EikiLampComponentImpl lamp() { return (EikiLampComponentImpl) get(lamps, 1); }
	private EikiSourceSelectComponentImpl source() { return (EikiSourceSelectComponentImpl) get(sources, 1); }
	private EikiVolumeComponentImpl volume() { return (EikiVolumeComponentImpl) get(volumes, 1); }

	public boolean isPIPOn() { return display() != null && display().isPIPOn(); }
	public int getInputGroupSelect() { return source().getInputGroupSelect(); }
	public void handleTimerEvent(Timer timer) { lamp().handleTimerEvent(timer); }

	// state reported by the Response class; the components hand each change on to this module
	// and so to the router

	public void updateWarmingUpCoolingDown(boolean warming) { lamp().updateWarmingUpCoolingDown(warming); }
	public void updateAspectRatio(AspectRatio ratio) { display().updateAspectRatio(ratio); }
	public void updateBrightness(int value) { display().updateBrightness(value); }
	public void updateContrast(int value) { display().updateContrast(value); }
	public void updateColor(int value) { display().updateColor(value); }
	public void updateTint(int value) { display().updateTint(value); }
	public void updateSharpness(int value) { display().updateSharpness(value); }
	public void updateFreeze(boolean on) { display().updateFreeze(on); }
	public void updatePictureMute(boolean on) { display().updatePictureMute(on); }
	public void updateInputSource(InputSourceSelect type, int number) { source().updateInputSource(type, number); }
	public void updateVolume(int value) { volume().updateVolume(value); }
	public void updateVolumeMute(boolean on) { volume().updateVolumeMute(on); }
}
