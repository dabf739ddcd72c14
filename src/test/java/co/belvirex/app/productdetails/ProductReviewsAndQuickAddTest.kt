/*
 * Robolectric tests that run product reviews and the quick-add sheet against the shop LocalBackend
 * starts before each test. Products come from ShopifyProductsDataSource and reviews from
 * ProductReviewRepository, and the test blocks on both through runWithMainLooper. Screens are
 * opened by letting ProductDetailsNavigator start them from a bare AppCompatActivity host, then
 * building an activity from the intent that host recorded. View-model calls are switched to
 * Dispatchers.Main. idle drains the main looper so posted UI work and LiveData updates have landed
 * before each assertion.
 */
package co.belvirex.app.productdetails

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.models.ProductReview
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.modules.quickadd.QuickAddDialogFragment
import co.belvirex.app.modules.quickadd.QuickAddViewModel
import co.belvirex.app.productdetails.modules.reviews.ReviewsActivity
import co.belvirex.app.productdetails.modules.reviews.ReviewsViewModel
import co.belvirex.app.productdetails.modules.writereview.WriteReviewActivity
import co.belvirex.app.productdetails.modules.writereview.WriteReviewViewModel
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepository
import co.belvirex.app.productdetails.utils.repositories.productreview.ProductReviewRepositoryInterface
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.SuspendAsyncHelper.runAsSuspendAsync
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionValueViewItem
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.datamodel.helpers.RawIdHelper
import com.belvirex.tracker.events.CartAddSource
import com.shopify.buy3.Storefront
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ProductReviewsAndQuickAddTest {

    @Before
    fun startWithTheLocalShop() {
        // Runs before every test. The counts asserted below (three reviews for 1002, one for 1001)
        // assume the shop as LocalBackend starts it.
        LocalBackend.startTheShop()
    }

    @Test
    fun reviewsOpenFromTheNavigatorAndAWrittenReviewIsCountedNextTime() {
        val shirt = product("1002")
        val before = reviews(shirt)
        // Product 1002 starts with three reviews averaging 4.0, so the count after one submit is
        // expected to be exactly 4.
        assertEquals(3, before.total)
        assertEquals(4.0f, before.averageRating)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ProductDetailsNavigator.openReviews(host, ProductWithReview(shirt, before))
        // nextStartedActivity hands back the intent openReviews started on the host, so
        // ReviewsActivity is built with the extras the navigator put there.
        val reviews = Robolectric.buildActivity(ReviewsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Draining the looper lets the adapter receive its rows before its item count is read.
        idle()
        // the header, then one row per review
        assertEquals(4, reviews.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        ProductDetailsNavigator.openWriteReview(host, 4f, shirt)
        val write = Robolectric.buildActivity(WriteReviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The provider is scoped to the write activity, so this is the view model kept for that
        // screen under this class.
        val viewModel = androidx.lifecycle.ViewModelProvider(write)[WriteReviewViewModel::class.java]
        runWithMainLooper {
            withContext(Dispatchers.Main) { viewModel.submitClicked(2f, "Lee", "lee@example.com", "Too short", "Sleeves run short.") }
            // Polls every 20 ms until progress is exactly false. An unset (null) value keeps the
            // loop waiting, as true does.
            while (viewModel.progressLiveData.value != false) kotlinx.coroutines.delay(20)
        }
        idle()
        // A dialog is shown once the post completes. Only its presence is checked, not its text.
        assertNotNull(ShadowDialog.getLatestDialog())

        val after = reviews(shirt)
        // The total goes from 3 to 4, and the new review comes first on page 1 with the title and
        // score of 2 just sent.
        assertEquals(4, after.total)
        assertEquals("Too short", after.reviews!!.first().title)
        assertEquals(2f, after.reviews!!.first().score)
    }

    @Test
    fun aReviewWithAnInvalidEmailIsNotPosted() {
        // Built without an activity. init gets product 1001 directly.
        val viewModel = WriteReviewViewModel().apply { init(product("1001")) }
        runWithMainLooper { withContext(Dispatchers.Main) { viewModel.submitClicked(5f, "Kim", "not-an-email", "Nice", "") } }
        // The bad email is reported as a string resource id through errorLiveEvent, and 1001 still
        // has one review, so nothing was posted.
        assertEquals(R.string.common_error_invalid_email, viewModel.errorLiveEvent.value)
        assertEquals(1, reviews(product("1001")).total)
    }

    @Test
    fun aReviewPageThatFailedIsAskedForAgain() {
        val pages = mutableListOf<Int>()
        // Delegates every repository call to ProductReviewRepository except fetchProductReviews.
        // That override records the requested page and fails at once with an IOException.
        val viewModel = ReviewsViewModel(object : ProductReviewRepositoryInterface by ProductReviewRepository {
            override fun fetchProductReviews(productId: String, page: Int, success: (ProductReview) -> Unit, error: ((Throwable) -> Unit)?) {
                pages += page
                error?.invoke(IOException("offline"))
            }
        })
        // The review summary says 3 reviews but carries none. init itself records no page request,
        // since the expected list holds only the two loads.
        viewModel.init(ProductWithReview(product("1002"), ProductReview(3, 4f, emptyList())))
        idle()
        // Idling after each load lets the error be handled before the next request. Both ask for
        // page 2, so a failed page does not move the page number on.
        repeat(2) { viewModel.loadMoreReviews(); idle() }
        assertEquals(listOf(2, 2), pages)
    }

    @Test
    fun quickAddPicksAVariantFromTheOptionsAndAddsItToTheCart() {
        // Emptying the cart first lets single() below prove the add produced exactly one line.
        runWithMainLooper { withContext(Dispatchers.Main) { CartRepository.clear() } }
        val shirt = product("1002")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = QuickAddDialogFragment.newInstance(shirt, null, CartAddSource.collection_quick_add)
        sheet.show(host.supportFragmentManager, "quick_add")
        idle()
        // The view model scoped to the sheet, which holds the options the sheet shows.
        val viewModel = androidx.lifecycle.ViewModelProvider(sheet)[QuickAddViewModel::class.java]
        val options = viewModel.productOptionsLiveData.value!!
        val option = options.first()
        // Takes a value of the first option that is unselected but buyable, so the tap must change
        // the selection.
        val other = option.values.first { !it.isSelected && it.isAvailableForPurchase }
        // The sheet shows a row of values per option: tapping one picks it.
        val rows = sheet.dialog!!.findViewById<RecyclerView>(co.belvirex.commonui.R.id.recyclerView)
        // Row 0 belongs to the first option. Its inner list holds one chip per value, and the chip
        // whose filterTitle matches the chosen name is tapped.
        val values = rows.getChildAt(0).findViewById<RecyclerView>(co.belvirex.commonui.R.id.recyclerView)
        (0 until values.childCount).map(values::getChildAt).first { it.findViewById<TextView>(R.id.filterTitle).text == other.name }.performClick()
        idle()
        // The tapped value is now marked selected, and the selected variant carries that value for
        // the option.
        assertTrue(viewModel.productOptionsLiveData.value!!.first().values.first { it.name == other.name }.isSelected)
        assertEquals(other.name, viewModel.getSelectedVariant()!!.selectedOptions.first { it.name == option.name }.value)

        // The done button starts the add. The cart fills in later, so the next line polls for it.
        sheet.dialog!!.findViewById<Button>(co.belvirex.commonui.R.id.baseDoneButton).performClick()
        // Checks every 20 ms. If nothing is ever added, this loop does not end.
        runWithMainLooper { while (CartRepository.products.isEmpty()) kotlinx.coroutines.delay(20) }
        assertEquals(viewModel.getSelectedVariant()!!.id, CartRepository.products.single().variant.id)
    }

    @Test
    fun anUnavailableValueSelectsTheFirstVariantThatHasIt() {
        val shirt = product("1002")
        val viewModel = QuickAddViewModel()
        // The view model is set up without any UI, with both optional arguments null.
        runWithMainLooper { withContext(Dispatchers.Main) { viewModel.init(shirt, null, null) } }
        val option = viewModel.productOptionsLiveData.value!!.last()
        val value = option.values.last()
        // The last value of the last option is passed as a view item with both flags false.
        runWithMainLooper { withContext(Dispatchers.Main) { viewModel.onUnavailableOptionValueClicked(option, QuickOpenProductOptionValueViewItem(value.name, false, false)) } }
        val variant = viewModel.getSelectedVariant()!!
        // The variant picked for that value carries it for the same option.
        assertEquals(value.name, variant.selectedOptions.first { it.name == option.name }.value)
    }

    /**
     * Converts the raw id to a product id and blocks on the lookup. !! fails the test at once if
     * the product is missing.
     */
    private fun product(rawId: String): Storefront.Product = runWithMainLooper { ShopifyProductsDataSource.findProductById(RawIdHelper.toProductId(rawId))!! }

    private fun reviews(product: Storefront.Product): ProductReview = runWithMainLooper {
        // Turns the callback-style fetch of page 1 into a suspend call, so the test waits for its
        // success or failure callback.
        runAsSuspendAsync { success, failure -> ProductReviewRepository.fetchProductReviews(RawIdHelper.rawId(product), 1, success, failure) }
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
