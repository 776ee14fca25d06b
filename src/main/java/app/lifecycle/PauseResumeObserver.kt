package app.lifecycle

/** A view model that its screen tells when it resumes and pauses. */
interface PauseResumeObserver {
    fun onResume()

    fun onPause()
}
