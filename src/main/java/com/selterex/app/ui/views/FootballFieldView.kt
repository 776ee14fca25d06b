package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import databinding.FootballFieldBinding
import utils.DimensionUtils
import com.sports.schedules.football.ncaa.R
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class FootballFieldView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) :
  FrameLayout(context, attrs, defStyle) {

  private val binding by lazy { FootballFieldBinding.bind(this) }
  private var fieldWidth = 0
  private var pixelsPerYard = 0.0

  /**
   * Maps yards on a 0 to 100 scale onto fieldWidth; e.g. 25 yards on an 800 px field gives 200 px.
   * Null stays null.
   */
  private fun yardsToPixels(yards: Int?): Int? {
    return if (yards != null) {
      val yardPercentage = yards.toFloat() / 100
      (yardPercentage * fieldWidth).toInt()
    } else {
      null
    }
  }

  /**
   * The football field has end zones on each end and we want the begin / end
   * yards to match with the respective yards of the sub field between the end zones.
   */
  private fun computeScale(margin: Int) {
    val endZoneWidth = resources.getDimension(R.dimen.football_field_endzone_width) * 2
    // Both end zones and the margin are excluded; e.g. a 1080 px screen, two 40 px end zones and
    // margin 20 leave 980 px, 9.8 px per yard.
    fieldWidth = DimensionUtils.screenWidth(context) - (endZoneWidth.roundToInt() + margin)
    pixelsPerYard = fieldWidth / 100.0
  }

  private fun setEdgeMargin(
    view: View,
    margin: Int,
    startSide: Boolean
  ) {
    val params = view.layoutParams as LayoutParams
    params.leftMargin = if (startSide) margin else 0
    params.rightMargin = if (startSide) 0 else margin
    // Margins count from the left or right edge by side, and gravity pins the view to that same
    // edge.
    params.gravity = (if (startSide) Gravity.START else Gravity.END) or Gravity.CENTER
  }

  fun render(
    state: FootballFieldData,
    margin: Int = 0
  ) {
    // Runs on every render, so it replaces any width given to setOverallWidth.
    computeScale(margin)

    // All markers start hidden so a reused view shows only what this state sets.
    binding.indicator.visibility = View.GONE
    binding.driveProgress.visibility = View.GONE
    binding.firstDownLine.visibility = View.GONE

    if (state.hasDetails) {
      binding.endZone.setBackgroundColor(state.endZoneColor)
      binding.field.setBackgroundColor(state.fieldColor)
      binding.title.text = state.title
      binding.subtitle.text = state.subtitle
    }

    val info = state.info

    // Fallback when end zones and margin leave no positive width.
    if (fieldWidth <= 0) {
      fieldWidth = DimensionUtils.screenWidth(context)
    }

    val startPos = if (info.isTouchdown) {
      // NOTE: It's a touchdown so re-adjust the start position.
      0
    } else {
      // NOTE: If this is never sent in then this shouldn't do anything.
      yardsToPixels(info.yardsFromGoalEnd) ?: return
    }
    val endPos = yardsToPixels(info.yardsFromGoalStart) ?: startPos

    // A touchdown whose end also maps to 0 has no drive to draw.
    if (info.isTouchdown && endPos == startPos) return

    // True when the end lies nearer position 0 than the start.
    val isRight: Boolean = startPos > endPos

    val indicatorSize = 3
    val indicatorRes = if (state.isLeft) {
      R.drawable.ic_indicator_left
    } else {
      R.drawable.ic_indicator_right
    }

    binding.indicator.background = AppCompatResources.getDrawable(context, indicatorRes)
    val progressRes = if (state.isLeft) {
      R.drawable.field_progress_left
    } else {
      R.drawable.field_progress_right
    }

    binding.driveProgress.background = AppCompatResources.getDrawable(context, progressRes)

    // The 3 dp indicator width is also the shortest bar worth drawing.
    val progressSize = DimensionUtils.dpToPx(context, indicatorSize)
    val progressWidth = abs(endPos - startPos)

    if (progressWidth > progressSize) {
      val progressOrigin: Int = min(startPos, endPos)

      // Leave room for the indicator when the bar begins at the start position.
      val offset: Int = if (isRight) 0 else progressSize
      val adjOrigin: Int = progressOrigin + offset
      // Example: start 100, end 300, indicator 9 px gives origin 109 and width 191.
      val adjSize = progressWidth - offset

      setEdgeMargin(binding.driveProgress, adjOrigin, state.isLeft)
      binding.driveProgress.layoutParams.width = adjSize
      binding.driveProgress.visibility = View.VISIBLE
    }

    // NOTE: Place the indicator at the start position minus the size of the
    // indicator image.
    val indicatorPos: Int = startPos - progressSize
    setEdgeMargin(binding.indicator, indicatorPos, state.isLeft)
    binding.indicator.visibility = View.VISIBLE

    // Without details the first-down line stays hidden.
    if (!state.hasDetails) return

    val distance = info.yardsToGo ?: 0
    // No yardsToGo gives 0 px, so no first-down line is drawn.
    val firstDown = (distance * pixelsPerYard).toInt()

    if (!info.isAndGoal && firstDown > 0) {
      val firstDownPos = startPos - firstDown

      // NOTE: A line that would land before the field start is not shown.
      if (firstDownPos >= 0) {
        setEdgeMargin(
          binding.firstDownLine,
          firstDownPos,
          state.isLeft
        )
        binding.firstDownLine.visibility = View.VISIBLE
      }
    }
  }

  fun setOverallWidth(width: Int) {
    // Example: 900 px with two 40 px end zones leaves 820 px, 8.2 px per yard.
    fieldWidth = width - (resources.getDimension(R.dimen.football_field_endzone_width) * 2).toInt()
    pixelsPerYard = fieldWidth / 100.0
  }
}
