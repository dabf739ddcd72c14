/*
 * Decides how a RecyclerView list of products with variants is diffed. Items match by the
 * product's raw id. Contents also compare the favorite flag and the countdown timer data. A
 * favorite that turns on yields an AnimateFavorite payload instead of the default.
 */
package co.belvirex.app.utils.adapters

import androidx.recyclerview.widget.DiffUtil

import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.utils.sealeds.CollectionChangePayload
import co.belvirex.datamodel.helpers.RawIdHelper

class CollectionsAdapterDiffCallback : DiffUtil.ItemCallback<ProductWithVariant>() {

    override fun areItemsTheSame(
        oldItem: ProductWithVariant,
        newItem: ProductWithVariant,
    ): Boolean {
        return RawIdHelper.rawId(oldItem.product) == RawIdHelper.rawId(newItem.product)
    }

    override fun areContentsTheSame(
        oldItem: ProductWithVariant,
        newItem: ProductWithVariant,
    ): Boolean {
        // Repeats the id check, so contents are equal only for the same product. No other product
        // or variant field is compared, so changes there do not count as content changes.
        return (RawIdHelper.rawId(oldItem.product)
                == RawIdHelper.rawId(newItem.product)
                && oldItem.favorite == newItem.favorite
                && oldItem.countdownTimerStateHolder?.data == newItem.countdownTimerStateHolder?.data)
    }

    // This method is called to get a payload describing the items that have changed
    override fun getChangePayload(oldItem: ProductWithVariant, newItem: ProductWithVariant): Any? {
        // Only a false-to-true change gets the payload, and a null old value does not count as
        // false. Unfavoriting, timer changes and id changes fall through to the default, which
        // gives no payload.
        if ((oldItem.favorite == false) && (newItem.favorite == true)) {
            return CollectionChangePayload.AnimateFavorite(newItem.product)
        }

        // If not AnimateFavorite, return the default implementation
        return super.getChangePayload(oldItem, newItem)
    }
}
