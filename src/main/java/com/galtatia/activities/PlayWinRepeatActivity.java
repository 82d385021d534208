/*
 * Hosts a React Native screen running the RNGamesModule component and passes it session and app
 * settings as initial properties. The React instance manager comes from a shared holder. The
 * activity forwards its back, pause, resume and destroy events to that manager so the React side
 * follows the host's lifecycle.
 */
package com.galtatia.activities;

import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;
import com.fr.settings.AppSettings;
import com.galtatia.ProjectActivity;
import com.galtatia.util.Constants;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.SingletonReactInstanceManager;

import java.lang.ref.WeakReference;

/**
 * Activity class for react-native screen
 */
public final class PlayWinRepeatActivity extends ProjectActivity implements com.facebook.react.modules.core.DefaultHardwareBackBtnHandler {
	private ReactRootView mReactRootView;
	private com.facebook.react.ReactInstanceManager mReactInstanceManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Native libraries are set up before the root view or the instance manager is created.
		SoLoader.init(this, false);
		mReactRootView = new ReactRootView(this);
		mReactInstanceManager =SingletonReactInstanceManager.getReactInstanceManager(new WeakReference<>(this));
		Bundle initialProperties = new Bundle();
		String authToken = SessionUtil.getAuthToken(this);
		// The outlet id falls back to 1 and the contest info to an empty string when the settings
		// hold no value.
		String outletId = AppSettings.getValue(this, "PREF_OUTLET_ID", "1");
		initialProperties.putString("auth_token", authToken);
		initialProperties.putBoolean("is_signed", SessionUtil.isUserLoggedIn(this));
		initialProperties.putString("outlet_id", outletId);
		initialProperties.putString("utm_params", Constants.UTM_QUERY);
		initialProperties.putString("contest_info", AppSettings.getValue(this, "PREF_CONTEST_INFO", "").toString());
		if (mReactRootView != null) {
			// Starts the named component with the properties built above, and the root view then
			// becomes the whole content.
			mReactRootView.startReactApplication(mReactInstanceManager, "RNGamesModule", initialProperties);
		}
		setContentView(mReactRootView);
	}
	
	@Override
	public void onBackPressed() {
		if (mReactInstanceManager != null) {
			// Back goes to the React side first; if the React side does not consume it,
			// invokeDefaultOnBackPressed below runs the normal back.
			mReactInstanceManager.onBackPressed();
			} else {
				super.onBackPressed();
			}
		}
		
		@Override
		public void onPause() {
			super.onPause();
			
			if (mReactInstanceManager != null) {
				mReactInstanceManager.onHostPause(this);
				}
			}
			
			@Override
			public void onResume() {
				super.onResume();
				if (mReactInstanceManager != null) {
					mReactInstanceManager.onHostResume(this, this);
					}
				}
				
				@Override
				public void invokeDefaultOnBackPressed() {
					// Calls the parent's handling directly so that this does not loop back into
					// the React manager.
					super.onBackPressed();
				}
				
				@Override
				public void onDestroy() {
					super.onDestroy();
					if (mReactRootView != null) {
						// Unmounts the component before the manager is told the host is gone.
						mReactRootView.unmountReactApplication();
					}
					if (mReactInstanceManager != null) {
						mReactInstanceManager.onHostDestroy(this);
					}
				}
			}
