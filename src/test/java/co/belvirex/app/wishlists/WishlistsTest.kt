/*
 * Drives the wishlist feature end to end from the app's own start. Each test launches the splash,
 * onboarding and main screens through AppStart, signs in and saves products from a collection grid
 * with the favourite heart. Before each test the app's server URL points at LocalBackend. After
 * each test the wishlists are emptied and the user is logged out, so lists and session do not
 * carry into the next test. Loading is awaited by polling with waitFor, calls that need the main
 * thread go through runWithMainLooper, and AppStart.startNext turns each started intent into the
 * next activity.
 */
package co.belvirex.app.wishlists

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R as AppR
import co.belvirex.app.collection.R as CollectionR
import co.belvirex.app.main.R as MainR
import co.belvirex.app.collection.modules.collection.CollectionActivity
import co.belvirex.app.launch.AppStart
import co.belvirex.app.launch.AppStart.waitFor
import co.belvirex.app.launch.AppStart.waitForStarted
import co.belvirex.app.main.main.MainActivity
import co.belvirex.app.main.utils.adapters.AppSwitcherSpinnerOptionAdapter
import co.belvirex.app.onboarding.OnboardingActivity
import co.belvirex.app.utils.LocalBackend
import co.belvirex.app.utils.adapters.CollectionsAdapter
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.navigation.CollectionNavigator
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.runWithMainLooper
import co.belvirex.app.wishlists.wishlistSelectorVariantDialog.WishlistSelectorVariantDialog
import co.belvirex.app.wishlists.wishlistSelectorVariantDialog.WishlistSelectorVariantItem.WishlistItem
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.customviews.FavoriteButton
import com.belvirex.tracker.events.CollectionViewSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The wishlists (J13) from the app's start, kept in the app's database. */
@RunWith(RobolectricTestRunner::class)
class WishlistsTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startTheApp() {
        ConfigDataSource.serverUrl = LocalBackend.baseUrl
    }

    @After
    fun leaveTheDefaultListEmptyAndLogOut() {
        AppStart.leaveTheWishlistsEmptyAndLogOut()
    }

    @Test
    fun aProductSavedFromACardShowsInItsListAndMovesToASecondList() {
        val main = startMain()
        runWithMainLooper { UserRepository.authenticateUser("ada@example.com", "lovelace1") }

        // The heart on a collection card saves the product through the variant dialog.
        val collection = AppStart.startNext(CollectionNavigator.getCollectionActivityIntent(app.packageName, CollectionViewSource.collections_list, collectionShopifyId = "3001")) as CollectionActivity
        val grid = collection.findViewById<RecyclerView>(CollectionR.id.recyclerView)
        // The grid fills asynchronously, and until it has a child there is no card to tap.
        waitFor { grid.childCount > 0 }
        // The product behind the first card, kept for its title and id in later checks.
        val product = (grid.adapter as CollectionsAdapter).products[0].product
        saveFirstCard(collection, grid, "Favorites")

        // The favourites icon opens the lists; the list opens its favourites.
        main.findViewById<View>(AppR.id.favoritesIconView).performClick()
        // waitForStarted gives the intent that the icon's click started, and startNext turns it
        // into the lists screen.
        val wishlists = AppStart.startNext(waitForStarted(main)) as WishlistsActivity
        val lists = wishlists.findViewById<RecyclerView>(R.id.wishlistSelectionRecyclerView)
        // Only the list the card was saved to exists so far.
        waitFor { texts(lists, R.id.wishlist_selection_wishlist_title) == listOf("Favorites") }
        lists.getChildAt(0).performClick()
        // Opening the list shows just the saved product.
        waitFor { texts(wishlists.findViewById(R.id.favoritesRecyclerView), R.id.itemName) == listOf(product.title) }

        // A second list: a name too short is refused, a taken name gets a number.
        wishlists.onSupportNavigateUp()
        waitFor { wishlists.findViewById<View>(R.id.wishlistSelectionRecyclerView) != null }
        shadowOf(wishlists).clickMenuItem(R.id.createWishlistBtn)
        waitFor { wishlists.findViewById<View>(R.id.listNamingEditText) != null }
        val name = wishlists.findViewById<EditText>(R.id.listNamingEditText)
        val create = wishlists.findViewById<View>(R.id.updateWishlistNameBtn)
        // Typing a name and then clearing it must leave the create button disabled for an empty
        // name.
        name.setText("Gifts")
        name.setText("")
        assertFalse(create.isEnabled)
        // Favorites is already taken. The list created here is the second one, later picked as
        // Favorites 2.
        name.setText("Favorites")
        create.performClick()
        waitFor { texts(wishlists.findViewById(R.id.wishlistSelectionRecyclerView), R.id.wishlist_selection_wishlist_title).size == 2 }
        assertEquals("My lists", wishlists.supportActionBar?.title.toString())

        // Moved: the heart takes it out of its list, then saves it to the new one.
        grid.getChildAt(0).findViewById<View>(AppR.id.favoriteButton).performClick()
        waitFor { !WishlistRepository.isProductInAnyList(RawIdHelper.rawId(product)) && !grid.getChildAt(0).findViewById<FavoriteButton>(AppR.id.favoriteButton).isChecked }
        // Saving again through the dialog now targets the new list.
        saveFirstCard(collection, grid, "Favorites 2")

        // Kept in the database: a fresh cache reads the same lists back.
        WishlistRepository.onLogout()
        val stored = runWithMainLooper { WishlistRepository.getWishlistCache().values.map { it.listName to it.items.size } }
        // Favorites ends empty because the product was removed, and Favorites 2 holds that one
        // product.
        assertEquals(listOf("Favorites" to 0, "Favorites 2" to 1), stored)
    }

    @Test
    fun theSecondAppsShopperKeepsAListAtTheWishlistServiceSharesItAndFindsItAfterSigningInAgain() {
        // The first app keeps its lists on the device.
        val us = startMain()
        runWithMainLooper { UserRepository.authenticateUser("ada@example.com", "lovelace1") }
        val usCollection = AppStart.startNext(CollectionNavigator.getCollectionActivityIntent(app.packageName, CollectionViewSource.collections_list, collectionShopifyId = "3001")) as CollectionActivity
        val usGrid = usCollection.findViewById<RecyclerView>(CollectionR.id.recyclerView)
        waitFor { usGrid.childCount > 0 }
        saveFirstCard(usCollection, usGrid, "Favorites")

        // The menu's app switcher (US, with its flag) restarts the app as the EU app.
        us.findViewById<DrawerLayout>(MainR.id.parentLayout).openDrawer(GravityCompat.START)
        val menu = us.findViewById<RecyclerView>(MainR.id.menuRecyclerView)
        // Looks through the menu rows that are currently laid out for the spinner backed by the
        // app-switcher adapter, giving null while no such row has a view.
        fun switcher() = (0 until menu.childCount).firstNotNullOfOrNull { menu.getChildAt(it).findViewById<Spinner>(MainR.id.menuItemSpinner)?.takeIf { s -> s.adapter is AppSwitcherSpinnerOptionAdapter } }
        // Each poll first scrolls to the last menu item, so rows near the end get laid out before
        // the search runs again.
        waitFor { menu.scrollToPosition(menu.adapter!!.itemCount - 1).let { switcher() != null } }
        val switcher = switcher()!!
        // The first option's drop-down view carries a drawable in its icon view.
        assertNotNull(switcher.adapter.getDropDownView(0, null, switcher).findViewById<ImageView>(MainR.id.iconImageView).drawable)
        switcher.adapter.getDropDownView(1, null, switcher).performClick()
        // The intent started by the switch goes back through the splash, whose second result is
        // the intent of the next screen, here main.
        val main = AppStart.startNext(AppStart.launchSplash(waitForStarted(us)).second!!) as MainActivity
        runWithMainLooper { UserRepository.authenticateUser("ada@example.com", "lovelace1") }

        // Its one list is kept by the wishlist service: the heart saves straight to it.
        val collection = AppStart.startNext(CollectionNavigator.getCollectionActivityIntent(app.packageName, CollectionViewSource.collections_list, collectionShopifyId = "3001")) as CollectionActivity
        val grid = collection.findViewById<RecyclerView>(CollectionR.id.recyclerView)
        waitFor { grid.childCount > 0 }
        val product = (grid.adapter as CollectionsAdapter).products[0].product
        grid.getChildAt(0).findViewById<View>(AppR.id.favoriteButton).performClick()
        // No dialog is driven here: the wait passes once the tap alone has saved the product.
        waitFor { WishlistRepository.isProductInAnyList(RawIdHelper.rawId(product)) }

        // The favourites open on that list, under its Share entry, which shares a link to it.
        main.findViewById<View>(AppR.id.favoritesIconView).performClick()
        val wishlists = AppStart.startNext(waitForStarted(main)) as WishlistsActivity
        val favorites = wishlists.findViewById<RecyclerView>(R.id.favoritesRecyclerView)
        // texts skips rows without an item-name view, so the Share entry adds nothing and only the
        // product's title is expected.
        waitFor { texts(favorites, R.id.itemName) == listOf(product.title) }
        // The first row is the Share entry; the intent it starts carries the list link in its
        // text.
        favorites.getChildAt(0).performClick()
        val text = waitForStarted(wishlists).getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals("Look at my favorites on Belvirex: https:///pages/wishlist?cid=5001&ctk=92928decf6d65e740b76e13199751e3d163f3ad33ded207b520d72a7db4893c5", text)

        // Logged out from the main screen and signed in again, the shopper finds the same list.
        main.findViewById<View>(MainR.id.logoutButton).performClick()
        // The logout completes asynchronously, so the test waits until the repository reports no
        // user.
        waitFor { !UserRepository.isUserLoggedIn() }
        runWithMainLooper { UserRepository.authenticateUser("ada@example.com", "lovelace1") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the icon's safe-click interval
        main.findViewById<View>(AppR.id.favoritesIconView).performClick()
        val again = AppStart.startNext(waitForStarted(main)) as WishlistsActivity
        // After signing in again the list is read back and still holds the same product.
        waitFor { texts(again.findViewById(R.id.favoritesRecyclerView), R.id.itemName) == listOf(product.title) }
    }

    private fun startMain(): MainActivity {
        // launchSplash returns a pair whose second element is the intent of the screen after the
        // splash, onboarding on this first start.
        val (_, onboardingIntent) = AppStart.launchSplash()
        val onboarding = AppStart.startNext(onboardingIntent!!) as OnboardingActivity
        onboarding.findViewById<View>(AppR.id.getStartedButton).performClick()
        // The main screen is the activity that onboarding started after Get Started was tapped.
        return AppStart.startNext(shadowOf(onboarding).nextStartedActivity) as MainActivity
    }

    /** Taps the first card's heart and saves the product to the list named [list] in the variant dialog. */
    private fun saveFirstCard(collection: FragmentActivity, grid: RecyclerView, list: String) {
        grid.getChildAt(0).findViewById<View>(AppR.id.favoriteButton).performClick()
        lateinit var dialog: WishlistSelectorVariantDialog
        // Waits until the dialog is attached and its list spinner has more than one entry, so the
        // lists have loaded before one is chosen. The dialog is captured for the steps below.
        waitFor {
            collection.supportFragmentManager.fragments.filterIsInstance<WishlistSelectorVariantDialog>().firstOrNull()
                ?.takeIf { it.view?.findViewById<Spinner>(R.id.wishlistSpinner)?.adapter?.count ?: 0 > 1 }?.also { dialog = it } != null
        }
        val spinner = dialog.requireView().findViewById<Spinner>(R.id.wishlistSpinner)
        // Picks the first entry that is a WishlistItem with the wanted name. first throws if none
        // matches, which fails the test.
        spinner.setSelection((0 until spinner.count).first { (spinner.adapter.getItem(it) as? WishlistItem)?.name == list })
        dialog.requireView().findViewById<View>(R.id.wishlistSave).performClick()
        // Waiting for the dialog to be removed keeps the next step from running while the save is
        // still in flight.
        waitFor { !dialog.isAdded }
    }

    /**
     * Collects the text of the given view id across the laid-out rows. A null list gives an empty
     * list, and rows without that view are skipped.
     */
    private fun texts(list: RecyclerView?, id: Int) =
        (0 until (list?.childCount ?: 0)).mapNotNull { list!!.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
}
