/*
 * Serializes device info, posts it as UTF-8 plain text, and returns true only when the response
 * confirms success.
 */
package com.selterex.network.service

import app.analytics.DeviceInfoRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun DeviceInfoNetworkService.sendDeviceInfo(deviceInfo: DeviceInfoRequest): Boolean {
  // A null serialization result returns false without sending anything.
  val json = serializer.serialize(deviceInfo, DeviceInfoRequest::class.java) ?: return false
    val response = api.postDeviceInfo(json.toRequestBody("text/plain; charset=utf-8".toMediaType()))
    return response.body()?.success == true
}
