/*
 * Returns the first block whose runtime type is T, or null if none is.
 */
package co.belvirex.app.productdetails.utils.extensions

import co.belvirex.app.productdetailsmodels.models.blocks.PDPBlock

inline fun <reified T> List<PDPBlock>.getBlock(): T? = firstOrNull { it is T } as? T
