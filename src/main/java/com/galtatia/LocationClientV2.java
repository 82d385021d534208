/*
 * Wraps the fused location provider in one shared instance that publishes the latest location and
 * the results of location-settings checks through LiveData. startLocationUpdates registers a
 * callback on a dedicated background looper. Each location fix is re-posted to the main looper, so
 * currentLocation is always set on the main thread. Every availability change runs
 * startSettingUpdates(false), which checks device settings against the same high-accuracy request
 * and reports through isResolutionRequired and isSettingChangeUnavailable. Called with true while
 * a ProjectActivity is attached, it opens the system resolution dialog instead, guarded by
 * ProjectActivity's static isLocationDialogBeingDisplayed flag.
 */
package com.galtatia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galtatia.analytics.Events;

import java.util.HashMap;

public class LocationClientV2 {
    @SuppressLint("StaticFieldLeak")
    private static volatile LocationClientV2 mLocationClient;
    @SuppressLint("StaticFieldLeak")
    private Context activityContext;

    /**
     * The context from the first getInstance call; contexts passed to later calls are ignored.
     */
    private Context mContext;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private SettingsClient mSettingsClient;
    private MutableLiveData<Location> currentLocation;
    private MutableLiveData<Boolean> isResolutionRequired;
    private MutableLiveData<Boolean> isSettingChangeUnavailable;
    private HandlerThread handlerThread;
    /**
     * The looper of handlerThread; the fused provider delivers mLocationCallback events on it, off
     * the main thread.
     */
    private Looper locationClientLooper;
    /**
     * Bound to the main looper because MutableLiveData.setValue must run on the main thread.
     */
    private Handler handler;

    /**
     * High accuracy with a 5000 ms interval. The same request is used for both updates and the
     * settings check, so the check tests exactly what the updates need.
     */
    private static final LocationRequest REQUEST = new LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY, 5000).build();

    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
            // Each availability change re-runs the check in observer mode. A user switching
            // location off therefore shows up as isResolutionRequired becoming true, not as a
            // dialog.
            startSettingUpdates(false);
        }

        @Override
        public void onLocationResult(@NonNull LocationResult locationResult) {
            super.onLocationResult(locationResult);

            // getLastLocation gives the newest fix in the batch and can be null, which is skipped.
            Location location = locationResult.getLastLocation();
            if (location != null) {
                // This runs on locationClientLooper, so the value is handed to the main thread
                // before setValue.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentLocation.setValue(location);
                    }
                });
            }
        }
    };

    private LocationClientV2() {
        if (mLocationClient != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static LocationClientV2 getInstance(Context context) {
        // Double-checked locking: the unsynchronized check avoids locking once the instance
        // exists, and the second check stops two racing threads from both constructing it.
        if (mLocationClient == null) {
            synchronized (LocationClientV2.class) {
                if (mLocationClient == null) {
                    mLocationClient = new LocationClientV2(context);
                }
            }
        }
        return mLocationClient;
    }

    private LocationClientV2(Context context) {
        if (mLocationClient != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }

        mContext = context;
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mContext);
        mSettingsClient = LocationServices.getSettingsClient(mContext);

        currentLocation = new MutableLiveData<>();
        isResolutionRequired = new MutableLiveData<>();
        isSettingChangeUnavailable = new MutableLiveData<>();

        //Create and start handler thread
        handlerThread = new HandlerThread("loc_client_handler_thread");
        // The thread must be started before getLooper, which returns null for a thread that has
        // not started.
        handlerThread.start();

        //Now get the looper and pass it to request location update
        locationClientLooper = handlerThread.getLooper();

        //Handler to update live data in main thread
        handler = new Handler(Looper.getMainLooper());
    }

    public void attachToLocationClient(Context context) {
        // Only Activities are kept, because startResolutionForResult needs one. Any other context
        // leaves the previous value in place.
        if (context instanceof Activity) {
            activityContext = context;
        }
    }

    public void detachFromLocationClient() {
        activityContext = null;
    }

    public LiveData<Location> getCurrentLocation() {
        return currentLocation;
    }

    public LiveData<Boolean> getResolutionRequired() {
        return isResolutionRequired;
    }

    public LiveData<Boolean> getIsSettingChangeUnavailable() {
        return isSettingChangeUnavailable;
    }

    public void startLocationUpdates() {
        androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        // Updates arrive on locationClientLooper. removeLocationUpdates stops them by passing this
        // same callback instance.
        mFusedLocationProviderClient.requestLocationUpdates(REQUEST, mLocationCallback, locationClientLooper);
    }

    /**
     * isBackgroundThread selects the mode: true resolves directly through the attached activity,
     * false only posts results for LiveData observers. The result arrives later through the Task
     * listeners; postValue is used so the update is valid from any thread.
     */
    public void startSettingUpdates(boolean isBackgroundThread) {
        synchronized (this) {
            // The lock covers only issuing the check; the listeners run afterwards, outside it.
            mSettingsClient
                    .checkLocationSettings(buildLocationSettingsRequest())
                    .addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            //Setting required is already OK
                            isResolutionRequired.postValue(false);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Assumes every failure is an ApiException, so its status code can
                            // choose the branch.
                            ApiException apiException = (ApiException) e;
                            switch (apiException.getStatusCode()) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    if (isBackgroundThread) {
                                        // Requires a ProjectActivity because that class owns the
                                        // dialog flag and clears it in onActivityResult for
                                        // request code 3001.
                                        if (activityContext != null && activityContext instanceof ProjectActivity) {
                                            ResolvableApiException resolvableApiException = null;
                                            try {
                                                // If the exception is not resolvable, a
                                                // ResolvableApiException is built from its status so
                                                // the dialog can still be attempted, and the
                                                // mismatch is recorded.
                                                resolvableApiException = (ResolvableApiException) e;
                                            } catch (ClassCastException cce) {
                                                resolvableApiException = new ResolvableApiException(apiException.getStatus());
                                                FirebaseCrashlytics.getInstance().recordException(cce);
                                            }
                                            // Stops a second dialog from stacking while one is
                                            // already showing.
                                            if (!ProjectActivity.isLocationDialogBeingDisplayed) {
                                                try {

                                                    resolvableApiException.startResolutionForResult((Activity) activityContext,
                                                            3001);
                                                } catch (IntentSender.SendIntentException sex) {
                                                    sex.printStackTrace();
                                                    FirebaseCrashlytics.getInstance().recordException(sex);
                                                }
                                            }
                                            // Set after every attempt; only ProjectActivity clears
                                            // it, on a 3001 result or in onDestroy.
                                            ProjectActivity.isLocationDialogBeingDisplayed = true;
                                        }
                                    } else {
                                        // Observer mode leaves the UI to the observers of
                                        // isResolutionRequired.
                                        isResolutionRequired.postValue(true);
                                        logAutoLocationFetchFailureEvent("SettingsClient", "Resolution Required");
                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    // The settings cannot be fixed through a dialog, so only
                                    // observers are told.
                                    isSettingChangeUnavailable.postValue(true);
                                    logAutoLocationFetchFailureEvent("SettingsClient", "Settings Change Unavailable");
                                    break;
                                default:
                                    logAutoLocationFetchFailureEvent("SettingsClient", "Other Error");
                                    // For other errors only observer mode flags a resolution;
                                    // background mode just logs.
                                    if (!isBackgroundThread) {
                                        isResolutionRequired.postValue(true);
                                    }
                                    break;
                            }
                        }
                    });
        }
    }

    public void removeLocationUpdates() {
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
    }

    private LocationSettingsRequest buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(REQUEST);
        // Asks the settings dialog to always be shown when the request needs a settings change.
        builder.setAlwaysShow(true);
        return builder.build();
    }

    public void logAutoLocationFetchFailureEvent(String fetchMethod, String errorType) {
        // Double-brace initialization creates an anonymous HashMap subclass holding the two event
        // parameters.
        Events.genericEvent(mContext, "auto_location_fetch_failure", new HashMap<String, String>() {{
            put("location_fetch_method", fetchMethod);
            put("location_fetch_error", errorType);
        }});
    }
}
