/*
 * Builds one video caching proxy on the first call, using the application context, and returns
 * that same instance on later calls. Cached files are named by the text after the URL's last
 * slash, and at most ten are kept.
 */
package co.belvirex.app.main.utils.helpers

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer

object VideoCacheHelper {

    private var proxy: HttpProxyCacheServer? = null

    fun getProxy(context: Context): HttpProxyCacheServer {
        return proxy ?: HttpProxyCacheServer.Builder(context.applicationContext)
            .fileNameGenerator { url ->
                // Use the filename from the URL
                url.split("/").last()
            }
            .maxCacheFilesCount(10)
            .build()
            .also { proxy = it }
    }
}
