/*
 * Converts the app's card data into the Shopify Buy SDK card type and vaults it, suspending the
 * caller until the vault callback delivers a token or an exception.
 */
package co.belvirex.app.utils.dataSources.shopify.creditcard

import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.pokos.UserException
import com.shopify.buy3.CardClient
import com.shopify.buy3.CardVaultResult

object CreditCardDataSource : CreditCardDataSourceInterface {

    private const val VAULT_SERVER_URL = "https://elb.deposit.shopifycs.com/sessions"

    override suspend fun vaultCreditCard(creditCard: CreditCard): String {
        // Missing first or last names become empty strings, and an exception while building the
        // SDK card is rethrown as UserException with only its message, before any vault request
        // starts.
        val creditCardToVault = try {
            com.shopify.buy3.CreditCard(
                creditCard.cardNumber,
                creditCard.firstName ?: "",
                creditCard.lastName ?: "",
                creditCard.expiryMonth.toString(),
                creditCard.expiryYear.toString(),
                creditCard.cvv
            )
        } catch (e: Exception) {
            throw UserException(e.message)
        }

        // Vaults the card and resumes with the token on success or the exception on failure
        return SuspendAsyncHelper.runAsSuspendAsync { success, failure ->
            CardClient().vault(creditCardToVault, ConfigDataSource.routed(VAULT_SERVER_URL)) { result ->
                if (result is CardVaultResult.Success) {
                    // This token string becomes the return value of vaultCreditCard.
                    success(result.token)
                } else if (result is CardVaultResult.Failure) {
                    failure(result.exception)
                }
            }
        }
    }
}
