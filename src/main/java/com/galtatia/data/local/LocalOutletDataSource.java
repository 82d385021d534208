package com.galtatia.data.local;

import android.content.Context;

import com.galtatia.data.LocalDataSource;
import com.galtatia.data.OutletData;
import com.galtatia.data.util.AppExecutors;

import java.lang.ref.WeakReference;

/**
 * Outlet data kept on the device. Reads and writes run on the disk executor; answers come back on
 * the main thread.
 */
public class LocalOutletDataSource implements LocalDataSource {

    private static volatile LocalOutletDataSource INSTANCE;

    private final AppExecutors mAppExecutors;
    private final LocalDao mLocalDao;

    private LocalOutletDataSource(AppExecutors appExecutors, LocalDao localDao) {
        mAppExecutors = appExecutors;
        mLocalDao = localDao;
    }

    public static LocalOutletDataSource getInstance(AppExecutors appExecutors, LocalDao localDao) {
        if (INSTANCE == null) {
            synchronized (LocalOutletDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocalOutletDataSource(appExecutors, localDao);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void getOutletData(WeakReference<Context> wkReference, String outletId, GetOutletDataCallback callback) {
        mAppExecutors.diskIO().execute(() -> {
            OutletData outletData = mLocalDao.getOutletData(outletId);
            mAppExecutors.mainThread().execute(() -> {
                if (outletData != null && outletData.getOutletData() != null) {
                    callback.onOutletDataLoaded(outletData.getOutletData());
                } else {
                    callback.onDataNotAvailable();
                }
            });
        });
    }

    @Override
    public void updateOutletData(OutletData outletData) {
        mAppExecutors.diskIO().execute(() -> mLocalDao.insertOutletData(outletData));
    }
}
