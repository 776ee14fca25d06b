/*
 * Releases a player by casting it to VideoPlayerImpl; any other implementation throws.
 */
package adapters

import video.VideoPlayer
import video.VideoPlayerImpl

val TitleBar: (VideoPlayer) -> Unit = { (it as VideoPlayerImpl).release() }
