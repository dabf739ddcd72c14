package co.belvirex.utilities.constants

object NetworkConstants {
    const val CONTENT_TYPE_HEADER = "Content-Type"
    const val ACCEPT_HEADER = "Accept"
    const val AUTHORIZATION_HEADER = "Authorization"
    /**
     * The name carries a Belvirex prefix, but the header sent is the Shopify API version header.
     */
    const val BELVIREX_SHOPIFY_API_VERSION_HEADER = "X-Shopify-Api-Version"
    const val SHOPIFY_STOREFRONT_ACCESS_TOKEN_HEADER = "X-Shopify-Storefront-Access-Token"
    const val SHOPIFY_CUSTOMER_ACCESS_TOKEN_HEADER = "X-Shopify-Customer-Access-Token"

    // Parse headers
    const val PARSE_APPLICATION_ID_HEADER = "X-Parse-Application-Id"
    /**
     * Sent alongside the Parse application id header.
     */
    const val X_AUTHORIZATION_HEADER = "X-Authorization"

    const val APPLICATION_JSON = "application/json"
}
