package com.galtatia.viewmodels.abs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Base of the screens' view models: the authorization and connectivity events that subclasses
 * forward from their repositories, and the progress flag that the screens observe.
 */
public abstract class AbsViewModel extends AndroidViewModel {

    protected final MediatorLiveData<Boolean> authorizedMeLD = new MediatorLiveData<>();
    protected final MediatorLiveData<Boolean> internetAccessMeLD = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> progressLiveData = new MutableLiveData<>();

    public AbsViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Boolean> getAuthorizedLD() {
        return authorizedMeLD;
    }

    public LiveData<Boolean> getInternetAccessLD() {
        return internetAccessMeLD;
    }

    public LiveData<Boolean> progress() {
        return progressLiveData;
    }

    public void showProgress(boolean show) {
        progressLiveData.setValue(show);
    }
}
