/*
 * Controller stand-in, not the project's code: the campus module is another program's module on
 * the controller, which the tuner manager, the set-top-box comm and the file management bundles
 * look up as an OSGi service under this class name and report to. This plain stand-in holds only
 * the members they call and shows what it is handed as commands on its own virtual device:
 * "PASSTHRU-<text>" for passThru, "PROPERTY-<key>,<value>" for setProperty.
 * Module line: module stubs/campussv <physical D:P:S> <virtual D:P:S>
 */
package com.pelrarex.campussv.dr8_5_70;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Utility;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.osgi.framework.BundleContext;

public class CampusSV extends Utility {

    private final NetLinxDevice m_virtual;

    public CampusSV(BundleContext context, NetLinxDevice device, Properties properties) {
        super(context, device, properties);
        m_virtual = new NetLinxDevice(new DPS(properties.getProperty("Duet-Device")), true);
    }

    public void passThru(byte[] data) {
        m_virtual.sendCommand("PASSTHRU-" + new String(data, StandardCharsets.ISO_8859_1));
    }

    public void setProperty(String key, String value) {
        super.setProperty(key, value);
        if (m_virtual != null) // set by the module base while it is built
            m_virtual.sendCommand("PROPERTY-" + key + "," + value);
    }
}
