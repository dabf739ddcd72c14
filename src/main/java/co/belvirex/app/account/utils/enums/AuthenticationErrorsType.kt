package co.belvirex.app.account.utils.enums

/** The account action an error dialog reports on; picks the dialog's title. */
enum class AuthenticationErrorsType {
    /**
     * Adding a value means every exhaustive when over this type must handle it.
     */
    SIGN_UP,
    SIGN_IN,
    CHANGE_PASSWORD
}
