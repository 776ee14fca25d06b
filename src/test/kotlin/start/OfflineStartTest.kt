/*
 * Opens three screens by deep link after the backend has been stopped, and checks that each shows
 * its exact no-connection message. The class rule starts the backend, which sets the app's URL
 * property, and the @BeforeClass method then stops it, so the app's requests go to a stopped
 * server.
 */
package start

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** Screens opened from their deep links with the server out of reach and nothing stored: each says so. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OfflineStartTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()

        @BeforeClass
        @JvmStatic
        fun serverOutOfReach() = backend.standIn.stop()
    }

    /** The screen at [path] after the start; frames follow the clock, so a spinner cannot keep the start from idling. */
    private fun open(path: String, shows: String): List<String> {
        ShadowChoreographer.setPaused(true)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/$path"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        // The match is on a whole text element, so the message must equal one string on screen
        // exactly; a longer message or one split across elements never ends the wait.
        return textAfterStart(link) { shows in it }
    }

    @Test
    fun statLeadersSayTheConnectionIsMissing() {
        // If the message never shows, textAfterStart returns the last text read, and the assertion
        // fails with that text as its message.
        val text = open("stat-leaders", "No player stat leaders: check your connection")
        assertTrue(text.toString(), "No player stat leaders: check your connection" in text)
    }

    @Test
    fun standingsSayTheConnectionIsMissing() {
        val text = open("standings", "Standings are not available. Please check your internet connection.")
        assertTrue(text.toString(), "Standings are not available. Please check your internet connection." in text)
    }

    @Test
    fun newsSaysTheConnectionIsMissing() {
        val text = open("news", "News could not be loaded. Please check your internet connection.")
        assertTrue(text.toString(), "News could not be loaded. Please check your internet connection." in text)
    }
}
