/*
 * Shares a plain-text message about the app through ACTION_SEND. The subject and body come from
 * string resources, and the link resource depends on whether the app info names the Samsung store.
 * The intent is started from the resources context inside the view model's scope, then "share_app"
 * is logged as an opened link.
 */
package com.selterex.app.compose.screen.settings

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.settings.SettingsViewModel
import com.selterex.domain.model.league.Store
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.launch

/** Shares the app via the system share sheet. */
internal class ShareAppAction(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            val resources = viewModel.resources
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            val appInfo = viewModel.appInfo
            val context = resources.context
            // Any store other than Samsung, Amazon included, uses the default share link.
            val linkRes = if (appInfo.store == Store.Samsung) R.string.share_app_link_samsung else R.string.share_app_link
            val shareBody = context.getString(R.string.share_body, context.getString(R.string.share_app_name), context.getString(linkRes))
            val shareSubject = context.getString(R.string.share_subject, context.getString(R.string.share_app_name))
            intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
            intent.putExtra(Intent.EXTRA_TEXT, shareBody)
            // If startActivity throws, the coroutine stops here and no link event is logged.
            context.startActivity(intent)
            viewModel.tracker.trackLinkOpened("share_app")
        }
    }
}
