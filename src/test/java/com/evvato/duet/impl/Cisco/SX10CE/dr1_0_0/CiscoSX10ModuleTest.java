package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The SX10 module from the launcher, on its serial port joined to a codec played on 127.0.0.1: a
 * dial, a hang-up, a volume change and a phonebook search reach the codec as its own commands,
 * its replies come back on the virtual device, a volume out of range never reaches it, and the
 * codec's own camera input is chosen by its name.
 */
public class CiscoSX10ModuleTest {

    @Test
    public void dialsHangsUpSetsVolumeAndSearchesThePhonebook() throws Exception {
        try (Codec codec = new Codec()) {
            Launcher launcher = codec.launch("001_evvato", "41001:1:0");
            try {
                launcher.console("command 41001:1:0 DIALNUMBER-1234");
                assertEquals("xCommand Dial Number:\"1234\"", codec.next("xCommand Dial"));
                codec.next("xStatus Call 3");
                launcher.console("command 41001:1:0 ?DIALERSTATUS");
                assertTrue(launcher.waitFor("41001:1:0 command: DIALERSTATUS-CONNECTED", 5000));

                launcher.console("on 41001:1:0 202");
                launcher.console("off 41001:1:0 202");
                // the call id is the one the codec gave in its reply to the dial
                assertEquals("xCommand Call Disconnect CallId:3", codec.next("xCommand Call"));

                // 300 is past the panel's 0..255: the module drops it, the next level goes out
                launcher.console("level 41001:1:0 1 300");
                launcher.console("level 41001:1:0 1 128");
                assertEquals("xCommand Audio Volume Set Level:50", codec.next("xCommand Audio Volume"));
                assertTrue(launcher.waitFor("41001:1:0 level 1 128", 5000));

                launcher.console("command 41001:1:0 PHONEBOOKSEARCH-k1,ID=Alice");
                assertEquals("xCommand Phonebook Search PhonebookType:Local SearchString:\"Alice\" Limit:350",
                    codec.next("xCommand Phonebook Search"));
                // the codec's one contact comes back as the router's search result for key k1
                assertTrue(launcher.waitFor("41001:1:0 command: PHONEBOOKSEARCHRESULT-k1,1", 10000));

                // CAMERA is the codec's own input type, as the module lists it: choosing it stops
                // the presentation
                launcher.console("command 41001:1:0 INPUT-CAMERA,1");
                assertEquals("xCommand Presentation Stop", codec.next("xCommand Presentation"));
            } finally {
                launcher.stop();
            }
        }
    }

    @Test
    public void dialsAPhonebookContactWhoseNumberHasADash() throws Exception {
        try (Codec codec = new Codec()) {
            Launcher launcher = codec.launch("001_evvato", "41001:1:0");
            try {
                // the dial command the module hands out for a phonebook contact, as a panel sends it back
                launcher.console("command 41001:1:0 PBDIAL-CT=Bob,CN=555-1234,DIALNUMBER-555-1234");
                assertEquals("xCommand Dial Number:\"555-1234\"", codec.next("xCommand Dial"));
            } finally {
                launcher.stop();
            }
        }
    }

    /**
     * Plays the codec: answers each carriage-return-ended command line as the codec's terminal
     * does, asks a caller that says bye to log in, and keeps the lines it got.
     */
    public static class Codec implements AutoCloseable {
        private final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        private final BlockingQueue<String> got = new LinkedBlockingQueue<String>();
        private volatile Socket socket;

        public Codec() throws Exception {
            Thread t = new Thread(this::serve, "codec");
            t.setDaemon(true);
            t.start();
        }

        /** Starts the launcher with the module on a serial port joined to this codec. */
        public Launcher launch(String bundle, String virtual) throws Exception {
            File modules = File.createTempFile("cisco", ".txt");
            modules.deleteOnExit();
            String line = "module " + bundle + " 5001:1:0 " + virtual + " tcp=" + server.getLocalPort() + "\n";
            Files.write(modules.toPath(), line.getBytes(StandardCharsets.UTF_8));
            Launcher launcher = new Launcher(modules, new PrintStream(System.out, true));
            launcher.start();
            assertTrue(launcher.waitFor("ready", 30000));
            // the router answers once it has attached to the module
            for (int i = 0; i < 30 && !launcher.waitFor(virtual + " command: DIALERSTATUS-", 1000); i++) {
                launcher.console("command " + virtual + " ?DIALERSTATUS");
            }
            // as a program starts a module: REINIT, then the codec is online with its state read
            launcher.console("command " + virtual + " REINIT");
            assertTrue(launcher.waitFor(virtual + " channel 252 on", 30000));
            return launcher;
        }

        /** The next line got that starts with prefix (others are passed over). */
        public String next(String prefix) throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            for (String line; (line = got.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
            throw new AssertionError("the codec got no " + prefix);
        }

        private void serve() {
            try (Socket s = server.accept()) {
                socket = s;
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                StringBuilder line = new StringBuilder();
                int login = 0;
                for (int c; (c = in.read()) >= 0; ) {
                    if (c == '\n') {
                        continue;
                    }
                    if (c != '\r') {
                        line.append((char) c);
                        continue;
                    }
                    String cmd = line.toString().trim();
                    line.setLength(0);
                    got.add(cmd);
                    String reply;
                    if (login == 1) {
                        login = 2;
                        reply = "Password: ";
                    } else if (login == 2) {
                        login = 0;
                        reply = "Welcome to the codec\r\nOK\r\n";
                    } else if (cmd.equals("bye")) {
                        login = 1;
                        reply = "\r\nlogin: ";
                    } else {
                        reply = answer(cmd);
                    }
                    out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
            } catch (Exception e) {
                // closed
            }
        }

        private static String answer(String cmd) {
            if (cmd.isEmpty()) {
                return "\r\n";
            }
            if (cmd.startsWith("xStatus SystemUnit Software Version")) {
                return status("SystemUnit Software Version: \"ce9.2.1\"");
            }
            if (cmd.startsWith("xStatus Video Input MainVideoSource")) {
                return status("Video Input MainVideoSource: 1");
            }
            if (cmd.equals("xStatus Audio Volume")) {
                return status("Audio Volume: 40");
            }
            if (cmd.startsWith("xCommand Audio Volume Set Level:")) {
                return "OK\r\n*s Audio Volume: " + cmd.substring(cmd.indexOf(':') + 1) + "\r\n** end\r\n";
            }
            if (cmd.startsWith("xCommand Dial")) {
                return "OK\r\n*r DialResult (status=OK): CallId: 3 ConferenceId: 2\r\n** end\r\n"
                    + "*s Call 3 Status: Connected\r\n** end\r\n";
            }
            if (cmd.startsWith("xCommand Call Disconnect")) {
                return "OK\r\n*r DisconnectResult (status=OK):\r\n** end\r\n"
                    + "*e CallDisconnect CauseValue: 1 CauseType: \"LocalDisconnect\" CallId: 3\r\n** end\r\n";
            }
            if (cmd.startsWith("xCommand Phonebook Search")) {
                String r = "*r PhonebookSearchResult";
                return "OK\r\n" + r + " (status=OK): ResultInfo Offset: 0\r\n" + r + " ResultInfo Limit: 10\r\n"
                    + r + " ResultInfo TotalRows: 1\r\n" + r + " Contact 1 Name: \"Alice Smith\"\r\n"
                    + r + " Contact 1 ContactId: \"localContactId-7\"\r\n"
                    + r + " Contact 1 ContactMethod 1 ContactMethodId: \"1\"\r\n"
                    + r + " Contact 1 ContactMethod 1 Number: \"1001@example.com\"\r\n** end\r\n";
            }
            return "OK\r\n";
        }

        private static String status(String line) {
            return "*s " + line + "\r\n** end\r\n\r\nOK\r\n";
        }

        public void close() throws Exception {
            server.close();
            if (socket != null) {
                socket.close();
            }
        }
    }
}
