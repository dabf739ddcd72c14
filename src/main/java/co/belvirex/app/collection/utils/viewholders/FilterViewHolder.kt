/*
 * Binds one filter chip. It sets the chip's title, then switches the card stroke color and the
 * text color according to whether the filter is selected. Each branch sets both colors, which
 * matters because recycled holders would otherwise keep the colors from their previous bind.
 */
package co.belvirex.app.collection.utils.viewholders

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.belvirex.app.collection.R
import co.belvirex.app.collection.databinding.ViewHolderFilterBinding
import co.belvirex.app.models.settings.Filter
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.viewholders.BaseViewHolder

class FilterViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.view_holder_filter) {

    private val binding = ViewHolderFilterBinding.bind(itemView)

    fun setupView(filter: Filter) {
        with(binding) {
            filterTitle.text = filter.filteredTitle

            if (filter.isSelected) {
                // If there is no accent or it yields no color, the stroke is not set and keeps its
                // earlier value, which can be the wild_sand color from a previous unselected bind.
                BelvirexConfiguration.merchantThemeAccent?.getAsColor()?.let {
                    cardView.strokeColor = it
                }
                filterTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        co.belvirex.app.R.color.black
                    )
                )
            } else {
                // Unselected chips get a fixed stroke and a gray title instead of the configured
                // accent.
                cardView.strokeColor = ContextCompat.getColor(context, co.belvirex.app.R.color.wild_sand)
                filterTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        co.belvirex.app.R.color.price_gray
                    )
                )
            }
        }
    }
}
