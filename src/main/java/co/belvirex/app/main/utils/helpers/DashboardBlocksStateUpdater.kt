/*
 * Tracks dashboard block content as it loads. beginSync clears content left from an earlier sync,
 * then passes the blocks, an Init state and the LiveData to the base class. updateState writes
 * each payload's content onto the block at its position, changing the SettingsBlock objects in
 * place, and returns a new state naming the changed position.
 */
package co.belvirex.app.main.utils.helpers

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.main.utils.pokos.DashboardBlocksState
import co.belvirex.app.main.utils.sealeds.DashboardBlocksPayload
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.helpers.BlocksStateUpdater
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class DashboardBlocksStateUpdater(
    uiContext: CoroutineContext = Dispatchers.Main,
    ioDispatcher: CoroutineContext = Dispatchers.IO,
    logger: LogInterface = Logger
) : BlocksStateUpdater<DashboardBlocksPayload, DashboardBlocksState, SettingsBlock>(
    uiContext,
    ioDispatcher,
    logger
) {
    fun beginSync(
        blocks: List<SettingsBlock>,
        dashboardBlocksStateLiveData: MutableLiveData<DashboardBlocksState>
    ) {
        // Clearing runs before the base sync starts, so blocks reused from an earlier sync do not
        // show old collections, products or images next to the new Init state.
        resetPreviouslyLoadedData(blocks)
        super.beginSync(
            blocks,
            DashboardBlocksState(
                blocks = blocks,
                payload = DashboardBlocksPayload.Init
            ),
            dashboardBlocksStateLiveData
        )
    }

    override fun updateState(
        payload: DashboardBlocksPayload?,
        blocks: List<SettingsBlock>
    ): DashboardBlocksState {

        // Null and Init change no block, so positionUpdated stays null. Every other payload stores
        // its data on blocks[position] and reports that index. For example, RecentlyViewedLoaded
        // with position 3 sets blocks[3].recentlyViewedProducts and yields 3. A position outside
        // the list throws IndexOutOfBoundsException.
        val positionUpdated = when (payload) {
            null, is DashboardBlocksPayload.Init -> null
            is DashboardBlocksPayload.CollectionsLoaded -> {
                blocks[payload.position].collectionsObjects = payload.collections
                payload.position
            }
            is DashboardBlocksPayload.CollectionsAndAlgoliaProductsLoaded -> {
                blocks[payload.position].collectionsObjects = payload.collections
                blocks[payload.position].algoliaProducts =
                    payload.algoliaProducts
                payload.position
            }
            is DashboardBlocksPayload.RecentlyViewedLoaded -> {
                blocks[payload.position].recentlyViewedProducts =
                    payload.productsWithVariantId
                payload.position
            }
            is DashboardBlocksPayload.UGCImagesLoaded -> {
                blocks[payload.position].ugcImages = payload.ugcImages
                payload.position
            }
        }

        // The returned state holds the same list instance, not a copy, and a null payload is
        // reported as Init.
        return DashboardBlocksState(
            blocks = blocks,
            positionUpdated = positionUpdated,
            payload = payload ?: DashboardBlocksPayload.Init
        )
    }

    private fun resetPreviouslyLoadedData(blocks: List<SettingsBlock>) {
        blocks.forEach { block ->
            block.collectionsObjects = listOf()
            block.algoliaProducts = listOf()
            block.recentlyViewedProducts = listOf()
            block.ugcImages = listOf()
        }
    }

    override val logErrorMsg: String
        get() = "Exception caught while processing dashboard blocks"
}
