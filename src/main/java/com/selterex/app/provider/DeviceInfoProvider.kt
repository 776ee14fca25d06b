package com.selterex.app.provider

/** The earlier name of the device report's builder (its lazies: DisplayMetricsLambda, ActivityManagerLambda). */
typealias DeviceInfoProvider = app.scores.DeviceDiagnostics
