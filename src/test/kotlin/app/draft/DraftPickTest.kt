package app.draft

import app.settings.click
import app.settings.clickableWithText
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule

/**
 * A draft pick's details, opened from the draft's list. A class of its own: started after another test in
 * the same JVM, the draft's rows sometimes never came (cause not found).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DraftPickTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun pickOpensItsDetails() {
        val draft = startDraft()
        draft.await { "Landon Dunford" in it }
        click(clickableWithText(draft.window.decorView, "Landon Dunford"))
        val text = draft.await { "Round 1, Pick 3" in it }
        assertTrue(text.toString(), "Round 1, Pick 3" in text && "Rivermouth" in text)
        assertTrue(text.toString(), "Landon Dunford" in text && "Height" in text)
    }
}
