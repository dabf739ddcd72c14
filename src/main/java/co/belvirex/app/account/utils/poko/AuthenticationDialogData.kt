package co.belvirex.app.account.utils.poko

import androidx.annotation.StringRes

/** A dialog of the account screens: a title resource and a message, from resources or the server. */
sealed class AuthenticationDialogData(@StringRes val title: Int) {
    /**
     * Message taken from a string resource.
     */
    class GeneralDialogData(@StringRes title: Int, @StringRes val message: Int) : AuthenticationDialogData(title)
    /**
     * Message text used as given, such as an error text from the server.
     */
    class ApiErrorDialogData(@StringRes title: Int, val message: String) : AuthenticationDialogData(title)
}
