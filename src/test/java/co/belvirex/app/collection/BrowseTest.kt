package co.belvirex.app.collection

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.collection.modules.collection.CollectionViewModel
import co.belvirex.app.collectionlist.CollectionListFragment
import co.belvirex.app.collectionlist.subitems.SubItemsActivity
import co.belvirex.app.launch.AppStart
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.datamodel.helpers.RawIdHelper
import com.belvirex.tracker.events.CollectionViewSource
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import co.belvirex.app.collectionlist.R as ListR

/** Browsing (J3) from the app's start, against the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startTheApp() {
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        AppStart.launchSplash()
        shadowOf(app).clearNextStartedActivities()
    }

    @Test
    fun theCollectionListOpensASubMenuAndItsCollection() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, CollectionListFragment()).commitNow()

        // The settings' navigation items, in their order, with their titles.
        val list = host.findViewById<RecyclerView>(ListR.id.recyclerView)
        waitFor { list.childCount == 3 }
        assertEquals(listOf("New arrivals", "Clothing", "Accessories"), titles(list))

        // An item with sub-items opens them; they name their collections.
        list.getChildAt(1).performClick()
        val subItems = open<SubItemsActivity>(waitForStarted(host))
        val subList = subItems.findViewById<RecyclerView>(ListR.id.recyclerView)
        waitFor { subList.childCount == 3 }
        assertEquals(listOf("Tops", "Bottoms"), titles(subList))

        // A leaf opens the collection screen with the fetched collection.
        subList.getChildAt(2).performClick()
        val collection = waitForStarted(subItems)
        assertEquals("co.belvirex.app.collection.modules.collection.CollectionActivity", collection.component!!.className)
        assertEquals("3006", RawIdHelper.rawId(collection.getSerializableExtra("collection") as Storefront.Collection))
        assertEquals(CollectionViewSource.subcollections_list, collection.getSerializableExtra("source"))
    }

    @Test
    fun aCollectionShowsItsProductsAPageAtATimeAndSorted() {
        val viewModel = CollectionViewModel()
        viewModel.onCreate(null, null, "3001", null, null, CollectionViewSource.collections_list)
        waitFor { viewModel.productsLiveData.value?.size == 6 }
        assertEquals("All Products", viewModel.titleLiveData.value)

        viewModel.onListBottomReached()
        waitFor { viewModel.productsLiveData.value?.size == 10 }

        val sortOptions = viewModel.sortOptionsLiveData.value!!
        viewModel.sortItemSelected(4, sortOptions[4])
        waitFor { viewModel.progressLiveData.value == false && viewModel.productsLiveData.value?.size == 6 }
        assertEquals(listOf("Washed Denim Jacket", "Packable Rain Shell", "Trail Pants"), viewModel.productsLiveData.value!!.take(3).map { it.product.title })
    }

    // region helpers

    private fun titles(list: RecyclerView) = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(ListR.id.itemTitle)?.text?.toString() }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T = AppStart.startNext(intent) as T

    private fun waitForStarted(activity: Activity): Intent {
        var intent: Intent? = null
        waitFor {
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    /** Runs the main looper until [done] (network answers arrive on other threads). */
    private fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    // endregion
}
