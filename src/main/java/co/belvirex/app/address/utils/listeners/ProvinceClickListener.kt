/*
 * Callback that ProvincesAdapter passes to every row holder; takes a province name.
 */
package co.belvirex.app.address.utils.listeners

interface ProvinceClickListener {
    fun onProvinceClicked(province: String)
}
