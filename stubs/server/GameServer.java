// Stand-in for the game's server at https://api.example/showcn/*, for runs and tests (plain JDK, in-memory state).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Reads form-encoded request bodies over HTTPS on the loopback address, with port and PKCS12 key
 * store taken from system properties, and answers JSON with code, msg and, on success, data.
 * handle stores each path's last parameters, routes by path, and sends 404 for unknown paths and
 * 500 on runtime errors. version maps a device id to a user id and opens that user's heartbeat
 * counter, without which heartbeat gives an error. authenticate checks the id number's check
 * character and birth date before storing the record that getrealunt reads. All state lives in
 * static maps that outlast stop().
 */
public final class GameServer {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CHARS = "10X98765432";

    private record RealName(boolean isReal, boolean isAdult) {}
    private record Feedback(String userId, String content) {}

    private static final Map<String, String> userIdByDevice = new ConcurrentHashMap<>();
    private static final AtomicInteger userCounter = new AtomicInteger();
    private static final Map<String, AtomicInteger> heartbeatCounts = new ConcurrentHashMap<>();
    private static final Map<String, RealName> realNames = new ConcurrentHashMap<>();
    private static final List<Feedback> feedbackReceived = new CopyOnWriteArrayList<>();
    private static final Map<String, Map<String, String>> lastParamsByPath = new ConcurrentHashMap<>();

    private static HttpsServer server;
    private static ExecutorService executor;

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /** Starts the server once; later calls do nothing while it is running. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        int port = Integer.getInteger("gameserver.port", 443);
        String keystore = System.getProperty("gameserver.keystore", "stubs/server/server.p12");
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", GameServer::handle);
            executor = Executors.newFixedThreadPool(4, task -> {
                Thread thread = new Thread(task, "gameserver");
                thread.setDaemon(true);
                return thread;
            });
            https.setExecutor(executor);
            https.start();
            server = https;
            System.out.println("GameServer: listening on https://127.0.0.1:" + https.getAddress().getPort());
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("GameServer could not start on port " + port, e);
        }
    }

    /** Stops listening (state is kept); start() may be called again afterwards. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public static int heartbeats(String userId) {
        AtomicInteger count = heartbeatCounts.get(userId);
        return count == null ? 0 : count.get();
    }

    public static List<String> feedback() {
        return feedbackReceived.stream().map(Feedback::content).toList();
    }

    public static Map<String, String> lastParams(String path) {
        return lastParamsByPath.getOrDefault(path, Map.of());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            lastParamsByPath.put(path, params);
            String answer = switch (path) {
                case "/showcn/version" -> version(params);
                case "/showcn/userheartbeat" -> heartbeat(params.getOrDefault("userId", ""));
                case "/showcn/geturl" -> ok("{\"url\":" + quote(setting("url", "https://api.example/showcn/page")) + "}");
                case "/showcn/getrealunt" -> realNameStatus(params.getOrDefault("userId", ""));
                case "/showcn/authentication" -> authenticate(params);
                case "/showcn/feedback" -> feedback(params);
                default -> null;
            };
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = answer.getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static String version(Map<String, String> params) {
        if (params.getOrDefault("appkey", "").isBlank()) {
            return error("appkey不能为空");
        }
        String androidId = params.getOrDefault("androidid", "");
        String device = androidId.isEmpty() ? params.getOrDefault("idfa", "") : androidId;
        String userId = userIdByDevice.computeIfAbsent(device, key -> "u" + userCounter.incrementAndGet());
        heartbeatCounts.putIfAbsent(userId, new AtomicInteger());
        return ok("{\"userinfo\":{\"userId\":" + quote(userId) + "}"
                + ",\"rnlevel\":" + quote(setting("rnlevel", "1"))
                + ",\"version\":" + quote(setting("version", "1.0.2"))
                + ",\"downurl\":" + quote(setting("downurl", "https://api.example/showcn/download")) + "}");
    }

    private static String heartbeat(String userId) {
        AtomicInteger count = heartbeatCounts.get(userId);
        if (count == null) {
            return error("用户不存在");
        }
        return ok("{\"count\":" + count.incrementAndGet() + "}");
    }

    private static String realNameStatus(String userId) {
        RealName record = realNames.getOrDefault(userId, new RealName(false, false));
        return ok("{\"isreal\":" + record.isReal() + ",\"isadult\":" + record.isAdult() + "}");
    }

    private static String authenticate(Map<String, String> params) {
        if (params.getOrDefault("realname", "").isBlank()) {
            return error("姓名不能为空");
        }
        LocalDate birth = birthDateOf(params.getOrDefault("idcard", ""));
        if (birth == null) {
            return error("身份证号码无效");
        }
        boolean adult = Period.between(birth, LocalDate.now()).getYears() >= 18;
        realNames.put(params.getOrDefault("userId", ""), new RealName(true, adult));
        return ok("{\"isreal\":true,\"isadult\":" + adult + "}");
    }

    private static String feedback(Map<String, String> params) {
        String content = params.getOrDefault("content", "");
        if (content.isBlank()) {
            return error("反馈内容不能为空");
        }
        feedbackReceived.add(new Feedback(params.getOrDefault("userId", ""), content));
        return ok("{}");
    }

    /** The birth date of a valid 18-character resident id card number, or null when it is not valid. */
    private static LocalDate birthDateOf(String idCard) {
        if (!idCard.matches("\\d{17}[0-9X]")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (idCard.charAt(17) != ID_CHECK_CHARS.charAt(sum % 11)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] parts = pair.split("=", 2);
                params.put(URLDecoder.decode(parts[0], UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], UTF_8) : "");
            }
        }
        return Collections.unmodifiableMap(params);
    }

    private static String setting(String name, String fallback) {
        return System.getProperty("gameserver." + name, fallback);
    }

    private static String ok(String data) {
        return "{\"code\":0,\"msg\":\"success\",\"data\":" + data + "}";
    }

    private static String error(String message) {
        return "{\"code\":1,\"msg\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            switch (c) {
                case '"' -> json.append("\\\"");
                case '\\' -> json.append("\\\\");
                case '\n' -> json.append("\\n");
                default -> json.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return json.append('"').toString();
    }
}
