/*
 * Zero-argument callback that calls onSubtitleTap() on the TeamTopBarState it was built with, each
 * time it is invoked.
 */
package com.selterex.app.compose.component.topbar

import uistate.TeamTopBarState

import kotlin.jvm.internal.Lambda

internal class TeamTopBarSubtitleTap(
    private val state: TeamTopBarState,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        state.onSubtitleTap()
    }
}
