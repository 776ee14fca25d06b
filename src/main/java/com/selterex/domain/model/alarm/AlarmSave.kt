/*
 * Tags an Alarmable with one of three save outcomes: update, remove or keep unchanged.
 */
package com.selterex.domain.model.alarm

sealed class AlarmSave(val alarmable: Alarmable) {
  class Update(alarmable: Alarmable) : AlarmSave(alarmable)
  class Remove(alarmable: Alarmable) : AlarmSave(alarmable)
  class Unchanged(alarmable: Alarmable) : AlarmSave(alarmable)
}
