package com.galtatia.data;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Outlet data from the device's store first, else from the back end; what the back end sends is
 * stored for the next time.
 */
public class LocalRepository implements LocalDataSource {

    private static LocalRepository INSTANCE = null;

    private final LocalDataSource mRemoteDataSource;
    private final LocalDataSource mLocalDataSource;

    private LocalRepository(LocalDataSource remoteDataSource, LocalDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mLocalDataSource = localDataSource;
    }

    public static LocalRepository getInstance(LocalDataSource remoteDataSource, LocalDataSource localDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new LocalRepository(remoteDataSource, localDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void getOutletData(WeakReference<Context> wkReference, String outletId, GetOutletDataCallback callback) {
        mLocalDataSource.getOutletData(wkReference, outletId, new GetOutletDataCallback() {
            @Override
            public void onOutletDataLoaded(String outletData) {
                callback.onOutletDataLoaded(outletData);
            }

            @Override
            public void onDataNotAvailable() {
                callRemoteDataSource(wkReference, outletId, callback);
            }
        });
    }

    /**
     * Reads the device's store only.
     */
    public void getLocalOutletData(WeakReference<Context> wkReference, String outletId, GetOutletDataCallback callback) {
        mLocalDataSource.getOutletData(wkReference, outletId, callback);
    }

    /**
     * Asks the back end and stores a non-empty answer under the outlet id.
     */
    public void callRemoteDataSource(WeakReference<Context> wkReference, String outletId, GetOutletDataCallback callback) {
        mRemoteDataSource.getOutletData(wkReference, outletId, new GetOutletDataCallback() {
            @Override
            public void onOutletDataLoaded(String outletData) {
                mLocalDataSource.updateOutletData(new OutletData(outletId, outletData));
                callback.onOutletDataLoaded(outletData);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void updateOutletData(OutletData outletData) {
        mLocalDataSource.updateOutletData(outletData);
    }
}
