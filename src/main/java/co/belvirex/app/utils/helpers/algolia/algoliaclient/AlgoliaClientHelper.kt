package co.belvirex.app.utils.helpers.algolia.algoliaclient

import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.helpers.safeLet
import com.algolia.search.saas.Client
import com.algolia.search.saas.Index
import com.google.gson.Gson

/**
 * Builds the Algolia client from the first enabled Algolia integration (applicationId and its
 * search key), on Algolia's DSN host routed like every other host.
 */
object AlgoliaClientHelper : AlgoliaClientHelperInterface {

    /**
     * Read again on every access, so a changed configuration is picked up; null when no
     * integration is enabled.
     */
    private val integration: AlgoliaIntegration?
        get() = BelvirexConfiguration.app?.settings?.getIntegrations(Gson())?.firstOrNull {
            // Disabled Algolia integrations are skipped; the first enabled one wins.
            it is AlgoliaIntegration && it.enabled
        } as? AlgoliaIntegration

    /**
     * A new Client is built on each read, and only when both applicationId and key are present.
     */
    override val client: Client?
        get() = safeLet(integration?.applicationId, integration?.key) { applicationId, key ->
            Client(applicationId, key, arrayOf(ConfigDataSource.routed("https://$applicationId-dsn.algolia.net")))
        }

    override fun getIndex(name: String): Index? = client?.getIndex(name)

    /**
     * Null when the integration names no general search index.
     */
    override fun getNewProductSearchIndex(): Index? = integration?.generalSearchIndexName?.let { getIndex(it) }
}
