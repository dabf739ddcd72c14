/*
 * Supplies the search feature to BaseSearchComponent by loading its provider object by class name
 * at runtime and caching the result, and exposes the bound Application as a Context.
 */
package co.belvirex.app.di.dynamicfeatures

import android.app.Application
import android.content.Context

import co.belvirex.app.modules.dynamicfeatures.SearchFeatureInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.enums.AddressableFeatures

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object BaseSearchModule {

    /**
     * Holds the first feature built; it stays null while the class cannot be found, so a later
     * call tries the lookup again.
     */
    private var searchFeature: SearchFeatureInterface? = null

    @Provides
    @Singleton
    fun searchFeatureProvider(baseSearchComponent: BaseSearchComponent): SearchFeatureInterface? =
        if (searchFeature == null) {
            try {
                // Finds the Kotlin object named by the feature's repository path and asks it to
                // build the feature from this component.
                searchFeature = (Class.forName(AddressableFeatures.SEARCH_FEATURE.getRepositoryPath())
                    .kotlin.objectInstance as SearchFeatureInterface.Provider)
                    .get(baseSearchComponent)
                searchFeature
            } catch (e: ClassNotFoundException) {
                // A missing class is logged and gives null instead of failing the graph.
                Logger.logError(Logger.getTAG(this), e.message, e)
                null
            }
        } else {
            searchFeature
        }

    @JvmStatic
    @Provides
    fun appContextProvider(application: Application): Context {
        return application
    }

}
