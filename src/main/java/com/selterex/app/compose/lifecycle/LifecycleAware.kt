package com.selterex.app.compose.lifecycle

/** A view model told when its screen resumes and pauses. */
interface LifecycleAware {
    fun onResume()

    fun onPause()
}
