package app.api

import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

/** Sits next to the network: logs each response that is not a success, with its request. */
class ResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            Logger.log("ResponseInterceptor", message = "${request.method} ${request.url.encodedPath}: HTTP ${response.code}")
        }
        return response
    }
}
