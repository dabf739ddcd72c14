/*
 * Turns the dashboard's configured blocks into the list the screen shows, dropping blocks that
 * must not appear and preparing each remaining one by its type. Blocks whose content needs loading
 * are returned at once with empty placeholders, while a loader closure that yields a payload
 * tagged with the block's position is queued on the shared state updater. Because map fills that
 * queue, its result is what beginSync then passes to the updater together with the LiveData.
 * cancelAsyncRequests detaches the same updater.
 */
package co.belvirex.app.main.utils.helpers

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.main.utils.pokos.DashboardBlocksState
import co.belvirex.app.main.utils.repositories.blocks.DashboardBlocksRepository
import co.belvirex.app.main.utils.repositories.blocks.DashboardBlocksRepositoryInterface
import co.belvirex.app.main.utils.sealeds.DashboardBlocksPayload
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.dataSources.barcodescanner.BarcodeScannerDataSourceInterface
import co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer.AlgoliaInitializerDataSource
import co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer.AlgoliaInitializerDataSourceInterface
import co.belvirex.app.utils.helpers.DashboardBlockType
import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolder
import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolderInterface
import co.belvirex.app.utils.pokos.CountdownTimerData
import co.belvirex.app.utils.repositories.photosearch.PhotoSearchRepositoryInterface
import javax.inject.Inject

/**
 * Every dependency has a default, so the mapper can be built without injection; the default
 * repository is built from the same configuration argument.
 */
class DashboardBlocksViewMapper @Inject constructor(
    private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
    private val dashboardBlocksStateUpdater: DashboardBlocksStateUpdater = DashboardBlocksStateUpdater(),
    private val countdownTimerStateHolder: CountdownTimerStateHolderInterface = CountdownTimerStateHolder(true),
    val algoliaInitializerDataSource: AlgoliaInitializerDataSourceInterface = AlgoliaInitializerDataSource,
    val dashboardBlocksRepository: DashboardBlocksRepositoryInterface = DashboardBlocksRepository(
        belvirexConfiguration = belvirexConfiguration
    ),
    belvirexBaseApplication: BelvirexBaseApplication = BelvirexBaseApplication.getInstance()
) {

    /**
     * When the application has no searchFeature, both fields stay null and the search bar flags
     * are left as configured.
     */
    private val photoSearchRepository: PhotoSearchRepositoryInterface? = belvirexBaseApplication.searchFeature?.photoSearchRepository
    private val barcodeScannerDataSource: BarcodeScannerDataSourceInterface? = belvirexBaseApplication.searchFeature?.barcodeScannerDataSource


    /*** MARK: Actions ***/
    suspend fun map(multiBlockName: String?): List<SettingsBlock> {
        val allBlocks = dashboardBlocksRepository.getAllKnownBlocks(multiBlockName)
        // The index comes from mapIndexed after filtering, so it is the position in the shown
        // list: with blocks A, a custom block and B, B gets index 1, not 2.
        return allBlocks
            .filter { block -> this.shouldIncludeBlock(block) }
            .mapIndexed { index, block ->
                when (DashboardBlockType.fromString(block.type)) {
                    DashboardBlockType.RECENTLY_VIEWED -> this.processRecentlyViewedBlock(block, index)
                    DashboardBlockType.UGC -> this.processUGCBlock(block, index)
                    DashboardBlockType.SEARCH_BAR -> this.processSearchBarBlock(block)
                    DashboardBlockType.SINGLE_COLLECTION_CAROUSEL -> this.processSingleCollectionCarousel(block, index)
                    DashboardBlockType.COUNTDOWN_TIMER -> this.processCountdownTimerBlock(block)
                    else -> this.processBlock(block, index, multiBlockName)
                }
            }
    }

    /**
     * Detaching the updater is how loaders that are already queued get cancelled.
     */
    fun cancelAsyncRequests() {
        this.dashboardBlocksStateUpdater.detach()
    }

    fun beginSync(blocks: List<SettingsBlock>, dashboardBlocksLiveData: MutableLiveData<DashboardBlocksState>) {
        this.dashboardBlocksStateUpdater.beginSync(blocks, dashboardBlocksLiveData)
    }

    /*** MARK: Private Actions ***/
    private fun shouldIncludeBlock(block: SettingsBlock): Boolean {
        // Countdown blocks are kept only while time remains, UGC blocks only when the repository
        // reports UGC as enabled, custom blocks never, and every other type always.
        when (DashboardBlockType.fromString(block.type)) {
            DashboardBlockType.COUNTDOWN_TIMER -> {
                val countdownTimerData: CountdownTimerData? = this.buildCountdownTimerBlockData(block)
                // A null result from the timer holder drops the block just as an expired countdown
                // does.
                return countdownTimerData != null && !this.timeIsOver(countdownTimerData)
            }
            DashboardBlockType.UGC -> {
                return this.dashboardBlocksRepository.isUGCEnabled()
            }
            DashboardBlockType.CUSTOM -> {
                return false
            }
            else -> {
                return true
            }
        }
    }

    /**
     * The block is returned before its collections load; a loader is queued only when the
     * collection list is non-null and non-empty, otherwise nothing is fetched for it.
     */
    suspend fun processBlock(block: SettingsBlock, index: Int, multiBlockName: String?): SettingsBlock {

        block.collections?.let { collectionIds ->

            collectionIds.takeIf { it.isNotEmpty() }?.let {

                this.dashboardBlocksStateUpdater.addToQueue {

                    // Caps the request at 12 items: 20 becomes 12, 5 stays 5, and null is passed
                    // on unchanged.
                    val itemCount = block.itemCount?.let { count -> if (count > 12) 12 else count }
                    val collections = this.dashboardBlocksRepository.getCollections(itemCount, collectionIds)

                    val type = DashboardBlockType.fromString(block.type)
                    val isSingleCollectionType = type == DashboardBlockType.SINGLE_COLLECTION_CAROUSEL || type == DashboardBlockType.SINGLE_COLLECTION_CARD

                    // Algolia products are fetched only for single-collection types with at least
                    // one loaded collection; all other cases get a plain collections payload.
                    if (this.algoliaInitializerDataSource.isAlgoliaSortEnabled() && isSingleCollectionType && collections.isNotEmpty()) {

                        // Algolia products are fetched for the first collection only
                        val algoliaData = this.dashboardBlocksRepository.getAlgoliaProducts(collections.first())

                        DashboardBlocksPayload.CollectionsAndAlgoliaProductsLoaded(collections, algoliaData, index)

                    } else {

                        DashboardBlocksPayload.CollectionsLoaded(collections, index)
                    }
                }
            }
        }

        // A null name leaves the block's existing multiBlockName untouched instead of clearing it.
        multiBlockName?.let { block.multiBlockName = it }
        return block
    }

    private fun processCountdownTimerBlock(block: SettingsBlock): SettingsBlock {
        block.countdownTimerData = this.buildCountdownTimerBlockData(block)
        return block
    }

    private fun processRecentlyViewedBlock(block: SettingsBlock, index: Int): SettingsBlock {
        this.dashboardBlocksStateUpdater.addToQueue {
            val recentlyViewed = this.dashboardBlocksRepository.getRecentlyViewed()
            DashboardBlocksPayload.RecentlyViewedLoaded(recentlyViewed, index)
        }

        // The empty list is a placeholder until the RecentlyViewedLoaded payload for this index
        // arrives.
        block.recentlyViewedProducts = listOf()
        return block
    }

    private fun processUGCBlock(block: SettingsBlock, index: Int): SettingsBlock {
        this.dashboardBlocksStateUpdater.addToQueue {
            val ugcImages = this.dashboardBlocksRepository.getUGCImages()
            DashboardBlocksPayload.UGCImagesLoaded(ugcImages, index)
        }

        // The empty list is a placeholder until the UGCImagesLoaded payload for this index
        // arrives.
        block.ugcImages = listOf()
        return block
    }

    private fun processSearchBarBlock(block: SettingsBlock): SettingsBlock {
        // Adjust settings 'showBarcodeScanner' based on enablement flag
        this.barcodeScannerDataSource?.takeIf { it.isEnabled }?.let {
            // The flag is only ever set to true here, never reset, so a block configured to show
            // the scanner keeps it even when the feature is disabled.
            block.showBarcodeScanner = true
        }

        // Adjust settings 'showPhotoSearch' based on enablement flag
        this.photoSearchRepository?.takeIf { it.isEnabled }?.let {
            block.showPhotoSearch = true
        }

        return block
    }

    suspend fun processSingleCollectionCarousel(block: SettingsBlock, index: Int): SettingsBlock {
        // vendorEnabled is likewise only raised, when the theme options enable vendors.
        this.belvirexConfiguration.settings?.themeOptions?.takeIf { it.isVendorEnabled }?.let {
            block.vendorEnabled = true
        }

        // Passing null means these carousels never receive the multi-block name that map was
        // called with.
        return this.processBlock(block = block, index = index, multiBlockName = null)
    }

    /*** MARK: Private Helpers ***/
    private fun buildCountdownTimerBlockData(countdownTimerBlock: SettingsBlock): CountdownTimerData? {
        // The same holder call is used both to filter countdown blocks and to fill their data, so
        // it runs twice per kept block.
        return this.countdownTimerStateHolder.calculateRemainingTime(countdownTimerBlock.countdownDate)
    }

    private fun timeIsOver(countdownTimerData: CountdownTimerData): Boolean {
        // Destructuring depends on the component order of CountdownTimerData: days, hours,
        // minutes, seconds.
        val (days, hours, minutes, seconds) = countdownTimerData
        return days.value == 0L
            && hours.value == 0L
            && minutes.value == 0L
            && seconds.value == 0L
    }
}
