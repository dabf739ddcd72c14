package co.belvirex.app.models.checkout.polling

import com.google.gson.annotations.SerializedName

/**
 * The answer of a checkout queue poll: the next token, and when to poll again (no pollAfter: the
 * queue let the checkout through).
 */
data class QueuePollResponse(@SerializedName("data") val data: QueuePollData)

/**
 * Nested as the GraphQL answer is: data.poll.token and data.poll.pollAfter.
 */
data class QueuePollData(@SerializedName("poll") val poll: QueuePoll)

data class QueuePoll(
    @SerializedName("token") val token: String,
    @SerializedName("pollAfter") val pollAfter: String?,
)
