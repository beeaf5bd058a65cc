/*
 * Subclasses VolumeController to reach its protected update methods, and captures listener
 * callbacks with a dynamic proxy that logs method name, event value and index. Updates sent before
 * a data-initialized event reach no listener; after it, each update reaches the listener as its
 * own event.
 */
package com.evvato.duet.devicesdk;

import static org.junit.Assert.assertEquals;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A device class hands its component's changes to the registered listeners as events. */
public class VolumeControllerTest {

    /**
     * Exposes updateVolume and updateVolumeMute so the test can report both in one call.
     */
    static class Controller extends VolumeController {
        void report(int volume, boolean mute) {
            updateVolume(volume);
            updateVolumeMute(mute);
        }
    }

    @Test
    public void aComponentChangeReachesTheListenerOnceDataIsInitialized() {
        final List<String> heard = new ArrayList<String>();
        // A proxy stands in for the listener, so every listener method is recorded without writing
        // an implementation of the interface.
        IVolumeComponentListener listener = (IVolumeComponentListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] {IVolumeComponentListener.class},
            (proxy, method, args) -> {
                ComponentEvent e = (ComponentEvent) args[0];
                heard.add(method.getName() + " " + e.getObjValue() + "@" + e.getIndex());
                return null;
            });
        Controller controller = new Controller();
        controller.addVolumeComponentListener(listener);

        controller.report(20, true);
        // Before data is initialized, the controller hands nothing to its listeners.
        assertEquals(0, heard.size());

        // The @1 expected in each later event matches the index given in this event.
        controller.processDataInitializedEvent(new ModuleComponentEvent(controller, true, 1));
        controller.report(40, false);
        // The two updates arrive as two events in call order, volume first and then mute.
        assertEquals("[processVolumeEvent 40@1, processVolumeMuteEvent false@1]", heard.toString());
    }
}
