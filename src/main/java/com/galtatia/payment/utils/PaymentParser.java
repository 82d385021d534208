/*
 * Converts the payment-options API response (Data) into the app's PaymentMethod and PaymentOption
 * models. normalizePaymentMethod and normalizePaymentOption copy the API fields and attach an
 * image URL built from the device DPI. getSavedVpas and parseLinkedInstruments find particular
 * sections by code, run them through those two normalizers, and stamp each resulting option with
 * the name, code and label of the method it belongs to. The class is a singleton reached through
 * INSTANCE and keeps no per-call state. Its static lists and map are built once in the static
 * initializer and shared by every caller.
 */
package com.galtatia.payment.utils;

import android.content.Context;

import com.galtatia.ponchopayments.models.GetOptionsApi.Alert;
import com.galtatia.ponchopayments.models.GetOptionsApi.Data;
import com.galtatia.ponchopayments.models.GetOptionsApi.PaymentMethod;
import com.galtatia.ponchopayments.models.PaymentOption;
import com.galtatia.util.Constants;
import com.galtatia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class PaymentParser {
    public static final PaymentParser INSTANCE = new PaymentParser();
    /**
     * Method codes that parseLinkedInstruments keeps; a method whose code is not listed here is
     * ignored there.
     */
    private static final ArrayList<String> linkedPaymentMethods;
    /**
     * Option codes that parseLinkedInstruments keeps; an option whose code is not listed here is
     * ignored there.
     */
    private static final ArrayList<String> linkedPaymentOptions;
    /**
     * Returned directly by getOptionToIdMap, so a change made by any caller is seen by every later
     * caller.
     */
    private static final HashMap<String, Integer> optionToIdMap;

    /**
     * Private so INSTANCE stays the only instance.
     */
    private PaymentParser() {}

    /**
     * Builds one PaymentOption for each VPA string in the SAVED_ICICI_UPI option, preferred ones
     * first, then saved ones. For example, with two preferred VPAs and one saved VPA the result
     * has three entries in that order. If the option is absent the result is empty.
     */
    public final ArrayList<PaymentOption> getSavedVpas(Context context, Data data) {
        Iterator paymentMethodIterator = data.getPaymentMethods().iterator();

        // Linear search that stops at the first method with this code, so if a code appears twice
        // only the earlier method is used.
        Object found = null;
        while(paymentMethodIterator.hasNext()){
            Object next = paymentMethodIterator.next();
            if (Objects.equals(((PaymentMethod) next).getCode(), "PREFERRED_PAYMENT")){
                found = next;
                break;
            }
        }

        PaymentMethod savedSection = (PaymentMethod) found;
        com.galtatia.ponchopayments.models.PaymentMethod preferredSavedVpas;

        // Without this section an empty PaymentMethod stands in, so the getName, getCode and
        // getLabel calls below still have an object to read; the preferred entries then carry
        // whatever that empty object returns.
        if (savedSection != null) {
            preferredSavedVpas = PaymentParser.INSTANCE.normalizePaymentMethod(context, savedSection);
        } else {
            preferredSavedVpas = new com.galtatia.ponchopayments.models.PaymentMethod();
        }

        // Same first-match search for a second section; its normalized form supplies the method
        // fields of the entries built from the saved list.
        Iterator savedVpa_paymentMethodIterator = data.getPaymentMethods().iterator();

        found = null;
        while(savedVpa_paymentMethodIterator.hasNext()){
            Object next = savedVpa_paymentMethodIterator.next();
            if (Objects.equals(((PaymentMethod) next).getCode(), "")){
                found = next;
                break;
            }
        }
        savedSection = (PaymentMethod) found;
        com.galtatia.ponchopayments.models.PaymentMethod savedVpaSection;

        if(savedSection != null){
            savedVpaSection = PaymentParser.INSTANCE.normalizePaymentMethod(context, savedSection);
        } else {
            savedVpaSection = new com.galtatia.ponchopayments.models.PaymentMethod();
        }

        ArrayList<PaymentOption> result = new ArrayList<>();

        Iterator savedVpa_paymentOptionIterator = data.getPaymentOptions().iterator();

        found = null;
        while(savedVpa_paymentOptionIterator.hasNext()){
            Object next = savedVpa_paymentOptionIterator.next();
            if(Objects.equals(((com.galtatia.ponchopayments.models.GetOptionsApi.PaymentOption) next).getCode(), "SAVED_ICICI_UPI")){
                found = next;
                break;
            }
        }
        com.galtatia.ponchopayments.models.GetOptionsApi.PaymentOption savedIciciUpiOption = (com.galtatia.ponchopayments.models.GetOptionsApi.PaymentOption) found;
        // With no SAVED_ICICI_UPI option neither loop runs, and the empty list is returned.
        if(savedIciciUpiOption!=null){
            ArrayList<String> preferredVpas = savedIciciUpiOption.getSaved_information().getPreferred_vpa();
            PaymentOption paymentOption;
            // A null list from the API simply adds no entries, the same as an empty one.
            if(preferredVpas != null){
                for(String vpa : preferredVpas){
                    // Each VPA gets a freshly normalized option, so setting one label never
                    // changes another entry already in the result.
                    paymentOption = PaymentParser.INSTANCE.normalizePaymentOption(context, savedIciciUpiOption);
                    paymentOption.setLabel(vpa);
                    // Alerts are keyed by option id. A missing alert, or an alert whose active
                    // flag is null, makes the entry active, which replaces the value
                    // normalizePaymentOption copied; an alert with active false makes it inactive.
                    Alert alert = (Alert) data.getPaymentAlerts().get(savedIciciUpiOption.getId());
                    Boolean alertActive = alert != null ? alert.getActive() : null;
                    boolean active = alertActive == null ? true : alertActive;
                    paymentOption.setActive(active);
                    // The remark defaults to an empty string when there is no alert or the alert
                    // has no remark, so setRemark never receives null here.
                    Alert remarkAlert = (Alert) data.getPaymentAlerts().get(savedIciciUpiOption.getId());
                    String remark = remarkAlert != null ? remarkAlert.getRemark() : null;
                    remark = remark != null ? remark : "";
                    paymentOption.setRemark(remark);
                    // Preferred entries are attributed to the PREFERRED_PAYMENT section.
                    paymentOption.setMethodName(preferredSavedVpas.getName());
                    paymentOption.setMethodCode(preferredSavedVpas.getCode());
                    paymentOption.setMethodLabel(preferredSavedVpas.getLabel());
                    result.add(paymentOption);
                }
            }
            // Entries built from the saved list are filled exactly like the preferred ones, except
            // that their method fields come from savedVpaSection.
            ArrayList<String> savedVpas = savedIciciUpiOption.getSaved_information().getSaved_vpa();
            if(savedVpas != null){
                for(String vpa : savedVpas){
                    paymentOption = PaymentParser.INSTANCE.normalizePaymentOption(context, savedIciciUpiOption);
                    paymentOption.setLabel(vpa);
                    Alert alert = (Alert) data.getPaymentAlerts().get(savedIciciUpiOption.getId());
                    Boolean alertActive = alert != null ? alert.getActive() : null;
                    boolean active = alertActive == null ? true : alertActive;
                    paymentOption.setActive(active);
                    Alert remarkAlert = (Alert) data.getPaymentAlerts().get(savedIciciUpiOption.getId());
                    String remark = remarkAlert != null ? remarkAlert.getRemark() : null;
                    remark = remark != null ? remark : "";
                    paymentOption.setRemark(remark);
                    paymentOption.setMethodName(savedVpaSection.getName());
                    paymentOption.setMethodCode(savedVpaSection.getCode());
                    paymentOption.setMethodLabel(savedVpaSection.getLabel());
                    result.add(paymentOption);
                }
            }
        }
        return result;
    }

    /**
     * Copies one API method into the app model. Its image URL combines the device DPI, the
     * "paymentmethods" path segment and the method id. payment_options starts as an empty list,
     * which this class never fills.
     */
    public final com.galtatia.ponchopayments.models.PaymentMethod normalizePaymentMethod(Context context, PaymentMethod currMethod){
        com.galtatia.ponchopayments.models.PaymentMethod newMethod = new com.galtatia.ponchopayments.models.PaymentMethod();
        String resourceId = Constants.ENDPOINT_FETCH_IMAGE(Util.getDeviceDPI(context), "paymentmethods", currMethod.getId());
        newMethod.setId(currMethod.getId().intValue());
        newMethod.setName(currMethod.getName());
        newMethod.setLabel(currMethod.getLabel());
        newMethod.setCode(currMethod.getCode());
        newMethod.setPayment_option_ids(currMethod.getOptionIds());
        newMethod.setImageUrl(resourceId);
        newMethod.setDescription(currMethod.getDescription());
        newMethod.setOffer_count(currMethod.getOffer_count().intValue());
        newMethod.setPayment_options(new ArrayList<>());
        return newMethod;
    }

    /**
     * Runs three passes: it normalizes the options whose codes are in linkedPaymentOptions,
     * attaches method fields from the methods whose codes are in linkedPaymentMethods, then
     * re-keys the options by code. An option that no kept method lists keeps the empty method
     * fields from normalizePaymentOption.
     */
    public final HashMap<String, com.galtatia.ponchopayments.models.PaymentOption> parseLinkedInstruments(Context context, Data allPaymentData) {
        // Keyed by option id so that the id arrays of each method can find their options directly
        // in the third pass.
        HashMap<Integer, PaymentOption> supportedLinkedInstrumentMap = new HashMap<>();

        for (com.galtatia.ponchopayments.models.GetOptionsApi.PaymentOption option : allPaymentData.getPaymentOptions()) {
            if (linkedPaymentOptions.contains(option.getCode())) {
                PaymentOption linkedPaymentOption = INSTANCE.normalizePaymentOption(context, option);
                Alert alert = (Alert) allPaymentData.getPaymentAlerts().get(option.getId());
                Boolean alertActive = alert != null ? alert.getActive() : null;
                linkedPaymentOption.setActive(alertActive == null ? true : alertActive);
                supportedLinkedInstrumentMap.put(option.getId(), linkedPaymentOption);
            }
        }

        ArrayList<com.galtatia.ponchopayments.models.PaymentMethod> linkedPaymentMethodsList = new ArrayList<>();
        for (PaymentMethod method : allPaymentData.getPaymentMethods()) {
            if (linkedPaymentMethods.contains(method.getCode())) {
                linkedPaymentMethodsList.add(INSTANCE.normalizePaymentMethod(context, method));
            }
        }

        // Methods are processed in list order, so an option id listed under two kept methods ends
        // with the fields of the later method.
        for (com.galtatia.ponchopayments.models.PaymentMethod paymentMethod : linkedPaymentMethodsList) {
            Integer[] allOptionKeys = paymentMethod.getPayment_option_ids();
            for (Integer keyOption : allOptionKeys) {
                PaymentOption foundOption = supportedLinkedInstrumentMap.get(keyOption);
                if (foundOption != null) {
                    foundOption.setMethodName(paymentMethod.getName());
                    foundOption.setMethodLabel(paymentMethod.getLabel());
                    foundOption.setMethodCode(paymentMethod.getCode());
                }
            }
        }

        // Re-keyed by option code; if two options share a code, only one survives, and which one
        // depends on the iteration order of the id map.
        HashMap<String, PaymentOption> returnMap = new HashMap<>();
        for (PaymentOption linkedOption : supportedLinkedInstrumentMap.values()) {
            returnMap.put(linkedOption.getCode(), linkedOption);
        }

        return returnMap;
    }

    /**
     * Copies one API option into the app model. Fixed starting values are set: balance "-999",
     * empty sourceId and method fields, unchecked, and state 0. Callers overwrite the method
     * fields and, in some cases, active and remark. The image URL uses the "paymentoption" path
     * segment and the option id.
     */
    public final PaymentOption normalizePaymentOption(Context context,
                                                      com.galtatia.ponchopayments.models.GetOptionsApi.PaymentOption currOption) {
        PaymentOption newOption = new PaymentOption();
        String resourceId = Constants.ENDPOINT_FETCH_IMAGE(Util.getDeviceDPI(context), "paymentoption", currOption.getId());
        newOption.setId(currOption.getId().intValue());
        newOption.setName(currOption.getName());
        newOption.setLabel(currOption.getLabel());
        newOption.setCode(currOption.getCode());
        newOption.setDescription(currOption.getDescription());
        newOption.gateway = currOption.getGateway();
        newOption.sourceId = "";
        newOption.balance = "-999";
        newOption.setActive(currOption.isActive());
        newOption.setRemark(currOption.getRemark());
        newOption.setImageUrl(resourceId);
        newOption.setMethodCode("");
        newOption.setMethodName("");
        newOption.setMethodLabel("");
        newOption.setChecked(false);
        newOption.setState(0);
        return newOption;
    }


    /**
     * Returns the shared static map itself, not a copy.
     */
    public final HashMap<String, Integer> getOptionToIdMap() {
        return optionToIdMap;
    }
    static{
        // Builds eight pairs, all with value 0. Two of them have equal keys, so hashMapOf keeps
        // only the later one and the resulting map has seven entries.
        Pair[] pairArray = new Pair[8];
        Integer defaultIndex = 0;
        pairArray[0] = TuplesKt.to("PhonePe::Wallet", defaultIndex);
        pairArray[1] = TuplesKt.to("", defaultIndex);
        pairArray[2] = TuplesKt.to("", defaultIndex);
        pairArray[3] = TuplesKt.to("Credpay", defaultIndex);
        pairArray[4] = TuplesKt.to("SODEXO", defaultIndex);
        pairArray[5] = TuplesKt.to("paytm_card", defaultIndex);
        pairArray[6] = TuplesKt.to("ICICI_UPI", defaultIndex);
        pairArray[7] = TuplesKt.to("SAVED_ICICI_UPI", defaultIndex);
        optionToIdMap = MapsKt.hashMapOf(pairArray);
        // Both lists are created from empty arrays, so they start with no codes.
        linkedPaymentMethods = CollectionsKt.arrayListOf(new String[]{});
        linkedPaymentOptions = CollectionsKt.arrayListOf(new String[]{});
    }
}
