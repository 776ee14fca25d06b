package com.selterex.app

import javax.inject.Qualifier

/** The application's scope on the main thread. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainScope

/** The application's scope for background work. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BackgroundScope
