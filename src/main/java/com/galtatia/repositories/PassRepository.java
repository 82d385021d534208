/*
 * Fetches the passes offered at one store and splits them into two LiveData lists: passes still
 * available to buy and passes already purchased. getPasses issues the request, and its callback
 * filters the full pass list against the purchased list by product id before publishing both
 * lists. clearPassData empties both lists. For each response that arrives, the inherited
 * authorizationSLE reports whether it was authorized.
 */
package com.galtatia.repositories;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galtatia.models.pass.Pass;
import com.galtatia.models.pass.PassResponse;
import com.galtatia.networkinterface.PassService;
import com.galtatia.networkinterface.RetrofitGenerator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class PassRepository extends AbsRepository {
    private static PassRepository repository;
    private final PassService passService;
    private final MutableLiveData<ArrayList<Pass>> purchasedPassMuLD, availablePassMuLD;

    /**
     * Created lazily on the first call. The first context passed is kept and later ones are
     * ignored.
     */
    public static PassRepository getInstance(Context mContext) {
        if (repository == null) {
            WeakReference<Context> wrContext = new WeakReference<>(mContext);
            repository = new PassRepository(wrContext);
        }

        return repository;
    }

    private PassRepository(WeakReference<Context> wrContext) {
        super(wrContext);
        passService = RetrofitGenerator.create(PassService.class);
        purchasedPassMuLD = new MutableLiveData<>();
        availablePassMuLD = new MutableLiveData<>();
    }

    /**
     * Emits empty lists, not null, to both observers. It must be called on the main thread.
     */
    public void clearPassData() {
        availablePassMuLD.setValue(new ArrayList<>(0));
        purchasedPassMuLD.setValue(new ArrayList<>(0));
    }

    public void getPasses(int storeId) {

        // The device DPI is sent with the store id and the tracking parameters.
        Call<PassResponse> getPasses = passService.getPass(SessionUtil.getHeaders(getContext()), storeId, Util.getDeviceDPI(getContext()), Util.getSpecificUtmParameter("utm_source"), Util.getSpecificUtmParameter("utm_medium"),
                Util.getSpecificUtmParameter("utm_campaign"), "android");

        getPasses.enqueue(new Callback<PassResponse>() {
            @Override
            public void onResponse(@NonNull Call<PassResponse> call, @NonNull Response<PassResponse> response) {
                if (isUnauthorized(response)) {
                    // Here FALSE marks an unauthorized response, and the TRUE set below marks an
                    // authorized one.
                    authorizationSLE.setValue(Boolean.FALSE);
                    return;
                }
                authorizationSLE.setValue(Boolean.TRUE);
                PassResponse tempPasses = response.body();
                // With no body or no full pass list, neither pass LiveData changes.
                if (tempPasses == null || tempPasses.getAll_passes() == null)
                    return;

                // Copied so that the removals below do not alter the response's own list.
                ArrayList<Pass> availablePasses = new ArrayList<>(tempPasses.getAll_passes());


                Iterator<Pass> passIterator = availablePasses.iterator();

                // drop passes that were already purchased
                while (passIterator.hasNext()) {
                    Pass tempAvailablePass = passIterator.next();

                    // Each available pass is checked against every purchased pass. For example,
                    // passes with ids 1, 2 and 3 and a purchased id of 2 leave 1 and 3 available.
                    for (Pass tempPurchasedPass : tempPasses.getPurchased_passes()) {
                        if (tempAvailablePass.getProduct_id() == tempPurchasedPass.getProduct_id()) {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException, and break stops the scan at the
                            // first match.
                            passIterator.remove();
                            break;
                        }
                    }
                }
                availablePassMuLD.setValue(availablePasses);
                // The purchased list from the response is published as it is, without copying.
                purchasedPassMuLD.setValue(tempPasses.getPurchased_passes());

            }

            @Override
            public void onFailure(@NonNull Call<PassResponse> call, @NonNull Throwable t) {
                // Only host-lookup failures containing this text flag the network as unavailable;
                // other failures change nothing.
                if (t.getMessage() != null && t.getMessage().contains("no address associated")) {
                    internetAvailabilitySLE.setValue(false);
                }
            }
        });
    }

    public MutableLiveData<ArrayList<Pass>> getAvailablePassMuLD() {
        return availablePassMuLD;
    }

    public MutableLiveData<ArrayList<Pass>> getPurchasedPassMutableLiveData() {
        return purchasedPassMuLD;
    }

}
