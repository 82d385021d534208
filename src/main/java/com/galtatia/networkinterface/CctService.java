package com.galtatia.networkinterface;

import com.galtatia.models.BannerApiResponse;
import com.galtatia.models.CctBanner;
import com.galtatia.models.ScrollingAnnouncementsList;

import hv.a_2;

import jv.f_2;
import jv.t_2;

/**
 * All banner calls take brand and app as ints and location as lat and lon Strings, so the text
 * format of the coordinates is set by the caller.
 */
public interface CctService {
    /**
     * Returns ScrollingAnnouncementsList, the same type as the live-tracking list call below.
     */
    @f_2("banners/landing_feature/list")
    a_2<ScrollingAnnouncementsList> getHomeScreenBanners(@t_2("brand_id") int brandId,
                                                         @t_2("app_id") int appId,
                                                         @t_2("lat") String lat,
                                                         @t_2("lon") String lon,
                                                         @t_2("outlet_wise") String outletWise,
                                                         @t_2("utm_source") String utmSource,
                                                         @t_2("utm_medium") String utmMedium,
                                                         @t_2("utm_campaign") String utmCampaign,
                                                         @t_2("platform") String platform);

    /**
     * The argument order differs from every other call here. outlet_id and agent_id sit between
     * lon and app_id, and platform comes before outlet_wise and the utm values. Swapping two
     * adjacent String arguments still compiles, so callers must follow this exact order.
     */
    @f_2("banners")
    a_2<BannerApiResponse> getBannersBasedOnType(@t_2("banner_types") String bannerType,
                                                 @t_2("brand_id") int brandId,
                                                 @t_2("lat") String lat,
                                                 @t_2("lon") String lon,
                                                 @t_2("outlet_id") String outletId,
                                                 @t_2("agent_id") String agentId,
                                                 @t_2("app_id") int appId,
                                                 @t_2("platform") String platform,
                                                 @t_2("outlet_wise") String outletWise,
                                                 @t_2("utm_source") String utmSource,
                                                 @t_2("utm_medium") String utmMedium,
                                                 @t_2("utm_campaign") String utmCampaign);

    /**
     * Served from banners/pip and yields one CctBanner rather than a list, with the same
     * parameters as the other single-banner calls.
     */
    @f_2("banners/pip")
    a_2<CctBanner> getVideoPlatingUrl(@t_2("brand_id") int brandId,
                                      @t_2("app_id") int  appId,
                                      @t_2("lat") String lat,
                                      @t_2("lon") String lon,
                                      @t_2("outlet_wise") String outletWise,
                                      @t_2("utm_source") String utmSource,
                                      @t_2("utm_medium") String utmMedium,
                                      @t_2("utm_campaign") String utmCampaign,
                                      @t_2("platform") String platform);

    /**
     * List form of the live-tracking banners. The next method takes the same parameters in the
     * same order, so only the path and return type tell the two apart.
     */
    @f_2("banners/live_tracking/list")
    a_2<ScrollingAnnouncementsList> getTrackingScreenBannersList(@t_2("brand_id") int brandId,
                                                                 @t_2("app_id") int appId,
                                                                 @t_2("lat") String lat,
                                                                 @t_2("lon") String lon,
                                                                 @t_2("outlet_wise") String outletWise,
                                                                 @t_2("utm_source") String utmSource,
                                                                 @t_2("utm_medium") String utmMedium,
                                                                 @t_2("utm_campaign") String utmCampaign,
                                                                 @t_2("platform") String platform);

    @f_2("banners/live_tracking")
    a_2<CctBanner> getTrackingScreenBanners(@t_2("brand_id") int brandId,
                                            @t_2("app_id") int appId,
                                            @t_2("lat") String lat,
                                            @t_2("lon") String lon,
                                            @t_2("outlet_wise") String outletWise,
                                            @t_2("utm_source") String utmSource,
                                            @t_2("utm_medium") String utmMedium,
                                            @t_2("utm_campaign") String utmCampaign,
                                            @t_2("platform") String platform);

    /**
     * Same parameter set and order as the other single-banner calls, returning one CctBanner.
     */
    @f_2("banners/membership_category_strip")
    a_2<CctBanner> getCategoryScreenStripBanner(@t_2("brand_id") int brandId,
                                                @t_2("app_id") int appId,
                                                @t_2("lat") String lat,
                                                @t_2("lon") String lon,
                                                @t_2("outlet_wise") String outletWise,
                                                @t_2("utm_source") String utmSource,
                                                @t_2("utm_medium") String utmMedium,
                                                @t_2("utm_campaign") String utmCampaign,
                                                @t_2("platform") String platform);

}
