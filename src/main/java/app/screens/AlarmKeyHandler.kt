/*
 * Forwards a tapped AlarmKey to onEvent with the Game screen when kind is 0, and with the Team
 * screen for any other kind.
 */
package app.screens

import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.event.EventScreen

class AlarmKeyHandler(private val onEvent: (Any?, Any?) -> Any?, private val kind: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any {
    // An argument that is not an AlarmKey fails here with ClassCastException.
    val alarmKey = p1 as AlarmKey
    when (kind) {
      0 -> {
        onEvent(alarmKey, EventScreen.Game)
      }
      else -> {
        onEvent(alarmKey, EventScreen.Team)
      }
    }
    return Unit
  }
}
