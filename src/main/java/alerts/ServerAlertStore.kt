package alerts

import androidx.datastore.preferences.core.stringPreferencesKey
import app.scores.AppConfiguration
import app.settings2.AppPreferences
import com.selterex.domain.model.schedule.AlertInfoDialog
import com.selterex.domain.model.schedule.AlertInfoSheet
import kotlinx.serialization.json.Json

// The server's alert dialog and sheet (from the app-update response), kept as JSON in the
// configuration's store until the next response replaces them.

private val alertDialogKey = stringPreferencesKey("alertInfoDialog")
private val alertSheetKey = stringPreferencesKey("alertInfoSheet")
private val alertJson = Json { ignoreUnknownKeys = true }

private val AppConfiguration.preferences: AppPreferences
    get() = dataSource as AppPreferences

/** The stored alert dialog; null when none is stored or it does not decode. */
suspend fun AppConfiguration.alertInfoDialog(): AlertInfoDialog? =
    preferences.read(alertDialogKey)?.let { runCatching { alertJson.decodeFromString(AlertInfoDialog.serializer(), it) }.getOrNull() }

/** The stored alert sheet; null when none is stored or it does not decode. */
suspend fun AppConfiguration.alertInfoSheet(): AlertInfoSheet? =
    preferences.read(alertSheetKey)?.let { runCatching { alertJson.decodeFromString(AlertInfoSheet.serializer(), it) }.getOrNull() }

/** Stores the server's current alerts; a null one is removed. */
suspend fun AppConfiguration.saveAlerts(dialog: AlertInfoDialog?, sheet: AlertInfoSheet?) {
    preferences.write(alertDialogKey, dialog?.let { alertJson.encodeToString(AlertInfoDialog.serializer(), it) })
    preferences.write(alertSheetKey, sheet?.let { alertJson.encodeToString(AlertInfoSheet.serializer(), it) })
}
