package co.belvirex.app.analytics.models

/** The utm_* query parameters of the link that opened the app. */
data class UTMParams(
    val utmSource: String? = null,
    val utmMedium: String? = null,
    val utmCampaign: String? = null,
    val utmContent: String? = null,
    val utmTerm: String? = null
)
