/*
 * Holds one flat, serializable snapshot of the device, the app build and the user's display
 * settings for analytics. Each property is encoded under its short @SerialName key rather than its
 * Kotlin name, so renaming a property keeps the encoded form, but changing a key alters what
 * decoders must read. Most measurements are strings, so any formatting happens before
 * construction.
 */
package app.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name, not the package, names this type in its descriptor and is what
 * kotlinx uses as the discriminator in polymorphic encoding. No property has a default, so every
 * value must be given when constructing. Under default Json settings, decoding fails if any key is
 * absent, including the nullable adReportTag.
 */
@Serializable
@SerialName("com.selterex.domain.request.DeviceInfoRequest")
data class DeviceInfoRequest(
    @SerialName("d")
    val debugId: String,
    @SerialName("l")
    val app: String,
    @SerialName("ar")
    val adsRemoved: Boolean,
    @SerialName("vc")
    val versionCode: String,
    @SerialName("vs")
    val version: String,
    @SerialName("s")
    val store: String,
    @SerialName("mf")
    val manufacturer: String,
    @SerialName("br")
    val brand: String,
    @SerialName("mo")
    val model: String,
    @SerialName("os")
    val osVersion: String,
    @SerialName("em")
    val emulator: Boolean,
    @SerialName("dm")
    val deviceMemory: String,
    @SerialName("am")
    val appMemory: String,
    @SerialName("fd")
    val freeDisk: String,
    @SerialName("na")
    val networkAccess: String,
    @SerialName("ns")
    val networkSpeeds: String,
    @SerialName("o")
    val orientation: String,
    @SerialName("lo")
    val locale: String,
    @SerialName("tz")
    val timeZone: String,
    @SerialName("tzs")
    val timeZoneSetting: String,
    @SerialName("sd")
    val screenDensity: String,
    @SerialName("sdp")
    val screenDPI: String,
    @SerialName("sr")
    val screenResolution: String,
    @SerialName("ai")
    val appInstallDate: String,
    @SerialName("sh")
    val showHiddenFeatures: Boolean,
    @SerialName("is")
    val initialScreen: String,
    @SerialName("md")
    val mode: String,
    @SerialName("sl")
    val showLongTeamNames: Boolean,
    @SerialName("tv")
    val tvDisplay: String,
    @SerialName("ra")
    val radioDisplay: String,
    @SerialName("wd")
    val showWeather: Boolean,
    @SerialName("ht")
    val hideTodayScores: Boolean,
    @SerialName("ld")
    val showLogos: Boolean,
    @SerialName("hd")
    val showHeadshots: Boolean,
    @SerialName("ks")
    val keepScreenOn: Boolean,
    @SerialName("lp")
    val lockPortrait: Boolean,
    @SerialName("od")
    val showOdds: Boolean,
    @SerialName("ts")
    val teamScheduleType: String,
    @SerialName("tf")
    val teamFavoriteIds: String,
    @SerialName("at")
    val adReportTag: String?,
)
