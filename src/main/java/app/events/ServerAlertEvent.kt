package app.events

/** A server alert (dialog or sheet) was shown; [event] is the alert's own event tag ("e"), sent as its type. */
data class ServerAlertEvent(val event: String?) : ShownEventWithType("server_alert_shown", event)
