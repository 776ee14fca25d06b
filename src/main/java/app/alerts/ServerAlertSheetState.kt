/*
 * Display values for a server alert sheet; title and message arrive as rendered paragraphs.
 */
package app.alerts

import text.paragraph.Paragraph

data class ServerAlertSheetState(
    val title: Paragraph,
    val message: Paragraph,
    val callToActionText: String,
    val dismissText: String,
    val iconUrl: String?,
    val url: String?,
)
