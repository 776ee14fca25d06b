package app.settings

import android.Manifest
import android.app.ActivityManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import app.factory2.AppComponent
import app.repository.AlarmManager2
import app.repository.PushTokenRepository
import com.selterex.app.ScoresApplication
import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.app.App
import com.selterex.domain.model.app.googleStoreUrl
import com.selterex.domain.model.app.samsungStoreUrl
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.alarm.AlarmMessage
import com.selterex.domain.model.push.PushToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.robolectric.Shadows.shadowOf
import java.io.File
import app.settings2.SettingsStore
import com.selterex.app.SelteRex
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.BackendRule
import start.runUntilIdle
import start.textAfterStart
import start.textOf
import java.time.Duration
import java.util.TimeZone
import java.time.LocalTime
import app.util.timeFormatter12
import start.goOnline
import start.launcherIntent

/** Settings as a user reaches it: launcher, the menu button, "Settings" in the menu sheet, a switch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SettingsFromStartTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun menuOpensSettingsWhoseSwitchIsStored() {
        val app = RuntimeEnvironment.getApplication()
        val (main, screen) = openSettings()
        assertTrue(screen.toString(), app.getString(R.string.settings) in screen)
        for (row in listOf(R.string.pref_mode, R.string.select_theme_color_title, R.string.pref_hide_today_scores, R.string.pref_show_tv)) {
            assertTrue(screen.toString(), app.getString(row) in screen)
        }

        // The switch row writes its key through the app's own settings store.
        val store = (app as SelteRex).appConfig.settings as SettingsStore
        val before = runBlocking { store.data.first()[store.keepScreenOnKey] } ?: false
        click(clickableWithText(main.window.decorView, app.getString(R.string.pref_keep_screen_on)))
        runUntilIdle(Duration.ofSeconds(2))
        assertEquals(!before, runBlocking { store.data.first()[store.keepScreenOnKey] })
    }

    @Test
    fun withNoStoreToAnswerTheAppStaysUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val (_, screen) = openSettings()
        // Play Billing finds no store: no verified purchase, so the rows that come with it stay hidden.
        assertFalse((app as SelteRex).appConfig.configuration.hasPremium)
        assertFalse(screen.toString(), app.getString(R.string.pref_manage_subscription) in screen)
        assertFalse(screen.toString(), app.getString(R.string.pref_show_logos) in screen)
    }

    @Test
    fun removeAdsInTheMenuOpensTheSheetAndTheAppStaysUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        openFromMenu(app.getString(R.string.remove_ads))
        val sheet = checkNotNull(ShadowDialog.getLatestDialog()) { "the remove-ads sheet did not open" }
        val text = textOf(sheet.window!!.decorView)
        assertTrue(text.toString(), "Remove Ads Subscription" in text && "Restore Subscription" in text)
        // No store answers: "No Thanks" closes the sheet, and the app stays unpaid.
        click(clickableWithText(sheet.window!!.decorView, "No Thanks"))
        runUntilIdle(Duration.ofSeconds(2))
        assertFalse(sheet.isShowing)
        assertFalse((app as SelteRex).appConfig.configuration.hasPremium)
    }

    @Test
    fun timeZoneRowOpensThePickerWhoseChoiceIsStoredAndShownOnTheNextScreen() {
        val app = RuntimeEnvironment.getApplication()
        val deviceZone = TimeZone.getDefault()
        val (main, _) = openSettings { homeText = it }
        val homeTimes = homeText.flatMap { time.findAll(it).map { m -> m.value } }
        click(clickableWithText(main.window.decorView, app.getString(R.string.pref_time_zone)))
        val sheet = checkNotNull(ShadowDialog.getLatestDialog()) { "the time zone sheet did not open" }.window!!.decorView
        // The first zone with an offset other than the device's: a row with its name and its offset.
        val deviceOffset = java.time.ZonedDateTime.now(deviceZone.toZoneId()).offset.id.replace("Z", "+00:00")
        click(nodes(sheet).first { SemanticsActions.OnClick in it.config && textOf(it).size == 2 && textOf(it)[1] != deviceOffset })
        runUntilIdle(Duration.ofSeconds(2))

        val store = (app as SelteRex).appConfig.settings as SettingsStore
        val stored = checkNotNull(runBlocking { store.data.first()[store.timeZoneKey] }) { "no zone stored" }
        val name = TimeZone.getTimeZone(stored).displayName
        val screen = awaitText(main) { name in it }
        assertTrue("$name: $screen", name in screen)

        // The next screen: back on the schedule, its first game time is shown in the chosen zone.
        (main as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        val now = System.currentTimeMillis()
        val shift = (TimeZone.getTimeZone(stored).getOffset(now) - deviceZone.getOffset(now)).toLong()
        val expected = LocalTime.parse(homeTimes.first(), timeFormatter12.value).plus(Duration.ofMillis(shift)).format(timeFormatter12.value)
        val back = awaitText(main) { t -> t.any { time.find(it)?.value == expected } }
        assertEquals("$homeTimes -> $back", expected, back.firstNotNullOf { time.find(it)?.value })
    }

    @Test
    fun aSettingChangeReachesAnalyticsWithoutError() {
        val app = RuntimeEnvironment.getApplication()
        val failures = mutableListOf<Throwable>()
        val before = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> failures += e }
        try {
            val (main, _) = openSettings()
            // The change reports to analytics (setBooleanProperty -> the Firebase sink) after it is stored.
            click(clickableWithText(main.window.decorView, app.getString(R.string.pref_hide_today_scores)))
            runUntilIdle(Duration.ofSeconds(2))
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = before
        }
        assertEquals(emptyList<Throwable>(), failures)
    }

    @Test
    fun aChangedSettingIsOnDiskAndShownAfterANewStart() {
        val app = RuntimeEnvironment.getApplication()
        val (main, _) = openSettings()
        click(clickableWithText(main.window.decorView, app.getString(R.string.pref_keep_screen_on)))
        main.finish()
        runUntilIdle(Duration.ofSeconds(1))

        // What a new process reads: the settings file as written, through a DataStore of its own.
        val copy = File(app.filesDir, "datastore/settings-copy.preferences_pb")
        app.preferencesDataStoreFile("settings").copyTo(copy)
        val scope = CoroutineScope(Dispatchers.IO + Job())
        val stored = runBlocking { PreferenceDataStoreFactory.create(scope = scope) { copy }.data.first() }
        scope.cancel()
        assertEquals(true, stored[booleanPreferencesKey("keepScreenOn")])

        // A new start of the activity shows the switch on.
        val (again, _) = openSettings()
        val row = clickableWithText(again.window.decorView, app.getString(R.string.pref_keep_screen_on))
        val switch = all(row).mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }.single()
        assertEquals(ToggleableState.On, switch)
    }

    @Test
    fun oddsAndWeatherInGameListShowOnTheCardsWhenOn() {
        val app = RuntimeEnvironment.getApplication()
        val (main, _) = openSettings { homeText = it }
        // Off (unset): the Harvest Bowl's card shows neither its odds nor its weather.
        assertTrue(homeText.toString(), "Harvest Bowl" in homeText && homeText.none { "O/U" in it || "Wind" in it })
        for (row in listOf(R.string.pref_show_odds_in_game_list, R.string.pref_show_weather_in_game_list)) {
            scrollTo(main.window.decorView, app.getString(row))
            click(clickableWithText(main.window.decorView, app.getString(row)))
        }
        (main as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // On: its current full-game line (the favourite's spread, the total) and its weather.
        val odds = "PHL -2.5  O/U 49.5"
        val weather = "Bowl Network  \u2022  42\u00baF Wind 7 mph SW"
        val back = awaitText(main) { odds in it && weather in it }
        assertTrue(back.toString(), odds in back && weather in back)
    }

    @Test
    fun clearNotificationsEmptiesTheStoredAlarms() {
        val app = RuntimeEnvironment.getApplication()
        val graph = (app as ScoresApplication).generatedComponent() as AppComponent
        val alarms = graph.alarmManager.get() as AlarmManager2
        runBlocking { (graph.pushTokenRepository.get() as PushTokenRepository).saveToken(PushToken("settings-test")) }
        alarms.save(AlarmKey.TeamAlarm(1), Alarm(score = true), false, AlarmMessage(AlarmMessage.Type.Update, 1, null))
        runUntilIdle(Duration.ofSeconds(2))
        assertTrue(alarms.alarmsFlow.value.isNotEmpty())

        val (main, _) = openSettings()
        tapAndConfirm(main, app.getString(R.string.pref_clear_notifications))
        // The stand-in holds an empty set for the token; the stored alarms, read again as at a start, are gone too.
        assertEquals("[]", (backend.standIn.alarmsByToken["settings-test"] as JsonObject)["n"].toString())
        runBlocking { alarms.sendPending() }
        assertEquals(emptyMap<AlarmKey, Alarm>(), alarms.alarmsFlow.value)
    }

    @Test
    fun resetAppClearsTheAppsData() {
        val app = RuntimeEnvironment.getApplication()
        val (main, _) = openSettings()
        tapAndConfirm(main, app.getString(R.string.pref_reset_app))
        assertTrue(shadowOf(app.getSystemService(ActivityManager::class.java)).isApplicationUserDataCleared)
    }

    @Test
    fun feedbackRateShareOtherAppsTermsAndPrivacyLeaveWithTheirIntents() {
        val app = RuntimeEnvironment.getApplication()
        val (main, _) = openSettings()
        fun tapText(text: String): Intent {
            scrollTo(main.window.decorView, text)
            click(clickableWithText(main.window.decorView, text))
            runUntilIdle(Duration.ofSeconds(2))
            return checkNotNull(shadowOf(app).nextStartedActivity) { "$text started nothing" }
        }
        fun tap(label: Int): Intent = tapText(app.getString(label))
        val feedback = tap(R.string.pref_feedback)
        assertEquals(Intent.ACTION_CHOOSER, feedback.action)
        @Suppress("DEPRECATION")
        assertEquals("mailto", feedback.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!.scheme)
        // Rate: this app's store page; another app of the family: its store page.
        val rate = tap(R.string.pref_rate)
        assertTrue(rate.dataString, rate.action == Intent.ACTION_VIEW && rate.dataString in listOf(App.CFB.googleStoreUrl, App.CFB.samsungStoreUrl))
        val share = tap(R.string.pref_share)
        assertEquals(Intent.ACTION_SEND, share.action)
        // The link of the store the build is for (this build: Galaxy Store).
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, listOf(R.string.share_app_link, R.string.share_app_link_samsung).any { app.getString(it) in text })
        val other = tapText("NBA Basketball")
        assertTrue(other.dataString, other.action == Intent.ACTION_VIEW && other.dataString in listOf(App.NBA.googleStoreUrl, App.NBA.samsungStoreUrl))
        assertEquals("https://www.scoreboard.example/terms", tap(R.string.pref_terms).dataString)
        assertEquals("https://www.scoreboard.example/privacy", tap(R.string.pref_privacy).dataString)
    }

    @Test
    fun aGameAlertSetOnItsCardReachesTheBackendWithTheToken() {
        val app = RuntimeEnvironment.getApplication()
        val graph = (app as ScoresApplication).generatedComponent() as AppComponent
        // A phone online (Robolectric's network has no internet capability), with the push token that the
        // messaging service stores (no Firebase project here, so only onNewToken gives one) and the permission to notify.
        goOnline()
        runBlocking { (graph.pushTokenRepository.get() as PushTokenRepository).saveToken(PushToken("card-alert")) }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        var activity: Activity? = null
        app.registerActivityLifecycleCallbacks(Resumed { activity = it })
        val launcher = launcherIntent()
        textAfterStart(launcher) { "Red Mesa" in it.map(String::trim) }
        // A card's bell, then "Scoring" and Save in the game's notification sheet.
        val bell = nodes(checkNotNull(activity).window.decorView)
            .first { app.getString(R.string.game_notifications) in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        click(generateSequence(bell) { it.parent }.first { SemanticsActions.OnClick in it.config })
        val sheet = checkNotNull(ShadowDialog.getLatestDialog()) { "the notification sheet did not open" }.window!!.decorView
        click(clickableWithText(sheet, app.getString(R.string.notification_score)))
        click(clickableWithText(sheet, app.getString(R.string.notification_save)))
        fun sent() = backend.standIn.alarmsByToken["card-alert"].toString()
        repeat(15) { if ("\"sc\":true" !in sent()) runUntilIdle(Duration.ofSeconds(1)) }
        assertTrue(sent() + textOf(activity!!.window.decorView), "\"sc\":true" in sent())
    }

    /** Taps the row [label] (scrolled to) and OK in the dialog that asks first. */
    private fun tapAndConfirm(main: Activity, label: String) {
        scrollTo(main.window.decorView, label)
        click(clickableWithText(main.window.decorView, label))
        val dialog = checkNotNull(ShadowDialog.getLatestDialog()) { "$label asked nothing" }.window!!.decorView
        click(clickableWithText(dialog, RuntimeEnvironment.getApplication().getString(android.R.string.ok)))
        runUntilIdle(Duration.ofSeconds(3))
    }

    /** The home screen's text at the last start. */
    private var homeText = emptyList<String>()

    /** A game time as the cards show it. */
    private val time = Regex("\\d{1,2}:\\d{2} [AP]M")
}

/** Every compose semantics node under [view] (unmerged tree). */
internal fun nodes(view: View): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
    is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    else -> emptyList()
}

internal fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

/** The node a tap on [text] reaches: the text's own node or its nearest clickable parent. */
internal fun clickableWithText(root: View, text: String): SemanticsNode {
    var node: SemanticsNode? = nodes(root).firstOrNull { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    } ?: error("\"$text\" is not on screen: ${textOf(root)}")
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    return checkNotNull(node) { "\"$text\" is not clickable" }
}

/** Scrolls the list under [root] until [text] is composed. */
internal fun scrollTo(root: View, text: String) {
    repeat(12) {
        if (nodes(root).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }) return
        val list = nodes(root).first { SemanticsActions.ScrollBy in it.config }
        checkNotNull(list.config[SemanticsActions.ScrollBy].action).invoke(0f, 600f)
        runUntilIdle(Duration.ofMillis(500))
    }
}

/** Taps [node] as its click action does, then lets the app run. */
internal fun click(node: SemanticsNode) {
    checkNotNull(node.config[SemanticsActions.OnClick].action).invoke()
    runUntilIdle(Duration.ofSeconds(1))
}

/** Runs [activity] until its text [shows] what is awaited (up to 15 s of app time); gives that text. */
internal fun awaitText(activity: Activity, shows: (List<String>) -> Boolean): List<String> {
    var text = emptyList<String>()
    repeat(15) {
        text = textOf(activity.window.decorView)
        if (shows(text)) return text
        runUntilIdle(Duration.ofSeconds(1))
    }
    return text
}

/** Starts the app from the launcher ([onHome] gets the home screen's text), taps the menu button, then "Settings" in the menu sheet; gives the activity and the settings text. */
internal fun openSettings(onHome: (List<String>) -> Unit = {}): Pair<Activity, List<String>> {
    val app = RuntimeEnvironment.getApplication()
    val main = openFromMenu(app.getString(R.string.settings), onHome)
    val keepScreenOn = app.getString(R.string.pref_keep_screen_on)
    return main to awaitText(main) { keepScreenOn in it }
}

/** Starts the app from the launcher ([onHome] gets the home screen's text), taps the menu button, then [item] in the menu sheet; gives the activity. */
internal fun openFromMenu(item: String, onHome: (List<String>) -> Unit = {}): Activity {
    val app = RuntimeEnvironment.getApplication()
    var activity: Activity? = null
    app.registerActivityLifecycleCallbacks(Resumed { activity = it })
    val launcher = launcherIntent()
    onHome(textAfterStart(launcher) { "Red Mesa" in it.map(String::trim) })
    val main = checkNotNull(activity)

    // The menu button: the bar's first icon button (it carries no text).
    val menuButton = nodes(main.window.decorView)
        .filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Role) != null }
        .filter { textOf(it).isEmpty() }
        .minWith(compareBy({ it.boundsInWindow.top }, { it.boundsInWindow.left }))
    click(menuButton)
    val menu = checkNotNull(ShadowDialog.getLatestDialog()) { "the menu sheet did not open" }.window!!.decorView
    click(clickableWithText(menu, item))
    return main
}

internal class Resumed(val onResumed: (Activity) -> Unit) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) = onResumed(activity)
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
