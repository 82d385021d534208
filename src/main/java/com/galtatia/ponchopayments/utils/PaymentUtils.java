/*
 * Builds the Intent that opens GeneralizedWebViewActivity for a gateway response, and appends
 * campaign parameters from GaltatiaClient's UTM query to a URL. In the intent, the success and
 * failure addresses start as relative paths built from the request's brand, gateway and payment
 * id. The response's own URLs replace them when present.
 */
package com.galtatia.ponchopayments.utils;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.galtatia.ponchopayments.GeneralizedWebViewActivity;
import com.galtatia.ponchopayments.GaltatiaClient;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;

import java.net.URLDecoder;

public class PaymentUtils {
    /**
     * With brand "b", gateway "G" and payment id "42", success is
     * "payment/custom/b/G/validate_payment/42". A missing payment option, or gateway Paytm::Card
     * in any case, uses Paytm::Card::V2 in place of the gateway. A non-empty URL in the response
     * data replaces each default whole.
     */
    public static Intent buildWebViewIntent(@NonNull Context context, @NonNull UnipayResponseModel response, @NonNull PaymentRequest paymentRequest,
                                            String paymentId) {
        String success_url, failure_url;
        if (paymentRequest.getPaymentOption() != null && !paymentRequest.getPaymentOption().getGateway().equalsIgnoreCase("Paytm::Card")) {
            success_url = "payment/custom/" + paymentRequest.getBrand() + "/" + paymentRequest.getPaymentOption().getGateway()
                    + "/validate_payment/" + paymentId;
            failure_url = "payment/custom/" + paymentRequest.getBrand() + "/" + paymentRequest.getPaymentOption().getGateway()
                    + "/cancel_payment/" + paymentId;
        } else {
            success_url = "payment/custom/" + paymentRequest.getBrand() + "/Paytm::Card::V2" + "/validate_payment/" + paymentId;
            failure_url = "payment/custom/" + paymentRequest.getBrand() + "/Paytm::Card::V2" + "/cancel_payment/" + paymentId;
        }
        if (response.getData().getSuccessUrl() != null && !response.getData().getSuccessUrl().isEmpty()) {
            success_url = response.getData().getSuccessUrl();
        }
        if (response.getData().getFailureUrl() != null && !response.getData().getFailureUrl().isEmpty()) {
            failure_url = response.getData().getFailureUrl();
        }
        Intent intent = new Intent(context, GeneralizedWebViewActivity.class);
        intent.putExtra("UNIPAY_RESPONSE_FORWARDED", response);
        intent.putExtra("div_id", "callback_response");
        intent.putExtra("success_url", success_url);
        intent.putExtra("failure_url", failure_url);
        return intent;
    }

    /**
     * Keeps only utm_campaign, utm_medium and utm_source pairs, matched on the decoded key in any
     * case but copied in their original encoded form, and joins them with '&'. For query
     * "utm_source=app&x=1&utm_medium=push" and url "a?p=1", the result is
     * "a?p=1&utm_source=app&utm_medium=push". A url without '?' gets '?' instead of '&'. A null or
     * empty query, no kept pair, or a decode failure returns url unchanged.
     */
    public static String appendUtmParams(String url) {

        String utmQuery = GaltatiaClient.getUtmQuery();
        if (utmQuery != null && !utmQuery.isEmpty()) {
            try {
                String[] queryArray = utmQuery.split("&");
                StringBuilder stringBuilder = new StringBuilder();
                for (String query : queryArray) {
                    // A pair without '=' is skipped.
                    int index = query.indexOf('=');
                    if (index > -1 && index < query.length()) {
                        String queryKey = URLDecoder.decode(query.substring(0, index), "UTF-8");
                        if (queryKey.toLowerCase().equalsIgnoreCase("utm_campaign") ||
                                queryKey.equalsIgnoreCase("utm_medium") || queryKey.equalsIgnoreCase("utm_source")) {
                            if (stringBuilder.toString().isEmpty()) {
                                stringBuilder.append(query);
                            } else {
                                stringBuilder.append("&").append(query);
                            }
                        }
                    }

                }
                if (stringBuilder.length() > 1) {
                    if (url.contains("?")) {
                        url = url.concat("&");
                        url = url.concat(stringBuilder.toString());
                        return url;
                    } else {
                        url = url.concat("?");
                        url = url.concat(stringBuilder.toString());
                        return url;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return url;
    }
}
