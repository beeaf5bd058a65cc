/*
 * Sends power commands to the Denon player and keeps the component's reported power state and its
 * toggle flag in step. setPower sends through the owning device's Command object. Only if that
 * call returns without an exception does it record the state via updatePowerState, which updates
 * the base class, fires a power event and sets m_Cycle. cyclePower reads m_Cycle to choose the
 * opposite state.
 */
package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.PowerState;

/*
 ****	Denon DBP2012 Device Implementation
 */

public class DenonPowerComponentImpl
	extends PowerComponentImpl
{
	private final DenonDiscDevice module;
	public final Command command;
	/**
	 * True after ON was last recorded and false after OFF; it starts false, so the first
	 * cyclePower sends ON.
	 */
	private boolean m_Cycle=false;

/*
 ******				Constructors
 */
	public DenonPowerComponentImpl ( IPowerComponent abstraction )
	{
		super( abstraction );
		module = ( DenonDiscDevice ) abstraction;
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "MakePowerComponentImpl(" + abstraction + ") called" );
		command = module.command;
		if ( command == null )
			return;		

		reinitialize();
	}

	public DenonPowerComponentImpl ( IPowerComponent caller, int index )
	{
		super( caller, index);
		module = ( DenonDiscDevice ) caller;
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "MakePowerComponentImpl(" + caller + "," + index + ") called" );
		command = module.command;
		if ( command == null )
			return;		

		reinitialize();
	}
	
/*
 ******				Public Interface Methods
 */
	public void reinitialize( )
	{
		super.reinitialize();
	}
	
/*
 ****		Overridden Methods
 */	
 
	public void setPower ( PowerState ps )
	{
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "setPower(" + ps + ") called" );
		try
		{	
			command.SET_POWER ( ps );
			
			updatePowerState(ps);
		}
		catch ( Exception ex )
		{ 
			if ( module != null )
				module.log( DenonDiscDevice.ERROR, "Exception in setPower: " + ex.toString() );
			if ( (module != null) && (module.getDebugState() >= DenonDiscDevice.DEBUG) )
				ex.printStackTrace();			
		}		
	}
	
	 
    public void cyclePower()
    {
		if ( m_Cycle )
			setPower( PowerState.OFF );
		else
			setPower( PowerState.ON );
    }

	public void updatePowerState ( PowerState ps )
	{
		if ( module != null )
			module.log( DenonDiscDevice.DEBUG, "updatePowerState(" + ps.getName() + ")" );
			
		super.updatePowerState ( ps );
		// The event is built from this component, the new state and this component's index.
		super.processPowerEvent( new PowerComponentEvent( this, ps, getPowerComponentIndex() ));

		// States other than ON and OFF leave m_Cycle unchanged, so the next cyclePower repeats the
		// previous choice.
		if ( ps.equals( PowerState.ON ) )
			m_Cycle = true;
		else 
		if ( ps.equals( PowerState.OFF ) )
			m_Cycle = false;
	}

    public void dispose()
    {
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "dispose() called" );
    }
}
