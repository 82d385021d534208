/*
 * Keeps a concurrent map from string keys to VideoInfoItem values, plus a bundle id, screen
 * density and pixel stride, and converts the map, bundle id and density to and from JSON. The
 * fields are volatile and the map is a ConcurrentHashMap, so single reads and writes can come from
 * different threads, though nothing makes a group of updates atomic. Pixel stride is neither
 * written nor read as JSON, so a parsed object always has the default 4.
 */
package com.jalvibex.library.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class CompositeVideoInfo implements JsonConvertible, Serializable {
	private static final String sLogTag = CompositeVideoInfo.class.getSimpleName();

	private volatile String mBundleId;
	private volatile Float mScreenDensity;
    private volatile int mPixelStride = 4;
	private final ConcurrentHashMap<String, VideoInfoItem> mFragmentNameToStartTimestampMap = new ConcurrentHashMap<>();

	/**
	 * Returns null for null input or when any step throws; map entries whose item parses to null
	 * are dropped rather than failing the whole object.
	 */
	public static CompositeVideoInfo fromJsonObject(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}

		try {
			CompositeVideoInfo res = new CompositeVideoInfo();

            if (jsonObject.has("mFragmentNameToStartTimestampMap")) {
                JSONObject mapJsonObj = jsonObject.getJSONObject("mFragmentNameToStartTimestampMap");
                Iterator<String> iterator = mapJsonObj.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    VideoInfoItem value = VideoInfoItem.fromJsonObject(mapJsonObj.getJSONObject(key));

                    if (value != null) {
                        res.mFragmentNameToStartTimestampMap.put(key, value);
                    }
                }
            }

            if (jsonObject.has("mBundleId")) {
                res.mBundleId = jsonObject.getString("mBundleId");
            }

            if (jsonObject.has("mScreenDensity")) {
                // The number is read as a double and narrowed, so 1.5 stays 1.5 but precision
                // beyond a float is lost.
                res.mScreenDensity = (float) jsonObject.getDouble("mScreenDensity");
            }

			return res;
		} catch (Exception e) {
			InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObject.toString(), e);
			return null;
		}
	}

	public static CompositeVideoInfo fromJsonString(String jsonString) {
		if (jsonString == null) {
			return null;
		}

		try {
			// The outer catch only sees malformed JSON text, since fromJsonObject handles its own
			// errors.
			return fromJsonObject(new JSONObject(jsonString));
		} catch (Exception e) {
			InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonString, e);
			return null;
		}
	}

	public CompositeVideoInfo() {
	}

	public void clear() {
		mFragmentNameToStartTimestampMap.clear();
		// A cleared object gets a fresh bundle id made from the current time in milliseconds, so a
		// clock of 12345 gives "12345".
		mBundleId = String.valueOf(System.currentTimeMillis());
	}

	public boolean containsKey(String key) {
		return mFragmentNameToStartTimestampMap.containsKey(key);
	}

	public VideoInfoItem get(String key) {
		return mFragmentNameToStartTimestampMap.get(key);
	}

	public String getBundleId() { return mBundleId; }

	protected void setBundleId(String bundleId) { mBundleId = bundleId; }

	/**
	 * Returns a live view: it reflects later puts and removes, and removing through it changes the
	 * map.
	 */
	public Set<Map.Entry<String, VideoInfoItem>> getEntries() {
		return mFragmentNameToStartTimestampMap.entrySet();
	}

	/**
	 * Returns a new list copied from the keys at call time, unlike getEntries.
	 */
	public ArrayList<String> getKeys() {
		return Collections.list(mFragmentNameToStartTimestampMap.keys());
	}

	public Float getScreenDensity() {
		return mScreenDensity;
	}

	/**
	 * ConcurrentHashMap rejects a null key or item with NullPointerException.
	 */
	public void put(String Key, VideoInfoItem item) {
		mFragmentNameToStartTimestampMap.put(Key, item);
	}

	public void setPixelStride(int pixelStride) {
        mPixelStride = pixelStride;
    }

	public int getPixelStride() {
	    return mPixelStride;
    }

	public void remove(String Key) {
		mFragmentNameToStartTimestampMap.remove(Key);
	}

	public void setScreenDensity(Float screenDensity) {
		mScreenDensity = screenDensity;
	}


	@Override
	public JSONObject toJsonObject() {
		JSONObject res = new JSONObject();

		try {
            JSONObject mapJsonObj = new JSONObject();

            // If an item fails to convert, the catch skips the map key entirely, because
            // mapJsonObj is added to res only after the loop.
            for (ConcurrentHashMap.Entry<String, VideoInfoItem> entry: mFragmentNameToStartTimestampMap.entrySet()) {
                JSONObject item =  entry.getValue().toJsonObject();
                mapJsonObj.put(entry.getKey(), item);
            }

            res.put("mFragmentNameToStartTimestampMap", mapJsonObj);

			res.putOpt("mBundleId", mBundleId);
            res.putOpt("mScreenDensity", mScreenDensity);
		} catch (Exception e) {
			InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
		}

		return res;
	}

	/**
	 * Copies the map's references, so both objects share the same VideoInfoItem instances; a null
	 * argument throws NullPointerException.
	 */
	public CompositeVideoInfo(CompositeVideoInfo other) {
        mFragmentNameToStartTimestampMap.putAll(other.mFragmentNameToStartTimestampMap);

        mBundleId = other.getBundleId();
        mScreenDensity = other.getScreenDensity();
        mPixelStride = other.getPixelStride();
    }
}
