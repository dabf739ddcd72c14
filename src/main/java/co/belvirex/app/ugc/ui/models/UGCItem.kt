/*
 * Defines the three kinds of row a user image list can show, each fixed to its own view type.
 */
package co.belvirex.app.ugc.ui.models

import co.belvirex.app.models.ugc.UGCImage

sealed class UGCItem(val viewType: UGCItemViewType) {
    object Header : UGCItem(viewType = UGCItemViewType.HEADER)
    object ViewAll : UGCItem(viewType = UGCItemViewType.VIEW_ALL)
    data class Model(val image: UGCImage) : UGCItem(viewType = UGCItemViewType.ITEM)
}
