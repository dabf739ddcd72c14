/*
 * Login screen that reports each email and password edit to the AccountViewModel and, on a tap of
 * the login button, passes both field texts to its login action. The view model comes from the
 * host activity's ViewModelProvider, so the email and password pair it publishes is the activity's
 * shared state, and this screen writes that pair back into the two fields. The view is inflated in
 * onCreateView before onViewCreated wires the click, text and observer callbacks against it.
 */
package co.belvirex.app.account.modules.userauthentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.account.databinding.FragmentLoginBinding
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.afterTextChanged
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver

internal class LoginFragment : BaseFragmentBinding<FragmentLoginBinding>() {

    /**
     * Resolved on first use, after the fragment is attached. The cast throws if the host activity
     * is not an AppCompatActivity.
     */
    private val viewModel: AccountViewModel by lazy {
        ViewModelProvider(activity as AppCompatActivity).get(
            AccountViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // _binding has to be assigned before binding is read on the next line. onViewCreated
        // depends on it as well.
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupEditText()
        registerObservers()
    }

    //region setup

    private fun registerObservers() {
        setupObserver(
            viewModel.emailAndPasswordLiveData to ::emailAndPasswordObserver
        )
    }

    private fun setupView() {
        binding.loginButton.setSafeOnClickListener {
            // Both texts are read from the fields at tap time. The values the change listeners
            // last reported are not used.
            viewModel.onLoginClicked(
                binding.emailAddressEditText.text.toString(),
                binding.passwordEditText.text.toString()
            )
        }
        binding.loginButton.setDefaultRippleTint()
    }

    private fun setupEditText() {
        binding.emailAddressEditText.afterTextChanged { email -> viewModel.onEmailChanged(email) }
        binding.passwordEditText.afterTextChanged { password -> viewModel.onPasswordChanged(password) }
    }

    //endregion

    //region set data

    private fun emailAndPasswordObserver(value: Pair<String?, String?>) {
        // The pair's first value fills the email field and the second fills the password field.
        binding.emailAddressEditText.setText(value.first)
        binding.passwordEditText.setText(value.second)
    }

    //endregion
}
