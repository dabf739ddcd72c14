/*
 * Lists the screens and the dashboard or product-page blocks from which a collection can be
 * opened, one constant per entry point, in alphabetical order.
 */
package com.belvirex.tracker.events

/** Where a collection was opened from. */
enum class CollectionViewSource {
    advanced_search,
    collections_list,
    dashboard_collections_carousel,
    dashboard_featured_products,
    dashboard_image_banner,
    dashboard_single_collection_carousel,
    dashboard_single_collection_circle,
    dashboard_single_collection_grid,
    dashboard_video_block,
    pdp_image_banner,
    push_notification_page,
    subcollections_list
}
