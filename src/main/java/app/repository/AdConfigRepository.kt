package app.repository

import app.util3.ApiClient
import app.serialization.Serializer
import com.selterex.domain.model.ads.AdConfiguration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class AdConfigRepository(
    private val api: ApiClient,
    private val store: Serializer,
) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val adCacheKey: String = "ac"
    /**
     * Starts from a default AdConfiguration, so collectors always receive a value immediately.
     */
    private val configState: MutableStateFlow<AdConfiguration> =
        MutableStateFlow(AdConfiguration())
    val configFlow: StateFlow<AdConfiguration> = configState.asStateFlow()

    /** The configuration in force now. */
    fun loadConfig(): AdConfiguration = configState.value

    /** Loads the stored configuration, if any, into [configFlow]. */
    suspend fun refresh() {
        val stored = withContext(dispatcher) {
            api.getString(adCacheKey)?.let { store.decode<AdConfiguration>(it) }
        }
        if (stored != null) configState.value = stored
    }

    /** Takes the configuration the app update sent (null keeps the one in force) and stores it. */
    suspend fun setAdConfiguration(configuration: AdConfiguration?) {
        if (configuration == null) return
        configState.value = configuration
        store.encodeCoroutine(configuration)?.let { api.putString(adCacheKey, it) }
    }
}
