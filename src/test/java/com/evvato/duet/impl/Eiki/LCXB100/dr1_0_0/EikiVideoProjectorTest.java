package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 024 through the launcher and the device-module router: power, input, brightness and a
 * power query typed on the console reach a TCP peer playing the projector in its own protocol
 * (CF/CR text lines ending in a carriage return), and its replies come back as feedback on the
 * virtual device.
 */
public class EikiVideoProjectorTest {

    /** The projector's power status code: 00 on, 80 off. */
    private volatile String power = "80";

    /** Answers 000 to settings, 000 <value> to reads, ? to anything else. */
    private void playProjector(Socket peer, BlockingQueue<String> got) throws Exception {
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        StringBuilder msg = new StringBuilder();
        for (int b; (b = in.read()) >= 0; ) {
            if (b != '\r') {
                msg.append((char) b);
                continue;
            }
            String m = msg.toString();
            msg.setLength(0);
            if (m.startsWith("CF POWER ")) {
                power = m.endsWith("ON") ? "00" : "80";
            }
            String reply = m.equals("CR STATUS") ? "000 " + power
                    : m.startsWith("CR ") ? "000 1" : m.startsWith("CF ") ? "000" : "?";
            got.add(m);
            out.write((reply + "\r").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
    }

    /** The next message the projector got that starts with prefix; those before it go to skipped. */
    private static String next(BlockingQueue<String> got, String prefix, List<String> skipped) throws InterruptedException {
        for (String m; (m = got.poll(15, TimeUnit.SECONDS)) != null; skipped.add(m)) {
            if (m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    /** True once the text is printed after the first mark characters of the output. */
    private static boolean printedAfter(ByteArrayOutputStream printed, int mark, String text) throws InterruptedException {
        for (int i = 0; i < 150; i++, Thread.sleep(100)) {
            if (printed.toString().substring(mark).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void consoleCommandsReachTheProjectorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 024_dr100 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            List<String> skipped = new ArrayList<String>();
            try (Socket peer = device.accept()) {
                Thread projector = new Thread(() -> {
                    try {
                        playProjector(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                projector.setDaemon(true);
                projector.start();
                assertTrue(launcher.waitFor("ready", 10000));
                assertTrue(next(got, "CR STATUS", skipped) != null);
                assertTrue(launcher.waitFor("41001:1:0 channel 255 off", 15000));
                // no warm-up or cool-down: power follows the projector at once
                launcher.console("command 41001:1:0 WARMUP-0");
                launcher.console("command 41001:1:0 COOLDOWN-0");

                int mark = printed.size();
                launcher.console("on 41001:1:0 27");
                assertTrue(next(got, "CF POWER ", skipped).equals("CF POWER ON"));
                assertTrue(printedAfter(printed, mark, "41001:1:0 channel 255 on"));

                launcher.console("command 41001:1:0 INPUT-DVI,1");
                assertTrue(next(got, "CF INPUT", skipped).equals("CF INPUT2 DIGITAL"));
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: INPUT-DVI,1"));

                // panel level 200 of 255 is 49 of the projector's 63, reported back as 198
                launcher.console("level 41001:1:0 10 200");
                assertTrue(next(got, "CF BRIGHT", skipped).equals("CF BRIGHT 49"));
                assertTrue(printedAfter(printed, mark, "41001:1:0 level 10 198"));

                // a level above 255 is refused before anything is sent
                skipped.clear();
                launcher.console("level 41001:1:0 10 300");
                // switched off at the projector's own panel: re-reading the device finds out
                power = "80";
                mark = printed.size();
                launcher.console("command 41001:1:0 REINIT");
                assertTrue(next(got, "CR STATUS", skipped) != null);
                assertTrue(printedAfter(printed, mark, "41001:1:0 channel 255 off"));
                assertFalse(skipped.toString(), skipped.toString().contains("CF BRIGHT"));
            } finally {
                launcher.stop();
            }
        }
    }

    /** A warm-up told of again once its counter has run out ends ON, with polling kept. */
    @Test
    public void warmUpEndedByItsCounterLeavesTheLampOnAndPolling() throws Exception {
        Properties props = new Properties();
        props.setProperty("Duet-Device", "41001:1:0");
        props.setProperty("Device-Category", "VideoProjector (RS-232)");
        EikiVideoProjector module = new EikiVideoProjector(null, new NetLinxDevice(new DPS("5001:1:0"), false), props);
        EikiLampComponentImpl lamp = (EikiLampComponentImpl) module.getLampComponent(1);
        try {
            // told of either way: a power-on reply, or a power-off one
            for (boolean warming : new boolean[] {true, false}) {
                module.stopPolling();
                lamp.updatePowerState(LampPowerStatus.WARMING_UP);
                lamp.updateWarmingUpCoolingDown(warming);
                assertEquals(PowerState.ON, lamp.getLampPower());
                assertTrue(module.isPolling());
            }
        } finally {
            module.dispose();
        }
    }
}
