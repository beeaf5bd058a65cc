/*
 * Acts as an abstract slide projector device module by composing two helper impls, one for lamp
 * state and one for slide state, and forwarding every interface call to the matching one. Both
 * impls are built with this module as their owner during construction, so they exist before any
 * caller can reach the forwarding methods. Incoming component events reach an impl only once
 * isDataInitialized reports true. Commands, getters and the protected update methods forward
 * without that check. refresh and reinitialize fan out to the lamp impl first, then the slide
 * impl.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.ILampComponentListener;
import com.evvato.duet.devicesdk.component.ISlideProjectorComponent;
import com.evvato.duet.devicesdk.component.ISlideProjectorComponentListener;
import com.evvato.duet.devicesdk.component.LampComponentEvent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.component.SlideProjectorComponentEvent;
import com.evvato.duet.devicesdk.component.SlideProjectorComponentImpl;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.PowerState;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Defines the methods that control common behavior of a slide projector.
 */
public abstract class SlideProjector extends Module implements ISlideProjector3, ISlideProjectorComponent
 {
	/**
	 * Holds slide number, slide count and focus ramp state. It is assigned only in initImpl, so
	 * every slide-side method depends on that creation having succeeded.
	 */
	private SlideProjectorComponentImpl m_spci = null;
	/**
	 * Lamp impl behind power, lamp time, warm-up and cool-down counters, timer expiry and the
	 * power state list. Like m_spci, it is assigned only in initImpl.
	 */
	private LampComponentImpl m_lci = null;
	
	/**
	 * Constructor
	 */
	public SlideProjector()
	 {
		// Default construction still builds both impls, so a module made without a bundle context,
		// device or properties forwards calls just as one built with them.
		initImpl();
	 }
	
	/**
	 * Constructor
	 */
	public SlideProjector( BundleContext bc, NetLinxDevice nd, Properties p )
	 {
		super( bc, nd, p );
		// Runs after the Module base is set up but still inside the constructor, so the impls are
		// handed this before any subclass constructor body has run.
		initImpl();
	 }
	
	/**
	 * Method to call for the destination class to create its helper class.
	 */
	private void initImpl()
	 {
		// Creates the slide impl before the lamp impl. If the lamp constructor throws, the
		// exception is rethrown after optional logging, so the module is not built.
		try{
			m_spci = new SlideProjectorComponentImpl( this );
			m_lci = new LampComponentImpl( this );
		  }catch( Exception ex ){
			// The failure is logged only when the debug state is at least the level the message is
			// written at; either way construction fails.
			if( getDebugState() >= WARNING )
			 {
				log( WARNING, SlideProjector.class.getName() + ": Exception while initializing " +
					"SlideProjector impl components." );
			 }
			throw new RuntimeException(SlideProjector.class.getName() + ": Exception while initializing SlideProjector impl components.", ex);
		  }		
		}
	
	// Lamp Component
	public final void addLampComponentListener( ILampComponentListener icl )
	 { m_lci.addLampComponentListener( icl ); }
	/**
	 * Lamp commands and getters forward straight to m_lci with no data-initialized check, so they
	 * act even before the module's data is ready.
	 */
	public void cycleLampPower()
	 { m_lci.cycleLampPower(); }
	public int getCoolDownCounter()
	 { return m_lci.getCoolDownCounter(); }
	public int getCoolDownTime()
	 { return m_lci.getCoolDownTime(); }
	public ILampComponent getLampComponent( int index )
	 { return m_lci.getLampComponent( index ); }
	public int getLampComponentCount()
	 { return m_lci.getLampComponentCount(); }
	public PowerState getLampPower()
	 { return m_lci.getLampPower(); }
	public int getLampTime()
	 { return m_lci.getLampTime(); }
	public int getWarmUpCounter()
	 { return m_lci.getWarmUpCounter(); }
	public int getWarmUpTime()
	 { return m_lci.getWarmUpTime(); }
	public boolean isCounterNotificationOn()
	 { return m_lci.isCounterNotificationOn(); }
	/**
	 * Event handlers are final and drop the event when isDataInitialized is false. A cool-down
	 * counter event that arrives early is discarded here, not held for later.
	 */
	public final void processCoolDownCounterEvent( LampComponentEvent lce )
	 { if( isDataInitialized() ) m_lci.processCoolDownCounterEvent( lce ); }
	public final void processLampPowerEvent( LampComponentEvent lce )
	 { if( isDataInitialized() ) m_lci.processLampPowerEvent( lce ); }
	public final void processLampTimeEvent( LampComponentEvent lce )
	 { if( isDataInitialized() ) m_lci.processLampTimeEvent( lce ); }
	public final void processWarmUpCounterEvent( LampComponentEvent lce )
	 { if( isDataInitialized() ) m_lci.processWarmUpCounterEvent( lce ); }
	public final void removeLampComponentListener( ILampComponentListener icl )
	 { m_lci.removeLampComponentListener( icl ); }
	public void setCoolDownTime( int coolDownTime )
	 { m_lci.setCoolDownTime( coolDownTime ); }
	public void setCounterNotificationOn( boolean isOn )
	 { m_lci.setCounterNotificationOn( isOn ); }
	public void setLampPower( PowerState type )
	 { m_lci.setLampPower( type ); }
	public void setLampTime( int lampTime )
	 { m_lci.setLampTime( lampTime ); }
	public void setWarmUpTime( int warmUpTime )
	 { m_lci.setWarmUpTime( warmUpTime ); }
	/**
	 * Timer expiry is handed wholly to the lamp impl; the slide impl never sees it.
	 */
	public void onTimerExpired()
	 { m_lci.onTimerExpired(); }
	
	// Slide Projector Component
	public final void addSlideProjectorComponentListener( ISlideProjectorComponentListener ispcl )
	 { m_spci.addSlideProjectorComponentListener( ispcl ); }
	public FocusRamp getFocusRamp()
	 { return m_spci.getFocusRamp(); }
	public int getSlide()
	 { return m_spci.getSlide(); }
	public ISlideProjectorComponent getSlideProjectorComponent( int index )
	 { return m_spci.getSlideProjectorComponent( index ); }
	public int getSlideProjectorComponentCount()
	 { return m_spci.getSlideProjectorComponentCount(); }
	/**
	 * Slide stepping and the other slide-side commands forward to m_spci without the
	 * data-initialized gate.
	 */
	public void nextSlide()
	 { m_spci.nextSlide(); }
	public void previousSlide()
	 { m_spci.previousSlide(); }
	/**
	 * As with the lamp handlers, focus ramp and slide events are ignored until isDataInitialized
	 * returns true.
	 */
	public final void processFocusRampEvent( SlideProjectorComponentEvent spce )
	 { if( isDataInitialized() ) m_spci.processFocusRampEvent( spce ); }
	public final void processSlideEvent( SlideProjectorComponentEvent spce )
	 { if( isDataInitialized() ) m_spci.processSlideEvent( spce ); }
	public final void removeSlideProjectorComponentListener( ISlideProjectorComponentListener ispcl )
	 { m_spci.removeSlideProjectorComponentListener( ispcl ); }
	public void setFocusRamp( FocusRamp focusRamp )
	 { m_spci.setFocusRamp( focusRamp ); }
	public void setSlide( int slide )
	 { m_spci.setSlide( slide ); }
	
	// Lamp specific protected methods
	/** Updates the power state list when the power state choices change on the device. */
	protected void setPowerStateList( List powerStates )
	 { m_lci.setPowerStateList( powerStates ); }
	/**
	 * Updates the cancel warming up or cooling down state.
	 */
	protected void cancelWarmingUpingOrCoolingDown()
	 { m_lci.cancelWarmingUpOrCoolingDown(); }
	/**
	 * Updates the start warming up and cooling down state.
	 * @param start passed on to the lamp component.
	 */
	
	protected void startWarmingUpOrCoolingDown( boolean start )
	 { m_lci.startWarmingUpOrCoolingDown( start ); }
	/** Updates the cooldown time. */
	protected void updateCoolDownTime( int coolDownTime )
	 { m_lci.updateCoolDownTime( coolDownTime ); }
	/** Updates the counter notification state. */
	protected void updateCounterNotification( boolean isOn )
	 { m_lci.updateCounterNotification( isOn ); }
	/** Updates the amount of time the lamp has been on. */
	protected void updateLampTime( int lampTime )
	 { m_lci.updateLampTime( lampTime ); }
	/** Updates the power state of the lamp. */
	protected void updatePowerState( PowerState state )
	 { m_lci.updatePowerState( state ); }
	/** Updates the warm up time. */
	protected void updateWarmUpTime( int warmUpTime )
	 { m_lci.updateWarmUpTime( warmUpTime ); }
	
	// SlideProjector specific protected methods
	/** Updates the cancel warming or cooling down state. */
	protected void cancelWarmingUpOrCoolingDown()
	 { m_lci.cancelWarmingUpOrCoolingDown(); }
	/** @return The number of slides. */
	public int getSlideProjectorSlideCount()
	 { return m_spci.getSlideProjectorSlideCount(); }
	/** Updates the focus ramp state. */
	protected void updateFocusRamp( FocusRamp focusRamp )
	 { m_spci.updateFocusRamp( focusRamp ); }
	/** Updates the slide projector's current slide number. */
	protected void updateSlide( int slide )
	 { m_spci.updateSlide( slide ); } 
	/** 
	 * Updates the slide projector's slide count.
	 */
	protected void updateSlideProjectorSlideCount( int totalSlide )
	 { m_spci.updateSlideProjectorSlideCount( totalSlide ); }
	
	// Lamp protected accessors
	/**
	 * Specifies the index of this lamp component.
	 */
	protected int getLampComponentIndex()
	 { return m_lci.getLampComponentIndex(); }
	/**
	 * Specifies the index of this slide component.
	 */
	protected int getSlideComponentIndex()
	 { return m_spci.getSlideComponentIndex(); }
	
	/**
	 * Gets the power state enums for this lamp.
	 * The power state list may be changed by calling setPowerStateList.
	 * @return This lamp's PowerStatetype list.
	 */
	protected List getPowerStateList()
	 { return m_lci.getPowerStateList(); }
	
	// Slide Projector specific public methods.
	public void refresh()
	 {
		// Lamp state is refreshed before slide state. No call is guarded, so if the lamp refresh
		// throws, the slide refresh is skipped.
		m_lci.refresh();
		m_spci.refresh();
	 }
	
	/**
	 * Re-initializes this module's components.
	 */
	public void reinitialize()
	 {
		// Uses the same order as refresh, lamp impl first and then slide impl, with no handling
		// between the two calls. The impl objects are kept, not replaced.
		m_lci.reinitialize();
		m_spci.reinitialize();
	 }
 }
