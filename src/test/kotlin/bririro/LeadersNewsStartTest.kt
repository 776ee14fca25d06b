/*
 * Starts MainActivity from https deep links to the stat leaders and news screens, then polls the
 * window's text until the expected content appears. The tests check that leader values are sorted
 * and that the news headlines show. They also check that View top 10, a leader row and the
 * division drop-down each change the screen, and that an article starts an ACTION_VIEW intent for
 * its web address. Polling advances the clock in one-second steps for at most 30 rounds, then
 * returns whatever text is shown so a failing assertion prints it.
 */
package bririro

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import app.settings.click
import app.settings.clickableWithText
import app.settings.nodes
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.selterex.app.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.BackendRule
import start.runUntilIdle
import start.textAfterStart
import start.textOf
import java.time.Duration

/** Stat leaders and news, each opened from its deep link through the app's start, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LeadersNewsStartTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    /**
     * setPackage limits the intent's resolution to this app's package.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/$path"))
        .setPackage(RuntimeEnvironment.getApplication().packageName)

    @Test
    fun statLeadersShowThePassingLeadersSorted() {
        val text = textAfterStart(link("stat-leaders")) { "Passing Yards" in it }
        // Keeps only the text between the Passing Yards and Passing Touchdowns headings, then only
        // integers above 100, so ranks and names drop out: a row read as "1", a name, "3012"
        // yields just 3012.
        val yards = text.dropWhile { it != "Passing Yards" }.takeWhile { it != "Passing Touchdowns" }
            .mapNotNull { it.toIntOrNull() }.filter { it > 100 }
        assertTrue(text.toString(), "Isaac Whitacre" in text)
        // Equality with its descending sort means each value is no smaller than the next; the
        // section must hold exactly five such values.
        assertTrue(text.toString(), yards.size == 5 && yards == yards.sortedDescending())
    }

    @Test
    fun newsShowsTheLeaguesArticles() {
        val league = listOf(
            "Harbor City edges Sable Point in a late field goal",
            "Injury update from Marlow Tech",
            "Stonebridge quarterback named player of the week",
            "Silver Lake signs twelve in early period",
        )
        val text = textAfterStart(link("news")) { it.containsAll(league) }
        assertTrue(text.toString(), text.containsAll(league))
        assertTrue(text.toString(), "News" in text)
    }

    @Test
    fun viewTopTenOpensTheStatsFullList() {
        val leaders = Robolectric.buildActivity(MainActivity::class.java, link("stat-leaders")).setup().get()
        fun await(shows: (List<String>) -> Boolean): List<String> {
            // repeat is inline, so return it leaves the local await as soon as the text passes the
            // check.
            repeat(30) { runUntilIdle(Duration.ofSeconds(1)); textOf(leaders.window.decorView).let { if (shows(it)) return it } }
            return textOf(leaders.window.decorView)
        }
        await { "View top 10" in it }
        click(clickableWithText(leaders.window.decorView, "View top 10"))
        // Elvis binds tighter than >, so a non-number counts as 0; the list is ready when the
        // touchdowns heading is gone and exactly ten values exceed 100.
        val text = await { "Passing Touchdowns" !in it && it.count { it.toIntOrNull() ?: 0 > 100 } == 10 }
        val yards = text.mapNotNull { it.toIntOrNull() }.filter { it > 100 }
        assertTrue(text.toString(), "Passing Yards" in text && yards.size == 10 && yards == yards.sortedDescending())
    }

    @Test
    fun leaderRowOpensThePlayersDetails() {
        val leaders = Robolectric.buildActivity(MainActivity::class.java, link("stat-leaders")).setup().get()
        leaders.await { "Isaac Whitacre" in it }
        click(clickableWithText(leaders.window.decorView, "Isaac Whitacre"))
        val text = leaders.await { "Height" in it }
        assertTrue(text.toString(), "Isaac Whitacre" in text && "Comets" in text && "Bio" in text && "Height" in text)
    }

    @Test
    fun divisionMenuShowsThatDivisionsLeaders() {
        val leaders = Robolectric.buildActivity(MainActivity::class.java, link("stat-leaders")).setup().get()
        leaders.await { "Isaac Whitacre" in it }
        // A popup asks for frames without end; with the shadow's vsync run at once that never idles, so frames follow the clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // The division's drop-down opens from its arrow, beside the division ("All").
        val arrow = nodes(leaders.window.decorView).first { "Division" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        click(generateSequence(arrow) { it.parent }.first { SemanticsActions.OnClick in it.config })
        // The menu opens in a window of its own, the last one added.
        val windows = Class.forName("android.view.WindowManagerGlobal").let { it.getDeclaredField("mViews").apply { isAccessible = true }.get(it.getMethod("getInstance").invoke(null)) } as List<*>
        click(clickableWithText(windows.last() as android.view.View, "FCS"))
        // Waits until the leaders list has been replaced by the chosen division's players.
        val text = leaders.await { "Reid Whitacre" in it && "Isaac Whitacre" !in it }
        assertTrue(text.toString(), "FCS Player" in text && "Reid Whitacre" in text && "Isaac Whitacre" !in text)
    }

    /**
     * Same polling as the local await in the top-ten test, written as an Activity extension for
     * the other tests.
     */
    private fun android.app.Activity.await(shows: (List<String>) -> Boolean): List<String> {
        repeat(30) { runUntilIdle(Duration.ofSeconds(1)); textOf(window.decorView).let { if (shows(it)) return it } }
        return textOf(window.decorView)
    }

    @Test
    fun newsArticleOpensItsPage() {
        val news = Robolectric.buildActivity(MainActivity::class.java, link("news")).setup().get()
        // Advances the clock only while the headline is missing, for at most 30 rounds.
        repeat(30) { if ("Injury update from Marlow Tech" !in textOf(news.window.decorView)) runUntilIdle(Duration.ofSeconds(1)) }
        click(clickableWithText(news.window.decorView, "Injury update from Marlow Tech"))
        // nextStartedActivity gives the intent the activity tried to start, or null if there was
        // none, hence the safe call below.
        val opened = shadowOf(news).nextStartedActivity
        assertTrue("$opened", opened?.action == Intent.ACTION_VIEW && opened.data.toString() == "https://www.sportsfeed.example/cfb/news/4")
    }
}
