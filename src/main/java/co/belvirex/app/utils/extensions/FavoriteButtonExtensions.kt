package co.belvirex.app.utils.extensions

import co.belvirex.app.R
import co.belvirex.utilities.customviews.FavoriteButton

/**
 * Sets the click action accessibility text for a FavoriteButton depending on its current state.
 */
fun FavoriteButton.setAccessibilityAction(isFavorited: Boolean) {
    // The text names the action a tap would perform, so a favorited button announces removal.
    val actionResource = if (isFavorited) {
        R.string.wishlist_a11y_favorite_button_remove_action
    } else {
        R.string.wishlist_a11y_favorite_button_add_action
    }

    this.setClickActionAccessibilityText(actionResource)
}
