/*
 * Checks HttpPostWrapper against a local HttpServer, with the module replaced by dynamic proxies.
 * doPost only queues an IThreadPoolInvoker on the module's queue processor, and the test runs the
 * queued requests later, in order. The server answers 401 with a Basic challenge when
 * Authorization is missing, and records X-Request and Authorization otherwise. So each request
 * must go out with the headers and credentials it was queued with. A second test posts to a port
 * with nothing listening and expects exactly one general-exception report.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolInvoker;
import com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * Requests queued one after the other on one wrapper each reach the server with the headers and
 * credentials they were queued with, though they run later on the module's queue.
 */
public class HttpPostWrapperTest {

    /**
     * Requests the wrapper handed to requestProcess, which run only when the test invokes them.
     */
    private final List<IThreadPoolInvoker> queued = new ArrayList<IThreadPoolInvoker>();

    /**
     * Listener calls, each noted as method name and first argument.
     */
    private final List<String> reported = new ArrayList<String>();

    /**
     * The module's queue keeps each request until the test runs it; its logger logs nothing; the
     * listener notes each state and error it is told.
     */
    private Object module(Class<?> type) {
        // One handler serves every interface: getQueueProcessor, rootlogger and getRootModule
        // return more proxies of the same kind. Module, queue, logger and root module thus share
        // queued and reported. Other methods return 0, false or null by return type, so int and
        // boolean returns never unbox a null.
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            switch (m.getName()) {
                case "getQueueProcessor":
                    return module(IThreadPoolRequest.class);
                case "rootlogger":
                    return module(IITGLogger.class);
                case "getRootModule":
                    return module(IITG_Module.class);
                case "requestProcess":
                    queued.add((IThreadPoolInvoker) a[0]);
                    return null;
                case "handleHttpPostState":
                case "handleHttpPostStateGeneralException":
                    reported.add(m.getName() + " " + a[0]);
                    return null;
                default:
                    return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null;
            }
        });
    }

    /**
     * One X-Request entry lets the server tell the requests apart.
     */
    private static Properties header(String value) {
        Properties props = new Properties();
        props.setProperty("X-Request", value);
        return props;
    }

    private static String basic(String user, String password) {
        // The Authorization value the server should see: Basic plus base64 of user:password.
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void eachQueuedRequestKeepsItsOwnHeadersAndCredentials() throws Exception {
        final List<String> seen = new ArrayList<String>();
        // Port 0 lets the system pick a free port, which server.getAddress reports.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", (HttpExchange x) -> {
            String auth = x.getRequestHeaders().getFirst("Authorization");
            x.getRequestBody().readAllBytes();
            if (auth == null) {
                x.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"device\"");
                // A request without credentials gets 401 with no body and a Basic challenge, and
                // is not recorded.
                x.sendResponseHeaders(401, -1);
            } else {
                seen.add(x.getRequestHeaders().getFirst("X-Request") + " " + auth);
                byte[] ok = "ok".getBytes(StandardCharsets.ISO_8859_1);
                x.sendResponseHeaders(200, ok.length);
                x.getResponseBody().write(ok);
            }
            x.close();
        });
        server.start();
        try {
            // This wrapper gets no listener.
            HttpPostWrapper wrapper = new HttpPostWrapper((IITG_Module) module(IITG_Module.class), null);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ctl";
            wrapper.doPost(url, "first", header("one"), "alice", "pw1", true);
            // Both requests are queued before either runs, so the second doPost must not overwrite
            // what the first will send.
            wrapper.doPost(url, "second", header("two"), "bob", "pw2", true);
            for (IThreadPoolInvoker request : queued) {
                request.invoke();
            }
            assertEquals(Arrays.asList("one " + basic("alice", "pw1"), "two " + basic("bob", "pw2")), seen);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDeviceThatCannotBeReachedIsReportedAsAFailureOnly() throws Exception {
        int port;
        // Binding and at once closing a server socket yields a local port with nothing listening
        // on it.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        HttpPostWrapper wrapper = new HttpPostWrapper((IITG_Module) module(IITG_Module.class), (IHttpPostListener) module(IHttpPostListener.class));
        wrapper.doPost("http://127.0.0.1:" + port + "/ctl", "POST", "PWR?");
        // Running the queued request fails to connect; the listener gets one general-exception
        // call and nothing else.
        queued.get(0).invoke();
        assertEquals(reported.toString(), 1, reported.size());
        assertTrue(reported.get(0).startsWith("handleHttpPostStateGeneralException "));
    }
}
