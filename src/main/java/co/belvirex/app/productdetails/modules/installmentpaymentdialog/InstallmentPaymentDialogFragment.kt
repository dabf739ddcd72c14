/*
 * Shows a full-width dialog describing an installment payment method, filled entirely from one
 * InstallmentPaymentDialogData value that the view model publishes. Once the view exists, the
 * fragment subscribes to that LiveData and wires the close icon, and only then asks the view model
 * to set up. Each emitted value overwrites the logo, its accessibility label and all eight text
 * fields. The close icon only dismisses the dialog.
 */
package co.belvirex.app.productdetails.modules.installmentpaymentdialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.modules.base.BaseDialogFragment
import co.belvirex.app.productdetails.databinding.FragmentInstallmentPaymentDialogBinding
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.pokos.InstallmentPaymentDialogData

class InstallmentPaymentDialogFragment : BaseDialogFragment<FragmentInstallmentPaymentDialogBinding>() {

    /**
     * Resolved on first access through a provider scoped to this fragment, so the same view model
     * instance is reused while the fragment's store lives, including across configuration changes.
     */
    private val viewModel: InstallmentPaymentDialogViewModel by lazy {
        ViewModelProvider(this).get(InstallmentPaymentDialogViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the returned root becomes the dialog's
        // content.
        _binding = FragmentInstallmentPaymentDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        registerClickListeners()
        // Called last so the observer registered above is already in place when the view model
        // produces its data.
        viewModel.setup()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only once the dialog has been created, so sizing happens here
        // rather than in onCreateView. The layout stretches to the screen width, wraps its
        // content's height and stays centered.
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    private fun setupObservers() {
        setupObserver(viewModel.installmentPaymentDialogLiveData to ::installmentPaymentDialogObserver)
    }

    private fun registerClickListeners() {
        binding.closeDialogImageView.setOnClickListener {
            dismiss()
        }
    }

    private fun installmentPaymentDialogObserver(
        installmentPaymentDialogData: InstallmentPaymentDialogData
    ) {
        // If the fragment is no longer attached to an activity, the update is skipped instead of
        // resolving the drawable without a context.
        val context = activity ?: return
        binding.apply {
            // paymentMethodLogo is treated as a drawable resource id and resolved against the host
            // activity.
            installmentPaymentLogoImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    installmentPaymentDialogData.paymentMethodLogo
                )
            )
            // The payment method name doubles as the logo's content description for screen
            // readers.
            installmentPaymentLogoImageView.contentDescription =
                installmentPaymentDialogData.paymentMethodName
            paymentTitleTextView.text = installmentPaymentDialogData.paymentTitle
            paymentDescriptionTextView.text = installmentPaymentDialogData.paymentDescription
            choosePaymentTitleTextView.text = installmentPaymentDialogData.choosePaymentTitle
            choosePaymentDescriptionTextView.text =
                installmentPaymentDialogData.choosePaymentDescription
            howToPayTitleTextView.text = installmentPaymentDialogData.howToPayTitle
            howToPayDescriptionTextView.text = installmentPaymentDialogData.howToPayDescription
            whenToPayTitleTextView.text = installmentPaymentDialogData.whenToPayTitle
            whenToPayDescriptionTextView.text = installmentPaymentDialogData.whenToPayDescription
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): InstallmentPaymentDialogFragment {
            return InstallmentPaymentDialogFragment()
        }
    }
}
