/*
 * Calls state.onScheduleTap when invoked, reading it from the held state at tap time.
 */
package com.selterex.app.compose.component.topbar

import kotlin.jvm.internal.Lambda
import model.GameTopBarState

internal class ScheduleTapAction(private val state: GameTopBarState) : Lambda<Unit>(0),
    () -> Unit {

    override fun invoke() {
        state.onScheduleTap.invoke()
    }
}
