/*
 * Controller stand-in (stubs/): starts the parts as the controller would. It runs an embedded
 * Felix framework, installs the routers and each bundle the module file names (an in-memory jar
 * holding only the part's manifest; its classes load from the class path), registers each
 * module's physical port as a device service, does the device manager's part (offers each device
 * service to the registered drivers: match, then attach on the best), joins physical ports to TCP
 * connections to 127.0.0.1, and turns console lines into events on devices.
 *
 * Module file, one line each, '#' comments:
 *   module <bundle> <physical D:P:S> <virtual D:P:S> [tcp=<port>] [Name=Value ...]
 *   bundle <bundle>
 * <bundle> is a part folder (010_duet, manifest 010_duet/META-INF/MANIFEST.MF) or <part>/<name>
 * (021_com/tunermgr, manifest 021_com/META-INF/tunermgr.MF), found under the folder named by the
 * system property duet.home (default: the working folder).
 *
 * Console lines: command|string <dps> <text>, push|release|on|off <dps> <channel>,
 * level <dps> <level> <value>, sleep <ms>, quit. Each is echoed as "> <line>".
 */
package com.evvato.duet.launcher;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.da.SerialDevice;
import com.evvato.duet.driver.AmxDriver;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.apache.felix.framework.Felix;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;
import org.osgi.service.device.Driver;

public class Launcher {
    /** The routers, always installed. */
    static final String[] ROUTERS = {"021_com/snapi", "040_snapi2"};

    /** One module line of the module file. */
    static class ModuleLine {
        String bundle;
        DPS physical;
        DPS virtual;
        int tcp = -1;
        Map<String, String> props = new LinkedHashMap<String, String>();
    }

    private final File moduleFile;
    private final PrintStream out;
    private final List<String> printed = new ArrayList<String>();
    private final List<ModuleLine> modules = new ArrayList<ModuleLine>();
    private final Set<String> bundles = new LinkedHashSet<String>();
    private final Map<String, Bundle> started = new HashMap<String, Bundle>();
    private final List<ServiceReference> devices = new CopyOnWriteArrayList<ServiceReference>();
    private final Map<ServiceReference, ServiceReference> attached = new ConcurrentHashMap<ServiceReference, ServiceReference>();
    private final List<Socket> sockets = new ArrayList<Socket>();
    private final Set<DPS> touched = new LinkedHashSet<DPS>();
    private ExecutorService deviceManager;
    private Felix felix;
    private Path storage;
    private volatile boolean stopping;

    public Launcher(File moduleFile, PrintStream out) {
        this.moduleFile = moduleFile;
        this.out = new PrintStream(new LineTap(out), true, StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher(new File(args[0]), System.out);
        launcher.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && launcher.console(line)) {
        }
        launcher.stop();
        System.exit(0);
    }

    /** Reads the module file, starts the framework and the parts, and prints "ready". */
    public void start() throws Exception {
        NetLinxDevice.Endpoint.reset(out);
        for (String r : ROUTERS) {
            bundles.add(r);
        }
        readModuleFile();

        storage = Files.createTempDirectory("duet-felix");
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("org.osgi.framework.bootdelegation", "*");
        config.put("org.osgi.framework.bundle.parent", "app");
        config.put("org.osgi.framework.storage", storage.toString());
        config.put("org.osgi.framework.storage.clean", "onFirstInit");
        felix = new Felix(config);
        felix.start();
        BundleContext ctx = felix.getBundleContext();

        deviceManager = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "device manager");
            t.setDaemon(true);
            return t;
        });
        ctx.addServiceListener(this::serviceChanged);

        Map<String, Bundle> installed = new LinkedHashMap<String, Bundle>();
        for (String name : bundles) {
            File mf = manifestFile(name);
            try {
                if (!mf.isFile()) {
                    throw new IOException("no manifest " + mf);
                }
                installed.put(name, ctx.installBundle(mf.toURI().toString(), manifestJar(mf)));
            } catch (Exception e) {
                out.println("cannot load " + name + ": " + e.getMessage());
            }
        }
        for (Map.Entry<String, Bundle> b : installed.entrySet()) {
            try {
                b.getValue().start();
                started.put(b.getKey(), b.getValue());
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                out.println("cannot load " + b.getKey() + ": " + cause);
            }
        }
        for (ModuleLine m : modules) {
            if (!started.containsKey(m.bundle)) {
                out.println("module " + m.bundle + " " + m.physical + " skipped");
                continue;
            }
            registerPort(ctx, m);
        }
        settle();
        out.println("ready");
    }

    private void readModuleFile() throws IOException {
        int n = 0;
        for (String line : Files.readAllLines(moduleFile.toPath(), StandardCharsets.UTF_8)) {
            n++;
            String[] f = line.trim().split("\\s+");
            if (f[0].length() == 0 || f[0].startsWith("#")) {
                continue;
            }
            try {
                if (f[0].equals("bundle") && f.length == 2) {
                    bundles.add(f[1]);
                } else if (f[0].equals("module") && f.length >= 4) {
                    modules.add(parseModule(f));
                    bundles.add(f[1]);
                } else {
                    throw new IllegalArgumentException("not a module or bundle line");
                }
            } catch (IllegalArgumentException e) {
                out.println(moduleFile.getName() + ":" + n + ": " + e.getMessage() + ": " + line.trim());
            }
        }
    }

    static ModuleLine parseModule(String[] f) {
        ModuleLine m = new ModuleLine();
        m.bundle = f[1];
        m.physical = new DPS(f[2]);
        m.virtual = new DPS(f[3]);
        for (int i = 4; i < f.length; i++) {
            int eq = f[i].indexOf('=');
            if (eq < 1) {
                throw new IllegalArgumentException("not Name=Value: " + f[i]);
            }
            String name = f[i].substring(0, eq);
            String value = f[i].substring(eq + 1);
            if (name.equals("tcp")) {
                m.tcp = Integer.parseInt(value);
            } else {
                m.props.put(name, value);
            }
        }
        return m;
    }

    /** The manifest file of a bundle name: <part>/META-INF/MANIFEST.MF or <part>/META-INF/<name>.MF. */
    static File manifestFile(String bundle) {
        File home = new File(System.getProperty("duet.home", "."));
        int slash = bundle.indexOf('/');
        return slash < 0 ? new File(home, bundle + "/META-INF/MANIFEST.MF")
                : new File(home, bundle.substring(0, slash) + "/META-INF/" + bundle.substring(slash + 1) + ".MF");
    }

    /**
     * A jar holding only the given manifest's headers. Headers that would make the framework look
     * for classes or packages inside the jar are left out: the classes come from the class path.
     */
    static InputStream manifestJar(File manifestFile) throws IOException {
        Manifest mf = new Manifest();
        Attributes main = mf.getMainAttributes();
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        main.putValue("Bundle-ManifestVersion", "2");
        String name = null;
        for (String line : Files.readAllLines(manifestFile.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith(" ") && name != null) {
                main.putValue(name, main.getValue(name) + line.substring(1));
            } else if (line.indexOf(':') > 0) {
                name = line.substring(0, line.indexOf(':')).trim();
                main.putValue(name, line.substring(line.indexOf(':') + 1).trim());
            }
        }
        for (String h : new String[] {"Import-Package", "Export-Package", "DynamicImport-Package",
                "Require-Bundle", "Bundle-ClassPath"}) {
            main.remove(new Attributes.Name(h));
        }
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        new JarOutputStream(jar, mf).close();
        return new ByteArrayInputStream(jar.toByteArray());
    }

    /** Registers a module's physical port as a device service, joined to its TCP port if it has one. */
    private void registerPort(BundleContext ctx, ModuleLine m) {
        Bundle b = started.get(m.bundle);
        NetLinxDevice port = m.tcp >= 0 ? new SerialDevice(m.physical) : new NetLinxDevice(m.physical, false);
        Hashtable<String, Object> props = new Hashtable<String, Object>();
        for (String h : new String[] {"Device-SDKClass", "Device-Category", "Device-Make", "Device-Model", "Device-GUID"}) {
            String v = b.getHeaders().get(h);
            if (v != null) {
                props.put(h, v);
            }
        }
        props.put("Duet-Module", m.bundle);
        props.putAll(m.props);
        props.put("Duet-Device", m.virtual.toString());
        props.put("Physical-Device", m.physical.toString());
        props.put("DEVICE_CATEGORY", props.containsKey("Device-Category") ? props.get("Device-Category") : "NetLinx");
        NetLinxDevice.Endpoint endpoint = NetLinxDevice.Endpoint.get(m.physical);
        if (m.tcp >= 0) {
            connect(endpoint, m.physical, m.tcp);
        } else {
            endpoint.setOnline(true);
        }
        ctx.registerService(NetLinxDevice.class.getName(), port, props);
    }

    /** Joins an endpoint to 127.0.0.1:tcp, retrying each second while the peer is away. */
    private void connect(NetLinxDevice.Endpoint endpoint, DPS dps, int tcp) {
        Thread t = new Thread(() -> {
            while (!stopping) {
                try (Socket s = new Socket("127.0.0.1", tcp)) {
                    synchronized (sockets) {
                        sockets.add(s);
                    }
                    endpoint.setLink(s.getOutputStream());
                    endpoint.setOnline(true);
                    InputStream in = s.getInputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        byte[] data = new byte[n];
                        System.arraycopy(buf, 0, data, 0, n);
                        endpoint.deliver(new Event(dps, 32, 0, 9, data));
                    }
                    endpoint.setLink(null);
                    endpoint.setOnline(false);
                } catch (IOException e) {
                    // the peer is not there (yet): try again
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, dps + " tcp " + tcp);
        t.setDaemon(true);
        t.start();
    }

    private void serviceChanged(ServiceEvent e) {
        ServiceReference ref = e.getServiceReference();
        String[] classes = (String[]) ref.getProperty("objectClass");
        boolean driver = false;
        boolean device = ref.getProperty("DEVICE_CATEGORY") != null;
        for (String c : classes) {
            driver |= c.equals(Driver.class.getName());
            device |= c.equals("org.osgi.service.device.Device");
        }
        if (e.getType() == ServiceEvent.REGISTERED && (driver || device)) {
            boolean isDriver = driver;
            deviceManager.execute(() -> {
                if (!isDriver) {
                    devices.add(ref);
                }
                for (ServiceReference d : devices) {
                    offer(d);
                }
            });
        } else if (e.getType() == ServiceEvent.UNREGISTERING && device) {
            // the driver that attached a device that goes away detaches from it, while it is still there
            devices.remove(ref);
            ServiceReference d = attached.remove(ref);
            try {
                Object drv = d == null ? null : felix.getBundleContext().getService(d);
                if (drv instanceof AmxDriver) {
                    ((AmxDriver) drv).detach(ref);
                }
            } catch (RuntimeException x) {
                out.println("detach of " + ref.getProperty("Duet-Device") + " failed: " + x);
            }
        }
    }

    /** Offers a device service to the drivers: match on each, attach on the best (earliest on a tie). */
    private void offer(ServiceReference device) {
        if (attached.containsKey(device) || device.getBundle() == null) {
            return;
        }
        BundleContext ctx = felix.getBundleContext();
        ServiceReference best = null;
        int bestMatch = org.osgi.service.device.Device.MATCH_NONE;
        try {
            ServiceReference[] drivers = ctx.getAllServiceReferences(Driver.class.getName(), null);
            if (drivers == null) {
                return;
            }
            java.util.Arrays.sort(drivers, Comparator.comparingLong(r -> (Long) r.getProperty("service.id")));
            for (ServiceReference d : drivers) {
                int match = ((Driver) ctx.getService(d)).match(device);
                if (match > bestMatch) {
                    bestMatch = match;
                    best = d;
                }
            }
            if (best != null) {
                attached.put(device, best);
                ((Driver) ctx.getService(best)).attach(device);
            }
        } catch (Exception e) {
            out.println("attach of " + device.getProperty("Duet-Device") + " failed: " + e);
        }
    }

    /** Waits until the device manager has had nothing to do for a while (attaches run on). */
    private void settle() throws Exception {
        long quiet = 0;
        for (int i = 0; i < 50 && quiet < 3; i++) {
            int before = devices.size() + attached.size();
            deviceManager.submit(() -> { }).get();
            Thread.sleep(100);
            deviceManager.submit(() -> { }).get();
            quiet = devices.size() + attached.size() == before ? quiet + 1 : 0;
        }
    }

    /** Handles one console line; false once it is "quit". */
    public boolean console(String line) {
        String text = line.trim();
        if (text.length() == 0 || text.startsWith("#")) {
            return true;
        }
        out.println("> " + text);
        String[] f = text.split("\\s+", 3);
        try {
            switch (f[0]) {
            case "quit":
                return false;
            case "sleep":
                Thread.sleep(Long.parseLong(f[1]));
                return true;
            case "command":
            case "string":
                send(f[1], f[0].equals("command") ? 64 : 32, 0, 9,
                        (f.length > 2 ? f[2] : "").getBytes(StandardCharsets.ISO_8859_1));
                return true;
            case "push":
            case "release":
            case "on":
            case "off":
                int type = f[0].equals("push") ? 1 : f[0].equals("release") ? 2 : f[0].equals("on") ? 4 : 8;
                send(f[1], type, Integer.parseInt(f[2].trim()), 0, null);
                return true;
            case "level":
                String[] lv = f[2].trim().split("\\s+");
                Level value = lv[1].contains(".") ? new Level(Double.parseDouble(lv[1])) : new Level(Long.parseLong(lv[1]));
                send(f[1], 16, Integer.parseInt(lv[0]), 1, value);
                return true;
            default:
                out.println("unknown console line: " + text);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            out.println("bad console line: " + text + " (" + e + ")");
        }
        return true;
    }

    /** Delivers an event to the listeners of a D:P:S, as if the controller's program sent it. */
    private void send(String dps, int type, int idx, int dataType, Object value) {
        DPS to = new DPS(dps);
        touched.add(to);
        NetLinxDevice.Endpoint.get(to).deliver(new Event(to, type, idx, dataType, value));
    }

    /** True once a printed line (since start) contains text; waits up to millis for it. */
    public boolean waitFor(String text, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (printed) {
            for (int seen = 0; ; ) {
                for (; seen < printed.size(); seen++) {
                    if (printed.get(seen).contains(text)) {
                        return true;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                printed.wait(left);
            }
        }
    }

    /** Lets the events sent from the console be handled, then stops the framework. */
    public void stop() throws Exception {
        for (DPS dps : touched) {
            NetLinxDevice.Endpoint.get(dps).drain();
        }
        stopping = true;
        synchronized (sockets) {
            for (Socket s : sockets) {
                s.close();
            }
        }
        if (felix != null) {
            felix.stop();
            felix.waitForStop(10000);
            deviceManager.shutdownNow();
        }
        NetLinxDevice.Endpoint.reset(System.out);
        if (storage != null) {
            try (Stream<Path> files = Files.walk(storage)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    /** Passes printed bytes on and keeps each line for waitFor. */
    private class LineTap extends OutputStream {
        private final PrintStream to;
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        LineTap(PrintStream to) {
            this.to = to;
        }

        public synchronized void write(int b) {
            if (b != '\n') {
                line.write(b);
                return;
            }
            String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
            line.reset();
            to.println(text);
            synchronized (printed) {
                printed.add(text);
                printed.notifyAll();
            }
        }
    }
}
