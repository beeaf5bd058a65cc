/*
 * Runs part 016 through the launcher, with a modules file that joins its serial port to a loopback
 * TCP socket. A daemon thread plays the receiver there: it splits the incoming bytes at CR,
 * records each message without its "!1" and answers the ones it knows with its stored value. The
 * console tests drive the module and read both what reached the peer and what the launcher
 * printed. feedbackAfterReports instead pushes unsolicited reports into the link. The zone-4
 * volume test and the buffer test call the classes directly, with no launcher.
 */
package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.launcher.Launcher;
import com.evvato.duet.util.Onkyo.TXNR616.dr1_0_0.ByteBuffer;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 016 through the launcher and the device-module router, on its serial port: power, input,
 * volume, tuner preset and a power query typed on the console reach a TCP peer playing the
 * receiver as "!1" frames, the peer's replies come back as feedback, and a preset out of range is
 * not sent.
 */
public class OnkyoReceiverTest {

    /** The receiver: keeps the last value of each command, answers settings and queries with it. */
    private static void playReceiver(Socket peer, BlockingQueue<String> got) throws Exception {
        // Only these four commands are answered, and these are their starting values. Anything
        // else, such as MT4, SL4 or TUN, is recorded but gets no reply.
        Map<String, String> state = new HashMap<String, String>();
        state.put("PWR", "00");
        state.put("SLI", "10");
        state.put("MVL", "14");
        state.put("PRS", "01");
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        StringBuilder msg = new StringBuilder();
        // Bytes are cast straight to chars and gathered until CR. The loop ends when the launcher
        // closes the link and read returns -1.
        for (int b; (b = in.read()) >= 0; ) {
            if (b != '\r') {
                msg.append((char) b);
                continue;
            }
            // Text before the first "!1" is dropped, so "!1PWR01" is recorded as "PWR01".
            String m = msg.substring(msg.indexOf("!1") + 2);
            msg.setLength(0);
            got.add(m);
            String cmd = m.substring(0, 3);
            if (state.containsKey(cmd)) {
                // A query such as "PWRQSTN" leaves the value alone, while "PWR01" stores "01".
                // Either way the reply carries the current value, for example "!1PWR01", then the
                // EOF character 0x1A and CRLF.
                if (!m.endsWith("QSTN")) {
                    state.put(cmd, m.substring(3));
                }
                // feedbackAfterReports writes to this same stream from the test thread. Holding
                // the stream's lock keeps a reply from splitting one of its frames.
                synchronized (out) {
                    out.write(("!1" + cmd + state.get(cmd) + "\u001a\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
            }
        }
    }

    /** The next message the receiver got that is not one of the module's own queries (or is the query given). */
    private static String next(BlockingQueue<String> got, String query) throws InterruptedException {
        // Each poll waits up to 20 seconds, and a quiet queue gives null. With a null query,
        // equals never matches, so only a non-query message is returned.
        for (String m; (m = got.poll(20, TimeUnit.SECONDS)) != null; ) {
            if (!m.endsWith("QSTN") || m.equals(query)) {
                return m;
            }
        }
        return null;
    }

    /**
     * What the module prints once the started receiver reports the given messages, followed by
     * preset 7 as a mark that they were all parsed.
     */
    private static String feedbackAfterReports(String... reports) throws Exception {
        // Port 0 takes a free port on loopback, and accept fails after 10 seconds if the module
        // never connects.
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 016_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            launcher.start();
            try (Socket peer = device.accept()) {
                Thread receiver = new Thread(() -> {
                    try {
                        playReceiver(peer, new LinkedBlockingQueue<String>());
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                receiver.setDaemon(true);
                receiver.start();
                // The receiver's starting SLI value 10 comes back as INPUT-DVD,1. Waiting for it
                // means the module has initialized before any report is pushed.
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-DVD,1", 20000));
                OutputStream out = peer.getOutputStream();
                // The reports and then PRS07 go out in one locked batch. Once TUNERPRESET-7 is
                // printed, every report before it has been read in order.
                synchronized (out) {
                    for (String report : reports) {
                        out.write(("!1" + report + "\u001a\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    }
                    out.write("!1PRS07\u001a\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                assertTrue(launcher.waitFor("41001:1:0 command: TUNERPRESET-7", 10000));
                return printed.toString();
            } finally {
                launcher.stop();
            }
        }
    }

    @Test
    public void aZoneFourInputLeavesTheMainZoneInput() throws Exception {
        // SL4 with 23, the code the console test uses for CD, must not be reported as the main
        // zone's INPUT-CD,1.
        assertFalse(feedbackAfterReports("SL423").contains("INPUT-CD,1"));
    }

    @Test
    public void aZoneFourVolumeMutesAndUnmutesZoneFour() {
        List<String> sent = new ArrayList<String>();
        // enQueue is overridden to capture each outgoing frame instead of sending it. trim strips
        // trailing control characters such as CR.
        OnkyoReceiver receiver = new OnkyoReceiver(null, new NetLinxDevice(new DPS("5602:1:0"), false), new Properties()) {
            public void enQueue(byte[] msg) {
                sent.add(new String(msg, StandardCharsets.ISO_8859_1).trim());
            }
        };
        // Expected in order: mute on gives MT401, updateVolumeMute(true) gives MT400, and volume 0
        // gives VL400.
        OnkyoVolumeComponentImpl zone4 = new OnkyoVolumeComponentImpl(receiver, 4);
        zone4.setVolumeMuteOn(true);
        zone4.updateVolumeMute(true);
        zone4.setVolume(0);
        assertEquals(Arrays.asList("!1MT401", "!1MT400", "!1VL400"), sent);
    }

    @Test
    public void aByteBufferGivesTheRangeAskedForUpToItsEnd() {
        // getString takes an offset and a length. Offset 2 with length 3 gives "PWR", and offset 5
        // with length 2 gives "01", which ends exactly at the buffer's end.
        ByteBuffer frame = new ByteBuffer("!1PWR01");
        assertEquals("PWR", frame.getString(2, 3));
        assertEquals("01", frame.getString(5, 2));
    }

    @Test
    public void anFmStationOnA50KhzStepKeepsItsTwoDecimals() throws Exception {
        // TUN08775 must print as 87.75, not with a third decimal.
        String printed = feedbackAfterReports("TUN08775");
        assertTrue(printed.contains("XCH-87.75"));
        assertFalse(printed.contains("XCH-87.750"));
    }

    @Test
    public void consoleCommandsReachTheReceiverAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 016_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            // The printed output is thrown away, because this test checks feedback only through
            // waitFor.
            Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try (Socket peer = device.accept()) {
                Thread receiver = new Thread(() -> {
                    try {
                        playReceiver(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                receiver.setDaemon(true);
                receiver.start();
                assertTrue(launcher.waitFor("ready", 10000));
                // the first reply starts the module's status queries; the input reply initializes its data
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-DVD,1", 20000));

                launcher.console("on 41001:1:0 27");
                // Channel 27 sends PWR01, and the peer's echoed PWR01 is what raises channel 255.
                assertEquals("PWR01", next(got, null));
                assertTrue(launcher.waitFor("41001:1:0 channel 255 on", 10000));

                launcher.console("command 41001:1:0 INPUT-CD,1");
                assertEquals("SLI23", next(got, null));
                assertTrue(launcher.waitFor("41001:1:0 command: INPUT-CD,1", 10000));

                launcher.console("level 41001:1:0 1 128");
                // Level 128 goes out as MVL32. The stored 32, echoed back, must be reported as
                // level 128 again.
                assertEquals("MVL32", next(got, null));
                assertTrue(launcher.waitFor("41001:1:0 level 1 128", 10000));

                launcher.console("command 41001:1:0 TUNERPRESET-5");
                assertEquals("PRS05", next(got, null));
                assertTrue(launcher.waitFor("41001:1:0 command: TUNERPRESET-5", 10000));

                // a preset out of the receiver's 1-40 is not sent: the query after it comes next
                launcher.console("command 41001:1:0 TUNERPRESET-41");
                // The query is sent right after the rejected preset. If a PRS frame had gone out,
                // next would return it first and the assertion would fail.
                launcher.console("command 41001:1:0 PASSTHRU-PWRQSTN");
                assertEquals("PWRQSTN", next(got, "PWRQSTN"));
            } finally {
                // Stopping the launcher closes the link, which ends the receiver thread through
                // EOF or a caught exception.
                launcher.stop();
            }
        }
    }
}
