/*
 * State of one SlideProjector component behind a device class. The update methods store what the
 * module reports and hand each change to the owning component's process method (which the device
 * class passes on once its data is initialized) and so to the registered listeners, as a
 * SlideProjectorComponentEvent carrying this component's index. Set commands change no state and
 * report nothing here: a module overrides them to drive the device, and reports its replies through
 * the update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.FocusRamp;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SlideProjectorComponentImpl implements ISlideProjectorComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected ISlideProjectorComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private FocusRamp m_focusRamp;
	private int m_slide;
	private int m_slideProjectorSlideCount;

	public SlideProjectorComponentImpl(ISlideProjectorComponent caller)
	{
		this(caller, 1);
	}

	public SlideProjectorComponentImpl(ISlideProjectorComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addSlideProjectorComponentListener(ISlideProjectorComponentListener ispcl)
	{
		if (ispcl != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(ispcl);
	}

	public FocusRamp getFocusRamp()
	{
		return m_focusRamp;
	}

	public int getSlide()
	{
		return m_slide;
	}

	public int getSlideComponentIndex()
	{
		return m_index;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public ISlideProjectorComponent getSlideProjectorComponent(int index)
	{
		return m_caller;
	}

	public int getSlideProjectorComponentCount()
	{
		return 1;
	}

	public int getSlideProjectorSlideCount()
	{
		return m_slideProjectorSlideCount;
	}

	public void nextSlide()
	{
	}

	public void previousSlide()
	{
	}

	public void processFocusRampEvent(SlideProjectorComponentEvent spce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISlideProjectorComponentListener) it.next()).processFocusRampEvent(spce);
	}

	public void processSlideEvent(SlideProjectorComponentEvent spce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISlideProjectorComponentListener) it.next()).processSlideEvent(spce);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeSlideProjectorComponentListener(ISlideProjectorComponentListener ispcl)
	{
		m_listeners.remove(ispcl);
	}

	public void setFocusRamp(FocusRamp focusRamp)
	{
	}

	public void setSlide(int slide)
	{
	}

	public void updateFocusRamp(FocusRamp focusRamp)
	{
		m_focusRamp = focusRamp;
		fireFocusRamp(focusRamp);
	}

	public void updateSlide(int slide)
	{
		m_slide = slide;
		fireSlide(slide);
	}

	public void updateSlideProjectorSlideCount(int totalSlide)
	{
		m_slideProjectorSlideCount = totalSlide;
	}

	/** Hands a FocusRamp change to the owning component, which passes it on to the listeners. */
	private void fireFocusRamp(Object value)
	{
		SlideProjectorComponentEvent evt = new SlideProjectorComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processFocusRampEvent(evt);
	}

	/** Hands a Slide change to the owning component, which passes it on to the listeners. */
	private void fireSlide(int value)
	{
		SlideProjectorComponentEvent evt = new SlideProjectorComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processSlideEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		if (m_focusRamp != null)
			fireFocusRamp(m_focusRamp);
		fireSlide(m_slide);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_focusRamp = null;
		m_slide = 0;
		m_slideProjectorSlideCount = 0;
	}
}
