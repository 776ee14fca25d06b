/*
 * Gathers a one-time picture of the device, the app build, memory, disk, network, display, locale
 * and stored settings into a single DeviceInfoRequest, and can post that snapshot through the
 * response fetcher. buildDeviceInfo reads each value in turn and passes them by position to the
 * request constructor. getDeviceInfo runs that work on the injected dispatcher and turns anything
 * thrown into a failed Result. sendDeviceInfo forwards a successful snapshot to fetchSchedule. The
 * lazy fields defer the system-service and display lookups to the first build, and one MemoryInfo
 * object is refilled in place on every build.
 */
package app.scores

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_LOWPAN
import android.net.NetworkCapabilities.TRANSPORT_USB
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkCapabilities.TRANSPORT_WIFI_AWARE
import android.os.Build
import android.os.Environment
import android.text.format.Formatter
import androidx.core.content.getSystemService
import app.analytics.DeviceInfoRequest
import app.data.schedule.ResponseFetcher
import app.events.AppInfo
import app.events.LogIdProvider
import app.logging.logE
import app.repository.AdConfigRepository
import app.repository.hiddenFeaturesEnabled
import app.repository.initialScreen
import app.repository.TeamRepository
import app.time.formatDate
import app.util.localeName
import app.util.unsafeLazy
import kotlinx.coroutines.flow.first
import java.text.DecimalFormat
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeviceDiagnostics(
    internal val context: Context,
    private val configuration: AppConfiguration,
    private val appInfo: AppInfo,
    private val adConfigRepository: AdConfigRepository,
    private val logIdProvider: LogIdProvider,
    private val connectivityManager: ConnectivityManager,
    private val timeZoneProvider: TimeZoneProvider,
    private val responseFetcher: ResponseFetcher,
    private val appConfig: AppConfig,
    private val teamRepository: TeamRepository,
    private val teamFavoritesProvider: TeamFavoritesProvider,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * The "#" pattern prints a whole number with no decimals, so a ratio of 37.6 prints as "38";
     * it is built on first use and shared by both memory strings.
     */
    private val percentFormat = unsafeLazy { DecimalFormat("#") }
    /**
     * Only refilled when the ActivityManager lookup is non-null; otherwise it keeps whatever
     * values it already held.
     */
    private val memoryInfo = ActivityManager.MemoryInfo()
    /**
     * getSystemService can return null, so every use goes through a safe call on value.
     */
    private val activityManager = unsafeLazy { context.getSystemService<ActivityManager>() }
    private val displayMetrics = unsafeLazy { context.resources.displayMetrics }

    private suspend fun buildDeviceInfo(): DeviceInfoRequest {
        // Must come before deviceMemory, which reads the fields this call fills.
        activityManager.value?.getMemoryInfo(memoryInfo)

        // A new session id is created on every build, so two snapshots never share one.
        val sessionId = logIdProvider.createSessionId()

        val appName = appInfo.app.shortName
        val adsRemoved = appConfig.isAdsEnabled()
        val versionCode = appInfo.versionCode.toString()
        val versionName = appInfo.versionName
        val installedFrom = appInfo.store.name
        // Combines the release name with the SDK level and codename in parentheses.
        val osVersion = "Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT} ${Build.VERSION.CODENAME})"
        val manufacturer = Build.MANUFACTURER
        val brand = Build.BRAND
        val model = Build.MODEL
        // Heuristic emulator detection from the build fingerprint
        val emulator = Build.FINGERPRINT?.contains("unknown", false) == true ||
            Build.FINGERPRINT?.startsWith("generic") == true ||
            Build.FINGERPRINT?.startsWith("vbox") == true
        // Used RAM is total minus available, as a percentage of total: with 8 GB total and 3 GB
        // available this gives 5 GB used and 62.5, which the "#" format's default half-even
        // rounding prints as "62". Any exception is logged and the field becomes empty.
        val deviceMemory = runCatching {
            val usedRam = memoryInfo.totalMem - memoryInfo.availMem
            val percentFree = (percentFormat.value.format(usedRam.toFloat() / memoryInfo.totalMem * 100))
            "${Formatter.formatFileSize(context, usedRam)} of ${Formatter.formatFileSize(context, memoryInfo.totalMem)} ($percentFree%) Used"
        }.onFailure { logE(it) }.getOrDefault("")
        // Reports the app's own heap rather than the device's: used is the allocated heap minus
        // its free part, measured against the heap ceiling maxMemory.
        val appMemory = runCatching {
            val bytesPerMB = 1_048_576L
            val runtime = Runtime.getRuntime()
            // Integer division truncates to whole megabytes, so 64.9 MB reports as 64MB; 64MB of
            // 256MB then gives "25%".
            val usedRam = (runtime.totalMemory() - runtime.freeMemory()) / bytesPerMB
            val totalRam = runtime.maxMemory() / bytesPerMB
            val percentFree = (percentFormat.value.format(usedRam.toFloat() / totalRam * 100))
            "${usedRam}MB of ${totalRam}MB ($percentFree%) Used"
        }.onFailure { logE(it) }.getOrDefault("")
        // The value is in bytes, and File.getUsableSpace returns 0 when the partition cannot be
        // read, which falls in the bytes branch.
        val freeDiskSpace = Environment.getDataDirectory().usableSpace
        // Units are powers of 1024 and each branch truncates: 5000 bytes gives "4 KB", and
        // 1,610,612,736 bytes (1.5 GiB) gives "1 GB".
        val freeDiskSpaceString = when (freeDiskSpace) {
            in 0L until 1024L -> "$freeDiskSpace B"
            in 1024L until (1024L * 1024L) -> "${freeDiskSpace / (1024L)} KB"
            in (1024L * 1024L) until (1024L * 1024L * 1024L) -> "${freeDiskSpace / (1024L * 1024L)} MB"
            else -> "${freeDiskSpace / (1024L * 1024L * 1024L)} GB"
        }
        // A null capabilities object is reported as "none".
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val networkAccess = if (networkCapabilities == null) "none" else {
            // The else-if chain adds at most one label, checked in the order written. A VPN
            // running over wifi therefore reports "vpn", and a network with none of the listed
            // transports joins to an empty string.
            buildList {
                if (networkCapabilities.hasTransport(TRANSPORT_VPN)) {
                    add("vpn")
                } else if (networkCapabilities.hasTransport(TRANSPORT_WIFI)) {
                    add("wifi")
                } else if (networkCapabilities.hasTransport(TRANSPORT_CELLULAR)) {
                    add("cellular")
                } else if (networkCapabilities.hasTransport(TRANSPORT_ETHERNET)) {
                    add("ethernet")
                } else if (networkCapabilities.hasTransport(TRANSPORT_BLUETOOTH)) {
                    add("bluetooth")
                } else if (networkCapabilities.hasTransport(TRANSPORT_LOWPAN)) {
                    add("low pan")

                } else if (networkCapabilities.hasTransport(TRANSPORT_USB)) {
                    add("usb")
                } else if (networkCapabilities.hasTransport(TRANSPORT_WIFI_AWARE)) {
                    add("wifi aware")
                }
                networkCapabilities.getLinkDownstreamBandwidthKbps()
            }.joinToString(", ")
        }
        // Capabilities are looked up a second time here. The result is empty when there are no
        // capabilities or when the network is not cellular.
        val cellularDownUp = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.let {
            if (!it.hasTransport(TRANSPORT_CELLULAR)) ""
            else "${it.getLinkDownstreamBandwidthKbps()} Kbps down / ${it.getLinkUpstreamBandwidthKbps()} Kbps up"
        } ?: ""
        // Orientations other than portrait and landscape, such as undefined, give an empty string.
        val orientationString = runCatching {
            when (context.resources.configuration.orientation) {
                ORIENTATION_PORTRAIT -> "portrait"
                ORIENTATION_LANDSCAPE -> "landscape"
                else -> ""
            }
        }.onFailure { logE(it) }.getOrDefault("")
        val requestGDPR = context.localeName()
        val timeZoneName = TimeZone.getDefault().id
        // An empty string stands in when the provider has no city value.
        val city = timeZoneProvider.city.value ?: ""
        // Each display field falls back to an empty string when the metrics are null.
        val density = displayMetrics.value?.density?.toString() ?: ""
        val densityDpi = displayMetrics.value?.densityDpi?.toString() ?: ""
        // Pixel width then height, for example "1080 x 2400".
        val screenResolution = if (displayMetrics.value == null) "" else
            "${displayMetrics.value.widthPixels} x ${displayMetrics.value.heightPixels}"
        // "???" marks a missing first-install date, so it can be told apart from the empty strings
        // used elsewhere.
        val firstInstallDate = configuration.getFirstInstallDate()?.formatDate() ?: "???"
        // The settings snapshot, in the order of the request's fields from showHiddenFeatures to
        // teamFavoriteIds.
        val adsEnabledConfig = configuration.hiddenFeaturesEnabled()
        val adReportTag = configuration.initialScreen() ?: ""
        val themeMode = appConfig.modeSetting.name
        val showLongTeamNames = appConfig.showLongTeamNames
        val alertChannel = appConfig.loadRoster().name
        val newsChannel = appConfig.loadSchedule().name
        val alertsEnabled = appConfig.loadNews()
        // When storedSetting yields null, the literal after the elvis is used: false here and for
        // the two keys below it, true for showHeadshotsKey.
        val soundEnabled = appConfig.storedSetting { it.hideTodayScoresKey } ?: false
        val debugMode = appConfig.premiumActive
        val vibrateEnabled = appConfig.storedSetting { it.showHeadshotsKey } ?: true
        val tickerEnabled = appConfig.storedSetting { it.keepScreenOnKey } ?: false
        val spoilerMode = appConfig.storedSetting { it.lockPortraitKey } ?: false
        val autoRefresh = appConfig.refreshData()
        // first() suspends until the settings flow emits, and a null value falls back to
        // TeamScheduleType.List before its name is taken.
        val teamScheduleType = (appConfig.rosterSetting.first() ?: com.selterex.domain.model.config.TeamScheduleType.List).name
        // The ids are joined with bare commas and no spaces; with no favorites the string is
        // empty.
        val favoriteTeams = teamFavoritesProvider.favoriteIds.joinToString(",")
        val configName = adConfigRepository.loadConfig().reportingTag
        // Arguments are positional, so their order must match the DeviceInfoRequest constructor
        // exactly. Swapping two String values of the same type would still compile but would fill
        // the wrong fields.
        return DeviceInfoRequest(
            sessionId,
            appName,
            adsRemoved,
            versionCode,
            versionName,
            installedFrom,
            manufacturer,
            brand,
            model,
            osVersion,
            emulator,
            deviceMemory,
            appMemory,
            freeDiskSpaceString,
            networkAccess,
            cellularDownUp,
            orientationString,
            requestGDPR,
            timeZoneName,
            city,
            density,
            densityDpi,
            screenResolution,
            firstInstallDate,
            adsEnabledConfig,
            adReportTag,
            themeMode,
            showLongTeamNames,
            alertChannel,
            newsChannel,
            alertsEnabled,
            soundEnabled,
            debugMode,
            vibrateEnabled,
            tickerEnabled,
            spoilerMode,
            autoRefresh,
            teamScheduleType,
            favoriteTeams,
            configName,
        )
    }

    /**
     * runCatching catches any Throwable from buildDeviceInfo, so callers always get a Result
     * instead of an exception, and all reads happen on the injected dispatcher.
     */
    suspend fun getDeviceInfo() = withContext(dispatcher) {
        runCatching {
            buildDeviceInfo()
        }
    }

    /** Posts the device info to the backend (with feedback); a failure comes back as a failed Result. */
    suspend fun sendDeviceInfo(): Result<Boolean> = getDeviceInfo().fold({ responseFetcher.fetchSchedule(it) }, { Result.failure(it) })
}
