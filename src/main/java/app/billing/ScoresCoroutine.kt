/*
 * Suspend extension functions that run coroutine work for billing, the live-games schedule,
 * analytics upload and the scores widget. The functions share no state with each other. The
 * live-games loop writes the view model's UI state and failure flag on every pass until its scope
 * is cancelled. Both analytics senders wrap their work in runCatching, so a thrown error comes
 * back as a failed Result.
 */
package app.billing

import app.analytics.AnalyticsRequest
import app.analytics.DeviceInfoRequest
import app.data.schedule.ResponseFetcher
import app.schedule.ScheduleViewModel
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.selterex.app.widget.ScoresWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import android.content.Context
import android.os.Bundle
import logging.logDebug
import logging.logError
import logging.logInfo
import logging.logTag
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Requests details for the single subscription product removeAdsSku and emits the entry whose id
 * matches to purchaseStateFlow; a null details list emits nothing.
 */
suspend fun CoroutineScope.queryProductDetails(billingManager: BillingManager) {
    val productId = billingManager.removeAdsSku
    val productList = listOf(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType("subs")
            .build()
    )
    val params = QueryProductDetailsParams.newBuilder()
        .setProductList(productList)
        .build()
    billingManager.billingClient.queryProductDetails(params)
        .productDetailsList?.forEach {
            logTag.logDebug("productDetails: $it")
            if (it.productId == billingManager.removeAdsSku) {
                billingManager.purchaseStateFlow.emit(it)
            }
        }
}

suspend fun ScheduleViewModel.loadLiveGames(scope: CoroutineScope) {
    val state = mutableUiState
    val provider = scheduleProvider
    val stateFlow = uiStateFlow
    // Followed ids are loaded once, on the provider's dispatcher, before polling starts.
    followedIds = withContext(provider.dispatcher) { provider.loadFollowedIds() }
    while (scope.isActive) {
        // The header loading flag is set before each fetch and cleared after it, whether the fetch
        // succeeded or failed.
        state.value = stateFlow.value.copy(header = stateFlow.value.header.copyLoading(true))
        // On failure the loop sets liveGamesFailed, reloads the game list with false, shows an
        // error and logs the throwable, then keeps polling.
        provider.fetch().fold(
            onSuccess = {
                liveGamesFailed = false
                scope.logTag.logInfo("liveGames response", false)
            },
            onFailure = { throwable ->
                liveGamesFailed = true
                loadGameList(false)
                messaging.notifyError()
                scope.logTag.logError(throwable = throwable)
            }
        )
        state.value = stateFlow.value.copy(header = stateFlow.value.header.copyLoading(false))
        // Rechecks cancellation after the fetch so a cancelled scope exits at once instead of
        // sleeping another interval.
        if (!scope.isActive) break
        delay(refreshInterval())
    }
}

/**
 * A null query result gives Result.success(false) without sending, and a null response or null
 * success field also gives false.
 */
suspend fun ResponseFetcher.logIn(event: AnalyticsRequest): Result<Boolean> = runCatching {
    val body = withContext(Dispatchers.IO) {
        dispatcher.query(event.debugId, event.version, event.name)
    } ?: return@runCatching false

    api.sendEvent(body.toRequestBody("text/plain; charset=utf-8".toMediaType()))?.success ?: false
}

suspend fun ResponseFetcher.logDevice(event: DeviceInfoRequest): Result<Boolean> = runCatching {
    val body = withContext(Dispatchers.IO) {
        dispatcher.query(event.debugId, event.version, event.updatedAt)
    } ?: return@runCatching false

    // Unlike logIn, success here is the HTTP status from isSuccessful, not a field in the body.
    api.sendDeviceInfo(body.toRequestBody("text/plain; charset=utf-8".toMediaType())).isSuccessful
}

suspend fun ScoresWidgetReceiver.refresh(
    scope: CoroutineScope,
    context: Context,
    appWidgetId: Int,
    newOptions: Bundle,
) {
    // Starts the widget update on the given scope, then passes the Glance update with the new
    // options to sessionRunner.
    scope.launchWidgetUpdate(context)

    with(glanceAppWidget) {
        sessionRunner.runOrEnqueue { update(context, appWidgetId, newOptions = newOptions) }
    }
}

/**
 * Works like refresh, but the update passes newText in place of newOptions.
 */
suspend fun ScoresWidgetReceiver.refreshText(
    scope: CoroutineScope,
    context: Context,
    appWidgetId: Int,
    text: String,
) {
    scope.launchWidgetUpdate(context)

    with(glanceAppWidget) {
        sessionRunner.runOrEnqueue { update(context, appWidgetId, newText = text) }
    }
}
