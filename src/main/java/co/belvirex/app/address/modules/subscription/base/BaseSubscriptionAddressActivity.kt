package co.belvirex.app.address.modules.subscription.base

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.address.modules.base.BaseAddressActivity
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.showErrorSnackbar
import co.belvirex.app.utils.pokos.BelvirexError

abstract class BaseSubscriptionAddressActivity : BaseAddressActivity() {

    /**
     * The ViewModel is keyed by class, so it survives configuration changes and is scoped to this
     * activity.
     */
    private val viewModel by lazy { ViewModelProvider(this)[BaseSubscriptionAddressViewModel::class.java] }

    override fun setupObservers() {
        super.setupObservers()

        // Subclasses override getViewModel, so these observers bind to the subclass's ViewModel,
        // not the lazy one above.
        with(getViewModel()) {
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

    override fun getViewModel() = viewModel
}
