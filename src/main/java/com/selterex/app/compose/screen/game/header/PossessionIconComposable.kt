/*
 * On each invocation, renders PossessionIcon with the possession flag given at construction.
 */
package com.selterex.app.compose.screen.game.header

import androidx.compose.runtime.Composer

private class PossessionIconComposable(
    private val hasPossession: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        PossessionIcon(hasPossession)
    }
}
