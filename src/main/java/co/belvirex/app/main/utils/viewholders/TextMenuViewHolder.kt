/*
 * Renders a text row in the main menu. It takes the title and icon from the entry's settings menu
 * and tints them with the configured theme icon value when one is set. The whole row reports its
 * holder to the listener when tapped.
 */
package co.belvirex.app.main.utils.viewholders

import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.TextItemMenuBinding
import co.belvirex.app.main.utils.MenuEntry
import co.belvirex.app.main.utils.extensions.getImageResource
import co.belvirex.app.main.utils.listeners.MainMenuItemClickListener
import co.belvirex.app.main.utils.sealeds.MenuItemHolder
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setColor
import co.belvirex.app.utils.extensions.setSafeOnClickListener

class TextMenuViewHolder(parent: ViewGroup, private val listener: MainMenuItemClickListener): MainMenuViewHolder(parent.inflate(R.layout.text_item_menu)) {

    private val binding: TextItemMenuBinding = TextItemMenuBinding.bind(itemView)

    override fun bind(menuItemHolder: MenuItemHolder) {
        (menuItemHolder as? MenuItemHolder.Text)?.let {
            // With no entry, or a holder that is not Text, the title and icon keep whatever an
            // earlier bind set.
            it.menuEntry?.let { entry ->
                setupMenuEntry(entry)
            }
        }
        // The click listener is attached for every holder kind and passes on the holder exactly as
        // received.
        setupClickListener(menuItemHolder)
    }

    private fun setupMenuEntry(menuEntry: MenuEntry) = with(binding) {
        val settingsMenu = menuEntry.settingsMenu

        titleTextView.text = settingsMenu.title
        val imageResource = settingsMenu.getImageResource()
        if (imageResource != null) {
            iconImageView.setImageResource(imageResource)
        } else {
            // Clearing the drawable keeps a reused row from showing the previous item's icon.
            iconImageView.setImageDrawable(null)
        }

        // The icon is tinted only when a theme icon value is configured.
        BelvirexConfiguration.merchantThemeIcon?.let {
            iconImageView.setColor(it)
            // The title colour changes only if that value converts to a colour.
            it.getAsColor()?.let { color -> titleTextView.setTextColor(color) }
        }
    }

    private fun setupClickListener(menuItemHolder: MenuItemHolder) {
        itemView.setSafeOnClickListener({
            listener.onMainMenuItemClicked(menuItemHolder)
        })
    }
}
