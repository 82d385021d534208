/*
 * Stands in for the upload and report server of the carried feedback library (com.jalvibex.library),
 * which can't be had here. A JDK HttpServer on a loopback port answers the paths that the library's
 * JalvibexService calls: sessions, issues with their uploaded bundles, and feedback messages. Every
 * answer is computed from the request and the server's own state, and the server keeps what it got
 * (sessions, issues with each bundle's files, messages) for a test to read. The library reaches it
 * through its "endpoint" launch option, set to baseUrl().
 */
package feedbackserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FeedbackServer {
    /** A created issue: its form fields and, once uploaded, its bundle's files by name. */
    public static final class Issue {
        public final String id;
        public final String appToken;
        public final JsonObject request;
        public volatile Map<String, byte[]> bundle;

        Issue(String id, String appToken, JsonObject request) {
            this.id = id;
            this.appToken = appToken;
            this.request = request;
        }

        public String file(String name) {
            byte[] data = bundle == null ? null : bundle.get(name);
            return data == null ? null : new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern BUNDLE_PATH = Pattern.compile("/api/issues/([^/]+)/bundle");

    private final HttpServer http;
    /** access token -> app token */
    private final Map<String, String> sessions = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<JsonObject> sessionRequests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Issue> issues = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());

    private FeedbackServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "feedback-server-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the loopback port given (0: any free port). */
    public static FeedbackServer start(int port) {
        try {
            return new FeedbackServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public List<JsonObject> sessionRequests() {
        synchronized (sessionRequests) {
            return new ArrayList<>(sessionRequests);
        }
    }

    public List<Issue> issues() {
        synchronized (issues) {
            return new ArrayList<>(issues.values());
        }
    }

    public List<JsonObject> messages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            Matcher bundle = BUNDLE_PATH.matcher(path);
            if ("POST".equals(method) && path.equals("/api/sessions")) {
                createSession(exchange, json(body));
            } else if (authorized(exchange) == null) {
                send(exchange, 401, error(14002, "session not found"));
            } else if ("POST".equals(method) && path.equals("/api/issues")) {
                createIssue(exchange, json(body));
            } else if ("POST".equals(method) && bundle.matches()) {
                uploadBundle(exchange, bundle.group(1), body);
            } else if ("POST".equals(method) && path.equals("/api/feedback/messages")) {
                addMessage(exchange, json(body));
            } else if ("POST".equals(method) && path.equals("/api/feedback/messages/read")) {
                markRead(exchange, json(body));
            } else if ("GET".equals(method) && path.equals("/api/feedback/messages")) {
                getMessages(exchange, query(exchange));
            } else {
                send(exchange, 404, error(404, "no such path: " + method + " " + path));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error(400, String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    /** An app token opens a session; a known access token is kept, otherwise a new one is made. */
    private void createSession(HttpExchange exchange, JsonObject request) throws IOException {
        sessionRequests.add(request);
        String appToken = string(request, "app_token");
        if (appToken == null || appToken.isEmpty()) {
            send(exchange, 200, error(14019, "invalid app token"));
            return;
        }
        String accessToken = string(request, "access_token");
        if (accessToken == null || !appToken.equals(sessions.get(accessToken))) {
            accessToken = UUID.randomUUID().toString();
            sessions.put(accessToken, appToken);
        }
        JsonObject result = new JsonObject();
        result.addProperty("access_token", accessToken);
        send(exchange, 200, ok(result));
    }

    private void createIssue(HttpExchange exchange, JsonObject request) throws IOException {
        if (string(request, "type") == null) {
            send(exchange, 400, error(400, "issue type missing"));
            return;
        }
        Issue issue;
        synchronized (issues) {
            issue = new Issue(String.valueOf(issues.size() + 1), authorized(exchange), request);
            issues.put(issue.id, issue);
        }
        JsonObject answer = ok(null);
        answer.addProperty("id", issue.id);
        send(exchange, 200, answer);
    }

    /** The bundle is a zip; its files are kept by name, and it must hold a manifest. */
    private void uploadBundle(HttpExchange exchange, String issueId, byte[] body) throws IOException {
        Issue issue = issues.get(issueId);
        if (issue == null || !issue.appToken.equals(authorized(exchange))) {
            send(exchange, 404, error(404, "no issue " + issueId));
            return;
        }
        Map<String, byte[]> files = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                files.put(entry.getName(), readAll(zip));
            }
        }
        if (!files.containsKey("manifest.json")) {
            send(exchange, 400, error(400, "bundle has no manifest"));
            return;
        }
        issue.bundle = files;
        send(exchange, 200, ok(null));
    }

    private void addMessage(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject text = request.getAsJsonObject("message");
        JsonObject message = new JsonObject();
        message.addProperty("_id", UUID.randomUUID().toString());
        message.addProperty("type", "User");
        message.addProperty("status", "Read");
        message.addProperty("text", text == null ? null : string(text, "text"));
        message.addProperty("received_on", System.currentTimeMillis());
        if (request.has("user")) {
            message.add("created_by", request.get("user"));
        }
        messages.add(message);
        send(exchange, 200, ok(message));
    }

    private void markRead(HttpExchange exchange, JsonObject request) throws IOException {
        JsonArray ids = request.getAsJsonArray("ids");
        synchronized (messages) {
            for (JsonObject message : messages) {
                for (JsonElement id : ids) {
                    if (id.getAsString().equals(string(message, "_id"))) {
                        message.addProperty("status", "Read");
                    }
                }
            }
        }
        send(exchange, 200, ok(null));
    }

    /** Messages newer than since, or older than before, at most limit of them, oldest first. */
    private void getMessages(HttpExchange exchange, Map<String, String> query) throws IOException {
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        Long since = query.containsKey("since") ? Instant.parse(query.get("since")).toEpochMilli() : null;
        Long before = query.containsKey("before") ? Instant.parse(query.get("before")).toEpochMilli() : null;
        List<JsonObject> page = new ArrayList<>();
        synchronized (messages) {
            for (JsonObject message : messages) {
                long at = message.get("received_on").getAsLong();
                if ((since == null || at > since) && (before == null || at < before)) {
                    page.add(message);
                }
            }
        }
        if (page.size() > limit) {
            page = since != null ? page.subList(0, limit) : page.subList(page.size() - limit, page.size());
        }
        JsonObject result = new JsonObject();
        JsonArray array = new JsonArray();
        page.forEach(array::add);
        result.add("messages", array);
        send(exchange, 200, ok(result));
    }

    private String authorized(HttpExchange exchange) {
        String accessToken = exchange.getRequestHeaders().getFirst("X-Access-Token");
        String appToken = exchange.getRequestHeaders().getFirst("X-App-Token");
        String owner = accessToken == null ? null : sessions.get(accessToken);
        return owner != null && owner.equals(appToken) ? owner : null;
    }

    private static JsonObject ok(JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", true);
        if (result != null) {
            answer.add("result", result);
        }
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", false);
        answer.add("error", error);
        return answer;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
