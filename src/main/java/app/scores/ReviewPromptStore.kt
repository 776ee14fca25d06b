package app.scores

import androidx.datastore.preferences.core.longPreferencesKey
import app.settings2.AppPreferences
import java.time.Instant

private val lastReviewTimeKey = longPreferencesKey("lastReviewTime")

/** When the review prompt was last shown; null when it never was. */
suspend fun AppConfiguration.lastReviewTime(): Instant? =
    (dataSource as AppPreferences).read(lastReviewTimeKey)?.let { Instant.ofEpochMilli(it) }


/** Records when the review prompt was shown. */
suspend fun AppConfiguration.saveLastReviewTime(time: Instant) =
    (dataSource as AppPreferences).write(lastReviewTimeKey, time.toEpochMilli())
