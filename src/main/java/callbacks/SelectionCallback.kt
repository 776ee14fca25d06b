package callbacks

import kotlin.jvm.internal.Lambda

/** A selector's pick (kind 10): hands the picked option's index to [onSelect]. */
class SelectionCallback(private val kind: Int, private val onSelect: (Any?) -> Any?) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(index: Int) {
        onSelect(index)
    }
}
