/*
 * Loads FAQ content, either general or tied to one order, and publishes the parsed FaqRequest
 * through a LiveData held by one shared instance. getFaq starts the request and observers read
 * getFaqRequestMutableLiveData. resetFaqRequestLiveData clears that LiveData to null between uses.
 * Unauthorized responses are signalled through the inherited authorizationSLE rather than the FAQ
 * LiveData.
 */
package com.galtatia.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galtatia.models.faq.FaqRequest;
import com.galtatia.networkinterface.FaqService;
import com.galtatia.networkinterface.RetrofitGenerator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;

public class FaqRepository extends AbsRepository {

    private static FaqRepository repository;
    private FaqService faqService;
    private MutableLiveData<FaqRequest> faqRequestMutableLiveData;

    /**
     * Only the first context is wrapped and kept, and later ones are ignored.
     */
    public static synchronized FaqRepository getInstance(Context mContext) {
        if (repository == null) {
            WeakReference<Context> wrContext = new WeakReference<>(mContext);
            repository = new FaqRepository(wrContext);
        }
        return repository;
    }

    private FaqRepository(WeakReference<Context> wrContext) {
        super(wrContext);
        faqService = RetrofitGenerator.create(FaqService.class);
        faqRequestMutableLiveData = new MutableLiveData<>();
    }

    /**
     * orderId must be non-null, because isEmpty() is called on it directly to choose between the
     * two endpoints.
     */
    public void getFaq(String orderId) {
        Call<FaqRequest> getFaqs;

        //get general faqs if order id is empty
        if (orderId.isEmpty()) {
            getFaqs = faqService.getFaq(SessionUtil.getHeaders(getContext()), 13, Util.getSpecificUtmParameter("utm_source"), Util.getSpecificUtmParameter("utm_medium"), Util.getSpecificUtmParameter("utm_campaign"), "android");
        } else {
            getFaqs = faqService.getOrderSpecificFaqs(SessionUtil.getHeaders(getContext()), 13, orderId, Util.getSpecificUtmParameter("utm_source"), Util.getSpecificUtmParameter("utm_medium"), Util.getSpecificUtmParameter("utm_campaign"), "android");
        }

        getFaqs.enqueue(new Callback<FaqRequest>() {
            @Override
            public void onResponse(Call<FaqRequest> call, Response<FaqRequest> response) {
                // An unauthorized response sets the flag to true and posts nothing to the FAQ
                // LiveData.
                if (isUnauthorized(response)) {
                    authorizationSLE.setValue(true);
                    return;
                }
                // This can post null, because Retrofit returns no body for other non-2xx codes.
                faqRequestMutableLiveData.postValue(response.body());
            }

            @Override
            public void onFailure(Call<FaqRequest> call, Throwable t) {
                // Only failures whose message contains this host-lookup text flag the network as
                // unavailable; all others are dropped.
                if (t.getMessage() != null && t.getMessage().contains("no address associated")) {
                    internetAvailabilitySLE.setValue(false);
                }
            }
        });
    }

    public MutableLiveData<FaqRequest> getFaqRequestMutableLiveData() {
        return faqRequestMutableLiveData;
    }

    /**
     * setValue must run on the main thread, unlike the postValue used in the callback.
     */
    public void resetFaqRequestLiveData() {
        faqRequestMutableLiveData.setValue(null);
    }
}
