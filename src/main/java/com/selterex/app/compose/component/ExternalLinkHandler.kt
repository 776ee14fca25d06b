package com.selterex.app.compose.component

import androidx.compose.ui.platform.UriHandler

/**
 * Opens links through [uriHandler] without letting a failure (no browser, bad link) reach the
 * caller: [open] passes it to onFailure, which by default ignores it.
 */
class ExternalLinkHandler(private val uriHandler: UriHandler) {
    fun open(url: String, onFailure: (Throwable) -> Unit = { SafeUriHandlerOpenUriLambda.invoke(it) }) {
        runCatching { uriHandler.openUri(url) }.onFailure(onFailure)
    }

    companion object {
        fun openLink(handler: ExternalLinkHandler, url: String) {
            handler.open(url)
        }
    }
}

/** Opens [url] through [handler]; failures are ignored. */
fun openUri(handler: ExternalLinkHandler, url: String) {
    handler.open(url)
}
