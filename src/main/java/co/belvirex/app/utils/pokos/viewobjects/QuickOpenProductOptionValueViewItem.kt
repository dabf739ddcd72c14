package co.belvirex.app.utils.pokos.viewobjects

/**
 * Represents a product option value (eg. "red") for a QuickAdd / QuickOpen product option name (eg. "color").
 */
data class QuickOpenProductOptionValueViewItem(val name: String, var isSelected: Boolean, val isAvailableForPurchase: Boolean, val isValidVariant: Boolean = true)
