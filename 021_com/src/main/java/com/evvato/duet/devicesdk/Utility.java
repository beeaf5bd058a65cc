/*
 * Abstract utility module that forwards listener registration, component lookup, refresh and
 * reinitialize to a single helper created during construction. The helper reference is its only
 * instance state. Unlike its sibling module classes, it has no process event callbacks here.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IUtilityComponent2;
import com.evvato.duet.devicesdk.component.IUtilityComponentListener;
import com.evvato.duet.devicesdk.component.UtilityComponentImpl;

import java.util.Properties;

import org.osgi.framework.BundleContext;

public abstract class Utility extends Module implements IUtility
{
    /**
     * If its constructor throws, the module's constructor throws too.
     */
    private UtilityComponentImpl m_uci = null;

    ///////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////

    public Utility()
    {
        super();
        initImpl();
    }

    public Utility(BundleContext context, NetLinxDevice device, Properties properties)
    {
        super(context, device, properties);
        initImpl();
    }

    private void initImpl()
    {
        try {
            m_uci = new UtilityComponentImpl(this);
        }
        catch (Exception e) {
            // Logs only at debug state 2 or higher. The message uses no class-name prefix, so no
            // Class lookup is needed.
            if (getDebugState() >= WARNING) {
                log(WARNING, "Exception while initializing Utility impl components.");
            }
            throw new RuntimeException(Utility.class.getName() + ": Exception while initializing Utility impl components.", e);
        }
    }

    ///////////////////////////////////////////////////////////
    // Public API
    ///////////////////////////////////////////////////////////

    public final void addUtilityComponentListener(IUtilityComponentListener listener)
    {
        m_uci.addUtilityComponentListener(listener);
    }

    public final void removeUtilityComponentListener(IUtilityComponentListener listener)
    {
        m_uci.removeUtilityComponentListener(listener);
    }

    public IUtilityComponent2 getUtilityComponent(int index)
    {
        return m_uci.getUtilityComponent(index);
    }

    public int getUtilityComponentCount()
    {
        return m_uci.getUtilityComponentCount();
    }

    ///////////////////////////////////////////////////////////
    // Internal API
    ///////////////////////////////////////////////////////////

    protected int getUtilityComponentIndex() 
    {
        // Protected, so only subclasses and classes in this package can read the component index.
        return m_uci.getUtilityComponentIndex();
    }

    public void refresh()
    {
        m_uci.refresh();
    }

    public void reinitialize(){
        m_uci.reinitialize();
    }

} // Utility
