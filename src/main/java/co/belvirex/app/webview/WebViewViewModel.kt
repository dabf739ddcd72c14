/*
 * Decides how the web screen handles a requested url and reports the outcome through three
 * LiveData streams: a page load with extra headers, an external intent to launch, or a request to
 * close the screen. Page start and finish events toggle the inherited loading state.
 */
package co.belvirex.app.webview

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.IntentProvider
import kotlin.Pair
import kotlin.Unit

class WebViewViewModel(
    private val intentProvider: IntentProvider = IntentProvider
) : BaseViewModel() {

    val loadUrlWithHeadersLiveData = MutableLiveData<Pair<String, Map<String, String>>>()

    val intentLiveData = SingleLiveEvent<Intent>()

    val finishActivityLiveData = SingleLiveEvent<Unit>()

    fun initialRequest(
        url: String?,
        additionalHttpHeaders: Map<String, String>
    ) {
        when {
            url.isNullOrEmpty() -> finishActivityLiveData.call()
            isNormalWebRequest(url) -> loadUrlWithHeadersLiveData.value = Pair(url, additionalHttpHeaders)
            else -> resolveIntent(url)
        }
    }

    /**
     * Any url beginning with "http", so both http and https, counts as a page load; null gives
     * false.
     */
    fun isNormalWebRequest(url: String?) = url?.startsWith("http") == true

    fun resolveIntent(url: String?) {
        intentLiveData.value = createIntent(url)
    }

    fun onPageStarted() {
        showLoading()
    }

    fun onPageFinished() {
        hideLoading()
    }

    private fun createIntent(url: String?): Intent {
        val intent = if (url?.startsWith("intent://") == true) {
            intentProvider.newIntentFromIntentScheme(url)
        } else {
            intentProvider.newViewIntent(url)
        }
        return intent
    }
}
