/*
 * Supplies a view model factory whose single initializer builds a new NavControllerViewModel
 * whenever it is asked for one.
 */
package app.navigation

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

object NavViewModelInitializers {
    /**
     * [ViewModelProvider.Factory] for creating a [NavControllerViewModel].
     */
    val factory = viewModelFactory {
        initializer {
            NavControllerViewModel()
        }
    }
}
