/*
 * Holds the payload of a payment options response: lists of options and methods, a preferred
 * instrument, an alert map and a pending TTL. Gson's SerializedName maps each snake_case JSON key
 * to its camelCase field, so renaming a field keeps the mapping, but changing an annotation value
 * changes the key Gson expects.
 */
package com.galtatia.ponchopayments.models.GetOptionsApi;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class Data {

  @SerializedName("payment_options")
  private ArrayList<PaymentOption> paymentOptions;

  @SerializedName("payment_methods")
  private ArrayList<PaymentMethod> paymentMethods;

  @SerializedName("preferred_payment_instrument")
  private PreferredPaymentInstrument instrument;

  /**
   * Gson converts the JSON object's string keys into Integer keys here, so a key that is not an
   * integer makes parsing fail.
   */
  @SerializedName("payment_alerts")
  private HashMap<Integer, Alert> paymentAlerts;

  /**
   * This is an Integer rather than an int, so an absent key leaves null instead of 0, and callers
   * must check for null before unboxing it.
   */
  @SerializedName("payment_pending_ttl")
  private Integer paymentPendingTtl;


  public PreferredPaymentInstrument getInstrument() {
    return instrument;
  }

  public HashMap<Integer, Alert> getPaymentAlerts() {
    return paymentAlerts;
  }

  public ArrayList<PaymentMethod> getPaymentMethods() {
    return paymentMethods;
  }

  public ArrayList<PaymentOption> getPaymentOptions() {
    return paymentOptions;
  }

  public Integer getPaymentPendingTtl() {
    return paymentPendingTtl;
  }

  public void setInstrument(PreferredPaymentInstrument instrument) {
    this.instrument = instrument;
  }

  public void setPaymentAlerts(HashMap<Integer, Alert> paymentAlerts) {
    this.paymentAlerts = paymentAlerts;
  }

  public void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
    this.paymentMethods = paymentMethods;
  }

  public void setPaymentOptions(ArrayList<PaymentOption> paymentOptions) {
    this.paymentOptions = paymentOptions;
  }

  public void setPaymentPendingTtl(Integer paymentPendingTtl) {
    this.paymentPendingTtl = paymentPendingTtl;
  }
}
