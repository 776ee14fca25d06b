/*
 * Wraps ScoresApi calls so each one runs on the injected dispatcher, IO by default, and reports
 * errors as a Result instead of throwing. Every method follows the same pattern: switch context,
 * then wrap a single API call in runCatching.
 */
package app.data.schedule

import app.api.ScoresApi
import com.selterex.domain.model.app.App
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.response.AppUpdateResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppUpdateRepository(
    private val api: ScoresApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun fetchAppUpdate(updatedSince: String, lastUpdated: String, isFullData: Boolean): Result<AppUpdateResponse> = withContext(dispatcher) {
        // runCatching catches every Throwable, coroutine cancellation included, so callers must
        // inspect the Result to tell failure from cancellation.
        runCatching {
            // The flag is sent as an integer, for example isFullData=true passes 1, and
            // lastUpdated goes third, after the flag.
            api.getAppUpdate(updatedSince, if (isFullData) 1 else 0, lastUpdated)
        }
    }

    suspend fun loadById(id: Int) = withContext(dispatcher) {
        runCatching {
            api.fetchLegends(id)
        }
    }

    suspend fun fetchDivision(ownerId: Int, division: CollegeDivision) = withContext(dispatcher) {
        runCatching {
            // Only the division's key is passed to the API.
            api.getTeamSeasonStats(ownerId, division.key)
        }
    }

    suspend fun verifyPurchase(productId: String, purchaseToken: String, signature: String, app: App, orderId: String) = withContext(dispatcher) {
        runCatching {
            api.verifyPurchase(productId, purchaseToken, signature, app, orderId)
        }
    }
}
