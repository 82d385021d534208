/*
 * Builds `UnipayRequestModel` objects from the `PaymentRequest` given at construction. Each
 * request carries a request type and the payment option's gateway. Most also carry a `Payload`
 * holding a flow type and the payment option id. The `buildFlowFromPayload*` methods add order
 * context from the request through `buildPayload`, while the other map-taking builders set only
 * flow type and option id. Both paths then copy caller-supplied values from a map in
 * `populatePayload`, and `buildRequest` wraps the payload with the type and gateway.
 */
package com.galtatia.ponchopayments.handlers2;

import com.galtatia.ponchopayments.models.unipay.Payload;
import com.galtatia.ponchopayments.models.unipay.UnipayRequestModel;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.PaytmParamsAppInvoke;

import java.util.Map;

public class PayloadRequestBuilder {
    /**
     * Must be non-null and have a payment option, since every builder reads `getPaymentOption()`
     * for the id or the gateway.
     */
    private PaymentRequest paymentRequest;

    public PayloadRequestBuilder(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    /**
     * `buildFlowFromPayload`, `buildFlowFromPayloadAlt` and `buildFlowFromPayloadOther` run
     * identical steps and give the same result for the same arguments.
     */
    public UnipayRequestModel buildFlowFromPayload(String flowType, String requestType, Map<String, Object> params) {
        Payload p = this.buildPayload(flowType, params);
        UnipayRequestModel r = this.buildRequest(p, requestType);
        return r;
    }

    public UnipayRequestModel buildFlowFromPayloadAlt(String flowType, String requestType, Map<String, Object> params) {
        Payload p = this.buildPayload(flowType, params);
        UnipayRequestModel r = this.buildRequest(p, requestType);
        return r;
    }

    public UnipayRequestModel buildFlowFromPayloadOther(String flowType, String requestType, Map<String, Object> params) {
        Payload p = this.buildPayload(flowType, params);
        UnipayRequestModel r = this.buildRequest(p, requestType);
        return r;
    }

    /**
     * This builder and the five below it build a minimal payload holding flow type, option id and
     * the map values, with no address, currency, outlet or order-time fields.
     */
    public UnipayRequestModel buildPlainRequest(String flowType, String requestType, Map<String, Object> params) {
        Payload p = new Payload();
        p.setFlow_type(flowType);
        p.setPayment_option_id(String.valueOf(this.paymentRequest.getPaymentOption().getId()));
        this.populatePayload(p, params);
        UnipayRequestModel r = this.buildRequest(p, requestType);
        return r;
    }

    public UnipayRequestModel buildDefaultRequest(String flowType, String requestType, Map<String, Object> params) {
        Payload p = new Payload();
        p.setFlow_type(flowType);
        p.setPayment_option_id(String.valueOf(this.paymentRequest.getPaymentOption().getId()));
        this.populatePayload(p, params);
        UnipayRequestModel r = this.buildRequest(p, requestType);
        return r;
    }

    public UnipayRequestModel buildDirectRequest(String flowType, String requestType, Map<String, Object> params) {
        Payload p = new Payload();
        p.setFlow_type(flowType);
        p.setPayment_option_id(String.valueOf(this.paymentRequest.getPaymentOption().getId()));
        this.populatePayload(p, params);
        UnipayRequestModel r = this.buildRequest(p, requestType);
        return r;
    }

    public UnipayRequestModel buildCashRequest(String flowType, String requestType, Map<String, Object> params) {
        Payload p = new Payload();
        p.setFlow_type(flowType);
        p.setPayment_option_id(String.valueOf(this.paymentRequest.getPaymentOption().getId()));
        this.populatePayload(p, params);
        UnipayRequestModel r = this.buildRequest(p, requestType);
        return r;
    }

    public UnipayRequestModel buildSimpleRequest(String flowType, String requestType, Map<String, Object> params) {
        Payload p = new Payload();
        p.setFlow_type(flowType);
        p.setPayment_option_id(String.valueOf(this.paymentRequest.getPaymentOption().getId()));
        this.populatePayload(p, params);
        UnipayRequestModel r = this.buildRequest(p, requestType);
        return r;
    }

    public UnipayRequestModel buildParamsRequest(String flowType, String requestType, Map<String, Object> params) {
        Payload p = new Payload();
        p.setFlow_type(flowType);
        p.setPayment_option_id(String.valueOf(this.paymentRequest.getPaymentOption().getId()));
        this.populatePayload(p, params);
        UnipayRequestModel r = this.buildRequest(p, requestType);
        return r;
    }

    /**
     * Takes `requestType` before `flowType`, the reverse of the other builders. It copies no map
     * values and adds the transaction id to the request itself rather than to the payload.
     */
    public UnipayRequestModel buildTransactionRequest(String requestType, String flowType, String transactionId) {
        Payload p = new Payload();
        p.setFlow_type(flowType);
        p.setPayment_option_id(String.valueOf(this.paymentRequest.getPaymentOption().getId()));
        UnipayRequestModel r = new UnipayRequestModel();
        r.setPayload(p);
        r.setRequest_type(requestType);
        r.setGateway(this.paymentRequest.getPaymentOption().getGateway());
        r.setTransactionId(transactionId);
        return r;
    }

    /**
     * `flowType` is not read; the request is sent with a null payload and only its type and
     * gateway set.
     */
    public UnipayRequestModel buildEmptyRequest(String flowType, String requestType) {
        UnipayRequestModel r = this.buildRequest(null, requestType);
        return r;
    }

    /**
     * The request type is fixed to "status", and the payload holds only the merchant order id and
     * the option id.
     */
    public UnipayRequestModel buildStatusRequest(String merchantOrderId) {
        Payload p = new Payload();
        p.setMerchant_order_id(merchantOrderId);
        p.setPayment_option_id(String.valueOf(this.paymentRequest.getPaymentOption().getId()));
        UnipayRequestModel r = this.buildRequest(p, "status");
        return r;
    }

    /**
     * Full payload for order flows. `getAddress()`, `getCashOrderId()` and `getOrderTime()` must
     * be non-null, or this throws.
     */
    private Payload buildPayload(String flowType, Map<String, Object> params) {
        Payload p = new Payload();
        p.setFlow_type(flowType);
        p.setCurrency_redeem(this.paymentRequest.isCurrencyReedemed());
        // Non-positive ids collapse to 0; for example, an address id of -1 is sent as 0 and an id
        // of 42 is sent unchanged.
        p.setAddress_id(this.paymentRequest.getAddress().getId() > 0 ? this.paymentRequest.getAddress().getId() : 0);
        p.setOutlet_service_type(this.paymentRequest.getOutletServiceType());
        // Empty cash order id and order time strings leave those payload fields unset rather than
        // sending "".
        if (!this.paymentRequest.getCashOrderId().isEmpty())
            p.setCash_order_id(this.paymentRequest.getCashOrderId());
        if (!this.paymentRequest.getOrderTime().isEmpty())
            p.setOrder_time(this.paymentRequest.getOrderTime());
        p.setPayment_option_id(String.valueOf(this.paymentRequest.getPaymentOption().getId()));
        // Runs last, so a non-null "cash_order_id" in the map replaces the one taken from the
        // request.
        this.populatePayload(p, params);
        return p;
    }

    private UnipayRequestModel buildRequest(Payload payload, String requestType) {
        UnipayRequestModel r = new UnipayRequestModel();
        r.setPayload(payload);
        r.setRequest_type(requestType);
        r.setGateway(this.paymentRequest.getPaymentOption().getGateway());
        return r;
    }

    /**
     * A null map leaves the payload as built. Otherwise every listed key is assigned, so an absent
     * key sets that field to null. A value of the wrong type throws `ClassCastException`, which is
     * not caught here and reaches the caller.
     */
    private void populatePayload(Payload payload, Map<String, Object> params) {
        if (params == null) {
            return;
        }
        payload.setOtp((String) params.get("otp"));
        payload.setToken((String) params.get("token"));
        payload.setMerchant_order_id((String) params.get("merchant_order_id"));
        payload.setPage((String) params.get("page"));
        payload.setMagnus_id((String) params.get("magnus_id"));
        payload.setTXN_AMOUNT((String) params.get("TXN_AMOUNT"));
        payload.setAUTH_MODE((String) params.get("AUTH_MODE"));
        payload.setCHANNEL_ID((String) params.get("CHANNEL_ID"));
        payload.setPAYMENT_TYPE_ID((String) params.get("PAYMENT_TYPE_ID"));
        payload.setWEBSITE((String) params.get("WEBSITE"));
        payload.setTHEME((String) params.get("THEME"));
        payload.setBANK_CODE((String) params.get("BANK_CODE"));
        payload.setCustomer_vpa((String) params.get("customer_vpa"));
        payload.setUpi_flow_type((String) params.get("upi_flow_type"));
        payload.setClient_phone_number((String) params.get("client_phone_number"));
        payload.setChannel((String) params.get("channel"));
        payload.setId((String) params.get("id"));
        payload.setPAYMENT_DETAILS((String) params.get("PAYMENT_DETAILS"));
        payload.setIS_SAVED_CARD((String) params.get("IS_SAVED_CARD"));
        // The cast requires an `Integer`; a `Long` such as 1L throws instead of converting.
        payload.setSTORE_CARD((Integer) params.get("STORE_CARD"));
        payload.setUse_saved_card((Boolean) params.get("use_saved_card"));
        payload.setRemove_saved_card((Boolean) params.get("remove_saved_card"));
        payload.setDeviceInfo((String) params.get("DeviceInfo"));
        payload.setAccount_transaction_id((String) params.get("account_transaction_id"));
        payload.setORDERID((String) params.get("ORDERID"));
        payload.setDevice_manufacturer((String) params.get("device_manufacturer"));
        payload.setDevice_model((String) params.get("device_model"));
        payload.setDevice_ip((String) params.get("device_ip"));
        payload.setCode((String) params.get("code"));
        payload.setRedirect_uri((String) params.get("redirect_uri"));
        payload.setCode_verifier((String) params.get("code_verifier"));
        payload.setOrderTotalCurrencyCode((String) params.get("orderTotalCurrencyCode"));
        payload.setCustomInformation((String) params.get("customInformation"));
        payload.setOrderTotalAmount((String) params.get("orderTotalAmount"));
        payload.setDescription((String) params.get("description"));
        payload.setReasonCode((String) params.get("reasonCode"));
        payload.setTransactionDate((String) params.get("transactionDate"));
        payload.setSellerOrderId((String) params.get("sellerOrderId"));
        payload.setStatus((String) params.get("status"));
        payload.setSignature((String) params.get("signature"));
        payload.setPaytm_present((Boolean) params.get("paytm_version"));
        payload.setPaytm_version((String) params.get("paytm_present"));
        payload.setPaytm_params((PaytmParamsAppInvoke) params.get("paytm_params"));
        // Guarded so that a map without this key keeps any cash order id `buildPayload` already
        // set from the request.
        if (params.get("cash_order_id") != null) {
            payload.setCash_order_id((String) params.get("cash_order_id"));
        }
    }
}
