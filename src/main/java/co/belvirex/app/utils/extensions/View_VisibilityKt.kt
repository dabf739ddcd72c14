/*
 * Shortcuts for setting view visibility: GONE removes the view from layout, while INVISIBLE keeps
 * its space.
 */
package co.belvirex.app.utils.extensions

import android.view.View

@Deprecated(
    message = "Abstracted to commonui library",
    ReplaceWith(
        expression = "co.belvirex.commonui.extensions.view.View+Visibility"
    )
)
fun View.visible() {
    visibility = View.VISIBLE
}

@Deprecated(
    message = "Abstracted to commonui library",
    ReplaceWith(
        expression = "co.belvirex.commonui.extensions.view.View+Visibility"
    )
)
fun View.gone() {
    visibility = View.GONE
}


@Deprecated(
    message = "Abstracted to commonui library",
    ReplaceWith(
        expression = "co.belvirex.commonui.extensions.view.View+Visibility"
    )
)
fun View.invisible() {
    visibility = View.INVISIBLE
}

@Deprecated(
    message = "Abstracted to commonui library",
    ReplaceWith(
        expression = "co.belvirex.commonui.extensions.view.View+Visibility"
    )
)
/**
 * Reads true only for VISIBLE, so INVISIBLE and GONE both read false; setting false uses GONE, not
 * INVISIBLE.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if(value) View.VISIBLE else View.GONE
    }

@Deprecated(
    message = "Abstracted to commonui library",
    ReplaceWith(
        expression = "co.belvirex.commonui.extensions.view.View+Visibility"
    )
)
/**
 * Matches the isVisible setter; setPickupAvailabilityText uses it to show or collapse its label.
 */
fun View.setIsVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
