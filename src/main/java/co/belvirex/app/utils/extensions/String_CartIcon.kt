package co.belvirex.app.utils.extensions

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.R

/** The drawable the settings' cart icon name (e.g. "ic_cart") names; the default cart without one. */
fun String?.getCartIcon(): Int {
    val name = this?.takeIf { it.isNotBlank() } ?: return R.drawable.kf_cart
    return BelvirexBaseApplication.instance.run { resources.getIdentifier(name, "drawable", packageName) }
        .takeIf { it != 0 } ?: R.drawable.kf_cart
}
