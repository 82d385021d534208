/*
 * Loads an outlet's data as a JSON string through LocalRepository in three ways: a full load, a
 * local-only load and a remote load. The full load parses the string with Gson into an SOutlet,
 * posts it to a shared LiveData, and also hands the raw string to the caller's callback. The other
 * loads only relay the string. Writes go back through updateOutletData.
 */
package com.galtatia.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.gson.Gson;
import com.galtatia.data.LocalDataSource;
import com.galtatia.data.LocalRepository;
import com.galtatia.data.OutletData;
import com.galtatia.models.outletStructured.SOutlet;

import java.lang.ref.WeakReference;

public class CategoryDataViewModel extends AndroidViewModel {

    /**
     * Only the application context is held, and weakly, so the view model does not keep an
     * Activity alive.
     */
    private final WeakReference<Context> wrContext;
    private final LocalRepository mTasksRepository;
    /**
     * A single instance is shared by both getOutletData overloads, so every caller observes the
     * latest parsed outlet.
     */
    private MediatorLiveData<SOutlet> sOutletMediatorLiveData = new MediatorLiveData<>();

    public CategoryDataViewModel(@NonNull Application application, LocalRepository tasksRepository) {
        super(application);
        this.wrContext = new WeakReference<>(application.getApplicationContext());
        this.mTasksRepository = tasksRepository;
    }

    public LiveData<SOutlet> getOutletData(String outletId, LocalDataSource.GetOutletDataCallback
            callback) {

        mTasksRepository.getOutletData(wrContext, outletId, new LocalDataSource.GetOutletDataCallback() {
            @Override
            public void onOutletDataLoaded(String outletData) {
                // postValue can be called from any thread, which suits a callback whose thread is
                // not fixed here.
                sOutletMediatorLiveData.postValue(new Gson().fromJson(outletData, SOutlet.class));
                callback.onOutletDataLoaded(outletData);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
        return sOutletMediatorLiveData;
    }

    /**
     * Returns the last posted outlet without starting a load.
     */
    public LiveData<SOutlet> getOutletData() {
        return sOutletMediatorLiveData;
    }

    /**
     * Relays only success; when no local data exists, the caller's callback is never called.
     */
    public void getLocalOutletData(String outletId,
                                   LocalDataSource.GetOutletDataCallback callback) {
        mTasksRepository.getLocalOutletData(wrContext, outletId, new LocalDataSource
                .GetOutletDataCallback() {
            @Override
            public void onOutletDataLoaded(String outletData) {
                callback.onOutletDataLoaded(outletData);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    /**
     * Unlike the local path, both success and absence are passed on to the caller.
     */
    public void getRemoteOutletData(String outletId,
                                    LocalDataSource.GetOutletDataCallback callback) {
        mTasksRepository.callRemoteDataSource(wrContext, outletId, new LocalDataSource
                .GetOutletDataCallback() {
            @Override
            public void onOutletDataLoaded(String outletData) {
                callback.onOutletDataLoaded(outletData);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    public void updateOutletData(OutletData outletData) {
        mTasksRepository.updateOutletData(outletData);
    }

}
