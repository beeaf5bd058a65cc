/*
 * State of one DocumentCamera component behind a device class. The update methods store what the module reports and hand each change to the registered listeners, through this component's process method, as a DocumentCameraComponentEvent carrying this component's index. Commands change no state and report nothing here (a module overrides them to drive the device, and reports its replies through the update methods); cycle and adjust ask the owner.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stored values change only through the process methods, which the update methods call; the set,
 * cycle and light commands never touch the fields, so the getters show the last reported value,
 * not the last requested one.
 */
public class DocumentCameraComponentImpl implements IDocumentCameraComponent2
{
	/** The component that owns this one: the source of its events and the target of its commands. */
	protected IDocumentCameraComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/**
	 * Last reported value of each state; until one is reported they hold the Java defaults false,
	 * 0 or null, the same values reinitialize restores.
	 */
	protected boolean m_autoFocus;
	protected boolean m_autoIris;
	protected int m_focus;
	/**
	 * The three ramp fields stay null until reported, and refresh skips them while they are null.
	 */
	protected FocusRamp m_focusRamp;
	protected int m_focusSpeed;
	protected int m_iris;
	protected IrisRamp m_irisRamp;
	protected int m_irisSpeed;
	protected boolean m_lowerLight;
	protected boolean m_upperLight;
	protected int m_zoom;
	protected ZoomRamp m_zoomRamp;
	protected int m_zoomSpeed;

	public DocumentCameraComponentImpl(IDocumentCameraComponent caller)
	{
		// A component made without an index reports index 1 on its events and from
		// getDocumentCameraComponentIndex.
		this(caller, 1);
	}

	public DocumentCameraComponentImpl(IDocumentCameraComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	/** A new event from this component, its index set. */
	protected DocumentCameraComponentEvent newEvent()
	{
		// The owner, not this object, is the event source, so listeners see the owning component
		// as the source.
		DocumentCameraComponentEvent evt = new DocumentCameraComponentEvent(m_caller);
		// Every event this object builds carries the same index; the value is filled in afterwards
		// by the update method.
		evt.setIndex(m_index);
		return evt;
	}

	public void addDocumentCameraComponentListener(IDocumentCameraComponentListener listener)
	{
		// Null is ignored, and addIfAbsent drops a second registration of the same listener, so
		// each listener gets each event once.
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IDocumentCameraComponent2 getDocumentCameraComponent(int index)
	{
		// The index is ignored, so every index yields the owner; if the owner implements only
		// IDocumentCameraComponent, the result is null.
		return m_caller instanceof IDocumentCameraComponent2 ? (IDocumentCameraComponent2) m_caller : null;
	}

	public int getDocumentCameraComponentCount()
	{
		// Fixed at 1, in line with getDocumentCameraComponent ignoring its index.
		return 1;
	}

	/** Asks the owner for the opposite of the present state. */
	public void cycleAutoFocus()
	{
		// Uses the stored, reported state: with autofocus reported off, two calls before the
		// device answers both request on, because the field changes only when updateAutoFocus
		// arrives.
		m_caller.setAutoFocusOn(!isAutoFocusOn());
	}

	/** Asks the owner for the opposite of the present state. */
	public void cycleAutoIris()
	{
		m_caller.setAutoIrisOn(!isAutoIrisOn());
	}

	/** The device module carries this out; nothing is sent from here. */
	public void cycleLight()
	{
	}

	public int getFocus()
	{
		return m_focus;
	}

	public FocusRamp getFocusRamp()
	{
		// Null until a focus ramp is reported, and null again after reinitialize.
		return m_focusRamp;
	}

	public int getFocusSpeed()
	{
		return m_focusSpeed;
	}

	public int getIris()
	{
		return m_iris;
	}

	public IrisRamp getIrisRamp()
	{
		return m_irisRamp;
	}

	public int getIrisSpeed()
	{
		return m_irisSpeed;
	}

	public int getZoom()
	{
		return m_zoom;
	}

	public ZoomRamp getZoomRamp()
	{
		return m_zoomRamp;
	}

	public int getZoomSpeed()
	{
		return m_zoomSpeed;
	}

	public boolean isAutoFocusOn()
	{
		return m_autoFocus;
	}

	public boolean isAutoIrisOn()
	{
		return m_autoIris;
	}

	public boolean isLowerLightOn()
	{
		return m_lowerLight;
	}

	public boolean isUpperLightOn()
	{
		return m_upperLight;
	}

	public void processAutoFocusEvent(DocumentCameraComponentEvent evt)
	{
		// The field is set before the listeners run, so a listener that calls isAutoFocusOn inside
		// its handler already sees the new value.
		m_autoFocus = evt.getBoolValue();
		// The copy-on-write iterator walks a snapshot: a listener added or removed during this
		// loop does not change who receives this event.
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processAutoFocusEvent(evt);
	}

	public void processAutoIrisEvent(DocumentCameraComponentEvent evt)
	{
		m_autoIris = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processAutoIrisEvent(evt);
	}

	public void processFocusEvent(DocumentCameraComponentEvent evt)
	{
		m_focus = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processFocusEvent(evt);
	}

	public void processFocusRampEvent(DocumentCameraComponentEvent evt)
	{
		// An object value that is not a FocusRamp throws ClassCastException here, before the field
		// changes or any listener runs.
		m_focusRamp = (FocusRamp) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processFocusRampEvent(evt);
	}

	public void processFocusSpeedEvent(DocumentCameraComponentEvent evt)
	{
		m_focusSpeed = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processFocusSpeedEvent(evt);
	}

	public void processIrisEvent(DocumentCameraComponentEvent evt)
	{
		m_iris = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processIrisEvent(evt);
	}

	public void processIrisRampEvent(DocumentCameraComponentEvent evt)
	{
		m_irisRamp = (IrisRamp) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processIrisRampEvent(evt);
	}

	public void processIrisSpeedEvent(DocumentCameraComponentEvent evt)
	{
		m_irisSpeed = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processIrisSpeedEvent(evt);
	}

	public void processLowerLightEvent(DocumentCameraComponentEvent evt)
	{
		m_lowerLight = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processLowerLightEvent(evt);
	}

	public void processUpperLightEvent(DocumentCameraComponentEvent evt)
	{
		m_upperLight = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processUpperLightEvent(evt);
	}

	public void processZoomEvent(DocumentCameraComponentEvent evt)
	{
		m_zoom = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processZoomEvent(evt);
	}

	public void processZoomRampEvent(DocumentCameraComponentEvent evt)
	{
		m_zoomRamp = (ZoomRamp) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processZoomRampEvent(evt);
	}

	public void processZoomSpeedEvent(DocumentCameraComponentEvent evt)
	{
		m_zoomSpeed = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDocumentCameraComponentListener) it.next()).processZoomSpeedEvent(evt);
	}

	public void removeDocumentCameraComponentListener(IDocumentCameraComponentListener listener)
	{
		// Removing a listener that was never added, or null, leaves the list unchanged.
		m_listeners.remove(listener);
	}

	/**
	 * Changes nothing; cycleAutoFocus calls this method on the owner, so a cycle reaches whichever
	 * version the owner has.
	 */
	public void setAutoFocusOn(boolean value)
	{
	}

	public void setAutoIrisOn(boolean value)
	{
	}

	public void setFocus(int value)
	{
	}

	public void setFocusRamp(FocusRamp value)
	{
	}

	public void setFocusSpeed(int value)
	{
	}

	public void setIris(int value)
	{
	}

	public void setIrisRamp(IrisRamp value)
	{
	}

	public void setIrisSpeed(int value)
	{
	}

	public void setLowerLightOn(boolean value)
	{
	}

	public void setUpperLightOn(boolean value)
	{
	}

	public void setZoom(int value)
	{
	}

	public void setZoomRamp(ZoomRamp value)
	{
	}

	public void setZoomSpeed(int value)
	{
	}

	public void updateAutoFocus(boolean value)
	{
		// Each update builds an event from the owner with this index, fills in the value and
		// passes it to this object's process method, which stores the value and then tells the
		// listeners.
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processAutoFocusEvent(evt);
	}

	public void updateAutoIris(boolean value)
	{
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processAutoIrisEvent(evt);
	}

	public void updateFocus(int value)
	{
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processFocusEvent(evt);
	}

	public void updateFocusRamp(FocusRamp value)
	{
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processFocusRampEvent(evt);
	}

	public void updateFocusSpeed(int value)
	{
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processFocusSpeedEvent(evt);
	}

	public void updateIris(int value)
	{
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processIrisEvent(evt);
	}

	public void updateIrisRamp(IrisRamp value)
	{
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processIrisRampEvent(evt);
	}

	public void updateIrisSpeed(int value)
	{
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processIrisSpeedEvent(evt);
	}

	public void updateLowerLight(boolean value)
	{
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processLowerLightEvent(evt);
	}

	public void updateUpperLight(boolean value)
	{
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processUpperLightEvent(evt);
	}

	public void updateZoom(int value)
	{
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processZoomEvent(evt);
	}

	public void updateZoomRamp(ZoomRamp value)
	{
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processZoomRampEvent(evt);
	}

	public void updateZoomSpeed(int value)
	{
		DocumentCameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processZoomSpeedEvent(evt);
	}

	public int getDocumentCameraComponentIndex()
	{
		// The same index that newEvent puts on every event.
		return m_index;
	}

	/** Sends the current value of each reported state again. */
	public void refresh()
	{
		// Each update here goes through its process method, so the fields are rewritten with their
		// own values and every listener gets one event per state: 13 when all three ramps are set,
		// 10 when none is.
		updateAutoFocus(m_autoFocus);
		updateAutoIris(m_autoIris);
		updateFocus(m_focus);
		// Booleans and numbers are always resent, as false or 0 even when never reported; a ramp
		// is resent only once it is non-null.
		if (m_focusRamp != null)
			updateFocusRamp(m_focusRamp);
		updateFocusSpeed(m_focusSpeed);
		updateIris(m_iris);
		if (m_irisRamp != null)
			updateIrisRamp(m_irisRamp);
		updateIrisSpeed(m_irisSpeed);
		updateLowerLight(m_lowerLight);
		updateUpperLight(m_upperLight);
		updateZoom(m_zoom);
		if (m_zoomRamp != null)
			updateZoomRamp(m_zoomRamp);
		updateZoomSpeed(m_zoomSpeed);
	}

	/** Forgets all reported state. */
	public void reinitialize()
	{
		// Sends no events, so listeners keep the old values until the next update; a refresh
		// straight after this sends 10 events, all false or 0.
		m_autoFocus = false;
		m_autoIris = false;
		m_focus = 0;
		m_focusRamp = null;
		m_focusSpeed = 0;
		m_iris = 0;
		m_irisRamp = null;
		m_irisSpeed = 0;
		m_lowerLight = false;
		m_upperLight = false;
		m_zoom = 0;
		m_zoomRamp = null;
		m_zoomSpeed = 0;
	}
}
