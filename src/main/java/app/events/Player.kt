/*
 * Carries a player id string in a ScreenEvent built with "player".
 */
package app.events

data class Player(val playerId: String) : ScreenEvent("player")
