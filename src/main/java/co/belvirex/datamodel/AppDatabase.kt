/*
 * Provides one process-wide Room database with wishlist and wish item tables and DAOs for them.
 * The first buildDatabase call creates it with a callback. When Room first creates the file, that
 * callback launches wishlist seeding in the caller's scope, using the stored instance.
 */
package co.belvirex.datamodel

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import co.belvirex.datamodel.daos.user.UserDao
import co.belvirex.datamodel.daos.wishlist.BelvirexWishItemDao
import co.belvirex.datamodel.daos.wishlist.BelvirexWishlistDao
import co.belvirex.datamodel.daos.wishlist.BelvirexWishlistWithItemsDao
import co.belvirex.datamodel.entities.wishlist.BelvirexWishItemEntity
import co.belvirex.datamodel.entities.wishlist.BelvirexWishlistEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Database(
    entities = [BelvirexWishlistEntity::class, BelvirexWishItemEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun belvirexWishlistDao(): BelvirexWishlistDao
    abstract fun belvirexWishItemDao(): BelvirexWishItemDao
    abstract fun belvirexWishlistWithItemsDao(): BelvirexWishlistWithItemsDao

    companion object {
        /**
         * Volatile so a thread reading outside the lock sees an instance another thread wrote.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun buildDatabase(context: Context, scope: CoroutineScope): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Second check under the lock: a thread that waited returns the instance the first
                // thread built rather than building another.
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "appDatabase"
                )
                    .addCallback(WishlistDatabaseCallback(scope))
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }

    private class WishlistDatabaseCallback(private val scope: CoroutineScope) :
        RoomDatabase.Callback() {
        override fun onCreate( db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // Runs only when the database file is first created, and seeding is skipped if
            // INSTANCE is still null at that moment.
            INSTANCE?.let { database ->
                scope.launch {
                    populateWishlist(database)
                }
            }
        }
    }
}
