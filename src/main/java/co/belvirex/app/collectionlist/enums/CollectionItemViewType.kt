/*
 * Maps the HEADER and ITEM kinds to the fixed ints 0 and 1.
 */
package co.belvirex.app.collectionlist.enums

enum class CollectionItemViewType(val value: Int) { HEADER(0), ITEM(1) }
