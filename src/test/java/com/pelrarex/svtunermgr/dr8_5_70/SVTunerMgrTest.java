package com.pelrarex.svtunermgr.dr8_5_70;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The tuner manager bundle through the launcher: a source definition for a receiver's tuner
 * (type 36) makes it drive the receiver at the definition's address (127.0.0.1 here; the port,
 * 60128, is the receiver's own). Tuner power, band and a keyed-in frequency on the manager's
 * virtual device reach the peer playing the receiver, and the tuned station it reports is shown
 * on the manager's control panel. A channel turned off is not acted on. An IR tuner (type 18, and
 * type 2 for its band) gets its power, band and tune mode controls as IR codes on its IR port.
 */
public class SVTunerMgrTest {

    static byte[] packet(String data) {
        byte[] d = data.getBytes(StandardCharsets.ISO_8859_1);
        return ByteBuffer.allocate(16 + d.length).put("ISCP".getBytes(StandardCharsets.ISO_8859_1))
                .putInt(16).putInt(d.length).put((byte) 1).put(new byte[3]).put(d).array();
    }

    /** The receiver: echoes settings, tunes 87.50 at first and reports the digits keyed in directly. */
    private static void playReceiver(Socket peer, BlockingQueue<String> got) throws Exception {
        DataInputStream in = new DataInputStream(peer.getInputStream());
        OutputStream out = peer.getOutputStream();
        String keyed = null;
        while (true) {
            byte[] header = new byte[16];
            in.readFully(header);
            byte[] data = new byte[ByteBuffer.wrap(header).getInt(8)];
            in.readFully(data);
            String m = new String(data, StandardCharsets.ISO_8859_1).trim().substring(2);
            got.add(m);
            String reply = m;
            if (m.equals("TUNQSTN")) {
                reply = "TUN08750";
            } else if (m.equals("TUNDIRECT")) {
                keyed = "";
                continue;
            } else if (m.startsWith("TUN") && keyed != null) {
                keyed += m.substring(3);
                reply = "TUN" + keyed;
            }
            out.write(packet("!1" + reply + "\u001a\r\n"));
            out.flush();
        }
    }

    @Test
    public void tunerControlsReachTheReceiverAndItsStationIsShownOnThePanel() throws Exception {
        try (ServerSocket device = new ServerSocket(60128, 1, InetAddress.getByName("127.0.0.1"))) {
            // the receiver connects on its reconnect timeline, 15 s after it is made
            device.setSoTimeout(30000);
            File modules = File.createTempFile("modules", ".txt");
            modules.deleteOnExit();
            Files.write(modules.toPath(), ("module stubs/campussv 5099:1:0 41099:1:0\n"
                    + "module 021_com/tunermgr 5010:1:0 41010:1:0 SV-ControlTP=10010:1:0\n")
                    .getBytes(StandardCharsets.UTF_8));
            Launcher launcher = new Launcher(modules, new PrintStream(new ByteArrayOutputStream(), true));
            launcher.start();
            BlockingQueue<String> got = new LinkedBlockingQueue<String>();
            try {
                assertTrue(launcher.waitFor("ready", 10000));
                launcher.console("command 41010:1:0 PROPERTY-\"<<db>>srcDefinesDB\",\"<musicSrc name=\"\"Tuner\"\" ctl=\"\"36\"\""
                        + " dev=\"\"41011\"\" prt=\"\"1\"\" sys=\"\"0\"\" dps=\"\"5011:1:0\"\" ip=\"\"127.0.0.1\"\"/>\"");
                Socket peer = device.accept();
                Thread receiver = new Thread(() -> {
                    try {
                        playReceiver(peer, got);
                    } catch (Exception e) {
                        // the launcher closed the link
                    }
                });
                receiver.setDaemon(true);
                receiver.start();
                // a defined tuner is powered on
                assertEquals("PWR01", got.poll(10, TimeUnit.SECONDS));

                launcher.console("on 41010:1:0 228");
                assertEquals("PWR00", got.poll(10, TimeUnit.SECONDS));

                launcher.console("on 41010:1:0 236");
                assertEquals("SLI24", got.poll(10, TimeUnit.SECONDS));
                assertEquals("TUNQSTN", got.poll(10, TimeUnit.SECONDS));
                assertTrue(launcher.waitFor("10010:1:0 command: ^TXT-1,1&2,FM 87.50", 10000));
                // the band change lights the panel's FM channel and is passed on to the campus module
                assertTrue(launcher.waitFor("10010:1:0 channel 236 on", 10000));
                assertTrue(launcher.waitFor("41099:1:0 command: PASSTHRU-", 10000));
                launcher.console("command 41010:1:0 ?PROPERTY-getBand");
                assertTrue(launcher.waitFor("41010:1:0 command: PROPERTY-getBand,FM", 10000));

                // direct frequency entry: mode, digits 1 0 1 5 0, enter
                for (int ch : new int[] {238, 211, 210, 211, 215, 210, 220}) {
                    launcher.console("on 41010:1:0 " + ch);
                }
                for (String m : new String[] {"TUNDIRECT", "TUN1", "TUN0", "TUN1", "TUN5", "TUN0"}) {
                    assertEquals(m, got.poll(10, TimeUnit.SECONDS));
                }
                assertTrue(launcher.waitFor("10010:1:0 command: ^TXT-1,1&2,FM 101.50", 10000));

                launcher.console("off 41010:1:0 227");
                launcher.console("on 41010:1:0 227");
                assertEquals("PWR01", got.poll(10, TimeUnit.SECONDS));

                // on AM, a keyed-in 530 goes out as its three digits
                launcher.console("on 41010:1:0 235");
                assertEquals("SLI25", got.poll(10, TimeUnit.SECONDS));
                assertEquals("TUNQSTN", got.poll(10, TimeUnit.SECONDS));
                for (int ch : new int[] {238, 215, 213, 210, 220}) {
                    launcher.console("on 41010:1:0 " + ch);
                }
                for (String m : new String[] {"TUNDIRECT", "TUN5", "TUN3", "TUN0"}) {
                    assertEquals(m, got.poll(10, TimeUnit.SECONDS));
                }
            } finally {
                launcher.stop();
            }
        }
    }

    /** How often text has been printed once it has been printed n times, or after 10 s. */
    private static int count(ByteArrayOutputStream printed, String text, int n) throws InterruptedException {
        int count = 0;
        for (int i = 0; i < 100 && (count = printed.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1) < n; i++) {
            Thread.sleep(100);
        }
        return count;
    }

    @Test
    public void irTunerControlsGoOutAsIrCodes() throws Exception {
        File modules = File.createTempFile("modules", ".txt");
        modules.deleteOnExit();
        Files.write(modules.toPath(), ("module stubs/campussv 5099:1:0 41099:1:0\n"
                + "module 021_com/tunermgr 5010:1:0 41010:1:0 SV-ControlTP=10010:1:0\n")
                .getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
        launcher.start();
        try {
            assertTrue(launcher.waitFor("ready", 10000));
            launcher.console("command 41010:1:0 PROPERTY-\"<<db>>srcDefinesDB\",\"<musicSrc name=\"\"Tuner\"\" ctl=\"\"18\"\""
                    + " ctn=\"\"3\"\" ctf=\"\"7\"\" dev=\"\"41011\"\" prt=\"\"1\"\" sys=\"\"0\"\" dps=\"\"5011:1:0\"\"/>\"");
            assertTrue(launcher.waitFor("5011:1:0 command: CTOF", 10000));
            // power on is IR code 27, the AM band 193
            launcher.console("on 41010:1:0 227");
            assertTrue(launcher.waitFor("5011:1:0 command: SP\u001b", 10000));
            launcher.console("on 41010:1:0 235");
            assertTrue(launcher.waitFor("5011:1:0 command: SP\u00c1", 10000));
            // the panel's tune mode button is IR code 191 (sent once at power on); the band
            // setters send the FM band, 194, for a name or a band named FM
            launcher.console("push 10010:1:0 237");
            SVTunerMgr.tascamTuner.setBand("FM");
            TunerBand fm = new TunerBand();
            fm.name = new String("FM");
            SVTunerMgr.tascamTuner.setBand(fm);
            assertEquals(2, count(printed, "5011:1:0 command: SP\u00bf", 2));
            assertEquals(2, count(printed, "5011:1:0 command: SP\u00c2", 2));
            // a Rolls tuner (type 2) sends its own band codes, AM 71 and FM 72
            launcher.console("command 41010:1:0 PROPERTY-\"<<db>>srcDefinesDB\",\"<musicSrc name=\"\"Tuner\"\" ctl=\"\"2\"\""
                    + " ctn=\"\"3\"\" ctf=\"\"7\"\" dev=\"\"41011\"\" prt=\"\"1\"\" sys=\"\"0\"\" dps=\"\"5011:1:0\"\"/>\"");
            assertEquals(4, count(printed, "5011:1:0 command: CTOF", 4));
            launcher.console("push 10010:1:0 235");
            assertTrue(launcher.waitFor("5011:1:0 command: SPG", 10000));
            SVTunerMgr.rollsTuner.setBand(fm);
            assertTrue(launcher.waitFor("5011:1:0 command: SPH", 10000));
        } finally {
            launcher.stop();
        }
    }
}
