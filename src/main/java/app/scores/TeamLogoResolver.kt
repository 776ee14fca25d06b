/*
 * Maps a team to the drawable id of its logo, found by the name logo_ plus the team's logo name,
 * along with an optional variant ending in _oc. Results are cached per team id, so later calls for
 * the same id reuse the first lookup. On lifecycle creation, it refreshes the team records in the
 * background scope.
 */
package app.scores

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import com.selterex.domain.model.team.Team
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.logThrowableDebug
import logging.tagOf
import app.repository.TeamRecordMap
import teams.logoName

public class TeamLogoResolver(
    private val context: Context,
    private val teamRecordsRepository: TeamRecordMap,
    private val appConfig: AppConfig,
    private val applicationBackgroundScope: CoroutineScope,
) : DefaultLifecycleObserver {
    // Team id to its logo and optional "_oc" variant
    private val logoCache = ConcurrentHashMap<Int, Pair<Int, Int?>>()
    val recordsState = teamRecordsRepository.records

    override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) {
        applicationBackgroundScope.launch { teamRecordsRepository.refresh() }
    }

    override fun onStart(owner: androidx.lifecycle.LifecycleOwner) = Unit

    override fun onResume(owner: androidx.lifecycle.LifecycleOwner) = Unit
    override fun onPause(owner: androidx.lifecycle.LifecycleOwner) = Unit
    override fun onStop(owner: androidx.lifecycle.LifecycleOwner) = Unit
    override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) = Unit

    public fun resolveLogo(team: Team, compact: Boolean, oncyan: Boolean): Int? {
        // Compact logos are withheld without premium, before any cache lookup.
        if (compact && !appConfig.isPremiumActive()) return null
        val key = team.id
        val (logo, onCyan) = logoCache.getOrPut(key) {
            val name = "logo_${team.logoName()}"
            // This return leaves resolveLogo with null and stores nothing, so a team without a
            // logo is looked up again on each call.
            val logo = findDrawableResource(name) ?: return null
            val onCyan = findDrawableResource("${name}_oc")
            logo to onCyan
        }
        // A request for the _oc variant falls back to the plain logo when no variant exists.
        return if (oncyan) onCyan ?: logo else logo
}

    private fun findDrawableResource(name: String): Int? {
        return runCatching {
            val id = context.resources.getIdentifier(name, "drawable", context.packageName)
            if (id > 0) {
                // The drawable is loaded only to check that the id works; an exception there is
                // logged and gives null.
                ContextCompat.getDrawable(context, id)
                id
            } else null
        }.onFailure {
            logThrowableDebug(2, null, it, tagOf(this))
        }.getOrNull()
    }
}

/** The name the view models and start-up code give [TeamLogoResolver]. */
typealias TeamResourceProvider = TeamLogoResolver
