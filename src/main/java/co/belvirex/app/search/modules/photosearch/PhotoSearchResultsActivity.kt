/*
 * Shows the results of a photo-based product search: the searched photo with tappable markers over
 * it, a grid of matching products and a sort spinner. The PhotoSearchData from the intent is
 * handed to PhotoSearchResultsViewModel before the layout is built. From then on, every screen
 * change arrives through the observers registered in setupObservers, and user input goes back to
 * the view model: marker and product taps, favorites, sorting, back, close and scrolling to the
 * bottom. Each marker is placed by scaling fractional coordinates to anchorsLayout's size. Each
 * marker is paired with an EmbeddedPopup tagged by the marker's id, so later show and hide events
 * can find that popup by its tag.
 */
package co.belvirex.app.search.modules.photosearch

import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import co.belvirex.app.R
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.modules.quickadd.QuickAddDialogFragment
import co.belvirex.app.search.databinding.ActivityPhotoSearchResultsBinding
import co.belvirex.app.search.databinding.ViewPhotoSearchEmbeddedPopupBinding
import co.belvirex.app.search.modules.photosearch.viewobjects.DotMarker
import co.belvirex.app.search.utils.pokos.NotifyAdapterChanged
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapters.CollectionsAdapter
import co.belvirex.app.utils.customviews.EmbeddedPopup
import co.belvirex.app.utils.customviews.ProductMarkerView
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.NestedScrollDirection
import co.belvirex.app.utils.extensions.onScrolled
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.DimensionHelper
import co.belvirex.app.utils.listeners.FavoriteProductListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.CollectionListFavoriteSettingsData
import co.belvirex.app.utils.sealeds.PhotoSearchData
import co.belvirex.commonui.adapters.sort.SortAdapter
import co.belvirex.datamodel.models.sort.BaseSortOption
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.AccountCreateSource
import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.ProductViewSource

class PhotoSearchResultsActivity : BaseModalActivity() {

    private lateinit var binding: ActivityPhotoSearchResultsBinding
    private var sortAdapter: SortAdapter? = null
    /**
     * Marker side length in pixels, 60dp converted with the base context and computed lazily on
     * first access; at density 2.0 this is 120px, so markerSizeHalf is 60px.
     */
    private val markerSize: Int by lazy { DimensionHelper.convertDpToPixel(60f, baseContext).toInt() }
    /**
     * Used to shift each marker's top-left margin so its centre sits on the dot, and passed to the
     * popup as the anchor dimension.
     */
    private val markerSizeHalf: Int by lazy { markerSize / 2 }
    /**
     * Built on first access in setupView, with listeners that forward product, quick-add and
     * favorite clicks.
     */
    private val adapter: CollectionsAdapter by lazy { inflateCollectionsAdapter() }
    /**
     * Lazy, so the view model is first obtained in getExtras, before the binding is inflated.
     */
    private val viewModel: PhotoSearchResultsViewModel by lazy { getViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before inflation; a missing or wrongly typed extra throws here and ends onCreate.
        getExtras()
        binding = ActivityPhotoSearchResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The adapter is attached in setupView before any observer is registered, so emitted
        // product lists always reach an attached RecyclerView.
        setupView()
        setupObservers()
    }

    /**
     * Back is forwarded to the view model instead of finishing here; the screen leaves when
     * goBackScreenLiveData or closeScreenLiveData emits.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    private fun getExtras() {
        // The safe cast plus elvis turns both a missing extra and one of another type into an
        // IllegalArgumentException.
        val photoSearchData = intent.getParcelableExtra("photoSearchData") as? PhotoSearchData
            ?: throw IllegalArgumentException("You should inform a PhotoSearchData object.")
        viewModel.setPhotoSearchData(photoSearchData)
    }

    private fun setupObservers() {
        // These two handlers take no value and are registered with setupSingleEventObserver; the
        // rest pass the emitted value to their handler.
        setupSingleEventObserver(viewModel.closeScreenLiveData to this::closeScreenObserver)
        setupSingleEventObserver(viewModel.goBackScreenLiveData to this::goBackScreenObserver)
        setupObserver(viewModel.productsDotsLiveData to this::productsDotsObserver)
        setupObserver(viewModel.targetImageUriLiveData to this::targetUriImageObserver)
        setupObserver(viewModel.targetImageUrlLiveData to this::targetImageUrlObserver)
        setupObserver(viewModel.loadedProductsLiveData to this::loadedProductsObserver)
        setupObserver(viewModel.loadingLiveData to this::loadingObserver)
        setupObserver(viewModel.showProductsLiveData to this::showProductsObserver)
        setupObserver(viewModel.notifyAdapterChangedLiveData to this::notifyAdapterChangedObserver)
        setupObserver(viewModel.sortOptionsLiveData to this::sortOptionsObserver)
        setupObserver(viewModel.showProductDetailsLiveEvent to this::showProductDetailsObserver)
        setupObserver(viewModel.favoriteDataSingleLiveEvent to this::favoriteDataSingleObserver)
        setupObserver(viewModel.noSessionSingleLiveEvent to this::noSessionObserver)
        setupObserver(viewModel.showPopupDotMarkerLiveData to this::showPopupDotMarkerObserver)
        setupObserver(viewModel.updateWishlistErrorLiveEvent to this::updateWishlistErrorObserver)
        setupObserver(viewModel.sortSelectedIndexLiveData to this::sortSelectIndexObserver)
    }

    /**
     * sortAdapter stays null until sortOptionsObserver runs, so an index emitted before the
     * options arrive is dropped.
     */
    private fun sortSelectIndexObserver(index: Int) {
        sortAdapter?.setSelectedIndex(index)
    }

    private fun updateWishlistErrorObserver(message: String) {
        DialogHelper.showErrorDialog(this, message)
    }

    /**
     * first is the dialog message, second the product handed on to the session-required dialog.
     */
    private fun noSessionObserver(messageAndProduct: Pair<String, Storefront.Product>) {
        DialogHelper.showSessionRequiredToTrackFavsAlertDialog(
            this,
            messageAndProduct.first,
            AccountCreateSource.product_favorited_search,
            messageAndProduct.second
        )
    }

    /**
     * Falls back to search_image_shop_similar when the event carries no source; 1057 is passed as
     * both requestCode and requestCodeKey.
     */
    private fun showProductDetailsObserver(productWithIntentParams: ProductWithIntentParams) {
        ProductDetailsNavigator.openProductDetailsForResult(
            activity = this,
            source = productWithIntentParams.source ?: ProductViewSource.search_image_shop_similar,
            requestCode = 1057,
            product = productWithIntentParams.product,
            collectionId = productWithIntentParams.collectionId,
            collectionTitle = productWithIntentParams.collectionTitle,
            requestCodeKey = 1057,
            isFromPlusSizeCollection = productWithIntentParams.isPlusSize
        )
    }

    /**
     * RangeChanged refreshes only count rows from initialPosition (initialPosition 4 with count 2
     * refreshes rows 4 and 5); DataSetChanged rebinds all rows; any other subtype is ignored.
     */
    private fun notifyAdapterChangedObserver(item: NotifyAdapterChanged) {
        if (item is NotifyAdapterChanged.RangeChanged)
            adapter.notifyItemRangeChanged(item.initialPosition, item.count)
        else if (item is NotifyAdapterChanged.DataSetChanged)
            adapter.notifyDataSetChanged()
    }

    private fun loadingObserver(isVisible: Boolean) {
        binding.progressIndicator.setVisible(isVisible)
    }

    private fun showProductsObserver(isVisible: Boolean) {
        binding.productsRecyclerView.setVisible(isVisible)
    }

    private fun loadedProductsObserver(products: List<ProductWithVariant>) {
        // Replaces the adapter's product list as a whole with the emitted list.
        adapter.products = products
    }

    /**
     * The photo may come as a local Uri here or as a URL in targetImageUrlObserver; whichever
     * emits last sets the image shown.
     */
    private fun targetUriImageObserver(imageUri: Uri) {
        Glide.with(this).load(imageUri).into(binding.photoImageView)
    }

    private fun targetImageUrlObserver(imageUrl: String) {
        binding.photoImageView.setUrlWithOwner(this, imageUrl)
    }

    /**
     * centerCoordinate holds fractions of anchorsLayout's width and height: (0.25, 0.5) on an
     * 800x600 layout gives (200, 300), truncated by toInt. Before layout both sizes are 0, so
     * every dot maps to (0, 0).
     */
    private fun getRelativeCenter(dot: DotMarker): Point {
        val viewWidth: Int = binding.anchorsLayout.width
        val viewHeight: Int = binding.anchorsLayout.height
        val xCenter: Int = (viewWidth * dot.centerCoordinate.first).toInt()
        val yCenter: Int = (viewHeight * dot.centerCoordinate.second).toInt()
        return Point(xCenter, yCenter)
    }

    private fun productsDotsObserver(listPoints: List<DotMarker>) {
        // Posted to the layout's queue so the work runs later, typically once anchorsLayout has a
        // size; removeAllViews drops the previous markers and popups so a new list replaces the
        // old one instead of adding to it.
        binding.anchorsLayout.post {
            binding.anchorsLayout.removeAllViews()
            // The index becomes the value reported by onPointClicked, so it follows the order of
            // listPoints.
            listPoints.forEachIndexed { index, dotMarker ->
                inflateDotMarker(dotMarker, index)
            }
        }
    }

    private fun inflateDotMarker(dotMarker: DotMarker, index: Int) {
        val point = ProductMarkerView(baseContext)
        binding.anchorsLayout.addView(point, 0)
        // The cast holds because RelativeLayout gives its own LayoutParams type to a child added
        // without params.
        val dotLayoutParams: RelativeLayout.LayoutParams = point.layoutParams as RelativeLayout.LayoutParams
        val relativeCenter: Point = getRelativeCenter(dotMarker)
        val leftMargin: Int = relativeCenter.x - markerSizeHalf
        // With centre (200, 300) and markerSizeHalf 60 the margins are (140, 240), centring the
        // 120px square on the point; dots near the top or left edge give negative margins.
        val topMargin: Int = relativeCenter.y - markerSizeHalf
        dotLayoutParams.setMargins(leftMargin, topMargin, 0, 0)
        dotLayoutParams.width = markerSize
        dotLayoutParams.height = markerSize
        point.layoutParams = dotLayoutParams
        point setSafeOnClickListener {
            viewModel.onPointClicked(index)
        }
        // Moves the marker to the end of the child list so it draws above the popup, which
        // createEmbeddedPopup inserts at index 0 below it.
        point.bringToFront()
        point.startAnimation()
        createEmbeddedPopup(dotMarker)
    }

    /**
     * The new popup copies the layout params of the binding.popup view, and its tag lets
     * showPopupDotMarkerObserver find it later.
     */
    private fun createEmbeddedPopup(dotMarker: DotMarker) {
        val popup = EmbeddedPopup(baseContext)
        popup.layoutParams = binding.popup.layoutParams
        popup.tag = getPopupTag(dotMarker)
        binding.anchorsLayout.addView(popup, 0)
        configPopup(popup, dotMarker)
    }

    private fun configPopup(popup: EmbeddedPopup, dot: DotMarker) {
        // Runs DEFAULT_DELAY ms later on the root view; the layout size and dot centre are read
        // when the runnable runs, not when the marker is added.
        binding.root.postDelayed(
            {
                popup.setup(
                    viewWidth = binding.anchorsLayout.width,
                    viewHeight = binding.anchorsLayout.height,
                    pointPosition = getRelativeCenter(dot),
                    anchorDimensions = markerSizeHalf,
                    popupContent = makeEmbeddedPopupContent(dot.title)
                )
            }, DEFAULT_DELAY
        )
    }

    /**
     * Each pair holds a dot and whether its popup should be visible; the popup is looked up by tag
     * from the root view.
     */
    private fun showPopupDotMarkerObserver(dots: List<Pair<DotMarker, Boolean>>) {
        // Stops at the first dot whose popup is not in the layout
        for (pair in dots) {
            val popup = binding.root.findViewWithTag<EmbeddedPopup>(getPopupTag(pair.first)) ?: break
            when (pair.second) {
                true -> popup.show()
                else -> popup.hide()
            }
        }
    }

    /**
     * A dot with id 7 gives "embedded_tag_7"; dots sharing an id share a tag, so findViewWithTag
     * returns only one of their popups.
     */
    private fun getPopupTag(dot: DotMarker): String =
        POPUP_TAG_PREFIX + dot.id

    private fun makeEmbeddedPopupContent(title: String): View {
        val container: ViewGroup = binding.container
        // Inflated with container only for its layout params and not attached; the root is handed
        // to popup.setup.
        return ViewPhotoSearchEmbeddedPopupBinding.inflate(layoutInflater, container, false).apply {
            titleTextView.text = title
        }.root
    }

    private fun setupView() {
        binding.closeImageView setSafeOnClickListener {
            viewModel.onCloseClicked()
        }
        // Replacing the image follows the same path as the back button.
        binding.replaceImageLayout setSafeOnClickListener {
            viewModel.onBackPressed()
        }
        binding.productsRecyclerView.adapter = adapter
        setupRecyclerViewScrollBottomTrigger()
    }

    private fun sortOptionsObserver(sortOptions: List<BaseSortOption>) {
        // A new SortAdapter is created on each emission and replaces the one
        // sortSelectIndexObserver updates; selecting an item calls viewModel.sortItemSelected.
        sortAdapter = SortAdapter(this, viewModel::sortItemSelected, sortOptions)
        binding.sortSpinner.adapter = sortAdapter
    }

    private fun closeScreenObserver() {
        finish()
        // Called right after finish so the slide-out-top animation is used for leaving.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
    }

    private fun goBackScreenObserver() {
        // super skips this class's override, which would forward to the view model again; default
        // back handling runs, then PhotoSearchActivity is started for a new photo.
        super.onBackPressed()
        startActivity(Intent(this, PhotoSearchActivity::class.java))
    }

    private fun setupRecyclerViewScrollBottomTrigger() {
        // Without a GridLayoutManager the trigger is not installed and no further loading is
        // requested on scroll.
        val gridLayoutManager: GridLayoutManager = binding.productsRecyclerView.layoutManager as GridLayoutManager?
            ?: return

        // Asks for more products once the scroll view reaches its bottom
        binding.containerScrollView onScrolled { direction, isLimit ->
            if (direction == NestedScrollDirection.BOTTOM && isLimit) {
                // With first visible position 10 and 6 laid-out children, 16 is sent as the
                // reached position, alongside adapter.itemCount as the total.
                val visibleItemCount = gridLayoutManager.childCount
                val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
                viewModel.shouldLoadMore(
                    visibleItemCount + firstVisibleItemPosition,
                    adapter.itemCount,
                    firstVisibleItemPosition
                )
            }
        }
    }

    private fun favoriteDataSingleObserver(
        collectionListFavoriteSettingsData: CollectionListFavoriteSettingsData
    ) {
        // The adapter's favorite settings are replaced by each emission.
        adapter.collectionListFavoriteSettingsData = collectionListFavoriteSettingsData
    }

    private fun inflateCollectionsAdapter(): CollectionsAdapter {
        return CollectionsAdapter(
            glideManager = Glide.with(this),
            itemsClickListener = object : ItemsClickListener {

                override fun onProductClicked(productWithIntentParams: ProductWithIntentParams) {
                    viewModel.onProductClicked(productWithIntentParams)
                }

                override fun onQuickAddClicked(product: Storefront.Product, collection: Storefront.Collection?) {
                    val quickAddFragment =
                        QuickAddDialogFragment
                            .newInstance(product, collection, CartAddSource.search_quick_add)
                    quickAddFragment.show(supportFragmentManager, quickAddFragment.tag)
                }
            },
            source = intent.getSerializableExtra("source") as? ProductViewSource
                ?: ProductViewSource.search_image_shop_similar,
            showQuickAdd = BelvirexConfiguration.app?.settings?.themeOptions?.isQuickAddProductEnabled ?: false,
            favoriteProductListener = object : FavoriteProductListener {
                override fun onFavoriteClicked(markAsFavorite: Boolean, product: Storefront.Product) {
                    viewModel.onFavoriteClicked(markAsFavorite, product)
                }
            },
            collection = null
        )
    }

    companion object {
        /**
         * Milliseconds to wait before configuring each new popup.
         */
        private const val DEFAULT_DELAY: Long = 200
        private const val POPUP_TAG_PREFIX: String = "embedded_tag_"
    }
}
