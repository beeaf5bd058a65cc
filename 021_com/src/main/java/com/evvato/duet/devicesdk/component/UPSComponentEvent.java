/*
 * Event type for UPS components, with the extra values that its factory sets and its router reads
 * (setters of the values that the router reads as getObjValue also set the value). Each constructor
 * passes its arguments straight to the matching
 * ComponentEvent constructor, index included. disp sends a diagnostic line prefixed with this class's
 * name.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;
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

public class UPSComponentEvent extends ComponentEvent
{
    /**
     * Outlet count for an outlet-count event; setOutletCount does not call setValue, so listeners
     * read the count only through getOutletCount.
     */
    private int m_outletCount;
    private UPSOutletState m_outletState;
    /**
     * Identifies the outlet that an outlet-state or outlet-property event is about;
     * getOutletProperties compares its argument against it, and it stays 0 on events that never
     * set it.
     */
    private int m_outletNumber;
    /**
     * The delay reported with the state; UPSComponentImpl.updateState(state) sends 0 here.
     */
    private int m_delay;
    /**
     * Both m_state and m_status hold UPSState values, and both setters call setValue, so the base
     * value is whichever of the two was set last.
     */
    private UPSState m_state;
    private UPSState m_status;
    private boolean m_backupSupported;
    private UPSBackupStatus m_backupStatus;
    private UPSBackupTimer m_backupTimer;
    /**
     * The string value for the timer named in m_backupTimer; only this half of the pair reaches
     * setValue.
     */
    private String m_backupTimerValue;
    private UPSBackupProperties m_backupProperty;
    private String m_backupPropertyValue;
    private TemperatureScale m_temperatureScale;
    private UPSOutletProperties m_outletProperty;
    private String m_outletPropertyValue;
    /**
     * Has no plain getter: it is read through getOutletProperties, which returns it only for the
     * matching m_outletNumber.
     */
    private String[] m_outletPropertyValues;
    private UPSInputProperties m_inputProperty;
    private String m_inputPropertyValue;
    /**
     * Untyped list, stored as the reference given to setAlarms.
     */
    private List m_alarms;
    /**
     * The list of supported tests, as opposed to m_test, the single test named by a test event.
     */
    private String[] m_tests;
    private String m_test;
    /**
     * Paired with m_test; setTestAction does not call setValue, so the base value stays the test
     * name.
     */
    private TestAction m_testAction;
    private TestResult m_testResult;

	/**
     * Constructor for serialization
     */
	protected UPSComponentEvent()
	{
		// Leaves the source and value to be filled in by deserialization.
		super();
	}
	
	/**
	 * Sets no index; UPSComponentImpl.newEvent calls setIndex right after building the event with
	 * this constructor.
	 */
	public UPSComponentEvent(Object source)
	{
		super(source);
	}
	
	public UPSComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public UPSComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public UPSComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public UPSComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public UPSComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    public int getOutletCount()
    {
        return m_outletCount;
    }

    public void setOutletCount(int value)
    {
        m_outletCount = value;
    }

    public UPSOutletState getOutletState()
    {
        return m_outletState;
    }

    public void setOutletState(UPSOutletState value)
    {
        m_outletState = value;
        // Also records the state as the base event value; the outlet number, set separately, does
        // not touch that value.
        setValue(value);
    }

    public int getOutletNumber()
    {
        return m_outletNumber;
    }

    public void setOutletNumber(int value)
    {
        m_outletNumber = value;
    }

    public int getDelay()
    {
        return m_delay;
    }

    public void setDelay(int value)
    {
        m_delay = value;
    }

    public UPSState getState()
    {
        return m_state;
    }

    public void setState(UPSState value)
    {
        m_state = value;
        // The same base value as setStatus uses, so a reader of the base value cannot tell a state
        // event from a status event by the value alone.
        setValue(value);
    }

    public UPSState getStatus()
    {
        return m_status;
    }

    public void setStatus(UPSState value)
    {
        m_status = value;
        setValue(value);
    }

    public boolean isBackupSupported()
    {
        return m_backupSupported;
    }

    public void setBackupSupported(boolean value)
    {
        m_backupSupported = value;
    }

    public UPSBackupStatus getBackupStatus()
    {
        return m_backupStatus;
    }

    public void setBackupStatus(UPSBackupStatus value)
    {
        m_backupStatus = value;
        setValue(value);
    }

    public UPSBackupTimer getBackupTimer()
    {
        return m_backupTimer;
    }

    public void setBackupTimer(UPSBackupTimer value)
    {
        m_backupTimer = value;
    }

    public String getBackupTimerValue()
    {
        return m_backupTimerValue;
    }

    public void setBackupTimerValue(String value)
    {
        m_backupTimerValue = value;
        // setBackupTimer leaves the base value alone, so for a backup-timer event the base value
        // is this string, not the timer.
        setValue(value);
    }

    public UPSBackupProperties getBackupProperty()
    {
        return m_backupProperty;
    }

    public void setBackupProperty(UPSBackupProperties value)
    {
        m_backupProperty = value;
    }

    public String getBackupPropertyValue()
    {
        return m_backupPropertyValue;
    }

    public void setBackupPropertyValue(String value)
    {
        m_backupPropertyValue = value;
        // As with the timer, only the property's value, not the property itself, becomes the base
        // value.
        setValue(value);
    }

    public TemperatureScale getTemperatureScale()
    {
        return m_temperatureScale;
    }

    public void setTemperatureScale(TemperatureScale value)
    {
        m_temperatureScale = value;
        setValue(value);
    }

    public UPSOutletProperties getOutletProperty()
    {
        return m_outletProperty;
    }

    public void setOutletProperty(UPSOutletProperties value)
    {
        m_outletProperty = value;
    }

    public String getOutletPropertyValue()
    {
        return m_outletPropertyValue;
    }

    public void setOutletPropertyValue(String value)
    {
        m_outletPropertyValue = value;
        // The outlet number and the property are not in the base value; listeners get them from
        // getOutletNumber and getOutletProperty.
        setValue(value);
    }

    public void setOutletPropertyValues(String[] value)
    {
        m_outletPropertyValues = value;
    }

    public UPSInputProperties getInputProperty()
    {
        return m_inputProperty;
    }

    public void setInputProperty(UPSInputProperties value)
    {
        m_inputProperty = value;
    }

    public String getInputPropertyValue()
    {
        return m_inputPropertyValue;
    }

    public void setInputPropertyValue(String value)
    {
        m_inputPropertyValue = value;
        setValue(value);
    }

    public List getAlarms()
    {
        return m_alarms;
    }

    public void setAlarms(List value)
    {
        m_alarms = value;
        // The alarm list itself becomes the base value, not a copy.
        setValue(value);
    }

    public String[] getTests()
    {
        return m_tests;
    }

    public void setTests(String[] value)
    {
        m_tests = value;
        setValue(value);
    }

    public String getTest()
    {
        return m_test;
    }

    public void setTest(String value)
    {
        m_test = value;
        setValue(value);
    }

    public TestAction getTestAction()
    {
        return m_testAction;
    }

    public void setTestAction(TestAction value)
    {
        m_testAction = value;
    }

    public TestResult getTestResult()
    {
        return m_testResult;
    }

    public void setTestResult(TestResult value)
    {
        m_testResult = value;
        setValue(value);
    }

    /** The property values that the event carries for the given outlet, or null for another outlet. */
    public String[] getOutletProperties(int outlet)
    {
        // For an event built for outlet 3, getOutletProperties(3) returns the stored array and
        // getOutletProperties(2) returns null; an event that never set an outlet number answers
        // only for outlet 0.
        return outlet == m_outletNumber ? m_outletPropertyValues : null;
    }

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Null until the first disp call, which looks the class up by name and keeps it for later
	 * calls.
	 */
	private static Class cachedUPSComponentEventClass;
    protected void disp(String dstr)
    {
    	// The message is the class name, a colon and a space, then dstr; for example disp("x")
    	// sends "com.evvato.duet.devicesdk.component.UPSComponentEvent: x".
    	DiagnosticString.send(7,
    			2,
    			(cachedUPSComponentEventClass == null ? (cachedUPSComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.UPSComponentEvent")) : cachedUPSComponentEventClass).getName() + ": " + dstr);
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so the lazy lookup in disp needs no
     * checked-exception handling.
     */
    static Class loadClass(String name)
	{
		try
		{
			// Looks the name up through the class loader of this class; the name passed from disp
			// is this class itself.
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			// Keeps only the message of the original exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
