package com.galtatia.location

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonParser
import com.galtatia.networkinterface.CatalogService
import com.galtatia.models.meta.Meta
import com.galtatia.repositories.AbsRepository
import com.galtatia.util.SessionUtil

import java.lang.ref.WeakReference

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the catalog whether a point can be served by the chosen outlet. The answer's meta (code
 * 200 when it can) is posted to catalogResponseLD; a failed call posts null and sets toast.
 */
@Singleton
class CatalogRepository @Inject constructor(
        context: Context,
        private val service: CatalogService
) : AbsRepository(WeakReference(context)) {

    private val mutableCatalogResponse = MutableLiveData<Meta?>()

    val catalogResponseLD: LiveData<Meta?>
        get() = mutableCatalogResponse

    var toast: String? = null
        private set

    suspend fun checkOutletArea(lat: Double, lon: Double) {
        withContext(Dispatchers.IO) {
            try {
                val headers = SessionUtil.getHeaders(context, "V3")
                val response = service.checkOutletArea(headers, lat.toString(), lon.toString()).execute()
                super.verifyJWT()
                val body = if (response.isSuccessful) response.body()
                        else response.errorBody()?.string()?.let { JsonParser.parseString(it).asJsonObject }
                val meta: Meta? = body?.let { gson.fromJson(it["meta"], Meta::class.java) }
                if (meta == null || meta.code != 200) {
                    toast = meta?.message
                }
                mutableCatalogResponse.postValue(meta)
            } catch (ex: Exception) {
                val meta = super.parseHttpException(ex)
                toast = meta.message
                mutableCatalogResponse.postValue(null)
            }
        }
    }
}
