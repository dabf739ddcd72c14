/*
 * Exposes this module's search, filter and photo search repositories, its barcode scanner data
 * source and its search bar view holder through SearchFeatureInterface. The repository and data
 * source properties refer to shared objects rather than new instances, so every SearchFeatureImpl
 * hands out the same ones. Instances come either from injection or from the companion Provider.
 */
package co.belvirex.app.search.modules.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.modules.dynamicfeatures.SearchFeatureInterface
import co.belvirex.app.search.utils.datasources.barcodescanner.BarcodeScannerDataSource
import co.belvirex.app.search.utils.repositories.filter.FilterRepository
import co.belvirex.app.search.utils.repositories.photosearch.PhotoSearchRepository
import co.belvirex.app.search.utils.repositories.search.SearchRepository
import co.belvirex.app.search.utils.viewholders.SearchBarViewHolder
import co.belvirex.app.utils.dataSources.barcodescanner.BarcodeScannerDataSourceInterface
import co.belvirex.app.utils.repositories.filter.FilterRepositoryInterface
import co.belvirex.app.utils.repositories.photosearch.PhotoSearchRepositoryInterface
import co.belvirex.app.utils.repositories.search.SearchRepositoryInterface
import co.belvirex.commonui.listeners.SearchBarListener
import co.belvirex.utilities.annotations.DoNotRename
import javax.inject.Inject
import javax.inject.Singleton

@DoNotRename
@Singleton
class SearchFeatureImpl @Inject constructor() : SearchFeatureInterface {

    override val searchRepository: SearchRepositoryInterface = SearchRepository
    override val filterRepository: FilterRepositoryInterface = FilterRepository
    override val photoSearchRepository: PhotoSearchRepositoryInterface = PhotoSearchRepository

    /**
     * Builds a new SearchBarViewHolder on every call from the given parent and listener.
     */
    override fun getSearchBarViewHolder(parent: ViewGroup, listener: SearchBarListener): RecyclerView.ViewHolder =
        SearchBarViewHolder(parent, listener)
    override val barcodeScannerDataSource: BarcodeScannerDataSourceInterface = BarcodeScannerDataSource

    /**
     * Lets callers holding only the class get an instance through SearchFeatureInterface.Provider.
     */
    companion object Provider : SearchFeatureInterface.Provider {

        override fun get(dependencies: SearchFeatureInterface.Dependencies): SearchFeatureInterface {

            // Ignores dependencies and returns a new instance on each call, separate from the
            // injected singleton.
            return SearchFeatureImpl()
        }
    }
}
