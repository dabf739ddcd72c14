/*
 * Fills one spinner row for an app-switcher option by showing its title and icon and hiding the
 * symbol view, and leaves text colors to the base adapter's shared rule.
 */
package co.belvirex.app.main.utils.adapters

import android.content.Context
import co.belvirex.app.main.databinding.ItemOptionSpinnerBinding
import co.belvirex.app.main.utils.pokos.AppSwitcherSpinnerOption
import co.belvirex.app.utils.extensions.setVisible

class AppSwitcherSpinnerOptionAdapter(
    context: Context,
    items: List<AppSwitcherSpinnerOption>,
    onItemSelected: (position: Int) -> Unit
) : BaseSpinnerMenuOptionAdapter<AppSwitcherSpinnerOption>(context, items, onItemSelected) {

    override fun setupSpinnerOption(binding: ItemOptionSpinnerBinding, option: AppSwitcherSpinnerOption, isDropDownView: Boolean) {
        with(binding) {
            optionItemTextView.text = option.title

            iconImageView.apply {
                // A null icon leaves the image the inflated layout already has, but the image view
                // is still made visible.
                option.icon?.let(::setImageResource)
                setVisible(true)
            }

            symbolTextView.setVisible(false)

            setupTextViewsColor(binding, option, isDropDownView)
        }
    }

}
