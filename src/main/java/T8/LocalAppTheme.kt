package T8

/** The app colours under this package's name. */
val LocalAppTheme = app.ui.theme.LocalAppColors
