package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel

/** A view model that its screen registers as an observer of the screen's lifecycle (start/stop). */
abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver
