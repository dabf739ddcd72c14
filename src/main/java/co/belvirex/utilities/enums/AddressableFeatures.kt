package co.belvirex.utilities.enums

/**
 * All addressable features
 */
enum class AddressableFeatures(private val className: String) {
    /**
     * The value is a full binary class name; the escaped '$' joins to the nested Provider class.
     */
    SEARCH_FEATURE("co.belvirex.app.search.modules.search.SearchFeatureImpl${'$'}Provider");

    /**
     * This will return the repository path.
     *
     * @return The repository path.
     */
    fun getRepositoryPath(): String {
        return className
    }
}
