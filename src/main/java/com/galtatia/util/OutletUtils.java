package com.galtatia.util;

import android.content.Context;
import android.text.TextUtils;

import com.fr.settings.AppSettings;
import com.galtatia.Injection;
import com.galtatia.ProjectApplication;
import com.galtatia.data.OutletData;
import com.galtatia.models.NearbyOutletRequest;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.outletStructured.OutletServiceTypeDetail;
import com.galtatia.models.outletStructured.SOutlet;
import com.google.gson.Gson;

/**
 * The outlet the app orders from: its service types (delivery, take-away, dine-in), its status,
 * and whether the home screen must reload it.
 */
public class OutletUtils {

    public static final String STATUS_OPEN = "open";
    public static final String STATUS_PREORDER = "preorder";
    public static final String STATUS_CLOSED = "closed";

    private static OutletServiceTypeDetail outletServiceTypeDetail;
    private static boolean shouldRefreshHome = false;
    private static boolean shouldRedirectHome = false;

    private OutletUtils() {
    }

    public static OutletServiceTypeDetail getOutletServiceTypeDetail() {
        if (outletServiceTypeDetail == null) {
            Context context = ProjectApplication.getInstance();
            String saved = context == null ? "" : AppSettings.getValue(context, AppSettings.PREF_OUTLET_SERVICE_DETAILS, "");
            if (!TextUtils.isEmpty(saved)) {
                try {
                    outletServiceTypeDetail = new Gson().fromJson(saved, OutletServiceTypeDetail.class);
                } catch (RuntimeException ignored) {
                    outletServiceTypeDetail = null;
                }
            }
            if (outletServiceTypeDetail == null) {
                outletServiceTypeDetail = new OutletServiceTypeDetail();
                outletServiceTypeDetail.setDelivery(true);
            }
        }
        return outletServiceTypeDetail;
    }

    public static void setOutletServiceTypeDetail(OutletServiceTypeDetail detail) {
        outletServiceTypeDetail = detail;
        Context context = ProjectApplication.getInstance();
        if (context != null) {
            AppSettings.setValue(context, AppSettings.PREF_OUTLET_SERVICE_DETAILS, detail == null ? "" : new Gson().toJson(detail));
        }
    }

    public static boolean isIsDelivery() {
        return getOutletServiceTypeDetail().isDelivery();
    }

    public static boolean isIsTakeAway() {
        return getOutletServiceTypeDetail().isTakeAway();
    }

    public static boolean isIsDineIn() {
        return getOutletServiceTypeDetail().isDineIn();
    }

    public static String getAddressId() {
        return String.valueOf(getOutletServiceTypeDetail().getAddressId());
    }

    public static void setShouldRefreshHome(boolean value) {
        shouldRefreshHome = value;
    }

    public static boolean shouldRefreshData() {
        return shouldRefreshHome;
    }

    public static void setShouldRedirectHome(boolean value) {
        shouldRedirectHome = value;
    }

    public static boolean shouldRedirectHome() {
        return shouldRedirectHome;
    }

    /**
     * "open", "preorder" (closed now but taking orders for later) or "closed".
     */
    public static String getOutletStatus(SOutlet outlet) {
        if (outlet == null) return STATUS_CLOSED;
        if (outlet.isOpen()) return STATUS_OPEN;
        if (outlet.isPreorder_available()) return STATUS_PREORDER;
        return STATUS_CLOSED;
    }

    /**
     * The status curtain shows the back end's message when the outlet is not open.
     */
    public static boolean validateMetaConditionsOutletStatusCurtain(Meta meta, SOutlet outlet) {
        return meta != null && !TextUtils.isEmpty(meta.getMessage()) && outlet != null && !outlet.isOpen();
    }

    public static boolean shouldShowOutletStatusCurtain(NearbyOutletRequest request, SOutlet outlet) {
        return request != null && validateMetaConditionsOutletStatusCurtain(request.getMeta(), outlet);
    }

    public static boolean shouldShowCartIcon(SOutlet outlet) {
        return outlet != null && (outlet.isOpen() || outlet.isPreorder_available());
    }

    /**
     * The given outlet's name, else the saved outlet's, else "".
     */
    public static String getOutletName(SOutlet outlet) {
        if (outlet == null) outlet = Util.getSavedOutlet(ProjectApplication.getInstance());
        return outlet == null || outlet.getName() == null ? "" : outlet.getName();
    }

    public static int getOutletId() {
        SOutlet outlet = Util.getSavedOutlet(ProjectApplication.getInstance());
        return outlet == null ? 0 : outlet.getId();
    }

    /**
     * Saves the outlet as the current one and keeps its data on the device. Call off the main
     * thread; true when it was saved.
     */
    public static boolean updateOutletData(Context context, SOutlet outlet) {
        if (context == null || outlet == null) return false;
        String json = new Gson().toJson(outlet);
        AppSettings.setValue(context, AppSettings.PREF_SOUTLET, json);
        Injection.provideTasksRepository(context).updateOutletData(new OutletData(String.valueOf(outlet.getId()), json));
        return true;
    }
}
