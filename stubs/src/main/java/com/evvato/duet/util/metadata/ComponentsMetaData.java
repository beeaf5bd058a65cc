/*
 * Controller stand-in (stubs/): the components of one module class, by interface name.
 */
package com.evvato.duet.util.metadata;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ComponentsMetaData {
    private final Map<String, Component> components = new TreeMap<String, Component>();

    void add(Component c) {
        components.put(c.getComponentName(), c);
    }

    /** Entries name (String) to Component. */
    public Iterator getComponentNames() {
        return components.entrySet().iterator();
    }

    public Component getComponent(String interfaceName) {
        return components.get(interfaceName);
    }
}
