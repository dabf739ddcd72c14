/*
 * Called as a function, it creates a new checkout through CheckoutRepository, passing null as the
 * argument.
 */
package co.belvirex.app.utils.repositories.checkout

import co.belvirex.app.models.checkout.Checkout

class CheckoutRepositoryCreateCheckout {

    suspend operator fun invoke(): Checkout {
        return CheckoutRepository.createCheckout(null)
    }
}
