/*
 * Abstract UPS module that forwards every operation to a single helper, m_ups, created during
 * construction. Three call paths meet in that helper: public getters and setters for callers,
 * protected update methods for subclasses, and public final process event callbacks. Most process
 * callbacks forward only after isDataInitialized() reports true, but the property handlers forward
 * unconditionally. Listener registration, refresh and reinitialize also pass straight through, so
 * the helper reference is the only instance state the class holds.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IUPSComponent;
import com.evvato.duet.devicesdk.component.IUPSComponentListener;
import com.evvato.duet.devicesdk.component.UPSComponentEvent;
import com.evvato.duet.devicesdk.component.UPSComponentImpl;
import com.evvato.duet.devicesdk.type.TemperatureScale;
import com.evvato.duet.devicesdk.type.TestAction;
import com.evvato.duet.devicesdk.type.TestResult;
import com.evvato.duet.devicesdk.type.UPSBackupProperties;
import com.evvato.duet.devicesdk.type.UPSBackupStatus;
import com.evvato.duet.devicesdk.type.UPSBackupTimer;
import com.evvato.duet.devicesdk.type.UPSInputProperties;
import com.evvato.duet.devicesdk.type.UPSOutletProperties;
import com.evvato.duet.devicesdk.type.UPSOutletState;
import com.evvato.duet.devicesdk.type.UPSState;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

public abstract class UPS extends Module implements IUPS {

    /**
     * The sole helper, given this module as its owner. If its constructor throws in initImpl,
     * the module's constructor throws too.
     */
    private UPSComponentImpl m_ups = null;

    ///////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////
    public UPS()
    {
        super();

        // Runs only after super() and the field initializer, so m_ups is always set last in both
        // constructors.
        initImpl();
    }

    public UPS(BundleContext context, NetLinxDevice device, Properties prop)
    {
        super(context, device, prop);

        initImpl();
    }

    private void initImpl()
    {
        try {
            // Any Exception from the helper constructor is rethrown, so the UPS module is not
            // constructed without its helper.
            m_ups = new UPSComponentImpl(this);
        }
        catch (Exception e) {
            // The failure is logged, at level 2, only when the debug state is at least 2;
            // otherwise nothing is reported.
            if (getDebugState() >= WARNING) {
                String strClass = "com.evvato.duet.devicesdk.UPS";
                // Loads and caches the Class in classUPS on first use and reads its name from the
                // cache afterwards. The name equals the literal above. If the class is missing,
                // classForName throws an Error that escapes both this catch block and the
                // constructor.
                strClass = (classUPS == null) ? (classUPS = classForName(strClass)).getName() : classUPS.getName();

                log(WARNING, strClass + ": "
                            + "Exception while initializing UPS impl components.");
            }
            throw new RuntimeException(UPS.class.getName() + ": Exception while initializing UPS impl components.", e);
        }
    }

    ///////////////////////////////////////////////////////////
    // Public API
    ///////////////////////////////////////////////////////////

    public IUPSComponent getUPSComponent(int index)
    {
        return m_ups.getUPSComponent(index);
    }

    public int getUPSComponentCount() {
        return m_ups.getUPSComponentCount();
    }

    public int getOutletCount()
    {
        return m_ups.getOutletCount();
    }

    public UPSOutletState getOutletState(int index)
    {
        return m_ups.getOutletState(index);
    }

    /**
     * iIndex and outletState go straight to m_ups with no range or null check here.
     */
    public void setOutletState(int iIndex, UPSOutletState outletState)
    {
        m_ups.setOutletState(iIndex, outletState);
    }

    public UPSState getState()
    {
        return m_ups.getState();
    }

    /**
     * This overload carries an outlet or component index alongside the state. setState(UPSState)
     * below calls m_ups without one.
     */
    public void setState(UPSState state, int index)
    {
        m_ups.setState(state, index);
    }

    /**
     * Returns the same type as getState, UPSState, but reads it through m_ups.getStatus. On the
     * subclass side it is fed by updateStatus rather than updateState.
     */
    public UPSState getStatus()
    {
        return m_ups.getStatus();
    }

    public void setState(UPSState state)
    {
        m_ups.setState(state);
    }

    public boolean isBackupSupported()
    {
        return m_ups.isBackupSupported();
    }

    public UPSBackupStatus getBackupStatus()
    {
        return m_ups.getBackupStatus();
    }

    /**
     * The timer argument selects which backup timer is read. The value comes back as a String,
     * matching the String that updateBackupTimer takes.
     */
    public String getBackupTimer(UPSBackupTimer timer)
    {
        return m_ups.getBackupTimer(timer);
    }

    public String getBackupProperty(UPSBackupProperties property)
    {
        return m_ups.getBackupProperty(property);
    }

    public TemperatureScale getTemperatureScale()
    {
        return m_ups.getTemperatureScale();
    }

    public void setTemperatureScale(TemperatureScale scale)
    {
        m_ups.setTemperatureScale(scale);
    }

    public String getOutletProperty(int index, UPSOutletProperties property)
    {
        return m_ups.getOutletProperty(index, property);
    }

    public String[] getOutletProperties(int index)
    {
        return m_ups.getOutletProperties(index);
    }

    public String getInputProperty(UPSInputProperties property)
    {
        return m_ups.getInputProperty(property);
    }

    /**
     * Returns whatever List m_ups supplies. Because the list is a raw type, its elements come out
     * as Object and callers must cast them.
     */
    public List getAlarms()
    {
        return m_ups.getAlarms();
    }

    public String[] getTestsSupported()
    {
       return m_ups.getTestsSupported();
    }

    /**
     * Caller-side request. The protected updateTest below takes the same test and action pair but
     * calls a different method on m_ups.
     */
    public void setTest(String test, TestAction action)
    {
        m_ups.setTest(test, action);
    }

    public TestResult getTestResult()
    {
        return m_ups.getTestResult();
    }

    ///////////////////////////////////////////////////////////
    // Protected API
    ///////////////////////////////////////////////////////////

    protected void updateOutletCount(int iOutletCount)
    {
        // Start of the protected update group. Only subclasses and classes in this package can
        // call these methods, and each one maps to the same-named method on m_ups.
        m_ups.updateOutletCount(iOutletCount);
    }

    protected void updateOutletState(int iIndex, UPSOutletState state)
    {
        m_ups.updateOutletState(iIndex, state);
    }

    protected void updateState(UPSState state)
    {
        m_ups.updateState(state);
    }

    protected void updateState(UPSState state, int index)
    {
        m_ups.updateState(state, index);
    }

    protected void updateStatus(UPSState status)
    {
        m_ups.updateStatus(status);
    }

    protected void updateBackupSupportedEvent(boolean supported)
    {
        // Unlike the other update methods, this name ends in Event; it still just passes the
        // boolean to the same-named method on m_ups.
        m_ups.updateBackupSupportedEvent(supported);
    }

    protected void updateBackupStatus(UPSBackupStatus status)
    {
        m_ups.updateBackupStatus(status);
    }

    protected void updateBackupTimer(UPSBackupTimer timer, String value)
    {
        m_ups.updateBackupTimer(timer, value);
    }

    protected void updateBackupProperty(UPSBackupProperties property, String value)
    {
        m_ups.updateBackupProperty(property, value);
    }

    protected void updateTemperatureScale(TemperatureScale scale)
    {
        m_ups.updateTemperatureScale(scale);
    }

    protected void updateOutletProperty(int index,
            UPSOutletProperties property, String value)
    {
        m_ups.updateOutletProperty(index, property, value);
    }

    /**
     * The properties array is passed by reference, so later changes the caller makes to it are
     * visible to whatever m_ups kept.
     */
    protected void updateOutletProperties(int index, String[] properties)
    {
        m_ups.updateOutletProperties(index, properties);
    }

    protected void updateInputProperty(UPSInputProperties property, String value)
    {
        m_ups.updateInputProperty(property, value);
    }

    protected void updateAlarms(List alarms)
    {
        m_ups.updateAlarms(alarms);
    }

    protected void updateTestsSupported(String[] tests)
    {
        m_ups.updateTestsSupported(tests);
    }

    protected void updateTest(String test, TestAction action)
    {
        m_ups.updateTest(test, action);
    }

    protected void updateTestResult(TestResult result)
    {
        m_ups.updateTestResult(result);
    }

    ///////////////////////////////////////////////////////////
    // Internal API
    ///////////////////////////////////////////////////////////

    public final void processOutletCountEvent(UPSComponentEvent upsce)
    {
        // Events arriving before isDataInitialized() is true are dropped here rather than
        // forwarded. Most process handlers below repeat this guard.
        if (isDataInitialized()) {
            m_ups.processOutletCountEvent(upsce);
        }
    }

    public final void processOutletStateEvent(UPSComponentEvent upsce)
    {
        if (isDataInitialized()) {
            m_ups.processOutletStateEvent(upsce);
        }
    }

    public final void processStateEvent(UPSComponentEvent upsce)
    {
        if (isDataInitialized())
        {
            m_ups.processStateEvent(upsce);
        }
    }

    public final void processStatusEvent(UPSComponentEvent upsce)
    {
        if (isDataInitialized())
        {
            m_ups.processStatusEvent(upsce);
        }
    }

    public final void processIsBackupSupportedEvent(UPSComponentEvent upsce)
    {
        if (isDataInitialized())
        {
            m_ups.processIsBackupSupportedEvent(upsce);
        }
    }

    public final void processBackupStatusEvent(UPSComponentEvent upsce)
    {
        if (isDataInitialized())
        {
            m_ups.processBackupStatusEvent(upsce);
        }
    }

    public final void processBackupTimerEvent(UPSComponentEvent upsce)
    {
        if (isDataInitialized())
        {
            m_ups.processBackupTimerEvent(upsce);
        }
    }

    /**
     * Unlike the guarded handlers around it, this one forwards to m_ups even before
     * isDataInitialized() is true.
     */
    public final void processBackupPropertyEvent(UPSComponentEvent upsce)
    {
        m_ups.processBackupPropertyEvent(upsce);
    }

    public final void processTemperatureScaleEvent(UPSComponentEvent upsce)
    {
        if (isDataInitialized())
        {
            m_ups.processTemperatureScaleEvent(upsce);
        }
    }

    public final void processOutletPropertyEvent(UPSComponentEvent upsce)
    {
        // Forwards without the isDataInitialized() check, like processBackupPropertyEvent above.
        m_ups.processOutletPropertyEvent(upsce);
    }

    public final void processOutletPropertiesEvent(UPSComponentEvent upsce)
    {
        // Also forwards with no isDataInitialized() check.
        m_ups.processOutletPropertiesEvent(upsce);
    }

    public final void processInputPropertyEvent(UPSComponentEvent upsce)
    {
        // Also forwards with no isDataInitialized() check, so all four property handlers reach
        // m_ups before data initialization.
        m_ups.processInputPropertyEvent(upsce);
    }

    public final void processAlarmsEvent(UPSComponentEvent upsce)
    {
        if (isDataInitialized()) {
            m_ups.processAlarmsEvent(upsce);
        }
    }

    public final void processTestsSupportedEvent(UPSComponentEvent upsce)
    {
        if (isDataInitialized()) {
            m_ups.processTestsSupportedEvent(upsce);
        }
    }

    public final void processTestEvent(UPSComponentEvent upsce)
    {
        if (isDataInitialized())
        {
            m_ups.processTestEvent(upsce);
        }
    }

    public final void processTestResultEvent(UPSComponentEvent upsce)
    {
        if (isDataInitialized())
        {
            m_ups.processTestResultEvent(upsce);
        }
    }

    /**
     * Declared final, like the process handlers, so subclasses cannot replace how listeners are
     * registered with m_ups.
     */
    public final void addUPSComponentListener(IUPSComponentListener listener)
    {
        m_ups.addUPSComponentListener(listener);
    }

    public final void removeUPSComponentListener(IUPSComponentListener listener)
    {
        m_ups.removeUPSComponentListener(listener);
    }

    public void refresh()
    {
        // Refresh and reinitialize each make one call to m_ups, since this module has no second
        // helper.
        m_ups.refresh();
    }

    public void reinitialize()
    {
        m_ups.reinitialize();
    }

    ///////////////////////////////////////////////////////////
    // Static Class Helper Methods
    ///////////////////////////////////////////////////////////
    static Class classUPS;
    
    /**
     * Converts ClassNotFoundException into an unchecked NoClassDefFoundError with the same
     * message, so the call in initImpl needs no try block.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
} // UPS
