package com.galtatia.data;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * A source of outlet data (the device's store or the back end), handed out as outlet JSON.
 */
public interface LocalDataSource {

    interface GetOutletDataCallback {

        void onOutletDataLoaded(String outletData);

        void onDataNotAvailable();
    }

    void getOutletData(WeakReference<Context> wkReference, String outletId, GetOutletDataCallback callback);

    void updateOutletData(OutletData outletData);
}
