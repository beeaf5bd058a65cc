/*
 * State of one PreAmpSurroundSoundProcessor component behind a device class. It reports no events; its commands do nothing here until a module overrides them.
 */
package com.evvato.duet.devicesdk.component;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PreAmpSurroundSoundProcessorComponentImpl implements IPreAmpSurroundSoundProcessorComponent2
{
	/** The component that owns this one; events go through its process methods. */
	protected IPreAmpSurroundSoundProcessorComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();

	public PreAmpSurroundSoundProcessorComponentImpl(IPreAmpSurroundSoundProcessorComponent caller)
	{
		this(caller, 1);
	}

	public PreAmpSurroundSoundProcessorComponentImpl(IPreAmpSurroundSoundProcessorComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addPreAmpSurroundSoundProcessorComponentListener(IPreAmpSurroundSoundProcessorComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public IPreAmpSurroundSoundProcessorComponent2 getPreAmpSurroundSoundProcessorComponent(int component)
	{
		return (IPreAmpSurroundSoundProcessorComponent2) m_caller;
	}

	public int getPreAmpSurroundSoundProcessorComponentCount()
	{
		return 1;
	}

	public int getPreAmpSurroundSoundProcessorComponentIndex()
	{
		return m_index;
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
	}

	public void removePreAmpSurroundSoundProcessorComponentListener(IPreAmpSurroundSoundProcessorComponentListener listener)
	{
		m_listeners.remove(listener);
	}
}
