package com.belvirex.tracker.events

/** Kind of search a selected product came from. */
enum class SearchType {
    text,
    barcode,
    image
}
