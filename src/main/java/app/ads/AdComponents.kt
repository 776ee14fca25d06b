package app.ads

/** The graph's name (SwitchingProvider, AppComponent.adComponents()) for the shared ad dependencies. */
typealias AdComponents = app.ads2.AdServices
