/*
 * State of one SourceSelect component behind a device class. The update methods store what the
 * module reports and hand each change to the owning component's process method (which the device
 * class passes on once its data is initialized) and so to the registered listeners, as a
 * SourceSelectComponentEvent carrying this component's index. Set commands change no state and
 * report nothing here: a module overrides them to drive the device, and reports its replies through
 * the update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SourceSelectComponentImpl implements ISourceSelectComponent3
{
	/** The component that owns this one; events go through its process methods. */
	protected ISourceSelectComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private int m_inputCount;
	private String[] m_inputProperties;
	private int m_inputSelect;
	private InputSourceSelectInfo m_inputSource = InputSourceSelectInfo.INVALID;
	private int m_inputGroupSelect;
	/** The selectable sources, in the order they were added, each with its display text. */
	private final Map m_sources = new LinkedHashMap();

	public SourceSelectComponentImpl(ISourceSelectComponent caller)
	{
		this(caller, 1);
	}

	public SourceSelectComponentImpl(ISourceSelectComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addInputSourceSelectInfo(InputSourceSelect select, int index, String displayText)
	{
		addInputSourceSelectInfo(new InputSourceSelectInfo(select, index), displayText);
	}

	/** Adds a selectable source, or gives one that is there a new display text. */
	public void addInputSourceSelectInfo(InputSourceSelectInfo info, String displayText)
	{
		synchronized (m_sources)
		{
			InputSourceSelectInfo known = find(info.getInputSourceSelect(), info.getInputNumber());
			m_sources.put(known == null ? info : known, displayText);
		}
	}

	public void addSourceSelectComponentListener(ISourceSelectComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** Selects the next input, from the last back to the first. */
	public void cycleInputSelect()
	{
		if (getInputCount() > 0)
			(m_caller instanceof ISourceSelectComponent2 ? (ISourceSelectComponent2) m_caller : this).setInputSelect(getInputSelect() % getInputCount() + 1);
	}

	/** Selects the source after the current one among the selectable sources, from the last back to the first. */
	public void cycleInputSource()
	{
		List sources = getSourceSelectValues();
		if (sources.isEmpty())
			return;
		InputSourceSelectInfo current = getInputSource();
		int i;
		synchronized (m_sources)
		{
			i = current == null ? -1 : sources.indexOf(find(current.getInputSourceSelect(), current.getInputNumber()));
		}
		m_caller.setInputSource((InputSourceSelectInfo) sources.get((i + 1) % sources.size()));
	}

	public int getInputCount()
	{
		return m_inputCount;
	}

	public int getInputGroupSelect()
	{
		return m_inputGroupSelect;
	}

	public String[] getInputProperties()
	{
		return m_inputProperties;
	}

	/** The property of input number index (from 1) among the reported input properties, null for none. */
	public String getInputProperty(int propertyCode)
	{
		String[] properties = m_inputProperties;
		return properties != null && propertyCode > 0 && propertyCode <= properties.length ? properties[propertyCode - 1] : null;
	}

	public int getInputSelect()
	{
		return m_inputSelect;
	}

	public InputSourceSelectInfo getInputSource()
	{
		return m_inputSource;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public ISourceSelectComponent getSourceSelectComponent(int index)
	{
		return m_caller;
	}

	public int getSourceSelectComponentCount()
	{
		return 1;
	}

	public int getSourceSelectComponentIndex()
	{
		return m_index;
	}

	/** The display texts of all selectable sources of the kind. */
	public String[] getSourceSelectDisplayText(InputSourceSelect select)
	{
		List texts = new ArrayList();
		synchronized (m_sources)
		{
			for (Iterator it = m_sources.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				if (((InputSourceSelectInfo) entry.getKey()).getInputSourceSelect() == select)
					texts.add(entry.getValue());
			}
		}
		return (String[]) texts.toArray(new String[texts.size()]);
	}

	public String getSourceSelectDisplayText(InputSourceSelect select, int index)
	{
		synchronized (m_sources)
		{
			return (String) m_sources.get(find(select, index));
		}
	}

	public String getSourceSelectDisplayText(InputSourceSelectInfo info)
	{
		return info == null ? null : getSourceSelectDisplayText(info.getInputSourceSelect(), info.getInputNumber());
	}

	/** The selectable sources, as InputSourceSelectInfo, in the order they were added. */
	public List getSourceSelectValues()
	{
		synchronized (m_sources)
		{
			return new ArrayList(m_sources.keySet());
		}
	}

	public void processInputCountEvent(SourceSelectComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ISourceSelectComponentListener2)
				((ISourceSelectComponentListener2) l).processInputCountEvent(event);
		}
	}

	public void processInputGroupSelectEvent(SourceSelectComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ISourceSelectComponentListener2)
				((ISourceSelectComponentListener2) l).processInputGroupSelectEvent(event);
		}
	}

	public void processInputPropertiesEvent(SourceSelectComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ISourceSelectComponentListener2)
				((ISourceSelectComponentListener2) l).processInputPropertiesEvent(event);
		}
	}

	public void processInputPropertyEvent(SourceSelectComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ISourceSelectComponentListener2)
				((ISourceSelectComponentListener2) l).processInputPropertyEvent(event);
		}
	}

	public void processInputSelectEvent(SourceSelectComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ISourceSelectComponentListener2)
				((ISourceSelectComponentListener2) l).processInputSelectEvent(event);
		}
	}

	public void processInputSourceEvent(SourceSelectComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISourceSelectComponentListener) it.next()).processInputSourceEvent(event);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeAll()
	{
		synchronized (m_sources)
		{
			m_sources.clear();
		}
	}

	public void removeInputSourceSelectInfo(InputSourceSelect select, int index, String displayText)
	{
		synchronized (m_sources)
		{
			m_sources.remove(find(select, index));
		}
	}

	public void removeInputSourceSelectInfo(InputSourceSelectInfo info, String displayText)
	{
		removeInputSourceSelectInfo(info.getInputSourceSelect(), info.getInputNumber(), displayText);
	}

	public void removeSourceSelectComponentListener(ISourceSelectComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setInputGroupSelect(int inputGroupSelect)
	{
		m_inputGroupSelect = inputGroupSelect;
		SourceSelectComponentEvent evt = new SourceSelectComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(inputGroupSelect);
		if (m_caller instanceof ISourceSelectComponent2)
			((ISourceSelectComponent2) m_caller).processInputGroupSelectEvent(evt);
		else
			processInputGroupSelectEvent(evt);
	}

	public void setInputSelect(int inputSelect)
	{
	}

	public void setInputSource(InputSourceSelect select, int index)
	{
	}

	/** Asks the owner for the source in the form that takes its kind and number. */
	public void setInputSource(InputSourceSelectInfo info)
	{
		m_caller.setInputSource(info.getInputSourceSelect(), info.getInputNumber());
	}

	public void updateInputCount(int count)
	{
		m_inputCount = count;
		fireInputCount(count);
	}

	public void updateInputProperties(String[] properties)
	{
		m_inputProperties = properties;
		fireInputProperties(properties);
	}

	public void updateInputProperty(String property)
	{
		fireInputProperty(property);
	}

	public void updateInputSelect(int inputSelect)
	{
		m_inputSelect = inputSelect;
		fireInputSelect(inputSelect);
	}

	public void updateInputSource(InputSourceSelect select, int index)
	{
		updateInputSource(new InputSourceSelectInfo(select, index));
	}

	public void updateInputSource(InputSourceSelectInfo info)
	{
		m_inputSource = info;
		fireInputSource(info);
	}

	/** Hands a InputCount change to the owning component, which passes it on to the listeners. */
	private void fireInputCount(int value)
	{
		SourceSelectComponentEvent evt = new SourceSelectComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ISourceSelectComponent2)
			((ISourceSelectComponent2) m_caller).processInputCountEvent(evt);
		else
			processInputCountEvent(evt);
	}

	/** Hands a InputProperties change to the owning component, which passes it on to the listeners. */
	private void fireInputProperties(Object value)
	{
		SourceSelectComponentEvent evt = new SourceSelectComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ISourceSelectComponent2)
			((ISourceSelectComponent2) m_caller).processInputPropertiesEvent(evt);
		else
			processInputPropertiesEvent(evt);
	}

	/** Hands a InputProperty change to the owning component, which passes it on to the listeners. */
	private void fireInputProperty(Object value)
	{
		SourceSelectComponentEvent evt = new SourceSelectComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ISourceSelectComponent2)
			((ISourceSelectComponent2) m_caller).processInputPropertyEvent(evt);
		else
			processInputPropertyEvent(evt);
	}

	/** Hands a InputSelect change to the owning component, which passes it on to the listeners. */
	private void fireInputSelect(int value)
	{
		SourceSelectComponentEvent evt = new SourceSelectComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		if (m_caller instanceof ISourceSelectComponent2)
			((ISourceSelectComponent2) m_caller).processInputSelectEvent(evt);
		else
			processInputSelectEvent(evt);
	}

	/** Hands a InputSource change to the owning component, which passes it on to the listeners. */
	private void fireInputSource(Object value)
	{
		SourceSelectComponentEvent evt = new SourceSelectComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processInputSourceEvent(evt);
	}

	/** The selectable source of the kind and number, null for none. */
	private InputSourceSelectInfo find(InputSourceSelect select, int index)
	{
		for (Iterator it = m_sources.keySet().iterator(); it.hasNext();)
		{
			InputSourceSelectInfo info = (InputSourceSelectInfo) it.next();
			if (info.getInputSourceSelect() == select && info.getInputNumber() == index)
				return info;
		}
		return null;
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireInputCount(getInputCount());
		String[] properties = getInputProperties();
		if (properties != null)
			fireInputProperties(properties);
		fireInputSelect(getInputSelect());
		InputSourceSelectInfo source = getInputSource();
		if (source != null && source != InputSourceSelectInfo.INVALID)
			fireInputSource(source);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_inputCount = 0;
		m_inputProperties = null;
		m_inputSelect = 0;
		m_inputSource = InputSourceSelectInfo.INVALID;
		m_inputGroupSelect = 0;
	}

	/** Lets go of the registered listeners once the component is no longer used. */
	public void dispose()
	{
		m_listeners.clear();
	}
}
