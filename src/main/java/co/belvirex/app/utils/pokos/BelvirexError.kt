/*
 * Holds an error to show as either a literal message or a string resource id, and both may be
 * null.
 */
package co.belvirex.app.utils.pokos

import androidx.annotation.StringRes

@Deprecated(
    "Should move to commonui library to remove android dependency",
    replaceWith = ReplaceWith("co.belvirex.communui.pokos.<nameOfThisFile>")
)
class BelvirexError(val message: String? = null, @StringRes val messageRes: Int? = null)
