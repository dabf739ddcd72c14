/*
 * Immutable value holding a dot's center coordinate pair, title and id.
 */
package co.belvirex.app.search.modules.photosearch.viewobjects

import kotlin.Pair

data class DotMarker(
    val centerCoordinate: Pair<Double, Double>,
    val title: String,
    val id: Int,
)
