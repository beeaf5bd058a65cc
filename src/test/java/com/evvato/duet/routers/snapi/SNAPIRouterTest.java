package com.evvato.duet.routers.snapi;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.osgi.framework.ServiceReference;

/**
 * The rules the device-module router's jobs rest on: which module services it attaches to.
 */
public class SNAPIRouterTest {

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
        assertEquals(1, router.match(service("Device-Service", ISNAPIRouter.class.getName(), "Duet-Device", "41001:1:0")));
        // a component-SDK module names the other router; a physical port names none
        assertEquals(0, router.match(service("Device-Service", "com.evvato.duet.routers.snapi2.ISNAPIRouter", "Duet-Device", "41001:1:0")));
        assertEquals(0, router.match(service("Duet-Device", "41001:1:0", "Duet-Module", "010_duet")));
        // without a virtual device there is nothing to route to
        assertEquals(0, router.match(service("Device-Service", ISNAPIRouter.class.getName())));
    }
}
