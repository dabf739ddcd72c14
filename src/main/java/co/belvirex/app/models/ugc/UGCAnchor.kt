/*
 * Where a product tag sits on a UGC photo, as whole x and y.
 */
package co.belvirex.app.models.ugc

data class UGCAnchor(val x: Int, val y: Int)
