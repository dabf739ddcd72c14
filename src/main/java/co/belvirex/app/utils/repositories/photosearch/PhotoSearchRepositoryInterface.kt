package co.belvirex.app.utils.repositories.photosearch

/** Search by photo (the search feature implements it). */
interface PhotoSearchRepositoryInterface {
    val isEnabled: Boolean

    fun getLandingImageUrl(): String?
}
