/*
 * Subscribes to AppsFlyer deep-link results at app start, turns each found link value into a
 * ResolvedDeepLink through DeepLinkHelper, and keeps it in one shared slot. The listener writes
 * that slot, while hasResolvedDeepLink and consumeResolvedDeepLink read it. Consuming clears the
 * slot, so each link is handed out once. A newer link overwrites one that was never consumed.
 */
package co.belvirex.app.utils.helpers

import android.content.Context
import android.net.Uri
import co.belvirex.app.models.ResolvedDeepLink
import co.belvirex.utilities.Logger
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult

/**
 * Centralized object to help with resolving and storing the latest AppsFlyer deep link.
 */
object AppsFlyerDeepLinkHelper {
    /**
     * Holds only the latest resolved link, and is null until one arrives or after it is consumed.
     */
    private var resolvedDeepLink: ResolvedDeepLink? = null

    fun onApplicationCreate(context: Context, appsFlyerKey: String) {
        AppsFlyerLib.getInstance().apply {
            // The listener is registered before init and start run, so it is already in place when
            // the SDK starts reporting.
            subscribeForDeepLink(object : DeepLinkListener {
                override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
                    when (deepLinkResult.status) {
                        DeepLinkResult.Status.FOUND -> {
                            // A found result with a null value is ignored by handleDeepLink, so
                            // any earlier link stays stored.
                            handleDeepLink(deepLinkResult.deepLink?.deepLinkValue)
                        }
                        else -> Logger.logWarning(
                            with(Logger) { this@apply.TAG },
                            "Error resolving AppsFlyer deep link."
                                    + "\n  Status: ${deepLinkResult.status}"
                                    + "\n  Error: ${deepLinkResult.error}"
                        )
                    }
                }
            })
            init(appsFlyerKey, null, context.applicationContext)
            start(context)
        }
    }

    fun hasResolvedDeepLink(): Boolean {
        return resolvedDeepLink != null
    }

    /**
     * Returns the resolved deep link and resets it.
     */
    fun consumeResolvedDeepLink(): ResolvedDeepLink? {
        // `also` returns the old value before clearing it, so a second call returns null.
        return resolvedDeepLink.also { resolvedDeepLink = null }
    }

    private fun handleDeepLink(deepLinkValue: String?) {
        if (deepLinkValue == null) return
        resolvedDeepLink = DeepLinkHelper().resolveDeepLink(Uri.parse(deepLinkValue))
    }
}
