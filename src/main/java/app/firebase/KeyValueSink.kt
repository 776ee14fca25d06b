package app.firebase

/** Marks a receiver of user properties and custom keys (the Firebase attribution). */
interface KeyValueSink
