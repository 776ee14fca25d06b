package helpers

import android.content.Context
import android.content.pm.ApplicationInfo

/** Whether log records also go to logcat: true for a debuggable build. */
fun Context.logConfig(): Boolean = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
