/*
 * Input field that shows itself only when the given address field list contains its field type,
 * and hides and clears itself otherwise. For province fields it also replaces the hint with a
 * localized label when one is known.
 */
package co.belvirex.app.address.utils.customviews

import android.content.Context
import android.util.AttributeSet
import co.belvirex.app.address.utils.enums.ProvinceFieldType
import co.belvirex.app.address.utils.enums.ShippingFieldType
import co.belvirex.app.address.utils.pokos.AddressField
import co.belvirex.app.utils.customviews.InputFieldView
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible

class ShippingFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InputFieldView(context, attrs, defStyleAttr) {

    fun update(fields: List<AddressField>, fieldType: ShippingFieldType) {
        val field = fields.firstOrNull { it.type == fieldType }

        if (field != null) {
            setHint(fieldType, field)
            binding.root.visible()
        } else {
            // The text is cleared before hiding, so a hidden field keeps no earlier value.
            binding.inputLayout.editText?.setText("")
            binding.root.gone()
        }
    }

    private fun setHint(fieldType: ShippingFieldType, field: AddressField) {
        // Only province fields get a hint here. Other types keep whatever hint they already had.
        if (fieldType == ShippingFieldType.PROVINCE) {
            // If the label maps to a ProvinceFieldType with a string resource, that resource
            // becomes the hint. Otherwise the raw label is used, which may be null.
            hint = ProvinceFieldType.from(field.label ?: "")?.nameRes?.let {
                context.getString(it)
            } ?: field.label
        }
    }

}
