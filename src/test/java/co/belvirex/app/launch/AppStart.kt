package co.belvirex.app.launch

import android.app.Activity
import android.content.Intent
import android.os.Looper
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.modules.splash.SplashActivity
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.runWithMainLooper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The program's start under Robolectric: the launcher activity, run until it hands over. */
object AppStart {

    /**
     * Launches [SplashActivity] as the home screen does and runs the main looper (the background
     * work runs on its own threads) until the splash starts another activity or shows a toast.
     * Returns the splash and the intent it started, if any.
     */
    fun launchSplash(
        launch: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
        timeoutMs: Long = 30_000
    ): Pair<SplashActivity, Intent?> {
        // setup() runs create, start, resume and the first layout, so the splash's start-up work
        // is already under way before the loop begins.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            // idle() runs only what is already queued. Results that background threads post arrive
            // between passes, which is why the pass repeats.
            shadowOf(Looper.getMainLooper()).idle()
            // Reading nextStartedActivity consumes the intent, so a later read by the caller
            // returns null.
            shadowOf(splash).nextStartedActivity?.let { return splash to it }
            // A toast is the splash's other way out, as when the server can't be reached, so there
            // is no point waiting out the timeout.
            if (ShadowToast.getLatestToast() != null) return splash to null
            // Gives the background threads time to post back without a busy spin.
            Thread.sleep(20)
        }
        // A timeout and a toast both return null; the caller tells them apart through ShadowToast.
        return splash to null
    }

    /** Runs the main looper (background work runs on its own threads) until [done] or the timeout. */
    fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Like [idleUntil], but the test fails when [done] doesn't come true in time. */
    fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean) = check(idleUntil(timeoutMs, done)) { "timed out" }

    /** Waits for the next activity that [activity] or, failing that, the application starts. */
    fun waitForStarted(activity: Activity? = null): Intent {
        var intent: Intent? = null
        waitFor {
            // Each poll consumes what it finds. The activity is checked first, then the
            // application, which records starts made from the application context.
            intent = activity?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        // waitFor throws on timeout, so the intent is set by the time this line runs.
        return intent!!
    }

    /** Starts the activity [intent] names, if its class is in the build. */
    fun startNext(intent: Intent): Activity? {
        // A class missing from the classpath gives null. So does an intent with no component,
        // because the !! throws inside runCatching.
        val activityClass = runCatching { Class.forName(intent.component!!.className) }.getOrNull() ?: return null
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(activityClass as Class<Activity>, intent).setup().get()
        // Runs what the new activity posted while it was resuming.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** One database and one login serve the whole run: empties the default wishlist, drops the others and logs out. */
    fun leaveTheWishlistsEmptyAndLogOut() {
        val db = BelvirexBaseApplication.instance.db
        runWithMainLooper {
            db.belvirexWishlistWithItemsDao().getWishlists().forEachIndexed { i, list ->
                db.belvirexWishItemDao().deleteAll(list.wishlist.id)
                // The first list returned is kept but emptied, and every later one is removed. Its
                // items are deleted before the list itself.
                if (i > 0) db.belvirexWishlistDao().delete(list.wishlist.id)
            }
        }
        WishlistRepository.onLogout()
        PreferencesHelper.getInstance().logout()
    }
}
