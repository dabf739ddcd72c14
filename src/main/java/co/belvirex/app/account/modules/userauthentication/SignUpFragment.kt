/*
 * Sign-up screen built on the same activity-scoped AccountViewModel as the login screen, with
 * first and last name fields added. The companion factory stores an optional account-creation
 * source and a Storefront product in the fragment arguments. The sign-up tap reads them back and
 * forwards them, together with the four field texts, to signupClicked. Email and password edits
 * are reported to the view model, and its email and password pair is written back into those
 * fields. The name fields are read only when the button is tapped.
 */
package co.belvirex.app.account.modules.userauthentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.account.databinding.FragmentSignupBinding
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.afterTextChanged
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.AccountCreateSource

internal class SignUpFragment : BaseFragmentBinding<FragmentSignupBinding>() {

    /**
     * Taken from the host activity's store, so this fragment gets the same instance as the
     * activity and as any sibling fragment that asks the same way.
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
        _binding = FragmentSignupBinding.inflate(inflater, container, false)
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
        binding.signupButton.setSafeOnClickListener {
            // Safe casts mean a missing argument passes null for source or product instead of
            // throwing. This covers a fragment built without newInstance and an entry of another
            // type.
            viewModel.signupClicked(
                binding.firstNameEditText.text.toString(),
                binding.lastNameEditText.text.toString(),
                binding.emailAddressEditText.text.toString(),
                binding.passwordEditText.text.toString(),
                arguments?.getSerializable("source") as? AccountCreateSource,
                arguments?.getSerializable("product") as? Storefront.Product
            )
        }

        binding.signupButton.setDefaultRippleTint()
    }

    private fun setupEditText() {
        binding.emailAddressEditText.afterTextChanged { email -> viewModel.onEmailChanged(email) }
        // Only email and password are pushed to the view model as they change. First and last name
        // travel only in the signupClicked call.
        binding.passwordEditText.afterTextChanged { password -> viewModel.onPasswordChanged(password) }
    }

    //endregion

    //region set data

    private fun emailAndPasswordObserver(value: Pair<String?, String?>) {
        binding.emailAddressEditText.setText(value.first)
        binding.passwordEditText.setText(value.second)
    }

    //endregion

    companion object {
        /**
         * Either value may be null. The keys "source" and "product" must match the ones read back
         * in setupView.
         */
        fun newInstance(product: Storefront.Product?, source: AccountCreateSource?): SignUpFragment {
            return SignUpFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("source", source)
                    putSerializable("product", product)
                }
            }
        }
    }
}
