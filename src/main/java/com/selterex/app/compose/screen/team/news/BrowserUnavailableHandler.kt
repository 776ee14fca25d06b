/*
 * Ignores the failure itself and only asks the view model to show its message.
 */
package com.selterex.app.compose.screen.team.news

internal class BrowserUnavailableHandler(private val viewModel: ZenroTiaViewModel) :
    (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        viewModel.showBrowserUnavailableMessage()
    }
}
