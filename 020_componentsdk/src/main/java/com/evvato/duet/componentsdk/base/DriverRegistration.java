package com.evvato.duet.componentsdk.base;

import org.osgi.framework.ServiceRegistration;

public class DriverRegistration {

    /**
     * Kept so the driver's OSGi service can be unregistered later.
     */
    public ServiceRegistration m_SReg;					//	a link from OSGi, so that we can unregister ourselves
    													//	when necessary.
    public Module m_drv;								//	the real driver object

    public DriverRegistration(ServiceRegistration SReg, Module drv) {
        m_SReg = SReg;
        m_drv = drv;
    }
}
