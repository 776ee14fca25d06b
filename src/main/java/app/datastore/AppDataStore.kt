package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** A Preferences data store of the app ("settings"). */
typealias AppDataStore = DataStore<Preferences>
