package com.selterex.network.service

import app.api.ScoresApi
import app.serialization.Serializer

/** Sends the device info report (see DeviceInfoSend.kt). */
class DeviceInfoNetworkService(val api: ScoresApi, val serializer: Serializer)
