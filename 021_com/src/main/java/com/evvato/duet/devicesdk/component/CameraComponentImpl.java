/*
 * State of one Camera component behind a device class. The update methods store what the module reports and hand each change to the registered listeners, through this component's process method, as a CameraComponentEvent carrying this component's index. Commands change no state and report nothing here (a module overrides them to drive the device, and reports its replies through the update methods); cycle and adjust ask the owner.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners come in two kinds here. Plain ICameraComponentListener instances receive the auto,
 * focus, iris, pan, tilt, zoom and preset number events. The preset count, preset property, preset
 * properties and component count events go only to listeners that also implement
 * ICameraComponentListener2, so any other listener never sees those four.
 */
public class CameraComponentImpl implements ICameraComponent2
{
	/** The component that owns this one: the source of its events and the target of its commands. */
	protected ICameraComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/**
	 * Each field below holds the Java default (false, 0 or null) until the module reports a value.
	 * The ramp fields become INVALID rather than null only after reinitialize, and that changes
	 * how refresh treats them.
	 */
	protected boolean m_autoFocus;
	protected boolean m_autoIris;
	protected int m_cameraPreset;
	protected int m_cameraPresetCount;
	/**
	 * Set only through processCameraPresetPropertyEvent, and resent by refresh when non-null.
	 */
	protected String m_cameraPresetProperty;
	/**
	 * The list read by getCameraPresetProperty, which numbers its entries from 1.
	 */
	protected String[] m_cameraPresetProperties;
	protected int m_focus;
	protected FocusRamp m_focusRamp;
	protected int m_focusSpeed;
	protected int m_iris;
	protected IrisRamp m_irisRamp;
	protected int m_irisSpeed;
	protected int m_pan;
	protected PanRamp m_panRamp;
	protected int m_panSpeed;
	protected int m_tilt;
	protected TiltRamp m_tiltRamp;
	protected int m_tiltSpeed;
	protected int m_zoom;
	protected ZoomRamp m_zoomRamp;
	protected int m_zoomSpeed;

	/**
	 * Uses index 1, so every event from a component built this way carries index 1.
	 */
	public CameraComponentImpl(ICameraComponent caller)
	{
		this(caller, 1);
	}

	/**
	 * The caller must be non-null: newEvent's events, the cycle methods and the dispatching update
	 * methods all go through it.
	 */
	public CameraComponentImpl(ICameraComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	/** A new event from this component, its index set. */
	protected CameraComponentEvent newEvent()
	{
		// The event's source is the owner, not this object, so listeners see the owning component
		// as the sender even though this object builds and fires the event.
		CameraComponentEvent evt = new CameraComponentEvent(m_caller);
		evt.setIndex(m_index);
		return evt;
	}

	/** Sends the current value of each reported state again. */
	public void refresh()
	{
		// Values are resent in a fixed order: the two booleans, the preset data, then focus, iris,
		// pan, tilt and zoom, each followed by its ramp and speed. Each update writes back the
		// value it was given, so the stored state stays as it was while listeners get one event
		// per resent value.
		updateAutoFocus(m_autoFocus);
		updateAutoIris(m_autoIris);
		updateCameraPreset(m_cameraPreset);
		updateCameraPresetCount(m_cameraPresetCount);
		// Object values are skipped while null, so no event carries a null. Ints and booleans are
		// always sent, including their defaults of 0 and false.
		if (m_cameraPresetProperty != null)
			updateCameraPresetProperty(m_cameraPresetProperty);
		if (m_cameraPresetProperties != null)
			updateCameraPresetProperties(m_cameraPresetProperties);
		updateFocus(m_focus);
		// After reinitialize a ramp holds INVALID, not null, so this check lets refresh send
		// INVALID to listeners. A ramp is skipped only before any ramp has been reported or reset.
		if (m_focusRamp != null)
			updateFocusRamp(m_focusRamp);
		updateFocusSpeed(m_focusSpeed);
		updateIris(m_iris);
		if (m_irisRamp != null)
			updateIrisRamp(m_irisRamp);
		updateIrisSpeed(m_irisSpeed);
		updatePan(m_pan);
		if (m_panRamp != null)
			updatePanRamp(m_panRamp);
		updatePanSpeed(m_panSpeed);
		updateTilt(m_tilt);
		if (m_tiltRamp != null)
			updateTiltRamp(m_tiltRamp);
		updateTiltSpeed(m_tiltSpeed);
		updateZoom(m_zoom);
		if (m_zoomRamp != null)
			updateZoomRamp(m_zoomRamp);
		updateZoomSpeed(m_zoomSpeed);
	}

	/** Forgets all reported state. */
	public void reinitialize()
	{
		// Fields are cleared directly, without events, so listeners keep their last values until
		// the next update or refresh.
		m_autoFocus = false;
		m_autoIris = false;
		m_cameraPreset = 0;
		m_cameraPresetCount = 0;
		m_cameraPresetProperty = null;
		m_cameraPresetProperties = null;
		m_focus = 0;
		// Ramps reset to INVALID while the two preset property fields reset to null, and that
		// difference decides which of them refresh resends.
		m_focusRamp = FocusRamp.INVALID;
		m_focusSpeed = 0;
		m_iris = 0;
		m_irisRamp = IrisRamp.INVALID;
		m_irisSpeed = 0;
		m_pan = 0;
		m_panRamp = PanRamp.INVALID;
		m_panSpeed = 0;
		m_tilt = 0;
		m_tiltRamp = TiltRamp.INVALID;
		m_tiltSpeed = 0;
		m_zoom = 0;
		m_zoomRamp = ZoomRamp.INVALID;
		m_zoomSpeed = 0;
	}

	public void addCameraComponentListener(ICameraComponentListener listener)
	{
		// Null listeners are ignored, and addIfAbsent drops a listener that is already registered,
		// so a listener gets each event once however often it is added.
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** Asks the owner for the opposite of the present state. */
	public void cycleAutoFocus()
	{
		// The request goes to the owner's setter, which does nothing in this class. The stored
		// state changes only when the module reports the new value through updateAutoFocus.
		m_caller.setAutoFocusOn(!isAutoFocusOn());
	}

	/** Asks the owner for the opposite of the present state. */
	public void cycleAutoIris()
	{
		m_caller.setAutoIrisOn(!isAutoIrisOn());
	}

	/** Asks the owner for the next of the numbered values 1..count, from 1 again after the last. */
	public void cycleCameraPreset()
	{
		// Example: preset 3 of 4 gives 3 % 4 + 1 = 4, preset 4 gives 4 % 4 + 1 = 1, and preset 0
		// gives 1. With no count reported (0), Math.max makes the divisor 1, so every cycle asks
		// for preset 1 and no division by zero occurs.
		m_caller.setCameraPreset(getCameraPreset() % Math.max(1, getCameraPresetCount()) + 1);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public ICameraComponent getCameraComponent(int index)
	{
		// The index argument is ignored, which matches the count of 1 reported below.
		return m_caller;
	}

	public int getCameraComponentCount()
	{
		// Fixed at one, whatever component count event arrives.
		return 1;
	}

	public int getCameraPreset()
	{
		return m_cameraPreset;
	}

	public int getFocus()
	{
		return m_focus;
	}

	public FocusRamp getFocusRamp()
	{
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

	public int getPan()
	{
		return m_pan;
	}

	public PanRamp getPanRamp()
	{
		return m_panRamp;
	}

	public int getPanSpeed()
	{
		return m_panSpeed;
	}

	public int getTilt()
	{
		return m_tilt;
	}

	public TiltRamp getTiltRamp()
	{
		return m_tiltRamp;
	}

	public int getTiltSpeed()
	{
		return m_tiltSpeed;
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

	public void processAutoFocusEvent(CameraComponentEvent evt)
	{
		// The field is set from the event before any listener is called, so a listener that reads
		// isAutoFocusOn during the call sees the new value. Every process method below follows
		// this order.
		m_autoFocus = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processAutoFocusEvent(evt);
	}

	public void processAutoIrisEvent(CameraComponentEvent evt)
	{
		m_autoIris = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processAutoIrisEvent(evt);
	}

	public void processCameraPresetEvent(CameraComponentEvent evt)
	{
		// This is the preset number that cycleCameraPreset steps from.
		m_cameraPreset = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processCameraPresetEvent(evt);
	}

	public void processFocusEvent(CameraComponentEvent evt)
	{
		m_focus = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processFocusEvent(evt);
	}

	public void processFocusRampEvent(CameraComponentEvent evt)
	{
		// If the event holds another type, the cast throws ClassCastException before any listener
		// runs. A null object value is stored as null.
		m_focusRamp = (FocusRamp) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processFocusRampEvent(evt);
	}

	public void processFocusSpeedEvent(CameraComponentEvent evt)
	{
		m_focusSpeed = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processFocusSpeedEvent(evt);
	}

	public void processIrisEvent(CameraComponentEvent evt)
	{
		m_iris = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processIrisEvent(evt);
	}

	public void processIrisRampEvent(CameraComponentEvent evt)
	{
		m_irisRamp = (IrisRamp) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processIrisRampEvent(evt);
	}

	public void processIrisSpeedEvent(CameraComponentEvent evt)
	{
		m_irisSpeed = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processIrisSpeedEvent(evt);
	}

	public void processPanEvent(CameraComponentEvent evt)
	{
		m_pan = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processPanEvent(evt);
	}

	public void processPanRampEvent(CameraComponentEvent evt)
	{
		m_panRamp = (PanRamp) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processPanRampEvent(evt);
	}

	public void processPanSpeedEvent(CameraComponentEvent evt)
	{
		m_panSpeed = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processPanSpeedEvent(evt);
	}

	public void processTiltEvent(CameraComponentEvent evt)
	{
		m_tilt = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processTiltEvent(evt);
	}

	public void processTiltRampEvent(CameraComponentEvent evt)
	{
		m_tiltRamp = (TiltRamp) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processTiltRampEvent(evt);
	}

	public void processTiltSpeedEvent(CameraComponentEvent evt)
	{
		m_tiltSpeed = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processTiltSpeedEvent(evt);
	}

	public void processZoomEvent(CameraComponentEvent evt)
	{
		m_zoom = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processZoomEvent(evt);
	}

	public void processZoomRampEvent(CameraComponentEvent evt)
	{
		m_zoomRamp = (ZoomRamp) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processZoomRampEvent(evt);
	}

	public void processZoomSpeedEvent(CameraComponentEvent evt)
	{
		m_zoomSpeed = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ICameraComponentListener) it.next()).processZoomSpeedEvent(evt);
	}

	public void removeCameraComponentListener(ICameraComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setAutoFocusOn(boolean value)
	{
	}

	public void setAutoIrisOn(boolean value)
	{
	}

	public void setCameraPreset(int value)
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
		// Unlike the other setters in this class, the speed setters act locally. The value is
		// stored and announced at once through updateFocusSpeed, without any reply from the
		// device.
		updateFocusSpeed(value);
	}

	public void setIris(int value)
	{
	}

	public void setIrisRamp(IrisRamp value)
	{
	}

	public void setIrisSpeed(int value)
	{
		updateIrisSpeed(value);
	}

	public void setPan(int value)
	{
	}

	public void setPanRamp(PanRamp value)
	{
	}

	public void setPanSpeed(int value)
	{
		updatePanSpeed(value);
	}

	public void setTilt(int value)
	{
	}

	public void setTiltRamp(TiltRamp value)
	{
	}

	public void setTiltSpeed(int value)
	{
		updateTiltSpeed(value);
	}

	public void setZoom(int value)
	{
	}

	public void setZoomRamp(ZoomRamp value)
	{
	}

	public void setZoomSpeed(int value)
	{
		updateZoomSpeed(value);
	}

	/** The device module carries this out; nothing is sent from here. */
	public void saveCameraPreset(int p)
	{
	}

	public int getCameraPresetCount()
	{
		return m_cameraPresetCount;
	}

	public void updateAutoFocus(boolean value)
	{
		// The event is built and the field set before the event is handed to the owner's process
		// method. If the owner is this object, processAutoFocusEvent sets the field again to the
		// same value and notifies listeners. An owner that overrides that method decides who hears
		// the event.
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_autoFocus = value;
		m_caller.processAutoFocusEvent(evt);
	}

	public void updateAutoIris(boolean value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_autoIris = value;
		m_caller.processAutoIrisEvent(evt);
	}

	public void updateCameraPreset(int value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_cameraPreset = value;
		m_caller.processCameraPresetEvent(evt);
	}

	public void updateCameraPresetCount(int value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		// The preset count, property and properties updates call this object's own process methods
		// rather than the owner's, so an owner's overrides of those methods are passed over. These
		// three updates also leave storing the value to the process method.
		processCameraPresetCountEvent(evt);
	}

	public void updateCameraPresetProperty(String value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processCameraPresetPropertyEvent(evt);
	}

	public void updateCameraPresetProperties(String[] value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		processCameraPresetPropertiesEvent(evt);
	}

	public void updateFocus(int value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_focus = value;
		m_caller.processFocusEvent(evt);
	}

	public void updateFocusRamp(FocusRamp value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_focusRamp = value;
		m_caller.processFocusRampEvent(evt);
	}

	public void updateFocusSpeed(int value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_focusSpeed = value;
		m_caller.processFocusSpeedEvent(evt);
	}

	public void updateIris(int value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_iris = value;
		m_caller.processIrisEvent(evt);
	}

	public void updateIrisRamp(IrisRamp value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_irisRamp = value;
		m_caller.processIrisRampEvent(evt);
	}

	public void updateIrisSpeed(int value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_irisSpeed = value;
		m_caller.processIrisSpeedEvent(evt);
	}

	public void updatePan(int value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_pan = value;
		m_caller.processPanEvent(evt);
	}

	public void updatePanRamp(PanRamp value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_panRamp = value;
		m_caller.processPanRampEvent(evt);
	}

	public void updatePanSpeed(int value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_panSpeed = value;
		m_caller.processPanSpeedEvent(evt);
	}

	public void updateTilt(int value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_tilt = value;
		m_caller.processTiltEvent(evt);
	}

	public void updateTiltRamp(TiltRamp value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_tiltRamp = value;
		m_caller.processTiltRampEvent(evt);
	}

	public void updateTiltSpeed(int value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_tiltSpeed = value;
		m_caller.processTiltSpeedEvent(evt);
	}

	public void updateZoom(int value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_zoom = value;
		m_caller.processZoomEvent(evt);
	}

	public void updateZoomRamp(ZoomRamp value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_zoomRamp = value;
		m_caller.processZoomRampEvent(evt);
	}

	public void updateZoomSpeed(int value)
	{
		CameraComponentEvent evt = newEvent();
		evt.setValue(value);
		m_zoomSpeed = value;
		m_caller.processZoomSpeedEvent(evt);
	}

	public int getCameraComponentIndex()
	{
		return m_index;
	}

	public String[] getCameraPresetProperties()
	{
		return m_cameraPresetProperties;
	}

	/** The property at the given 1-based index of the last reported properties, or null. */
	public String getCameraPresetProperty(int index)
	{
		String[] properties = m_cameraPresetProperties;
		// Example: with three properties, index 1 returns properties[0] and index 3 returns
		// properties[2]. Index 0, 4 or any negative index returns null, as does any index before a
		// list is reported. The array is read once into a local, so the null check, the bounds
		// check and the lookup all use the same array.
		return properties != null && index > 0 && index <= properties.length ? properties[index - 1] : null;
	}

	public void processCameraPresetPropertiesEvent(CameraComponentEvent evt)
	{
		// The array held by the event is stored itself, and getCameraPresetProperties returns that
		// same reference.
		m_cameraPresetProperties = (String[]) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ICameraComponentListener2)
				((ICameraComponentListener2) l).processCameraPresetPropertiesEvent(evt);
		}
	}

	public void processCameraComponentCountEvent(CameraComponentEvent evt)
	{
		// Only forwards to listeners: no field here holds a component count.
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ICameraComponentListener2)
				((ICameraComponentListener2) l).processCameraComponentCountEvent(evt);
		}
	}

	public void processCameraPresetCountEvent(CameraComponentEvent evt)
	{
		// cycleCameraPreset uses this count as its divisor, so until this event arrives every
		// cycle requests preset 1.
		m_cameraPresetCount = evt.getIntValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ICameraComponentListener2)
				((ICameraComponentListener2) l).processCameraPresetCountEvent(evt);
		}
	}

	public void processCameraPresetPropertyEvent(CameraComponentEvent evt)
	{
		// Stored here and resent by refresh while it is non-null.
		m_cameraPresetProperty = (String) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ICameraComponentListener2)
				((ICameraComponentListener2) l).processCameraPresetPropertyEvent(evt);
		}
	}
}
