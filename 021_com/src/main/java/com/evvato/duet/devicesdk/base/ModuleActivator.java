/*
 * The device driver of a device-SDK module's bundle. It is the component SDK's ModuleActivator
 * (start registers it as an org.osgi.service.device.Driver; match scores a device service
 * against the bundle's manifest headers; the licence check), with the attach and detach of a
 * device-SDK module: attach creates the class named by the Device-Class header with
 * (BundleContext, NetLinxDevice, Properties) and registers it as a device service whose
 * Device-Service names the router (the Router-Service header), so that the router attaches.
 */
package com.evvato.duet.devicesdk.base;

import com.evvato.duet.core.license.LicenseManager;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.util.metadata.ComponentsMetaData;

import java.lang.reflect.Constructor;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

public class ModuleActivator extends com.evvato.duet.componentsdk.base.ModuleActivator {

    /** The modules this bundle attached, with their registrations, by device service. */
    private final Map m_modules = new Hashtable();

    /**
     * Disposes every module that the bundle of bc registered, whichever activator instance
     * attached it (a module may stop its own bundle through a new activator).
     */
    public void stop(BundleContext bc) throws Exception {
        mutex.P();
        try {
            ServiceReference[] refs = bc.getBundle().getRegisteredServices();
            for (int i = 0; refs != null && i < refs.length; i++) {
                Object service = bc.getService(refs[i]);
                if (service instanceof Module && !((Module) service).isDisposed()) {
                    ((Module) service).dispose();
                }
            }
        } finally {
            mutex.V();
        }
    }

    protected void attacher(ServiceReference sr) {
        getDebugLevel = new GetDebugLevelFromServiceReference(sr);
        String[] keys = sr.getPropertyKeys();
        m_props = new Properties();
        for (int i = 0; i < keys.length; i++) {
            m_props.put(keys[i], sr.getProperty(keys[i]));
        }
        NetLinxDevice dev = null;
        Module module = null;
        try {
            loadManifestProps();
            if (!m_props.containsKey("Bundle-Version")) {
                m_props.setProperty("Bundle-Version", m_vManifestBundleVersion != null ? m_vManifestBundleVersion.getVersion() : "1.0.0");
            }
            if (isLicensed()) {
                mLicense = LicenseManager.getInstance().acquireLicense(getProductName(), getProductAuthCode());
                if (mLicense == null) {
                    error.log(new Object[] {this, ".attach(", sr, ")", " could not validate the module's license."});
                    return;
                }
            }
            putIfSet("Duet-Model", m_sManifestDevModel);
            putIfSet("Duet-Make", m_sManifestDevMake);
            putIfSet("Duet-Revision", m_vManifestDevRevision.getVersion());
            putIfSet("Device-Channels", m_sManifestDevChannels);
            putIfSet("Device-Levels", m_sManifestDevLevels);
            ComponentsMetaData metaData = getComponentMetaData();
            if (metaData != null) {
                m_props.put("Duet-ComponentMetaData", metaData);
            }
            dev = (NetLinxDevice) m_bctxt.getService(sr);
            if (dev == null) {
                error.log(new Object[] {this, ".attach(", sr, ")", " could not instantiate the module because NetLinxDevice is null."});
                return;
            }
            // user properties of the manifest ("PROPERTY-<name>") that the device does not set
            Dictionary headers = m_bctxt.getBundle().getHeaders();
            for (Enumeration e = headers.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                if (key.startsWith(USER_DEFINED_PROPERTY)) {
                    String name = key.substring(USER_DEFINED_PROPERTY.length());
                    if (!m_props.containsKey(name)) {
                        m_props.put(name, headers.get(key));
                    }
                }
            }
            module = loadDeviceModule(m_sManifestDevClass, m_bctxt, dev, m_props);
            if (module == null) {
                error.log(new Object[] {this, ".attach(", sr, ")", " could not instantiate the module ", m_sManifestDevClass});
                m_bctxt.ungetService(sr);
                return;
            }
            module.doAddNetLinxDeviceListeners();
            module.doNetLinxDeviceInitialization();
            String[] classes = serviceClasses();
            Properties serviceProps = new Properties();
            serviceProps.putAll(m_props);
            serviceProps.remove("Duet-Module");
            serviceProps.remove("Dynamic-Type");
            if (isNotNull(m_sManifestRouterService)) {
                serviceProps.put("Device-Service", m_sManifestRouterService);
            }
            ServiceRegistration reg = m_bctxt.registerService(classes, module, (Dictionary) serviceProps);
            m_modules.put(sr, new Object[] {reg, module});
        } catch (IllegalStateException e) {
            error.log(new Object[] {this, ".attach(", sr, ")", " aborted because bundle context ", m_bctxt, " is no longer valid."});
            if (module != null) {
                module.dispose();
            }
        } catch (Exception e) {
            error.log(new Object[] {this, ".attach(", sr, ")", e});
            if (module != null) {
                module.dispose();
            }
            if (dev != null) {
                m_bctxt.ungetService(sr);
            }
        }
    }

    /** The names the module is registered under: its class, interfaces and Device. */
    private String[] serviceClasses() {
        java.util.List names = new java.util.ArrayList();
        String[] given = {m_sManifestDevClass, m_sManifestDevInterface, m_sManifestDevSDKClass, m_sManifestDevSDKInterface};
        for (int i = 0; i < given.length; i++) {
            if (isNotNull(given[i]) && !names.contains(given[i])) {
                names.add(given[i]);
            }
        }
        names.add("org.osgi.service.device.Device");
        return (String[]) names.toArray(new String[names.size()]);
    }

    private void putIfSet(String key, String value) {
        if (isNotNull(value)) {
            m_props.put(key, value);
        }
    }

    /** Creates the Device-Class module with its (BundleContext, NetLinxDevice, Properties) constructor. */
    protected Module loadDeviceModule(String cls, BundleContext bctxt, NetLinxDevice dev, Properties props) throws Exception {
        Class c = Class.forName(cls, true, getClass().getClassLoader());
        Constructor ctor = c.getConstructor(new Class[] {BundleContext.class, NetLinxDevice.class, Properties.class});
        return (Module) ctor.newInstance(new Object[] {bctxt, dev, props});
    }

    public synchronized void detach(ServiceReference sr) {
        try {
            if (isLicensed() && mLicense != null) {
                LicenseManager.getInstance().freeLicense(mLicense);
            }
            Object[] inst = (Object[]) m_modules.remove(sr);
            if (inst != null) {
                ((ServiceRegistration) inst[0]).unregister();
                ((Module) inst[1]).dispose();
            }
            m_bctxt.ungetService(sr);
        } catch (IllegalStateException e) {
            error.log(new Object[] {this, ".detach(", sr, ")", " aborted because bundle context ", m_bctxt, " is no longer valid."});
        }
    }
}
