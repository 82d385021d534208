package com.galtatia.cart.database

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * What Room's processor would generate for CartDao: each query of the interface, run on the
 * database's executors, with values bound as parameters.
 */
class CartDao_Impl(private val db: RoomDatabase) : CartDao {

    private val insertionAdapterOfCartJson = object : EntityInsertionAdapter<CartJson>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `CartJson` (`productId`,`comparableId`,`sProduct`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CartJson) {
            statement.bindLong(1, entity.productId.toLong())
            statement.bindString(2, entity.comparableId)
            statement.bindString(3, entity.sProduct)
        }
    }

    private val preparedStmtOfDeleteCart = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM CartJson"
    }

    private val preparedStmtOfDeleteProductById = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM CartJson WHERE productId = ?"
    }

    private val preparedStmtOfDeleteProductVariant = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM CartJson WHERE comparableId = ?"
    }

    override suspend fun insertProduct(cartJson: CartJson) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                insertionAdapterOfCartJson.insert(cartJson)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    override suspend fun deleteCart() {
        CoroutinesRoom.execute(db, true, Callable { executeDelete(preparedStmtOfDeleteCart) {} })
    }

    override suspend fun deleteProductById(id: Int) {
        CoroutinesRoom.execute(db, true, Callable {
            executeDelete(preparedStmtOfDeleteProductById) { it.bindLong(1, id.toLong()) }
        })
    }

    override suspend fun deleteProductVariant(comparableId: String) {
        CoroutinesRoom.execute(db, true, Callable {
            executeDelete(preparedStmtOfDeleteProductVariant) { it.bindString(1, comparableId) }
        })
    }

    override suspend fun getCartProducts(): List<CartJson> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM CartJson", 0)
        return CoroutinesRoom.execute(db, false, Callable { readCartJson(statement, true) })
    }

    override fun observeCartProducts(): LiveData<List<CartJson>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM CartJson", 0)
        return db.invalidationTracker.createLiveData<List<CartJson>>(arrayOf("CartJson"), false, object : Callable<List<CartJson>?> {
            override fun call(): List<CartJson>? = readCartJson(statement, false)

            protected fun finalize() {
                statement.release()
            }
        })
    }

    override suspend fun clearCartAndInsertNewValues(list: List<CartJson>) {
        db.withTransaction { super.clearCartAndInsertNewValues(list) }
    }

    private fun executeDelete(shared: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit) {
        val stmt = shared.acquire()
        bind(stmt)
        try {
            db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            shared.release(stmt)
        }
    }

    private fun readCartJson(statement: RoomSQLiteQuery, release: Boolean): List<CartJson> {
        val cursor = query(db, statement, false, null)
        try {
            val productId = cursor.getColumnIndexOrThrow("productId")
            val comparableId = cursor.getColumnIndexOrThrow("comparableId")
            val sProduct = cursor.getColumnIndexOrThrow("sProduct")
            val result = ArrayList<CartJson>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(CartJson(cursor.getInt(productId), cursor.getString(comparableId), cursor.getString(sProduct)))
            }
            return result
        } finally {
            cursor.close()
            if (release) statement.release()
        }
    }
}
