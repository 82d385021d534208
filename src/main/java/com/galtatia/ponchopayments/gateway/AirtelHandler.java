/*
 * Processes activity results for the option code that HandlerFactory maps to this class, and only
 * when the host fragment is a PaymentFragment. A request 2006 result carries a JSON string in the
 * "airtelData" extra. A code of 200 starts AirtelPaymentAddMoneyAndPay with the customer's phone
 * number under request 2005; any other code is reported as an error. The later 2005 result is
 * passed back to the PaymentFragment itself. Results for a LinkFragment reach an empty method and
 * produce no callback.
 */
package com.galtatia.ponchopayments.gateway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.R;
import com.galtatia.ponchopayments.activity.AirtelPaymentAddMoneyAndPay;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;
import com.galtatia.ponchopayments.utils.StatusEnum;

import org.json.JSONException;
import org.json.JSONObject;

class AirtelHandler extends BaseHandler {

    /**
     * Taken from the fragment at construction and used to look up error string resources.
     */
    private Context context;

    AirtelHandler(Fragment fragment, PaymentInterface listener2,
                  PaymentRequest paymentRequest, PaymentCallback listener,
                  LinkWalletCallback callback) {
        super(fragment, listener2, paymentRequest, listener, callback);
        context = fragment.getContext();
    }


    private void handleAirtelResult(Intent data) {
        // A null intent is reported as status 900 with a formatted selection-error message, and no
        // parsing is attempted.
        if (data == null) {
            notifyError(900, context.getResources().getString(R.string.text_payment_option_selection_error, "Airtel"));
            return;
        }

        String responseJson = data.getStringExtra("airtelData");
        try {
            // An extra that is not valid JSON, or one with no "code" key, throws JSONException and
            // ends in the parsing-error branch below.
            JSONObject response = new JSONObject(responseJson);
            Integer code = response.getInt("code");
            if (code != null && code == 200) {
                launchAirtelAddMoney(data);
            } else {
                // For a non-200 code, the response's own "message" is reported together with that
                // code; a missing "message" throws JSONException and is reported as a parsing
                // error.
                String message;
                if (code != null)
                    message = response.getString("message");
                else {
                    code = StatusEnum.GENERIC_ERROR_CODE.getCode();
                    message = context.getResources().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                }
                notifyError(code, message);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Parsing failures are reported with the parsing-error status code and its localized
            // text, not the raw exception.
            notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getResources().getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
        }
    }

    /**
     * Request codes other than 2005 and 2006 are ignored.
     */
    private void routeResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 2005:
                deliverAirtelResult(data);
                break;
            case 2006:
                handleAirtelResult(data);
                break;
        }
    }

    private void launchAirtelAddMoney(Intent data) {
        Intent intent = new Intent(context, AirtelPaymentAddMoneyAndPay.class);
        Bundle bundle = new Bundle();
        // The phone number is the only extra sent. The launched activity's result is expected
        // under request code 2005, which routeResult sends to deliverAirtelResult.
        bundle.putString("airtelMobileNumber", paymentRequest.getCustomer().getPhone_no());
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 2005);
    }

    private void onLinkResult(int requestCode, Intent data) {

    }

    /**
     * Casts without a check; it is reached only through routeResult, which onResult calls after
     * confirming the fragment is a PaymentFragment.
     */
    private void deliverAirtelResult(Intent data) {
        ((PaymentFragment) fragment).handleAirtelAddMoneyAndPayResult(data);

    }


    @Override
    public void onResult(int requestCode, Intent data) {
        // Fragments that are neither PaymentFragment nor LinkFragment are ignored.
        if (fragment instanceof PaymentFragment)
            routeResult(requestCode, data);
        else if (fragment instanceof LinkFragment)
            this.onLinkResult(requestCode, data);
    }
}
