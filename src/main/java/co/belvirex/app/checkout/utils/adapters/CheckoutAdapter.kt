/*
 * Renders the checkout screen as one RecyclerView list of CheckoutItem rows. Each item's viewType
 * picks a view holder in onCreateViewHolder, and onBindViewHolder then casts the item at that
 * position to the matching CheckoutItem subtype, so viewType values and holder classes must stay
 * paired. The constructor's listeners are handed to the holders that take input, while
 * PaymentViewHolder gets none. Replacing items redraws the whole list.
 */
package co.belvirex.app.checkout.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.utils.listeners.CreditCardListener
import co.belvirex.app.checkout.utils.listeners.SelectedStoreListener
import co.belvirex.app.checkout.utils.listeners.SessionListener
import co.belvirex.app.checkout.utils.listeners.ShippingListener
import co.belvirex.app.checkout.utils.listeners.SummaryListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.checkout.utils.viewholders.CreditCardViewHolder
import co.belvirex.app.checkout.utils.viewholders.PaymentViewHolder
import co.belvirex.app.checkout.utils.viewholders.SelectedStoreViewHolder
import co.belvirex.app.checkout.utils.viewholders.SessionViewHolder
import co.belvirex.app.checkout.utils.viewholders.ShippingViewHolder
import co.belvirex.app.checkout.utils.viewholders.SummaryViewHolder

class CheckoutAdapter(private val sessionListener: SessionListener,
                      private val creditCardListener: CreditCardListener,
                      private val summaryListener: SummaryListener,
                      private val shippingListener: ShippingListener,
                      private val selectedStoreListener: SelectedStoreListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting a new list calls notifyDataSetChanged, so every row is rebound with no item-level
     * animation.
     */
    var items = listOf<CheckoutItem>()
        set(value) {

            field = value

            this.notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types come from CheckoutItem.viewType
        return when(viewType) {
            // There is no case for 4: it and any other unlisted value reach the else branch and
            // build a SummaryViewHolder.
            0 -> SessionViewHolder(parent, sessionListener)
            1 -> ShippingViewHolder(parent, shippingListener)
            2 -> CreditCardViewHolder(parent, creditCardListener)
            3 -> PaymentViewHolder(parent)
            5 -> SelectedStoreViewHolder(parent, selectedStoreListener)
            else -> SummaryViewHolder(parent, summaryListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The holder's class stands in for the view type here; a holder of a class not listed
        // would be left unbound.
        when(holder) {
            is SessionViewHolder -> holder.bind(items[position] as CheckoutItem.Session)
            is SelectedStoreViewHolder ->  holder.bind(items[position] as CheckoutItem.SelectedStore)
            is ShippingViewHolder -> holder.bind(items[position] as CheckoutItem.Shipping)
            is CreditCardViewHolder -> holder.bind(items[position] as CheckoutItem.CardPayment)
            is PaymentViewHolder -> holder.bind(items[position] as CheckoutItem.Payment)
            is SummaryViewHolder -> holder.bind(items[position] as CheckoutItem.Summary)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Reads viewType straight from the item, so position must lie within items.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType
}
