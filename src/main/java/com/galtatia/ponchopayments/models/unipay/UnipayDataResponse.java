package com.galtatia.ponchopayments.models.unipay;

import com.galtatia.models.payment.GooglePay.GooglePayIntentModule;

import java.util.ArrayList;

/**
 * The data of a unipay reply; which fields are set depends on the request type: URLs to open,
 * tokens, balances, intent data, or a server-to-server call to make (endpoint, base64 body,
 * checksum and callback settings).
 */
public class UnipayDataResponse {

    private String apiEndPoint;
    private String base64Body;
    private String checksum;
    private String X_CALLBACK_URL;
    private String X_CALL_MODE;
    private String url;
    private Integer ttl;
    private Double balance;
    private Double usableBalance;
    private Boolean topupPossible;
    private Boolean debitPossible;
    private String intent_url;
    private GooglePayIntentModule intent_data;
    private String payableDate;
    private String otpId;
    private String successUrl;
    private String failureUrl;
    private String merchant_order_id;
    private String account_transaction_id;
    private String access_token;
    private ArrayList<String> whitelisted_apps;
    private String token;
    private String mid;
    private String link;
    private String amount;
    private String merchantTxnId;
    private String reference_id;
    private String msg;
    private boolean transaction_successful;
    private String status;
    private String offer_subtext;
    private String account;

    public String getApiEndPoint() {
        return apiEndPoint;
    }

    public void setApiEndPoint(String apiEndPoint) {
        this.apiEndPoint = apiEndPoint;
    }

    public String getBase64Body() {
        return base64Body;
    }

    public void setBase64Body(String base64Body) {
        this.base64Body = base64Body;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getX_CALLBACK_URL() {
        return X_CALLBACK_URL;
    }

    public void setX_CALLBACK_URL(String X_CALLBACK_URL) {
        this.X_CALLBACK_URL = X_CALLBACK_URL;
    }

    public String getX_CALL_MODE() {
        return X_CALL_MODE;
    }

    public void setX_CALL_MODE(String X_CALL_MODE) {
        this.X_CALL_MODE = X_CALL_MODE;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getTtl() {
        return ttl;
    }

    public void setTtl(Integer ttl) {
        this.ttl = ttl;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(Double usableBalance) {
        this.usableBalance = usableBalance;
    }

    public Boolean getTopupPossible() {
        return topupPossible;
    }

    public void setTopupPossible(Boolean topupPossible) {
        this.topupPossible = topupPossible;
    }

    public Boolean getDebitPossible() {
        return debitPossible;
    }

    public void setDebitPossible(Boolean debitPossible) {
        this.debitPossible = debitPossible;
    }

    public String getIntent_url() {
        return intent_url;
    }

    public void setIntent_url(String intent_url) {
        this.intent_url = intent_url;
    }

    public GooglePayIntentModule getIntent_data() {
        return intent_data;
    }

    public void setIntent_data(GooglePayIntentModule intent_data) {
        this.intent_data = intent_data;
    }

    public String getPayableDate() {
        return payableDate;
    }

    public void setPayableDate(String payableDate) {
        this.payableDate = payableDate;
    }

    public String getOtpId() {
        return otpId;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public String getFailureUrl() {
        return failureUrl;
    }

    public void setFailureUrl(String failureUrl) {
        this.failureUrl = failureUrl;
    }

    public String getMerchant_order_id() {
        return merchant_order_id;
    }

    public void setMerchant_order_id(String merchant_order_id) {
        this.merchant_order_id = merchant_order_id;
    }

    public String getAccount_transaction_id() {
        return account_transaction_id;
    }

    public void setAccount_transaction_id(String account_transaction_id) {
        this.account_transaction_id = account_transaction_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public ArrayList<String> getWhitelisted_apps() {
        return whitelisted_apps;
    }

    public void setWhitelisted_apps(ArrayList<String> whitelisted_apps) {
        this.whitelisted_apps = whitelisted_apps;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMerchantTxnId() {
        return merchantTxnId;
    }

    public void setMerchantTxnId(String merchantTxnId) {
        this.merchantTxnId = merchantTxnId;
    }

    public String getReference_id() {
        return reference_id;
    }

    public void setReference_id(String reference_id) {
        this.reference_id = reference_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isTransaction_successful() {
        return transaction_successful;
    }

    public void setTransaction_successful(boolean transaction_successful) {
        this.transaction_successful = transaction_successful;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOffer_subtext() {
        return offer_subtext;
    }

    public void setOffer_subtext(String offer_subtext) {
        this.offer_subtext = offer_subtext;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
