package co.belvirex.app.utils.pokos

import android.content.Intent
import android.net.Uri

/** Builds the intents a web page's non-web links open. */
object IntentProvider {

    /** An `intent://` link as the intent it describes. */
    fun newIntentFromIntentScheme(url: String): Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)

    /**
     * A null url becomes an empty Uri instead of failing.
     */
    fun newViewIntent(url: String?): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.orEmpty()))
}
