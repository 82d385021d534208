/*
 * Loads, adds, updates and deletes a customer's addresses through the injected service and
 * publishes results as LiveData. Each suspend method moves to the IO dispatcher, builds headers
 * from the session, calls the service, runs the base class JWT check, then reads the response's
 * "meta" object, whose code 200 marks success. On success the parsed list or address is posted. On
 * another code or any exception, the message is stored in toast just before null is posted, so an
 * observer that sees null can read it.
 */
package com.galtatia.location

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.galtatia.models.customer.Address
import com.galtatia.models.location.AddressData
import com.galtatia.models.meta.Meta
import com.galtatia.repositories.AbsRepository
import com.galtatia.util.AddressUtil
import com.galtatia.util.SessionUtil

import java.lang.ref.WeakReference
import java.lang.reflect.Type

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * As a singleton, one instance is injected everywhere, so its LiveData and toast are shared by
 * every caller.
 */
@Singleton
class AddressRepository @Inject constructor(
        context: Context,
        private val service: AddressService
) : AbsRepository(WeakReference(context)) {

    /**
     * Null here means the last list request failed.
     */
    private val mutableSavedAddresses = MutableLiveData<ArrayList<Address>?>()
    /**
     * Results of add, update and delete all land here, so an observer cannot tell which call
     * produced a value.
     */
    private val mutableAddress = MutableLiveData<Address?>()

    val savedAddresses: LiveData<ArrayList<Address>?>
        get() = mutableSavedAddresses

    val address: LiveData<Address?>
        get() = mutableAddress

    /**
     * No success path resets this, so after a success it still holds the message from an earlier
     * failure.
     */
    var toast: String? = null
        private set

    suspend fun getAddresses(outletId: Int, agentId: String?) {
        withContext(Dispatchers.IO) {
            try {
                val headers = SessionUtil.getHeaders(context, "V3")
                val response: JsonObject = service.getAddresses(headers, outletId, agentId)
                // Any exception raised here goes to the catch below, where it is handled the same
                // as a failed request.
                super.verifyJWT()
                val meta: Meta = gson.fromJson(response["meta"], Meta::class.java)
                if (meta.code == 200) {
                    // Type erasure hides the list's element type, so the TypeToken is needed for
                    // Gson to build Address objects instead of maps.
                    val type: Type = object : TypeToken<ArrayList<Address?>?>() {}.type
                    val addresses: ArrayList<Address> = gson.fromJson(response["customer_addresses"], type)
                    mutableSavedAddresses.postValue(addresses)
                    // Only a successful load updates the copy kept by AddressUtil; failures leave
                    // it as it was.
                    AddressUtil.setSavedAddresses(context, addresses)
                } else {
                    toast = meta.message
                    mutableSavedAddresses.postValue(null)
                }
            } catch (ex: Exception) {
                // Errors from the request, the JWT check or JSON parsing all become a Meta here.
                val meta = super.parseHttpException(ex)
                toast = meta.message
                mutableSavedAddresses.postValue(null)
            }
        }
    }

    suspend fun addAddress(data: AddressData?) {
        withContext(Dispatchers.IO) {
            try {
                val headers = SessionUtil.getHeaders(context, "V3")
                val response: JsonObject = service.addAddress(headers, data)
                super.verifyJWT()
                val meta: Meta = gson.fromJson(response["meta"], Meta::class.java)
                if (meta.code == 200) {
                    // Gson returns null when the field is absent or JSON null, so a 200 response
                    // can still post null.
                    val address: Address? = gson.fromJson(response["customer_address"], Address::class.java)
                    mutableAddress.postValue(address)
                } else {
                    toast = meta.message
                    mutableAddress.postValue(null)
                }
            } catch (ex: Exception) {
                val meta = super.parseHttpException(ex)
                toast = meta.message
                mutableAddress.postValue(null)
            }
        }
    }
    /**
     * Works like addAddress, but also passes addressId to the service.
     */
    suspend fun updateAddress(addressId: Int, data: AddressData?) {
        withContext(Dispatchers.IO) {
            try {
                val headers = SessionUtil.getHeaders(context, "V3")
                val response: JsonObject = service.updateAddress(headers, addressId, data)
                super.verifyJWT()
                val meta: Meta = gson.fromJson(response["meta"], Meta::class.java)
                if (meta.code == 200) {
                    val address: Address? = gson.fromJson(response["customer_address"], Address::class.java)
                    mutableAddress.postValue(address)
                } else {
                    toast = meta.message
                    mutableAddress.postValue(null)
                }
            } catch (ex: Exception) {
                val meta = super.parseHttpException(ex)
                toast = meta.message
                mutableAddress.postValue(null)
            }
        }
    }

    suspend fun deleteAddress(addressId: Int) {
        withContext(Dispatchers.IO) {
            try {
                val headers = SessionUtil.getHeaders(context, "V3")
                val response = service.deleteAddress(headers, addressId)
                super.verifyJWT()
                val meta: Meta = gson.fromJson(response["meta"], Meta::class.java)
                // The meta code is not checked, so success and failure both post null and differ
                // only in the toast text.
                toast = meta.message
                mutableAddress.postValue(null)
            } catch (ex: Exception) {
                val meta = super.parseHttpException(ex)
                toast = meta.message
                mutableAddress.postValue(null)
            }
        }
    }
}
