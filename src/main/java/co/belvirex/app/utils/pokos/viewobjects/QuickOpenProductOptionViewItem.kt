package co.belvirex.app.utils.pokos.viewobjects

/** A product option in the quick add and edit sheets, e.g. "Size", with its values in order. */
data class QuickOpenProductOptionViewItem(val name: String, val values: List<QuickOpenProductOptionValueViewItem>)
