/*
 * Reuses every handler of MultiWindowComponent unchanged and only registers under its own
 * component and interface names; the module must still implement IMultiWindowComponent or it is
 * ignored.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

/**
 * Duet component handlers for IMultiWindowComponent2 functionality.
 * <p>
 * All methods are implemented in MultiWindowComponent; this class only
 * supplies its own component and interface names.
 */
public class MultiWindowComponent2 extends MultiWindowComponent {
	
	/**
	 * Constructor
	 *
	 * @param mod		Duet module to represent.  Passed as a Module to allow the constructor
	 * 					to access the inherited getComponent() method.
	 */
	public MultiWindowComponent2(Module mod) {
		super(mod, "MultiWindowComponent2", "IMultiWindowComponent2");
	}
}
