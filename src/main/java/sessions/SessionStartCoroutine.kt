/*
 * Builds a session start event and logs it, but only when the publisher allows. invoke gets the
 * installation id and token, and reads the registered subscribers to set the performance and
 * crashlytics collection states and the sampling rate. It wraps these with the application info
 * and hands the event to the publisher's event logger.
 */
package sessions

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import sessions.api.SessionsDependencies
import sessions.api.SubscriberName
import subscribers.Subscriber

/** Publishes session start events to FireLog. */
internal class SessionStartCoroutine(
    private val publisher: SessionFirelogPublisher,
    private val sourceA: SessionDetails) {
    public suspend fun invoke(scope: CoroutineScope) {
        // A false result skips the installation lookup and all logging.
        if (!publisher.shouldLogSession()){
            return
        }
        val installationId: InstallationId = InstallationId.create(publisher.firebaseInstallations)
        val subscribers = SessionsDependencies.getRegisteredSubscribers()
        val info: SessionInfo = SessionInfo(
            sourceA.sessionId,
            sourceA.firstSessionId,
            sourceA.sessionIndex,
            sourceA.eventTimestampUs,
            DataCollectionStatus(
                dataCollectionState(subscribers[SubscriberName.PERFORMANCE]),
                dataCollectionState(subscribers[SubscriberName.CRASHLYTICS]),
                publisher.sessionsSettings.samplingRate()
            ),
            installationId.id,
            installationId.authToken
        )
        val event: AnalyticsEvent = AnalyticsEvent(
            info,
            SessionEvents.getApplicationInfo(publisher.firebaseApp)
        )
        try {
            publisher.eventLogger.log(event)
            Log.d(TAG, "Successfully logged Session Start event.")
        } catch (e: RuntimeException) {
            Log.e(TAG, "Error logging Session Start event to DataTransport: ", e)
        }
    }

    companion object {
        private const val TAG: String = "SessionFirelogPublisher"
    }

    /**
     * A null subscriber maps to not installed; otherwise its isEnabled result chooses enabled or
     * disabled.
     */
    private fun dataCollectionState(subscriber: Subscriber?): DataCollectionState {
        return if (subscriber == null) {
            DataCollectionState.COLLECTION_SDK_NOT_INSTALLED
        } else if (subscriber.dataCollection.isEnabled()) {
            DataCollectionState.COLLECTION_ENABLED
        } else {
            DataCollectionState.COLLECTION_DISABLED
        }
    }

}
