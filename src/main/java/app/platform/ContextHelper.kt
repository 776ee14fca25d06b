package app.platform

import android.content.Context

/**
 * A context handed to a view model, and whether it is an activity's context ([isActivity]; the
 * graph passes the application context, so false).
 */
class ContextHelper(val context: Context, val isActivity: Boolean)
