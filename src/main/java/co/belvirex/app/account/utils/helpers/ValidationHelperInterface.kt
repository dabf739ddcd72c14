package co.belvirex.app.account.utils.helpers

/** Field checks of the account forms: the string resource of the first failing field, or null. */
interface ValidationHelperInterface {
    /**
     * Four-, two- and one-field forms of one check; null means every given field passed.
     */
    fun validateUserFields(email: String, password: String, firstName: String, lastName: String): Int?
    fun validateUserFields(email: String, password: String): Int?
    fun validateUserFields(email: String): Int?
}
