package com.galtatia;

import android.app.Application;

import com.galtatia.util.LogUtils;

import java.util.Locale;

public class ProjectApplication extends Application {

	private static final String TAG = LogUtils.makeLogTag(ProjectApplication.class.getSimpleName());
	/**
	 * Set only in onCreate. Before that, getInstance logs an error and returns null.
	 */
	static ProjectApplication instance;
	public Locale locale = null;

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
