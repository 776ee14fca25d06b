package app.events

/** Base of the screen-view events; the name is the screen's. */
abstract class ScreenEvent(name: String) : Destination(name)
