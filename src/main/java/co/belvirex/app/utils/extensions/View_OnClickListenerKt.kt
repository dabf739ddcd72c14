/*
 * Runs a click action through SafeClickListener; infix allows calling it as view
 * setSafeOnClickListener { }.
 */
package co.belvirex.app.utils.extensions

import android.view.View
import co.belvirex.commonui.listeners.SafeClickListener

@Deprecated(
    message = "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        expression = "co.belvirex.utilities.extensions.view.View+OnClickListener"
    )
)
infix fun View.setSafeOnClickListener(action: () -> Unit) {
    setOnClickListener(SafeClickListener { action() })
}
