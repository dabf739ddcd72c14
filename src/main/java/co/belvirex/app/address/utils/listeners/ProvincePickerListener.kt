/*
 * Receives the selected province as its plain name string.
 */
package co.belvirex.app.address.utils.listeners

interface ProvincePickerListener {
    fun onProvinceSelected(province: String)
}
