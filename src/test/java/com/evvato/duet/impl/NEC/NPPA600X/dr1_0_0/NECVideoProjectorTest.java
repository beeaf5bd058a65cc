package com.evvato.duet.impl.NEC.NPPA600X.dr1_0_0;

import static com.evvato.duet.impl.NEC.NPV260W.dr1_0_0.NECVideoProjectorTest.next;
import static com.evvato.duet.impl.NEC.NPV260W.dr1_0_0.NECVideoProjectorTest.printedAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.impl.NEC.NPV260W.dr1_0_0.NECVideoProjectorTest.Projector;
import com.evvato.duet.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;

/**
 * Part 018 through the launcher and the device-module router, with a TCP peer playing the
 * projector in the NEC protocol: power, this projector's own inputs (DisplayPort, HDMI 2),
 * picture mute and the lamp hours.
 */
public class NECVideoProjectorTest {

    @Test
    public void consoleCommandsReachTheProjectorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 018_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            launcher.start();
            try (Socket peer = device.accept()) {
                Projector projector = new Projector(peer);
                BlockingQueue<String> got = projector.got;
                assertTrue(launcher.waitFor("ready", 10000));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 off", 15000));
                launcher.console("command 41001:1:0 WARMUP-0");
                launcher.console("command 41001:1:0 COOLDOWN-0");

                int mark = printed.size();
                launcher.console("on 41001:1:0 27");
                assertEquals("02 00 00 00 00 02", next(got, "02 00"));
                assertTrue(printedAfter(printed, mark, "41001:1:0 channel 255 on"));

                launcher.console("command 41001:1:0 INPUT-DisplayPort,1");
                assertEquals("02 03 00 00 02 01 A6 AE", next(got, "02 03"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-DisplayPort,1", 15000));
                launcher.console("command 41001:1:0 INPUT-HDMI,2");
                assertEquals("02 03 00 00 02 01 1B 23", next(got, "02 03"));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-HDMI,2", 15000));

                launcher.console("on 41001:1:0 211");
                assertEquals("02 10 00 00 00 12", next(got, "02 10"));

                assertEquals("03 8C 00 00 00 8F", next(got, "03 8C"));
                mark = printed.size();
                launcher.console("command 41001:1:0 ?LAMPTIME");
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: LAMPTIME-2"));

                // a warm-up time beyond 300 seconds is refused and the time stays as it was
                mark = printed.size();
                launcher.console("command 41001:1:0 WARMUP-999");
                launcher.console("command 41001:1:0 ?WARMUP");
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: WARMUP-0"));

                // switched to Network at the projector's own panel: re-reading it reports the input
                projector.terminal = 1;
                projector.kind = 0x20;
                mark = printed.size();
                launcher.console("command 41001:1:0 REINIT");
                assertTrue(printedAfter(printed, mark, "41001:1:0 command: INPUT-ETHERNET,1"));
            } finally {
                launcher.stop();
            }
        }
    }
}
