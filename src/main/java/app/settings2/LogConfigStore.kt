package app.settings2

import android.content.Context
import androidx.datastore.preferences.protobuf.j0_2
import app.coroutines.AppDispatchers
import app.datastore.AppDataStore
import app.locale.PreferenceKey
import app.repository.ResponseMapper
import app.migration.MigrationBuilder
import app.settings.ConfigProvider
import app.ui.support.UiUtils

/**
 * The "logConfig" store, kept under a different name from "settings".
 */
class LogConfigStore(
    val context: Context,
) : ConfigProvider {

    private val dispatcher = AppDispatchers.IO

    /**
     * A member extension, so callers need with(store) to reach it, as the jobs here do.
     */
    val Context.dataStore: AppDataStore by j0_2.I("logConfig", MigrationBuilder(ResponseMapper(4)), 12)

    /**
     * Keys come from two factories; each string is the stored name and must not change.
     */
    val debugIdKey = UiUtils.newNamedState("debugId")

    val abIdKey = PreferenceKey("abId")

    val sessionIdKey = UiUtils.newNamedState("sessionId")

    val sessionPausedKey = PreferenceKey("sessionPaused")
}
