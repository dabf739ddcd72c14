/*
 * Turns each entry of the settings' block list into a typed PDPBlock through Deserializer, which
 * Gson uses because of the class's JsonAdapter annotation. The entry's type string picks the
 * block. Names in OBJECTS give a shared singleton that has no settings. Names in CLASSES are
 * parsed field by field into that data class through the Gson context. Anything else, including a
 * missing type or one that is not a plain value, gives Unknown.
 */
package co.belvirex.app.productdetailsmodels.models.blocks

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * One block of the product page as the app's settings list it (`settings.pdpBlocks`), chosen by
 * its `type`; an unknown type reads as [Unknown]. Blocks with [tags] show only on products with
 * one of them (none: on every product).
 */
@JsonAdapter(PDPBlock.Deserializer::class)
sealed class PDPBlock {
    /**
     * The blocks from here to Unknown carry no settings; each is one shared instance, so they
     * compare by identity.
     */
    object Gallery : PDPBlock()
    object ProductInfo : PDPBlock()
    object VariantSelectionInline : PDPBlock()
    object RecentlyViewed : PDPBlock()
    object ProductVideo : PDPBlock()
    object Reviews : PDPBlock()
    object Share : PDPBlock()
    object Subscription : PDPBlock()
    object SisterProducts : PDPBlock()
    /**
     * Stands for any entry whose type the deserializer does not know, so such an entry yields a
     * block instead of an error.
     */
    object Unknown : PDPBlock()

    data class PaymentButtons(@Expose @SerializedName("ctaTitle") val ctaTitle: String? = null) : PDPBlock()

    /**
     * If the showInstallmentPayWhenDefaultCurrencySelected field is missing, the flag stays true:
     * every parameter has a default, so the class can be built with no arguments before Gson fills
     * the fields present.
     */
    data class InstallmentProvider(
        @Expose @SerializedName("vendor") val vendor: InstallmentProviderVendor? = null,
        @Expose @SerializedName("showInstallmentPayWhenDefaultCurrencySelected") val showInstallmentPayWhenDefaultCurrencySelected: Boolean = true
    ) : PDPBlock()

    data class ProductDescription(
        @Expose @SerializedName("title") val title: String? = null,
        @Expose @SerializedName("displayMethod") val displayMethod: DisplayMethod? = null,
        @Expose @SerializedName("displayOnOpen") val displayOnOpen: Boolean = false
    ) : PDPBlock()

    data class ImageBanner(
        @Expose @SerializedName("source") val source: String? = null,
        @Expose @SerializedName("destination") val destination: ImageBannerDestination? = null,
        @Expose @SerializedName("destinationSource") val destinationSource: String? = null,
        @Expose @SerializedName("ratioMultiplier") val ratioMultiplier: Float? = null,
        @Expose @SerializedName("tags") val tags: List<String> = listOf()
    ) : PDPBlock()

    data class Link(
        @Expose @SerializedName("title") val title: String? = null,
        @Expose @SerializedName("displayMethod") val displayMethod: DisplayMethod? = null,
        @Expose @SerializedName("sourceType") val sourceType: LinkSourceType? = null,
        @Expose @SerializedName("source") val source: String? = null,
        @Expose @SerializedName("ratioMultiplier") val ratioMultiplier: Float? = null,
        @Expose @SerializedName("tags") val tags: List<String> = listOf()
    ) : PDPBlock()

    data class ProductTags(
        @Expose @SerializedName("productTags") val productTags: List<String> = listOf(),
        @Expose @SerializedName("customTags") val customTags: List<CustomTag> = listOf()
    ) : PDPBlock()

    data class VideoBanner(
        @Expose @SerializedName("source") val source: String? = null,
        @Expose @SerializedName("thumbnailSource") val thumbnailSource: String? = null,
        @Expose @SerializedName("multiplier") val multiplier: Float? = null,
        @Expose @SerializedName("tags") val tags: List<String> = listOf()
    ) : PDPBlock()

    data class VariantSelectionDropdown(
        @Expose @SerializedName("optionsToDisplayImagesInDropdown") val optionsToDisplayImagesInDropdown: List<String> = listOf()
    ) : PDPBlock()

    data class UGC(@Expose @SerializedName("title") val title: String? = null) : PDPBlock()

    /**
     * A missing relationship defaults to VIEWED_TOGETHER, whose JSON form is "viewed-together".
     */
    data class RelatedProducts(
        @Expose @SerializedName("title") val title: String? = null,
        @Expose @SerializedName("relationship") val relationship: NostoRelationship = NostoRelationship.VIEWED_TOGETHER
    ) : PDPBlock()

    data class CountdownTimer(
        @Expose @SerializedName("headline") val headline: String? = null,
        @Expose @SerializedName("backgroundColor") val backgroundColor: String? = null
    ) : PDPBlock()

    /**
     * id and url default to empty strings, not null.
     */
    data class CustomBlock(
        @Expose @SerializedName("id") val id: String = "",
        @Expose @SerializedName("url") val url: String = "",
        @Expose @SerializedName("multiplier") val multiplier: Float? = null
    ) : PDPBlock()

    class Deserializer : JsonDeserializer<PDPBlock> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PDPBlock {
            // An absent type, a JSON null, or a nested object or array all give null here. A
            // number or boolean is read as its text, which matches no key. An entry that is not a
            // JSON object makes asJsonObject throw.
            val type = json.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
            // Settings-free types return at once and ignore any other fields; for example,
            // {"type":"share","title":"x"} gives Share.
            OBJECTS[type]?.let { return it }
            // {"type":"link","title":"Size guide"} becomes Link(title = "Size guide") with its
            // other fields at their defaults. {"type":"carousel"} or {"type":"Gallery"} gives
            // Unknown, because keys must match exactly.
            return CLASSES[type]?.let { context.deserialize<PDPBlock>(json, it) } ?: Unknown
        }
    }

    companion object {
        /**
         * Keys are the exact, case-sensitive type strings of blocks that have no fields.
         */
        private val OBJECTS = mapOf(
            "gallery" to Gallery, "product-info" to ProductInfo, "variant-selection-inline" to VariantSelectionInline,
            "recently-viewed" to RecentlyViewed, "product-video" to ProductVideo, "reviews" to Reviews,
            "share" to Share, "subscription" to Subscription, "sister-products" to SisterProducts
        )
        /**
         * Type strings of blocks with settings, each mapped to the class Gson fills from the same
         * JSON object.
         */
        private val CLASSES = mapOf(
            "payment-buttons" to PaymentButtons::class.java, "installment-provider" to InstallmentProvider::class.java,
            "product-description" to ProductDescription::class.java, "image-banner" to ImageBanner::class.java,
            "link" to Link::class.java, "product-tags" to ProductTags::class.java, "video-banner" to VideoBanner::class.java,
            "variant-selection-dropdown" to VariantSelectionDropdown::class.java, "ugc" to UGC::class.java,
            "related-products" to RelatedProducts::class.java, "countdown-timer" to CountdownTimer::class.java,
            "custom-block" to CustomBlock::class.java
        )
    }
}
