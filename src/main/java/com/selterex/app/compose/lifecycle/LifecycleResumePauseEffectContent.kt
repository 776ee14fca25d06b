package com.selterex.app.compose.lifecycle

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

// Recompose-scope update: runs LifecycleResumePauseEffect again with the same observer and changed flags.
internal class LifecycleResumePauseEffectContent(
    val observer: LifecycleAware,
    val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // Or-ing in 1 forces the restarted call to run instead of being skipped. The composer's
        // own flag argument is unused.
        LifecycleResumePauseEffect(observer, composer, updateChangedFlags(changed or 1))
    }
}
