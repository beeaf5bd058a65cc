package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVideoProjectorComponent;
import com.evvato.duet.devicesdk.component.VideoProjectorComponentImpl;

/**
 * Video projector component that only binds to the module's Command. Its behaviour comes from the
 * base class.
 */
public class NECVideoProjectorComponentImpl extends VideoProjectorComponentImpl
{
	private NECVideoProjector module = null;
		
	private Command command = null;	
    	/**
	 * Create Implementation with an abstract base class
	 * @param abstraction Owning abstraction layer
	 */
    public NECVideoProjectorComponentImpl(IVideoProjectorComponent abstraction) {
		
		super(abstraction);
		
		// Requires the abstraction to be the NECVideoProjector. The Command is read right away, so
		// a null abstraction throws.
		module = (NECVideoProjector)abstraction;
		
        if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "NECVideoProjectorComponentImpl(" + abstraction + ") called");
		}
		
		// remember to check to see if a command is there
		command = module.command;
		// With no Command yet, reinitialize is skipped and the base defaults stay in place.
		if(command == null)
		{
			// no command available: skip initialization
		}
		else
		{
			reinitialize();
		}
	}
	/**
	 * Create Implementation with an abstract base class
	 * @param abstraction Owning abstraction layer
	 */
    public NECVideoProjectorComponentImpl(IVideoProjectorComponent abstraction, int index) {
		
		super(abstraction, index);
		
		module = (NECVideoProjector)abstraction;
		
        if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "NECVideoProjectorComponentImpl(" + abstraction + "," + index + ") called");
		}
		
		// remember to check to see if a command is there
		command = module.command;
		if(command == null)
		{
			// no command available: skip initialization
		}
		else
		{
			reinitialize();
		}
	}
	
    
    public void dispose() {
		if (module != null && module.getDebugState() >= NECVideoProjector.INFO)
		{
			module.log(NECVideoProjector.INFO, "dispose() called");
		}
		
}
}
