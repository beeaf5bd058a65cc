/*
 * Merges a stream of level messages and hands them to registered ILevelTimelineListener objects
 * each time a Timeline fires. setMessage keeps at most one pending event type and message. A new
 * message of the same type only replaces the text. One of a different type first sends the pending
 * one to the listeners, then becomes pending while the timeline is killed and started again. On
 * each timeline event, handleTimelineEvent notifies the listeners if the pending type is not
 * INVALID. Nothing here resets it to INVALID, so the last message goes out again on every event
 * until a caller passes INVALID. The caller must also be a Service, because it is cast to one for
 * debug logging.
 */
package com.evvato.duet.devicesdk.utilities;

import com.evvato.duet.core.osgi.Service;
import com.evvato.duet.devicesdk.base.Logs;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;

import java.util.Vector;

public class LevelTimeline implements ILevelTimeline, TimelineListener {

	private Timeline m_timeline;
	
	private Vector m_vStatusListeners;

	/**
	 * Kept for reference only; listeners are given this object, not the caller.
	 */
	private ILevelTimeline m_caller;
	
	/**
	 * INVALID means no message has been queued yet.
	 */
	private TypeSafeEnumBase m_queuedeventType = TypeSafeEnumBase.INVALID;
	private String m_queuedMessage = "";
	
	private boolean m_debug = false;

	private Service m_service;
	
	public LevelTimeline(ILevelTimeline caller, int delay) {
		
		this(caller, delay, null, false);
		
	}

	public LevelTimeline(ILevelTimeline caller, int delay, boolean debug) {
		
		this(caller, delay, null, debug);
		
	}

	public LevelTimeline(ILevelTimeline caller,
						 int delay, 
						 ILevelTimelineListener listener) {
		this(caller, delay, listener, false);
	}

	public LevelTimeline(ILevelTimeline caller,
			 int delay, 
			 ILevelTimelineListener listener,
			 boolean debug) {
		
		try {

			m_caller = caller;
			
			m_debug = debug;
			
			// Throws ClassCastException when caller does not implement Service; the catch below
			// only logs it, so the fields set after this point stay unset.
			m_service = (Service) caller;
			
			// With debug on, trace lines go out through logError so they always appear; otherwise
			// they are logged at debug level only when Logs.checkDebug accepts the service's debug
			// state. The same pattern repeats in every method.
			if (m_debug) Logs.logError("LevelTimeline(ILevelTimeline)");
			else if (Logs.checkDebug(m_service.getDebugState())) Logs.logDebug(m_service, "LevelTimeline(ILevelTimeline)");
			
			m_vStatusListeners = new Vector();
		
			if (listener != null) {
				addLevelTimelineListener(listener);
			}
			
			setupTimeline(delay);
		
		} catch (RuntimeException e) {
			
			Logs.logError("Error in constructor LevelTimeline(message) Exception: " + e.getMessage());
		
		}

	}

	private void setupTimeline(int delay) {
		
		if (m_debug) Logs.logError("setupTimeline(interval)");
		else if (Logs.checkDebug(m_service.getDebugState())) Logs.logDebug(m_service, "setupTimeline(interval)");
		
		// For delay <= 0 no Timeline is created, m_timeline stays null and handleTimelineEvent is
		// never driven.
		if (delay <=0 ) {
			
			Logs.logError("interval of " + delay + " is invalid, timeline interval must be greater than 0");
			
		} else {
			
			// Timeline takes an array of intervals; a single entry gives one interval equal to
			// delay, widened to long.
			long[] delays = new long[1];
			delays[0] = delay;
			m_timeline = new Timeline(this, delays, true, -1);
			m_timeline.start();
			if (m_debug) Logs.logError("timeline started with interval of " + delay);
		}

	}
	
	/**
	 * Listeners receive this object and read the pending type and text back through getEventType
	 * and getMessage.
	 */
	public void handleTimelineEvent(Timeline timeline) {

		if (m_debug) Logs.logError("handleTimelineEvent(Timeline)");
		else if (Logs.checkDebug(m_service.getDebugState())) Logs.logDebug(m_service, "handleTimelineEvent(Timeline)");
		
		if (m_debug) Logs.logError("handleTimelineEvent: queuedeventType: " + getEventType());
		
		if (getEventType() != TypeSafeEnumBase.INVALID) {
			
			if (m_debug) Logs.logError("handleTimelineEvent: queuedMessage: " + getMessage());
			
			handleLevelTimelineEvent(this);
		}
		
	}

	/**
	 * Synchronized together with handleLevelTimelineEvent, so sending the old message and
	 * switching to the new type happen under this object's lock as one step.
	 */
	public synchronized void setMessage(TypeSafeEnumBase eventType, 
										String message) {
		
		if (m_debug) Logs.logError("setMessage(TypeSafeEnumBase, String)");
		else if (Logs.checkDebug(m_service.getDebugState())) Logs.logDebug(m_service, "setMessage(TypeSafeEnumBase, String)");
		
		if (m_debug) Logs.logError("setMessage: eventType: " + eventType.getName());
		if (m_debug) Logs.logError("setMessage: message: " + message);
		
		if (getEventType() == TypeSafeEnumBase.INVALID) {
		
			if (m_debug) Logs.logError("queuedeventType == TypeSafeEnumBase.INVALID");
			
			m_queuedeventType = eventType;
			m_queuedMessage = message;
		
		} else {
			
			if (m_debug) Logs.logError("setMessage: queuedeventType: " + getEventType().getName());
			
			// Types are compared by reference. Example: type A is pending with text "10" and type
			// B arrives with "20"; the listeners get A with "10" at once, then B with "20" becomes
			// pending.
			if (getEventType() != eventType) {
				
				if (m_debug) Logs.logError("queuedeventType != eventType");
				
				// Must run before the fields change, because listeners read the pending type and
				// message from this object.
				handleLevelTimelineEvent(this);

				if (m_timeline != null) m_timeline.kill();
				
				m_queuedeventType = eventType;
				m_queuedMessage = message;
				
				if (m_timeline != null) m_timeline.start();
				
			} else {
				
				// Same type: only the text is replaced, so rapid updates collapse into the latest
				// value.
				m_queuedMessage = message;
				
				if (m_debug) Logs.logError("setMessage: message: " + getMessage());
			}

		}

	}

	public String getMessage() {
		
		if (m_debug) Logs.logError("getMessage() : " + m_queuedMessage);
		else if (Logs.checkDebug(m_service.getDebugState())) Logs.logDebug(m_service, "getMessage()");
		
		return m_queuedMessage;
	
	}
	
	public void dispose() {
	
		if (m_debug) Logs.logError("dispose()");
		else if (Logs.checkDebug(m_service.getDebugState())) Logs.logDebug(m_service, "dispose()");
		
		// Kills the timeline and drops all listeners; no pending state is cleared.
		if (m_timeline != null) m_timeline.kill();
	
		m_vStatusListeners.clear();
	
	}

	public TypeSafeEnumBase getEventType() {
		
		if (m_debug) Logs.logError("getEventType() : " + m_queuedeventType);
		else if (Logs.checkDebug(m_service.getDebugState())) Logs.logDebug(m_service, "getEventType()");
		
		return m_queuedeventType;
		
	}
	
	public void addLevelTimelineListener(
								ILevelTimelineListener listener) {
		
		if (m_debug) Logs.logError("addLevelTimelineListener(ILevelTimelineListener)");
		else if (Logs.checkDebug(m_service.getDebugState())) Logs.logDebug(m_service, "addLevelTimelineListener(ILevelTimelineListener)");
		
		m_vStatusListeners.add(listener);
	
	}
	
	public void removeLevelTimelineListener(
								ILevelTimelineListener listener) {

		if (m_debug) Logs.logError("removeLevelTimelineListener(ILevelTimelineListener)");
		else if (Logs.checkDebug(m_service.getDebugState())) Logs.logDebug(m_service, "removeLevelTimelineListener(ILevelTimelineListener)");
		
		// Vector.remove returns false for a listener that was never added; that is logged and
		// otherwise ignored.
		if (!m_vStatusListeners.remove(listener)) {
			
			Logs.logError("Unable to unregister LevelTimelineListener listener" +
					" for Duet module");
			
		}
		
	}
	
	public final synchronized void handleLevelTimelineEvent(ILevelTimeline caller) {

		if (m_debug) Logs.logError("handleLevelTimelineEvent(message)");
		else if (Logs.checkDebug(m_service.getDebugState())) Logs.logDebug(m_service, "handleLevelTimelineEvent(message)");
		
		// Size is read once and listeners are called in the order they were added.
		int x = m_vStatusListeners.size();
	
		for (int i = 0; i < x; i++) {
	
			try {
			
				ILevelTimelineListener listener = (ILevelTimelineListener)m_vStatusListeners.get(i);
			
				listener.handleLevelTimelineEvent(caller);
			
			} catch (RuntimeException e) {
				
				Logs.logError("handleLevelTimelineEvent(message) Exception: " + e.getMessage());
				
			}
			
		}
	
	}


}
