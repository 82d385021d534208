package bankpage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loopback stand-in of a bank's payment pages, for the in-app payment browser (in.dortarix.godel):
 * net-banking login (customer id), password, a confirm step, then the OTP page. It keeps every form
 * it was sent, and like a real bank that does not take money here, its last page declines the
 * payment. Its forms are what the browser's helpers look for: an "otp" field, a password field, a
 * "customer_id" field, and a form of hidden fields with a submit button.
 */
public final class BankPageServer {

    private final HttpServer server;
    private final List<Map<String, String>> submissions = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private BankPageServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port. */
    public static BankPageServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final BankPageServer bank = new BankPageServer(http);
        http.createContext("/", exchange -> bank.handle(exchange));
        http.start();
        return bank;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** The forms received so far, in order, each with the path it was sent to under "_path". */
    public List<Map<String, String>> submissions() {
        synchronized (submissions) {
            return new ArrayList<Map<String, String>>(submissions);
        }
    }

    /** What a browser does with a page: GET it, or POST the form body; the page's HTML. */
    public static String fetch(String url, byte[] formBody) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (formBody != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(formBody);
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        if ("POST".equals(exchange.getRequestMethod())) {
            form.put("_path", path);
            submissions.add(form);
        }
        String txn = form.containsKey("txn") ? form.get("txn") : "T" + (System.nanoTime() % 100000);
        String page;
        int status = 200;
        switch (path) {
            case "/netbanking":
                page = page("Net banking login", "/netbanking/login", txn,
                        "<label>Customer ID <input type=\"text\" name=\"customer_id\"></label>");
                break;
            case "/netbanking/login":
                page = blank(form.get("customer_id")) ? page("Net banking login", "/netbanking/login", txn,
                        "<p>Enter your customer ID.</p><input type=\"text\" name=\"customer_id\">")
                        : page("Password", "/netbanking/password", txn,
                        "<label>Password <input type=\"password\" name=\"password\"></label>");
                break;
            case "/netbanking/password":
                page = blank(form.get("password")) ? page("Password", "/netbanking/password", txn,
                        "<p>Enter your password.</p><input type=\"password\" name=\"password\">")
                        : page("Confirm payment", "/netbanking/confirm", txn,
                        "<p>Pay from account ending 0000?</p>");
                break;
            case "/netbanking/confirm":
                page = page("One time password", "/otp", txn,
                        "<p>An OTP was sent to your phone.</p><label>OTP <input type=\"text\" name=\"otp\" maxlength=\"6\"></label>"
                                + "<a id=\"resend_otp\" href=\"/netbanking/confirm\">Resend OTP</a>");
                break;
            case "/otp":
                page = "<html><head><meta name=\"bank\" content=\"LOOPBANK\"></head><body><h1>Payment declined</h1>"
                        + "<p>Transaction " + escape(txn) + " was not authorised. No money was taken.</p></body></html>";
                break;
            default:
                page = "<html><body><h1>Not found</h1></body></html>";
                status = 404;
        }
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String page(String title, String action, String txn, String fields) {
        return "<html><head><meta name=\"bank\" content=\"LOOPBANK\"><title>" + title + "</title></head><body>"
                + "<h1>" + title + "</h1><form method=\"post\" action=\"" + action + "\">"
                + "<input type=\"hidden\" name=\"txn\" value=\"" + escape(txn) + "\">" + fields
                + "<input type=\"submit\" value=\"Continue\"></form></body></html>";
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static Map<String, String> parse(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
