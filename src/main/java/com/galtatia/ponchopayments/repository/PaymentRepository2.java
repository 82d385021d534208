package com.galtatia.ponchopayments.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galtatia.ponchopayments.models.PaymentRequest;

/**
 * Process-wide holder of the payment request that the payment screen built, so that every payment
 * screen's view model sees the same request.
 */
public final class PaymentRepository2 {

    private static PaymentRepository2 instance;

    private final MutableLiveData<PaymentRequest> paymentRequest = new MutableLiveData<>();

    private PaymentRepository2() {
    }

    public static synchronized PaymentRepository2 getInstance() {
        if (instance == null) {
            instance = new PaymentRepository2();
        }
        return instance;
    }

    public LiveData<PaymentRequest> getPaymentRequest() {
        return paymentRequest;
    }

    public PaymentRequest getPaymentRequestValue() {
        return paymentRequest.getValue();
    }

    /**
     * Safe from any thread: on the main thread the value is set at once, elsewhere it is posted.
     */
    public void setPaymentRequest(PaymentRequest request) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            paymentRequest.setValue(request);
        } else {
            paymentRequest.postValue(request);
        }
    }
}
