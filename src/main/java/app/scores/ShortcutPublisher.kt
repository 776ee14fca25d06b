/*
 * Publishes the app's launcher shortcuts each time the observed owner pauses. It hands the work to
 * a new ShortcutsLoader, which reads this class's public repositories, favourites store, strings
 * and logo resolver. createShortcut builds a single entry and turns any build failure into null
 * after logging it, so the loader can skip that entry and keep the rest.
 */
package app.scores

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.lifecycleScope
import app.events.AppInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.logThrowable
import logging.tagOf
import app.repository.GameRepository
import app.repository.TeamRepository

class ShortcutPublisher(
    val context: android.content.Context,
    val appInfo: AppInfo,
    val teamRepository: TeamRepository,
    val teamFavoritesProvider: FavoriteTeamsStore,
    val gameRepository: GameRepository,
    val resources: AppStrings,
    val teamResources: TeamLogoResolver,
    private val dispatcher: CoroutineDispatcher,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) = Unit

    override fun onStart(owner: androidx.lifecycle.LifecycleOwner) = Unit

    override fun onStop(owner: androidx.lifecycle.LifecycleOwner) = Unit

    override fun onPause(owner: androidx.lifecycle.LifecycleOwner) {
        // The job runs on the given dispatcher within the owner's lifecycleScope, so it is
        // cancelled when that owner is destroyed.
        owner.lifecycleScope.launch(dispatcher) {
            ShortcutsLoader(this@ShortcutPublisher)(this)
        }
    }

    override fun onResume(owner: androidx.lifecycle.LifecycleOwner) = Unit
    override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) = Unit

    fun createShortcut(context: Context, id: String, label: String, iconRes: Int, intent: Intent, text: String): ShortcutInfoCompat? {
        // label becomes the short label and text the long label; iconRes must be a drawable
        // resource id.
        return runCatching {
            ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(label)
                .setLongLabel(text)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build()
        }.onFailure {
            logThrowable(6, null, it, tagOf(this))
      }.getOrNull()
    }
}
