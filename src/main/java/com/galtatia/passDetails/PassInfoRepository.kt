/*
 * Fetches pass details from PassInfoService on the IO dispatcher, publishes the parsed
 * PassInfoResponse as LiveData and stores purchased passes in SharedPrefs. getPassDetails reads
 * the outlet id, calls the service and branches on the response's meta code. Code 200 parses and
 * publishes the data, and two other codes only log an analytics event. Any other code, or any
 * exception, posts null. Observers of getPassResponse therefore see either the latest parsed
 * response or null after a failure or reset.
 */
package com.galtatia.passDetails

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fr.settings.AppSettings
import com.fr.settings.SharedPrefs
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galtatia.analytics.Events
import com.galtatia.models.pass.Pass
import com.galtatia.models.pass.PassInfoResponse
import com.galtatia.models.meta.Meta
import com.galtatia.repositories.AbsRepository
import com.galtatia.util.SessionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PassInfoRepository @Inject constructor(
    private val context: Context,
    private val service: PassInfoService
) : AbsRepository(WeakReference(context)) {


    /**
     * This singleton holds the one stream that every caller of getPassResponse shares. postValue
     * is used because updates are made on the IO dispatcher.
     */
    private val passResponseLiveData: MutableLiveData<PassInfoResponse?> = MutableLiveData()


    private fun setPassData(response: JsonObject) {
        val data = Gson().fromJson(response, PassInfoResponse::class.java)
        passResponseLiveData.postValue(data)
        // Set Purchased Passes
        setPurchasedPassData(data.purchasedPasses)
    }

    private fun setPurchasedPassData(purchasedList: List<Pass>?) {
        // A null or empty list clears the stored list. Otherwise the list is saved, and the first
        // pass's product_id becomes the cart pass id, so the order of purchasedPasses decides
        // which id is stored.
        if (purchasedList.isNullOrEmpty()) {
            SharedPrefs.setPurchasedPassList(context, "PREF_PURCHASED_PASS", null)
        } else {
            SharedPrefs.setPurchasedPassList(context, "PREF_PURCHASED_PASS", purchasedList)
            SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", purchasedList[0].product_id)
        }
    }

    suspend fun getPassDetails() {
        withContext(Dispatchers.IO) {
            // Uses outlet "1" when no outlet id is stored.
            val outletId = AppSettings.getValue(context, "PREF_OUTLET_ID", "1")
            try {
                val headers = SessionUtil.getHeaders(context)
                val response = service.getPassDetails(
                    headers,
                    13,
                    outletId
                )
                verifyJWT()
                val meta = gson.fromJson(response["meta"], Meta::class.java)
                when (meta.code) {
                    200 -> {
                        setPassData(response)
                    }

                    // Codes 429 and 900 only send meta.message to analytics and leave the last
                    // posted value in place.
                    429 -> {
                        val analyticsData = mapOf<String, Any>(
                            "response" to meta.message
                        )
                        Events.genericEvent(context, "get_pass_duplicate_api", analyticsData)
                    }

                    900 -> {
                        val analyticsData = mapOf<String, Any>(
                            "response" to meta.message
                        )
                        Events.genericEvent(context, "get_pass_details", analyticsData)
                    }

                    else -> {
                        resetPassData()
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown in the try block ends with null posted, after
                // parseHttpException has handled it.
                parseHttpException(e)
                resetPassData()
            }
        }
    }

    fun getPassResponse(): LiveData<PassInfoResponse?> {
        return passResponseLiveData
    }

    fun resetPassData() {
        passResponseLiveData.postValue(null)
    }
}
