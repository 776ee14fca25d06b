package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.selterex.app.widget.ScoresWidgetReceiver
import com.sports.schedules.football.ncaa.R
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.BackendRule
import start.runUntilIdle
import start.textOf

/** The games widget: an update broadcast to the receiver draws the stand-in's current week through the graph's updater. */
@RunWith(RobolectricTestRunner::class)
class GamesWidgetTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun updateBroadcastDrawsTheWeeksGames() {
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val id = widgets.createWidget(ScoresWidgetReceiver::class.java, R.layout.glance_default_loading_layout)
        // The host's record of the placed widget (its provider), which Glance looks the id up in.
        widgets.putWidgetInfo(id, AppWidgetProviderInfo().apply {
            provider = ComponentName(context, ScoresWidgetReceiver::class.java)
            minWidth = 250
            minHeight = 110
        })
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(context, ScoresWidgetReceiver::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        var rows = emptyList<String>()
        var text = emptyList<String>()
        for (second in 1..30) {
            runUntilIdle(Duration.ofSeconds(1))
            val view = widgets.getViewFor(id) ?: continue
            text = textOf(view)
            rows = rowsOf(view)
            if (rows.isNotEmpty()) break
        }
        assertTrue(text.toString(), text.any { it.startsWith("updated ") })
        // One row per game of the current week, each with both teams' names from the stand-in.
        assertTrue(text.toString(), rows.isNotEmpty())
        assertTrue(rows.toString(), rows.all { it.lines().size >= 2 })
    }
}

/** The text of each row of the widget's game list (drawn by its adapter, as the host would). */
private fun rowsOf(view: View): List<String> = when (view) {
    is AdapterView<*> -> (0 until (view.adapter?.count ?: 0)).map {
        textOf(view.adapter.getView(it, null, view)).joinToString("\n")
    }
    is ViewGroup -> (0 until view.childCount).flatMap { rowsOf(view.getChildAt(it)) }
    else -> emptyList()
}
