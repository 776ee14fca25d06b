package app.locale

import androidx.datastore.preferences.core.Preferences

/** A snapshot that a Preferences data store emits, as the stores' collectors read it. */
typealias LoadResult = Preferences
