/*
 * Holds the two shipping choices, each with an image, a title and a message resource for showing
 * the option.
 */
package co.belvirex.app.utils.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.belvirex.app.R

enum class ShippingSelection(@DrawableRes val imageResource: Int, @StringRes val titleResource: Int, @StringRes val messageResource: Int)
{
    SHIP_TO_ME(
        imageResource = R.drawable.ic_shipping,
        titleResource = R.string.cart_ship_to_me_title,
        messageResource = R.string.cart_ship_to_me_message,
    ),
    SHIP_TO_STORE(
        imageResource = R.drawable.ic_shop_location,
        titleResource = R.string.cart_ship_to_store_title,
        messageResource = R.string.cart_ship_to_store_message,
    )
}
