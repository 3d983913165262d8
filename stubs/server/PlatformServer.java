// Stand-in for the platform's HTTP server (third-party login, orders, role reports, heartbeat) and
// the game's file host: a game's server, which is not rebuilt here. One small server on this
// machine; what it was sent stays in its public maps so a test can read it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformServer {
    /** channel:channelUid to platform uid. */
    public final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
    /** platformOrderId to the order as sent. */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<String, JsonObject>();
    /** roleId to its latest report. */
    public final Map<String, JsonObject> roles = new ConcurrentHashMap<String, JsonObject>();
    /** uid to the heartbeats counted. */
    public final Map<String, Integer> beats = new ConcurrentHashMap<String, Integer>();
    /** While set (by a test), every platform call is refused with this message. */
    public volatile String refusal;

    private final AtomicInteger ids = new AtomicInteger(100000);
    private final HttpServer http;
    private final File folder;

    public PlatformServer(int port, File folder) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            File file = new File(folder, path);
            if (file.isFile()) send(exchange, 200, Files.readAllBytes(file.toPath()));
            else send(exchange, 404, new byte[0]);
            return;
        }
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject answer;
        if (refusal != null) answer = answer(403, refusal);
        else if ("/login/third".equals(path)) answer = login(request);
        else if ("/order/create".equals(path)) answer = order(request);
        else if ("/role/report".equals(path)) answer = role(request);
        else if ("/heart/beat".equals(path)) answer = beat(request);
        else answer = answer(404, "未知接口: " + path);
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject login(JsonObject request) {
        String missing = missing(request, "channel", "channelUid", "access_token");
        if (missing != null) return answer(400, "缺少参数: " + missing);
        String account = text(request, "channel") + ":" + text(request, "channelUid");
        accounts.putIfAbsent(account, String.valueOf(ids.incrementAndGet()));
        String uid = accounts.get(account);
        JsonObject answer = answer(200, "ok");
        answer.addProperty("uid", uid);
        answer.addProperty("sign", md5(uid + text(request, "access_token")));
        return answer;
    }

    private JsonObject order(JsonObject request) {
        String missing = missing(request, "uid", "gameOrderId");
        if (missing != null) return answer(400, "缺少参数: " + missing);
        double amount;
        try {
            amount = Double.parseDouble(text(request, "amount"));
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (!(amount > 0)) return answer(400, "订单金额异常: " + text(request, "amount"));
        String platformOrderId = "P" + ids.incrementAndGet();
        orders.put(platformOrderId, request);
        JsonObject answer = answer(200, "ok");
        answer.addProperty("platformOrderId", platformOrderId);
        return answer;
    }

    private JsonObject role(JsonObject request) {
        String missing = missing(request, "uid", "roleId");
        if (missing != null) return answer(400, "缺少参数: " + missing);
        roles.put(text(request, "roleId"), request);
        return answer(200, "ok");
    }

    private JsonObject beat(JsonObject request) {
        String missing = missing(request, "uid");
        if (missing != null) return answer(400, "缺少参数: " + missing);
        String uid = text(request, "uid");
        Integer count = beats.get(uid);
        beats.put(uid, count == null ? 1 : count + 1);
        return answer(200, "ok");
    }

    private static String text(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String missing(JsonObject request, String... names) {
        for (String name : names) {
            String value = text(request, name);
            if (value == null || value.isEmpty()) return name;
        }
        return null;
    }

    private static JsonObject answer(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] data) throws IOException {
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
