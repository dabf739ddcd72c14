/*
 * Sealed feature errors whose text comes only from each data class's overridden message property.
 */
package co.belvirex.app.utils.sealeds.exceptions

sealed class FeatureException: Exception() {
    data class LoadNotificationException(override val message: String = "Failed to load notifications"): FeatureException()
    data class PostReviewException(override val message: String = "Failed to post review"): FeatureException()
    /**
     * This variant has no default, so every caller must pass the message.
     */
    data class InvalidSearchException(override val message: String): FeatureException()
}
