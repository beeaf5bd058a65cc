/*
 * Extends the switcher command handling to modules implementing ISwitcherComponent2, which can
 * expose several switcher sub-components. Only getComponent changes, so OnHandleDataEvent sends
 * each port's commands to the sub-component for that port, or to the module itself when it has
 * none.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ISwitcherComponent;
import com.evvato.duet.devicesdk.component.ISwitcherComponent2;

public class SwitcherComponent2 extends SwitcherComponent {
    
    /**
     * Private Variables
     */
    private ISwitcherComponent2 m_duetModule = null;
    
    /**
     * Constructor
     * @param mod The Module associated with the router.
     */
    public SwitcherComponent2(Module mod) {
        super(mod, "SwitcherComponent2", "ISwitcherComponent2");
    }

    /**
     * Constructor
     * @param mod The Module associated with the router.
     * @param strcomponent the name of the component
     * @param strinterface the name of the interface for the component
     */
    public SwitcherComponent2(Module mod, String strcomponent, String strinterface) {
        super(mod, strcomponent, strinterface);
    }

    /**
     * We override the getComponent call to deal with sub components
     * @param port the virtual device port resolved
     * @return the ISwitcherComponent instance
     */
    protected ISwitcherComponent getComponent(int port){
        ISwitcherComponent component = null;
        // The base lookup returns the constructor's module, which must also implement
        // ISwitcherComponent2. Otherwise this cast throws, and OnHandleDataEvent reports -110.
        m_duetModule = (ISwitcherComponent2)super.getComponent(port);
        //Process sub components
        if(isPortAvailable(port) && m_duetModule.getSwitcherComponentCount() > 0){
            // The port's component index picks the sub-component. An index of 0 or less logs -100,
            // and a missing sub-component logs -101; both return null, so OnHandleDataEvent leaves
            // the event unhandled.
            int index = getComponentIndex(port);
            if(index > 0){
                //set sub device component
                component = m_duetModule.getSwitcherComponent(index);
                if(component == null) {
                    if(doError())
                        log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));    //add error to log
                }
            }
            else
                if(doError())
                    log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
        }
        else{
            //set module as the device component
            component = m_duetModule;
        }
        // When the port is not available or the module reports no sub-components, the module
        // itself serves the port.
        return component;
    }
}
