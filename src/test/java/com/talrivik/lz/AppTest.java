/*
 * Shared setup for the Robolectric tests: a stub HTTPS server run as a separate process on
 * loopback port 443, launching ShellActivity, pumping the main looper until a condition holds, and
 * reading logs, the page bridge and the last evaluated script through Robolectric shadows. The
 * server process is static, so one process serves every test in the JVM. Tests that depend on the
 * server's answer call serverSettings before startShell, because the shell's start-up result
 * follows what the server says.
 */
package com.talrivik.lz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.talrivik.lz.m29ain.Js2AndroidTool;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as its launcher does, with the stub server of stubs/server on loopback. */
public abstract class AppTest {
    /**
     * Rewritten on every serverSettings call while the process keeps running. ShellStartTest
     * changes it between tests without a restart, so the tests rely on the server picking up the
     * new content.
     */
    private static final File SETTINGS = new File("target/stub-server.properties");
    /**
     * Null whenever no server is running; stopServer resets it so the next serverSettings starts a
     * fresh process.
     */
    private static Process server;

    /** Writes the stub server's settings, and starts it once for all tests. */
    static void serverSettings(String settings) throws Exception {
        // Written before the early return, so a later call still changes the settings of a server
        // that is already up.
        Files.write(SETTINGS.toPath(), settings.getBytes(StandardCharsets.UTF_8));
        if (server != null) {
            return;
        }
        // Runs StubServer.java as a single-file source program with the same JVM that runs the
        // tests. Its arguments are the keystore, its password and the settings path; all output
        // goes to the log that the failure message names.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StubServer.java",
                "target/stub-tls/server.p12", "changeit", SETTINGS.getPath())
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        // Kills the process when the JVM exits, even if no test calls stopServer.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Start-up is polled for up to 30 s. Each round waits up to 500 ms for a connection and
        // then 200 ms more, and the first accepted connection ends the wait.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
                return;
            } catch (Exception e) {
                // A dead process fails at once, without waiting out the 30 s, for example when
                // port 443 cannot be bound or the source does not compile.
                if (!server.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("stub server did not start: see target/stub-server.log");
                }
                Thread.sleep(200);
            }
        }
    }

    /** Stops the stub server; the next serverSettings starts it again. */
    static void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            // Waits for the process to exit, so the port is free before a later serverSettings
            // starts a new one.
            server.waitFor();
            server = null;
        }
    }

    /**
     * setup() takes the activity through create, start and resume, as a launch would.
     */
    static ShellActivity startShell() {
        return Robolectric.buildActivity(ShellActivity.class).setup().get();
    }

    /** Starts the app with its game open on the stub server. */
    static ShellActivity startOpenGame() throws Exception {
        // Lists app id 1001 as open; ShellStartTest shows that this makes the shell load the game
        // page.
        serverSettings("open_app_ids=1001\n");
        return startShell();
    }

    static WebView webView(ShellActivity activity) {
        return activity.findViewById(R.id.vie29w_w);
    }

    /** Runs the main looper until the condition holds, failing after 20 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Deadline of 20 s; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the tasks queued on the main looper. The sleep gives background threads such as
            // network calls time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static boolean logged(String tag, String text) {
        // Matches by substring against every message ShadowLog holds for the tag during the
        // current test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static Js2AndroidTool bridge(ShellActivity activity) {
        // The object the activity registered on its WebView under the name "Js2AndroidTool"; the
        // cast fails if it has another type.
        return (Js2AndroidTool) shadowOf(webView(activity)).getJavascriptInterface("Js2AndroidTool");
    }

    static String lastScript(ShellActivity activity) {
        // Null until the activity has evaluated a script in the WebView; each evaluation replaces
        // the previous value.
        return shadowOf(webView(activity)).getLastEvaluatedJavascript();
    }
}
