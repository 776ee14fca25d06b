package app.bririro2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AlarmManager2
import app.repository.TeamRepository
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.ConnectivityAlerter
import app.scores.FavoritesRepository
import app.scores.ThemeStateHolder
import app.scores.TipTracker
import app.startup.AppLifecycleObserver
import app.theme.ThemeState
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The main activity's view model: it releases the splash screen once the theme is known, hands the
 * theme to the shell and forwards the activity's lifecycle to the app's start-up work. The
 * providers are resolved only when first needed, not while the view model is built.
 */
class HomeViewModel internal constructor(
    val appViewModel: AppViewModel,
    val favoritesRepository: FavoritesRepository,
    val appStrings: AppStrings,
    val connectivityAlerter: ConnectivityAlerter,
    private val appInitialization: Provider<AppLifecycleObserver>,
    private val themeStateHolder: Provider<ThemeStateHolder>,
    private val alarmManager: Provider<AlarmManager2>,
    private val teamRepository: Provider<TeamRepository>,
    private val themeProvider: Provider<ThemeStateHolder>,
    private val tipTracker: Provider<TipTracker>,
) : ViewModel(), DefaultLifecycleObserver {

    private val mutableTheme = MutableStateFlow(false)

    /** False until the theme state is loaded; the activity keeps its splash screen until then. */
    val theme: StateFlow<Boolean> = mutableTheme.asStateFlow()

    /** The shell composes nothing until this is true. */
    val showContent: StateFlow<Boolean> = theme

    /** The theme of the shell, recomputed when the theme setting, the mode or the teams change. */
    val themeState: StateFlow<ThemeState> by lazy { themeStateHolder.get().backgroundState }

    /** True once the start-up work has finished; the prompts wait for it. */
    val initialized: Flow<Boolean> get() = appInitialization.get().initialized

    init {
        viewModelScope.launch {
            themeState.first()
            mutableTheme.value = true
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        appInitialization.get().onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        appInitialization.get().onResume(owner)
    }
}
