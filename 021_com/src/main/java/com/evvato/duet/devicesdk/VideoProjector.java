/*
 * Presents one video projector as a single module by holding six component objects (display, lamp,
 * menu, source select, volume and projector presets) and routing every interface call to the one
 * that owns that feature. Commands flow outward through the public set, adjust and cycle methods.
 * State flows inward two ways: through the protected update, list and info methods that a subclass
 * calls, and through the process event methods, most of which are ignored until
 * isDataInitialized() is true. The six component fields are the only state this class adds, and
 * both constructors must finish initImpl before any delegate is called.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DisplayComponentEvent;
import com.evvato.duet.devicesdk.component.DisplayComponentImpl;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponentListener;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.ILampComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponent2;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponentListener;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.LampComponentEvent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.component.VideoProjectorComponentEvent;
import com.evvato.duet.devicesdk.component.VideoProjectorComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.MultiScreenSelect;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.VideoType;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Abstract, so a concrete subclass supplies the device behaviour; the protected methods below are
 * the hooks it uses to load lists and report device state into the components.
 */
public abstract class VideoProjector
				extends Module
				implements IVideoProjector4
{
	/**
	 * Owns picture controls, aspect ratio, freeze, picture mute, PIP and the active window; most
	 * methods in the first part of the class forward here.
	 */
	private DisplayComponentImpl m_dci;
	/**
	 * Owns lamp power, warm-up and cool-down times and counters, lamp hours and the timer
	 * callback.
	 */
	private LampComponentImpl m_lpci;
	/**
	 * Owns menu navigation; it has no update hooks or event methods here.
	 */
	private MenuComponentImpl m_mci;
	/**
	 * Owns input source selection, the source info list, input properties and group selection.
	 */
	private SourceSelectComponentImpl m_ssci;
	/**
	 * Owns projector presets and the projector component lookup.
	 */
	private VideoProjectorComponentImpl m_vpci;
	/**
	 * Owns volume level, mute, ramp and volume presets.
	 */
	private VolumeComponentImpl m_vci;

	/**
	 * Module is built first, then the fields are cleared and initImpl creates the components; the
	 * subclass constructor body runs only after this returns.
	 */
	public VideoProjector()
	{
		super();
		m_dci = null;
		m_lpci = null;
		m_mci = null;
		m_ssci = null;
		m_vci = null;
		m_vpci = null;
		initImpl();
	}
	
	/**
	 * Same sequence as the no-argument constructor, except Module is built from the given context,
	 * master device and properties.
	 */
	public VideoProjector(BundleContext context, NetLinxDevice master, Properties props)
	{
		super(context, master, props);
		m_dci = null;
		m_lpci = null;
		m_mci = null;
		m_ssci = null;
		m_vci = null;
		m_vpci = null;
		initImpl();
	}
	
	/**
	 * Builds the components in a fixed order and passes this to each one, before any subclass
	 * constructor body has run. If one constructor throws, the catch logs and rethrows, so
	 * construction fails.
	 */
	private void initImpl()
	{
		try
		{
			m_dci = new DisplayComponentImpl(this);
			m_lpci = new LampComponentImpl(this);
			m_mci = new MenuComponentImpl(this);
			m_ssci = new SourceSelectComponentImpl(this);
			m_vci = new VolumeComponentImpl(this);
			m_vpci = new VideoProjectorComponentImpl(this);
		}
		catch (Exception e)
		{
			// The message is written only when the debug level is 2 or higher, and it omits the
			// exception itself.
			if (getDebugState() >= WARNING)
				log(WARNING, VideoProjector.class.getName() +
					": Exception while initializing VideoProjector impl components.");
			throw new RuntimeException(VideoProjector.class.getName() + ": Exception while initializing VideoProjector impl components.", e);
		}
		
	}
	
	/**
	 * The display component holds this listener; this class keeps no listener list of its own.
	 */
	public final void addDisplayComponentListener(IDisplayComponentListener l)
	{
		m_dci.addDisplayComponentListener(l);
	}

	/**
	 * The step n is passed through unchanged and may be negative; this class applies no range
	 * check, so any limits come from the component.
	 */
	public void adjustBrightness(int n)
	{
		m_dci.adjustBrightness(n);
	}

	public void adjustColor(int n)
	{
		m_dci.adjustColor(n);
	}

	public void adjustContrast(int n)
	{
		m_dci.adjustContrast(n);
	}

	public void adjustSharpness(int n)
	{
		m_dci.adjustSharpness(n);
	}

	public void adjustTint(int n)
	{
		m_dci.adjustTint(n);
	}

	public void cycleAspectRatio()
	{
		m_dci.cycleAspectRatio();
	}

	public void cycleFreeze()
	{
		m_dci.cycleFreeze();
	}

	public void cyclePictureMute()
	{
		m_dci.cyclePictureMute();
	}

	public void cyclePIP()
	{
		m_dci.cyclePIP();
	}

	public void cyclePIPPosition()
	{
		m_dci.cyclePIPPosition();
	}

	/**
	 * Getters read from the display component; this class caches nothing, so the value is whatever
	 * the component last recorded.
	 */
	public MultiScreenSelect getActiveWindow()
	{
		return m_dci.getActiveWindow();
	}

	public AspectRatio getAspectRatio()
	{
		return m_dci.getAspectRatio();
	}

	public int getBrightness()
	{
		return m_dci.getBrightness();
	}

	public int getColor()
	{
		return m_dci.getColor();
	}

	public int getContrast()
	{
		return m_dci.getContrast();
	}

	/**
	 * Whether iIndex is valid, and what an invalid index returns, is decided by the display
	 * component.
	 */
	public IDisplayComponent getDisplayComponent(int iIndex)
	{
		return m_dci.getDisplayComponent(iIndex);
	}

	public int getDisplayComponentCount()
	{
		return m_dci.getDisplayComponentCount();
	}

	public int getSharpness()
	{
		return m_dci.getSharpness();
	}

	public int getTint()
	{
		return m_dci.getTint();
	}

	public VideoType getVideoType()
	{
		return m_dci.getVideoType();
	}

	public boolean isFreezeOn()
	{
		return m_dci.isFreezeOn();
	}

	public boolean isPictureMuteOn()
	{
		return m_dci.isPictureMuteOn();
	}

	public boolean isPIPOn()
	{
		return m_dci.isPIPOn();
	}

	/**
	 * Events that arrive before isDataInitialized() is true are dropped silently rather than
	 * queued, so state reported that early never reaches the component.
	 */
	public final void processActiveWindowEvent(DisplayComponentEvent dce)
	{
		if (isDataInitialized())
			m_dci.processActiveWindowEvent(dce);
	}

	/**
	 * Unlike its neighbours this method is synchronized on this, so two aspect ratio events are
	 * handled one at a time; the other event methods take no lock.
	 */
	public synchronized void processAspectRatioEvent(DisplayComponentEvent dce)
	{
		if (isDataInitialized())
			m_dci.processAspectRatioEvent(dce);
	}

	public final void processBrightnessEvent(DisplayComponentEvent dce)
	{
		if (isDataInitialized())
			m_dci.processBrightnessEvent(dce);
	}

	public final void processColorEvent(DisplayComponentEvent dce)
	{
		if (isDataInitialized())
			m_dci.processColorEvent(dce);
	}

	public final void processContrastEvent(DisplayComponentEvent dce)
	{
		if (isDataInitialized())
			m_dci.processContrastEvent(dce);
	}

	public final void processFreezeEvent(DisplayComponentEvent dce)
	{
		if (isDataInitialized())
			m_dci.processFreezeEvent(dce);
	}

	public final void processPictureMuteEvent(DisplayComponentEvent dce)
	{
		if (isDataInitialized())
			m_dci.processPictureMuteEvent(dce);
	}

	public final void processPIPEvent(DisplayComponentEvent dce)
	{
		if (isDataInitialized())
			m_dci.processPIPEvent(dce);
	}

	public final void processSharpnessEvent(DisplayComponentEvent dce)
	{
		if (isDataInitialized())
			m_dci.processSharpnessEvent(dce);
	}

	public final void processTintEvent(DisplayComponentEvent dce)
	{
		if (isDataInitialized())
			m_dci.processTintEvent(dce);
	}

	public final void processVideoTypeEvent(DisplayComponentEvent dce)
	{
		if (isDataInitialized())
			m_dci.processVideoTypeEvent(dce);
	}

	public final void removeDisplayComponentListener(IDisplayComponentListener l)
	{
		m_dci.removeDisplayComponentListener(l);
	}

	/**
	 * Setters forward the requested value; any effect on the device and any later event come from
	 * the component.
	 */
	public void setActiveWindow(MultiScreenSelect s)
	{
		m_dci.setActiveWindow(s);
	}

	public void setAspectRatio(AspectRatio ar)
	{
		m_dci.setAspectRatio(ar);
	}

	public void setBrightness(int n)
	{
		m_dci.setBrightness(n);
	}

	public void setColor(int n)
	{
		m_dci.setColor(n);
	}

	public void setContrast(int n)
	{
		m_dci.setContrast(n);
	}

	public void setFreezeOn(boolean freezeOn)
	{
		m_dci.setFreezeOn(freezeOn);
	}

	public void setPictureMuteOn(boolean pictureMuteOn)
	{
		m_dci.setPictureMuteOn(pictureMuteOn);
	}

	public void setPIPOn(boolean pipOn)
	{
		m_dci.setPIPOn(pipOn);
	}

	public void setSharpness(int n)
	{
		m_dci.setSharpness(n);
	}

	public void setTint(int n)
	{
		m_dci.setTint(n);
	}

	public void setVideoType(VideoType vt)
	{
		m_dci.setVideoType(vt);
	}

	public void swapPIP()
	{
		m_dci.swapPIP();
	}

	/**
	 * Aspect ratio count, properties and selection are a separate, index-based view held by the
	 * display component alongside the AspectRatio value.
	 */
	public int getAspectRatioCount()
	{
		return m_dci.getAspectRatioCount();
	}

	public String[] getAspectRatioProperties()
	{
		return m_dci.getAspectRatioProperties();
	}

	public String getAspectRatioProperty(int index)
	{
		return m_dci.getAspectRatioProperty(index);
	}

	public int getAspectRatioSelect()
	{
		return m_dci.getAspectRatioSelect();
	}

	/**
	 * This method and the two that follow forward the event with no isDataInitialized() check, so
	 * they reach the component even before data is initialized.
	 */
	public void processAspectRatioCountEvent(DisplayComponentEvent event)
	{
		m_dci.processAspectRatioCountEvent(event);
	}

	public void processAspectRatioPropertiesEvent(DisplayComponentEvent event)
	{
		m_dci.processAspectRatioPropertiesEvent(event);
	}

	public void processAspectRatioPropertyEvent(DisplayComponentEvent event)
	{
		m_dci.processAspectRatioPropertyEvent(event);
	}

	/**
	 * Only the selection event of this index-based group is gated by isDataInitialized().
	 */
	public void processAspectRatioSelectEvent(DisplayComponentEvent event)
	{
		if (isDataInitialized())
			m_dci.processAspectRatioSelectEvent(event);
	}

	public void setAspectRatioSelect(int aspectRatioSelect)
	{
		m_dci.setAspectRatioSelect(aspectRatioSelect);
	}

	/**
	 * Protected update hooks let a subclass push device-reported values into the display
	 * component; they skip the isDataInitialized() gate that the process event methods apply.
	 */
	protected void updateAspectRatioCount(int aspectRatioCount)
	{
		m_dci.updateAspectRatioCount(aspectRatioCount);
	}

	protected void updateAspectRatioProperty(String aspectRatioProperty)
	{
		m_dci.updateAspectRatioProperty(aspectRatioProperty);
	}

	protected void updateAspectRatioProperties(String aspectRatioProperties[])
	{
		m_dci.updateAspectRatioProperties(aspectRatioProperties);
	}

	protected void updateAspectRatioSelect(int aspectRatioSelect)
	{
		m_dci.updateAspectRatioSelect(aspectRatioSelect);
	}

	public String getAspectRatioDisplayText(AspectRatio ar)
	{
		return m_dci.getAspectRatioDisplayText(ar);
	}

	public List getAspectRatioValues()
	{
		return m_dci.getAspectRatioValues();
	}

	public String getMultiScreenSelectDisplayText(MultiScreenSelect mss)
	{
		return m_dci.getMultiScreenSelectDisplayText(mss);
	}

	public List getMultiScreenSelectValues()
	{
		return m_dci.getMultiScreenSelectValues();
	}

	/**
	 * Sets the list that getAspectRatioValues later returns; the two list setters are meant to run
	 * before the values are read.
	 */
	protected void setAspectRatioList(List aspectRatioList)
	{
		m_dci.setAspectRatioList(aspectRatioList);
	}

	protected void setMultiScreenSelectList(List multiScreenSelectList)
	{
		m_dci.setMultiScreenSelectList(multiScreenSelectList);
	}

	protected void updateActiveWindow(MultiScreenSelect activeWindow)
	{
		m_dci.updateActiveWindow(activeWindow);
	}

	protected void updateAspectRatio(AspectRatio aspectRatio)
	{
		m_dci.updateAspectRatio(aspectRatio);
	}

	protected void updateBrightness(int brightness)
	{
		m_dci.updateBrightness(brightness);
	}

	protected void updateColor(int color)
	{
		m_dci.updateColor(color);
	}

	protected void updateContrast(int contrast)
	{
		m_dci.updateContrast(contrast);
	}

	protected void updateFreeze(boolean freeze)
	{
		m_dci.updateFreeze(freeze);
	}

	protected void updatePictureMute(boolean pictureMute)
	{
		m_dci.updatePictureMute(pictureMute);
	}

	protected void updatePIPOn(boolean pipOn)
	{
		m_dci.updatePIPOn(pipOn);
	}

	protected void updateSharpness(int sharpness)
	{
		m_dci.updateSharpness(sharpness);
	}

	protected void updateTint(int tint)
	{
		m_dci.updateTint(tint);
	}

	protected void updateVideoType(VideoType videoType)
	{
		m_dci.updateVideoType(videoType);
	}

	/**
	 * Index of this module's display component as the component reports it; the lamp, menu,
	 * source, volume and projector getters that match it work the same way.
	 */
	protected int getDisplayComponentIndex()
	{
		return m_dci.getDisplayComponentIndex();
	}

	protected int getLampComponentIndex()
	{
		return m_lpci.getLampComponentIndex();
	}

	/**
	 * Supplies the power states that getPowerStateList later returns.
	 */
	protected void setPowerStateList(List powerStateList)
	{
		m_lpci.setPowerStateList(powerStateList);
	}

	/**
	 * The cancel and start warm-up or cool-down calls drive the lamp component's counters; the
	 * cooldown flag picks cool-down when true and warm-up when false.
	 */
	protected void cancelWarmingUpOrCoolingDown()
	{
		m_lpci.cancelWarmingUpOrCoolingDown();
	}

	protected void startWarmingUpOrCoolingDown(boolean cooldown)
	{
		m_lpci.startWarmingUpOrCoolingDown(cooldown);
	}

	/**
	 * Reports the power the device reports, through the lamp's warm-up or cool-down count: while it
	 * counts nothing is reported, and the module's onTimerExpired reports its end.
	 */
	protected void updateReportedPower(boolean on)
	{
		PowerState power = m_lpci.reportedPower(on);
		if (power != null)
			m_lpci.updatePowerState(power);
	}

	protected void updateCoolDownTime(int coolDownTime)
	{
		m_lpci.updateCoolDownTime(coolDownTime);
	}

	protected void updateCounterNotification(boolean counterNotificationOn)
	{
		m_lpci.updateCounterNotification(counterNotificationOn);
	}

	protected void updateLampTime(int lampTime)
	{
		m_lpci.updateLampTime(lampTime);
	}

	protected void updatePowerState(PowerState powerState)
	{
		m_lpci.updatePowerState(powerState);
	}

	protected void updateWarmUpTime(int warmUpTime)
	{
		m_lpci.updateWarmUpTime(warmUpTime);
	}

	/**
	 * Lamp commands and reads all go to the lamp component; this class keeps no power state.
	 */
	public void cycleLampPower()
	{
		m_lpci.cycleLampPower();
	}

	public PowerState getLampPower()
	{
		return m_lpci.getLampPower();
	}

	/**
	 * Lamp power, counter and lamp time events are all gated by isDataInitialized() and dropped
	 * until it is true.
	 */
	public final void processLampPowerEvent(LampComponentEvent lce)
	{
		if (isDataInitialized())
			m_lpci.processLampPowerEvent(lce);
	}

	public void setLampPower(PowerState lampPower)
	{
		m_lpci.setLampPower(lampPower);
	}

	public final void addLampComponentListener(ILampComponentListener l)
	{
		m_lpci.addLampComponentListener(l);
	}

	public int getCoolDownCounter()
	{
		return m_lpci.getCoolDownCounter();
	}

	public int getCoolDownTime()
	{
		return m_lpci.getCoolDownTime();
	}

	public ILampComponent getLampComponent(int iIndex)
	{
		return m_lpci.getLampComponent(iIndex);
	}

	public int getLampComponentCount()
	{
		return m_lpci.getLampComponentCount();
	}

	public int getLampTime()
	{
		return m_lpci.getLampTime();
	}

	public int getWarmUpCounter()
	{
		return m_lpci.getWarmUpCounter();
	}

	public int getWarmUpTime()
	{
		return m_lpci.getWarmUpTime();
	}

	public boolean isCounterNotificationOn()
	{
		return m_lpci.isCounterNotificationOn();
	}

	public final void processCoolDownCounterEvent(LampComponentEvent lce)
	{
		if (isDataInitialized())
			m_lpci.processCoolDownCounterEvent(lce);
	}

	public final void processLampTimeEvent(LampComponentEvent lce)
	{
		if (isDataInitialized())
			m_lpci.processLampTimeEvent(lce);
	}

	public final void processWarmUpCounterEvent(LampComponentEvent lce)
	{
		if (isDataInitialized())
			m_lpci.processWarmUpCounterEvent(lce);
	}

	public final void removeLampComponentListener(ILampComponentListener l)
	{
		m_lpci.removeLampComponentListener(l);
	}

	public void setCoolDownTime(int coolDownTime)
	{
		m_lpci.setCoolDownTime(coolDownTime);
	}

	public void setCounterNotificationOn(boolean counterNotificationOn)
	{
		m_lpci.setCounterNotificationOn(counterNotificationOn);
	}

	public void setLampTime(int lampTime)
	{
		m_lpci.setLampTime(lampTime);
	}

	public void setWarmUpTime(int warmUpTime)
	{
		m_lpci.setWarmUpTime(warmUpTime);
	}

	/**
	 * Timer expiry is passed only to the lamp component; no other component learns of it through
	 * this class.
	 */
	public void onTimerExpired()
	{
		m_lpci.onTimerExpired();
	}

	protected List getPowerStateList()
	{
		return m_lpci.getPowerStateList();
	}

	/**
	 * The menu group offers only listeners, navigation and button presses, with no update hooks
	 * and no process event methods.
	 */
	public final void addMenuComponentListener(IMenuComponentListener mcl)
	{
		m_mci.addMenuComponentListener(mcl);
	}

	protected int getMenuComponentIndex()
	{
		return m_mci.getMenuComponentIndex();
	}

	public IMenuComponent getMenuComponent(int iIndex)
	{
		return m_mci.getMenuComponent(iIndex);
	}

	public int getMenuComponentCount()
	{
		return m_mci.getMenuComponentCount();
	}

	/**
	 * The Navigation value is passed through unchanged to the menu component.
	 */
	public void moveMenuCursor(Navigation nav)
	{
		m_mci.moveMenuCursor(nav);
	}

	public void pressMenuButton(Button nvButton)
	{
		m_mci.pressMenuButton(nvButton);
	}

	public final void removeMenuComponentListener(IMenuComponentListener mcl)
	{
		m_mci.removeMenuComponentListener(mcl);
	}

	public void selectMenuItem()
	{
		m_mci.selectMenuItem();
	}

	/**
	 * Source select listeners are held by the source select component.
	 */
	public final void addSourceSelectComponentListener(ISourceSelectComponentListener ssl)
	{
		m_ssci.addSourceSelectComponentListener(ssl);
	}

	public void cycleInputSource()
	{
		m_ssci.cycleInputSource();
	}

	public InputSourceSelectInfo getInputSource()
	{
		return m_ssci.getInputSource();
	}

	public ISourceSelectComponent getSourceSelectComponent(int iIndex)
	{
		return m_ssci.getSourceSelectComponent(iIndex);
	}

	public int getSourceSelectComponentCount()
	{
		return m_ssci.getSourceSelectComponentCount();
	}

	/**
	 * Three lookups for display text: every name for a select type, the name at one source index,
	 * or the name for a combined info object.
	 */
	public String[] getSourceSelectDisplayText(InputSourceSelect iss)
	{
		return m_ssci.getSourceSelectDisplayText(iss);
	}

	public String getSourceSelectDisplayText(InputSourceSelect iss, int sourceIndex)
	{
		return m_ssci.getSourceSelectDisplayText(iss, sourceIndex);
	}

	public String getSourceSelectDisplayText(InputSourceSelectInfo issi)
	{
		return m_ssci.getSourceSelectDisplayText(issi);
	}

	public List getSourceSelectValues()
	{
		return m_ssci.getSourceSelectValues();
	}

	public final void processInputSourceEvent(SourceSelectComponentEvent ssce)
	{
		if (isDataInitialized())
			m_ssci.processInputSourceEvent(ssce);
	}

	public final void removeSourceSelectComponentListener(ISourceSelectComponentListener ssl)
	{
		m_ssci.removeSourceSelectComponentListener(ssl);
	}

	/**
	 * Two forms of the same request, either a select type with an index or a prebuilt info object;
	 * both go to the source select component.
	 */
	public void setInputSource(InputSourceSelect iss, int sourceIndex)
	{
		m_ssci.setInputSource(iss, sourceIndex);
	}

	public void setInputSource(InputSourceSelectInfo issi)
	{
		m_ssci.setInputSource(issi);
	}

	protected int getSourceSelectComponentIndex()
	{
		return m_ssci.getSourceSelectComponentIndex();
	}

	/**
	 * Registers a source and its display name; the two add forms mirror the two setInputSource
	 * forms.
	 */
	protected void addInputSourceSelectInfo(InputSourceSelect iss, int sourceIndex, String displayName)
	{
		m_ssci.addInputSourceSelectInfo(iss, sourceIndex, displayName);
	}

	protected void addInputSourceSelectInfo(InputSourceSelectInfo issi, String displayName)
	{
		m_ssci.addInputSourceSelectInfo(issi, displayName);
	}

	protected void updateInputSource(InputSourceSelect iss, int sourceIndex)
	{
		m_ssci.updateInputSource(iss, sourceIndex);
	}

	protected void updateInputSource(InputSourceSelectInfo issi)
	{
		m_ssci.updateInputSource(issi);
	}

	/**
	 * Despite the general name this clears only the source select component, leaving the other
	 * five untouched.
	 */
	protected void removeAll()
	{
		m_ssci.removeAll();
	}

	/**
	 * Removal takes the display name as well as the source, so the match rules belong to the
	 * source select component.
	 */
	protected void removeInputSourceSelectInfo(InputSourceSelect iss, int sourceIndex, String displayName)
	{
		m_ssci.removeInputSourceSelectInfo(iss, sourceIndex, displayName);
	}

	protected void removeInputSourceSelectInfo(InputSourceSelectInfo issi, String displayName)
	{
		m_ssci.removeInputSourceSelectInfo(issi, displayName);
	}

	/**
	 * The input count, properties and selection form an index-based view beside the
	 * InputSourceSelectInfo one.
	 */
	public int getInputCount()
	{
		return m_ssci.getInputCount();
	}

	public String[] getInputProperties()
	{
		return m_ssci.getInputProperties();
	}

	public String getInputProperty(int index)
	{
		return m_ssci.getInputProperty(index);
	}

	public int getInputSelect()
	{
		return m_ssci.getInputSelect();
	}

	/**
	 * This method and the two that follow forward with no isDataInitialized() check.
	 */
	public void processInputCountEvent(SourceSelectComponentEvent event)
	{
		m_ssci.processInputCountEvent(event);
	}

	public void processInputPropertiesEvent(SourceSelectComponentEvent event)
	{
		m_ssci.processInputPropertiesEvent(event);
	}

	public void processInputPropertyEvent(SourceSelectComponentEvent event)
	{
		m_ssci.processInputPropertyEvent(event);
	}

	/**
	 * Input select is the only event of this index-based group that is gated by
	 * isDataInitialized().
	 */
	public void processInputSelectEvent(SourceSelectComponentEvent event)
	{
		if (isDataInitialized())
			m_ssci.processInputSelectEvent(event);
	}

	/**
	 * Group select events are also forwarded with no isDataInitialized() check.
	 */
	public void processInputGroupSelectEvent(SourceSelectComponentEvent event)
	{
		m_ssci.processInputGroupSelectEvent(event);
	}

	public int getInputGroupSelect()
	{
		return m_ssci.getInputGroupSelect();
	}

	public void setInputGroupSelect(int inputGroupSelect)
	{
		m_ssci.setInputGroupSelect(inputGroupSelect);
	}

	public void cycleInputSelect()
	{
		m_ssci.cycleInputSelect();
	}

	public void setInputSelect(int inputSelect)
	{
		m_ssci.setInputSelect(inputSelect);
	}

	/**
	 * Protected hooks that let a subclass report input count, properties and selection straight
	 * into the component.
	 */
	protected void updateInputCount(int inputCount)
	{
		m_ssci.updateInputCount(inputCount);
	}

	protected void updateInputProperties(String inputProperties[])
	{
		m_ssci.updateInputProperties(inputProperties);
	}

	protected void updateInputProperty(String inputProperty)
	{
		m_ssci.updateInputProperty(inputProperty);
	}

	protected void updateInputSelect(int inputSelect)
	{
		m_ssci.updateInputSelect(inputSelect);
	}

	/**
	 * Volume listeners are held by the volume component.
	 */
	public final void addVolumeComponentListener(IVolumeComponentListener l)
	{
		m_vci.addVolumeComponentListener(l);
	}

	/**
	 * Relative change n is passed through unchanged; the volume component decides how it is
	 * applied and what limits hold.
	 */
	public void adjustVolume(int n)
	{
		m_vci.adjustVolume(n);
	}

	public void cycleVolumeMute()
	{
		m_vci.cycleVolumeMute();
	}

	public int getVolume()
	{
		return m_vci.getVolume();
	}

	public IVolumeComponent getVolumeComponent(int iIndex)
	{
		return m_vci.getVolumeComponent(iIndex);
	}

	public int getVolumeComponentCount()
	{
		return m_vci.getVolumeComponentCount();
	}

	public int getVolumePreset()
	{
		return m_vci.getVolumePreset();
	}

	public LevelRamp getVolumeRamp()
	{
		return m_vci.getVolumeRamp();
	}

	public boolean isVolumeMuteOn()
	{
		return m_vci.isVolumeMuteOn();
	}

	/**
	 * All four volume event methods are gated by isDataInitialized() and drop events that arrive
	 * earlier.
	 */
	public final void processVolumeEvent(VolumeComponentEvent vce)
	{
		if (isDataInitialized())
			m_vci.processVolumeEvent(vce);
	}

	public final void processVolumeMuteEvent(VolumeComponentEvent vce)
	{
		if (isDataInitialized())
			m_vci.processVolumeMuteEvent(vce);
	}

	public final void processVolumePresetEvent(VolumeComponentEvent vce)
	{
		if (isDataInitialized())
			m_vci.processVolumePresetEvent(vce);
	}

	public final void processVolumeRampEvent(VolumeComponentEvent vce)
	{
		if (isDataInitialized())
			m_vci.processVolumeRampEvent(vce);
	}

	public final void removeVolumeComponentListener(IVolumeComponentListener l)
	{
		m_vci.removeVolumeComponentListener(l);
	}

	public void setVolume(int n)
	{
		m_vci.setVolume(n);
	}

	public void setVolumeMuteOn(boolean muteOn)
	{
		m_vci.setVolumeMuteOn(muteOn);
	}

	public void setVolumePreset(int n)
	{
		m_vci.setVolumePreset(n);
	}

	public void setVolumeRamp(LevelRamp lr)
	{
		m_vci.setVolumeRamp(lr);
	}

	/**
	 * Stores the given preset number in the volume component.
	 */
	public void saveVolumePreset(int volumePreset)
	{
		m_vci.saveVolumePreset(volumePreset);
	}

	public int getVolumePresetCount()
	{
		return m_vci.getVolumePresetCount();
	}

	public void cycleVolumePreset()
	{
		m_vci.cycleVolumePreset();
	}

	/**
	 * Protected hooks through which a subclass reports volume, mute, preset, preset count and
	 * ramp.
	 */
	protected void updateVolume(int volume)
	{
		m_vci.updateVolume(volume);
	}

	protected void updateVolumeMute(boolean muteOn)
	{
		m_vci.updateVolumeMute(muteOn);
	}

	protected void updateVolumePreset(int volumePreset)
	{
		m_vci.updateVolumePreset(volumePreset);
	}

	protected void updateVolumePresetCount(int volumePresetCount)
	{
		m_vci.updateVolumePresetCount(volumePresetCount);
	}

	protected void updateVolumeRamp(LevelRamp levelRamp)
	{
		m_vci.updateVolumeRamp(levelRamp);
	}

	protected int getVolumeComponentIndex()
	{
		return m_vci.getVolumeComponentIndex();
	}

	/**
	 * Projector preset listeners are held by the projector component.
	 */
	public final void addVideoProjectorComponentListener(IVideoProjectorComponentListener l)
	{
		m_vpci.addVideoProjectorComponentListener(l);
	}

	public int getProjectorPreset()
	{
		return m_vpci.getProjectorPreset();
	}

	public void nextProjectorPreset()
	{
		m_vpci.nextProjectorPreset();
	}

	public void previousProjectorPreset()
	{
		m_vpci.previousProjectorPreset();
	}

	/**
	 * Preset events are dropped until isDataInitialized() is true, like the other gated event
	 * methods.
	 */
	public final void processProjectorPresetEvent(VideoProjectorComponentEvent ProjectorPresetEvent)
	{
		if (isDataInitialized())
			m_vpci.processProjectorPresetEvent(ProjectorPresetEvent);
	}

	public final void removeVideoProjectorComponentListener(IVideoProjectorComponentListener l)
	{
		m_vpci.removeVideoProjectorComponentListener(l);
	}

	public void setProjectorPreset(int projectorPreset)
	{
		m_vpci.setProjectorPreset(projectorPreset);
	}

	/**
	 * Index handling is left to the projector component, unlike getVideoProjector below, which
	 * checks its index here.
	 */
	public IVideoProjectorComponent2 getVideoProjectorComponent(int iIndex)
	{
		return m_vpci.getVideoProjectorComponent(iIndex);
	}

	public int getProjectorPresetCount()
	{
		return m_vpci.getProjectorPresetCount();
	}

	/**
	 * Protected hooks through which a subclass reports the current preset and the preset count.
	 */
	protected void updateProjectorPreset(int ProjectorPreset)
	{
		m_vpci.updateProjectorPreset(ProjectorPreset);
	}

	protected void updateProjectorPresetCount(int projectorPresetCount)
	{
		m_vpci.updateProjectorPresetCount(projectorPresetCount);
	}

	protected int getVideoProjectorComponentIndex()
	{
		return m_vpci.getVideoProjectorComponentIndex();
	}

	/**
	 * Exposes this module as the only projector, and the index counts from 1.
	 */
	public IVideoProjector getVideoProjector(int i)
	{
		// Any index other than 1 is out of range: getVideoProjector(0) or getVideoProjector(2)
		// returns null and logs only at debug level 2 or higher, while getVideoProjector(1)
		// returns this.
		if (i != 1)
		{
			if (getDebugState() >= WARNING)
				log(WARNING, "In " + VideoProjector.class.getName() +
					".getVideoProjector(), index out of range.");
			return null;
		}
		else
		{
			return this;
		}
	}

	/**
	 * Fixed at 1, matching the single valid index that getVideoProjector accepts.
	 */
	public int getVideoProjectorCount()
	{
		return 1;
	}

	/**
	 * Also fixed at 1 and does not ask the projector component.
	 */
	public int getVideoProjectorComponentCount()
	{
		return 1;
	}

	/**
	 * Refreshes all six components in the same order initImpl built them: display, lamp, menu,
	 * source select, volume, then projector.
	 */
	public void refresh()
	{
		m_dci.refresh();
		m_lpci.refresh();
		m_mci.refresh();
		m_ssci.refresh();
		m_vci.refresh();
		m_vpci.refresh();
	}

	/**
	 * Reinitializes all six components in that same fixed order; a component that throws stops the
	 * ones after it, since nothing here catches.
	 */
	public void reinitialize()
	{
		m_dci.reinitialize();
		m_lpci.reinitialize();
		m_mci.reinitialize();
		m_ssci.reinitialize();
		m_vci.reinitialize();
		m_vpci.reinitialize();
	}
}
