/*
 * State of one Window component behind a device class. The update methods store what the module
 * reports and hand each change to the owning component's process method (which the device class
 * passes on once its data is initialized) and so to the registered listeners, as a
 * WindowComponentEvent carrying this component's index. Set commands change no state and report
 * nothing here: a module overrides them to drive the device, and reports its replies through the
 * update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.Position;
import com.evvato.duet.devicesdk.type.Size;
import com.evvato.duet.devicesdk.type.ZOrderAdjust;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WindowComponentImpl implements IWindowComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IWindowComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/** The addresses of the window components, by position. */
	private final Map m_windowComponentAddress = new TreeMap();
	private int m_brightness;
	private int m_color;
	private int m_contrast;
	private boolean m_freezeOn;
	private Position m_imagePosition;
	private Size m_imageSize;
	private int m_imageSource;
	private boolean m_pictureMuteOn;
	private int m_sharpness;
	private int m_tint;
	private Position m_windowPosition;
	private Size m_windowSize;
	private int m_windowsSupported;
	private int m_zOrder;

	public WindowComponentImpl(IWindowComponent caller)
	{
		this(caller, 1);
	}

	public WindowComponentImpl(IWindowComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	/** Adds a window component at a free position with a new address, and reports it. */
	public boolean addWindowComponent(int position, String ipAddress)
	{
		synchronized (m_windowComponentAddress)
		{
			if (m_windowComponentAddress.containsKey(Integer.valueOf(position)) || m_windowComponentAddress.containsValue(ipAddress))
				return false;
			m_windowComponentAddress.put(Integer.valueOf(position), ipAddress);
		}
		WindowComponentEvent evt = newEvent();
		evt.setValue(ipAddress);
		m_caller.processWindowComponentAddEvent(evt);
		return true;
	}

	public void addWindowComponentListener(IWindowComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void adjustBrightness(int delta)
	{
		m_caller.setBrightness(getBrightness() + delta);
	}

	public void adjustColor(int delta)
	{
		m_caller.setColor(getColor() + delta);
	}

	public void adjustContrast(int delta)
	{
		m_caller.setContrast(getContrast() + delta);
	}

	public void adjustSharpness(int delta)
	{
		m_caller.setSharpness(getSharpness() + delta);
	}

	public void adjustTint(int delta)
	{
		m_caller.setTint(getTint() + delta);
	}

	public void cycleFreeze()
	{
		m_caller.setFreezeOn(!isFreezeOn());
	}

	public void cyclePictureMute()
	{
		m_caller.setPictureMuteOn(!isPictureMuteOn());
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

	public Position getImagePosition()
	{
		return m_imagePosition;
	}

	public Size getImageSize()
	{
		return m_imageSize;
	}

	public int getImageSource()
	{
		return m_imageSource;
	}

	public int getSharpness()
	{
		return m_sharpness;
	}

	public int getTint()
	{
		return m_tint;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IWindowComponent getWindowComponent(int wc)
	{
		return m_caller;
	}

	public String getWindowComponentAddress(int position)
	{
		synchronized (m_windowComponentAddress)
		{
			return (String) m_windowComponentAddress.get(Integer.valueOf(position));
		}
	}

	public int getWindowComponentCount()
	{
		return 1;
	}

	public int getWindowComponentIndex()
	{
		return m_index;
	}

	/** The position of the window component with the address, 0 for none. */
	public int getWindowComponentIndex(String ipAddress)
	{
		synchronized (m_windowComponentAddress)
		{
			for (Iterator it = m_windowComponentAddress.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				if (entry.getValue().equals(ipAddress))
					return ((Integer) entry.getKey()).intValue();
			}
		}
		return 0;
	}

	public Position getWindowPosition()
	{
		return m_windowPosition;
	}

	public Size getWindowSize()
	{
		return m_windowSize;
	}

	public int getWindowsSupported()
	{
		return m_windowsSupported;
	}

	public int getZOrder()
	{
		return m_zOrder;
	}

	public boolean isFreezeOn()
	{
		return m_freezeOn;
	}

	public boolean isPictureMuteOn()
	{
		return m_pictureMuteOn;
	}

	public void pan(Navigation navigation)
	{
	}

	public void processBrightnessEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processBrightnessEvent(event);
	}

	public void processColorEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processColorEvent(event);
	}

	public void processContrastEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processContrastEvent(event);
	}

	public void processFreezeEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processFreezeEvent(event);
	}

	public void processImageEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processImageEvent(event);
	}

	public void processImageSourceEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processImageSourceEvent(event);
	}

	public void processPictureMuteEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processPictureMuteEvent(event);
	}

	public void processSharpnessEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processSharpnessEvent(event);
	}

	public void processTintEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processTintEvent(event);
	}

	public void processWindowComponentAddEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processWindowComponentAddEvent(event);
	}

	public void processWindowComponentRemoveEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processWindowComponentRemoveEvent(event);
	}

	public void processWindowEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processWindowEvent(event);
	}

	public void processZOrderEvent(WindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IWindowComponentListener) it.next()).processZOrderEvent(event);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public boolean removeWindowComponent(String ipAddress)
	{
		int position = getWindowComponentIndex(ipAddress);
		return position != 0 && removeWindowComponent(position);
	}

	/** Removes the window component at the position, and reports it. */
	public boolean removeWindowComponent(int position)
	{
		String address;
		synchronized (m_windowComponentAddress)
		{
			address = (String) m_windowComponentAddress.remove(Integer.valueOf(position));
		}
		if (address == null)
			return false;
		WindowComponentEvent evt = newEvent();
		evt.setValue(address);
		m_caller.processWindowComponentRemoveEvent(evt);
		return true;
	}

	public void removeWindowComponentListener(IWindowComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setBrightness(int brightness)
	{
	}

	public void setColor(int color)
	{
	}

	public void setContrast(int contrast)
	{
	}

	public void setFreezeOn(boolean freezeOn)
	{
	}

	public void setImage(int source, Position position, Size size)
	{
	}

	public void setImageSource(int imageSource)
	{
	}

	public void setPictureMuteOn(boolean pictureMuteOn)
	{
	}

	public void setSharpness(int sharpness)
	{
	}

	public void setTint(int tint)
	{
	}

	public void setWindow(Position position, Size size)
	{
	}

	public void setZOrder(ZOrderAdjust adjustment)
	{
	}

	public void setZOrder(int position)
	{
	}

	public void updateBrightness(int brightness)
	{
		m_brightness = brightness;
		fireBrightness(brightness);
	}

	public void updateColor(int color)
	{
		m_color = color;
		fireColor(color);
	}

	public void updateContrast(int contrast)
	{
		m_contrast = contrast;
		fireContrast(contrast);
	}

	public void updateFreeze(boolean frozen)
	{
		m_freezeOn = frozen;
		fireFreeze(frozen);
	}

	public void updateImagePosition(Position position)
	{
		m_imagePosition = position;
		fireImage();
	}

	public void updateImagePositionSize(Position position, Size size)
	{
		m_imagePosition = position;
		m_imageSize = size;
		fireImage();
	}

	public void updateImageSize(Size size)
	{
		m_imageSize = size;
		fireImage();
	}

	public void updateImageSource(int imageSource)
	{
		m_imageSource = imageSource;
		fireImageSource(imageSource);
	}

	public void updateImageSourcePositionSize(int imageSource, Position position, Size size)
	{
		m_imageSource = imageSource;
		m_imagePosition = position;
		m_imageSize = size;
		fireImage();
	}

	public void updatePictureMute(boolean pictureMuteOn)
	{
		m_pictureMuteOn = pictureMuteOn;
		firePictureMute(pictureMuteOn);
	}

	public void updateSharpness(int sharpness)
	{
		m_sharpness = sharpness;
		fireSharpness(sharpness);
	}

	public void updateTint(int tint)
	{
		m_tint = tint;
		fireTint(tint);
	}

	public void updateWindowPosition(Position position)
	{
		m_windowPosition = position;
		fireWindow();
	}

	public void updateWindowPositionSize(Position position, Size size)
	{
		m_windowPosition = position;
		m_windowSize = size;
		fireWindow();
	}

	public void updateWindowSize(Size size)
	{
		m_windowSize = size;
		fireWindow();
	}

	public void updateWindowsSupported(int windowsSupported)
	{
		m_windowsSupported = windowsSupported;
	}

	public void updateZOrder(int windowPosition)
	{
		m_zOrder = windowPosition;
		fireZOrder(windowPosition);
	}

	public void zoomIn()
	{
	}

	public void zoomOut()
	{
	}

	/** Hands a Brightness change to the owning component, which passes it on to the listeners. */
	private void fireBrightness(int value)
	{
		WindowComponentEvent evt = new WindowComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processBrightnessEvent(evt);
	}

	/** Hands a Color change to the owning component, which passes it on to the listeners. */
	private void fireColor(int value)
	{
		WindowComponentEvent evt = new WindowComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processColorEvent(evt);
	}

	/** Hands a Contrast change to the owning component, which passes it on to the listeners. */
	private void fireContrast(int value)
	{
		WindowComponentEvent evt = new WindowComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processContrastEvent(evt);
	}

	/** Hands a Freeze change to the owning component, which passes it on to the listeners. */
	private void fireFreeze(boolean value)
	{
		WindowComponentEvent evt = new WindowComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processFreezeEvent(evt);
	}

	/** Hands a ImageSource change to the owning component, which passes it on to the listeners. */
	private void fireImageSource(int value)
	{
		WindowComponentEvent evt = new WindowComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processImageSourceEvent(evt);
	}

	/** Hands a PictureMute change to the owning component, which passes it on to the listeners. */
	private void firePictureMute(boolean value)
	{
		WindowComponentEvent evt = new WindowComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processPictureMuteEvent(evt);
	}

	/** Hands a Sharpness change to the owning component, which passes it on to the listeners. */
	private void fireSharpness(int value)
	{
		WindowComponentEvent evt = new WindowComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processSharpnessEvent(evt);
	}

	/** Hands a Tint change to the owning component, which passes it on to the listeners. */
	private void fireTint(int value)
	{
		WindowComponentEvent evt = new WindowComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processTintEvent(evt);
	}

	/** Hands a ZOrder change to the owning component, which passes it on to the listeners. */
	private void fireZOrder(int value)
	{
		WindowComponentEvent evt = new WindowComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processZOrderEvent(evt);
	}

	private WindowComponentEvent newEvent()
	{
		WindowComponentEvent evt = new WindowComponentEvent(m_caller);
		evt.setIndex(m_index);
		return evt;
	}

	/** Hands the image's source, position and size to the owning component, which passes them on to the listeners. */
	private void fireImage()
	{
		WindowComponentEvent evt = newEvent();
		evt.setValue(m_imageSource);
		evt.setPos(m_imagePosition);
		evt.setSize(m_imageSize);
		m_caller.processImageEvent(evt);
	}

	/** Hands the window's position and size to the owning component, which passes them on to the listeners. */
	private void fireWindow()
	{
		WindowComponentEvent evt = newEvent();
		evt.setPos(m_windowPosition);
		evt.setSize(m_windowSize);
		m_caller.processWindowEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireBrightness(m_brightness);
		fireColor(m_color);
		fireContrast(m_contrast);
		fireFreeze(m_freezeOn);
		fireImageSource(m_imageSource);
		firePictureMute(m_pictureMuteOn);
		fireSharpness(m_sharpness);
		fireTint(m_tint);
		fireZOrder(m_zOrder);
		if (m_imagePosition != null || m_imageSize != null)
			fireImage();
		if (m_windowPosition != null || m_windowSize != null)
			fireWindow();
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_brightness = 0;
		m_color = 0;
		m_contrast = 0;
		m_freezeOn = false;
		m_imagePosition = null;
		m_imageSize = null;
		m_imageSource = 0;
		m_pictureMuteOn = false;
		m_sharpness = 0;
		m_tint = 0;
		m_windowPosition = null;
		m_windowSize = null;
		m_windowsSupported = 0;
		m_zOrder = 0;
	}
}
