/*
 * Row kinds of the UGC list, each with its own Int value from 0 to 2.
 */
package co.belvirex.app.ugc.ui.models

enum class UGCItemViewType(val value: Int) { HEADER(0), ITEM(1), VIEW_ALL(2) }
