package co.belvirex.app.di.dynamicfeatures

import android.app.Application

import co.belvirex.app.modules.dynamicfeatures.SearchFeatureInterface

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

/**
 * Component for the base search module.
 *
 * This component extends the SearchFeatureInterface.Dependencies and is responsible for injecting
 * the necessary dependencies into the search feature.
 */
@Component(modules = [BaseSearchModule::class])
@Singleton
interface BaseSearchComponent : SearchFeatureInterface.Dependencies {

    /**
     * Returns the search feature built by BaseSearchModule, or null when the feature class cannot
     * be found.
     */
    fun searchFeature(): SearchFeatureInterface

    @Component.Builder
    interface Builder {

        /**
         * The Application must be supplied here before build(), since the module derives the app
         * Context from it.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): BaseSearchComponent
    }
}
