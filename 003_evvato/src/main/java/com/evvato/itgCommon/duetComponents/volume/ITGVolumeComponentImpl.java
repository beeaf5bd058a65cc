/*
 * Caches a volume level, mute state, preset, preset count and ramp, and reports changes as pooled
 * VolumeComponentEvents to the caller given at construction. The update methods are where new
 * state enters: except for the preset count, each one stores the value only when it differs from
 * the cached value, borrows an event from the pool, passes it to the caller's matching process
 * method, and returns it to the pool. The constructor also registers the caller as a listener, and
 * the process methods on this class fan an event out to every registered listener. The set, adjust
 * and save commands only log, and the cycle methods derive a new value from the getters and pass
 * it to those commands. refresh resends all four current values, and reinitialize resets the cache
 * to sentinel values.
 */
package com.evvato.itgCommon.duetComponents.volume;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.core.osgi.Service;
import com.evvato.duet.devicesdk.base.ComponentEventObjectPool;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.base.Logs;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent2;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.type.LevelRamp;

import java.util.Vector;

public class ITGVolumeComponentImpl implements IVolumeComponent2 {
	/**
	 * Registered listeners; the caller is added first by the constructor.
	 */
	private Vector m_vStatusListeners;
	private int m_Index = 1;
	/**
	 * These cached values stay at Java defaults (0, false, null) until reinitialize assigns
	 * sentinels or an update method stores a value.
	 */
	private int m_Volume;
	private LevelRamp m_VolumeRamp;
	private boolean m_VolumeMute;
	private int m_VolumePresetCount;
	private int m_VolumePreset;
	private ComponentEventObjectPool m_VolumeComponentEventObjectPool;
	private Service m_service;
	private IVolumeComponent m_caller;
	/**
	 * Always this instance; calls made through it use virtual dispatch, so a subclass's overrides
	 * of the getters and setters take effect.
	 */
	private IVolumeComponent abstraction;
	
	public ITGVolumeComponentImpl(IVolumeComponent caller) {
		this(caller, 1);
	}

	public ITGVolumeComponentImpl(IVolumeComponent caller, int index) {
		super();
		try {
			abstraction = this;
			m_caller = caller;
			// The caller must also be a Service, because debug logging reads its debug state on
			// every call.
			m_service = (Service) m_caller;
			if (Logs.checkDebug(m_service.getDebugState())) {
				Logs.logDebug(m_service, "VolumeComponentImpl(IVolumeComponent, " + index + ")");
			}
			m_vStatusListeners = new Vector();
			m_VolumeComponentEventObjectPool = new ComponentEventObjectPool(
					new ComponentEventPoolableObjectFactory(
							com.evvato.duet.devicesdk.component.VolumeComponentEvent.class));

			// Registering the caller here is how events passed to this object's process methods
			// reach it.
			this.addVolumeComponentListener(m_caller);

			m_Index = index;
		} catch (RuntimeException e) {
			error("Error in constructor VolumeComponentImpl: " + e.getMessage());
		}
	}

	private void error(String sMsg) {
		DiagnosticString.send(0, 0, sMsg);
	}

	public final void addVolumeComponentListener(IVolumeComponentListener lstnr) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "addVolumeComponentListener(IVolumeComponentListener)");
		}
		m_vStatusListeners.add(lstnr);
	}

	/**
	 * Only logs; no cached state changes.
	 */
	public void adjustVolume(int level) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "adjustVolume(" + level + ")");
		}
	}

	public void cycleVolumeMute() {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "cycleVolumeMute()");
		}
		// Reads the cached mute and passes its negation to setVolumeMuteOn, which only logs here.
		// The cache changes only through updateVolumeMute.
		boolean _mute = !abstraction.isVolumeMuteOn();
		abstraction.setVolumeMuteOn(_mute);
	}

	public void cycleVolumePreset() {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "cycleVolumePreset()");
		}
		// Example: with a count of 3 and preset 3, 3+1=4 exceeds 3, so the preset wraps to 1.
		// After reinitialize, the preset is Integer.MIN_VALUE, and MIN_VALUE+1 is ≤0, so it also
		// becomes 1. A count ≤0, including the MIN_VALUE sentinel, sends nothing.
		int _savedVolPrst = 1;
		int _count = abstraction.getVolumePresetCount();
		if (_count > 0) {
			_savedVolPrst = abstraction.getVolumePreset() + 1;
			if ((_savedVolPrst <= 0) || (_savedVolPrst > _count)) {
				_savedVolPrst = 1;
			}
			abstraction.setVolumePreset(_savedVolPrst);
		}
	}

	public int getVolume() {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "getVolume()");
		}
		return m_Volume;
	}

	public IVolumeComponent getVolumeComponent(int index) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "getVolumeComponent(" + index + ")");
		}
		IVolumeComponent volComp = abstraction;
		// Only index 1 is accepted, whatever m_Index holds; any other index is reported and
		// returns null.
		if (!(index == 1)) {
			error("getVolumeComponent(), index out of range.");
			volComp = null;
		}
		return volComp;
	}

	public int getVolumeComponentCount() {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "getVolumeComponentCount()");
		}
		return 1;
	}

	public int getVolumeComponentIndex() {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "getVolumeComponentIndex()");
		}
		return m_Index;
	}

	public int getVolumePreset() {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "getVolumePreset()");
		}
		return m_VolumePreset;
	}

	public int getVolumePresetCount() {
		return m_VolumePresetCount;
	}

	public LevelRamp getVolumeRamp() {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "getVolumeRamp()");
		}
		return m_VolumeRamp;
	}

	public boolean isVolumeMuteOn() {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "isVolumeMuteOn()");
		}
		return m_VolumeMute;
	}

	/**
	 * The listener count is read once, before the loop. A listener that throws is reported, and
	 * the loop carries on with the rest.
	 */
	public final void processVolumeEvent(VolumeComponentEvent evt) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "processVolumeEvent(VolumeComponentEvent)");
		}
		IVolumeComponentListener _listener;
		int _size = m_vStatusListeners.size();
		for (int index = 0; index < _size; index++) {
			try {
				_listener = (IVolumeComponentListener) m_vStatusListeners.get(index);
				_listener.processVolumeEvent(evt);
				_listener = null;
			} catch (RuntimeException e) {
				error("volumeEvent(VolumeComponentEvent) Exception: " + e.getMessage());
			}
		}
	}

	public final void processVolumeMuteEvent(VolumeComponentEvent evt) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "processVolumeMuteEvent(VolumeComponentEvent)");
		}
		IVolumeComponentListener _listener;
		int _size = m_vStatusListeners.size();
		for (int index = 0; index < _size; index++) {
			try {
				_listener = (IVolumeComponentListener) m_vStatusListeners.get(index);
				_listener.processVolumeMuteEvent(evt);
				_listener = null;
			} catch (RuntimeException e) {
				error("volumeMuteOnEvent(VolumeComponentEvent) Exception: " + e.getMessage());
			}
		}
	}

	public final void processVolumePresetEvent(VolumeComponentEvent evt) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "processVolumePresetEvent(VolumeComponentEvent)");
		}
		IVolumeComponentListener _listener;
		int _size = m_vStatusListeners.size();
		for (int index = 0; index < _size; index++) {
			try {
				_listener = (IVolumeComponentListener) m_vStatusListeners.get(index);
				_listener.processVolumePresetEvent(evt);
				_listener = null;
			} catch (RuntimeException e) {
				error("volumePresetEvent(VolumeComponentEvent) Exception: " + e.getMessage());
			}
		}
	}

	public final void processVolumeRampEvent(VolumeComponentEvent evt) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "processVolumeRampEvent(VolumeComponentEvent)");
		}
		IVolumeComponentListener _listener;
		int _size = m_vStatusListeners.size();
		for (int index = 0; index < _size; index++) {
			try {
				_listener = (IVolumeComponentListener) m_vStatusListeners.get(index);
				_listener.processVolumeRampEvent(evt);
				_listener = null;
			} catch (RuntimeException e) {
				error("processVolumeRampEvent(VolumeComponentEvent) Exception: " + e.getMessage());
			}
		}
	}

	public void refresh() {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "getVolumeComponentIndex()");
		}
		// Sends volume, mute, preset and ramp in that order, straight to the caller. The first
		// exception stops the remaining sends and is reported.
		try {

			// Create the event and send it
			VolumeComponentEvent _volI = (VolumeComponentEvent) m_VolumeComponentEventObjectPool
					.borrowObject(m_caller, abstraction.getVolume(), m_Index);

			m_caller.processVolumeEvent(_volI);
			m_VolumeComponentEventObjectPool.returnObject(_volI);

			_volI = (VolumeComponentEvent) m_VolumeComponentEventObjectPool.borrowObject(m_caller,
					abstraction.isVolumeMuteOn(), m_Index);
			m_caller.processVolumeMuteEvent(_volI);
			m_VolumeComponentEventObjectPool.returnObject(_volI);

			_volI = (VolumeComponentEvent) m_VolumeComponentEventObjectPool.borrowObject(m_caller,
					abstraction.getVolumePreset(), m_Index);
			m_caller.processVolumePresetEvent(_volI);
			m_VolumeComponentEventObjectPool.returnObject(_volI);

			_volI = (VolumeComponentEvent) m_VolumeComponentEventObjectPool.borrowObject(m_caller,
					abstraction.getVolumeRamp(), m_Index);
			m_caller.processVolumeRampEvent(_volI);
			m_VolumeComponentEventObjectPool.returnObject(_volI);

		} catch (Exception e) {
			error("refresh Exception: " + e.getMessage());
		}
	}

	public void reinitialize() {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "getVolumeComponentIndex()");
		}
		// With Integer.MIN_VALUE as a sentinel, the next real volume or preset always differs, so
		// it fires an event. Example: updateVolume(0) after this emits. Mute resets to false, so
		// updateVolumeMute(false) right after this emits nothing.
		m_Volume = Integer.MIN_VALUE;
		m_VolumeMute = false;
		m_VolumePreset = Integer.MIN_VALUE;
		m_VolumePresetCount = Integer.MIN_VALUE;
		m_VolumeRamp = LevelRamp.INVALID;
	}

	public final void removeVolumeComponentListener(IVolumeComponentListener lstnr) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "removeVolumeComponentListener(IVolumeComponentListener)");
		}
		// remove returns false when the listener was never registered, and that case is reported.
		if (!m_vStatusListeners.remove(lstnr)) {
			error("Unable to unregister VolumeComponent listener for Duet module");
		}
	}

	public void saveVolumePreset(int preset) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "saveVolumePreset(" + preset + ")");
		}
	}

	/**
	 * Only logs; the cached volume changes only through updateVolume.
	 */
	public void setVolume(int level) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "setVolume(" + level + ")");
		}
	}

	public void setVolumeMuteOn(boolean mute) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "setVolumeMuteOn(boolean)");
		}
	}

	public void setVolumePreset(int vp) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "setVolumePreset(" + vp + ")");
		}
	}

	public void setVolumeRamp(LevelRamp rl) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "setVolumeRamp(LevelRamp)");
		}
	}

	public void updateVolume(int newLevel) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "updateVolume(" + newLevel + ")");
		}

		// An unchanged level sends no event. Example: updateVolume(40) twice emits once.
		if (m_Volume != newLevel) {
			m_Volume = newLevel;
			try {

				// Create the event and send it
				VolumeComponentEvent _volI = (VolumeComponentEvent) m_VolumeComponentEventObjectPool
						.borrowObject(m_caller, m_Volume, m_Index);

				m_caller.processVolumeEvent(_volI);
				m_VolumeComponentEventObjectPool.returnObject(_volI);
			} catch (Exception e) {
				error("updateVolume Exception: " + e.getMessage());
			}
		}
	}

	public void updateVolumeMute(boolean newState) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "updateVolumeMute(" + newState + ")");
		}
		if (m_VolumeMute != newState) {
			m_VolumeMute = newState;
			try {

				// Create the event and send it
				VolumeComponentEvent _volI = (VolumeComponentEvent) m_VolumeComponentEventObjectPool
						.borrowObject(m_caller, m_VolumeMute, m_Index);

				m_caller.processVolumeMuteEvent(_volI);
				m_VolumeComponentEventObjectPool.returnObject(_volI);
			} catch (Exception e) {
				error("updateVolumeMute Exception: " + e.getMessage());
			}
		}
	}

	public void updateVolumePreset(int value) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "updateVolumePreset(" + value + ")");
		}

		if (m_VolumePreset != value) {
			m_VolumePreset = value;
			try {

				// Create the event and send it
				VolumeComponentEvent _volI = (VolumeComponentEvent) m_VolumeComponentEventObjectPool
						.borrowObject(m_caller, m_VolumePreset, m_Index);

				m_caller.processVolumePresetEvent(_volI);
				m_VolumeComponentEventObjectPool.returnObject(_volI);
			} catch (Exception e) {
				error("updateVolumePreset Exception: " + e.getMessage());
			}
		}
	}

	public void updateVolumePresetCount(int cnt) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "updateVolumePresetCount(" + cnt + ")");
		}

		// Stored unconditionally and never announced; cycleVolumePreset reads it as the wrap
		// limit.
		m_VolumePresetCount = cnt;
	}

	/**
	 * Dereferences m_VolumeRamp, both for the debug name and for the comparison, so reinitialize
	 * must have set it to a ramp value first. newRamp must also be non-null.
	 */
	public void updateVolumeRamp(LevelRamp newRamp) {
		if (Logs.checkDebug(m_service.getDebugState())) {
			Logs.logDebug(m_service, "updateVolumeRamp(" + newRamp.getName() + ")");
		}

		if (!m_VolumeRamp.equals(newRamp)) {
			// Locks on the ramp object being replaced, not on a fixed monitor.
			synchronized (m_VolumeRamp) {
				m_VolumeRamp = newRamp;
			}
			try {

				// Create the event and send it
				VolumeComponentEvent _volI = (VolumeComponentEvent) m_VolumeComponentEventObjectPool
						.borrowObject(m_caller, m_VolumeRamp, m_Index);

				m_caller.processVolumeRampEvent(_volI);
				m_VolumeComponentEventObjectPool.returnObject(_volI);
			} catch (Exception e) {
				error("updateVolumeRamp Exception: " + e.getMessage());
			}
		}
	}
}
