package app.toolbar

/** The schedule's top bar: whether it is collapsed, its title and its subtitle (the filters). */
data class ScreenState(val collapsed: Boolean, val title: String?, val subtitle: String?)
