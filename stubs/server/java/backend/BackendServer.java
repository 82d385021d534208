/*
 * Stands in for the app's own back end (accounts, catalog, cart, orders, payments, FAQ, chat and
 * the places look-ups made through it), which can't be had here. One HTTP server on a loopback
 * port answers every path under one root; the app's base URLs (system property galtatia.backend,
 * default http://127.0.0.1:8089/) all point at it. Every answer is computed from the request and
 * from this server's own state, which starts from the catalog in resources/backend/catalog.json.
 *
 * Start: BackendServer.start(port) in-process, or `java backend.BackendServer [port]`
 * (port also from -Dgaltatia.backend.port, default 8089).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    public static final int DEFAULT_PORT = 8089;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    final Catalog catalog;
    final Accounts accounts;
    final Commerce commerce;
    private final List<Route> routes = new ArrayList<>();
    private static volatile BackendServer running;

    private BackendServer(int port) throws IOException {
        this.catalog = Catalog.load();
        this.accounts = new Accounts(catalog);
        this.commerce = new Commerce(catalog, accounts);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        accounts.routes(this);
        commerce.routes(this);
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            server.commerce.baseUrl = server.baseUrl();
            running = server;
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("back-end stand-in could not start on port " + port, e);
        }
    }

    /** Starts on -Dgaltatia.backend.port or 8089. */
    public static BackendServer start() {
        return start(Integer.getInteger("galtatia.backend.port", DEFAULT_PORT));
    }

    /** The server last started in this JVM (tests read its OTPs and move its orders), or null. */
    public static BackendServer running() {
        return running;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root every base URL of the app should name, e.g. http://127.0.0.1:8089/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The OTP last sent to this phone number (as an SMS gateway would have delivered it), or null. */
    public String lastOtp(String phone) {
        return accounts.lastOtp(phone);
    }

    /** The push token last registered for this device id (as the app's uniqueDeviceID gives it), or null. */
    public String deviceToken(String deviceId) {
        return accounts.deviceToken(deviceId);
    }

    /** How long the customer tokens issued from now on stay valid (negative: already expired). */
    public void customerTokenTtl(long seconds) {
        Accounts.customerTtlSeconds = seconds;
    }

    /** Moves an order (by tracking id or order id) to its next tracking state now. */
    public String advanceOrder(String trackingOrOrderId) {
        return commerce.advanceOrder(trackingOrOrderId);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("galtatia.backend.port", DEFAULT_PORT);
        BackendServer server = start(port);
        System.out.println("Back-end stand-in listening on " + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ routing

    interface Handler {
        Reply handle(Request request, Matcher path);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    /** Adds a route: method (GET, POST, PUT, DELETE or * for any) and a path regex without the leading slash. */
    void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, pathRegex, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            reply = dispatch(request);
        } catch (ApiError e) {
            reply = Reply.error(e.http, e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.error(500, 500, "Internal error: " + e);
        }
        send(exchange, reply);
    }

    private Reply dispatch(Request request) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(request.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals("*") && !route.method.equals(request.method)) continue;
            return route.handler.handle(request, m);
        }
        if (pathKnown) {
            throw new ApiError(405, 405, "Method " + request.method + " is not allowed on /" + request.path);
        }
        throw new ApiError(404, 404, "No route matches /" + request.path);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = reply.bytes();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().set("Status", reply.http + " " + reason(reply.http));
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(reply.http, -1);
        } else {
            exchange.sendResponseHeaders(reply.http, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }
        exchange.close();
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 422: return "Unprocessable Entity";
            case 498: return "Token Expired";
            default: return code >= 500 ? "Server Error" : "";
        }
    }

    // ------------------------------------------------------------------ request / reply

    /** A refused request: HTTP status, the meta code the app reads and the message it shows. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;
        final int code;

        ApiError(int http, int code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    static ApiError badRequest(String message) {
        return new ApiError(422, 422, message);
    }

    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> headers;
        final String bodyText;
        /** The body as an object: a JSON object, the first object of a JSON array, or form fields. */
        final JsonObject body;
        /** The body when it was a JSON array, else null. */
        final JsonArray bodyArray;

        private Request(String method, String path, Map<String, String> query, Map<String, String> headers,
                        String bodyText, JsonObject body, JsonArray bodyArray) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.bodyText = bodyText;
            this.body = body;
            this.bodyArray = bodyArray;
        }

        static Request read(HttpExchange exchange) throws IOException {
            String method = exchange.getRequestMethod().toUpperCase();
            String rawPath = exchange.getRequestURI().getRawPath();
            String path = decode(rawPath);
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> {
                if (!v.isEmpty()) headers.put(k.toLowerCase(), v.get(0));
            });
            String text = readAll(exchange.getRequestBody());
            JsonObject body = new JsonObject();
            JsonArray array = null;
            String trimmed = text.trim();
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                JsonElement parsed;
                try {
                    parsed = JsonParser.parseString(trimmed);
                } catch (RuntimeException e) {
                    throw badRequest("The request body is not valid JSON");
                }
                if (parsed.isJsonObject()) {
                    body = parsed.getAsJsonObject();
                } else if (parsed.isJsonArray()) {
                    array = parsed.getAsJsonArray();
                    if (array.size() > 0 && array.get(0).isJsonObject()) body = array.get(0).getAsJsonObject();
                }
            } else if (!trimmed.isEmpty()) {
                for (Map.Entry<String, String> e : parseForm(trimmed).entrySet()) {
                    body.addProperty(e.getKey(), e.getValue());
                }
            }
            return new Request(method, path, query, headers, text, body, array);
        }

        /** A parameter from the query, else from the body; null when absent or blank. */
        String param(String name) {
            String v = query.get(name);
            if (v == null || v.isEmpty() || v.equals("null")) {
                JsonElement e = body.get(name);
                if (e == null || e.isJsonNull()) return null;
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (v == null) return null;
            v = v.trim();
            return v.isEmpty() || v.equals("null") ? null : v;
        }

        String required(String name) {
            String v = param(name);
            if (v == null) throw badRequest("Missing parameter: " + name);
            return v;
        }

        Integer intParam(String name) {
            String v = param(name);
            if (v == null) return null;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw badRequest("Parameter " + name + " must be a number, got: " + v);
            }
        }

        Double doubleParam(String name) {
            String v = param(name);
            if (v == null) return null;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw badRequest("Parameter " + name + " must be a number, got: " + v);
            }
        }

        String bearer() {
            String auth = headers.get("authorization");
            if (auth == null) return null;
            auth = auth.trim();
            if (auth.regionMatches(true, 0, "Bearer", 0, 6)) auth = auth.substring(6).trim();
            return auth.isEmpty() ? null : auth;
        }

        private static String readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString(StandardCharsets.UTF_8);
        }

        static Map<String, String> parseForm(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return map;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                map.putIfAbsent(k, v);
            }
            return map;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s.replace("+", "%2B").replace("%20", " "), StandardCharsets.UTF_8)
                        .replace("%2B", "+");
            } catch (IllegalArgumentException e) {
                return s;
            }
        }
    }

    static final class Reply {
        final int http;
        final JsonElement json;
        final byte[] raw;
        final String contentType;

        private Reply(int http, JsonElement json, byte[] raw, String contentType) {
            this.http = http;
            this.json = json;
            this.raw = raw;
            this.contentType = contentType;
        }

        byte[] bytes() {
            return raw != null ? raw : GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        }

        /** 200 with meta {code 200, error false} merged into the given object. */
        static Reply ok(JsonObject body, String message) {
            JsonObject out = new JsonObject();
            out.add("meta", meta(200, message, false));
            for (Map.Entry<String, JsonElement> e : body.entrySet()) out.add(e.getKey(), e.getValue());
            return new Reply(200, out, null, "application/json; charset=utf-8");
        }

        static Reply ok(String message) {
            return ok(new JsonObject(), message);
        }

        /**
         * A refusal the app's screens handle from the body: HTTP 200 with meta error true, the code
         * and message, plus any fields given (e.g. the cart that was kept).
         */
        static Reply refused(int code, String message, JsonObject body) {
            JsonObject out = new JsonObject();
            out.add("meta", meta(code, message, true));
            if (body != null) {
                for (Map.Entry<String, JsonElement> e : body.entrySet()) out.add(e.getKey(), e.getValue());
            }
            return new Reply(200, out, null, "application/json; charset=utf-8");
        }

        /** An HTTP error whose body is {"meta": {...}}, the shape AbsRepository.parseHttpException reads. */
        static Reply error(int http, int code, String message) {
            JsonObject out = new JsonObject();
            out.add("meta", meta(code, message, true));
            return new Reply(http, out, null, "application/json; charset=utf-8");
        }

        /** A body that is itself a meta object (the order-cancel answer is read as a Meta). */
        static Reply bareMeta(int code, String message, boolean error) {
            JsonObject m = meta(code, message, error);
            m.add("meta", meta(code, message, error));
            return new Reply(200, m, null, "application/json; charset=utf-8");
        }

        static Reply json(JsonElement body) {
            return new Reply(200, body, null, "application/json; charset=utf-8");
        }

        static Reply raw(byte[] bytes, String contentType) {
            return new Reply(200, null, bytes, contentType);
        }
    }

    static JsonObject meta(int code, String message, boolean error) {
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("status", error ? "error" : "OK");
        m.addProperty("message", message == null ? "" : message);
        m.addProperty("error", error);
        m.addProperty("version", "v1");
        m.addProperty("copyright", "");
        return m;
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static JsonPrimitive num(double v) {
        return new JsonPrimitive(round2(v));
    }
}
