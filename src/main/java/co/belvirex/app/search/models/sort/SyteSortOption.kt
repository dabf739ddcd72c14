package co.belvirex.app.search.models.sort

import co.belvirex.datamodel.models.sort.BaseSortOption

/** A sort of the photo search's offers, named by its label. */
class SyteSortOption(sortName: String) : BaseSortOption(sortName)
