/*
 * Converts stored cart rows into SProduct objects and back using Gson. Reads either observe the
 * table, decoding, tagging and sorting on each emission, or decode once on the IO dispatcher
 * without sorting. Writes either replace the whole cart in one DAO transaction or upsert a single
 * product keyed by its id.
 */
package com.galtatia.cart.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.google.gson.Gson
import com.galtatia.cart.Result
import com.galtatia.cart.database.CartDao
import com.galtatia.cart.database.CartJson
import com.galtatia.models.getCart.Cart
import com.galtatia.models.outletStructured.SProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CartLocalSource(
    private val cartDao: CartDao

){
    val gson: Gson = Gson()
    fun observeCartList(): LiveData<List<SProduct>> {
        return cartDao.observeCartProducts().map {cartList->
            val sProductList:ArrayList<SProduct> = arrayListOf()
            cartList.forEach {
                val sProduct = gson.fromJson(it.sProduct, SProduct::class.java)
                sProductList.add(sProduct)
            }
            sProductList.forEach { sProduct ->
                val type = sProduct.productSizes[0].menu_item_type
                if (type.equals("mi",ignoreCase = true) || type.equals("MenuItem", ignoreCase = true))
                    sProduct.productType = "1$type"
                else
                    sProduct.productType = type
            }
            // Sorts by the derived productType first, then by id within the same type.
            sProductList.sortWith(compareBy({ it.productType }, { it.id }))
            return@map sProductList
        }
    }

    suspend fun deleteCart() {
        cartDao.deleteCart()
    }

    suspend fun deleteProductById(productId: Int) {
        cartDao.deleteProductById(productId)
    }

    suspend fun deleteProductVariant(comparableIds: String) {
        cartDao.deleteProductVariant(comparableIds)
    }

    suspend fun getCartList(): List<SProduct> {
        return withContext(Dispatchers.IO) {
            cartDao.getCartProducts().map {
                gson.fromJson(it.sProduct, SProduct::class.java)
            }
        }
    }
    suspend fun updateCart(cartList: List<SProduct>): Result {
        return withContext(Dispatchers.IO) {
            // Each product becomes a row keyed by its id. If two products share an id, the later
            // one replaces the earlier.
            val cartJsonList = cartList.mapIndexed { index, item ->
                CartJson(item.id, cartList[index].comparableIds,gson.toJson(cartList[index]))
            }
            cartDao.clearCartAndInsertNewValues(cartJsonList)
            // The returned list is the input list itself, not a list re-read from the database.
            return@withContext Result(Cart(),cartList, null)
        }
    }

    suspend fun updateProduct(product: SProduct) {
        withContext(Dispatchers.IO) {
            cartDao.insertProduct(CartJson(product.id, product.comparableIds,gson.toJson(product)))
        }
    }
}
