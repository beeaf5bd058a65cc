package com.evvato.duet.impl.lutron.homeworkqsx.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket.ISSLSocketConnectionListener;
import com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket.SSLSocketConfig;
import com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket.SSLSocketConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import org.junit.Test;

/**
 * The HomeWorks QSX module from the launcher, logged in over TLS to a processor played on
 * 127.0.0.1: a load's level, a keypad button push and a level query reach the processor as its
 * JSON requests, its replies come back as feedback on the virtual device, and a level past the
 * panel's range never reaches it.
 */
public class LutronHomeWorksQSXTest {

    @Test
    public void setsALevelPushesAButtonAndQueriesALevel() throws Exception {
        try (Processor processor = new Processor()) {
            File modules = File.createTempFile("lutron", ".txt");
            modules.deleteOnExit();
            String line = "module 003_evvato 0:5001:0 41001:1:0 IP_Address=127.0.0.1 Port="
                + processor.server.getLocalPort() + " User_Name=user Password=secret\n";
            Files.write(modules.toPath(), line.getBytes(StandardCharsets.UTF_8));
            Launcher launcher = new Launcher(modules, new PrintStream(System.out, true));
            launcher.start();
            try {
                assertTrue(launcher.waitFor("ready", 30000));
                // as a program starts a module: REINIT while it initializes, then it logs in
                launcher.console("command 41001:1:0 REINIT");
                assertTrue(processor.next("/login").contains("\"LoginId\":\"user\""));

                launcher.console("command 41001:1:0 LIGHTSYSTEMLEVEL-DM:/zone/12,128");
                assertTrue(processor.next("/zone/12/commandprocessor").contains("\"Level\":50"));

                launcher.console("command 41001:1:0 ?LIGHTSYSTEMLEVEL-DM:/zone/12");
                assertTrue(processor.next("/zone/12/status").contains("ReadRequest"));
                assertTrue(launcher.waitFor("41001:1:0 command: LIGHTSYSTEMLEVEL-DM:/zone/12,128,0", 10000));

                launcher.console("command 41001:1:0 KEYPADSYSTEMBUTTONSTATE-/button/101,PUSH");
                assertTrue(processor.next("/button/101/commandprocessor").contains("PressAndHold"));
                assertTrue(launcher.waitFor("41001:1:0 command: KEYPADSYSTEMBUTTONSTATE-/button/101,PUSH", 10000));

                // 300 is past the panel's 0..255: the module drops it, the next level goes out
                launcher.console("command 41001:1:0 LIGHTSYSTEMLEVEL-DM:/zone/12,300");
                launcher.console("command 41001:1:0 LIGHTSYSTEMLEVEL-DM:/zone/12,0");
                assertTrue(processor.next("/zone/12/commandprocessor").contains("\"Level\":0"));

                // an LED unsubscribed is unsubscribed; a white tuning zone's colour temperature is its own command
                launcher.console("command 41001:1:0 LUTRON.KEYPAD.LED.UNSUBSCRIBE-/led/201");
                assertTrue(processor.next("/led/201/status").contains("UnsubscribeRequest"));
                launcher.console("command 41001:1:0 LUTRON.WHITETUNING.COLOR.TEMP-/zone/30,3000");
                assertTrue(processor.next("/zone/30/commandprocessor").contains("GoToWhiteTuningLevel"));

                // a fan zone's speed in a multi-zone status reply comes back under the zone's address
                launcher.console("command 41001:1:0 LUTRON.FANSPEED.SUBSCRIBE-/zone/40");
                assertTrue(launcher.waitFor("41001:1:0 command: LUTRON.FANSPEED-/zone/40,High", 10000));

                // occupancy as the processor reports it; a query of it names the group as the processor did
                launcher.console("command 41001:1:0 LUTRON.OCCUPANCYSENSOR.SUBSCRIBE");
                assertTrue(launcher.waitFor("41001:1:0 command: LUTRON.OCCUPANCYSENSOR.STATUS-/occupancygroup/5,Occupied", 10000));
                launcher.console("command 41001:1:0 ?LUTRON.OCCUPANCYSENSOR.STATUS-/occupancygroup/5");
                launcher.console("command 41001:1:0 ?LIGHTSYSTEMLEVEL-DM:/zone/99");
                assertTrue(launcher.waitFor("41001:1:0 command: LIGHTSYSTEMLEVEL-DM:/zone/99,0", 10000));
                assertFalse(launcher.waitFor("/OCCUPANCYGROUP/5", 0));
            } finally {
                launcher.stop();
            }
        }
    }

    /**
     * The TLS connection made with a read timeout, to a processor that stays silent: the timeout
     * is reported, and the silent socket is closed before the connection is made again.
     */
    @Test
    public void aSilentProcessorTimesTheConnectionOut() throws Exception {
        try (Processor processor = new Processor()) {
            BlockingQueue<Object> statuses = new LinkedBlockingQueue<Object>();
            SSLSocketConnection connection = new SSLSocketConnection("127.0.0.1", processor.server.getLocalPort(), 1024,
                (ISSLSocketConnectionListener) stub(ISSLSocketConnectionListener.class, statuses), 500,
                (IITG_Module) stub(IITG_Module.class, statuses), false, new SSLSocketConfig(null, null));
            try {
                connection.connect();
                assertEquals(1, statuses.poll(10, TimeUnit.SECONDS));
                assertEquals(-1, statuses.poll(10, TimeUnit.SECONDS));
                assertTrue(processor.gone.await(10, TimeUnit.SECONDS));
            } finally {
                connection.disconnect(true);
            }
        }
    }

    /** A module whose logger logs nothing, and a listener that keeps each socket status it is told. */
    private static Object stub(Class<?> type, BlockingQueue<Object> statuses) {
        return Proxy.newProxyInstance(LutronHomeWorksQSXTest.class.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            switch (m.getName()) {
                case "rootlogger":
                    return stub(IITGLogger.class, statuses);
                case "getRootModule":
                    return stub(IITG_Module.class, statuses);
                case "handleSocketStatus":
                    statuses.add(a[0]);
                    return null;
                default:
                    return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null;
            }
        });
    }

    /**
     * Plays the processor: a TLS server (with the module's own identity as its key) that takes
     * CR LF ended JSON requests, answers the login, a zone status read, a button command and the
     * occupancy subscription with their data and any other request without a body, and keeps the
     * requests it got; it notes when the module's socket goes away.
     */
    static class Processor implements AutoCloseable {
        final SSLServerSocket server;
        private final BlockingQueue<String> got = new LinkedBlockingQueue<String>();
        final CountDownLatch gone = new CountDownLatch(1);

        Processor() throws Exception {
            char[] password = "p@ssw0rd".toCharArray();
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = Activator.class.getResourceAsStream("identity.jks")) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            Thread t = new Thread(this::serve, "processor");
            t.setDaemon(true);
            t.start();
        }

        /** The next request got whose URL is url (others are passed over). */
        String next(String url) throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            for (String line; (line = got.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
                if (line.contains("\"Url\":\"" + url + "\"")) {
                    return line;
                }
            }
            throw new AssertionError("the processor got no request for " + url);
        }

        private void serve() {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                OutputStream out = s.getOutputStream();
                for (String line; (line = in.readLine()) != null; ) {
                    got.add(line);
                    String reply = null;
                    if (line.contains("\"Url\":\"/login\"")) {
                        reply = "{\"CommuniqueType\":\"UpdateResponse\",\"Header\":{\"StatusCode\":\"200 OK\",\"Url\":\"/login\",\"MessageBodyType\":\"OneLoginDefinition\"}}";
                    } else if (line.contains("\"Url\":\"/zone/12/status\"")) {
                        reply = "{\"CommuniqueType\":\"ReadResponse\",\"Header\":{\"StatusCode\":\"200 OK\",\"Url\":\"/zone/12/status\",\"MessageBodyType\":\"OneZoneStatus\"},"
                            + "\"Body\":{\"ZoneStatus\":{\"href\":\"/zone/12/status\",\"Level\":50}}}";
                    } else if (line.contains("\"Url\":\"/button/101/commandprocessor\"")) {
                        reply = "{\"CommuniqueType\":\"ReadResponse\",\"Header\":{\"StatusCode\":\"200 OK\",\"Url\":\"/button/101/status/event\",\"MessageBodyType\":\"OneButtonStatusEvent\"},"
                            + "\"Body\":{\"ButtonStatus\":{\"Button\":{\"href\":\"/button/101\"},\"ButtonEvent\":{\"EventType\":\"Press\"}}}}";
                    } else if (line.contains("\"Url\":\"/zone/40/status\"")) {
                        reply = "{\"CommuniqueType\":\"ReadResponse\",\"Header\":{\"StatusCode\":\"200 OK\",\"Url\":\"/zone/status\",\"MessageBodyType\":\"MultipleZoneStatus\"},"
                            + "\"Body\":{\"ZoneStatuses\":[{\"href\":\"/zone/40/status\",\"FanSpeed\":\"High\"}]}}";
                    } else if (line.contains("\"Url\":\"/occupancygroup/status\"")) {
                        reply = "{\"CommuniqueType\":\"SubscribeResponse\",\"Header\":{\"StatusCode\":\"200 OK\",\"Url\":\"/occupancygroup/status\",\"MessageBodyType\":\"MultipleOccupancySensorStatus\"},"
                            + "\"Body\":{\"OccupancySensorStatuses\":[{\"href\":\"/occupancygroup/5/status\",\"OccupancyStatus\":\"Occupied\"}]}}";
                    } else {
                        // any other request is taken without a body, so the module's queue moves on
                        reply = "{\"CommuniqueType\":\"CreateResponse\",\"Header\":{\"StatusCode\":\"204 NoContent\"}}";
                    }
                    if (reply != null) {
                        out.write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                }
            } catch (Exception e) {
                // the module went away
            } finally {
                gone.countDown();
            }
        }

        @Override
        public void close() throws Exception {
            server.close();
        }
    }
}
