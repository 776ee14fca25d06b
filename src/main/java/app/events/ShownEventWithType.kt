package app.events

/** A shown event that also reports which kind was shown ([type], sent as the "type" detail). */
abstract class ShownEventWithType(name: String, val type: String?) : ShownEvent(name)
