package com.selterex.app.provider

import kotlinx.coroutines.CoroutineScope

/** Coroutine launched by `DeviceInfoProvider.sendDeviceInfo`.  Builds the device info and sends it through
 * the provider's network service. */
private class SendDeviceInfoLambda(private val provider: DeviceInfoProvider) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // deviceInfo() is built when the coroutine runs, not when sendDeviceInfo is called.
    provider.networkService.send(provider.deviceInfo())
  }
}
