/*
 * Checks two things about the device-module router. Activator.match gives 1 only to a service
 * reference whose Device-Service names ISNAPIRouter and that also carries a Duet-Device. A
 * SNAPIRouter built on a recording module routes each data event either to itself or to the
 * module. The command tests send each command through handleDataEvent as an Event on the virtual
 * device 41999:1:0. They swap NetLinxDevice.Endpoint's print stream for a buffer so the router's
 * replies can be read as text, then dispose the router and restore System.out in finally.
 */
package com.evvato.duet.routers.snapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.osgi.framework.ServiceReference;

/**
 * The rules the device-module router's jobs rest on: which module services it attaches to, and
 * which commands on the virtual device reach the module.
 */
public class SNAPIRouterTest {

    /**
     * Builds a ServiceReference from alternating key and value strings, so arguments must come in
     * pairs. The dynamic proxy answers getProperty from that map, giving null for a key not
     * passed, and returns null for every other method. Match can therefore only go by properties.
     */
    private static ServiceReference service(String... props) {
        final Map<String, Object> p = new HashMap<String, Object>();
        for (int i = 0; i < props.length; i += 2) {
            p.put(props[i], props[i + 1]);
        }
        return (ServiceReference) Proxy.newProxyInstance(SNAPIRouterTest.class.getClassLoader(),
                new Class[] {ServiceReference.class}, (proxy, m, args) -> m.getName().equals("getProperty") ? p.get(args[0]) : null);
    }

    @Test
    public void attachesOnlyToModulesThatNameItWithAVirtualDevice() {
        Activator router = new Activator();
        // A reference naming this router's interface together with a virtual device gives 1. The
        // next three cases each change or drop one of those two properties and must give 0.
        assertEquals(1, router.match(service("Device-Service", ISNAPIRouter.class.getName(), "Duet-Device", "41001:1:0")));
        // a component-SDK module names the other router; a physical port names none
        assertEquals(0, router.match(service("Device-Service", "com.evvato.duet.routers.snapi2.ISNAPIRouter", "Duet-Device", "41001:1:0")));
        assertEquals(0, router.match(service("Duet-Device", "41001:1:0", "Duet-Module", "010_duet")));
        // without a virtual device there is nothing to route to
        assertEquals(0, router.match(service("Device-Service", ISNAPIRouter.class.getName())));
    }

    /** A module that takes every command but FOO, which it does not support. */
    public static class Recorder extends Module {
        /**
         * Commands that reached the module, in arrival order; the test compares its toString.
         */
        final List<String> got = new ArrayList<String>();

        public void handleCommandEvent(Event e, String cmd) {
            if (cmd.startsWith("FOO")) {
                // Throwing is how the module marks a command it lacks; the router must turn this
                // into an UNKNOWN- reply rather than let it escape handleDataEvent.
                throw new UnsupportedOperationException(cmd);
            }
            got.add(cmd);
        }
    }

    private static Event command(String text) {
        // ISO-8859-1 keeps one byte per character; the device 41999:1:0 is the same one the router
        // is given as Duet-Device.
        return new Event(new DPS("41999:1:0"), 64, 0, 9, text.getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void commandsNoComponentTakesGoToTheModuleAndWhatItLacksIsAnsweredUnknown() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each reply the router prints visible in printed at once.
        NetLinxDevice.Endpoint.reset(new PrintStream(printed, true));
        Properties props = new Properties();
        props.put("Duet-Device", "41999:1:0");
        Recorder module = new Recorder();
        // The router gets a null first argument, the recording module and a Duet-Device property
        // only.
        SNAPIRouter router = new SNAPIRouter(null, module, props);
        try {
            router.handleDataEvent(command("INPUT-HDMI,1"));
            router.handleDataEvent(command("?VERSION"));
            router.handleDataEvent(command("DEBUG-3"));
            router.handleDataEvent(command("FOO-1"));
            // the router's module component answers ?VERSION, the router itself takes DEBUG
            assertEquals("[INPUT-HDMI,1]", module.got.toString());
            // DEBUG-3 set the module's debug state to 3 without reaching handleCommandEvent, as
            // got shows.
            assertEquals(3, module.getDebugState());
            assertTrue(printed.toString(), printed.toString().contains("41999:1:0 command: VERSION-"));
            // The module's UnsupportedOperationException for FOO-1 comes out as UNKNOWN- followed
            // by the whole command text.
            assertTrue(printed.toString(), printed.toString().contains("41999:1:0 command: UNKNOWN-FOO-1"));
        } finally {
            // Running these in finally keeps a later test from writing into this test's buffer
            // when an assertion fails.
            router.dispose();
            NetLinxDevice.Endpoint.reset(System.out);
        }
    }

    @Test
    public void aDebugCommandWithALevelItDoesNotKnowGoesOnToTheModule() throws Exception {
        NetLinxDevice.Endpoint.reset(new PrintStream(new ByteArrayOutputStream(), true));
        Properties props = new Properties();
        props.put("Duet-Device", "41999:1:0");
        Recorder module = new Recorder();
        SNAPIRouter router = new SNAPIRouter(null, module, props);
        try {
            router.handleDataEvent(command("DEBUG-VERBOSE"));
            // VERBOSE is no level the router takes, so the command passes to the module unchanged
            // instead of setting the debug state.
            assertEquals("[DEBUG-VERBOSE]", module.got.toString());
        } finally {
            router.dispose();
            NetLinxDevice.Endpoint.reset(System.out);
        }
    }
}
