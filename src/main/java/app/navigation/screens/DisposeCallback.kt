/*
 * Undoes, in dispose, a side effect begun when an effect was entered, and picks the cleanup by
 * kind. The three untyped fields are cast differently for each kind. NavGraphContent kinds 0 and 8
 * create the dialog and lifecycle variants, and the secondary constructor creates the animated
 * content variant.
 */
package app.navigation.screens

import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import kotlin.jvm.internal.Ref
import lifecycle.ResumePauseEffectObserver

class DisposeCallback(
    private val key: Any?,
    private val value: Any?,
    private val owner: Any?,
    private val kind: Int,
) : DisposableEffectResult {
    /**
     * Maps key to key, scope to value and list to owner, which is the layout the ANIMATED_CONTENT
     * branch casts back.
     */
    constructor(
        list: SnapshotStateList<Any?>,
        key: Any?,
        scope: AnimatedContentTransitionScopeImpl<*>,
    ) : this(key, scope, list, ANIMATED_CONTENT)

    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        when (kind) {
            DIALOG_PROGRESS -> {
                // The body runs exactly once. It marks the dialog entry's transition complete and
                // removes the entry from the list that NavGraphContent kind 0 added it to.
                do {
                    (key as DialogNavigator).state.markTransitionComplete(value as NavBackStackEntry)
                    (owner as SnapshotStateList<NavBackStackEntry>).remove(value)
                }
                while (false)
            }
            SAVEABLE_REGISTRY -> {
                val holder = key as SaveableStateHolderImpl
                // The registry is removed from the holder before the identity check, so the key is
                // unregistered even when another registry had replaced this one.
                val removed = holder.registries.remove(value)
                val registry = owner as SaveableStateRegistry
                // Only store the state if this registry is still the one registered for the key.
                if (removed === registry) {
                    val savedStates = holder.savedStates as MutableMap<Any?, Any?>
                    val saved = registry.performSave()
                    // An empty save result removes the key instead of storing an empty map, so no
                    // older saved state for that key is left behind.
                    if (saved.isEmpty()) {
                        savedStates.remove(value)
                    } else {
                        savedStates[value] = saved
                    }
                }
            }
            LIFECYCLE_OBSERVER -> {
                (key as LifecycleOwner).lifecycle.removeObserver(value as ResumePauseEffectObserver)
                (owner as Ref.ObjectRef<LifecyclePauseOrDisposeEffectResult?>).element?.runPauseOrOnDisposeEffect()
            }
            else -> {
                (owner as SnapshotStateList<Any?>).remove(key)
                (value as AnimatedContentTransitionScopeImpl<Any?>).targetSizeMap.remove(key)
            }
        }
    }

    companion object {
        const val DIALOG_PROGRESS = 0
        const val SAVEABLE_REGISTRY = 1
        const val LIFECYCLE_OBSERVER = 2
        const val ANIMATED_CONTENT = 3
    }
}
