/*
 * Room data access for the cart table, whose rows are keyed by productId. An insert overwrites any
 * row with the same key. Rows are removed all at once, by productId or by comparableId, and are
 * read either once or as LiveData that re-emits after table changes.
 */
package com.galtatia.cart.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface CartDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProduct(cartJson: CartJson)

    @Query("DELETE FROM CartJson")
    suspend fun deleteCart()

    @Query("DELETE FROM CartJson " +
            "WHERE productId = :id")
    suspend fun deleteProductById(id: Int)

    @Query("DELETE FROM CartJson " +
            "WHERE comparableId = :comparableId")
    suspend fun deleteProductVariant(comparableId: String)

    @Query("SELECT * FROM CartJson")
    suspend fun getCartProducts(): List<CartJson>

    @Query("SELECT * FROM CartJson")
    fun observeCartProducts(): LiveData<List<CartJson>>

    /**
     * The delete and the inserts commit together, so a failing insert rolls back the clear.
     */
    @Transaction
    suspend fun clearCartAndInsertNewValues(list: List<CartJson>) {
        deleteCart()
        list.forEach { cartJson ->
            insertProduct(cartJson)
        }
    }
}
