package com.selterex.app.compose.screen.schedule

import android.content.Context
import java.util.Locale

/** The first locale of the context's configuration (the one the app's texts are shown in). */
fun Context.currentLocale(): Locale = resources.configuration.locales[0]
