package ads2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * What an interstitial controller needs from the activity that owns it (MainActivity): its
 * lifecycle, for the controller's jobs, and the registry of its live controllers.
 */
interface AdHost : LifecycleOwner {
    val adRegistry: AdRegistry
}

/**
 * The interstitial controllers alive in one activity. A registered controller observes the
 * activity's [lifecycle] (its onDestroy unregisters it); only a registered controller's ad is shown.
 */
class AdRegistry(private val lifecycle: Lifecycle) {
    private val controllers = LinkedHashSet<DefaultLifecycleObserver>()

    fun register(controller: DefaultLifecycleObserver) {
        if (controllers.add(controller)) lifecycle.addObserver(controller)
    }

    fun unregister(controller: DefaultLifecycleObserver) {
        if (controllers.remove(controller)) lifecycle.removeObserver(controller)
    }

    /** True when [controller] is still registered, so its loaded ad may be shown. */
    fun show(controller: DefaultLifecycleObserver): Boolean = controller in controllers
}
