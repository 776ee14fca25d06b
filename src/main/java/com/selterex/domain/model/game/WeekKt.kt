/*
 * Builds a week id from the game-type key, a hyphen and the number. Regular week 3 gives "reg-3",
 * and a null number gives "reg-null".
 */
package com.selterex.domain.model.game

fun weekId(gameType: GameType, weekNumber: Int?): String = "${gameType.key}-$weekNumber"

val Week.weekId: String
    get() = weekId(gameType, number)
