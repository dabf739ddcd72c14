package co.belvirex.app.productdetails.utils.pokos.viewitems

/** A block of the product page as the adapter shows it; [viewType] is a PDPViewType value. */
abstract class PDPBlockViewItem(val viewType: Int)
