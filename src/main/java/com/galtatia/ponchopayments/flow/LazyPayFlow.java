/*
 * Runs a LazyPay checkout in one pass. start stores its arguments, calls prepare, then
 * startPayment. startPayment builds a bill-generator URL, a CitrusUser whose city and state come
 * from the address locality, and one product detail per cart item, then hands them in a
 * LazyPayConfig to LazyPay.initiatePayment. The result comes back through the Callback set on the
 * config, which reports an error or success and then calls LazyPay.destroy. A LazyPayException
 * while building the config is reported as a generic error, and onTaskComplete is left empty.
 */
package com.galtatia.ponchopayments.flow;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.response.CitrusError;
import com.citruspay.lazypay.common.LazyPay;
import com.citruspay.lazypay.common.LazyPayConfig;
import com.citruspay.lazypay.common.LazyPayException;
import com.citruspay.lazypay.data.ProductAttributes;
import com.citruspay.lazypay.data.ProductSkuDetail;
import com.citruspay.lazypay.data.Sku;
import com.google.gson.Gson;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.getCart.Cart;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.DebugLog;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.StatusEnum;

public class LazyPayFlow extends BaseFlow {

    /**
     * Assigned in start before startPayment runs. startPayment and the callbacks read request and
     * context, so start must come first.
     */
    private PaymentRequest request;
    private Fragment fragment;
    private PaymentCallback listener;
    private Context context;

    @Override
    void startPayment() {
        // Text value for the currencyRedeem parameter: "true" when the request redeems currency,
        // otherwise "false".
        String uride = "false";
        if (request.isCurrencyReedemed())
            uride = "true";
        Address address = request.getAddress();
        Customer customer = request.getCustomer();
        String urlAppend = "";
        // The address id is appended only when it is positive, so an id of 0 or less sends no
        // addressId parameter at all.
        if (address.getId() > 0)
            urlAppend += "&addressId=" + address.getId();

        urlAppend += "&outlet_service_type=" + address.getOutletServiceCode();

        // Example: token abc, address id 5, service code X, no redemption and order time T give
        // ?sessionId=abc&addressId=5&outlet_service_type=X&channel=app&remark=&paymentMode=Citrus_LazyPay&currencyRedeem=false&order_time=T
        // appended to the endpoint.
        String url = PaymentConstants.ENDPOINT_GET_BILL_GENERATOR + "?sessionId="
                + request.getAuthToken() + urlAppend +
                "&channel=app&remark=&paymentMode=Citrus_LazyPay&currencyRedeem=" + uride + "&order_time=" + request.getOrderTime();

        String zipCode;
        String city;
        String state;
        // City and state come from a case-insensitive substring match on the formatted locality,
        // tried in this order. The first match wins, and a locality matching none falls back to
        // Bangalore, Karnataka. Example: "Andheri, Mumbai" contains "mumbai" and gives Mumbai,
        // Maharashtra. The locality must be non-null, or toLowerCase throws.
        if (address.getFormatted_locality().toLowerCase().contains("mumbai")) {
            zipCode = CommonUtils.validZipCode(CommonUtils.City.MUMBAI, address.getFormatted_locality());
            city = "Mumbai";
            state = "Maharashtra";
        } else if (address.getFormatted_locality().toLowerCase().contains("pune")) {
            zipCode = CommonUtils.validZipCode(CommonUtils.City.PUNE, address.getFormatted_locality());
            city = "Pune";
            state = "Maharashtra";
        } else if (address.getFormatted_locality().toLowerCase().contains("gurgaon") ||
                address.getFormatted_locality().toLowerCase().contains("gurugram")) {
            zipCode = CommonUtils.validZipCode(CommonUtils.City.GURUGRAM, address.getFormatted_locality());
            city = "Gurugram";
            state = "Haryana";
        } else if (address.getFormatted_locality().toLowerCase().contains("delhi")) {
            zipCode = CommonUtils.validZipCode(CommonUtils.City.DELHI, address.getFormatted_locality());
            city = "Delhi";
            state = "Delhi";
        } else {
            zipCode = CommonUtils.validZipCode(CommonUtils.City.BANGALORE, address.getFormatted_locality());
            city = "Bangalore";
            state = "Karnataka";
        }

        // The country is fixed to India, and the raw locality text is passed as the second address
        // field.
        CitrusUser.Address address1 = new CitrusUser.Address(address.getAddress_line(), address.getFormatted_locality(), city, state, "India", zipCode);
        // The literal "title" is passed as the title argument.
        CitrusUser citrusUser = new CitrusUser(customer.getEmail(), customer.getPhone_no(), customer.getName(), "title", address1);

        LazyPayConfig config = new LazyPayConfig();
        try {
            Cart cart = request.getCart();
            // The array is sized to the item count so that each index i gets exactly one product
            // detail. An empty cart gives an empty array.
            ProductSkuDetail[] productSkuDetails = new ProductSkuDetail[cart.getItems().size()];
            for (int i = 0; i < cart.getItems().size(); i++) {
                ProductSkuDetail productSkuDetail = new ProductSkuDetail();
                productSkuDetail.setProductId(cart.getItems().get(i).getId());
                productSkuDetail.setDescription(cart.getItems().get(i).getName());
                ProductAttributes productAttributes = new ProductAttributes();
                // The item quantity is sent as text in the size attribute. The same attributes
                // object is also attached to the SKU below.
                productAttributes.setSize("" + cart.getItems().get(i).getQuantity());
                productAttributes.setColor("32");
                productSkuDetail.setAttributes(productAttributes);
                productSkuDetail.setImageUrl(context.getString(R.string.msg_download_link));
                productSkuDetail.setShippable(true);
                Sku sku = new Sku();
                // Math.abs keeps the SKU price non-negative: an item cost of -40 is sent as 40.
                sku.setPrice("" + Math.abs(cart.getItems().get(i).getCost()));
                sku.setSkuId("" + cart.getItems().get(i).getPricable_id());
                sku.setAttributes(productAttributes);
                // Each product carries exactly one SKU, keyed by the item's pricable id.
                productSkuDetail.setSkus(new Sku[]{sku});
                productSkuDetails[i] = productSkuDetail;
                DebugLog.debug("CART DETAILS : ", new Gson().toJson(productSkuDetail));
            }

            // The charged amount is the request's payable amount, not a sum of the item prices
            // built above.
            config.setAmount(new Amount(request.getPayableAmount()));
            config.setBillUrl(url);
            config.setCitrusUser(citrusUser);
            config.setProductDetails(productSkuDetails);
            config.setLpPaySuccessfulCallback(new Callback() {


                @Override
                public void success(Object o) {
                    // The cast assumes the success callback always delivers a TransactionResponse.
                    TransactionResponse transactionResponse = (TransactionResponse) o;
                    handleResponse(transactionResponse);
                }


                private void handleResponse(final TransactionResponse transactionResponse) {
                    // The status is matched by enum constant name, ignoring case. FAILED,
                    // CANCELLED, PG_REJECTED and UNKNOWN are failures reported with the response
                    // message. Every other status counts as success.
                    if (transactionResponse.getTransactionStatus().name().equalsIgnoreCase("FAILED") ||
                            transactionResponse.getTransactionStatus().name().equalsIgnoreCase("CANCELLED")
                            || transactionResponse.getTransactionStatus().name().equalsIgnoreCase("PG_REJECTED") || transactionResponse.getTransactionStatus().name().equalsIgnoreCase("UNKNOWN"))
                        notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), transactionResponse.getMessage());
                    else {
                        // notifySuccess runs on a newly started thread, not on the thread that
                        // delivered the callback.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                notifySuccess(transactionResponse.getTransactionId());
                            }
                        });
                        thread.start();
                    }
                    // Runs after either branch. On success it does not wait for the thread started
                    // above.
                    LazyPay.destroy();
                }

                @Override
                public void error(CitrusError citrusError) {
                    // A null error falls back to the generic code and its string resource.
                    int errorCode = citrusError == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : citrusError.getStatusCode();
                    String errorMessage = citrusError == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : citrusError.getMessage();
                    notifyError(errorCode, errorMessage);
                    LazyPay.destroy();
                }
            });
            // Nothing is reported here when the start succeeds. Results arrive later only through
            // the callback set above.
            LazyPay.initiatePayment(context, config);

        } catch (LazyPayException le) {
            le.printStackTrace();
            // A config failure ends the flow with the generic code and its string.
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        }
    }

    @Override
    public void start(PaymentCallback listener, Fragment fragment, Context context, PaymentRequest request) {
        this.fragment = fragment;
        this.listener = listener;
        this.context = context;
        this.request = request;
        // The fields must be assigned before startPayment, which reads request and context from
        // them.
        prepare(request, null, listener, context);
        startPayment();
    }

    @Override
    public void noAvailableInternetConnection(String networkStatus, int requestCode) {
        // Any missing connection is reported with the internet error code; networkStatus and
        // requestCode are not consulted.
        notifyError(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String responseData, int statusCode, String networkStatus) {

    }
}
