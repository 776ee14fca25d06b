package app.theme

/** The app colours under this package's names. */
typealias AppColors = app.ui.theme.AppColors

typealias AppTheme = app.ui.theme.AppColors

val LocalAppColors = app.ui.theme.LocalAppColors

object ThemeLocals {
    val LocalAppTheme = app.ui.theme.LocalAppColors
}
