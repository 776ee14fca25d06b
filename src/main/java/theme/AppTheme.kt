package theme

/** The app colours under this package's name. */
typealias AppTheme = app.ui.theme.AppColors
