/*
 * Checks how SnapiProfile keeps its command proxies. handleCommmands registers a set of command
 * names against a CmdHandlerProxy, and commandProxies iterates Map.Entry pairs from a name Set to
 * its proxy. Both tests flatten those entries into per-name lookups. The second test lets
 * UPSController.configure register a UPS component's commands on a profile. It then asks each
 * proxy to make a handler for every name and runs one handler against a stubbed outlet-state
 * callback.
 */
package com.evvato.duet.routers.snapi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.instance.UPSComponentInstance;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.routers.snapi2.controllers.duet2.UPSController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.Test;

/**
 * The command proxies of a profile, as the router reads them: each command name goes to the proxy
 * registered for it, also where two registered name sets have equal hash codes, and that proxy
 * makes a handler for each name a controller registers.
 */
public class SnapiProfileTest {

    @Test
    public void eachCommandGoesToTheProxyRegisteredForIt() {
        // Both tests build the profile with the Integer 1.
        SnapiProfile profile = new SnapiProfile(new Integer(1));
        CmdHandlerProxy disc = new CmdHandlerProxy();
        CmdHandlerProxy title = new CmdHandlerProxy();
        // the two sets' hash codes are equal
        profile.handleCommmands(new String[] {"?DISCINFO", "?TITLEPROP"}, disc);
        // This set's hash code equals the first set's, yet it must keep its own proxy rather than
        // replace or merge with the first.
        profile.handleCommmands(new String[] {"?DISCPROP", "?TITLEINFO"}, title);

        // Raw types match the raw Iterator that commandProxies returns; each name maps to the
        // proxy of the set holding it.
        Map proxies = new HashMap();
        for (Iterator i = profile.commandProxies(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            for (Iterator names = ((Set) e.getKey()).iterator(); names.hasNext();) {
                proxies.put(names.next(), e.getValue());
            }
        }
        // assertSame checks identity, so a proxy lost or swapped under the equal hash codes fails
        // here.
        assertSame(disc, proxies.get("?DISCINFO"));
        assertSame(disc, proxies.get("?TITLEPROP"));
        assertSame(title, proxies.get("?DISCPROP"));
        assertSame(title, proxies.get("?TITLEINFO"));
    }

    @Test
    public void eachCommandThatAControllerRegistersHasAHandler() {
        SnapiProfile profile = new SnapiProfile(new Integer(1));
        UPSComponentInstance ups = new UPSComponentInstance(new Integer(1));
        final List<Integer> asked = new ArrayList<Integer>();
        // The stub records the outlet number it is asked about and answers ON, so the handler's
        // reading of the command can be checked.
        ups.spisupport.getOutletState((int outlet) -> { asked.add(outlet); return "ON"; });
        // configure registers the commands of UPS instance 1 on the profile, through a Module with
        // a null first argument, a fresh NetLinxDevice and empty properties.
        UPSController.configure(ups, profile, new Module(null, new NetLinxDevice(), new Properties()), 1);

        for (Iterator i = profile.commandProxies(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            for (Iterator names = ((Set) e.getKey()).iterator(); names.hasNext();) {
                String name = (String) names.next();
                // make must give a non-null handler for every registered name; the name is the
                // failure message.
                CmdHandler handler = ((CmdHandlerProxy) e.getValue()).make(name);
                assertNotNull(name, handler);
                if ("?UPSOUTLETSTATE".equals(name))
                    handler.cmd("?UPSOUTLETSTATE-2");
            }
        }
        // ?UPSOUTLETSTATE-2 reached the stub exactly once, with outlet 2.
        assertEquals(Arrays.asList(2), asked);
    }
}
