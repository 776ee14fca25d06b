/*
 * Bundles many unrelated zero-argument callbacks into one function reference: invoke reads
 * caseIndex and runs the matching action against the bound receiver. Notification-settings cases
 * rewrite the view model's mutableState through copy. Schedule, filter, settings, purchase and
 * game-detail cases mostly launch a coroutine on viewModelScope, and several settings cases open
 * external screens through intents and record a trackLinkOpened event. A few cases return a value
 * instead of Unit, such as the thread checks, so a caller must know which case it holds before
 * using the result.
 */
package app.alarm.notify

import app.coroutines.ViewModelTaskLambda
import c.z_2
import app.superfan.d_2
import androidx.lifecycle.viewModelScope
import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import app.billing3.BillingLaunchJob
import app.billing3.PurchaseViewModel
import app.game.GameDetailViewModel
import app.game.GameRefreshJob
import app.game.detail.SuspendTaskLambda
import app.schedule.LoadScheduleFiltersLambda
import app.schedule.RefreshSuspendLambda
import app.schedule.ScheduleViewModel
import app.schedule.filter.RelaunchFilterJob
import app.schedule.filter.ScheduleFilterViewModel
import app.schedules.filter.DraftFilterViewModel
import app.settings.NotificationClearer
import app.settings.SettingsViewModel
import app.tasks2.AppTaskCoroutine
import app.widget.games.GamesWidgetUpdater
import com.selterex.domain.model.league.Store
import com.sports.schedules.football.ncaa.R
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import team.ui.TeamViewModel

/**
 * Each case casts receiver to one fixed type, so caseIndex must be paired with a receiver of that
 * type or invoke throws ClassCastException; the other constructor arguments go straight to
 * FunctionReferenceImpl.
 */
class SettingsActionCallback(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  // Selects which bound member this reference calls.
  val caseIndex: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

  override fun invoke(): Any? {
    val receiver = receiver
    when (caseIndex) {
      0 -> {
        receiver as NotificationSettingsViewModel
        val value = receiver.mutableState.value
        // Enabling all leaves types with a hidden toggle off: penalty, red-zone and close-game
        // follow their show flags from state, while the other six types are forced on. For
        // example, showRedZoneToggle false keeps hasRedZoneNotification false.
        val isSelected =
          receiver.state.value.showPenaltyToggle
        val isSelected2 =
          receiver.state.value.showRedZoneToggle
        val isSelected3 =
          receiver.state.value.showCloseGameToggle
        receiver.mutableState.value = value.copy(
          hasGameStartNotification = true,
          hasPeriodStartNotification = true,
          hasScoreNotification = true,
          hasPenaltyNotification = isSelected,
          hasGameEndNotification = true,
          hasPeriodEndNotification = true,
          hasOvertimeNotification = true,
          hasCloseGameNotification = isSelected3,
          hasRedZoneNotification = isSelected2
        )
      }

      1 -> {
        receiver as NotificationSettingsViewModel
        val value3 = receiver.mutableState.value
        // Turns every type off but keeps gameStartOption and the show flags, so a later enable-all
        // still respects hidden toggles.
        receiver.mutableState.value = value3.copy(
          hasGameStartNotification = false,
          hasPeriodStartNotification = false,
          hasScoreNotification = false,
          hasPenaltyNotification = false,
          hasGameEndNotification = false,
          hasPeriodEndNotification = false,
          hasOvertimeNotification = false,
          hasCloseGameNotification = false,
          hasRedZoneNotification = false
        )
      }

      2 -> {
        val receiver = receiver as NotificationSettingsViewModel
        (receiver.alarmManager.lastAlarm)?.let { alarm ->
          val value4 = receiver.mutableState.value
          receiver.mutableState.value = value4.copy(
            gameStartOption = if (alarm.gameStart != null)
              (alarm.gameStart)?.toInt()
                .let {
                  when (it) {
                    10 -> GameStartOption.Minutes10
                    30 -> GameStartOption.Minutes30
                    60 -> GameStartOption.Hour
                    else -> GameStartOption.Start
                  }
                } else receiver.mutableState.value.gameStartOption,
            hasGameStartNotification = alarm.gameStart != null,
            hasPeriodStartNotification = alarm.periodStart,
            hasScoreNotification = alarm.score,
            hasPenaltyNotification = alarm.penalty,
            hasGameEndNotification = alarm.gameEnd,
            hasPeriodEndNotification = alarm.periodEnd,
            hasOvertimeNotification = alarm.overtime,
            hasCloseGameNotification = alarm.closeGame,
            hasRedZoneNotification = alarm.redZone
          )
          Unit
        }
      }

      3 -> {
        val receiver = receiver as ScheduleViewModel
        // The filter load runs as a coroutine tied to viewModelScope, so it is cancelled along
        // with that scope.
        receiver.viewModelScope.launch(block = LoadScheduleFiltersLambda(receiver))
      }

      4 -> {
        val receiver = receiver as ScheduleViewModel
        // The flag is set before the refresh coroutine is launched, so that coroutine already sees
        // it.
        receiver.adsSuppressed = true
        receiver.viewModelScope.launch(block = RefreshSuspendLambda(receiver, 2))
      }

      5 -> {
        val receiver = receiver as ScheduleFilterViewModel
        receiver.viewModelScope.launch(block = RelaunchFilterJob(receiver))
      }

      6 -> {
        val receiver = receiver as SettingsViewModel
        receiver.run {
          // When productDetails holds no value, null is passed on as the product id.
          resources.openPlayStoreSubscription((billingClient.productDetails.value)?.productId)
          tracker.trackLinkOpened("manage_subscription")
        }
      }

      7 -> {
        val receiver = receiver as SettingsViewModel
        receiver.run {
          resources.launchUrl("https://www.scoreboard.example/terms")
          tracker.trackLinkOpened("terms")
        }
      }

      8 -> {
        val receiver = receiver as SettingsViewModel
        receiver.run {
          resources.launchUrl("https://www.scoreboard.example/privacy")
          tracker.trackLinkOpened("privacy")
        }
      }

      9 -> {
        val receiver = receiver as SettingsViewModel
        receiver.run {
          val intent = Intent()
          intent.action = "android.intent.action.VIEW"
          val appInfo = resources.appInfo
          val packageName = appInfo.packageName
          val store = appInfo.store
          // The link depends on the store: a Play Store web page for Google, a store-scheme link
          // for Samsung, both built from the package name.
          intent.data = Uri.parse(
            when (store) {
              Store.Google -> "https://play.google.com/store/apps/details?id=$packageName"
              Store.Samsung -> "samsungapps://ProductDetail/$packageName"
            }
          )
          intent.flags = 268435456
          resources.context.startActivity(intent)
          tracker.trackLinkOpened("rate_app")
        }
      }

      10 -> {
        val systemService = (receiver as SettingsViewModel).resources.context.applicationContext.getSystemService("activity")
        // The safe cast skips the call when the service is missing or of another type; otherwise
        // the app's user data is cleared.
        val activityManager = systemService as? ActivityManager
        if (activityManager != null) {
          activityManager.clearApplicationUserData()
        }
      }

      11 -> {
        val receiver = receiver as SettingsViewModel
        receiver.viewModelScope.launch(block = SuspendTaskLambda(receiver, 4))
      }

      12 -> {
        val receiver = receiver as SettingsViewModel
        receiver.run {
          val appInfo = resources.appInfo
          val context = resources.context
          val intent = Intent()
          intent.action = "android.intent.action.SEND"
          intent.type = "text/plain"
          intent.flags = 268435456
          // The body is share_body formatted with the app name and a link string chosen by store;
          // the subject is share_subject with the same name.
          val str = context.getString(R.string.share_app_name)
          val store = appInfo.store
          val resId = when (store) {
            Store.Google -> R.string.share_app_link
            Store.Samsung -> R.string.share_app_link_samsung
          }
          val string = context.getString(R.string.share_body, str, context.getString(resId))
          intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.share_subject, str))
          intent.putExtra("android.intent.extra.TEXT", string)
          context.startActivity(intent)
          tracker.trackLinkOpened("share_app")
        }
      }

      13 -> {
        val receiver = receiver as SettingsViewModel
        receiver.viewModelScope.launch(block = ViewModelTaskLambda(receiver, 3))
      }

      14 -> {
        val receiver = receiver as SettingsViewModel
        // Clearing runs on applicationBackgroundScope rather than viewModelScope, and the event is
        // tracked right away, before the clear finishes.
        receiver.applicationBackgroundScope.launch { NotificationClearer(receiver).clearNotifications() }
        receiver.tracker.trackLinkOpened("clear_notifications")
      }

      15 -> {
        val receiver = receiver as View
        // The two version checks are independent: on API 30 and up the first call runs, then on 29
        // and up a value is returned; below 29 the result is null.
        if (Build.VERSION.SDK_INT >= 30) {
          A1.l_2.j(receiver)
        }
        if (Build.VERSION.SDK_INT >= 29) {
          return M0.a_2.a(receiver)?.let { L.k_2(it, receiver) }
        }
        return null
      }

      16 -> {
        val receiver = receiver as View
        // Clears focus when the view itself is focused or contains the focused view.
        if (receiver.isFocused() || receiver.hasFocus()) {
          receiver.clearFocus()
        } else if (receiver.hasFocus()) {
          (receiver.findFocus())?.clearFocus()
          receiver.clearFocus()
        }
      }

      17 -> {
        return (receiver as y_2).D()
      }

      18 -> {
        val receiver = receiver as TeamViewModel
        // Passes true only when the header is not expanded, e.g. an expanded header gives
        // setTopBarCollapsed(false).
        receiver.setTopBarCollapsed(!receiver.state.value.header.isExpanded)
      }

      19 -> {
        (receiver as z_2).e()
      }

      20 -> {
        (receiver as z_2).e()
      }

      21 -> {
        // Returns a Boolean: true when the current thread's name starts, case-sensitively, with
        // this prefix.
        return Thread.currentThread().name.startsWith(
          "Firebase Background Thread #", false
        )
      }

      22 -> {
        return Thread.currentThread().name.startsWith(
          "Firebase Blocking Thread #", false
        )
      }

      23 -> {
        // True off the main thread, false on it.
        return !Looper.getMainLooper().isCurrentThread
      }

      24 -> {
        val receiver = receiver as PurchaseViewModel
        // A non-null purchaseJob means a restore is already running, so repeat calls start no
        // second job, connect or tracking event.
        if (receiver.purchaseJob == null) {
          receiver.purchaseJob = receiver.viewModelScope.launch(block = BillingLaunchJob(receiver, 1))
          receiver.billingClient.connect()
          receiver.tracker.trackLinkOpened("restore_subscription")
        }
      }

      25 -> {
        (receiver as PurchaseViewModel).resources.openPlayStoreSubscription(null)
      }

      26 -> {
        val receiver = receiver as DraftFilterViewModel
        receiver.viewModelScope.launch(block = AppTaskCoroutine(receiver, 9))
      }

      27 -> {
        val receiver = receiver as GamesWidgetUpdater
        d_2.z(d_2.o(receiver), "onRefresh")
        receiver.refresh()
      }

      else -> {
        // Any caseIndex not listed above, negatives included, lands here and needs a
        // GameDetailViewModel receiver.
        val receiver = receiver as GameDetailViewModel
        receiver.viewModelScope.launch(block = GameRefreshJob(receiver, 1))
      }
    }
    // Cases without their own return yield Unit.
    return Unit
  }
}
