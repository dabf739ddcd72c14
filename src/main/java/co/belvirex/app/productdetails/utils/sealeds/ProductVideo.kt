/*
 * A product video given as a direct URL or an external id.
 */
package co.belvirex.app.productdetails.utils.sealeds

sealed class ProductVideo {
    data class Url(val url: String) : ProductVideo()
    data class ExternalVideoId(val youtubeId: String) : ProductVideo()
}
