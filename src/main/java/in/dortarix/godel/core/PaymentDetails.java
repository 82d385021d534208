package in.dortarix.godel.core;

import org.json.JSONObject;

import java.util.Map;

/** The transaction that the browser fragment runs, read from its arguments, and the bank met on the way. */
public class PaymentDetails {

    private String orderId;
    private String merchantId;
    private String clientId;
    private PaymentCard.CardBrand cardBrand;
    private PaymentCard.CardBrand cardBrandDisplay;
    private PaymentCard.CardType cardType;
    private String customerEmail;
    private String customerPhone;
    private String customerId;
    private String cardToken;
    private String amount;
    private String displayNote;
    private String remarks;
    private String transactionId;
    private Map<String, String> udfParams;
    private String bank;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public PaymentCard.CardBrand getCardBrand() { return cardBrand; }
    public void setCardBrand(PaymentCard.CardBrand cardBrand) { this.cardBrand = cardBrand; }
    public PaymentCard.CardBrand getCardBrandDisplay() { return cardBrandDisplay; }
    public void setCardBrandDisplay(PaymentCard.CardBrand cardBrandDisplay) { this.cardBrandDisplay = cardBrandDisplay; }
    public PaymentCard.CardType getCardType() { return cardType; }
    public void setCardType(PaymentCard.CardType cardType) { this.cardType = cardType; }
    public String getCustomerEmail() { return customerEmail; }
    public void setCustomerEmail(String customerEmail) { this.customerEmail = customerEmail; }
    public String getCustomerPhone() { return customerPhone; }
    public void setCustomerPhone(String customerPhone) { this.customerPhone = customerPhone; }
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public String getCardToken() { return cardToken; }
    public void setCardToken(String cardToken) { this.cardToken = cardToken; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getDisplayNote() { return displayNote; }
    public void setDisplayNote(String displayNote) { this.displayNote = displayNote; }
    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public String getTransactionId() { return transactionId; }
    public void setTransactionId(String transactionId) { this.transactionId = transactionId; }
    public Map<String, String> getUdfParams() { return udfParams; }
    public void setUdfParams(Map<String, String> udfParams) { this.udfParams = udfParams; }
    public String getBank() { return bank; }
    public void setBank(String bank) { this.bank = bank; }

    /**
     * The SMS sender names of this bank's OTP messages (config section "sms_senders"), as a
     * pattern for the inbox query; null while no bank is known or the config names none.
     */
    public String getSenderFilter() {
        if (bank == null) {
            return null;
        }
        JSONObject senders = RemoteConfig.getInstance().getSection("sms_senders");
        return senders == null ? null : senders.optString(bank, null);
    }
}
