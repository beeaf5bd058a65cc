/*
 * State of one OutputStream component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a OutputStreamComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.MediaRecord;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class OutputStreamComponentImpl implements IOutputStreamComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IOutputStreamComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private IDiscTransportComponent m_outputStreamDiscTransportComponent;
	private String[] m_outputStreamPropertyKeys;
	private URL m_outputStreamSource;
	/** The sinks added so far, URLs or media records. */
	private final List m_outputStreamSinks = new ArrayList();

	public OutputStreamComponentImpl(IOutputStreamComponent caller)
	{
		this(caller, 1);
	}

	public OutputStreamComponentImpl(IOutputStreamComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addOutputStreamComponentListener(IOutputStreamComponentListener il)
	{
		if (il != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(il);
	}

	public void addOutputStreamSink(URL url)
	{
		if (url != null && !m_outputStreamSinks.contains(url) && m_outputStreamSinks.add(url))
		{
			OutputStreamComponentEvent evt = new OutputStreamComponentEvent(m_caller);
			evt.setIndex(m_index);
			evt.setValue(url);
			m_caller.processOutputStreamSinkAddEvent(evt);
		}
	}

	public void addOutputStreamSink(MediaRecord streamSink)
	{
		if (streamSink != null && !m_outputStreamSinks.contains(streamSink) && m_outputStreamSinks.add(streamSink))
		{
			OutputStreamComponentEvent evt = new OutputStreamComponentEvent(m_caller);
			evt.setIndex(m_index);
			evt.setValue(streamSink);
			m_caller.processOutputStreamSinkAddEvent(evt);
		}
	}

	public IOutputStreamComponent getOutputStreamComponent(int index)
	{
		return m_caller;
	}

	public int getOutputStreamComponentCount()
	{
		return 1;
	}

	public int getOutputStreamComponentIndex()
	{
		return m_index;
	}

	public IDiscTransportComponent getOutputStreamDiscTransportComponent()
	{
		return m_outputStreamDiscTransportComponent;
	}

	public String[] getOutputStreamPropertyKeys()
	{
		return m_outputStreamPropertyKeys;
	}

	public List getOutputStreamSinks()
	{
		return m_outputStreamSinks;
	}

	public URL getOutputStreamSource()
	{
		return m_outputStreamSource;
	}

	public void processOutputStreamPropertiesEvent(OutputStreamComponentEvent ev)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IOutputStreamComponentListener)
				((IOutputStreamComponentListener) l).processOutputStreamPropertiesEvent(ev);
		}
	}

	public void processOutputStreamSinkAddEvent(OutputStreamComponentEvent ev)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IOutputStreamComponentListener)
				((IOutputStreamComponentListener) l).processOutputStreamSinkAddEvent(ev);
		}
	}

	public void processOutputStreamSinkRemoveEvent(OutputStreamComponentEvent ev)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IOutputStreamComponentListener)
				((IOutputStreamComponentListener) l).processOutputStreamSinkRemoveEvent(ev);
		}
	}

	public void processOutputStreamSourceEvent(OutputStreamComponentEvent ev)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IOutputStreamComponentListener)
				((IOutputStreamComponentListener) l).processOutputStreamSourceEvent(ev);
		}
	}

	public boolean queryOutputStreamProperties()
	{
		return false;
	}

	public boolean queryOutputStreamProperty(String propertyName)
	{
		return false;
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeOutputStreamComponentListener(IOutputStreamComponentListener il)
	{
		m_listeners.remove(il);
	}

	public void removeOutputStreamSink(URL url)
	{
		if (m_outputStreamSinks.remove(url))
		{
			OutputStreamComponentEvent evt = new OutputStreamComponentEvent(m_caller);
			evt.setIndex(m_index);
			evt.setValue(url);
			m_caller.processOutputStreamSinkRemoveEvent(evt);
		}
	}

	public void removeOutputStreamSink(MediaRecord streamSink)
	{
		if (m_outputStreamSinks.remove(streamSink))
		{
			OutputStreamComponentEvent evt = new OutputStreamComponentEvent(m_caller);
			evt.setIndex(m_index);
			evt.setValue(streamSink);
			m_caller.processOutputStreamSinkRemoveEvent(evt);
		}
	}

	public void setOutputStreamProperties(Properties streamProperties)
	{
	}

	public void setOutputStreamProperty(String key, String property)
	{
	}

	public void setOutputStreamSource(MediaRecord streamSource)
	{
	}

	public void setOutputStreamSource(URL streamSource)
	{
	}

	public void updateOutputStreamDiscTransportComponent(IDiscTransportComponent discTransportComponent)
	{
		m_outputStreamDiscTransportComponent = discTransportComponent;
	}

	public void updateOutputStreamSource(URL streamSource)
	{
		m_outputStreamSource = streamSource;
		fireOutputStreamSource(m_index, streamSource);
	}

	/** Hands a OutputStreamSource change to the owning component, which passes it on to the listeners. */
	private void fireOutputStreamSource(int index, Object value)
	{
		OutputStreamComponentEvent evt = new OutputStreamComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processOutputStreamSourceEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireOutputStreamSource(m_index, m_outputStreamSource);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_outputStreamDiscTransportComponent = null;
		m_outputStreamPropertyKeys = null;
		m_outputStreamSinks.clear();
		m_outputStreamSource = null;
	}
}
