/*
 * Gathers app and device facts once, at construction, into read-only AppInfo values: version, app,
 * store and app type are fixed constants, while the package name, device model, brand and
 * manufacturer, and form-factor flags are read from the Context and Build.
 */
package app.scores

import android.content.Context
import android.os.Build
import app.device.isFoldableDevice
import app.events.AppInfo
import com.selterex.domain.model.app.App
import com.selterex.domain.model.league.AppType
import com.selterex.domain.model.league.Store

class BuildAppInfo(context: Context) : AppInfo {
    override val versionCode: Int
    override val versionName: String
    override val packageName: String
    override val deviceModel: String
    override val deviceBrand: String
    override val deviceManufacturer: String
    override val isFoldable: Boolean
    override val isTablet: Boolean
    override val app: App
    override val store: Store
    override val appType: AppType
    override val buildDate: String
    init {
        versionCode = 736
        versionName = "12.7"
        packageName = context.packageName
        buildDate = "2025-08-15 06:00:00"
        app = App.fromFlavor("cfb")
        store = Store.fromFlavor("samsung")
        appType = AppType.Basic
        deviceModel = Build.MODEL
        deviceBrand = Build.BRAND
        deviceManufacturer = Build.MANUFACTURER
        // The masked bits of screenLayout hold the size class, and large and xlarge both pass the
        // >= test, so only small and normal screens count as non-tablets.
        isTablet = (context.resources.configuration.screenLayout and android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
        isFoldable = context.isFoldableDevice()
    }
}
