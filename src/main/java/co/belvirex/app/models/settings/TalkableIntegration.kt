/*
 * Talkable's own settings fields on top of the shared integration fields; Settings.getIntegrations
 * builds it when an entry's name is Talkable's.
 */
package co.belvirex.app.models.settings

import co.belvirex.app.models.settings.integrations.Integration
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TalkableIntegration(
    @SerializedName("autoPresent") @Expose val autoPresent: Boolean? = null,
    @SerializedName("customImage") @Expose val customImage: String? = null,
    @SerializedName("onboardingText") @Expose val onboardingText: String? = null,
    @SerializedName("shareMessage") @Expose val shareMessage: String? = null,
    @SerializedName("shareIntent") @Expose val shareIntent: String? = null
) : Integration()
