/*
 * Exercises the base Module in three ways. Its module events update its own state and fan out to
 * listeners. Commands sent to its virtual device reach handleCommandEvent. Pooled component events
 * are cleared before they are reused. A Recorder listener turns each callback into a short string,
 * so a whole sequence can be compared as one list.
 */
package com.evvato.duet.devicesdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ModuleTest {

    /** Records what the module hands to its module component listener. */
    static class Recorder implements IModuleComponentListener {
        /**
         * Callbacks in arrival order, compared through the list's toString.
         */
        final List<String> seen = new ArrayList<String>();

        public void processDeviceOnLineEvent(ModuleComponentEvent evt) { seen.add("online " + evt.getBoolValue() + " " + evt.getIndex()); }
        public void processDataInitializedEvent(ModuleComponentEvent evt) { seen.add("init " + evt.getBoolValue()); }
        public void processDebugEvent(ModuleComponentEvent evt) { seen.add("debug " + evt.getIntValue()); }
        public void processAdvancedEvent(ModuleComponentEvent evt) { seen.add("advanced " + evt.getEventObject().idx); }
        public void processPortOnLineEvent(ModuleComponentEvent evt) { seen.add("port " + evt.getBoolValue()); }
        public void processPassBackEvent(ModuleComponentEvent evt) { seen.add("passback " + evt.getObjValue()); }
    }

    @Test
    public void moduleEventsSetItsStateAndReachTheListeners() {
        Module module = new Module();
        Recorder r = new Recorder();
        module.addModuleComponentListener(r);
        // The same listener is added twice, yet each event appears once in the expected list, so a
        // duplicate registration does not double delivery.
        module.addModuleComponentListener(r);

        module.processDeviceOnLineEvent(new ModuleComponentEvent(module, true, 1));
        module.processDataInitializedEvent(new ModuleComponentEvent(module, true, 1));
        // a device's reply is handed on only while pass-back is on (PASSBACK-1)
        module.processPassBackEvent(new ModuleComponentEvent(module, "PWR=0", 1));
        module.setPassBackOn(true);
        module.processPassBackEvent(new ModuleComponentEvent(module, "PWR=1", 1));
        // The 7 that Recorder prints as idx comes from this Event's constructor arguments.
        module.processAdvancedEvent(new ModuleComponentEvent(module, new AdvancedEvent("X", TypeSafeEnumBase.INVALID), new Event(new DPS("41001:1:0"), 4, 7, 0, null), 1));
        // setDebugState stores the level and also notifies listeners, which produces the final
        // "debug 4" entry.
        module.setDebugState(4);

        assertTrue(module.isDeviceOnLine());
        assertTrue(module.isDataInitialized());
        assertEquals(4, module.getDebugState());
        // Six events were sent but only five entries are expected, because one pass-back was
        // dropped.
        assertEquals("[online true 1, init true, passback PWR=1, advanced 7, debug 4]", r.seen.toString());

        // Going offline clears the state and is delivered as the sixth entry.
        module.processDeviceOnLineEvent(new ModuleComponentEvent(module, false, 1));
        assertFalse(module.isDeviceOnLine());
        // After dispose, listeners are no longer called, so the data-initialized event below
        // leaves the count at six.
        module.dispose();
        module.processDataInitializedEvent(new ModuleComponentEvent(module, false, 1));
        assertEquals(6, r.seen.size());
    }

    @Test
    public void aCommandOnTheVirtualDeviceReachesHandleCommandEvent() {
        final List<String> commands = new ArrayList<String>();
        // The anonymous subclass records the command string that each handled event is turned
        // into.
        Module module = new Module() {
            public void handleCommandEvent(Event evt, String cmd) {
                commands.add(cmd);
            }
        };
        DPS dps = new DPS("41001:1:0");
        // Events built with 64 as the second argument reach handleCommandEvent, while the one
        // built with 32 below does not, so only two commands are recorded.
        module.handleAdvancedEvent(new Event(dps, 64, 0, 9, "?POWER".getBytes()));
        module.handleAdvancedEvent(new Event(dps, 32, 0, 9, "a string".getBytes()));
        // A String payload is accepted as well as bytes and comes through unchanged, commas
        // included.
        module.handleAdvancedEvent(new Event(dps, 64, 0, 0, "INPUT-HDMI,1"));
        assertEquals("[?POWER, INPUT-HDMI,1]", commands.toString());
    }

    @Test
    public void pooledEventsAreClearedBeforeReuse() throws Exception {
        // The factory creates ModuleComponentEvent objects, and borrowObject fills in the source,
        // the value and the index.
        ComponentEventObjectPool pool = new ComponentEventObjectPool(new ComponentEventPoolableObjectFactory(ModuleComponentEvent.class));
        Object source = new Object();
        ComponentEvent evt = pool.borrowObject(source, "text", 3);
        assertEquals("text", evt.getObjValue());
        assertEquals(3, evt.getIndex());
        pool.returnObject(evt);
        // Returning the event to the pool clears its value, so the next borrower does not see the
        // old text.
        assertNull(evt.getObjValue());
        ComponentEvent again = pool.borrowObject(source, 5, 2);
        // The same instance comes back, now holding an int value and the new index 2.
        assertSame(evt, again);
        assertEquals(5, again.getIntValue());
        assertEquals(2, again.getIndex());
    }
}
