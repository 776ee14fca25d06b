/*
 * Opens a tapped article link externally, and if opening fails, asks the view model to show a
 * browser-unavailable message.
 */
package com.selterex.app.compose.screen.team.news

import com.selterex.app.compose.component.ExternalLinkHandler

internal class ArticleTapHandler(
    private val uriHandler: ExternalLinkHandler,
    private val viewModel: ZenroTiaViewModel,
) : (String) -> Unit {

    override fun invoke(url: String) {
        uriHandler.open(url = url, onFailure = BrowserUnavailableHandler(viewModel))
    }
}
