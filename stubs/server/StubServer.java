// Stand-in for the game server and the pay server (a game's servers are not rebuilt): one small
// HTTPS server on port 443 of this machine, reached through stubs/hosts and the trust store that
// the build makes. It answers from the form it is sent:
//  - /gameusersdk/user/is_true_game_v3: a non-zero code without app_id; else is_open_game 1 for
//    the app ids that the settings file lists as open_app_ids, 0 for the others. With
//    maintenance=true in the settings it answers a plain page instead of JSON.
//  - /gamepaysdk/google/v3/google_pay_clear: code "0" for a made purchase whose signed_data bears
//    the billing stand-in's signature, with an eg_order_id, or "0" and the repair fields; else "1".
// The settings file is read again for each request.
// Run: java stubs/server/StubServer.java <keystore.p12> <store password> <settings file>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    private static final String SIGNING_KEY = "stub-billing-key";
    private static String settingsPath;

    public static void main(String[] args) throws Exception {
        settingsPath = args[2];
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/gameusersdk/user/is_true_game_v3", exchange -> answer(exchange, isTrueGame(form(exchange))));
        server.createContext("/gamepaysdk/google/v3/google_pay_clear", exchange -> answer(exchange, payClear(form(exchange))));
        server.start();
        System.out.println("stub server listening on 127.0.0.1:443");
    }

    static String isTrueGame(Map<String, String> form) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(settingsPath)) {
            settings.load(in);
        }
        if (Boolean.parseBoolean(settings.getProperty("maintenance"))) {
            return "<html><body>Server under maintenance</body></html>";
        }
        String appId = form.getOrDefault("app_id", "");
        if (appId.isEmpty()) {
            return "{\"code\":1,\"msg\":\"app_id missing\"}";
        }
        boolean open = Arrays.asList(settings.getProperty("open_app_ids", "").split(",")).contains(appId);
        return "{\"code\":0,\"result\":{\"is_open_game\":" + (open ? 1 : 0) + "}}";
    }

    static String payClear(Map<String, String> form) throws IOException {
        String signedData = form.getOrDefault("signed_data", "");
        String order = form.getOrDefault("eg_order_id", "");
        boolean signed;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((SIGNING_KEY + signedData).getBytes(StandardCharsets.UTF_8));
            signed = Base64.getEncoder().encodeToString(digest).equals(form.get("google_signature"));
        } catch (Exception e) {
            throw new IOException(e);
        }
        boolean made = signedData.contains("\"purchaseState\":0") && signedData.contains("\"orderId\":\"");
        boolean repair = order.equals("0") && !form.getOrDefault("player_role_id", "").isEmpty()
                && !form.getOrDefault("server_id", "").isEmpty();
        if (signed && made && !order.isEmpty() && (!order.equals("0") || repair)) {
            return "{\"code\":\"0\",\"msg\":\"ok\"}";
        }
        return "{\"code\":\"1\",\"msg\":\"purchase not accepted\"}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestURI().getPath() + " " + body);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
