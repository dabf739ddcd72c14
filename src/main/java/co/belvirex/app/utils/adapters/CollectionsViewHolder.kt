/*
 * Binds one product cell of a grid, and the alias lets the featured products grid reuse the same
 * holder. The constructor wires a whole-cell click that logs analytics when a settings block is
 * given, then forwards the product to the click listener. setupProduct stores the product and
 * fills the base product views, the quick-add label, the favorite button and the vendor logo, in
 * that order. animateFavorite plays the favorite animation apart from setupProduct. Most
 * collaborators are optional and are reached through null checks, so a missing listener leaves its
 * click doing nothing.
 */
package co.belvirex.app.utils.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import co.belvirex.app.R
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.vendor.VendorLogoLocation
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setAccessibilityAction
import co.belvirex.app.utils.extensions.setAlignment
import co.belvirex.app.utils.extensions.setClickActionAccessibilityText
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.shopify.isPlusSize
import co.belvirex.app.utils.listeners.CountdownTimerListener
import co.belvirex.app.utils.listeners.FavoriteProductListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.pokos.CollectionListFavoriteSettingsData
import co.belvirex.app.utils.repositories.vendor.DynamicVendorLogosRepository
import co.belvirex.commonui.databinding.ItemProductsGridBinding
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible
import co.belvirex.utilities.listeners.FavoriteButtonListener

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.ProductViewSource

/** The featured products grid's cell is the collection grid's. */
typealias FeaturedProductsGridItemViewHolder = CollectionsViewHolder

class CollectionsViewHolder(
    private val glideManager: RequestManager,
    parent: ViewGroup,
    block: SettingsBlock? = null,
    private val itemsClickListener: ItemsClickListener? = null,
    private val showQuickAdd: Boolean = false,
    private val favoriteProductListener: FavoriteProductListener? = null,
    private val collection: Storefront.Collection? = null,
    private val countdownTimerListener: CountdownTimerListener? = null,
    private val dynamicVendorLogosRepository: DynamicVendorLogosRepository = DynamicVendorLogosRepository(),
    view: View = parent.inflate(R.layout.item_products_grid),
) : ProductViewHolder(
    glideManager = glideManager,
    view = view,
    filterPlusSizeImages = collection?.isPlusSize().orFalse(),
    countdownTimerListener = countdownTimerListener,
) {

    private val binding = ItemProductsGridBinding.bind(view)

    init {
        // Reads productWithVariant when the click happens, not at construction. The listener set
        // once here therefore follows whichever product was last bound, and before any product is
        // stored a click does nothing.
        itemView.setSafeOnClickListener {
            productWithVariant?.product?.let {
                block?.let { block ->
                    AnalyticsHelper.newInstance().logFeaturedProductsGridProductClicked(block, it)
                }
                itemsClickListener?.onProductClicked(
                    ProductWithIntentParams(
                        product = it,
                        source = ProductViewSource.collections_page,
                        collection = collection,
                    )
                )
            }
        }
    }

    /**
     * When quick add is shown, soldOut is left out of the map returned to the base class, because
     * the quick-add label then shows the sold-out text itself.
     */
    override fun getViewsList(): Map<String, View> {
        return mutableMapOf(
            "itemPrice" to binding.itemPrice,
            "itemName" to binding.itemName,
            "image" to binding.image,
            "promoBannerImageOverlay" to binding.promoBannerImageOverlay,
            "promoBannerTitleText" to binding.promoBannerTitleText,
        ).apply {
            if (!showQuickAdd) {
                put("soldOut", binding.soldOut)
            }
        }
    }

    fun setupProduct(
        product: ProductWithVariant,
        collectionListFavoriteSettingsData: CollectionListFavoriteSettingsData?,
    ) {
        // Stored first so that the whole-cell click listener from init acts on this product.
        this.productWithVariant = product
        setupProductView(product.product)
        setupQuickAdd(product)
        setupFavorites(product, collectionListFavoriteSettingsData)
        setVendorLogo(product.product)
    }

    fun animateFavorite() {
        // Also switches the accessibility action to the favorited state, matching the now-checked
        // button.
        binding.favoriteButton.playAnimation()
        binding.favoriteButton.setAccessibilityAction(true)
    }

    /**
     * With quick add off, the label is only hidden. Otherwise the first matching case wins: a
     * countdown timer shows coming soon even for a sold-out product, then sold out, then a
     * clickable add label.
     */
    private fun setupQuickAdd(product: ProductWithVariant) {
        binding.quickAddLabel.setVisible(showQuickAdd)
        if (showQuickAdd) {
            when {
                product.countdownTimerStateHolder != null -> {
                    binding.quickAddLabel.text = itemView.context.getString(R.string.common_coming_soon)
                    // Clears any click listener left over from an earlier bind of this recycled
                    // holder.
                    binding.quickAddLabel.setOnClickListener(null)
                    // The timer data is handed to the base class before observing starts.
                    countdownTimerData = product.countdownTimerStateHolder?.data
                    observeCountdownTimer()
                }
                isProductSoldOut(product.product) -> {
                    binding.quickAddLabel.text = itemView.context.getString(R.string.common_sold_out)
                    binding.quickAddLabel.setOnClickListener(null)
                }
                else -> {
                    binding.quickAddLabel.text = itemView.context.getString(R.string.collection_quick_add_plus)
                    // The lambda captures this bind's product and collection, so it is set again
                    // on every bind.
                    binding.quickAddLabel.setSafeOnClickListener {
                        itemsClickListener?.onQuickAddClicked(
                            product = product.product,
                            collection = collection
                        )
                    }
                }
            }
        }
    }

    /**
     * With no settings data, or with the wishlist disabled, the button's visibility and state are
     * left as the layout or an earlier bind set them.
     */
    private fun setupFavorites(
        product: ProductWithVariant,
        collectionListFavoriteSettingsData: CollectionListFavoriteSettingsData?,
    ) {
        collectionListFavoriteSettingsData?.let {
            if (it.isWishlistEnabled()) {
                binding.favoriteButton.visible()
                setFavoriteButtonState(it.userTokenIsExpired, product.favorite)
                // The listener reports the button's new checked state together with the product
                // from this bind.
                binding.favoriteButton.setEventListener(object : FavoriteButtonListener {
                    override fun onEvent(button: ImageView?, buttonState: Boolean) {
                        favoriteProductListener?.onFavoriteClicked(
                            isFavorite = buttonState,
                            product = product.product,
                        )
                    }
                })
            }
        }
    }

    private fun setFavoriteButtonState(isLoggedOut: Boolean, isFavorite: Boolean) {
        // An expired token counts as logged out. The button is then always unchecked and offers a
        // sign-in action, whatever the stored favorite flag is.
        if (isLoggedOut) {
            binding.favoriteButton.setChecked(false)
            binding.favoriteButton.setClickActionAccessibilityText(R.string.wishlist_a11y_favorite_button_sign_in_action)
        } else {
            binding.favoriteButton.setChecked(isFavorite)
            binding.favoriteButton.setAccessibilityAction(isFavorite)
        }
    }

    /**
     * Has three outcomes. If the feature is disabled, the logo is gone and takes no space. If this
     * product has no logo, it is invisible but keeps its space. Otherwise the url is loaded and
     * the alignment and name are applied.
     */
    private fun setVendorLogo(product: Storefront.Product?) = with(binding.vendorLogo) {
        if (dynamicVendorLogosRepository.isEnabled()) {
            val vendorLogo = dynamicVendorLogosRepository.getLogoForLocation(product, VendorLogoLocation.COLLECTION)
            if (vendorLogo != null) {
                visible()
                setUrlWithOwner(glideManager, vendorLogo.url, null)
                setAlignment(vendorLogo.alignment)
                contentDescription = vendorLogo.name
            } else {
                invisible()
            }
        } else {
            gone()
        }
    }
}
