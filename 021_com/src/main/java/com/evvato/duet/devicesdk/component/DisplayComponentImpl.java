/*
 * State of one Display component behind a device class. The update methods store what the module reports and hand each change to the registered listeners, through this component's process method, as a DisplayComponentEvent carrying this component's index. Commands change no state and report nothing here (a module overrides them to drive the device, and reports its replies through the update methods); cycle and adjust ask the owner.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.MultiScreenSelect;
import com.evvato.duet.devicesdk.type.VideoType;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DisplayComponentImpl implements IDisplayComponent2
{
	/** The component that owns this one: the source of its events and the target of its commands. */
	protected IDisplayComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	protected int m_aspectRatioCount;
	/** The ratios the display offers; none until the module sets its list. */
	protected List m_aspectRatioList = new CopyOnWriteArrayList();
	protected List m_multiScreenSelectList;
	protected String m_aspectRatioProperty;
	protected String[] m_aspectRatioProperties;
	protected int m_aspectRatioSelect;
	protected MultiScreenSelect m_activeWindow;
	protected AspectRatio m_aspectRatio = AspectRatio.INVALID;
	protected int m_brightness;
	protected int m_color;
	protected int m_contrast;
	protected boolean m_freeze;
	protected boolean m_pictureMute;
	protected boolean m_pIPOn;
	protected int m_sharpness;
	protected int m_tint;
	protected VideoType m_videoType;

	public DisplayComponentImpl(IDisplayComponent caller)
	{
		this(caller, 1);
	}

	public DisplayComponentImpl(IDisplayComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	/** A new event from this component, its index set. */
	protected DisplayComponentEvent newEvent()
	{
		DisplayComponentEvent evt = new DisplayComponentEvent(m_caller);
		evt.setIndex(m_index);
		return evt;
	}

	public void addDisplayComponentListener(IDisplayComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** Asks the owner for the present value changed by the given step. */
	public void adjustBrightness(int step)
	{
		m_caller.setBrightness(getBrightness() + step);
	}

	/** Asks the owner for the present value changed by the given step. */
	public void adjustColor(int step)
	{
		m_caller.setColor(getColor() + step);
	}

	/** Asks the owner for the present value changed by the given step. */
	public void adjustContrast(int step)
	{
		m_caller.setContrast(getContrast() + step);
	}

	/** Asks the owner for the present value changed by the given step. */
	public void adjustSharpness(int step)
	{
		m_caller.setSharpness(getSharpness() + step);
	}

	/** Asks the owner for the present value changed by the given step. */
	public void adjustTint(int step)
	{
		m_caller.setTint(getTint() + step);
	}

	/** Asks the owner for the value after the present one in the supported list, from the start again after the last. */
	public void cycleAspectRatio()
	{
		List values = m_aspectRatioList;
		if (values != null && !values.isEmpty())
			m_caller.setAspectRatio((AspectRatio) values.get((values.indexOf(m_aspectRatio) + 1) % values.size()));
	}

	/** Asks the owner for the opposite of the present state. */
	public void cycleFreeze()
	{
		m_caller.setFreezeOn(!isFreezeOn());
	}

	/** Asks the owner for the opposite of the present state. */
	public void cyclePictureMute()
	{
		m_caller.setPictureMuteOn(!isPictureMuteOn());
	}

	/** Asks the owner for the opposite of the present state. */
	public void cyclePIP()
	{
		m_caller.setPIPOn(!isPIPOn());
	}

	/** The device module carries this out; nothing is sent from here. */
	public void cyclePIPPosition()
	{
	}

	public MultiScreenSelect getActiveWindow()
	{
		return m_activeWindow;
	}

	public AspectRatio getAspectRatio()
	{
		return m_aspectRatio;
	}

	public int getBrightness()
	{
		return m_brightness;
	}

	public int getColor()
	{
		return m_color;
	}

	public int getContrast()
	{
		return m_contrast;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IDisplayComponent getDisplayComponent(int index)
	{
		return m_caller;
	}

	public int getDisplayComponentCount()
	{
		return 1;
	}

	public int getSharpness()
	{
		return m_sharpness;
	}

	public int getTint()
	{
		return m_tint;
	}

	public VideoType getVideoType()
	{
		return m_videoType;
	}

	public boolean isFreezeOn()
	{
		return m_freeze;
	}

	public boolean isPictureMuteOn()
	{
		return m_pictureMute;
	}

	public boolean isPIPOn()
	{
		return m_pIPOn;
	}

	public void processActiveWindowEvent(DisplayComponentEvent evt)
	{
		m_activeWindow = (MultiScreenSelect) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDisplayComponentListener) it.next()).processActiveWindowEvent(evt);
	}

	public void processAspectRatioEvent(DisplayComponentEvent evt)
	{
		m_aspectRatio = (AspectRatio) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDisplayComponentListener) it.next()).processAspectRatioEvent(evt);
	}

	public void processBrightnessEvent(DisplayComponentEvent evt)
	{
		m_brightness = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDisplayComponentListener) it.next()).processBrightnessEvent(evt);
	}

	public void processColorEvent(DisplayComponentEvent evt)
	{
		m_color = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDisplayComponentListener) it.next()).processColorEvent(evt);
	}

	public void processContrastEvent(DisplayComponentEvent evt)
	{
		m_contrast = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDisplayComponentListener) it.next()).processContrastEvent(evt);
	}

	public void processFreezeEvent(DisplayComponentEvent evt)
	{
		m_freeze = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDisplayComponentListener) it.next()).processFreezeEvent(evt);
	}

	public void processPictureMuteEvent(DisplayComponentEvent evt)
	{
		m_pictureMute = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDisplayComponentListener) it.next()).processPictureMuteEvent(evt);
	}

	public void processPIPEvent(DisplayComponentEvent evt)
	{
		m_pIPOn = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDisplayComponentListener) it.next()).processPIPEvent(evt);
	}

	public void processSharpnessEvent(DisplayComponentEvent evt)
	{
		m_sharpness = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDisplayComponentListener) it.next()).processSharpnessEvent(evt);
	}

	public void processTintEvent(DisplayComponentEvent evt)
	{
		m_tint = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDisplayComponentListener) it.next()).processTintEvent(evt);
	}

	public void processVideoTypeEvent(DisplayComponentEvent evt)
	{
		m_videoType = (VideoType) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDisplayComponentListener) it.next()).processVideoTypeEvent(evt);
	}

	public void removeDisplayComponentListener(IDisplayComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setActiveWindow(MultiScreenSelect value)
	{
	}

	public void setAspectRatio(AspectRatio value)
	{
	}

	public void setBrightness(int value)
	{
	}

	public void setColor(int value)
	{
	}

	public void setContrast(int value)
	{
	}

	public void setFreezeOn(boolean value)
	{
	}

	public void setPictureMuteOn(boolean value)
	{
	}

	public void setPIPOn(boolean value)
	{
	}

	public void setSharpness(int value)
	{
	}

	public void setTint(int value)
	{
	}

	public void setVideoType(VideoType value)
	{
	}

	/** The device module carries this out; nothing is sent from here. */
	public void swapPIP()
	{
	}

	public int getAspectRatioCount()
	{
		return m_aspectRatioCount;
	}

	public String[] getAspectRatioProperties()
	{
		return m_aspectRatioProperties;
	}

	/** The property at the given 1-based index of the last reported properties, or null. */
	public String getAspectRatioProperty(int index)
	{
		String[] properties = m_aspectRatioProperties;
		return properties != null && index > 0 && index <= properties.length ? properties[index - 1] : null;
	}

	public int getAspectRatioSelect()
	{
		return m_aspectRatioSelect;
	}

	public void processAspectRatioCountEvent(DisplayComponentEvent evt)
	{
		m_aspectRatioCount = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IDisplayComponentListener2)
				((IDisplayComponentListener2) l).processAspectRatioCountEvent(evt);
		}
	}

	public void processAspectRatioPropertiesEvent(DisplayComponentEvent evt)
	{
		m_aspectRatioProperties = (String[]) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IDisplayComponentListener2)
				((IDisplayComponentListener2) l).processAspectRatioPropertiesEvent(evt);
		}
	}

	public void processAspectRatioPropertyEvent(DisplayComponentEvent evt)
	{
		m_aspectRatioProperty = (String) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IDisplayComponentListener2)
				((IDisplayComponentListener2) l).processAspectRatioPropertyEvent(evt);
		}
	}

	public void processAspectRatioSelectEvent(DisplayComponentEvent evt)
	{
		m_aspectRatioSelect = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IDisplayComponentListener2)
				((IDisplayComponentListener2) l).processAspectRatioSelectEvent(evt);
		}
	}

	public void setAspectRatioSelect(int value)
	{
	}

	public void updateAspectRatioCount(int value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		processAspectRatioCountEvent(evt);
	}

	public void updateAspectRatioProperty(String value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		processAspectRatioPropertyEvent(evt);
	}

	public void updateAspectRatioProperties(String[] value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		processAspectRatioPropertiesEvent(evt);
	}

	public void updateAspectRatioSelect(int value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		processAspectRatioSelectEvent(evt);
	}

	public String getAspectRatioDisplayText(AspectRatio value)
	{
		return value == null ? null : value.getName();
	}

	public List getAspectRatioValues()
	{
		return m_aspectRatioList;
	}

	public String getMultiScreenSelectDisplayText(MultiScreenSelect value)
	{
		return value == null ? null : value.getName();
	}

	public List getMultiScreenSelectValues()
	{
		return m_multiScreenSelectList;
	}

	public void setAspectRatioList(List list)
	{
		m_aspectRatioList = list;
	}

	public void setMultiScreenSelectList(List list)
	{
		m_multiScreenSelectList = list;
	}

	public void updateActiveWindow(MultiScreenSelect value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		m_activeWindow = value;
		m_caller.processActiveWindowEvent(evt);
	}

	public void updateAspectRatio(AspectRatio value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		m_aspectRatio = value;
		m_caller.processAspectRatioEvent(evt);
	}

	public void updateBrightness(int value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		m_brightness = value;
		m_caller.processBrightnessEvent(evt);
	}

	public void updateColor(int value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		m_color = value;
		m_caller.processColorEvent(evt);
	}

	public void updateContrast(int value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		m_contrast = value;
		m_caller.processContrastEvent(evt);
	}

	public void updateFreeze(boolean value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		m_freeze = value;
		m_caller.processFreezeEvent(evt);
	}

	public void updatePictureMute(boolean value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		m_pictureMute = value;
		m_caller.processPictureMuteEvent(evt);
	}

	public void updatePIPOn(boolean value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		m_pIPOn = value;
		m_caller.processPIPEvent(evt);
	}

	/** The display keeps no PIP position; a module whose device has one overrides this. */
	public void updatePIPPosition(int position)
	{
	}

	public void dispose()
	{
		m_listeners.clear();
	}

	public void updateSharpness(int value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		m_sharpness = value;
		m_caller.processSharpnessEvent(evt);
	}

	public void updateTint(int value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		m_tint = value;
		m_caller.processTintEvent(evt);
	}

	public void updateVideoType(VideoType value)
	{
		DisplayComponentEvent evt = newEvent();
		evt.setValue(value);
		m_videoType = value;
		m_caller.processVideoTypeEvent(evt);
	}

	public int getDisplayComponentIndex()
	{
		return m_index;
	}

	/** Sends the current value of each reported state again. */
	public void refresh()
	{
		updateAspectRatioCount(m_aspectRatioCount);
		if (m_aspectRatioProperty != null)
			updateAspectRatioProperty(m_aspectRatioProperty);
		if (m_aspectRatioProperties != null)
			updateAspectRatioProperties(m_aspectRatioProperties);
		updateAspectRatioSelect(m_aspectRatioSelect);
		if (m_activeWindow != null)
			updateActiveWindow(m_activeWindow);
		if (m_aspectRatio != null && m_aspectRatio != AspectRatio.INVALID)
			updateAspectRatio(m_aspectRatio);
		updateBrightness(m_brightness);
		updateColor(m_color);
		updateContrast(m_contrast);
		updateFreeze(m_freeze);
		updatePictureMute(m_pictureMute);
		updatePIPOn(m_pIPOn);
		updateSharpness(m_sharpness);
		updateTint(m_tint);
		if (m_videoType != null)
			updateVideoType(m_videoType);
	}

	/** Forgets all reported state. */
	public void reinitialize()
	{
		m_aspectRatioCount = 0;
		m_aspectRatioProperty = null;
		m_aspectRatioProperties = null;
		m_aspectRatioSelect = 0;
		m_activeWindow = null;
		m_aspectRatio = AspectRatio.INVALID;
		m_brightness = 0;
		m_color = 0;
		m_contrast = 0;
		m_freeze = false;
		m_pictureMute = false;
		m_pIPOn = false;
		m_sharpness = 0;
		m_tint = 0;
		m_videoType = null;
	}
}
