/*
 * Reports the barcode scanner as enabled exactly when its integration lookup returns non-null,
 * repeating the lookup on every read instead of caching it.
 */
package co.belvirex.app.search.utils.datasources.barcodescanner

import co.belvirex.app.models.settings.integrations.Integration
import co.belvirex.app.utils.dataSources.barcodescanner.BarcodeScannerDataSourceInterface
import co.belvirex.app.utils.enums.IntegrationsValues

object BarcodeScannerDataSource : BarcodeScannerDataSourceInterface {

    override val isEnabled: Boolean
        get() = getIntegration() != null

    private fun getIntegration(): Integration? {
        return IntegrationsValues.getIntegration(IntegrationsValues.BARCODE_SCANNER)
    }
}
