/*
 * Works out which configured application is active from the app ID stored in preferences, falling
 * back to a default ID when none is stored. The application list comes from the loaded
 * configuration's theme options. Resetting logs out through the preferences helper.
 */
package co.belvirex.app.utils.repositories.appswitch

import co.belvirex.app.models.settings.themeoptions.Application
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.PreferencesHelper

object AppSwitchRepository : AppSwitchRepositoryInterface {

    private val euUnionAppTitle = "EU"

    // Used when no app has been chosen yet
    private const val DEFAULT_APP_ID = "YOUR_APP_ID"

    override fun getEuUnionAppTitle(): String = euUnionAppTitle
    override fun getApplications(): List<Application> = BelvirexConfiguration.app?.settings?.themeOptions?.applications ?: emptyList()
    /**
     * Tries the stored ID first, then an application whose ID is DEFAULT_APP_ID, then the first in
     * the list, so the result is null only when the list is empty.
     */
    override fun getCurrentApplication(): Application? = PreferencesHelper.getInstance().appId?.let { applicationId ->
        getApplications().find { it.id == applicationId }
    } ?: getApplications().find { it.id == DEFAULT_APP_ID }
        ?: getApplications().firstOrNull()

    override fun resetApplication() = PreferencesHelper.getInstance().logout()

    override fun isCurrentApp(appId: String): Boolean {
        val currentAppId = PreferencesHelper.getInstance().appId
        // A missing or blank stored ID counts as DEFAULT_APP_ID, the same rule getCurrentAppId
        // uses.
        return currentAppId == appId || (currentAppId.isNullOrBlank() && appId == DEFAULT_APP_ID)
    }

    override fun getCurrentAppId(): String {
        val currentAppId = PreferencesHelper.getInstance().appId
        return if (currentAppId.isNullOrBlank()) DEFAULT_APP_ID else currentAppId
    }
}
