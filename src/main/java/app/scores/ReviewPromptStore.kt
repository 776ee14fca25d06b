package app.scores

import androidx.datastore.preferences.core.longPreferencesKey
import app.settings2.AppPreferences
import java.time.Instant

private val lastReviewTimeKey = longPreferencesKey("lastReviewTime")

/** When the review prompt was last shown; null when it never was. */
suspend fun AppConfiguration.lastReviewTime(): Instant? =
    (dataSource as AppPreferences).read(lastReviewTimeKey)?.let { Instant.ofEpochMilli(it) }

