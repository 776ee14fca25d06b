package app.widget.games

/** What [GamesWidgetProvider] reads from the application's component (AppComponent's glanceAppWidgetViewModel). */
interface GamesWidgetEntryPoint {
    fun gamesWidgetUpdater(): GamesWidgetUpdater
}
