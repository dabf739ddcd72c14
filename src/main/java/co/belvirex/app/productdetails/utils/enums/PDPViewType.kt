/*
 * Gives each product page block the integer view type that ProductDetailsAdapter switches on. The
 * values run from 0 to 20 without gaps or repeats, and they must stay unique because the adapter
 * takes the first entry that matches. UNKNOWN (0) has no holder of its own and gets the adapter's
 * empty view.
 */
package co.belvirex.app.productdetails.utils.enums

/**
 * One adapter view type per PDP block; [typeName] is the block's name in analytics events.
 */
enum class PDPViewType(val value: Int, val typeName: String) {
    UNKNOWN(0, "unknown"),
    PRODUCT_INFO(1, "product_info"),
    PAYMENT(2, "payment_buttons"),
    INSTALLMENT_PROVIDER(3, "installment_provider"),
    PRODUCT_DESCRIPTION(4, "product_description"),
    SHARE(5, "share"),
    IMAGE_BANNER(6, "image_banner"),
    LINK(7, "link"),
    PRODUCT_TAGS(8, "product_tags"),
    GALLERY(9, "gallery"),
    VIDEO_BANNER(10, "video_banner"),
    VARIANT_DROPDOWN(11, "variant_selection_dropdown"),
    VARIANT_INLINE(12, "variant_selection_inline"),
    RECENTLY_VIEWED(13, "recently_viewed"),
    PRODUCT_VIDEO(14, "product_video"),
    REVIEWS(15, "reviews"),
    UGC(16, "ugc"),
    RELATED_PRODUCTS(17, "related_products"),
    SUBSCRIPTION(18, "subscription"),
    COUNTDOWN_TIMER(19, "countdown_timer"),
    CUSTOM_BLOCK(20, "custom_block")
}
