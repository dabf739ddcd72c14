package co.belvirex.app.utils.repositories.checkout

import kotlinx.coroutines.delay

/**
 * Delays 500ms, then gets the latest checkout ID and updates it with the pending checkout items.
 */
private class CheckoutRepositoryUpdateCheckoutItemsInBackground {

    suspend operator fun invoke() {
        // Waits 500ms before reading the checkout, letting other pending updates finish first.
        delay(500)
        val checkout = CheckoutRepository.checkout()
        CheckoutRepository.updateCheckoutItems(checkout.id, CheckoutRepository.pendingCheckoutItemsUpdate)
    }
}
