// Stand-in for the Shopify Mobile Buy SDK's card vaulting (written from the app's callers): posts the
// card as JSON to the given vault URL and answers with the id the vault returns.
package com.shopify.buy3

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class CreditCard(
    val number: String,
    val firstName: String,
    val lastName: String,
    val expireMonth: String,
    val expireYear: String,
    val verificationCode: String,
)

sealed class CardVaultResult {
    /** token: the vault's id for the card, used as vaultId of a credit card payment. */
    class Success(val token: String) : CardVaultResult()

    class Failure(val exception: Throwable) : CardVaultResult()
}

class CardClient {
    /**
     * POSTs {"credit_card":{"number","first_name","last_name","month","year","verification_value"}}
     * and calls back on a background thread with the "id" of the JSON answer.
     */
    fun vault(creditCard: CreditCard, vaultServerUrl: String, callback: (CardVaultResult) -> Unit) {
        val card = JsonObject().apply {
            addProperty("number", creditCard.number)
            addProperty("first_name", creditCard.firstName)
            addProperty("last_name", creditCard.lastName)
            addProperty("month", creditCard.expireMonth)
            addProperty("year", creditCard.expireYear)
            addProperty("verification_value", creditCard.verificationCode)
        }
        val body = JsonObject().apply { add("credit_card", card) }.toString().toRequestBody(GraphClient.JSON)
        val request = Request.Builder().url(vaultServerUrl).header("Accept", "application/json").post(body).build()
        GraphClient.http.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback(CardVaultResult.Failure(e))

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string().orEmpty() }
                val id = runCatching { JsonParser.parseString(text).asJsonObject.get("id")?.asString }.getOrNull()
                callback(
                    if (response.isSuccessful && id != null) CardVaultResult.Success(id)
                    else CardVaultResult.Failure(IOException("Card vault answered HTTP ${response.code}: $text"))
                )
            }
        })
    }
}
