/*
 * Singleton that asks the catalog service for banners of given types and publishes them into three
 * LiveData lists, one each for landing-feature, pip and membership-category-strip banners. One
 * request method fills these lists from the response. Observers read them through three getters.
 * Results are posted with postValue, so the callback thread does not matter.
 */
package com.galtatia.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.galtatia.models.BannerApiResponse;
import com.galtatia.models.CctBanner;
import com.galtatia.networkinterface.CctService;
import com.galtatia.networkinterface.RetrofitGenerator;
import com.galtatia.util.Constants;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class CctRepository extends AbsRepository {

    /**
     * Built by the first getInstance call only. That first context is kept weakly, and later
     * context arguments are ignored.
     */
    private static CctRepository cctRepository;
    private CctService cctService;
    private MutableLiveData<List<CctBanner>> landingFeatureBanners;
    private MutableLiveData<List<CctBanner>> pipBanners;
    private MutableLiveData<List<CctBanner>> categoryBanners;

    private CctRepository(WeakReference<Context> mContext) {
        super(mContext);
        // Every banner path is resolved under "catalog/v1/" on the catalog base URL.
        cctService = RetrofitGenerator.create(CctService.class, Constants.ENDPOINT_CATALOG_BASE_URL + "catalog/v1/");
        landingFeatureBanners = new MutableLiveData<>();
        pipBanners = new MutableLiveData<>();
        categoryBanners = new MutableLiveData<>();
    }

    public static synchronized CctRepository getInstance(Context mContext) {
        if (cctRepository == null) {
            cctRepository = new CctRepository(new WeakReference<>(mContext));
        }
        return cctRepository;
    }

    public void getBannersBasedOnType(int cityId, int storeId, String lat, String
            lng, String orderType, String orderTypeSelected, List<String> types) {
        HashMap<String, String> bannertypes = new HashMap<>();
        Gson gson = new Gson();
        bannertypes.put("banner_types", gson.toJson(types));
        // The types go as a JSON array string, for example ["pip"], along with the platform
        // "android", a fixed "true" flag and the current UTM values.
        cctService.getBannersBasedOnType(gson.toJson(types), cityId, lat, lng, orderType, orderTypeSelected, storeId, "android", "true",
                Util.getSpecificUtmParameter("utm_source"), Util.getSpecificUtmParameter("utm_medium"), Util.getSpecificUtmParameter("utm_campaign")).enqueue(new Callback<BannerApiResponse>() {
            @Override
            public void onResponse(Call<BannerApiResponse> call, Response<BannerApiResponse> response) {
                if (response.body() != null && response.body().getMeta() != null && response.body().getMeta().getCode() == 200 && response.body().getBanners() != null) {
                    // On success, only the first matching type is posted, checked in the order
                    // landing_feature, pip, membership_category_strip. For types
                    // ["pip","landing_feature"], only the landing-feature list is updated and pip
                    // keeps its old value.
                    if (types.contains("landing_feature")) {
                        landingFeatureBanners.postValue(response.body().getBanners().getLanding_feature());
                    } else if (types.contains("pip")) {
                        pipBanners.postValue(response.body().getBanners().getPip());
                    } else if (types.contains("membership_category_strip")) {
                        categoryBanners.postValue(response.body().getBanners().getMembership_category_strip());
                    }
                } else {
                    // Any reply that is not a 200 with banners clears only the lists this
                    // request asked for.
                    if (types.contains("landing_feature")) {
                        landingFeatureBanners.postValue(null);
                    }
                    if (types.contains("pip")) {
                        pipBanners.postValue(null);
                    }
                    if (types.contains("membership_category_strip")) {
                        categoryBanners.postValue(null);
                    }
                }

            }

            @Override
            public void onFailure(Call<BannerApiResponse> call, Throwable t) {
                // A failure only logs, so every list keeps its previous value and observers get no
                // update.
                LogUtils.verbose("banners api", "failed");
            }
        });
    }

    /**
     * Exposed as read-only LiveData, so only this repository can set the lists.
     */
    public LiveData<List<CctBanner>> getCategoryBannersLiveData() {
        return categoryBanners;
    }

    public LiveData<List<CctBanner>> getLandingFeaturesBannersLiveData() {
        return landingFeatureBanners;
    }

    public LiveData<List<CctBanner>> getPipBannersLiveData() {
        return pipBanners;
    }
}
