package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType

/** A block this version of the app does not know; shown as nothing. */
class UnknownViewItem : PDPBlockViewItem(PDPViewType.UNKNOWN.value)
