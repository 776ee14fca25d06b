package com.selterex.app.compose.lifecycle

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.lifecycle.DefaultLifecycleObserver
import kotlin.jvm.internal.Lambda

// Recompose-scope update: runs LifecycleEffect again with the same observer and changed flags.
internal class LifecycleEffectContent(
    val observer: DefaultLifecycleObserver,
    val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // Or-ing in 1 forces the restarted call to run rather than skip. The flags captured at
        // first call are reused and the incoming Int is ignored.
        LifecycleEffect(observer, composer, updateChangedFlags(changed or 1))
    }
}
