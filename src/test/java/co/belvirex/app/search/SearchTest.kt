/*
 * Robolectric tests that drive text search, barcode scanning and photo search through the app's
 * own activities. Before each test the config's server URL is pointed at LocalBackend and the app
 * is launched through its splash screen. Screens open by passing a recorded intent to
 * AppStart.startNext, and asynchronous results are awaited with AppStart.waitFor. The main looper
 * is advanced 300 ms wherever the search field waits for a pause in typing. Views are located by a
 * breadth-first walk of the window's view tree filtered by type. The last test calls
 * SearchRepository directly to check how it rejects repeated and stray requests.
 */
package co.belvirex.app.search

import android.app.Activity
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.launch.AppStart
import co.belvirex.app.launch.AppStart.waitFor
import co.belvirex.app.search.modules.barcodeScanner.BarcodeScannerActivity
import co.belvirex.app.search.modules.photosearch.PhotoSearchActivity
import co.belvirex.app.search.modules.photosearch.PhotoSearchResultsActivity
import co.belvirex.app.search.modules.search.SearchActivity
import co.belvirex.app.search.utils.customviews.RecommendationsView
import co.belvirex.app.search.utils.repositories.search.SearchRepository
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.customviews.EmbeddedPopup
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.utilities.enums.SearchType
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.utilities.enums.AddressableActivities
import com.belvirex.tracker.events.ProductViewSource
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Search (J7) and photo search (J8) from the app's start, against the local stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * A getter, so each use reads the current application from Robolectric.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startTheApp() {
        // Set before the splash launches, so requests made from then on see the local server's
        // URL.
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
        AppStart.launchSplash()
        // Drops the intents recorded during launch, so each test's next started activity comes
        // from its own actions.
        shadowOf(app).clearNextStartedActivities()
    }

    @Test
    fun typingSuggestsPopularSearchesAndTheSearchButtonShowsTheProductsFound() {
        val activity = open<SearchActivity>(AddressableActivities.SEARCH_ACTIVITY.getIntentFor(app.packageName))
        val suggestions = activity.findAll<RecommendationsView>().first { it.id == R.id.searchRecommendationsView }
        waitFor { suggestions.isShown }
        // Index 1 skips the heading, which the check further down shows is the first TextView.
        assertEquals("cotton", suggestions.findAll<TextView>().map { it.text.toString() }[1])

        val field = activity.find<EditText>()
        field.setText("den")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the field's typing pause
        // Typing "den" narrows the suggestions to the heading plus one entry.
        waitFor { suggestions.findAll<TextView>().first().text == "Popular searches" && suggestions.findAll<TextView>().size == 2 }
        assertEquals(listOf("Popular searches", "denim jacket"), suggestions.findAll<TextView>().map { it.text.toString() })

        // The keyboard's search action runs the search and fills the product list.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = activity.findAll<RecyclerView>().first { it.id == R.id.searchProductsRecyclerView }
        waitFor { results.isShown && results.childCount > 0 }
        // Only one product matches "den" once the search runs.
        assertEquals(listOf("Washed Denim Jacket"), (0 until results.childCount).map { results.getChildAt(it).find<TextView>(R.id.itemNameTextView).text.toString() })
    }

    @Test
    fun theScannerOpensAndAScannedCodeIsSearchedAndShownInTheField() {
        val activity = open<SearchActivity>(AddressableActivities.SEARCH_ACTIVITY.getIntentFor(app.packageName))
        val field = activity.find<EditText>()
        field.setText("linen")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val results = activity.findAll<RecyclerView>().first { it.id == R.id.searchProductsRecyclerView }
        // Typing "linen" leaves one result, so the later change to a single different title shows
        // the scan replaced it.
        waitFor { results.childCount == 1 }
        activity.findViewById<View>(R.id.barcodeScannerLayout).performClick()
        val scan = AppStart.waitForStarted(activity)
        val scanner = open<BarcodeScannerActivity>(scan)
        // The scanner screen shows the camera surface from the zxing layout.
        assertTrue(scanner.findViewById<View>(com.google.zxing.client.android.R.id.zxing_barcode_surface).isShown)

        // The scanned code is searched and shown in the field.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("scannedCode", "1007"))
        // The code is put into the field, so the same typing pause has to pass before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Code 1007 finds a single product, Merino Beanie.
        waitFor { results.childCount == 1 && results.getChildAt(0).find<TextView>(R.id.itemNameTextView).text.toString() == "Merino Beanie" }
        assertEquals("1007", field.text.toString())

        // Only the barcode is searched: the product opens as found by its barcode.
        AppStart.idleUntil(1_000) { false }
        // The tap opens the product with the source extra set to search_barcode, marking it as
        // found by barcode.
        results.getChildAt(0).performClick()
        assertEquals(ProductViewSource.search_barcode, AppStart.waitForStarted(activity).getSerializableExtra("source"))
    }

    /**
     * NATIVE graphics mode makes Bitmap and Canvas draw real pixels, which pickPhoto needs to
     * produce a two-coloured photo.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedPhotoShowsItsItemsAndTheirProductsAndTheSortedCardsOpenTheirProducts() {
        val search = open<SearchActivity>(AddressableActivities.SEARCH_ACTIVITY.getIntentFor(app.packageName))
        val camera = search.findViewById<View>(R.id.photoSearchLayout)
        waitFor { camera.isShown }
        camera.performClick()
        val photoSearch = open<PhotoSearchActivity>(AppStart.waitForStarted(search))
        // Read access is granted before the photo is picked, so the picked file can be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // A photo of a navy top over a sand bottom half.
        val results = pickPhoto(photoSearch, "#1f2a44", "#d8c3a0")

        // Each detected item is marked with its label; the first item's products show best match first.
        val anchors = results.findViewById<ViewGroup>(R.id.anchorsLayout)
        // Waits until the two item markers both show their labels.
        waitFor { anchors.findAll<EmbeddedPopup>().flatMap { it.findAll<TextView>() }.size == 2 }
        assertEquals(setOf("T-Shirts", "Shirts"), anchors.findAll<EmbeddedPopup>().flatMap { it.findAll<TextView>() }.map { it.text.toString() }.toSet())
        val cards = results.findViewById<RecyclerView>(R.id.productsRecyclerView)
        waitFor { cardTitles(cards).size == 4 }
        // The best-match order for the first item's products.
        assertEquals(listOf("Classic Cotton Tee", "Chino Shorts", "Packable Rain Shell", "Merino Beanie"), cardTitles(cards))

        // Sorted by price, high to low: the cards follow, and a tap opens the product shown there.
        val sort = results.findViewById<Spinner>(R.id.sortSpinner)
        // Clicking the dropdown view at position 1 picks the sort that puts prices high to low.
        sort.adapter.getDropDownView(1, null, sort).performClick()
        waitFor { cardTitles(cards) == listOf("Packable Rain Shell", "Chino Shorts", "Merino Beanie", "Classic Cotton Tee") }
        // The third card in price order is Merino Beanie.
        cards.getChildAt(2).performClick()
        val product = AppStart.waitForStarted(results)
        // The product travels as a serializable extra named product.
        assertEquals("Merino Beanie", (product.getSerializableExtra("product") as Storefront.Product).title)

        // A photo replaced by one of a colour no product has: nothing is found, no item or card shows and loading ends.
        results.findViewById<View>(R.id.replaceImageLayout).performClick()
        // Both halves are magenta, so the photo is one flat colour.
        val nothing = pickPhoto(open(AppStart.waitForStarted(results)), "#ff00ff", "#ff00ff")
        // A sort adapter is taken as the sign that the new results screen has finished setting up.
        waitFor { nothing.findViewById<Spinner>(R.id.sortSpinner).adapter != null }
        // Zero markers, zero cards and a hidden progress indicator, compared in a single
        // assertion.
        assertEquals(listOf(0, 0, false), listOf(nothing.findViewById<ViewGroup>(R.id.anchorsLayout).findAll<EmbeddedPopup>().size,
            nothing.findViewById<RecyclerView>(R.id.productsRecyclerView).childCount, nothing.findViewById<View>(R.id.progressIndicator).isShown))
    }

    /**
     * Clears recorded intents so waitForStarted returns the picker's intent. It then writes a
     * photo to the cache, returns it as the picker's result and opens the results screen that
     * follows.
     */
    private fun pickPhoto(photoSearch: PhotoSearchActivity, top: String, bottom: String): PhotoSearchResultsActivity {
        shadowOf(app).clearNextStartedActivities()
        photoSearch.findViewById<View>(R.id.selectPhotoButton).performClick()
        val pick = AppStart.waitForStarted(photoSearch)
        val photo = File(app.cacheDir, "photo.png")
        // The 40×40 bitmap is filled with the top colour. clipRect then limits the second fill to
        // rows 20 to 39, so each colour covers 20 rows. The result is saved as PNG at full
        // quality.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply { drawColor(Color.parseColor(top)); clipRect(0, 20, 40, 40); drawColor(Color.parseColor(bottom)) }
            photo.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The photo's file URI is delivered as the picker's result data.
        shadowOf(photoSearch).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        return open(AppStart.waitForStarted(photoSearch))
    }

    @Test
    fun aSearchIsNotRepeatedAndOnlyTheLastSearchPages() {
        // All calls share one runWithMainLooper block, so the repository's state carries from one
        // call to the next.
        val titles = runWithMainLooper {
            SearchRepository.init()
            val found = SearchRepository.searchProducts("tee", SearchType.USER_REQUESTED_SEARCH).map { it.title }
            // The same query and type again fails with "Repeating previous search".
            val repeat = runCatching { SearchRepository.searchProducts("tee", SearchType.USER_REQUESTED_SEARCH) }
            // NEXT_PAGE for a query other than the last one fails with "Invalid next page".
            val strayPage = runCatching { SearchRepository.searchProducts("shorts", SearchType.NEXT_PAGE) }
            // The tee's search has a single page: the next one is empty, and then there is no more.
            val nextPage = SearchRepository.searchProducts("tee", SearchType.NEXT_PAGE).map { it.title }
            // A further page after the last fails with "Cannot load more items".
            val pastTheEnd = runCatching { SearchRepository.searchProducts("tee", SearchType.NEXT_PAGE) }
            // Failures are recorded by exception message, so successes and errors sit side by side
            // in one list.
            listOf(found, repeat.exceptionOrNull()?.message, strayPage.exceptionOrNull()?.message, nextPage, pastTheEnd.exceptionOrNull()?.message)
        }
        assertEquals(listOf(listOf("Classic Cotton Tee"), "Error: Repeating previous search", "Error: Invalid next page",
            listOf("Classic Cotton Tee"), "Error: Cannot load more items"), titles)
    }

    /**
     * Reads the itemName of each child the RecyclerView has laid out, so cards it has not laid out
     * are not listed.
     */
    private fun cardTitles(cards: RecyclerView) =
        (0 until cards.childCount).map { cards.getChildAt(it).find<TextView>(co.belvirex.commonui.R.id.itemName).text.toString() }

    /**
     * The cast is unchecked. A different activity type fails with a ClassCastException where the
     * result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T = AppStart.startNext(intent) as T

    /**
     * Returns the first match in breadth-first order, so the view nearest the decor view wins.
     */
    private inline fun <reified T : View> Activity.find(): T = window.decorView.findAll<T>().first()
    private inline fun <reified T : View> Activity.findAll(): List<T> = window.decorView.findAll()
    private inline fun <reified T : View> View.find(id: Int): T = findViewById(id)
    /**
     * Each step replaces a level with all children of its ViewGroups, and the walk stops at the
     * first empty level. For example: the root, then its children, then their children. The root
     * itself is included in the result.
     */
    private inline fun <reified T : View> View.findAll(): List<T> =
        generateSequence(listOf(this)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }
            .flatten().filterIsInstance<T>().toList()
}
