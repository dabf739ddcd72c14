/*
 * Shows the checkout session row in one of two layouts: a signed-in layout with the user's email,
 * or a sign-in prompt whose tap goes to SessionListener. Login state is read from userRepository
 * on every bind, so rebinding the same Session item can switch layouts.
 */
package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemSessionBinding
import co.belvirex.app.checkout.utils.listeners.SessionListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface

/**
 * ViewHolder class responsible for displaying session-related information in a RecyclerView.
 * It manages the UI for showing different states based on whether a user is logged in or not.
 */
class SessionViewHolder(
    parent: ViewGroup,
    listener: SessionListener,
    private val userRepository: UserRepositoryInterface = UserRepository,
    view: View = parent.inflate(R.layout.item_session),
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemSessionBinding.bind(view)

    /**
     * The listener is attached once when the holder is created, not in bind, so a reused holder
     * does not register it again.
     */
    init {
        binding.signInTextView.setSafeOnClickListener { listener.signInClicked() }
    }

    fun bind(session: CheckoutItem.Session) {
        // The email is dropped when isUserLoggedIn returns false, so the sign-in prompt shows even
        // if session.userEmail is set.
        val email = if (userRepository.isUserLoggedIn()) session.userEmail else null
        with(binding) {
            when (email) {
                null -> {
                    signedInLayout.gone()
                    signInLayout.visible()
                }

                else -> {
                    emailTextView.text = email
                    signedInLayout.visible()
                    signInLayout.gone()
                }
            }
        }
    }
}
