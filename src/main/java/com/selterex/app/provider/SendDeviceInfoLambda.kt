package com.selterex.app.provider

import kotlinx.coroutines.CoroutineScope

/** Coroutine launched by `DeviceInfoProvider.sendDeviceInfo`.  Builds the device info and sends it through
 * the provider's network service. */
private class SendDeviceInfoLambda(private val provider: DeviceInfoProvider) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The device info is built when the coroutine runs.
    provider.sendDeviceInfo()
  }
}
