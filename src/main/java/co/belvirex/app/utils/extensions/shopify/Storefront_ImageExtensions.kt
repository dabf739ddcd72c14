/*
 * Builds display URLs for Shopify images: getImageUrl returns a plus-size URL only when the caller
 * asks for it, the store check passes and the image looks plus-size, and otherwise returns the
 * plain url.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.extensions.orFalse

import com.shopify.buy3.Storefront

// Inserts a "_{size}x" suffix right before the file extension of the image url.
fun Storefront.Image.urlWithSize(size: Int): String? {
    return url?.let {
        // Example: "shirt.jpg" with size 400 becomes "shirt_400x.jpg", because the text from the
        // last dot onward is what gets replaced.
        val fileExtensionIndex = it.lastIndexOf(".")
        val fileExtension = it.substring(fileExtensionIndex)
        it.replace(fileExtension, "_${size}x$fileExtension")
    }
}

fun Storefront.Image.isPlusSize(): Boolean {
    // The match on alt text or URL ignores case, and a null field counts as no match.
    return altText?.contains("plus", true).orFalse() || url?.contains("plus", true).orFalse()
}

fun Storefront.Image.getImageUrl(isFromPlusSizeCollection: Boolean = false): String {
    val plusSizeImageUrl = getPlusSizeImageUrl()
    return if (isFromPlusSizeCollection &&
        ShopifyStoreRepository.isAnyFashionNova() &&
        plusSizeImageUrl != null) {
        plusSizeImageUrl
    } else {
        imageUrl()
    }
}

fun Storefront.Image.imageUrl(): String {
    return url
}

fun Storefront.Image.getPlusSizeImageUrl(
    imageSize: Int? = null,
): String? {
    // Images that are not plus-size give null, so getImageUrl falls back to the plain url.
    return if (isPlusSize()) {
        (imageSize?.let { urlWithSize(it) } ?: url)
    } else {
        null
    }
}
