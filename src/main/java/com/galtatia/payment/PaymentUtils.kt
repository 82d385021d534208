/*
 * Groups shared payment helpers in one singleton object. It holds constants for option keys,
 * request ids and screen states, and a Gson Type for lists of saved Sodexo cards. It also sets up
 * GaltatiaClient, checks whether PhonePe should be shown, and decides whether a PaymentOption
 * counts as unipay. bindGaltatiaClient sets the base URL, UTM query and UI resources before it
 * calls clientBinding. The list and map held here are process-wide mutable state shared by every
 * caller of the object.
 */
package com.galtatia.payment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.phonepe.intent.sdk.api.PhonePe
import com.phonepe.intent.sdk.api.PhonePeInitException
import com.phonepe.intent.sdk.api.ShowPhonePeCallback
import com.galtatia.R
import com.galtatia.ponchopayments.GaltatiaClient
import com.galtatia.ponchopayments.models.PaymentOption
import com.galtatia.ponchopayments.models.unipay.SodexoSavedCardDetails
import com.galtatia.util.Constants
import java.lang.reflect.Type

object PaymentUtils {
    const val ADD_NEW_UPI_ID = "ADD_NEW_UPI_ID"
    const val EDIT_UPI_ID = ""
    const val SAVE_NEW_CARD = "SAVE_NEW_CARD"
    const val SODEXO_NEW_CARD = "SODEXO_NEW_CARD"
    const val SHOW_ALL_BANKS = "SHOW_ALL_BANKS"
    const val NETBANK_LIST_SIZE = 5
    const val REQ_ALL_BANK_LIST = 101
    const val REQ_ALL_UPI_LIST = 102

    /**
     * UNINITIATED, EDITING and REJECTED use 0 and the 1000s, while CART, TRACK_ORDER and PROFILE
     * use the 2000s, so values from the two groups never collide.
     */
    const val UNINITIATED = 0
    const val EDITING = 1001
    const val REJECTED = 1002
    const val CART = 2001
    const val TRACK_ORDER = 2002
    const val PROFILE = 2003


    /**
     * A single mutable list shared by all users of PaymentUtils; nothing in this object adds to
     * it.
     */
    val linkedOptionsList = ArrayList<String>()

    val linkedOptionsIdMap = hashMapOf<String, Int>(
            "PhonePe::Wallet" to 0,
            "" to 0,
            "" to 0,
            "Credpay" to 0,
            "SODEXO" to 0,
            "paytm_card" to 0
    )

    /**
     * The anonymous TypeToken subclass captures the full generic type, which Gson needs to
     * deserialize a JSON array into List<SodexoSavedCardDetails?>, because erasure drops the
     * element type from a plain List class.
     */
    val sodexoListType: Type = object : TypeToken<List<SodexoSavedCardDetails?>?>() {}.type

    fun bindGaltatiaClient() {
        GaltatiaClient.setBaseURL(Constants.ENDPOINT_CART_BASE_URL) //cart url for the base
        GaltatiaClient.setUtmQuery(Constants.UTM_QUERY)
        // The first six arguments are compiled R resource ids; the last three are passed as
        // "@drawable/..." name strings instead.
        GaltatiaClient.setUIValues(
                R.color.text_button_apply_active,
                R.color.button_add_normal,
                R.drawable.button_apply_active,
                R.drawable.button_apply,
                R.color.app_progress_loader_color,
                R.drawable.ic_circular_loader_icon,
                "@drawable/ic_no_network_bg",
                "@drawable/ic_right_arrow",
                "@drawable/ic_new_back"
        )
        // Called last, so the binding runs only after the base URL, UTM query and UI values are
        // already set on GaltatiaClient.
        GaltatiaClient().clientBinding(13)
    }

    fun isPhonePeAppPresent(): Boolean {
        // Starts false and changes only inside onResponse; if shouldShow throws
        // PhonePeInitException, the error is recorded and printed and false is returned.
        var isPresent = false
        try {
            PhonePe.shouldShow(object : ShowPhonePeCallback {
                override fun onResponse(present: Boolean) {
                    isPresent = present
                }
            })
        } catch (e: PhonePeInitException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
        return isPresent
    }

    fun isUnipay(option: PaymentOption?): Boolean {
        // A null option, or one whose gateway is null or empty, returns false before any code is
        // checked.
        if (option == null || option.gateway.isNullOrEmpty()) return false

        // These two Paytm gateways qualify by gateway alone, whatever the option's code.
        if (option.gateway == "Paytm::Card::V2" || option.gateway == "Paytm::NetBanking")
            return true

        if (option.code.contains(""))
            return true

        return when (option.code) {
            "SODEXO",
            "UPI101", "UPI102",
            "UPI103", "WAL102",
            "WAL104", "WAL105",
            "WAL106", "Credpay",
            "SAVED_ICICI_UPI", "PAYL104",
            "PAYL106", "PAYL107",
            "GPAY", "ICICI_UPI",
            "PhonePe::Wallet", "Ola::PostPaid",
            "PAYTM_APPINVOKE" -> true
            else -> false
        }
    }
}
