package com.evvato.duet.devicesdk.base;

import com.evvato.duet.core.osgi.Service;
import com.evvato.duet.da.NetLinxDevice;

import java.util.Properties;

import org.osgi.framework.BundleContext;

public class Module extends Service implements IModule, IModuleComponent {
    public Module() {
    }

    public Module(BundleContext context, NetLinxDevice device, Properties properties) {
        super(context);
    }

    public void addModuleComponentListener(IModuleComponentListener listener) {
    }

    public void noDriverFound() {
    }
}
