/*
 * Part of the local stand-in for the app's own back end (see BackendServer): devices and their
 * anonymous tokens, customers (phone check, sign-up, OTP sent and checked, password sign-in,
 * token refresh, sign-out), the customer's profile, food preference, saved addresses and favourites,
 * the place look-ups the app makes through its back end (with the address form), corporate campuses
 * and their delivery points, and the pass programme. The OTP is made and kept here; it is never sent
 * anywhere, and tests read it through BackendServer.lastOtp(phone).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {

    static final long ANON_TTL_SECONDS = 30L * 24 * 3600;
    static volatile long customerTtlSeconds = Long.getLong("galtatia.backend.tokenTtl", 24L * 3600);
    static final long OTP_TTL_MS = 5 * 60 * 1000;
    static final int OTP_MAX_ATTEMPTS = 5;
    /** Saved addresses, under the accounts prefix the app's AddressService names and the plain one. */
    static final String ADDRESSES = "(?:accounts/v3/customers|v3/customers|customers|customer)/addresses";

    private final Catalog catalog;
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];

    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<Integer, Customer> customers = new ConcurrentHashMap<>();
    private final Map<String, Integer> byPhone = new ConcurrentHashMap<>();
    private final Map<String, Otp> otps = new ConcurrentHashMap<>();
    private int nextCustomerId = 1001;
    private int nextAddressId = 5001;

    Accounts(Catalog catalog) {
        this.catalog = catalog;
        random.nextBytes(key);
    }

    static final class Session {
        final String ssid;
        final String deviceId;
        volatile Integer customerId;
        volatile boolean revoked;
        volatile String deviceToken;

        Session(String ssid, String deviceId, Integer customerId) {
            this.ssid = ssid;
            this.deviceId = deviceId;
            this.customerId = customerId;
        }

        /** The key of this session's cart: the customer's once signed in, else the device's. */
        String cartKey() {
            return customerId != null ? "customer:" + customerId : "device:" + deviceId;
        }
    }

    static final class Customer {
        final int id;
        final String phone;
        String name;
        String email;
        String passwordHash;
        boolean verified;
        boolean veg;
        boolean promotions = true;
        String birthday;
        String customerToken;
        final String referralCode;
        final Map<Integer, JsonObject> addresses = new LinkedHashMap<>();
        final Set<Integer> favourites = new LinkedHashSet<>();
        int ordersPlaced;

        Customer(int id, String phone, String referralCode) {
            this.id = id;
            this.phone = phone;
            this.referralCode = referralCode;
        }
    }

    private static final class Otp {
        final String code;
        final long expiresAt;
        int attempts;

        Otp(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    String lastOtp(String phone) {
        Otp otp = otps.get(normalisePhone(phone));
        return otp == null ? null : otp.code;
    }

    /** The push token that a session of this device last registered, or null. */
    String deviceToken(String deviceId) {
        String token = null;
        for (Session s : sessions.values()) if (deviceId.equals(s.deviceId) && s.deviceToken != null) token = s.deviceToken;
        return token;
    }

    // ------------------------------------------------------------------ tokens

    private static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JWT whose payload carries acc_type, ssid and exp, read by the app's SessionUtil. */
    String issueToken(Session s) {
        Customer c = s.customerId == null ? null : customers.get(s.customerId);
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject payload = new JsonObject();
        payload.addProperty("acc_type", c == null ? "AnonymousAccount" : "Customer");
        payload.addProperty("ssid", s.ssid);
        payload.addProperty("device_id", s.deviceId);
        if (c != null) payload.addProperty("customer_id", c.id);
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + (c == null ? ANON_TTL_SECONDS : customerTtlSeconds));
        String head = b64(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + sign(head);
    }

    /** Reads and checks a token; throws 401 when unknown or forged, 498 when expired (unless allowExpired). */
    Session verify(String token, boolean allowExpired) {
        if (token == null) throw new ApiError(401, 401, "Authorization token missing");
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8),
                parts[2].getBytes(StandardCharsets.UTF_8))) {
            throw new ApiError(401, 401, "Invalid authorization token");
        }
        JsonObject payload;
        try {
            payload = JsonParser.parseString(new String(Base64.getDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(401, 401, "Invalid authorization token");
        }
        Session s = sessions.get(payload.get("ssid").getAsString());
        if (s == null || s.revoked) throw new ApiError(401, 401, "Session ended, please sign in again");
        boolean customerToken = payload.has("customer_id");
        if (customerToken != (s.customerId != null)) throw new ApiError(401, 401, "Session changed, token no longer valid");
        if (!allowExpired && payload.get("exp").getAsLong() < System.currentTimeMillis() / 1000) {
            throw new ApiError(498, 498, "Authorization token expired");
        }
        return s;
    }

    Session session(Request r) {
        return verify(r.bearer(), false);
    }

    /** As session(r), also taking the token from a "token" parameter (pages opened in a web view). */
    Customer customerFromPageOrHeader(Request r) {
        String token = r.bearer() != null ? r.bearer() : r.param("token");
        Session s = verify(token, false);
        Customer c = s.customerId == null ? null : customers.get(s.customerId);
        if (c == null) throw new ApiError(403, 403, "Please sign in to continue");
        return c;
    }

    /** A session whose token belongs to a signed-in customer; 403 for an anonymous one. */
    Customer customer(Request r) {
        Session s = session(r);
        Customer c = s.customerId == null ? null : customers.get(s.customerId);
        if (c == null) throw new ApiError(403, 403, "Please sign in to continue");
        return c;
    }

    private Session newSession(String deviceId, Integer customerId) {
        Session s = new Session(UUID.randomUUID().toString(), deviceId, customerId);
        sessions.put(s.ssid, s);
        return s;
    }

    // ------------------------------------------------------------------ helpers

    static String normalisePhone(String phone) {
        if (phone == null) return null;
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() == 12 && digits.startsWith("91")) digits = digits.substring(2);
        return digits;
    }

    private static String requirePhone(Request r) {
        String phone = normalisePhone(r.param("phone_no"));
        if (phone == null || !phone.matches("[6-9][0-9]{9}")) {
            throw new ApiError(200, 422, "Please enter a valid 10 digit mobile number");
        }
        return phone;
    }

    private String hash(String password, int customerId) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return b64(md.digest((customerId + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void sendOtp(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(phone, new Otp(code, System.currentTimeMillis() + OTP_TTL_MS));
    }

    /** Checks the OTP; the message says why when it does not match. */
    private String checkOtp(String phone, String given) {
        Otp otp = otps.get(phone);
        if (otp == null) return "Please request an OTP first";
        if (System.currentTimeMillis() > otp.expiresAt) {
            otps.remove(phone);
            return "This OTP has expired, please request a new one";
        }
        if (++otp.attempts > OTP_MAX_ATTEMPTS) {
            otps.remove(phone);
            return "Too many wrong attempts, please request a new OTP";
        }
        if (!otp.code.equals(given == null ? "" : given.trim())) return "Incorrect OTP, please try again";
        otps.remove(phone);
        return null;
    }

    private Customer byPhone(String phone) {
        Integer id = byPhone.get(phone);
        return id == null ? null : customers.get(id);
    }

    JsonObject customerJson(Customer c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("customer_id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("email", c.email);
        o.addProperty("phone_no", c.phone);
        o.addProperty("is_veg", c.veg);
        o.addProperty("referral_code", c.referralCode);
        o.addProperty("birthday", c.birthday);
        o.addProperty("promotion_subscribed", c.promotions);
        o.addProperty("has_password", c.passwordHash != null);
        JsonObject info = new JsonObject();
        info.addProperty("orders_count", c.ordersPlaced);
        info.addProperty("new_customer", c.ordersPlaced == 0);
        info.addProperty("credit_balance", 0.0);
        o.add("customer_info", info);
        o.add("subscription", null);
        return o;
    }

    /** Signs the device's session in as the customer: a new session, the old one ended. */
    private Reply signedIn(Session old, Customer c, String message, Commerce commerce) {
        old.revoked = true;
        Session s = newSession(old.deviceId, c.id);
        s.deviceToken = old.deviceToken;
        commerce.mergeCart("device:" + old.deviceId, s.cartKey());
        c.customerToken = UUID.randomUUID().toString().replace("-", "");
        JsonObject body = new JsonObject();
        body.addProperty("auth_token", issueToken(s));
        body.addProperty("customer_token", c.customerToken);
        body.add("customer", customerJson(c));
        return Reply.ok(body, message);
    }

    // ------------------------------------------------------------------ routes

    void routes(BackendServer server) {
        Commerce commerce = server.commerce;

        server.route("GET", "device/register", (r, m) -> {
            String deviceId = r.param("device_id");
            if (deviceId == null) throw BackendServer.badRequest("Missing parameter: device_id");
            Integer brand = r.intParam("brand_id");
            if (brand != null && brand != catalog.brandId) throw BackendServer.badRequest("Unknown brand_id " + brand);
            Session s = newSession(deviceId, null);
            s.deviceToken = r.param("device_token");
            JsonObject body = new JsonObject();
            body.addProperty("unsigned_auth_token", issueToken(s));
            return Reply.ok(body, "Device registered");
        });

        server.route("GET", "customers/get_refresh_token", (r, m) -> {
            Session s = verify(r.bearer(), true);
            JsonObject body = new JsonObject();
            body.addProperty("auth_token", issueToken(s));
            return Reply.ok(body, "Token refreshed");
        });

        server.route("POST", "customers/check_phone_status", (r, m) -> {
            session(r);
            String phone = requirePhone(r);
            Customer c = byPhone(phone);
            if (c == null || !c.verified) return Reply.json(withMeta(202, "New number, please sign up"));
            if (c.passwordHash != null) return Reply.json(withMeta(200, "Registered customer"));
            sendOtp(phone);
            return Reply.json(withMeta(201, "OTP sent to " + phone));
        });

        server.route("POST", "customers/sign_up", (r, m) -> {
            Session s = session(r);
            String phone = requirePhone(r);
            String name = r.param("name");
            String email = r.param("email");
            String password = r.param("password");
            if (name == null) return Reply.refused(422, "Please enter your name", null);
            if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.refused(422, "Please enter a valid email address", null);
            if (password != null && password.length() < 6) return Reply.refused(422, "The password must have at least 6 characters", null);
            Customer c = byPhone(phone);
            if (c != null && c.verified) return Reply.refused(422, "This number is already registered, please sign in", null);
            synchronized (this) {
                if (c == null) {
                    c = new Customer(nextCustomerId++, phone, "REF" + Integer.toString(nextCustomerId * 7919, 36).toUpperCase());
                    customers.put(c.id, c);
                    byPhone.put(phone, c.id);
                }
            }
            c.name = name;
            c.email = email;
            c.passwordHash = password == null ? null : hash(password, c.id);
            sendOtp(phone);
            return Reply.ok("OTP sent to " + phone);
        });

        server.route("POST", "customers/sign_in", (r, m) -> {
            Session s = session(r);
            String method = r.param("login_method");
            if ("google".equalsIgnoreCase(method) || "truecaller".equalsIgnoreCase(method) || r.param("id_token") != null) {
                return Reply.refused(422, "This sign-in method is not available, please use your mobile number", null);
            }
            String phone = requirePhone(r);
            Customer c = byPhone(phone);
            if ("true".equalsIgnoreCase(r.param("initiate"))) {
                if (c == null) return Reply.refused(404, "No account with this number, please sign up", null);
                sendOtp(phone);
                return Reply.ok("OTP sent to " + phone);
            }
            if (r.param("otp") != null) {
                if (c == null) return Reply.refused(404, "No account with this number, please sign up", null);
                String why = checkOtp(phone, r.param("otp"));
                if (why != null) return Reply.refused(422, why, null);
                c.verified = true;
                return signedIn(s, c, "Signed in", commerce);
            }
            if (r.param("password") != null) {
                if (c == null || !c.verified || c.passwordHash == null || !c.passwordHash.equals(hash(r.param("password"), c.id))) {
                    return Reply.refused(422, "Incorrect mobile number or password", null);
                }
                return signedIn(s, c, "Signed in", commerce);
            }
            throw BackendServer.badRequest("Give an otp, a password or initiate=true");
        });

        server.route("*", "customers/sign_out|customer/logout", (r, m) -> {
            Session s = session(r);
            s.revoked = true;
            Session anon = newSession(s.deviceId, null);
            JsonObject body = new JsonObject();
            body.addProperty("unsigned_auth_token", issueToken(anon));
            return Reply.ok(body, "Signed out");
        });

        BackendServer.Handler details = (r, m) -> {
            Customer c = customer(r);
            JsonObject body = new JsonObject();
            body.add("customer", customerJson(c));
            return Reply.ok(body, "Customer details");
        };
        server.route("POST", "v3/customer/customer_details", details);
        server.route("GET", "customers/details", details);

        server.route("PUT", "customers/food_preference", (r, m) -> {
            Customer c = customer(r);
            String veg = r.required("is_veg");
            if (!veg.equals("true") && !veg.equals("false")) throw BackendServer.badRequest("is_veg must be true or false");
            c.veg = Boolean.parseBoolean(veg);
            JsonObject body = new JsonObject();
            body.add("customer", customerJson(c));
            return Reply.ok(body, c.veg ? "We will show you veg dishes first" : "We will show you all dishes");
        });

        server.route("PUT", "customer/profile|customer/customer_details|customers/details", (r, m) -> {
            Customer c = customer(r);
            String name = r.param("name");
            String email = r.param("email");
            if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.refused(422, "Please enter a valid email address", null);
            if (name != null) c.name = name;
            if (email != null) c.email = email;
            if (r.param("is_veg") != null) c.veg = Boolean.parseBoolean(r.param("is_veg"));
            if (r.param("birthday") != null) c.birthday = r.param("birthday");
            if (r.param("subscribe") != null) c.promotions = Boolean.parseBoolean(r.param("subscribe"));
            JsonObject body = new JsonObject();
            body.add("customer", customerJson(c));
            return Reply.ok(body, "Profile updated");
        });

        // The change-password screen sends current_password and password (with password_confirmation).
        server.route("PUT", "customer/password|customers/change_password", (r, m) -> {
            Customer c = customer(r);
            String next = r.param("new_password") != null ? r.param("new_password") : r.required("password");
            String old = r.param("old_password") != null ? r.param("old_password") : r.param("current_password");
            if (r.param("password_confirmation") != null && !next.equals(r.param("password_confirmation"))) {
                return Reply.refused(422, "The passwords do not match", null);
            }
            String otp = r.param("otp");
            if (otp != null) {
                String why = checkOtp(c.phone, otp);
                if (why != null) return Reply.refused(422, why, null);
            } else if (c.passwordHash != null && (old == null || !c.passwordHash.equals(hash(old, c.id)))) {
                return Reply.refused(422, "The current password is incorrect", null);
            }
            if (next.length() < 6) return Reply.refused(422, "The password must have at least 6 characters", null);
            c.passwordHash = hash(next, c.id);
            return Reply.ok("Password changed");
        });

        server.route("POST", "customer/password/request_otp", (r, m) -> {
            Customer c = customer(r);
            sendOtp(c.phone);
            return Reply.ok("OTP sent to " + c.phone);
        });

        // Forgot password: a code is sent to the number given as login, then it sets the new password.
        server.route("POST", "customers/password_reset_code", (r, m) -> {
            session(r);
            Customer c = byPhone(normalisePhone(r.required("login")));
            if (c == null || !c.verified) return Reply.refused(404, "No account with this number, please sign up", null);
            sendOtp(c.phone);
            return Reply.ok("Verification code sent to " + c.phone);
        });

        server.route("PUT", "customers/reset_password", (r, m) -> {
            session(r);
            Customer c = byPhone(normalisePhone(r.required("login")));
            if (c == null) return Reply.refused(404, "No account with this number, please sign up", null);
            String next = r.required("password");
            if (!next.equals(r.param("password_confirmation"))) return Reply.refused(422, "The passwords do not match", null);
            if (next.length() < 6) return Reply.refused(422, "The password must have at least 6 characters", null);
            String why = checkOtp(c.phone, r.param("verification_code"));
            if (why != null) return Reply.refused(422, why, null);
            c.passwordHash = hash(next, c.id);
            return Reply.ok("Password changed, please sign in");
        });

        server.route("PUT", "customers/subscription", (r, m) -> {
            Customer c = customer(r);
            c.promotions = "true".equals(r.param("allow_sms")) || "true".equals(r.param("allow_mail")) || "true".equals(r.param("allow_push"));
            return Reply.ok("Preferences saved");
        });

        server.route("PUT", "customers/device|customer/device", (r, m) -> {
            Session s = session(r);
            s.deviceToken = r.param("device_token");
            return Reply.ok("Device updated");
        });

        server.route("DELETE", "customers?", (r, m) -> {
            Customer c = customer(r);
            String deviceId = session(r).deviceId;
            customers.remove(c.id);
            byPhone.remove(c.phone);
            for (Session s : sessions.values()) if (c.id == (s.customerId == null ? -1 : s.customerId)) s.revoked = true;
            // The app goes on with the device's anonymous token given here.
            JsonObject body = new JsonObject();
            body.addProperty("unsigned_auth_token", issueToken(newSession(deviceId, null)));
            return Reply.ok(body, "Account deleted");
        });

        // The app asks for the share texts without a token; "%s" is where it puts the customer's code.
        server.route("GET", "customers/referral", (r, m) -> {
            JsonObject texts = new JsonObject();
            texts.addProperty("title", "Invite friends, both of you save on the next order");
            texts.addProperty("whatsapp", "Order hot pizzas from " + catalog.brandName + " with my code %s and get half off your first order.");
            texts.addProperty("twitter", "Use my code %s for half off your first order at " + catalog.brandName + ".");
            texts.addProperty("other", "Get half off your first order at " + catalog.brandName + " with my code %s.");
            JsonObject body = new JsonObject();
            body.add("share_texts", texts);
            if (r.bearer() != null) {
                Session s = verify(r.bearer(), false);
                Customer c = s.customerId == null ? null : customers.get(s.customerId);
                if (c != null) body.addProperty("referral_code", c.referralCode);
            }
            return Reply.ok(body, "Referral texts");
        });

        server.route("GET", "customers?/credit_balance", (r, m) -> {
            customer(r);
            JsonObject body = new JsonObject();
            body.addProperty("credit_balance", "0.0");
            return Reply.ok(body, "Credit balance");
        });

        server.route("GET", "customer/valid_passes", (r, m) -> {
            session(r);
            JsonObject body = new JsonObject();
            body.add("passes", new JsonArray());
            return Reply.ok(body, "No passes");
        });

        // ---- addresses
        server.route("GET", ADDRESSES, (r, m) -> {
            Customer c = customer(r);
            JsonArray list = new JsonArray();
            for (JsonObject a : c.addresses.values()) list.add(withServiceability(a));
            JsonObject body = new JsonObject();
            body.add("customer_addresses", list);
            return Reply.ok(body, list.size() + " saved addresses");
        });

        server.route("POST", ADDRESSES, (r, m) -> {
            Customer c = customer(r);
            JsonObject a = addressFrom(r);
            synchronized (this) {
                a.addProperty("id", nextAddressId++);
            }
            c.addresses.put(a.get("id").getAsInt(), a);
            JsonObject body = new JsonObject();
            body.add("customer_address", withServiceability(a));
            return Reply.ok(body, "Address saved");
        });

        server.route("PUT", ADDRESSES + "/(\\d+)", (r, m) -> {
            Customer c = customer(r);
            int id = Integer.parseInt(m.group(1));
            if (!c.addresses.containsKey(id)) throw new ApiError(404, 404, "No saved address " + id);
            JsonObject a = addressFrom(r);
            a.addProperty("id", id);
            c.addresses.put(id, a);
            JsonObject body = new JsonObject();
            body.add("customer_address", withServiceability(a));
            return Reply.ok(body, "Address updated");
        });

        server.route("DELETE", ADDRESSES + "/(\\d+)", (r, m) -> {
            Customer c = customer(r);
            int id = Integer.parseInt(m.group(1));
            if (c.addresses.remove(id) == null) throw new ApiError(404, 404, "No saved address " + id);
            return Reply.ok("Address deleted");
        });

        // ---- favourites
        server.route("GET", "favourites", (r, m) -> {
            Customer c = customer(r);
            JsonArray list = new JsonArray();
            for (int pid : c.favourites) {
                JsonObject p = catalog.products.get(pid);
                if (p == null) continue;
                JsonObject f = new JsonObject();
                f.addProperty("product_id", pid);
                f.addProperty("brand_id", catalog.brandId);
                f.addProperty("name", p.get("name").getAsString());
                list.add(f);
            }
            JsonObject body = new JsonObject();
            body.add("favourites", list);
            return Reply.ok(body, list.size() + " favourites");
        });

        server.route("POST", "favourites/bulk_create", (r, m) -> {
            Customer c = customer(r);
            List<Integer> ids = idsIn(r.body, "product_id");
            if (ids.isEmpty()) throw BackendServer.badRequest("No products given");
            for (int id : ids) {
                if (!catalog.products.containsKey(id)) return Reply.refused(422, "Unknown product " + id, null);
            }
            c.favourites.addAll(ids);
            return Reply.ok("Added to favourites");
        });

        server.route("POST", "favourites/bulk_delete", (r, m) -> {
            Customer c = customer(r);
            List<Integer> ids = idsIn(r.body, "product_id");
            if (ids.isEmpty()) throw BackendServer.badRequest("No products given");
            c.favourites.removeAll(ids);
            return Reply.ok("Removed from favourites");
        });

        // ---- places, answered from the catalog's localities
        server.route("GET", "customer/get_autocomplete_query", (r, m) -> {
            session(r);
            String input = r.required("input").toLowerCase();
            JsonArray predictions = new JsonArray();
            for (JsonElement e : catalog.data.getAsJsonArray("localities")) {
                JsonObject l = e.getAsJsonObject();
                if (!l.get("name").getAsString().toLowerCase().contains(input)
                        && !l.get("address").getAsString().toLowerCase().contains(input)) continue;
                JsonObject p = new JsonObject();
                p.addProperty("description", l.get("address").getAsString());
                p.addProperty("place_id", l.get("place_id").getAsString());
                JsonArray types = new JsonArray();
                types.add("sublocality");
                p.add("types", types);
                JsonObject sf = new JsonObject();
                sf.addProperty("main_text", l.get("name").getAsString());
                sf.addProperty("secondary_text", l.get("address").getAsString());
                p.add("structured_formatting", sf);
                predictions.add(p);
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
            body.add("predictions", predictions);
            return Reply.ok(body, predictions.size() + " places");
        });

        server.route("GET", "v2/customer/get_reverse_geocode", (r, m) -> {
            session(r);
            String placeId = r.param("place_id");
            JsonObject l = null;
            if (placeId != null) {
                for (JsonElement e : catalog.data.getAsJsonArray("localities")) {
                    if (e.getAsJsonObject().get("place_id").getAsString().equals(placeId)) l = e.getAsJsonObject();
                }
                if (l == null) return Reply.refused(404, "Unknown place " + placeId, null);
            } else {
                double[] point = latLngOf(r);
                if (point == null) throw BackendServer.badRequest("Give place_id, or lat and lon");
                l = nearestLocality(point[0], point[1]);
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", "OK");
            body.add("result", place(l));
            JsonArray results = new JsonArray();
            results.add(place(l));
            body.add("results", results);
            return Reply.ok(body, "Place");
        });

        server.route("GET", "maps/api/geocode/json|v2/customer/geocode", (r, m) -> {
            JsonArray results = new JsonArray();
            String address = r.param("address");
            String latlng = r.param("latlng");
            if (address != null) {
                for (JsonElement e : catalog.data.getAsJsonArray("localities")) {
                    JsonObject l = e.getAsJsonObject();
                    if (l.get("address").getAsString().toLowerCase().contains(address.toLowerCase())
                            || address.toLowerCase().contains(l.get("name").getAsString().toLowerCase())) results.add(place(l));
                }
            } else if (latlng != null && latlng.contains(",")) {
                String[] p = latlng.split(",");
                try {
                    results.add(place(nearestLocality(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()))));
                } catch (NumberFormatException e) {
                    throw BackendServer.badRequest("latlng must be two numbers");
                }
            } else {
                throw BackendServer.badRequest("Give address or latlng");
            }
            JsonObject body = new JsonObject();
            body.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
            body.add("results", results);
            return Reply.json(body);
        });

        // Address suggestions for a point or a chosen place, and the address form when asked.
        server.route("GET", "location/v1/geocode", (r, m) -> {
            session(r);
            String placeId = r.param("place_id");
            JsonObject l = null;
            double[] point = latLngOf(r);
            if (placeId != null) {
                for (JsonElement e : catalog.data.getAsJsonArray("localities")) {
                    if (e.getAsJsonObject().get("place_id").getAsString().equals(placeId)) l = e.getAsJsonObject();
                }
                if (l == null) return Reply.refused(404, "Unknown place " + placeId, null);
                point = new double[]{l.get("lat").getAsDouble(), l.get("lon").getAsDouble()};
            } else if (point == null) {
                throw BackendServer.badRequest("Give place_id, or lat and lon");
            } else {
                l = nearestLocality(point[0], point[1]);
            }
            JsonObject g = new JsonObject();
            JsonObject location = new JsonObject();
            location.addProperty("lat", String.valueOf(point[0]));
            location.addProperty("lng", String.valueOf(point[1]));
            g.add("location", location);
            g.addProperty("heading_text", l.get("name").getAsString());
            g.addProperty("formatted_address", l.get("address").getAsString());
            JsonArray info = new JsonArray();
            info.add(g);
            JsonObject body = new JsonObject();
            body.add("geocode_info", info);
            if ("true".equals(r.param("get_form"))) {
                JsonObject form = catalog.data.getAsJsonObject("address_form");
                JsonArray fields = new JsonArray();
                for (JsonElement e : form.getAsJsonArray("fields")) {
                    JsonObject f = e.getAsJsonObject().deepCopy();
                    f.addProperty("valid", true);
                    f.addProperty("input_text", "");
                    f.addProperty("default_text", "");
                    fields.add(f);
                }
                body.add("address_input_form", fields);
                body.addProperty("address_form_name", form.get("name").getAsString());
            }
            return Reply.ok(body, l.get("name").getAsString());
        });

        // Corporate campuses by name, ten a page, and each one's delivery points.
        server.route("GET", "corporates", (r, m) -> {
            session(r);
            String query = r.param("query") == null ? "" : r.param("query").toLowerCase();
            Integer page = r.intParam("page");
            int from = (page == null || page < 1 ? 0 : page - 1) * 10;
            JsonArray found = new JsonArray();
            for (JsonElement e : catalog.data.getAsJsonArray("corporates")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("name").getAsString().toLowerCase().contains(query)) continue;
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("name", c.get("name"));
                found.add(o);
            }
            JsonArray pageOf = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + 10); i++) pageOf.add(found.get(i));
            JsonObject body = new JsonObject();
            body.add("corporates", pageOf);
            return Reply.ok(body, found.size() + " corporates");
        });

        server.route("GET", "corporates/(\\d+)/addresses", (r, m) -> {
            session(r);
            int id = Integer.parseInt(m.group(1));
            for (JsonElement e : catalog.data.getAsJsonArray("corporates")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsInt() != id) continue;
                JsonObject body = new JsonObject();
                body.add("addresses", c.getAsJsonArray("addresses").deepCopy());
                return Reply.ok(body, c.getAsJsonArray("addresses").size() + " addresses");
            }
            return Reply.refused(404, "No corporate " + id, null);
        });

        // The pass programme: the brands taking part and the passes this customer holds (the stand-in grants none).
        server.route("GET", "customer/pass_details", (r, m) -> {
            session(r);
            Integer appId = r.intParam("app_id");
            if (appId == null || appId != catalog.data.get("app_id").getAsInt()) throw BackendServer.badRequest("Unknown app_id " + appId);
            Integer outletId = r.intParam("outlet_id");
            if (outletId == null || catalog.outlet(outletId) == null) return Reply.refused(404, "Unknown outlet_id " + r.param("outlet_id"), null);
            JsonArray brands = new JsonArray();
            JsonObject b = new JsonObject();
            b.addProperty("id", catalog.brandId);
            brands.add(b);
            JsonObject body = new JsonObject();
            body.addProperty("success", "true");
            // Without a pass, the plans the outlets sell are offered (the cart shows its strip for them).
            JsonArray offers = new JsonArray();
            if (!catalog.passes.isEmpty()) {
                JsonObject offer = new JsonObject();
                offer.addProperty("renewalAvailability", "true");
                offers.add(offer);
            }
            body.add("recommendation_data", offers);
            body.add("participating_brand_list", brands);
            // A customer holds no pass until one is bought: the screen shows the plans to buy.
            JsonObject none = new JsonObject();
            none.addProperty("stage", "not_purchased");
            none.addProperty("pass_message", "Save on every order with a pass");
            none.addProperty("orders_left", 0);
            none.addProperty("money_saved", 0);
            none.addProperty("days_left", 0);
            body.add("customer_pass_details", none);
            body.add("branding_info_list", new JsonArray());
            body.add("purchased_passes", new JsonArray());
            body.addProperty("trial_expired", false);
            return Reply.ok(body, "Pass details");
        });
    }

    /** The point of lat and lon, or of latlng ("lat,lng"); null when neither is given. */
    private static double[] latLngOf(Request r) {
        Double lat = r.doubleParam("lat");
        Double lon = r.doubleParam("lon");
        String latlng = r.param("latlng");
        if ((lat == null || lon == null) && latlng != null) {
            String[] p = latlng.split(",");
            try {
                if (p.length == 2) return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
            } catch (NumberFormatException e) {
                // reported below
            }
            throw BackendServer.badRequest("latlng must be two numbers");
        }
        return lat == null || lon == null ? null : new double[]{lat, lon};
    }

    private static JsonObject withMeta(int code, String message) {
        JsonObject o = new JsonObject();
        o.add("meta", BackendServer.meta(code, message, false));
        return o;
    }

    private JsonObject nearestLocality(double lat, double lon) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonElement e : catalog.data.getAsJsonArray("localities")) {
            JsonObject l = e.getAsJsonObject();
            double d = Catalog.distanceKm(lat, lon, l.get("lat").getAsDouble(), l.get("lon").getAsDouble());
            if (d < bestD) {
                bestD = d;
                best = l;
            }
        }
        return best;
    }

    private static JsonObject place(JsonObject l) {
        JsonObject p = new JsonObject();
        p.addProperty("place_id", l.get("place_id").getAsString());
        p.addProperty("name", l.get("name").getAsString());
        p.addProperty("formatted_address", l.get("address").getAsString());
        JsonObject location = new JsonObject();
        location.addProperty("lat", l.get("lat").getAsDouble());
        location.addProperty("lng", l.get("lon").getAsDouble());
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        p.add("geometry", geometry);
        JsonObject address = new JsonObject();
        address.addProperty("locality", l.get("name").getAsString());
        address.addProperty("city", "Bengaluru");
        address.addProperty("state", "Karnataka");
        address.addProperty("pincode", l.get("pincode").getAsString());
        p.add("address", address);
        return p;
    }

    /** An address from the body (or its "address" object); lat and lon are required. */
    private JsonObject addressFrom(Request r) {
        JsonObject src = r.body.has("address") && r.body.get("address").isJsonObject() ? r.body.getAsJsonObject("address") : r.body;
        JsonObject a = src.deepCopy();
        Double lat = number(a, "lat", "latitude");
        Double lon = number(a, "lon", "longitude", "lng");
        // The app's address form sends the geocoded locality, not the point: the point is the locality's.
        String locality = a.has("locality") && a.get("locality").isJsonPrimitive() ? a.get("locality").getAsString() : null;
        // ... or the locality as the form leaves it: {"location":{"lat":..,"lng":..},"line0":"the geocoded address",..}
        JsonObject located = null;
        if (locality != null && locality.trim().startsWith("{")) {
            try {
                located = JsonParser.parseString(locality).getAsJsonObject();
            } catch (RuntimeException e) {
                throw BackendServer.badRequest("locality is not valid JSON");
            }
            if (located.has("location") && located.get("location").isJsonObject()) {
                if (lat == null) lat = number(located.getAsJsonObject("location"), "lat", "latitude");
                if (lon == null) lon = number(located.getAsJsonObject("location"), "lng", "lon", "longitude");
            }
        }
        for (JsonElement e : catalog.data.getAsJsonArray("localities")) {
            JsonObject l = e.getAsJsonObject();
            if ((lat == null || lon == null) && locality != null && (locality.equalsIgnoreCase(l.get("name").getAsString())
                    || locality.equalsIgnoreCase(l.get("address").getAsString()))) {
                lat = l.get("lat").getAsDouble();
                lon = l.get("lon").getAsDouble();
            }
        }
        if (lat == null || lon == null) throw BackendServer.badRequest("An address needs lat and lon");
        a.addProperty("lat", lat);
        a.addProperty("lon", lon);
        // The app sends the form's lines as one object and reads them back (in the list, orders and the edit form)
        // as a list of {heading: text}; the address line is those lines and the geocoded locality.
        JsonArray lines = new JsonArray();
        StringBuilder line = new StringBuilder();
        if (a.has("address_line_hash") && a.get("address_line_hash").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("address_line_hash").entrySet()) {
                JsonObject l = new JsonObject();
                l.add(e.getKey(), e.getValue());
                lines.add(l);
                String text = e.getValue().isJsonPrimitive() ? e.getValue().getAsString().trim() : "";
                if (!text.isEmpty()) line.append(line.length() > 0 ? ", " : "").append(text);
            }
        } else if (a.has("address_line_hash") && a.get("address_line_hash").isJsonArray()) {
            lines = a.getAsJsonArray("address_line_hash");
        }
        a.add("address_line_hash", lines);
        // The form sends the type as 0 (Home), 1 (Work) or 2 (Others, named by address_custom_name); the app reads
        // the name back, and the edit form an Others address's name from its tag.
        if (a.has("address_type") && a.get("address_type").isJsonPrimitive() && a.getAsJsonPrimitive("address_type").isNumber()) {
            int type = a.get("address_type").getAsInt();
            String custom = a.has("address_custom_name") && !a.get("address_custom_name").isJsonNull() ? a.get("address_custom_name").getAsString().trim() : "";
            a.addProperty("address_type", type == 0 ? "Home" : type == 1 ? "Work" : custom.isEmpty() ? "Others" : custom);
            if (type == 2 && !custom.isEmpty()) a.addProperty("tag", custom);
        }
        if (!a.has("address_line") && located != null && located.has("line0")) {
            a.addProperty("address_line", line + (line.length() > 0 ? ", " : "") + located.get("line0").getAsString());
        }
        return a;
    }

    private static Double number(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = o.get(n);
            if (e == null || e.isJsonNull()) continue;
            try {
                return e.getAsDouble();
            } catch (RuntimeException ex) {
                throw BackendServer.badRequest(n + " must be a number");
            }
        }
        return null;
    }

    private JsonObject withServiceability(JsonObject a) {
        JsonObject out = a.deepCopy();
        JsonObject outlet = catalog.nearestServing(a.get("lat").getAsDouble(), a.get("lon").getAsDouble());
        out.addProperty("serviceable", outlet != null);
        if (outlet != null) {
            out.addProperty("outlet_id", outlet.get("id").getAsInt());
            out.addProperty("distance", BackendServer.round2(catalog.distanceTo(outlet, a.get("lat").getAsDouble(), a.get("lon").getAsDouble())));
        }
        return out;
    }

    /** Every integer found under the given key in nested objects, or bare integers in arrays. */
    static List<Integer> idsIn(JsonElement e, String key) {
        List<Integer> out = new ArrayList<>();
        collect(e, key, out);
        return out;
    }

    private static void collect(JsonElement e, String key, List<Integer> out) {
        if (e == null || e.isJsonNull()) return;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber()) out.add(x.getAsInt());
                else collect(x, key, out);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).isJsonPrimitive()) {
                try {
                    out.add(o.get(key).getAsInt());
                } catch (NumberFormatException ignored) {
                    // not a number: not an id
                }
                return;
            }
            for (Map.Entry<String, JsonElement> en : o.entrySet()) collect(en.getValue(), key, out);
        }
    }

    Customer customerById(Integer id) {
        return id == null ? null : customers.get(id);
    }
}
