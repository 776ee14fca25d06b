package com.selterex.app.ui.activities

import com.selterex.app.compose.component.ExternalLinkHandler

/**
 * Fallback for the composition local; fails at once when no ExternalLinkHandler (SafeUriHandler) was provided.
 */
private object LocalSafeUriHandlerDefault : (() -> ExternalLinkHandler) {
    override fun invoke(): ExternalLinkHandler =
        error("LocalSafeUriHandler not found")
}
