/*
 * Exposes available and purchased pass lists from the PassRepository singleton through mediator
 * LiveData. getPasses starts a load for a customer, and the repository's own LiveData feed the
 * mediators once the getters have been called. The repository's unauthorized signal is forwarded
 * into the inherited authorizedMeLD.
 */
package com.galtatia.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.galtatia.models.pass.Pass;
import com.galtatia.repositories.PassRepository;
import com.galtatia.viewmodels.abs.AbsViewModelWithFaq;

import java.util.ArrayList;

public class ActivityPassViewModel extends AbsViewModelWithFaq {
    private PassRepository passRepo;
    private MediatorLiveData<ArrayList<Pass>> availablePassMeLD;
    private MediatorLiveData<ArrayList<Pass>> purchasedPassMeLD;

    public ActivityPassViewModel(@NonNull Application application) {
        super(application);
        passRepo = PassRepository.getInstance(application.getApplicationContext());
        availablePassMeLD = new MediatorLiveData<>();
        purchasedPassMeLD = new MediatorLiveData<>();
        authorizedMeLD.addSource(passRepo.getUnauthorizedSLE(), authorizedMeLD::setValue);
    }

    /**
     * The repository source is attached on each call, and the same mediator instance is returned.
     */
    public LiveData<ArrayList<Pass>> getAvailablePassLiveData() {
        availablePassMeLD.addSource(passRepo.getAvailablePassMuLD(),
                availablePassMeLD::setValue);
        return availablePassMeLD;
    }

    public void getPasses(int customerID) {
        passRepo.getPasses(customerID);
    }

    public LiveData<ArrayList<Pass>> getPurchasedPassLD() {
        purchasedPassMeLD.addSource(passRepo.getPurchasedPassMutableLiveData(),
                purchasedPassMeLD::setValue);
        return purchasedPassMeLD;
    }
}
