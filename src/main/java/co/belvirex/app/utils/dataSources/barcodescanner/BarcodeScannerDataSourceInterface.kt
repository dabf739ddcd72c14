/*
 * Declares whether barcode scanning is turned on, as one read-only flag.
 */
package co.belvirex.app.utils.dataSources.barcodescanner

interface BarcodeScannerDataSourceInterface {
    val isEnabled: Boolean
}
