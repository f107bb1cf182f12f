// Stand-in for the wallet's backends (wallet API, deposit API, chain node), which can't be had here: a small
// HTTP server on loopback that keeps its own state and answers the endpoints the app calls from it. Replies
// have the backends' shape {code, message, data}: code 200 on success, an error code and message otherwise.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class Backend {

    /** An answer with an error code and message. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its query or form parameters, and its body when that is JSON. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public String body = "";

        public String param(String name) {
            String value = params.get(name);
            if (value == null) throw new ApiError(400, "missing " + name);
            return value;
        }
    }

    public interface Handler {
        Object handle(Request request);
    }

    private static final Gson gson = new Gson();
    private static HttpServer server;
    private static final Map<String, Handler> routes = new HashMap<>();

    // ---- state ----
    /** coin catalog: name, chain, platform, recommended */
    private static final List<Map<String, Object>> coins = new ArrayList<>();
    /** deposit accounts: account -> password */
    private static final Map<String, String> accounts = new HashMap<>();
    /** logins: token -> account */
    private static final Map<String, String> tokens = new HashMap<>();

    /**
     * Starts the server on a free loopback port, once, and points the app at it through the setting
     * "wallet.server".
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            seed();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Backend::serve);
            server.start();
            System.setProperty("wallet.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        return System.getProperty("wallet.server");
    }

    private static void seed() {
        String[][] catalog = {{"BTY", "BTY", "bty", "1"}, {"ETH", "ETH", "ethereum", "1"}, {"BTC", "BTC", "btc", "1"},
                {"YCC", "ETH", "ethereum", "0"}, {"DCR", "DCR", "dcr", "0"}, {"USDT", "ETH", "ethereum", "1"}};
        for (int i = 0; i < catalog.length; i++) {
            Map<String, Object> coin = new LinkedHashMap<>();
            coin.put("netId", String.valueOf(i + 1));
            coin.put("name", catalog[i][0]);
            coin.put("chain", catalog[i][1]);
            coin.put("platform", catalog[i][2]);
            coin.put("recommend", catalog[i][3].equals("1"));
            coins.add(coin);
        }
        accounts.put("demo", "demo1234");

        routes.put("GET /bwallet/coin/recommend", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> coin : coins) if ((Boolean) coin.get("recommend")) list.add(coin);
            return list;
        });
        routes.put("POST /deposit/user/login", r -> {
            String account = r.param("account");
            if (!r.param("password").equals(accounts.get(account))) throw new ApiError(1001, "wrong account or password");
            String token = UUID.randomUUID().toString();
            tokens.put(token, account);
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("token", token);
            login.put("account", account);
            return login;
        });
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        readParams(exchange.getRequestURI().getRawQuery(), request.params);
        try (InputStream in = exchange.getRequestBody()) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            request.body = scanner.hasNext() ? scanner.next() : "";
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) readParams(request.body, request.params);

        Map<String, Object> reply = new LinkedHashMap<>();
        Handler handler = routes.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        try {
            if (handler == null) throw new ApiError(404, "no such endpoint");
            Object data;
            synchronized (Backend.class) {
                data = handler.handle(request);
            }
            reply.put("code", 200);
            reply.put("message", "ok");
            reply.put("data", data);
        } catch (ApiError e) {
            reply.put("code", e.code);
            reply.put("message", e.getMessage());
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void readParams(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
