/*
 * Drives the page bridge and the activity's page-facing methods against an open game, then checks
 * their visible effects: started intents, window flags, log lines, WebView reloads and loads, and
 * the scripts sent back to the page. Each test starts a new activity against the shared stub
 * server and waits for the first page load. Analytics and sign-in effects are observed only
 * through the tags the libraries log under.
 */
package com.talrivik.lz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;
import com.talrivik.lz.m29ain.Js2AndroidTool;
import com.talrivik.lz.t2oo9l.CustomLinkMovementMethod;
import com.talrivik.lz.utils.TestBindService;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends AppTest {
    private ShellActivity activity;
    private WebView web;
    private Js2AndroidTool bridge;

    @Before
    public void start() throws Exception {
        activity = startOpenGame();
        web = webView(activity);
        bridge = bridge(activity);
        // Waits for the first page load, so that the reload and load counts asserted later do not
        // include start-up activity.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
    }

    @Test
    public void phoneModelAndOpenWindow() {
        // "robolectric" is Build.MODEL under Robolectric, which is what the bridge is expected to
        // return.
        assertEquals("robolectric", bridge.GetPhonemodel_lzhhdaz());
        // The argument is JSON; its url field becomes the data of an ACTION_VIEW intent, so the
        // link opens outside the app.
        bridge.OpenWindow_lzhhdaz("{\"url\":\"https://news.example/today\"}");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://news.example/today", opened.getDataString());
    }

    @Test
    public void analyticsEventsReachTheLoggers() {
        bridge.FBLogEvent_lzhhdaz("{\"Event\":\"Level5\"}");
        bridge.FBLogPurchase_lzhhdaz("{\"Event\":\"Buy\",\"Values\":4.99}");
        bridge.AppsFlyerLibEvent_lzhhdaz("{\"Event\":\"af_login\"}");
        bridge.AppsFlyerLibEvent_lzhhdaz("{\"Event\":\"af_purchase\",\"Values\":{\"af_revenue\":4.99,\"af_currency\":\"EUR\"}}");
        assertTrue(logged("FbAppEvents", "event Level5"));
        // No currency is passed, yet the purchase is expected to be logged in USD.
        assertTrue(logged("FbAppEvents", "purchase 4.99 USD"));
        // An event without Values reaches AppsFlyer with an empty map. The next call has a Values
        // object whose entries are expected one by one, in key=value form.
        assertTrue(logged("AppsFlyer", "event af_login {}"));
        assertTrue(logged("AppsFlyer", "event af_purchase"));
        assertTrue(logged("AppsFlyer", "af_revenue=4.99"));
        assertTrue(logged("AppsFlyer", "af_currency=EUR"));
    }

    @Test
    public void forbidOneForbidsScreenshots() {
        bridge.ForbidScreenshots_lzhhdaz("{\"forbid\":0}");
        // The main looper is idled before the flags are read, so any work the bridge queued there
        // has run. A forbid of 0 leaves FLAG_SECURE clear, and 1 sets it.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        bridge.ForbidScreenshots_lzhhdaz("{\"forbid\":1}");
        shadowOf(activity.getMainLooper()).idle();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void tappingClickHereReloads() {
        TextView hint = activity.findViewById(R.id.view29_t);
        // The text has no space before "please"; the assertion compares the full string, so it has
        // to match exactly.
        assertEquals("If you can't enter the game,please click here to refresh", hint.getText().toString());
        assertTrue(hint.getMovementMethod() instanceof CustomLinkMovementMethod);
        activity.$ShowSplash();
        assertEquals(TextView.VISIBLE, hint.getVisibility());
        Spannable text = (Spannable) hint.getText();
        int at = text.toString().indexOf("click");
        ClickableSpan[] link = text.getSpans(at, at, ClickableSpan.class);
        // The clickable span covers the words with one space on each side.
        assertEquals(" click here ", text.subSequence(text.getSpanStart(link[0]), text.getSpanEnd(link[0])).toString());
        // Clicking the span reloads the WebView exactly once.
        link[0].onClick(hint);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        activity.$HideSplash();
        assertEquals(TextView.GONE, hint.getVisibility());
    }

    private static WebResourceRequest request(String url) {
        return request(url, true);
    }

    /**
     * Minimal request with only a URL and a main-frame flag. The headers are null, so code under
     * test must not need them.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void gameLinksLoadInsideOthersOutsideAndErrorsReload() {
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
        WebViewClient client = shadowOf(web).getWebViewClient();
        String inside = "https://server.gamehost.example/eg/lz/1/level2.html";
        // Null from shouldInterceptRequest means the WebView fetches a game-host URL itself.
        assertNull(client.shouldInterceptRequest(web, request(inside)));
        assertTrue(client.shouldOverrideUrlLoading(web, request(inside)));
        assertEquals(inside, shadowOf(web).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://shop.example/item")));
        assertEquals("https://shop.example/item", shadowOf(activity).getNextStartedActivity().getDataString());
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // The errors are for a sub-resource (mainFrame false), so neither a network error nor an
        // HTTP 404 may reload the page.
        client.onReceivedError(web, request(inside + "/icon.png", false), error);
        client.onReceivedHttpError(web, request(inside + "/icon.png", false),
                new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        assertEquals(0, shadowOf(web).getReloadInvocations());
        // The same network error on the main frame reloads the page once.
        client.onReceivedError(web, request(inside), error);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void videoPlaysInTheCentreAndTellsThePageWhenOver() {
        FrameLayout centre = activity.findViewById(R.id.cen29ter_v);
        activity.PlayVideo("https://cdn.example/cg/opening.mp4");
        // The video view is taken as the last child added to the centre frame.
        VideoView video = (VideoView) centre.getChildAt(centre.getChildCount() - 1);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals("https://cdn.example/cg/opening.mp4", shadow.getVideoURIString());
        // On completion the view leaves the frame and a script containing videoOver is evaluated.
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(-1, centre.indexOfChild(video));
        assertTrue(lastScript(activity).contains("videoOver"));
    }

    @Test
    public void downloadSavesTheVideoAndStorageKeepsValues() throws Exception {
        byte[] video = "0123456789 video bytes".getBytes();
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The first request answers 500, and every later one answers 200 with the bytes. The
        // counter shows how many fetches were made.
        server.createContext("/cg/intro.mp4", exchange -> {
            if (requests.incrementAndGet() == 1) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cg/intro.mp4";
            // The video is saved in the external storage root under the last segment of the URL
            // path, intro.mp4.
            File saved = new File(Environment.getExternalStorageDirectory(), "intro.mp4");
            saved.delete();
            activity.$downloadVedio(url);
            await(() -> !saved.exists());
            // The failed first download leaves no file behind and sends no preloadCGOver to the
            // page.
            assertFalse(String.valueOf(lastScript(activity)).contains("preloadCGOver"));
            activity.$downloadVedio(url);
            await(() -> String.valueOf(lastScript(activity)).contains("preloadCGOver"));
            assertArrayEquals(video, Files.readAllBytes(saved.toPath()));

            // Replaces the last evaluated script, so the next wait sees a new preloadCGOver rather
            // than the old one.
            web.evaluateJavascript("reset", null);
            activity.$downloadVedio(url);
            await(() -> String.valueOf(lastScript(activity)).contains("preloadCGOver"));
            // The third call told the page without a new fetch: two requests in all. With the file
            // already present, the download is skipped.
            assertEquals(2, requests.get());
        } finally {
            server.stop(0);
        }
        activity.$setStorge("lang", "fr");
        assertEquals("fr", activity.$getStorge("lang", "en"));
        // A key that was never set returns the default given.
        assertEquals("en", activity.$getStorge("music", "en"));
    }

    @Test
    public void boundServiceLogsTransaction111() throws Exception {
        IBinder binder = Robolectric.setupService(TestBindService.class)
                .onBind(new Intent().setComponent(new ComponentName(activity, TestBindService.class)));
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Code 111 makes transact return false, and the service logs the code it got.
        assertFalse(binder.transact(111, data, reply, 0));
        assertTrue(logged("tag**", "binder---code------------111"));
    }
}
