package co.belvirex.app.modules.splash

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.ResolvedDeepLink
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.helpers.AppsFlyerDeepLinkHelper
import co.belvirex.app.utils.helpers.DeepLinkHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.PreferencesHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.appstartup.AppStartupRepository
import co.belvirex.app.utils.repositories.recharge.RechargeRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.enums.AddressableActivities
import com.sailthru.mobile.sdk.model.Message
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the app's configuration, sets up the Shopify client and loads the shop (and the Recharge
 * subscription products), then sends the launcher on to the main screen (or onboarding on
 * the first launch, when the onboarding feature is installed). The events carry the deep link
 * the launch intent pointed at, as string extras for the next screen.
 */
class SplashViewModel(
    private val preferencesHelper: PreferencesHelperInterface = PreferencesHelper.getInstance(),
    private val deepLinkHelper: DeepLinkHelper = DeepLinkHelper(),
    private val loadConfiguration: suspend () -> Unit = {
        AppStartupRepository.queryApplication()
        ShopifyHelper.setupClient(BelvirexBaseApplication.instance)
        AppStartupRepository.fetchShop()
        if (RechargeRepository.isEnabled()) RechargeRepository.init()
        // A session kept from an earlier run: the analytics integrations learn who the shopper is.
        UserRepository.getUser()?.let { AnalyticsHelper.newInstance().setupLoggedInUser(it.email, RawIdHelper.rawId(it)) }
    },
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    val startMainSingleEvent = SingleLiveEvent<HashMap<String, String>>()
    val startOnboardingSingleEvent = SingleLiveEvent<HashMap<String, String>>()
    val noInternetSingleEvent = SingleLiveEvent<Throwable>()

    // Link and push data gathered from the launch intent. Each start event gets a copy of it.
    private val data = HashMap<String, String>()

    fun init(intent: Intent) {
        // The intent is read before loading starts, so the data is complete by the time an event
        // is sent.
        processIntent(intent)
        viewModelScope.launch {
            try {
                // All loading steps run in order on ioDispatcher. The first one that throws ends
                // the load.
                withContext(ioDispatcher) { loadConfiguration() }
            } catch (e: Exception) {
                // Any exception is reported as no internet, and neither start event is sent.
                noInternetSingleEvent.value = e
                return@launch
            }
            // An AppsFlyer OneLink resolves in the background; take it if it has arrived by now.
            AppsFlyerDeepLinkHelper.consumeResolvedDeepLink()?.let(::putDeepLink)
            // Onboarding is shown only on the first launch and only when its module is installed.
            // Otherwise the main screen opens.
            if (preferencesHelper.isFirstLaunch() && isOnboardingInstalled()) {
                // This is a copy, so later changes to data do not reach the screen that received
                // the event.
                startOnboardingSingleEvent.value = HashMap(data)
            } else {
                startMainSingleEvent.value = HashMap(data)
            }
        }
    }

    /**
     * Adds what the intent's link points at, raw ids under a push message's keys, and a push message's own
     * payload (its string extras, or a Sailthru message's attributes); a later link replaces an earlier one.
     */
    fun processIntent(intent: Intent) {
        // The link goes first because putDeepLink clears data, and the extras added below must
        // survive it.
        deepLinkHelper.validateDeepLink(intent)?.let(::putDeepLink)
        val extras = intent.extras ?: return
        // Sailthru attributes are added before the string extras, so an extra with the same key
        // replaces an attribute.
        extras.getParcelable<Message>(MESSAGE)?.attributes?.let(data::putAll)
        // Non-string extras are skipped, because getString returns null for them.
        extras.keySet().forEach { key -> extras.getString(key)?.let { data[key] = it } }
    }

    private fun putDeepLink(deepLink: ResolvedDeepLink) {
        // A link replaces everything gathered so far, including any push payload.
        data.clear()
        when (deepLink) {
            is ResolvedDeepLink.Product -> {
                deepLink.id?.let { data[PRODUCT_ID] = it }
                deepLink.variantId?.let { data[VARIANT_ID] = it }
            }
            is ResolvedDeepLink.Collection -> deepLink.id?.let { data[COLLECTION_ID] = it }
            is ResolvedDeepLink.Url -> data[URL] = deepLink.deepLink
            // These kinds add nothing, so data stays empty.
            ResolvedDeepLink.Home, ResolvedDeepLink.AppsFlyerOneLink -> Unit
        }
    }

    /** Onboarding is a feature module: installed when its activity class is present. */
    private fun isOnboardingInstalled(): Boolean {
        // If the intent has no component, onboarding counts as not installed.
        val className = AddressableActivities.ONBOARDING_ACTIVITY
            .getIntentFor(AddressableActivities.defaultPackageName).component?.className ?: return false
        // Any failure to load the class counts as not installed.
        return runCatching { Class.forName(className) }.isSuccess
    }

    companion object {
        // The keys of the push message payload (NotificationPayloadHelper), so the main screen
        // reads links and messages alike.
        const val PRODUCT_ID = "productId"
        const val VARIANT_ID = "variantId"
        const val COLLECTION_ID = "collectionId"
        const val URL = "url"
        /**
         * The extra key under which the push intent carries its Sailthru Message parcel.
         */
        const val MESSAGE = "com.carnival.sdk.PARCELABLE_MESSAGE"
    }
}
