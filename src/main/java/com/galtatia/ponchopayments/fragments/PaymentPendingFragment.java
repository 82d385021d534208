/*
 * Shows a full-height bottom sheet that the user cannot close while a payment is pending, polls
 * the payment's status on a countdown, and hands the outcome back to the host fragment.
 * setPaymentData must be called before the view is created, because bindViews reads the intent and
 * payload it stores and then starts a countdown sized by the payload's TTL. Every fifth tick calls
 * fetchPendingPayment with this fragment as listener. onTaskComplete parses the reply, and a
 * SUCCESS or FAILED status stops the timer and routes to onPaymentSuccess or onPaymentFailed. If
 * the timer runs out first, the outcome is treated as a failure.
 */
package com.galtatia.ponchopayments.fragments;

import com.galtatia.util.FontUtils;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.PaymentInterruptedData;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.util.CustomTextView;

import org.json.JSONException;
import org.json.JSONObject;


public class PaymentPendingFragment extends BottomSheetDialogFragment implements OkHttpTaskListener {

    public LottieAnimationView animationView;
    public CustomTextView processingTitleView, processingDescriptionView, ttlView, secondsView;
    public ConstraintLayout backgroundLayout;
    /**
     * Supplies the merchant order id that every status poll sends.
     */
    public UnipayResponseModel unipayResponse;
    public Context context;
    public int paymentType;
    public String successParameter;
    public PaymentRequest mPaymentPayload;
    /**
     * Holds the data from the most recently parsed poll reply. It stays null until a reply
     * arrives, and it is what the interrupted sheet is built from on failure.
     */
    public PaymentInterruptedData mPaymentInterruptedData;
    public Intent intent;
    public Boolean isWebPayment;
    /**
     * Counts ticks down from the TTL and drives the every-fifth-tick polling. The displayed time
     * comes from the timer's own remaining milliseconds instead.
     */
    public int remainingSeconds;
    /**
     * Stays null until startCountdown runs, which is why stopCountdown checks it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Host to report to. onPaymentSuccess and onPaymentFailed cast it to PaymentFragment, so it
     * must be one.
     */
    public Fragment paymentFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_pending, container, false);
    }
    
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The show listener runs once the dialog's views exist, so the sheet container can be
        // found and resized. Making the dialog non-cancelable here means back presses and outside
        // touches don't close it, which leaves closing to the payment outcome.
        bottomSheetDialog.setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            d.setCancelable(false);

            setupBottomSheet(d);
        });

        return bottomSheetDialog;
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String responseBody, int requestCode, String requestStringBody) {
        try {
            // Only responses carrying request code 5000 are handled; others are ignored.
            if (requestCode == 5000) {
                JSONObject resp = new JSONObject(responseBody);
                // The "data" object is parsed and kept before the status is checked, so a later
                // timer expiry can still build the interrupted sheet from the last reply. A
                // missing "data" or "status" key throws JSONException, which is printed below and
                // leaves the timer polling.
                JSONObject outerObject = resp.getJSONObject("data");
                String outerObjectString = outerObject.toString();
                mPaymentInterruptedData = new Gson().fromJson(outerObjectString, PaymentInterruptedData.class);
                String responseStatus =resp.getString("status");
                // Any status other than SUCCESS or FAILED, compared case-insensitively, leaves the
                // countdown running so the next fifth tick polls again.
                if (responseStatus.equalsIgnoreCase("SUCCESS")) {
                    stopCountdown();
                    onPaymentSuccess(successParameter);
                } else if (responseStatus.equalsIgnoreCase("FAILED")) {
                    stopCountdown();
                    onPaymentFailed(mPaymentInterruptedData, paymentFragment);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void noAvailableInternetConnection(String url, int requestCode) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogFragmentAnimation; // custom animation
        bindViews(view);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps ticks from writing to released views or polling after the sheet is
        // gone.
        stopCountdown();
        super.onDestroyView();
    }

    public final void setupBottomSheet(BottomSheetDialog dialog) {
        FrameLayout bottomSheet =
                dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);

        // Full height
        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        // MATCH_PARENT makes the sheet fill the screen. With the expanded state and dragging
        // turned off, the user cannot shrink or swipe it away.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomSheet.setLayoutParams(params);

        // Force expanded + disable swipe
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setDraggable(false);
    }

    public final void startCountdown(int seconds) {
        remainingSeconds = seconds;
        // The timer fires onTick right at start and then about every second. With a TTL of 30, the
        // polling ticks are those where remainingSeconds reads 30, 25, 20, 15, 10 and 5, so one
        // poll goes out immediately and none at 0.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000L) {
            public void onTick(long millisUntilFinished) {
                // Shows only the seconds part of the remaining time: 75000 ms left gives 75 % 60 =
                // 15.
                ttlView.setText("" + millisUntilFinished / 1000 % 60);
                // poll the payment status every 5 seconds
                if (remainingSeconds % 5 == 0 && remainingSeconds > 0) {
                    checkPaymentStatus();
                }
                remainingSeconds--;
            }

            // Expiry without a final status counts as a failure. mPaymentInterruptedData is still
            // null if no poll response was parsed; the host is then told without the sheet.
            public void onFinish() {
                stopCountdown();
                onPaymentFailed(mPaymentInterruptedData, paymentFragment);
            }
        }.start();
    }

    public final void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Stores everything the sheet needs. It must run before the fragment's view is created, since
     * bindViews, applyBrandTheme and the polls dereference the intent, payload and order data
     * stored here.
     */
    public void setPaymentData(UnipayResponseModel unipayResponseModel,
                               PaymentRequest paymentRequest,
                               Context context, Boolean webPayment,
                               int paymentType, Intent intentData,
                               Fragment fragment) {
        unipayResponse = unipayResponseModel;
        mPaymentPayload = paymentRequest;
        this.context = context;
        isWebPayment = webPayment;
        this.paymentType = paymentType;
        intent = intentData;
        paymentFragment = fragment;
    }

    public final void checkPaymentStatus() {
        try {
            // Passing this fragment as the listener routes the reply to onTaskComplete. Exceptions
            // are printed and swallowed, so a failed request does not end the countdown.
            PaymentAPIs.fetchPendingPayment(this, context, mPaymentPayload.getAuthToken(),unipayResponse.getMerchant_order_id());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void bindViews(View view) {
        processingTitleView = view.findViewById(R.id.text_payment_processing);
        processingDescriptionView = view.findViewById(R.id.text_processing_description);
        ttlView = view.findViewById(R.id.ttl);
        animationView = view.findViewById(R.id.layout_anim);
        backgroundLayout = view.findViewById(R.id.background_payment_pending);
        secondsView = view.findViewById(R.id.seconds);
        // Read once here; onPaymentSuccess writes it back into the intent under the same key.
        successParameter = intent.getStringExtra("payment_pending_success_parameter");
        FontUtils.setCustomFont(getContext(), processingTitleView, "Bold");
        FontUtils.setCustomFont(getContext(), processingDescriptionView, "Regular");
        FontUtils.setCustomFont(getContext(), ttlView, "Bold");
        FontUtils.setCustomFont(getContext(), secondsView, "Bold");
        applyBrandTheme();
        // The countdown starts last, after the views it updates are bound and styled.
        startCountdown(mPaymentPayload.getTtl().intValue());
    }

    public final void applyBrandTheme() {
        int animationRes = 0, backgroundRes = 0;
        String brand = mPaymentPayload.getBrand();
        // A null brand makes this String switch throw NullPointerException. An unrecognized brand
        // leaves both resources at 0, so setBackgroundResource(0) clears the background and the
        // TTL text keeps its layout colours.
        switch (brand) {
            case "mojopizza":
                animationRes = R.raw.payment_pending_mojo;
                backgroundRes = R.drawable.background_mojo;
                ttlView.setTextColor(getResources().getColor(R.color.ttl_color_mojo));
                secondsView.setTextColor(getResources().getColor(R.color.ttl_color_mojo));
                break;
            case "eatclub":
                animationRes = R.raw.payment_pending_eatclub;
                backgroundRes = R.drawable.background_eatclub;
                ttlView.setTextColor(getResources().getColor(R.color.ttl_color_eatclub));
                secondsView.setTextColor(getResources().getColor(R.color.ttl_color_eatclub));
                break;
            case "box8":
                animationRes = R.raw.payment_pending_box8;
                backgroundRes = R.drawable.background_box8;
                ttlView.setTextColor(getResources().getColor(R.color.ttl_color_box8));
                secondsView.setTextColor(getResources().getColor(R.color.ttl_color_box8));
                break;
            default:
                break;
        }
        backgroundLayout.setBackgroundResource(backgroundRes);
        playAnimation(animationRes);
    }

    public final void playAnimation(int animationRes) {
        animationView.setAnimation(animationRes);
        // INFINITE repeats keep the pending animation looping for as long as it is shown.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
    }

    public void onPaymentSuccess(String resp) {

        // If dismissing throws IllegalStateException, the dialog is cancelled and the host is told
        // through onPendingPaymentException. The success redirection below still runs in both
        // cases.
        try {
            dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            getDialog().cancel();
            ((PaymentFragment) paymentFragment).onPendingPaymentException();
        }

        intent.putExtra("payment_pending_success_parameter", resp);
        // The response key is chosen in order. A web payment always gives "web_payment_response".
        // Otherwise type 1005 gives "payment_lazypay_s2s_response", 6001 gives
        // "generic_custom_upi", and any other type gives an empty key. For example, a non-web
        // payment of type 6001 redirects with "generic_custom_upi".
        String responseParam = isWebPayment ? "web_payment_response" :
                paymentType == 1005 ? "payment_lazypay_s2s_response" :
                        paymentType == 6001 ? "generic_custom_upi" : "";
        ((PaymentFragment) paymentFragment).paymentMethodsSuccessRedirection(paymentType, intent, responseParam);
    }

    /**
     * Reached from a FAILED poll and from timer expiry. Both pass the paymentFragment field, which
     * this parameter shadows.
     */
    public void onPaymentFailed(PaymentInterruptedData mInterruptedData, Fragment paymentFragment) {
        try {
            // Dismissing comes first, and the interrupted sheet is then shown on the parent
            // fragment manager when there is data for it. IllegalStateException is handled by
            // cancelling and notifying the host.
            dismissAllowingStateLoss();
            // With no parsed reply data there is nothing to show in an interrupted sheet, so the
            // host's error callback gets null and this sheet simply closes.
            if (mInterruptedData == null) {
                ((PaymentFragment) paymentFragment).onPendingPaymentError(null, paymentFragment);
                return;
            }
            // The interrupted sheet receives the reply data, the payload's payment option code,
            // the intent, the payload and the host fragment.
            PaymentInterruptedBottomSheetFragment paymentInterruptedFragment = new PaymentInterruptedBottomSheetFragment();
            paymentInterruptedFragment.setData(mInterruptedData,
                    mPaymentPayload.getPaymentOption().getCode(), intent, mPaymentPayload, paymentFragment);
            paymentInterruptedFragment.show(getParentFragmentManager(), paymentInterruptedFragment.getTag());
        } catch (IllegalStateException e) {
            getDialog().cancel();
            ((PaymentFragment) paymentFragment).onPendingPaymentException();
        }
    }
}
