/*
 * Tests browsing from the app's start under Robolectric: the collection list and its sub-items,
 * the collection screen with paging, sorting, countdowns and filters, and the view models behind
 * them. Before each test, the server URL is pointed at the local backend, the splash launch runs,
 * and the activities it queued are dropped. Screens are opened with AppStart.startNext from the
 * intent the previous screen started. AppStart.waitFor and waitForStarted poll until the
 * asynchronous loads land. The helpers at the end read titles and product names from the recycler
 * views and their adapters, and find dialog cells by walking the view tree.
 */
package co.belvirex.app.collection

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.collection.modules.collection.CollectionActivity
import co.belvirex.app.collection.modules.collection.CollectionViewModel
import co.belvirex.app.collection.modules.filters.FilterViewModel
import co.belvirex.app.collection.utils.pokos.FilterDialogData
import co.belvirex.app.collectionlist.CollectionItem
import co.belvirex.app.collectionlist.CollectionListViewModel
import co.belvirex.app.collectionlist.CollectionListFragment
import co.belvirex.app.collectionlist.subitems.SubItemsActivity
import co.belvirex.app.collectionlist.subitems.SubItemsViewModel
import co.belvirex.app.launch.AppStart
import co.belvirex.app.launch.AppStart.waitForStarted
import co.belvirex.app.launch.AppStart.waitFor
import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.models.settings.Filter
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.models.settings.NavigationItem
import co.belvirex.app.models.settings.Settings
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.adapters.CollectionsAdapter
import co.belvirex.app.utils.navigation.CollectionNavigator
import co.belvirex.datamodel.models.sort.BaseSortOption
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.datamodel.helpers.RawIdHelper
import com.belvirex.tracker.events.CollectionViewSource
import com.google.gson.JsonObject
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import co.belvirex.app.collectionlist.R as ListR

/** Browsing (J3) from the app's start, against the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    /**
     * A getter, so every use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startTheApp() {
        // The URL is set before the splash launch so that the launch loads from the local backend.
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        AppStart.launchSplash()
        // Dropping what the splash started leaves the started-activity queue holding only what the
        // test itself starts.
        shadowOf(app).clearNextStartedActivities()
    }

    @Test
    fun theCollectionListOpensASubMenuAndItsCollection() {
        // A bare FragmentActivity hosts the list fragment, and commitNow adds it at once so its
        // views exist on the next line.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, CollectionListFragment()).commitNow()

        // The settings' navigation items, in their order, with their titles.
        val list = host.findViewById<RecyclerView>(ListR.id.recyclerView)
        // Rows are only the laid-out children that carry an itemTitle, so the wait counts
        // navigation items and not other views in the list.
        waitFor { titles(list).size == 3 }
        assertEquals(listOf("Shop all", "New arrivals", "Clothing"), titles(list))

        // An item with sub-items opens them; they name their collections.
        row(list, "Clothing").performClick()
        // The click starts the sub-items screen; waitForStarted returns that intent and open
        // builds the activity from it.
        val subItems = open<SubItemsActivity>(waitForStarted(host))
        val subList = subItems.findViewById<RecyclerView>(ListR.id.recyclerView)
        waitFor { titles(subList).size == 2 }
        // The toolbar shows the navigation item's title upper-cased, while the row showed it as
        // given.
        assertEquals("CLOTHING", subItems.findViewById<Toolbar>(ListR.id.toolbar).title)
        assertEquals(listOf("Tops", "Bottoms"), titles(subList))

        // A leaf opens the collection screen with the fetched collection.
        row(subList, "Bottoms").performClick()
        // The leaf row starts the collection screen, and its intent is checked before the screen
        // is built.
        val collection = waitForStarted(subItems)
        assertEquals("co.belvirex.app.collection.modules.collection.CollectionActivity", collection.component!!.className)
        // The collection travels as a serialized Storefront.Collection, and its raw id must be
        // 3006.
        assertEquals("3006", RawIdHelper.rawId(collection.getSerializableExtra("collection") as Storefront.Collection))
        // The intent also records where the view came from, here the sub-collections list.
        assertEquals(CollectionViewSource.subcollections_list, collection.getSerializableExtra("source"))

        // The collection screen shows the collection's products.
        val screen = open<CollectionActivity>(collection)
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // childCount counts only laid-out rows, so two means both products of this collection are
        // on screen.
        waitFor { grid.childCount == 2 }
        // The toolbar title is the collection's title upper-cased.
        assertEquals("BOTTOMS", screen.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(listOf("Chino Shorts", "Trail Pants"), products(grid))

        // A filter from the settings narrows the collection.
        waitFor { screen.findViewById<View>(R.id.filterBy).isShown }
        // The click only happens once the filter button is shown.
        screen.findViewById<View>(R.id.filterBy).performClick()
        // The filter dialog opens asynchronously, so the test waits for it before reading its
        // cells.
        val dialog = waitForDialog()
        // The dialog's cells can fill in after it shows, so the test waits for the Cotton cell to
        // exist.
        waitFor { filterCell(dialog, "Cotton") != null }
        filterCell(dialog, "Cotton")!!.performClick()
        // The positive button applies the choice, and the grid must then shrink to the single
        // cotton product.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { products(grid) == listOf("Chino Shorts") }
    }

    @Test
    fun aCollectionLoadsPageAfterPageAsItsEndShowsAndSortsFromTheSpinner() {
        // Builds the collection intent the way the app does, from raw collection id 3001 and a
        // collections-list source.
        val intent = CollectionNavigator.getCollectionActivityIntent(app.packageName, CollectionViewSource.collections_list, collectionShopifyId = "3001")
        val screen = open<CollectionActivity>(intent)
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Six a page; scrolling to the end of the first loads the second, and then nothing more.
        waitFor { grid.adapter!!.itemCount == 6 }
        // Scrolling to the last of the six loaded rows loads the next page. The second page holds
        // four, which gives ten in all.
        grid.scrollToPosition(5)
        waitFor { grid.adapter!!.itemCount == 10 && !screen.findViewById<View>(R.id.progressIndicator).isShown }
        // Scrolling to the end again must add nothing: the progress indicator hides and the count
        // stays at ten, so the last page was treated as the end.
        grid.scrollToPosition(9)
        waitFor { !screen.findViewById<View>(R.id.progressIndicator).isShown }
        assertEquals(10, grid.adapter!!.itemCount)
        assertEquals("ALL PRODUCTS", screen.findViewById<Toolbar>(R.id.toolbar).title)

        val spinner = screen.findViewById<Spinner>(R.id.sortBySpinner)
        // Index 4 of the sort options must be price high to low. Clicking its drop-down view
        // selects it, as a user's tap would.
        assertEquals("Price: high to low", (spinner.adapter.getItem(4) as BaseSortOption).sortName)
        spinner.adapter.getDropDownView(4, null, spinner).performClick()
        // The test waits rather than asserting, because the sorted reload arrives asynchronously;
        // only the first three titles are compared.
        waitFor { products(grid).take(3) == listOf("Washed Denim Jacket", "Packable Rain Shell", "Trail Pants") }
        // The sorted list pages on as well.
        grid.scrollToPosition(5)
        // After sorting, scrolling to row 5 must again bring in the second page.
        waitFor { grid.adapter!!.itemCount == 10 }
    }

    @Test
    fun aComingSoonProductWhoseCountdownEndsBeforeItsLaunchCountsDownAgain() {
        // Opens collection 3004, which holds two products, one of them not yet launched.
        val intent = CollectionNavigator.getCollectionActivityIntent(app.packageName, CollectionViewSource.collections_list, collectionShopifyId = "3004")
        val grid = open<CollectionActivity>(intent).findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { grid.childCount == 2 }
        // The rain shell launches in 2030, so its quick add reads "Coming soon".
        val index = products(grid).indexOf("Packable Rain Shell")
        // The quick-add label of the unreleased product reads Coming soon instead of an add
        // action.
        assertEquals("Coming soon", grid.getChildAt(index).findViewById<TextView>(co.belvirex.app.R.id.quickAddLabel).text.toString())

        // When its countdown ends the screen checks the product again: the launch is still ahead,
        // so the countdown is worked out afresh.
        val countdown = (grid.adapter as CollectionsAdapter).products[index].countdownTimerStateHolder!!
        val ended = countdown.data!!
        // Marking the timer as run out by hand is what makes the screen check the product again.
        ended.hasFinished.value = true
        waitFor { countdown.data !== ended }
        // The replacement countdown starts unfinished because the launch is still ahead.
        assertEquals(false, countdown.data!!.hasFinished.value)
    }

    @Test
    fun theListFollowsTheNavigationItemsOrElseListsEveryCollection() {
        // Builds a CollectionListViewModel over a configuration that delegates everything to
        // BelvirexConfiguration except the settings. It then fetches, waits for loading to end,
        // and returns the published items.
        fun listFor(settings: Settings): List<CollectionItem> {
            val configuration = object : BelvirexConfigurationInterface by BelvirexConfiguration {
                override val settings = settings
            }
            val viewModel = CollectionListViewModel(belvirexConfiguration = configuration)
            viewModel.fetchCollections()
            waitFor { viewModel.loadingLiveData.value == false }
            return viewModel.collectionItemsLiveData.value!!
        }

        // In the items' order; an item whose collection is gone keeps its place and title.
        val items = listFor(Settings(navigationItems = listOf(NavigationItem(3007, title = "Bags"), NavigationItem(9999, title = "Gone"))))
        // Navigation item 9999 matches no collection, so its row keeps the title Gone and has a
        // null collection.
        assertEquals(listOf("Bags" to "Accessories", "Gone" to null), items.map { it.title to it.collection?.title })

        // With no navigation items, every collection is listed in the asserted order, and none of
        // them carries a navigation item.
        val all = listFor(Settings())
        assertEquals(listOf("All Products", "New Arrivals", "Tops", "Outerwear", "Sale", "Bottoms", "Accessories"), all.map { it.title })
        assertTrue(all.all { it.navigationItem == null })
    }

    @Test
    fun subItemsKeepTheirCollectionsWhenOneHasNoneOrItsIsGone() {
        // No fetch call follows: setting navigationItem alone is expected to start the load.
        val viewModel = SubItemsViewModel()
        // Of the three sub-items, one has no collection id and one points at missing collection
        // 9999. Only the one with collection 3006 must remain.
        viewModel.navigationItem = NavigationItem(3000, subItems = listOf(NavigationItem(title = "Sale"),
            NavigationItem(collectionId = 9999, title = "Gone"), NavigationItem(collectionId = 3006, title = "Bottoms")))
        waitFor { viewModel.loadingLiveData.value == false }
        assertEquals(listOf("Bottoms" to "3006"),
            viewModel.collectionSubItemsDataLiveData.value!!.collectionItems.map { it.title to RawIdHelper.rawId(it.collection!!) })
    }

    @Test
    fun aCollectionThatCannotBeFoundIsReportedUnavailable() {
        val viewModel = CollectionViewModel()
        // Raw collection id 9999 is one the backend does not have.
        viewModel.onCreate("Gone", null, "9999", null, null, CollectionViewSource.collections_list)
        // The test waits for both the error and the end of progress, because the error can arrive
        // before progress is switched off.
        waitFor { viewModel.genericErrorLiveData.value != null && viewModel.progressLiveData.value == false }
        // The error is the string resource id of the unavailable message, and no product list is
        // published.
        assertEquals(co.belvirex.app.R.string.collection_unavailable_message, viewModel.genericErrorLiveData.value)
        assertNull(viewModel.productsLiveData.value)
    }

    @Test
    fun theFilterDialogKeepsEarlierChoicesAppliesOnlySelectedFiltersAndClears() {
        val tops = Filter(name = "tops", title = "Tops")
        val bottoms = Filter(name = "bottoms", title = "Bottoms")
        val cotton = Filter(name = "cotton", title = "Cotton")
        val categories = listOf(FilterCategory("Type", listOf(tops, bottoms)), FilterCategory("Material", listOf(cotton)), FilterCategory("None"))
        val viewModel = FilterViewModel()
        // The earlier choice is a separate Filter object named tops. init must still mark the
        // category's own tops filter as selected, so filters are matched by name.
        viewModel.init(FilterDialogData(Storefront.Collection(JsonObject()), listOf(Filter(name = "tops", title = "Tops")), categories))
        waitFor { viewModel.filterCategoriesLiveData.value != null }
        assertEquals(listOf(true, false, false), listOf(tops, bottoms, cotton).map { it.isSelected })

        // Clicking cotton adds it to the earlier tops selection.
        viewModel.onFilterClick(cotton)
        var query: FilterQuery? = null
        // The callback runs before the next line, because query is read straight after.
        viewModel.applyFilters { query = it }
        // Only selected filters appear, grouped under their category titles; the empty None
        // category is left out.
        assertEquals(listOf("Type" to listOf("tops"), "Material" to listOf("cotton")), query!!.filterCategories.map { it.title to it.filters.map { f -> f.name } })

        // Clearing publishes updated categories asynchronously, hence the wait below.
        viewModel.clearFilters()
        waitFor { viewModel.updateCategoriesLiveData.value != null }
        // The cleared categories drop the empty one, and no filter stays selected.
        assertEquals(listOf("Type", "Material"), viewModel.updateCategoriesLiveData.value!!.map { it.title })
        assertFalse(tops.isSelected || cotton.isSelected)
    }

    // region helpers

    private fun products(grid: RecyclerView) = (grid.adapter as CollectionsAdapter).products.map { it.product.title }

    /**
     * Only children showing an itemTitle count as rows, so children of other row types are
     * skipped.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map(list::getChildAt)
        .filter { it.findViewById<TextView>(ListR.id.itemTitle) != null }

    /**
     * Titles come from the laid-out rows only, in on-screen order.
     */
    private fun titles(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(ListR.id.itemTitle).text.toString() }

    /**
     * first throws if no laid-out row has that title, which is why callers wait for the titles
     * first.
     */
    private fun row(list: RecyclerView, title: String) = rows(list).first { it.findViewById<TextView>(ListR.id.itemTitle).text == title }

    /**
     * Waits until the latest dialog is showing, then returns it; the cast fails if that dialog is
     * not an AlertDialog.
     */
    private fun waitForDialog(): AlertDialog {
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Walks the dialog's view tree breadth first: each level holds the children of the previous
     * level's view groups, and the walk ends at the first empty level. It returns the parent of
     * the first TextView whose text equals the title, which is the view the test clicks, or null
     * when there is none.
     */
    private fun filterCell(dialog: AlertDialog, title: String): View? = generateSequence(listOf(dialog.window!!.decorView)) { level ->
        level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() }
    }.flatten().firstOrNull { (it as? TextView)?.text == title }?.parent as View?

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T = AppStart.startNext(intent) as T

    // endregion
}
