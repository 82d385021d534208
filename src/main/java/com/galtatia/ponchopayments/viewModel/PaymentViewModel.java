/*
 * Exposes the payment request held by the shared repository to the UI. The constructor adds the
 * repository's LiveData as a source of a MediatorLiveData, which republishes each value it
 * receives, while setPaymentRequest writes straight to the repository.
 */
package com.galtatia.ponchopayments.viewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.galtatia.ponchopayments.models.PaymentRequest;

import com.galtatia.ponchopayments.repository.PaymentRepository2;

public class PaymentViewModel extends AndroidViewModel {

    private PaymentRepository2 repository = PaymentRepository2.getInstance();

    private  MediatorLiveData<PaymentRequest> paymentRequest;

    public PaymentViewModel(Application application) {
        super(application);

        paymentRequest = new MediatorLiveData<>();

        paymentRequest.addSource(repository.getPaymentRequest(), observer->{

            paymentRequest.setValue(observer);
        });
    }

    public  LiveData<PaymentRequest> getPaymentRequest() {
          return paymentRequest;
     }

     /**
      * Reads the repository directly because the mediator only receives source values while it has
      * active observers.
      */
     public PaymentRequest getPaymentRequestValue(){

        return repository.getPaymentRequestValue();
     }
    public void setPaymentRequest(PaymentRequest request){
        repository.setPaymentRequest(request);
    }
}
