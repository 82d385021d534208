/*
 * Keeps order feedback in step with the server for the feedback screen. On creation, and on each
 * getTransactionalData call, it asks TransactionalRepository for transactional details when the
 * user is logged in, and the Continuation discards the outcome. clearFeedbackLiveData tells the
 * repository to reset its feedback.
 */
package com.galtatia.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import com.galtatia.transactionalDetails.TransactionalRepository;
import com.galtatia.util.SessionUtil;
import com.galtatia.viewmodels.abs.AbsViewModel;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class OrderFeedbackActivityViewModel extends AbsViewModel {

    private final WeakReference<Context> context;
    private final TransactionalRepository transactionalRepository;

    @Inject
    public OrderFeedbackActivityViewModel(Application application, final TransactionalRepository transactionalRepository) {
        super(application);
        context = new WeakReference<>(application.getApplicationContext());
        this.transactionalRepository = transactionalRepository;
        // Because the fetch runs in the constructor, each new instance for a logged-in user issues
        // one request.
        getTransactionalData();
    }

    public void getTransactionalData(){
        if(SessionUtil.isUserLoggedIn(context.get()))
            transactionalRepository.getTransactionalDetails(new Continuation<Unit>() {
                @Override
                public CoroutineContext getContext() {
                    return ViewModelKt.getViewModelScope(OrderFeedbackActivityViewModel.this).getCoroutineContext();
                }

                @Override
                public void resumeWith(Object o) {

                }
            });
    }

    public void clearFeedbackLiveData(){
        // Delegates the reset to the repository; this class holds no feedback state of its own.
        transactionalRepository.resetFeedback();
    }
}
