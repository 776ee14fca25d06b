/*
 * Drives SportsMessagingService the way Firebase Messaging does. A data message must post exactly
 * one notification whose tap intent deep-links to the game, and a new token must reach the backend
 * started by BackendRule. Each check polls in one-second idle steps, since the work may finish
 * after the call returns.
 */
package com.selterex.app.notification

import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.BackendRule
import start.runUntilIdle
import start.textAfterStart

/** Push: the FCM service, built and driven as Android drives it, with the app started from the manifest. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun messagePostsANotificationThatOpensItsGame() {
        val service = Robolectric.setupService(SportsMessagingService::class.java)
        // The data bundle as FCM delivers the server's message.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "server")
            putString("title", "Final")
            putString("body", "Sable Point 24, Red Mesa 17")
            putString("type", "game_end")
            putString("gid", "880001")
        }))
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // Polls for at most 20 s; once a notification is there, the remaining iterations do
        // nothing.
        repeat(20) { if (manager.allNotifications.isEmpty()) runUntilIdle(Duration.ofSeconds(1)) }
        // single() fails both when nothing was posted and when a second notification was posted.
        val posted = manager.allNotifications.single()
        // android.title and android.text are the Notification extras that hold the title and body
        // text.
        assertEquals("Final", posted.extras.getCharSequence("android.title").toString())
        assertEquals("Sable Point 24, Red Mesa 17", posted.extras.getCharSequence("android.text").toString())
        // The last intent saved in the tap's PendingIntent must carry the game's deep link.
        val opens = shadowOf(posted.contentIntent).savedIntents.last()
        assertTrue(opens.toString(), opens.dataString!!.endsWith("/cfb/game/880001"))
        // Tapped, it opens that game (Kestrel Bay at Willow Bend, final: its recap tab).
        val screen = textAfterStart(opens) { "Recap" in it }
        assertTrue(screen.toString(), "Recap" in screen && screen.any { "Kestrel Bay" in it })
    }

    @Test
    fun newTokenReachesTheBackendWithTheAlarmSet() {
        val service = Robolectric.setupService(SportsMessagingService::class.java)
        service.onNewToken("token-1")
        // Polls like the notification does, for up to 20 s, until the backend holds an entry for
        // the token.
        repeat(20) { if (!backend.standIn.alarmsByToken.containsKey("token-1")) runUntilIdle(Duration.ofSeconds(1)) }
        assertTrue(backend.standIn.alarmsByToken.keys.toString(), backend.standIn.alarmsByToken.containsKey("token-1"))
    }
}
