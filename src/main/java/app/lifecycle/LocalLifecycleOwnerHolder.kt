/*
 * Resolves one shared LifecycleOwner composition local when the companion is initialized.
 * runCatching turns a missing class, a missing method or a failed invoke into the fallback path,
 * so lookup errors never escape.
 */
package app.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

abstract class LocalLifecycleOwnerHolder {
    companion object {
        // Reuses the compose-ui local when it exists and is not deprecated, else provides a fallback.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val lifecycleOwnerLocal: ProvidableCompositionLocal<LifecycleOwner> = runCatching {
            val classLoader = LifecycleOwner::class.java.classLoader!!
            val method = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
                .getMethod("getLocalLifecycleOwner")
            if (method.annotations.any { it is Deprecated }) {
                null
            } else {
                // as? checks only the raw class, so any other object type gives null and falls
                // back too.
                method.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
            }
        }.getOrNull() ?: staticCompositionLocalOf<LifecycleOwner> {
            // Reading this fallback where nothing provides a value throws.
            error("No LifecycleOwner provided")
        }
    }
}
