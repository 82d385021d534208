/*
 * Builds UnipayRequestModel objects for each Unipay call from one held PaymentRequest plus an
 * optional map of extra parameters. Each builder fills a Payload and hands it to createRequest,
 * which adds the gateway from the payment option and the caller's request type. The add-money,
 * debit and initiate-payment builders also copy order data from the request through
 * getCommonPaymentData. Linking, validation and status builders set only the flow type and payment
 * option id before applying the map. getMapData copies typed map entries into payload fields by
 * the keys in UnipayConstants.
 */
package com.galtatia.ponchopayments.Unipay;

import static com.galtatia.ponchopayments.Unipay.UnipayConstants.*;

import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.Payload;
import com.galtatia.ponchopayments.models.unipay.PaymentOffer;
import com.galtatia.ponchopayments.models.unipay.PaytmParams;
import com.galtatia.ponchopayments.models.unipay.UnipayRequestModel;

import java.util.Map;

/**
 * Class generating Unipay requests
 * Takes in the paymentRequest and builds the Unipay request models for the given flow type,
 * request type and parameters
 */

public class UnipayRequestCreator {
    /**
     * The request every builder reads; setPaymentRequest replaces it, and only requests built
     * afterwards see the change.
     */
    private PaymentRequest paymentRequest;

    public UnipayRequestCreator(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    /**
     * Reads the gateway from the payment option, so that option must be non-null for every request
     * built here. A null payload, as passed by unipayFetchVPAs, is stored unchanged.
     */
    private UnipayRequestModel createRequest(Payload payload, String requestType) {
        UnipayRequestModel unipayRequestModel = new UnipayRequestModel();
        unipayRequestModel.setGateway(paymentRequest.getPaymentOption().getGateway());
        unipayRequestModel.setPayload(payload);
        unipayRequestModel.setRequest_type(requestType);
        return unipayRequestModel;
    }

    /**
     * Copies the order-level fields shared by the payment requests, then applies the map, which
     * sets none of these fields and so cannot overwrite them.
     */
    private Payload getCommonPaymentData(String flowType, Map<String, Object> paramsMap) {
        Payload payload = new Payload();
        payload.setFlow_type(flowType);
        payload.setCurrency_redeem(paymentRequest.getCreditsApplied());
        payload.setAddress_id(paymentRequest.getAddressId());
        payload.setOrder_time(paymentRequest.getOrderTime());
        payload.setOutlet_service_type(paymentRequest.getOutletServiceCode());
        // getOrderId must be non-null here; an empty id leaves cash_order_id unset.
        if (!paymentRequest.getOrderId().isEmpty())
            payload.setCash_order_id(paymentRequest.getOrderId());
        // The numeric option id is sent as a string, for example 7 becomes "7".
        payload.setPayment_option_id(String.valueOf(paymentRequest.getPaymentOption().getId()));
        getMapData(payload, paramsMap);
        return payload;
    }

    /**
     * A null map leaves only the fields the builder already set. A missing key sets that field to
     * null, and a value of the wrong type throws ClassCastException. For example, an amount boxed
     * from 10.0 is a Double and fails the Float cast, while 10.0f passes.
     */
    private void getMapData(Payload payload, Map<String, Object> paramsMap) {
        if (paramsMap == null)
            return;

        payload.setOtp((String) paramsMap.get(KEY_OTP));
        payload.setToken((String) paramsMap.get(KEY_TOKEN));
        payload.setMerchant_order_id((String) paramsMap.get(KEY_MERCHANT_ORDER_ID));
        payload.setPage((String) paramsMap.get(KEY_PAGE));
        payload.setMagnus_id((String) paramsMap.get(KEY_MAGNUS_ID));
        payload.setTXN_AMOUNT((String) paramsMap.get(KEY_TXN_AMOUNT));
        payload.setAUTH_MODE((String) paramsMap.get(KEY_AUTH_MODE));
        payload.setCHANNEL_ID((String) paramsMap.get(KEY_CHANNEL_ID));
        payload.setPAYMENT_TYPE_ID((String) paramsMap.get(KEY_PAYMENT_TYPE_ID));
        payload.setWEBSITE((String) paramsMap.get(KEY_WEBSITE));
        payload.setTHEME((String) paramsMap.get(KEY_THEME));
        payload.setBANK_CODE((String) paramsMap.get(KEY_BANK_CODE));
        payload.setCustomer_vpa((String) paramsMap.get(KEY_CUSTOMER_VPA));
        payload.setUpi_flow_type((String) paramsMap.get(KEY_UPI_FLOW_TYPE));
        payload.setClient_phone_number((String) paramsMap.get(KEY_CLIENT_PHONE_NUMBER));
        payload.setChannel((String) paramsMap.get(KEY_CHANNEL));
        payload.setId((String) paramsMap.get(KEY_ID));
        payload.setPAYMENT_DETAILS((String) paramsMap.get(KEY_PAYMENT_DETAILS));
        // Flags must be boxed Booleans and the store-card and consent entries Integers, not
        // strings such as "1" or "true".
        payload.setIS_SAVED_CARD((Boolean) paramsMap.get(KEY_IS_SAVED_CARD));
        payload.setSTORE_CARD((Integer) paramsMap.get(KEY_STORE_CARD));
        payload.setUse_saved_card((Boolean) paramsMap.get(KEY_USE_SAVED_CARD));
        payload.setRemove_saved_card((Boolean) paramsMap.get(KEY_REMOVE_SAVED_CARD));
        payload.setSource_id((String) paramsMap.get(KEY_SOURCE_ID));
        payload.setDeviceInfo((String) paramsMap.get(KEY_DEVICE_INFO));
        payload.setAccount_transaction_id((String) paramsMap.get(KEY_ACCOUNT_TRANSACTION_ID));
        payload.setORDERID((String) paramsMap.get(KEY_ORDERID));
        payload.setDevice_manufacturer((String) paramsMap.get(KEY_DEVICE_MANUFACTURER));
        payload.setDevice_model((String) paramsMap.get(KEY_DEVICE_MODEL));
        payload.setDevice_ip((String) paramsMap.get(KEY_DEVICE_IP));
        payload.setCode((String) paramsMap.get(KEY_CODE));
        payload.setRedirect_uri((String) paramsMap.get(KEY_REDIRECT_URI));
        payload.setCode_verifier((String) paramsMap.get(KEY_CODE_VERIFIER));
        payload.setOrderTotalCurrencyCode((String) paramsMap.get(KEY_ORDER_TOTAL_CURRENCY_CODE));
        payload.setCustomInformation((String) paramsMap.get(KEY_CUSTOM_INFORMATION));
        payload.setOrderTotalAmount((String) paramsMap.get(KEY_ORDER_TOTAL_AMOUNT));
        payload.setDescription((String) paramsMap.get(KEY_DESCRIPTION));
        payload.setReasonCode((String) paramsMap.get(KEY_REASON_CODE));
        payload.setTransactionDate((String) paramsMap.get(KEY_TRANSACTION_DATE));
        payload.setSellerOrderId((String) paramsMap.get(KEY_SELLER_ORDER_ID));
        payload.setStatus((String) paramsMap.get(KEY_STATUS));
        payload.setSignature((String) paramsMap.get(KEY_SIGNATURE));
        payload.setPaytm_present((Boolean) paramsMap.get(KEY_PAYTM_PRESENT));
        payload.setPaytm_version((String) paramsMap.get(KEY_PAYTM_VERSION));
        // Whole objects, not strings, are expected for these two entries; the object is stored in
        // the payload as given.
        payload.setPaytm_params((PaytmParams) paramsMap.get(KEY_PAYTM_PARAMS));
        payload.setApp_present((Boolean) paramsMap.get(KEY_APP_PRESENT));
        payload.setDevice((String) paramsMap.get(KEY_DEVICE));
        payload.setOs((String) paramsMap.get(KEY_OS));
        payload.setRemark((String) paramsMap.get(KEY_REMARK));
        payload.setVersion_code((String) paramsMap.get(KEY_VERSION_CODE));
        // The amount must be a Float; an Integer or Double under KEY_AMOUNT throws.
        payload.setAmount((Float) paramsMap.get(KEY_AMOUNT));
        payload.setCUST_ID((String) paramsMap.get(UnipayConstants.CUST_ID));
        payload.setCard_info((String) paramsMap.get(UnipayConstants.CARD_INFO));
        payload.setUser_consent((Integer) paramsMap.get(UnipayConstants.USER_CONSENT));
        payload.setPayment_offers_applied((PaymentOffer) paramsMap.get(UnipayConstants.PAYMENT_OFFERS_APPLIED));
        // This key is a literal and has no constant in UnipayConstants.
        payload.setUpi_id((String) paramsMap.get("upi_id"));
    }

    /**
     * Guards only the two fields set here: the option id is skipped when the option is null, and
     * cash_order_id is skipped when the order id is null or empty.
     */
    public UnipayRequestModel unipayCheckLinking(String flowType, String requestType, Map<String, Object> paramsMap) {
        Payload payload = new Payload();
        payload.setFlow_type(flowType);
        if (paymentRequest.getPaymentOption() != null)
            payload.setPayment_option_id(String.valueOf(paymentRequest.getPaymentOption().getId()));
        if (paymentRequest.getOrderId() != null && !paymentRequest.getOrderId().isEmpty())
            payload.setCash_order_id(paymentRequest.getOrderId());
        getMapData(payload, paramsMap);
        return createRequest(payload, requestType);
    }

    public UnipayRequestModel unipayInitiateLinking(String flowType, String requestType, Map<String, Object> paramsMap) {
        Payload payload = new Payload();
        payload.setFlow_type(flowType);
        payload.setPayment_option_id(String.valueOf(paymentRequest.getPaymentOption().getId()));
        getMapData(payload, paramsMap);
        return createRequest(payload, requestType);
    }

    /**
     * Builds a status check for one merchant order with the request type fixed to status; no flow
     * type or map data is set.
     */
    public UnipayRequestModel unipayStatusCheck(String merchantOrderId) {
        Payload payload = new Payload();
        payload.setMerchant_order_id(merchantOrderId);
        payload.setPayment_option_id(String.valueOf(paymentRequest.getPaymentOption().getId()));
        return createRequest(payload, UnipayConstants.REQUEST_TYPE_STATUS);
    }

    /**
     * Same shape as check linking, except that no order id is ever added to the payload.
     */
    public UnipayRequestModel unipayUnlink(String flowType, String requestType, Map<String, Object> paramsMap) {
        Payload payload = new Payload();
        payload.setFlow_type(flowType);
        if (paymentRequest.getPaymentOption() != null)
            payload.setPayment_option_id(String.valueOf(paymentRequest.getPaymentOption().getId()));
        getMapData(payload, paramsMap);
        return createRequest(payload, requestType);
    }

    public UnipayRequestModel unipayValidateLinking(String flowType, String requestType, Map<String, Object> paramsMap) {
        Payload payload = new Payload();
        payload.setFlow_type(flowType);
        payload.setPayment_option_id(String.valueOf(paymentRequest.getPaymentOption().getId()));
        getMapData(payload, paramsMap);
        return createRequest(payload, requestType);
    }

    public UnipayRequestModel unipayValidatePayment(String flowType, String requestType, Map<String, Object> paramsMap) {
        Payload payload = new Payload();
        payload.setFlow_type(flowType);
        payload.setPayment_option_id(String.valueOf(paymentRequest.getPaymentOption().getId()));
        getMapData(payload, paramsMap);
        return createRequest(payload, requestType);
    }

    /**
     * Map-based status check; unlike the single-argument overload, the caller chooses the request
     * type and supplies the order id through the map.
     */
    public UnipayRequestModel unipayStatusCheck(String flowType, String requestType, Map<String, Object> paramsMap) {
        Payload payload = new Payload();
        payload.setFlow_type(flowType);
        payload.setPayment_option_id(String.valueOf(paymentRequest.getPaymentOption().getId()));
        getMapData(payload, paramsMap);
        return createRequest(payload, requestType);
    }

    /**
     * Takes requestType before flowType, the reverse of the map-based overload. The id is set on
     * the request model as transactionId rather than in the payload. Passing a bare null as the
     * third argument does not compile, because both overloads match.
     */
    public UnipayRequestModel unipayValidatePayment(String requestType, String flowType, String magnusID) {

        Payload payload = new Payload();
        payload.setFlow_type(flowType);
        payload.setPayment_option_id(String.valueOf(paymentRequest.getPaymentOption().getId()));

        UnipayRequestModel requestModel = new UnipayRequestModel();
        requestModel.setPayload(payload);
        requestModel.setRequest_type(requestType);
        requestModel.setGateway(paymentRequest.getPaymentOption().getGateway());
        requestModel.setTransactionId(magnusID);
        return requestModel;
    }

    public PaymentRequest getPaymentRequest() {
        return paymentRequest;
    }

    /**
     * Replacing the request changes the option, gateway and order data used by every later build.
     */
    public void setPaymentRequest(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    /**
     * Add money, debit and initiate payment build the same payload and differ only in the request
     * type the caller passes.
     */
    public UnipayRequestModel unipayAddMoney(String flowType, String requestType, Map<String, Object> paramsMap) {
        return createRequest(getCommonPaymentData(flowType, paramsMap), requestType);
    }

    public UnipayRequestModel unipayDebitPayment(String flowType, String requestType, Map<String, Object> paramsMap) {
        return createRequest(getCommonPaymentData(flowType, paramsMap), requestType);
    }

    /**
     * Builds a request with no payload, so only the request type and gateway are sent; flowType is
     * not read.
     */
    public UnipayRequestModel unipayFetchVPAs(String flowType, String requestType) {
        return createRequest(null, requestType);
    }

    public UnipayRequestModel unipayInitiatePayment(String flowType, String requestType, Map<String, Object> paramsMap) {
        return createRequest(getCommonPaymentData(flowType, paramsMap), requestType);
    }
}
