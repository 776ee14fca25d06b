package com.selterex.app.provider

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.CoroutineScope

/** Coroutine body of `EmailProvider.sendFeedbackEmail`.  Sends the device info, then opens an e-mail
 * chooser addressed to the support address, or shows an error message when no e-mail client is found. */
private class SendFeedbackEmailLambda(private val service: EmailProvider) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val emailChooserTitle = service.context.getString(R.string.feedback_chooser_title)
    val feedbackEmail = service.context.getString(R.string.support_email)
    // The subject carries the app name, version, uppercased team short name and debug id.
    val emailSubject =
      service.context.getString(
        R.string.feedback_email_subject,
        service.context.getString(R.string.app_name),
        service.appBuildInfo.versionName,
        service.appBuildInfo.team.shortName.uppercase(),
        service.debugIdProvider.getDebugId(),
      )

    // Device info is sent before the chooser opens, even when no e-mail client exists.
    service.deviceInfoProvider.sendDeviceInfo()

    try {
      val emailIntent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$feedbackEmail?subject=$emailSubject"))
      val chooser = Intent.createChooser(emailIntent, emailChooserTitle)
      // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a non-activity context throws.
      chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      service.context.startActivity(chooser)
    } catch (e: ActivityNotFoundException) {
      service.messaging.showMessage(R.string.error_no_email_clients)
    }
  }
}
