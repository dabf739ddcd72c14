/*
 * Lists the entry points that open a product page: account, dashboard and product-page blocks,
 * text, barcode and image search, push notifications, quick add and the wishlist. The constants
 * are kept in alphabetical order.
 */
package com.belvirex.tracker.events

/** Where a product page was opened from. */
enum class ProductViewSource {
    account_recently_viewed_block,
    collections_page,
    dashboard_four_sixty_block,
    dashboard_image_banner,
    dashboard_recently_viewed_block,
    dashboard_single_collection_grid,
    dashboard_video_block,
    four_sixty_page,
    pdp_colored_product_selected,
    pdp_four_sixty_block,
    pdp_recently_viewed_block,
    pdp_related_products_block,
    pdp_sister_products_block,
    push_notification_page,
    quick_add,
    search_barcode,
    search_image_select,
    search_image_shop_similar,
    search_image_upload,
    search_text,
    wishlist
}
