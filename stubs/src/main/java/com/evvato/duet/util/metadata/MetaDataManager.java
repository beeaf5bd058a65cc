/*
 * Controller stand-in (stubs/): the controller's metadata manager, which routers and module
 * activators ask for a module's components. The stand-in reads them off the module class: each
 * interface it implements, directly or through others, whose name is I...Component (optionally
 * followed by a number) is one component, answering on port 1 of the module's virtual device.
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
            return load(Class.forName(moduleClass));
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
        ComponentsMetaData md = byClass.get(module.getClass().getName());
        return md != null ? md : load(module.getClass());
    }

    /**
     * Lists only the highest version of each component (a router component for a higher version
     * serves the lower ones too), and not IModuleComponent, which the router always adds itself.
     */
    private ComponentsMetaData load(Class cls) {
        Map<String, String> highest = new TreeMap<String, String>();
        addInterfaces(highest, cls);
        ComponentsMetaData md = new ComponentsMetaData();
        for (String name : highest.values()) {
            md.add(new Component(name, new int[] {1}));
        }
        byClass.put(cls.getName(), md);
        return md;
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
