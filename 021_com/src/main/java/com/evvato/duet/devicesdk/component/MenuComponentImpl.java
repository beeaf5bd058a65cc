/*
 * State of one Menu component behind a device class. It reports no events; its commands do nothing here until a module overrides them.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.Navigation;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuComponentImpl implements IMenuComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IMenuComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();

	public MenuComponentImpl(IMenuComponent caller)
	{
		this(caller, 1);
	}

	public MenuComponentImpl(IMenuComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addMenuComponentListener(IMenuComponentListener l)
	{
		if (l != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(l);
	}

	public void dispose()
	{
		m_listeners.clear();
	}

	public IMenuComponent getMenuComponent(int i)
	{
		return m_caller;
	}

	public int getMenuComponentCount()
	{
		return 1;
	}

	public int getMenuComponentIndex()
	{
		return m_index;
	}

	public void moveMenuCursor(Navigation navigation)
	{
	}

	public void pressMenuButton(Button button)
	{
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
	}

	public void removeMenuComponentListener(IMenuComponentListener l)
	{
		m_listeners.remove(l);
	}

	public void selectMenuItem()
	{
	}
}
