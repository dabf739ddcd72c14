/*
 * Carries installment-provider block data, passing the INSTALLMENT_PROVIDER view type value to the
 * parent constructor.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class InstallmentProviderViewItem(
    val text: String?,
    val vendorLogoRes: Int?,
    val vendorName: String
): PDPBlockViewItem(PDPViewType.INSTALLMENT_PROVIDER.value)
