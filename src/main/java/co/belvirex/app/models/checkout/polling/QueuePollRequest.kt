package co.belvirex.app.models.checkout.polling

import com.google.gson.annotations.SerializedName

/**
 * The body of a checkout queue poll: the GraphQL text and its queue token.
 */
data class QueuePollRequest(
    @SerializedName("query") val query: String,
    @SerializedName("variables") val variables: QueuePollTokenVariable,
)

/**
 * Serialised as {"queueToken": ...}, the variables object of the poll query.
 */
data class QueuePollTokenVariable(@SerializedName("queueToken") val queueToken: String)
