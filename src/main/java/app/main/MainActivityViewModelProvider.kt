/*
 * Returns the activity's view model factory for i 0, its store for 1, and its default creation
 * extras otherwise.
 */
package app.main

import com.selterex.app.ui.activities.MainActivity

class MainActivityViewModelProvider(private val activity: MainActivity, private val i: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (i) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
