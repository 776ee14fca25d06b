/*
 * Checks alarmKeyNavType both ways: put and get through a Bundle, and serializeAsValue and
 * parseValue through a route string. It also checks that malformed strings are rejected.
 */
package app.config

import android.os.Bundle
import com.selterex.domain.model.alarm.AlarmKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The alerts sheet gets its game or team through this nav type: the key must survive a bundle and a deep link. */
@RunWith(RobolectricTestRunner::class)
class AlarmKeyNavTypeTest {

    @Test
    fun gameAndTeamKeysRoundTripThroughBundleAndRouteString() {
        val bundle = Bundle()
        alarmKeyNavType.put(bundle, "game", AlarmKey.GameAlarm(5))
        alarmKeyNavType.put(bundle, "team", AlarmKey.TeamAlarm(5))

        assertEquals(AlarmKey.GameAlarm(5), alarmKeyNavType.get(bundle, "game"))
        assertEquals(AlarmKey.TeamAlarm(5), alarmKeyNavType.get(bundle, "team"))
        assertEquals(
            AlarmKey.TeamAlarm(7),
            alarmKeyNavType.parseValue(alarmKeyNavType.serializeAsValue(AlarmKey.TeamAlarm(7))),
        )
        // A key that was never put reads back as null rather than throwing.
        assertNull(alarmKeyNavType.get(bundle, "absent"))
    }

    @Test
    fun malformedKeysAreRejected() {
        // The three strings are an empty id, a non-numeric id and a bare number; each must throw a
        // RuntimeException.
        listOf("game_", "team_x", "7").forEach { value ->
            assertThrows(RuntimeException::class.java) { alarmKeyNavType.parseValue(value) }
        }
    }
}
