package co.belvirex.app.utils.listeners

/** The host of the account screens, which swaps between them. */
interface AccountListener {
    /**
     * Each call asks the host to replace the current screen with that one.
     */
    fun onShowAccount()
    fun onShowLogin()
    fun onShowSignUp()
}
