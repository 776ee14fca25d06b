package app.ui

import android.content.Context
import android.content.res.Configuration

/** True on large and extra-large screens (the screen-layout size class, not the orientation). */
val Context.isLargeScreen: Boolean
    get() = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE
