/*
 * Click callbacks from UGC rows; onViewAllClicked defaults to nothing.
 */
package co.belvirex.app.ugc.ui

import co.belvirex.app.models.ugc.UGCProduct

interface UGCListener {

    fun onProductClicked(product: UGCProduct)

    fun onViewAllClicked() {
        //Not implemented for default
    }
}
