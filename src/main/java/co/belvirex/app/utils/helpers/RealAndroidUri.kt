package co.belvirex.app.utils.helpers

import android.net.Uri
import co.belvirex.utilities.helpers.AndroidUriProvider

/**
 * [AndroidUriProvider] on Android's Uri.
 */
class RealAndroidUri : AndroidUriProvider {

    override fun getHost(url: String): String? = Uri.parse(url).host

    override fun addQueryParams(url: String, queryParams: Map<String, String>): String =
        Uri.parse(url).buildUpon().apply {
            queryParams.forEach { (key, value) -> appendQueryParameter(key, value) }
        }.build().toString()
}
