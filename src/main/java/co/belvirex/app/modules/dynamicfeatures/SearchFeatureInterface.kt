/*
 * Declares the contract for a search feature module. A Provider builds an implementation from
 * Dependencies, which carry only an Android Context. The implementation then supplies a view
 * holder for a search bar inside a parent ViewGroup. It also exposes repositories for search,
 * filters and photo search, plus a barcode scanner data source.
 */
package co.belvirex.app.modules.dynamicfeatures

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.utils.dataSources.barcodescanner.BarcodeScannerDataSourceInterface
import co.belvirex.app.utils.repositories.filter.FilterRepositoryInterface
import co.belvirex.app.utils.repositories.photosearch.PhotoSearchRepositoryInterface
import co.belvirex.app.utils.repositories.search.SearchRepositoryInterface
import co.belvirex.commonui.listeners.SearchBarListener

interface SearchFeatureInterface{
    interface Provider{
        /**
         * Builds a SearchFeatureInterface from the given Dependencies, so callers never construct
         * an implementation themselves.
         */
        fun get(dependencies: Dependencies) : SearchFeatureInterface
    }


    interface Dependencies{
        val context: Context
    }

    fun getSearchBarViewHolder(parent: ViewGroup, listener: SearchBarListener): RecyclerView.ViewHolder

    val searchRepository: SearchRepositoryInterface
    val filterRepository: FilterRepositoryInterface
    val barcodeScannerDataSource: BarcodeScannerDataSourceInterface
    val photoSearchRepository: PhotoSearchRepositoryInterface
}
