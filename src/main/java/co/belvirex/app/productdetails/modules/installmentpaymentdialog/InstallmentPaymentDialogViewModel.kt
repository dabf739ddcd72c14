/*
 * Publishes the installment provider's dialog data from the repository; the repository defaults to
 * the InstallmentPaymentRepository object and can be swapped through the constructor.
 */
package co.belvirex.app.productdetails.modules.installmentpaymentdialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.utils.pokos.InstallmentPaymentDialogData
import co.belvirex.app.utils.repositories.installmentpayments.InstallmentPaymentRepository
import co.belvirex.app.utils.repositories.installmentpayments.InstallmentPaymentRepositoryInterface

/** The installment provider's explanation from the settings, for its dialog. */
class InstallmentPaymentDialogViewModel(
    private val installmentPaymentRepository: InstallmentPaymentRepositoryInterface = InstallmentPaymentRepository
) : ViewModel() {

    val installmentPaymentDialogLiveData = MutableLiveData<InstallmentPaymentDialogData>()

    /**
     * When the repository returns null the LiveData is left untouched, so observers see nothing
     * new.
     */
    fun setup() {
        installmentPaymentRepository.getDialogData()?.let { installmentPaymentDialogLiveData.value = it }
    }
}
