package co.belvirex.app.utils.sealeds.exceptions

/**
 * Data the shop should have was not in its answer.
 */
sealed class FailedToFindDataException(message: String) : Exception(message) {
    /** [collection] is the id or handle asked for, when there was one. */
    class FailedToFindCollectionException(collection: String? = null) :
        FailedToFindDataException("Collection not found${collection?.let { ": $it" }.orEmpty()}")
}
