/*
 * Each test starts stubs/ScoreServer.java as a child process on a free port and points the JVM's
 * http proxy settings at it, so InternetConnector's requests reach that server. The tests check
 * ranked replies, a reply that arrives in two parts, and the error text when nothing listens.
 * After each test the process is stopped and the proxy properties are cleared.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Sends scores through the host's Connector to the high-score stand-in in stubs/, reached as the
 * README's start command reaches it: through the http proxy settings.
 */
public class InternetConnectorTest {

    private Process server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is closed again so the child can bind
        // it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Error output is merged into standard output, so the readLine below also sees a failure
        // message and the startsWith check fails.
        server = new ProcessBuilder(java, "stubs/ScoreServer.java", "" + port).redirectErrorStream(true).start();
        // the stand-in prints one line once it listens
        assertTrue(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().startsWith("Score server"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    @After
    public void stopServer() {
        server.destroy();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void scoresComeBackRanked() {
        // The scores are kept for as long as the server runs: 120 ranks 1 of 1, then 80 ranks 2 of
        // 2 because 120 is higher.
        assertEquals("Me:120 rank 1 of 1", new InternetConnector().SendScore("Me", 120));
        assertEquals("Me:80 rank 2 of 2", new InternetConnector().SendScore("Me", 80));
    }

    /** A server that sends its reply in two parts, first with its length given, then without. */
    @Test
    public void aReplyInPartsComesBackWhole() throws Exception {
        // The first reply declares its 18-byte length; the second passes 0, which makes HttpServer
        // send the body chunked.
        final int[] replies = {0};
        HttpServer parts = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        parts.createContext("/rgmb", exchange -> {
            exchange.sendResponseHeaders(200, replies[0]++ == 0 ? 18 : 0);
            OutputStream body = exchange.getResponseBody();
            body.write("Me:120 ".getBytes());
            body.flush();
            // The pause between the two writes makes the client receive the reply in separate
            // parts.
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
            body.write("rank 1 of 1".getBytes());
            body.close();
        });
        parts.start();
        System.setProperty("http.proxyPort", "" + parts.getAddress().getPort());
        try {
            assertEquals("Me:120 rank 1 of 1", new InternetConnector().SendScore("Me", 120));
            assertEquals("Me:120 rank 1 of 1", new InternetConnector().SendScore("Me", 120));
        } finally {
            parts.stop(0);
        }
    }

    @Test
    public void withNoServerTheSendFails() throws Exception {
        // waitFor makes sure the process has ended, so nothing listens on the proxy port.
        server.destroy();
        server.waitFor();
        assertEquals("Send Error", new InternetConnector().SendScore("Me", 120));
    }
}
