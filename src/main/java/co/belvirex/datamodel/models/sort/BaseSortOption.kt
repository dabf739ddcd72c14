package co.belvirex.datamodel.models.sort

/**
 * A sort choice shown to the shopper; [sortName] is its label and the key sort data sources use.
 */
open class BaseSortOption(val sortName: String)
