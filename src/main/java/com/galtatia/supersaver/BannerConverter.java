/*
 * Copies an SBanner's fields into a new CctBanner, the banner type that LinksHandler.onBannerClick
 * reads. The class is a stateless singleton reached through INSTANCE, because its constructor is
 * private.
 */
package com.galtatia.supersaver;

import com.galtatia.models.CctBanner;
import com.galtatia.models.outletStructured.SBanner;

import kotlin.jvm.internal.Intrinsics;

public final class BannerConverter {
    public static final BannerConverter INSTANCE = new BannerConverter();

    private BannerConverter() {
    }

    public final CctBanner convertSBannerToCctBanner(SBanner sBanner) {
        Intrinsics.checkNotNullParameter(sBanner, "sBanner");
        CctBanner banner = new CctBanner();
        banner.setId(sBanner.getId());
        banner.setBanner_type(sBanner.getType());
        banner.setBanner_url(sBanner.getImage());
        banner.setAction_url(sBanner.getAction_url());
        banner.setAction_type(sBanner.getAction_type());
        banner.setAction_title(sBanner.getAction_title());
        // Three fields are renamed on the way: type becomes banner_type, image becomes banner_url,
        // and the super saver action becomes override_action.
        banner.setOverride_action(sBanner.getSuperSaverAction());
        return banner;
    }
}
