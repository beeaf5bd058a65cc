/*
 * Gives a camera device module one object that exposes pan, tilt, zoom, focus, iris, preset and
 * power control. It does this by holding one camera component helper and one power component
 * helper and forwarding every call to the matching one. Both helpers are built by initImpl in each
 * constructor and receive this object, so they work against the same Module state. Commands (set,
 * cycle, save), queries (get, is) and update calls from the subclass pass straight through. Most
 * incoming process...Event calls are forwarded only once isDataInitialized() reports true. refresh
 * and reinitialize fan out to both helpers, always camera first, then power.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.CameraComponentEvent;
import com.evvato.duet.devicesdk.component.CameraComponentImpl;
import com.evvato.duet.devicesdk.component.ICameraComponent;
import com.evvato.duet.devicesdk.component.ICameraComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Declared abstract, so it is only used through a subclass; that subclass inherits every
 * forwarding method here and pushes device values into the helpers through the protected update
 * methods further down.
 */
public abstract class Camera extends com.evvato.duet.devicesdk.base.Module

	implements ICamera2 {
	
	/**
	 * Camera helper that holds the camera values and camera listeners; every camera member of this
	 * class forwards to it. It is assigned once, in initImpl; if its constructor throws, building
	 * this module fails.
	 */
	private CameraComponentImpl m_cci = null;
	/**
	 * Power helper for the power state, power sensor and power listeners. It is created right
	 * after m_cci, so it is also null whenever m_cci's construction threw, as well as when its own
	 * constructor throws.
	 */
	private PowerComponentImpl m_pci = null;
	
	
	/**
	 * No-argument form; the Module part is set up by super() before the helpers are built, because
	 * initImpl hands this object to them.
	 */
	public Camera()
		{
		super();
		
		// Must follow super() so the helpers receive a constructed Module; fields declared in a
		// subclass still hold their defaults here, since the subclass constructor has not run yet.
		initImpl();
		}

	/**
	 * Bundle context, device and properties go to Module first; the helpers are then created
	 * exactly as in the no-argument constructor.
	 */
	public Camera (BundleContext bc,
		com.evvato.duet.da.NetLinxDevice nld, Properties p)
		{
		super (bc, nld, p);
		initImpl();
		}
        
   public void refresh ()
   		{
   		// Camera values are refreshed before power; the two calls run in turn with no guard, so an
   		// exception from the first skips the second.
   		m_cci.refresh();
   		m_pci.refresh();
   		}
	
	public void reinitialize()
		{
	 	/* Reinitialize. */
		m_cci.reinitialize ();
		// Same order as refresh, camera helper then power helper; unlike the process methods,
		// neither call is gated by isDataInitialized().
		m_pci.reinitialize ();
		};
			
	/**** Camera Component ****/
			
    /**
     * Add a listener for camera component event.
     *
     * @param	cl	Listener to be notified on change.
     */
   public final void addCameraComponentListener (ICameraComponentListener cl)
   		{
   		// Listeners are stored by the camera helper, not by this class, so adding and removing
   		// must both go through m_cci for a removal to match.
   		m_cci.addCameraComponentListener (cl);
   		}

	/**
	 * Cycles the value of the auto focus.
	 */
	public void cycleAutoFocus ()
		{
		// The toggle happens inside the helper; this class keeps no copy of the auto focus state,
		// so isAutoFocusOn reflects only what m_cci holds.
		m_cci.cycleAutoFocus ();
		}
		
	/**
	 * Cycles the value of the auto iris.
	 */
	public void cycleAutoIris ()
		{
		m_cci.cycleAutoIris();
		}
		
    /**
     * Cycle the camera preset.
     */
	public void cycleCameraPreset()
		{
		m_cci.cycleCameraPreset();
		}

    /**
     * Returns camera component
     *
     * @param	i	Component index (0 base)
     * @return	Camera component specified by index, or null if no
     * 			camera component at index.
     * @see		getCameraComponentCount
     */
	public ICameraComponent getCameraComponent(int i)
		{
		// No range check happens here; the index goes to m_cci as given, and the count it compares
		// against is the one getCameraComponentCount reports from the same helper.
		return m_cci.getCameraComponent (i);
		}
		
    /**
     * Returns number of camera components.
     *
     * @return	number of camera components
     */
	public int getCameraComponentCount()
		{
		return m_cci.getCameraComponentCount();
		}
		
	/**
     * Returns the current camera preset.
     *
     * @return	the value of the camera preset
     */
	public int getCameraPreset()
		{
		return m_cci.getCameraPreset();
		}

    /**
     * Returns the focus transport value.
     *
     * @return the current focus transport value.
     */
	public int getFocus()
		{
		// Like every getter in this class, it holds no state of its own; the value comes entirely
		// from m_cci, so a value pushed through updateFocus is the kind of change that shows up
		// here.
		return m_cci.getFocus();
		}

    /**
     * Returns the focus ramp specifier.
     *
     * @return	the focus ramp.
     */
	public FocusRamp getFocusRamp()
		{
		// Ramp getters return the helper's ramp object itself; this method makes no copy of its
		// own.
		return m_cci.getFocusRamp();
		}
		
    /**
     * Returns the focus speed value.
     *
     * @return	the focus speed value.
     */
	public int getFocusSpeed()
		{
		return m_cci.getFocusSpeed();
		}
		
    /**
     * Returns the Iris transport value.
     *
     * @return The Iris transport value.
     */
	public int getIris()
		{
		return m_cci.getIris();
		}
		
    /**
     * Returns the Iris ramp specifier.
     *
     * @return The Iris ramp.
     */
	public IrisRamp getIrisRamp()
		{
		return m_cci.getIrisRamp();
		}
		
    /**
     * Returns the Iris speed value.
     *
     * @return The Iris speed value.
     */
	public int getIrisSpeed()
		{
		return m_cci.getIrisSpeed();
		}
		
    /**
     * Returns the pan transport value.
     *
     * @return The pan transport value.
     */
	public int getPan()
		{
		return m_cci.getPan();
		}
		
    /**
     * Returns the pan ramp specifier.
     *
     * @return	The pan ramp specifier.
     */
	public PanRamp getPanRamp()
		{
		return m_cci.getPanRamp();
		}
		
    /**
     * Returns the pan speed value.
     *
     * @return The pan speed value.
     */
	public int getPanSpeed()
		{
		return m_cci.getPanSpeed();
		}

    /**
     * Returns the tilt transport value.
     *
     * @return The tilt transport value.
     */
	public int getTilt()
		{
		return m_cci.getTilt();
		}
		
    /**
     * Returns the tilt ramp specifier.
     *
     * @return The tilt ramp specifier.
     */
	public TiltRamp getTiltRamp()
		{
		return m_cci.getTiltRamp();
		}

    /**
     * Returns the tilt speed value.
     *
     * @return	The tilt speed value.
     */
	public int getTiltSpeed()
		{
		return m_cci.getTiltSpeed();
		}

    /**
     * Returns the zoom transport value.
     *
     * @return	The zoom transport value.
     */
	public int getZoom()
		{
		return m_cci.getZoom();
		}
		
    /**
     * Returns the zoom ramp specifier.
     *
     * @return	The zoom ramp specifier.
     */
	public ZoomRamp getZoomRamp()
		{
		return m_cci.getZoomRamp();
		}
		
    /**
     * Returns the zoom speed value.
     *
     * @return	The zoom speed value.
     */
	public int getZoomSpeed()
		{
		return m_cci.getZoomSpeed();
		}
		
    /**
     * Returns whether the camera is in auto focus mode.
     *
     * @return	Whether the camera is in auto focus mode.
     */
	public boolean isAutoFocusOn()
		{
		return m_cci.isAutoFocusOn();
		}

    /**
     * Returns whether the camera is in auto iris mode.
     *
     * @return Whether the camera is in auto iris mode.
     */
	public boolean isAutoIrisOn()
		{
		return m_cci.isAutoIrisOn();
		}
		
	/**
	 * Declared final, like the other guarded process methods, so a subclass cannot override it to
	 * skip the isDataInitialized() gate for this event.
	 */
	public final void processAutoFocusEvent (CameraComponentEvent cce)
		{
		// Events that arrive before the Module reports its data initialized are dropped, not
		// queued: m_cci never sees them and nothing else happens here.
		if (isDataInitialized())
			{
			m_cci.processAutoFocusEvent (cce);
			}
		}
		
	public final void processAutoIrisEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processAutoIrisEvent (cce);
			}
		}

	/**
	 * Same gate as processAutoFocusEvent; compare processCameraPresetPropertyEvent near the end,
	 * which forwards without this check.
	 */
	public final void processCameraPresetEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processCameraPresetEvent (cce);
			}
		}
		
	public final void processFocusEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processFocusEvent (cce);
			}
		}

	public final void processFocusRampEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processFocusRampEvent (cce);
			}
		}
		
	public final void processFocusSpeedEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processFocusSpeedEvent (cce);
			}
		}
		
	public final void processIrisEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processIrisEvent (cce);
			}
		}
		
	public final void processIrisRampEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processIrisRampEvent (cce);
			}
		}
		
	public final void processIrisSpeedEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processIrisSpeedEvent (cce);
			}
		}
		
	/**
	 * Pan, tilt and zoom events follow the same pattern as focus and iris: one final method per
	 * value, ramp and speed, each forwarding only after data initialization.
	 */
	public final void processPanEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processPanEvent (cce);
			}
		}

	public final void processPanRampEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processPanRampEvent (cce);
			}
		}
		
	public final void processPanSpeedEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processPanSpeedEvent (cce);
			}
		}
		
	public final void processTiltEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processTiltEvent (cce);
			}
		}
		
	public final void processTiltRampEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processTiltRampEvent (cce);
			}
		}

	public final void processTiltSpeedEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processTiltSpeedEvent (cce);
			}
		}
		
	/**
	 * Zoom value event; an event passed before initialization is lost and is not replayed later by
	 * this class.
	 */
	public final void processZoomEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processZoomEvent (cce);
			}
		}

	public final void processZoomRampEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processZoomRampEvent (cce);
			}
		}
		
	public final void processZoomSpeedEvent (CameraComponentEvent cce)
		{
		if (isDataInitialized())
			{
			m_cci.processZoomSpeedEvent (cce);
			}
		}

    /**
     * Remove a previously added camera component listener.
     *
     * @param	cl	Listener to be removed.
     */
	public final void removeCameraComponentListener (ICameraComponentListener cl)
		{
		// Removal goes to the same helper that stored the listener in addCameraComponentListener.
		m_cci.removeCameraComponentListener (cl);
		}

	/**
     * Sets the auto focus boolean value.
     *
     * @param	f	If true then auto focus is turned on otherwise auto focus is turned off.
     */
	public void setAutoFocusOn (boolean f)
		{
		// Like the other setters, no range or null check happens here; which values are accepted
		// is decided by m_cci.
		m_cci.setAutoFocusOn (f);
		}
		
     /**
     * Sets the auto iris boolean value.
     *
     * @param	a	If true then auto iris is turned on otherwise auto iris is turned off.
     */
	public void setAutoIrisOn (boolean a)
		{
		m_cci.setAutoIrisOn (a);
		}
		
     /**
     * Sets the camera preset value.
     *
     * @param	p	The desired camera preset.
     */
	public void setCameraPreset (int p)
		{
		// The preset number goes to m_cci unchecked; the count the helper holds is the one set
		// through updateCameraPresetCount.
		m_cci.setCameraPreset (p);
		}
		
     /**
     * Sets the camera focus value.
     *
     * @param	f	The desired focus value.
     */
	public void setFocus (int f)
		{
		m_cci.setFocus (f);
		}
		
     /**
     * Sets the camera focus ramp value.
     *
     * @param	frr the desired  focus ramp value.
     */
	public void setFocusRamp (FocusRamp frr)
		{
		// A null ramp reaches the helper as is; this class does not test for it.
		m_cci.setFocusRamp (frr);
		}
		
     /**
     * Sets the focus speed value.
     *
     * @param	fs the desired focus speed value.
     */
	public void setFocusSpeed (int fs)
		{
		m_cci.setFocusSpeed (fs);
		}
		
     /**
     * Sets the camera iris value.
     *
     * @param	i the desired iris value.
     */
	public void setIris (int i)
		{
		m_cci.setIris (i);
		}
		
     /**
     * Sets the camera iris ramp value.
     *
     * @param	irr the desired iris ramp value.
     */
	public void setIrisRamp (IrisRamp irr)
		{
		m_cci.setIrisRamp (irr);
		}
		
     /**
     * Sets the iris speed value.
     *
     * @param	is the desired  iris speed value.
     */
	public void setIrisSpeed (int is)
		{
		m_cci.setIrisSpeed (is);
		}
		
     /**
     * Sets the camera pan value.
     *
     * @param	p the desired pan value.
     */
	public void setPan (int p)
		{
		// Pan, tilt and zoom setters each forward a single int or ramp object with no conversion
		// or clamping.
		m_cci.setPan (p);
		}
		
     /**
     * Sets the camera pan ramp value.
     *
     * @param	pr specifies the desired settings for the pan ramp value.
     */
	public void setPanRamp (PanRamp pr)
		{
		m_cci.setPanRamp (pr);
		}

     /**
     * Sets the pan speed value.
     *
     * @param	s the desired pan speed value.
     */
	public void setPanSpeed (int s)
		{
		m_cci.setPanSpeed (s);
		}

     /**
     * Sets the tilt value.
     *
     * @param	t the desired tilt value.
     */
	public void setTilt (int t)
		{
		m_cci.setTilt (t);
		}
		
     /**
     * Sets the camera Tilt ramp value.
     *
     * @param	tr	The desired tilt ramp
     */
	public void setTiltRamp (TiltRamp tr)
		{
		m_cci.setTiltRamp (tr);
		}
		
     /**
     * Sets the camera tilt speed.
     *
     * @param	ts The desired tilt speed.
     */
	public void setTiltSpeed (int ts)
		{
		m_cci.setTiltSpeed (ts);
		}
		
     /**
     * Sets the camera zoom value.
     *
     * @param	z the desired camera zoom value.
     */
	public void setZoom (int z)
		{
		m_cci.setZoom (z);
		}

     /**
     * Sets the camera zoom ramp value.
     *
     * @param	zr The desired zoom ramp.
     */
	public void setZoomRamp (ZoomRamp zr)
		{
		m_cci.setZoomRamp (zr);
		}
		
     /**
     * Sets the camera zoom speed.
     *
     * @param	zs The desired zoom speed.
     */
	public void setZoomSpeed (int zs)
		{
		m_cci.setZoomSpeed (zs);
		}
		
	/**** Power Component ****/
		
	/**
	 * Add a listener for Power Component event.
	 *
	 * @param	pcl	Listener to be notified on power change.
	 */
    public final void addPowerComponentListener (IPowerComponentListener pcl)
    	{
    	// Power listeners live in m_pci, separate from the camera listeners in m_cci, so each kind
    	// must be added and removed through its own pair of methods.
    	m_pci.addPowerComponentListener (pcl);
    	}

    /**
     * Cycles the value of the power property.
     */
	public void cyclePower()
		{
		m_pci.cyclePower ();
		}
		
    /**
     * Returns power state property value.
     *
     * @return	Power state property value.
     */
	public PowerState getPower()
		{
		// Reads the state held by m_pci; updatePowerState is the path by which the subclass
		// changes it from this side.
		return m_pci.getPower();
		}
		
	/**
     * Returns power component.
     *
     * @param	i	Component index.
     * @return	Power component specified by index.
     * @see #getPowerComponentIndex
     */
	public IPowerComponent getPowerComponent (int i)
		{
		return m_pci.getPowerComponent (i);
		}

	/**
	 * Return the number of components supported under the
	 * power component node.
	 *
	 * @return int Number of components for the power component node.
	 */
	public int getPowerComponentCount()
		{
		return m_pci.getPowerComponentCount();
		}
		
	/**
	 * Declared final, so subclasses keep the same data-initialized gate as the camera events.
	 */
	public final void processPowerEvent (PowerComponentEvent pce)
		{
		// Power events that arrive before data initialization are discarded, exactly like the
		// guarded camera events.
		if (isDataInitialized())
			{
			m_pci.processPowerEvent (pce);
			}
		}
		
	/**
     * Remove a previously registered power component listener.
     *
     * @param	pcl	Listener to be removed.
     */
	public final void removePowerComponentListener (IPowerComponentListener pcl)
		{
		m_pci.removePowerComponentListener (pcl);
		}
		
     /**
     * Sets the camera power value.
     *
     * @param ps The desired power state.
     */
	public void setPower (PowerState ps)
		{
		// setPower and setPowerInternal reach different methods of m_pci; this class adds nothing
		// to either, so any difference between them lies in the helper.
		m_pci.setPower (ps);
		}

     /**
     * Saves the current camera settings to the given camera preset.
     *
     * @param	p	Index of the preset to save to.
     */
	public void saveCameraPreset (int p)
		{
		// p is forwarded unchecked; saving and recalling a preset both go through m_cci, so
		// getCameraPreset reflects the helper's value.
		m_cci.saveCameraPreset (p);
		}

    /**
     * Returns the number of camera presets.
     *
     * @return	Number of camera presets.
     */
	public int getCameraPresetCount()
		{
		// Count as held by m_cci, which this class changes only through updateCameraPresetCount.
		return m_cci.getCameraPresetCount();
		}
		
	/**
     * Cycles the value of the power property internally.
     */
	public void cyclePowerInternal()
		{
		// Internal counterpart of cyclePower, forwarded to a separate helper method.
		m_pci.cyclePowerInternal();
		}
		
     /**
     * Sets the camera power value internally.
     *
     * @param ps The desired power state.
     */
	public void setPowerInternal (PowerState ps)
		{
		m_pci.setPowerInternal (ps);
		}
		
	/**
     * Sets the sensor feedback for power property.
     *
     * @param	ps	Sensor specifying power property feedback.
     */
	public void setPowerSensor (ISensorComponent ps)
		{
		// One of two overloads; this one hands over a ready sensor component as the power feedback
		// source.
		m_pci.setPowerSensor (ps);
		}

	/**
     *  Sets the sensor feedback for power property.
     *
     * @param	nld		Netlinx device that contains sensor.
     * @param	channel	Sensor channel to use for power property feedback.
     */
	public void setPowerSensor (NetLinxDevice nld, int channel)
		{
		// The other overload names the feedback source by device and channel number instead; both
		// end in m_pci.
		m_pci.setPowerSensor (nld, channel);
		}
		
	/**
     * Update the camera power property.
     *
     * @param ps New power state.
     */
	protected void updatePowerState (PowerState ps)
		{
		// Protected, so only this class, its subclasses and the package can push a new power
		// state; setPower remains the separate public entry.
		m_pci.updatePowerState (ps);
		}

	/**
	 * Update auto focus property.
	 *
	 * @param af New auto focus value.
	 */
	protected void updateAutoFocus (boolean af)
		{
		// Camera-side counterpart of updatePowerState; each protected update method below forwards
		// one property to m_cci unchanged.
		m_cci.updateAutoFocus (af);
		}

	/**
	 * Update auto iris property.
	 *
	 * @param ai New auto iris value.
	 */
	protected void updateAutoIris (boolean ai)
		{
		m_cci.updateAutoIris (ai);
		}

    /**
     * Update the camera preset.
     *
     * @param p New camera preset.
     */
	protected void updateCameraPreset (int p)
		{
		m_cci.updateCameraPreset (p);
		}

     /**
     * Updates the number of camera presets.
     *
     * @param pc New camera preset count value.
     */
	protected void updateCameraPresetCount (int pc)
		{
		// Changes the count that getCameraPresetCount later returns from m_cci.
		m_cci.updateCameraPresetCount (pc);
		}

     /**
     * Updates the camera preset property.
     *
     * @param sfx Property suffix (index of property).
     */
	protected void updateCameraPresetProperty (String sfx)
		{
		// Takes a String suffix, while getCameraPresetProperty reads by int; both forms are passed
		// to m_cci without conversion here.
		m_cci.updateCameraPresetProperty (sfx);
		}

     /**
     * Updates camera preset properties.
     *
     * @param props New camera preset properties.
     */
	protected void updateCameraPresetProperties (String props[])
		{
		// The array reference goes to m_cci as is; this method makes no copy of its own.
		m_cci.updateCameraPresetProperties (props);
		}

    /**
     * Update focus transport property.
     *
     * @param f New focus value.
     */
	protected void updateFocus (int f)
		{
		m_cci.updateFocus (f);
		}

    /**
     * Update focus ramp property.
     *
     * @param fr New focus ramp.
     */
	protected void updateFocusRamp (FocusRamp fr)
		{
		m_cci.updateFocusRamp (fr);
		}

    /**
     * Update the camera focus speed.
     *
     * @param fs New focus speed.
     */
	protected void updateFocusSpeed (int fs)
		{
		m_cci.updateFocusSpeed (fs);
		}

    /**
     * Update lens iris transport value.
     *
     * @param i New iris position value.
     */
	protected void updateIris (int i)
		{
		m_cci.updateIris (i);
		}

    /**
     * Update iris ramp property.
     *
     * @param ir New iris ramp.
     */
	protected void updateIrisRamp (IrisRamp ir)
		{
		m_cci.updateIrisRamp (ir);
		}

    /**
     * Update the camera iris speed.
     *
     * @param is New iris speed.
     */
	protected void updateIrisSpeed (int is)
		{
		m_cci.updateIrisSpeed (is);
		}

    /**
     * Update pan transport property.
     *
     * @param p New pan transport value.
     */
	protected void updatePan (int p)
		{
		// Pan, tilt and zoom updates each take a single value and have no effect here beyond the
		// forward to m_cci.
		m_cci.updatePan (p);
		}

    /**
     * Update pan ramp property.
     *
     * @param pr New value of the pan ramp property.
     */
	protected void updatePanRamp (PanRamp pr)
		{
		m_cci.updatePanRamp (pr);
		}

    /**
     * Update pan speed property.
     *
     * @param ps New pan speed value.
     */
	protected void updatePanSpeed (int ps)
		{
		m_cci.updatePanSpeed (ps);
		}
		
	/**
	 * Update the tilt transport property.
	 *
	 * @param t New tilt transport value.
	 */
	protected void updateTilt (int t)
		{
		m_cci.updateTilt (t);
		}
		
    /**
     * Update the tilt ramp property.
     *
     * @param tr New value of the tilt ramp property.
     */
	protected void updateTiltRamp (TiltRamp tr)
		{
		m_cci.updateTiltRamp (tr);
		}

    /**
     * Update tilt speed property.
     *
     * @param ts New tilt speed.
     */
	protected void updateTiltSpeed (int ts)
		{
		m_cci.updateTiltSpeed (ts);
		}
		
    /**
     * Update zoom transport property.
     *
     * @param z New zoom transport value.
     */
	protected void updateZoom (int z)
		{
		m_cci.updateZoom (z);
		}
		
    /**
     * Update zoom ramp property.
     *
     * @param zr New value of the zoom ramp property.
     */
	protected void updateZoomRamp (ZoomRamp zr)
		{
		m_cci.updateZoomRamp (zr);
		}
		
     /**
     * Update zoom speed property.
     *
     * @param zs New zoom speed.
     */
	protected void updateZoomSpeed (int zs)
		{
		m_cci.updateZoomSpeed (zs);
		}
		
	/**
     * Return the subindex that corresponds to this camera component.
     *
     * @return int Subindex that corresponds to this component.
     * @see #getCameraComponent
     */
	protected int getCameraComponentIndex()
		{
		// Index of this object's own camera component, as kept by m_cci; distinct from the index
		// argument a caller passes to getCameraComponent.
		return m_cci.getCameraComponentIndex();
		}

     /**
     * Return the subindex that corresponds to this power component.
     *
     * @return int subindex that corresponds to this component.
     * @see #getPowerComponent
     */
	protected int getPowerComponentIndex()
		{
		// Power-side counterpart, read from m_pci rather than m_cci.
		return m_pci.getPowerComponentIndex();
		}
		
	public String[] getCameraPresetProperties()
		{
		// Returns whatever array m_cci gives back, without copying here.
		return m_cci.getCameraPresetProperties();
		}
		
	public String getCameraPresetProperty (int p)
		{
		// p goes to the helper unchecked, in contrast to the String suffix taken by
		// updateCameraPresetProperty.
		return m_cci.getCameraPresetProperty (p);
		}

    /**
     * Updates camera preset properties.
     *
     * @param evnt New camera preset properties.
     */
	public void processCameraPresetPropertiesEvent (CameraComponentEvent evnt)
		{
		// Unlike the process methods above, this one and the three after it are not final and
		// forward without checking isDataInitialized(), so these events reach m_cci even before
		// data initialization and a subclass may override them.
		m_cci.processCameraPresetPropertiesEvent (evnt);
		}

     /**
     * Updates the number of camera components.
     *
     * @param evnt New camera component count.
     */
	public void processCameraComponentCountEvent (CameraComponentEvent evnt)
		{
		// Forwarded unconditionally, so a component count event always reaches m_cci.
		m_cci.processCameraComponentCountEvent (evnt);
		}
		
    /**
     * Updates the number of camera presets.
     *
     * @param evnt New camera preset count.
     */
	public void processCameraPresetCountEvent (CameraComponentEvent evnt)
		{
		// Forwarded unconditionally; the preset count changed this way is the one
		// getCameraPresetCount returns.
		m_cci.processCameraPresetCountEvent (evnt);
		}
		
	/**
     * Updates camera preset property.
     *
     * @param evnt New camera preset property.
     */
	public void processCameraPresetPropertyEvent (final CameraComponentEvent evnt)
		{
		// The final parameter only stops the reference being reassigned inside this body; it has
		// no effect on the caller.
		m_cci.processCameraPresetPropertyEvent (evnt);
		}
		
	/**
	 * Builds both helpers; this class calls it only from its two constructors.
	 */
	private void initImpl()
		{
		try
			{
			// This object is handed to the helper before the constructors of this class and of any
			// subclass have finished.
			m_cci = new CameraComponentImpl (this);
			// Built second, so if the camera helper throws, this line never runs and both fields
			// remain null.
			m_pci = new PowerComponentImpl (this);
			}
			
		catch (Exception e)
			{
			// A message is logged only when the debug state is at least 2; the caught exception is
			// not included in the message but is rethrown so construction does not complete.
			if (getDebugState() >= WARNING)
				{
			    	log (WARNING, Camera.class.getName() +
			    		": Exception while initializing Camera impl " +
			    		"components.");
			    }
			throw new RuntimeException (e);
			}
		}
		
}
