/*
 * Exposes available and purchased passes from PassRepository, plus the repository's unauthorized
 * and connectivity signals, through MediatorLiveData fields owned here or inherited from
 * AbsViewModelWithFaq. loadPasses triggers a fetch and resetPassData clears the repository's data,
 * and the results come back through the wired sources.
 */
package com.galtatia.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.galtatia.models.pass.Pass;
import com.galtatia.repositories.PassRepository;
import com.galtatia.viewmodels.abs.AbsViewModelWithFaq;

import java.util.ArrayList;

public class PassFragmentViewModel extends AbsViewModelWithFaq {

    private final PassRepository passRepo;
    private final MediatorLiveData<ArrayList<Pass>> availablePassListMeLD;
    private final MediatorLiveData<ArrayList<Pass>> purchasedPassListMeLD;

    public PassFragmentViewModel(Application application) {
        super(application);
        // Obtained through PassRepository.getInstance with the application context.
        passRepo = PassRepository.getInstance(application.getApplicationContext());
        availablePassListMeLD = new MediatorLiveData<>();
        purchasedPassListMeLD = new MediatorLiveData<>();
        availablePassListMeLD.addSource(passRepo.getAvailablePassMuLD(),
                passes -> availablePassListMeLD.setValue(passes));
        purchasedPassListMeLD.addSource(passRepo.getPurchasedPassMutableLiveData(),
                passes -> {
                    // A purchased list of exactly one pass also replaces the available list, so
                    // both observers see that single pass, while any other size leaves the
                    // available list untouched. A null list throws NullPointerException here.
                    if(passes.size() == 1){
                        availablePassListMeLD.setValue(passes);
                    }
                    purchasedPassListMeLD.setValue(passes);
                });
        // authorizedMeLD and internetAccessMeLD are inherited fields; each repository signal is
        // copied in unchanged, so the unauthorized value is not negated.
        authorizedMeLD.addSource(passRepo.getUnauthorizedSLE(), unauthorized -> authorizedMeLD.setValue(unauthorized));
        internetAccessMeLD.addSource(passRepo.getInternetAvailabilitySLE(), isConnected -> internetAccessMeLD.setValue(isConnected));
    }

    public LiveData<ArrayList<Pass>> getAvailablePassLiveData() {
        return availablePassListMeLD;
    }
    
    public LiveData<ArrayList<Pass>> getPurchasedPassLiveData() {
        return purchasedPassListMeLD;
    }
    
    /**
     * delay is handed to PassRepository.getPasses unchanged, and passes arrive later through the
     * sources wired in the constructor.
     */
    public void loadPasses(int delay) {
        passRepo.getPasses(delay);
    }

    public void resetPassData(){
        passRepo.clearPassData();
    }
}
