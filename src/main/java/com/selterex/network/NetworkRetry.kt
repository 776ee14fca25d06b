/*
 * Runs a Retrofit call on the IO dispatcher and returns its body. Failures and thrown errors are
 * retried with growing waits, and a 404 returns null.
 */
package com.selterex.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger
import retrofit2.Response

internal suspend fun <T> networkRetry(
    retry: Int,
    initialDelay: Long = 1000,
    maxDelay: Long = 30000,
    factor: Double = 3.0,
    block: suspend () -> Response<T>
): T? = withContext(Dispatchers.IO) {
    var currentDelay = initialDelay
    // Only retry-1 guarded tries run here, so with the final call there are retry attempts in all.
    // A retry of 1 or less skips straight to the final call.
    repeat(retry - 1) {
        try {
            val response = block()

            if (response.isSuccessful) {
                return@withContext response.body()
            }
            if (response.code() == 404) {
                return@withContext null
            }
        } catch (e: Throwable) {
            Logger.log(
                "NetworkRetry",
                message = "networkRetry call failed, delay: $currentDelay, retry: $it"
            )
        }
        delay(currentDelay)
        // With the defaults the waits are 1000, 3000, 9000 and 27000 ms, then 30000 ms once 81000
        // is capped.
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }
    // Only exception thrown from the last attempt
    Logger.log("NetworkRetry", message = "networkRetry, final attempt")
    // Unlike the loop, a non-success code here is not checked; body() then yields null.
    block().body()
}
