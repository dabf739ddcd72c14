/*
 * Row holder for a RecyclerView. The row view comes from parent.inflate once, at construction, and
 * is reused, with bind repointing its icon, title and click handler at each option it shows.
 */
package co.belvirex.app.account.utils.viewholders

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.account.R
import co.belvirex.app.account.utils.enums.AccountMenuOption
import co.belvirex.app.account.utils.listeners.AccountMenuListener
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener

/** A row of the my account menu: the option's icon and title; a tap reports the option. */
class AccountMenuViewHolder(parent: ViewGroup, private val listener: AccountMenuListener) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_account_menu)) {

    /**
     * Looks both views up by id on every call. A fresh click lambda capturing this call's option
     * is set each time, so the report names the option of the latest bind.
     */
    fun bind(accountMenuOption: AccountMenuOption) {
        itemView.findViewById<ImageView>(R.id.iconImageView).setImageResource(accountMenuOption.iconRes)
        itemView.findViewById<TextView>(R.id.titleTextView).setText(accountMenuOption.titleRes)
        itemView.setSafeOnClickListener { listener.onAccountMenuOptionClicked(accountMenuOption) }
    }
}
