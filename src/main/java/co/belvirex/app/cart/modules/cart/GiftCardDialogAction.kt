/*
 * Opens the gift card entry dialog when invoked, taking the background image and title from theme
 * options. A PIN hint is passed only when the repository says a PIN is required. The resulting
 * dialog binding is stored on the fragment, and Apply forwards the entered pair to the view model.
 */
package co.belvirex.app.cart.modules.cart

import co.belvirex.app.R as BaseR
import co.belvirex.app.cart.R
import co.belvirex.app.models.settings.themeoptions.ThemeOptions
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.repositories.giftcard.GiftCardRepository

internal class GiftCardDialogAction(
    private val fragment: CartFragment,
    private val themeOptions: ThemeOptions
) : () -> Unit {

    override operator fun invoke() {
        val backgroundPhoto = themeOptions.giftCardBackground

        // A blank message falls back to the default title
        val title = themeOptions.giftCardMessage
            ?.let { if (it.isBlank()) null else it }
            ?: fragment.getString(BaseR.string.cart_enter_gift_card)

        // PIN
        val pinValue = if (GiftCardRepository().isPinRequired) {
            fragment.getString(BaseR.string.cart_pin)
        } else null

        // If the fragment is detached, activity is null, so no dialog is shown and
        // inputDialogBinding keeps its previous value.
        fragment.activity?.let {
            fragment.inputDialogBinding = DialogHelper.inputDialog(
                context = it,
                title = title,
                applyButtonTitle = fragment.getString(BaseR.string.common_apply),
                backgroundPhotoUrl = backgroundPhoto,
                defaultBackgroundResource = R.drawable.background_gift_card,
                cancelButtonTitle = fragment.getString(android.R.string.cancel),
                pinHintText = pinValue,
                onApplyClicked = {
                    fragment.viewModel.applyGiftCard(it.first, it.second)
                })
        }
    }
}
