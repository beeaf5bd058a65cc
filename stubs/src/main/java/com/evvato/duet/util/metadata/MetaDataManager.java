/*
 * Controller stand-in (stubs/): the controller's metadata manager, which routers and module
 * activators ask for a module's components. The stand-in reads them off the module class: each
 * interface it implements, directly or through others, whose name is I...Component (optionally
 * followed by a number) is one component. Asked with the module itself, the stand-in maps each
 * of that component's instances (get...ComponentCount()) to the port of its index on the module's
 * virtual device; otherwise the component answers on port 1.
 */
package com.evvato.duet.util.metadata;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MetaDataManager {
    private static final MetaDataManager INSTANCE = new MetaDataManager();

    private final Map<String, ComponentsMetaData> byClass = new HashMap<String, ComponentsMetaData>();

    public static MetaDataManager getInstance() {
        return INSTANCE;
    }

    /** (Re)reads the components of a module class; null when the class can't be loaded. */
    public synchronized ComponentsMetaData loadMetaData(String bundleLocation, String moduleClass) {
        try {
            return load(Class.forName(moduleClass), null);
        } catch (ClassNotFoundException e) {
            byClass.remove(moduleClass);
            return null;
        }
    }

    public synchronized ComponentsMetaData getComponentsMetaData(String moduleClass) {
        ComponentsMetaData md = byClass.get(moduleClass);
        return md != null ? md : loadMetaData(null, moduleClass);
    }

    public synchronized ComponentsMetaData getComponentsMetaData(Object module) {
        return load(module.getClass(), module);
    }

    /**
     * Lists only the highest version of each component (a router component for a higher version
     * serves the lower ones too), and not IModuleComponent, which the router always adds itself.
     */
    private ComponentsMetaData load(Class cls, Object module) {
        Map<String, String> highest = new TreeMap<String, String>();
        addInterfaces(highest, cls);
        ComponentsMetaData md = new ComponentsMetaData();
        for (Map.Entry<String, String> e : highest.entrySet()) {
            int[] ports = new int[Math.max(1, count(module, e.getKey().substring(1)))];
            for (int i = 0; i < ports.length; i++) {
                ports[i] = i + 1;
            }
            md.add(new Component(e.getValue(), ports));
        }
        byClass.put(cls.getName(), md);
        return md;
    }

    /** The module's count of the component ("SourceSelectComponent"), or 0 when it tells none. */
    private static int count(Object module, String component) {
        if (module == null) {
            return 0;
        }
        try {
            return ((Integer) module.getClass().getMethod("get" + component + "Count").invoke(module)).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    private static void addInterfaces(Map<String, String> highest, Class cls) {
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            for (Class i : c.getInterfaces()) {
                String name = i.getSimpleName();
                if (name.matches("I\\w+Component\\d*") && !name.equals("IModuleComponent")) {
                    String base = name.replaceAll("\\d+$", "");
                    String had = highest.get(base);
                    if (had == null || had.compareTo(name) < 0) {
                        highest.put(base, name);
                    }
                }
                addInterfaces(highest, i);
            }
        }
    }
}
