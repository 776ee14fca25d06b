/*
 * Drives the game screen through a private open, which builds the deep link for a game id, and a
 * private await, which polls the activity's trimmed text once per second of app time. The tests
 * cover the Scores and Recap tabs of a final game, the bell of a scheduled game and the field of a
 * live game. They also cover the share action, which is found by its place in the top bar and
 * checked through the intent the activity starts.
 */
package app.game

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.selterex.app.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule
import start.composeRoot
import start.runUntilIdle
import start.tap
import start.textOf
import java.time.Duration

/** The game screen from its deep link, on the stand-in's games. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GameScreenTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun scoresTabShowsAFinalGamesScoringPlaysByQuarter() {
        val screen = open(880001)
        screen.await { "Scores" in it }
        screen.tap("Scores")
        val text = screen.await { "Touchdown" in it }
        assertTrue(text.toString(), "1st" in text && "4th" in text && "Touchdown" in text && "Field Goal" in text)
    }

    @Test
    fun finalGameHasItsRecap() {
        val screen = open(880001)
        screen.await { "Recap" in it }
        screen.tap("Recap")
        val text = screen.await { "Willow Bend beat Kestrel Bay 38-31" in it }
        assertTrue(text.toString(), "Willow Bend beat Kestrel Bay 38-31" in text && "Key performances" in text)
    }

    @Test
    fun scheduledGameHasItsBellInTheTopBar() {
        // 880069: a bowl game still to play; a game's bell opens its notification settings.
        val text = open(880069).await { "Matchup" in it }
        assertTrue(text.toString(), "Notification settings" in text)
    }

    @Test
    fun liveGameDrawsItsFieldWithBothEndZones() {
        // 880066: Ash Valley (ASV, away, left end zone) has the ball at its own 13 against Bright Harbor (BRH).
        val text = open(880066).await { "ASV" in it }
        assertTrue(text.toString(), "ASV" in text && "BRH" in text)
    }

    @Test
    fun shareInTheTopBarSendsTheGamesPicture() {
        val screen = open(880001)
        screen.await { "Recap" in it }
        // The share button is the top bar's last action, an icon without a label.
        val clickables = checkNotNull(composeRoot(screen.get().window.decorView)).semanticsOwner
            .getAllSemanticsNodes(mergingEnabled = false).filter { SemanticsActions.OnClick in it.config }
        // barTop is the top edge of the highest clickable. Only clickables that start within 60 px
        // below it count as top-bar actions. For example, icons at top 40 and a card at 300 leave
        // only the icons, and of those the one with the largest right edge is taken as share.
        val barTop = clickables.minOf { it.boundsInRoot.top }
        val share = clickables.filter { it.boundsInRoot.top < barTop + 60f }.maxBy { it.boundsInRoot.right }
        checkNotNull(share.config[SemanticsActions.OnClick].action).invoke()
        var sent: Intent? = null
        // Robolectric hands out each started intent once, so the elvis keeps the first one found,
        // while the loop still runs for all 15 seconds.
        repeat(15) {
            runUntilIdle(Duration.ofSeconds(1))
            sent = sent ?: shadowOf(screen.get()).nextStartedActivity
        }
        assertEquals(Intent.ACTION_SEND, sent?.action)
        assertEquals("image/png", sent?.type)
    }

    /**
     * Each call builds and sets up a fresh MainActivity, so every test starts from its own deep
     * link.
     */
    private fun open(gameId: Int): ActivityController<MainActivity> {
        val link = Uri.parse("https://www.sportsfeed.example/cfb/game/$gameId")
        val intent = Intent(Intent.ACTION_VIEW, link).setPackage(RuntimeEnvironment.getApplication().packageName)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Runs the app until its text [shows] what is awaited (up to 60 s of app time); gives that text, trimmed. */
    private fun ActivityController<MainActivity>.await(shows: (List<String>) -> Boolean): List<String> {
        var text = emptyList<String>()
        // If the predicate never holds, the text of the last second is returned, so the caller's
        // assert message shows what was on screen.
        repeat(60) {
            runUntilIdle(Duration.ofSeconds(1))
            text = textOf(get().window.decorView).map(String::trim)
            if (shows(text)) return text
        }
        return text
    }
}
