package com.galtatia.ponchopayments.models;

import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.getCart.Cart;
import com.galtatia.models.outletStructured.SOutlet;

import java.io.Serializable;

/**
 * Everything a payment flow needs about one payment: who pays, for which order and address, with
 * which option, and how much. The payment screen builds it with the chained setters; each flow
 * reads it through the getters.
 */
public class PaymentRequest implements Serializable {

    private String authToken;
    private String customerId;
    private Integer addressId;
    private String outletServiceCode;
    private String outletServiceType;
    private PaymentOption paymentOption;
    private String amount;
    private String payableAmount;
    private String orderId;
    private String cashOrderId;
    private Boolean creditsApplied;
    private boolean currencyReedemed;
    private String orderTime;
    private String brand;
    private String phoneNo;
    private String email;
    private Integer ttl;
    private String cvv;
    private String cardBin;
    private String checksum;
    private String couponCode;
    private String offerCode;
    private String remarks;
    private String paymentMethodCode;
    private String paymentMethodName;
    /**
     * Payments go through the unified payment (unipay) API unless a caller turns it off.
     */
    private boolean unipayFlow = true;
    private Address address;
    private Customer customer;
    private Cart cart;
    private SOutlet outlet;

    public String getAuthToken() {
        return authToken;
    }

    public PaymentRequest setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public String getCustomerId() {
        return customerId;
    }

    public PaymentRequest setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public Integer getAddressId() {
        return addressId;
    }

    public PaymentRequest setAddressId(Integer addressId) {
        this.addressId = addressId;
        return this;
    }

    public String getOutletServiceCode() {
        return outletServiceCode;
    }

    public PaymentRequest setOutletServiceCode(String outletServiceCode) {
        this.outletServiceCode = outletServiceCode;
        return this;
    }

    public String getOutletServiceType() {
        return outletServiceType;
    }

    public PaymentRequest setOutletServiceType(String outletServiceType) {
        this.outletServiceType = outletServiceType;
        return this;
    }

    public PaymentOption getPaymentOption() {
        return paymentOption;
    }

    public PaymentRequest setPaymentOption(PaymentOption paymentOption) {
        this.paymentOption = paymentOption;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public PaymentRequest setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    /**
     * The amount still to pay; the full amount when none was set apart from it.
     */
    public String getPayableAmount() {
        return payableAmount != null ? payableAmount : amount;
    }

    public PaymentRequest setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public PaymentRequest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getCashOrderId() {
        return cashOrderId;
    }

    public PaymentRequest setCashOrderId(String cashOrderId) {
        this.cashOrderId = cashOrderId;
        return this;
    }

    public Boolean getCreditsApplied() {
        return creditsApplied;
    }

    public PaymentRequest setCreditsApplied(Boolean creditsApplied) {
        this.creditsApplied = creditsApplied;
        return this;
    }

    public boolean isCurrencyReedemed() {
        return currencyReedemed;
    }

    public PaymentRequest setCurrencyReedemed(boolean currencyReedemed) {
        this.currencyReedemed = currencyReedemed;
        return this;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public PaymentRequest setOrderTime(String orderTime) {
        this.orderTime = orderTime;
        return this;
    }

    public String getBrand() {
        return brand;
    }

    public PaymentRequest setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public PaymentRequest setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public PaymentRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public Integer getTtl() {
        return ttl;
    }

    public PaymentRequest setTtl(Integer ttl) {
        this.ttl = ttl;
        return this;
    }

    public String getCvv() {
        return cvv;
    }

    public PaymentRequest setCvv(String cvv) {
        this.cvv = cvv;
        return this;
    }

    public String getCardBin() {
        return cardBin;
    }

    public PaymentRequest setCardBin(String cardBin) {
        this.cardBin = cardBin;
        return this;
    }

    public String getChecksum() {
        return checksum;
    }

    public PaymentRequest setChecksum(String checksum) {
        this.checksum = checksum;
        return this;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public PaymentRequest setCouponCode(String couponCode) {
        this.couponCode = couponCode;
        return this;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public PaymentRequest setOfferCode(String offerCode) {
        this.offerCode = offerCode;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public PaymentRequest setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    /**
     * The method code set here, else the code of the method the chosen option is listed under.
     */
    public String getPaymentMethodCode() {
        if (paymentMethodCode != null) return paymentMethodCode;
        return paymentOption != null ? paymentOption.getMethodCode() : null;
    }

    public PaymentRequest setPaymentMethodCode(String paymentMethodCode) {
        this.paymentMethodCode = paymentMethodCode;
        return this;
    }

    public String getPaymentMethodName() {
        if (paymentMethodName != null) return paymentMethodName;
        return paymentOption != null ? paymentOption.getMethodName() : null;
    }

    public PaymentRequest setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
        return this;
    }

    public boolean isUnipayFlow() {
        return unipayFlow;
    }

    public PaymentRequest setUnipayFlow(boolean unipayFlow) {
        this.unipayFlow = unipayFlow;
        return this;
    }

    public Address getAddress() {
        return address;
    }

    public PaymentRequest setAddress(Address address) {
        this.address = address;
        return this;
    }

    public Customer getCustomer() {
        return customer;
    }

    public PaymentRequest setCustomer(Customer customer) {
        this.customer = customer;
        return this;
    }

    public Cart getCart() {
        return cart;
    }

    public PaymentRequest setCart(Cart cart) {
        this.cart = cart;
        return this;
    }

    public SOutlet getOutlet() {
        return outlet;
    }

    public PaymentRequest setOutlet(SOutlet outlet) {
        this.outlet = outlet;
        return this;
    }
}
