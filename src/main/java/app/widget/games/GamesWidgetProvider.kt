package app.widget.games

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import dagger.hilt.android.EntryPointAccessors

/**
 * The games widget. It draws [GamesWidgetUpdater.state], taking the updater (the graph's single
 * instance, the one [com.selterex.app.widget.ScoresWidgetReceiver] gets) through [GamesWidgetEntryPoint];
 * the updater redraws every instance through updateAll when the state changes.
 */
class GamesWidgetProvider : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val updater = EntryPointAccessors.fromApplication(context, GamesWidgetEntryPoint::class.java)
            .gamesWidgetUpdater()
        provideContent {
            val state by updater.state.collectAsState()
            GamesWidgetContent(state)
        }
    }
}
