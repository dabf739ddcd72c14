/*
 * Shows either the signed-in account screen or the authentication screen in containerView, chosen
 * by the login state held in an activity-scoped AccountViewModel. Once the view exists, it
 * notifies the view model and observes isLoggedInLiveData. Each emission replaces the child
 * fragment. A host that implements AccountListener is told when the account screen has been
 * committed.
 */
package co.belvirex.app.account.modules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.account.R
import co.belvirex.app.account.databinding.FragmentAccountBinding
import co.belvirex.app.account.modules.myAccount.MyAccountFragment
import co.belvirex.app.account.modules.userauthentication.UserAuthenticationFragment
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.listeners.AccountListener
import com.belvirex.tracker.events.AccountCreateSource

class AccountFragment : BaseFragmentBinding<FragmentAccountBinding>() {

    /**
     * Scoped to the activity, so the view model is shared with the activity's other fragments and
     * outlives this one. Lazy, so baseActivity is read only after attachment.
     */
    private val viewModel by lazy {
        ViewModelProvider(baseActivity as AppCompatActivity).get(AccountViewModel::class.java)
    }

    private var listener: AccountListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.onCreated()
        setupObservers()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: the listener stays null when the host does not implement AccountListener, and
        // the callback is then skipped.
        listener = context as? AccountListener
    }

    private fun setupObservers() {
        setupObserver(
            viewModel.isLoggedInLiveData to ::isLoggedInObserver
        )
    }

    private fun isLoggedInObserver(isLoggedIn: Boolean) {

        // A missing or wrongly typed "source" argument falls back to account_page. The source is
        // used only for the authentication screen.
        val source = arguments?.getSerializable("source") as? AccountCreateSource ?: AccountCreateSource.account_page
        val fragment = (if (isLoggedIn)
            MyAccountFragment() else UserAuthenticationFragment.newInstance(source)) as BaseFragmentBinding<*>

        // replace removes whatever child is already shown, so repeated emissions leave a single
        // child.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.containerView, fragment)
            .runOnCommit {
                // Runs only after the transaction commits, so onShowAccount fires once
                // MyAccountFragment is in place.
                if (isLoggedIn) listener?.onShowAccount()
            }
            .commit()
    }
}
