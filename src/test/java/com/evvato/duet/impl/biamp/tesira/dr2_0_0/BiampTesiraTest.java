/*
 * Tests the module at 015 in two ways. Directly, a BiampTesira is built and fed channel events,
 * and the test reads what the module queues. End to end, a Launcher's module file points at a
 * loopback ServerSocket, and a daemon thread plays the processor on the accepted socket. The peer
 * thread adds each newline-ended line it reads to the got queue, and next takes lines off that
 * queue, dropping those without the wanted prefix, so every call consumes what it skips.
 * printedAfter searches only the output printed past a mark, so feedback from an earlier step
 * cannot satisfy a later check.
 */
package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.launcher.Launcher;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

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
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 015 through the launcher and the device-module router, on its serial port: the module
 * comes up through its heartbeat (30 s) and initial queries, then a gain, a mute, a dial and a
 * hook command typed on the console reach a TCP peer playing the processor in its text protocol,
 * and the peer's replies come back as feedback on the virtual device.
 */
public class BiampTesiraTest {

    private static void reply(OutputStream out, String line) throws Exception {
        // CRLF ends each reply, and ISO-8859-1 writes each char as one byte; the flush sends the
        // line at once rather than leaving it buffered.
        out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** Answers every line with +OK, with a value for the queries the module makes. */
    private static void playProcessor(Socket peer, BlockingQueue<String> got) throws Exception {
        InputStream in = peer.getInputStream();
        OutputStream out = peer.getOutputStream();
        StringBuilder msg = new StringBuilder();
        // Reads one byte at a time until the stream ends; a newline closes a message and is not
        // kept in it.
        for (int b; (b = in.read()) >= 0; ) {
            if (b != '\n') {
                msg.append((char) b);
                continue;
            }
            String m = msg.toString();
            msg.setLength(0);
            got.add(m);
            if (m.startsWith("SESSION get alias")) {
                reply(out, "+OK \"value\":[0 1024 0]");
            } else if (m.contains(" get level ")) {
                reply(out, "+OK -20");
            } else if (m.contains(" get mute")) {
                reply(out, "+OK false");
            } else if (m.contains(" set hookState ")) {
                reply(out, "+OK");
                reply(out, "! \"publishToken\":\"[1*hookState*VirtualDialer]\" \"value\":1");
            } else {
                reply(out, "+OK");
            }
        }
    }

    private static String next(BlockingQueue<String> got, String prefix, int seconds) throws InterruptedException {
        // The deadline covers all polls together: 40 seconds means 40000 ms in total, not per
        // message.
        long end = System.currentTimeMillis() + seconds * 1000L;
        // Math.max keeps each wait at least 1 ms even once the deadline has passed, so the loop
        // ends on the null that poll returns on timeout.
        for (String m; (m = got.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null; ) {
            if (m.startsWith(prefix)) {
                return m;
            }
        }
        return null;
    }

    /** True once the text is printed after the first mark characters of the output. */
    private static boolean printedAfter(ByteArrayOutputStream printed, int mark, String text) throws InterruptedException {
        // Up to 100 checks 100 ms apart, about 10 s; substring(mark) hides output printed before
        // the mark.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            if (printed.toString().substring(mark).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anEmptySectionBetweenTokensIsEmpty() {
        // The first bracket pair, right after value:, is empty, so the result is "" and not the 1
        // of the later pair; the next line checks that the ByteBuffer form gives the same.
        assertEquals("", ParserHelper.getBoundString("+OK \"value\":[] [1]", "[", "]"));
        assertEquals("", ParserHelper.getBoundByteBuffer(new com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer("+OK \"value\":[] [1]"), "[", "]").toString());
    }

    private static String queued(BiampTesira tesira) {
        // doDeq takes the head of the module's send queue, or null when it is empty; trim drops
        // surrounding whitespace such as a line end, so the text compares with the bare command.
        BiampOutgoingMessage m = (BiampOutgoingMessage) tesira.queue.doDeq();
        return m == null ? null : m.getMsg().toString().trim();
    }

    /** Level up or down on a mapped port steps that level and ramps it on; the release stops the ramp. */
    @Test
    public void levelUpAndDownChannelsRampTheMappedLevelUntilReleased() throws Exception {
        // Built with a null first argument and empty Properties, so no launcher or socket takes
        // part.
        BiampTesira tesira = new BiampTesira(null, new NetLinxDevice(new DPS("5601:1:0"), false), new Properties());
        tesira.addAudioProcessorComponent(7, "LEVEL[F7|level|1|0|2]");
        VirtualAudioProcessor level = (VirtualAudioProcessor) tesira.getAudioProcessorComponent(7);
        // Seeds the level as if the processor had confirmed a set to -50; clearQue then drops
        // anything queued during setup, so the next dequeue is the ramp's first step.
        level.processResponse(new ByteBuffer("\"F7\" set level 1 -50\n"), new ByteBuffer("+OK"));
        tesira.queue.clearQue();
        DPS port7 = new DPS("41001:7:0");
        tesira.handleChannelEvent(new Event(port7, 4, 24, 0, null), 24, true);
        assertEquals("\"F7\" set level 1 -48", queued(tesira));
        tesira.handleChannelEvent(new Event(port7, 8, 24, 0, null), 24, false);
        tesira.handleChannelEvent(new Event(port7, 4, 25, 0, null), 25, true);
        // -52 is two below -50, not below -48: the -48 set was queued but no reply confirmed it,
        // so both steps start from -50.
        assertEquals("\"F7\" set level 1 -52", queued(tesira));
        tesira.handleChannelEvent(new Event(port7, 8, 25, 0, null), 25, false);
        // 700 ms after both releases nothing more is queued, showing that each release stopped its
        // ramp.
        Thread.sleep(700);
        assertEquals(null, queued(tesira));
    }

    @Test
    public void consoleCommandsReachTheProcessorAndItsRepliesComeBackAsFeedback() throws Exception {
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Makes accept fail after 10 s instead of blocking forever if the module never
            // connects.
            device.setSoTimeout(10000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module 015_duet 5001:1:0 41001:1:0 tcp=" + device.getLocalPort() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            // Blocks until the launched module opens its link to the loopback port.
            try (Socket peer = device.accept()) {
                Thread processor = new Thread(() -> {
                    try {
                        playProcessor(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                // Daemon, so a thread still blocked in read cannot keep the JVM alive after the
                // test.
                processor.setDaemon(true);
                processor.start();
                assertTrue(launcher.waitFor("ready", 10000));
                // 40 s leaves room beyond the 30 s heartbeat.
                assertEquals("DEVICE get version", next(got, "DEVICE", 40));
                assertEquals("\"RPM Output Fader\" get level 1", next(got, "\"RPM Output Fader\" get level", 15));
                assertTrue(launcher.waitFor("41001:1:0 channel 252 on", 15000));

                // a level block and a dialer on the virtual device's port 1
                launcher.console("command 41001:1:0 AUDIOPROCADD-1,LEVELSTATE[Fader1|level|mute|1|0|2]");
                launcher.console("command 41001:1:0 AUDIOPROCADD-1,DIALER[Dialer1|Status1]");
                launcher.console("level 41001:1:0 1 128");
                assertEquals("\"Fader1\" set level 1 -50", next(got, "\"Fader1\" set", 10));
                assertTrue(launcher.waitFor("41001:1:0 level 1 128", 10000));
                // The double dash is the separator followed by the negative value.
                assertTrue(launcher.waitFor("41001:1:0 command: ACTUAL_LEVEL_VALUE--50", 10000));

                launcher.console("on 41001:1:0 199");
                assertEquals("\"Fader1\" set mute 1 true", next(got, "\"Fader1\" set", 10));
                assertTrue(launcher.waitFor("41001:1:0 channel 199 on", 10000));
                // The mark is taken before the toggle, so the 199 off found below must have been
                // printed by that toggle.
                int toggled = printed.size();
                launcher.console("on 41001:1:0 26");
                assertEquals("\"Fader1\" set mute 1 false", next(got, "\"Fader1\" set", 10));
                assertTrue(printedAfter(printed, toggled, "41001:1:0 channel 199 off"));

                launcher.console("command 41001:1:0 DIALNUMBER-5551234");
                // The two spaces after dial are part of the expected text.
                assertEquals("\"Dialer1\" dial  1 1 5551234", next(got, "\"Dialer1\"", 10));
                launcher.console("on 41001:1:0 238");
                assertEquals("\"Status1\" set hookState OFFHOOK", next(got, "\"Status1\" set", 10));
                assertTrue(launcher.waitFor("41001:1:0 command: DIALERSTATUS-CONNECTED", 10000));

                int mark = printed.size();
                // Only the held -50 can answer this query, and printed after the mark it shows the
                // query produced feedback.
                launcher.console("command 41001:1:0 ?ACTUAL_LEVEL_VALUE");
                // an unknown command is ignored: nothing reaches the processor, no UNKNOWN- reply
                launcher.console("command 41001:1:0 FOO-1");
                launcher.console("level 41001:1:0 1 255");
                String sent = next(got, "\"Fader1\" set", 10);
                assertEquals("\"Fader1\" set level 1 0", sent);
                assertTrue(launcher.waitFor("41001:1:0 level 1 255", 10000));
                String after = printed.toString().substring(mark);
                assertTrue(after.contains("41001:1:0 command: ACTUAL_LEVEL_VALUE--50"));
                assertFalse(after.contains("UNKNOWN-"));
                // Only lines still in got are checked; those next skipped have already been
                // removed.
                for (String m : got) {
                    assertFalse(m, m.contains("FOO"));
                }
            } finally {
                launcher.stop();
            }
        }
    }
}
