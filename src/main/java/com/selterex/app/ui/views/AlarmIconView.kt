/*
 * Renders an alarm icon from an AlarmState. bind hides the icon or shows it, picks the active or
 * inactive drawable, and on tap opens the notification screen with the state's option.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.selterex.app.ui.activities.NotificationActivity
import com.sports.schedules.football.ncaa.R

open class AlarmIconView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

  fun bind(state: AlarmState) {
    visibility = if (state.isHidden) View.GONE else View.VISIBLE
    setImageResource(alarmResource(state.isActive))
    setOnClickListener {
      NotificationActivity.start(state.option, context)
    }
  }

  /**
   * Subclasses override this hook to supply their own pair of drawables, and bind applies it.
   */
  protected open fun alarmResource(isActive: Boolean): Int =
    if (isActive) R.drawable.alarm_active else R.drawable.alarm_inactive
}
