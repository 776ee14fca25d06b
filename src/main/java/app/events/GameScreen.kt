/*
 * Carries a Game in a ScreenEvent built with the fixed string "game".
 */
package app.events

import com.selterex.domain.model.game.Game

data class GameScreen(val game: Game) : ScreenEvent("game")
