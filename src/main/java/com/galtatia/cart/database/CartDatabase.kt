package com.galtatia.cart.database

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The cart's Room database (file "Cart.db", built in CartHiltModule): one table of CartJson rows.
 * No annotation processor runs in this build, so its implementation is CartDatabase_Impl, written
 * in the form Room generates and found by Room.databaseBuilder by that name.
 */
@Database(entities = [CartJson::class], version = 1, exportSchema = false)
abstract class CartDatabase : RoomDatabase() {
    abstract fun cartDao(): CartDao
}
