/*
 * A coroutine exception handler that posts any UserException to CheckoutRepository's checkout
 * update error event. It ignores every other exception.
 */
package co.belvirex.app.utils.repositories.checkout

import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The context key is supplied by the caller instead of being fixed to
 * CoroutineExceptionHandler.Key.
 */
class CheckoutRepositoryUpdateExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (exception is UserException) {
            (CheckoutRepository.checkoutUpdateErrorLiveEvent as SingleLiveEvent<UserException>).postValue(exception)
        }
    }
}
