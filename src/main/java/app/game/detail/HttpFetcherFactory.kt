/*
 * Creates network fetchers for http and https image URIs and returns null for any other scheme.
 * The disk and memory cache lazies are created once per factory. The connectivity checker is built
 * on the first create call from that request's context, then shared by every later fetcher from
 * this factory.
 */
package app.game.detail

import app.image.Fetcher
import app.image.FetcherFactory
import functions.ComposeLambda
import imageloader.ImageUri
import imageloader.NotificationHabitBuilder
import lazies.createUnsafeLazy
import lazyinit.ParameterizedLazy
import request.RequestOptions
import sentinel.UninitializedValue

class HttpFetcherFactory(appConfig: ModuleFactory) : FetcherFactory {
    @JvmField
    val lazyDiskCache = createUnsafeLazy(appConfig)

    @JvmField
    val lazyMemoryCache = createUnsafeLazy(ModuleFactory(0))

    @JvmField
    val networkChecker: ParameterizedLazy = run {
        val checker = ParameterizedLazy()
        checker.initializer = ConnectivityCheckerFactory.instance
        checker.value = UninitializedValue
        checker
    }

    override fun create(
        data: Any?,
        options: RequestOptions,
        imageLoader: NotificationHabitBuilder
    ): Fetcher? {
        val httpUrl = data as ImageUri
        // The scheme check is a case-sensitive string comparison.
        if (httpUrl.scheme != "http" && httpUrl.scheme != "https") return null
        // A new lazy for each request, which reads the loader's state only if the fetcher asks for
        // it.
        val diskCache = createUnsafeLazy(DispatchLambda(imageLoader, 0))
        val checker = this.networkChecker
        val context = options.context
        // Creates the connectivity checker once, on first use, from the request's context.
        var checkerValue = checker.value
        if (checkerValue === UninitializedValue) {
            // The value is checked again under the lock, so only one thread runs the initializer;
            // the initializer is then cleared, and later calls read the stored checker.
            synchronized(checker) {
                checkerValue = checker.value
                if (checkerValue === UninitializedValue) {
                    val initializer = checker.initializer as ComposeLambda
                    checkerValue = initializer.invoke(context)
                    checker.value = checkerValue
                    checker.initializer = null
                }
            }
        }
        val connectivityChecker = checkerValue as NoopConnectivityChecker
        val q = NetworkFetcher(
            httpUrl.uriString, options, this.lazyDiskCache, diskCache,
            this.lazyMemoryCache, connectivityChecker
        )
        return q
    }
}
