/*
 * Hosts the referral flow. It inflates the layout, binds the progress bar to the view model's
 * loading state, then attaches the toolbar to the navigation graph in referral_nav_host. The
 * toolbar title comes from the "title" extra, or a string resource if that extra is absent. A
 * successful result for request code 44 triggers a new referral offer fetch. Up presses go to the
 * nav controller first and fall back to the base behaviour.
 */
package co.belvirex.app.referral

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.referral.databinding.ActivityReferralBinding
import co.belvirex.app.utils.extensions.setIsVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.utilities.extensions.navigation.navigateUpOrFinish

class ReferralActivity : BaseToolbarActivity() {

    /**
     * Built lazily on first access, which happens in setupObservers during onCreate, after
     * super.onCreate has run.
     */
    private val viewModel: ReferralViewModel by lazy {
        ViewModelProvider(this)[ReferralViewModel::class.java]
    }

    private lateinit var binding: ActivityReferralBinding
    /**
     * Assigned only in configureReferralNavigation, so onSupportNavigateUp before onCreate
     * finishes would throw.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferralBinding.inflate(layoutInflater)
        // Must come before findFragmentById in configureReferralNavigation, or the nav host
        // fragment would not exist yet.
        setContentView(binding.root)

        setupObservers()
        configureReferralNavigation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 44) {
            viewModel.fetchReferralOffer()
        }
    }

    /**
     * Calls super only when navigateUpOrFinish returns false.
     */
    override fun onSupportNavigateUp() = navController.navigateUpOrFinish(this) || super.onSupportNavigateUp()

    private fun setupObservers() {
        setupObserver(viewModel.loadingLiveData to ::loadingObserver)
    }

    private fun loadingObserver(isVisible: Boolean) {
        binding.referralProgressbar.setIsVisible(isVisible)
    }

    private fun configureReferralNavigation() {
        // The unchecked cast throws if the layout has no NavHostFragment with this id.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.referral_nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        this.navController = navController
        // No top-level destinations; up falls back to onSupportNavigateUp
        val appBarConfiguration = AppBarConfiguration.Builder(emptySet<Int>())
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { onSupportNavigateUp() }
            .build()
        val toolbar = binding.toolbar

        // A String extra can be read this way because String is Serializable. The safe cast yields
        // null for a missing or null title, which selects the fallback title.
        val extras = intent.getSerializableExtra("title") as? String
        toolbar.title = extras ?: getString(co.belvirex.app.R.string.contact_sharing)
        toolbar.setupWithNavController(navController, appBarConfiguration)
    }
}
