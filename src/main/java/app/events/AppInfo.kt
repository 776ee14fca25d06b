package app.events

import com.selterex.domain.model.app.App
import com.selterex.domain.model.league.AppType
import com.selterex.domain.model.league.Store

/** What the running build is and runs on; [app.scores.BuildAppInfo] fills it. */
interface AppInfo {
    val versionCode: Int
    val versionName: String
    val packageName: String
    val deviceModel: String
    val deviceBrand: String
    val deviceManufacturer: String
    val isFoldable: Boolean
    val isTablet: Boolean
    val app: App
    val store: Store
    val appType: AppType
    val buildDate: String
}
