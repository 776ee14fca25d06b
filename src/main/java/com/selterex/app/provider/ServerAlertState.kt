package com.selterex.app.provider

/** A server alert to show: its [body], and what to do once the user dismissed it. */
class ServerAlertState(val body: String, val onDismissed: () -> Unit)
