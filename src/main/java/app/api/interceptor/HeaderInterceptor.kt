package app.api.interceptor

import app.scores.RequestParams
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the app on every request: app id `a`, store `st` and version code `v` from [params], and
 * the device's SDK level and screen class, as query parameters.
 */
internal class HeaderInterceptor(private val params: RequestParams) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().apply {
            params.params.forEach { (key, value) -> setQueryParameter(key, value) }
            setQueryParameter("sdk", params.sdkVersion.toString())
            setQueryParameter("ls", if (params.isLargeScreen) "1" else "0")
        }.build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
