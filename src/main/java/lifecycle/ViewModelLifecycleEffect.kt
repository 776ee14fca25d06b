package lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.lifecycle.PauseResumeObserver

/** Tells [observer] when the screen's lifecycle resumes and pauses (and pauses it on dispose). */
@Composable
fun ViewModelLifecycleEffect(observer: PauseResumeObserver) {
    LifecycleResumeEffect(observer) {
        observer.onResume()
        onPauseOrDispose { observer.onPause() }
    }
}

/** Registers [observer] on the screen's lifecycle (start/stop) while the screen is composed. */
@Composable
fun ViewModelLifecycleEffect(observer: DefaultLifecycleObserver) {
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner, observer) {
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
