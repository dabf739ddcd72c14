/*
 * Picks which sort data source to build. It returns the specialised source when that class's
 * isEnabled() check passes, and otherwise returns DefaultAlgoliaSortDataSource, with a new
 * instance on each call.
 */
package co.belvirex.app.utils.dataSources.sort.algolia

import co.belvirex.app.utils.dataSources.sort.SortDataSourceInterface

// Deprecated: Will move to search module.
@Suppress("DEPRECATION")
@Deprecated(message = "Will move to search module", replaceWith = ReplaceWith("co.belvirex.search.<someSubPackage>.<nameOfThisFile>"))
class AlgoliaSortDataSourceFactory {

    fun create(): SortDataSourceInterface {
        return if (CultureKingsAlgoliaSortDataSource.isEnabled()) {
            CultureKingsAlgoliaSortDataSource()
        } else {
            DefaultAlgoliaSortDataSource()
        }
    }
}
