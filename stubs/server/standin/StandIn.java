/*
 * Stand-in for the app's server, which can't be had: the one way to start StandInServer.
 * One server per JVM, found again through the "standin.port" system property (Robolectric may
 * load this class in more than one class loader); the JVM's proxy properties send every
 * http://*.example request of the app to it.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.util.Properties;

public final class StandIn {

    public static final String PORT_PROPERTY = "standin.port";
    private static final String LOG_FILE = "target/standin-server.log";

    private StandIn() {
    }

    /** Starts the server once per JVM and points the JVM's http proxy at it; returns its port. */
    public static int start() {
        Properties props = System.getProperties();
        synchronized (props) { // shared by every class loader
            String p = System.getProperty(PORT_PROPERTY);
            int port = p == null ? 0 : Integer.parseInt(p);
            if (port == 0 || !listening(port)) {
                try {
                    port = StandInServer.start(0).getPort();
                } catch (IOException e) {
                    throw new IllegalStateException("stand-in server did not start", e);
                }
                System.setProperty(PORT_PROPERTY, String.valueOf(port));
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            return port;
        }
    }

    /** Reloads the running server's state from the data file, whatever class loader started it. */
    public static void reset() {
        control(StandInServer.RESET_PATH);
    }

    /** Makes the running server answer 500 to the path (e.g. "Wap/Auth/logout") until the next reset. */
    public static void fail(String path) {
        control(StandInServer.FAIL_PATH + "?" + path);
    }

    private static void control(String request) {
        int port = start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/"
                    + request).openConnection(Proxy.NO_PROXY);
            int status = c.getResponseCode();
            c.disconnect();
            if (status != 200) {
                throw new IllegalStateException("stand-in " + request + " answered " + status);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in " + request + " failed", e);
        }
    }

    /** The last SMS code the server issued for the mobile, read from its log; null if none. */
    public static String lastSmsCode(String mobile) {
        File log = new File(LOG_FILE);
        if (!log.exists()) {
            return null;
        }
        String code = null;
        String prefix = "SMS " + mobile + " ";
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(log), "UTF-8"))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.startsWith(prefix)) {
                    code = line.substring(prefix.length()).trim();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + LOG_FILE, e);
        }
        return code;
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
