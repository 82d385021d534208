/*
 * Part of the local stand-in for the app's own back end (see BackendServer): outlets near a point,
 * menus, banners and timings from the catalog; carts priced from the catalog with coupons, packaging,
 * delivery, taxes and tips; order validation; orders placed from the cart and their tracking state,
 * which advances with time; cancellation and refunds; payment options and payment requests, where
 * cash on delivery places the order and every online payment stays pending and then fails, so no
 * money is ever reported taken; the customer's answer whether an order arrived; partner offers, the
 * cart's play-and-win contest and pass plans, priced in the cart; FAQ, chat tickets, the feedback
 * form and the image assets the app asks for; and each order's node in the tracking screen's live database.
 */
package backend;

import backend.Accounts.Customer;
import backend.Accounts.Session;
import backend.BackendServer.ApiError;
import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Commerce {

    /** Seconds between tracking states (placed, confirmed, dispatched, delivered). */
    static final long STAGE_SECONDS = Long.getLong("galtatia.backend.stageSeconds", 60);
    /** Status checks after which a pending online payment is reported failed. */
    static final int PENDING_CHECKS = 3;
    /** Seconds after which a pending online payment is reported failed; the app polls that long. */
    static final int PENDING_TTL_SECONDS = 120;
    static final String[] STAGES = {"placed", "confirmed", "dispatched", "delivered"};
    /** An order's time as the app shows times (Util.getDateTimeFromTimestamp), and the clock time alone. */
    static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.US).withZone(ZoneId.systemDefault());
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.US).withZone(ZoneId.systemDefault());
    static final String VPA = "[A-Za-z0-9._-]{2,256}@[A-Za-z]{2,64}";

    private final Catalog catalog;
    private final Accounts accounts;
    private final Map<String, Cart> carts = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, Txn> txns = new ConcurrentHashMap<>();
    private final Map<Integer, List<JsonObject>> tickets = new ConcurrentHashMap<>();
    /** Pay-later accounts and wallets each customer has linked (lower-case names, as the app's linked-wallets list reads them). */
    private final Map<Integer, java.util.Set<String>> linked = new ConcurrentHashMap<>();
    /** Open pay-later linkings: account transaction id -> {customer id, account name, OTP sent}. */
    private final Map<String, String[]> linkings = new ConcurrentHashMap<>();
    private final CardVault vault = new CardVault();
    private final List<String> feedbackForms = Collections.synchronizedList(new ArrayList<>());
    /** Each customer's pick in the cart's play-and-win contest. */
    private final Map<Integer, String> contestPicks = new ConcurrentHashMap<>();
    private int nextOrderId = 70001;
    private int nextTicketId = 301;
    /** The root the app reaches this server at, used in image and chat links. */
    volatile String baseUrl = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/";

    Commerce(Catalog catalog, Accounts accounts) {
        this.catalog = catalog;
        this.accounts = accounts;
    }

    // ------------------------------------------------------------------ state

    static final class Line {
        final String id;
        final int sizeId;
        final List<Integer> options;
        final int quantity;
        final String remark;

        Line(String id, int sizeId, List<Integer> options, int quantity, String remark) {
            this.id = id;
            this.sizeId = sizeId;
            this.options = options;
            this.quantity = quantity;
            this.remark = remark;
        }
    }

    static final class Cart {
        final List<Line> lines = new ArrayList<>();
        Integer outletId;
        String serviceType = "Delivery";
        Integer addressId;
        String orderTime;
        double tip;
        String coupon;
    }

    static final class Order {
        int id;
        String trackingId;
        String billNo;
        int customerId;
        int outletId;
        String serviceType;
        JsonObject address;
        JsonObject cart;
        String paymentCode;
        String paymentLabel;
        long placedAt;
        long offsetSeconds;
        boolean cancelled;
        String cancelledAt;
        JsonObject feedback;
        String deliveryConfirmation;
    }

    static final class Txn {
        String id;
        int customerId;
        double amount;
        String optionCode;
        int checks;
        long createdAt;
        String status = "PENDING";
    }

    void mergeCart(String fromKey, String toKey) {
        Cart from = carts.get(fromKey);
        if (from == null || from.lines.isEmpty()) return;
        Cart to = carts.get(toKey);
        if (to == null || to.lines.isEmpty()) {
            carts.put(toKey, from);
            carts.remove(fromKey);
        }
    }

    private Cart cartOf(Session s) {
        return carts.computeIfAbsent(s.cartKey(), k -> new Cart());
    }

    String advanceOrder(String key) {
        Order o = findOrder(key);
        if (o == null) throw new IllegalArgumentException("no order " + key);
        int stage = stage(o);
        if (stage < STAGES.length - 1) {
            long now = System.currentTimeMillis() / 1000;
            long next = (stage + 1) * STAGE_SECONDS;
            o.offsetSeconds = next - (now - o.placedAt);
        }
        return status(o);
    }

    private Order findOrder(String key) {
        for (Order o : orders.values()) {
            if (o.trackingId.equals(key) || String.valueOf(o.id).equals(key)) return o;
        }
        return null;
    }

    private int stage(Order o) {
        long elapsed = System.currentTimeMillis() / 1000 - o.placedAt + o.offsetSeconds;
        return (int) Math.min(STAGES.length - 1, Math.max(0, elapsed / STAGE_SECONDS));
    }

    private String status(Order o) {
        if (o.cancelled) return "cancelled";
        String s = STAGES[stage(o)];
        if (s.equals("dispatched") && !"Delivery".equalsIgnoreCase(o.serviceType)) return "ready";
        return s;
    }

    // ------------------------------------------------------------------ cart pricing

    /** The size id and option ids named by a cart item id such as "203", "203-402-404" or "102_203_402". */
    private Line parseLine(JsonObject item) {
        JsonElement idEl = item.get("id");
        if (idEl == null || idEl.isJsonNull()) throw BackendServer.badRequest("A cart item has no id");
        String id = idEl.getAsString();
        Integer size = null;
        List<Integer> opts = new ArrayList<>();
        for (String part : id.split("[^0-9]+")) {
            if (part.isEmpty()) continue;
            int n;
            try {
                n = Integer.parseInt(part);
            } catch (NumberFormatException e) {
                throw BackendServer.badRequest("Bad cart item id " + id);
            }
            if (catalog.sizes.containsKey(n) && size == null) size = n;
            else if (catalog.options.containsKey(n)) opts.add(n);
        }
        if (size == null && item.has("pricable_id")) size = item.get("pricable_id").getAsInt();
        if (size == null || !catalog.sizes.containsKey(size)) throw BackendServer.badRequest("Cart item " + id + " names no product size of the menu");
        if (item.has("customizations") && item.get("customizations").isJsonArray()) {
            for (JsonElement c : item.getAsJsonArray("customizations")) {
                int cid = c.isJsonObject() ? c.getAsJsonObject().get("id").getAsInt() : c.getAsInt();
                if (!opts.contains(cid)) opts.add(cid);
            }
        }
        int qty = item.has("quantity") ? item.get("quantity").getAsInt() : 1;
        if (qty < 0) throw BackendServer.badRequest("Quantity can't be negative");
        String remark = item.has("remark") && !item.get("remark").isJsonNull() ? item.get("remark").getAsString() : null;
        return new Line(id, size, opts, qty, remark);
    }

    /** Why the line can't be ordered at this outlet, or null. Adds default options for required choices. */
    private String lineProblem(Line line, int outletId) {
        JsonObject size = catalog.sizes.get(line.sizeId);
        JsonObject product = catalog.products.get(catalog.sizeProduct.get(line.sizeId));
        if (catalog.isSoldOut(outletId, line.sizeId)) return product.get("name").getAsString() + " (" + size.get("name").getAsString() + ") is sold out at this outlet";
        List<Integer> allowed = new ArrayList<>();
        for (JsonElement t : size.getAsJsonArray("customization_type_ids")) allowed.add(t.getAsInt());
        Map<Integer, Integer> perType = new LinkedHashMap<>();
        for (int opt : line.options) {
            int type = catalog.optionType.get(opt);
            if (!allowed.contains(type)) return catalog.options.get(opt).get("name").getAsString() + " can't be added to " + product.get("name").getAsString();
            perType.merge(type, 1, Integer::sum);
        }
        for (int type : allowed) {
            JsonObject t = catalog.customizationTypes.get(type);
            int n = perType.getOrDefault(type, 0);
            if (n > t.get("max").getAsInt()) return "Choose at most " + t.get("max").getAsInt() + " for " + t.get("label").getAsString();
            if (n < t.get("min").getAsInt()) {
                for (JsonElement oe : t.getAsJsonArray("options")) {
                    if (oe.getAsJsonObject().get("dflt").getAsBoolean()) line.options.add(oe.getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        return null;
    }

    private double unitPrice(Line l) {
        double p = catalog.sizes.get(l.sizeId).get("price").getAsDouble();
        for (int o : l.options) p += catalog.options.get(o).get("price").getAsDouble();
        return p;
    }

    private double markedPrice(Line l) {
        double p = catalog.sizes.get(l.sizeId).get("marked_price").getAsDouble();
        for (int o : l.options) p += catalog.options.get(o).get("price").getAsDouble();
        return p;
    }

    /** Why the coupon doesn't apply to this cart, or null. */
    private String couponProblem(String code, Cart cart, Customer customer, double gross) {
        JsonObject c = catalog.coupons.get(code.toUpperCase());
        if (c == null) return "The coupon " + code + " is not valid";
        if (Catalog.couponExpired(c, LocalDate.now())) return "The coupon " + code + " has expired";
        if (c.get("first_order_only").getAsBoolean()) {
            if (customer == null) return "Please sign in to use " + code;
            if (customer.ordersPlaced > 0) return code + " is only for your first order";
        }
        double min = c.get("min_order").getAsDouble();
        if (gross < min) return "Add items worth Rs " + BackendServer.round2(min - gross) + " more to use " + code;
        if (eligibleAmount(c, cart) <= 0) return code + " does not apply to the items in your cart";
        return null;
    }

    private double eligibleAmount(JsonObject coupon, Cart cart) {
        double amount = 0;
        for (Line l : cart.lines) {
            if (catalog.passOfSize(l.sizeId) != null) continue;
            int category = catalog.products.get(catalog.sizeProduct.get(l.sizeId)).get("category_id").getAsInt();
            boolean ok = !coupon.has("category_ids");
            if (!ok) for (JsonElement e : coupon.getAsJsonArray("category_ids")) ok |= e.getAsInt() == category;
            if (ok) amount += unitPrice(l) * l.quantity;
        }
        return amount;
    }

    private double discount(JsonObject coupon, Cart cart) {
        double base = eligibleAmount(coupon, cart);
        double d = coupon.get("type").getAsString().equals("flat") ? coupon.get("value").getAsDouble()
                : base * coupon.get("value").getAsDouble() / 100.0;
        return BackendServer.round2(Math.min(Math.min(d, coupon.get("max_discount").getAsDouble()), base));
    }

    private static JsonObject charge(String name, String code, String type, double amount, double gross, String message) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("code", code);
        c.addProperty("type", type);
        c.add("amount", BackendServer.num(amount));
        c.add("amount_with_credit", BackendServer.num(amount));
        c.add("gross_total", BackendServer.num(gross));
        c.addProperty("message", message);
        c.add("sub_charges", new JsonArray());
        return c;
    }

    /** What the cart's menu sizes cost less while the pass is in the cart. */
    private double passSaving(Cart cart, JsonObject pass) {
        double saving = 0;
        for (Line l : cart.lines) {
            if (catalog.passOfSize(l.sizeId) != null) continue;
            double price = catalog.sizes.get(l.sizeId).get("price").getAsDouble();
            saving += (price - Catalog.passPrice(price, pass)) * l.quantity;
        }
        return BackendServer.round2(saving);
    }

    /** The cart as the app's Cart model reads it, priced now from the catalog. */
    JsonObject priceCart(Cart cart, Customer customer, JsonObject changeError) {
        int outletId = cart.outletId == null ? 0 : cart.outletId;
        JsonObject outlet = catalog.outlet(outletId);
        JsonArray items = new JsonArray();
        double gross = 0, marked = 0;
        int count = 0, food = 0;
        JsonObject pass = null;
        for (Line l : cart.lines) {
            if (catalog.passOfSize(l.sizeId) != null) pass = catalog.passOfSize(l.sizeId);
            else food += l.quantity;
        }
        double passSaving = pass == null ? 0 : passSaving(cart, pass);
        for (Line l : cart.lines) {
            int pid = catalog.sizeProduct.get(l.sizeId);
            JsonObject p = catalog.products.get(pid);
            JsonObject size = catalog.sizes.get(l.sizeId);
            double unit = unitPrice(l);
            JsonObject it = new JsonObject();
            it.addProperty("id", l.id);
            it.addProperty("type", "MenuItem");
            it.addProperty("pricable_id", l.sizeId);
            it.addProperty("pricable_type", "ProductSize");
            it.addProperty("product_id", pid);
            it.addProperty("brand_id", catalog.brandId);
            it.addProperty("brand_name", catalog.brandName);
            it.addProperty("name", p.get("name").getAsString());
            it.addProperty("size_name", size.get("name").getAsString());
            it.addProperty("veg", p.get("veg").getAsBoolean());
            it.addProperty("quantity", l.quantity);
            it.addProperty("remark", l.remark);
            // The line's cost, and what it comes to with the pass in the cart (the cart rows and order details read both).
            it.add("cost", BackendServer.num(unit * l.quantity));
            double passUnit = pass == null || catalog.passOfSize(l.sizeId) != null ? unit : unit - size.get("price").getAsDouble() + Catalog.passPrice(size.get("price").getAsDouble(), pass);
            it.add("discounted_cost", BackendServer.num(passUnit * l.quantity));
            JsonArray cust = new JsonArray();
            for (int o : l.options) {
                JsonObject opt = catalog.options.get(o);
                JsonObject c = new JsonObject();
                c.addProperty("id", o);
                c.addProperty("name", opt.get("name").getAsString());
                c.addProperty("product_customization_type_id", catalog.optionType.get(o));
                c.addProperty("pctg_id", String.valueOf(catalog.optionType.get(o)));
                c.add("price", BackendServer.num(opt.get("price").getAsDouble()));
                cust.add(c);
            }
            it.add("customizations", cust);
            items.add(it);
            gross += unit * l.quantity;
            marked += markedPrice(l) * l.quantity;
            count += l.quantity;
        }
        gross = BackendServer.round2(gross);

        JsonArray bill = new JsonArray();
        bill.add(charge("Item total", "item_total", "item_total", gross, marked, null));
        double discount = 0;
        JsonArray discountDetails = new JsonArray();
        String couponMessage = null;
        if (cart.coupon != null) {
            String why = couponProblem(cart.coupon, cart, customer, gross);
            if (why != null) {
                couponMessage = why + "; the coupon was removed";
                cart.coupon = null;
            } else {
                discount = discount(catalog.coupons.get(cart.coupon), cart);
                JsonObject c = charge("Coupon discount", "coupon", "coupon", -discount, -discount, catalog.coupons.get(cart.coupon).get("title").getAsString());
                c.getAsJsonArray("sub_charges").add(charge(cart.coupon, cart.coupon, "coupon", -discount, -discount, catalog.coupons.get(cart.coupon).get("title").getAsString()));
                bill.add(c);
                JsonObject dd = new JsonObject();
                dd.addProperty("code", cart.coupon);
                dd.add("amount", BackendServer.num(discount));
                discountDetails.add(dd);
            }
        }
        if (pass != null && passSaving > 0) {
            String name = pass.get("name").getAsString();
            JsonObject c = charge("Pass savings", "subscription", "Subscription", -passSaving, -passSaving, name);
            c.getAsJsonArray("sub_charges").add(charge(name, "subscription", "Subscription", passSaving, passSaving, name));
            bill.add(c);
        }
        // A pass is neither packed nor delivered.
        double packaging = food * catalog.charge("packaging_per_item");
        if (food > 0) bill.add(charge("Packaging charges", "packaging", "packaging", packaging, packaging, null));
        double delivery = 0;
        if (food > 0 && "Delivery".equalsIgnoreCase(cart.serviceType)) {
            boolean free = gross - discount - passSaving >= catalog.charge("free_delivery_above");
            delivery = free ? 0 : catalog.charge("delivery_charge");
            bill.add(charge("Delivery charges", "delivery", "delivery", delivery, catalog.charge("delivery_charge"),
                    free ? "Free delivery above Rs " + catalog.charge("free_delivery_above") : "Free delivery above Rs " + catalog.charge("free_delivery_above")));
        }
        double taxable = gross - discount - passSaving + packaging + delivery;
        double taxRate = catalog.charge("tax_percent");
        double half = BackendServer.round2(taxable * taxRate / 200.0);
        double tax = half * 2;
        if (count > 0) {
            JsonObject t = charge("Taxes", "tax", "tax", tax, tax, taxRate + "% GST");
            t.getAsJsonArray("sub_charges").add(charge("CGST", "cgst", "tax", half, half, null));
            t.getAsJsonArray("sub_charges").add(charge("SGST", "sgst", "tax", half, half, null));
            bill.add(t);
        }
        if (cart.tip > 0 && count > 0) bill.add(charge("Delivery partner tip", "tip", "tip", cart.tip, cart.tip, null));
        double total = taxable + tax + (count > 0 ? cart.tip : 0);
        double payable = count > 0 ? Math.round(total) : 0;
        double roundOff = BackendServer.round2(payable - total);
        if (count > 0 && roundOff != 0) bill.add(charge("Round off", "round_off", "round_off", roundOff, roundOff, null));

        JsonObject out = new JsonObject();
        out.addProperty("outlet_id", cart.outletId);
        out.addProperty("outlet_name", outlet == null ? null : outlet.get("name").getAsString());
        out.addProperty("brand_id", catalog.brandId);
        out.addProperty("outlet_service_type", cart.serviceType);
        out.addProperty("address_id", cart.addressId);
        out.addProperty("order_time", cart.orderTime);
        out.add("items", items);
        out.add("bill_details", bill);
        out.add("gross_total", BackendServer.num(gross));
        out.add("total_payable", BackendServer.num(payable));
        out.add("total_payable_with_credit", BackendServer.num(payable));
        double saving = BackendServer.round2(marked - gross + discount + passSaving);
        // The app reads total_saving as the list of savings lines (OutletServiceCharge), and the sum as total_saving_amount.
        JsonArray savings = new JsonArray();
        if (saving > 0) savings.add(charge("Savings", "saving", "saving", saving, saving, null));
        out.add("total_saving", savings);
        out.add("total_saving_amount", BackendServer.num(saving));
        out.addProperty("no_of_items", count);
        out.addProperty("discount_applied", discount > 0);
        out.addProperty("discount", Math.round(discount));
        out.add("discount_details", discountDetails);
        out.addProperty("coupon_code", cart.coupon);
        out.addProperty("coupon_message", couponMessage);
        out.add("applicable_credit", BackendServer.num(0));
        out.add("cashback_amount", BackendServer.num(0));
        out.add("subscription_saving", BackendServer.num(passSaving));
        // Without a pass in the cart: what the default plan would save on it.
        JsonArray upgrade = new JsonArray();
        for (JsonObject p : catalog.passes.values()) {
            if (pass != null || !p.get("dflt").getAsBoolean() || passSaving(cart, p) <= 0) continue;
            JsonObject u = new JsonObject();
            u.add("pass_id", p.get("id"));
            u.add("discount", BackendServer.num(passSaving(cart, p)));
            upgrade.add(u);
        }
        out.add("upgrade_subscription_savings", upgrade);
        out.add("round_off", BackendServer.num(roundOff));
        out.add("tip_amount", BackendServer.num(cart.tip));
        out.add("outlet_service_charges", new JsonArray());
        // The app reads order_psla as the delivery estimate in minutes, [min] or [min, max].
        JsonArray psla = new JsonArray();
        psla.add(outlet == null ? 0 : outlet.get("interval").getAsInt());
        out.add("order_psla", psla);
        out.add("cart_change_error", changeError == null ? JsonNull.INSTANCE : changeError);
        return out;
    }

    private static JsonObject changeError() {
        JsonObject e = new JsonObject();
        e.add("unavailable_items", new JsonArray());
        e.add("outlet_changes", JsonNull.INSTANCE);
        e.add("charge_changes", JsonNull.INSTANCE);
        return e;
    }

    private Reply cartReply(Cart cart, Customer customer, JsonObject changeError, String problem) {
        JsonObject body = new JsonObject();
        JsonObject priced = priceCart(cart, customer, changeError);
        body.add("cart", priced);
        String couponMessage = priced.get("coupon_message").isJsonNull() ? null : priced.get("coupon_message").getAsString();
        if (problem != null) return Reply.refused(422, problem, body);
        return Reply.ok(body, couponMessage != null ? couponMessage : "Cart updated");
    }

    private Customer customerOf(Session s) {
        return accounts.customerById(s.customerId);
    }

    /** Picks the cart's outlet: the one asked for, else the cart's, else the one serving lat/lon. */
    private Integer resolveOutlet(Request r, Cart cart) {
        Integer asked = r.intParam("outlet_id");
        if (asked != null && asked != 0) {
            if (catalog.outlet(asked) == null) throw BackendServer.badRequest("Unknown outlet_id " + asked);
            return asked;
        }
        if (cart.outletId != null) return cart.outletId;
        Double lat = r.doubleParam("lat");
        Double lon = r.doubleParam("lon");
        if (lat != null && lon != null) {
            JsonObject o = catalog.nearestServing(lat, lon);
            if (o != null) return o.get("id").getAsInt();
        }
        return null;
    }

    private Reply setLines(Request r, Session s, Cart cart, JsonArray items) {
        Integer outletId = resolveOutlet(r, cart);
        if (outletId == null && items.size() > 0) return Reply.refused(422, "We don't deliver to this location yet", null);
        List<Line> lines = new ArrayList<>();
        JsonObject err = null;
        int total = 0;
        for (JsonElement e : items) {
            if (!e.isJsonObject()) throw BackendServer.badRequest("Cart items must be objects");
            Line l = parseLine(e.getAsJsonObject());
            if (l.quantity == 0) continue;
            if (l.quantity > catalog.charge("max_item_quantity")) {
                return Reply.refused(422, "You can add at most " + (int) catalog.charge("max_item_quantity") + " of an item", cartBody(cart, s));
            }
            String why = lineProblem(l, outletId);
            if (why != null) {
                if (err == null) err = changeError();
                JsonObject u = new JsonObject();
                u.addProperty("id", l.id);
                u.addProperty("pricable_id", l.sizeId);
                u.addProperty("message", why);
                err.getAsJsonArray("unavailable_items").add(u);
                continue;
            }
            total += l.quantity;
            lines.add(l);
        }
        if (total > catalog.charge("max_total_quantity")) {
            return Reply.refused(422, "A cart can hold at most " + (int) catalog.charge("max_total_quantity") + " items", cartBody(cart, s));
        }
        cart.outletId = outletId;
        cart.lines.clear();
        cart.lines.addAll(lines);
        String tip = r.param("tip_amount");
        if (tip != null) cart.tip = parseTip(tip);
        String service = r.param("outlet_service_type");
        if (service != null) cart.serviceType = serviceType(service);
        String problem = err == null ? null : err.getAsJsonArray("unavailable_items").get(0).getAsJsonObject().get("message").getAsString();
        return cartReply(cart, customerOf(s), err, problem);
    }

    private JsonObject cartBody(Cart cart, Session s) {
        JsonObject body = new JsonObject();
        body.add("cart", priceCart(cart, customerOf(s), null));
        return body;
    }

    private double parseTip(String tip) {
        double t;
        try {
            t = Double.parseDouble(tip);
        } catch (NumberFormatException e) {
            throw BackendServer.badRequest("tip_amount must be a number");
        }
        if (t < 0 || t > 500) throw BackendServer.badRequest("A tip must be between 0 and 500");
        return t;
    }

    private String serviceType(String s) {
        for (JsonElement e : catalog.serviceTypes()) {
            String code = e.getAsJsonObject().get("code").getAsString();
            if (code.equalsIgnoreCase(s) || code.replace(' ', '_').equalsIgnoreCase(s)) return code;
        }
        throw BackendServer.badRequest("Unknown outlet_service_type " + s);
    }

    /** The cart items of a POST: cart_items (a JSON text or object) holding items, or items itself. */
    private static JsonArray itemsOf(Request r) {
        JsonElement ci = r.body.get("cart_items");
        if (ci == null) ci = r.body.get("items") != null ? r.body : null;
        if (ci == null) throw BackendServer.badRequest("Missing parameter: cart_items");
        if (ci.isJsonPrimitive()) {
            try {
                ci = JsonParser.parseString(ci.getAsString());
            } catch (RuntimeException e) {
                throw BackendServer.badRequest("cart_items is not valid JSON");
            }
        }
        if (ci.isJsonArray()) return ci.getAsJsonArray();
        if (ci.isJsonObject() && ci.getAsJsonObject().has("items") && ci.getAsJsonObject().get("items").isJsonArray()) {
            return ci.getAsJsonObject().getAsJsonArray("items");
        }
        throw BackendServer.badRequest("cart_items must hold an items list");
    }

    // ------------------------------------------------------------------ orders

    private JsonObject addressOf(Customer c, Integer addressId) {
        if (addressId == null || c == null) return null;
        return c.addresses.get(addressId);
    }

    /** Why the cart can't be ordered now, or null. */
    private String orderProblem(Cart cart, Customer c, Integer addressId, String serviceType) {
        if (cart.lines.isEmpty()) return "Your cart is empty";
        JsonObject outlet = catalog.outlet(cart.outletId == null ? 0 : cart.outletId);
        if (outlet == null) return "Please choose an outlet";
        if (!catalog.isOpen(outlet, LocalDateTime.now()) && cart.orderTime == null) {
            return outlet.get("name").getAsString() + " is closed now; it opens at " + outlet.get("sob").getAsString();
        }
        if ("Delivery".equalsIgnoreCase(serviceType)) {
            JsonObject address = addressOf(c, addressId);
            if (address == null) return "Please choose a delivery address";
            if (!catalog.serves(outlet, address.get("lat").getAsDouble(), address.get("lon").getAsDouble())) {
                return outlet.get("name").getAsString() + " does not deliver to this address";
            }
        }
        return null;
    }

    private JsonObject paymentOption(Integer id, String code) {
        if (id != null) return catalog.paymentOptions.get(id);
        if (code != null) {
            for (JsonObject o : catalog.paymentOptions.values()) {
                if (o.get("code").getAsString().equalsIgnoreCase(code) || o.get("method_code").getAsString().equalsIgnoreCase(code)) return o;
            }
        }
        return null;
    }

    private Order placeOrder(Session s, Customer c, Cart cart, Integer addressId, String serviceType, JsonObject option) {
        Order o = new Order();
        synchronized (this) {
            o.id = nextOrderId++;
        }
        o.trackingId = "TRK" + o.id;
        o.billNo = String.valueOf(cart.outletId * 100000 + o.id);
        o.customerId = c.id;
        o.outletId = cart.outletId;
        o.serviceType = serviceType;
        o.address = addressOf(c, addressId);
        cart.serviceType = serviceType;
        cart.addressId = addressId;
        o.cart = priceCart(cart, c, null);
        o.paymentCode = option.get("code").getAsString();
        o.paymentLabel = option.get("name").getAsString();
        o.placedAt = System.currentTimeMillis() / 1000;
        orders.put(o.trackingId, o);
        c.ordersPlaced++;
        carts.remove(s.cartKey());
        return o;
    }

    private JsonObject orderJson(Order o) {
        JsonObject cart = o.cart;
        JsonObject outlet = catalog.outlet(o.outletId);
        String status = status(o);
        JsonObject details = new JsonObject();
        details.addProperty("id", o.id);
        details.addProperty("order_id", o.id);
        details.addProperty("tracking_id", o.trackingId);
        details.addProperty("bill_no", Integer.parseInt(o.billNo));
        details.add("items", cart.get("items"));
        // The details view shows the item total, the coupons and the round-off in rows of their own.
        JsonArray billLines = new JsonArray();
        for (JsonElement b : cart.getAsJsonArray("bill_details")) {
            String type = b.getAsJsonObject().get("type").getAsString();
            if (!type.equals("item_total") && !type.equals("coupon") && !type.equals("round_off")) billLines.add(b);
        }
        details.add("bill_details", billLines);
        details.add("gross_total", cart.get("gross_total"));
        details.add("total_payable", cart.get("total_payable"));
        details.add("total_due", "cash".equals(o.paymentCode) && !o.cancelled && !status.equals("delivered") ? cart.get("total_payable") : BackendServer.num(0));
        details.add("no_of_items", cart.get("no_of_items"));
        details.add("round_off", cart.get("round_off"));
        details.add("cashback_amount", cart.get("cashback_amount"));
        details.add("applicable_credit", cart.get("applicable_credit"));
        details.add("subscription_saving", cart.get("subscription_saving"));
        details.add("total_saving_amount", cart.get("total_saving_amount"));
        details.add("discount_applied", cart.get("discount_applied"));
        JsonArray discounts = new JsonArray();
        for (JsonElement b : cart.getAsJsonArray("bill_details")) {
            if (b.getAsJsonObject().get("type").getAsString().equals("coupon")) discounts.add(b);
        }
        details.add("discount_details", discounts);
        details.add("outlet_service_charges", new JsonArray());
        details.addProperty("running_order", running(o));
        details.addProperty("order_service_type", o.serviceType);
        details.addProperty("payment_mode", o.paymentLabel);
        details.addProperty("payment_code", o.paymentCode);
        details.addProperty("order_time", ORDER_TIME.format(Instant.ofEpochSecond(o.placedAt)));
        long eta = o.placedAt + (outlet == null ? 30 : outlet.get("interval").getAsInt()) * 60L;
        // Once delivered, the delivery time is when it happened.
        if (!o.cancelled && stage(o) == STAGES.length - 1) eta = o.placedAt - o.offsetSeconds + (STAGES.length - 1) * STAGE_SECONDS;
        details.addProperty("delivery_time", eta);
        details.addProperty("brand_id", catalog.brandId);
        details.addProperty("brand_name", catalog.brandName);

        JsonObject st = new JsonObject();
        st.addProperty("status", status);
        // header, fulfillment and updated_at in the app's OrderStatus form (an object, an object, epoch seconds)
        JsonObject head = new JsonObject();
        head.addProperty("text", header(status, o));
        head.addProperty("subtext", outlet == null ? null : outlet.get("name").getAsString());
        st.add("header", head);
        JsonObject fulfillment = new JsonObject();
        fulfillment.addProperty("type", o.serviceType);
        long etaMinutes = Math.max(0, (eta - System.currentTimeMillis() / 1000) / 60);
        // The tracking header shows this as the order's status line.
        String statusLine = statusLine(status, etaMinutes);
        fulfillment.addProperty("status", statusLine);
        // Home's running-order strip shows the first message's text; tracking shows its subtext (when a running order is
        // due, else when it was placed) under a strip code: "6" (late) once a running order is past its ETA, else "4".
        JsonObject line = new JsonObject();
        line.addProperty("type", running(o) && eta < System.currentTimeMillis() / 1000 ? "6" : "4");
        line.addProperty("text", statusLine);
        line.addProperty("subtext", (running(o) ? "Due by **" + CLOCK.format(Instant.ofEpochSecond(eta)) : "Placed at **" + CLOCK.format(Instant.ofEpochSecond(o.placedAt))) + "**");
        JsonArray messages = new JsonArray();
        messages.add(line);
        fulfillment.add("message", messages);
        fulfillment.addProperty("eta", etaMinutes);
        st.add("fulfillment", fulfillment);
        st.addProperty("updated_at", String.valueOf(o.placedAt + stage(o) * STAGE_SECONDS - o.offsetSeconds));
        JsonArray timeline = new JsonArray();
        for (int i = 0; i <= stage(o) && !o.cancelled; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("status", STAGES[i]);
            t.addProperty("time", Instant.ofEpochSecond(o.placedAt + i * STAGE_SECONDS - o.offsetSeconds).toString());
            timeline.add(t);
        }
        st.add("timeline", timeline);

        JsonObject order = new JsonObject();
        order.addProperty("id", o.id);
        order.addProperty("outlet_id", o.outletId);
        order.add("order_details", details);
        order.add("order_status", st);
        if (o.address != null) {
            JsonObject ca = o.address.deepCopy();
            ca.addProperty("distance", BackendServer.round2(catalog.distanceTo(outlet, ca.get("lat").getAsDouble(), ca.get("lon").getAsDouble())));
            order.add("customer_address", ca);
        } else {
            order.add("customer_address", JsonNull.INSTANCE);
        }
        JsonObject oa = new JsonObject();
        oa.addProperty("id", outlet.get("address_id").getAsInt());
        oa.addProperty("name", outlet.get("name").getAsString());
        oa.addProperty("address_line", outlet.get("address_line").getAsString());
        oa.addProperty("lat", outlet.get("lat").getAsDouble());
        oa.addProperty("lon", outlet.get("lon").getAsDouble());
        order.add("outlet_address", oa);
        if ((status.equals("dispatched")) && o.address != null) {
            // The app's DeliveryPartnerDetails: the tracking screen shows its message, and its call from status "3" on.
            JsonObject dp = new JsonObject();
            String rider = "Rider " + (o.id % 97);
            dp.addProperty("name", rider);
            dp.addProperty("phone_no", "90000" + String.format("%05d", o.id % 100000));
            dp.addProperty("status", "3");
            JsonObject says = new JsonObject();
            says.addProperty("text", rider + " is on the way");
            says.addProperty("subtext", "Call your rider");
            dp.add("message", says);
            JsonObject loc = new JsonObject();
            loc.addProperty("lat", (outlet.get("lat").getAsDouble() + o.address.get("lat").getAsDouble()) / 2);
            loc.addProperty("lon", (outlet.get("lon").getAsDouble() + o.address.get("lon").getAsDouble()) / 2);
            dp.add("location", loc);
            order.add("delivery_partner_details", dp);
        } else {
            order.add("delivery_partner_details", JsonNull.INSTANCE);
        }
        // The tracking screen's support card: chat, and a call to the dialer number of the catalog's "contact" help topic.
        JsonObject chat = new JsonObject();
        chat.addProperty("label", "Help with this order");
        chat.addProperty("visibility", true);
        for (JsonElement e : catalog.data.getAsJsonArray("faqs")) {
            if (!e.getAsJsonObject().get("type").getAsString().equals("contact")) continue;
            for (JsonElement u : e.getAsJsonObject().getAsJsonArray("ui_elements")) {
                if (u.getAsJsonObject().get("action_type").getAsString().equals("dialer")) chat.add("contact", u.getAsJsonObject().get("action"));
            }
        }
        order.add("chat_support_details", chat);
        JsonObject confirmation = new JsonObject();
        confirmation.addProperty("response", o.deliveryConfirmation);
        order.add("delivery_confirmation", o.deliveryConfirmation == null ? JsonNull.INSTANCE : confirmation);
        // The food rating given, which the orders list shows.
        order.add("feedback_details", o.feedback == null ? JsonNull.INSTANCE : feedbackJson(o));
        return order;
    }

    /** The app's Feedback of an order: whether it was rated, and the food rating given. */
    private static JsonObject feedbackJson(Order o) {
        JsonObject feedback = new JsonObject();
        feedback.addProperty("tracking_id", o.trackingId);
        feedback.addProperty("feedback_given", o.feedback != null);
        if (o.feedback != null) feedback.add("food_rating", o.feedback.get("food_rating"));
        return feedback;
    }

    private static String header(String status, Order o) {
        switch (status) {
            case "placed": return "Order placed";
            case "confirmed": return "The kitchen is preparing your order";
            case "dispatched": return "Your order is on the way";
            case "ready": return "Your order is ready for pick-up";
            case "delivered": return "Delivery".equalsIgnoreCase(o.serviceType) ? "Order delivered" : "Order picked up";
            case "cancelled": return "Order cancelled";
            default: return status;
        }
    }

    /** An order runs until it is delivered or cancelled. */
    private boolean running(Order o) {
        return !o.cancelled && stage(o) < STAGES.length - 1;
    }

    private static String statusLine(String status, long etaMinutes) {
        switch (status) {
            case "placed": return "Waiting for the outlet to accept your order";
            case "confirmed": return "Your food is being prepared";
            case "dispatched": return "Arriving in " + etaMinutes + " mins";
            case "ready": return "Ready for you to pick up";
            case "delivered": return "Delivered";
            case "cancelled": return "Cancelled";
            default: return status;
        }
    }

    private Order ownOrder(Customer c, String key) {
        if (key == null) throw BackendServer.badRequest("Missing parameter: tracking_id");
        Order o = findOrder(key);
        if (o == null || o.customerId != c.id) throw new ApiError(404, 404, "No order " + key);
        return o;
    }

    private JsonObject txnJson(Txn t) {
        if (t.status.equals("PENDING") && (t.checks >= PENDING_CHECKS || System.currentTimeMillis() - t.createdAt > PENDING_TTL_SECONDS * 1000L)) {
            t.status = "FAILED";
        }
        JsonObject d = new JsonObject();
        d.addProperty("merchantTxnId", t.id);
        d.addProperty("merchant_order_id", t.id);
        d.addProperty("status", t.status);
        d.addProperty("transaction_successful", false);
        d.add("amount", BackendServer.num(t.amount));
        d.addProperty("msg", t.status.equals("PENDING") ? "Waiting for the payment to be confirmed"
                : "The payment was not received; no money was taken and no order was placed");
        // What the app's payment-interrupted sheet shows: the text and the actions it offers.
        d.addProperty("sub_text", d.get("msg").getAsString());
        d.add("action_buttons", JsonParser.parseString("[{\"text\":\"TRY AGAIN\"},{\"text\":\"CANCEL\"}]"));
        return d;
    }

    /** Places a cash order, or opens an online payment that never completes. */
    private Reply pay(Session s, Request r, JsonObject payload, JsonObject option) {
        Customer c = accounts.customer(r);
        Cart cart = cartOf(s);
        Integer addressId = intOf(payload, "address_id");
        if (addressId == null) addressId = cart.addressId;
        String service = stringOf(payload, "outlet_service_type");
        service = service == null ? cart.serviceType : serviceType(service);
        String problem = orderProblem(cart, c, addressId, service);
        if (problem != null) {
            JsonObject body = new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("msg", problem);
            data.addProperty("transaction_successful", false);
            body.add("data", data);
            return Reply.refused(422, problem, body);
        }
        if ("cash".equalsIgnoreCase(option.get("code").getAsString())) {
            Order o = placeOrder(s, c, cart, addressId, service, option);
            JsonObject data = new JsonObject();
            data.addProperty("msg", "Order placed; pay Rs " + o.cart.get("total_payable").getAsDouble() + " on delivery");
            data.addProperty("transaction_successful", true);
            data.addProperty("merchantTxnId", o.trackingId);
            data.addProperty("tracking_id", o.trackingId);
            data.addProperty("order_id", o.id);
            JsonObject body = new JsonObject();
            body.add("data", data);
            body.add("order", orderJson(o));
            // The cash payment client reads the order's reference from order.transaction_id.
            body.getAsJsonObject("order").addProperty("transaction_id", o.trackingId);
            return Reply.ok(body, "Order placed");
        }
        Txn t = new Txn();
        t.id = "TXN" + System.nanoTime() % 1_000_000_000L;
        t.customerId = c.id;
        t.amount = priceCart(cart, c, null).get("total_payable").getAsDouble();
        t.optionCode = option.get("code").getAsString();
        t.createdAt = System.currentTimeMillis();
        txns.put(t.id, t);
        JsonObject body = unipay(t);
        // What the app hands to the payment app, page or SDK; none of them takes money here.
        JsonObject d = body.getAsJsonObject("data");
        String paise = String.valueOf(Math.round(t.amount * 100));
        String request = java.util.Base64.getEncoder().encodeToString(("{\"merchantTransactionId\":\"" + t.id
                + "\",\"amount\":" + paise + "}").getBytes(StandardCharsets.UTF_8));
        d.addProperty("apiEndPoint", "/pg/v1/pay");
        d.addProperty("base64Body", request);
        d.addProperty("checksum", sha256(request + "/pg/v1/pay") + "###1");
        d.addProperty("X_CALLBACK_URL", baseUrl + "payment/callback/" + t.id);
        d.addProperty("X_CALL_MODE", "POST");
        d.addProperty("url", baseUrl + "payment/page/" + t.id);
        d.addProperty("successUrl", baseUrl + "payment/return/success/" + t.id);
        d.addProperty("failureUrl", baseUrl + "payment/return/failure/" + t.id);
        d.addProperty("intent_url", "upi://pay?pa=merchant@upi&pn=" + catalog.brandName.replace(" ", "%20") + "&tr=" + t.id
                + "&am=" + String.format(java.util.Locale.ROOT, "%.2f", t.amount) + "&cu=INR");
        d.addProperty("ttl", PENDING_TTL_SECONDS);
        d.add("intent_data", JsonParser.parseString("{\"api_version\":\"2\",\"api_version_minor\":\"0\",\"allowed_payment_methods\":"
                + "[{\"type\":\"UPI\",\"parameters\":{\"transaction_reference_id\":\"" + t.id + "\"}}]}"));
        return Reply.ok(body, "Payment pending");
    }

    /** A payment's state as the app's payment client reads it: success means the request was handled, status says whether it was paid. */
    private JsonObject unipay(Txn t) {
        JsonObject data = txnJson(t);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("status", t.status);
        body.addProperty("merchant_order_id", t.id);
        body.add("message", data.get("msg"));
        body.add("data", data);
        return body;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Integer intOf(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty() || e.getAsString().equals("null")) return null;
        try {
            return (int) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException ex) {
            throw BackendServer.badRequest(key + " must be a number");
        }
    }

    private static String stringOf(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.isEmpty() || s.equals("null") ? null : s;
    }

    // ------------------------------------------------------------------ routes

    void routes(BackendServer server) {
        vault.routes(server);
        // ---- outlets and menus
        server.route("*", "outlets/nearby|customer/nearby_outlet|v2/outlets/nearby|catalog/v2/outlets/nearby", (r, m) -> {
            Session s = accounts.session(r);
            Double lat = firstDouble(r, "lat", "latitude");
            Double lon = firstDouble(r, "lon", "lng", "longitude");
            if (lat == null || lon == null) throw BackendServer.badRequest("Missing parameters: lat and lon");
            Integer asked = r.intParam("outlet_id");
            JsonObject chosen = asked != null && catalog.outlet(asked) != null && catalog.serves(catalog.outlet(asked), lat, lon)
                    ? catalog.outlet(asked) : catalog.nearestServing(lat, lon);
            JsonArray nearby = new JsonArray();
            for (JsonObject o : catalog.outlets.values()) {
                // the other outlets around: the app puts the chosen one first itself
                if (o == chosen) continue;
                JsonObject n = new JsonObject();
                n.addProperty("outlet_id", o.get("id").getAsInt());
                n.addProperty("outlet_name", o.get("name").getAsString());
                n.addProperty("serviceable", catalog.serves(o, lat, lon));
                n.addProperty("enabled", catalog.isOpen(o, LocalDateTime.now()));
                n.addProperty("selected", chosen == o);
                n.addProperty("service_type", "Delivery");
                n.addProperty("type_label", "Delivery");
                n.addProperty("distance", BackendServer.round2(catalog.distanceTo(o, lat, lon)));
                nearby.add(n);
            }
            JsonObject body = new JsonObject();
            body.add("nearby", nearby);
            body.add("outside_link", JsonNull.INSTANCE);
            if (chosen == null) {
                body.add("outlet", JsonNull.INSTANCE);
                return Reply.refused(404, "We don't deliver to this location yet", body);
            }
            Cart cart = cartOf(s);
            if (cart.lines.isEmpty()) cart.outletId = chosen.get("id").getAsInt();
            body.add("outlet", catalog.outletJson(chosen, baseUrl));
            return Reply.ok(body, "Outlet " + chosen.get("name").getAsString());
        });

        server.route("GET", "catalog/v1/outlets/check_area|outlets/check_area|customer/check_outlet_area", (r, m) -> {
            accounts.session(r);
            Double lat = firstDouble(r, "lat", "latitude");
            Double lon = firstDouble(r, "lon", "lng", "longitude");
            if (lat == null || lon == null) throw BackendServer.badRequest("Missing parameters: lat and lon");
            Integer outletId = r.intParam("outlet_id");
            JsonObject serving = catalog.nearestServing(lat, lon);
            JsonObject body = new JsonObject();
            body.addProperty("outlet_id", serving == null ? null : serving.get("id").getAsInt());
            body.addProperty("serviceable", serving != null);
            if (serving == null) return Reply.refused(404, "We don't deliver to this location yet", body);
            JsonObject current = outletId == null ? null : catalog.outlet(outletId);
            if (current != null && !catalog.serves(current, lat, lon)) {
                return Reply.refused(409, "This location is served by " + serving.get("name").getAsString() + "; your cart will be rebuilt", body);
            }
            return Reply.ok(body, "Serviceable");
        });

        server.route("GET", "catalog/v1/serviceable_brands", (r, m) -> {
            Double lat = firstDouble(r, "lat");
            Double lon = firstDouble(r, "lon");
            if (lat == null || lon == null) throw BackendServer.badRequest("Missing parameters: lat and lon");
            JsonObject serving = catalog.nearestServing(lat, lon);
            JsonArray brands = new JsonArray();
            JsonObject b = new JsonObject();
            b.addProperty("brand_id", catalog.brandId);
            b.addProperty("brand_name", catalog.brandName);
            b.addProperty("serviceable", serving != null);
            b.addProperty("outlet_id", serving == null ? null : serving.get("id").getAsInt());
            brands.add(b);
            JsonObject body = new JsonObject();
            body.add("brands", brands);
            body.add("serviceable_brands", brands);
            return Reply.ok(body, serving == null ? "No brand serves this location" : "1 brand serves this location");
        });

        server.route("POST", "catalog/v2/outlets/products|catalog/v2/outlets/cart_products", (r, m) -> {
            Integer outletId = r.intParam("outlet_id");
            if (outletId == null && r.bearer() != null) {
                try {
                    outletId = cartOf(accounts.session(r)).outletId;
                } catch (ApiError ignored) {
                    // an unusable token only loses the cart's outlet
                }
            }
            JsonObject outlet = catalog.outlet(outletId == null ? catalog.outlets.keySet().iterator().next() : outletId);
            if (outlet == null) throw BackendServer.badRequest("Unknown outlet_id " + outletId);
            List<Integer> brands = Accounts.idsIn(r.bodyArray != null ? r.bodyArray : r.body, "brand_id");
            JsonArray menus = new JsonArray();
            if (brands.isEmpty() || brands.contains(catalog.brandId)) menus.add(catalog.outletJson(outlet, baseUrl));
            JsonObject body = new JsonObject();
            body.add("menus", menus);
            return Reply.ok(body, menus.size() + " menus");
        });

        server.route("*", "catalog/v1/outlet_timings|catalog/v1/outlets/timings", (r, m) -> {
            Double lat = firstDouble(r, "lat");
            Double lon = firstDouble(r, "lon");
            Integer outletId = r.intParam("outlet_id");
            // The outlet asked for while it serves the point (as the nearby answer and the cart choose), else the one that does.
            JsonObject asked = outletId == null ? null : catalog.outlet(outletId);
            JsonObject outlet = asked != null && (lat == null || lon == null || catalog.serves(asked, lat, lon)) ? asked
                    : lat != null && lon != null ? catalog.nearestServing(lat, lon) : null;
            JsonArray menus = new JsonArray();
            if (outlet != null) menus.add(catalog.brandTimings(outlet));
            JsonObject body = new JsonObject();
            body.add("menus", menus);
            if (outlet == null) return Reply.refused(404, "No outlet serves this location", body);
            return Reply.ok(body, "Outlet timings");
        });

        // ---- banners
        server.route("GET", "catalog/v1/banners(?:/(landing_feature|live_tracking|pip|membership_category_strip))?(/list)?", (r, m) -> {
            String kind = m.group(1);
            boolean list = m.group(2) != null;
            if (kind == null) {
                List<String> types = bannerTypes(r.param("banner_types") != null ? r.param("banner_types") : r.param("banner_space_type"));
                JsonObject groups = new JsonObject();
                for (String t : new String[]{"landing_feature", "live_tracking", "live_tracking_campaign_1", "live_tracking_campaign_2", "membership_category_strip", "pip"}) {
                    if (types.isEmpty() || types.contains(t)) groups.add(t, banners(t));
                }
                JsonObject body = new JsonObject();
                body.add("banners", groups);
                return Reply.ok(body, "Banners");
            }
            JsonArray found = banners(kind);
            if (list) {
                JsonObject body = new JsonObject();
                body.add("data", found);
                body.add("banners", found);
                return Reply.ok(body, found.size() + " banners");
            }
            if (found.size() == 0) return Reply.refused(404, "No " + kind + " banner", null);
            return Reply.ok(found.get(0).getAsJsonObject(), "Banner");
        });

        // ---- cart
        server.route("GET", "cart", (r, m) -> {
            Session s = accounts.session(r);
            Cart cart = cartOf(s);
            Integer outletId = r.intParam("outlet_id");
            JsonObject err = null;
            if (outletId != null && outletId != 0 && catalog.outlet(outletId) != null && !outletId.equals(cart.outletId)) {
                err = moveCart(cart, outletId);
            }
            return cartReply(cart, customerOf(s), err, null);
        });

        server.route("POST", "cart", (r, m) -> {
            Session s = accounts.session(r);
            JsonArray items = itemsOf(r);
            String reorder = r.param("tracking_id");
            if (items.size() == 0 && reorder != null) {
                Order past = ownOrder(accounts.customer(r), reorder);
                items = past.cart.getAsJsonArray("items").deepCopy();
                cartOf(s).outletId = past.outletId;
            }
            return setLines(r, s, cartOf(s), items);
        });

        server.route("PUT", "cart", (r, m) -> {
            Session s = accounts.session(r);
            Cart cart = cartOf(s);
            Customer c = customerOf(s);
            JsonObject err = null;
            Integer outletId = r.intParam("outlet_id");
            if (outletId != null && outletId != 0) {
                if (catalog.outlet(outletId) == null) throw BackendServer.badRequest("Unknown outlet_id " + outletId);
                if (!outletId.equals(cart.outletId)) err = moveCart(cart, outletId);
            }
            String service = r.param("outlet_service_type");
            if (service != null) cart.serviceType = serviceType(service);
            Integer addressId = r.intParam("address_id");
            if (addressId != null && addressId > 0) {
                JsonObject a = addressOf(c, addressId);
                if (a == null) return Reply.refused(404, "No saved address " + addressId, cartBody(cart, s));
                JsonObject outlet = catalog.outlet(cart.outletId == null ? 0 : cart.outletId);
                if (outlet != null && "Delivery".equalsIgnoreCase(cart.serviceType)
                        && !catalog.serves(outlet, a.get("lat").getAsDouble(), a.get("lon").getAsDouble())) {
                    JsonObject other = catalog.nearestServing(a.get("lat").getAsDouble(), a.get("lon").getAsDouble());
                    if (other == null) return Reply.refused(422, "We don't deliver to this address yet", cartBody(cart, s));
                    JsonObject moved = moveCart(cart, other.get("id").getAsInt());
                    err = moved;
                }
                cart.addressId = addressId;
            }
            String orderTime = r.param("order_time");
            if (orderTime != null) cart.orderTime = orderTime;
            String coupon = r.param("coupon_code");
            if (coupon != null) {
                String why = couponProblem(coupon, cart, c, priceCart(cart, c, null).get("gross_total").getAsDouble());
                if (why != null) return Reply.refused(422, why, cartBody(cart, s));
                cart.coupon = coupon.toUpperCase();
            }
            String message = err != null && err.get("outlet_changes").isJsonArray() ? err.getAsJsonArray("outlet_changes").get(0).getAsJsonObject().get("message").getAsString() : null;
            return cartReply(cart, c, err, message);
        });

        server.route("POST", "cart/add_tip", (r, m) -> {
            Session s = accounts.session(r);
            Cart cart = cartOf(s);
            if (cart.lines.isEmpty()) return Reply.refused(422, "Add items before adding a tip", cartBody(cart, s));
            cart.tip = parseTip(r.required("tip_amount"));
            return cartReply(cart, customerOf(s), null, null);
        });

        server.route("DELETE", "cart/remove_tip", (r, m) -> {
            Session s = accounts.session(r);
            Cart cart = cartOf(s);
            cart.tip = 0;
            return cartReply(cart, customerOf(s), null, null);
        });

        // The chosen pass plan (its comparable id) takes the place of any pass in the cart; the cart is priced with it.
        server.route("PUT", "cart/pass", (r, m) -> {
            Session s = accounts.session(r);
            Cart cart = cartOf(s);
            String[] ids = r.required("comparable_ids").split(",");
            if (ids.length != 1) return Reply.refused(422, "Choose one pass", cartBody(cart, s));
            JsonObject item = new JsonObject();
            item.addProperty("id", ids[0].trim());
            Line line;
            try {
                line = parseLine(item);
            } catch (ApiError e) {
                return Reply.refused(422, "No pass " + ids[0].trim(), cartBody(cart, s));
            }
            if (catalog.passOfSize(line.sizeId) == null) {
                return Reply.refused(422, catalog.products.get(catalog.sizeProduct.get(line.sizeId)).get("name").getAsString() + " is not a pass", cartBody(cart, s));
            }
            if (cart.outletId == null) return Reply.refused(422, "Add items to your cart before choosing a pass", cartBody(cart, s));
            cart.lines.removeIf(l -> catalog.passOfSize(l.sizeId) != null);
            cart.lines.add(new Line(line.id, line.sizeId, new ArrayList<>(), 1, null));
            String service = r.param("outlet_service_type");
            if (service != null) cart.serviceType = serviceType(service);
            return cartReply(cart, customerOf(s), null, null);
        });

        // The offer a partner's link (offer_key, a coupon code) brings; without a key there is none to show.
        server.route("GET", "offers/agent", (r, m) -> {
            Session s = accounts.session(r);
            Integer outletId = r.intParam("outlet_id");
            if (outletId != null && catalog.outlet(outletId) == null) throw BackendServer.badRequest("Unknown outlet_id " + outletId);
            String key = r.param("offer_key");
            JsonObject data = new JsonObject();
            data.addProperty("show", false);
            JsonObject body = new JsonObject();
            body.add("data", data);
            if (key == null) return Reply.ok(body, "No offer");
            JsonObject coupon = catalog.coupons.get(key.toUpperCase());
            if (coupon == null) return Reply.refused(404, "No offer " + key, null);
            if (Catalog.couponExpired(coupon, LocalDate.now())) return Reply.refused(410, "The offer " + key + " has ended", null);
            Customer c = customerOf(s);
            data.addProperty("show", !coupon.get("first_order_only").getAsBoolean() || c == null || c.ordersPlaced == 0);
            data.addProperty("code", coupon.get("code").getAsString());
            data.addProperty("offer_heading", coupon.get("title").getAsString());
            data.addProperty("offer_text_heading", "Use code " + coupon.get("code").getAsString());
            data.addProperty("offer_text", coupon.get("description").getAsString());
            data.addProperty("image_url", baseUrl + "assets/xhdpi/offer/" + new ArrayList<>(catalog.coupons.keySet()).indexOf(key.toUpperCase()));
            data.addProperty("eligible_for_subscription", false);
            return Reply.ok(body, coupon.get("title").getAsString());
        });

        // The cart's play-and-win contest: a pick saved for the signed-in customer until the contest closes.
        server.route("GET", "contests/play_win_repeat", (r, m) -> {
            Session s = accounts.session(r);
            String pick = s.customerId == null ? null : contestPicks.get(s.customerId);
            return Reply.ok(contestBody(pick), "Play and win");
        });

        server.route("POST", "contests/play_win_repeat", (r, m) -> {
            Customer c = accounts.customer(r);
            JsonObject contest = catalog.data.getAsJsonObject("contest");
            if (!contest.get("game_code").getAsString().equals(r.required("game_code"))) return Reply.refused(404, "No contest " + r.param("game_code"), null);
            if (contestClosed(contest)) return Reply.refused(410, "This contest has closed", contestBody(contestPicks.get(c.id)));
            String choice = r.required("selected_choice");
            boolean known = false;
            for (JsonElement e : contest.getAsJsonArray("choices")) known |= e.getAsJsonObject().get("code").getAsString().equals(choice);
            if (!known) return Reply.refused(422, "Unknown choice " + choice, contestBody(contestPicks.get(c.id)));
            contestPicks.put(c.id, choice);
            return Reply.ok(contestBody(choice), "Your pick is saved");
        });

        server.route("GET", "coupons", (r, m) -> {
            Session s = accounts.session(r);
            Customer c = customerOf(s);
            Cart cart = cartOf(s);
            double gross = priceCart(cart, c, null).get("gross_total").getAsDouble();
            JsonArray list = new JsonArray();
            for (JsonObject k : catalog.coupons.values()) {
                if (Catalog.couponExpired(k, LocalDate.now())) continue;
                JsonObject o = new JsonObject();
                String code = k.get("code").getAsString();
                o.addProperty("code", code);
                o.addProperty("title", k.get("title").getAsString());
                o.addProperty("description", k.get("description").getAsString());
                String why = couponProblem(code, cart, c, gross);
                o.addProperty("applicable", why == null);
                o.addProperty("message", why);
                list.add(o);
            }
            JsonObject body = new JsonObject();
            body.add("coupons", list);
            body.add("bank_offers", new JsonArray());
            return Reply.ok(body, list.size() + " coupons");
        });

        // The app validates a typed or tapped code with GET coupons/validate; either way the code is applied to the cart.
        BackendServer.Handler applyCoupon = (r, m) -> {
            Session s = accounts.session(r);
            Cart cart = cartOf(s);
            Customer c = customerOf(s);
            String code = r.param("coupon_code") != null ? r.param("coupon_code") : r.required("code");
            if (cart.lines.isEmpty()) return Reply.refused(422, "Your cart is empty", cartBody(cart, s));
            String why = couponProblem(code, cart, c, priceCart(cart, c, null).get("gross_total").getAsDouble());
            if (why != null) return Reply.refused(422, why, cartBody(cart, s));
            cart.coupon = code.toUpperCase();
            return cartReply(cart, c, null, null);
        };
        server.route("POST", "cart/coupon|coupons/validate", applyCoupon);
        server.route("GET", "coupons/validate", applyCoupon);

        server.route("DELETE", "cart/coupon", (r, m) -> {
            Session s = accounts.session(r);
            Cart cart = cartOf(s);
            cart.coupon = null;
            return cartReply(cart, customerOf(s), null, null);
        });

        // ---- payment options and order validation
        server.route("GET", "payment/options", (r, m) -> {
            accounts.session(r);
            Integer outletId = r.intParam("outlet_id");
            if (outletId == null || catalog.outlet(outletId) == null) throw BackendServer.badRequest("Unknown outlet_id " + outletId);
            List<String> excluded = codes(r.param("excluded_payment_instruments"));
            List<String> included = codes(r.param("included_payment_instruments"));
            JsonArray methods = new JsonArray();
            JsonArray options = new JsonArray();
            for (JsonElement e : catalog.paymentMethods()) {
                JsonObject pm = e.getAsJsonObject();
                String code = pm.get("code").getAsString();
                if (excluded.contains(code) || (!included.isEmpty() && !included.contains(code))) continue;
                JsonArray opts = new JsonArray();
                for (JsonElement id : pm.getAsJsonArray("payment_option_ids")) {
                    JsonObject po = catalog.paymentOptions.get(id.getAsInt()).deepCopy();
                    po.addProperty("image", baseUrl + "assets/xhdpi/paymentoption/" + id.getAsInt());
                    if (!po.has("active")) po.addProperty("active", true);
                    opts.add(po);
                    options.add(po);
                }
                pm.add("payment_options", opts);
                if (!pm.has("offer_count")) pm.addProperty("offer_count", 0);
                methods.add(pm);
            }
            JsonObject data = new JsonObject();
            data.add("payment_methods", methods);
            data.add("payment_options", options);
            data.add("payment_alerts", new JsonObject());
            data.addProperty("payment_pending_ttl", PENDING_TTL_SECONDS);
            JsonObject body = new JsonObject();
            body.add("payment_methods", methods);
            body.add("payment_options", options);
            body.add("data", data);
            return Reply.ok(body, methods.size() + " payment methods");
        });

        server.route("GET", "payment_accounts/linked_wallets", (r, m) -> {
            Customer c = accounts.customer(r);
            JsonArray names = new JsonArray();
            linked.getOrDefault(c.id, Collections.emptySet()).forEach(names::add);
            JsonObject body = new JsonObject();
            body.add("linked_accounts", names);
            return Reply.ok(body, names.size() == 0 ? "No linked wallets" : names.size() + " linked wallets");
        });

        server.route("GET", "order/validate", (r, m) -> {
            Session s = accounts.session(r);
            Customer c = accounts.customer(r);
            Cart cart = cartOf(s);
            JsonObject option = paymentOption(r.intParam("payment_option_id"), r.param("payment_method"));
            String service = r.param("outlet_service_type") == null ? cart.serviceType : serviceType(r.param("outlet_service_type"));
            Integer addressId = r.intParam("address_id");
            if (addressId == null || addressId <= 0) addressId = cart.addressId;
            JsonObject body = new JsonObject();
            if (option == null) {
                body.add("cart", priceCart(cart, c, null));
                return Reply.refused(422, "Please choose a payment option", body);
            }
            String problem = orderProblem(cart, c, addressId, service);
            cart.serviceType = service;
            cart.addressId = addressId;
            String ot = r.param("order_time");
            if (ot != null && !ot.equals("0")) cart.orderTime = ot;
            body.add("cart", priceCart(cart, c, null));
            body.addProperty("dg_message", "Pay " + option.get("name").getAsString());
            if (problem != null) return Reply.refused(422, problem, body);
            return Reply.ok(body, "Order can be placed");
        });

        // ---- payments: cash places the order, online payments stay pending and then fail
        server.route("POST", "payment/client", (r, m) -> {
            Session s = accounts.session(r);
            String type = r.param("request_type");
            JsonObject payload = r.body.has("payload") && r.body.get("payload").isJsonObject() ? r.body.getAsJsonObject("payload") : r.body;
            if (type == null) throw BackendServer.badRequest("Missing parameter: request_type");
            switch (type) {
                case "initiate_payment":
                case "debit_payment":
                case "debit":
                case "add_money": {
                    JsonObject option = paymentOption(intOf(payload, "payment_option_id"), r.param("gateway"));
                    if (option == null) throw BackendServer.badRequest("Unknown payment option");
                    return pay(s, r, payload, option);
                }
                case "status":
                case "status_check":
                case "check_status":
                case "validate_payment":
                case "fetch_status": {
                    Customer c = accounts.customer(r);
                    String id = stringOf(payload, "merchant_order_id");
                    if (id == null) id = stringOf(payload, "id");
                    // The SDK flows send the order id as the request's transaction_id.
                    if (id == null) id = r.param("transaction_id");
                    Txn t = id == null ? null : txns.get(id);
                    if (t == null || t.customerId != c.id) return Reply.refused(404, "No payment " + id, null);
                    t.checks++;
                    JsonObject body = unipay(t);
                    return Reply.ok(body, t.status.equals("PENDING") ? "Payment pending" : "Payment failed");
                }
                default:
                    return Reply.refused(422, "Unsupported request_type " + type, null);
            }
        });

        server.route("POST", "order/checkout", (r, m) -> {
            Session s = accounts.session(r);
            JsonObject payload = r.body;
            JsonObject option = paymentOption(intOf(payload, "payment_option_id"),
                    stringOf(payload, "payment_method") != null ? stringOf(payload, "payment_method") : stringOf(payload, "payment_option_code"));
            if (option == null) throw BackendServer.badRequest("Unknown payment option");
            return pay(s, r, payload, option);
        });

        server.route("GET", "payment/transaction_status/([A-Za-z0-9_-]+)", (r, m) -> {
            Customer c = accounts.customer(r);
            Txn t = txns.get(m.group(1));
            if (t == null || t.customerId != c.id) throw new ApiError(404, 404, "No payment " + m.group(1));
            t.checks++;
            JsonObject body = unipay(t);
            return Reply.ok(body, t.status.equals("PENDING") ? "Payment pending" : "Payment failed");
        });

        // The gateway page that a web payment (net banking, wallets) opens in the payment browser, and the pages it
        // returns to: it takes no money, shows the payment's state and offers only to go back unpaid.
        server.route("GET", "payment/(page|return/success|return/failure)/([A-Za-z0-9_-]+)", (r, m) -> {
            Txn t = txns.get(m.group(2));
            if (t == null) throw new ApiError(404, 404, "No payment " + m.group(2));
            String html = "<html><body><h3>Rs " + t.amount + " to " + catalog.brandName + "</h3><p>No money is taken on this page.</p>"
                    + "<div id=\"payment_response\">" + unipay(t) + "</div>"
                    + "<a href=\"" + baseUrl + "payment/return/failure/" + t.id + "\">Cancel payment</a></body></html>";
            return Reply.raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        server.route("*", "paytm_pg/check_status_upi|axis_upi/check_status", (r, m) -> {
            Customer c = accounts.customer(r);
            String id = r.param("merchant_order_id") != null ? r.param("merchant_order_id") : r.required("order_id");
            Txn t = txns.get(id);
            if (t == null || t.customerId != c.id) return Reply.refused(404, "No payment " + id, null);
            t.checks++;
            JsonObject body = unipay(t);
            return Reply.ok(body, t.status.equals("PENDING") ? "Payment pending" : "Payment failed");
        });

        server.route("POST", "axis_upi/verify_vpa", (r, m) -> {
            accounts.customer(r);
            String vpa = r.required("vpa");
            if (!vpa.matches(VPA)) return Reply.refused(422, "Please enter a valid UPI ID", null);
            JsonObject data = new JsonObject();
            data.addProperty("vpa", vpa);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return Reply.ok(body, "UPI ID verified");
        });

        // A collect request to the customer's UPI ID: the payment stays pending and then fails.
        server.route("POST", "axis_upi/collect", (r, m) -> {
            Session s = accounts.session(r);
            String vpa = r.required("customer_vpa");
            if (!vpa.matches(VPA)) return Reply.refused(422, "Please enter a valid UPI ID", null);
            JsonObject option = paymentOption(r.intParam("payment_option_id"), null);
            if (option == null) throw BackendServer.badRequest("Unknown payment option");
            Reply reply = pay(s, r, r.body, option);
            reply.json.getAsJsonObject().addProperty("time_to_live", PENDING_TTL_SECONDS);
            return reply;
        });

        server.route("POST", "payment_accounts/client", (r, m) -> {
            Session s = accounts.session(r);
            Customer c = accounts.customer(r);
            String type = r.param("request_type");
            if (type == null) throw BackendServer.badRequest("Missing parameter: request_type");
            JsonObject payload = r.body.has("payload") && r.body.get("payload").isJsonObject() ? r.body.getAsJsonObject("payload") : r.body;
            // Pay-later options carry a credit limit, wallets none; the account name is the gateway's first part ("Simpl::PayLater" -> "simpl").
            JsonObject option = paymentOption(intOf(payload, "payment_option_id"), null);
            String account = option == null || !(option.has("credit_limit") || "WALLET".equals(option.get("method_code").getAsString())) ? null
                    : option.get("gateway").getAsString().split("::")[0].toLowerCase(java.util.Locale.ROOT);
            JsonObject data = new JsonObject();
            switch (type) {
                case "check_linking":
                    if (account != null && !option.has("credit_limit")) {
                        // A wallet: nothing ever adds money to it here, so a linked wallet holds none.
                        boolean isLinked = linked.getOrDefault(c.id, Collections.emptySet()).contains(account);
                        data.addProperty("linked", isLinked);
                        if (isLinked) data.addProperty("balance", 0.0);
                        data.addProperty("msg", isLinked ? "Wallet linked" : "Wallet not linked");
                        break;
                    }
                    if (account != null) {
                        boolean eligible = priceCart(cartOf(s), c, null).get("total_payable").getAsDouble() <= option.get("credit_limit").getAsDouble();
                        boolean isLinked = linked.getOrDefault(c.id, Collections.emptySet()).contains(account);
                        data.addProperty("eligible", eligible);
                        data.addProperty("linked", isLinked);
                        data.addProperty("payableDate", LocalDate.now().plusDays(15).toString());
                        data.addProperty("msg", !eligible ? "This order is above your pay-later limit of Rs " + option.get("credit_limit").getAsInt()
                                : isLinked ? "Account linked" : "Link your account to pay later");
                        break;
                    }
                    if (option != null && "paytm_card".equals(option.get("code").getAsString())) {
                        // The card form and the saved cards go on to the card vault with this token.
                        data.addProperty("access_token", vault.token(c.id));
                        data.addProperty("reference_id", "REF" + System.nanoTime() % 1_000_000_000L);
                    }
                    data.addProperty("linked", false);
                    data.addProperty("msg", "Wallet not linked");
                    break;
                case "initiate_linking": {
                    if (account == null) return Reply.refused(422, "Wallet linking is not available", null);
                    String id = "LNK" + System.nanoTime() % 1_000_000_000L;
                    accounts.sendOtp(c.phone);
                    String otp = accounts.lastOtp(c.phone);
                    linkings.put(id, new String[] {String.valueOf(c.id), account, otp});
                    data.addProperty("account_transaction_id", id);
                    data.addProperty("otpId", id);
                    // A redirect linking opens this page, which only offers to go back unlinked.
                    data.addProperty("url", baseUrl + "payment_accounts/link/" + id);
                    data.addProperty("msg", "OTP sent to " + c.phone);
                    break;
                }
                case "validate_linking": {
                    // Wallet clients send the linking's id back as the OTP token.
                    String lid = stringOf(payload, "account_transaction_id") != null ? stringOf(payload, "account_transaction_id") : stringOf(payload, "token");
                    String[] l = linkings.get(String.valueOf(lid));
                    if (l == null || !l[0].equals(String.valueOf(c.id))) return Reply.refused(404, "No linking in progress", null);
                    if (!l[2].equals(stringOf(payload, "otp"))) return Reply.refused(422, "Incorrect OTP", null);
                    linkings.remove(lid);
                    linked.computeIfAbsent(c.id, k -> ConcurrentHashMap.newKeySet()).add(l[1]);
                    data.addProperty("linked", true);
                    data.addProperty("msg", "Account linked");
                    break;
                }
                case "validate_offer":
                    data.addProperty("offer_applicable", false);
                    data.addProperty("msg", "No offer on this card");
                    break;
                case "unlink":
                    if (account != null) linked.getOrDefault(c.id, Collections.emptySet()).remove(account);
                    data.addProperty("linked", false);
                    data.addProperty("msg", "Wallet unlinked");
                    break;
                default:
                    return Reply.refused(422, "Wallet linking is not available", null);
            }
            JsonObject body = new JsonObject();
            // The app's payment client reads success, linked and message at the top, and the rest from data.
            body.addProperty("success", true);
            if (data.has("linked")) body.add("linked", data.get("linked"));
            if (data.has("eligible")) body.add("eligible", data.get("eligible"));
            body.add("message", data.get("msg"));
            body.add("data", data);
            // The payment client reads any meta in these answers as a failure, so a handled request carries none.
            return Reply.json(body);
        });

        // The page a redirect linking opens: it links nothing and returns unlinked.
        server.route("GET", "payment_accounts/link/([A-Za-z0-9_-]+)", (r, m) -> {
            if (!linkings.containsKey(m.group(1))) throw new ApiError(404, 404, "No linking " + m.group(1));
            String html = "<html><body><p>No account is linked on this page.</p><div id=\"callback_response\"></div></body></html>";
            return Reply.raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // ---- orders
        server.route("GET", "order/track", (r, m) -> {
            Customer c = accounts.customer(r);
            Order o = ownOrder(c, r.param("tracking_id"));
            JsonObject body = new JsonObject();
            body.add("order", orderJson(o));
            return Reply.ok(body, header(status(o), o));
        });

        server.route("GET", "order/confirmation", (r, m) -> {
            Customer c = accounts.customer(r);
            String id = r.param("transaction_id") != null ? r.param("transaction_id") : r.param("tracking_id");
            Txn t = id == null ? null : txns.get(id);
            if (t != null && t.customerId == c.id) {
                JsonObject body = new JsonObject();
                body.add("data", txnJson(t));
                return Reply.refused(402, "The payment was not received, so no order was placed", body);
            }
            Order o = ownOrder(c, id);
            JsonObject body = new JsonObject();
            body.add("order", orderJson(o));
            // the confirmation screen reads every order the transaction placed
            JsonArray placed = new JsonArray();
            placed.add(orderJson(o));
            body.add("orders", placed);
            return Reply.ok(body, "Order confirmed");
        });

        server.route("PUT", "order/([A-Za-z0-9]+)/cancel", (r, m) -> {
            Customer c = accounts.customer(r);
            Order o = ownOrder(c, m.group(1));
            String want = r.param("status");
            if (want != null && !want.equalsIgnoreCase("cancelled")) throw BackendServer.badRequest("Unknown status " + want);
            if (o.cancelled) return Reply.bareMeta(422, "This order is already cancelled", true);
            if (stage(o) > 0) return Reply.bareMeta(422, "The kitchen has started on this order; it can no longer be cancelled", true);
            o.cancelled = true;
            o.cancelledAt = Instant.now().toString();
            c.ordersPlaced = Math.max(0, c.ordersPlaced - 1);
            return Reply.bareMeta(200, "Order cancelled", false);
        });

        server.route("GET", "refund_details", (r, m) -> {
            Customer c = accounts.customer(r);
            Order o = ownOrder(c, r.param("tracking_id"));
            JsonObject refund = new JsonObject();
            refund.addProperty("tracking_id", o.trackingId);
            refund.add("refund_amount", BackendServer.num(0));
            refund.addProperty("refund_status", o.cancelled ? "not_applicable" : "none");
            refund.addProperty("message", "cash".equals(o.paymentCode)
                    ? "Nothing was charged for this order, so there is nothing to refund"
                    : "No payment was taken for this order");
            JsonObject body = new JsonObject();
            body.add("refund_details", refund);
            for (Map.Entry<String, JsonElement> e : refund.entrySet()) body.add(e.getKey(), e.getValue());
            return Reply.ok(body, refund.get("message").getAsString());
        });

        server.route("GET", "customer/orders", (r, m) -> {
            Customer c = accounts.customer(r);
            Integer page = r.intParam("page");
            int p = page == null || page < 1 ? 1 : page;
            List<Order> mine = new ArrayList<>();
            for (Order o : orders.values()) if (o.customerId == c.id) mine.add(o);
            // Running orders first (the account tab counts them from the top), each part newest first.
            mine.sort((a, b) -> running(a) != running(b) ? (running(a) ? -1 : 1) : Integer.compare(b.id, a.id));
            int size = 10;
            JsonArray list = new JsonArray();
            for (int i = (p - 1) * size; i < Math.min(mine.size(), p * size); i++) list.add(orderJson(mine.get(i)));
            JsonObject body = new JsonObject();
            body.add("customer_orders", list);
            if (mine.size() > p * size) body.addProperty("next_page", p + 1);
            return Reply.ok(body, mine.size() + " orders");
        });

        server.route("GET", "v5/customer/transactional_details", (r, m) -> {
            Session s = accounts.session(r);
            Customer c = customerOf(s);
            JsonObject d = new JsonObject();
            d.addProperty("new_customer", c == null || c.ordersPlaced == 0);
            d.add("subscription", new JsonArray());
            Order latest = null, runningLatest = null, delivered = null;
            int running = 0;
            if (c != null) {
                for (Order o : orders.values()) {
                    if (o.customerId != c.id) continue;
                    if (latest == null || o.id > latest.id) latest = o;
                    if (!o.cancelled && !running(o) && (delivered == null || o.id > delivered.id)) delivered = o;
                    if (!running(o)) continue;
                    running++;
                    if (runningLatest == null || o.id > runningLatest.id) runningLatest = o;
                }
            }
            // The app's RunningOrders: the newest running order and whether there are more; none when nothing runs.
            JsonObject ro = new JsonObject();
            if (runningLatest != null) {
                ro.add("order", orderJson(runningLatest));
                ro.addProperty("multiple", running > 1);
            }
            d.add("running_orders", runningLatest == null ? JsonNull.INSTANCE : ro);
            d.add("last_order_number_of_days", latest == null ? JsonNull.INSTANCE
                    : new com.google.gson.JsonPrimitive((System.currentTimeMillis() / 1000 - latest.placedAt) / 86400));
            // The app's Feedback of the latest delivered order: whether it was rated, and the order.
            JsonObject feedback = delivered == null ? null : feedbackJson(delivered);
            if (delivered != null) feedback.add("order_details", orderJson(delivered));
            d.add("latest_order", delivered == null ? JsonNull.INSTANCE : feedback);
            JsonObject body = new JsonObject();
            body.add("data", d);
            for (Map.Entry<String, JsonElement> e : d.entrySet()) body.add(e.getKey(), e.getValue());
            return Reply.ok(body, "Transactional details");
        });

        // The customer's answer whether the order arrived; a "no" raises a ticket.
        server.route("PUT", "order/delivery_confirmation", (r, m) -> {
            Customer c = accounts.customer(r);
            Order o = ownOrder(c, r.param("tracking_id"));
            String delivered = r.required("delivered");
            if (!delivered.equals("true") && !delivered.equals("false")) throw BackendServer.badRequest("delivered must be true or false");
            if (o.cancelled) return Reply.refused(422, "This order was cancelled", null);
            if (o.deliveryConfirmation != null) return Reply.refused(409, "You have already answered for this order", null);
            o.deliveryConfirmation = delivered.equals("true") ? "yes" : "no";
            if (delivered.equals("true")) return Reply.ok("Thank you for confirming");
            JsonObject t = openTicket(c, "Items not delivered", null, o.trackingId);
            JsonObject body = new JsonObject();
            body.add("ticket", t);
            return Reply.ok(body, "We have raised ticket #" + t.get("id").getAsInt());
        });

        // ---- help: FAQ and chat tickets
        server.route("GET", "faq/faq_details", (r, m) -> {
            String status = r.param("order_status");
            JsonArray faqs = new JsonArray();
            JsonArray types = new JsonArray();
            for (JsonElement e : catalog.data.getAsJsonArray("faqs")) {
                JsonObject f = e.getAsJsonObject();
                String type = f.get("type").getAsString();
                boolean match = status == null ? !isOrderStatus(type) : type.equalsIgnoreCase(status) || type.equals("general");
                if (!match) continue;
                faqs.add(f.deepCopy());
                JsonObject seen = null;
                for (JsonElement t : types) if (t.getAsJsonObject().get("type").getAsString().equals(type)) seen = t.getAsJsonObject();
                if (seen == null) {
                    seen = new JsonObject();
                    seen.addProperty("type", type);
                    seen.addProperty("title", Character.toUpperCase(type.charAt(0)) + type.substring(1));
                    // The help screens read each type's name and its own questions.
                    seen.addProperty("name", seen.get("title").getAsString());
                    seen.add("faqs", new JsonArray());
                    types.add(seen);
                }
                seen.getAsJsonArray("faqs").add(f.deepCopy());
            }
            // An order's help screen lists the first type's questions: those of the order's status come first.
            JsonArray ordered = new JsonArray();
            for (JsonElement t : types) if (t.getAsJsonObject().get("type").getAsString().equalsIgnoreCase(status)) ordered.add(t);
            for (JsonElement t : types) if (!t.getAsJsonObject().get("type").getAsString().equalsIgnoreCase(status)) ordered.add(t);
            JsonObject body = new JsonObject();
            body.add("faqs", faqs);
            body.add("faq_types", ordered);
            return Reply.ok(body, faqs.size() + " questions");
        });

        server.route("GET", "third_party/yellow_ai/ticket", (r, m) -> {
            Customer c = accounts.customer(r);
            JsonArray active = new JsonArray();
            for (JsonObject t : tickets.getOrDefault(c.id, Collections.emptyList())) {
                if (!t.get("status").getAsString().equals("closed")) active.add(t);
            }
            JsonObject body = new JsonObject();
            body.add("tickets", active);
            body.addProperty("active_tickets_count", active.size());
            return Reply.ok(body, active.size() + " open tickets");
        });

        server.route("POST", "third_party/yellow_ai/ticket", (r, m) -> {
            Customer c = accounts.customer(r);
            String subject = r.required("subject");
            String tracking = r.param("tracking_id");
            if (tracking != null) ownOrder(c, tracking);
            JsonObject body = new JsonObject();
            body.add("ticket", openTicket(c, subject, r.param("message"), tracking));
            return Reply.ok(body, "Ticket opened");
        });

        server.route("*", "chat", (r, m) -> {
            Customer c = accounts.customerFromPageOrHeader(r);
            String message = r.param("message");
            if (r.method.equals("POST") && message != null) {
                openTicket(c, "Chat", message, r.param("tracking_id"));
            }
            StringBuilder html = new StringBuilder("<!doctype html><html><head><meta charset=\"utf-8\"><title>Help chat</title></head><body>");
            html.append("<h1>Help chat</h1><p>Signed in as ").append(escape(c.name)).append("</p>");
            if (r.param("context") != null) html.append("<p>About: ").append(escape(r.param("context"))).append("</p>");
            html.append("<ul>");
            for (JsonObject t : tickets.getOrDefault(c.id, Collections.emptyList())) {
                html.append("<li>#").append(t.get("id").getAsInt()).append(" ").append(escape(t.get("subject").getAsString()))
                        .append(" (").append(t.get("status").getAsString()).append(")</li>");
            }
            html.append("</ul><form method=\"post\"><input name=\"message\"><button>Send</button></form></body></html>");
            return Reply.raw(html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // Ratings of a delivered order's food and delivery (1 to 5 stars each), with an optional remark.
        server.route("POST", "order/feedback", (r, m) -> {
            Order o = ownOrder(accounts.customer(r), r.param("order_id"));
            Integer food = r.intParam("food_rating");
            Integer delivery = r.intParam("experience_rating");
            if (food == null || delivery == null || food < 1 || food > 5 || delivery < 1 || delivery > 5) {
                return Reply.refused(422, "Please rate both the food and the delivery from 1 to 5", null);
            }
            JsonObject f = new JsonObject();
            f.addProperty("food_rating", food);
            f.addProperty("experience_rating", delivery);
            f.addProperty("remark", r.param("food_feedback"));
            o.feedback = f;
            return Reply.ok("Thank you for rating order " + o.trackingId);
        });

        // The order's invoice, fetched by the app's download manager: a one-page PDF listing the bill.
        server.route("GET", "invoice", (r, m) -> {
            Order o = ownOrder(accounts.customer(r), r.param("tracking_id"));
            List<String> lines = new ArrayList<>();
            lines.add("Invoice " + o.billNo + "  Order " + o.trackingId);
            for (JsonElement e : o.cart.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                lines.add(it.get("quantity").getAsInt() + " x " + it.get("name").getAsString());
            }
            lines.add("Total payable: Rs " + o.cart.get("total_payable").getAsDouble());
            StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
            for (String l : lines) text.append(" (").append(l.replaceAll("[()\\\\]", "")).append(") Tj T*");
            text.append(" ET");
            String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                    "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            List<Integer> offsets = new ArrayList<>();
            for (int i = 0; i < objs.length; i++) {
                offsets.add(pdf.length());
                pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
            }
            int xref = pdf.length();
            pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
            for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
            pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            return Reply.raw(pdf.toString().getBytes(StandardCharsets.ISO_8859_1), "application/pdf");
        });

        // The feedback form the side menu opens in the browser, and what it posts.
        server.route("GET", "forms/feedback", (r, m) -> {
            String html = "<html><body><h3>Tell us how we did</h3><form method=\"post\" action=\"" + baseUrl + "forms/feedback\">"
                    + "<input name=\"name\" placeholder=\"Name\"><br><textarea name=\"message\"></textarea><br>"
                    + "<button type=\"submit\">Send</button></form></body></html>";
            return Reply.raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        server.route("POST", "forms/feedback", (r, m) -> {
            String message = r.param("message");
            String html = message == null ? "<html><body>Please write your feedback. <a href=\"" + baseUrl + "forms/feedback\">Back</a></body></html>"
                    : "<html><body>Thank you" + (r.param("name") == null ? "" : ", " + r.param("name").replaceAll("[<>&\"]", ""))
                    + ". Your feedback #" + add(feedbackForms, message) + " is with us.</body></html>";
            return Reply.raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        server.route("GET", "terms|terms_and_conditions", (r, m) -> {
            JsonArray terms = new JsonArray();
            for (JsonElement e : catalog.data.getAsJsonArray("terms")) {
                JsonObject t = new JsonObject();
                t.addProperty("description", e.getAsString());
                terms.add(t);
            }
            JsonObject body = new JsonObject();
            body.add("terms", terms);
            return Reply.ok(body, terms.size() + " terms");
        });

        server.route("POST", "bulk_orders|bulk_order", (r, m) -> {
            accounts.session(r);
            String name = r.required("name");
            String phone = Accounts.normalisePhone(r.required("phone_no"));
            if (phone == null || !phone.matches("[6-9][0-9]{9}")) return Reply.refused(422, "Please enter a valid 10 digit mobile number", null);
            Integer count = r.intParam("count");
            if (count == null || count < 20) return Reply.refused(422, "Bulk orders start at 20 meals", null);
            String date = r.required("date");
            JsonObject b = new JsonObject();
            synchronized (this) {
                b.addProperty("id", nextTicketId++);
            }
            b.addProperty("name", name);
            b.addProperty("phone_no", phone);
            b.addProperty("email", r.param("email"));
            b.addProperty("date", date);
            b.addProperty("count", count);
            b.addProperty("company", r.param("company"));
            b.addProperty("address", r.param("address"));
            b.addProperty("status", "received");
            JsonObject body = new JsonObject();
            body.add("bulk_order", b);
            return Reply.ok(body, "We have your request #" + b.get("id").getAsInt() + " and will call you back");
        });

        server.route("GET", "bulk_order/image", (r, m) -> {
            JsonArray found = banners("bulk_order");
            if (found.size() == 0) return Reply.refused(404, "No bulk order banner", null);
            JsonObject body = new JsonObject();
            body.add("id", found.get(0).getAsJsonObject().get("id"));
            return Reply.ok(body, "Bulk order banner");
        });

        // ---- images the app asks for (a plain tile coloured from the type and id)
        server.route("GET", "assets/([a-z]+)/([a-z_]+)/(\\d+)", (r, m) -> {
            int px = m.group(1).equals("xxxhdpi") ? 192 : m.group(1).equals("xxhdpi") ? 144 : 96;
            int seed = (m.group(2) + m.group(3)).hashCode();
            BufferedImage img = new BufferedImage(px, px, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x80 | (seed & 0x7f), 0x80 | ((seed >> 8) & 0x7f), 0x80 | ((seed >> 16) & 0x7f)));
            g.fillRect(0, 0, px, px);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return Reply.raw(out.toByteArray(), "image/png");
        });

        // ---- the Airtel wallet: the number's wallet, an OTP kept here as for sign-in (tests read it
        // with lastOtp), linking by that OTP, and a debit that is always refused (handlers at the end)
        server.route("POST", "airtel_wallet/user_status", this::airtelUserStatus);
        server.route("POST", "airtel_wallet/send_otp", this::airtelSendOtp);
        server.route("POST", "airtel_wallet/validate_otp", this::airtelValidateOtp);
        server.route("POST", "airtel_wallet/debit", this::airtelDebit);

        // ---- the live-tracking database in the Realtime Database's REST form, under track_order_db/: each
        // order's node holds its state "s" (the stage, 99 once it is delivered or cancelled)
        server.route("GET", "track_order_db/orders/([^/]+)\\.json", (r, m) -> {
            Order o = findOrder(m.group(1));
            if (o == null) return Reply.json(JsonNull.INSTANCE);
            JsonObject node = new JsonObject();
            node.addProperty("s", running(o) ? stage(o) : 99);
            return Reply.json(node);
        });
        server.route("GET", "track_order_db/\\.info/connected\\.json", (r, m) -> Reply.json(new com.google.gson.JsonPrimitive(true)));
    }

    private static int add(List<String> list, String item) {
        synchronized (list) {
            list.add(item);
            return list.size();
        }
    }

    private static boolean contestClosed(JsonObject contest) {
        return LocalDate.parse(contest.get("closes").getAsString()).isBefore(LocalDate.now());
    }

    private JsonObject contestBody(String pick) {
        JsonObject contest = catalog.data.getAsJsonObject("contest");
        JsonObject game = new JsonObject();
        for (String k : new String[]{"game_code", "header_html", "choices", "credit_reason", "tnc_name", "image_id"}) game.add(k, contest.get(k));
        game.addProperty("selected_choice", pick);
        game.addProperty("is_locked", contestClosed(contest));
        JsonObject data = new JsonObject();
        data.add("game_details", game);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    private static boolean isOrderStatus(String type) {
        for (String s : STAGES) if (s.equals(type)) return true;
        return type.equals("cancelled");
    }

    private JsonObject openTicket(Customer c, String subject, String message, String trackingId) {
        JsonObject t = new JsonObject();
        synchronized (this) {
            t.addProperty("id", nextTicketId++);
        }
        t.addProperty("subject", subject);
        t.addProperty("message", message);
        t.addProperty("tracking_id", trackingId);
        t.addProperty("status", "open");
        t.addProperty("created_at", Instant.now().toString());
        tickets.computeIfAbsent(c.id, k -> Collections.synchronizedList(new ArrayList<>())).add(t);
        return t;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Moves the cart to another outlet; lines sold out there are dropped and listed. */
    private JsonObject moveCart(Cart cart, int outletId) {
        JsonObject err = changeError();
        JsonArray changes = new JsonArray();
        JsonObject change = new JsonObject();
        change.addProperty("old_outlet_id", cart.outletId);
        change.addProperty("new_outlet_id", outletId);
        change.addProperty("message", "Your cart now comes from " + catalog.outlet(outletId).get("name").getAsString());
        changes.add(change);
        err.add("outlet_changes", changes);
        List<Line> kept = new ArrayList<>();
        for (Line l : cart.lines) {
            String why = lineProblem(l, outletId);
            if (why == null) {
                kept.add(l);
            } else {
                JsonObject u = new JsonObject();
                u.addProperty("id", l.id);
                u.addProperty("pricable_id", l.sizeId);
                u.addProperty("message", why);
                err.getAsJsonArray("unavailable_items").add(u);
            }
        }
        boolean hadLines = !cart.lines.isEmpty();
        cart.lines.clear();
        cart.lines.addAll(kept);
        cart.outletId = outletId;
        return hadLines ? err : null;
    }

    private JsonArray banners(String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog.data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("banner_type").getAsString().equals(type)) continue;
            JsonObject c = b.deepCopy();
            c.addProperty("banner_url", baseUrl + "assets/xhdpi/banner/" + b.get("id").getAsInt());
            out.add(c);
        }
        return out;
    }

    private static List<String> bannerTypes(String raw) {
        List<String> out = new ArrayList<>();
        if (raw == null) return out;
        String s = raw.trim();
        if (s.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(s).getAsJsonArray()) if (!e.isJsonNull()) out.add(e.getAsString());
                return out;
            } catch (RuntimeException e) {
                throw BackendServer.badRequest("banner_types is not a JSON list");
            }
        }
        for (String p : s.split(",")) if (!p.isBlank()) out.add(p.trim());
        return out;
    }

    private static List<String> codes(String raw) {
        List<String> out = new ArrayList<>();
        if (raw == null) return out;
        String s = raw.trim();
        if (s.startsWith("%5B") || s.startsWith("%5b")) s = URLDecoder.decode(s, StandardCharsets.UTF_8);
        try {
            for (JsonElement e : JsonParser.parseString(s).getAsJsonArray()) out.add(e.getAsString().toUpperCase());
        } catch (RuntimeException e) {
            throw BackendServer.badRequest("Payment instruments must be a JSON list");
        }
        return out;
    }

    private static Double firstDouble(Request r, String... names) {
        for (String n : names) {
            Double d = r.doubleParam(n);
            if (d != null) return d;
        }
        return null;
    }

    // ------------------------------------------------------------------ the Airtel wallet

    /** Airtel OTPs sent: phone -> {customer id, OTP}. */
    private final Map<String, String[]> airtelOtps = new ConcurrentHashMap<>();
    /** The Airtel number each customer has linked by OTP. */
    private final Map<Integer, String> airtelWallets = new ConcurrentHashMap<>();

    private static String airtelPhone(Request r) {
        String phone = Accounts.normalisePhone(r.param("mobile_number"));
        if (phone == null || !phone.matches("[6-9][0-9]{9}")) throw new ApiError(200, 422, "Please enter a valid 10 digit mobile number");
        return phone;
    }

    /** Every valid number has a registered wallet here, so the app goes on to ask for an OTP. */
    private Reply airtelUserStatus(Request r, java.util.regex.Matcher m) {
        accounts.customer(r);
        JsonObject data = new JsonObject();
        data.addProperty("mobile_number", airtelPhone(r));
        data.addProperty("status", "registered");
        JsonObject body = new JsonObject();
        body.add("data", data);
        return Reply.ok(body, "Wallet registered");
    }

    private Reply airtelSendOtp(Request r, java.util.regex.Matcher m) {
        Customer c = accounts.customer(r);
        String phone = airtelPhone(r);
        accounts.sendOtp(phone);
        airtelOtps.put(phone, new String[] {String.valueOf(c.id), accounts.lastOtp(phone)});
        return Reply.ok("OTP sent to " + phone);
    }

    private Reply airtelValidateOtp(Request r, java.util.regex.Matcher m) {
        Customer c = accounts.customer(r);
        String phone = airtelPhone(r);
        String[] sent = airtelOtps.get(phone);
        if (sent == null || !sent[0].equals(String.valueOf(c.id))) return Reply.refused(422, "Please request an OTP first", null);
        if (!sent[1].equals(r.param("otp"))) return Reply.refused(422, "Incorrect OTP", null);
        airtelOtps.remove(phone);
        airtelWallets.put(c.id, phone);
        JsonObject data = new JsonObject();
        data.addProperty("mobile_number", phone);
        // Nothing ever adds money to a wallet here, so a linked wallet holds none.
        data.addProperty("balance", "0.00");
        JsonObject body = new JsonObject();
        body.add("data", data);
        return Reply.ok(body, "Wallet linked");
    }

    /** A debit never goes through: an unlinked wallet is refused, a linked one holds no money. */
    private Reply airtelDebit(Request r, java.util.regex.Matcher m) {
        Customer c = accounts.customer(r);
        String phone = airtelWallets.get(c.id);
        if (phone == null) return Reply.refused(422, "Please link your Airtel wallet first", null);
        return Reply.refused(422, "Insufficient balance in the Airtel wallet " + phone, null);
    }
}
