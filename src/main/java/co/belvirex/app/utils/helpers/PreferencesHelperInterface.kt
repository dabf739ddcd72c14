package co.belvirex.app.utils.helpers

interface PreferencesHelperInterface {
    /**
     * The app chosen in the app switcher; null until one is chosen or loaded.
     */
    var appId: String?

    /**
     * Clears the session's values; the chosen app and the server setting are kept.
     */
    fun logout()
}
