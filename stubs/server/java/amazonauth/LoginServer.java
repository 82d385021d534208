package amazonauth;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the Login with Amazon sign-in service on 127.0.0.1, over HTTPS with a certificate
 * made at start: its token endpoint (/auth/o2/token) and its sign-in page (/ap/oa). It grants
 * nothing: a token request is refused with the OAuth error that fits it, and the sign-in page
 * sends the browser back to the app with access_denied.
 */
public final class LoginServer {
    private static final String PASSWORD = "loopback";

    private final HttpsServer server;
    private final KeyStore keyStore;

    private LoginServer(HttpsServer server, KeyStore keyStore) {
        this.server = server;
        this.keyStore = keyStore;
    }

    public static LoginServer start(int port) throws Exception {
        KeyStore keyStore = makeKeyStore();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        LoginServer login = new LoginServer(server, keyStore);
        server.createContext("/auth/o2/token", login::token);
        server.createContext("/ap/oa", login::signIn);
        server.start();
        return login;
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A TLS context that trusts this server's certificate, as a device that installed it would. */
    public SSLContext trustingContext() throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        return tls;
    }

    public void stop() {
        server.stop(0);
    }

    /** A key pair and a certificate for 127.0.0.1, made by the JDK's keytool. */
    private static KeyStore makeKeyStore() throws Exception {
        File dir = Files.createTempDirectory("loginserver").toFile();
        File file = new File(dir, "loopback.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "loopback", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
            throw new IOException("keytool could not make the loopback certificate");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        file.delete();
        dir.delete();
        return keyStore;
    }

    /** The token endpoint: every grant is refused, with the error that the request calls for. */
    private void token(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "application/json", error("invalid_request", "The token endpoint takes POST only"));
            return;
        }
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String grantType = form.get("grant_type");
        String body;
        if (grantType == null || form.get("client_id") == null) {
            body = error("invalid_request", "grant_type and client_id are required");
        } else if ("refresh_token".equals(grantType)) {
            body = form.get("refresh_token") == null
                    ? error("invalid_request", "refresh_token is required")
                    : error("invalid_grant", "The refresh token is not valid for client " + form.get("client_id"));
        } else if ("authorization_code".equals(grantType)) {
            body = error("invalid_grant", "The authorization code is not valid for client " + form.get("client_id"));
        } else {
            body = error("unsupported_grant_type", "Grant type " + grantType + " is not supported");
        }
        send(exchange, 400, "application/json", body);
    }

    /** The sign-in page: sends the browser back to the app's redirect_uri, the sign-in refused. */
    private void signIn(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String redirect = query.get("redirect_uri");
        if (redirect == null) {
            send(exchange, 400, "text/plain", "redirect_uri is required");
            return;
        }
        StringBuilder location = new StringBuilder(redirect).append(redirect.contains("?") ? '&' : '?')
                .append("error=access_denied&error_description=")
                .append(URLEncoder.encode("The user denied the request", "UTF-8"));
        for (String echoed : new String[] {"requestId", "state"}) {
            if (query.get(echoed) != null) {
                location.append('&').append(echoed).append('=').append(URLEncoder.encode(query.get(echoed), "UTF-8"));
            }
        }
        exchange.getResponseHeaders().set("Location", location.toString());
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            values.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }

    private static String error(String code, String description) {
        return "{\"error\":\"" + code + "\",\"error_description\":\"" + description.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
