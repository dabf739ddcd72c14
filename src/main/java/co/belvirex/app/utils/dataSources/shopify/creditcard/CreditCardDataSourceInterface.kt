/*
 * Declares a suspending contract that vaults a card and returns a token string.
 */
package co.belvirex.app.utils.dataSources.shopify.creditcard

import co.belvirex.app.utils.pokos.CreditCard

interface CreditCardDataSourceInterface {
    suspend fun vaultCreditCard(creditCard: CreditCard): String
}
