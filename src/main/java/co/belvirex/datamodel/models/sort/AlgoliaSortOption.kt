package co.belvirex.datamodel.models.sort

/**
 * An Algolia sort, named by the label of its index in the integration's sort options.
 */
class AlgoliaSortOption(sortName: String) : BaseSortOption(sortName)
