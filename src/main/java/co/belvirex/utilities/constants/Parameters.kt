/*
 * Holds string key constants whose values mix snake_case and camelCase, so copy a value exactly
 * rather than inferring it from its constant's name. Each value here is distinct. As const vals
 * they are inlined into callers at compile time, so a changed value takes effect only where
 * callers are recompiled.
 */
package co.belvirex.utilities.constants

object Parameters {
    /**
     * Name and value differ here: the value ends in _source, as does the value of
     * REMOVE_FROM_WISHLIST.
     */
    const val ADD_TO_WISHLIST = "add_to_wishlist_source"
    const val ADDRESS_ID = "address_id"
    const val REMOVE_FROM_WISHLIST = "remove_from_wishlist_source"
    const val CART_ITEM = "cartItem"
    const val COLLECTION = "collection"
    const val COLLECTION_HANDLE = "collectionHandle"
    const val COLLECTION_ID = "collection_id"
    const val COLLECTION_SHOPIFY_ID = "collection_shopify_id"
    const val COLLECTION_TITLE = "collection_title"
    const val EMAIL = "email"
    const val HEADERS = "headers"
    const val IS_APP_RELOADING_CURRENCY_CHANGED = "isAppReloadingCurrencyChanged"
    const val IS_FROM_PLUS_SIZE_COLLECTION = "isFromPlusSizeCollection"
    const val IS_SIGN_UP = "isSignUp"
    const val MULTI_BLOCK_NAME = "multiBlockName"
    const val NAVIGATION_ITEM = "navigationItem"
    const val NOTIFICATION_ID = "notification_id"
    const val PAYMENT_TYPE = "paymentType"
    const val PHOTO_SEARCH_DATA = "photoSearchData"
    const val PRODUCT = "product"
    const val PRODUCT_DESCRIPTION = "productDescription"
    const val PRODUCT_HANDLE = "product_handle"
    const val PRODUCT_ID = "product_id"
    const val PRODUCT_REVIEW = "product_review"
    const val PRODUCT_WITH_REVIEWS = "product_with_reviews"
    const val PRODUCT_WITH_VARIANT_ID = "productWithVariantId"
    const val PROVINCES = "provinces"
    const val SCANNED_CODE = "scannedCode"
    const val SEARCH_QUERY = "search_query"
    const val SHIPPING_RATES = "shipping_rates"
    const val SHOW_CART = "showCart"
    const val SHOW_PAGE_TITLE = "showPageTitle"
    /**
     * Plain "source" is a separate key from the two wishlist source keys above, so using one in
     * place of another would not match.
     */
    const val SOURCE = "source"
    const val STORES_VIEW_MODE = "stores_view_mode"
    const val SUBSCRIPTION = "subscription"
    const val SUBSCRIPTION_ID = "subscription_id"
    const val TITLE = "title"
    const val URL = "url"
    const val VARIANT_ID = "variant_id"
    const val VIDEO_URL = "videoUrl"
    const val WISHLIST_ID = "wishlist_id"
    const val YOUTUBE_VIDEO_ID = "youtubeVideoId"
}
