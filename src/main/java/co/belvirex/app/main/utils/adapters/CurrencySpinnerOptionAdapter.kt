/*
 * Fills one spinner row for a currency option. The currency code is the main text, the symbol goes
 * in the symbol view and the icon is hidden, while text colors come from the base adapter's shared
 * rule.
 */
package co.belvirex.app.main.utils.adapters

import android.content.Context
import co.belvirex.app.main.databinding.ItemOptionSpinnerBinding
import co.belvirex.app.main.utils.pokos.CurrencySpinnerOption
import co.belvirex.app.utils.extensions.setVisible

class CurrencySpinnerOptionAdapter(
    context: Context,
    items: List<CurrencySpinnerOption>,
    onItemSelected: (position: Int) -> Unit
) : BaseSpinnerMenuOptionAdapter<CurrencySpinnerOption>(context, items, onItemSelected) {

    override fun setupSpinnerOption(binding: ItemOptionSpinnerBinding, option: CurrencySpinnerOption, isDropDownView: Boolean) {
        with(binding) {
            optionItemTextView.text = option.currencyCode
            symbolTextView.run {
                text = option.currencySymbol
                setVisible(true)
            }

            iconImageView.setVisible(false)

            setupTextViewsColor(binding, option, isDropDownView)
        }
    }

}
