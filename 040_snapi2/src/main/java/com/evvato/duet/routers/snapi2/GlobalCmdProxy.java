/*
 * Turns global SNAPI list and property command names, matched case-insensitively, into
 * ListController handler objects bound to the component instance and module given at construction.
 * Any other name falls through to the base make, which returns null.
 */
package com.evvato.duet.routers.snapi2;

import com.evvato.duet.componentsdk.base.ComponentInstanceIf;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.routers.snapi2.controllers.duet2.ListController;
import com.evvato.duet.routers.snapi2.standards.SNAPI2Standards;

public class GlobalCmdProxy extends CmdHandlerProxy {
	/**
	 * Global command names are copied from SNAPI2Standards.GLOBALCOMMANDS into an array once, when
	 * the class loads.
	 */
	public static final String[] cmds = (String[]) SNAPI2Standards.GLOBALCOMMANDS.toArray(new String[0]);
	
	private ComponentInstanceIf instance;
	private Module mod;
	
	public GlobalCmdProxy(ComponentInstanceIf instance, Module mod) {
		this.instance = instance;
		this.mod = mod;
	}

	@Override
	public CmdHandler make(String cmd) {
		// The query, select and property handlers also get the instance's index, while LISTNEXT
		// and LISTPREV get only the instance.
		if("?LIST".equalsIgnoreCase(cmd)){
			return new ListController.GetListFactory(instance, mod, instance.getIndex());
		}else if("?LISTSIZE".equalsIgnoreCase(cmd)){
			return new ListController.GetListSizeFactory(instance, mod, instance.getIndex());
		}else if("?LISTSELECT".equalsIgnoreCase(cmd)){
			return new ListController.GetListSelectFactory(instance, mod, instance.getIndex());
		}else if("LISTSELECT".equalsIgnoreCase(cmd)){
			return new ListController.ListSelectFactory(instance, mod, instance.getIndex());
		}else if("LISTNEXT".equalsIgnoreCase(cmd)){
			return new ListController.ListNextFactory(instance);
		}else if("LISTPREV".equalsIgnoreCase(cmd)){
			return new ListController.ListPrevFactory(instance);
		}else if("?PROPERTY".equalsIgnoreCase(cmd)){
			return new ListController.GetPropertyFactory(instance, mod, instance.getIndex());
		}else{
			// Unknown names, and null, arrive here and yield null.
			return super.make(cmd);
		}
	}
}
