package app.scores

import android.content.Context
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
     * These values are fixed at construction: app id, short store value and version code.
     */
    private val params = (appInfo as BuildAppInfo).run {
        mapOf(
            "a" to app.id.toString(),
            "st" to store.requestValueShort,
            "v" to versionCode.toString(),
        )
    }
    private val isLargeScreen = context.isLargeScreen
    private val sdkVersion = Build.VERSION.SDK_INT
}
