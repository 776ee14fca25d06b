package app.data

/** The graph binds [app.settings2.SettingsStore] as the data store provider (id 16). */
typealias DataStoreProviderImpl = app.settings2.SettingsStore
