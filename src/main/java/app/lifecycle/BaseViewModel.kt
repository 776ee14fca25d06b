package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

/**
 * A view model that its screen registers as an observer of the screen's lifecycle. Start and resume
 * both reach [onStartOrResume], pause and stop both reach [onPauseOrStop] (a view model overriding
 * onStart etc. itself takes that event out of them).
 */
abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    open fun onStartOrResume(owner: LifecycleOwner) {}

    open fun onPauseOrStop(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) = onStartOrResume(owner)

    override fun onResume(owner: LifecycleOwner) = onStartOrResume(owner)

    override fun onPause(owner: LifecycleOwner) = onPauseOrStop(owner)

    override fun onStop(owner: LifecycleOwner) = onPauseOrStop(owner)
}
