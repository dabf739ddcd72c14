/*
 * Converts a Sailthru message into a Notification, taking the product, collection, variant and
 * image targets from its attributes. The cart opens on click only when the cart attribute is the
 * string "true".
 */
package co.belvirex.app.notifications.utils.extensions

import co.belvirex.app.notifications.model.Notification

import com.sailthru.mobile.sdk.model.Message

fun Message.asNotification(): Notification = Notification(
    headline = title,
    message = text,
    productId = attributes["productId"] as String?,
    collectionId = attributes["collectionId"] as String?,
    variantId = attributes["variantId"] as String?,
    showCartOnClick = attributes["cart"] as String? == "true",
    imageUrl = attributes["imageUrl"] as String?,
    createdAt = createdAt
)
