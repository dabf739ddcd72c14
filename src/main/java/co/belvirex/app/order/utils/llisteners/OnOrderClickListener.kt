/*
 * Callback that receives the order of the tapped row.
 */
package co.belvirex.app.order.utils.llisteners

import co.belvirex.datamodel.models.commerce.BelvirexOrder

interface OnOrderClickListener {
    fun onOrderClick(order: BelvirexOrder)
}
