/*
 * Pairs HEADER with 0 and ITEM with 1 through the value property.
 */
package co.belvirex.app.collectionlist.enums

enum class CollectionSubItemViewType(val value: Int) { HEADER(0), ITEM(1) }
