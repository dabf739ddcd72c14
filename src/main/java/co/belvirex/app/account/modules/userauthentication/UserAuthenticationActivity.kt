/*
 * Host activity for user authentication that places a single UserAuthenticationFragment in its
 * container on top of SmartLockActivity. onCreate inflates the layout, starts the
 * AccountViewModel, and registers the smart-lock and dismiss observers. It then reads the optional
 * source, product and isSignUp flag from the launching intent and passes them to the fragment.
 * Smart lock is set up at the end of onCreate and cleared in onDestroy before the superclass tears
 * down. When the view model's dismiss event fires, the activity returns RESULT_OK with its
 * launching intent and finishes.
 */
package co.belvirex.app.account.modules.userauthentication

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.account.R
import co.belvirex.app.account.databinding.ActivityUserAuthenticationBinding
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.account.utils.smartlock.SmartLockActivity
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.AccountCreateSource

internal class UserAuthenticationActivity : SmartLockActivity() {

    private lateinit var binding: ActivityUserAuthenticationBinding

    /**
     * Owned by this activity, so fragments that request AccountViewModel from their activity
     * receive this same instance.
     */
    val viewModel: AccountViewModel by lazy {
        ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model survives configuration changes while onCreate runs again, so this call
        // can reach the same instance more than once.
        viewModel.onCreate()

        setupObservers()

        val source = intent?.getSerializableExtra("source") as? AccountCreateSource
        val product = intent?.getSerializableExtra("product") as? Storefront.Product
        // The type is Boolean? only because of the safe call on intent. A missing extra yields
        // false.
        val isSignUp = intent?.getBooleanExtra(
            "isSignUp",
            false
        )

        setupView(source, product, isSignUp)

        super.setupSmartLock()
    }

    override fun onDestroy() {
        super.clearSmartLock()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // Every item is reported as handled, so no selection reaches the superclass.
        return true
    }

    //region setup

    private fun setupObservers() {
        super.registerSmartLockObservers()

        setupSingleEventObserver(
            viewModel.dismissLoginLiveEvent to ::dismissLoginObserver
        )
    }

    private fun setupView(
        createAccountSource: AccountCreateSource?,
        product: Storefront.Product?,
        isSignUp: Boolean?
    ) {
        setupToolbar(binding.toolbar, co.belvirex.app.R.string.common_log_in)
        binding.toolbar.updateToolbarItemsColor()
        // When the activity is recreated, the fragment restored in the container is kept.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) return
        // Reached only on a fresh start, which is when the intent's values are handed to the
        // fragment as its arguments.
        val userAuthenticationFragment =
            UserAuthenticationFragment.newInstance(createAccountSource, product, isSignUp)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, userAuthenticationFragment)
            .commit()
    }

    //endregion

    //region observers

    private fun dismissLoginObserver() {
        // Returning the launching intent lets the caller read back the same source, product and
        // isSignUp extras with the result.
        setResult(RESULT_OK, intent)
        finish()
    }

    //endregion

}
