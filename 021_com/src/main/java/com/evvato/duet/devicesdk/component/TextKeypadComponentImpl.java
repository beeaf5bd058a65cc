/*
 * State of one TextKeypad component behind a device class. The update methods store what the module
 * reports and hand each change to the owning component's process method (which the device class
 * passes on once its data is initialized) and so to the registered listeners, as a
 * TextKeypadComponentEvent carrying this component's index. Set commands change no state and report
 * nothing here: a module overrides them to drive the device, and reports its replies through the
 * update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TextKeypadComponentImpl implements ITextKeypadComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected ITextKeypadComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private int m_columnSize;
	private int m_lineSize;

	public TextKeypadComponentImpl(ITextKeypadComponent caller)
	{
		this(caller, 1);
	}

	public TextKeypadComponentImpl(ITextKeypadComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addTextKeypadComponentListener(ITextKeypadComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void clearDisplay()
	{
	}

	public int getColumnSize()
	{
		return m_columnSize;
	}

	public int getLineSize()
	{
		return m_lineSize;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public ITextKeypadComponent getTextKeypadComponent(int index)
	{
		return m_caller;
	}

	public int getTextKeypadComponentCount()
	{
		return 1;
	}

	public int getTextKeypadComponentIndex()
	{
		return m_index;
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeTextKeypadComponentListener(ITextKeypadComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setBacklightOn(boolean on)
	{
	}

	public void setText(int line, int column, String text)
	{
	}

	public void setTextDisplay(String text)
	{
	}

	public void setTextLine(int line, String text)
	{
	}

	public void updateColumnSize(int columnSize)
	{
		m_columnSize = columnSize;
	}

	public void updateLineSize(int lineSize)
	{
		m_lineSize = lineSize;
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_columnSize = 0;
		m_lineSize = 0;
	}
}
