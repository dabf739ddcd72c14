package co.belvirex.app.utils.helpers

import androidx.lifecycle.MutableLiveData
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 *  Generic class that handles applying constant updates to [State] and posting those changes via [LiveData].
 *
 *  This is achieved by a queue of [Payload]s that are later 'merged/updated into' [State] via [updateState].
 */
abstract class BlocksStateUpdater<Payload, State, Block>(
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
    private val logger: LogInterface = Logger
) : CoroutineScope {
    // LiveData for blocks output
    private var blocksStateLiveData: MutableLiveData<State>? = null

    /**
     * The SupervisorJob lets one failed payload coroutine fail without cancelling the rest, and
     * detach cancels them all through it.
     */
    override val coroutineContext: CoroutineContext
        get() = uiContext + job

    /**
     *  Queue for the ongoing payloads of requests to blocks data.
     */
    var payloadQueue = mutableListOf<Deferred<Payload?>>()

    // Blocks for these payloads
    private var blocks: List<Block> = listOf()

    abstract val logErrorMsg: String

    private var job: Job = SupervisorJob()

    /**
     *  This is the main method the [BlocksStateUpdater] exposes. Given a suspending call that returns [Payload] to update
     *  the [State] with, calls and enqueues [Payload] to be processed on a coroutine.
     */
    fun addToQueue(suspending: suspend () -> Payload?) {
        // The fetch starts at once on the IO dispatcher, even before beginSync, so results are
        // ready when posting begins.
        payloadQueue.add(
            async(ioDispatcher) {
                suspending()
            }
        )
        // Before beginSync there is no LiveData, so payloads wait in the queue and beginSync
        // drains them.
        if (readyToPostUpdates()) processAndPostUpdates()
    }

    /**
     *  Stores [Block]s to prepare for [Payload]s to be applied. Also stores the [State] as a [LiveData] to post updates against.
     */
    protected fun beginSync(
        blocks: List<Block>,
        initialPayload: State,
        blocksStateLiveData: MutableLiveData<State>
    ) {
        this.blocks = blocks
        this.blocksStateLiveData = blocksStateLiveData
        // The initial state is posted before queued payloads, so their updates are applied after
        // it.
        this.blocksStateLiveData?.value = initialPayload
        processAndPostUpdates()
    }

    /**
     *  Abstract method which merges/updates the current [payload] and [blocks] with the [State]. This must produce a new [State].
     */
    protected abstract fun updateState(payload: Payload?, blocks: List<Block>): State

    private fun readyToPostUpdates(): Boolean {
        return blocksStateLiveData != null
    }

    /**
     *  Calls [updateState] against each payload in the [payloadQueue] one-by-one.
     */
    private fun processAndPostUpdates() {
        // Each entry is taken out as soon as its coroutine is launched, so no entry is launched
        // twice; results post as they arrive, not in queue order.
        while (payloadQueue.isNotEmpty()) {
            val deferredPayload = payloadQueue.first()
            launch {
                try {
                    val payload: Payload? = deferredPayload.await()
                    // A null payload leaves the state as it is.
                    if (payload != null) blocksStateLiveData?.value = updateState(payload, blocks)
                } catch(e: Exception){
                    logger.logError("BlocksStateUpdater", logErrorMsg, e)
                }
            }
            payloadQueue.remove(deferredPayload)
        }
    }

    /**
     * After detach, coroutines still in flight are cancelled, and later addToQueue calls only
     * enqueue because the scope's job is cancelled.
     */
    fun detach() {
        job.cancel()
        blocksStateLiveData = null
    }
}
