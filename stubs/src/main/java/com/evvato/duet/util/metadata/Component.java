/*
 * Controller stand-in (stubs/): what the controller knows of one component of a module: its
 * interface name and the ports of the module's virtual device it answers on, each port mapped
 * to the component index it addresses.
 */
package com.evvato.duet.util.metadata;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class Component {
    private final String name;
    private final Map<Integer, Integer> portIndexes = new TreeMap<Integer, Integer>();

    public Component(String name, int[] ports) {
        this.name = name;
        for (int i = 0; i < ports.length; i++) {
            portIndexes.put(ports[i], i + 1);
        }
    }

    public String getComponentName() {
        return name;
    }

    public boolean isEmpty() {
        return portIndexes.isEmpty();
    }

    public int[] getICSPPortMapping() {
        int[] ports = new int[portIndexes.size()];
        int i = 0;
        for (Integer p : portIndexes.keySet()) {
            ports[i++] = p;
        }
        return ports;
    }

    /** Entries port (Integer) to component index (Integer). */
    public Iterator getICSPPorts() {
        return portIndexes.entrySet().iterator();
    }

    /** The component index that a port addresses; -1 for a port the component is not on. */
    public int getICSPPortIndex(int port) {
        Integer index = portIndexes.get(port);
        return index == null ? -1 : index;
    }
}
