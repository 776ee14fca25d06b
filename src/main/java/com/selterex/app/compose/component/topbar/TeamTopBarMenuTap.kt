/*
 * Zero-argument callback that calls onMenuTap() on the TeamTopBarState it was built with, each
 * time it is invoked.
 */
package com.selterex.app.compose.component.topbar

import uistate.TeamTopBarState

import kotlin.jvm.internal.Lambda

internal class TeamTopBarMenuTap(
    private val state: TeamTopBarState,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        state.onMenuTap()
    }
}
