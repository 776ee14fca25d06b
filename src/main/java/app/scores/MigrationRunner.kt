/*
 * Runs one-time migrations of locally stored data from earlier formats: the theme, the schedule
 * filters and a set of cached stats entries. Each migration first looks for its marker name in
 * seasonSummaries() inside configuration.withFavoritesContext and returns at once if it is there.
 * Otherwise it does its work and then passes the marker to configuration.addFavoriteTeam, so later
 * runs skip it. The schedule filter path parses the legacy JSON list with decodeLegacyItems and
 * folds it into one ScheduleFilters with buildFilters.
 */
package app.scores

import app.util3.ApiClient
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import com.selterex.domain.model.theme.Theme
import com.selterex.domain.model.theme.ThemeColor
import app.data.ConfigurationDataSource
import app.repository.ScheduleFilterRepository
import app.serialization.Serializer
import app.settings.DataStoreProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.selterex.domain.model.league.CollegeDivisionSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Each migration is a separate suspend function, and none calls another, so the caller decides the
 * order in which they run.
 */
class MigrationRunner(
    private val configuration: FavoritesRepository,
    private val configurationDataSource: ConfigurationDataSource,
    private val settingsDataSource: DataStoreProvider,
    private val apiClient: ApiClient,
    private val scheduleFilterRepository: ScheduleFilterRepository,
    private val serializer: Serializer,
    private val appConfig: AppViewModel,
    private val scope: CoroutineDispatcher
) {

    suspend fun migrateTheme() {
        val migrationName = "migration-theme-2025-01-01"
        val migrated = configuration.withFavoritesContext {
            seasonSummaries().contains(migrationName)
        }
        // Once the marker is present, nothing is read, applied or cleared again.
        if (migrated) return

        // A missing entry leaves theme null, so no theme is applied, but the cleanup below and the
        // marker still run.
        val raw = apiClient.getString("theme")
        val theme = raw?.let {
            withContext(Dispatchers.IO) {
                serializer.decode<ThemeDataLegacy>(it)
            }
        }
        when {
            // A team id takes precedence over a colour. It is converted with toInt() before it is
            // applied.
            theme?.teamId != null -> {
                appConfig.applyTheme(Theme.Team(theme.teamId.toInt()))
            }
            theme != null -> {
                theme.themeColor?.let { name ->
                    val color = when (name) {
                        ThemeColorLegacy.DEFAULT -> ThemeColor.LightBlue
                        ThemeColorLegacy.DODGERS -> ThemeColor.Blue
                        ThemeColorLegacy.PADRES -> ThemeColor.Orange
                        ThemeColorLegacy.CARDINALS -> ThemeColor.Red
                        ThemeColorLegacy.GIANTS -> ThemeColor.Green
                        ThemeColorLegacy.BREWERS -> ThemeColor.Brown
                        ThemeColorLegacy.NATIONALS -> ThemeColor.Pink
                        ThemeColorLegacy.ORIOLES -> ThemeColor.Purple
                        ThemeColorLegacy.RAYS -> ThemeColor.Teal
                        ThemeColorLegacy.VGK -> ThemeColor.Gold
                        ThemeColorLegacy.VSN -> ThemeColor.Black
                    }
                    appConfig.applyTheme(Theme.Color(color))
                }
            }
        }
        // The legacy entry is invalidated whether or not a theme was applied.
        apiClient.invalidateCache("theme")

        settingsDataSource.clearTheme()

        configurationDataSource.loadAlerts()?.let { alerts ->
            val ids = alerts.mapNotNull { it.toIntOrNull() }.toSet()
            settingsDataSource.saveChannelSet(ids)
        }

        // The marker is written last, so a failure in an earlier step makes the whole migration
        // run again next time.
        configuration.addFavoriteTeam(migrationName)
    }

    suspend fun migrateScheduleFilters() {
        val migrationName = "migration-2025-05-25"
        val done = configuration.withFavoritesContext {
            seasonSummaries().contains(migrationName)
        }
        if (done) return

        // With no stored filters the function returns without writing the marker, so this check
        // repeats on every run.
        val raw = apiClient.getString("scheduleFilters") ?: return
        // The legacy entry is invalidated before either parse is attempted.
        apiClient.invalidateCache("scheduleFilters")

        try {
            // The later format, keyed by "type", is tried first. Any exception moves to the older
            // format.
            val legacyItems = decodeLegacyItems(raw, "type")
            val filters = buildFilters(legacyItems)
            withContext(Dispatchers.IO) {
                serializer.encodeCoroutine(filters)
            }?.let {
                // The result is stored under a different key from the legacy one read above.
                apiClient.putString("schedule-filters", it)
                scheduleFilterRepository.resetFilters()
            }
            configuration.addFavoriteTeam(migrationName)
        } catch (e: Throwable) {
            // Fall back to the older stored format; failures here are ignored
            try {
                // The older format names the type "_".
                val settings = decodeLegacyItems(raw, "_")
                val filters = buildFilters(settings)
                withContext(Dispatchers.IO) {
                    serializer.encodeCoroutine(filters)
                }?.let {
                    apiClient.putString("schedule-filters", it)
                    scheduleFilterRepository.resetFilters()
                }
            } catch (ignored: Throwable) {
            }
            // The marker is recorded whether the fallback succeeded or not.
            configuration.addFavoriteTeam(migrationName)
        }
    }

    suspend fun migrateLegacyStats() {
        val migrationName = "migration-2024-08-15"
        val done = configuration.withFavoritesContext {
            seasonSummaries().contains(migrationName)
        }
        if (done) return

        // This migration only invalidates these five cache entries.
        apiClient.invalidateCache("waterfalls5")
        apiClient.invalidateCache("teamInjuries")
        apiClient.invalidateCache("standings2")
        apiClient.invalidateCache("team_season_stats")
        apiClient.invalidateCache("player_leaders")

        configuration.addFavoriteTeam(migrationName)
    }

    /**
     * The stored list of an earlier version: JSON objects told apart by [discriminator] ("type" in
     * the later format, "_" in the older one), as "conference", "division", "team", "favorites",
     * "rankings" and "collegeDivision". Throws when the text is not such a list.
     */
    private fun decodeLegacyItems(raw: String, discriminator: String): List<JsonObject> =
        serializer.json().parseToJsonElement(raw).jsonArray.map { item ->
            item.jsonObject.also { requireNotNull(it[discriminator]?.jsonPrimitive?.contentOrNull) }
        }.map { item ->
            // Both formats are read with one name for the type.
            JsonObject(item + ("type" to item.getValue(discriminator)))
        }

    /**
     * Keeps items whose "type" is a primitive equal to type. A missing or JSON null type never
     * matches.
     */
    private fun List<JsonObject>.ofType(type: String) = filter { it["type"]?.jsonPrimitive?.contentOrNull == type }

    /**
     * Missing or non-integer fields are dropped: team items with teamId 5 and teamId "x" give {5}.
     */
    private fun List<JsonObject>.ids(type: String, field: String): Set<Int> =
        ofType(type).mapNotNull { it[field]?.jsonPrimitive?.intOrNull }.toSet()

    /**
     * The favorites and rankings flags are true when any item of that type exists. A
     * collegeDivision value that fails to decode throws here.
     */
    private fun buildFilters(items: List<JsonObject>): ScheduleFilters {
        return ScheduleFilters(
            items.ids("conference", "conferenceId"),
            items.ids("division", "divisionId"),
            items.ids("team", "teamId"),
            items.ofType("favorites").isNotEmpty(),
            items.ofType("rankings").isNotEmpty(),
            items.ofType("collegeDivision").mapNotNull { item ->
                item["collegeDivision"]?.let { serializer.json().decodeFromJsonElement(CollegeDivisionSerializer, it) }
            }.toSet()
        )
    }
}
