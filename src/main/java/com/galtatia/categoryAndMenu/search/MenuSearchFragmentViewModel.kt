/*
 * Keeps search state for one outlet. Recent terms are stored per brand id in the repository's
 * shared map. Product matches are published through searchResultsLiveData. onCleared asks the
 * repository to persist the recent terms. outlet must be set first: without it,
 * addToRecentSearchList records nothing and filterProducts publishes an empty list.
 */
package com.galtatia.categoryAndMenu.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtatia.models.outletStructured.SOutlet
import com.galtatia.models.outletStructured.SProduct
import javax.inject.Inject

class MenuSearchFragmentViewModel @Inject constructor(private val repository: MenuSearchRepository) :
    ViewModel() {

    private val _recentSearchesLiveData = MutableLiveData<List<String>>()
    val recentSearchesLiveData: LiveData<List<String>> = _recentSearchesLiveData
    val searchedProducts: MutableList<SProduct> = ArrayList()
    private val _searchResultsLiveData = MutableLiveData<List<SProduct>>()
    val searchResultsLiveData: LiveData<List<SProduct>> = _searchResultsLiveData
    var outlet: SOutlet? = null

    fun recentSearchList(): List<String> {
        // With no outlet or brand id, the list for brand 13 is returned, and it is created if
        // absent.
        var currentbrandId = 13
        outlet?.brand_id?.let {
            currentbrandId = it
        }

        return if (repository.recentSearchMap.containsKey(currentbrandId))
            repository.recentSearchMap[currentbrandId]!!
        else {
            repository.recentSearchMap[currentbrandId] = ArrayList<String>()
            repository.recentSearchMap[currentbrandId]!!
        }
    }

    fun addToRecentSearchList(searchTerm: String) {
        outlet?.brand_id?.let { brand_id ->
            if (repository.recentSearchMap.containsKey(brand_id)) {
                // The cast holds because both writers in this class store mutable lists.
                val list = repository.recentSearchMap[brand_id]!! as MutableList<String>
                // At most five terms are kept, newest first. With fewer than five, a term is
                // simply moved or added to the front. When full, [a,b,c,d,e] plus f gives
                // [f,a,b,c,d], and plus c gives [c,a,b,d,e].
                if (list.size < 5) {
                    list.remove(searchTerm)
                    list.add(0, searchTerm)
                    return
                }

                val index: Int = list.indexOf(searchTerm)
                if (index == -1)
                    list.removeAt(list.size - 1)
                else
                    list.removeAt(index)

                list.add(0, searchTerm)
            } else {
                repository.recentSearchMap[brand_id] = mutableListOf<String>(
                    searchTerm
                )
            }
        }
    }

    fun filterProducts(queryString: String) {
        val protornlist = ArrayList<SProduct>()
        if (queryString.trim().isNotEmpty()) {
            outlet?.categories?.let { categoryList ->
                for (category in categoryList) {
                    for (product in category.products) {
                        // The match is a case-insensitive substring test on the trimmed query, so
                        // "  Tea" matches "green tea".
                        if (product.label.contains(queryString.trim(), ignoreCase = true))
                            protornlist.add(product)
                    }
                }
            }
        }
        // The list is published even when empty, so a blank query clears earlier results.
        _searchResultsLiveData.value = protornlist
    }

    override fun onCleared() {
        super.onCleared()
        repository.writeRecentSearchSharedPref()
    }
}
