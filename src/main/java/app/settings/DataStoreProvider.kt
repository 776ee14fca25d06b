package app.settings

import androidx.datastore.preferences.core.Preferences
import com.selterex.domain.model.theme.Theme
import kotlinx.coroutines.flow.Flow

/** The user's settings (the "settings" data store), as the app's services read and write them. */
interface DataStoreProvider {
    /** Every stored setting, emitted again at each change. */
    val data: Flow<Preferences>

    /** The chosen theme: a team's colours or a colour; null until one is chosen. */
    val themeFlow: Flow<Theme?>

    /** The favourite team ids; null until one is saved. */
    val teamFavorites: Flow<Set<Int>?>

    suspend fun saveTheme(theme: Theme)

    /** Removes the stored theme, so the default applies. */
    suspend fun clearTheme()

    suspend fun saveFavoriteTeamIds(ids: Set<Int>)

    /** Stores the draft-filter team ids. */
    suspend fun saveChannelSet(ids: Set<Int>)
}
