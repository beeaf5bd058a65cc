package com.evvato.duet.impl.Samsung.MD55C.dr1_0_0;

import com.evvato.duet.devicesdk.component.ITVComponent;
import com.evvato.duet.devicesdk.component.TVComponentImpl;

/**
 * TV component for the display; beyond construction and dispose it relies on the parent
 * implementation.
 */
public class SamsungTVComponentImpl extends TVComponentImpl
{
    private final SamsungTV module;

	private final Command command;
	
	/**
	 * Constructor: creates a new SamsungTVComponentImpl given an ITVComponent
	 *
	 * @param component
	 *			the ITVComponent
	 */
	public SamsungTVComponentImpl (ITVComponent component)
	{
		super(component);
		
		module = (SamsungTV)component;
		
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "MakeMonitorComponentImpl("+component+") called" );
		
		// Without a command object the constructor returns and reinitialize is deferred.
		command = module.command;
		if (command == null)
			return;	// we have not been initialized yet!
			
		reinitialize();
	}


	/**
	 * Constructor: creates a new SamsungTVComponentImpl given an ITVComponent,
	 * and the index of that ITVComponent
	 *
	 * @param component
	 *			the ITVComponent
	 * @param componentIndex
	 *			the index of that ITVComponent
	 **/
	public SamsungTVComponentImpl (ITVComponent component, int componentIndex)
	{
		super(component, componentIndex);
		module = (SamsungTV)component;
		// The same log text is used by both constructors, differing only in the index shown.
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "MakeMonitorComponentImpl("+component+","+componentIndex+") called" );
		
		command = module.command;
		if (command == null)
			return;	// we have not been initialized yet!
			
		reinitialize();		
	}

	/**
	 * Disposes of this implementation object; only logs the call.
	 */
	public void dispose()
	{
		if (module != null && module.getDebugState() >= SamsungTV.LOG_INFO)
			module.log( SamsungTV.LOG_INFO, "dispose() called" );
	}
}
