package app.widget.games

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import app.factory2.AppComponent
import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The games widget. It draws [GamesWidgetUpdater.state], taking the updater from the application's
 * component as [com.selterex.app.widget.ScoresWidgetReceiver] does; the updater redraws every
 * instance through updateAll when the state changes.
 */
class GamesWidgetProvider : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val application = Contexts.getApplication(context.applicationContext)
        val updater = ((application as GeneratedComponentManager<*>).generatedComponent() as AppComponent)
            .glanceAppWidgetViewModel.get()
        provideContent {
            val state by updater.state.collectAsState()
            GamesWidgetContent(state)
        }
    }
}
