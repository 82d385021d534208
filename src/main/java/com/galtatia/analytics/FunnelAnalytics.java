package com.galtatia.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;

/**
 * Funnel events (brand pages, menu, banners, coupons, login, referral, live tracking) recorded to
 * Firebase Analytics. Nothing is recorded once the screen that asked is gone.
 */
public class FunnelAnalytics {

    private void log(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, String event, Bundle bundle) {
        if (reference == null || reference.get() == null) return;
        FirebaseAnalytics analytics = firebaseAnalytics != null ? firebaseAnalytics
                : FirebaseAnalytics.getInstance(reference.get());
        analytics.logEvent(event, bundle);
    }

    public void eventOpenBrandPage(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, String stage, int daysLeft) {
        Bundle bundle = new Bundle();
        bundle.putString("stage", stage);
        bundle.putInt("days_left", daysLeft);
        log(reference, firebaseAnalytics, "open_brand_page", bundle);
    }

    public void eventInstallEatClubCTA(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, String status, int expiryDays, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putInt("expiry_days", expiryDays);
        bundle.putString("source", source);
        log(reference, firebaseAnalytics, "install_eatclub_cta", bundle);
    }

    public void eventCategoryTileToMenu(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, String categoryName, boolean isPrimary, String brand, String source, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        bundle.putBoolean("is_primary", isPrimary);
        bundle.putString("brand", brand);
        bundle.putString("source", source);
        bundle.putInt("position", position);
        log(reference, firebaseAnalytics, "category_tile_to_menu", bundle);
    }

    public void eventCategoryTileToMenu(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, String categoryName, boolean isPrimary, String brand, int outletId, String outletStatus, String source, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        bundle.putBoolean("is_primary", isPrimary);
        bundle.putString("brand", brand);
        bundle.putInt("outlet_id", outletId);
        bundle.putString("outlet_status", outletStatus);
        bundle.putString("source", source);
        bundle.putInt("position", position);
        log(reference, firebaseAnalytics, "category_tile_to_menu", bundle);
    }

    public void eventOpenBrandCategoryPage(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, boolean isPrimary, String brand, int outletId, String outletStatus, String source) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_primary", isPrimary);
        bundle.putString("brand", brand);
        bundle.putInt("outlet_id", outletId);
        bundle.putString("outlet_status", outletStatus);
        bundle.putString("source", source);
        log(reference, firebaseAnalytics, "open_brand_category_page", bundle);
    }

    public void eventBannerClickAnalytics(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, String brand, int position, String bannerType, String page) {
        Bundle bundle = new Bundle();
        bundle.putString("brand", brand);
        bundle.putInt("position", position);
        bundle.putString("banner_type", bannerType);
        bundle.putString("page", page);
        log(reference, firebaseAnalytics, "banner_click", bundle);
    }

    public void eventDeliveryBoyTrackingAnalytics(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, String trackingId, double latitude, double longitude) {
        Bundle bundle = new Bundle();
        bundle.putString("tracking_id", trackingId);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        log(reference, firebaseAnalytics, "delivery_tracking", bundle);
    }

    public void eventDeliveryBoyTrackingConnectionAnalytics(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, String trackingId, boolean isSuccess, boolean isConnectionSuccessful, String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("tracking_id", trackingId);
        bundle.putBoolean("is_success", isSuccess);
        bundle.putBoolean("is_connection_successful", isConnectionSuccessful);
        bundle.putString("error_message", errorMessage);
        log(reference, firebaseAnalytics, "delivery_tracking_connection", bundle);
    }

    public void eventDeliveryBoyTrackingScreenTimeAnalytics(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, String trackingId, long screenTime) {
        Bundle bundle = new Bundle();
        bundle.putString("tracking_id", trackingId);
        bundle.putLong("screen_time", screenTime);
        log(reference, firebaseAnalytics, "delivery_tracking_screen_time", bundle);
    }

    public void eventLoginAnalytics(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, String eventName) {
        log(reference, firebaseAnalytics, eventName, new Bundle());
    }

    public void eventCouponValidationAnalytics(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, boolean isSuccessful, String couponCode, float amount) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_successful", isSuccessful);
        bundle.putString("coupon_code", couponCode);
        bundle.putFloat("amount", amount);
        log(reference, firebaseAnalytics, "coupon_validation", bundle);
    }

    public void eventReferralShare(WeakReference<Context> reference, FirebaseAnalytics firebaseAnalytics, String medium) {
        Bundle bundle = new Bundle();
        bundle.putString("medium", medium);
        log(reference, firebaseAnalytics, "referral_share", bundle);
    }
}
