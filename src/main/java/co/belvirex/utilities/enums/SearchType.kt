package co.belvirex.utilities.enums

/** Why a product search runs. */
enum class SearchType {
    NEW_AUTO_COMPLETE_SEARCH,
    NEXT_PAGE,
    USER_REQUESTED_SEARCH
}
