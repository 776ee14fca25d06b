/*
 * Plain values a server alert dialog shows, built by its view model.
 */
package app.alerts

data class ServerAlertDialogState(
    val title: String,
    val message: String,
    val showCancelButton: Boolean,
    val button: String,
    val url: String?,
)
