/*
 * Holds a flat set of optional values for one payment request or result and carries them between
 * Android components by flattening them into a Parcel. Callers fill it through the no-argument
 * constructor and the setters, then writeToParcel emits every field in one fixed sequence, and
 * CREATOR rebuilds a copy through the Parcel constructor, which must read exactly that sequence
 * back. The nullable Boolean, Integer and Float fields each get a marker byte so that null
 * survives the round trip. Strings rely on Parcel's own null handling, and the two nested objects
 * travel as Parcelables of their own. No field is validated or derived from another.
 */
package com.galtatia.ponchopayments.models.unipay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a boxed or reference type, so each one can be null. Callers must null-check
 * results from the getters instead of assuming false, zero or an empty string.
 */
public class Payload implements Parcelable {

    /**
     * Each nullable Boolean field is written as one byte holding three states: 0 for null, 1 for
     * true and 2 for false.
     */
    private Boolean currency_redeem;
    /**
     * Each nullable Integer field, and the Float amount, is written as a presence byte, followed
     * by the value only when the byte is 1.
     */
    private Integer address_id;
    private Integer user_consent;
    private String session_id;
    private String flow_type;
    private String outlet_service_type;
    private String cash_order_id;
    private String order_time;
    private String payment_option_id;
    private String CUST_ID;
    private Boolean use_saved_card;
    private Boolean remove_saved_card;
    private Boolean paytm_present;
    private Boolean app_present;
    /**
     * Nested object written and read with writeParcelable and readParcelable, so PaytmParams must
     * itself implement Parcelable.
     */
    private PaytmParams paytm_params;

    private String card_info;
    private String CARD_NO;
    private String SAVED_CARD_ID;
    private String id;
    private String otp;
    private Boolean IS_SAVED_CARD;
    private Integer STORE_CARD;
    /**
     * The amount is held twice in different forms here and in TXN_AMOUNT, and nothing in this
     * class keeps the two in step.
     */
    private Float amount;
    private String code_verifier;


    private String redirect_uri;
    private String code;
    private String token;

    private String merchant_order_id;
    private String source_id;
    /**
     * Written through writeParcelable, so it uses the PaymentOffer CREATOR and field order,
     * including its typed OfferDetail list.
     */
    private PaymentOffer payment_offers_applied;

    private String CHANNEL_ID;
    private String TXN_AMOUNT;
    private String WEBSITE;

    private String channel;
    private String client_phone_number;
    private String AUTH_MODE;
    private String PAYMENT_TYPE_ID;
    private String THEME;
    private String BANK_CODE;
    private String upi_id;
    private String customer_vpa;
    private String signature;
    private String transactionId;
    private String magnus_id;
    private String page;
    private String ORDERID;

    private String os;
    private String version_code;
    private String DeviceInfo;
    private String device_ip;
    private String device;
    private String paytm_version;
    private String device_model;
    private String upi_flow_type;
    private String device_manufacturer;
    private String account_transaction_id;
    private String transactionDate;
    private String reasonCode;
    private String description;
    private String orderTotalAmount;
    private String orderTotalCurrencyCode;
    private String status;
    private String sellerOrderId;
    private String customInformation;
    private String remark;
    private String PAYMENT_DETAILS;


    /**
     * Leaves every field null. This is the starting point for building a payload through the
     * setters before it is parcelled.
     */
    public Payload() {
    }


    /**
     * The accessors below read and assign fields directly, with no checks or conversion. Any
     * value, including null, is stored as given and later written unchanged by writeToParcel.
     */
    public Boolean getCurrency_redeem() {
        return currency_redeem;
    }

    public void setCurrency_redeem(Boolean currency_redeem) {
        this.currency_redeem = currency_redeem;
    }

    public Integer getAddress_id() {
        return address_id;
    }

    public void setAddress_id(Integer address_id) {
        this.address_id = address_id;
    }

    public Integer getUser_consent() {
        return user_consent;
    }

    public void setUser_consent(Integer user_consent) {
        this.user_consent = user_consent;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getFlow_type() {
        return flow_type;
    }

    public void setFlow_type(String flow_type) {
        this.flow_type = flow_type;
    }

    public String getOutlet_service_type() {
        return outlet_service_type;
    }

    public void setOutlet_service_type(String outlet_service_type) {
        this.outlet_service_type = outlet_service_type;
    }

    public String getCash_order_id() {
        return cash_order_id;
    }

    public void setCash_order_id(String cash_order_id) {
        this.cash_order_id = cash_order_id;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getPayment_option_id() {
        return payment_option_id;
    }

    public void setPayment_option_id(String payment_option_id) {
        this.payment_option_id = payment_option_id;
    }

    public String getCUST_ID() {
        return CUST_ID;
    }

    public void setCUST_ID(String CUST_ID) {
        this.CUST_ID = CUST_ID;
    }

    public Boolean getUse_saved_card() {
        return use_saved_card;
    }

    public void setUse_saved_card(Boolean use_saved_card) {
        this.use_saved_card = use_saved_card;
    }

    public Boolean getRemove_saved_card() {
        return remove_saved_card;
    }

    public void setRemove_saved_card(Boolean remove_saved_card) {
        this.remove_saved_card = remove_saved_card;
    }

    public Boolean getPaytm_present() {
        return paytm_present;
    }

    public void setPaytm_present(Boolean paytm_present) {
        this.paytm_present = paytm_present;
    }

    public Boolean getApp_present() {
        return app_present;
    }

    public void setApp_present(Boolean app_present) {
        this.app_present = app_present;
    }

    public PaytmParams getPaytm_params() {
        return paytm_params;
    }

    /**
     * Stores the caller's reference, so later changes to that object through another reference
     * show up here and in any later parcel.
     */
    public void setPaytm_params(PaytmParams paytm_params) {
        this.paytm_params = paytm_params;
    }

    public String getCard_info() {
        return card_info;
    }

    public void setCard_info(String card_info) {
        this.card_info = card_info;
    }

    public String getCARD_NO() {
        return CARD_NO;
    }

    public void setCARD_NO(String CARD_NO) {
        this.CARD_NO = CARD_NO;
    }

    public String getSAVED_CARD_ID() {
        return SAVED_CARD_ID;
    }

    public void setSAVED_CARD_ID(String SAVED_CARD_ID) {
        this.SAVED_CARD_ID = SAVED_CARD_ID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public Boolean getIS_SAVED_CARD() {
        return IS_SAVED_CARD;
    }

    public void setIS_SAVED_CARD(Boolean IS_SAVED_CARD) {
        this.IS_SAVED_CARD = IS_SAVED_CARD;
    }

    public Integer getSTORE_CARD() {
        return STORE_CARD;
    }

    public void setSTORE_CARD(Integer STORE_CARD) {
        this.STORE_CARD = STORE_CARD;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getCode_verifier() {
        return code_verifier;
    }

    public void setCode_verifier(String code_verifier) {
        this.code_verifier = code_verifier;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMerchant_order_id() {
        return merchant_order_id;
    }

    public void setMerchant_order_id(String merchant_order_id) {
        this.merchant_order_id = merchant_order_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public PaymentOffer getPayment_offers_applied() {
        return payment_offers_applied;
    }

    /**
     * Stores the reference as given; a null here is written as a null Parcelable and comes back as
     * null.
     */
    public void setPayment_offers_applied(PaymentOffer payment_offers_applied) {
        this.payment_offers_applied = payment_offers_applied;
    }

    public String getCHANNEL_ID() {
        return CHANNEL_ID;
    }

    public void setCHANNEL_ID(String CHANNEL_ID) {
        this.CHANNEL_ID = CHANNEL_ID;
    }

    public String getTXN_AMOUNT() {
        return TXN_AMOUNT;
    }

    public void setTXN_AMOUNT(String TXN_AMOUNT) {
        this.TXN_AMOUNT = TXN_AMOUNT;
    }

    public String getWEBSITE() {
        return WEBSITE;
    }

    public void setWEBSITE(String WEBSITE) {
        this.WEBSITE = WEBSITE;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getClient_phone_number() {
        return client_phone_number;
    }

    public void setClient_phone_number(String client_phone_number) {
        this.client_phone_number = client_phone_number;
    }

    public String getAUTH_MODE() {
        return AUTH_MODE;
    }

    public void setAUTH_MODE(String AUTH_MODE) {
        this.AUTH_MODE = AUTH_MODE;
    }

    public String getPAYMENT_TYPE_ID() {
        return PAYMENT_TYPE_ID;
    }

    public void setPAYMENT_TYPE_ID(String PAYMENT_TYPE_ID) {
        this.PAYMENT_TYPE_ID = PAYMENT_TYPE_ID;
    }

    public String getTHEME() {
        return THEME;
    }

    public void setTHEME(String THEME) {
        this.THEME = THEME;
    }

    public String getBANK_CODE() {
        return BANK_CODE;
    }

    public void setBANK_CODE(String BANK_CODE) {
        this.BANK_CODE = BANK_CODE;
    }

    public String getUpi_id() {
        return upi_id;
    }

    public void setUpi_id(String upi_id) {
        this.upi_id = upi_id;
    }

    public String getCustomer_vpa() {
        return customer_vpa;
    }

    public void setCustomer_vpa(String customer_vpa) {
        this.customer_vpa = customer_vpa;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getMagnus_id() {
        return magnus_id;
    }

    public void setMagnus_id(String magnus_id) {
        this.magnus_id = magnus_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getDeviceInfo() {
        return DeviceInfo;
    }

    /**
     * The parameter is lower-case, so it does not shadow the capitalised field and no this
     * qualifier is needed.
     */
    public void setDeviceInfo(String deviceInfo) {
        DeviceInfo = deviceInfo;
    }

    public String getDevice_ip() {
        return device_ip;
    }

    public void setDevice_ip(String device_ip) {
        this.device_ip = device_ip;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getPaytm_version() {
        return paytm_version;
    }

    public void setPaytm_version(String paytm_version) {
        this.paytm_version = paytm_version;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getUpi_flow_type() {
        return upi_flow_type;
    }

    public void setUpi_flow_type(String upi_flow_type) {
        this.upi_flow_type = upi_flow_type;
    }

    public String getDevice_manufacturer() {
        return device_manufacturer;
    }

    public void setDevice_manufacturer(String device_manufacturer) {
        this.device_manufacturer = device_manufacturer;
    }

    public String getAccount_transaction_id() {
        return account_transaction_id;
    }

    public void setAccount_transaction_id(String account_transaction_id) {
        this.account_transaction_id = account_transaction_id;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(String orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public String getOrderTotalCurrencyCode() {
        return orderTotalCurrencyCode;
    }

    public void setOrderTotalCurrencyCode(String orderTotalCurrencyCode) {
        this.orderTotalCurrencyCode = orderTotalCurrencyCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSellerOrderId() {
        return sellerOrderId;
    }

    public void setSellerOrderId(String sellerOrderId) {
        this.sellerOrderId = sellerOrderId;
    }

    public String getCustomInformation() {
        return customInformation;
    }

    public void setCustomInformation(String customInformation) {
        this.customInformation = customInformation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPAYMENT_DETAILS() {
        return PAYMENT_DETAILS;
    }

    public void setPAYMENT_DETAILS(String PAYMENT_DETAILS) {
        this.PAYMENT_DETAILS = PAYMENT_DETAILS;
    }

    /**
     * Android uses this static field to rebuild instances when it unparcels them, for example from
     * Intent extras or a Bundle. Without it, reading a Payload from a Parcel fails at run time.
     */
    public static final Creator<Payload> CREATOR = new Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel in) {
            // Delegates all decoding to the Parcel constructor, which consumes bytes in
            // writeToParcel's order.
            return new Payload(in);
        }

        @Override
        public Payload[] newArray(int size) {
            // Returns an array of nulls of the requested size; Parcel fills the slots itself when
            // it reads arrays.
            return new Payload[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them, which differs from declaration
     * order. Adding, removing or reordering a field on only one side shifts every later read, so
     * values land in the wrong fields or reading runs past the data.
     */
    public Payload(Parcel in) {
        byte tmpCurrency_redeem = in.readByte();
        // Decodes the three-state marker. For example, byte 2 is not 0, and 2 == 1 is false, so
        // the result is false; byte 0 gives null and byte 1 gives true.
        currency_redeem = tmpCurrency_redeem == 0 ? null : tmpCurrency_redeem == 1;
        // The presence byte is read first. Only when it is nonzero does an int follow, so null and
        // 0 stay distinct after the round trip.
        if (in.readByte() == 0) {
            address_id = null;
        } else {
            address_id = in.readInt();
        }
        if (in.readByte() == 0) {
            user_consent = null;
        } else {
            user_consent = in.readInt();
        }
        // readString returns null when a null String was written, so a String field that was null
        // before parcelling is null again afterwards.
        session_id = in.readString();
        flow_type = in.readString();
        outlet_service_type = in.readString();
        cash_order_id = in.readString();
        order_time = in.readString();
        payment_option_id = in.readString();
        CUST_ID = in.readString();
        // The same three-state decoding as currency_redeem is applied, in write order, to the next
        // five Boolean flags.
        byte tmpUse_saved_card = in.readByte();
        use_saved_card = tmpUse_saved_card == 0 ? null : tmpUse_saved_card == 1;
        byte tmpRemove_saved_card = in.readByte();
        remove_saved_card = tmpRemove_saved_card == 0 ? null : tmpRemove_saved_card == 1;
        byte tmpPaytm_present = in.readByte();
        paytm_present = tmpPaytm_present == 0 ? null : tmpPaytm_present == 1;
        byte tmpApp_present = in.readByte();
        app_present = tmpApp_present == 0 ? null : tmpApp_present == 1;
        byte tmpIS_SAVED_CARD = in.readByte();
        IS_SAVED_CARD = tmpIS_SAVED_CARD == 0 ? null : tmpIS_SAVED_CARD == 1;
        if (in.readByte() == 0) {
            STORE_CARD = null;
        } else {
            STORE_CARD = in.readInt();
        }
        // The nullable Float follows the same presence-byte scheme as the Integers, with readFloat
        // in place of readInt.
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readFloat();
        }
        // From here the field order follows writeToParcel rather than the declarations, for
        // example otp before token and transactionId before page.
        otp = in.readString();
        token = in.readString();
        merchant_order_id = in.readString();
        transactionId = in.readString();
        page = in.readString();
        magnus_id = in.readString();
        TXN_AMOUNT = in.readString();
        CHANNEL_ID = in.readString();
        WEBSITE = in.readString();
        AUTH_MODE = in.readString();
        PAYMENT_TYPE_ID = in.readString();
        THEME = in.readString();
        BANK_CODE = in.readString();
        customer_vpa = in.readString();
        upi_flow_type = in.readString();
        client_phone_number = in.readString();
        id = in.readString();
        channel = in.readString();
        PAYMENT_DETAILS = in.readString();
        DeviceInfo = in.readString();
        account_transaction_id = in.readString();
        ORDERID = in.readString();
        device_manufacturer = in.readString();
        device_model = in.readString();
        device_ip = in.readString();
        code = in.readString();
        redirect_uri = in.readString();
        code_verifier = in.readString();
        orderTotalCurrencyCode = in.readString();
        customInformation = in.readString();
        orderTotalAmount = in.readString();
        description = in.readString();
        reasonCode = in.readString();
        transactionDate = in.readString();
        sellerOrderId = in.readString();
        status = in.readString();
        signature = in.readString();
        paytm_version = in.readString();
        device = in.readString();
        os = in.readString();
        remark = in.readString();
        version_code = in.readString();
        card_info = in.readString();
        CARD_NO = in.readString();
        SAVED_CARD_ID = in.readString();
        source_id = in.readString();
        // The class loader lets readParcelable resolve the nested class by the name stored in the
        // parcel. A null that was written here comes back as null.
        paytm_params = in.readParcelable(PaytmParams.class.getClassLoader());
        payment_offers_applied = in.readParcelable(PaymentOffer.class.getClassLoader());
        // upi_id is written last, after both nested objects, so it must also stay the last read.
        upi_id = in.readString();
    }

    /**
     * Writes every field in the one order the Parcel constructor expects. Any field added to the
     * class must be added here and there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Maps null to 0, true to 1 and false to 2. For example, currency_redeem set to false
        // writes byte 2.
        dest.writeByte((byte) (currency_redeem == null ? 0 : currency_redeem ? 1 : 2));
        // Writes a 0 marker for null; otherwise writes a 1 marker and then the unboxed int.
        // Unboxing without this check would throw a NullPointerException.
        if (address_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(address_id);
        }
        if (user_consent == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(user_consent);
        }
        // writeString accepts null, so these String fields need no marker byte of their own.
        dest.writeString(session_id);
        dest.writeString(flow_type);
        dest.writeString(outlet_service_type);
        dest.writeString(cash_order_id);
        dest.writeString(order_time);
        dest.writeString(payment_option_id);
        dest.writeString(CUST_ID);
        // The five flags use the same three-state encoding as currency_redeem, in the same order
        // as the reads.
        dest.writeByte((byte) (use_saved_card == null ? 0 : use_saved_card ? 1 : 2));
        dest.writeByte((byte) (remove_saved_card == null ? 0 : remove_saved_card ? 1 : 2));
        dest.writeByte((byte) (paytm_present == null ? 0 : paytm_present ? 1 : 2));
        dest.writeByte((byte) (app_present == null ? 0 : app_present ? 1 : 2));
        dest.writeByte((byte) (IS_SAVED_CARD == null ? 0 : IS_SAVED_CARD ? 1 : 2));
        if (STORE_CARD == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(STORE_CARD);
        }
        // The null check guards the unboxing in writeFloat. The marker byte tells the reader
        // whether a float follows.
        if (amount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(amount);
        }
        dest.writeString(otp);
        dest.writeString(token);
        dest.writeString(merchant_order_id);
        dest.writeString(transactionId);
        dest.writeString(page);
        dest.writeString(magnus_id);
        dest.writeString(TXN_AMOUNT);
        dest.writeString(CHANNEL_ID);
        dest.writeString(WEBSITE);
        dest.writeString(AUTH_MODE);
        dest.writeString(PAYMENT_TYPE_ID);
        dest.writeString(THEME);
        dest.writeString(BANK_CODE);
        dest.writeString(customer_vpa);
        dest.writeString(upi_flow_type);
        dest.writeString(client_phone_number);
        dest.writeString(id);
        dest.writeString(channel);
        dest.writeString(PAYMENT_DETAILS);
        dest.writeString(DeviceInfo);
        dest.writeString(account_transaction_id);
        dest.writeString(ORDERID);
        dest.writeString(device_manufacturer);
        dest.writeString(device_model);
        dest.writeString(device_ip);
        dest.writeString(code);
        dest.writeString(redirect_uri);
        dest.writeString(code_verifier);
        dest.writeString(orderTotalCurrencyCode);
        dest.writeString(customInformation);
        dest.writeString(orderTotalAmount);
        dest.writeString(description);
        dest.writeString(reasonCode);
        dest.writeString(transactionDate);
        dest.writeString(sellerOrderId);
        dest.writeString(status);
        dest.writeString(signature);
        dest.writeString(paytm_version);
        dest.writeString(device);
        dest.writeString(os);
        dest.writeString(remark);
        dest.writeString(version_code);
        dest.writeString(card_info);
        dest.writeString(CARD_NO);
        dest.writeString(SAVED_CARD_ID);
        dest.writeString(source_id);
        // The flags are passed on to the nested objects, whose class names are written along with
        // their contents.
        dest.writeParcelable(paytm_params, flags);
        dest.writeParcelable(payment_offers_applied, flags);
        dest.writeString(upi_id);
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
