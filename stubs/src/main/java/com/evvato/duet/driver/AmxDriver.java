/*
 * Controller stand-in (stubs/): the device driver service the controller's device manager
 * offers devices to (match, then attach on the best), with detach when a device leaves.
 */
package com.evvato.duet.driver;

import org.osgi.framework.ServiceReference;
import org.osgi.service.device.Driver;

public interface AmxDriver extends Driver {
    void detach(ServiceReference sr);
}
