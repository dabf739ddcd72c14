/*
 * Checks account form input and returns the string resource id of the first error found, or null
 * when every field passes. The overloads chain, so the longer forms reuse the shorter checks.
 */
package co.belvirex.app.account.utils.helpers

import android.util.Patterns
import co.belvirex.app.R

object ValidationHelper: ValidationHelperInterface {

    override fun validateUserFields(email: String, password: String, firstName: String, lastName: String): Int? {
        // Names are checked before email and password, so with several bad fields only the
        // first-name error comes back.
        if (firstName.isBlank()) {
            return R.string.account_error_empty_first_name
        }
        if (lastName.isBlank()) {
            return R.string.account_error_empty_last_name
        }

        return validateUserFields(email, password)
    }

    override fun validateUserFields(email: String, password: String): Int? {
        if (email.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return R.string.account_error_message_email
        }
        if (password.isBlank()) {
            return R.string.account_error_message_password
        }

        return null
    }

    override fun validateUserFields(email: String): Int? {
        if (email.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return R.string.account_error_message_email
        }

        return null
    }
}
