/*
 * Fetches the signed-in customer's profile over Retrofit, saves the customer JSON in app settings
 * and reports the outcome through a Boolean LiveData. A single shared instance is made by
 * getInstance. Callers start getCustomerDetails, observe getTaskDone, and read getCustomerId once
 * true arrives. A 401 starts a token refresh on a background thread and reuses the same callback
 * for the retried call, so the retry's result lands in the same LiveData.
 */
package com.galtatia.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.fr.settings.AppSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkinterface.CustomerService;
import com.galtatia.networkinterface.RetrofitGenerator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CustomerRepository extends AbsRepository {
    private static CustomerRepository customerRepo;
    private MutableLiveData<Boolean> taskDoneMutableLiveData;
    private CustomerService customerService;

    /**
     * Held weakly, so every mContext.get() below can yield null once the context is gone, and that
     * null is then passed on to AppSettings and SessionUtil.
     */
    private WeakReference<Context> mContext;
    /**
     * Stays null until a details response arrives with meta code 200.
     */
    private String customerId;

    private CustomerRepository(WeakReference<Context> wrContext) {
        super(wrContext);
        mContext = wrContext;
        taskDoneMutableLiveData = new MutableLiveData<>();
        customerService = RetrofitGenerator.create(CustomerService.class);
    }

    /**
     * The first caller's context is kept for the life of the process, and contexts passed on later
     * calls are ignored.
     */
    public synchronized static CustomerRepository getInstance(WeakReference<Context> wrContext) {
        if (customerRepo == null) {
            customerRepo = new CustomerRepository(wrContext);
        }
        return customerRepo;
    }

    public void getCustomerDetails() {
        // Falls back to an empty token when none is stored, and the request is still sent with it.
        final String customerToken = AppSettings.getValue(mContext.get(), "PREF_USER_CUSTOMER_TOKEN", "");
        final HashMap<String, String> reqBody = new HashMap<>();
        reqBody.put("customer_token", customerToken);

        Call<JsonObject> callCustomerDetails = customerService.getCustomerDetails(SessionUtil.getHeaders(mContext.get()), reqBody, Util.getSpecificUtmParameter("utm_source"), Util.getSpecificUtmParameter("utm_medium"), Util.getSpecificUtmParameter("utm_campaign"), "android");
        callCustomerDetails.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {

                if (response.code() == 401) {

                    // The refresh runs on a new thread rather than the callback thread. When it
                    // returns a call, that call is enqueued with this same callback, so its
                    // response comes back through this method.
                    new Thread(() -> {

                        Call<JsonObject> syncCall = SessionUtil.updateAuthToken(mContext.get(), response.code(), call);
                        if (syncCall != null) {
                            syncCall.enqueue(this);
                        }

                    }).start();
                }

                // Retrofit gives a null body for non-2xx responses, so for the 401 itself the
                // parsing below does nothing.
                JsonObject jsonObject = response.body();
                try {
                    if (jsonObject != null) {

                        Meta mMeta = new Gson().fromJson(jsonObject.get("meta"), Meta.class);
                        // Nothing is posted when meta is missing or flagged as an error, or when
                        // parsing throws, so observers keep their previous value.
                        if (mMeta != null && !mMeta.isError()) {

                            if (mMeta.getCode() == HttpURLConnection.HTTP_OK) {
                                // toString() yields the JSON text of the id element, e.g. 42 for a
                                // numeric id.
                                customerId = jsonObject.get("customer").getAsJsonObject().get("id").toString();

                                AppSettings.setValue(mContext.get(), "PREF_USER_DATA", jsonObject.get("customer").toString());
                                // Retrofit on Android runs callbacks on the main thread, which
                                // setValue requires.
                                taskDoneMutableLiveData.setValue(true);

                            } else {
                                taskDoneMutableLiveData.setValue(false);
                            }
                        }
                    }
                } catch (Exception mEx) {
                    mEx.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(mEx);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Only a host-lookup failure whose message contains this text marks the network as
                // unavailable. Other failures leave every LiveData unchanged.
                if (t.getMessage() != null && t.getMessage().contains("no address associated")) {
                    internetAvailabilitySLE.setValue(false);
                }
            }
        });
    }


    public String getCustomerId() {
        return customerId;
    }

    public MutableLiveData<Boolean> getTaskDone() {
        return taskDoneMutableLiveData;
    }

    /**
     * Lets callers reset the flag after consuming a result. It must be called on the main thread.
     */
    public void setTaskDoneValue(boolean value) {
        taskDoneMutableLiveData.setValue(value);
    }
}
