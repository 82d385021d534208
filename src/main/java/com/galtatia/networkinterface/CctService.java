/*
 * Declares the banner and announcement endpoints, each a GET whose JSON reply Gson maps into a
 * typed model instead of a raw JsonObject. None of these methods takes a header map, so no
 * per-call headers are sent with them. Location travels as lat and lon strings, and brand and app
 * ids are primitive ints that are always sent. Each endpoint also carries the outlet_wise flag and
 * the usual tracking and platform query values.
 */
package com.galtatia.networkinterface;

import com.galtatia.models.BannerApiResponse;
import com.galtatia.models.CctBanner;
import com.galtatia.models.ScrollingAnnouncementsList;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CctService {
    /**
     * Returns a ScrollingAnnouncementsList, the same list model used for the tracking screen, so
     * both screens can share parsing.
     */
    @GET("banners/landing_feature/list")
    Call<ScrollingAnnouncementsList> getHomeScreenBanners(@Query("brand_id") int brandId,
                                                         @Query("app_id") int appId,
                                                         @Query("lat") String lat,
                                                         @Query("lon") String lon,
                                                         @Query("outlet_wise") String outletWise,
                                                         @Query("utm_source") String utmSource,
                                                         @Query("utm_medium") String utmMedium,
                                                         @Query("utm_campaign") String utmCampaign,
                                                         @Query("platform") String platform);

    /**
     * Parameters come in a different order from the other methods here: platform comes before
     * outlet_wise, and outlet_id and agent_id sit between lon and app_id. Positional callers must
     * match this order exactly, because swapped strings still compile. bannerType goes out as
     * banner_types, and Retrofit sends it once, exactly as given.
     */
    @GET("banners")
    Call<BannerApiResponse> getBannersBasedOnType(@Query("banner_types") String bannerType,
                                                 @Query("brand_id") int brandId,
                                                 @Query("lat") String lat,
                                                 @Query("lon") String lon,
                                                 @Query("outlet_id") String outletId,
                                                 @Query("agent_id") String agentId,
                                                 @Query("app_id") int appId,
                                                 @Query("platform") String platform,
                                                 @Query("outlet_wise") String outletWise,
                                                 @Query("utm_source") String utmSource,
                                                 @Query("utm_medium") String utmMedium,
                                                 @Query("utm_campaign") String utmCampaign);

    /**
     * Returns a single CctBanner from the banners/pip path, with the same location, app and
     * tracking parameters as the other single-banner calls.
     */
    @GET("banners/pip")
    Call<CctBanner> getVideoPlatingUrl(@Query("brand_id") int brandId,
                                      @Query("app_id") int  appId,
                                      @Query("lat") String lat,
                                      @Query("lon") String lon,
                                      @Query("outlet_wise") String outletWise,
                                      @Query("utm_source") String utmSource,
                                      @Query("utm_medium") String utmMedium,
                                      @Query("utm_campaign") String utmCampaign,
                                      @Query("platform") String platform);

    /**
     * The list variant for the live-tracking screen; getTrackingScreenBanners below hits the path
     * without /list and returns a single CctBanner instead.
     */
    @GET("banners/live_tracking/list")
    Call<ScrollingAnnouncementsList> getTrackingScreenBannersList(@Query("brand_id") int brandId,
                                                                 @Query("app_id") int appId,
                                                                 @Query("lat") String lat,
                                                                 @Query("lon") String lon,
                                                                 @Query("outlet_wise") String outletWise,
                                                                 @Query("utm_source") String utmSource,
                                                                 @Query("utm_medium") String utmMedium,
                                                                 @Query("utm_campaign") String utmCampaign,
                                                                 @Query("platform") String platform);

    /**
     * Differs from getTrackingScreenBannersList only in path and in returning one CctBanner.
     */
    @GET("banners/live_tracking")
    Call<CctBanner> getTrackingScreenBanners(@Query("brand_id") int brandId,
                                            @Query("app_id") int appId,
                                            @Query("lat") String lat,
                                            @Query("lon") String lon,
                                            @Query("outlet_wise") String outletWise,
                                            @Query("utm_source") String utmSource,
                                            @Query("utm_medium") String utmMedium,
                                            @Query("utm_campaign") String utmCampaign,
                                            @Query("platform") String platform);

    /**
     * Same parameters as the other single-banner calls; only the path differs.
     */
    @GET("banners/membership_category_strip")
    Call<CctBanner> getCategoryScreenStripBanner(@Query("brand_id") int brandId,
                                                @Query("app_id") int appId,
                                                @Query("lat") String lat,
                                                @Query("lon") String lon,
                                                @Query("outlet_wise") String outletWise,
                                                @Query("utm_source") String utmSource,
                                                @Query("utm_medium") String utmMedium,
                                                @Query("utm_campaign") String utmCampaign,
                                                @Query("platform") String platform);

}
