/*
 * Holds what a snackbar shows: its message, how long, an optional action title and route.
 */
package app.scores

import androidx.compose.material3.SnackbarDuration
import com.selterex.app.navigation.Route

data class SnackbarState(
    val message: String,
    val duration: SnackbarDuration = SnackbarDuration.Short,
    val actionTitle: String? = null,
    val route: Route? = null,
)
