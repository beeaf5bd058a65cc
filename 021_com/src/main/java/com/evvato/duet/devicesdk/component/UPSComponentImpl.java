/*
 * State of one UPS component behind a device class. The update methods store what the module
 * reports and hand each change to the owning component's process method (which the device class
 * passes on once its data is initialized) and so to the registered listeners, as a
 * UPSComponentEvent carrying this component's index and the values that the UPS router reads.
 * Commands change no state and report nothing here: a module overrides them to drive the device,
 * and its device's replies come back through the update methods.
 */
package com.evvato.duet.devicesdk.component;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UPSComponentImpl implements IUPSComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IUPSComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/**
	 * The list reference as passed to updateAlarms, shared with the events that carry it; null
	 * until first reported.
	 */
	private List m_alarms;
	/** Backup property values, by UPSBackupProperties. */
	private final Map m_backupProperty = new HashMap();
	/**
	 * Null until reported; refresh skips it while null.
	 */
	private UPSBackupStatus m_backupStatus;
	/**
	 * False until reported; refresh sends it even if it was never reported.
	 */
	private boolean m_backupSupported;
	/** Backup timer values, by UPSBackupTimer. */
	private final Map m_backupTimer = new HashMap();
	/** Input property values, by UPSInputProperties. */
	private final Map m_inputProperty = new HashMap();
	/**
	 * Zero until reported; refresh sends it even if it was never reported.
	 */
	private int m_outletCount;
	/** Property lists, by outlet number. */
	private final Map m_outletProperties = new HashMap();
	/** Property values, by outlet number and UPSOutletProperties. */
	private final Map m_outletProperty = new HashMap();
	/** Outlet states, by outlet number. */
	private final Map m_outletState = new HashMap();
	private UPSState m_state;
	/**
	 * Kept so that refresh replays the state with the same delay it was reported with.
	 */
	private int m_stateDelay;
	private UPSState m_status;
	private TemperatureScale m_temperatureScale;
	private TestResult m_testResult;
	/**
	 * Null until reported; refresh skips it while null.
	 */
	private String[] m_testsSupported;

	public UPSComponentImpl(IUPSComponent caller)
	{
		// A component built without an index gets index 1.
		this(caller, 1);
	}

	public UPSComponentImpl(IUPSComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addUPSComponentListener(IUPSComponentListener l)
	{
		// Null is ignored, and registering the same listener twice leaves one entry, so each
		// listener gets each event once.
		if (l != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(l);
	}

	public void removeUPSComponentListener(IUPSComponentListener l)
	{
		// Removing a listener that was never registered changes nothing.
		m_listeners.remove(l);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IUPSComponent getUPSComponent(int index)
	{
		return m_caller;
	}

	public int getUPSComponentCount()
	{
		// Always 1: this object stands for a single component.
		return 1;
	}

	public int getUPSComponentIndex()
	{
		return m_index;
	}

	public List getAlarms()
	{
		return m_alarms;
	}

	public String getBackupProperty(UPSBackupProperties property)
	{
		return (String) m_backupProperty.get(property);
	}

	public UPSBackupStatus getBackupStatus()
	{
		return m_backupStatus;
	}

	public String getBackupTimer(UPSBackupTimer timer)
	{
		return (String) m_backupTimer.get(timer);
	}

	public String getInputProperty(UPSInputProperties property)
	{
		return (String) m_inputProperty.get(property);
	}

	public int getOutletCount()
	{
		return m_outletCount;
	}

	public String[] getOutletProperties(int outlet)
	{
		// Returns the very array passed to updateOutletProperties, or null if that outlet was
		// never reported.
		return (String[]) m_outletProperties.get(Integer.valueOf(outlet));
	}

	public String getOutletProperty(int outlet, UPSOutletProperties property)
	{
		// The key is a two-element list of outlet and property; lists compare element by element,
		// so a new list [2, P] finds the entry stored by updateOutletProperty(2, P, value).
		return (String) m_outletProperty.get(Arrays.asList(new Object[] { Integer.valueOf(outlet), property }));
	}

	public UPSOutletState getOutletState(int outlet)
	{
		// Null for an outlet whose state was never reported.
		return (UPSOutletState) m_outletState.get(Integer.valueOf(outlet));
	}

	public UPSState getState()
	{
		return m_state;
	}

	public UPSState getStatus()
	{
		return m_status;
	}

	public TemperatureScale getTemperatureScale()
	{
		return m_temperatureScale;
	}

	public TestResult getTestResult()
	{
		return m_testResult;
	}

	public String[] getTestsSupported()
	{
		return m_testsSupported;
	}

	public boolean isBackupSupported()
	{
		return m_backupSupported;
	}

	public void setOutletState(int outlet, UPSOutletState state)
	{
	}

	/**
	 * Does not call the two-argument form, so a module that overrides only setState(state, delay)
	 * gets no call from this one.
	 */
	public void setState(UPSState state)
	{
	}

	public void setState(UPSState state, int delay)
	{
	}

	public void setTemperatureScale(TemperatureScale scale)
	{
	}

	public void setTest(String test, TestAction action)
	{
	}

	public void updateAlarms(List alarms)
	{
		// Stored before the event goes out, so a listener that calls getAlarms while handling it
		// already sees the new list.
		m_alarms = alarms;
		UPSComponentEvent evt = newEvent();
		evt.setAlarms(alarms);
		// Goes through the owning component rather than straight to this object's listeners, so a
		// module overriding processAlarmsEvent decides whether and when listeners get it.
		m_caller.processAlarmsEvent(evt);
	}

	public void updateBackupProperty(UPSBackupProperties property, String value)
	{
		m_backupProperty.put(property, value);
		UPSComponentEvent evt = newEvent();
		// The property name does not reach setValue; the value set on the next line does.
		evt.setBackupProperty(property);
		evt.setBackupPropertyValue(value);
		m_caller.processBackupPropertyEvent(evt);
	}

	public void updateBackupStatus(UPSBackupStatus status)
	{
		m_backupStatus = status;
		UPSComponentEvent evt = newEvent();
		evt.setBackupStatus(status);
		m_caller.processBackupStatusEvent(evt);
	}

	public void updateBackupSupportedEvent(boolean supported)
	{
		m_backupSupported = supported;
		UPSComponentEvent evt = newEvent();
		// setBackupSupported does not call setValue, so listeners read the flag with
		// isBackupSupported on the event.
		evt.setBackupSupported(supported);
		m_caller.processIsBackupSupportedEvent(evt);
	}

	public void updateBackupTimer(UPSBackupTimer timer, String value)
	{
		m_backupTimer.put(timer, value);
		UPSComponentEvent evt = newEvent();
		evt.setBackupTimer(timer);
		evt.setBackupTimerValue(value);
		m_caller.processBackupTimerEvent(evt);
	}

	public void updateInputProperty(UPSInputProperties property, String value)
	{
		m_inputProperty.put(property, value);
		UPSComponentEvent evt = newEvent();
		evt.setInputProperty(property);
		evt.setInputPropertyValue(value);
		m_caller.processInputPropertyEvent(evt);
	}

	public void updateOutletCount(int count)
	{
		m_outletCount = count;
		UPSComponentEvent evt = newEvent();
		// Like the backup flag, the count is not the base value; listeners read getOutletCount.
		evt.setOutletCount(count);
		m_caller.processOutletCountEvent(evt);
	}

	public void updateOutletProperties(int outlet, String[] values)
	{
		// A null array is stored as well, and getOutletProperties then returns null just as for an
		// outlet never reported.
		m_outletProperties.put(Integer.valueOf(outlet), values);
		UPSComponentEvent evt = newEvent();
		evt.setOutletNumber(outlet);
		// Neither setter calls setValue, so listeners read the array with
		// evt.getOutletProperties(outlet) using the same outlet number.
		evt.setOutletPropertyValues(values);
		m_caller.processOutletPropertiesEvent(evt);
	}

	public void updateOutletProperty(int outlet, UPSOutletProperties property, String value)
	{
		// Same key layout as getOutletProperty reads: outlet first, property second.
		m_outletProperty.put(Arrays.asList(new Object[] { Integer.valueOf(outlet), property }), value);
		UPSComponentEvent evt = newEvent();
		evt.setOutletNumber(outlet);
		evt.setOutletProperty(property);
		evt.setOutletPropertyValue(value);
		m_caller.processOutletPropertyEvent(evt);
	}

	public void updateOutletState(int outlet, UPSOutletState state)
	{
		m_outletState.put(Integer.valueOf(outlet), state);
		UPSComponentEvent evt = newEvent();
		// The state becomes the base value; setOutletNumber after it does not change that.
		evt.setOutletState(state);
		evt.setOutletNumber(outlet);
		m_caller.processOutletStateEvent(evt);
	}

	public void updateState(UPSState state)
	{
		// A state reported without a delay is stored and sent with delay 0.
		updateState(state, 0);
	}

	/** The state, with the delay in which it takes effect. */
	public void updateState(UPSState state, int delay)
	{
		m_state = state;
		// Overwritten even with 0, so refresh never replays an older delay with a newer state.
		m_stateDelay = delay;
		UPSComponentEvent evt = newEvent();
		evt.setState(state);
		evt.setDelay(delay);
		m_caller.processStateEvent(evt);
	}

	public void updateStatus(UPSState status)
	{
		m_status = status;
		UPSComponentEvent evt = newEvent();
		evt.setStatus(status);
		m_caller.processStatusEvent(evt);
	}

	public void updateTemperatureScale(TemperatureScale scale)
	{
		m_temperatureScale = scale;
		UPSComponentEvent evt = newEvent();
		evt.setTemperatureScale(scale);
		m_caller.processTemperatureScaleEvent(evt);
	}

	public void updateTest(String test, TestAction action)
	{
		// Nothing is stored, so refresh has no test event to replay; only the test result and the
		// supported tests are kept.
		UPSComponentEvent evt = newEvent();
		evt.setTest(test);
		evt.setTestAction(action);
		m_caller.processTestEvent(evt);
	}

	public void updateTestResult(TestResult result)
	{
		m_testResult = result;
		UPSComponentEvent evt = newEvent();
		evt.setTestResult(result);
		m_caller.processTestResultEvent(evt);
	}

	public void updateTestsSupported(String[] tests)
	{
		m_testsSupported = tests;
		UPSComponentEvent evt = newEvent();
		evt.setTests(tests);
		m_caller.processTestsSupportedEvent(evt);
	}

	private UPSComponentEvent newEvent()
	{
		// The source is the owning component, not this object, so listeners see the module as the
		// sender.
		UPSComponentEvent evt = new UPSComponentEvent(m_caller);
		// Every event from this object carries its index, which defaults to 1.
		evt.setIndex(m_index);
		return evt;
	}

	public void processAlarmsEvent(UPSComponentEvent evt)
	{
		// The copy-on-write iterator works on a snapshot: a listener added during the loop misses
		// this event, and an exception from one listener leaves the rest uncalled.
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processAlarmsEvent(evt);
	}

	public void processBackupPropertyEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processBackupPropertyEvent(evt);
	}

	public void processBackupStatusEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processBackupStatusEvent(evt);
	}

	public void processBackupTimerEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processBackupTimerEvent(evt);
	}

	public void processInputPropertyEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processInputPropertyEvent(evt);
	}

	public void processIsBackupSupportedEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processIsBackupSupportedEvent(evt);
	}

	public void processOutletCountEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processOutletCountEvent(evt);
	}

	public void processOutletPropertiesEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processOutletPropertiesEvent(evt);
	}

	public void processOutletPropertyEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processOutletPropertyEvent(evt);
	}

	public void processOutletStateEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processOutletStateEvent(evt);
	}

	public void processStateEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processStateEvent(evt);
	}

	public void processStatusEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processStatusEvent(evt);
	}

	public void processTemperatureScaleEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processTemperatureScaleEvent(evt);
	}

	public void processTestEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processTestEvent(evt);
	}

	public void processTestResultEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processTestResultEvent(evt);
	}

	public void processTestsSupportedEvent(UPSComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IUPSComponentListener) it.next()).processTestsSupportedEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	public void refresh()
	{
		// Sent whether or not they were ever reported, so a refresh after reinitialize still sends
		// a count of 0 and a flag of false.
		updateOutletCount(m_outletCount);
		updateBackupSupportedEvent(m_backupSupported);
		// Each nullable value is sent only once it has been reported, so listeners never get a
		// null state, status or list from refresh.
		if (m_state != null)
			updateState(m_state, m_stateDelay);
		if (m_status != null)
			updateStatus(m_status);
		if (m_backupStatus != null)
			updateBackupStatus(m_backupStatus);
		if (m_temperatureScale != null)
			updateTemperatureScale(m_temperatureScale);
		if (m_alarms != null)
			updateAlarms(m_alarms);
		if (m_testsSupported != null)
			updateTestsSupported(m_testsSupported);
		if (m_testResult != null)
			updateTestResult(m_testResult);
		// Iterates over a copy because updateOutletState writes back into m_outletState, so the
		// loop does not read the map that it is writing to.
		for (Iterator it = new HashMap(m_outletState).entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			updateOutletState(((Integer) e.getKey()).intValue(), (UPSOutletState) e.getValue());
		}
		for (Iterator it = new HashMap(m_outletProperties).entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			updateOutletProperties(((Integer) e.getKey()).intValue(), (String[]) e.getValue());
		}
		for (Iterator it = new HashMap(m_outletProperty).entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			List key = (List) e.getKey();
			// Splits the list key back into outlet and property in the order updateOutletProperty
			// built it.
			updateOutletProperty(((Integer) key.get(0)).intValue(), (UPSOutletProperties) key.get(1), (String) e.getValue());
		}
		for (Iterator it = new HashMap(m_backupTimer).entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			updateBackupTimer((UPSBackupTimer) e.getKey(), (String) e.getValue());
		}
		for (Iterator it = new HashMap(m_backupProperty).entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			updateBackupProperty((UPSBackupProperties) e.getKey(), (String) e.getValue());
		}
		for (Iterator it = new HashMap(m_inputProperty).entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			updateInputProperty((UPSInputProperties) e.getKey(), (String) e.getValue());
		}
	}

	/** Forgets all reported state. */
	public void reinitialize()
	{
		// Sends no events, so listeners keep the old values until the module reports again; the
		// listener list and index are left as they are.
		m_alarms = null;
		m_backupProperty.clear();
		m_backupStatus = null;
		m_backupSupported = false;
		m_backupTimer.clear();
		m_inputProperty.clear();
		m_outletCount = 0;
		m_outletProperties.clear();
		m_outletProperty.clear();
		m_outletState.clear();
		m_state = null;
		m_stateDelay = 0;
		m_status = null;
		m_temperatureScale = null;
		m_testResult = null;
		m_testsSupported = null;
	}
}
