package com.galtatia.viewmodels.abs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.galtatia.models.faq.FaqRequest;
import com.galtatia.repositories.FaqRepository;

/**
 * A view model whose screen shows FAQs: it loads them through the shared FaqRepository and
 * forwards the repository's authorization and connectivity events.
 */
public abstract class AbsViewModelWithFaq extends AbsViewModel {

    private final FaqRepository faqRepository;
    private final MediatorLiveData<FaqRequest> faqRequestMeLD = new MediatorLiveData<>();

    public AbsViewModelWithFaq(@NonNull Application application) {
        super(application);
        faqRepository = FaqRepository.getInstance(application.getApplicationContext());
        faqRequestMeLD.addSource(faqRepository.getFaqRequestMutableLiveData(), faqRequestMeLD::setValue);
        authorizedMeLD.addSource(faqRepository.getUnauthorizedSLE(), authorizedMeLD::setValue);
        internetAccessMeLD.addSource(faqRepository.getInternetAvailabilitySLE(), internetAccessMeLD::setValue);
    }

    /**
     * An empty order id loads the general FAQs, otherwise those of that order. The screen hides
     * the progress when the answer arrives.
     */
    public void getFaq(String orderId) {
        showProgress(true);
        faqRepository.getFaq(orderId);
    }

    public LiveData<FaqRequest> getFaqRequestLiveData() {
        return faqRequestMeLD;
    }
}
