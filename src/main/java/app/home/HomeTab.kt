package app.home

/**
 * The app's main sections, as the menu lists them. Draft carries the league whose draft it opens; RemoveAds is the
 * menu's one sheet.
 */
sealed interface HomeTab {
    data object Schedule : HomeTab
    data object News : HomeTab
    data object Standings : HomeTab
    data object Teams : HomeTab
    data object Stats : HomeTab
    data class Draft(val leagueId: Int) : HomeTab
    data object Settings : HomeTab
    data object RemoveAds : HomeTab
}
