/*
 * Provides an abstract module base for security system drivers, handing every call to one
 * SecuritySystemComponentImpl built with this module during construction. Three groups of calls
 * meet in that impl. Public getters and set* requests serve controllers. Protected add*, remove*
 * and update* methods let the subclass driver report panel state. Final process*Event handlers
 * forward incoming events only once isDataInitialized() is true, so anything earlier is discarded.
 * State exists per point (state and status) and system-wide (security state, security status,
 * OK-to-arm flag), and none of it is stored in this class.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ISecuritySystemComponent;
import com.evvato.duet.devicesdk.component.ISecuritySystemComponentListener;
import com.evvato.duet.devicesdk.component.SecuritySystemComponentEvent;
import com.evvato.duet.devicesdk.component.SecuritySystemComponentImpl;
import com.evvato.duet.devicesdk.type.SecurityPointState;
import com.evvato.duet.devicesdk.type.SecurityPointStatus;
import com.evvato.duet.devicesdk.type.SecurityState;
import com.evvato.duet.devicesdk.type.SecurityStatus;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Extendable control for Security System.
 * @see com.evvato.duet.devicesdk.ISecuritySystem
 *
 */
public abstract class SecuritySystem extends Module implements ISecuritySystem
{
    /**
     * Only field of the class. It is assigned once in initImpl; if the impl constructor
     * throws, the module's constructor throws too.
     */
    private SecuritySystemComponentImpl m_ssci = null;


    /**
     * Default constructor.
     */
    public SecuritySystem()
    {
        super();

        initImpl();
    }

    /**
     * Constructor.
     *
     * @param context Module context for this bundle.
     * @param proxy NetLinx device for this module.
     * @param properties Module properties associated with this module.
     */
    public SecuritySystem(BundleContext context, NetLinxDevice proxy, Properties properties)
    {
        super(context, proxy, properties);

        // initImpl follows super(), so the impl sees a constructed Module, though subclass fields
        // are still at their defaults here.
        initImpl();
    }


    private void initImpl()
    {
        // Exceptions are rethrown unchecked, so the module does not construct without its
        // impl.
        try
        {
            // Initialize the I/F implementation.
            m_ssci = new SecuritySystemComponentImpl(this);
        }
        catch (Exception ex)
        {
            // Logging requires a debug level of 2 or higher; below that the failure is reported
            // only by the rethrown exception. Only the class name is logged, never the exception.
            if (getDebugState() >= WARNING)
            {
                log(WARNING, SecuritySystem.class.getName() + ": Exception while initializing SecuritySystem impl components.");
            }
            throw new RuntimeException(SecuritySystem.class.getName() + ": Exception while initializing SecuritySystem impl components.", ex);
        }
    }



    /* ISecuritySystem */

    /**
     * @see com.evvato.duet.devicesdk.component.ISecuritySystemComponent#addSecuritySystemComponentListener(com.evvato.duet.devicesdk.component.ISecuritySystemComponentListener)
     */
    public final void addSecuritySystemComponentListener(ISecuritySystemComponentListener listener)
    {
        // Listener bookkeeping, including null or repeated listeners, belongs entirely to the
        // impl.
        m_ssci.addSecuritySystemComponentListener(listener);
    }


    public int getPointCount()
    {
        // Returns the impl's count, which updatePointCount below writes. Nothing here derives it
        // from the points that were added.
        return m_ssci.getPointCount();
    }


    public SecurityPointState getPointState(int point)
    {
        // Point state and point status are separate per-point values, read independently. How an
        // out-of-range point number is handled is up to the impl.
        return m_ssci.getPointState(point);
    }


    public SecurityPointStatus getPointStatus(int point)
    {
        return m_ssci.getPointStatus(point);
    }


    public SecurityState getSecurityState()
    {
        // System-wide counterpart of the per-point getters: a single security state, and below it
        // a single security status, for the whole system.
        return m_ssci.getSecurityState();
    }


    public SecurityStatus getSecurityStatus()
    {
        return m_ssci.getSecurityStatus();
    }


    public ISecuritySystemComponent getSecuritySystemComponent(int componentIndex)
    {
        return m_ssci.getSecuritySystemComponent(componentIndex);
    }


    public int getSecuritySystemComponentCount()
    {
        return m_ssci.getSecuritySystemComponentCount();
    }


    public boolean isOKToArm()
    {
        // Returns the impl's flag, the same value that updateOKToArm writes.
        return m_ssci.isOKToArm();
    }


    /**
     * This method processes Security OK to Arm events by passing them to the
     * security system implementation once the bundle is initialized.
     *
     * @param event Event in protocol format (DDX).
     */
    public final void processOKToArmEvent(SecuritySystemComponentEvent event)
    {
        // The event is dropped, not queued, while data is not yet initialized, so an early
        // OK-to-arm change is lost unless it is resent.
        if (isDataInitialized())
        {
            // Only forward the event if bundle is fully initialized
            m_ssci.processOKToArmEvent(event);
        }
    }


    /**
     * This method processes Security Point State events by passing them to the
     * security system implementation once the bundle is initialized.
     *
     * @param event Event in protocol format (DDX).
     */
    public final void processPointStateEvent(SecuritySystemComponentEvent event)
    {
        // Uses the same initialization gate. Point events are passed on with no check of the point
        // number here.
        if (isDataInitialized())
        {
            // Only forward the event if bundle is fully initialized
            m_ssci.processPointStateEvent(event);
        }
    }


    /**
     * This method processes Security Point Status events by passing them to the
     * security system implementation once the bundle is initialized.
     *
     * @param event Event in protocol format (DDX).
     */
    public final void processPointStatusEvent(SecuritySystemComponentEvent event)
    {
        if (isDataInitialized())
        {
            // Only forward the event if bundle is fully initialized
            m_ssci.processPointStatusEvent(event);
        }
    }


    /**
     * This method processes Security State events by passing them to the
     * security system implementation once the bundle is initialized.
     *
     * @param event Event in protocol format (DDX).
     */
    public final void processSecurityStateEvent(SecuritySystemComponentEvent event)
    {
        // System-state events share the gate, so until initialization completes, the impl's
        // security state is not changed by these events.
        if (isDataInitialized())
        {
            // Only forward the event if bundle is fully initialized
            m_ssci.processSecurityStateEvent(event);
        }
    }


    /**
     * This method processes Security Status events by passing them to the
     * security system implementation once the bundle is initialized.
     *
     * @param event Event in protocol format (DDX).
     */
    public final void processSecurityStatusEvent(SecuritySystemComponentEvent event)
    {
        if (isDataInitialized())
        {
            // Only forward the event if bundle is fully initialized
            m_ssci.processSecurityStatusEvent(event);
        }
    }


    /**
     * @see com.evvato.duet.devicesdk.component.ISecuritySystemComponent#removeSecuritySystemComponentListener(com.evvato.duet.devicesdk.component.ISecuritySystemComponentListener)
     */
    public final void removeSecuritySystemComponentListener(ISecuritySystemComponentListener listener)
    {
        m_ssci.removeSecuritySystemComponentListener(listener);
    }


    /**
     * Send NetLinx a security point state updated event.
     * <p>
     * This method sets a security point to the specified state.
     * This triggers an event to be sent across the link.  Once the device
     * controller is synchronized, the updatePointSecurityState()
     * method can be used to avoid propagation of an event.
     * </p>
     *
     * @param point Point in which the state is being changed.
     * @param state New state to be assigned to the point.
     * @param code Comment if available when security changes state to armed.
     */
    public void setPointState(int point, SecurityPointState state, String code)
    {
        // The code string travels unchanged to the impl. This class neither validates nor stores
        // it.
        m_ssci.setPointState(point, state, code);
    }


    /**
     * Send NetLinx a security state updated event.
     * <p>
     * This method sets the security control to the specified pseudo-state.
     * This triggers an event to be sent across the link.  Once the device
     * controller is synchronized, the updateSecurityState()
     * method can be used to avoid propagation of an event.
     * </p>
     *
     * @param state New state to be assigned to the proxy.
     * @param secureCode String representing a secure code.
     */
    public void setSecurityState(SecurityState state, String secureCode)
    {
        // This is the public request path. Its counterpart updateSecurityState is protected and
        // reserved for the subclass.
        m_ssci.setSecurityState(state, secureCode);
    }

    public int getPoint()
    {
        // Takes no argument and returns a single number from the impl, unlike the per-point
        // getters above that take a point.
        return m_ssci.getPoint();
    }


    /**
     * Add security state to security system.
     * <p>This method adds the security on/off state associated with a point in the security system.
     * </p>
     *
     * @param point State index within the security system.
     * @param state Security state assigned to the security index.
     * @see #getPointState(int)
     */
    protected void addPointSecurityState(int point, SecurityPointState state)
    {
        // This method and addPointSecurityStatus each register one side of a point.
        // addPointSecurityStatusState below registers both sides in a single call.
        m_ssci.addPointSecurityState(point, state);
    }


    /**
     * Add security status to security system.
     * <p>This method adds the security status (alarm) state associated with a point in the security system.
     * </p>
     *
     * @param point Status index within the security system.
     * @param status Status assigned to the security status index.
     * @see #getPointStatus(int)
     */
    protected void addPointSecurityStatus(int point, SecurityPointStatus status)
    {
        m_ssci.addPointSecurityStatus(point, status);
    }


    /**
     * Add security state and corresponding security status to security system.
     * <p>This method adds the security state associated with a security state in the security system.
     * </p>
     *
     * @param point Status index within the security system.
     * @param state Tag associated with a particular point (state) in the security system.
     * @param status Status assigned to the security system.
     * @see #addPointSecurityState(int, com.evvato.duet.devicesdk.type.SecurityPointState)
     * @see #addPointSecurityStatus(int, com.evvato.duet.devicesdk.type.SecurityPointStatus)
     */
    protected void addPointSecurityStatusState(int point, SecurityPointState state, SecurityPointStatus status)
    {
        // Argument order is point, state, status, combining the parameters of the two single-value
        // add methods.
        m_ssci.addPointSecurityStatusState(point, state, status);
    }


    /**
     * Remove security state and corresponding security status from security system.
     * <p>This method removes the security state information associated with a security state in the security system.
     * </p>
     *
     * @param point State index within the security system.
     * @see #getPointState(int)
     */
    protected void removePointSecurityStatusState(int point)
    {
        // No method in this class removes only the state or only the status of a point.
        m_ssci.removePointSecurityStatusState(point);
    }


    /**
     * Update the number of security points in the DuetDevice.
     *
     * @param count New point count.
     */
    protected void updatePointCount(int count)
    {
        // Only the count changes here. Individual points are still added and removed through the
        // add and remove methods.
        m_ssci.updatePointCount(count);
    }


    /**
     * Update the OK to arm flag in the DuetDevice.
     *
     * @param okToArm True if the security system may be armed.
     */
    protected void updateOKToArm(boolean okToArm)
    {
        m_ssci.updateOKToArm(okToArm);
    }


    /**
     * Update the point state of a security point in the DuetDevice.
     *
     * @param point Point to be updated.
     * @param state New state of the point.
     */
    protected void updatePointSecurityState(int point, SecurityPointState state)
    {
        // The update methods mirror the add methods' parameters. Per the note on setPointState,
        // they are the ones to use once the controller is synchronized.
        m_ssci.updatePointSecurityState(point, state);
    }


    /**
     * Update the point status of a security point in the DuetDevice.
     *
     * @param point Point to be updated.
     * @param status New status of the point.
     */
    protected void updatePointSecurityStatus(int point, SecurityPointStatus status)
    {
        m_ssci.updatePointSecurityStatus(point, status);
    }


    /**
     * Update the point state and status of a security point in the DuetDevice.
     *
     * @param point Point to be updated.
     * @param state New state of the point.
     * @param status New status of the point.
     */
    protected void updatePointSecurityStatusState(int point, SecurityPointState state, SecurityPointStatus status)
    {
        m_ssci.updatePointSecurityStatusState(point, state, status);
    }


    /**
     * Update the security state of the security system in the DuetDevice.
     *
     * @param state Value to set the security state to.
     */
    protected void updateSecurityState(SecurityState state)
    {
        // The system-wide update methods take only the new value and no secure code, unlike
        // setSecurityState.
        m_ssci.updateSecurityState(state);
    }


    /**
     * Update the security status of the security system in the DuetDevice.
     *
     * @param status Security status to set the security system status to.
     */
    protected void updateSecurityStatus(SecurityStatus status)
    {
        m_ssci.updateSecurityStatus(status);
    }


    /**
     * Get the security system component index that is associated with this instance
     *
     * @return Returns the index value.
     */
    protected int getSecuritySystemComponentIndex()
    {
        // Protected accessor returning the component index the impl reports for this instance. No
        // copy is kept here.
        return m_ssci.getSecuritySystemComponentIndex();
    }


    /**
     * Causes the device to ask the device attached to this proxy for updated
     * component values.
     */
    public void refresh()
    {
        // Pure delegation. Whatever values the device returns come back through the impl, not
        // through this class.
        m_ssci.refresh();
    }


	/**
	 * Forces the device to refresh-reload the set of component indexes and their corresponding addresses.
	 */
    public void reinitialize()
    {
        m_ssci.reinitialize();
    }


}
