/*
 * Wraps a pixel offset as a GameState, printed as Game(offset=...).
 */
package app.scores

import a9.PixelOffset

data class GameOffsetState(val offset: PixelOffset) : GameState {
    override fun toString(): String = "Game(offset=$offset)"
}
