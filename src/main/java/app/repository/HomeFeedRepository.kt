package app.repository

import app.data.schedule.AppUpdateRepository
import app.serialization.Serializer
import app.util3.ApiClient

/**
 * The graph's binding 57: the app-update source with the local cache and the codec. No view model
 * reads it yet, so it has no members of its own.
 */
class HomeFeedRepository(
    val source: AppUpdateRepository,
    val cache: ApiClient,
    val serializer: Serializer,
)
