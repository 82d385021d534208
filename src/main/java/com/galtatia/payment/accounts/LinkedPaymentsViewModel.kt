/*
 * Holds the user's linked payment options in four separate LiveData streams: wallets keyed by
 * code, plus lists of food-card options, cards and VPAs. Each stream starts as null until an
 * update call fills it. Lists are replaced whole, wallets are added one at a time, and wallets and
 * VPAs can be removed one at a time. UI code observes the streams only through the read-only
 * getters.
 */
package com.galtatia.payment.accounts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galtatia.ponchopayments.models.CardPaymentOption
import com.galtatia.ponchopayments.models.PaymentOption

class LinkedPaymentsViewModel: ViewModel() {

    private val walletsLiveData:MutableLiveData<HashMap<String, PaymentOption>> = MutableLiveData(null)
    private val sodexoLiveData:MutableLiveData<ArrayList<PaymentOption>> = MutableLiveData(null)
    private val cardsLiveData:MutableLiveData<ArrayList<CardPaymentOption>> = MutableLiveData(null)
    private val vpasLiveData:MutableLiveData<ArrayList<PaymentOption>> = MutableLiveData(null)

    fun removeWalletOption(optionCode:String) {
        // Removing from a stream that is still null does nothing.
        val walletLiveVal = walletsLiveData.value ?: return
        // Copying the other entries into a new map hands observers a new instance rather than the
        // same map with one entry gone.
        val newWalletLiveData = HashMap<String, PaymentOption>()
        for((walletCode, walletValue) in walletLiveVal) {
            if(walletCode != optionCode) {
                newWalletLiveData[walletCode] = walletValue
            }
        }
        walletsLiveData.value = newWalletLiveData
    }

    fun removeVpaOption(option: PaymentOption) {
        val vpaLiveVal = vpasLiveData.value ?: return
        val newVpaLiveData = ArrayList<PaymentOption>()
        for(vpaValue in vpaLiveVal) {
            // Matching is by label, so every VPA that shares the given option's label is removed.
            if(option.label != vpaValue.label) {
                newVpaLiveData.add(vpaValue)
            }
        }
        vpasLiveData.value = newVpaLiveData
    }

    fun updateSodexoOption(list:ArrayList<PaymentOption>) {
        sodexoLiveData.value = list
    }

    fun updateCardOption(list:ArrayList<CardPaymentOption>) {
        cardsLiveData.value = list
    }

    fun updateWalletOption(option: PaymentOption) {
        // The first wallet creates the map. Later wallets are put into the existing map in place,
        // and any entry with the same code is overwritten.
        val walletLiveVal = walletsLiveData.value ?: HashMap()
        walletLiveVal[option.code] = option
        // Assigning the value again is what notifies observers, even when the map object is
        // unchanged.
        walletsLiveData.value = walletLiveVal
    }

    fun updateVpaOption(list: ArrayList<PaymentOption>) {
        vpasLiveData.value = list
    }

    fun getWalletOptions(): LiveData<HashMap<String, PaymentOption>> = walletsLiveData

    fun getSodexoOptions(): LiveData<ArrayList<PaymentOption>> = sodexoLiveData

    fun getCardOptions(): LiveData<ArrayList<CardPaymentOption>> = cardsLiveData

    fun getVpaOptions(): LiveData<ArrayList<PaymentOption>> = vpasLiveData
}
