/*
 * Helpers for ad timing and view models. buildFrequencyConfig gathers the install time, the last
 * interstitial time and two wait intervals into an AdFrequencyConfig, and isFrequencyDue checks
 * that config against the clock. getViewModel picks a provider factory, and
 * createViewModelFromClass converts a Java class before calling it. The remaining helpers close a
 * resource and convert between string and integer sets.
 */
package ads

import ads2.AdWaterfallConfig
import app.scores.FavoritesRepository
import com.selterex.domain.model.ads.AdConfiguration
import com.selterex.domain.model.ads.AdFrequencyConfig
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import java.time.Instant
import kotlin.reflect.KClass
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.withContext
import util.InstantUtils

/**
 * Returns null when the frequency block or either minute count is missing, but the tablet branch
 * never reads the configuration. A null result from refreshTeams makes the install date now, so
 * the initial wait starts from this call.
 */
suspend fun buildFrequencyConfig(configuration: AdConfiguration, favoritesRepository: FavoritesRepository, adWaterfallConfig: AdWaterfallConfig): AdFrequencyConfig? {
    val isTablet = adWaterfallConfig.isTablet
    if (isTablet) {
        // Fixed one-minute intervals instead of the configured ones.
        val installDate = favoritesRepository.refreshTeams() ?: Instant.now()
        val lastInterstitialTimestamp = withContext(favoritesRepository.dispatcher) {
            favoritesRepository.getLastInterstitialTimestamp()
        }
        return AdFrequencyConfig(installDate, lastInterstitialTimestamp, 1.minutes, 1.minutes)
    }
    val interstitialFrequency = configuration.interstitialFrequency ?: return null
    val initialMinutes = interstitialFrequency.initialMinutes ?: return null
    val duration = initialMinutes.minutes
    val interstitialFrequency2 = configuration.interstitialFrequency
    val repeatMinutes = interstitialFrequency2?.repeatMinutes ?: return null
    val duration2 = repeatMinutes.minutes
    val installDate = favoritesRepository.refreshTeams() ?: Instant.now()
    // The timestamp is read on the repository's dispatcher, and execution then resumes on the
    // caller's context.
    val lastInterstitialTimestamp = withContext(favoritesRepository.dispatcher) {
        favoritesRepository.getLastInterstitialTimestamp()
    }
    return AdFrequencyConfig(installDate, lastInterstitialTimestamp, duration, duration2)
}

/**
 * With no cause, a failure in close reaches the caller. With a cause, that failure is added to it
 * as suppressed, so the cause stays the error that is thrown. A null resource does nothing.
 */
fun closeQuietly(autoCloseable: AutoCloseable?, cause: Throwable?) {
    if (autoCloseable != null) {
        if (cause == null) {
            autoCloseable.close()
            return
        }
        try {
            autoCloseable.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}

fun <VM : ViewModel> getViewModel(
    viewModelStoreOwner: ViewModelStoreOwner,
    modelClass: KClass<VM>,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): VM {
    // An explicit factory wins, then the owner's default factory, then ViewModelProvider.create. A
    // view model already stored for the class in the owner's store is returned instead of a new
    // one.
    val provider = if (factory != null) {
        ViewModelProvider(viewModelStoreOwner.viewModelStore, factory, extras)
    } else if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            viewModelStoreOwner.defaultViewModelProviderFactory,
            extras
        )
    } else {
        ViewModelProvider.create(viewModelStoreOwner)
    }
    return provider[modelClass]
}

/**
 * Due only once the wait has strictly passed. An install at 10:00 with a 5-minute initialShow is
 * due after 10:05; after a show at 11:00 with a 30-minute repeatShow, it is due after 11:30.
 */
fun isFrequencyDue(adFrequencyConfig: AdFrequencyConfig): Boolean {
    val lastShown = adFrequencyConfig.lastShown
    return if (lastShown != null) {
        InstantUtils.plus(lastShown, adFrequencyConfig.repeatShow) < Instant.now()
    } else {
        InstantUtils.plus(adFrequencyConfig.appInstallDate, adFrequencyConfig.initialShow) < Instant.now()
    }
}

/**
 * Entries that don't parse are dropped, and "7" and "07" collapse into a single 7.
 */
fun toIntSet(set: Set<String>): Set<Int> {
    val arrayList = ArrayList<Int>()
    for (str in set) {
        val value = str.toIntOrNull()
        if (value != null) {
            arrayList.add(value)
        }
    }
    return arrayList.toSet()
}

/**
 * Not an exact inverse of toIntSet: "07" comes back as "7".
 */
fun Set<Int>.toStringSet(): Set<String> {
    return map { it.toString() }.toSet()
}

@Composable
fun <VM : ViewModel> createViewModelFromClass(
    modelClass: Class<VM>,
    viewModelStoreOwner: ViewModelStoreOwner,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): VM {
    return getViewModel(viewModelStoreOwner, modelClass.kotlin, factory, extras)
}
