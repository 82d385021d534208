package com.galtatia;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.galtatia.util.LogUtils;
import com.google.android.libraries.places.api.Places;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Locale;

public class ProjectApplication extends Hilt_Box8Application {

	private static final String TAG = LogUtils.makeLogTag(ProjectApplication.class.getSimpleName());
	/**
	 * Set only in onCreate. Before that, getInstance logs an error and returns null.
	 */
	static ProjectApplication instance;
	public Locale locale = null;
	/** Times each story video has been played in this process, by its URL. */
	public static final HashMap<String, Integer> videoPlatingCounter = new HashMap<>();
	private Tracker googleAnalyticsTracker;

	public static ProjectApplication getInstance() {
		if (instance == null) {
			LogUtils.error(TAG, "oldInstance is null");
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The screens show images in Fresco's views, which need the pipeline set up first.
		Fresco.initialize(this);
		// The place search screens create their Places clients from this set-up.
		Places.initializeWithNewPlacesApiEnabled(this, getString(R.string.google_api_key));
	}

	public LocationClientV2 getLocationClient() {
		return LocationClientV2.getInstance(this);
	}

	public synchronized Tracker getGoogleAnalyticsTracker() {
		if (googleAnalyticsTracker == null) {
			googleAnalyticsTracker = new Tracker();
		}
		return googleAnalyticsTracker;
	}

	@Override
	public void onLowMemory() {
		LogUtils.warn(TAG, "========= onLowMemory warning received =========");
	}

	@Override
	public void onTrimMemory(int level) {
		// Only logs the level. No memory is released here.
		LogUtils.warn(TAG, "========= onTrimMemory warning received, level = " + level + " =========");

	}
}
