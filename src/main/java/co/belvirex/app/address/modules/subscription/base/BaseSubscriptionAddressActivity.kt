/*
 * Base for subscription address screens: it adds three observers to the parent's set, all bound to
 * the ViewModel each subclass supplies. Title and button-text resource ids and error events move
 * from that ViewModel into the toolbar, the save button and an error snackbar.
 */
package co.belvirex.app.address.modules.subscription.base

import androidx.annotation.StringRes
import co.belvirex.app.address.modules.base.BaseAddressActivity
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.showErrorSnackbar
import co.belvirex.app.utils.pokos.BelvirexError

abstract class BaseSubscriptionAddressActivity : BaseAddressActivity() {

    abstract override val viewModel: BaseSubscriptionAddressViewModel

    override fun setupObservers() {
        // The parent's observers are registered first, then the subscription-specific ones.
        super.setupObservers()

        // Subclasses supply viewModel, so these observers bind to the subclass's ViewModel.
        with(viewModel) {
            setupObserver(toolbarTitleLiveData to ::toolbarTitleObserver)
            setupObserver(buttonTextLiveData to binding.saveAddressButton::setText)
            setupObserver(showBelvirexErrorLiveEvent to ::showErrorObserver)
        }
    }

    private fun toolbarTitleObserver(@StringRes title: Int) {
        setupToolbar(title)
    }

    private fun showErrorObserver(error: BelvirexError) {
        showErrorSnackbar(error)
    }

}
