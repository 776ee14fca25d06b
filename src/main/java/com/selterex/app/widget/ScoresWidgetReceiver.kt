/*
 * Routes widget broadcasts into redraws of GamesWidgetProvider and refreshes scores through an
 * injected GamesWidgetUpdater. Every broadcast enters through onReceive. It first gets the updater
 * from the application's Hilt singleton component, once per receiver instance, and then dispatches
 * the intent. Glance actions and locale changes are handled here, and other actions go through
 * super.onReceive to the framework callbacks below. Injection must come first because onEnabled
 * and onDisabled read viewModel.
 */
package com.selterex.app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.updateAll
import broadcast.launchAsync
import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.GeneratedComponentManager
import app.factory2.AppComponent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.fine
import logging.info
import logging.logger
import app.widget.games.GamesWidgetUpdater
import app.widget.games.GamesWidgetProvider
import dagger.hilt.components.SingletonComponent

class ScoresWidgetReceiver : AppWidgetProvider() {
  /**
   * Assigned in injectAndHandle, so reading it before the first onReceive throws
   * UninitializedPropertyAccessException.
   */
  lateinit var viewModel: GamesWidgetUpdater

  private val scope: CoroutineDispatcher = Dispatchers.Default
  private val injectLock = Any()
  /**
   * Volatile so the unlocked check in injectAndHandle sees a true written inside the lock by
   * another thread.
   */
  @Volatile private var injected = false

  private fun handleIntent(context: Context, intent: Intent) {
    try {
      val action = intent.action
      when {
        // Both extras are required, and a missing one throws IllegalStateException, which the
        // Throwable handler below logs.
        action == "ACTION_TRIGGER_LAMBDA" -> {
          val actionKey =
            intent.getStringExtra("EXTRA_ACTION_KEY") ?: error("Intent is missing ActionKey extra")
          // -1 is the value returned when the extra is absent, so it serves as the missing-id
          // marker.
          val appWidgetId = intent.getIntExtra("EXTRA_APPWIDGET_ID", -1)
          if (appWidgetId == -1) error("Intent is missing AppWidgetId extra")
          launchAsync(scope) {
            getGlanceAppWidget()
              .update(context, GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId))
          }
        }

        // Ids come from the intent when supplied, otherwise from every instance registered for
        // this provider; for example, two placed widgets give a two-element array to onUpdate.
        action == "androidx.glance.appwidget.action.DEBUG_UPDATE" ||
          action == Intent.ACTION_LOCALE_CHANGED -> {
          val manager = AppWidgetManager.getInstance(context)
          val thisAppWidget =
            ComponentName(
              context.packageName,
              javaClass.canonicalName ?: error("no canonical name"),
            )
          val appWidgetIds =
            if (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)) {
              intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!
            } else {
              manager.getAppWidgetIds(thisAppWidget)
            }
          onUpdate(context, manager, appWidgetIds)
        }
        else -> super.onReceive(context, intent)
      }
    } catch (e: CancellationException) {
      // Cancellation returns quietly instead of being logged like other failures.
      return
    } catch (throwable: Throwable) {
      Log.e("GlanceAppWidget", "Error in Glance App Widget", throwable)
    }
  }

  /**
   * Returns a new instance on each call, so onUpdate and onDeleted create one per widget id.
   */
  fun getGlanceAppWidget(): GamesWidgetProvider {
    logger().fine("get glanceAppWidget")
    return GamesWidgetProvider()
  }

  private fun injectAndHandle(context: Context, intent: Intent) {
    if (injected) {
      // no-op
    } else {
      // The second check inside the lock stops a thread that waited here from resolving the
      // component again.
      synchronized(injectLock) {
        if (!injected) {
          val application = Contexts.getApplication(context.applicationContext)
          val hiltComponentManager = application as? GeneratedComponentManager<*>

          // This throws outside handleIntent's try block, so the failure propagates out of
          // onReceive instead of being logged.
          require(hiltComponentManager != null) {
            "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: ${application.javaClass}"
          }

          viewModel =
            ((hiltComponentManager.generatedComponent() as SingletonComponent) as AppComponent)
              .glanceAppWidgetViewModel.get()
          // Set only after viewModel is assigned, so a thread that reads true also sees the field.
          injected = true
        }
      }
    }

    handleIntent(context, intent)
  }

  override fun onAppWidgetOptionsChanged(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    newOptions: Bundle,
  ) {
    launchAsync(scope) {
      getGlanceAppWidget()
        .update(context, GlanceAppWidgetManager(context).getGlanceIdBy(appWidgetId))
    }
  }

  override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    launchAsync(scope) {
      val manager = GlanceAppWidgetManager(context)
      appWidgetIds.forEach { getGlanceAppWidget().onDelete(context, manager.getGlanceIdBy(it)) }
    }
  }

  override fun onDisabled(context: Context) {
    super.onDisabled(context)

    logger().fine("onDisabled")
    with(viewModel) {
      // Request code and action are rebuilt because PendingIntent matching compares them and the
      // component, not extras, so an alarm registered with an equal intent is cancelled.
      alarmManager.cancel(
        PendingIntent.getBroadcast(
          context,
          0,
          Intent(context, ScoresWidgetReceiver::class.java).apply {
            action = "com.selterex.intent.action.UPDATE_SCORES_WIDGET"
          },
          PendingIntent.FLAG_IMMUTABLE,
        )
      )
    }
  }

  override fun onEnabled(context: Context) {
    super.onEnabled(context)

    logger().fine("onEnabled")
    viewModel.refresh()
  }

  override fun onReceive(context: Context, intent: Intent) {
    injectAndHandle(context, intent)

    logger().info("onReceive, action=" + intent.action, false)

    // Runs after handleIntent has already dispatched this same intent.
    when (intent.action) {
      "com.selterex.intent.action.UPDATE_SCORES_WIDGET" -> viewModel.refresh()
    }
  }

  override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    launchAsync(scope) {
      val manager = GlanceAppWidgetManager(context)
      appWidgetIds.forEach { getGlanceAppWidget().update(context, manager.getGlanceIdBy(it)) }
    }
  }

  private companion object {
    fun launchWidgetUpdate(
      receiver: ScoresWidgetReceiver,
      scope: CoroutineScope,
      context: Context,
    ) {
      // Redraws every placed instance of the Glance widget within the caller's scope.
      scope.launch { receiver.getGlanceAppWidget().updateAll(context) }
    }
  }
}
