/*
 * A dashboard list item that plays a looping video for a settings block, with its accessibility
 * text and click handling. onBlockChange sets the video path; after that the owner drives
 * playback. pause stops the video and returns its position with a still frame taken at that
 * moment. resume takes that pair back, shows the frame as a placeholder, seeks to the position on
 * prepare and starts once the seek completes.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import co.belvirex.app.main.R
import co.belvirex.app.main.databinding.ItemDashboardVideoBinding
import co.belvirex.app.main.utils.extensions.setupClick
import co.belvirex.app.main.utils.extensions.setupViewEvent
import co.belvirex.app.main.utils.helpers.VideoCacheHelper
import co.belvirex.app.models.settings.ActionEnum
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.extensions.getString
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource

class DashboardVideoViewHolder(
    val itemsClickListener: ItemsClickListener,
    parent: ViewGroup
) : BlockViewHolder(parent, R.layout.item_dashboard_video) {

    private val binding = ItemDashboardVideoBinding.bind(itemView)

    override fun onBlockChange(block: SettingsBlock) {
        val context = itemView.context

        setupVideo(block, context)
        setupContentDescription(block)
        setupViewEvent(block)
        setupClick(
            itemsClickListener,
            block,
            collectionViewSource = CollectionViewSource.dashboard_video_block,
            productViewSource = ProductViewSource.dashboard_video_block)
    }

    private fun setupVideo(block: SettingsBlock, context: Context) = with(binding) {
        // A block without a multiplier falls back to 1f.
        videoView.setMultiplier(block.multiplier ?: 1f)

        block.videoSource?.let(ConfigDataSource::routed)?.let {
            // The routed URL is first passed through the cache proxy. If getting the proxy throws
            // IllegalStateException, the routed URL is played directly.
            val src = try {
                VideoCacheHelper.getProxy(context).getProxyUrl(it)
            } catch (e: IllegalStateException) {
                it
            }
            videoView.setVideoPath(src)
        }
    }

    private fun setupContentDescription(block: SettingsBlock) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            itemView.isScreenReaderFocusable = true
        }

        // For a collection, the first collection's title fills the format string. With an empty
        // list, the argument is null.
        itemView.contentDescription = when (block.actionOption) {
            ActionEnum.COLLECTION -> String.format(
                getString(co.belvirex.app.R.string.main_a11y_video_block_collection_destination),
                block.collectionsObjects.firstOrNull()?.title
            )
            ActionEnum.PRODUCT -> getString(co.belvirex.app.R.string.main_a11y_video_block_product_destination)
            ActionEnum.WEB_PAGE -> getString(co.belvirex.app.R.string.main_a11y_video_block_webpage_destination)
            else -> getString(co.belvirex.app.R.string.main_a11y_video_block)
        }
    }


    fun resume(positionWithFrame: Pair<Int, Bitmap?>) = with(itemView) {
        val (startPosition, frame) = positionWithFrame

        frame?.let {
            binding.videoPlaceholder.setImageBitmap(it)
        }

        // Nothing plays until the player reports prepared. All listeners and the seek are attached
        // inside this callback.
        binding.videoView.setOnPreparedListener { mp ->
            binding.videoPlaceholder.visible()
            mp.setOnInfoListener { _, what, _ ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    binding.videoPlaceholder.gone()
                    return@setOnInfoListener true
                }
                return@setOnInfoListener false
            }
            // Playback starts only after the seek lands, so it continues from startPosition rather
            // than 0.
            mp.setOnSeekCompleteListener {
                binding.videoView.start()
            }
            mp.isLooping = true
            binding.videoView.seekTo(startPosition)
        }
    }

    fun pause() : Pair<Int, Bitmap?> = with(itemView) {
        binding.videoView.pause()
        // Clearing the listener stops a later prepare from seeking and restarting a paused video.
        binding.videoView.setOnPreparedListener(null)
        // Reading the position can throw IllegalStateException here, in which case 0 is returned.
        val position = try {
            binding.videoView.currentPosition
        } catch (e: IllegalStateException){
            0
        }

        position to getFrame(position, getContext())
    }

    /**
     * Resolves the source the same way setupVideo does, proxy fallback included. It returns null
     * when there is no block or source, or when retrieval fails.
     */
    private fun getFrame(position: Int, context: Context): Bitmap? {
        return block?.let {
            var frame: Bitmap? = null

            val src = it.videoSource?.let(ConfigDataSource::routed)?.let { videoSource ->
                try {
                    VideoCacheHelper.getProxy(context).getProxyUrl(videoSource)
                } catch (e: IllegalStateException) {
                    videoSource
                }
            }

            src?.let {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(context, Uri.parse(src))
                    // The position is in milliseconds and getFrameAtTime takes microseconds, so
                    // 2500 ms becomes 2500000.
                    frame = retriever.getFrameAtTime((position * 1000).toLong())
                } catch (e: Exception) {
                    // Ignore
                } finally {
                    // A failing release is swallowed so that any frame already taken is still
                    // returned.
                    try {
                        retriever.release()
                    } catch (e: Exception) {
                        // Ignore
                    }
                }
            }

            frame
        }
    }
}
