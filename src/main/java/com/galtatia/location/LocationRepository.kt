package com.galtatia.location

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.galtatia.models.location.GeocodeResponse
import com.galtatia.models.meta.Meta
import com.galtatia.repositories.AbsRepository
import com.galtatia.util.SessionUtil

import java.lang.ref.WeakReference

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Geocoding for the address screens. The answer, or null when the call failed, is posted to
 * geocodeResponse; toast then holds the reason.
 */
@Singleton
class LocationRepository @Inject constructor(
        context: Context,
        private val service: LocationService
) : AbsRepository(WeakReference(context)) {

    private val mutableGeocodeResponse = MutableLiveData<GeocodeResponse?>()

    val geocodeResponse: LiveData<GeocodeResponse?>
        get() = mutableGeocodeResponse

    var toast: String? = null
        private set

    suspend fun getGeocodeByLatLng(lat: Double, lon: Double, getForm: Boolean, agentId: String, site: String) {
        withContext(Dispatchers.IO) {
            try {
                val headers = SessionUtil.getHeaders(context, "V3")
                publish(service.getGeocodeByLatLng(headers, lat, lon, getForm, agentId, site))
            } catch (ex: Exception) {
                fail(ex)
            }
        }
    }

    suspend fun getGeocodeByPlaceId(placeId: String, query: String, option: String, getForm: Boolean,
                                    agentId: String, site: String) {
        withContext(Dispatchers.IO) {
            try {
                val headers = SessionUtil.getHeaders(context, "V3")
                publish(service.getGeocodeByPlaceId(headers, placeId, query, option, getForm, agentId, site))
            } catch (ex: Exception) {
                fail(ex)
            }
        }
    }

    private fun publish(response: JsonObject) {
        super.verifyJWT()
        val meta: Meta = gson.fromJson(response["meta"], Meta::class.java)
        if (meta.code == 200) {
            mutableGeocodeResponse.postValue(gson.fromJson(response, GeocodeResponse::class.java))
        } else {
            toast = meta.message
            mutableGeocodeResponse.postValue(null)
        }
    }

    private fun fail(ex: Exception) {
        val meta = super.parseHttpException(ex)
        toast = meta.message
        mutableGeocodeResponse.postValue(null)
    }
}
