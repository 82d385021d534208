/*
 * Part of the local stand-in for the app's own back end (see BackendServer): the catalog of outlets,
 * menus, pass plans, coupons, charges, payment options, FAQ, banners and localities, read from
 * backend/catalog.json, and the outlet/menu JSON the app's outlet parser reads (the flat "v2"
 * outlet: product_categories, products, product_sizes, menu_items with prices,
 * product_customization_types and product_customizations).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {

    static final String RESOURCE = "backend/catalog.json";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JsonObject data;
    final int brandId;
    final String brandName;
    final JsonObject charges;
    final Map<Integer, JsonObject> outlets = new LinkedHashMap<>();
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    final Map<Integer, JsonObject> sizes = new LinkedHashMap<>();
    final Map<Integer, Integer> sizeProduct = new LinkedHashMap<>();
    final Map<Integer, JsonObject> customizationTypes = new LinkedHashMap<>();
    final Map<Integer, JsonObject> options = new LinkedHashMap<>();
    final Map<Integer, Integer> optionType = new LinkedHashMap<>();
    final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    final Map<Integer, JsonObject> paymentOptions = new LinkedHashMap<>();
    /** The pass plans by id; each also stands in products and sizes as a product of one size with a "pass". */
    final Map<Integer, JsonObject> passes = new LinkedHashMap<>();

    private Catalog(JsonObject data) {
        this.data = data;
        JsonObject brand = data.getAsJsonObject("brand");
        brandId = brand.get("id").getAsInt();
        brandName = brand.get("name").getAsString();
        charges = data.getAsJsonObject("charges");
        for (JsonElement e : data.getAsJsonArray("outlets")) outlets.put(id(e), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("categories")) categories.put(id(e), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(id(p), p);
            for (JsonElement s : p.getAsJsonArray("sizes")) {
                sizes.put(id(s), s.getAsJsonObject());
                sizeProduct.put(id(s), id(p));
            }
        }
        for (JsonElement e : data.getAsJsonArray("passes")) {
            JsonObject pass = e.getAsJsonObject();
            passes.put(id(pass), pass);
            JsonObject size = new JsonObject();
            size.addProperty("id", pass.get("size_id").getAsInt());
            size.addProperty("name", pass.get("label").getAsString());
            size.addProperty("serves", "1");
            size.add("price", pass.get("price"));
            size.add("marked_price", pass.get("marked_price"));
            size.add("customization_type_ids", new JsonArray());
            JsonObject p = new JsonObject();
            p.addProperty("id", pass.get("product_id").getAsInt());
            p.addProperty("code", "pass-" + id(pass));
            p.add("name", pass.get("name"));
            p.addProperty("category_id", 0);
            p.addProperty("veg", true);
            p.addProperty("sequence", id(pass));
            p.add("description", pass.get("description"));
            p.add("tags", new JsonArray());
            p.add("pass", pass);
            JsonArray one = new JsonArray();
            one.add(size);
            p.add("sizes", one);
            products.put(id(p), p);
            sizes.put(id(size), size);
            sizeProduct.put(id(size), id(p));
        }
        for (JsonElement e : data.getAsJsonArray("customization_types")) {
            JsonObject t = e.getAsJsonObject();
            customizationTypes.put(id(t), t);
            for (JsonElement o : t.getAsJsonArray("options")) {
                options.put(id(o), o.getAsJsonObject());
                optionType.put(id(o), id(t));
            }
        }
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            coupons.put(c.get("code").getAsString().toUpperCase(), c);
        }
        for (JsonElement e : data.getAsJsonArray("payment_options")) paymentOptions.put(id(e), e.getAsJsonObject());
    }

    private static int id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsInt();
    }

    /** Reads the data file from the class path (test resources), else from stubs/server/resources. */
    static Catalog load() {
        try {
            InputStream in = Catalog.class.getClassLoader().getResourceAsStream(RESOURCE);
            if (in == null) {
                Path file = Paths.get(System.getProperty("galtatia.backend.catalog", "stubs/server/resources/" + RESOURCE));
                if (!Files.exists(file)) throw new IllegalStateException("catalog data file not found: " + RESOURCE);
                in = Files.newInputStream(file);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Catalog(JsonParser.parseReader(reader).getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("catalog data file unreadable", e);
        }
    }

    /** The pass of the product with this size, or null when the size is no pass. */
    JsonObject passOfSize(int sizeId) {
        JsonObject p = products.get(sizeProduct.get(sizeId));
        return p == null ? null : p.getAsJsonObject("pass");
    }

    /** A menu size's price while the pass is in the cart: discount_percent off, to the rupee. */
    static double passPrice(double price, JsonObject pass) {
        return Math.round(price * (100 - pass.get("discount_percent").getAsDouble()) / 100.0);
    }

    double charge(String name) {
        return charges.get(name).getAsDouble();
    }

    JsonObject outlet(int id) {
        return outlets.get(id);
    }

    boolean isSoldOut(int outletId, int sizeId) {
        JsonObject o = outlets.get(outletId);
        if (o == null) return true;
        for (JsonElement e : o.getAsJsonArray("sold_out_size_ids")) if (e.getAsInt() == sizeId) return true;
        return false;
    }

    boolean isOpen(JsonObject outlet, LocalDateTime now) {
        LocalTime t = now.toLocalTime();
        LocalTime sob = LocalTime.parse(outlet.get("sob").getAsString());
        LocalTime cob = LocalTime.parse(outlet.get("cob").getAsString());
        return !t.isBefore(sob) && !t.isAfter(cob);
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    double distanceTo(JsonObject outlet, double lat, double lon) {
        return distanceKm(outlet.get("lat").getAsDouble(), outlet.get("lon").getAsDouble(), lat, lon);
    }

    boolean serves(JsonObject outlet, double lat, double lon) {
        return distanceTo(outlet, lat, lon) <= outlet.get("radius_km").getAsDouble();
    }

    /** The nearest outlet whose radius covers the point, or null. */
    JsonObject nearestServing(double lat, double lon) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject o : outlets.values()) {
            double d = distanceTo(o, lat, lon);
            if (serves(o, lat, lon) && d < bestD) {
                best = o;
                bestD = d;
            }
        }
        return best;
    }

    // ------------------------------------------------------------------ outlet JSON

    JsonArray outletTimings(JsonObject outlet, LocalDate day) {
        JsonArray timings = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("sob_time", day.atTime(LocalTime.parse(outlet.get("sob").getAsString())).format(STAMP));
        t.addProperty("cob_time", day.atTime(LocalTime.parse(outlet.get("cob").getAsString())).format(STAMP));
        timings.add(t);
        return timings;
    }

    JsonObject deliveryCharges() {
        JsonObject d = new JsonObject();
        d.addProperty("minimum_delivery_charge", charge("delivery_charge"));
        d.addProperty("preorder_minimum_delivery_charge", charge("delivery_charge"));
        return d;
    }

    JsonArray serviceTypes() {
        return data.getAsJsonArray("service_types").deepCopy();
    }

    /** Payment methods, each with payment_option_ids, and the options they name. */
    JsonArray paymentMethods() {
        return data.getAsJsonArray("payment_methods").deepCopy();
    }

    JsonArray paymentOptionsJson() {
        return data.getAsJsonArray("payment_options").deepCopy();
    }

    /** The outlet with its full menu, in the flat shape the app's outlet parser reads. */
    JsonObject outletJson(JsonObject o, String baseUrl) {
        LocalDateTime now = LocalDateTime.now();
        int outletId = o.get("id").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("id", outletId);
        out.addProperty("brand_id", brandId);
        out.addProperty("brand_name", brandName);
        out.addProperty("name", o.get("name").getAsString());
        out.addProperty("code", o.get("code").getAsString());
        out.addProperty("address_id", o.get("address_id").getAsInt());
        out.addProperty("address_line", o.get("address_line").getAsString());
        out.addProperty("lat", o.get("lat").getAsDouble());
        out.addProperty("lon", o.get("lon").getAsDouble());
        out.addProperty("active", true);
        out.addProperty("preorder_available", true);
        out.addProperty("dflt", false);
        boolean open = isOpen(o, now);
        out.addProperty("open", open);
        out.addProperty("opens_at", o.get("sob").getAsString());
        // The service the outlet is chosen for, as the nearby list gives it (the dine-in outlet choice reads it).
        out.addProperty("service_type", "Delivery");
        out.addProperty("type_label", "Delivery");
        if (o.has("announcements")) out.add("announcements", o.getAsJsonObject("announcements").deepCopy());
        // The outlet model reads its timings as "HH:mm-HH:mm" texts (the timings endpoint sends objects).
        JsonArray timingTexts = new JsonArray();
        timingTexts.add(o.get("sob").getAsString() + "-" + o.get("cob").getAsString());
        out.add("outlet_timings", timingTexts);
        out.addProperty("delivery_charges", charge("delivery_charge"));
        out.addProperty("menu_id", o.get("menu_id").getAsInt());
        out.addProperty("interval", o.get("interval").getAsInt());
        out.add("payment_methods", paymentMethods());
        out.add("payment_options", paymentOptionsJson());
        out.add("excluded_payment_methods", new JsonArray());
        out.add("excluded_payment_options", new JsonArray());
        // The home carousel: the landing features, untyped as the carousel keeps them.
        JsonArray carousel = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("banner_type").getAsString().equals("landing_feature")) continue;
            JsonObject banner = new JsonObject();
            banner.add("id", b.get("id"));
            banner.add("name", b.get("action_title"));
            for (String k : new String[] {"action_type", "action_url", "action_title"}) banner.add(k, b.get(k));
            // A banner's own action goes under the name home opens before the banner's link.
            if (b.has("override_action")) banner.add("super_saver_action", b.get("override_action"));
            carousel.add(banner);
        }
        out.add("banners", carousel);
        out.add("outlet_service_types", serviceTypes());
        out.addProperty("take_away", true);
        out.addProperty("max_item_quantity", (int) charge("max_item_quantity"));
        out.addProperty("max_total_quantity", (int) charge("max_total_quantity"));
        JsonArray passList = new JsonArray();
        for (JsonObject p : passes.values()) {
            JsonObject pass = new JsonObject();
            for (String k : new String[] {"id", "description", "product_id", "expiry", "order_count", "dflt", "trial"}) pass.add(k, p.get(k));
            pass.add("product_size_id", p.get("size_id"));
            passList.add(pass);
        }
        out.add("passes", passList);
        // The super-saver strip: each tile opens its category and tells its lowest price.
        JsonArray strip = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("super_savers")) {
            JsonObject saver = e.getAsJsonObject();
            int categoryId = saver.get("category_id").getAsInt();
            double from = Double.MAX_VALUE;
            for (JsonObject p : products.values()) {
                if (p.get("category_id").getAsInt() != categoryId) continue;
                for (JsonElement se : p.getAsJsonArray("sizes")) from = Math.min(from, se.getAsJsonObject().get("price").getAsDouble());
            }
            JsonObject tile = new JsonObject();
            tile.add("id", saver.get("id"));
            tile.add("name", saver.get("label"));
            tile.add("label", saver.get("label"));
            tile.addProperty("tagline", "From \u20B9" + Math.round(from));
            tile.addProperty("category_layout", "grid-layout");
            JsonObject action = new JsonObject();
            action.addProperty("at", "category_link");
            action.addProperty("al", String.valueOf(categoryId));
            action.addProperty("br", String.valueOf(brandId));
            tile.addProperty("action", action.toString());
            strip.add(tile);
        }
        out.add("memberships", strip);
        JsonObject membership = new JsonObject();
        membership.addProperty("id", brandId);
        membership.addProperty("name", brandName);
        membership.addProperty("label", brandName);
        membership.addProperty("category_layout", "grid-layout");
        membership.addProperty("product_card_layout", "square-image-layout");
        out.add("membership", membership);

        JsonArray cats = new JsonArray();
        for (JsonObject c : categories.values()) {
            JsonObject cat = c.deepCopy();
            cat.addProperty("brand_id", brandId);
            cat.addProperty("saleable", true);
            cat.addProperty("active", true);
            cat.addProperty("path", c.get("code").getAsString());
            cat.addProperty("image", baseUrl + "assets/xhdpi/category/" + c.get("id").getAsInt());
            cats.add(cat);
        }
        out.add("product_categories", cats);

        JsonArray prods = new JsonArray();
        JsonArray sizeArr = new JsonArray();
        JsonArray menuItems = new JsonArray();
        Map<Integer, List<Integer>> typeSizes = new LinkedHashMap<>();
        for (JsonObject p : products.values()) {
            int pid = p.get("id").getAsInt();
            boolean pass = p.has("pass");
            boolean allSoldOut = true;
            int seq = 1;
            for (JsonElement se : p.getAsJsonArray("sizes")) {
                JsonObject s = se.getAsJsonObject();
                int sid = s.get("id").getAsInt();
                boolean soldOut = isSoldOut(outletId, sid);
                allSoldOut &= soldOut;
                JsonObject size = new JsonObject();
                size.addProperty("id", sid);
                size.addProperty("product_id", pid);
                size.addProperty("name", s.get("name").getAsString());
                size.addProperty("label", s.get("name").getAsString());
                size.addProperty("code", p.get("code").getAsString() + "-" + sid);
                // The cart names its rows by the size's description.
                size.addProperty("description", p.get("name").getAsString());
                size.addProperty("serves", s.get("serves").getAsString());
                size.addProperty("sequence", seq);
                size.addProperty("dflt", seq == 1);
                size.addProperty("active", true);
                size.addProperty("is_subscription_item", pass);
                size.add("product_customization_type_ids", s.getAsJsonArray("customization_type_ids").deepCopy());
                sizeArr.add(size);
                for (JsonElement t : s.getAsJsonArray("customization_type_ids")) {
                    typeSizes.computeIfAbsent(t.getAsInt(), k -> new ArrayList<>()).add(sid);
                }
                JsonObject mi = menuItem("ProductSize", sid, s.get("price").getAsDouble(), s.get("marked_price").getAsDouble(), soldOut);
                // each menu size's price under each pass; a pass itself has none
                for (JsonObject ps : pass ? new ArrayList<JsonObject>() : passes.values()) {
                    JsonObject sp = new JsonObject();
                    sp.add("pass_id", ps.get("id"));
                    sp.addProperty("price", passPrice(s.get("price").getAsDouble(), ps));
                    mi.getAsJsonObject("prices").getAsJsonArray("subscription_prices").add(sp);
                }
                menuItems.add(mi);
                seq++;
            }
            JsonObject prod = new JsonObject();
            prod.addProperty("id", pid);
            prod.addProperty("code", p.get("code").getAsString());
            prod.addProperty("name", p.get("name").getAsString());
            prod.addProperty("label", p.get("name").getAsString());
            prod.addProperty("description", p.get("description").getAsString());
            prod.addProperty("category_id", p.get("category_id").getAsInt());
            prod.addProperty("sequence", p.get("sequence").getAsInt());
            prod.addProperty("veg", p.get("veg").getAsBoolean());
            prod.addProperty("sold_out", allSoldOut);
            prod.addProperty("upsell", p.has("upsell") && p.get("upsell").getAsBoolean());
            prod.addProperty("is_subscription_item", pass);
            prod.addProperty("brand_id", brandId);
            prod.addProperty("brand_name", brandName);
            prod.add("tags", p.getAsJsonArray("tags").deepCopy());
            prod.addProperty("subcategory", pass ? "Pass" : categories.get(p.get("category_id").getAsInt()).get("name").getAsString());
            prods.add(prod);
        }
        JsonArray types = new JsonArray();
        JsonArray opts = new JsonArray();
        for (JsonObject t : customizationTypes.values()) {
            int tid = t.get("id").getAsInt();
            JsonObject type = new JsonObject();
            type.addProperty("id", tid);
            type.addProperty("code", t.get("code").getAsString());
            type.addProperty("name", t.get("name").getAsString());
            type.addProperty("label", t.get("label").getAsString());
            type.addProperty("description", t.get("name").getAsString());
            type.addProperty("sequence", t.get("sequence").getAsInt());
            type.addProperty("min", t.get("min").getAsInt());
            type.addProperty("max", t.get("max").getAsInt());
            type.addProperty("active", true);
            type.addProperty("intrinsic", t.get("intrinsic").getAsBoolean());
            type.addProperty("pack_flag", false);
            type.addProperty("show_images", false);
            JsonArray sizeIds = new JsonArray();
            for (Integer sid : typeSizes.getOrDefault(tid, new ArrayList<>())) sizeIds.add(sid);
            type.add("product_size_ids", sizeIds);
            types.add(type);
            for (JsonElement oe : t.getAsJsonArray("options")) {
                JsonObject op = oe.getAsJsonObject();
                int oid = op.get("id").getAsInt();
                JsonObject opt = new JsonObject();
                opt.addProperty("id", oid);
                opt.addProperty("product_customization_type_id", tid);
                opt.addProperty("code", op.get("code").getAsString());
                opt.addProperty("name", op.get("name").getAsString());
                opt.addProperty("label", op.get("label").getAsString());
                opt.addProperty("description", op.get("name").getAsString());
                opt.addProperty("sequence", op.get("sequence").getAsInt());
                opt.addProperty("veg", op.get("veg").getAsBoolean());
                opt.addProperty("dflt", op.get("dflt").getAsBoolean());
                opt.addProperty("max_number", 1);
                opts.add(opt);
                menuItems.add(menuItem("ProductCustomization", oid, op.get("price").getAsDouble(), op.get("price").getAsDouble(), false));
            }
        }
        out.add("products", prods);
        out.add("product_sizes", sizeArr);
        out.add("product_customization_types", types);
        out.add("product_customizations", opts);
        out.add("menu_items", menuItems);
        return out;
    }

    private static JsonObject menuItem(String type, int id, double price, double marked, boolean soldOut) {
        JsonObject mi = new JsonObject();
        mi.addProperty("id", type.equals("ProductSize") ? id : 100000 + id);
        mi.addProperty("pricable_type", type);
        mi.addProperty("pricable_id", id);
        mi.addProperty("sold_out", soldOut);
        JsonObject prices = new JsonObject();
        prices.addProperty("final_price", price);
        prices.addProperty("marked_price", marked);
        prices.add("subscription_prices", new JsonArray());
        mi.add("prices", prices);
        return mi;
    }

    /** The same outlet in the per-brand timing shape (outletTimings.BrandSpecificOutletTimings). */
    JsonObject brandTimings(JsonObject o) {
        LocalDateTime now = LocalDateTime.now();
        JsonObject t = new JsonObject();
        t.addProperty("brand_id", brandId);
        t.addProperty("outlet_id", o.get("id").getAsInt());
        t.addProperty("outlet_name", o.get("name").getAsString());
        t.addProperty("interval", o.get("interval").getAsInt());
        // today's business hours, or the next day's once today's have ended
        boolean ended = now.toLocalTime().isAfter(LocalTime.parse(o.get("cob").getAsString()));
        t.add("outlet_timings", outletTimings(o, ended ? now.toLocalDate().plusDays(1) : now.toLocalDate()));
        t.addProperty("preorder_available", true);
        t.add("delivery_charges", deliveryCharges());
        t.addProperty("active", true);
        t.addProperty("open", isOpen(o, now));
        t.addProperty("dflt", false);
        t.add("outlet_service_types", serviceTypes());
        return t;
    }

    static boolean couponExpired(JsonObject coupon, LocalDate today) {
        return LocalDate.parse(coupon.get("valid_till").getAsString()).isBefore(today);
    }
}
