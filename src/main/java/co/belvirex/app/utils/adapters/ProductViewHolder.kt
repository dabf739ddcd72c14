/*
 * Binds a Shopify product, or one chosen variant of it, into a card whose views the subclass hands
 * over as a map keyed by string. The map supplies the image, title, price, sold-out flag and promo
 * banner, and any key that is missing is simply skipped. When a cart item is bound, updateDiscount
 * then rewrites the price, discount and subscription views for that item's kind. The holder is its
 * own LifecycleOwner: onAppear moves it to STARTED and subscribes to the countdown's finished
 * state, and onDisappear moves it to DESTROYED.
 */
package co.belvirex.app.utils.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.promobanner.PromoBannerConfig
import co.belvirex.app.models.promobanner.PromoBannerPosition
import co.belvirex.commonui.customsviews.SubscriptionView
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.setAspectRatio
import co.belvirex.app.utils.extensions.setComparePrice
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setProductPrice
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.extensions.shopify.getAvailableVariant
import co.belvirex.app.utils.extensions.shopify.getAvailableVariants
import co.belvirex.app.utils.extensions.shopify.getCurrency
import co.belvirex.app.utils.extensions.shopify.getCurrencyCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.getCurrencyPrice
import co.belvirex.app.utils.extensions.shopify.getFormattedTitle
import co.belvirex.app.utils.extensions.shopify.getImageUrl
import co.belvirex.app.utils.extensions.shopify.getPrice
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelper
import co.belvirex.app.utils.helpers.pdpcountdowntimerhelper.PDPCountdownTimerHelperInterface
import co.belvirex.app.utils.listeners.CountdownTimerListener
import co.belvirex.app.utils.pokos.CountdownTimerData
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import co.belvirex.datamodel.helpers.RawIdHelper
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront
import java.math.BigDecimal

abstract class ProductViewHolder(
        private val glideManager: RequestManager,
        view: View,
        private val imageFill: Boolean? = null,
        private val filterPlusSizeImages: Boolean = false,
        private val pdpCountdownTimerHelper: PDPCountdownTimerHelperInterface = PDPCountdownTimerHelper(),
        private val countdownTimerListener: CountdownTimerListener? = null
) : RecyclerView.ViewHolder(view), LifecycleOwner {

    /**
     * Lazy, so the key is looked up once on first access and getViewsList must already return the
     * views then; getTextView calls elsewhere look the key up again each time.
     */
    private val priceView: TextView? by lazy { getTextView("itemPrice") }
    private val discountView: TextView? by lazy { getTextView("itemDiscount") }
    /**
     * The safe cast yields null when the key is absent or the view is another type, and every use
     * is null-safe, so such cards just skip subscription text.
     */
    private val subscriptionView: SubscriptionView? by lazy { getViewsList()["itemSubscription"] as? SubscriptionView }

    /**
     * Keys read here are itemPrice, itemDiscount, itemSubscription, itemName, soldOut, image,
     * promoBannerImageOverlay and promoBannerTitleText.
     */
    abstract fun getViewsList(): Map<String, View>

    /**
     * Passed to setAspectRatio on the image view each time an image is set up; subclasses override
     * it to size the card.
     */
    protected open val cardDimenRatio: String? = null
    /**
     * Must be assigned before onAppear runs, since observeCountdownTimer only subscribes when this
     * is non-null at that moment.
     */
    protected var countdownTimerData: CountdownTimerData? = null
    /**
     * Read when the countdown finishes; if it is still null, the listener is not called.
     */
    protected var productWithVariant: ProductWithVariant? = null

    /**
     * A single LifecycleRegistry is kept for the holder, so state set in onAppear and the
     * observer added in observeCountdownTimer share the same instance.
     */
    open val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    open fun setupProductView(product: Storefront.Product) {
        setupImage(product)
        setupView(product)
    }

    /**
     * The registry is stepped through CREATED to STARTED before observing, so the owner is already
     * active when the countdown observer is added.
     */
    open fun onAppear() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED

        observeCountdownTimer()
    }

    open fun onDisappear() {
        // Lifecycle-aware observers registered with this owner stop once it reaches DESTROYED,
        // which ends the countdown subscription for a card leaving the screen.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Unlike setupProductView, the image is chosen for the variant, and the price view gets the
     * variant's price, compare-at price and currency instead of the product's.
     */
    protected fun setupVariantView(product: Storefront.Product, variant: Storefront.ProductVariant) {
        setupImage(product, variant)
        setupView(
                product,
                variant.getCurrencyPrice(),
                variant.getCurrencyCompareAtPrice(),
                variant.getCurrency()
        )
    }

    // Falls back to the plain product view when no variant matches variantId
    protected fun setupVariantView(product: Storefront.Product, variantId: String? = null): ProductWithVariant {
        // Matches on the variant's raw id, so variantId "123" picks the first variant whose raw id
        // is "123"; a missing variant list or no match leads to the else branch.
        val variant = product.getVariantsObjects()?.firstOrNull { RawIdHelper.rawId(it) == variantId }
        return if (variant != null) {
            setupVariantView(product, variant)
            // The returned pair records what was actually bound, so callers can keep it, for
            // example in productWithVariant.
            ProductWithVariant(product = product, variant = variant)
        } else {
            setupProductView(product)
            ProductWithVariant(product)
        }
    }

    /**
     * Updates the discount views based on the CartItem type.
     * Subscription: Shows subscription interval information
     * Free Gift: Shows a zero price against the product price
     * Otherwise: Shows the discount message and discounted price
     */
    protected fun updateDiscount(item: CartItem) {
        // Subscription is checked first, so an item flagged both as subscription and as free gift
        // is shown as a subscription.
        when {
            item.isSubscription -> setupSubscriptionDiscount(item)
            item.isFreeGift -> setupFreeGiftDiscount(item)
            else -> setupPromoBannerDiscount(item)
        }
    }

    /**
     * A product counts as sold out when none of its variants is available; setupView uses this to
     * show the soldOut view.
     */
    protected fun isProductSoldOut(product: Storefront.Product): Boolean = product.getAvailableVariants().isEmpty()

    protected fun isProductVariantSoldOut(product: Storefront.Product, variantId: String): Boolean = product.getAvailableVariant(variantId) == null

    /**
     * Without a countdown block this is false whatever date the product's metafield holds.
     */
    protected fun isComingSoon(product: Storefront.Product): Boolean =
            if (!pdpCountdownTimerHelper.hasCountdownTimerBlock()) {
                false
            } else {
                pdpCountdownTimerHelper.hasValidFutureMetafieldDate(product)
            }

    protected fun observeCountdownTimer() {
        // Runs only when countdownTimerData is non-null; a subclass assigns it when it binds a
        // product with a countdown.
        countdownTimerData?.hasFinished?.observe(this) { hasFinished ->
            if (hasFinished) {
                // The product is read when the finished value arrives, so it reflects whatever was
                // bound most recently, not what was bound at subscription time.
                val product = productWithVariant?.product

                if (product != null) {
                    countdownTimerListener?.onCountdownTimerFinished(product)
                }
            }
        }
    }

    private fun setupSubscriptionDiscount(item: CartItem) {
        subscriptionView?.text = itemView.context.getString(
                R.string.subscriptions_recharge_frequency,
                item.rechargeProduct?.selectedIntervalFrequency,
                item.rechargeProduct?.orderIntervalUnit.toString()
        )
        subscriptionView?.visible()

        // The discounted price goes first and the item price second, so an item priced 10.00 with
        // 8.00 discounted shows 8.00 compared against 10.00.
        safeLet(item.discountedPrice?.asCurrency(), item.price.asCurrency()) { discountedPrice, initialPrice ->
            priceView?.setComparePrice(discountedPrice, initialPrice)
        }

        // Subscriptions show their interval in subscriptionView, so the discount message is
        // hidden.
        discountView?.gone()
    }

    private fun setupFreeGiftDiscount(item: CartItem) {
        subscriptionView?.gone()
        discountView?.gone()

        // Show a zero price against the product's price
        priceView?.setComparePrice(
            BigDecimal.ZERO.asCurrency(),
            item.product.getPrice().asCurrency()
        )
    }

    private fun setupPromoBannerDiscount(item: CartItem) {
        subscriptionView?.gone()

        discountView?.apply {
            // A null, empty or whitespace-only message hides the view instead of showing blank
            // text.
            if (item.discountMessage.isNullOrBlank()) {
                gone()
            } else {
                text = item.discountMessage
                visible()
            }
        }

        // With no discounted price, the price view keeps what setupView wrote.
        if (item.discountedPrice != null) {
            safeLet(
                item.discountedPrice?.asCurrency(),
                item.product.getPrice().asCurrency()
            ) { finalPrice, initialPrice ->
                priceView?.setComparePrice(finalPrice, initialPrice)
            }
        }
    }

    private fun setupView(
            product: Storefront.Product,
            variantPrice: BigDecimal? = null,
            variantComparedAtPrice: BigDecimal? = null,
            variantCurrency: String? = null
    ) {
        // Fetched once and shared by the price formatting and the banner, so both reflect the same
        // promo.
        val promoConfig = PromoEngineRepository.getPromoConfig(product)

        getTextView("itemName")?.text = product.getFormattedTitle()

        // Same key as priceView, but looked up again here rather than through the lazy field.
        getTextView("itemPrice")?.setProductPrice(
                product,
                variantPrice,
                variantComparedAtPrice,
                variantCurrency,
                promoBannerConfig = promoConfig
        )

        getTextView("soldOut")?.setVisible(isProductSoldOut(product))

        setupPromoBanner(promoConfig)
    }

    private fun setupImage(
            product: Storefront.Product,
            variant: Storefront.ProductVariant? = null
    ) {
        getImageView("image")?.apply {
            // The URLs depend on the variant, when one is given, and on the plus-size filter flag
            // from the constructor.
            val imageUrls = product.getImageUrl(variant, filterPlusSizeImages, 400)
            this.setImageScale(imageFill)
            this.setUrlWithOwner(glideManager, imageUrls)
            this.setAspectRatio(cardDimenRatio)
        }
    }

    /**
     * Setup promo banner so it is visible in the corresponding position
     */
    private fun setupPromoBanner(promoBannerConfig: PromoBannerConfig?) {
        val promoBannerImageOverlayLabel = getTextView("promoBannerImageOverlay")
        val promoBannerTitleTextLabel = getTextView("promoBannerTitleText")

        // If there is no promo or promo banner is disabled, hide all
        if (!PromoEngineRepository.isEnabled || promoBannerConfig == null) {
            promoBannerImageOverlayLabel?.gone()
            promoBannerTitleTextLabel?.gone()
            return
        }

        when (promoBannerConfig.position) {
            PromoBannerPosition.IMAGE_OVERLAY -> {
                setPromoBannerLabel(promoBannerConfig, promoBannerImageOverlayLabel)

                promoBannerImageOverlayLabel?.visible()
                promoBannerTitleTextLabel?.gone()
            }

            PromoBannerPosition.ABOVE_TITLE -> {
                setPromoBannerLabel(promoBannerConfig, promoBannerTitleTextLabel)

                promoBannerTitleTextLabel?.visible()
                promoBannerImageOverlayLabel?.gone()
            }

            // Other positions are not shown here
            else -> Unit
        }
    }

    private fun setPromoBannerLabel(
            promoBannerConfig: PromoBannerConfig,
            promoBannerLabel: TextView?
    ) {
        promoBannerLabel?.apply {
            text = promoBannerConfig.text
            setTextColor(promoBannerConfig.textColorInt)
            setBackgroundColor(promoBannerConfig.backgroundColorInt)
        }
    }

    /**
     * Looks the key up in a fresh getViewsList call every time, and returns null when the key is
     * missing or the view is not a TextView.
     */
    private fun getTextView(key: String): TextView? = getViewsList()[key] as? TextView

    private fun getImageView(key: String): ImageView? = getViewsList()[key] as? ImageView

    private fun getCardView(key: String): CardView? = getViewsList()[key] as? CardView
}
