/*
 * Shows the current draft pick with its team logo, the last and next picks, and a countdown or
 * "pick is in" label. bind() must run first: it gives the view a lifecycle scope, registers it as
 * an observer and stores the tap callback. update() then refreshes everything from a
 * DraftClockState. The countdown is a java.util.Timer ticking on a background thread; each tick
 * posts the label change to the scope. remainingSeconds is shared by update() and the ticks, and
 * onStop/onStart pause and resume the Timer through resumeOnStart.
 */
package com.selterex.app.ui.draft

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.selterex.app.viewmodel.DraftClockState
import com.selterex.app.viewmodel.SelroTro
import com.sports.schedules.football.ncaa.R
import databinding.DraftClockBinding
import extensions.onClick
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch

class DraftClockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes), DefaultLifecycleObserver {

    /**
     * Null until bind() runs, so ticks before that do nothing.
     */
    private var scope: LifecycleCoroutineScope? = null
    private val binding by lazy { DraftClockBinding.bind(this) }
    private val lastPickLayout by lazy { binding.lastPick.root }
    private val nextPickLayout by lazy { binding.nextPick.root }

    private var currentPick: SelroTro? = null
    private var onPickTapped: (Int) -> Unit = {}
    private var timer: Timer? = null
    private var remainingSeconds: Int = 0
    /**
     * Set by onStop only if a Timer was running, and cleared by onStart and by update() when the
     * pick changes.
     */
    private var resumeOnStart = false

    fun bind(lifecycle: Lifecycle, onPickTapped: (Int) -> Unit) {
        this.scope = lifecycle.coroutineScope
        lifecycle.addObserver(this)
        this.onPickTapped = onPickTapped
    }

    /**
     * Cancelling pauses the countdown, and onStart resumes it from remainingSeconds. A later
     * update() builds a new Timer only for a new pick or once remainingSeconds has reached zero.
     */
    override fun onStop(owner: LifecycleOwner) {
        timer?.cancel()
        resumeOnStart = timer != null
        timer = null
    }

    override fun onStart(owner: LifecycleOwner) {
        if (resumeOnStart && timer == null) {
            startTimer()
        }
        resumeOnStart = false
    }

    private fun startTimer() {
        timer?.cancel()
        // The first tick fires at once because the delay is 0. Each tick shows the value and then
        // decrements it, so 75 shows "1:15" and leaves 74.
        timer = Timer("clock", false).apply {
            scheduleAtFixedRate(object: TimerTask() {
                override fun run() {
                    // Ticks once per second; the label is updated on the lifecycle scope
                    scope?.launch {
                        val m = remainingSeconds / 60
                        var s = (remainingSeconds % 60).toString()
                        // Pads seconds below ten, so 65 shows "1:05", not "1:5".
                        if (remainingSeconds % 60 < 10) {
                            s = "0${remainingSeconds % 60}"
                        }
                        binding.clockTime.text =
                            if (remainingSeconds <= 0) "Due Now" else "$m:$s"
                        remainingSeconds--
                    }
                }
            }, 0, 1000)
        }
    }

    fun update(state: DraftClockState) {
        val pick = state.currentPick
        // Compares with equals against the previous pick. Because currentPick starts null, the
        // first update() always counts as a new pick.
        val isNewPick = pick != currentPick

        if (pick.logoRes != null) {
            binding.clockIcon.isVisible = true
            binding.clockIcon.setImageResource(pick.logoRes!!)
        } else {
            binding.clockIcon.isVisible = false
        }

        lastPickLayout.isVisible = state.lastPick != null
        binding.borderLast.isVisible = state.lastPick != null
        // Inside run, this is the last pick, so a tap reports its overallPick to the callback from
        // bind(). The next pick gets no tap handler.
        state.lastPick?.run {
            lastPickLayout.bindPick(this, false)
            lastPickLayout.onClick {
                onPickTapped(this.overallPick)
            }
        }

        nextPickLayout.isVisible = state.nextPick != null
        binding.borderNext.isVisible = state.nextPick != null
        state.nextPick?.run {
            nextPickLayout.bindPick(this, true)
        }

        binding.pickInfo.text = "${pick.teamName}: Round ${pick.round}, Pick ${pick.pickInRound}"
        currentPick = pick

        if (isNewPick || pick.isPickIn) {
            timer?.cancel()
            timer = null
            resumeOnStart = false
        }

        // For the same pick with time still left, the running countdown is kept, not reset to
        // clockSeconds.
        if (pick.clockSeconds != null) {
            val seconds = pick.clockSeconds!!.toInt()
            // Restart the countdown for a new pick or once the previous one has run out
            if (isNewPick || remainingSeconds <= 0) {
                timer?.cancel()
                remainingSeconds = seconds
                startTimer()
                binding.clockTime.isVisible = true
            }
        } else {
            // Without clockSeconds the label appears only when the pick is in. Otherwise it stays
            // hidden.
            binding.clockTime.isVisible = pick.isPickIn
            if (pick.isPickIn) {
                binding.clockTime.setText(R.string.pick_is_in)
            }
        }
    }
}
