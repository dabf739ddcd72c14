package co.belvirex.app.analytics.enums

/** How the app was opened; [rawValue] is what the analytics integrations receive. */
enum class AppLauncherSourceType(val rawValue: String) {
    /**
     * The rawValue is sent as it is. Changing it changes what the integrations record.
     */
    DEEPLINK("deeplink")
}
