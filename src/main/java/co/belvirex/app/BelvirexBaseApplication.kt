/*
 * Sets up process-wide services when the app process starts. onCreate stores this object in the
 * companion, then initialises preferences, Sailthru, Bugsnag crash reporting and, if enabled,
 * AppsFlyer, in that order. The database and the search feature are built lazily on first access,
 * and the database shares a SupervisorJob scope, so one failed child coroutine does not cancel the
 * others. The memory callbacks forward to Glide so that it can shrink its caches.
 */
package co.belvirex.app

import android.annotation.SuppressLint
import android.app.Application
import co.belvirex.app.di.dynamicfeatures.DaggerBaseSearchComponent
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.AppsFlyerDeepLinkHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.sailthru.Sailthru
import co.belvirex.datamodel.AppDatabase
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class BelvirexBaseApplication @Inject constructor() : Application() {

    companion object {
        private const val BUGSNAG_BELVIREX_SECTION = "Belvirex App"

        /**
         * Assigned only in onCreate, so reading instance or calling getInstance before then throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("instance")
        lateinit var instance: BelvirexBaseApplication
            private set

        fun getInstance() = instance
    }

    /** Coroutine scope to be used for all the application lifecycle coroutine dispatches */
    private val applicationScope = CoroutineScope(SupervisorJob())

    /**
     * Built on the first read of searchFeature rather than at startup, with this application
     * handed to the Dagger component.
     */
    private val baseSearchComponent by lazy { DaggerBaseSearchComponent.builder().application(this).build() }

    val searchFeature by lazy { baseSearchComponent.searchFeature() }

    /** Database */
    val db by lazy { AppDatabase.buildDatabase(this, applicationScope) }

    fun createAnalyticsHelper(): AnalyticsInterface = AnalyticsHelper.newInstance()

    override fun onCreate() {
        super.onCreate()
        // Assigned before the setup calls, so any code they run can already reach the application
        // through instance.
        instance = this
        PreferencesHelper.init(this)
        setupSailthru()
        setupBugsnag()
        setupAppsFlyer()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Passing the level through lets Glide decide how much of its cache to release.
        Glide.get(this).trimMemory(level)
    }

    private fun setupSailthru() {
        Sailthru.init()
    }

    private fun setupBugsnag() {
        val config = Configuration.load(this).apply {
            // Runs for each error report before it is sent, and returning true keeps the report
            // rather than discarding it.
            addOnError {
                // Always add tags to bugsnag
                it.addMetadata(BUGSNAG_BELVIREX_SECTION, "appId", AppSwitchRepository.getCurrentAppId())
                it.addMetadata(BUGSNAG_BELVIREX_SECTION, "name", getString(R.string.app_name))
                it.addMetadata(BUGSNAG_BELVIREX_SECTION, "internalVersion", "10.0.0")
                val appStoreBuildVersion = "4.0 (137)"
                it.addMetadata(BUGSNAG_BELVIREX_SECTION, "appStoreVersion", appStoreBuildVersion)
                true
            }

            this.appVersion = "10.0.0"
            this.versionCode = 176
            // Frames from these packages are marked as in-project code in Bugsnag stack traces.
            this.projectPackages = setOf(
                "co.belvirex.app",
                "com.belvirex.tracker",
                "co.belvirex.app.id_2FamRvR46D"
            )
        }

        // Started only after the configuration is complete, so the error callback and version
        // fields apply to every report.
        Bugsnag.start(this, config)
    }

    private fun setupAppsFlyer() {
        // When this build flag is false, AppsFlyer is never initialised.
        if (BuildConfig.APPSFLYER_ENABLED) {
            AppsFlyerDeepLinkHelper.onApplicationCreate(this, "")
        }
    }
}
