package co.belvirex.app.models.vendor

/** Where a vendor logo is shown: product cards in a collection, or the product page. */
enum class VendorLogoLocation { COLLECTION, PDP }
