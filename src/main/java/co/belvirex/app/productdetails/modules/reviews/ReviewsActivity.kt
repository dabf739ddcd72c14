/*
 * Lists a product's reviews, loads more as the user scrolls, and lets the user start writing a new
 * review. onCreate hands the ProductWithReview from the launching intent to the view model,
 * subscribes to the review and progress streams, then builds the toolbar and the adapter. Review
 * data flows from the view model into the adapter. Downward scrolls that reach the end of the list
 * ask the view model for more reviews. The adapter's write-review callback opens
 * WriteReviewActivity for that product.
 */
package co.belvirex.app.productdetails.modules.reviews

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import co.belvirex.app.R
import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.productdetails.databinding.ActivityReviewsBinding
import co.belvirex.app.productdetails.modules.writereview.WriteReviewActivity
import co.belvirex.app.productdetails.utils.adapters.AllReviewsAdapter
import co.belvirex.app.productdetails.utils.listeners.WriteReviewListener
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.onScrolled
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.visible
import co.belvirex.utilities.extensions.numbers.orZero
import com.shopify.buy3.Storefront

class ReviewsActivity : BaseToolbarActivity() {

    private lateinit var binding: ActivityReviewsBinding

    private val viewModel: ReviewsViewModel by lazy {
        ViewModelProvider(this).get(ReviewsViewModel::class.java)
    }

    /**
     * Null until setupRecyclerView runs. Observers reach it with a safe call, so review updates
     * that arrive before the adapter exists are dropped.
     */
    private var adapter: AllReviewsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        processIntent()
        registerObservers()
        setupView()
    }

    private fun processIntent() {
        // Without this extra the view model is never initialised, but the screen still builds its
        // toolbar and an empty list.
        val productWithReview = intent.getParcelableExtra<ProductWithReview>("product_with_reviews")
        if (productWithReview != null) {
            viewModel.init(productWithReview)
        }
    }

    private fun setupView() {
        setupToolbar(binding.toolbar, R.string.product_details_reviews)
        setupRecyclerView()
    }

    /**
     * Initialize all reviews recycler view.
     */
    private fun setupRecyclerView() {
        // The adapter reports write-review taps with the whole ProductWithReview; only its
        // Storefront product is forwarded.
        adapter = AllReviewsAdapter(object : WriteReviewListener {
            override fun onWriteReviewClicked(productWithReview: ProductWithReview) {
                showWriteReview(productWithReview.product)
            }
        })
        binding.recyclerView.adapter = adapter
        // Scroll-up and zero-distance events return early, so more reviews are requested only
        // while the user moves toward the end of the list.
        binding.recyclerView.onScrolled { _, _, dy ->
            // dy is positive for down, negative for up
            if (dy <= 0) {
                return@onScrolled
            }

            // Only a LinearLayoutManager offers the first-visible-position lookup used below; with
            // any other manager the check stops here.
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return@onScrolled
            val totalItemCount = layoutManager.itemCount
            val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
            val visibleItemCount = layoutManager.childCount
            // Number of items up to the bottom of the visible window. For example, with 20 items,
            // the first visible at position 12 and 8 children on screen, 8 + 12 = 20 reaches
            // totalItemCount, and more reviews are requested.
            val visibleItemTreshold = visibleItemCount.orZero() + pastVisibleItems

            // Load additional reviews if we are at the end of the list
            if (visibleItemTreshold >= totalItemCount) {
                viewModel.loadMoreReviews()
            }
        }
    }

    private fun registerObservers() {
        setupObserver(viewModel.productWithReviewLiveData to ::productWithReviewObserver)
        setupObserver(viewModel.progressLiveData to ::progressObserver)
    }

    private fun productWithReviewObserver(productWithReview: ProductWithReview) {
        // Each emission replaces the adapter's data with the latest product and review set from
        // the view model.
        adapter?.setProductWithReview(productWithReview)
    }

    /**
     * The indicator is shown while the view model reports loading and hidden otherwise.
     */
    private fun progressObserver(isLoading: Boolean) {
        if (isLoading) {
            binding.progressIndicator.visible()
        } else {
            binding.progressIndicator.gone()
        }
    }

    private fun showWriteReview(product: Storefront.Product) {
        val intent = Intent(this, WriteReviewActivity::class.java)
        // Only the product itself is passed to the write-review screen, not its existing reviews.
        intent.putExtra("product", product)
        startActivity(intent)
    }
}
