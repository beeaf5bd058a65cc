/*
 * Provides an abstract pool and spa module that forwards every IPoolSpa call to a single
 * PoolSpaComponentImpl held in m_psc; the class keeps no other state. Control comes in three ways.
 * Callers use the public commands and getters. The final process*Event methods pass device events
 * on only after isDataInitialized() is true. Subclasses use the protected update*, list and aux
 * methods. Both constructors create the component right after Module's construction, so m_psc
 * exists before any other method here runs, and every method afterwards reads that one instance.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IPoolSpaComponent;
import com.evvato.duet.devicesdk.component.IPoolSpaComponentListener;
import com.evvato.duet.devicesdk.component.PoolSpaComponentEvent;
import com.evvato.duet.devicesdk.component.PoolSpaComponentImpl;
import com.evvato.duet.devicesdk.type.PoolSpaHeatState;
import com.evvato.duet.devicesdk.type.PoolSpaHeatStatus;
import com.evvato.duet.devicesdk.type.PoolSpaJetLevel;
import com.evvato.duet.devicesdk.type.TemperatureScale;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Base Pool+Spa module. The {@link IPoolSpa IPoolSpa} calls are delegated
 * to a pool/spa impl component.
 */
public abstract class PoolSpa extends Module implements IPoolSpa {
    // Our impl components
    private PoolSpaComponentImpl m_psc		= null;
    
    /////////////////////////////////////////////////////////////////////////////
    //  Implementation details
    /////////////////////////////////////////////////////////////////////////////
    
    /**
     * Constructs a PoolSpa.
     */
    public PoolSpa() {
		// The implicit no-argument super() has already run here, so the component is built after
		// Module's own setup, the same order as the three-argument constructor.
		this.initImpl();
    }

    /**
     * Constructs a PoolSpa.
     * @param context The bundle's context.
     * @param device The NetLinx device backing this module.
     * @param configuration Configuration properties.
     */
    public PoolSpa(BundleContext context, NetLinxDevice device,
		Properties configuration) {
		// Java requires super(...) first; doing it before initImpl means the component, which is
		// handed this, is created only after Module has received the context, device and
		// configuration.
		super(context, device, configuration);
		// Subclass constructors have not run yet, so the component gets a reference whose subclass
		// fields are still at their defaults. Subclass calls such as addPoolSpaAux or the list
		// setters need m_psc, which exists once this returns.
		this.initImpl();
    }

	/**
	 * Private and called once from each constructor, so m_psc is assigned at most once per
	 * instance and never replaced afterwards.
	 */
	private void initImpl() {
        
        try // Create our components
        {
            // The component is constructed with a reference to this module; every public,
            // protected and event method below reads this field.
            m_psc		= new PoolSpaComponentImpl(this);
        }
        catch (Exception e) {
    	    // Any exception is logged only when the debug level is 2 or higher and is then
    	    // rethrown, so construction fails instead of completing with m_psc left null.
    	    if (getDebugState() >= WARNING)
                log(WARNING, PoolSpa.class.getName()
	    		+ ": Exception while initializing PoolSpa impl components.");
    	    throw new RuntimeException(e);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //  IPoolSpa
    /////////////////////////////////////////////////////////////////////////////
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#addPoolSpaComponentListener(com.evvato.duet.devicesdk.component.IPoolSpaComponentListener)
     */
    public final void addPoolSpaComponentListener(IPoolSpaComponentListener l) {
        
        // Registration is final and not gated by isDataInitialized, so a listener can be added at
        // any time, including before data is initialized.
        m_psc.addPoolSpaComponentListener(l);
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#cyclePoolHeatState()
     */
    public void cyclePoolHeatState() {
        
        // Nothing is read or changed here; which heat state comes next is decided entirely by the
        // component.
        m_psc.cyclePoolHeatState();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#cycleSpaHeatState()
     */
    public void cycleSpaHeatState() {
        
        m_psc.cycleSpaHeatState();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#cycleSpaJets()
     */
    public void cycleSpaJets() {
        
        // Jet cycling, like heat-state cycling, holds no order in this class;
        // setPoolSpaJetLevelList below is the subclass-side method that hands the component a list
        // of jet values.
        m_psc.cycleSpaJets();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#decrementPoolSetpoint()
     */
    public void decrementPoolSetpoint() {
        
        // Setpoints are plain ints and this class does no clamping; the bounds reported by
        // getPoolSetpointRangeLow and getPoolSetpointRangeHigh are held by the component.
        m_psc.decrementPoolSetpoint();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#decrementSpaSetpoint()
     */
    public void decrementSpaSetpoint() {
        
        m_psc.decrementSpaSetpoint();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#getPoolHeatState()
     */
    public PoolSpaHeatState getPoolHeatState() {
        
        // Getters return whatever the component currently holds; nothing here talks to the device,
        // and refresh() is the separate entry point for that.
        return m_psc.getPoolHeatState();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#getPoolHeatStatus()
     */
    public PoolSpaHeatStatus getPoolHeatStatus() {
        
        return m_psc.getPoolHeatStatus();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#getPoolSetpoint()
     */
    public int getPoolSetpoint() {
        
        return m_psc.getPoolSetpoint();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#getPoolSpaComponent(int)
     */
    public IPoolSpaComponent getPoolSpaComponent(int componentNum) {
        
        // componentNum is passed through unchecked, so its valid range is whatever the component
        // enforces; getPoolSpaComponentCount gives the count to iterate against.
        return m_psc.getPoolSpaComponent(componentNum);
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#getPoolSpaComponentCount()
     */
    public int getPoolSpaComponentCount() {
        
        return m_psc.getPoolSpaComponentCount();
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#getPoolSpaOutdoorTemperature()
     */
    public float getPoolSpaOutdoorTemperature() {
        
        // Temperatures are floats while setpoints are ints, so a reading such as 78.5 can fall
        // between two whole-number setpoints.
        return m_psc.getPoolSpaOutdoorTemperature();
    }

    /**
     * Forwards like the getters above; the scale can be changed from this class by
     * setPoolSpaTemperatureScale and by both updatePoolSpaTemperatureScale overloads, all of which
     * also go to the component.
     */
    public TemperatureScale getPoolSpaTemperatureScale() {
        return m_psc.getPoolSpaTemperatureScale();
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#getPoolTemperature()
     */
    public float getPoolTemperature() {
        
        return m_psc.getPoolTemperature();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#getSpaHeatState()
     */
    public PoolSpaHeatState getSpaHeatState() {
        
        return m_psc.getSpaHeatState();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#getSpaHeatStatus()
     */
    public PoolSpaHeatStatus getSpaHeatStatus() {
        
        return m_psc.getSpaHeatStatus();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#getSpaJets()
     */
    public PoolSpaJetLevel getSpaJets() {
        
        return m_psc.getSpaJets();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#getSpaSetpoint()
     */
    public int getSpaSetpoint() {
        
        return m_psc.getSpaSetpoint();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#getSpaTemperature()
     */
    public float getSpaTemperature() {
        
        return m_psc.getSpaTemperature();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#incrementPoolSetpoint()
     */
    public void incrementPoolSetpoint() {
        
        m_psc.incrementPoolSetpoint();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#incrementSpaSetpoint()
     */
    public void incrementSpaSetpoint() {
        
        m_psc.incrementSpaSetpoint();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#isPoolLightOn()
     */
    public boolean isPoolLightOn() {
        
        return m_psc.isPoolLightOn();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#isPoolPumpOn()
     */
    public boolean isPoolPumpOn() {
        
        return m_psc.isPoolPumpOn();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#isPoolSpaAuxOn(int)
     */
    public boolean isPoolSpaAuxOn(int auxNum) {
        
        // auxNum is passed as given; the protected addPoolSpaAux and removePoolSpaAux take the
        // same kind of number.
        return m_psc.isPoolSpaAuxOn(auxNum);
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#isSpaBlowerOn()
     */
    public boolean isSpaBlowerOn() {
        
        return m_psc.isSpaBlowerOn();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#isSpaLightOn()
     */
    public boolean isSpaLightOn() {
        
        return m_psc.isSpaLightOn();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#isSpaPumpOn()
     */
    public boolean isSpaPumpOn() {
        
        return m_psc.isSpaPumpOn();
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processPoolHeatStateEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processPoolHeatStateEvent(PoolSpaComponentEvent e) {

        // Events are forwarded only once isDataInitialized() is true. An event that arrives
        // earlier is dropped, not queued, because this method keeps no copy of e. All process
        // methods are final, so subclasses cannot bypass this check.
        if (isDataInitialized())
        {
            m_psc.processPoolHeatStateEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processPoolHeatStatusEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processPoolHeatStatusEvent(PoolSpaComponentEvent e) {

        // Same gate as the heat-state event, so a heat status reported before initialization is
        // lost on this path.
        if (isDataInitialized())
        {
            m_psc.processPoolHeatStatusEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processPoolLightOnEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processPoolLightOnEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processPoolLightOnEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processPoolPumpOnEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processPoolPumpOnEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processPoolPumpOnEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processPoolSetpointEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processPoolSetpointEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processPoolSetpointEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processPoolSpaAuxOnEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processPoolSpaAuxOnEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processPoolSpaAuxOnEvent(e);
        }
    }

    /**
     * The outdoor temperature event takes the same gate; while it is false, e is ignored.
     */
    public final void processPoolSpaOutdoorTemperatureEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processPoolSpaOutdoorTemperatureEvent(e);
        }
    }

    /**
     * A scale event sent before initialization is not applied through this path; the protected and
     * public updatePoolSpaTemperatureScale methods reach the component without this gate.
     */
    public final void processPoolSpaTemperatureScaleEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processPoolSpaTemperatureScaleEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processPoolTemperatureEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processPoolTemperatureEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processPoolTemperatureEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processSpaBlowerOnEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processSpaBlowerOnEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processSpaBlowerOnEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processSpaHeatStateEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processSpaHeatStateEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processSpaHeatStateEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processSpaHeatStatusEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processSpaHeatStatusEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processSpaHeatStatusEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processSpaJetsEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processSpaJetsEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processSpaJetsEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processSpaLightOnEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processSpaLightOnEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processSpaLightOnEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processSpaPumpOnEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processSpaPumpOnEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processSpaPumpOnEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processSpaSetpointEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processSpaSetpointEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processSpaSetpointEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#processSpaTemperatureEvent(com.evvato.duet.devicesdk.component.PoolSpaComponentEvent)
     */
    public final void processSpaTemperatureEvent(PoolSpaComponentEvent e) {

        if (isDataInitialized())
        {
            m_psc.processSpaTemperatureEvent(e);
        }
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#removePoolSpaComponentListener(com.evvato.duet.devicesdk.component.IPoolSpaComponentListener)
     */
    public final void removePoolSpaComponentListener(IPoolSpaComponentListener l) {
        
        // Removal is final like registration, so listener bookkeeping stays with the component and
        // cannot be overridden here.
        m_psc.removePoolSpaComponentListener(l);
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#setPoolHeatState(com.evvato.duet.devicesdk.type.PoolSpaHeatState)
     */
    public void setPoolHeatState(PoolSpaHeatState v) {
        
        // The public set* methods forward their argument unchanged with no null or range check, so
        // a null heat state reaches the component as is.
        m_psc.setPoolHeatState(v);
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#setPoolLightOn(boolean)
     */
    public void setPoolLightOn(boolean v) {
        
        m_psc.setPoolLightOn(v);
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#setPoolPumpOn(boolean)
     */
    public void setPoolPumpOn(boolean v) {
        
        m_psc.setPoolPumpOn(v);
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#setPoolSetpoint(int)
     */
    public void setPoolSetpoint(int v) {
        
        m_psc.setPoolSetpoint(v);
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#setPoolSpaAuxOn(int, boolean)
     */
    public void setPoolSpaAuxOn(int auxNum, boolean v) {
        
        // Both the aux number and the on flag are forwarded unchanged, in the same order.
        m_psc.setPoolSpaAuxOn(auxNum, v);
    }

    public void setPoolSpaTemperatureScale(TemperatureScale v) {
        m_psc.setPoolSpaTemperatureScale(v);
    }

    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#setSpaBlowerOn(boolean)
     */
    public void setSpaBlowerOn(boolean v) {
        
        m_psc.setSpaBlowerOn(v);
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#setSpaHeatState(com.evvato.duet.devicesdk.type.PoolSpaHeatState)
     */
    public void setSpaHeatState(PoolSpaHeatState v) {
        
        m_psc.setSpaHeatState(v);
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#setSpaJets(com.evvato.duet.devicesdk.type.PoolSpaJetLevel)
     */
    public void setSpaJets(PoolSpaJetLevel v) {
        
        m_psc.setSpaJets(v);
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#setSpaLightOn(boolean)
     */
    public void setSpaLightOn(boolean v) {

        m_psc.setSpaLightOn(v);
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#setSpaPumpOn(boolean)
     */
    public void setSpaPumpOn(boolean v) {
        
        m_psc.setSpaPumpOn(v);
    }
    
    /*
     * @see com.evvato.duet.devicesdk.component.IPoolSpaComponent#setSpaSetpoint(int)
     */
    public void setSpaSetpoint(int v) {
        
        m_psc.setSpaSetpoint(v);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Protected interface
    ////////////////////////////////////////////////////////////////////////////

    protected void addPoolSpaAux(int auxNum, boolean updateAux) {
        // From here on the protected methods are for subclasses only. The updateAux flag is passed
        // through unchanged, so its effect is decided entirely by the component.
        m_psc.addPoolSpaAux(auxNum, updateAux);
    }

    protected void removePoolSpaAux(int auxNum) {
        m_psc.removePoolSpaAux(auxNum);
    }

    /**
     * The list is a raw List, so nothing here or at compile time checks that its elements are
     * PoolSpaHeatState values. The same reference is handed on and no copy is made.
     */
    protected void setPoolHeatStateList(List v) {
        m_psc.setPoolHeatStateList(v);
    }

    /**
     * The same raw-List pass-through is used for jet levels; the subclass's list object is exactly
     * what the component receives.
     */
    protected void setPoolSpaJetLevelList(List v) {
        m_psc.setPoolSpaJetLevelList(v);
    }

    protected void setSpaHeatStateList(List v) {
        m_psc.setSpaHeatStateList(v);
    }

    /**
     * This single-argument overload sends only the scale. The public five-argument overload below
     * also carries the pool and spa setpoint ranges in the same call.
     */
    protected void updatePoolSpaTemperatureScale(TemperatureScale v) {
        m_psc.updatePoolSpaTemperatureScale(v);
    }

    /**
     * The update* methods are the protected counterpart to the public set* methods, each
     * forwarding one value unchanged to a matching component method.
     */
    protected void updateSpaBlowerOn(boolean v) {
        m_psc.updateSpaBlowerOn(v);
    }

	protected void updateSpaLightOn(boolean v) {
		m_psc.updateSpaLightOn(v);
	}

	protected void updateSpaPumpOn(boolean v) {
		m_psc.updateSpaPumpOn(v);
	}

	protected void updatePoolHeatState(PoolSpaHeatState v) {
        m_psc.updatePoolHeatState(v);
    }

    protected void updatePoolHeatStatus(PoolSpaHeatStatus v) {
        m_psc.updatePoolHeatStatus(v);
    }

    protected void updatePoolLightOn(boolean v) {
        m_psc.updatePoolLightOn(v);
    }

    protected void updatePoolPumpOn(boolean v) {
        m_psc.updatePoolPumpOn(v);
    }

    /**
     * Forwards the setpoint with no range check here; setpoint bounds are sent separately through
     * updatePoolSetpointRange.
     */
    protected void updatePoolSetpoint(int v) {
		m_psc.updatePoolSetpoint(v);
	}
    
    /**
     * Unlike addPoolSpaAux, the flag here is the on state rather than an update flag; auxNum is
     * forwarded without validation.
     */
    protected void updatePoolSpaAux(int auxNum, boolean v) {
		m_psc.updatePoolSpaAux(auxNum, v);
	}

    protected void updatePoolSpaJetLevel(PoolSpaJetLevel v) {
        m_psc.updatePoolSpaJetLevel(v);
    }

    /**
     * Outdoor temperature has an update method but no set method in this class, so callers can
     * only read it through getPoolSpaOutdoorTemperature.
     */
    protected void updatePoolSpaOutdoorTemperature(float v) {
        m_psc.updatePoolSpaOutdoorTemperature(v);
    }

    protected void updatePoolTemperature(float v) {
        m_psc.updatePoolTemperature(v);
    }

    protected void updateSpaHeatState(PoolSpaHeatState v) {
        m_psc.updateSpaHeatState(v);
    }

    protected void updateSpaHeatStatus(PoolSpaHeatStatus v) {
        m_psc.updateSpaHeatStatus(v);
    }

    protected void updateSpaSetpoint(int v) {
		m_psc.updateSpaSetpoint(v);
	}
    
    protected void updateSpaTemperature(float v) {
        m_psc.updateSpaTemperature(v);
    }

    /**
     * Gets the PoolSpaComponent index of this module.
     * @return The component index of this module.
     */
    protected int getPoolSpaComponentIndex() {
        // Returns the index the component holds for this module; getPoolSpaComponent and
        // getPoolSpaComponentCount work with such indices.
        return m_psc.getPoolSpaComponentIndex();
    }

    ////////////////////////////////////////////////////////////////////////////
    //  Various accessors
    ////////////////////////////////////////////////////////////////////////////

    public void updatePoolSetpointRange(int low, int high) {
        // Public even though it changes state. low and high are forwarded in that order with no
        // ordering check, so a pool range of 50 to 104 must be passed as
        // updatePoolSetpointRange(50, 104).
        m_psc.updatePoolSetpointRange(low, high);
    }

    public void updateSpaSetpointRange(int low, int high) {
        m_psc.updateSpaSetpointRange(low, high);
    }

    /**
     * Bundles a scale change with both setpoint ranges in one forwarded call. A subclass switching
     * units can send, say, pool 10 to 40 and spa 10 to 40 together instead of three separate
     * calls.
     */
    public void updatePoolSpaTemperatureScale(final TemperatureScale v, final int poolRangeLow, final int poolRangeHigh, final int spaRangeLow, final int spaRangeHigh) {
        m_psc.updatePoolSpaTemperatureScale(v, poolRangeLow, poolRangeHigh, spaRangeLow, spaRangeHigh);
    }

    /**
     * The four range getters read from the component, which is where updatePoolSetpointRange,
     * updateSpaSetpointRange and the five-argument scale update send their bounds.
     */
    public int getPoolSetpointRangeHigh() {
        return m_psc.getPoolSetpointRangeHigh();
    }

	public int getPoolSetpointRangeLow() {
		return m_psc.getPoolSetpointRangeLow();
	}

	public int getSpaSetpointRangeHigh() {
		return m_psc.getSpaSetpointRangeHigh();
	}

	public int getSpaSetpointRangeLow() {
		return m_psc.getSpaSetpointRangeLow();
	}

	/**
     * Refreshes state from the device.
     */
    public void refresh() {
        // No isDataInitialized gate is applied here, unlike the event methods, so the refresh
        // request reaches the component in any state.
        m_psc.refresh();
	}

	/**
     * Reinitializes the module.
     */
    public void reinitialize() {
        // m_psc itself is not replaced, so the same component instance stays in use after
        // reinitialization.
        m_psc.reinitialize();
    }
}
