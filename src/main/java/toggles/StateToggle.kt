package toggles

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/** A drop-down's open (kind 10) and dismiss (kind 11) actions on its [expanded] flag. */
class StateToggle(private val expanded: MutableState<Boolean>, private val kind: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        expanded.value = kind == 10
    }
}
