package co.belvirex.app.utils.repositories.appswitch

import co.belvirex.app.models.settings.themeoptions.Application

/**
 * The apps of the app switcher (ThemeOptions.applications) and which one is current.
 */
interface AppSwitchRepositoryInterface {
    fun getEuUnionAppTitle(): String
    fun getApplications(): List<Application>
    fun getCurrentApplication(): Application?
    fun resetApplication()
    fun isCurrentApp(appId: String): Boolean
    /**
     * Non-null, unlike getCurrentApplication.
     */
    fun getCurrentAppId(): String
}
