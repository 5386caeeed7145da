/*
 * Checks the app's helper classes directly: query and body building and failure strings of the
 * HTTP helper, parsing of pay server answers, the DES round trip, JSON merging with defaults, the
 * preferences kept for first run and orders, and the Facebook event helpers. Network cases use a
 * local HttpServer on a free port that echoes the request body. Each check reads return values or
 * log lines only.
 */
package com.talrivik.lz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.talrivik.lz.u29til.DESEncrypt;
import com.talrivik.lz.utils.Fb;
import com.talrivik.lz.utils.GGPay;
import com.talrivik.lz.utils.HTTPTools;
import com.talrivik.lz.utils.PerfUtils;
import com.talrivik.lz.wa2p9per.Nia_JsonWrapper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends AppTest {

    @Test
    public void httpToolsBuildQueriesAndReportFailures() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "x y");
        // Non-ASCII and reserved characters are encoded as UTF-8: "é&" becomes %C3%A9%26. A space
        // becomes +, and a null value becomes empty.
        params.put("c", "é&");
        params.put("d", null);
        assertEquals("https://h.example/p?a=1&b=x+y&c=%C3%A9%26&d=", HTTPTools.buildGetUrl("https://h.example/p", params));
        // Every pair, the first one included, is preceded by "&", so a non-empty body starts with
        // "&"; an empty map gives "".
        assertEquals("&a=1&b=x+y&c=%C3%A9%26&d=", HTTPTools.buildPostBody(params));
        assertEquals("", HTTPTools.buildPostBody(Collections.emptyMap()));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Echoes the body with each "&" turned into a newline, so the expected result shows
            // how doPostRequest joins the lines of a response.
            byte[] body = new String(exchange.getRequestBody().readAllBytes()).replace("&", "\n").getBytes();
            // Path /ok answers 200 and every other path 201, to test which status counts as
            // success.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 201, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // The lines come back joined with no separator, so the "&" of the body, now newlines,
            // disappears, leading one included.
            assertEquals("a=1b=x+yc=%C3%A9%26d=", HTTPTools.doPostRequest(base + "/ok", params));
            assertEquals("", HTTPTools.doPostRequest(base + "/created", params));
            assertEquals("", HTTPTools.doGetRequest(base + "/ok"));
        } finally {
            server.stop(0);
        }
        assertEquals("Disconnet", HTTPTools.doGetRequest(base + "/ok"));
        assertNull(HTTPTools.getBitmapForUrl(base + "/ok"));
        assertEquals("Disconnet", HTTPTools.doPostRequest("not a url", params));
    }

    @Test
    public void payServerAnswersAreParsed() {
        // True only when code is 0, as a string or as a number. Other codes, a missing code and
        // text that is not JSON all give false.
        assertTrue(GGPay.parserGGJson("{\"code\":\"0\"}", null));
        assertTrue(GGPay.parserGGJson("{\"code\":0}", null));
        assertFalse(GGPay.parserGGJson("{\"code\":\"1\"}", null));
        assertFalse(GGPay.parserGGJson("{\"code\":\"ok\"}", null));
        assertFalse(GGPay.parserGGJson("{\"msg\":\"0\"}", null));
        assertFalse(GGPay.parserGGJson("Disconnet", null));
        assertFalse(GGPay.parserGGJson("", null));
    }

    @Test
    public void desEncryptionRoundTrips() throws Exception {
        String secret = "player=42&gold=1000 é";
        // The text includes a non-ASCII character, so the round trip also checks the encoding.
        // $orgin_str is expected to give the same result as $decrypt.
        String encrypted = DESEncrypt.$encryption(secret);
        assertNotEquals(secret, encrypted);
        assertEquals(secret, DESEncrypt.$decrypt(encrypted));
        assertEquals(secret, DESEncrypt.$orgin_str(encrypted));
    }

    @Test
    public void jsonWrapperMergesAndDefaults() {
        Nia_JsonWrapper json = new Nia_JsonWrapper();
        json.AddString("name", "Ana");
        // Merged keys overwrite earlier ones ("name" becomes "Bo"), and a string that is not JSON
        // is ignored without an exception.
        json.AddJsonStrint("{\"level\":7,\"rate\":1.5,\"name\":\"Bo\"}");
        json.AddJsonStrint("not json");
        assertEquals("Bo", json.GetStrVal("name"));
        assertEquals(7, json.GetIntVal("level"));
        assertEquals(1.5, json.GetDoubleVal("rate"), 0);
        // A missing key gives 0 or "", and a non-numeric value read as a double gives 0.0.
        assertEquals(0, json.GetIntVal("missing"));
        assertEquals(0.0, json.GetDoubleVal("name"), 0);
        assertEquals("", json.GetStrVal("missing"));
    }

    @Test
    public void perfUtilsKeepsFirstRunAndOrders() {
        // Only built, not created: a plain Context is enough for the preferences.
        ShellActivity activity = Robolectric.buildActivity(ShellActivity.class).get();
        PerfUtils perf = PerfUtils.getInstance();
        assertTrue(perf.isFirst(activity));
        perf.saveFirst(activity);
        assertFalse(perf.isFirst(activity));
        // An order id that has not been saved reads as "0", and a null context gives "0" too.
        assertEquals("0", perf.getorderid(activity, "GPA.9"));
        perf.savegoogle_order_order(activity, "GPA.9", "eg-9");
        assertEquals("eg-9", perf.getorderid(activity, "GPA.9"));
        perf.removegoogle_order_order(activity, "GPA.9");
        assertEquals("0", perf.getorderid(activity, "GPA.9"));
        assertEquals("0", perf.getorderid(null, "GPA.9"));
    }

    @Test
    public void fbScreenshotShareAndEventHelpers() throws Exception {
        startOpenGame();
        int[] code = {99};
        // With a started game the share callback gets -3; the 99 shows whether it was called at
        // all.
        Fb.getInstance().sceenShotToShare(result -> code[0] = result);
        assertEquals(-3, code[0]);
        Fb.getInstance().loggerLevel(5);
        Fb.getInstance().loggerTutorial();
        assertTrue(logged("FbAppEvents", "event fb_mobile_level_achieved Bundle[{fb_level=5}]"));
        assertTrue(logged("FbAppEvents", "event fb_mobile_tutorial_completion"));
    }
}
