/*
 * Keeps a cart in sync between a local store and a remote API and publishes the results to
 * observers through LiveData. Local edits change the stored products and set a preference flag.
 * refreshCart reads that flag and the stored outlet id to decide whether to pull the server cart.
 * The post, put and tip methods run on the IO dispatcher and send data to the server. When the
 * reply is a Result, they save its product list locally, then post the operation status and the
 * returned cart.
 */
package com.galtatia.cart

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.fr.settings.AppSettings
import com.galtatia.cart.datasource.CartLocalSource
import com.galtatia.cart.datasource.CartRemoteSource
import com.galtatia.models.getCart.Cart
import com.galtatia.models.outletStructured.SProduct
import com.galtatia.util.CartUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class CartRepository(private val remoteCartSource: CartRemoteSource, private val localCartSource: CartLocalSource, private val appContext: Context) {

  private val _cartOperationLiveData = MutableLiveData<CartOperationStatus>()
  private val cartOperationMediator = MediatorLiveData<CartOperationStatus>()
  private val _cartOperationPutCartLiveData = MutableLiveData<CartOperationStatus>()
  private val cartOperationPutCartMediator = MediatorLiveData<CartOperationStatus>()
  private val _cartLiveData = MutableLiveData<Cart>()
  private val cartMediator = MediatorLiveData<Cart>()

  init {
    cartOperationMediator.addSource(
      _cartOperationLiveData,
      {
        cartOperationMediator.value = it
        cartOperationMediator.value = null
      }
    )
    cartOperationPutCartMediator.addSource(
      _cartOperationPutCartLiveData,
      {
        cartOperationPutCartMediator.value = it
        cartOperationPutCartMediator.value = null
      }
    )
    cartMediator.addSource(
      _cartLiveData,
      {
        cartMediator.value = it
      }
    )
  }

  suspend fun updateProduct(product: SProduct) {
    localCartSource.updateProduct(product)
    // This flag is what lets refreshCart skip the server fetch after a local edit.
    AppSettings.setValue(appContext, "PREF_CART_UPDATED_LOCALLY", "true")
  }

  suspend fun clearCart() {
    localCartSource.deleteCart()
    // This sets value rather than posting it, so clearCart has to be called on the main thread.
    _cartLiveData.value = null
  }

  suspend fun deleteProductById(productId: SProduct) {
    localCartSource.deleteProductById(productId.id)
    AppSettings.setValue(appContext, "PREF_CART_UPDATED_LOCALLY", "true")
  }

  suspend fun deleteProductVariant(productVariantId: String) {
    localCartSource.deleteProductVariant(productVariantId)
    AppSettings.setValue(appContext, "PREF_CART_UPDATED_LOCALLY", "true")
  }

  suspend fun refreshCart() {

    val shouldUpdateCart = when {
      // nothing to compare for an empty cart
      localCartSource.getCartList().isEmpty() -> {
        false
      }
      // update cart if the saved outlet id differs from the cart's outlet id
      else -> {
        // "1" is used when no outlet id has been saved yet.
        val prevOutletId = AppSettings.getValue(appContext, "PREF_OUTLET_ID", "1")
        // the first part of comparableIds is the outlet id
        val curOutletId = localCartSource.getCartList()[0].comparableIds.split("-")[0]
        prevOutletId != curOutletId
      }
    }
    val updatedCartLocally = AppSettings.getValue(appContext, "PREF_CART_UPDATED_LOCALLY", "false") == "true"
    // if the cart was updated locally and needs no update, prevent the api call
    if (shouldUpdateCart || !updatedCartLocally) {
      withContext(Dispatchers.IO) {
        val serverProductList = remoteCartSource.getCartList()
        localCartSource.updateCart(serverProductList)
      }
    }
  }

  suspend fun postCart(productList: List<SProduct>, tipAmount: String, outletServiceType: String) {
    withContext(Dispatchers.IO) {
      val cartOpStatus = remoteCartSource.updateCart(productList, tipAmount, outletServiceType)
      // Only a Result carries a product list and a cart to persist. Any other status leaves the
      // local store as it was.
      if (cartOpStatus is Result) {
        localCartSource.updateCart(cartOpStatus.productList)
      }
      _cartOperationLiveData.postValue(cartOpStatus)
      // On a non-Result status, observers of cartLiveData receive null.
      _cartLiveData.postValue(if (cartOpStatus is Result) cartOpStatus.cart else null)
    }
  }

  suspend fun postCartToApi(tipAmount: String, outletServiceType: String) {
    withContext(Dispatchers.IO) {
      // Sends the locally stored products, not a caller-supplied list as postCart does.
      val nettedSChargeList = getCartList()
      val cartOpStatus = remoteCartSource.updateCart(nettedSChargeList, tipAmount, outletServiceType)
      if (cartOpStatus is Result) {
        localCartSource.updateCart(cartOpStatus.productList)
      }
      _cartOperationLiveData.postValue(cartOpStatus)
      _cartLiveData.postValue(if (cartOpStatus is Result) cartOpStatus.cart else null)
    }
  }

  suspend fun postTipValue(tipAmount: Int) {
    withContext(Dispatchers.IO) {
      val cartOpStatus = remoteCartSource.addTip(tipAmount)
      if (cartOpStatus is Result) {
        localCartSource.updateCart(cartOpStatus.productList)
      }
      // Tip calls report only failures on the status stream. A success shows up only as a new
      // cart.
      if (cartOpStatus is Failure) {
        _cartOperationLiveData.postValue(cartOpStatus)
      }
      _cartLiveData.postValue(if (cartOpStatus is Result) cartOpStatus.cart else null)
    }
  }

  suspend fun putCartToApi(putCartData: HashMap<String, String>) {
    withContext(Dispatchers.IO) {
      val cartOpStatus = remoteCartSource.updateExistingCart(putCartData)
      if (cartOpStatus is Result) {
        localCartSource.updateCart(cartOpStatus.productList)
      }
      // Uses its own status stream, so observers of cartOpLiveData never see put results.
      _cartOperationPutCartLiveData.postValue(cartOpStatus)
      _cartLiveData.postValue(if (cartOpStatus is Result) cartOpStatus.cart else null)
    }
  }

  suspend fun removeTipValue() {
    withContext(Dispatchers.IO) {
      val cartOpStatus = remoteCartSource.removeTip()
      if (cartOpStatus is Result) {
        localCartSource.updateCart(cartOpStatus.productList)
      }
      if (cartOpStatus is Failure) {
        _cartOperationLiveData.postValue(cartOpStatus)
      }
      _cartLiveData.postValue(if (cartOpStatus is Result) cartOpStatus.cart else null)
    }
  }

  suspend fun updateProductsFromApiCall(cart: Cart) {
    // NonCancellable makes the payables write, the product fetch, the local save and the cart post
    // finish even if the calling coroutine is cancelled.
    withContext(Dispatchers.IO + NonCancellable) {
      CartUtils.writeCartPayables(appContext, cart)
      val productsList = remoteCartSource.getProductsFromCartApi(cart)
      localCartSource.updateCart(productsList)
      _cartLiveData.postValue(cart)
    }
  }

  private suspend fun getCartList(): List<SProduct> {
    return withContext(Dispatchers.IO) {
      localCartSource.getCartList()
    }
  }

  /**
   * Delegates to the local source's observable on every access.
   */
  val cartListLiveData: LiveData<List<SProduct>>
    get() = localCartSource.observeCartList()

  /**
   * Exposes the resetting mediators read-only, so statuses can only be pushed from inside this
   * class.
   */
  val cartOpLiveData: LiveData<CartOperationStatus>
    get() = cartOperationMediator

  val cartOpPutCartLiveData: LiveData<CartOperationStatus>
    get() = cartOperationPutCartMediator

  val cartLiveData: LiveData<Cart>
    get() = cartMediator
}
