package com.jalvibex.library.view;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A serializable tree node describing a view: its id, class names, options, bounds and child
 * nodes. It is converted to and from JSON. toJson and fromJson recurse through subitems with the
 * same keys, but bounds differ: toJson writes the ViewBounds x, y, width and height fields, while
 * fromJson reads four ints as left, top, width and height and passes left, top, left + width and
 * top + height to the ViewBounds constructor.
 */
public class ViewInfo implements Serializable {
    private boolean visible = false;
    private String id;
    private String className;
    private String baseClassName;
    private HashMap<String, Object> options;
    private ViewBounds bounds;
    private ViewInfo[] subitems;

    void setId(String id) {
        this.id = id;
    }

    void setClassName(String className) {
        this.className = className;
    }

    void setBaseClassName(String baseClassName) {
        this.baseClassName = baseClassName;
    }

    void setOptions(HashMap<String, Object> options) {
        this.options = options;
    }

    void setBounds(ViewBounds bounds) {
        this.bounds = bounds;
    }

    void setSubitems(ViewInfo[] subitems) {
        this.subitems = subitems;
    }

    /**
     * Any exception while filling the object, including one from null bounds, is swallowed and the
     * partly built object is returned.
     */
    public static JSONObject toJson(ViewInfo item) {
        JSONObject o = new JSONObject();
        try {
            // putOpt skips null values, so unset fields produce no key.
            o.putOpt("id", item.id);
            o.putOpt("class_name", item.className);
            o.putOpt("base_class_name", item.baseClassName);
            if (item.options != null) {
                o.putOpt("options", new JSONObject(item.options));
            }
            JSONArray bounds = new JSONArray();
            // Fixed order: x, y, width, height at indexes 0 to 3.
            bounds.put(0, item.bounds.x);
            bounds.put(1, item.bounds.y);
            bounds.put(2, item.bounds.width);
            bounds.put(3, item.bounds.height);
            o.putOpt("bounds", bounds);

            if (item.subitems != null) {
                JSONArray items = new JSONArray();
                for (ViewInfo subitem : item.subitems) {
                    items.put(toJson(subitem));
                }
                o.putOpt("subitems", items);
            }
        } catch (Exception ignore) {
        }

        return o;
    }

    public static ViewInfo fromJson(JSONObject object) {
        ViewInfo item = new ViewInfo();

        item.setId(object.optString("id"));
        item.setClassName(object.optString("class_name"));
        item.setBaseClassName(object.optString("base_class_name"));
        JSONArray boundsArray = object.optJSONArray("bounds");
        if (boundsArray != null) {
            // Missing entries read as 0; e.g. [5, 10, 100, 50] becomes left 5, top 10, right 105,
            // bottom 60.
            int left = boundsArray.optInt(0);
            int top = boundsArray.optInt(1);
            int width = boundsArray.optInt(2);
            int height = boundsArray.optInt(3);
            item.setBounds(new ViewBounds(left, top, left + width, top + height));
        }
        JSONObject optionsDict = object.optJSONObject("options");
        if (optionsDict != null) {
            HashMap<String, Object> options = new HashMap<>();
            for (Iterator<String> iterator = optionsDict.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                // opt keeps JSON types, so nested objects and arrays stay JSONObject and JSONArray
                // rather than maps and lists.
                options.put(key, optionsDict.opt(key));
            }

            item.setOptions(options);
        }
        JSONArray subitemsArray = object.optJSONArray("subitems");
        if (subitemsArray != null) {
            // The array keeps the JSON length, and entries that are not objects stay null.
            ViewInfo[] subitems = new ViewInfo[subitemsArray.length()];
            for (int i = 0; i < subitems.length; ++i) {
                JSONObject subitem = subitemsArray.optJSONObject(i);
                if (subitem != null) {
                    subitems[i] = ViewInfo.fromJson(subitem);
                }
            }

            item.setSubitems(subitems);
        }

        return item;
    }
}
