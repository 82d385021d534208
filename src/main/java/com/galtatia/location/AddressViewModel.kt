/*
 * Holds address and location state for a screen. Each public fetch or update method launches a
 * repository call in viewModelScope and returns the Job, and any exception is sent to Crashlytics.
 * Results come back through the repositories' LiveData, which the init block wires into private
 * MediatorLiveData fields. Those fields are exposed read-only through the properties ending in LD.
 * Callers start a request and then observe the matching LD property. The toast text is copied from
 * whichever repository emitted most recently.
 */
package com.galtatia.location

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.galtatia.R
import com.galtatia.models.customer.Address
import com.galtatia.models.location.AddressData
import com.galtatia.models.location.Geocode
import com.galtatia.models.location.GeocodeResponse
import com.galtatia.models.meta.Meta
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject

class AddressViewModel @Inject constructor(
    application: Application,
    private val addressRepository: AddressRepository,
    private val locationRepository: LocationRepository,
    private val catalogRepository: CatalogRepository
) : AndroidViewModel(application) {

    /**
     * Holds only the geocode_info list from each response. The full response is kept in
     * geocodeResponse.
     */
    private val geocode: MediatorLiveData<ArrayList<Geocode>> = MediatorLiveData()
    private val savedAddresses: MediatorLiveData<ArrayList<Address>> = MediatorLiveData()
    private val address: MediatorLiveData<Address?> = MediatorLiveData()
    private val checkOutletArea: MediatorLiveData<Meta> = MediatorLiveData()

    /**
     * Overwritten by every source callback in init, so it reflects the last repository to emit,
     * whichever request the caller made.
     */
    var toast: String? = null
        private set

    var locAddress: Address? = null
    var geocoderAddress: Geocode? = null
    var userAddress: Address? = null

    var addressApiRequest = false
    var geocodeResponse: GeocodeResponse? = null
        private set

    /**
     * Nothing is returned here; results arrive through geocodeLD once the repository emits.
     * Failures go to FirebaseCrashlytics and this method posts nothing.
     */
    fun fetchGeocodeByLatLng(lat: Double, lon: Double, getForm: Boolean, agentId: String) =
        viewModelScope.launch {
            try {
                locationRepository.getGeocodeByLatLng(
                    lat,
                    lon,
                    getForm,
                    agentId,
                    getApplication<Application>().getString(R.string.app_site)
                )
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

    /**
     * Works like fetchGeocodeByLatLng but looks up by place id. Its result also reaches geocodeLD
     * through the same locationRepository source.
     */
    fun fetchGeocodeByPlaceId(
        placeId: String,
        query: String,
        option: String,
        getForm: Boolean,
        agentId: String
    ) = viewModelScope.launch {
        try {
            locationRepository.getGeocodeByPlaceId(
                placeId,
                query,
                option,
                getForm,
                agentId,
                getApplication<Application>().getString(R.string.app_site)
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Returns the launched Job. Nothing is posted from here, and an exception is only recorded, so
     * the caller gets no failure signal from this method.
     */
    fun updateAddress(addressId: Int, data: AddressData) = viewModelScope.launch {
        try {
            addressRepository.updateAddress(addressId, data)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun deleteAddress(addressId: Int) = viewModelScope.launch {
        try {
            addressRepository.deleteAddress(addressId)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Saved addresses for the outlet reach savedAddressesLD only through the addressRepository
     * source registered in init.
     */
    fun fetchAddresses(outletId: Int, agentId: String) = viewModelScope.launch {
        try {
            addressRepository.getAddresses(outletId, agentId)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    fun addAddress(data: AddressData) = viewModelScope.launch {
        try {
            addressRepository.addAddress(data)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The cast widens the element type to nullable, because the callback in init can post a null
     * list when the response is null.
     */
    val geocodeLD: LiveData<ArrayList<Geocode>?>
        get() = geocode as LiveData<ArrayList<Geocode>?>

    val addressLD: LiveData<Address?>
        get() = address

    fun checkOutletArea(lat: Double, lon: Double) = viewModelScope.launch {
        try {
            catalogRepository.checkOutletArea(lat, lon)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }


    val outletCheckLD: LiveData<Meta?>
        get() = checkOutletArea as LiveData<Meta?>

    val savedAddressesLD: LiveData<ArrayList<Address>?>
        get() = savedAddresses as LiveData<ArrayList<Address>?>

    companion object {
        const val HOME = "Home"
        const val OTHER = "Others"
        const val WORK = "Work"

        const val INITIAL = "intital"
        const val SELECTED = "selected"
        const val DISABLED = "disabled"
    }

    /**
     * MediatorLiveData observes its sources only while it has active observers. A repository
     * emission made while nothing observes an LD property is copied here once observation starts.
     */
    init {
        geocode.addSource(locationRepository.geocodeResponse) {
            // postValue delivers the list later on the main thread, but geocodeResponse and toast
            // are assigned at once. A reader can therefore see the new response before geocodeLD
            // observers get its list.
            geocode.postValue(it?.geocode_info)
            geocodeResponse = it
            toast = locationRepository.toast
        }

        savedAddresses.addSource(addressRepository.savedAddresses) {
            savedAddresses.postValue(it)
            toast = addressRepository.toast
        }
        address.addSource(addressRepository.address) {
            address.postValue(it)
            toast = addressRepository.toast
        }
        // Each emission of catalogResponseLD is forwarded as outletCheckLD. This includes results
        // not started by checkOutletArea here.
        checkOutletArea.addSource(catalogRepository.catalogResponseLD) {
            checkOutletArea.postValue(it)
            toast = catalogRepository.toast
        }
    }
}
