/*
 * Maps each of the three GameType values to a three-letter key, which weekId uses as its prefix.
 */
package com.selterex.domain.model.game

val GameType.key: String
    get() = when (this) {
        GameType.Preseason -> "pre"
        GameType.Regular -> "reg"
        GameType.Postseason -> "pst"
    }
