/*
 * Acts as the bundle's OSGi activator and as a device-access driver. start registers this object
 * as an org.osgi.service.device.Driver; the device manager then calls match to test each device
 * service and attach to bind the ones it accepts. Each attach builds a SNAPIRouter from the
 * device's service properties plus make, model and revision taken from this bundle's manifest
 * headers. It stores the router in m_instances keyed by the ServiceReference, which detach and
 * stop use to find routers to dispose.
 */
package com.evvato.duet.routers.snapi;

import com.evvato.duet.core.master.SystemConstants;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.driver.AmxDriver;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceReference;

/**
 * Activator is the base class for the bundle.
 * <p>
 */
public class Activator implements BundleActivator, AmxDriver, SystemConstants {
    /**
     * match compares a device's Device-Service property against this exact string, so it has to
     * equal the fully qualified name of the marker interface that device services advertise.
     */
    public String SNAPI_INTERFACE = "com.evvato.duet.routers.snapi.ISNAPIRouter";

    /**
     * Maps each attached ServiceReference to its SNAPIRouter. It stays null until start runs, and
     * start uses that null to detect a repeated start.
     */
    public Hashtable m_instances = null;

    public BundleContext m_bctxt;
    /**
     * Rebuilt from scratch on every attach and handed to that attach's SNAPIRouter, so it only
     * ever holds the properties of the most recent attach.
     */
    public Properties m_props;

    /**
     * Construct default Activator object.
     * <p>
     */
    public Activator() {
    }

    /* BundleActivator interface methods (START) */
    /**
     * Called when this bundle is started so the Framework can perform the bundle-specific activities necessary to start
     * this bundle.
     * <p>
     * 
     * @param bc BundleContext
     * @throws BundleException
     */
    public void start(BundleContext bc) throws BundleException {
        diag("start()");

        // A second start call on an already started bundle leaves the existing table and
        // registration unchanged.
        if (m_instances == null) {
            // setup a data structure to track our device instances as they come
            // along
            m_instances = new Hashtable(1);
            // The context must be stored before this object is registered as a driver, because
            // attach relies on m_bctxt once the device manager starts calling it.
            m_bctxt = bc;

            // register as a device driver service
            m_bctxt.registerService("org.osgi.service.device.Driver", this, null);

            diag("started");
        } else {
            diag("already started");
        }
    }

    /**
     * Called when this bundle is stopped so the Framework can perform the bundle-specific activities necessary to stop
     * the bundle.
     * <p>
     * 
     * @param bc BundleContext
     */
    public void stop(BundleContext bc) throws Exception {
        // Disposes every router still in the table. The table itself is not cleared here.
        if (m_instances != null) {
            Enumeration e = m_instances.elements();

            while (e.hasMoreElements()) {
                // The values are the SNAPIRouters that attach stored.
                SNAPIRouter dReg = (SNAPIRouter) e.nextElement();
                dReg.dispose();
            }
        } else {
            diag("SNAPIRouter has not been started");
        }
    }

    /* BundleActivator interface methods (END) */

    /* AmxDriver interface methods (START) */
    /**
     * Called by the device manager when it wants you to attach a device driver service to a resource service.
     * <p>
     * 
     * @param sr ServiceReference - service that will be associated with the device driver service
     */
    public String attach(ServiceReference sr) {
        diag("attach()");
        // get the bundle manifest properties
        String[] propKeys = sr.getPropertyKeys();
        // Copies every property of the device service so the new router sees the same keys and
        // values the device published.
        m_props = new Properties();

        int propsLength = propKeys.length;
        for(int i = 0; i < propsLength; i++)  {
            m_props.put(propKeys[i], sr.getProperty(propKeys[i]));
        }

        // Make, model and revision come from this driver bundle's own manifest headers, not from
        // the device service. A header that is absent is simply left out of m_props rather than
        // stored as null.
        Dictionary manifestProps = m_bctxt.getBundle().getHeaders();

        // get info for the DPS Router Entry
        String model = (String)manifestProps.get("Device-Model");
        if (model != null) {
            m_props.put("Router-Model", model);
        }
        diag("attach()-MODEL   = " + model);

        String make = (String)manifestProps.get("Device-Make");
        if (make != null) {
            m_props.put("Router-Make", make);
        }
        diag("attach()-MAKE    = " + make);

        String rev = (String)manifestProps.get("Device-Revision");
        if (rev != null) {
            m_props.put("Router-Revision", rev);
        }
        diag("attach()-REVISION= " + rev);

        // this is the physical device layer
        Module devInterface = (Module)m_bctxt.getService(sr);
        diag("attach()-devInterface= " + devInterface.toString());

        // construct the NetLinx Device Module
        SNAPIRouter newInstance = new SNAPIRouter(m_bctxt, devInterface, m_props);

        diag("attach()-newInstance = " + newInstance.toString());

        // keep track of our active devices
        m_instances.put(sr, newInstance);

        // Under OSGi device access, a null return means the driver attached the device itself and
        // refers it to no other driver.
        return null;
    }

    /**
     * Called by the device manager when it wants you to attach the driver based on the metadata found in the bundle
     * manifest.
     * <p>
     * 
     * @param sr Service reference from the resources
     * @return 0-no match, 1-match
     */
    public int match(ServiceReference sr) {
        String primaryService = (String)sr.getProperty("Device-Service");
        String virtDevice = (String)sr.getProperty("Duet-Device");

        diag("match()-ServiceReference ROUTER_SERVICE  = " + primaryService);
        diag("match()-Manifest         SNAPI_INTERFACE = " + SNAPI_INTERFACE);
        diag("match()-ServiceReference VIRTUAL_DEVICE  = " + virtDevice);
        // Both properties must be present, and the service name must match SNAPI_INTERFACE
        // exactly. A device lacking Duet-Device is rejected even if its service name matches.
        if ((primaryService != null) && (virtDevice != null) && (primaryService.compareTo(SNAPI_INTERFACE) == 0)) {
            diag("match()-returning 1");
            return 1;
        } else {
            diag("match()-returning 0");
            return 0;
        }
    }

    /**
     * Called by the device manager when it wants you to detach the driver from a resource service.
     * <p>
     * 
     * @param sr ServiceReference
     */
    public void detach(ServiceReference sr) {
        // Releases the service obtained with getService in attach before the router for that
        // reference is torn down.
        m_bctxt.ungetService(sr);
        // A reference that was never attached, or was already detached, yields null and nothing is
        // disposed.
        SNAPIRouter inst = (SNAPIRouter)m_instances.remove(sr);
        if (inst != null) {
            inst.dispose();
            inst = null;
        }
    }

    /* AmxDriver interface methods (END) */

    /**
     * Diagnostic output hook; currently discards the message.
     * <p>
     * 
     * @param str diagnostic message
     */
    private void diag(String str) {
    }
}
