/*
 * Collects values that go with each request: a map of app id, store code and version code taken
 * from the build info, plus large-screen, SDK-level and debuggable flags.
 */
package app.scores

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import app.events.AppInfo
import app.events.LogIdProvider
import app.ui.isLargeScreen
import com.selterex.domain.model.league.requestValueShort

internal class RequestParams(
    private val context: Context,
    appInfo: AppInfo,
    private val logIdProvider: LogIdProvider,
) {
    /**
     * Throws ClassCastException unless appInfo is a BuildAppInfo. The map is built once, when this
     * object is constructed.
     */
    val params = (appInfo as BuildAppInfo).run {
        mapOf(
            "a" to app.id.toString(),
            "st" to store.requestValueShort,
            "v" to versionCode.toString(),
        )
    }
    val isLargeScreen = context.isLargeScreen
    val sdkVersion = Build.VERSION.SDK_INT
    // Debuggable builds log the request headers.
    val verboseLogging = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
