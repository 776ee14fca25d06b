package app.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.database.dao.SubscriptionDao
import app.factory2.AppComponent
import com.selterex.app.ScoresApplication
import com.selterex.app.SelteRex
import com.selterex.app.ui.activities.MainActivity
import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.push.PushToken
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.BackendRule
import start.runUntilIdle
import java.time.Duration
import start.goOnline

/** A team's alert as a user sets it: the team page's bell, the notification sheet, Save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamAlertFromStartTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun aTeamAlertReachesTheStandInWithTheTokenAndIsSetAfterARestart() {
        val app = RuntimeEnvironment.getApplication()
        val graph = (app as ScoresApplication).generatedComponent() as AppComponent
        // A phone online, with the push token the messaging service stores and the permission to notify
        // (as in the game card's test: no Firebase project here).
        goOnline()
        runBlocking { graph.pushTokenRepository.get().saveToken(PushToken("team-alert")) }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        // Harbor City's page, its bell, "Scoring", Save.
        val sheet = openTeamBell(app.getString(R.string.notification_settings_text))
        click(clickableWithText(sheet, app.getString(R.string.notification_score)))
        click(clickableWithText(sheet, app.getString(R.string.notification_save)))
        fun sent() = backend.standIn.alarmsByToken["team-alert"].toString()
        repeat(15) { if ("\"sc\":true" !in sent()) runUntilIdle(Duration.ofSeconds(1)) }
        assertTrue(sent(), "\"i\":8101" in sent() && "\"k\":\"team\"" in sent() && "\"sc\":true" in sent())

        // What the program reads at its start: the alarms stored on the device.
        val stored = runBlocking { SubscriptionDao(graph.sqLite.get()).alarms() }
        assertTrue(stored.toString(), stored[AlarmKey.TeamAlarm(8101)]?.score == true)
        // A new start of the page: the bell's sheet shows the alert as set.
        val again = openTeamBell(app.getString(R.string.notification_settings_text))
        val scoring = clickableWithText(again, app.getString(R.string.notification_score))
        assertEquals(ToggleableState.On, all(scoring).firstNotNullOf { it.config.getOrNull(SemanticsProperties.ToggleableState) })
    }

    @Test
    fun withoutThePermissionSaveAsksForItAndTheAlertGoesOnOnceGranted() {
        val app = RuntimeEnvironment.getApplication()
        val graph = (app as ScoresApplication).generatedComponent() as AppComponent
        goOnline()
        runBlocking { graph.pushTokenRepository.get().saveToken(PushToken("asks")) }

        // Not granted (API 35): Save asks the platform for POST_NOTIFICATIONS and sends nothing yet.
        val sheet = openTeamBell(app.getString(R.string.notification_settings_text))
        click(clickableWithText(sheet, app.getString(R.string.notification_score)))
        click(clickableWithText(sheet, app.getString(R.string.notification_save)))
        runUntilIdle(Duration.ofSeconds(1))
        val request = checkNotNull(shadowOf(main).lastRequestedPermission) { "no permission was asked for" }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        fun sent() = backend.standIn.alarmsByToken["asks"].toString()
        assertFalse(sent(), "\"i\":8101" in sent())

        // The user allows it: the answer reaches the sheet's launcher and the alert goes on to the stand-in.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        repeat(15) { if ("\"sc\":true" !in sent()) runUntilIdle(Duration.ofSeconds(1)) }
        assertTrue(sent(), "\"i\":8101" in sent() && "\"sc\":true" in sent())
    }

    @Test
    fun atAStartTheStoredAlertsAreSentAgainWithTheToken() {
        val app = RuntimeEnvironment.getApplication()
        val graph = (app as ScoresApplication).generatedComponent() as AppComponent
        // What an earlier run left on the device: its push token and a team alert in the alarm table.
        runBlocking {
            graph.pushTokenRepository.get().saveToken(PushToken("resend"))
            SubscriptionDao(graph.sqLite.get()).saveAlarms(mapOf(AlarmKey.TeamAlarm(8102) to Alarm(score = true, gameEnd = true)))
        }
        // Robolectric creates the application before a test can store anything, so the start-up work that
        // SelteRex.onCreate launches (AppInitTask: AlarmManager2.sendPending) runs once more, as at the next start.
        (app as SelteRex).backgroundScope.launch { app.appInitialization.updateConnectivity(isStartup = true) }
        fun sent() = backend.standIn.alarmsByToken["resend"].toString()
        repeat(15) { if ("\"i\":8102" !in sent()) runUntilIdle(Duration.ofSeconds(1)) }
        assertTrue(sent(), "\"i\":8102" in sent() && "\"sc\":true" in sent())
    }

    private lateinit var main: Activity

    /** Starts the app on Harbor City's team page (its deep link), taps the header's bell; gives the sheet's window. */
    private fun openTeamBell(bell: String): android.view.View {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/team/8101?tab=schedule")).setPackage(app.packageName)
        main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        awaitText(main) { bell in it }
        val icon = nodes(main.window.decorView).first { bell in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        click(generateSequence(icon) { it.parent }.first { SemanticsActions.OnClick in it.config })
        return checkNotNull(ShadowDialog.getLatestDialog()) { "the notification sheet did not open" }.window!!.decorView
    }
}
