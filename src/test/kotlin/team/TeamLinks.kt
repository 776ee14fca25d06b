package team

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import com.selterex.app.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import start.runUntil
import start.textOf

/** Starts the app on the team page of [team], on its [tab], as its deep link does. */
internal fun startOnTeam(tab: String, team: Int = 8101): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val link = Uri.parse("https://www.sportsfeed.example/cfb/team/$team?tab=$tab")
    return Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link).setPackage(app.packageName)).setup()
}

/** Runs the app, a frame a second, until its text [shows] what is awaited (as long as [runUntil]); gives that text. */
internal fun ActivityController<MainActivity>.await(shows: (List<String>) -> Boolean): List<String> {
    var text = emptyList<String>()
    runUntil {
        // A frame, as the screen draws one: the pages' lists are laid out when drawn.
        val root = get().window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        text = textOf(root)
        shows(text)
    }
    return text
}
