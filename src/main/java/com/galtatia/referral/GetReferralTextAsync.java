package com.galtatia.referral;

import android.content.Context;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.RequestMethod;
import com.galtatia.util.Constants;
import com.galtatia.util.Util;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class GetReferralTextAsync {
    /**
     * Runs the request synchronously, so the calling thread waits for it. Only the context is held
     * weakly, so a closed screen is not kept alive during the wait.
     */
    public final void fetchReferralData(WeakReference<Context> wkRef) {
        String response = null;
        try {
            response = OkHttpTask.builder()
                    .setContext(wkRef.get())
                    .setUrl(Util.getUrlWithUtmParameters(Constants.ENDPOINT_GET_REFERRAL_DATA))
                    .setMethod(RequestMethod.GET)
                    .setRequestCode(OkHttpTask.REQ_SYNC)
                    .setHeader(new HashMap<>())
                    .setCallback(null)
                    .build()
                    .executeSync("");
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Re-read after the request because the context may be gone by now. An IOException leaves
        // response null, so nothing is saved. A body that is not JSON with share_texts (an error
        // page, say) is recorded instead of thrown.
        Context context = wkRef.get();
        if (context != null && response != null) {
            try {
                ReferralUtil.Companion.saveReferralText(context, response);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
