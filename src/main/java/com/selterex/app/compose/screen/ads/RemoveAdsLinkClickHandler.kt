package com.selterex.app.compose.screen.ads

import androidx.compose.ui.text.AnnotatedString

// Opens subscription management when the tapped offset carries the "link" annotation.
private class RemoveAdsLinkClickHandler(
    private val text: AnnotatedString,
    private val onManageSubscriptionsTap: () -> Unit,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // Only the first annotation covering the offset is checked. No annotation, or any tag
        // other than "link", does nothing.
        text.getStringAnnotations(offset, offset)
            .firstOrNull()?.let { annotation ->
                if (annotation.tag == "link") {
                    onManageSubscriptionsTap()
                }
            }
    }
}
