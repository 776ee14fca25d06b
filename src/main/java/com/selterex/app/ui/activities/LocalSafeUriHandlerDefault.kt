package com.selterex.app.ui.activities

/**
 * Fallback for the composition local; fails at once when no SafeUriHandler was provided.
 */
private object LocalSafeUriHandlerDefault : (() -> SafeUriHandler) {
    override fun invoke(): SafeUriHandler =
        error("LocalSafeUriHandler not found")
}
