/*
 * Logs a view analytics event for a dashboard block after stamping it with the holder's adapter
 * position as text, alongside the click handling in setupClick. Unlike the click path it also
 * covers STATIC blocks. It skips collection and web-page blocks that lack a first collection or a
 * destination.
 */
package co.belvirex.app.main.utils.extensions

import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.models.settings.ActionEnum
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsHelper

internal fun BlockViewHolder.setupViewEvent(
    block: SettingsBlock
) {
    // Set before any logging call, so the block passed to the analytics helper already carries
    // this index.
    block.index = adapterPosition.toString()
    block.actionOption?.let { actionOption ->
        when (actionOption) {
            ActionEnum.COLLECTION ->
                block.collectionsObjects.firstOrNull()
                    ?.let { collection ->
                        AnalyticsHelper.newInstance()
                            .logCollectionBlockViewed(block, collection)
                    }

            ActionEnum.WEB_PAGE ->
                block.destination?.let {
                    AnalyticsHelper.newInstance()
                        .logWebPageBlockViewed(block)
                }

            ActionEnum.PRODUCT ->
                AnalyticsHelper.newInstance()
                    .logProductBlockViewed(block)

            ActionEnum.STATIC ->
                AnalyticsHelper.newInstance()
                    .logStaticBlockViewed(block)

            else -> {
                // do nothing
            }
        }
    }
}
