/*
 * State of one VideoConferencer component behind a device class. The update methods store what the
 * module reports and hand each change to the owning component's process method (which the device
 * class passes on once its data is initialized) and so to the registered listeners, as a
 * VideoConferencerComponentEvent carrying this component's index. Set commands change no state and
 * report nothing here: a module overrides them to drive the device, and reports its replies through
 * the update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoConferencerComponentImpl implements IVideoConferencerComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IVideoConferencerComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/** Dialer and camera components, by the index they were added under. */
	private final classMap m_audioDialers = new classMap();
	private final classMap m_videoDialers = new classMap();
	private final classMap m_farEndCameras = new classMap();
	private final classMap m_nearEndCameras = new classMap();
	private boolean m_pIPOn;
	private ISourceSelectComponent m_previewSourceSelectComponent;
	private boolean m_privacyOn;

	public VideoConferencerComponentImpl(IVideoConferencerComponent caller)
	{
		this(caller, 1);
	}

	public VideoConferencerComponentImpl(IVideoConferencerComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addAudioDialer(int index, IDialerComponent dialerComp)
	{
		m_audioDialers.addToMap(index, dialerComp);
	}

	public void addFarEndCamera(int index, ICameraComponent cameraComp)
	{
		m_farEndCameras.addToMap(index, cameraComp);
	}

	public void addNearEndCamera(int index, ICameraComponent cameraComp)
	{
		m_nearEndCameras.addToMap(index, cameraComp);
	}

	public void addVideoConferencerComponentListener(IVideoConferencerComponentListener l)
	{
		if (l != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(l);
	}

	public void addVideoDialerComponent(int index, IDialerComponent dialerComp)
	{
		m_videoDialers.addToMap(index, dialerComp);
	}

	public void cyclePIP()
	{
		m_caller.setPIPOn(!isPIPOn());
	}

	public void cyclePIPPosition()
	{
	}

	public void cyclePrivacy()
	{
		m_caller.setPrivacyOn(!isPrivacyOn());
	}

	public IDialerComponent getAudioDialerComponent(int index)
	{
		return (IDialerComponent) m_audioDialers.getByIndex(index);
	}

	public int getAudioDialerComponentCount()
	{
		return m_audioDialers.getCount();
	}

	/** The indexes as Strings, e.g. "1". */
	public List getAudioDialerIndexList()
	{
		return m_audioDialers.getIndexList();
	}

	public ICameraComponent getFarEndCameraComponent(int index)
	{
		return (ICameraComponent) m_farEndCameras.getByIndex(index);
	}

	public int getFarEndCameraComponentCount()
	{
		return m_farEndCameras.getCount();
	}

	/** The indexes as Strings, e.g. "1". */
	public List getFarEndCameraIndexList()
	{
		return m_farEndCameras.getIndexList();
	}

	public ICameraComponent getNearEndCameraComponent(int index)
	{
		return (ICameraComponent) m_nearEndCameras.getByIndex(index);
	}

	public int getNearEndCameraComponentCount()
	{
		return m_nearEndCameras.getCount();
	}

	/** The indexes as Strings, e.g. "1". */
	public List getNearEndCameraIndexList()
	{
		return m_nearEndCameras.getIndexList();
	}

	public ISourceSelectComponent getPreviewSourceSelectComponent()
	{
		return m_previewSourceSelectComponent;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IVideoConferencerComponent getVideoConferencerComponent(int index)
	{
		return m_caller;
	}

	public int getVideoConferencerComponentCount()
	{
		return 1;
	}

	public int getVideoConferencerComponentIndex()
	{
		return m_index;
	}

	public IDialerComponent getVideoDialerComponent(int index)
	{
		return (IDialerComponent) m_videoDialers.getByIndex(index);
	}

	public int getVideoDialerComponentCount()
	{
		return m_videoDialers.getCount();
	}

	/** The indexes as Strings, e.g. "1". */
	public List getVideoDialerComponentIndexList()
	{
		return m_videoDialers.getIndexList();
	}

	public boolean isPIPOn()
	{
		return m_pIPOn;
	}

	public boolean isPrivacyOn()
	{
		return m_privacyOn;
	}

	public void processPIPEvent(VideoConferencerComponentEvent pci)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IVideoConferencerComponentListener) it.next()).processPIPEvent(pci);
	}

	public void processPrivacyEvent(VideoConferencerComponentEvent pci)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IVideoConferencerComponentListener) it.next()).processPrivacyEvent(pci);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeAudioDialer(int audioIndex)
	{
		m_audioDialers.removeByIndex(audioIndex);
	}

	public void removeFarEndCamera(int farEndIndex)
	{
		m_farEndCameras.removeByIndex(farEndIndex);
	}

	public void removeNearEndCamera(int nearEndIndex)
	{
		m_nearEndCameras.removeByIndex(nearEndIndex);
	}

	public void removeVideoConferencerComponentListener(IVideoConferencerComponentListener l)
	{
		m_listeners.remove(l);
	}

	public void removeVideoDialerComponent(int dialerIndex)
	{
		m_videoDialers.removeByIndex(dialerIndex);
	}

	public void setPIPOn(boolean pip)
	{
	}

	public void setPrivacyOn(boolean privacyOn)
	{
	}

	public void swapPIP()
	{
	}

	public void train()
	{
	}

	public void updateAudioDialer(int index, IDialerComponent dialerComp)
	{
		m_audioDialers.addToMap(index, dialerComp);
	}

	public void updateFarEndCamera(int index, ICameraComponent cameraComp)
	{
		m_farEndCameras.addToMap(index, cameraComp);
	}

	public void updateNearEndCamera(int index, ICameraComponent cameraComp)
	{
		m_nearEndCameras.addToMap(index, cameraComp);
	}

	public void updatePIPOn(boolean pip)
	{
		m_pIPOn = pip;
		firePIPOn(pip);
	}

	public void updatePreviewSourceSelectComponent(ISourceSelectComponent sourceSelect)
	{
		m_previewSourceSelectComponent = sourceSelect;
	}

	public void updatePreviewSourceSelectComponent(SourceSelectComponentImpl sourceSelect)
	{
		m_previewSourceSelectComponent = sourceSelect;
	}

	public void updatePrivacy(boolean priOn)
	{
		m_privacyOn = priOn;
		firePrivacy(priOn);
	}

	public void updateVideoDialerComponent(int index, IDialerComponent dialerComp)
	{
		m_videoDialers.addToMap(index, dialerComp);
	}

	/** Hands a PIPOn change to the owning component, which passes it on to the listeners. */
	private void firePIPOn(boolean value)
	{
		VideoConferencerComponentEvent evt = new VideoConferencerComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processPIPEvent(evt);
	}

	/** Hands a Privacy change to the owning component, which passes it on to the listeners. */
	private void firePrivacy(boolean value)
	{
		VideoConferencerComponentEvent evt = new VideoConferencerComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processPrivacyEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		firePIPOn(m_pIPOn);
		firePrivacy(m_privacyOn);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_pIPOn = false;
		m_previewSourceSelectComponent = null;
		m_privacyOn = false;
	}

/*
 * Stores arbitrary objects under integer indexes, keyed internally by the decimal string; for
 * example, index 7 becomes key "7".
 */
class classMap
{
    private Map dataMap = new HashMap();

    private boolean keyExist(String key)
    {
        int t=0;
        return dataMap.containsKey(key) ? true : false;
    }

    public int getCount()
    {
        return dataMap.size();
    }

    /**
     * Adding an index that already exists replaces its object, so the count never grows on
     * duplicates.
     */
    public void addToMap(int index, Object data)
    {
        String key = Integer.toString(index);
        if(keyExist(key))
            dataMap.remove(key);

        dataMap.put(key, data);
    }

    /**
     * Returns null both for a missing index and for an index stored with null data.
     */
    public Object getByIndex(int index)
    {
        String key = Integer.toString(index);

        Object data = null;
        if(keyExist(key))
            data = dataMap.get(key);

        return data;
    }

    public void removeByIndex(int index)
    {
        String key = Integer.toString(index);

        if(keyExist(key))
            dataMap.remove(key);
    }

    /**
     * Returns the keys as Strings in HashMap iteration order, which is unspecified. Callers that
     * need ints must parse them, for example Integer.parseInt("7").
     */
    public ArrayList getIndexList()
    {
        ArrayList indexList = new ArrayList();
        Map.Entry entry;
        Set set = dataMap.entrySet();
        Iterator it = set.iterator();
        while(it.hasNext()){
            entry = (Map.Entry) it.next();
            indexList.add((String) entry.getKey());
        }

        return indexList;
    }

    public void clear()
    {
        dataMap.clear();
    }
}
}
