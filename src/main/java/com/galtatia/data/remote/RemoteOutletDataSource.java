/*
 * Loads nearby-outlet data from the server and delivers it two ways: as a JSON string to the
 * caller's callback and as an Outlet posted to a LiveData. getOutletData hands off to
 * sOutletApiCall. That method reads the saved outlet id and a stored agent-offer preference
 * through the context, then sends the request via ApiManager with a listener. The listener passes
 * each completed response to handleOutletData, which parses and converts the outlet. A response
 * without an outlet, a JSON error or no connection ends in onDataNotAvailable instead.
 */
package com.galtatia.data.remote;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.fr.settings.AppSettings;
import com.google.gson.Gson;
import com.galtatia.data.LocalDataSource;
import com.galtatia.data.OutletData;
import com.galtatia.models.NearbyOutletRequest;
import com.galtatia.models.outlet.Outlet;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.parser.ParseOutletData;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteOutletDataSource implements LocalDataSource {

    private static RemoteOutletDataSource INSTANCE;

    /**
     * Holds the last converted outlet; postValue is used because the network listener may run off
     * the main thread.
     */
    private MutableLiveData<Outlet> sOutletMutableLiveData;

    public RemoteOutletDataSource() {
        sOutletMutableLiveData = new MutableLiveData<>();
    }

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static LocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RemoteOutletDataSource();
        }
        return INSTANCE;
    }

    @Override
    public void getOutletData(final WeakReference<Context> wkReference, String requestBody, GetOutletDataCallback callback) {
        sOutletApiCall(wkReference, requestBody, callback);
    }

    @Override
    public void updateOutletData(OutletData outletData) {

    }

    private void handleOutletData(WeakReference<Context> wkReference,String response, GetOutletDataCallback callback){
        try {
            // Parsing into a JSONObject first makes a malformed body throw JSONException, which
            // the catch below turns into onDataNotAvailable.
            JSONObject jsonobj = new JSONObject(response);
            NearbyOutletRequest nearbyOutletRequest = new Gson().fromJson(jsonobj.toString(), NearbyOutletRequest.class);
            if (nearbyOutletRequest.getOutlet() != null) {
                nearbyOutletRequest.setOutlet(ParseOutletData.getOutletFromOutletV2(nearbyOutletRequest.getOutlet(), Util.getDeviceDPI(wkReference.get()), false));
                // The LiveData is posted before the callback runs, so observers and the caller
                // both receive the converted outlet rather than the raw one.
                sOutletMutableLiveData.postValue(nearbyOutletRequest.getOutlet());

                callback.onOutletDataLoaded(new Gson().toJson(nearbyOutletRequest.getOutlet()));

            } else {
                callback.onDataNotAvailable();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            callback.onDataNotAvailable();
        }
    }

    private void sOutletApiCall(final WeakReference<Context> wkReference, String requestBody, GetOutletDataCallback callback) {

        OkHttpTaskListener okHttpTaskListener = new OkHttpTaskListener() {


            @Override
            public void onTaskComplete(OkHttpTask okHttpTask, String response, int statusCode, String urlId) {
                // Neither the status code nor the url id is checked; every completed response goes
                // straight to parsing.
                handleOutletData(wkReference,response,callback);
            }

            @Override
            public void noAvailableInternetConnection(String s, int i) {
                callback.onDataNotAvailable();
            }
        };


        SOutlet savedOutlet = Util.getSavedOutlet(wkReference.get());
        // Stays null when no outlet has been saved, and is then passed to the request as null.
        Integer outletId = null;
        if (savedOutlet != null) {
            outletId = savedOutlet.getId();
        }
        // Falls back to an empty string when the preference was never set.
        String agentOfferId = AppSettings.getValue(wkReference.get(), "PREF_AGENT_OFFER_ID", "");
        ApiManager.getNearbyOutlet(okHttpTaskListener, requestBody, wkReference.get(),agentOfferId, outletId);
    }


    public MutableLiveData<Outlet> getOutletDataUpdatedFromServer() {
        return sOutletMutableLiveData;
    }


}
