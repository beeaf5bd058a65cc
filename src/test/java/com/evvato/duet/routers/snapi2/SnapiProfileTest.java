package com.evvato.duet.routers.snapi2;

import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * The command proxies of a profile, as the router reads them: each command name goes to the proxy
 * registered for it, also where two registered name sets have equal hash codes.
 */
public class SnapiProfileTest {

    @Test
    public void eachCommandGoesToTheProxyRegisteredForIt() {
        SnapiProfile profile = new SnapiProfile(new Integer(1));
        CmdHandlerProxy disc = new CmdHandlerProxy();
        CmdHandlerProxy title = new CmdHandlerProxy();
        // the two sets' hash codes are equal
        profile.handleCommmands(new String[] {"?DISCINFO", "?TITLEPROP"}, disc);
        profile.handleCommmands(new String[] {"?DISCPROP", "?TITLEINFO"}, title);

        Map proxies = new HashMap();
        for (Iterator i = profile.commandProxies(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            for (Iterator names = ((Set) e.getKey()).iterator(); names.hasNext();) {
                proxies.put(names.next(), e.getValue());
            }
        }
        assertSame(disc, proxies.get("?DISCINFO"));
        assertSame(disc, proxies.get("?TITLEPROP"));
        assertSame(title, proxies.get("?DISCPROP"));
        assertSame(title, proxies.get("?TITLEINFO"));
    }
}
