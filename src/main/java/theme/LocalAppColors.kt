package theme

/** The app colours under this package's names. */
val LocalAppColors = app.ui.theme.LocalAppColors

val LocalAppTheme = app.ui.theme.LocalAppColors
