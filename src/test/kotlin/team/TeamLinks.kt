package team

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.selterex.app.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import start.runUntilIdle
import start.textOf
import java.time.Duration

/** Starts the app on the team page of [team], on its [tab], as its deep link does. */
internal fun startOnTeam(tab: String, team: Int = 8101): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val link = Uri.parse("https://www.sportsfeed.example/cfb/team/$team?tab=$tab")
    return Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link).setPackage(app.packageName)).setup()
}

/** Runs the app, a frame a second, until its text [shows] what is awaited (up to 30 s of app time); gives that text. */
internal fun ActivityController<MainActivity>.await(shows: (List<String>) -> Boolean): List<String> {
    var text = emptyList<String>()
    repeat(30) {
        runUntilIdle(Duration.ofSeconds(1))
        // A frame, as the screen draws one: the pages' lists are laid out when drawn.
        val root = get().window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        text = textOf(root)
        if (shows(text)) return text
    }
    return text
}

/** Taps the element whose text or description is [label]. */
internal fun ActivityController<MainActivity>.tap(label: String) {
    val root = composeRoot(get().window.decorView) ?: error("no Compose content")
    val node = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).first { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
            label in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }
    val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
    clickable.config[SemanticsActions.OnClick].action!!.invoke()
}

private fun composeRoot(view: View): ViewRootForTest? = when (view) {
    is ViewRootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
    else -> null
}
