/*
 * Maps a color filter name to its list of color strings through object subclasses of this sealed
 * class. The companion picks the English or French subclass set on each call, turns each object
 * into a Filter named after its class, and finds colors by name without regard to case. If neither
 * store check is true, both lookups return empty lists.
 */
package co.belvirex.app.search.utils.sealedclasses

import co.belvirex.app.models.settings.Filter
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository

sealed class UrbanPlanetColorFilter {

    abstract fun getColors(): List<String>

    /**
     * The simple class name is both the shown filter name and the lookup key, so renaming a
     * subclass object changes both.
     */
    private fun getFilterName(): String {
        return this::class.java.simpleName
    }

    private fun toFilter(): Filter {
        val filterName = getFilterName()
        // The same name fills the first and third Filter arguments.
        return Filter(filterName, null, filterName, 10)
    }

    companion object {
        /**
         * Custom getters are evaluated on each access, so a store change is picked up on the next
         * lookup without caching.
         */
        private val isEnglishStore get() = ShopifyStoreRepository.isUrbanPlanetEnglishStore()
        private val isFrenchStore get() = ShopifyStoreRepository.isUrbanPlanetFrenchStore()

        fun getCurrentStoreFilters(): List<Filter> {
            return getCurrentStoreColorFilters().map { it.toFilter() }
        }

        fun getColorsFromFilterName(filterName: String): List<String> {
            return getCurrentStoreColorFilters().find {
                // The first subclass whose name matches without regard to case wins, and an
                // unknown name yields an empty list.
                it.getFilterName().equals(filterName, true)
            }?.getColors() ?: emptyList()
        }

        // Collects the object instances of the sealed subclasses for the current store's language
        private fun getCurrentStoreColorFilters(): List<UrbanPlanetColorFilter> = when {
            // Only direct sealed subclasses are listed, and mapNotNull drops any that are not
            // objects. The English check runs first, so it wins if both checks are true.
            isEnglishStore -> UrbanPlanetEnglishColorFilter::class.sealedSubclasses.mapNotNull { it.objectInstance }
            isFrenchStore -> UrbanPlanetFrenchColorFilter::class.sealedSubclasses.mapNotNull { it.objectInstance }
            else -> emptyList()
        }
    }
}
