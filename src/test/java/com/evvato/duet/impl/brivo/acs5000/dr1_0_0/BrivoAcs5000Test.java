package com.evvato.duet.impl.brivo.acs5000.dr1_0_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.duet.launcher.Launcher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Part 033 through the launcher and the device-module router: the door list and a door unlock
 * reach an HTTP peer playing the access control system, and the doors come back as point state
 * and status feedback on the virtual device; the start-up request is seen busy, an unlocked door
 * comes back ARMED, and a refused key shows the system offline.
 */
public class BrivoAcs5000Test {

    /** Lists doors 101 and 102 and unlocks them for key1; anything else is not found. */
    private static void answer(HttpExchange x, BlockingQueue<String> got) throws java.io.IOException {
        String request = x.getRequestMethod() + " " + x.getRequestURI() + " " + x.getRequestHeaders().getFirst("api-key");
        got.add(request);
        byte[] body = request.startsWith("GET /v1/api/access-points ")
                ? "{\"data\":[{\"id\":101,\"name\":\"Front\"},{\"id\":102,\"name\":\"Back\"}],\"count\":2}".getBytes(StandardCharsets.UTF_8)
                : new byte[0];
        int code = !request.endsWith(" key1") ? 401 : body.length > 0 || request.matches("POST /v1/api/access-points/10[12]/activate .*") ? 200 : 404;
        x.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        x.getResponseBody().write(body);
        x.close();
    }

    private static boolean printedAfter(ByteArrayOutputStream printed, int mark, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            if (printed.toString().substring(mark).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void doorCommandsReachTheSystemAndTheDoorsComeBackAsPointFeedback() throws Exception {
        BlockingQueue<String> got = new LinkedBlockingQueue<String>();
        HttpServer system = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        system.createContext("/", x -> answer(x, got));
        system.start();
        File modules = File.createTempFile("modules", ".txt");
        modules.deleteOnExit();
        Files.write(modules.toPath(), ("module 033_dr100 5001:1:0 41001:1:0 IP_Address=127.0.0.1 Port="
                + system.getAddress().getPort() + " API_Key=key1 Unlock_Time=1\n").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Launcher launcher = new Launcher(modules, new PrintStream(printed, true));
        try {
            launcher.start();
            assertTrue(launcher.waitFor("ready", 10000));
            assertEquals("GET /v1/api/access-points key1", got.poll(10, TimeUnit.SECONDS));
            assertTrue(launcher.waitFor("41001:1:0 command: SECPOINTSTATE-2,ARMED", 10000));
            assertTrue(launcher.waitFor("41001:1:0 command: SECPOINTSTATUS-2,READY", 10000));
            assertTrue(launcher.waitFor("41001:1:0 channel 300 on", 10000));
            assertTrue(launcher.waitFor("41001:1:0 channel 251 on", 10000));

            launcher.console("command 41001:1:0 SECPOINTSTATE-2,DISARMED,1234");
            assertEquals("POST /v1/api/access-points/102/activate key1", got.poll(10, TimeUnit.SECONDS));
            assertTrue(launcher.waitFor("41001:1:0 command: SECPOINTSTATE-2,DISARMED", 10000));
            // the door locks again by itself: the list asked for again reports it ARMED
            int mark = printed.size();
            assertEquals("GET /v1/api/access-points key1", got.poll(10, TimeUnit.SECONDS));
            assertTrue(printedAfter(printed, mark, "41001:1:0 command: SECPOINTSTATE-2,ARMED"));

            // there are two doors: point 9 is not sent; an unknown command is answered
            launcher.console("command 41001:1:0 SECPOINTSTATE-9,DISARMED,1234");
            launcher.console("command 41001:1:0 SECFOO-1");
            assertTrue(launcher.waitFor("41001:1:0 command: UNKNOWN-SECFOO-1", 10000));
            launcher.console("command 41001:1:0 SECPOINTSTATE-1,DISARMED,1234");
            assertEquals("POST /v1/api/access-points/101/activate key1", got.poll(10, TimeUnit.SECONDS));

            // a key the system refuses shows it offline
            launcher.console("command 41001:1:0 PROPERTY-API_Key,key2");
            launcher.console("command 41001:1:0 REINIT");
            assertTrue(launcher.waitFor("41001:1:0 channel 251 off", 10000));
        } finally {
            launcher.stop();
            system.stop(0);
        }
    }
}
