/*
 * Binds the product page's image gallery block, a horizontal list with one page per image, whose
 * pages come from the imageUrls list that the inner adapter reads. A full bind in onItemChanged
 * replaces that list and sets every overlay. handlePayload only flips the heart, the sign-in
 * overlay or the page shown. Swipes, taps and heart presses all go out through the
 * PDPStateListener.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.modules.GlideApp
import co.belvirex.app.productdetails.databinding.ItemBlockGalleryBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.GalleryViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.productdetails.utils.viewHolders.ImageCarouselViewHolder
import co.belvirex.app.utils.extensions.setAccessibilityAction
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.utilities.listeners.FavoriteButtonListener
import android.widget.ImageView

/**
 * The product's images, one page each; a settled swipe reports the new image, a tap opens it
 * full screen. The heart favourites the product (or asks to sign in first).
 */
internal class GalleryViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_gallery), PDPPayloadHandler {

    private val binding = ItemBlockGalleryBinding.bind(itemView)
    /**
     * Kept as a field so the scroll listener and the shop-similar tap can ask it which page is
     * showing.
     */
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val adapter = ImagesAdapter()
    /**
     * The adapter, the scroll listener and the shop-similar tap each read this list when they run,
     * so a rebind reaches all of them at once.
     */
    private var imageUrls: List<String> = listOf()

    init {
        with(binding.recyclerView) {
            layoutManager = this@GalleryViewHolder.layoutManager
            adapter = this@GalleryViewHolder.adapter
            // Makes a fling stop with one image filling the view, so that a settled scroll has a
            // completely visible item to report.
            PagerSnapHelper().attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val index = this@GalleryViewHolder.layoutManager.findFirstCompletelyVisibleItemPosition()
                    // While no image is fully in view the position is -1 and nothing is sent. With
                    // three images, settling on the second reports index 1 and imageUrls[1].
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && index in imageUrls.indices) {
                        listener.onStateChanged(PDPAction.GalleryImageChanged(imageUrls[index], index))
                    }
                }
            })
        }
        binding.circleIndicator.attachToRecyclerView(binding.recyclerView)
        // Tapping the overlay shown when favouriting is not allowed opens the sign-in dialog.
        binding.favoritingNotAllowed.setSafeOnClickListener { listener.openFavoriteLoginDialog() }
        binding.favoriteButton.setEventListener(object : FavoriteButtonListener {
            override fun onEvent(button: ImageView?, buttonState: Boolean) = listener.changeProductFavorite(buttonState)
        })
    }

    override fun onItemChanged(block: PDPBlockViewItem) {
        val item = block as? GalleryViewItem ?: return
        imageUrls = item.imageUrls
        // The whole list may have changed, so every page is rebound rather than diffed.
        adapter.notifyDataSetChanged()
        binding.emptyPlaceholder.setVisible(imageUrls.isEmpty())
        // Jumps without animation, whereas a payload later scrolls smoothly.
        binding.recyclerView.scrollToPosition(item.selectedIndex)
        binding.favoriteContainer.setVisible(item.showFavorites)
        // The overlay needs both flags: it stays hidden when favourites are off, even if
        // favouriting is not allowed.
        binding.favoritingNotAllowed.setVisible(item.showFavorites && !item.isFavoritingAllowed)
        setFavorited(item.isFavorited)
        binding.shopSimilarLayout.setVisible(item.showShopSimilar && imageUrls.isNotEmpty())
        binding.shopSimilarLayout.setSafeOnClickListener {
            // findFirstVisibleItemPosition also counts a partly shown page. getOrNull turns -1 or
            // a stale index into no call.
            imageUrls.getOrNull(layoutManager.findFirstVisibleItemPosition())?.let { listener.shopSimilar(it) }
        }
        binding.promoBannerLabel.setVisible(item.promoBanner != null)
        item.promoBanner?.let {
            binding.promoBannerLabel.text = it.text
            binding.promoBannerLabel.setTextColor(it.textColorInt)
            binding.promoBannerLabel.setBackgroundColor(it.backgroundColorInt)
        }
    }

    override fun handlePayload(payload: PDPPayload) {
        // Any payload not listed leaves the gallery unchanged.
        when (payload) {
            is PDPPayload.FavoriteChanged -> setFavorited(payload.isFavorited)
            is PDPPayload.FavoritingAllowedChanged -> binding.favoritingNotAllowed.setVisible(!payload.isFavoritingAllowed)
            is PDPPayload.SelectedProductOptionsChanged -> binding.recyclerView.smoothScrollToPosition(payload.galleryImageSelected)
            else -> {}
        }
    }

    private fun setFavorited(isFavorited: Boolean) {
        binding.favoriteButton.isChecked = isFavorited
        // Keeps the spoken action in step with the checked state.
        binding.favoriteButton.setAccessibilityAction(isFavorited)
    }

    private inner class ImagesAdapter : RecyclerView.Adapter<ImageCarouselViewHolder>() {
        /**
         * One Glide request manager for the holder's context, reused by every page.
         */
        private val glide = GlideApp.with(context)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageCarouselViewHolder(glide, parent)
        /**
         * Reads the outer imageUrls, so the count follows each rebind.
         */
        override fun getItemCount() = imageUrls.size
        override fun onBindViewHolder(holder: ImageCarouselViewHolder, position: Int) =
            holder.setupView(imageUrls[position], null) { imageView, url -> listener.openFullImageSharedActivity(imageView, url) }
    }
}
