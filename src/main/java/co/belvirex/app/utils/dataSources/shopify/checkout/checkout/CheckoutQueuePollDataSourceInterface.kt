/*
 * The queue-polling contract, where delay defaults to zero for the first poll.
 */
package co.belvirex.app.utils.dataSources.shopify.checkout.checkout

interface CheckoutQueuePollDataSourceInterface {
    suspend fun queuePollCreateCheckout(queueToken: String, delay: Long = 0): String

    fun cancelQueuePollCreateCheckout()
}
