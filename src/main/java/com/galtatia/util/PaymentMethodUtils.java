package com.galtatia.util;

import android.content.Context;

import com.galtatia.models.payment.PaymentMethod;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.RequestMethod;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The payment methods the current outlet accepts, as the back end lists them.
 */
public class PaymentMethodUtils {

    private PaymentMethodUtils() {
    }

    /**
     * Asks the back end for the current outlet's payment methods; an empty list when it cannot be
     * reached. Call off the main thread.
     */
    public static ArrayList<PaymentMethod> getPaymetMethods(Context context) {
        String url = Constants.ENDPOINT_PAYMENT_OPTIONS + "?brand_id=13&outlet_id=" + OutletUtils.getOutletId() + "&platform=android";
        try {
            String response = OkHttpTask.builder().setContext(context)
                    .setUrl(Util.getUrlWithUtmParameters(url))
                    .setMethod(RequestMethod.GET)
                    .setRequestCode(OkHttpTask.REQ_SYNC)
                    .setHeader(SessionUtil.getHeaders(context, "V1"))
                    .setCallback(null)
                    .build()
                    .executeSync("");
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            JsonElement methods = json.get("payment_methods");
            if (methods == null || !methods.isJsonArray()) return new ArrayList<>();
            ArrayList<PaymentMethod> list = new Gson().fromJson(methods, new TypeToken<ArrayList<PaymentMethod>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return new ArrayList<>();
        }
    }
}
