/*
 * Shows account menu options in a RecyclerView, each row built with the single listener given at
 * construction. Assigning a new list to accountMenuOptions replaces it whole and redraws every
 * row.
 */
package co.belvirex.app.account.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.account.utils.enums.AccountMenuOption
import co.belvirex.app.account.utils.listeners.AccountMenuListener
import co.belvirex.app.account.utils.viewholders.AccountMenuViewHolder

class AccountMenuAdapter(private val listener: AccountMenuListener) :
    RecyclerView.Adapter<AccountMenuViewHolder>() {

    var accountMenuOptions: List<AccountMenuOption> = listOf()
        set(value) {
            field = value
            // Needed because the list is swapped wholesale; without it the RecyclerView keeps
            // showing rows sized for the old list.
            notifyDataSetChanged()
        }

    override fun getItemCount() = accountMenuOptions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountMenuViewHolder {
        return AccountMenuViewHolder(parent, listener)
    }

    override fun onBindViewHolder(holder: AccountMenuViewHolder, position: Int) {
        holder.bind(accountMenuOptions[position])
    }
}
