package ads2

import android.content.Context
import android.content.res.Configuration

/** Large and extra-large screens count as tablets (the same test as BuildAppInfo.isTablet). */
internal val Context.isTablet: Boolean
    get() = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE

/** The country of the device's first locale, e.g. "US"; empty when the locale names none. */
internal val Context.region: String
    get() = resources.configuration.locales[0].country
