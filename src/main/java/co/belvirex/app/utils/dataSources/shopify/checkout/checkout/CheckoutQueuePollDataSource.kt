/*
 * Polls a throttle queue over a dedicated Retrofit client until it hands back a final token. Each
 * poll response either ends the loop, when it has no pollAfter time, or gives a new token and a
 * time to wait. The method then calls itself with that token and delay. Calls run inside the
 * instance's own scope, so cancelling that scope stops any wait or request in progress. The retry
 * counter lives on the instance and is shared by every call.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.checkout

import co.belvirex.app.models.checkout.polling.QueuePollRequest
import co.belvirex.app.models.checkout.polling.QueuePollTokenVariable
import co.belvirex.app.utils.apiservices.ShopifyQueuePollService
import co.belvirex.app.utils.extensions.asDate
import co.belvirex.app.utils.extensions.queuePollDateFormat
import co.belvirex.app.utils.extensions.shopifyDateFormat
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.CheckoutCreationException
import co.belvirex.utilities.extensions.numbers.orZero
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class CheckoutQueuePollDataSource(
    shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository,
    retrofitHelper: RetrofitHelper = RetrofitHelper,
    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)
) : CheckoutQueuePollDataSourceInterface {
    companion object {
        /**
         * Failures one to four are retried; the fifth failure throws.
         */
        private const val MAX_RETRIES = 4
    }

    private val queuePollHeader = listOf(
        Pair("Accept", "application/json"),
        Pair("Content-Type", "application/json")
    )

    /**
     * A GraphQL query string; the escaped dollar signs keep $queueToken literal rather than
     * letting Kotlin interpolate it.
     */
    private val queuePollRequestQuery = "query pollWithToken(\$queueToken: String!) {" +
            "poll(token: \$queueToken) {" +
            "pollAfter," +
            "token," +
            "productVariantAvailability {" +
            "available," +
            "id" +
            "}," +
            "queueEtaSeconds" +
            "}" +
            "}"

    /**
     * Built once, when the instance is constructed, using the store's base URL and JSON headers.
     */
    private val shopifyPollingService = retrofitHelper
        .createClient(
            baseUrl = shopifyStoreRepository.storeBaseURL,
            headers = queuePollHeader
        )
        .create(ShopifyQueuePollService::class.java)

    /**
     * Counts failed polls across all calls on this instance; nothing here sets it back to zero.
     */
    private var retries = 0

    /**
     * Returns the token from the first response whose pollAfter is null, recursing once per
     * response that still asks to wait.
     */
    override suspend fun queuePollCreateCheckout(queueToken: String, delay: Long): String {
        var token = ""
        var pollAfter: String?

        val queuePollRequest = QueuePollRequest(
            query = queuePollRequestQuery,
            variables = QueuePollTokenVariable(queueToken = queueToken)
        )

        val queuePollResponseData = try {
            // Running in the instance scope's context ties both the wait and the request to that
            // scope's Job, so cancelQueuePollCreateCheckout can interrupt them.
            withContext(scope.coroutineContext) {
                delay(delay) // Wait until poll after time to continue
                ensureActive()

                shopifyPollingService.poll(queuePollRequest)
            }
        } catch (exception: Exception) {
            // Cancellation is rethrown so that it ends polling instead of counting as a retryable
            // failure.
            if (exception is CancellationException) {
                throw exception
            } else {
                retries += 1

                if (this.canRetryOnFailure()) {
                    // A failed poll is retried right away, with the same token and no delay.
                    return queuePollCreateCheckout(queueToken = queueToken, delay = 0)
                } else {
                    throw CheckoutCreationException.CheckoutThrottleQueueFailure()
                }
            }
        }

        queuePollResponseData.data.poll.let {
            token = it.token
            pollAfter = it.pollAfter
        }

        // Example: with pollAfter two seconds in the future, getTimeDiff gives about 2000 ms
        // before the next poll uses the new token.
        return when (val pollDelay = pollAfter) {
            null -> token
            else -> queuePollCreateCheckout(queueToken = token, delay = getTimeDiff(pollDelay))
        }
    }

    override fun cancelQueuePollCreateCheckout() {
        // Cancelling the scope's Job is permanent, so any later poll on this instance fails with a
        // CancellationException.
        scope.cancel()
    }

    private fun canRetryOnFailure() = retries <= MAX_RETRIES

    /**
     * There are several date formats returned when polling.
     */
    private fun getTimeDiff(pollAfter: String): Long {
        var date = pollAfter.asDate(queuePollDateFormat)
        if (date == null) {
            date = pollAfter.asDate(shopifyDateFormat)
        }
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // If neither format parses, orZero makes the result negative, so delay returns immediately
        // and the next poll starts at once.
        return date?.time.orZero() - calendar.timeInMillis
    }
}
