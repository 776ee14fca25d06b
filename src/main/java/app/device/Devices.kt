package app.device

import android.content.Context
import android.content.pm.PackageManager

/** A device with a hinge-angle sensor is a foldable. */
fun Context.isFoldableDevice(): Boolean =
    packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
