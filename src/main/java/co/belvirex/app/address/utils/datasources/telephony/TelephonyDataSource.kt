/*
 * Reads the device's country code from the telephony service, preferring network over SIM country,
 * uppercased, or null when neither is set.
 */
package co.belvirex.app.address.utils.datasources.telephony

import android.content.Context
import android.telephony.TelephonyManager

import java.util.Locale

class TelephonyDataSource(private val applicationContext: Context) : TelephonyDataSourceInterface {

    override fun getLocalCountry(): String? {
        val telephonyManager = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Blank counts as missing, so an empty network code falls back to the SIM code.
        return if (telephonyManager?.networkCountryIso.isNullOrBlank().not()) {
            telephonyManager?.networkCountryIso
        } else if (telephonyManager?.simCountryIso.isNullOrBlank().not()) {
            telephonyManager?.simCountryIso
        } else {
            null
        }?.uppercase(Locale.getDefault())
    }
}
