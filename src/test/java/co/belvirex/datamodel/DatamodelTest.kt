/*
 * Checks the data module's id helpers, the first-run seeding of the Room database and the
 * parcelling of AddToWishlistParameter, each under Robolectric. Products are built from a JSON
 * object that holds only an id, which is all RawIdHelper needs here.
 */
package co.belvirex.datamodel

import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.models.pokos.AddToWishlistParameter
import com.belvirex.tracker.events.WishlistAddType
import com.google.gson.JsonObject
import com.shopify.buy3.Storefront
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatamodelTest {

    private fun product(id: String) = Storefront.Product(JsonObject().apply { addProperty("id", id) })

    @Test
    fun rawIdsAreTheSameForPlainAndEncodedGlobalIds() {
        // Encoding is expected to be idempotent: an id that is already encoded encodes to itself
        // and decodes back to the gid form.
        val encoded = RawIdHelper.encodedGlobalId("gid://shopify/Product/42")
        assertEquals(encoded, RawIdHelper.encodedGlobalId(encoded))
        assertEquals("gid://shopify/Product/42", RawIdHelper.decodedGlobalId(encoded))
        // rawId accepts either form and gives the trailing number, 42.
        assertEquals("42", RawIdHelper.rawId(product(encoded)))
        assertEquals("42", RawIdHelper.rawId(product("gid://shopify/Product/42")))
        // For a checkout id the query after the number is dropped as well, leaving 7.
        assertEquals("7", RawIdHelper.toRawCheckoutId("gid://shopify/Checkout/7?key=abc"))
    }

    @Test
    fun newDatabaseIsSeededWithTheDefaultWishlist() = runBlocking {
        val job = Job()
        // The database is built with a scope, so any work it launches there becomes a child of
        // job.
        val db = AppDatabase.buildDatabase(RuntimeEnvironment.getApplication(), CoroutineScope(job))
        // Room opens a database on its first access, so this query triggers any work tied to
        // creation. Joining the job's children waits for whatever was launched in the scope, so
        // the second read sees the result.
        db.belvirexWishlistWithItemsDao().getWishlists()
        job.children.toList().joinAll()
        val wishlists = db.belvirexWishlistWithItemsDao().getWishlists().map { it.toWishlist() }
        assertEquals(listOf(DEFAULT_WISHLIST_NAME), wishlists.map { it.listName })
        // The seeded list starts with no items.
        assertEquals(emptyList<Any>(), wishlists.single().items)
    }

    @Test
    fun addToWishlistParameterTravelsInABundle() {
        val parameter = AddToWishlistParameter(product("gid://shopify/Product/9"), "3", WishlistAddType.collection)
        // Round-trips through a real Parcel: write the bundle, rewind to position 0, and read a
        // new Bundle from it.
        val bundle = Bundle().apply { putParcelable("p", parameter) }
        val parcel = android.os.Parcel.obtain()
        bundle.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The class loader lets the Bundle find the parcelable class when it unparcels the entry.
        val read = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = javaClass.classLoader }
            .getParcelable<AddToWishlistParameter>("p")!!
        assertEquals("9", RawIdHelper.rawId(read.product))
        assertEquals(WishlistAddType.collection, read.wishlistAddType)
    }
}
