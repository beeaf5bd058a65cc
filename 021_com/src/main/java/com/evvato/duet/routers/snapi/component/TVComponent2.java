/*
 * Handles TV modules exactly like TVComponent, only reporting the names TVComponent2 and
 * ITVComponent2.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

public class TVComponent2 extends TVComponent {
    
	/**
	 * Constructor
	 * @param mod The Module associated with the router.
	 */
	public TVComponent2(Module mod){
		super(mod, "TVComponent2", "ITVComponent2");
	}
  
}
