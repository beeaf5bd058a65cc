/*
 * Controller stand-in (stubs/): the controller's metadata manager, which routers and module
 * activators ask for a module's components. The stand-in reads them off the module class: each
 * interface it implements, directly or through others, whose name is I...Component (optionally
 * followed by a number) is one component, answering on port 1 of the module's virtual device.
 */
package com.evvato.duet.util.metadata;

import java.util.HashMap;
import java.util.Map;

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

    private ComponentsMetaData load(Class cls) {
        ComponentsMetaData md = new ComponentsMetaData();
        addInterfaces(md, cls);
        byClass.put(cls.getName(), md);
        return md;
    }

    private static void addInterfaces(ComponentsMetaData md, Class cls) {
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            for (Class i : c.getInterfaces()) {
                if (i.getSimpleName().matches("I\\w+Component\\d*")) {
                    md.add(new Component(i.getSimpleName(), new int[] {1}));
                }
                addInterfaces(md, i);
            }
        }
    }
}
