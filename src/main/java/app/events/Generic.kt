/*
 * Holds a caller-given string and passes that same string to ScreenEvent.
 */
package app.events

data class Generic(val event: String) : ScreenEvent(event)
