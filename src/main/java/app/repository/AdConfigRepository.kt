package app.repository

import app.util3.ApiClient
import app.storage.SerializationUtil
import com.selterex.domain.model.ads.AdConfiguration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AdConfigRepository(
    private val api: ApiClient,
    private val store: SerializationUtil,
) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val adCacheKey: String = "ac"
    /**
     * Starts from a default AdConfiguration, so collectors always receive a value immediately.
     */
    private val configState: MutableStateFlow<AdConfiguration> =
        MutableStateFlow(AdConfiguration())
    val configFlow: StateFlow<AdConfiguration> = configState.asStateFlow()
}
