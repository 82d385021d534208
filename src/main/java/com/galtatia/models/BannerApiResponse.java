/*
 * Holds one banner response, the grouped banner lists plus a Meta object, each set and read
 * through plain accessors with no checks.
 */
package com.galtatia.models;

import com.galtatia.models.meta.Meta;

public class BannerApiResponse {
    private Banners banners;

    private Meta meta;

    public Banners getBanners() {
        return this.banners;
    }

    public Meta getMeta() {
        return this.meta;
    }

    public void setBanners(Banners banners) {
        this.banners = banners;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
