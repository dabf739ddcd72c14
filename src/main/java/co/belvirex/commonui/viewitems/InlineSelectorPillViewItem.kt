/*
 * Data for one selector pill: its label, selection and availability flags, and optional color
 * ints.
 */
package co.belvirex.commonui.viewitems

import androidx.annotation.ColorInt

data class InlineSelectorPillViewItem(val name: String, val isSelected: Boolean = false, val isAvailable: Boolean = true, @ColorInt val textColor: Int? = null, @ColorInt val borderColor: Int? = null, @ColorInt val selectedColor: Int? = null)
