/*
 * Shared factory that builds an ExoPlayer from a context and a media source factory, and is usable
 * as a plain two-argument function.
 */
package adapters

import android.content.Context
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import kotlin.jvm.internal.Lambda

internal class PlayerFactoryProvider(size: Int) : Lambda<ExoPlayer>(size),
    (Context, MediaSource.Factory) -> ExoPlayer {
    override fun invoke(context: Context, factory: MediaSource.Factory): ExoPlayer {
        return ExoPlayer.Builder(context.applicationContext)
            .setMediaSourceFactory(factory)
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(7500, 60000, 1500, 7500)
                    .build()
            )
            .build()
    }

    companion object {
        val instance = PlayerFactoryProvider(2)
    }
}
