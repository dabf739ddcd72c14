/*
 * Builds, once when the object loads, the name and version maps describing backend integrations.
 * The only entry is order tracking, whose version would become 1.0.0 if the enum gave null.
 */
package co.belvirex.app.utils.enums

/**
 * Lists the backend integrations the app supports, each with its name and version.
 */
object IntegrationSupport
{
    private const val NAME_KEY = "name"
    private const val VERSION_KEY = "version"
    private const val MIN_VERSION = "1.0.0"

    private val orderTrackingEntries: Map<String, String> = mapOf(
        nameEntry(IntegrationsValues.ORDER_TRACKING.value),
        versionEntry(IntegrationsValues.ORDER_TRACKING.version)
    )

    private fun nameEntry(name: String): Pair<String, String>
    {
        return Pair(NAME_KEY, name)
    }

    private fun versionEntry(version: String?): Pair<String, String>
    {
        return Pair(VERSION_KEY, version ?: MIN_VERSION)
    }

    // Declared after orderTrackingEntries because object properties initialize top to bottom.
    val supportedBackendIntegrationsList: List<Map<String, String>> = listOf(
        orderTrackingEntries
    )
}
