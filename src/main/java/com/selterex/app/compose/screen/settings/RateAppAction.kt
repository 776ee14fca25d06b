/*
 * Opens the app's own store listing. It builds a view intent for the store named in the app info
 * and starts it from the resources context inside the view model's scope, then logs a "rate_app"
 * event.
 */
package com.selterex.app.compose.screen.settings

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.screen.game.GameScreenHelpers
import com.selterex.domain.model.league.Store
import kotlinx.coroutines.launch

/** Launches the store listing for the app's store. */
internal class RateAppAction(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            val resources = viewModel.resources
            val appInfo = resources.appInfo
            val packageName = appInfo.packageName
            // Amazon is checked before the Samsung helper, and every other case falls back to the
            // Play Store details URL with the package name as its id.
            val uri = when {
                appInfo.store == Store.Amazon -> Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=$packageName")
                GameScreenHelpers.isSamsungStore(appInfo) -> Uri.parse("samsungapps://ProductDetail/$packageName")
                else -> Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            }
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                setData(uri)
                // NEW_TASK lets startActivity run from a context that is not an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // If startActivity throws, the coroutine stops here and the event is not logged.
            resources.context.startActivity(intent)
            viewModel.tracker.track("rate_app")
        }
    }
}
