/*
 * Supplies the swipe buttons for each cart row: a delete button always, plus a favorite toggle
 * only when showFavoriteSwipeButton is set. The favorite icon reflects the product's current
 * state, looked up from the fragment's adapter by the row's adapter position. Clicks on either
 * button are routed to the fragment's view model.
 */
package co.belvirex.app.cart.modules.cart

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.utilities.customviews.SwipeButton
import co.belvirex.utilities.helpers.SwipeHelper

class FavoriteSwipeButtonHelper(
    private val fragment: CartFragment,
    private val showFavoriteSwipeButton: Boolean,
    context: Context,
    recyclerView: RecyclerView,
    buttonWidth: Float
) : SwipeHelper(context, recyclerView, buttonWidth) {

    override fun instantiateSwipeButton(
        viewHolder: RecyclerView.ViewHolder,
        buffer: MutableList<SwipeButton>
    ) {
        // adapterPosition can be NO_POSITION (-1) while a row is being removed; getOrNull then
        // gives null, orFalse turns that into false, and the empty heart is shown.
        val position = viewHolder.adapterPosition
        val isFavorite = fragment.adapter?.products?.getOrNull(position)?.isFavorited.orFalse()
        val favoriteImageResource = if (isFavorite) {
            R.drawable.ic_black_heart_on
        } else {
            R.drawable.ic_empty_heart
        }

        buffer.add(
            SwipeButton(
                context = fragment.requireContext(),
                iconResourceId = R.drawable.ic_trash,
                backgroundResourceId = R.color.swipe_button_bg,
                onClick = { fragment.viewModel.onRemoveItemClicked(it) }
            )
        )

        if (showFavoriteSwipeButton) {
            buffer.add(
                SwipeButton(
                    context = fragment.requireContext(),
                    iconResourceId = favoriteImageResource,
                    backgroundResourceId = R.color.swipe_button_bg,
                    onClick = { fragment.viewModel.onFavoriteItemClicked(it) }
                )
            )
        }
    }
}
