/*
 * Builds a temporary launcher home holding one bundle directory with its manifest, writes a module
 * file that names that bundle and one with no directory, and runs the launcher against a loopback
 * server socket that plays the device. The test bundle's activator registers itself as an OSGi
 * driver. When it is attached to a port, it pairs that port with a new virtual device, so a
 * command typed on the console goes out on the socket and the socket's reply comes back as a
 * command on the virtual device.
 */
package com.evvato.duet.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.da.NetLinxDevice;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.device.Driver;

/**
 * The launcher's job: a module file line becomes a bundle whose driver the device manager
 * attaches to the module's physical port; console commands reach the virtual device, the port's
 * strings reach the TCP peer, and its replies come back. A line whose bundle can't load is
 * reported and skipped.
 */
public class LauncherTest {

    /** A module bundle: its driver takes ports whose Device-SDKClass is its own. */
    public static class EchoModule implements BundleActivator, Driver {
        /**
         * Set in start and read in attach to fetch the port service, so attach depends on start
         * having run.
         */
        private BundleContext bc;

        public void start(BundleContext bc) {
            this.bc = bc;
            bc.registerService(Driver.class.getName(), this, null);
        }

        public void stop(BundleContext bc) {
        }

        public int match(ServiceReference sr) {
            // The value "test.Echo" matches the Device-SDKClass written into the manifest below;
            // any other class gets 0, meaning no match.
            return "test.Echo".equals(sr.getProperty("Device-SDKClass")) ? 1 : 0;
        }

        public String attach(ServiceReference sr) {
            final NetLinxDevice port = (NetLinxDevice) bc.getService(sr);
            // The virtual device takes its address from the port's Duet-Device property, here
            // 41001:1:0 from the module line.
            final NetLinxDevice vd = new NetLinxDevice(new DPS((String) sr.getProperty("Duet-Device")), true);
            vd.addDataListener(e -> {
                // Console command bytes get a trailing carriage return, so POWER=ON reaches the
                // peer as the nine bytes read below.
                if (e.type == 64) {
                    port.sendString(new String((byte[]) e.dataValue, StandardCharsets.ISO_8859_1) + "\r");
                }
            });
            port.addDataListener(e -> {
                if (e.type == 32) {
                    // Trimming drops the peer's carriage return, so "PWR 1\r" comes back as
                    // REPLY-PWR 1.
                    vd.sendCommand("REPLY-" + new String((byte[]) e.dataValue, StandardCharsets.ISO_8859_1).trim());
                }
            });
            // Under the OSGi driver contract, null means this driver attached the device and
            // refers it nowhere else.
            return null;
        }
    }

    @Test
    public void moduleLineRunsThroughItsDriverAndTcpPeer() throws Exception {
        File home = Files.createTempDirectory("duet-home").toFile();
        // The directory name matches 099_test on the module line; 098_missing has no directory,
        // which gives the load failure checked below.
        File mf = new File(home, "099_test/META-INF/MANIFEST.MF");
        mf.getParentFile().mkdirs();
        Files.write(mf.toPath(), ("Bundle-SymbolicName: test.echo\nBundle-Activator: " + EchoModule.class.getName()
                + "\nDevice-SDKClass: test.Echo\n").getBytes(StandardCharsets.UTF_8));
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = new File(home, "modules.txt");
            Files.write(modules.toPath(), ("# two modules, one missing\n"
                    + "module 098_missing 5001:2:0 41002:1:0\n"
                    + "module 099_test 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            System.setProperty("duet.home", home.getPath());
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            launcher.start();
            try {
                assertTrue(launcher.waitFor("ready", 10000));
                assertTrue(launcher.waitFor("cannot load 098_missing", 0));
                assertTrue(launcher.waitFor("module 098_missing 5001:2:0 skipped", 0));

                Socket peer = device.accept();
                peer.setSoTimeout(10000);
                launcher.console("command 41001:1:0 POWER=ON");
                // Sized for POWER=ON plus its carriage return; readFully blocks until all nine
                // bytes arrive, and the socket timeout bounds that wait.
                byte[] sent = new byte[9];
                new DataInputStream(peer.getInputStream()).readFully(sent);
                assertEquals("POWER=ON\r", new String(sent, StandardCharsets.ISO_8859_1));
                peer.getOutputStream().write("PWR 1\r".getBytes(StandardCharsets.ISO_8859_1));
                assertTrue(launcher.waitFor("41001:1:0 command: REPLY-PWR 1", 10000));
                // The console echoes each typed line after a "> " prefix.
                assertTrue(launcher.waitFor("> command 41001:1:0 POWER=ON", 0));
            } finally {
                launcher.stop();
                // Cleared so this home does not carry over into later tests in the same JVM.
                System.clearProperty("duet.home");
            }
        }
    }
}
