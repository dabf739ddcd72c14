/*
 * Hosts the wishlist navigation graph and picks its first screen from the launching intent and the
 * favorites view model. onCreate inflates the binding, then configures navigation, then colors the
 * toolbar. navController and appBarConfiguration are lateinit and assigned only in
 * configureNavigation, so up-navigation works only after onCreate has run.
 */
package co.belvirex.app.wishlists

import android.os.Bundle
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import androidx.navigation.ui.setupActionBarWithNavController
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.updateBackgroundColor
import co.belvirex.app.utils.extensions.updateToolbarItemsColor
import co.belvirex.app.wishlists.databinding.ActivityWishlistsBinding
import co.belvirex.app.wishlists.favorites.FavoritesViewModel
import co.belvirex.utilities.annotations.DoNotRename
import co.belvirex.utilities.extensions.navigation.navigateUpOrFinish

@DoNotRename
class WishlistsActivity : BaseActivity() {

    private lateinit var binding: ActivityWishlistsBinding
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    private val viewModel by lazy { getViewModel<FavoritesViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWishlistsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureNavigation()
        setupToolbarColor()
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUpOrFinish(this)
    }

    private fun configureNavigation() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.wishlistNavHost) as NavHostFragment
        navController = navHostFragment.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph_wishlist)
        val startDestination =
            intent.getStringExtra("wishlist_start_destination")

        // The "create_wishlist" extra opens the naming screen; any other value, including a
        // missing extra, picks wishlist selection when multiple wishlists are supported, otherwise
        // the single favorites list.
        graph.setStartDestination(
            when (startDestination) {
                "create_wishlist" -> R.id.wishlistNamingFragment
                else -> {
                    if (viewModel.supportsMultipleWishlists) {
                        R.id.wishlistSelectionFragment
                    } else {
                        R.id.favoritesFragment
                    }
                }
            }
        )

        // The start destination must be set on the graph before this assignment, because assigning
        // the graph navigates to that start destination.
        navController.graph = graph

        // Setup the ActionBar with navController and the appBarConfiguration
        appBarConfiguration = AppBarConfiguration.Builder(setOf<Int>())
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener(this::onSupportNavigateUp)
            .build()
        // The empty top-level set means every destination, even the start one, shows an up arrow.
        // The toolbar must become the action bar before setupActionBarWithNavController can update
        // its title and arrow.
        setSupportActionBar(binding.toolbar)
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    private fun setupToolbarColor() {
        binding.toolbar.updateToolbarItemsColor()
        binding.toolbar.updateBackgroundColor()
    }
}
