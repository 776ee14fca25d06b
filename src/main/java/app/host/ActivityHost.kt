package app.host

import androidx.appcompat.app.AppCompatActivity

/** The activity that hosts the Compose shell, for composables that need it. */
class ActivityHost(val activity: AppCompatActivity)
