/*
 * Wraps the view model as a one-argument function that writes each Boolean it receives into
 * autoScroll.
 */
package com.selterex.app.compose.screen.game.plays

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class GamePlaysTabAutoScrollSetter(
    private val viewModel: GamePlaysViewModel,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) { viewModel.autoScroll = value }
}
