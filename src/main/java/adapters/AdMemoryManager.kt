/*
 * Keeps a one-slot channel of ExoPlayer instances and frees them under memory pressure; every
 * onTrimMemory level is handled the same as onLowMemory.
 */
package adapters

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

internal object AdMemoryManager :
    AdProvider,
    ComponentCallbacks2 {

    val memoryState = lazy { MemoryStats() }
    val trimState = lazy { MemoryStats() }
    /**
     * Capacity one with DROP_LATEST; a player the channel cannot deliver is released by the
     * handler.
     */
    val trimEvents = Channel<ExoPlayer>(1, BufferOverflow.DROP_LATEST) { it.release() }
    val playerFactory = PlayerFactoryProvider.instance

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {
        // Takes out at most two players, releasing each one.
        for (i in 0 until (2)) {
            if (!trimEvents.isEmpty) {
                trimEvents.tryReceive().getOrNull()?.release()
            }
        }
    }

    override fun onTrimMemory(level: Int) = onLowMemory()
}
