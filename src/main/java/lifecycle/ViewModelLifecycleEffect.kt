package lifecycle

import androidx.compose.runtime.Composable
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
