package app.util

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/** The language tag of the context's first locale ("en-US"). */
fun Context.localeName(): String =
    (ConfigurationCompat.getLocales(resources.configuration).get(0) ?: Locale.getDefault()).toLanguageTag()
