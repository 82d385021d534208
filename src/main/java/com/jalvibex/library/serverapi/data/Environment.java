package com.jalvibex.library.serverapi.data;

import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.json.JsonCreator;
import com.jalvibex.library.serverapi.data.network.CellularNetworkInfo;
import com.jalvibex.library.serverapi.data.network.GeneralNetworkInfo;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The device, app and library facts sent with a session and with each report. Written as JSON with
 * the field names as keys; read back whole (fromJsonObject keeps the JSON it was given).
 */
public class Environment implements JsonConvertible, Serializable {
    private static final String sLogTag = Environment.class.getSimpleName();

    public Platform platform;
    public App app;
    public Hardware hardware;
    public Sdk sdk;

    /** Set only on an instance read back by fromJsonObject. */
    private transient JSONObject source;

    public static class Platform implements Serializable {
        public String type;
        public String version;
        public String release_name;
        public int disk_free;
        public int disk_total;
        public Integer sd_card_free;
        public Integer sd_card_total;
        public List<String> supported_abis;
        public Memory mem;
        public String locale;
        public LocaleExtendedInfo locale_extended_info;
    }

    public static class Memory implements Serializable {
        public Integer system_total;
        public Integer system_free;
        public int app_total;
    }

    public static class LocaleExtendedInfo implements Serializable {
        public ArrayList<String> chosen_locales;
        public String display_locale;
        public String format_locale;
    }

    public static class App implements Serializable {
        public String package_id;
        public String version;
        public String build;
        public String installer;
        public boolean debuggable;
        public boolean debugger_attached;
        public Boolean debug;
        public String build_type;
        public String build_flavor;
        public String locale;
        public boolean instant;
        public Boolean mdm_config;
    }

    public static class Hardware implements Serializable {
        public String model;
        public String manufacturer;
        public Float battery;
        public Boolean charging;
        public GeneralNetworkInfo network;
        public CellularNetworkInfo carrier;
        public String android_id;
        public String device_id;
        public Screen screen;
        public String name;
        public Gpu gpu;
    }

    public static class Screen implements Serializable {
        public float width;
        public float height;
        public float scale;
        public float density;
        public int density_dpi;
        public float xdpi;
        public float ydpi;
        public String density_dpi_name;
        public float scaled_density;
    }

    public static class Sdk implements Serializable {
        public String version;
        public String build;
        /** LaunchOptions or a map of the start attributes. */
        public transient Object options;
    }

    /**
     * The GPU facts that the optional OpenGL module reports, kept as its JSON.
     */
    public static class Gpu implements Serializable {
        public static final JsonCreator<Gpu> FROM_JSON_CREATOR = new JsonCreator<Gpu>() {
            @Override
            public Gpu create(JSONObject json) {
                Gpu gpu = new Gpu();
                gpu.info = json.toString();
                return gpu;
            }
        };

        public String info;
    }

    public static Environment fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        Environment environment = new Environment();
        environment.source = jsonObj;
        return environment;
    }

    @Override
    public JSONObject toJsonObject() {
        if (source != null) {
            return source;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            if (platform != null) {
                JSONObject p = new JSONObject();
                p.putOpt("type", platform.type);
                p.putOpt("version", platform.version);
                p.putOpt("release_name", platform.release_name);
                p.put("disk_free", platform.disk_free);
                p.put("disk_total", platform.disk_total);
                p.putOpt("sd_card_free", platform.sd_card_free);
                p.putOpt("sd_card_total", platform.sd_card_total);
                if (platform.supported_abis != null) {
                    p.put("supported_abis", new JSONArray(platform.supported_abis));
                }
                if (platform.mem != null) {
                    JSONObject m = new JSONObject();
                    m.putOpt("system_total", platform.mem.system_total);
                    m.putOpt("system_free", platform.mem.system_free);
                    m.put("app_total", platform.mem.app_total);
                    p.put("mem", m);
                }
                p.putOpt("locale", platform.locale);
                if (platform.locale_extended_info != null) {
                    JSONObject l = new JSONObject();
                    if (platform.locale_extended_info.chosen_locales != null) {
                        l.put("chosen_locales", new JSONArray(platform.locale_extended_info.chosen_locales));
                    }
                    l.putOpt("display_locale", platform.locale_extended_info.display_locale);
                    l.putOpt("format_locale", platform.locale_extended_info.format_locale);
                    p.put("locale_extended_info", l);
                }
                jsonObj.put("platform", p);
            }
            if (app != null) {
                JSONObject a = new JSONObject();
                a.putOpt("package_id", app.package_id);
                a.putOpt("version", app.version);
                a.putOpt("build", app.build);
                a.putOpt("installer", app.installer);
                a.put("debuggable", app.debuggable);
                a.put("debugger_attached", app.debugger_attached);
                a.putOpt("debug", app.debug);
                a.putOpt("build_type", app.build_type);
                a.putOpt("build_flavor", app.build_flavor);
                a.putOpt("locale", app.locale);
                a.put("instant", app.instant);
                a.putOpt("mdm_config", app.mdm_config);
                jsonObj.put("app", a);
            }
            if (hardware != null) {
                JSONObject h = new JSONObject();
                h.putOpt("model", hardware.model);
                h.putOpt("manufacturer", hardware.manufacturer);
                h.putOpt("battery", hardware.battery);
                h.putOpt("charging", hardware.charging);
                if (hardware.network != null) {
                    h.put("network", hardware.network.toJsonObject());
                }
                if (hardware.carrier != null) {
                    h.put("carrier", hardware.carrier.toJsonObject());
                }
                h.putOpt("android_id", hardware.android_id);
                h.putOpt("device_id", hardware.device_id);
                if (hardware.screen != null) {
                    JSONObject s = new JSONObject();
                    s.put("width", hardware.screen.width);
                    s.put("height", hardware.screen.height);
                    s.put("scale", hardware.screen.scale);
                    s.put("density", hardware.screen.density);
                    s.put("density_dpi", hardware.screen.density_dpi);
                    s.put("xdpi", hardware.screen.xdpi);
                    s.put("ydpi", hardware.screen.ydpi);
                    s.putOpt("density_dpi_name", hardware.screen.density_dpi_name);
                    s.put("scaled_density", hardware.screen.scaled_density);
                    h.put("screen", s);
                }
                h.putOpt("name", hardware.name);
                if (hardware.gpu != null && hardware.gpu.info != null) {
                    h.put("gpu", new JSONObject(hardware.gpu.info));
                }
                jsonObj.put("hardware", h);
            }
            if (sdk != null) {
                JSONObject s = new JSONObject();
                s.putOpt("version", sdk.version);
                s.putOpt("build", sdk.build);
                if (sdk.options != null) {
                    s.put("options", JsonConverter.wrap(sdk.options));
                }
                jsonObj.put("sdk", s);
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }
}
