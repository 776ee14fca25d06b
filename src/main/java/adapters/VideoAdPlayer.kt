/*
 * Drives one VAST video ad on an ExoPlayer and fans player callbacks out to every attached
 * TrackedView. loadVast picks the first media file, asks the AdProvider to prepare a player on IO,
 * and watches the texture view's width. The first play sends impressions; later play and pause
 * changes are tracked as resume and pause, a loop saves position while playing, and playback end
 * hides controls, shows a companion or endcard, and rewinds.
 */
package adapters

import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import app.ui.support.UiUtils
import com.valtator.NimbusError
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.logDebugEvent
import tracking.sendEventRequest
import tracking.trackEvent

/**
 * Forwards the events of one player to the attached [TrackedView]s and scales the video so it
 * fits into the [textureView].
 */
internal class VideoAdPlayer(
    val auctionId: String,
    val textureView: TextureView,
    val provider: AdProvider,
    val mediaInfo: VastDocument,
    val priority: Int
) : Player.Listener {

    var vastUrl: String? = null
    /**
     * Set while a VAST load is in flight; the first STATE_READY afterwards prepares the listeners
     * and clears it.
     */
    var loadingVast = false
    val listeners = mutableListOf<TrackedView>()
    /**
     * False until the first play; decides whether a play event sends impressions or counts as a
     * resume.
     */
    var prepared = false
    var playbackState: Int = 0
    var vastLoadJob: Job? = null
    var playbackJob: Job? = null
    var savedPosition: Long = 0L
    var lastKnownDuration: Long = C.TIME_UNSET
    val transformMatrix = Matrix()
    var player: ExoPlayer? = null
    var videoSize: VideoSize? = null
    var resumePending = false
    val scope = MainScope()
    /**
     * Media files of the creatives that have any, flattened and ordered by PriorityComparator over
     * StreamingFirstComparator with priority; the first entry is the one played.
     */
    val vastTags by lazy {
        val creatives = mediaInfo.ad?.inLine?.creatives?.items
            ?.filter { !it.files().isNullOrEmpty() }.orEmpty()
        creatives.flatMap { it.files().orEmpty() }.sortedWith(PriorityComparator(StreamingFirstComparator(), priority))
    }

    /**
     * The uri is that first file's url, or null when there are none.
     */
    val mediaFiles by lazy {
        MediaItem.Builder()
            .setMediaId(auctionId)
            .setUri(vastTags.firstOrNull()?.url)
            .build()
    }

    fun loadVast(vast: VastDocument) {
        when (val url = vastTags.firstOrNull()?.url) {
            null -> {
                logDebugEvent("trying to play video with no valid url")
                // Nothing to play, so every listener records tracked error 15.
                listeners.forEach { it.trackError(vast, 15) }
            }
            else -> {
                logDebugEvent("loading vast $url")
                vastUrl = url
                loadingVast = true
                // Runs on IO inside scope, so cancelling scope also cancels this job.
                vastLoadJob = scope.launch(Dispatchers.IO) {
                    provider.preparePlayer(this@VideoAdPlayer, url)
                }
                // left - right is the negated width, so only width changes refit the video: 0..100
                // to 0..200 gives -200 against -100. Nothing happens before a video size is known.
                textureView.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
                    if (left - right != oldLeft - oldRight) {
                        videoSize?.let { onVideoSizeChanged(it) }
                    }
                }
            }
        }
    }

    /** Stores position and duration once the duration is known; returns null before that. */
    fun savePlayerState(): ExoPlayer? = player?.takeIf { it.duration != C.TIME_UNSET }?.apply {
        savedPosition = currentPosition
        lastKnownDuration = duration
    }

    override fun onVolumeChanged(newVolume: Float) {
        // Volume events stop reaching listeners once scope has been cancelled.
        if (scope.isActive) {
            listeners.forEach { it.onVolumeChanged(mediaInfo, newVolume) }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            when (prepared) {
                // Plays after the first count as resumes, except for listeners whose video has
                // already ended.
                true -> listeners.forEach { item ->
                    if (!item.ended) {
                        // 13: resume tracking code
                        trackEvent(item.vastDocument, 13, item.eventParams())
                        item.dispatchEvent(AdEvent.RESUMED)
                    }
                }
                else -> {
                    // First play: impressions go only to listeners still in state 2, then prepared
                    // is set so this branch runs once.
                    savePlayerState()
                    listeners.forEach { item ->
                        // 2: loaded, impression not yet sent
                        if (item.state == 2) {
                            sendEventRequest(
                                item.eventParams(),
                                item.vastDocument.ad?.inLine?.impressions?.map { it.url }.orEmpty(),
                                "Impression"
                            )
                            item.fireEvent(AdEvent.IMPRESSION)
                        }
                    }
                    prepared = true
                }
            }

            // Saves position and duration every PROGRESS_LOOP_DELAY while playing; the stop branch
            // cancels it.
            playbackJob = scope.launch {
                while (isActive) {
                    savePlayerState()
                    delay(UiUtils.PROGRESS_LOOP_DELAY)
                }
            }
        } else {
            playbackJob?.cancel()
            // Stops from buffering, ending or before the first play are not reported as pauses;
            // only a READY player that stopped counts.
            if (prepared && player?.playbackState == Player.STATE_READY) {
                listeners.forEach { item ->
                    // 3: currently resumed
                    if (!item.ended && item.state == 3) {
                        // 12: pause tracking code
                        trackEvent(item.vastDocument, 12, item.eventParams())
                        item.dispatchEvent(AdEvent.PAUSED)
                    }
                }
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                if (loadingVast) {
                    listeners.forEach { it.prepare(mediaInfo) }
                }
                loadingVast = false
            }
            Player.STATE_BUFFERING -> listeners.forEach { it.onBuffering(mediaInfo) }
            Player.STATE_IDLE -> {
            }
            // Each listener runs its end handling once; ended also keeps later resume and pause
            // tracking away from it.
            Player.STATE_ENDED -> listeners.forEach { item ->
                if (!item.ended) {
                    item.closeView.visibility = View.GONE
                    item.labelView.visibility = View.GONE
                    item.badgeView.visibility = View.GONE
                    item.ended = true
                    item.companionLoader.run {
                        val params = item.eventParams()
                        // Only failures thrown while inflating or launching are caught here;
                        // errors inside the launched companion rendering do not come back.
                        val result = runCatching {
                            // An inline endcard is inflated into the ad view at once; otherwise
                            // the companion renders on the loader's own scope on IO.
                            if (inlineEndcard) {
                                LayoutInflater.from(item.adView.context)
                                    .inflate(R.layout.nimbus_endcard, item.adView, true)
                                Unit
                            } else {
                                this.scope.launch(Dispatchers.IO) {
                                    renderCompanion(item.adView, params, item)
                                }
                            }
                        }
                        result.exceptionOrNull()?.let { error ->
                            val companionError = NimbusError(
                                4,
                                "Error rendering companion ad",
                                error
                            )
                            // 5: already destroyed
                            if (item.state != 5) item.reportError(companionError)
                        }
                    }
                    item.fireEvent(AdEvent.COMPLETED)

                    // Rewinds and holds the player paused, so the ended video does not start again
                    // on its own.
                    item.owner.player?.let { playerImpl ->
                        playerImpl.seekTo(0L)
                        playerImpl.playWhenReady = false
                    }
                }
            }
        }
    }

    override fun onPlayerError(playerError: PlaybackException) {
        // For example, player code 4003 is tracked as 14, and any code not listed falls back to
        // 11.
        listeners.forEach { link ->
            link.trackError(
                mediaInfo,
                // maps the player's error code to the tracked error code
                when (playerError.errorCode) {
                    1003, 2001, 2002 -> 13
                    2003, 4004, 4005 -> 15
                    4003 -> 14
                    2004, 2005, 2006 -> 12
                    6000, 6001, 6002, 6003, 6004, 6005, 6006, 6007, 6008 -> 5
                    else -> 11
                }
            )
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val videoWidth = videoSize.width.toFloat()
        val videoHeight = videoSize.height.toFloat()
        // Undoes the TextureView stretch, applies one uniform scale and centers the video. For a
        // 1920x1080 video in a 1080x1920 view, scale = min(0.5625, 1.78) = 0.5625, and
        // setScale(1.0, 0.316) gives a 1080x607.5 picture shifted down by 656.25.
        val scale = minOf(textureView.width / videoWidth, textureView.height / videoHeight)
        // setScale replaces the fetched matrix rather than adding to it, so repeated calls do not
        // compound.
        val matrix = textureView.getTransform(transformMatrix).apply {
            setScale(videoWidth / textureView.width * scale, videoHeight / textureView.height * scale)
            postTranslate(
                (textureView.width - videoSize.width * scale) / 2,
                (textureView.height - videoSize.height * scale) / 2
            )
        }
        textureView.setTransform(matrix)
        // Kept so the layout listener can refit the video when the width changes.
        this.videoSize = videoSize
    }
}
