/*
 * Checks the on-device wishlist source against a fresh in-memory Room database for each test, with
 * products read from the local server through the Shopify client. The settings loaded at start-up
 * must enable this source and disable the Swym and Simplistic ones. The other tests add, swap and
 * remove variants, rename and delete lists, and trace the order in which variants are kept.
 */
package co.belvirex.app.utils.dataSources.wishlist

import androidx.room.Room
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.shopify.variantsRawIds
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.appstartup.AppStartupRepository
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.app.utils.startBugsnagOffline
import co.belvirex.datamodel.AppDatabase
import co.belvirex.datamodel.DEFAULT_WISHLIST_NAME
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.models.wishlist.Wishlist
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BelvirexWishlistDataSourceTest {

    private lateinit var dataSource: BelvirexWishlistDataSource

    @Before
    fun openShopAndEmptyDatabase() {
        val context = RuntimeEnvironment.getApplication()
        PreferencesHelper.init(context)
        startBugsnagOffline(context)
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        runBlocking { AppStartupRepository.queryApplication("2FamRvR46D") }
        ShopifyHelper.setupClient(context)
        // A new in-memory database per test, so lists never carry over; only the server's state is
        // shared within the class.
        dataSource = BelvirexWishlistDataSource(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build())
    }

    @Test
    fun theSettingsChooseTheOnDeviceListsOverTheServices() {
        assertTrue(BelvirexWishlistDataSource.isEnabled)
        assertFalse(SwymListDataSource.isEnabled)
        assertFalse(SimplisticDataSource.isEnabled())
    }

    @Test
    fun aNewDatabaseGetsOneDefaultListAndAVariantIsKeptOnce() = runWithMainLooper {
        assertEquals(listOf(DEFAULT_WISHLIST_NAME), dataSource.fetchAllWishlists().map { it.listName })
        // A second fetch still gives one list, so the default list is created only once.
        assertEquals(1, dataSource.fetchAllWishlists().size)

        val jacket = ShopifyProductsDataSource.findProductById(RawIdHelper.toProductId("1003"))!!
        // The jacket needs at least two variants for this destructuring.
        val (first, second) = jacket.variantsRawIds()
        // A list the database doesn't know (the screens' unsaved default) means the first list.
        val unsaved = Wishlist(listOf(), "0", DEFAULT_WISHLIST_NAME)
        dataSource.addItemToWishlist(first, jacket, unsaved)
        dataSource.addItemToWishlist(first, jacket, unsaved)
        // The fetched first list here is the same list the unsaved one was mapped to.
        val list = dataSource.addItemToWishlist(second, jacket, dataSource.fetchAllWishlists().first())!!

        // The variant added twice appears once and the newest addition comes first: adding first,
        // first, second gives [second, first].
        assertEquals(listOf(second, first), list.items.map { it.variantId })
        assertEquals(listOf("1003", "1003"), list.items.map { it.productId })
        assertEquals(jacket.handle, list.items.first().productHandle)
    }

    @Test
    fun variantsAreSwappedInPlaceRemovedAndListsRenamedAndDeleted() = runWithMainLooper {
        val jacket = ShopifyProductsDataSource.findProductById(RawIdHelper.toProductId("1003"))!!
        val (first, second, third) = jacket.variantsRawIds()
        val gifts = dataSource.createNewWishlist("Gifts")!!
        dataSource.addItemToWishlist(first, jacket, gifts)
        // Added in this order, the list now holds [second, first].
        dataSource.addItemToWishlist(second, jacket, gifts)

        // third takes first's place, so [second, first] becomes [second, third].
        val swapped = dataSource.updateVariantInWishlist(jacket, third, first, gifts)!!
        assertEquals(listOf(second, third), swapped.items.map { it.variantId })
        assertEquals(listOf(third), dataSource.removeVariantsFromWishlist(listOf(second), jacket, swapped)!!.items.map { it.variantId })

        assertEquals("Birthday", dataSource.updateWishlistName("Birthday", gifts)!!.listName)
        // Deleting the renamed list leaves only the default list.
        dataSource.deleteWishlist(gifts.listId)
        assertEquals(listOf(DEFAULT_WISHLIST_NAME), dataSource.fetchAllWishlists().map { it.listName })
    }
}
