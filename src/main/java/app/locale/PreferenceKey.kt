package app.locale

import androidx.datastore.preferences.core.Preferences

/** A key of a Preferences data store; the type argument is the stored value's type. */
typealias PreferenceKey<T> = Preferences.Key<T>
