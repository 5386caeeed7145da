/*
 * Checks which page the shell loads at start according to the stub server's answer: the game page,
 * or the page under /shenhe/ when the app id is not listed as open. An unreachable server and an
 * answer that is not JSON both fall back to the game page. Each test writes its settings, or stops
 * the server, before starting the activity.
 */
package com.talrivik.lz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talrivik.lz.m29ain.Js2AndroidTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ShellStartTest extends AppTest {
    private static final String PAGE = "https://server.gamehost.example/eg/lz/1/index.html";

    private String startAndLoad() throws Exception {
        ShellActivity activity = startShell();
        ShadowWebView web = shadowOf(webView(activity));
        assertTrue(bridge(activity) instanceof Js2AndroidTool);
        // Waits for the first load and returns its URL, query included.
        await(() -> web.getLastLoadedUrl() != null);
        System.out.println("ShellActivity loaded " + web.getLastLoadedUrl());
        return web.getLastLoadedUrl();
    }

    @Test
    public void openGameLoadsGamePageAndLogsOpenApp() throws Exception {
        serverSettings("open_app_ids=1001\n");
        String url = startAndLoad();
        // The game page carries a numeric v query parameter, and an open game logs OpenApp to both
        // analytics loggers.
        assertTrue(url, url.matches("\\Q" + PAGE + "\\E\\?v=\\d+"));
        assertTrue(logged("FbAppEvents", "event OpenApp"));
        assertTrue(logged("AppsFlyer", "event OpenApp"));
    }

    @Test
    public void closedGameLoadsReviewPage() throws Exception {
        serverSettings("open_app_ids=2002\n");
        // App id 1001 is not in the list, so the path segment /1/ is replaced by /shenhe/. The
        // query is dropped before comparing.
        assertEquals(PAGE.replace("/1/", "/shenhe/"), startAndLoad().split("\\?")[0]);
    }

    @Test
    public void unreachableServerLoadsGamePage() throws Exception {
        // With no server running, start-up still loads the game page.
        stopServer();
        assertEquals(PAGE, startAndLoad().split("\\?")[0]);
    }

    @Test
    public void answerThatIsNotJsonLoadsGamePage() throws Exception {
        // Per the test's name, this setting makes the answer something other than JSON, and the
        // shell then loads the game page.
        serverSettings("open_app_ids=2002\nmaintenance=true\n");
        assertEquals(PAGE, startAndLoad().split("\\?")[0]);
    }
}
