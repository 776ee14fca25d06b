package com.selterex.app.compose.component.icon

import com.selterex.app.compose.component.ExternalLinkHandler
import com.selterex.app.compose.component.openUri

// ApparelIconBase tap: notifies the caller, then opens the apparel link
internal class ApparelIconBaseTap(
    private val onApparelTap: () -> Unit,
    private val uriHandler: ExternalLinkHandler,
    private val apparelUrl: String,
) : Function0<Unit> {
    override fun invoke() {
        // This runs before openUri, so if onApparelTap throws, the apparel link is never opened.
        onApparelTap()
        openUri(uriHandler, apparelUrl)
    }
}
