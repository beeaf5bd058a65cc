/*
 * Keypad system component bound to the ClipsalLightSystem it is given, reusing that module's
 * ClipsalCommand rather than making its own. Both constructors cast the instance, log at INFO,
 * copy the module's command and call reinitialize only when that command is set; dispose only
 * logs.
 */
package com.evvato.duet.impl.Clipsal.CBus.dr1_0_0;

import com.evvato.duet.devicesdk.component.IKeypadSystemComponent;
import com.evvato.duet.devicesdk.component.KeypadSystemComponentImpl;

/**
*	Keypad system component backed by the Clipsal light system module.
**/
public class ClipsalKeypadSystemComponentImpl extends KeypadSystemComponentImpl 
{
	/**
	 * The same object handed to super, held under its concrete type for logging and for reaching
	 * command.
	 */
	private ClipsalLightSystem module                                                                   = null;
	private ClipsalCommand            command                                                                  = null;

	public ClipsalKeypadSystemComponentImpl( IKeypadSystemComponent module_instance )
	{
		super( module_instance );
		// module_instance must be a ClipsalLightSystem; any other IKeypadSystemComponent makes
		// this cast throw ClassCastException.
		this.module                   = (ClipsalLightSystem) module_instance;
		if( module != null)
			if (module.getDebugState()  >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"ClipsalKeypadSystemComponentImpl(" + module_instance + ") called");
		this.command                  = module.command;
		// If the module has no command yet, construction stops here and reinitialize is skipped.
		if( command == null )
			return;
		reinitialize();
	}

	public ClipsalKeypadSystemComponentImpl( IKeypadSystemComponent module_instance, int _state_number )
	{
		// Same steps as the first constructor, with _state_number going only to the superclass.
		super( module_instance, _state_number );
		this.module                   = (ClipsalLightSystem) module_instance;
		if( module != null)
			if (module.getDebugState()  >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"ClipsalKeypadSystemComponentImpl(" + module_instance + "," + _state_number + ") called");
		this.command                  = module.command;
		if( command == null )
			return;
		reinitialize();
	}

	/**
	 * Only logs; the module and command references stay set.
	 */
	public void dispose()
	{
		if( module != null)
			if (module.getDebugState()  >= ClipsalLightSystem.INFO )
				module.log(ClipsalLightSystem.INFO,"dispose() called");
	}

}

/* EOF ClipsalKeypadSystemComponentImpl.java */
