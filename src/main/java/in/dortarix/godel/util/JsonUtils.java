package in.dortarix.godel.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Small JSON checks of the library. */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** True for an object that holds at least one key. */
    public static boolean isValid(JSONObject json) {
        return json != null && json.length() > 0;
    }

    /** The array's entries as strings (null entries stay null). */
    public static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<String>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.isNull(i) ? null : array.optString(i));
        }
        return list;
    }
}
