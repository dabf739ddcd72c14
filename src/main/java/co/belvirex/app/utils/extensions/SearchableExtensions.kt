/*
 * Runs Algolia searches on a Searchable and turns the JSON response into an instance of a
 * caller-given class with Gson. The callback version passes a CompletionHandler to the library's
 * own searchAsync. It sends the Algolia error, or any exception thrown while parsing, to the
 * optional failure callback, and sends the parsed object to success as its receiver. The suspend
 * version does the same work inside SuspendAsyncHelper.runCancellableRequestAsSuspendAsync. It
 * wraps the library's Request in CancellableAlgoliaRequestAdapter and reports through the success
 * and failure callbacks that the helper supplies.
 */
package co.belvirex.app.utils.extensions

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableAlgoliaRequestAdapter
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.CompletionHandler
import com.algolia.search.saas.Query
import com.algolia.search.saas.Request
import com.algolia.search.saas.Searchable
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Replacement for algoliasearch searchAsync that deserializes the response into [classOfT] with GSON
 */
fun <T> Searchable.searchAsync(
    query: Query? = null,
    classOfT: Class<T>,
    success: T.() -> Unit,
    failure: (Exception.() -> Unit)? = null
): Request {
    // The Request from the library overload is returned to the caller unchanged.
    return searchAsync(
        query,
        object : CompletionHandler {
            override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
                // An Algolia error ends the handler before parsing. If failure is null, the error
                // is dropped.
                if (error != null) {
                    failure?.invoke(error)
                    return
                }

                // success runs inside the try, so an exception thrown by the caller's own success
                // block also reaches failure.
                try{
                    Gson().fromJson(content.toString(), classOfT).success()
                }catch (e: Exception){
                    failure?.invoke(e)
                }

            }
        }
    )
}

/**
 * Replacement for algoliasearch searchAsync that integrates suspend coroutines
 */
suspend fun <T> Searchable.searchAlgoliaAsync(query: Query? = null, classOfT: Class<T>): T {
    return SuspendAsyncHelper.runCancellableRequestAsSuspendAsync { success, failure ->
        CancellableAlgoliaRequestAdapter(
            searchAsync(
                query,
                object : CompletionHandler {
                    override fun requestCompleted(content: JSONObject?, error: AlgoliaException?) {
                        if (error != null) {
                            failure.invoke(error)
                            return
                        }

                        // As above, a Gson parse exception goes to failure and success is not
                        // called.
                        try{
                            success.invoke(Gson().fromJson(content.toString(), classOfT))
                        }catch (e: Exception){
                            failure.invoke(e)
                        }
                    }
                }
            )
        )
    }
}
