/*
 * Shows a bottom sheet where the user picks a shipping method. Once the view exists, it subscribes
 * to the view model's error, method-list and loading streams. Each list emission builds a new
 * adapter that reports row taps back to this sheet. A selection is passed to the view model inside
 * the sheet's lifecycle scope, and the sheet closes only after that call returns. Tapping the
 * title closes the sheet without choosing anything.
 */
package co.belvirex.app.checkout.modules.checkout.shippingMethods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import co.belvirex.app.checkout.databinding.SheetShippingMethodBinding
import co.belvirex.app.models.checkout.ShippingMethod
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.modules.base.BaseBottomSheetDialogFragment
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import kotlinx.coroutines.launch

class ShippingMethodBottomSheetDialog : BaseBottomSheetDialogFragment<SheetShippingMethodBinding>(),
    ShippingMethodListener {
    /**
     * The view model is scoped to this fragment, not the activity. Being lazy, it is first created
     * when registerObservers runs in onViewCreated.
     */
    private val viewModel by lazy { ViewModelProvider(this)[ShippingMethodsViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SheetShippingMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered here, after inflation, because their callbacks write to
        // binding.
        registerObservers()
        binding.shippingMethodTitle.setSafeOnClickListener {
            dismiss()
        }
    }

    private fun shippingMethodsObserver(value: List<ShippingMethod>) {
        // Every emission replaces the list's adapter with a fresh one that uses this sheet as its
        // listener. The divider is added again on each emission.
        ShippingMethodAdapter(this).apply {
            submitList(value)
            binding.shippingMethodList.adapter = this
            binding.shippingMethodList.addItemDecoration(
                DividerItemDecoration(
                    binding.shippingMethodList.context,
                    DividerItemDecoration.VERTICAL
                )
            )

        }
    }

    private fun registerObservers() {
        with(viewModel) {
            // Each pair links a view model stream to the handler that reacts to it.
            setupObserver(errorLiveEvent to ::errorObserver)
            setupObserver(shippingMethodsLiveData to ::shippingMethodsObserver)
            setupObserver(loadingLiveData to ::loadingObserver)
        }
    }

    private fun errorObserver(@StringRes error: Int) = DialogHelper.showErrorDialog(requireContext(), error)

    private fun loadingObserver(isShowing: Boolean) {
        // The safe cast means the loading state is simply ignored when the host activity is not a
        // BaseActivity.
        if (isShowing) (activity as? BaseActivity)?.showLoadingDialog()
        else (activity as? BaseActivity)?.dismissLoadingDialog()
    }

    override fun onShippingMethodSelected(shippingMethod: ShippingMethod) {
        // dismiss is called within the same coroutine, so the sheet stays open until the view
        // model call has finished.
        lifecycleScope.launch {
            viewModel.onShippingMethodSelected(shippingMethod)
            dismiss()
        }
    }
}
