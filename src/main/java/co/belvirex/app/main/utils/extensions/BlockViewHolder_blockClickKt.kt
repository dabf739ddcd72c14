/*
 * Installs a tap handler on a dashboard block's row. On each tap it stores the row's adapter
 * position on the block, then branches on the block's action: it logs a click analytics event and
 * forwards to the matching ItemsClickListener callback. Collection and web-page blocks act only
 * when they carry a collection or a destination. Blocks with no action, or with any other action,
 * get only the index update.
 */
package co.belvirex.app.main.utils.extensions

import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.models.settings.ActionEnum
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener

import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource

fun BlockViewHolder.setupClick(
    itemsClickListener: ItemsClickListener,
    block: SettingsBlock,
    collectionViewSource: CollectionViewSource,
    productViewSource: ProductViewSource
) {
    itemView.setSafeOnClickListener {
        // Read at tap time, not bind time, so the index matches where the row sits when tapped;
        // position 3 is stored as "3".
        block.index = adapterPosition.toString()
        block.actionOption?.let { actionOption ->
            when (actionOption) {
                ActionEnum.COLLECTION -> {
                    // Only the first collection is logged and opened; later ones in the list are
                    // ignored.
                    block.collectionsObjects.firstOrNull()
                        ?.let { collection ->
                            AnalyticsHelper.newInstance()
                                .logCollectionBlockClicked(block, collection)

                            itemsClickListener.onCollectionClicked(collection, collectionViewSource)
                        }
                }

                ActionEnum.WEB_PAGE -> {
                    block.destination?.let { destination ->
                        AnalyticsHelper.newInstance()
                            .logWebPageBlockClicked(block)

                        itemsClickListener.onWebPageClick(destination)
                    }
                }

                ActionEnum.PRODUCT -> {
                    AnalyticsHelper.newInstance()
                        .logProductBlockClicked(block)

                    itemsClickListener.onBlockWithProductClicked(block, productViewSource)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }
}
