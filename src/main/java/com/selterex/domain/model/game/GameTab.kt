/*
 * Names the game tabs; unlike the other game enums here, it carries no serialization annotations.
 */
package com.selterex.domain.model.game

enum class GameTab {
    Matchup, Odds, Injuries, Lineup,
    Plays, Scores, Penalties,
    GameStats, Recap
}
