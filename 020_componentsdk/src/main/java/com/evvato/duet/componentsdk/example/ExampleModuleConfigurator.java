package com.evvato.duet.componentsdk.example;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.base.ModuleConfigurator;
import com.evvato.duet.componentsdk.instance.PowerComponentInstance;
import com.evvato.duet.componentsdk.instance.VolumeComponentInstance;
import com.evvato.duet.componentsdk.interfaces.ListVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.controllers.duet2.ModuleController;
import com.evvato.duet.routers.snapi2.controllers.duet2.PowerController;
import com.evvato.duet.routers.snapi2.controllers.duet2.VolumeController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The component SDK's example module (bundle 020_componentsdk/example, manifest
 * META-INF/example.MF): the SDK's own Module with one power and one volume component, configured
 * by this class and driven through the SNAPI2 router on port 1 of the module's virtual device.
 * No device stands behind it: each setting the router asks for is taken as the device's new
 * state, and the components report it back as their feedback.
 */
public class ExampleModuleConfigurator implements ModuleConfigurator
{
	public void configure(Module module)
	{
		final PowerComponentInstance power = new PowerComponentInstance(new Integer(1));
		final VolumeComponentInstance volume = new VolumeComponentInstance(new Integer(1));

		power.spicore.setPower(new VoidString() {
			public void invoke(String state) { power.api.updatePowerStatus(state); }
		});
		volume.spicore.setVolume(new VoidInt() {
			public void invoke(int level) { volume.api.updateVolume(level); }
		});
		volume.spicore.setVolumeMuteOn(new VoidBoolean() {
			public void invoke(boolean on) { volume.api.updateVolumeMute(on); }
		});
		final List components = Arrays.asList(new Object[] {power, volume});
		module.spicore.getComponents(new ListVoid() {
			public List invoke() { return components; }
		});

		// the router reads its channels, levels and commands from the module's SNAPI profiles
		SnapiProfile profile = new SnapiProfile(new Integer(1));
		ModuleController.configure(profile, module);
		PowerController.configure(power, profile, module, 1);
		VolumeController.configure(volume, profile, module, 1);
		module.getProperties().put("SNAPI-Profiles", Collections.singletonList(profile));
	}
}
