/*
 * Declares the cart contract. It exposes the product list, item count and subtotal both as
 * observable LiveData and as current values. It also declares suspending operations to add,
 * decrease, remove, push and fetch items. Count changes and removal accept an optional
 * CoroutineExceptionHandler that defaults to null.
 */
package co.belvirex.app.utils.repositories.cart

import androidx.lifecycle.LiveData

import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineExceptionHandler

interface CartRepositoryInterface {

    val productsLiveData: LiveData<List<CartItem>>
    val itemsCountLiveData: LiveData<Int>
    val subtotalLiveData: LiveData<BigDecimal>
    val itemsCount: Int
    val subtotal: BigDecimal

    fun replaceCartItem(cartItem: CartItem, newCartItem: CartItem)

    suspend fun addProduct(cartItem: CartItem, cartAnalyticsParams: CartAnalyticsParams)

    fun currency(): String

    fun clear()

    suspend fun addItemCount(
        cartItem: CartItem,
        cartAnalyticsParams: CartAnalyticsParams,
        exceptionHandler: CoroutineExceptionHandler? = null
    )

    suspend fun decreaseItemCount(
        cartItem: CartItem,
        exceptionHandler: CoroutineExceptionHandler? = null
    )

    suspend fun removeItem(cartItem: CartItem?, coroutineExceptionHandler: CoroutineExceptionHandler? = null)

    suspend fun initCart()

    suspend fun pushCart()

    suspend fun fetchCart()

    suspend fun addCustomAttributeToAllProducts(key: String, value: String)


    /**
     * Unlike the read-only count and subtotal above, products and discountSubtotal can be
     * reassigned by callers.
     */
    var products: List<CartItem>

    var discountSubtotal: BigDecimal

    /**
     * shouldPushCart defaults to true, so callers that omit it ask for a push.
     */
    fun updateCartItems(products: List<CartItem>, shouldPushCart: Boolean = true)

    fun updateOutOfStockQuantities(products: List<CartItem>)
}
