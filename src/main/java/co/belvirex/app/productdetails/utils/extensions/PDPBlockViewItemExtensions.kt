/*
 * Finds PDPBlockViewItem entries by runtime type, using reified generics, and passes each match
 * with its list position to a callback.
 */
package co.belvirex.app.productdetails.utils.extensions

import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem

inline fun <reified T> List<PDPBlockViewItem>.getBlock(): T? = firstOrNull { it is T } as? T

/**
 * The callback runs at most once, for the first match only, and is skipped when nothing matches.
 */
inline fun <reified T : PDPBlockViewItem> List<PDPBlockViewItem>.getBlockWithIndex(callback: (T, Int) -> Unit) {
    firstOrNull { it is T }?.also { block ->
        val index = indexOfFirst { it is T }
        (block as? T)?.let { callback(it, index) }
    }
}

inline fun <reified T : PDPBlockViewItem> List<PDPBlockViewItem>.getBlocksWithIndex(callback: (T, Int) -> Unit) {
    // The callback runs for every matching item, in list order.
    forEachIndexed { index, block ->
        if (block is T)
            callback(block, index)
    }
}
