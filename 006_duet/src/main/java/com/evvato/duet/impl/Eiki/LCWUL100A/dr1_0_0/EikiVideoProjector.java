package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponent2;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Timer;

import java.util.ArrayList;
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

	private final ArrayList displays = new ArrayList(1);
	private final ArrayList lamps = new ArrayList(1);
	private final ArrayList menus = new ArrayList(1);
	private final ArrayList sources = new ArrayList(2);
	private final ArrayList volumes = new ArrayList(1);
	private final ArrayList projectors = new ArrayList(1);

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

	/**
	 * Scales value from the range inMin..inMax to outMin..outMax, rounded to the nearest step.
	 */
	public static int fnScaleRange(int value, int inMin, int inMax, int outMin, int outMax)
	{
		return (int) Math.round((double) (value - inMin) * (outMax - outMin) / (inMax - inMin)) + outMin;
	}

	/** Reads every setting; the PIP reply, last, marks the data initialized. */
	public void queryAll()
	{
		command.GET_LAMP();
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

	/** Replies end in a carriage return; each complete one is parsed. */
	public void handleIncomingData(int bytesReceived, byte[] data)
	{
		if (data == null || bytesReceived <= 0)
			return;
		if (getDebugState() >= 2)
			log(2, "receiving from device <-- " + ByteBuffer.logHex(data, bytesReceived));
		sbRxMsg.append(new ByteBuffer(data, 0, bytesReceived).toString());
		CheckPoint point = new CheckPoint();
		point.footer = new ByteBuffer(EikiLCWUL100ACommand.ETX);
		parseFooterOnly(point);
	}

	public void parseResponse(ByteBuffer response)
	{
		this.response.parseResponse(response);
	}

	/**
	 * ASPECT-<ratio> and INPUT-<type>,<number> with this projector's own ratios and signal types;
	 * anything else, or a name it doesn't know, goes on to the base class.
	 */
	protected boolean handleCommandEvent(int index, String command, String[] values, boolean feedback)
	{
		if (feedback || values == null)
			return false;
		if (command.equalsIgnoreCase("ASPECT") && values.length == 1 && getDisplayComponent(index) != null)
		{
			AspectRatio ratio = (AspectRatio) EikiAspectRatioTSE.fromString(values[0], EikiAspectRatioTSE.VALUES);
			if (ratio == null)
				return false;
			getDisplayComponent(index).setAspectRatio(ratio);
			return true;
		}
		if (command.equalsIgnoreCase("INPUT") && values.length == 2 && getSourceSelectComponent(index) != null)
		{
			InputSourceSelect type = (InputSourceSelect) EikiSignalTypeTSE.fromString(values[0], EikiSignalTypeTSE.VALUES);
			if (type == null)
				return false;
			getSourceSelectComponent(index).setInputSource(type, Integer.parseInt(values[1]));
			return true;
		}
		return false;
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

	private static Object get(ArrayList list, int index)
	{
		return (index > 0 && index <= list.size()) ? list.get(index - 1) : null;
	}

	public IDisplayComponent getDisplayComponent(int index) { return (IDisplayComponent) get(displays, index); }
	public int getDisplayComponentCount() { return displays.size(); }
	public ILampComponent getLampComponent(int index) { return (ILampComponent) get(lamps, index); }
	public int getLampComponentCount() { return lamps.size(); }
	public IMenuComponent getMenuComponent(int index) { return (IMenuComponent) get(menus, index); }
	public int getMenuComponentCount() { return menus.size(); }
	public ISourceSelectComponent getSourceSelectComponent(int index) { return (ISourceSelectComponent) get(sources, index); }
	public int getSourceSelectComponentCount() { return sources.size(); }
	public IVolumeComponent getVolumeComponent(int index) { return (IVolumeComponent) get(volumes, index); }
	public int getVolumeComponentCount() { return volumes.size(); }
	public IVideoProjectorComponent2 getVideoProjectorComponent(int index) { return (IVideoProjectorComponent2) get(projectors, index); }
	public int getVideoProjectorComponentCount() { return projectors.size(); }

	private EikiDisplayComponentImpl display() { return (EikiDisplayComponentImpl) get(displays, 1); }
	private EikiLampComponentImpl lamp() { return (EikiLampComponentImpl) get(lamps, 1); }
	private EikiSourceSelectComponentImpl source() { return (EikiSourceSelectComponentImpl) get(sources, 1); }
	private EikiVolumeComponentImpl volume() { return (EikiVolumeComponentImpl) get(volumes, 1); }

	// state, read from the components

	public PowerState getLampPower() { return lamp() == null ? PowerState.INVALID : lamp().getLampPower(); }
	public int getWarmUpTime() { return lamp().getWarmUpTime(); }
	public int getCoolDownTime() { return lamp().getCoolDownTime(); }
	public int getWarmUpCounter() { return lamp().getWarmUpCounter(); }
	public int getCoolDownCounter() { return lamp().getCoolDownCounter(); }
	public int getLampTime() { return lamp().getLampTime(); }
	public boolean isCounterNotificationOn() { return lamp().isCounterNotificationOn(); }
	public int getBrightness() { return display().getBrightness(); }
	public int getContrast() { return display().getContrast(); }
	public int getColor() { return display().getColor(); }
	public int getTint() { return display().getTint(); }
	public int getSharpness() { return display().getSharpness(); }
	public AspectRatio getAspectRatio() { return display().getAspectRatio(); }
	public boolean isPIPOn() { return display() != null && display().isPIPOn(); }
	public boolean isFreezeOn() { return display().isFreezeOn(); }
	public boolean isPictureMuteOn() { return display().isPictureMuteOn(); }
	public int getInputGroupSelect() { return source().getInputGroupSelect(); }
	public int getVolume() { return volume().getVolume(); }
	public boolean isVolumeMuteOn() { return volume().isVolumeMuteOn(); }

	// requests, sent through the components

	public void setLampPower(PowerState ps) { lamp().setLampPower(ps); }
	public void cycleLampPower() { lamp().cycleLampPower(); }
	public void setWarmUpTime(int time) { lamp().setWarmUpTime(time); }
	public void setCoolDownTime(int time) { lamp().setCoolDownTime(time); }
	public void setCounterNotificationOn(boolean on) { lamp().setCounterNotificationOn(on); }
	public void handleTimerEvent(Timer timer) { lamp().handleTimerEvent(timer); }
	public void setBrightness(int level) { display().setBrightness(level); }
	public void setContrast(int level) { display().setContrast(level); }
	public void setColor(int level) { display().setColor(level); }
	public void setTint(int level) { display().setTint(level); }
	public void setSharpness(int level) { display().setSharpness(level); }
	public void adjustBrightness(int factor) { display().adjustBrightness(factor); }
	public void adjustContrast(int factor) { display().adjustContrast(factor); }
	public void adjustColor(int factor) { display().adjustColor(factor); }
	public void adjustTint(int factor) { display().adjustTint(factor); }
	public void adjustSharpness(int factor) { display().adjustSharpness(factor); }
	public void setAspectRatio(AspectRatio ratio) { display().setAspectRatio(ratio); }
	public void setFreezeOn(boolean on) { display().setFreezeOn(on); }
	public void setPictureMuteOn(boolean on) { display().setPictureMuteOn(on); }
	public void setInputSource(InputSourceSelect type, int number) { source().setInputSource(type, number); }
	public void setVolume(int level) { volume().setVolume(level); }
	public void adjustVolume(int factor) { volume().adjustVolume(factor); }
	public void setVolumeMuteOn(boolean mute) { volume().setVolumeMuteOn(mute); }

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

	/** The menu state has no feedback of its own. */
	public void updateMenu(boolean on)
	{
		if (getDebugState() >= 3)
			log(3, "menu " + (on ? "on" : "off"));
	}
}
