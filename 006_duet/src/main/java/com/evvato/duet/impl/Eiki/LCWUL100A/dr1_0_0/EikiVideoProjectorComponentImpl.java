package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVideoProjectorComponent;
import com.evvato.duet.devicesdk.component.VideoProjectorComponentImpl;

/**
 * Extends the standard SDK VideoProjectorComponentImpl class.
 * Used to update/retrieve values specific for this device.
 */
public class EikiVideoProjectorComponentImpl extends VideoProjectorComponentImpl {

	/**
	 * Object instance of the device module.
	 * Used to simplify module logging calls.
	 */
	private EikiVideoProjector module = null;

	/**
	 * Command object.
	 */
	private EikiLCWUL100ACommand command = null;

	/**
	 * Constructor.
	 * @param tp_vpC The component calling this method.
	 */
	public EikiVideoProjectorComponentImpl(IVideoProjectorComponent tp_vpC){
		super(tp_vpC);
		// The cast requires the component to be an EikiVideoProjector; a null component passes the
		// cast but fails when the command is read.
		module = (EikiVideoProjector)tp_vpC;
		
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
			module.log(EikiVideoProjector.INFO, "EikiVideoProjectorComponentImpl(" + tp_vpC + ") called");

		command = module.command;
		
		// When there is no command object yet, reinitialize() is skipped.
		if(command == null)
			return;
		
		reinitialize();
	}

	/**
	 * Constructor.
	 * @param tp_vpC The component calling this method.
	 * @param tpIndex index of the component.
	 */
	public EikiVideoProjectorComponentImpl(IVideoProjectorComponent tp_vpC, int tpIndex){
		super(tp_vpC, tpIndex);
		module = (EikiVideoProjector)tp_vpC;
		
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
			module.log(EikiVideoProjector.INFO, "EikiVideoProjectorComponentImpl(" + tp_vpC + "," + tpIndex + ") called");

		// This reads the module's command object the same way the single-argument constructor
		// does.
		command = module.command;

		if(command == null)
			return;
		
		reinitialize();
	}
	
	/**
	 * Logs the call.
	 * @see com.evvato.duet.devicesdk.component.patron.BaseComponentImpl#dispose()
	 */
	public void dispose() {
		// Only logging happens here, and the super class dispose() is not called.
		if (module != null && module.getDebugState() >= EikiVideoProjector.INFO)
			module.log(EikiVideoProjector.INFO, "dispose() called");
		return;
	}
}
