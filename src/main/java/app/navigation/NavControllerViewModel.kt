/*
 * Holds view model stores keyed by string, clears every one of them when this view model is
 * cleared, and prints their keys for debugging.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

class NavControllerViewModel : ViewModel() {
    val viewModelStores = mutableMapOf<String, ViewModelStore>()

    override fun onCleared() {
        for (store in viewModelStores.values) {
            store.clear()
        }
        // Each store is cleared before the map is emptied, so no store leaves the map with its
        // view models still held.
        viewModelStores.clear()
    }

    override fun toString(): String {
        val sb = StringBuilder("NavControllerViewModel")
        sb.append('{')
        // Example output: NavControllerViewModel{1b2c3d} ViewModelStores (a, b).
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append('}')
        sb.append(" ViewModelStores (")
        val iterator = viewModelStores.keys.iterator()
        while (iterator.hasNext()) {
            sb.append(iterator.next())
            if (iterator.hasNext()) {
                sb.append(", ")
            }
        }
        sb.append(')')
        return sb.toString()
    }
}
