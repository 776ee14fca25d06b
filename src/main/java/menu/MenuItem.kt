package menu

/** A menu entry is one of the main sections. */
typealias MenuItem = app.home.HomeTab
