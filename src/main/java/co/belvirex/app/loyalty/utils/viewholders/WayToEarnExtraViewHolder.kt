/*
 * Shows one WayToEarnExtra row in a RecyclerView. Assigning wayToEarnExtra fills the description
 * and title from the item and sets a row click that passes the item's url to itemClickListener.
 */
package co.belvirex.app.loyalty.utils.viewholders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.loyalty.R
import co.belvirex.app.loyalty.databinding.ItemWayToEarnExtraBinding
import co.belvirex.app.loyalty.models.WayToEarnExtra
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener

class WayToEarnExtraViewHolder(
    parent: ViewGroup,
    private val itemClickListener: (url: String) -> Unit
) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_way_to_earn_extra)) {

    private val binding = ItemWayToEarnExtraBinding.bind(itemView)

    var wayToEarnExtra: WayToEarnExtra? = null
        set(value) {
            field = value
            // Assigning null stores null but leaves the views showing the previous item.
            value?.run { bind(value) }
        }


    private fun bind(wayToEarnExtra: WayToEarnExtra) {
        itemView.apply {
            // Null details or rewardText skip the assignment, so a recycled holder keeps the
            // previous item's text in that view.
            wayToEarnExtra.details?.let { binding.descriptionTextView.text = it }
            wayToEarnExtra.rewardText?.let { binding.titleTextView.text = it }

            // Without a url the click listener is cleared, so a recycled row cannot report an
            // earlier item's url.
            wayToEarnExtra.url?.let { url ->
                setSafeOnClickListener { itemClickListener(url) }
            } ?: run {
                setOnClickListener(null)
            }
        }
    }

}
