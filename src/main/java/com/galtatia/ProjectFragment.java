/*
 * Base fragment that picks up analytics loggers and a start time when created, reports the time
 * elapsed since then, and shows or removes a skeleton placeholder through a lazily created
 * SkeletonViewUtil.
 */
package com.galtatia;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.Tracker;
import com.galtatia.analytics.FacebookAnalytics;
import com.galtatia.util.LogUtils;
import com.galtatia.views.skeletonview.ISkeletonView;
import com.galtatia.views.skeletonview.SkeletonViewUtil;

import com.facebook.appevents.AppEventsLogger;

import java.util.Calendar;

public class ProjectFragment extends Fragment implements ISkeletonView {

	private static final String TAG = "ProjectFragment";
	public Tracker gaTracker;
	public AppEventsLogger appEventsLogger;
	public long startTime;
	public long endTime;
	private SkeletonViewUtil skeletonViewUtil;

	public String getEndTime() {
		// This is the number of milliseconds since onCreate. The Calendar then reads only its
		// seconds field, so 75000 ms gives "15" and whole minutes are dropped.
		endTime = System.currentTimeMillis() - startTime;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(endTime);
		return String.valueOf(calendar.get(Calendar.SECOND));
	}

	@Override
	public void hideSkeletonScreen() {
		if (skeletonViewUtil != null) {
			skeletonViewUtil.remove();
			// Clearing it makes the next showSkeletonScreen build a fresh SkeletonViewUtil.
			skeletonViewUtil = null;
		} else {
			LogUtils.error(TAG, "No skeleton screen initialized.");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs an attached activity whose application is a ProjectApplication, or this throws.
		gaTracker = ((ProjectApplication) this.getActivity().getApplication()).getGoogleAnalyticsTracker();
		appEventsLogger = FacebookAnalytics.getInstance(this.getActivity());
		startTime = System.currentTimeMillis();
		setHasOptionsMenu(true);
	}

	public void onDestroyView() {
		super.onDestroyView();
	}

	public void onPostCreateView(View view) {
	}

	@Override
	public void showSkeletonScreen(int resourceId, View views) {
		// A null target view is ignored without showing anything.
		if (views == null) {
			return;
		}

		if (skeletonViewUtil == null) {
			// Built with the application context and reused by later calls until
			// hideSkeletonScreen clears it.
			skeletonViewUtil = SkeletonViewUtil.of(ProjectApplication.getInstance());
		}
		skeletonViewUtil.show(resourceId, views);
	}
}
