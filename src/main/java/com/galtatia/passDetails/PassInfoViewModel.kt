/*
 * Wraps PassInfoRepository for the UI. fetchPassDetails runs the repository call in
 * viewModelScope, and a MediatorLiveData passes the repository's shared pass response on to this
 * ViewModel's observers. Exceptions that reach the ViewModel go to Crashlytics, and an
 * UnknownHostException also sets noInternetLiveData to true.
 */
package com.galtatia.passDetails

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtatia.models.pass.PassInfoResponse
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.UnknownHostException
import javax.inject.Inject

class PassInfoViewModel @Inject constructor(
    private val repository: PassInfoRepository
) : ViewModel() {

    val noInternetLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    private val passResponseLiveData: MediatorLiveData<PassInfoResponse?> = MediatorLiveData()


    init {
        // The mediator observes the repository stream only while it has active observers. It
        // re-posts each value, including the null posted by a reset.
        passResponseLiveData.addSource(repository.getPassResponse()) {
            passResponseLiveData.postValue(it)
        }
    }

    fun removeAllObservers(owner: LifecycleOwner) {
        // Removes only the given owner's observers, and only when some are registered.
        if (getPassResponse().hasObservers()) {
            getPassResponse().removeObservers(owner)
        }
    }

    fun fetchPassDetails() = viewModelScope.launch {
        try {
            repository.getPassDetails()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            if (e is UnknownHostException) {
                noInternetLiveData.value = true
            }
        }
    }

    fun getPassResponse(): LiveData<PassInfoResponse?> {
        return passResponseLiveData
    }

    fun resetPassRepo() {
        repository.resetPassData()
    }

}
