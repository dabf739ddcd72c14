/*
 * Renders the product page as a list of blocks. Each item's view type comes from its
 * PDPBlockViewItem and maps to a dedicated view holder. A full bind passes the item to holders
 * that implement PDPBlockViewHolder. A bind that carries PDPPayload objects passes each payload to
 * holders that implement PDPPayloadHandler, so such a block updates part of itself without a full
 * rebind. Most holders get the PDPStateListener to report user actions, and the countdown holder
 * also gets the LifecycleOwner. Setting items does not notify RecyclerView, so the caller must
 * notify after replacing the list.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.productdetails.utils.viewHolders.blocks.CountdownTimerViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.CustomBlockViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.GalleryViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ImageBannerViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.InstallmentProviderViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.LinkViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.PDPBlockViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.PDPPayloadHandler
import co.belvirex.app.productdetails.utils.viewHolders.blocks.PDPUGCViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.PaymentViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ProductDescriptionViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ProductInfoViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ProductTagsViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ProductVideoViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.RecentlyViewedViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.RelatedProductsViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ReviewsViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.ShareViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.SubscriptionViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.VariantSelectionDropdownViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.VariantSelectionInlineViewHolder
import co.belvirex.app.productdetails.utils.viewHolders.blocks.VideoBannerViewHolder

/**
 * The product page: one view holder per block type. A bind with payloads hands them to holders
 * that take payloads; any other bind rebinds the whole block.
 */
class ProductDetailsAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val listener: PDPStateListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The blocks in display order. Assigning a new list triggers no redraw on its own.
     */
    var items: List<PDPBlockViewItem> = listOf()

    override fun getItemCount() = items.size

    /**
     * The returned value is the block's PDPViewType value, which onCreateViewHolder maps back to
     * an enum entry.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (PDPViewType.values().firstOrNull { it.value == viewType }) {
            PDPViewType.GALLERY -> GalleryViewHolder(parent, listener)
            PDPViewType.PRODUCT_INFO -> ProductInfoViewHolder(parent)
            PDPViewType.PAYMENT -> PaymentViewHolder(parent, listener)
            PDPViewType.INSTALLMENT_PROVIDER -> InstallmentProviderViewHolder(parent, listener)
            PDPViewType.PRODUCT_DESCRIPTION -> ProductDescriptionViewHolder(parent, listener)
            PDPViewType.SHARE -> ShareViewHolder(parent, listener)
            PDPViewType.IMAGE_BANNER -> ImageBannerViewHolder(parent, listener)
            PDPViewType.LINK -> LinkViewHolder(parent, listener)
            PDPViewType.PRODUCT_TAGS -> ProductTagsViewHolder(parent)
            PDPViewType.VIDEO_BANNER -> VideoBannerViewHolder(parent, listener)
            PDPViewType.VARIANT_DROPDOWN -> VariantSelectionDropdownViewHolder(parent, listener)
            PDPViewType.VARIANT_INLINE -> VariantSelectionInlineViewHolder(parent, listener)
            PDPViewType.RECENTLY_VIEWED -> RecentlyViewedViewHolder(parent, listener)
            PDPViewType.PRODUCT_VIDEO -> ProductVideoViewHolder(parent, listener)
            PDPViewType.REVIEWS -> ReviewsViewHolder(parent, listener)
            PDPViewType.UGC -> PDPUGCViewHolder(parent, listener)
            PDPViewType.RELATED_PRODUCTS -> RelatedProductsViewHolder(parent, listener)
            PDPViewType.SUBSCRIPTION -> SubscriptionViewHolder(parent)
            PDPViewType.COUNTDOWN_TIMER -> CountdownTimerViewHolder(parent, listener, lifecycleOwner)
            PDPViewType.CUSTOM_BLOCK -> CustomBlockViewHolder(parent, listener)
            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }

    /**
     * Holders that are not PDPBlockViewHolder, such as the empty one for unknown types, are left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PDPBlockViewHolder)?.onItemChanged(items[position])
    }

    /**
     * RecyclerView calls this overload for every bind, and a full bind arrives with an empty
     * payload list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only PDPPayload entries count; payload objects of any other type are ignored.
        val pdpPayloads = payloads.filterIsInstance<PDPPayload>()
        // Falls back to a full bind when there is no PDP payload or the holder cannot handle
        // payloads. Otherwise each payload is handled in list order and the item is not rebound.
        // For example, two queued payloads on a PDPPayloadHandler holder give two handlePayload
        // calls and no onItemChanged.
        if (pdpPayloads.isEmpty() || holder !is PDPPayloadHandler) onBindViewHolder(holder, position)
        else pdpPayloads.forEach { holder.handlePayload(it) }
    }
}
