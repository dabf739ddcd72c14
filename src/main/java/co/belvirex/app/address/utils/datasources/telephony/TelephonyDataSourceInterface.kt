package co.belvirex.app.address.utils.datasources.telephony

/**
 * This interface lets the address code read the device's country without depending on the
 * telephony service itself.
 */
interface TelephonyDataSourceInterface {
    /** The device's country (ISO code, upper case), if the network or SIM tells it. */
    fun getLocalCountry(): String?
}
