package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.k0_2

import kotlin.jvm.internal.Lambda

// Applies the screen color to the status bar; the returned disposable restores the theme color.
internal class ScreenStatusBarColorEffect(
    private val systemUiController: m5.b_2,
    private val color: Long,
    private val onScreenCreated: () -> Unit,
    private val themeColor: Long,
    private val onScreenDestroyed: () -> Unit,
) : Lambda<StatusBarColorDisposable>(1), (k0_2) -> StatusBarColorDisposable {
    /**
     * The screen color is applied before onScreenCreated runs; the returned disposable holds
     * themeColor and onScreenDestroyed for restoring later.
     */
    override fun invoke(scope: k0_2): StatusBarColorDisposable {
        systemUiController.a(color)
        onScreenCreated()
        return StatusBarColorDisposable(systemUiController, themeColor, onScreenDestroyed)
    }
}
