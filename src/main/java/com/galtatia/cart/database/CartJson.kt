/*
 * Room entity for one cart line: productId is the key, and sProduct holds the product as JSON.
 */
package com.galtatia.cart.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CartJson(
    @PrimaryKey
    @ColumnInfo()
    val productId: Int,
    @ColumnInfo
    val comparableId: String,
    @ColumnInfo
    val sProduct: String,
)
