/*
 * Swaps the alarm artwork for toolbar drawables, while the inherited bind still sets visibility
 * and opens the notification screen when the icon is tapped.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import com.sports.schedules.football.ncaa.R

class AlarmIconToolbarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : AlarmIconView(context, attrs, defStyle) {

  override fun alarmResource(isActive: Boolean): Int =
    if (isActive) R.drawable.toolbar_alarm_active else R.drawable.toolbar_alarm_inactive
}
